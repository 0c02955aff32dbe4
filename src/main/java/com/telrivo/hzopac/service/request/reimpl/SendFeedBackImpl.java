/*
 * Builds the HTTP POST that sends a user feedback entry to the InterlibCommonService
 * userFeedBackInfo insert endpoint. setFeedBack or the individual setters fill the reader id,
 * library code, app version, version code, feedback type and text. The platform field defaults to
 * "android". setURL supplies the base address. getHttpRequest then packs these values, together
 * with the platform, into a UTF-8 form body. getHttpRequest builds a POST whatever setHttpType was
 * given, and the query-string and SOAP forms return null.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.SendFeedBackRe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.ksoap2.serialization.SoapObject;

public class SendFeedBackImpl implements SendFeedBackRe {
	/**
	 * Base address joined to the endpoint path by plain concatenation, so it needs a trailing
	 * slash and must be set before getHttpRequest.
	 */
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	private int HttpType = POST;// 默认为post方式
	
	/**
	 * Sent as the "platform" form value; it keeps "android" unless setPlatform replaces it.
	 */
	private String platform = "android" ;
	private String version ;
	private String versionCode ;
	private String selectLibcode ;
	private String content ;
	private String rdid ;
	/**
	 * Expected to be SendFeedBackRe.FEEDBACKTYPE_USER (0) or FEEDBACKTYPE_SYSTEM (1);
	 * String.valueOf sends it as "0" or "1", or as "null" if it was never set.
	 */
	private Integer type ;
	
	
	@Override
	public void setFeedBack(String rdid, String selectLibcode, String version,String versionCode, Integer type, String content) {
		this.setRdid(rdid);
		this.setSelectLibcode(selectLibcode) ;
		this.setVersion(version);
		this.setVersionCode(versionCode) ;
		this.setType(type) ;
		this.setContent(content) ;
	}
	
	@Override
	public String getServiceURL() {
		return this.URL;
	}

	@Override
	public void setURL(String URL) {
		this.URL = URL;
	}

	@Override
	public void setHttpType(int HttpType) {
		this.HttpType = HttpType;
	}

	@Override
	public HttpUriRequest getHttpRequest() {

		String tURL = URL + "InterlibCommonService/api/userFeedBackInfo/insert";
		HttpPost httpPost = new HttpPost(tURL);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("rdid", rdid));
		params.add(new BasicNameValuePair("version", version));
		params.add(new BasicNameValuePair("versionCode", versionCode));
		params.add(new BasicNameValuePair("selectLibcode", selectLibcode));
		
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("platform", platform));
		params.add(new BasicNameValuePair("type", String.valueOf(type)));

		try {
			// UTF-8 form encoding keeps non-ASCII feedback text intact in the body.
			HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			httpPost.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure the trace is printed and the POST is returned with no body.
			e.printStackTrace();
		}

		return httpPost;

	}

	/**
	 * Returns null; this request has only a POST form.
	 */
	public String getUrlRequest() {
		return null;
	}

	@Override
	public SoapObject getRequest() {
		return null;
	}

	@Override
	public void setNameSpace(String namespace) {
		this.namespace = namespace;
	}

	@Override
	public void setReQuestType(String ReQuestType) {
		this.ReQuestType = ReQuestType;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getSelectLibcode() {
		return selectLibcode;
	}

	public void setSelectLibcode(String selectLibcode) {
		this.selectLibcode = selectLibcode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRdid() {
		return rdid;
	}

	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

}
