/*
 * Packs a pre-lend bean and the reader's password into a SOAP request; the HTTP methods do
 * nothing. The bean and password come from the constructor or the setters. Namespace, request type
 * and URL must be set before getRequest is called. The whole bean is sent along with its rdid, so
 * the rdid property always matches the bean.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.data.domain.Prelend;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.PrelendRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

/**
 * 预借图书
 */
public class PrelendImpl implements PrelendRe {
	private final String TAG = "PrelendImpl";
	
	private String URL = null;
	private String namespace = null;
	private String ReQuestType =null;
	private Prelend prelend;
	private String password;
	/**
	 * 设置预借bean,并设置预借密码<br>
	 * @param prelend_ 预借bean
	 * @param password_ 关联到的用户密码
	 */
	public PrelendImpl(Prelend prelend_,String password_) {
		prelend = prelend_;
		password = password_;
	}
	
	@Override
	public void setHttpType(int HttpType) { }

	@Override
	public HttpUriRequest getHttpRequest() { return null;}

	@Override
	public String getUrlRequest() { return null; }

	@Override
	public String getServiceURL() {	return URL;}

	@Override
	public SoapObject getRequest() {
		// A null bean is logged and thrown; the password is not checked and is sent as it stands.
		if(prelend==null){
			NullPointerException error = new NullPointerException("prelend  can`t be null!");
			MyLog.e(TAG, "PrelendImpl"+" ERR:prelend == null" ,error);
			throw error;
		}
		SoapObject s = new SoapObject(namespace, ReQuestType);
		s.addProperty("prelend", prelend);
		// rdid is read from the bean when the request is built, so a change to the bean after
		// construction changes what is sent.
		s.addProperty("rdid", prelend.getRdid());
		s.addProperty("password", password);
		return s;
	}

	@Override
	public void setURL(String URL) { this.URL = URL; }

	@Override
	public void setNameSpace(String NS) {	this.namespace = NS; }

	@Override
	public void setReQuestType(String RT) {	this.ReQuestType = RT; }

	@Override
	public Prelend getPrelend() { return prelend; }

	@Override
	public void setPrelend(Prelend prelend) {	this.prelend = prelend; }

	@Override
	public void setPassword(String password) {	this.password = password; }

	@Override
	public String getPassword() {	return password; }

}
