/*
 * Builds a form POST that lists content items one page at a time, filtered either by a single unit
 * and its item types or by a unit type. The constructor or setDate sets the filters, setURL sets
 * the base address, and setPageNo and setPageSize set the page. getHttpRequest reads all of these
 * when it is called. There is no SOAP form.
 */
package com.telrivo.hzopac.service.request.reimpl;

import com.telrivo.hzopac.service.request.requestface.Request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class CultureForPagerImpl implements Request {
	
	/**
	 * A value of -1 marks a filter as absent; getHttpRequest only sends ids that are zero or
	 * above.
	 */
	private int unitTypeId = -1;
	private int unitId = -1;
	private int[] itemTypeIds = null ;
	private int pageNo = 0 ;
	private int pageSize = 20;
	private String URL = null ;
	
	public CultureForPagerImpl(int unitTypeId ,int unitId ,int[] itemTypeIds){
		setDate(unitTypeId, unitId, itemTypeIds) ;
	}
	
	public void setDate(int unitTypeId ,int unitId ,int[] itemTypeIds){
		this.unitTypeId = unitTypeId ;
		this.unitId = unitId ;
		this.itemTypeIds = itemTypeIds ;
	}
	
	@Override
	public void setHttpType(int HttpType) {

	}

	@Override
	public HttpUriRequest getHttpRequest() {
		// The endpoint path is appended to the base, so setURL must be called first; otherwise the
		// address begins with the text null.
		HttpPost post = new HttpPost(URL + "InterlibCommonService/api/contentItem/listForMulitContentItemType") ;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		HttpEntity httpEntity;
		try {
			params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
			params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));// 请求一页的获取数据
			params.add(new BasicNameValuePair("requireDetailInfo", "0")); // 不获取详细信息
			// A valid unitId takes priority, and unitTypeId is then ignored. For example, unitId
			// 5, unitTypeId 2 and item types {3, -1} send cultureUnitId=5 and a single
			// contentItemTypeArr=3.
			if(unitId >= 0){
				params.add(new BasicNameValuePair("cultureUnitId" , String.valueOf(unitId)));
				if(itemTypeIds != null){
					for(int typeIds : itemTypeIds){
						 if(typeIds >= 0){
							 // The same key is repeated once for each type id, which makes it a
							 // multi-valued form field.
							 params.add(new BasicNameValuePair("contentItemTypeArr",  String.valueOf(typeIds)));
						 }
					}
				 }
			}else if( unitTypeId >= 0){
				params.add(new BasicNameValuePair("cultureUnitTypeId",  String.valueOf(unitTypeId)));
			}
			// 网络请求的参数
			httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
			post.setEntity(httpEntity);
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is rejected, the post is still returned, but without a body.
			e.printStackTrace();
		}
		return post;
	}

	@Override
	public String getUrlRequest() {
		// Returns only the base address, not the full endpoint that the POST uses.
		return URL ;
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
	public String getServiceURL() {
		return URL ;
	}

	@Override
	public void setURL(String URL) {
		this.URL = URL ;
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

}
