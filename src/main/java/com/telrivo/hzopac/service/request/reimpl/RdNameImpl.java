/*
 * Builds a SOAP request that looks up by rdRegisterName, its only query field; the HTTP methods do
 * nothing. The name can come from the one-argument constructor, setRdRegisterName or setRe, and
 * all three write the same field.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.RdNameRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

/**
 * 根据rdRegisterName查询
 */
public class RdNameImpl implements RdNameRe {
	public String TAG = "RdNameImpl";
	
	private String rdRegisterName = null;//查询条件
	
	
	private String URL = null;
	private String namespace = null;
	private String ReQuestType =null;
	
	
	public RdNameImpl(){}
	
	/**
	 * Goes through setRe, so it behaves exactly like calling that setter after the no-arg
	 * constructor.
	 */
	public RdNameImpl(String input){
		setRe(input);
	}

	@Override
	public void setHttpType(int HttpType) {}

	@Override
	public HttpUriRequest getHttpRequest(){	return null;}

	@Override
	public String getUrlRequest() { return null; }

	@Override
	public String getServiceURL() { return URL;}

	@Override
	public SoapObject getRequest() {
		// A null name is logged and thrown; an empty string passes the check and is sent
		// unchanged.
		if(rdRegisterName==null){
			NullPointerException error = new NullPointerException("rdRegisterName can`t be null!");
			MyLog.e(TAG, "RdNameImpl ERR:rdRegisterName == null" ,error);
			throw error;
		}
		SoapObject s = new SoapObject(namespace, ReQuestType);
		s.addProperty("rdRegisterName", rdRegisterName);
		return s;
	}

	@Override
	public void setURL(String URL) {	this.URL = URL;	}

	@Override
	public void setNameSpace(String NS) {this.namespace = NS;}

	@Override
	public void setReQuestType(String RT) {	this.ReQuestType = RT;}

	@Override
	public String getRdRegisterName() {return rdRegisterName;	}

	@Override
	public void setRdRegisterName(String rdRegisterName) {this.rdRegisterName = rdRegisterName;	}

	/**
	 * The interface's generic setter; it forwards to setRdRegisterName, so both routes fill the
	 * one field.
	 */
	@Override
	public void setRe(String param) {
		this.setRdRegisterName(param);
	}

	
}
