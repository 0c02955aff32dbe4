/*
 * Sends a ReqUpdPwd object as arg0, the only argument of the updatePwd SOAP method on the
 * reader-card service. The endpoint is built from AppSetting at construction, and the namespace
 * and method name are fixed, so callers only set the payload before calling getRequest.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.data.domain.ReqUpdPwd;
import com.telrivo.hzopac.service.request.requestface.Request;
import com.telrivo.hzopac.setting.AppSetting;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

/**
 * 修改密码
 */
public class ReqUpdPwdImpl implements Request {
	private ReqUpdPwd reqUpdPwd;
	private String URL = AppSetting.getAppsetting().getReaderCardService() + "readercard/services/card";
	private String namespace = "http://webservice.readercard.ifc.com.cn/";
	private String ReQuestType = "updatePwd";

	@Override
	public void setHttpType(int HttpType) {
	}

	@Override
	public HttpUriRequest getHttpRequest() {
		return null;
	}

	@Override
	public String getUrlRequest() {
		return null;
	}

	@Override
	public String getServiceURL() {
		return URL;
	}

	@Override
	public SoapObject getRequest() {
		SoapObject soap = new SoapObject(namespace, ReQuestType);
		// The payload is added without a null check; if setReqUpdPwd was never called, arg0
		// carries null.
		soap.addProperty("arg0", reqUpdPwd);
		return soap;
	}

	@Override
	public void setURL(String URL) {
	}

	@Override
	public void setNameSpace(String namespace) {
	}

	@Override
	public void setReQuestType(String ReQuestType) {
	}

	public ReqUpdPwd getReqUpdPwd() {
		return reqUpdPwd;
	}

	public void setReqUpdPwd(ReqUpdPwd reqUpdPwd) {
		this.reqUpdPwd = reqUpdPwd;
	}

}
