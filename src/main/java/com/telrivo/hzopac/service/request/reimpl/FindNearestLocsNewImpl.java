/*
 * Builds the HTTP request for a paged nearest-location query. The setters fill the query fields,
 * getParams turns each non-null field into a name-value pair, and getHttpRequest sends those pairs
 * either as a UTF-8 form POST or as a GET query string, depending on HttpType. setURL must be
 * called first, because the base URL is placed in front of the fixed path. There is no SOAP form
 * of this request.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.FindNearestLocsNewRe;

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
 * 按距离分页查询馆点(含单位类型、开放状态筛选)。未设置(null)的条件不发送。
 */
public class FindNearestLocsNewImpl implements FindNearestLocsNewRe {
	/**
	 * Appended to URL without a separator, so the base URL must end with a slash.
	 */
	private static final String PATH = "InterlibCommonService/admin/locationBean/api/findNearestLocsNew";
	/**
	 * 1 selects a POST; any other value selects a GET.
	 */
	private int HttpType = 1;
	private String URL = null;
	private String namespace = null;
	private String ReQuestType = null;

	private String globalLibraryCode;
	/**
	 * Boxed fields can be null and are then not sent. pageNo and pageSize are primitives, so they
	 * are always sent, defaulting to page 1 with 10 per page.
	 */
	private Double maxDistance;
	private int pageNo = 1;
	private int pageSize = 10;
	private Double longitude;
	private Double latitude;
	private Integer unitType;
	private Integer status;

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

	private List<NameValuePair> getParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This order is the order on the wire, in both the form body and the query string.
		addParam(params, "globalLibraryCode", globalLibraryCode);
		addParam(params, "latitude", latitude);
		addParam(params, "longitude", longitude);
		addParam(params, "maxDistance", maxDistance);
		addParam(params, "pageNo", pageNo);
		addParam(params, "pageSize", pageSize);
		addParam(params, "unitType", unitType);
		addParam(params, "status", status);
		return params;
	}

	private static void addParam(List<NameValuePair> params, String name, Object value) {
		if (value != null) {
			// String.valueOf on a Double gives Java's decimal form, so 120.15 is sent as "120.15"
			// but 0.0001 is sent as "1.0E-4".
			params.add(new BasicNameValuePair(name, String.valueOf(value)));
		}
	}

	@Override
	public HttpUriRequest getHttpRequest() {
		// HttpType 1 (默认) POST表单，其他值用同样的参数发GET
		if(HttpType==1){
			HttpPost httpPost = new HttpPost(URL+PATH);
			try {
				// If the encoding is rejected, the trace is printed and the POST is returned
				// without a body.
				HttpEntity entity = new UrlEncodedFormEntity(getParams(), "UTF-8");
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
		url.append(PATH);
		char sep = '?';
		for (NameValuePair p : getParams()) {
			// The first pair gets '?' and each later one '&'. With only latitude 30.2 and the
			// default paging set, the result is URL+PATH+"?latitude=30.2&pageNo=1&pageSize=10".
			// Values are appended as they are.
			url.append(sep).append(p.getName()).append('=').append(p.getValue());
			sep = '&';
		}
		return url.toString();
	}
	@Override
	public SoapObject getRequest() {
		// Always null, because this request exists only in HTTP form.
		return null;
	}
	@Override
	public void setNameSpace(String n) {
		namespace=n;
	}
	@Override
	public void setReQuestType(String r) {
		ReQuestType=r;
	}
	@Override
	public String getGlobalLibraryCode() {
		return globalLibraryCode;
	}
	@Override
	public void setGlobalLibraryCode(String globalLibraryCode) {
		this.globalLibraryCode = globalLibraryCode;
	}
	@Override
	public Double getMaxDistance() {
		return maxDistance;
	}
	@Override
	public void setMaxDistance(Double maxDistance) {
		this.maxDistance = maxDistance;
	}
	@Override
	public int getPageNo() {
		return pageNo;
	}
	@Override
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	@Override
	public int getPageSize() {
		return pageSize;
	}
	@Override
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	@Override
	public Double getLongitude() {
		return longitude;
	}
	@Override
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	@Override
	public Double getLatitude() {
		return latitude;
	}
	@Override
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	@Override
	public Integer getUnitType() {
		return unitType;
	}
	@Override
	public void setUnitType(Integer unitType) {
		this.unitType = unitType;
	}
	@Override
	public Integer getStatus() {
		return status;
	}
	@Override
	public void setStatus(Integer status) {
		this.status = status;
	}
}
