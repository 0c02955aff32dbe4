/*
 * Builds the query for the culture units of one unit type, keyed by cultureUnitTypeId, which the
 * constructor or setCultureUnitTypeId supplies. The default HttpType 1 sends a UTF-8 form POST
 * that also asks for a page size of 1000. Other values send a GET that carries only the type id in
 * the query. Both use the same queryForPager path appended to the base URL from setURL.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.CultureUnitTypeIdRe;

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

public class GetCultureUnitImpl implements CultureUnitTypeIdRe {

	private int HttpType=1;
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	/**
	 * Stays 0 when neither the constructor nor the setter has given a value, and is then sent as
	 * "0".
	 */
	private int cultureUnitTypeId=0; 
	public GetCultureUnitImpl() {
	}
	public GetCultureUnitImpl(int cultureUnitTypeId) {
		this.cultureUnitTypeId = cultureUnitTypeId;
	}
	@Override
	public String getServiceURL() {
		return URL;
	}

	@Override
	public void setURL(String u) {
		URL=u;
		
	}

	@Override
	public void setHttpType(int type) {
		HttpType=type;
		
	}

	@Override
	public HttpUriRequest getHttpRequest() {
		if(HttpType==1){
			 HttpPost request = new HttpPost(URL + "InterlibCommonService/admin/culture/cultureUnit/api/queryForPager");
			 
			 List<NameValuePair> params = new ArrayList<NameValuePair>();
			 try {
			params.add(new BasicNameValuePair("cultureUnitTypeId",String.valueOf(cultureUnitTypeId)));
			// Asks for up to 1000 units in one page, so a type with up to 1000 units fits in a
			// single response; no page number is sent.
			params.add(new BasicNameValuePair("pageSize",String.valueOf(1000)));
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			request.setEntity(entity);
			 } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			 }
			 
			 return request;
		}else{
			HttpGet request=new HttpGet(getUrlRequest());
			return request;
		}
		
	}

	@Override
	public String getUrlRequest() {
		StringBuffer sb=new StringBuffer();
		sb.append(URL);
		// Example: type id 2 gives queryForPager?cultureUnitTypeId=2 after the base URL; unlike
		// the POST, this form sends no pageSize.
		sb.append("InterlibCommonService/admin/culture/cultureUnit/api/queryForPager?cultureUnitTypeId=");
		sb.append(cultureUnitTypeId);
		return sb.toString();
	}

	@Override
	public SoapObject getRequest() {
		return null;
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
	public int getCultureUnitTypeId() {
		return cultureUnitTypeId;
	}

	@Override
	public void setCultureUnitTypeId(int cultureUnitTypeId) {
		this.cultureUnitTypeId = cultureUnitTypeId;
	}
}
