/*
 * Builds a request for the locations nearest to a coordinate within a library, from a library
 * code, a latitude, a longitude and a result limit. All four values come from setters, since no
 * constructor takes them, so callers set them and the base URL before calling getHttpRequest.
 * HttpType 1, the default, sends them as a UTF-8 form POST. Any other value sends the same four as
 * a query string on a GET to the same path.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.FindNearestLocsRe;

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

public class FindNearestLocsImpl implements FindNearestLocsRe {
	private int HttpType = 1;
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;
	
	private String globalLibraryCode;
	/**
	 * The coordinates are kept as text and passed through unchanged, so their format is whatever
	 * the caller supplies.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Starts at 0 when never set, and is then sent as "0".
	 */
	private int limits;
	@Override
	public String getServiceURL() {
		
		return URL;
	}
	@Override
	public void setURL(String u) {
		URL=u;
		
	}
	@Override
	public void setHttpType(int type) {
		HttpType=type;
		
	}
	@Override
	public HttpUriRequest getHttpRequest() {
		if(HttpType==1){
			HttpPost httpPost = new HttpPost(URL+"InterlibCommonService/admin/locationBean/api/findNearestLocs");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			 params.add(new BasicNameValuePair("globalLibraryCode",globalLibraryCode));
			 params.add(new BasicNameValuePair("latitude",latitude));
			 params.add(new BasicNameValuePair("longitude",longitude));
			 params.add(new BasicNameValuePair("limits",String.valueOf(limits)));
			 try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
			 } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			 }

			 return httpPost;
		}else{
			HttpGet request=new HttpGet(getUrlRequest());
			return request;
		}
	}
	@Override
	public String getUrlRequest() {
		StringBuffer url=new StringBuffer();
		url.append(URL);
		// Example: code ABC, latitude 30.2, longitude 120.1 and limits 5 give
		// findNearestLocs?globalLibraryCode=ABC&latitude=30.2&longitude=120.1&limits=5 after the
		// base URL.
		url.append("InterlibCommonService/admin/locationBean/api/findNearestLocs?");
		url.append("globalLibraryCode=");
		url.append(globalLibraryCode);
		url.append("&latitude=");
		url.append(latitude);
		url.append("&longitude=");
		url.append(longitude);
		url.append("&limits=");
		url.append(limits);
		return url.toString();
	}
	@Override
	public SoapObject getRequest() {
		
		return null;
	}
	@Override
	public void setNameSpace(String n) {
		namespace=n;
		
	}
	@Override
	public void setReQuestType(String r) {ReQuestType=r;
		
	}
	@Override
	public String getGlobalLibraryCode() {
		return globalLibraryCode;
	}
	@Override
	public String getLatitude() {
		return latitude;
	}
	@Override
	public String getLongitude() {
		return longitude;
	}
	@Override
	public int getLimits() {
		return limits;
	}
	@Override
	public void setGlobalLibraryCode(String globalLibraryCode) {
		this.globalLibraryCode = globalLibraryCode;
		
	}
	@Override
	public void setLatitude(String latitude) {
		this.latitude = latitude;
		
	}
	@Override
	public void setLongitude(String longitude) {
		this.longitude = longitude;
		
	}
	@Override
	public void setLimits(int limits) {
		this.limits = limits;
		
	}
}
