/*
 * Builds the GET query for newly published books. getUrlRequest joins the base address with
 * api/search and a fixed order of query parameters taken from the fields, and getHttpRequest wraps
 * it in a GET unless HttpType is 1. Page size starts from the app setting, page starts at 1, and
 * the query and search types default to the new-publication values. Callers set the base address
 * and any filters before asking for the URL; getRequest returns null.
 */
package com.telrivo.hzopac.service.request;

import com.telrivo.hzopac.service.request.requestface.Request;
import com.telrivo.hzopac.setting.AppSetting;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class NewBookRe implements Request {
	private String handUrl = "";
	/**
	 * Copied from AppSetting when the object is created, so a later change to the setting does not
	 * reach an existing request.
	 */
	private int rows = AppSetting.getAppsetting().getList_firstlonditem() ;
	private int page = 1;   //页码
	private int limitDays = 0;   //书籍上架时间
	private String booktype = null;
	private String libcode = null ;
	private String queryType = "search_newpublications" ;
	private String searchType = "newpub" ;
	private long timestamp = 0;
	private int HttpType = 0 ;
	
	public NewBookRe(){
		
	}
	
	public NewBookRe(String handUrl){
		this.handUrl = handUrl ;
	}
	@Override
	public String getServiceURL() {
		return handUrl;
	}

	@Override
	public SoapObject getRequest() {
		return null;
	}

	@Override
	public void setURL(String URL) {
		 this.handUrl = URL ;
	}
	@Override
	public void setNameSpace(String namespace) {
 
	}
	@Override
	public void setReQuestType(String ReQuestType) {

	}
	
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
		String str = handUrl +
			"api/search?rows=" + rows ;
		str += "&page=" + page +
			"&libcode=" ;
		// A null libcode or booktype leaves its parameter present but empty, as in
		// "&libcode=&booktype=".
		if(libcode != null){
			str += libcode ;
		}
		str += "&booktype=" ;
		if(booktype != null){
			str += booktype ;
		}
		str += "&limitDays=" ;
		// A limitDays of 0 or below sends an empty limitDays value instead of the number.
		if(limitDays > 0){
			str += limitDays ;
		}
		
		str += "&queryType=" + queryType +
			"&searchType=" + searchType + 
			"&timestamp=" + timestamp ;
		// Whitespace is removed from the finished URL, including any inside libcode or booktype,
		// because none of these values is URL-encoded here.
		return str.replaceAll("\n|\t|\r| ", "");
	}

	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public String getQueryType() {
		return queryType;
	}
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	public String getSearchType() {
		return searchType;
	}
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public int getLimitDays() {
		return limitDays;
	}
	public String getBooktype() {
		return booktype;
	}
	public String getLibcode() {
		return libcode;
	}
	public void setLimitDays(int limitDays) {
		this.limitDays = limitDays;
	}
	public void setBooktype(String booktype) {
		this.booktype = booktype;
	}
	public void setLibcode(String libcode) {
		this.libcode = libcode;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
}
