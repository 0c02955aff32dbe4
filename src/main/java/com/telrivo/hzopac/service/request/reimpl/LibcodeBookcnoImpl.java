/*
 * Builds the SOAP request object that carries a library code and a book record number. The
 * namespace and request type must be set before getRequest, because they become the SoapObject's
 * namespace and name. All the HTTP methods return null and setHttpType does nothing, so this class
 * only supplies the SOAP form. getRequest refuses a null library code, logging the error before
 * throwing it.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.LibcodeBookcnoRe;
import com.telrivo.hzopac.service.request.requestface.LibcodePageRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class LibcodeBookcnoImpl implements LibcodeBookcnoRe {
	/**
	 * Used as the log tag when the null-libcode error is reported.
	 */
	public String TAG = "LibcodeBookcnoImpl";
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	private String libcode = null;
	/**
	 * Starts at 0, which is what gets sent if no constructor or setter supplies a number.
	 */
	private Long bookrecno = 0l;

	public LibcodeBookcnoImpl() {
		
	}
	/**
	 * Copies both values at construction, so later changes to the source object are not seen.
	 */
	public LibcodeBookcnoImpl(LibcodePageRe libcodePage)
	{
		 this.libcode = libcodePage.getLibcode();
		 this.bookrecno = libcodePage.getBookrecno();
	}

	public LibcodeBookcnoImpl(String libcode,Long bookrecno) {
		this.libcode = libcode;
		this.bookrecno = bookrecno;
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
		// Only libcode is checked. The exception is logged through MyLog and then thrown, so the
		// caller receives a NullPointerException carrying the message.
		if (libcode == null) {
			NullPointerException error = new NullPointerException(
					"LibcodeBookcnoImpl  can`t be null!");
			MyLog.e(TAG, "LibcodeBookcnoImpl ERR:libcode == null", error);
			throw error;
		}
		// Namespace and name are taken as they stand; if they were never set, both are null.
		SoapObject soap = new SoapObject(namespace, ReQuestType);
		soap.addProperty("libcode", libcode);
		// The record number is added as a Long property after libcode, so the properties appear in
		// that order.
		soap.addProperty("bookrecno", bookrecno);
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

	public Long getBookrecno() {
		return bookrecno;
	}

	public void setLibcode(String libcode) {
		this.libcode = libcode;
	}

	public void setBookrecno(Long bookrecno) {
		this.bookrecno = bookrecno;
	}

}
