/*
 * Links a push registration token to a reader and a library by posting a form to the push
 * registration service. The target is the push register base from AppSetting plus a fixed path,
 * read on every getHttpRequest call; the URL field is not used for it. Callers set registrationId,
 * rdid and libcode, then call getHttpRequest. HttpType defaults to 1, which selects the POST.
 * appname and platform are fixed values sent with every registration.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.Request;
import com.telrivo.hzopac.setting.AppSetting;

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
 * 推送token与个人信息关联化
 */
public class PullRegisterImpl implements Request {
	private String registrationId; //token
	private String rdid;//读者
	private String libcode ;//馆
	private String appname = "HangzhouOpac";//app名称
	private String platform = "Android" ;//平台
	
	/**
	 * 1 selects the form POST; any other value selects the GET branch, which is built from
	 * getUrlRequest.
	 */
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
		if(this.HttpType==1){
			HttpPost hp = new HttpPost(AppSetting.getAppsetting().getPushRegisterService() + "vendor-cc/registerApi/register");
			hg = hp;
			// Fields are sent in this order, UTF-8 form-encoded; unset values such as a null rdid
			// go into BasicNameValuePair unchanged.
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("userid", "YOUR_USER_ID"));
			param.add(new BasicNameValuePair("password", "YOUR_PASSWORD"));
			param.add(new BasicNameValuePair("appname", appname));//HangzhouOpac
			param.add(new BasicNameValuePair("registrationid", registrationId));
			param.add(new BasicNameValuePair("rdid", rdid));
			param.add(new BasicNameValuePair("libcode", libcode));
			param.add(new BasicNameValuePair("platform", platform));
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

	public String getRegistrationId() {
		return registrationId;
	}

	public String getRdid() {
		return rdid;
	}

	public String getLibcode() {
		return libcode;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	public void setLibcode(String libcode) {
		this.libcode = libcode;
	}

}
