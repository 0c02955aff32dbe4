/*
 * Routes each data request in the app to one of two backends, the webservice client ServiceConn or
 * the HTTP client HttpConn, based on an integer search type. Both clients sit in static fields
 * that are created on first use and then reused by every routing method. Each routing method
 * switches on the type: WEBSERVICE and HTTPCLIENT call the matching client, and AUTO calls the
 * same method again with the backend that method supports. setRequest prepares a Request
 * beforehand by filling in its request type, URL and namespace from the app's method map and
 * settings, and checkRequest reports a missing URL to the callback. Results come back through the
 * generic ConnCallBack, except for the image and StringBuilder methods, which return their value
 * directly.
 */
package com.telrivo.hzopac.service;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.telrivo.hzopac.data.domain.AppUpdateInfo;
import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.domain.Book;
import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.data.domain.CultureUnit;
import com.telrivo.hzopac.data.domain.CultureUnitType;
import com.telrivo.hzopac.data.domain.CustomMapType;
import com.telrivo.hzopac.data.domain.ETicket;
import com.telrivo.hzopac.data.domain.EventItemType;
import com.telrivo.hzopac.data.domain.ExpressCost;
import com.telrivo.hzopac.data.domain.Finance;
import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;
import com.telrivo.hzopac.data.domain.GlobalLibraryProvideService;
import com.telrivo.hzopac.data.domain.Holding;
import com.telrivo.hzopac.data.domain.InvokeResponseCode;
import com.telrivo.hzopac.data.domain.Libcode;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.data.domain.Local;
import com.telrivo.hzopac.data.domain.LocationBean;
import com.telrivo.hzopac.data.domain.Pager;
import com.telrivo.hzopac.data.domain.Prelend;
import com.telrivo.hzopac.data.domain.Reader;
import com.telrivo.hzopac.data.domain.RegisterResult;
import com.telrivo.hzopac.data.domain.ReqUpdPwd;
import com.telrivo.hzopac.data.domain.Reservation;
import com.telrivo.hzopac.data.domain.Rss;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.httpclient.HttpConn;
import com.telrivo.hzopac.service.request.requestface.GlobalLibraryCodeRe;
import com.telrivo.hzopac.service.request.requestface.ISBNGetDoubanRe;
import com.telrivo.hzopac.service.request.requestface.NullRe;
import com.telrivo.hzopac.service.request.requestface.QrcodeRe;
import com.telrivo.hzopac.service.request.requestface.Request;
import com.telrivo.hzopac.service.webservice.ServiceConn;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * webservice 与httpclient切换判断器 连接选择器 通过参数 判断调用webservice及httpclient
 */
public class ConnSwitch {
	public static final String TAG = "ConnSwitch";
	/**
	 * Webservice client shared by every routing method. It stays null until the first webservice
	 * branch creates it, and later calls from any method reuse that instance.
	 */
	protected static ServiceConn serviceConn = null;
	/**
	 * HTTP client shared in the same way: created by the first branch that needs it, then reused
	 * by all later calls.
	 */
	protected static HttpConn httpConn = null;

	/**
	 * Typed callback that every routed request reports through. connError carries an error text,
	 * connretrun carries the typed result, and listcount carries a total, which getCount fills
	 * from an Integer result.
	 */
	public interface ConnCallBack<E> {
		public void connError(String e);

		public void connretrun(E ret);

		public void listcount(int count);
	}

	/**
	 * Accepted values for the first argument of each routing method. AUTO lets each method choose
	 * the backend it supports, which is the webservice for some methods and the HTTP client for
	 * others.
	 */
	public static final int SEARCHTYPE_WEBSERVICE = 0;
	public static final int SEARCHTYPE_HTTPCLIENT = 1;
	public static final int SEARCHTYPE_AUTO = 2;
	protected static void getStringList(int seatchType, Request request,
			final ConnCallBack<List<String>> stringcallback) {
		// String lists come only from the webservice client. Values other than the three constants
		// fall to default and return without calling anything.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			// Lazy creation: the first call on this branch builds the shared ServiceConn, and
			// later calls from any routing method reuse it.
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getStringList(request, stringcallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {

			break;
		}
		case SEARCHTYPE_AUTO: {
			// The recursive call passes a concrete backend, so AUTO recurses exactly once and
			// cannot loop.
			getStringList(SEARCHTYPE_WEBSERVICE, request, stringcallback);
			break;
		}
		default:
			break;
		}
	}

	protected static void getInteger(int seatchType, Request request,
			final ConnCallBack<Integer> callback) {
		// Both clients can return an Integer here. AUTO and any unknown value share one label and
		// go to the webservice, so a type of 5, for example, behaves like 0.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getInteger(request, callback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getInteger(request, callback);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getInteger(SEARCHTYPE_WEBSERVICE, request, callback);
			break;
		}
		}

	}

	// 借阅列表
	protected static void getLoanList(int seatchType, Request request,
			final ConnCallBack<List<Loan>> stringcallback) {
		// Loan lists are served by the webservice. AUTO recurses once with WEBSERVICE, and values
		// outside the three constants are ignored.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getLoanList(request, stringcallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {

			break;
		}
		case SEARCHTYPE_AUTO: {
			getLoanList(SEARCHTYPE_WEBSERVICE, request, stringcallback);
			break;
		}
		default:
			break;
		}
	}

	// 欠费清单
	protected static void getFinanceList(int seatchType, Request request,
			final ConnCallBack<List<Finance>> stringcallback) {
		// Finance lists follow the same routing as loan lists: webservice for WEBSERVICE and AUTO,
		// nothing for unknown values.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			} 
			serviceConn.getFinanceList(request, stringcallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {

			break;
		}
		case SEARCHTYPE_AUTO: {
			getFinanceList(SEARCHTYPE_WEBSERVICE, request, stringcallback);
			break;
		}
		default:
			break;
		}
	}

	// String
	protected static void getString(int seatchType, Request request,
			final ConnCallBack<String> stringcallback) {
		// Strings can come from either client. AUTO picks the webservice, while unknown values
		// fall to default and are ignored, unlike getInteger, which treats them as AUTO.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getString(request, stringcallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getString(request, stringcallback);
			break;
		}
		case SEARCHTYPE_AUTO: {
			getString(SEARCHTYPE_WEBSERVICE, request, stringcallback);
			break;
		}
		default:
			break;
		}

	}

	// Reservation
	protected static void getReservationList(int seatchType, Request request,
			final ConnCallBack<List<Reservation>> reservationlistcallback) {
		// Reservation lists go to ServiceConn.getReservationList. AUTO forwards there and unknown
		// types are ignored.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getReservationList(request, reservationlistcallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {

			break;
		}
		case SEARCHTYPE_AUTO: {
			getReservationList(SEARCHTYPE_WEBSERVICE, request,
					reservationlistcallback);
			break;
		}
		default:
			break;
		}
	}

	// boolean
	protected static void getBoolean(int seatchType, Request request,
			final ConnCallBack<Boolean> booleancallback) {
		// Booleans are available from both clients. AUTO selects the webservice, and unknown
		// values do nothing.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getBoolean(request, booleancallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getBoolean(request, booleancallback);
			break;
		}
		case SEARCHTYPE_AUTO: {
			getBoolean(SEARCHTYPE_WEBSERVICE, request, booleancallback);
			break;
		}
		default:
			break;
		}

	}

	// reader
	protected static void getReader(int seatchType, Request request,
			ConnCallBack<Reader> readerinfocallback) {
		// Reader details are fetched via ServiceConn.getReaderInfo. AUTO recurses once with
		// WEBSERVICE, and unknown values do nothing.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getReaderInfo(request, readerinfocallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {

			break;
		}
		case SEARCHTYPE_AUTO: {
			getReader(SEARCHTYPE_WEBSERVICE, request, readerinfocallback);
			break;
		}
		default:
			break;
		}

	}

	// prelend
	protected static void getPrelendList(int seatchType, Request request,
			final ConnCallBack<List<Prelend>> prelendlistcallback) {
		// Prelend lists come from the webservice client. AUTO forwards there and unknown values
		// are ignored.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getPrelendList(request, prelendlistcallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {

			break;
		}
		case SEARCHTYPE_AUTO: {
			getPrelendList(SEARCHTYPE_WEBSERVICE, request, prelendlistcallback);
			break;
		}
		default:
			break;
		}

	}

	// Map数据
	protected static void getListMap(int seatchType, Request request,
			final ConnCallBack<List<Map<String, String>>> listMapCallBack) {
		// List-of-map results come only from HttpConn.Search. The webservice branch just logs an
		// error. AUTO and every unknown value share the default label and are sent to HTTPCLIENT.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			MyLog.e(TAG, "Can Not to get ListMap by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.Search(request, listMapCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getListMap(SEARCHTYPE_HTTPCLIENT, request, listMapCallBack);
			break;
		}
		}

	}

	// CustomMapType数据
	protected static void getCustomMapTypeList(int seatchType,
			NullRe request, final ConnCallBack<List<CustomMapType>> customListcallback) {
		// Takes a NullRe rather than a general Request. Unlike the list methods above, AUTO and
		// unknown values share the default label, so any value other than 1 ends at
		// ServiceConn.getCustomMapTypeList.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getCustomMapTypeList(request, customListcallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {

			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getCustomMapTypeList(SEARCHTYPE_WEBSERVICE, request, customListcallback);
			break;
		}
		}

	}
	// ExpressCost数据
	protected static void getExpressList(int seatchType,
			Request request, final ConnCallBack<List<ExpressCost>> expressCostListCallback) {
		// Express cost lists are served by the webservice. Both AUTO and unknown values are routed
		// there through the shared default label.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getExpressList(request, expressCostListCallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {

			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getExpressList(SEARCHTYPE_WEBSERVICE, request, expressCostListCallback);
			break;
		}
		}

	}
	// Local数据
	protected static void getLocalList(int seatchType,
			Request request, final ConnCallBack<List<Local>> localListCallback) {
		// Local lists are served by the webservice. Any value except HTTPCLIENT ends at
		// ServiceConn.getLocalList after at most one recursion.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getLocalList(request, localListCallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {

			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getLocalList(SEARCHTYPE_WEBSERVICE, request, localListCallback);
			break;
		}
		}

	}
	// Holding数据
	protected static void getHoldingList(int seatchType,
			Request request, final ConnCallBack<List<Holding>> holdinglistCallback) {
		// Holding lists are served by the webservice. AUTO and unknown values both reach
		// ServiceConn.getHoldingList.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getHoldingList(request, holdinglistCallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {

			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getHoldingList(SEARCHTYPE_WEBSERVICE, request, holdinglistCallback);
			break;
		}
		}

	}
	// Libcode数据
	protected static void getLibcodeList(int seatchType,
			Request request, final ConnCallBack<List<Libcode>> libcodeListCallback) {
		// Webservice route for libcode lists through ServiceConn.getLicodeList. AUTO and unknown
		// values both reach it. Compare getLibCodeList below, whose name differs only in letter
		// case.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getLicodeList(request, libcodeListCallback);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {

			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getLibcodeList(SEARCHTYPE_WEBSERVICE, request, libcodeListCallback);
			break;
		}
		}

	}

	/**
	 * HTTP route for libcode lists through HttpConn.getLibcodes. It differs from getLibcodeList
	 * above only in the letter case of its name and in the backend, so a caller must pick the
	 * exact spelling. AUTO and unknown values go to HTTP here.
	 */
	protected static void getLibCodeList(int seatchType, Request request,
			final ConnCallBack<List<Libcode>> libcodeListCallBack) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {

			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getLibcodes(request, libcodeListCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getLibCodeList(SEARCHTYPE_HTTPCLIENT, request, libcodeListCallBack);
			break;
		}
		}

	}

	/**
	 * The location-code mapping comes back as a single Map from HttpConn.getLocacodes. AUTO and
	 * unknown values recurse once with HTTPCLIENT.
	 */
	protected static void getLocaCodeList(int seatchType, Request request,
			final ConnCallBack<Map<String, String>> libcodeListCallBack) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {

			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getLocacodes(request, libcodeListCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getLocaCodeList(SEARCHTYPE_HTTPCLIENT, request, libcodeListCallBack);
			break;
		}
		}

	}

	/**
	 * Its HTTP branch makes the same HttpConn.getBookInfo call as getBook. AUTO and unknown values
	 * are handed to getBook rather than to this method, and they end at the same call.
	 */
	protected static void getYYQXSJ(int seatchType, Request request,
			final ConnCallBack<Book> bookInfoCallBack) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {

			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getBookInfo(request, bookInfoCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getBook(SEARCHTYPE_HTTPCLIENT, request, bookInfoCallBack);
			break;
		}
		}

	}
	/**
	 * Book details are fetched only over HTTP. AUTO and unknown values recurse once with
	 * HTTPCLIENT into HttpConn.getBookInfo.
	 */
	protected static void getBook(int seatchType, Request request,
			final ConnCallBack<Book> bookInfoCallBack) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {

			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getBookInfo(request, bookInfoCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getBook(SEARCHTYPE_HTTPCLIENT, request, bookInfoCallBack);
			break;
		}
		}

	}
	/**
	 * App update info is fetched via HttpConn.getUpdateInfo. Every value except 0 reaches it,
	 * either directly or through one recursion.
	 */
	protected static void getUpdateInfo(int seatchType, Request request,
			final ConnCallBack<AppUpdateInfo> appUpdateInfoCallBack) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {

			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getUpdateInfo(request, appUpdateInfoCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getUpdateInfo(SEARCHTYPE_HTTPCLIENT, request, appUpdateInfoCallBack);
			break;
		}
		}
	}
	/**
	 * The search type is not consulted. The given URL is always tested through HttpConn.ConnTest,
	 * and the outcome is reported to the string callback.
	 */
	protected static void getConnectState(int seatchType, String Url,
			final ConnCallBack<String> stringcallback) {
		if (null == httpConn) {
			httpConn = new HttpConn();
		}
		httpConn.ConnTest(Url, stringcallback);

	}

	// 动态取得URL方法
	protected static <E> void setRequest(String method, int seatchType,
			Request request, final ConnCallBack<E> callback) {
		// The namespace is read first but applied only after the URL is set, just before
		// checkRequest runs.
		String namespace = getUseNameSpace();
		// The map is keyed by method name. Each value array holds the request type at index 0, a
		// URL suffix at index 1 and a service selector at index 2, so every entry needs at least
		// three elements.
		Map<String, String[]> rem = AppStatic.getAppStatic().getWebReMap();
		// An unknown method name is logged together with the exception and then thrown, so neither
		// the request nor the callback is touched.
		if (!rem.containsKey(method)) {
			RuntimeException r = new RuntimeException(
					"can not get value in ReMap!");
			MyLog.e(TAG, "Error, can not find " + method + " in ReMap!", r);
			throw r;
		} else {
			String[] method_Re = rem.get(method);
			request.setReQuestType(method_Re[0]);
			
			String temp = null;
			
			// "CommonService" selects the shared common service address and "GlobalService"
			// selects the selected library's OPAC address. Any other value, or a missing address,
			// leaves temp null, and the URL is then set to null so checkRequest reports it.
			if("CommonService".equals(method_Re[2])){
				temp = getCommonService();
			}
			else if("GlobalService".equals(method_Re[2])){
				temp = getUseService();
			}

			// The URL is a plain concatenation. With common address A and entry {T, S,
			// "CommonService"}, the URL is A followed by S, so any separator must already be part
			// of A or S.
			request.setURL(temp == null ? null : temp + method_Re[1]);
		// Both logs are guarded so that Log.d never receives a null message when the URL is
		// missing.
		if(request.getServiceURL() != null)
			Log.d("datawoshitouzhu",request.getServiceURL());
		if(request.getUrlRequest() != null)
			Log.d("datawoshitouzhu",request.getUrlRequest());

			request.setNameSpace(namespace);
			// setRequest sends nothing itself. It only prepares the request, and through
			// checkRequest it reports a missing URL to the callback.
			checkRequest(request, callback);
		}
	}

	protected static <E> void checkRequest(Request request,
			final ConnCallBack<E> callback) {
		// Null and empty service URLs are treated alike. Both produce one connError call, nothing
		// is thrown, and the request is left as it was.
		if (null == request.getServiceURL()
				|| "".equals(request.getServiceURL())) {
			callback.connError("URL is null ,didn`t Support service ");
		}
	}
	//获取图片URL，并读入图片
	public static Bitmap loadImageFromUrl(int seatchType, String netUrl) {
		Bitmap result = null;
		// This synchronous method returns the Bitmap directly instead of using a callback. It has
		// no webservice case, so type 0, AUTO and any other value all reach the HTTP branch
		// through default. A null result from HttpConn is returned unchanged.
		switch (seatchType) {
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			result = httpConn.loadImageFromUrl(netUrl);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			result = loadImageFromUrl(SEARCHTYPE_HTTPCLIENT, netUrl);
			break;
		}
		}
		return result;
	}

	// 取得ISBN封面
	protected static void getCoverImageMap(int seatchType, String[] netUrl,
			final ConnCallBack<Map<String, String>> mapCallBack) {
		// Takes an array of URLs and reports the cover results as one map through
		// HttpConn.getCoverImageUrl. AUTO and unknown values go to HTTP.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {

			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getCoverImageUrl(netUrl, mapCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getCoverImageMap(SEARCHTYPE_HTTPCLIENT, netUrl, mapCallBack);
			break;
		}
		}
	}
	/**
	 * Reads AppSetting on every call, so a changed common address applies to the next setRequest
	 * without any caching here.
	 */
	protected static String getCommonService() {
		AppSetting appSetting = AppSetting.getAppsetting();
		return appSetting.getCommonServiceAddress();
	}

	/**
	 * Returns the selected library's OPAC URL, or null when no global library is selected. A null
	 * here leaves setRequest with a null URL for "GlobalService" entries.
	 */
	public static String getUseService() {
		AppSetting appSetting = AppSetting.getAppsetting();
		GlobalLibraryInfo gLibrary = appSetting.getSelectGlobalLib();
		
		return gLibrary != null ? gLibrary.getOpacWebUrl() : null;
	}

	/**
	 * 获取图书阅读服务
	 * 
	 * @return null 表示没该服务
	 */
	protected static String getMaaService() {
		// Walks the provide services in list order and returns the URL of the first one whose type
		// is 2. It returns null when the list is missing or holds no such entry.
		AppSetting appSetting = AppSetting.getAppsetting();
		List<GlobalLibraryProvideService> gLibProServices = appSetting
				.getProvideServices();
		if (gLibProServices != null) {

			for (GlobalLibraryProvideService gService : gLibProServices) {
				// 服务类型 2 为图书阅读服务
				if (gService.getServiceType().intValue() == 2) {
					return gService.getServiceUrl();
				}
			}
		}
		return null;

	}

	/**
	 * Read from settings on each call; setRequest copies this value onto every request it
	 * prepares.
	 */
	protected static String getUseNameSpace() {
		AppSetting appSetting = AppSetting.getAppsetting();
		String value = appSetting.getServiceNameSpace();
		return value;

	}

	/**
	 * Adapts an Integer request into a count. The wrapping callback forwards the value to
	 * listcount, never to connretrun, and prefixes errors, so an error text E reaches the caller
	 * as "getCount," followed by E. The search type is passed to getInteger unchanged.
	 */
	protected static void getCount(int seatchType, Request request,
			final ConnCallBack<?> countcallback) {
		getInteger(seatchType, request, new ConnCallBack<Integer>() {

			@Override
			public void connretrun(Integer ret) {
				countcallback.listcount(ret);
			}

			@Override
			public void connError(String e) {
				countcallback.connError("getCount," + e);

			}

			// Counts arriving on the inner callback are dropped; only values delivered through
			// connretrun reach the caller.
			@Override
			public void listcount(int ret) {

			}
		});
	}

	
	protected static void sendErrRatingTOService(int seatchType, Request request,
			final ConnCallBack<String> stringCallback) {
		// Error ratings are sent only over HTTP. The webservice branch creates the shared
		// ServiceConn but only logs an error. AUTO and unknown values recurse with HTTPCLIENT.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			MyLog.e(TAG, "Can Not to get sendErrRatingTOService by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.sendErrRatingTOService(request, stringCallback);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			sendErrRatingTOService(SEARCHTYPE_HTTPCLIENT, request, stringCallback);
			break;
		}
		}

	}
	
	
	
	// 豆瓣评分
	protected static void getRatingDouban(int seatchType, Request request,
			final ConnCallBack<Float> floatCallback) {
		// The rating arrives as a Float from HttpConn.getRatingDouban. Every value except 0
		// reaches it.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			MyLog.e(TAG, "Can Not to get getRatingDouban by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getRatingDouban(request, floatCallback);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getRatingDouban(SEARCHTYPE_HTTPCLIENT, request,floatCallback);
			break;
		}
		}
	}

	
	//获取豆瓣图书内容
	protected static void getBibliosDouban(int seatchType, ISBNGetDoubanRe request,
			final ConnCallBack<Biblios> bibliosCallBack) {
		// Takes an ISBNGetDoubanRe and returns Biblios over HTTP. AUTO and unknown values share
		// the default label and recurse once with HTTPCLIENT.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			MyLog.e(TAG, "Can Not to get getRatingDouban by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getBibliosDouban(request, bibliosCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getBibliosDouban(SEARCHTYPE_HTTPCLIENT, request,bibliosCallBack);
			break;
		}
		}
	}

	// 全局化服务器
	protected static void getListGlobalLib(int seatchType, Request request,
			final ConnCallBack<List<GlobalLibraryInfo>> globalLibListCallBack) {
		// The global library list is fetched only over HTTP. The webservice branch logs an error,
		// and all values other than 0 end at HttpConn.getListGlobalLib.
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			MyLog.e(TAG, "Can Not to get getListGlobalLib by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getListGlobalLib(request, globalLibListCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getListGlobalLib(SEARCHTYPE_HTTPCLIENT, request,globalLibListCallBack);
			break;
		}
		}
	}
	/**
	 * Single-library counterpart of getListGlobalLib, with the same routing: HTTP for every value
	 * except 0.
	 */
	protected static void getGlobalLib(int seatchType, Request request,
			final ConnCallBack<GlobalLibraryInfo> globalLibCallBack) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			MyLog.e(TAG, "Can Not to get getGlobalLib by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getGlobalLib(request, globalLibCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getGlobalLib(SEARCHTYPE_HTTPCLIENT, request,globalLibCallBack);
			break;
		}
		}
	}
	
	/**
	 * For requests with no result body. The callback is typed Void, and the request is routed to
	 * HttpConn.getVoid for every value except 0.
	 */
	protected static void getVoid(int seatchType, Request request,
			final ConnCallBack<Void> voidCallBack) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			MyLog.e(TAG, "Can Not to get getVoid by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getVoid(request, voidCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getVoid(SEARCHTYPE_HTTPCLIENT, request,voidCallBack);
			break;
		}
		}
	}
	
	/**
	 * This and the following HTTP-only methods do not create ServiceConn on the webservice branch;
	 * they only log. The HTTPCLIENT, AUTO and unknown values reach HttpConn.getLocationBean.
	 */
	protected static void getLocationBean(int seatchType, Request request,
			final ConnCallBack<LocationBean> LocationBeanCallback) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
		
			MyLog.e(TAG, "Can Not to get getLocationBean by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getLocationBean(request, LocationBeanCallback);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getLocationBean(SEARCHTYPE_HTTPCLIENT, request,LocationBeanCallback);
			break;
		}
		}
	}
	
	/**
	 * List form of getLocationBean, routed the same way to HttpConn.getLocationBeanList.
	 */
	protected static void getLocationBeanList(int seatchType, Request request,
			final ConnCallBack<List<LocationBean>> LocationlistBeanCallback) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
		
			MyLog.e(TAG, "Can Not to get getLocationBeanList by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getLocationBeanList(request, LocationlistBeanCallback);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getLocationBeanList(SEARCHTYPE_HTTPCLIENT, request,LocationlistBeanCallback);
			break;
		}
		}
	}
	/**
	 * Shares its callback type with getLocationBeanList but calls HttpConn.getLocationBeanPageList
	 * instead. The routing is otherwise identical.
	 */
	protected static void getLocationBeanPageList(int seatchType, Request request,
			final ConnCallBack<List<LocationBean>> LocationlistBeanCallback) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
		
			MyLog.e(TAG, "Can Not to get getLocationBeanList by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getLocationBeanPageList(request, LocationlistBeanCallback);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getLocationBeanPageList(SEARCHTYPE_HTTPCLIENT, request,LocationlistBeanCallback);
			break;
		}
		}
	}

	/**
	 * Culture unit types come only from HttpConn.getCultureUnitTypeList. AUTO and unknown values
	 * recurse once with HTTPCLIENT.
	 */
	protected static void getCultureUnitTypeList(int seatchType, Request request,
			final ConnCallBack<List<CultureUnitType>> cultureUnitTypeCallback) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
		
			MyLog.e(TAG, "Can Not to get getCultureUnitTypeList by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getCultureUnitTypeList(request, cultureUnitTypeCallback);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getCultureUnitTypeList(SEARCHTYPE_HTTPCLIENT, request,cultureUnitTypeCallback);
			break;
		}
		}
	}
	/**
	 * Event item types are fetched only over HTTP, with the same routing as the culture unit
	 * methods.
	 */
	protected static void getEventItemTypeList(int seatchType, Request request,
			final ConnCallBack<List<EventItemType>> eventItemTypeCallback) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
		
			MyLog.e(TAG, "Can Not to get getEventItemTypeList by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getEventItemTypeList(request, eventItemTypeCallback);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getEventItemTypeList(SEARCHTYPE_HTTPCLIENT, request,eventItemTypeCallback);
			break;
		}
		}
	}


	/**
	 * The culture unit list is routed to HttpConn.getCultureUnitList for every value except 0.
	 */
	protected static void getCultureUnitList(int seatchType, Request request,
			final ConnCallBack<List<CultureUnit>> cultureUniteCallback) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
		
			MyLog.e(TAG, "Can Not to get getCultureUnitList by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getCultureUnitList(request, cultureUniteCallback);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getCultureUnitList(SEARCHTYPE_HTTPCLIENT, request,cultureUniteCallback);
			break;
		}
		}
	}
	/**
	 * Single culture unit, routed like the list form but to HttpConn.getCultureUnit.
	 */
	protected static void getCultureUnit(int seatchType, Request request,
			final ConnCallBack<CultureUnit> cultureUniteCallback) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
		
			MyLog.e(TAG, "Can Not to get getCultureUnitList by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getCultureUnit(request, cultureUniteCallback);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getCultureUnit(SEARCHTYPE_HTTPCLIENT, request,cultureUniteCallback);
			break;
		}
		}
	}
	
	/**
	 * Takes a GlobalLibraryCodeRe and returns the provide services list over HTTP. getMaaService
	 * reads the same kind of list from AppSetting.
	 */
	protected static void getGlobalLibraryProvideServices(int seatchType, GlobalLibraryCodeRe request,
			final ConnCallBack<List<GlobalLibraryProvideService>> provideServiceListCallback) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
		
			MyLog.e(TAG, "Can Not to get getGlobalLibraryProvideServiceList by Webservice.");
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getGlobalLibraryProvideServices(request, provideServiceListCallback);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getGlobalLibraryProvideServices(SEARCHTYPE_HTTPCLIENT, request,provideServiceListCallback);
			break;
		}
		}
	}
	/**
	 * Takes a QrcodeRe and returns an InvokeResponseCode over HTTP. Every value except 0 reaches
	 * HttpConn.getInvokeResponseCode.
	 */
	protected static void getInvokeResponseCode(int seatchType, QrcodeRe request,
			final ConnCallBack<InvokeResponseCode> invokeResponseCode) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
		
			MyLog.e(TAG, "Can Not to get invokeResponseCode by Webservice.");	
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getInvokeResponseCode(request, invokeResponseCode);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getInvokeResponseCode(SEARCHTYPE_HTTPCLIENT, request,invokeResponseCode);
			break;
		}
		}
	}
	

	/**
	 * Public, and takes a NullRe. The RSS result is fetched only over HTTP, with AUTO and unknown
	 * values recursing once with HTTPCLIENT.
	 */
	public static void getRss(int seatchType, NullRe request,
			final ConnCallBack<Rss> rssCallBack) {
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
		
			MyLog.e(TAG, "Can Not to get getRss by Webservice.");	
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getRss(request, rssCallBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getRss(SEARCHTYPE_HTTPCLIENT, request,rssCallBack);
			break;
		}
		}
	}
	

	
/**
 * Public webservice-only route. AUTO and unknown values share the default label and recurse with
 * WEBSERVICE into ServiceConn.getReqUpdPwd.
 */
public static void getReqUpdPwd(int seatchType, Request request, final ConnCallBack<ReqUpdPwd> callBack) {
		
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
			if (null == serviceConn) {
				serviceConn = new ServiceConn();
			}
			serviceConn.getReqUpdPwd(request, callBack);
			break;
		}
		case SEARCHTYPE_HTTPCLIENT:{
			break;
			
		}
		case SEARCHTYPE_AUTO:
		default: {
			getReqUpdPwd(SEARCHTYPE_WEBSERVICE, request, callBack);
			break;
		}
		}
	}
/**
 * A paged ContentItem result comes back as a Pager through HttpConn.getPagerContentItem. Every
 * value except 0 reaches it.
 */
public static void getPagerContentItem(int seatchType, Request reqeust, final ConnCallBack<Pager<ContentItem>> callBack) {
	
	switch (seatchType) {
	case SEARCHTYPE_WEBSERVICE: {
	
		MyLog.e(TAG, "Can Not to get getPagerContentItem by Webservice.");	
		break;
	}
	case SEARCHTYPE_HTTPCLIENT: {
		if (null == httpConn) {
			httpConn = new HttpConn();
		}
		httpConn.getPagerContentItem(reqeust, callBack);
		break;
	}
	case SEARCHTYPE_AUTO:
	default: {
		getPagerContentItem(SEARCHTYPE_HTTPCLIENT, reqeust,callBack);
		break;
	}
	}
}
/**
 * Unpaged ContentItem list through HttpConn.getListContentItem, with the same routing as the paged
 * form.
 */
public static void getListContentItem(int seatchType, Request reqeust, final ConnCallBack<List<ContentItem>> callBack) {
	
	switch (seatchType) {
	case SEARCHTYPE_WEBSERVICE: {
	
		MyLog.e(TAG, "Can Not to get getListContentItem by Webservice.");	
		break;
	}
	case SEARCHTYPE_HTTPCLIENT: {
		if (null == httpConn) {
			httpConn = new HttpConn();
		}
		httpConn.getListContentItem(reqeust, callBack);
		break;
	}
	case SEARCHTYPE_AUTO:
	default: {
		getListContentItem(SEARCHTYPE_HTTPCLIENT, reqeust,callBack);
		break;
	}
	}
}
/**
 * E-ticket list fetched only over HTTP. AUTO and unknown values recurse once with HTTPCLIENT.
 */
public static void getListETicket(int seatchType, Request reqeust, final ConnCallBack<List<ETicket>> callBack) {
	
	switch (seatchType) {
	case SEARCHTYPE_WEBSERVICE: {
	
		MyLog.e(TAG, "Can Not to get getListETicket by Webservice.");	
		break;
	}
	case SEARCHTYPE_HTTPCLIENT: {
		if (null == httpConn) {
			httpConn = new HttpConn();
		}
		httpConn.getListETicket(reqeust, callBack);
		break;
	}
	case SEARCHTYPE_AUTO:
	default: {
		getListETicket(SEARCHTYPE_HTTPCLIENT, reqeust,callBack);
		break;
	}
	}
}

/**
 * A registration result is fetched through HttpConn.getRegisterResult. The webservice branch only
 * logs, and all other values reach HTTP.
 */
public static void getRegisterResult(int seatchType, Request reqeust, final ConnCallBack<RegisterResult> callBack) {
		
		switch (seatchType) {
		case SEARCHTYPE_WEBSERVICE: {
		
			MyLog.e(TAG, "Can Not to get getListETicket by Webservice.");	
			break;
		}
		case SEARCHTYPE_HTTPCLIENT: {
			if (null == httpConn) {
				httpConn = new HttpConn();
			}
			httpConn.getRegisterResult(reqeust, callBack);
			break;
		}
		case SEARCHTYPE_AUTO:
		default: {
			getRegisterResult(SEARCHTYPE_HTTPCLIENT, reqeust,callBack);
			break;
		}
		}
	}

	/**
	 * Synchronous counterpart to the callback methods: the StringBuilder from HttpConn.execute is
	 * returned directly. The method passes a fixed label string and the progress Handler along
	 * with the request.
	 */
	public static StringBuilder getStringBuilderInThread(int seatchType, Request request, Handler progHandler) {
        StringBuilder result=null;
        switch (seatchType) {
        case SEARCHTYPE_HTTPCLIENT: {
            if (null == httpConn) {
                httpConn = new HttpConn();
            }
            result=httpConn.execute(request,"getStringBuilderInThread",progHandler);
            break;
        }
        // There is no webservice case, so type 0, AUTO and any other value all reach the HTTP
        // branch here, and the recursion runs only once.
        case SEARCHTYPE_AUTO:
        default: {
            result=getStringBuilderInThread(SEARCHTYPE_HTTPCLIENT, request,progHandler);
            break;
        }
        }
	    return result;
	}
	
	

}
