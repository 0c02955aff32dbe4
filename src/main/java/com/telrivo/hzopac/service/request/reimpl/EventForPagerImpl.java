/*
 * Builds a paged request for the list of culture events, either as a form-encoded POST with
 * filters or as a GET that carries only paging. The constructor or setDate sets the filter ids,
 * setPageNo and setPageSize move through the pages, and setURL supplies the base address that each
 * endpoint path is appended to. The default HttpType of 1 selects the POST. Namespace and request
 * type are ignored because no SOAP request is made.
 */
package com.telrivo.hzopac.service.request.reimpl;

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
 * 分页读取文化活动列表
 * @hide 
 *
 */
public class EventForPagerImpl implements Request {
	/**
	 * A value of -1 means no filter for unitTypeId and unitId; getHttpRequest only sends ids that
	 * are zero or more.
	 */
	private int unitTypeId=-1;
	private int unitId=-1;
	private int itemTypeIds[]=null;
	private int pageNo=0;
	/**
	 * The defaults ask for the first page (pageNo 0) holding 20 items.
	 */
	private int pageSize=20;
	private String URL = null;
	private int HttpType = 1;

	public EventForPagerImpl(int unitTypeId, int unitId, int[] itemTypeIds) {
		setDate(unitTypeId, unitId, itemTypeIds);
	}

	public void setDate(int unitTypeId, int unitId, int[] itemTypeIds) {
		this.unitTypeId = unitTypeId;
		this.unitId = unitId;
		this.itemTypeIds = itemTypeIds;
	}

	@Override
	public void setNameSpace(String n) {

	}

	@Override
	public void setReQuestType(String r) {

	}

	@Override
	public String getServiceURL() {
		return URL;
	}

	@Override
	public void setURL(String u) {
		URL = u;
	}

	@Override
	public void setHttpType(int type) {
		HttpType = type;
	}

	@Override
	public HttpUriRequest getHttpRequest() {
		
		if (HttpType == 1) {
			
			// The POST goes to a different endpoint than getUrlRequest, and only this path sends
			// the unit and event-type filters.
			HttpPost request = new HttpPost(URL + "InterlibCommonService/api/eventItem/listForMulitEventItemType");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
			params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
			   params.add(new BasicNameValuePair("requireDetailInfo", "0"));
			   // 指定单位时按单位及活动类型筛选，否则按单位类型筛选
			   if(unitId>=0){
				   params.add(new BasicNameValuePair("cultureUnitId",String.valueOf(unitId)));
				   if(itemTypeIds!=null){
					   // Each non-negative type id becomes its own eventItemTypeArr pair, so ids
					   // {3, -1, 5} send eventItemTypeArr=3 and eventItemTypeArr=5 and drop the
					   // -1.
					   for (int i : itemTypeIds) {
						   if(i>=0){
							   params.add(new BasicNameValuePair("eventItemTypeArr",String.valueOf(i)));
						   }
					}
				   }
			   }else if(unitTypeId>=0){
				   params.add(new BasicNameValuePair("cultureUnitTypeId",String.valueOf(unitTypeId)));
			   }
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			request.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
			
			return request;
		} else {
			// The GET form sends only pageNo and pageSize, so the unit and type filters have no
			// effect on this path.
			HttpGet request = new HttpGet(getUrlRequest());
			return request;
		}
	

	}

	@Override
	public String getUrlRequest() {
		StringBuffer url = new StringBuffer();
		url.append(URL);
		url.append("InterlibCommonService/admin/culture/eventItem/api/listForPager");
		url.append("?");
		url.append("pageNo=");
		url.append(pageNo);
		url.append("&");
		url.append("pageSize=");
		url.append(pageSize);
		return url.toString();
	}

	@Override
	public SoapObject getRequest() {
		return null;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	@Override
	public String toString() {
		// Debug text naming the GET endpoint and then each field on its own line; with the
		// defaults it prints pageNo =0 and pageSize =20.
		StringBuffer sb = new StringBuffer();
		sb.append(URL);
		sb.append("InterlibCommonService/admin/culture/eventItem/api/listForPager");
		sb.append("\n");
		 sb.append("pageNo =");
		 sb.append(pageNo);
		 sb.append("\n");
		 sb.append("pageSize =");
		 sb.append(pageSize);
		 sb.append("\n");
		 sb.append("cultureUnitTypeId =");
		 sb.append(unitTypeId);
		 sb.append("\n");
		 sb.append("cultureUnitId =");
		 sb.append(unitId);
		 sb.append("\n");
		 sb.append("eventItemTypeId =");
		 sb.append(itemTypeIds);
		return sb.toString();
	}
}
