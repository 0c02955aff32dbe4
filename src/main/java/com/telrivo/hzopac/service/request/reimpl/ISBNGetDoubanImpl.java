/*
 * Builds a GET request that looks up a book by ISBN on the Douban service. The base address is
 * read from AppSetting when the object is created. setURL ignores its argument, so that base
 * cannot be replaced. HttpType 1 returns null rather than a request. The ISBN set through the
 * constructor or setIsbn is placed in the path, and the response is asked for as JSON.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.ISBNGetDoubanRe;
import com.telrivo.hzopac.setting.AppSetting;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("deprecation")
//这是用来根据ISBN查去豆瓣资源的

public class ISBNGetDoubanImpl implements ISBNGetDoubanRe {
	/**
	 * Read once per instance during field initialization, so later changes to AppSetting do not
	 * affect objects that already exist.
	 */
	private String URL = AppSetting.getAppsetting().getDoubanService();
	private String namespace = null;
	private String ReQuestType = null;
	private int HttpType = 0;
	private String isbn = null;

	public ISBNGetDoubanImpl() {

	}

	public ISBNGetDoubanImpl(String isbn) {
		this.setIsbn(isbn);

	}

	public void setHttpType(int httpType) {
		HttpType = httpType;
	}

	public HttpUriRequest getHttpRequest() {
		if (HttpType == 1) {
			return null;
		} else {
			HttpUriRequest request = new HttpGet(getUrlRequest());
			return request;
		}

	}

	public String getUrlRequest() {
		// Example: ISBN "123" gives the base followed by book/subject/isbn/123?alt=json. A null
		// ISBN appears as the text "null".
		String request = URL + "book/subject/isbn/";

		request += isbn;
		request += "?alt=json";
		return request;
	}

	public String getServiceURL() {

		return URL;
	}

	public SoapObject getRequest() {
		return null;
	}

	/**
	 * Left empty, so the base read from AppSetting is always the one used.
	 */
	public void setURL(String URL) {

	}

	public void setNameSpace(String namespace) {
		this.namespace = namespace;

	}

	public void setReQuestType(String ReQuestType) {
		this.ReQuestType = ReQuestType;
	}

	public String getIsbn() {
		return isbn;
	}

	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}

}
