/*
 * Builds the HTTP request that fetches one culture unit by its numeric id from the cultureUnit
 * getById endpoint. The base URL from setURL has the endpoint path appended directly, with no
 * separator added. HttpType 1 produces a POST with the id as a form field. Any other value,
 * including the default 0, produces a GET whose address comes from getUrlRequest. The single id
 * field is what both request forms send, and getCultureUnitTypeId and setCultureUnitTypeId also
 * read and write it. The SOAP-related methods return null or do nothing, so only the HTTP path
 * yields a request.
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

//获取文化单位信息
public class GetCultureUnitInfoImpl implements CultureUnitTypeIdRe {
	private String URL;
	private int id = 0;
	/**
	 * Starts at 0, so a GET is built unless setHttpType(1) is called before getHttpRequest.
	 */
	private int HttpType = 0;
	public   GetCultureUnitInfoImpl(){
		
	}

	public GetCultureUnitInfoImpl(int id) {
		this.id = id;		
	}
	/**
	 * 设置http请求类型
	 * 
	 * @param httpType
	 *            1:post 其他为get
	 */
	public void setHttpType(int httpType) {
		HttpType = httpType;
	}

	@Override
	public HttpUriRequest getHttpRequest() {
		HttpUriRequest request;
		switch (HttpType) {
		// POST
		case 1: {
			request = new HttpPost(URL
					+ "InterlibCommonService/admin/culture/cultureUnit/api/getById");
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			try {
				params.add(new BasicNameValuePair("id", String.valueOf(id)));
				// Example: id 42 gives the form body id=42, encoded as UTF-8.
				HttpEntity httpEntity = new UrlEncodedFormEntity(params,
						"UTF-8");
				((HttpPost) request).setEntity(httpEntity);
			} catch (UnsupportedEncodingException e) {
				// The exception is only printed, and the POST is still returned, just without a
				// body.
				e.printStackTrace();
			}
			break;
		}
		default:
			request = new HttpGet(getUrlRequest());
		}
		return request;
	}

	/**
	 * 获得请求url
	 */
	public String getUrlRequest() {
		// If setURL was never called, Java string concatenation turns the null base into the text
		// "null" at the start of the address.
		String str = URL
				+ "InterlibCommonService/admin/culture/cultureUnit/api/getById?id="
				+ id;
		return str;
	}

	@Override
	public SoapObject getRequest() {
		return null;
	}

	@Override
	public void setNameSpace(String namespace) {

	}

	@Override
	public void setReQuestType(String ReQuestType) {

	}

	public String getServiceURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	@Override
	public int getCultureUnitTypeId() {
		return id;
	}

	@Override
	public void setCultureUnitTypeId(int cultureUnitTypeId) {
		// This replaces the same id that the constructor set and that both request forms send.
		id = cultureUnitTypeId;

	}

}
