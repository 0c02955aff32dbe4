/*
 * Carries only the common request settings and no parameters of its own. It builds either a SOAP
 * object with the set namespace and request type and no properties, or a GET to the stored URL
 * used exactly as given.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.NullRe;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

/**
 * 空实现
 */
public class NullImpl implements NullRe {

	private String URL = null;
	private String namespace = null;
	private String ReQuestType =null;
	private int HttpType = 0;

	public NullImpl() {
	}
	

	@Override
	public void setHttpType(int HttpType) {
		this.HttpType = HttpType;
	}

	@Override
	public HttpUriRequest getHttpRequest() {
		// HttpType 1 gives null; any other value gives a GET on the URL exactly as stored, so
		// setURL must come first.
		if(this.HttpType==1){
			return null;
		}
		return new HttpGet(getUrlRequest());
	}

	@Override
	public String getUrlRequest() {
		return this.URL;
	}

	@Override
	public String getServiceURL() {
		return this.URL;
	}

	@Override
	public SoapObject getRequest() {
		SoapObject s =  new SoapObject(this.namespace, this.ReQuestType);
		return s;
	}

	@Override
	public void setURL(String URL) {
		this.URL = URL;

	}

	@Override
	public void setNameSpace(String NS) {
		this.namespace = NS;
	}

	@Override
	public void setReQuestType(String RT) {
		this.ReQuestType = RT;
	}

}
