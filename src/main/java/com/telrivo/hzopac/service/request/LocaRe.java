/*
 * Builds a GET for one record's holdings by appending api/holding/ and the record number to the
 * base address. Set the base through the constructor or setURL, and the number through
 * setBookrecno, before asking for the request; the SOAP-related setters do nothing.
 */
package com.telrivo.hzopac.service.request;

import com.telrivo.hzopac.service.request.requestface.Request;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class LocaRe implements Request {
	
	private String handUrl = "";
	private String bookrecno = null ;
	private int HttpType = 0;
	
	public LocaRe(){
		
	}
	
	public LocaRe(String handUrl) {
		this.handUrl = handUrl;
	}

	@Override
	public String getServiceURL() {
		return handUrl;
	}

	@Override
	public SoapObject getRequest() {
		return null;
	}

	@Override
	public void setNameSpace(String namespace) {

	}

	@Override
	public void setReQuestType(String ReQuestType) {

	}

	@Override
	public void setURL(String URL) {
		this.handUrl = URL;
	}
	
	public void setHttpType(int HttpType){
		this.HttpType = HttpType ;
	}
	
	/*
	 *  
	 *  取HTTP请求
	 * @return
	 */
	public HttpUriRequest getHttpRequest(){
		return (HttpType == 1) ? null : new HttpGet(getUrlRequest()) ;
	}
	
	public String getUrlRequest(){
		// Spaces, tabs and line breaks are stripped from the whole URL, so base "x/" and bookrecno
		// "12 " give "x/api/holding/12". A bookrecno that was never set appears as the text null.
		return (handUrl +
			"api/holding/" + bookrecno).replaceAll("\n|\t|\r| ", "");
	}

	public String getBookrecno() {
		return bookrecno;
	}

	public void setBookrecno(String bookrecno) {
		this.bookrecno = bookrecno;
	}

}
