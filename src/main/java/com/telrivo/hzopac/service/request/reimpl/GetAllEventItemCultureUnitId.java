/*
 * Builds the request that reads the event types of one culture unit, given by cultureUnitId
 * through the constructor. HttpType 1 puts the id in a UTF-8 form POST body. Any other value,
 * including the default 0, puts it in the query string of a GET to the same endpoint under the
 * base URL from setURL. The SOAP-related methods return null or do nothing.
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
 * 按文化单位ID读取该单位的活动类型
 * @hide 
 */
public class GetAllEventItemCultureUnitId  implements Request{
	/**
	 * Defaults to 0 with the no-argument constructor; there is no setter, so a different id needs
	 * a new object.
	 */
	private int cultureUnitId=0;
	private String URL = null;
	private int HttpType=0;
	public GetAllEventItemCultureUnitId() {
		
	}
	public GetAllEventItemCultureUnitId(int cultureUnitId) {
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
			 HttpPost request = new HttpPost(URL + "InterlibCommonService/admin/culture/eventItemType/api/getAllByCultureUnitId");
			 
			 List<NameValuePair> params = new ArrayList<NameValuePair>();
			 try {
			// The id is the only form field, sent as its decimal text, for example "7".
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
		// Example: id 7 gives getAllByCultureUnitId?cultureUnitId=7 appended to the base URL; this
		// is the same path as the POST.
		sb.append("InterlibCommonService/admin/culture/eventItemType/api/getAllByCultureUnitId?cultureUnitId=");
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
