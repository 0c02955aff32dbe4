/*
 * Defines string names for user actions, with one public static field per action, among them
 * search, voice and scan use, news and event items, borrowing pages, renewals, cancellations,
 * reservations and interlibrary loans. The fields are not final, so any code can reassign them.
 */
package com.telrivo.hzopac.setting;

public class CountlyEvent {
	
	/**
	 * 检索事件，点击检索按钮
	 */
	public static String Search = "search";
	/**
	 * Its value matches the field name exactly. Search, by contrast, holds a lowercase value.
	 */
	public static String search_searchWay ="search_searchWay";
	
	/**
	 * 点击语音按钮
	 */
	public static String UseRecognizer = "useRecognizer";

	/***
	 * 扫描事件
	 */
	public static String UseScan = "useScan";
	
	/**
	 * 最新图书
	 */
	public static String libNew = "libNew";
	
	public static String eventTrailer = "eventTrailer";
	
	/**
	 * 最新活动
	 */
	public static String eventNew = "eventNew";
	
	
	/**
	 * Item-level counterparts of libNew, eventTrailer and eventNew, named by appending Item to
	 * each.
	 */
	public static String libNewItem = "libNewItem";
	public static String eventTrailerItem = "eventTrailerItem";
	public static String eventNewItem = "eventNewItem";
	
	
	/**
	 * 点击阅读按钮
	 */
	public static String EbookReader = "eBookReader";
	public static String apabiRecommend = "apabiRecommend";
	
	/**
	 * 查看新书推荐
	 */
	public static String newBookRcommend = "newBookRecommend";
	
	/**
	 * 是否进入个人中心
	 */
	public static String userZone = "useUserZone";
	
	
	/**
	 * 借阅
	 */
	public static String borrow = "borrow";
	/**
	 * Other code reads the string value, not the field name, so changing the spelling jounal
	 * changes the event name itself.
	 */
	public static String jounal = "jounal";
	public static String overdue = "overdue";
	public static String booking = "booking";
	public static String prelend = "prelend";
	public static String finance = "finance";
	
	
	/**
	 * 点击图书证页面
	 */
	public static String userCard = "userCard";
	
	/**
	 * 分析页面
	 */
	public static String analytics = "analytics";
	
	
	public static String renew = "renew";
	
	public static String cancelPrelend = "cancelPrelend";
	
	public static String cancelBooking = "cancelBooking";
	
	/**
	 * 预约
	 */
	public static String doReserve = "doReserve" ;
	
	/**
	 * 馆际互借
	 */
	public static String doPrelend = "doPrelend";

}
