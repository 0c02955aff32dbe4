/*
 * Builds the HTTP request that fetches library codes. The base address set through setURL goes to
 * HttpRequestChange.getLibcodeRequest, and getHttpRequest wraps the result in a GET. setURL must
 * be called first, since URL starts as null. There is no SOAP form, so getRequest returns null.
 */
package com.telrivo.hzopac.service.request;

import com.telrivo.hzopac.service.httpclient.HttpRequestChange;
import com.telrivo.hzopac.service.request.requestface.NullRe;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class GetLibCodeRe  implements NullRe {

	private String URL = null ;
	private String namespace = null ;
	private String ReQuestType  = null ;
	private int HttpType = 0 ;
	public void setHttpType(int HttpType){
		this.HttpType = HttpType ;
	}
	
	/*
	 *  
	 *  取HTTP请求
	 * @return
	 */
	public HttpUriRequest getHttpRequest(){
		// An HttpType of 1 yields null instead of a request; any other value, including the
		// default 0, gives a GET for the address from getUrlRequest.
		return (HttpType == 1) ? null : new HttpGet(getUrlRequest()) ;
	}
	
	/*
	 *  
	 *  取HttpURL请求
	 * @return
	 */
	public  String getUrlRequest(){
		return  HttpRequestChange.getLibcodeRequest(URL) ;
	}
	@Override
	public String getServiceURL() {
		return URL;
	}
	@Override
	public SoapObject getRequest() {
		return null;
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

}
