/*
 * Removes the link between a push token and a reader by posting a form to the unregister endpoint
 * under the set URL. Callers set the URL, registrationId, rdid, globalLibraryCode and loginStatus,
 * then call getHttpRequest. HttpType defaults to 1, which selects the POST; the SOAP side returns
 * null.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.PullUnregisterRe;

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
 * 推送抹杀token与个人信息关联化
 */
public class PullUnregisterImpl implements PullUnregisterRe {
	private String registrationId;//token
	private String rdid;//读者
	private String globalLibraryCode;
	/**
	 * Sent as its decimal text; it stays 0 unless it is set.
	 */
	private int loginStatus = 0;

	private int HttpType = 1;
	private String URL = null;
	private String namespace = null;
	private String ReQuestType =null;
	
	@Override
	public String getServiceURL() {
		return URL;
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
		HttpUriRequest hg;
		if(HttpType == 1){
			// The path is appended with no slash, so the URL should end with one: base "B/" gives
			// "B/InterlibCommonService/api/pushmessage/unregister". String.valueOf turns a null
			// URL into the text "null" instead of throwing.
			StringBuilder s = new StringBuilder(String.valueOf(URL)).append("InterlibCommonService/api/pushmessage/unregister");
			HttpPost hp = new HttpPost(s.toString());
			hg = hp;
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("registrationId", registrationId));
			param.add(new BasicNameValuePair("rdid", rdid));
			param.add(new BasicNameValuePair("globalLibraryCode", globalLibraryCode));
			param.add(new BasicNameValuePair("loginStatus", String.valueOf(loginStatus)));
			try {
				HttpEntity e = new UrlEncodedFormEntity(param, "UTF-8");
				hp.setEntity(e);
			} catch (UnsupportedEncodingException x) {
				x.printStackTrace();
			}
		}else {
			hg = new HttpGet(getUrlRequest());
		}
		return hg;
	}

	@Override
	public String getUrlRequest() {
		return null;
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

	@Override
	public String getRegistrationId() {
		return registrationId;
	}

	@Override
	public String getRdid() {
		return rdid;
	}

	@Override
	public String getGlobalLibraryCode() {
		return globalLibraryCode;
	}

	@Override
	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	@Override
	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	@Override
	public void setGlobalLibraryCode(String globalLibraryCode) {
		this.globalLibraryCode = globalLibraryCode;
	}

	@Override
	public int getLoginStatus() {
		return loginStatus;
	}

	@Override
	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}

}
