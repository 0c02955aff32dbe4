/*
 * Builds a GET that asks for the latest app update record for a platform, which defaults to
 * "android". The URL is the base from setURL, the endpoint path, the platform and a fixed appName
 * value. HttpType 1 yields null, while the default 0 yields the GET.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.GetAppUpdateInfoRe;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class GetAppUpdateInfoImpl implements GetAppUpdateInfoRe {
	private String platform="android";
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	private int HttpType=0;
	public GetAppUpdateInfoImpl() {
	}
	/**
	 * Replaces the default platform; a null value would be appended as the text "null".
	 */
	public GetAppUpdateInfoImpl(String platform) {
		setPlatform(platform);
	}
	@Override
	public void setHttpType(int type) {
		HttpType=type;
		
	}
	@Override
	public HttpUriRequest getHttpRequest() {
		if(HttpType==1){
			return null;
		}else{
			HttpGet request=new HttpGet(getUrlRequest());
			return request;
		}
	}
	@Override
	public String getUrlRequest(){
		StringBuffer urlRequest = new StringBuffer();
		urlRequest.append(URL);
		urlRequest.append("InterlibCommonService/admin/appUpdateInfo/getLatest?platform=");
		urlRequest.append(platform);
		// The appName value is a constant, so only platform varies between requests.
		urlRequest.append("&appName=杭州图书馆");
		return urlRequest.toString();
	}
	@Override
	public String getServiceURL() {
		return URL;
	}
	@Override
	public SoapObject getRequest() {
		
		return null;
	}
	@Override
	public void setURL(String u) {
		URL=u;
		
	}
	@Override
	public void setNameSpace(String n) {
		namespace=n;
		
	}
	@Override
	public void setReQuestType(String r) {
		ReQuestType=r;
		
	}
	@Override
	public String getPlatform() {
		return platform;
	}
	@Override
	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
