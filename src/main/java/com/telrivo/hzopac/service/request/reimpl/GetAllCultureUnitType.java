/*
 * Builds a request with no parameters that lists every culture unit type. HttpType 1 sends a POST,
 * and any other value, including the default 0, sends a GET to the same path. Both append the
 * endpoint to the base URL from setURL.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.NullRe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

/**
 * 读取文化馆藏类型信息
 * @hide 
 *
 */

public class GetAllCultureUnitType implements NullRe {
	private String URL = null;
	private int HttpType=0;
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
			 HttpPost request = new HttpPost(URL + "InterlibCommonService/admin/culture/cultureUnitType/api/getAll");
			 
			 // The list stays empty, so the attached UTF-8 form entity encodes to an empty body.
			 List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			 try {
			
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
		StringBuffer url=new StringBuffer();
		url.append(URL);
		// Same endpoint as the POST path, with no query string.
		url.append("InterlibCommonService/admin/culture/cultureUnitType/api/getAll");
		return url.toString();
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
