/*
 * Builds a SOAP request that pairs a reader id and password with one record number. The address,
 * namespace and operation name arrive through the setters. The data arrives through the
 * constructor or setRe, which sets rdid, password and bookrecno in that order. getRequest is the
 * only request form, since the HTTP methods return null.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.BookrecnoRdidRe;

import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class BookreconRdidImpl implements BookrecnoRdidRe {
	public String TAG = "BookreconRdidImpl";
	private String URL = null ;
	private String namespace = null ;
	private String ReQuestType  = null ; 
	
	/**
	 * These two fields are public, so they can also be assigned directly without setRe; getRequest
	 * checks both for null.
	 */
	public Long bookrecno = null ;
	public String rdid = null ;
	private String password = null;
	
	public BookreconRdidImpl(){
		
	}
	
	public BookreconRdidImpl(String rdid ,String password , Long bookrecno){
		setRe(rdid, password, bookrecno) ;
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
		// A null password passes this check and is sent as it is. A missing rdid or bookrecno is
		// logged through MyLog and then thrown as a NullPointerException.
		if (rdid == null || bookrecno == null ){
			NullPointerException error = new NullPointerException("rdid or bookrecno can`t be null!");
			MyLog.e(TAG, "BookreconRdidImpl ERR:rdid == null || bookrecno == null ", error);
			throw error ;
		}
		SoapObject soap = new SoapObject(namespace , ReQuestType) ;
		soap.addProperty("rdid", rdid);
		soap.addProperty("password", password);
		// bookrecno is added as a boxed Long, not as a string.
		soap.addProperty("bookrecno", bookrecno);
		return soap ;
	}

	@Override
	public void setURL(String URL) {
		this.URL = URL ;
	}

	@Override
	public void setNameSpace(String namespace) {
		this.namespace = namespace ;
	}

	@Override
	public void setReQuestType(String ReQuestType) {
		this.ReQuestType = ReQuestType ;
	}
 

	@Override
	public void setBookrecno(Long bookrecno) {
		this.bookrecno = bookrecno ;
	}

	@Override
	public Long getBookrecno() {
		return bookrecno;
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
	public void setRe(String rdid, String password, Long bookrecno) {
		setRdid(rdid) ;
		setPassword(password) ;
		setBookrecno(bookrecno) ;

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
