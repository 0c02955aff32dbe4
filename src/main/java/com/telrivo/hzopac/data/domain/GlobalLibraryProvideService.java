/*
 * Describes one service a library offers: its own id, the code of the library it belongs to, a
 * display name, a link, and numeric status and type values. A service is tied to its library only
 * by that code string, not by a nested object, so grouping services per library means matching
 * codes.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 图书馆提供的服务 (JSON)
 */
public class GlobalLibraryProvideService {

	private Integer id;
	private String globalLibraryCode;
	private String serviceName;
	private String serviceUrl;
	/**
	 * Status and type are raw boxed numbers; this class defines no constants for their values, and
	 * either one can be null.
	 */
	private Integer serviceStatus;
	private Integer serviceType;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getGlobalLibraryCode() {
		return globalLibraryCode;
	}

	public void setGlobalLibraryCode(String globalLibraryCode) {
		this.globalLibraryCode = globalLibraryCode;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public void setServiceStatus(Integer serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public Integer getServiceType() {
		return serviceType;
	}

	public void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}
}
