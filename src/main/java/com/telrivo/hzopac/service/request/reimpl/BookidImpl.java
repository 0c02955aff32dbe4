/*
 * Fetches a book's details by its id over HTTP. The base address and id go to
 * HttpRequestChange.getBookInfoRequest, and getHttpRequest wraps the result in a GET unless
 * HttpType is 1, in which case it returns null. The id comes from the constructor or setBookid,
 * and the address from setURL; getRequest returns null.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.httpclient.HttpRequestChange;
import com.telrivo.hzopac.service.request.requestface.BookidRe;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class BookidImpl implements BookidRe {
	private String URL = null ;
	private String namespace = null ;
	private String ReQuestType  = null ; 
	private String Bookid = null ;
	private int HttpType = 0 ;
	
	public BookidImpl(){

	}
	
	/**
	 * Goes through setBookid, so both construction paths store the id the same way.
	 */
	public BookidImpl(String Bookid){
		setBookid(Bookid) ;
	}
	
	@Override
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
		return HttpRequestChange.getBookInfoRequest(URL, Bookid) ;
	}
	
	@Override
	public String getServiceURL() {
		return URL;
	}
	@Override
	public SoapObject getRequest() {
		return null ;
	}
	@Override
	public void setNameSpace(String namespace) {
		this.namespace = namespace ;
	}
	@Override
	public String getBookid() {
		return Bookid ;
	}
	@Override
	public void setURL(String uRL) {
		this.URL = uRL ;
	}
	@Override
	public void setReQuestType(String reQuestType) {
		this.ReQuestType = reQuestType ;
	}
	@Override
	public void setBookid(String bookid) {
		this.Bookid = bookid ;
	}
 
	
}
