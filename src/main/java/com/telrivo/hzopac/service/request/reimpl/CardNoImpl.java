/*
 * Builds a fixed SOAP call for reporting a reader card as lost. The address, namespace and
 * operation name are set when the object is created, with the address built from the reader-card
 * service setting. Callers supply only the card number and password, which go in as arg0 and arg1.
 * The URL, namespace and request-type setters do nothing, so these values cannot be changed
 * afterwards.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.Request;
import com.telrivo.hzopac.setting.AppSetting;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class CardNoImpl implements Request {
	
	/**
	 * Computed once when the object is created, so a later change to the setting is not seen by
	 * this instance.
	 */
	private String URL = AppSetting.getAppsetting().getReaderCardService() + "readercard/services/card" ;
	private String namespace = "http://webservice.readercard.ifc.com.cn/" ;
	private String ReQuestType  = "lostCard" ;
	
	private String cardNo ;
	private String pwd ;
	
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
		return URL ;
	}

	@Override
	public SoapObject getRequest() {
		SoapObject soap =  new SoapObject(namespace , ReQuestType) ;
		soap.addProperty("arg0", cardNo);
		soap.addProperty("arg1" , pwd);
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

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

}
