/*
 * Carries an rdid and password as a ksoap2 SOAP request, configured with endpoint, namespace and
 * method name before getRequest builds it. It can be filled directly or from a paged request,
 * taking that request's rdid and password and leaving its paging values behind. Both values are
 * mandatory for getRequest.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.RdidPageRe;
import com.telrivo.hzopac.service.request.requestface.RdidPasswordRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class RdidPasswordImpl implements RdidPasswordRe {
	/**
	 * Log tag for the null-check failure in getRequest.
	 */
	public String TAG = "RdidPasswordImpl";
	
	private String rdid = null;
	private String password = null;
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;

	public RdidPasswordImpl() {

	}

	/**
	 * The paged request's password defaults to null, so it must have been set there or getRequest
	 * will throw here.
	 */
	public RdidPasswordImpl(RdidPageRe pageImpl) {
		setRe(pageImpl.getRdid(), pageImpl.getPassword());
	}

	public RdidPasswordImpl(String rdid, String password) {
		setRe(rdid, password);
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
		if (rdid == null || password == null) {
			NullPointerException e = new NullPointerException(
					"rdid or password can`t be null!");
			MyLog.e(TAG, "RdidPasswordImpl ERR:rdid == null || password == null", e);
			throw e;
		}
		// namespace and ReQuestType are passed as they stand, so they should be set before this
		// call; both start as null.
		SoapObject soap = new SoapObject(namespace, ReQuestType);
		soap.addProperty("rdid", rdid);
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
	public String getRdid() {
		return rdid;
	}

	@Override
	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void setRe(String rdid, String password) {
		setRdid(rdid);
		setPassword(password);
	}

}
