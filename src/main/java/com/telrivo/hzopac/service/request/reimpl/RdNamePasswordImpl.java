/*
 * Turns an rdRegisterName and password into a ksoap2 SOAP call whose namespace and method name
 * come from setNameSpace and setReQuestType. Callers set URL, namespace and request type first,
 * then call getRequest; getServiceURL hands back the endpoint for sending. The HTTP-side methods
 * return null and setHttpType keeps nothing, so this request only travels as SOAP.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.RdNamePasswordRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class RdNamePasswordImpl implements RdNamePasswordRe {
	/**
	 * Log tag passed to MyLog when getRequest rejects missing values.
	 */
	public String TAG = "RdNamePasswordImpl";
	
	private String password = null;
	private String rdRegisterName = null;
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;

	public RdNamePasswordImpl() {

	}

	public RdNamePasswordImpl(String rdRegisterName, String password) {
		setRe(rdRegisterName, password);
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
		// Both values must be non-null; the exception is logged before it is thrown, so the
		// failure reaches the log even if the caller catches it.
		if (rdRegisterName == null || password == null){
			NullPointerException e = new NullPointerException(
					"rdRegisterName or password can`t be null!");
			MyLog.e(TAG, "RdNamePasswordImpl ERR:rdRegisterName == null  ||password == null", e);
			throw e;
			}
			// Each property becomes a child element named rdRegisterName or password under the
			// method element.
			SoapObject soap = new SoapObject(namespace, ReQuestType);
			soap.addProperty("rdRegisterName", rdRegisterName);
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
	public String getRdRegisterName()
	{
		return rdRegisterName;
	}
	@Override
	public void setRdRegisterName(String rdRegisterName)
	{
		this.rdRegisterName = rdRegisterName;
	}
	@Override
	public void setRe(String rdRegisterName, String password)
	{
		// Password is stored before the name; the order has no effect because both setters only
		// assign.
		setPassword(password);
		setRdRegisterName(rdRegisterName);
	}
	@Override
	public String getPassword() {
		return password;
	}
	@Override
	public void setPassword(String password) {
		this.password = password;
	}
}
