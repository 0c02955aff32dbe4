/*
 * Fetches the address given at construction by plain HTTP GET, using it as the full request URL
 * with nothing appended.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.NullRe;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class RssGet implements NullRe {

	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	private int HttpType = 0;

	public RssGet(String URL) {
		setURL(URL);
	}

	@Override
	public void setHttpType(int HttpType) {
		this.HttpType = HttpType;
	}

	@Override
	public HttpUriRequest getHttpRequest() {
		// Type 1 yields no request at all and returns null; every other value, including the
		// default 0, gives a GET.
		if (HttpType == 1) {
			return null;
		} else {
			return new HttpGet(getUrlRequest());
		}
	}

	@Override
	public String getUrlRequest() {
		return URL;
	}

	@Override
	public String getServiceURL() {
		return URL;
	}

	@Override
	public SoapObject getRequest() {
		// Builds a SOAP object with no properties from whatever namespace and method name were
		// set, both null by default.
		SoapObject soap = new SoapObject(namespace, ReQuestType);
		return soap;
	}

	@Override
	public void setURL(String URL) {
		this.URL = URL;
	}

	@Override
	public void setNameSpace(String namespace) {
		this.namespace = namespace;
	}

	@Override
	public void setReQuestType(String ReQuestType) {
		this.ReQuestType = ReQuestType;
	}

}
