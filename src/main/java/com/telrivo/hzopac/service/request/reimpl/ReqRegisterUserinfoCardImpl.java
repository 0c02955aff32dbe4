/*
 * Wraps a ReqRegisterUserinfoCard object as the single argument of the bindingVoucher SOAP method
 * on the reader-card service. The endpoint, namespace and method name are fixed in field
 * initializers, the payload is set through setReqUpdPwd, and getRequest puts it in as arg0.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.data.domain.ReqRegisterUserinfoCard;
import com.telrivo.hzopac.service.request.requestface.Request;
import com.telrivo.hzopac.setting.AppSetting;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class ReqRegisterUserinfoCardImpl implements Request {
	private ReqRegisterUserinfoCard reqUpdPwd;
	/**
	 * Read from AppSetting when the object is created, so a later change to the reader-card
	 * service setting does not reach an existing instance.
	 */
	private String URL = AppSetting.getAppsetting().getReaderCardService() + "readercard/services/card";
	private String namespace = "http://webservice.readercard.ifc.com.cn/";
	private String ReQuestType = "bindingVoucher";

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

	public ReqRegisterUserinfoCard getReqUpdPwd() {
		return reqUpdPwd;
	}

	public void setReqUpdPwd(ReqRegisterUserinfoCard reqUpdPwd) {
		this.reqUpdPwd = reqUpdPwd;
	}

}
