/*
 * Holds the shared vocabulary that screens use to start each other and exchange results. It
 * defines string keys for Intent extras and broadcast actions, and integer codes for requests,
 * results, inquiry types, page indexes and information categories. Nothing is computed here.
 * Sender and receiver must both use the same constant, because a key spelled differently on one
 * side simply finds no extra.
 */
package com.telrivo.hzopac.activity.data;

public class ActivityStatic {
	/***
	 * 搜图书查询结果判断关键字
	 */
	public final static String SEARCHSHOW_RESULT_INTENTWAY = "SearchWorkResult";
	public final static String SEARCHSHOW_INTENTWAY = "SearchWork";
	
	
	/***
	 * 搜索主页的启动结果判定
	 */
	//返回结果，不做任何动作
	public final static int INTENT_RESULT_NULL = 0;
	//返回结果，有动作，切换到主页
	public final static int INTENT_RESULT_TOHOME = 1;
	//返回结果，有动作，重新读取数据
	public final static int INTENT_RESULT_RESHOW = 100;
	//返回结果，有动作，需要改变频道
	public final static int INTENT_RESULT_CHANGECHANNEL = 101;
	
	
	/***
	 * 二维码扫描返回结果
	 */
	//登录返回条码扫描结果
	public final static int INTENT_RESULT_SENDISBN = 201;
	
	
	/***
	 * 传递频道
	 */
	public final static String INTENT_KEY_CHANNEL = "channelIntent";
	
	/***
	 * 启动信息拉动更新
	 */
	public static final String BROADCAST_PULL = "pullChange";
	/**
	 * Extra key paired with the BROADCAST_PULL action. Its int value is one of the codes that
	 * follow: 0 for an error, 1 and 2 for opening, and 3 and 4 for closing.
	 */
	public final static String PULL_INTENT_STATUS = "pullstatus";
	//发送结果
	public final static int PULL_INTENT_STATUS_ERROR = 0;
	public final static int PULL_INIENT_STATUS_OPENSUCCESS = 1;
	public final static int PULL_INTENT_STATUS_OPENFALSE = 2;
	public final static int PULL_INTENT_STATUS_CLOSESUCCESS = 3;
	public final static int PULL_INTENT_STATUS_CLOSEFALSE = 4;
	
	
	/***
	 * RSS详细信息传递 
	 */
	public final static String RSSDETAIL_ITEM = "rssdetail_item";
	
    /**
     * Request codes run consecutively from 200 to 208, one per screen, so a returned result can be
     * routed by its code. A new screen should take 209 to keep the values in this block distinct.
     */
    public final static int CODE_SearchShowActivity = 200;
    public final static int CODE_AppSettingActivity = 201;
    public final static int CODE_ProfileActivity = 202;
    public final static int CODE_InquiryActivity = 203;
    public final static int CODE_FinanceActivity = 204;   
    public final static int CODE_CaputreActivity = 205;
    public final static int CODE_ChannelPlusActivity = 206;
    public static final int CODE_AboutActiity = 207;	//关于界面
    public static final int CODE_UserFeedBackActivity = 208;	//意见反馈界面
    

    
	
	/***
	 * 查询初始化界面信息定义
	 */
	//输入信息传递
	public final static String INQUIRY_INTENT_TYPR = "inquiryType";
	/**
	 * Inquiry types 150 to 154 are passed under the INQUIRY_INTENT_TYPR key. Starting at 150 keeps
	 * them apart from the page indexes 0 and 1 and from the request codes at 200 and above.
	 */
	public final static int INQUIRY_INTENT_BORROW = 150;
	public final static int INQUIRY_INTENT_JOUNAL = 151;
	public final static int INQUIRY_INTENT_OVERDUE = 152;
	public final static int INQUIRY_INTENT_BOOKING = 153;
	public final static int INQUIRY_INTENT_PRELEND  = 154;
	
	//界面的分页
	public final static int INQUIRY_INTENT_PAGE_FIRST = 0;
	/**
	 * Page indexes are zero-based, so 0 is the first page and 1 the second. They are passed under
	 * the key "page".
	 */
	public final static int INQUIRY_INTENT_PAGE_SECOND = 1;
	public final static String INQUIRY_INTENT_PAGE = "page";
	
	
	/***
	 * 账户信息界面关键字
	 */
	public final static String LBSACTIVITY_INTENT_LOCAL = "local";
	/**
	 * The PRELEND_RESERVED keys travel together to describe one book: its record number, its title
	 * and its library.
	 */
	public final static String LBSACTIVITY_INTENT_LOCALBEANARRAY = "localBeanArray";
	public final static String PRELEND_RESERVED_INTENT_CNO = "bookrecno";
	public final static String PRELEND_RESERVED_INTENT_TITLE = "bookTitle";
	public final static String PRELEND_RESERVED_INTENT_USERLIB = "userlib";
	
	
	/***
	 * 文化信息查询关键字
	 */
		//文化信息查询分类别说明
	public static final int INFORMATION_INTENT_CULTURE_INFO = 0;
	/**
	 * Category selector, with 0 for culture items and 1 for events. The keys below carry the page
	 * info, start position and the item type and unit ids that go with a query.
	 */
	public static final int INFORMATION_INTENT_EVENT_INFO = 1;
	public static final String INFORMATION_INTENT_PAGEINFO = "pageInfoinfo";
	public static final String INFORMATION_INTENT_ITEMTYPEID = "ItemTypeId";
	public static final String INFORMATION_INTENT_CULTUREUNITID = "cultureUnitId";
	public static final String INFORMATION_INTENT_CULTUREUNITTYPEID = "cultureUnitTypeId";
	public static final String INFORMATION_INTENT_STARTPOSISTION = "startPosistion";
	public static final String INFORMATION_INTENT_CONTENTITEMTYPEIDS = "contentItemTypeIds";
	public static final String INFORMATION_INTENT_EVENTITEMTYPEIDS = "eventItemTypeIds";
	//提醒信息详细页面的显示
	public static final String BROADCAST_INFORMATION_HASCHANGE = "imformationChange";
	
	/***
	 * webView界面数据传出
	 */
	public static final String INTENT_WEBVIEW_URL = "webviewUrl";
	/**
	 * The size extra is stored under the key "InitialScale". The other two keys carry a fallback
	 * title and a flag for showing navigation.
	 */
	public static final String INTENT_WEBVIEW_SIZE = "InitialScale";
	public static final String INTENT_WEBVIEW_DEFAULTTITLE = "defaultTitle";
	public static final String INTENT_WEBVIEW_SHOWNAVIGATION = "shownNavigation";
	
	/**
	 * 电子阅读信息
	 */
	public static final String INTENT_ELEREADINGINF_LOCALLAT = "localLat";
	/**
	 * Latitude and longitude travel as two separate extras, beside the address, name and id of one
	 * e-reading point.
	 */
	public static final String INTENT_ELEREADINGINF_LOCALLNG = "localLng";
	public static final String INTENT_ELEREADINGINF_ADDRESS = "address";
	public static final String INTENT_ELEREADINGINF_NAME = "elereadingName";
	public static final String INTENT_ELEREADINGINF_ID = "elereadingId";
	
	/**
	 * 图书馆信息
	 */
	public static final String INTENT_LIBINFO_UNITIF = "UnitId";
	
}
