/*
 * Builds a catalogue search GET request. getUrlRequest puts api/search on the base address,
 * followed by the search way, the encoded query text, book type, MARC format, sort field and
 * order, page size, page and timestamp; getHttpRequest wraps it in a GET unless HttpType is 1. The
 * public constants hold the sort-field, sort-order and search-way values that callers pass to the
 * setters. Defaults are score, descending, page 1, and a page size read from AppSetting when the
 * object is created. Only the query text is URL-encoded; the other fields go in as given.
 */
package com.telrivo.hzopac.service.request;

import com.telrivo.hzopac.service.request.requestface.Request;
import com.telrivo.hzopac.setting.AppSetting;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.ksoap2.serialization.SoapObject;

public class SearchRe implements Request {
	
	/**
	 * Values for setSortWay; the default sortWay is the same text as SORTWAY_SCORE.
	 */
	public static final String  SORTWAY_SUBJECT_SORT = "subject_sort" ;
	public static final String  SORTWAY_AUTHRO_SORT  = "author_sort" ;
	public static final String  SORTWAY_CALLNO_SORT  = "callno_sort" ;
	public static final String  SORTWAY_LOANNUM_SORT = "loannum_sort" ;
	public static final String  SORTWAY_RENEWNUM_SORT= "renewnum_sort" ;
	public static final String  SORTWAY_TITLE_SORT = "title_sort" ;
	public static final String  SORTWAY_PINYIN_SORT  = "pinyin_sort" ;
	public static final String  SORTWAY_PUBDATE_SORT  = "pubdate_sort" ;
	public static final String  SORTWAY_SCORE  = "score" ;
	
	/**
	 * The two values for setSortOrder, followed by the values for setSearchWay.
	 */
	public static final String SORTORDER_ASC = "asc" ;
	public static final String SORTORDER_DESC = "desc" ;
	public static final String  SEARCHWAY_ISBN = "isbn" ;
	public static final String  SEARCHWAY_AUTHOR = "author" ;
	public static final String  SEARCHWAY_CALLNO = "callno" ;
	public static final String  SEARCHWAY_CLASS = "class" ;
	public static final String  SEARCHWAY_ORDERNO = "orderno" ;
	public static final String  SEARCHWAY_PUBLISHER = "publisher" ;
	public static final String  SEARCHWAY_SUBJECT = "subject" ;
	public static final String  SEARCHWAY_TITLE = "title" ;
	public static final String  SEARCHWAY_CTRLON = "ctrlno" ;
	
	
	private String handUrl = "";
	private String searchWay = "" ;     //搜索方式
	private String sortWay = "score" ;   // 排序方式
	private String sortOrder = "desc"; //  排序顺序
	private String searchwork = "";
	private String booktype = "";
	private String marcformat = "";
	/**
	 * Copied from the app setting when the object is created, and replaced by setRows.
	 */
	private int rows = AppSetting.getAppsetting().getList_firstlonditem();
	private int page = 1;
	private long timestamp = 0;
	private int HttpType = 0 ;
	
	public SearchRe(){
		
	}

	public SearchRe(String searchwork){
		this.searchwork = searchwork ;
	}
	
	public SearchRe(String handUrl , String searchwork){
		this.handUrl = handUrl;
		this.searchwork = searchwork;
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
		// Whitespace is stripped after the URL is built, so spaces in the unencoded fields vanish.
		// URLEncoder has already turned spaces in the query text into plus signs, so "java web"
		// becomes q=java+web.
		return (handUrl +
			"api/search?searchway=" + searchWay + 
			"&q=" + encodeParam(searchwork) +
			"&booktype=" + booktype +
			"&marcformat=" + marcformat +
			"&sortWay=" + sortWay +
			"&sortOrder=" + sortOrder + 
			"&rows=" + rows +
			"&page=" + page + 
			"&timestamp=" + timestamp).replaceAll("\n|\t|\r| ", "");
	}
	
	/**
	 * Encodes as UTF-8 and returns the raw value if that charset is reported unsupported. A null
	 * value throws inside URLEncoder, so searchwork defaults to an empty string rather than null.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	public String getServiceURL() {
		return handUrl;
	}

	@Override
	public SoapObject getRequest() {

		return null;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public int getRows() {
		return rows;
	}

	public String getSearchWay() {
		return searchWay;
	}
	public void setSearchWay(String searchWay) {
		this.searchWay = searchWay;
	}
	public String getSortWay() {
		return sortWay;
	}
	public void setSortWay(String sortWay) {
		this.sortWay = sortWay;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	public String getSearchwork() {
		return searchwork;
	}
	public void setSearchwork(String searchwork) {
		this.searchwork = searchwork;
	}
	public String getMarcformat() {
		return marcformat;
	}
	public void setMarcformat(String marcformat) {
		this.marcformat = marcformat;
	}
	public String getBooktype() {
		return booktype;
	}
	public void setBooktype(String booktype) {
		this.booktype = booktype;
	}
 
	@Override
	public void setNameSpace(String namespace) {
		
	}

	@Override
	public void setURL(String URL) {
		this.handUrl = URL ;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public void setReQuestType(String ReQuestType) {
		
	}
	
}
