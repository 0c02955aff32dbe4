/*
 * Builds one request that asks the eventItem getDetailByIdList endpoint for the details of several
 * events, passing every event's id. It works the same way as the content-item version. HttpType 1,
 * the default, yields a POST with a repeated "id" form field. Other values yield a GET from
 * getUrlRequest. The event list handed to the constructor is held by reference and read only when
 * a request is built. Building with the no-argument constructor leaves the list null, so the list
 * constructor has to be used first.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.data.domain.EventItem;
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
 * 事件信息Id获取更多事件信息
 */
public class GetFullEventImpl implements Request {
	private String URL = null;
	/**
	 * The default of 1 means a POST unless setHttpType picks another value.
	 */
	private int HttpType = 1;
	private List<EventItem> itemList;

	public GetFullEventImpl() {

	}

	public GetFullEventImpl(List<EventItem> itemList) {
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
					"InterlibCommonService/admin/culture/eventItem/api/getDetailByIdList");
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			try {
				// The ids are added in list order. Example: events 7 and 9 produce id=7&id=9 in
				// the UTF-8 form body.
				for (EventItem item : itemList)
					params.add(new BasicNameValuePair("id", String.valueOf(item
							.getId())));
				HttpEntity httpEntity = new UrlEncodedFormEntity(params,
						"UTF-8");
				((HttpPost) request).setEntity(httpEntity);
			} catch (UnsupportedEncodingException e) {
				// The error is only printed, so the caller still receives a POST, but one without
				// a body.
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
				+ "/InterlibCommonService/admin/culture/eventItem/api/getDetailByIdList?";
		for (EventItem item : itemList) {
			// Each pair ends with '&'. For events 7 and 9 the query becomes ?id=7&id=9&, and with
			// no events nothing follows the '?'.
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
