/*
 * Names one shelving location by its branch code, its location code and a display name, all
 * strings that stay null until the mapper calls the matching setter.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 馆藏地点 (SOAP, filled by setter name)
 */
public class Local {

	private String libcode;
	private String localcode;
	private String name;

	public String getLibcode() {
		return libcode;
	}

	public void setLibcode(String libcode) {
		this.libcode = libcode;
	}

	public String getLocalcode() {
		return localcode;
	}

	public void setLocalcode(String localcode) {
		this.localcode = localcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
