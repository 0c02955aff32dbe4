/*
 * Builds one request that asks the contentItem getDetailByIdList endpoint for the details of
 * several content items, sending each item's id. HttpType starts at 1, so by default a POST is
 * built, with one repeated "id" form pair per item in list order. Any other value builds a GET
 * from getUrlRequest. The constructor keeps the list reference, so the list's contents at build
 * time are what gets sent. The list must come from the list constructor before a request is built,
 * because the no-argument constructor leaves it null.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.service.request.requestface.Request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

/**
 * 文化信息Id获取更多文化信息
 */
public class GetFullCultureImpl implements Request {
	private String URL = null;
	/**
	 * Defaults to 1, unlike the single-id requests, so POST is the normal path here.
	 */
	private int HttpType = 1;
	private List<ContentItem> itemList;

	public GetFullCultureImpl() {

	}

	public GetFullCultureImpl(List<ContentItem> itemList) {
		this.itemList = itemList;

	}

	@Override
	public String getServiceURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	@Override
	public void setHttpType(int httpType) {
		HttpType = httpType;
	}

	@Override
	public HttpUriRequest getHttpRequest() {
		HttpUriRequest request;
		switch (HttpType) {
		// POST
		case 1: {
			request = new HttpPost(
					URL+
					"InterlibCommonService/admin/culture/contentItem/api/getDetailByIdList");
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			try {
				// Example: items with ids 3 and 5 give the body id=3&id=5, so the same key repeats
				// once per item. An empty list sends an empty body.
				for (ContentItem item : itemList)
					params.add(new BasicNameValuePair("id", String.valueOf(item
							.getId())));
				HttpEntity httpEntity = new UrlEncodedFormEntity(params,
						"UTF-8");
				((HttpPost) request).setEntity(httpEntity);
			} catch (UnsupportedEncodingException e) {
				// On failure the stack trace is printed, and the POST goes out with no entity
				// attached.
				e.printStackTrace();
			}
			break;
		}
		default:
			request = new HttpGet(getUrlRequest());
		}
		return request;

	}

	/**
	 * 获得请求url
	 */
	public String getUrlRequest() {
		String RequestStr = URL
				+ "/InterlibCommonService/admin/culture/contentItem/api/getDetailByIdList?";
		for (ContentItem item : itemList) {
			// Every id is followed by '&', so ids 3 and 5 give ...getDetailByIdList?id=3&id=5&
			// with a trailing ampersand. An empty list leaves the address ending in '?'.
			RequestStr += "id=" + item.getId() + "&";
		}
		return RequestStr;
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

}
