/*
 * Builds a SOAP request object carrying a single library code. The namespace and request type set
 * beforehand become the SoapObject's namespace and name. The HTTP methods return null and
 * setHttpType does nothing, so the object is useful only through getRequest. getRequest logs and
 * throws when the code is null.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.LibcodeRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class LibcodeImpl implements LibcodeRe {
	/**
	 * Used as the log tag when a missing libcode is reported.
	 */
	public String TAG = "LibcodeImpl";
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	private String libcode = null;

	public LibcodeImpl() {
		
	}

	public LibcodeImpl(String libcode) {
		this.libcode = libcode;
	}

	public void setHttpType(int httpType) {

	}

	public HttpUriRequest getHttpRequest() {
		return null;
	}

	public String getUrlRequest() {
		return null;
	}

	public String getServiceURL() {

		return URL;
	}

	public SoapObject getRequest() {
		// The check happens each time getRequest is called, so setting a code later through
		// setLibcode lets a later call succeed.
		if (libcode == null) {
			NullPointerException error = new NullPointerException(
					"libcode  can`t be null!");
			MyLog.e(TAG, "LibcodeImpl ERR:libcode == null", error);
			throw error;
		}
		// If setNameSpace or setReQuestType was never called, null is passed for the namespace or
		// the name.
		SoapObject soap = new SoapObject(namespace, ReQuestType);
		soap.addProperty("libcode", libcode);
		return soap;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public void setNameSpace(String namespace) {
		this.namespace = namespace;
	}

	public void setReQuestType(String ReQuestType) {
		this.ReQuestType = ReQuestType;
	}

	public String getLibcode() {
		return libcode;
	}

	public void setLibcode(String libcode) {
		this.libcode = libcode;
	}
}
