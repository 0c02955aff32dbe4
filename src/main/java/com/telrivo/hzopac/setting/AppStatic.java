/*
 * A singleton that holds the app's fixed configuration, plus a few static keys and storage path
 * fragments. getAppStatic() creates the single instance, and its constructor builds four maps from
 * string resources: a request table that maps each request name to a remote operation, a service
 * path and a service group, and three maps that turn status codes into labels. Because the
 * constructor reads that context, AppSetting must already hold a usable context before the first
 * call. The getters hand out the same mutable map instances the constructor built.
 * getDefaultChannels() builds the home channel list, and getDefaultIcon() turns the icon id a
 * channel carries into a drawable resource.
 */
package com.telrivo.hzopac.setting;

import android.content.Context;
import android.util.Log;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.CaputreActivity;
import com.telrivo.hzopac.activity.LibLocalActivity;
import com.telrivo.hzopac.activity.NewBookShowActivity;
import com.telrivo.hzopac.activity.UserCardActivity;
import com.telrivo.hzopac.activity.UserZoneActivity;
import com.telrivo.hzopac.data.domain.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppStatic {
	
	public static final String SINA_CONSUMER_KEY = "YOUR_SINA_CONSUMER_KEY";
	public static final String SINA_CONSUMER_SECRET = "YOUR_SINA_CONSUMER_SECRET";

	
	public static final String TENCENT_CONSUMER_KEY = "YOUR_TENCENT_CONSUMER_KEY";
	public static final String TENCENT_CONSUMER_SECRET = "YOUR_TENCENT_CONSUMER_SECRET";
	
	public static final String SharedPreferencesName = "TCOpac";
	/**
	 * These fragments carry their own slashes so they can be joined by plain concatenation; for
	 * example AppFilePath followed by CrashPath gives /LibPlus/crash/.
	 */
	public static final String InfoListPath = "infocache/";
	public static final String InfoItemPath = "itemcache/";
	public static final String CrashPath = "crash/";
	public static final String CultureFileKey = "Culture";
	public static final String AppFilePath = "/LibPlus/";

	
	/**
	 * Not final, unlike the constants around it, so other code can reassign it at runtime and
	 * every later reader sees the new value.
	 */
	public static String CommonServiceProjectName = "InterlibCommonService/";
	public static String DEFAULT_GLOBAL_LIB_CODE = "P1ZJ0571001XX";
	
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	public static final String IFLYTEK_KEY = "YOUR_IFLYTEK_APP_ID";
	
	
	/**
	 * Declared volatile so that a thread taking the unlocked fast path in getAppStatic() sees a
	 * fully constructed instance rather than one whose maps are not yet assigned.
	 */
	private static volatile AppStatic appstatic = null;
	
	/**
	 * VERBOSE is the lowest Android log priority.
	 */
	private final int Log_leave = Log.VERBOSE;
	private final String Log_Write_Path="";
	
	private final Boolean Write_log = true;
	private final Boolean WebService_Debug = true;

	/**
	 * Each of these stays null until its set method runs, and the constructor runs all four, so
	 * they are non-null once getAppStatic() has returned.
	 */
	private Map<Integer,String> reservationstate = null;
	private Map<Integer,String> holdstate = null;
	private Map<Integer,String> rdcfstate = null;
	/**
	 * Each value is a three-element array: the remote operation name, the service path, and the
	 * service group, which is "GlobalService", "CommonService" or null.
	 */
	private Map<String, String[]> webReMap = null;
	
	/**
	 * The first pattern has a literal T between the date and time parts and no zone. The second
	 * keeps only year, month and day, for display.
	 */
	private final String defaultDateFormat = "yyyy-MM-dd'T'HH:mm:ss";
	private final String showDateFormamt = "yyyy-MM-dd";
	
	/**
	 * Field initializers run before the constructor body, so these paths already hold their values
	 * when setReMap() copies them into the request arrays.
	 */
	private String LOANSERVICE = "webservice/loanWebservice";
	private String RESERVATIONSERVICE = "webservice/reservationWebservice";
	private String READERSERVICE = "webservice/readerWebservice";
	private String PRELENDSERVICE = "webservice/prelendWebservice";
	private String FINACESERVICE = "webservice/financeWebservice";
	/**
	 * Ends with an empty isbns query parameter, so the ISBN text has to be appended after it to
	 * form a complete request.
	 */
	private String ImageUrl = "interlibopac/websearch/metares?cmdACT=getImages&type=0&isbns=";
	
	/**
	 * Each pair runs from a lower bound of 15 to an upper bound of 40. No unit is fixed here.
	 */
	private int MaxConnectionTimeout = 40;
	private int MinConnectionTimeout = 15;
	private int MaxSoTimeOut = 40;
	private int MinSoTimeOut = 15;
	
	/**
	 * Bounds for a loan item count, from 5 up to 30.
	 */
	private int MaxLoanItem = 30;
	private int MinLoanItem = 5;
	
	/**
	 * Order of steps: the request table, then the hold, reservation and card label maps. Every
	 * step reads AppSetting's context, so a null context fails here with a NullPointerException.
	 */
	private AppStatic(){
		setReMap(AppSetting.getAppsetting());
		setHoldStatic();
		setReservationstate();
		setRdcfstate();
	}
	
	/**
	 * The outer check skips locking once the instance exists. The inner check, run under the class
	 * lock, stops two threads that both saw null from each creating an instance.
	 */
	public static AppStatic getAppStatic(){
		if(appstatic==null){
			//双重检查加锁，保证只创建一个实例
			synchronized(AppStatic.class){
				if(appstatic==null){
					appstatic = new AppStatic();
				}
			}
		}
		return appstatic;
	}
	
	public Map<Integer,String> setReservationstate(){
		// The context is fetched on every call, even when the map already exists. It must be
		// non-null the first time, because getResources() is called on it.
		Context activity = AppSetting.getAppsetting().getContext();
		// Lazy guard: later calls return the first-built map unchanged, with the labels as they
		// resolved at that moment.
		if(reservationstate==null){
			reservationstate = new HashMap<Integer, String>();
			
			// Keys 0 to 4 cover the reservation states. Trimming keeps stray whitespace in the
			// string resources out of the stored labels.
			reservationstate.put(0, activity.getResources().getString(R.string.reservation_cancle).trim());
			reservationstate.put(1, activity.getResources().getString(R.string.reservation_register).trim());
			reservationstate.put(2, activity.getResources().getString(R.string.reservation_assign).trim());
			reservationstate.put(3, activity.getResources().getString(R.string.reservation_success).trim());
			reservationstate.put(4, activity.getResources().getString(R.string.reservation_expired).trim());
		}
		return reservationstate;
	}
	
	public Map<Integer,String> setHoldStatic(){
		Context activity = AppSetting.getAppsetting().getContext();
		if(holdstate==null){
			holdstate = new HashMap<Integer, String>();
			
			// Keys run 1 to 10 and then 12 to 15. There is no entry for 11, so looking that code
			// up returns null.
			holdstate.put(1, activity.getResources().getString(R.string.catalog).trim());
			holdstate.put(2, activity.getResources().getString(R.string.inlib).trim());
			holdstate.put(3, activity.getResources().getString(R.string.loaning).trim());
			holdstate.put(4, activity.getResources().getString(R.string.loseing).trim());
			holdstate.put(5, activity.getResources().getString(R.string.deling).trim());
			holdstate.put(6, activity.getResources().getString(R.string.changing).trim());
			holdstate.put(7, activity.getResources().getString(R.string.giving).trim());
			holdstate.put(8, activity.getResources().getString(R.string.Binding).trim());
			holdstate.put(9, activity.getResources().getString(R.string.locking).trim());
			holdstate.put(10, activity.getResources().getString(R.string.reserving).trim());			
			holdstate.put(12, activity.getResources().getString(R.string.Inventory).trim());			
			holdstate.put(13, activity.getResources().getString(R.string.Closed).trim());			
			holdstate.put(14, activity.getResources().getString(R.string.Repair).trim());			
			holdstate.put(15, activity.getResources().getString(R.string.Lookup).trim());			
		}
		return holdstate;
	}
	
	/**
	 * Unlike its sibling methods it returns nothing, so the card-state map is reached only through
	 * getRdcfstate().
	 */
	public void setRdcfstate(){
		Context activity = AppSetting.getAppsetting().getContext();
		if(rdcfstate==null){
			
			rdcfstate = new HashMap<Integer, String>();
			rdcfstate.put(1, activity.getResources().getString(R.string.card_valid).trim());
			rdcfstate.put(2, activity.getResources().getString(R.string.card_verify).trim());
			rdcfstate.put(3, activity.getResources().getString(R.string.card_lose).trim());
			rdcfstate.put(4, activity.getResources().getString(R.string.card_pause).trim());
			rdcfstate.put(5, activity.getResources().getString(R.string.card_cancled).trim());
		}
	}
	
	public Map<String, String[]> setReMap(AppSetting appsetting){
		// Builds the table only once; a second call returns the existing map without rebuilding
		// it.
		if(webReMap==null){
			webReMap = new HashMap<String, String[]>();
			
			// The only entry whose service group is null rather than one of the two named groups.
			webReMap.put("getConnectState",new String[]{"","",null});
			/*检索*/
			webReMap.put("Search", new String[]{"", "", "GlobalService"});
			// Search and library-code requests leave the operation name and the path empty and set
			// only the group.
			webReMap.put("getBookInfoByID", new String[]{"", "", "GlobalService"});
			webReMap.put("getBookInfoByISBN", new String[]{"", "", "GlobalService"});
			webReMap.put("getLibcodes", new String[]{"", "", "GlobalService"});
			webReMap.put("getLocalcodes", new String[]{"", "", "GlobalService"});
			
			
			webReMap.put("getGlobalLibraryList", new String[]{"", "", "CommonService"});
			webReMap.put("getGlobalLibrary", new String[]{"", "", "CommonService"});
			webReMap.put("getAppUpdateInfo", new String[]{"", "", "CommonService"});
			webReMap.put("getErrRatingTOService", new String[]{"", "", "CommonService"});
			
			/*预约*/
			webReMap.put("addReservation", new String[]{"addReservation",RESERVATIONSERVICE, "GlobalService"});
			// In the per-module web service entries the first element repeats the request key and
			// the second is one of the service path fields.
			webReMap.put("cancelReservation", new String[]{"cancelReservation",RESERVATIONSERVICE, "GlobalService"});
			webReMap.put("getCurrentReservationCount", new String[]{"getCurrentReservationCount",RESERVATIONSERVICE, "GlobalService"});
			webReMap.put("getCurrentReservationList", new String[]{"getCurrentReservationList",RESERVATIONSERVICE, "GlobalService"});
			webReMap.put("getHistoryReservationCount", new String[]{"getHistoryReservationCount",RESERVATIONSERVICE, "GlobalService"});
			webReMap.put("getHistoryReservationList", new String[]{"getHistoryReservationList",RESERVATIONSERVICE, "GlobalService"});
			
			/*借阅*/
			webReMap.put("getCurrentLoanList", new String[]{"getCurrentLoanList",LOANSERVICE, "GlobalService"});
			webReMap.put("getCurrentLoanCount", new String[]{"getCurrentLoanCount",LOANSERVICE, "GlobalService"});
			webReMap.put("getCurrentSpecLoanList", new String[]{"getCurrentSpecLoanList",LOANSERVICE, "GlobalService"});
			webReMap.put("getCurrentSpecLoanCount", new String[]{"getCurrentSpecLoanCount",LOANSERVICE, "GlobalService"});
			webReMap.put("getHistoryLoanList", new String[]{"getHistoryLoanList",LOANSERVICE, "GlobalService"});
			webReMap.put("getHistoryLoanCount", new String[]{"getHistoryLoanCount",LOANSERVICE, "GlobalService"});
			webReMap.put("getHistorySpecLoanList", new String[]{"getHistorySpecLoanList",LOANSERVICE, "GlobalService"});
			webReMap.put("getHistorySpecLoanCount", new String[]{"getHistorySpecLoanCount",LOANSERVICE, "GlobalService"});
			webReMap.put("renew", new String[]{"renew",LOANSERVICE, "GlobalService"});
			
			/*用户信息*/
			webReMap.put("getReaderInfoByRdid", new String[]{"getReaderInfoByRdid",READERSERVICE, "GlobalService"});
			webReMap.put("getReaderInfoByRegisterName", new String[]{"getReaderInfoByRegisterName",READERSERVICE, "GlobalService"});
			webReMap.put("loginByRdid", new String[]{"loginByRdid",READERSERVICE, "GlobalService"});
			webReMap.put("loginByRegisterName", new String[]{"loginByRegisterName",READERSERVICE, "GlobalService"});
			webReMap.put("reportLossByRdRegisterName", new String[]{"reportLossByRdRegisterName",READERSERVICE, "GlobalService"});
			webReMap.put("reportLossByRdid", new String[]{"reportLossByRdid",READERSERVICE, "GlobalService"});
			webReMap.put("updateReaderInfo", new String[]{"updateReaderInfo",READERSERVICE, "GlobalService"});
			
			/*馆际互借*/
			webReMap.put("cancelPrelend", new String[]{"cancelPrelend",PRELENDSERVICE, "GlobalService"});
			webReMap.put("doPrelend", new String[]{"doPrelend",PRELENDSERVICE, "GlobalService"});
			webReMap.put("getCurrentPrelendList", new String[]{"getCurrentPrelendList",PRELENDSERVICE, "GlobalService"});
			webReMap.put("getCurrentPrelendCount", new String[]{"getCurrentPrelendCount",PRELENDSERVICE, "GlobalService"});
			webReMap.put("getHistoryPrelendList", new String[]{"getHistoryPrelendList",PRELENDSERVICE, "GlobalService"});
			webReMap.put("getHistoryPrelendCount", new String[]{"getHistoryPrelendCount",PRELENDSERVICE, "GlobalService"});
			
			webReMap.put("getCanReservationList", new String[]{"getCanReservationList",RESERVATIONSERVICE, "GlobalService"});
			webReMap.put("getCanReservationListCount", new String[]{"getCanReservationListCount",RESERVATIONSERVICE, "GlobalService"});

			webReMap.put("getExpressCostList", new String[]{"getExpressCostList",PRELENDSERVICE, "GlobalService"});
			webReMap.put("getCanPrelendList", new String[]{"getCanPrelendList",PRELENDSERVICE, "GlobalService"});
			webReMap.put("getPrelendLibList", new String[]{"getPrelendLibList",PRELENDSERVICE, "GlobalService"});
			webReMap.put("getPrelendLocalList", new String[]{"getPrelendLocalList",PRELENDSERVICE, "GlobalService"});
			webReMap.put("getCanPrelendListCount", new String[]{"getCanPrelendListCount",PRELENDSERVICE, "GlobalService"});

			webReMap.put("getOverdueLoanList", new String[]{"getOverdueLoanList",LOANSERVICE, "GlobalService"});
			webReMap.put("getOverdueInAWeekLoanList", new String[]{"getOverdueInAWeekLoanList",LOANSERVICE, "GlobalService"});
			
			// Here the request key and the remote operation name differ: getFinTypeList is sent as
			// getFinTypeMap.
			webReMap.put("getFinTypeList", new String[]{"getFinTypeMap",FINACESERVICE, "GlobalService"});
			webReMap.put("getFinanceHistoryList", new String[]{"getFinanceHistoryList",FINACESERVICE, "GlobalService"});
			webReMap.put("getFinanceListCount", new String[]{"getFinanceListCount",FINACESERVICE, "GlobalService"});
			
			webReMap.put("isCanGetBookFromLib", new String[]{"isCanGetBookFromLib",PRELENDSERVICE, "GlobalService"});
			webReMap.put("isCanSendBook", new String[]{"isCanSendBook",PRELENDSERVICE, "GlobalService"});

			webReMap.put("getSpecBookLocation", new String[]{"getSpecBookLocation",PRELENDSERVICE, "GlobalService"});
			
			webReMap.put("checkRdRegisterNameAvailable", new String[]{"checkRdRegisterNameAvailable",READERSERVICE, "GlobalService"});

			webReMap.put("sendCommend", new String[]{"", "", "GlobalService"});
			
			webReMap.put("pullRegister", new String[]{"", "", "CommonService"});
			webReMap.put("pullUnregister", new String[]{"", "", "CommonService"});
			
			webReMap.put("FindNearestLocs", new String[]{"", "", "CommonService"});
			webReMap.put("GetLocInfosByLocalCodes", new String[]{"", "", "CommonService"});
			
			
			webReMap.put("getAllCultureUnitType", new String[]{"", "", "CommonService"});
			webReMap.put("getCultureUnitList", new String[]{"", "", "CommonService"});
			webReMap.put("getCultureUnitType", new String[]{"", "", "CommonService"});
			webReMap.put("getEventItemType", new String[]{"", "", "CommonService"});
			
			webReMap.put("getCultureUnitById", new String[]{"", "", "CommonService"});
			// Placed in the GlobalService group, while the entries around it use CommonService.
			webReMap.put("setReceiveMobileNotifies", new String[]{"", "", "GlobalService"});
			webReMap.put("sendFeedBack", new String[]{"", "", "CommonService"});
			
			webReMap.put("findNearestLocsNew", new String[]{"","", "CommonService"});
			webReMap.put("getProvideService", new String[]{"","", "CommonService"});
			
			webReMap.put("putQrcodeUser", new String[]{"","", "CommonService"});
			webReMap.put("huoquyuyuequxiaoshijian",new String[]{"","", "GlobalService"});//获取预约取消时间
		}
		return webReMap;
	}
	
	/**
	 * Returns a new list on each call, so a caller can change it freely. It holds five channels at
	 * positions 0 to 4, and each one is a system channel that cannot be deleted.
	 */
	public List<Channel> getDefaultChannels(){
		List<Channel> defaultChannels = new ArrayList<Channel>();
		Context activity = AppSetting.getAppsetting().getContext();
		
		Channel channelUsercard = new Channel();
		// The channel key and the display name come from the same string resource, so both follow
		// the current locale.
		channelUsercard.setChannelKey(activity.getResources().getString(R.string.userzonetab));
		channelUsercard.setPosistion(0);
		channelUsercard.setChannelName(activity.getResources().getString(R.string.userzonetab));
		channelUsercard.setIconPath("0");
		channelUsercard.setSystemChannel(true);
		channelUsercard.setCanDelect(false);
		channelUsercard.setIntentActivity(UserZoneActivity.class.getName());
		// Only the user zone channel and the user card channel require login; the other three do
		// not.
		channelUsercard.setNeedLogin(true);
		defaultChannels.add(channelUsercard);		

		
		Channel channelNewbook = new Channel();
		channelNewbook.setChannelKey(activity.getResources().getString(R.string.newbookstab));
		channelNewbook.setPosistion(1);
		channelNewbook.setChannelName(activity.getResources().getString(R.string.newbookstab));
		channelNewbook.setIconPath("1");
		channelNewbook.setSystemChannel(true);
		channelNewbook.setCanDelect(false);
		channelNewbook.setIntentActivity(NewBookShowActivity.class.getName());
		channelNewbook.setNeedLogin(false);
		defaultChannels.add(channelNewbook);
		
		
		Channel channelCaputre = new Channel();
		channelCaputre.setChannelKey(activity.getResources().getString(R.string.caputre));
		channelCaputre.setPosistion(2);
		channelCaputre.setChannelName(activity.getResources().getString(R.string.caputre));
		channelCaputre.setIconPath("2");
		channelCaputre.setSystemChannel(true);
		channelCaputre.setCanDelect(false);
		channelCaputre.setIntentActivity(CaputreActivity.class.getName());
		channelCaputre.setNeedLogin(false);
		defaultChannels.add(channelCaputre);		
			
		Channel channelCard = new Channel();
		channelCard.setChannelKey(activity.getResources().getString(R.string.UserCard));
		channelCard.setPosistion(3);
		channelCard.setChannelName(activity.getResources().getString(R.string.UserCard));
		channelCard.setIconPath("3");
		channelCard.setSystemChannel(true);
		channelCard.setCanDelect(false);
		channelCard.setIntentActivity(UserCardActivity.class.getName());
		channelCard.setNeedLogin(true);
		defaultChannels.add(channelCard);
		
		Channel channelLocal = new Channel();
		channelLocal.setChannelKey(activity.getResources().getString(R.string.libLoc));
		channelLocal.setPosistion(4);
		channelLocal.setChannelName(activity.getResources().getString(R.string.libLoc));
		// The icon id is "5" while the position is 4. getDefaultIcon(5) gives libloc, whereas 4
		// would give btn_plus.
		channelLocal.setIconPath("5");
		channelLocal.setSystemChannel(true);
		channelLocal.setCanDelect(false);
		channelLocal.setIntentActivity(LibLocalActivity.class.getName());
		channelLocal.setNeedLogin(false);
		defaultChannels.add(channelLocal);				
				
		
		
		return defaultChannels;
	}
	
	/**
	 * The ids 0 to 5 match the iconPath strings set in getDefaultChannels, and ids 6 and 7 have
	 * icons as well. Any other id falls through to the open drawable.
	 */
	public static int getDefaultIcon(int id){
		switch(id){
		case 0:
			return R.drawable.userzoneicon;
		case 1:
			return R.drawable.newbookicon;	
		case 2:
			return R.drawable.caputreicon;
		case 3:
			return R.drawable.usercard;		
		case 4:
			return R.drawable.btn_plus;
		case 5:
			return R.drawable.libloc;
		case 6:
			return R.drawable.unlockemessage;		
		case 7:
			return R.drawable.lib_icon;						
		default:
			return R.drawable.open;		
		}
	}
	
	public int getLog_leave() {
		return Log_leave;
	}

	public String getLog_Write_Path() {
		return Log_Write_Path;
	}

	public Boolean getWrite_log() {
		return Write_log;
	}

	public Boolean getWebService_Debug() {
		return WebService_Debug;
	}

	/**
	 * The getters return the same map objects the instance holds, so a change made by one caller
	 * is visible to all the others.
	 */
	public Map<Integer, String> getReservationstate() {
		return reservationstate;
	}

	public Map<Integer, String> getHoldstate() {
		return holdstate;
	}

	public Map<Integer, String> getRdcfstate() {
		return rdcfstate;
	}

	/**
	 * Look a request name up here to get its operation, path and group array. A name with no entry
	 * returns null.
	 */
	public Map<String, String[]> getWebReMap() {
		return webReMap;
	}
	
	public String getDefaultdateformat() {
		return defaultDateFormat;
	}

	public String getShowDateFormamt() {
		return showDateFormamt;
	}

	public String getLOANSERVICE() {
		return LOANSERVICE;
	}

	public String getRESERVATIONSERVICE() {
		return RESERVATIONSERVICE;
	}

	public String getREADERSERVICE() {
		return READERSERVICE;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getPRELENDSERVICE() {
		return PRELENDSERVICE;
	}

	public String getFINACESERVICE() {
		return FINACESERVICE;
	}

	public int getMaxConnectionTimeout() {
		return MaxConnectionTimeout;
	}

	public int getMinConnectionTimeout() {
		return MinConnectionTimeout;
	}

	public int getMaxSoTimeOut() {
		return MaxSoTimeOut;
	}

	public int getMinSoTimeOut() {
		return MinSoTimeOut;
	}

	public int getMaxLoanItem() {
		return MaxLoanItem;
	}

	public int getMinLoanItem() {
		return MinLoanItem;
	}
	
	
	
}
