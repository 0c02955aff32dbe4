/*
 * Builds an HTTP POST that asks the e-ticket service whether a reader has an electronic library
 * card and its details. Callers set the card number and password before getHttpRequest, which
 * posts them as URL-encoded form fields to the address built by getUrlRequest. getRequest returns
 * null, so only the HTTP path yields a request.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.Request;
import com.telrivo.hzopac.setting.AppSetting;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.ksoap2.serialization.SoapObject;

/**
 * 查询是否有电子借书证以及详情
 */
public class ListReaderEticket implements Request {
	
	/**
	 * Fixed at construction from the app setting's e-ticket service base plus "action";
	 * getUrlRequest extends it.
	 */
	private String URL = AppSetting.getAppsetting().getETicketService() + "action";//查询是否有电子借书证以及详情
	private String namespace = null;
	private String ReQuestType =null;
	private int HttpType = 0;
	private String rdid = null;
	private String password = null;
	
	
	public ListReaderEticket() {
		
	}
	
	@Override
	public String getServiceURL() {
		return URL;
	}
	@Override
	public void setURL(String URL) {
		// URL 固定,忽略传入值
	}
	@Override
	public void setHttpType(int HttpType) {
		this.HttpType = HttpType;
	}
	@Override
	public HttpUriRequest getHttpRequest() {
		// With HttpType 1 callers get null; any other value, including the default 0, gives the
		// POST.
		if(this.HttpType==1){
			return null;
		}
		// the card number and password go in the body of a POST, out of the address that logs keep
		HttpPost post = new HttpPost(getUrlRequest());
		try {
			// Each value is URL-encoded, so "a b&c" is sent as "a+b%26c" and cannot split the form
			// fields.
			StringEntity form = new StringEntity("rdid=" + encode(rdid) + "&rdpasswd=" + encode(password));
			form.setContentType("application/x-www-form-urlencoded");
			post.setEntity(form);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return post;
	}
	@Override
	public String getUrlRequest() {
		StringBuilder s = new StringBuilder(URL);
		// For a base B the result is B +
		// "action/web/actionApi?cmd=listReaderEticket&contentType=json".
		s.append("/web").append("/actionApi");
		s.append("?cmd=listReaderEticket&contentType=json");
		return s.toString();
	}

	private static String encode(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public SoapObject getRequest() {
		return null;
	}

	@Override
	public void setNameSpace(String NS) {
		 this.namespace = NS;
	}
	@Override
	public void setReQuestType(String RT) {
		this.ReQuestType = RT;
	}

	public String getRdid() {
		return rdid;
	}

	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	
}
