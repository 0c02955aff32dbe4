/*
 * Builds the request that asks the globalLibraryInfo getProvideService endpoint which services a
 * global library provides, optionally narrowed by a service type. The constructors go through the
 * setters, so every way of creating it fills the same two fields. HttpType starts at 1, giving a
 * POST with both values as form fields. Any other value gives a GET with both values in the query
 * string from getUrlRequest. The service type is always sent, even when left at its default.
 * getRequest returns null, so this class only supplies HTTP requests.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.GlobalLibraryCodeRe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

/**
 * 
 * 获取总馆支持的服务  
 *
 */
public class GetProvideServiceImpl implements GlobalLibraryCodeRe  {
	
	public GetProvideServiceImpl(){
		
	}
	public GetProvideServiceImpl(String globalLibraryCode){
		setGlobalLibraryCode(globalLibraryCode);
	}
	public GetProvideServiceImpl(String globalLibraryCode,Integer serviceType){
		setGlobalLibraryCode(globalLibraryCode);
		setServiceType(serviceType);
	}
	/**
	 * Field initializers run before any constructor body, even though they are declared after the
	 * constructors. The -1 default is therefore already in place when setServiceType replaces it.
	 */
	private String globalLibraryCode;
	/**
	 * Stays -1 unless the two-argument constructor or setServiceType supplies another value.
	 */
	private Integer serviceType = -1;
	
	private int HttpType = 1;

	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	
	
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
		HttpUriRequest request;
		switch (HttpType) {
		// POST
		case 1: {
			request = new HttpPost(
					URL+
							"InterlibCommonService/admin/globalLibraryInfo/api/getProvideService");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("globalLibraryCode",
					globalLibraryCode));
			// String.valueOf turns the Integer into text: 2 becomes "2", the default becomes "-1",
			// and a null Integer becomes "null".
			params.add(new BasicNameValuePair("serviceType", String.valueOf(serviceType)));

			HttpEntity httpEntity;
			try {
				httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
				((HttpPost) request).setEntity(httpEntity);
			} catch (UnsupportedEncodingException e) {
				// Only a stack trace is printed, and the POST is returned with no body.
				e.printStackTrace();
			}

			break;
		}
		default:
			request = new HttpGet(getUrlRequest());
		}
		return request;
	}

	public String getUrlRequest() {
		// Example: code G with the default type gives
		// ...getProvideService?globalLibraryCode=G&serviceType=-1, with the values not
		// URL-encoded.
		String str = URL+"InterlibCommonService/admin/globalLibraryInfo/api/getProvideService"+"?globalLibraryCode="+globalLibraryCode +"&serviceType="+serviceType;
		return str;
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

	
	

	public String getGlobalLibraryCode() {
		return globalLibraryCode;
	}
	public void setGlobalLibraryCode(String globalLibraryCode) {
		this.globalLibraryCode = globalLibraryCode;
	}
	
	public Integer getServiceType() {
		return serviceType;
	}
	public void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}

}
