/*
 * Builds a SOAP request for one reader's borrowing at one library, keyed by rdLib and libcode; the
 * HTTP methods do nothing. Both keys come from the constructor or the setters. Namespace, request
 * type and URL must be set before getRequest is called.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.RdLibLibcodeRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

/**
 * 根据rdLib和libcode 查询此人在此馆的借书信息
 */
public class RdLibLibcodeImpl implements RdLibLibcodeRe {
	private String TAG = "RdLibLibcodeImpl";
	
	private String URL = null;
	private String namespace = null;
	private String ReQuestType =null;
	
	private String rdLib = null;
	private String libcode = null;
	
	public RdLibLibcodeImpl(String rdLib_, String libcode_){
		this.rdLib = rdLib_;
		this.libcode = libcode_;
	}
	
	
	@Override
	public void setHttpType(int HttpType) {}

	@Override
	public HttpUriRequest getHttpRequest() {return null;}

	@Override
	public String getUrlRequest() {return null;}

	@Override
	public String getServiceURL() { return URL;}

	@Override
	public SoapObject getRequest() {
		// Either key missing is logged and thrown as a single NullPointerException, so a
		// half-filled request is never built.
		if(rdLib==null || libcode==null){
			NullPointerException error = new NullPointerException("rdLib or libcode can`t be null!");
			MyLog.e(TAG, "ERR:rdLib == null "+" || libcode == null" ,error);
			throw error;
		}
		SoapObject s = new SoapObject(namespace, ReQuestType);
		// The property name is lower-case rdlib, unlike the field name; the service receives that
		// spelling.
		s.addProperty("rdlib", rdLib);
		s.addProperty("libcode",libcode);
		return s;
	}

	@Override
	public void setURL(String URL) {this.URL = URL;	}

	@Override
	public void setNameSpace(String NS) {this.namespace = NS;}

	@Override
	public void setReQuestType(String RT) {this.ReQuestType = RT;}

	@Override
	public String getLibcode() {return libcode;}

	@Override
	public void setLibcode(String libcode) {this.libcode = libcode;	}

	@Override
	public String getRdLib() {return rdLib;	}

	@Override
	public void setRdLib(String rdLib) {this.rdLib = rdLib;	}

	
	
}
