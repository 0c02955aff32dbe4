/*
 * Builds a GET request for the globalLibraryInfo list endpoint, which takes no parameters.
 * HttpType 1 yields null instead of a request. getServiceURL returns null whatever setURL
 * received, so callers get the address only from getUrlRequest.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.GlobalLibListRe;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("deprecation")
public class GlobalLibListImpl implements GlobalLibListRe  {
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	private int HttpType = 0;
	public void setURL(String URL) {
		this.URL = URL;
	}
	public void setHttpType(int httpType) {
		HttpType = httpType;
	}
	public HttpUriRequest getHttpRequest() {
		// Only the default of 0, or any value other than 1, produces a request.
		if(HttpType==1){
			return null;
		}else{
			HttpUriRequest request = new HttpGet( getUrlRequest());
			return request;
		}
		
	}
	public String getUrlRequest() {
		// Every space, tab, carriage return and newline is removed from the joined address,
		// including any inside the base URL.
		return (URL+"InterlibCommonService/admin/globalLibraryInfo/api/list").replaceAll("\n|\t|\r| ", "");
	}
	public String getServiceURL() {
		return null;
	}
	public SoapObject getRequest() {
		return null;
	}

	public void setNameSpace(String namespace) {
		this.namespace = namespace;
	}
	public void setReQuestType(String ReQuestType) {
		this.ReQuestType = ReQuestType;
	}
}
