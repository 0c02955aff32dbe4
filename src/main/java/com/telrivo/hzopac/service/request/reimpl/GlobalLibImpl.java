/*
 * Builds a GET request to the globalLibraryInfo search endpoint for one global library code,
 * passed to the only constructor. HttpType 1 makes getHttpRequest return null, so the request
 * exists only as a GET. The namespace and request-type setters ignore their arguments, and
 * getRequest returns null.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.Request;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("deprecation")
public class GlobalLibImpl implements Request {
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	private String getGlobalLib;
	private int HttpType = 0;

	public GlobalLibImpl(String globallib) {
		this.setGetGlobalLib(globallib);
	}

	public String getServiceURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public void setHttpType(int httpType) {
		HttpType = httpType;
	}

	public HttpUriRequest getHttpRequest() {
		// Callers that set HttpType to 1 receive null and must check for it.
		if (HttpType == 1) {
			return null;
		} else {
			HttpUriRequest request = new HttpGet(getUrlRequest());
			return request;
		}

	}

	public String getUrlRequest() {
		// The whole address is stripped of every space, tab, carriage return and newline,
		// including any inside the base URL or the code. Example: " G 01" becomes "G01".
		return (URL
				+ "InterlibCommonService/admin/globalLibraryInfo/api/search?"
				+ "globalLibraryCode=" + getGlobalLib).replaceAll("\n|\t|\r| ",
				"");
	}

	public SoapObject getRequest() {
		return null;
	}

	public void setNameSpace(String namespace) {
	}

	public void setReQuestType(String ReQuestType) {
	}

	public String getGetGlobalLib() {
		return getGlobalLib;
	}

	public void setGetGlobalLib(String getGlobalLib) {
		this.getGlobalLib = getGlobalLib;
	}
}
