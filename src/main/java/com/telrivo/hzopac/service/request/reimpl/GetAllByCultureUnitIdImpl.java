/*
 * Builds the request that fetches the content-item types of one culture unit, identified by
 * cultureUnitId. With HttpType 1 the id goes in a UTF-8 form POST body. With any other value,
 * including the default 0, it goes in the query string of a GET to the same endpoint. No SOAP
 * request is produced, and the namespace and request-type setters have no effect.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.Request;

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
 * 活动馆藏单位ID 返回该单位的主题标签集合
 * @hide 
 */
public class GetAllByCultureUnitIdImpl implements Request{
	/**
	 * Defaults to 0 when the no-argument constructor is used; there is no setter, so the id is
	 * fixed once the object is built.
	 */
	private int cultureUnitId=0;
	private String URL = null;
	private int HttpType=0;
	
	public GetAllByCultureUnitIdImpl() {}
	public GetAllByCultureUnitIdImpl(int cultureUnitId) {
		this.cultureUnitId=cultureUnitId;
	}
	@Override
	public String getServiceURL() {
		return URL;
	}

	@Override
	public void setURL(String u) {
		URL = u;
	}

	@Override
	public void setHttpType(int type) {
		HttpType=type;
	}

	@Override
	public HttpUriRequest getHttpRequest() {
		 if(HttpType==1){
			 HttpPost request = new HttpPost(URL + "InterlibCommonService/admin/culture/contentItemType/api/getAllByCultureUnitId");
			 
			 List<NameValuePair> params = new ArrayList<NameValuePair>();
			 try {
			params.add(new BasicNameValuePair("cultureUnitId",String.valueOf(cultureUnitId)));
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			request.setEntity(entity);
			 } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			 }
			 
			 return request;
		 }else {
			 HttpGet request=new HttpGet(getUrlRequest());
			return request;
		}
		
	}
	@Override
	public String getUrlRequest() {
		StringBuffer sb=new StringBuffer();
		sb.append(URL);
		// Example: a base URL ending in a slash plus id 12 gives
		// getAllByCultureUnitId?cultureUnitId=12 after it; the path is appended directly, so URL
		// must end with the separator.
		sb.append("InterlibCommonService/admin/culture/contentItemType/api/getAllByCultureUnitId?cultureUnitId=");
		sb.append(cultureUnitId);
		return sb.toString();
	}
	@Override
	public SoapObject getRequest() {
		return null;
	}
	@Override
	public void setNameSpace(String n) {
		
	}
	@Override
	public void setReQuestType(String r) {
		
	}
	
}
