/*
 * Sends a whole Reader domain object plus a password as one ksoap2 SOAP request, under a namespace
 * and method name the caller sets. The Reader goes in as a single complex property, and its
 * serialization is left to the envelope that sends the request. The HTTP request methods return
 * null, so this travels only as SOAP.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.data.domain.Reader;
import com.telrivo.hzopac.service.request.requestface.ReaderRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class ReaderImpl implements ReaderRe {
	private Reader reader = null;
	private String password = null;
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;

	public ReaderImpl() {

	}

	public ReaderImpl(Reader reader, String password) {
		setRe(reader, password);
	}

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

		// Unlike the id-based requests, nothing is checked here: a null reader or password is
		// added to the request as it stands.
		SoapObject soap = new SoapObject(namespace, ReQuestType);
		soap.addProperty("reader", reader);
		soap.addProperty("password", password);
		return soap;

	}

	@Override
	public void setURL(String URL) {
		this.URL = URL;
	}

	@Override
	public void setNameSpace(String namespace) {
		this.namespace = namespace;
	}

	@Override
	public void setReQuestType(String ReQuestType) {
		this.ReQuestType = ReQuestType;
	}

	@Override
	public void setReader(Reader reader) {
		this.reader = reader;
	}

	@Override
	public Reader getReader() {
		return reader;
	}

	@Override
	public void setRe(Reader reader, String password) {
		setReader(reader);
		setPassword(password);
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getPassword() {
		return password;
	}

}
