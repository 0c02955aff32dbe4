/*
 * Builds an HTTP GET for a rating lookup by ISBN. The base URL set through setURL is joined with a
 * query part that HttpRequestChange derives from the isbn field. Only the GET path yields a
 * request; getRequest and HttpType 1 return null.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.httpclient.HttpRequestChange;
import com.telrivo.hzopac.service.request.requestface.ErrRatingRe;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class ErrRatingImpl implements ErrRatingRe {
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	private int HttpType = 0;
	public String isbn;

	public ErrRatingImpl() {

	}

	public ErrRatingImpl(String is) {
		setIsbn(is);
	}

	public String getServiceURL() {
		return null;
	}

	public void setURL(String u) {
		URL = u;
	}

	@Override
	public void setHttpType(int type) {
		HttpType = type;
	}

	@Override
	public HttpUriRequest getHttpRequest() {
		// Any HttpType other than 1, including the default 0, gives a GET built from
		// getUrlRequest.
		if (HttpType == 1) {
			return null;
		} else
			return new HttpGet(getUrlRequest());

	}

	@Override
	public String getUrlRequest() {
		// Plain concatenation, so URL must already end where the query part begins; a null URL is
		// appended as the text "null".
		StringBuffer urlRequest = new StringBuffer();
		urlRequest.append(URL);
		urlRequest.append(HttpRequestChange.getErrRatingToservice(isbn));
		return urlRequest.toString();
	}

	public SoapObject getRequest() {
		return null;
	}

	public void setNameSpace(String n) {
		namespace = n;
	}

	public void setReQuestType(String r) {
		ReQuestType = r;
	}

	@Override
	public String getIsbn() {
		return isbn;
	}

	@Override
	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}

}
