/*
 * Exposes the library client's remote operations as static methods that callers reach without
 * creating an instance. Each method takes a searchType, a request object and a typed ConnCallBack.
 * Most methods first call setRequest with an operation label, the searchType, the request and the
 * callback. They then call an inherited ConnSwitch helper chosen by the shape of the result
 * (boolean, string list, loan list and so on), so the label selects the operation and the helper
 * selects how the answer is delivered. Paged list methods can follow with a second count call that
 * reuses the same callback. A few methods skip setRequest and go straight to a helper.
 */
package com.telrivo.hzopac.service;

import com.telrivo.hzopac.data.domain.AppUpdateInfo;
import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.domain.Book;
import com.telrivo.hzopac.data.domain.CultureUnit;
import com.telrivo.hzopac.data.domain.CultureUnitType;
import com.telrivo.hzopac.data.domain.CustomMapType;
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
import com.telrivo.hzopac.data.domain.Prelend;
import com.telrivo.hzopac.data.domain.Reader;
import com.telrivo.hzopac.data.domain.RegisterResult;
import com.telrivo.hzopac.data.domain.ReqUpdPwd;
import com.telrivo.hzopac.data.domain.Reservation;
import com.telrivo.hzopac.data.domain.Rss;
import com.telrivo.hzopac.service.request.LocaRe;
import com.telrivo.hzopac.service.request.reimpl.CardNoImpl;
import com.telrivo.hzopac.service.request.reimpl.GlobalLibImpl;
import com.telrivo.hzopac.service.request.reimpl.LibcodeBookcnoImpl;
import com.telrivo.hzopac.service.request.reimpl.RdidPasswordImpl;
import com.telrivo.hzopac.service.request.reimpl.ReqRegisterUserinfoCardImpl;
import com.telrivo.hzopac.service.request.reimpl.ReqUpdPwdImpl;
import com.telrivo.hzopac.service.request.requestface.BarcodeListRe;
import com.telrivo.hzopac.service.request.requestface.BookISBNRe;
import com.telrivo.hzopac.service.request.requestface.BookidRe;
import com.telrivo.hzopac.service.request.requestface.BookrecnoRdidRe;
import com.telrivo.hzopac.service.request.requestface.CultureUnitTypeIdRe;
import com.telrivo.hzopac.service.request.requestface.DataRdidRe;
import com.telrivo.hzopac.service.request.requestface.ErrRatingRe;
import com.telrivo.hzopac.service.request.requestface.FindNearestLocsNewRe;
import com.telrivo.hzopac.service.request.requestface.FindNearestLocsRe;
import com.telrivo.hzopac.service.request.requestface.GetAppUpdateInfoRe;
import com.telrivo.hzopac.service.request.requestface.GetLocInfosByLocalCodesRe;
import com.telrivo.hzopac.service.request.requestface.GlobalLibListRe;
import com.telrivo.hzopac.service.request.requestface.GlobalLibraryCodeRe;
import com.telrivo.hzopac.service.request.requestface.ISBNGetDoubanRe;
import com.telrivo.hzopac.service.request.requestface.LibcodeBookcnoRe;
import com.telrivo.hzopac.service.request.requestface.LibcodePageRe;
import com.telrivo.hzopac.service.request.requestface.LibcodeRe;
import com.telrivo.hzopac.service.request.requestface.NullRe;
import com.telrivo.hzopac.service.request.requestface.PrelendRe;
import com.telrivo.hzopac.service.request.requestface.PullUnregisterRe;
import com.telrivo.hzopac.service.request.requestface.QrcodeRe;
import com.telrivo.hzopac.service.request.requestface.RdLibLibcodeRe;
import com.telrivo.hzopac.service.request.requestface.RdNamePasswordRe;
import com.telrivo.hzopac.service.request.requestface.RdNameRe;
import com.telrivo.hzopac.service.request.requestface.RdidBarcodeRe;
import com.telrivo.hzopac.service.request.requestface.RdidPageRe;
import com.telrivo.hzopac.service.request.requestface.RdidPasswordRe;
import com.telrivo.hzopac.service.request.requestface.RdidRe;
import com.telrivo.hzopac.service.request.requestface.RdidStatuesRe;
import com.telrivo.hzopac.service.request.requestface.ReaderRe;
import com.telrivo.hzopac.service.request.requestface.Request;
import com.telrivo.hzopac.service.request.requestface.SendCommendRe;
import com.telrivo.hzopac.service.request.requestface.SendFeedBackRe;

import java.util.List;
import java.util.Map;

/**
 * All members are static and every call goes to inherited ConnSwitch helpers, so this class keeps
 * no fields of its own; any state shared between setRequest and the fetch helpers lives in
 * ConnSwitch.
 */
public class ConnEntrance extends ConnSwitch {

    // 获取连接状态
    public static void ConnTest(int searchType, ConnCallBack<String> stringcallback) {
        // This overload takes no URL and uses whatever getUseService() returns as the target,
        // while the overload below passes a caller-supplied URL straight through.
        getConnectState(searchType, getUseService(), stringcallback);
    }

    // 获取连接状态
    public static void ConnTest(int searchType, String Url, ConnCallBack<String> stringcallback) {
        // No setRequest call precedes getConnectState here or in the other overload, so a
        // connection test is issued without an operation label.
        getConnectState(searchType, Url, stringcallback);
    }

    // 根据条件查找返回列表
    public static void Search(int searchType, Request request, ConnCallBack<List<Map<String, String>>> listMapCallBack) {
        // The label "Search" is registered before getListMap runs. The result is a list of
        // string-to-string maps, so the caller reads each field by key rather than through a typed
        // domain object.
        setRequest("Search", searchType, request, listMapCallBack);
        getListMap(searchType, request, listMapCallBack);
    }

    // 获取单本图书预约取消时间
    public static void huoquyuyuequxiaoshijian(int searchType, BookidRe request, ConnCallBack<Book> bookInfoCallBack) {
        setRequest("huoquyuyuequxiaoshijian", searchType, request, bookInfoCallBack);
        // Two fetches run back to back with the same request and the same Book callback: first
        // getYYQXSJ, then getBook under the same "huoquyuyuequxiaoshijian" label. A caller must
        // expect that both calls are handed its callback.
        getYYQXSJ(searchType, request, bookInfoCallBack);
        getBook(searchType, request, bookInfoCallBack);
    }

    // 获取APK最新版本信息
    public static void getAppUpdateInfo(int searchType, GetAppUpdateInfoRe request,
            ConnCallBack<AppUpdateInfo> appUpdateInfoCallBack) {
        // The label must be registered before getUpdateInfo is called, and the same pairing of
        // setRequest followed by a helper holds in every labelled method below.
        setRequest("getAppUpdateInfo", searchType, request, appUpdateInfoCallBack);
        getUpdateInfo(searchType, request, appUpdateInfoCallBack);
    }

    // 纠错发送
    public static void getErrRatingTOService(int searchType, ErrRatingRe request, ConnCallBack<String> stringCallback) {
        setRequest("getErrRatingTOService", searchType, request, stringCallback);
        // The label reads "getErrRatingTOService" while the helper that sends it is
        // sendErrRatingTOService, and the result arrives as a plain string.
        sendErrRatingTOService(searchType, request, stringCallback);
    }

    // 获取书的rating
    public static void loadRatingDouban(int searchType, ISBNGetDoubanRe request, ConnCallBack<Float> floatCallBack) {

        // Unlike most methods, this one makes no setRequest call, so the ISBN request goes
        // straight to getRatingDouban and the rating comes back as a Float.
        getRatingDouban(searchType, request, floatCallBack);
    }

    // 获取书的简介
    public static void loadBookDouban(int searchType, ISBNGetDoubanRe request, ConnCallBack<Biblios> bibliosCallBack) {

        // This also skips setRequest and reuses the ISBNGetDoubanRe request type from
        // loadRatingDouban, but it yields a Biblios record instead of a rating.
        getBibliosDouban(searchType, request, bibliosCallBack);
    }

    // 根据ID返回Book
    public static void getBookInfoByID(int searchType, BookidRe request, ConnCallBack<Book> bookInfoCallBack) {
        // getBookInfoByID and getBookInfoByISBN both end in the same getBook helper. Only the
        // label and the request type (BookidRe or BookISBNRe) tell the two lookups apart.
        setRequest("getBookInfoByID", searchType, request, bookInfoCallBack);
        getBook(searchType, request, bookInfoCallBack);
    }

    // 根据ISBN返回Book
    public static void getBookInfoByISBN(int searchType, BookISBNRe request, ConnCallBack<Book> bookInfoCallBack) {
        setRequest("getBookInfoByISBN", searchType, request, bookInfoCallBack);
        getBook(searchType, request, bookInfoCallBack);
    }

    // 获取全局图书馆信息
    public static void getGlobalLibraryList(int searchType, GlobalLibListRe request,
            ConnCallBack<List<GlobalLibraryInfo>> globalLibListCallBack) {
        setRequest("getGlobalLibraryList", searchType, request, globalLibListCallBack);
        // The whole list of GlobalLibraryInfo arrives in one callback; there is no paging or count
        // branch here.
        getListGlobalLib(searchType, request, globalLibListCallBack);
    }

    // 获取单个图书馆信息
    public static void getGlobalLibrary(int searchType, GlobalLibImpl request,
            ConnCallBack<GlobalLibraryInfo> globalLibCallBack) {
        setRequest("getGlobalLibrary", searchType, request, globalLibCallBack);
        // The parameter is the concrete GlobalLibImpl rather than an interface, so callers must
        // build that class to fetch a single library.
        getGlobalLib(searchType, request, globalLibCallBack);
    }

    // 获取可预约馆区
    public static void getLibcodes(int searchType, NullRe request, ConnCallBack<List<Libcode>> libcodeListCallBack) {
        setRequest("getLibcodes", searchType, request, libcodeListCallBack);
        // NullRe marks an operation whose request carries no caller parameters; the libcode list
        // is produced by getLibCodeList.
        getLibCodeList(searchType, request, libcodeListCallBack);
    }

    // 获取可预约地区
    public static void getLocalcodes(int searchType, LocaRe request,
            ConnCallBack<Map<String, String>> libcodeListCallBack) {
        setRequest("getLocalcodes", searchType, request, libcodeListCallBack);
        // Although the callback variable is named libcodeListCallBack, its type is a Map of
        // strings, and getLocaCodeList fills it.
        getLocaCodeList(searchType, request, libcodeListCallBack);
    }

    // 预约图书
    public static void addReservation(int searchType, DataRdidRe request,
            ConnCallBack<List<String>> stringlistcallback) {
        setRequest("addReservation", searchType, request, stringlistcallback);
        // Placing a reservation reports its outcome as a list of strings rather than a boolean,
        // through the shared getStringList helper.
        getStringList(searchType, request, stringlistcallback);
    }

    // 取消预约图书
    public static void cancelReservation(int searchType, BookrecnoRdidRe request, ConnCallBack<Boolean> booleancallback) {
        setRequest("cancelReservation", searchType, request, booleancallback);
        // Cancelling a reservation reports a single Boolean through getBoolean, keyed by the
        // record number and reader id in BookrecnoRdidRe.
        getBoolean(searchType, request, booleancallback);
    }

    // 读者当前预约列表
    public static void getCurrentReservationList(int searchType, RdidPageRe request,
            ConnCallBack<List<Reservation>> reservationlistcallback) {
        setRequest("getCurrentReservationList", searchType, request, reservationlistcallback);
        // The list call always runs. The count call below runs only when paging and counting are
        // both requested. For example, isDopage true with isGetCount false issues one call, and
        // both true issues two.
        getReservationList(searchType, request, reservationlistcallback);
        if (request.isDopage() && request.isGetCount()) {
            // The page request is wrapped in RdidPasswordImpl so that getCount receives a reader
            // id and password request, not the paged one. The count goes out under its own
            // "...Count" label but through the same list callback.
            RdidPasswordRe rdidre = new RdidPasswordImpl(request);
            setRequest("getCurrentReservationCount", searchType, rdidre, reservationlistcallback);
            getCount(searchType, rdidre, reservationlistcallback);
        }
    }

    // 读者已完成预约列表
    public static void getHistoryReservationList(int searchType, RdidPageRe request,
            ConnCallBack<List<Reservation>> reservationlistcallback) {
        setRequest("getHistoryReservationList", searchType, request, reservationlistcallback);
        // This is the same list-then-optional-count sequence as the current reservations; only the
        // labels "getHistoryReservationList" and "getHistoryReservationCount" differ.
        getReservationList(searchType, request, reservationlistcallback);
        if (request.isDopage() && request.isGetCount()) {
            RdidPasswordRe rdidre = new RdidPasswordImpl(request);
            setRequest("getHistoryReservationCount", searchType, rdidre, reservationlistcallback);
            getCount(searchType, rdidre, reservationlistcallback);
        }
    }

    // 当前借出列表
    public static void getCurrentLoanList(int searchType, RdidPageRe request,
            ConnCallBack<List<Loan>> loanlistcallback) {
        setRequest("getCurrentLoanList", searchType, request, loanlistcallback);
        // Loan lists follow the reservation pattern with getLoanList. The count request is again
        // an RdidPasswordImpl built from the page request.
        getLoanList(searchType, request, loanlistcallback);
        if (request.isDopage() && request.isGetCount()) {
            RdidPasswordRe rdidre = new RdidPasswordImpl(request);
            setRequest("getCurrentLoanCount", searchType, rdidre, loanlistcallback);
            getCount(searchType, rdidre, loanlistcallback);
        }
    }

    /**
     * This variant differs from getCurrentLoanList only in its labels ("getCurrentSpecLoanList"
     * and "getCurrentSpecLoanCount"); the helpers and the paging condition are identical.
     */
    public static void getCurrentSpecLoanList(int searchType, RdidPageRe request,
            ConnCallBack<List<Loan>> loanlistcallback) {
        setRequest("getCurrentSpecLoanList", searchType, request, loanlistcallback);
        getLoanList(searchType, request, loanlistcallback);
        if (request.isDopage() && request.isGetCount()) {
            RdidPasswordRe rdidre = new RdidPasswordImpl(request);
            setRequest("getCurrentSpecLoanCount", searchType, rdidre, loanlistcallback);
            getCount(searchType, rdidre, loanlistcallback);
        }
    }

    // 读者借阅历史
    public static void getHistoryLoanList(int searchType, RdidPageRe request,
            ConnCallBack<List<Loan>> loanlistcallback) {
        setRequest("getHistoryLoanList", searchType, request, loanlistcallback);
        // History loans use the same getLoanList helper as current loans, so the label alone tells
        // the two lists apart.
        getLoanList(searchType, request, loanlistcallback);
        if (request.isDopage() && request.isGetCount()) {
            RdidPasswordRe rdidre = new RdidPasswordImpl(request);
            setRequest("getHistoryLoanCount", searchType, rdidre, loanlistcallback);
            getCount(searchType, rdidre, loanlistcallback);
        }
    }

    /**
     * This is the history counterpart of getCurrentSpecLoanList, labelled "getHistorySpecLoanList"
     * and "getHistorySpecLoanCount".
     */
    public static void getHistorySpecLoanList(int searchType, RdidPageRe request,
            ConnCallBack<List<Loan>> loanlistcallback) {
        setRequest("getHistorySpecLoanList", searchType, request, loanlistcallback);
        getLoanList(searchType, request, loanlistcallback);
        if (request.isDopage() && request.isGetCount()) {
            RdidPasswordRe rdidre = new RdidPasswordImpl(request);
            setRequest("getHistorySpecLoanCount", searchType, rdidre, loanlistcallback);
            getCount(searchType, rdidre, loanlistcallback);
        }
    }

    // 续借图书
    public static void renew(int searchType, BarcodeListRe request,
            ConnCallBack<List<String>> listStringcallback) {
        setRequest("renew", searchType, request, listStringcallback);
        // Renewal takes a list of barcodes and returns per-item strings through getStringList, the
        // helper shared with addReservation and doPrelend.
        getStringList(searchType, request, listStringcallback);
    }

    // 通过读者证查找读者
    public static void getReaderInfoByRdid(int searchType, RdidPasswordRe request,
            ConnCallBack<Reader> readerinfocallback) {
        setRequest("getReaderInfoByRdid", searchType, request, readerinfocallback);
        // Both reader lookups use getReader. This one sends a reader id and password, and the one
        // below sends a registered name and password.
        getReader(searchType, request, readerinfocallback);
    }

    // 通过用户名查找读者
    public static void getReaderInfoByRegisterName(int searchType, RdNamePasswordRe request,
            ConnCallBack<Reader> readerinfocallback) {
        setRequest("getReaderInfoByRegisterName", searchType, request, readerinfocallback);
        getReader(searchType, request, readerinfocallback);
    }

    // 通过读者卡验证登录
    public static void loginByRdid(int searchType, RdidPasswordRe request, ConnCallBack<Boolean> booleancallback) {
        setRequest("loginByRdid", searchType, request, booleancallback);
        // Login success is reported as a Boolean. The label tells the card-based login from the
        // name-based login, since both use getBoolean.
        getBoolean(searchType, request, booleancallback);
    }

    // 通过用户名验证登录
    public static void loginByRegisterName(int searchType, RdNamePasswordRe request,
            ConnCallBack<Boolean> booleancallback) {
        setRequest("loginByRegisterName", searchType, request, booleancallback);
        getBoolean(searchType, request, booleancallback);
    }

    // 登录用户名挂失
    public static void reportLossByRdRegisterName(int searchType, RdNameRe request, ConnCallBack<String> stringcallback) {
        setRequest("reportLossByRdRegisterName", searchType, request, stringcallback);
        // Reporting a loss by registered name and by reader id both return a String through
        // getString, differing only in label and request type.
        getString(searchType, request, stringcallback);
    }

    // 读者证挂失
    public static void reportLossByRdid(int searchType, RdidRe request, ConnCallBack<String> stringcallback) {
        setRequest("reportLossByRdid", searchType, request, stringcallback);
        getString(searchType, request, stringcallback);
    }

    // 修改用户信息
    public static void updateReaderInfo(int searchType, ReaderRe request,
            ConnCallBack<List<String>> stringcallback) {
        setRequest("updateReaderInfo", searchType, request, stringcallback);
        // Updating a reader sends a ReaderRe and returns a string list, not a boolean.
        getStringList(searchType, request, stringcallback);
    }

    // 取消传递
    public static void cancelPrelend(int searchType, RdidBarcodeRe request, ConnCallBack<Boolean> booleancallback) {
        setRequest("cancelPrelend", searchType, request, booleancallback);
        // Cancelling a transfer is keyed by reader id plus barcode and returns a Boolean.
        getBoolean(searchType, request, booleancallback);
    }

    // 图书传递
    public static void doPrelend(int searchType, PrelendRe request, ConnCallBack<List<String>> stringcallback) {
        setRequest("doPrelend", searchType, request, stringcallback);
        // Requesting a transfer returns a list of strings through getStringList.
        getStringList(searchType, request, stringcallback);
    }

    // 传递当前列表
    public static void getCurrentPrelendList(int searchType, RdidPageRe request,
            ConnCallBack<List<Prelend>> prelendlistCallback) {
        setRequest("getCurrentPrelendList", searchType, request, prelendlistCallback);
        // Transfer lists use getPrelendList and the same optional count step as the loan lists,
        // with the count request built as an RdidPasswordImpl.
        getPrelendList(searchType, request, prelendlistCallback);
        if (request.isDopage() && request.isGetCount()) {
            RdidPasswordRe rdidre = new RdidPasswordImpl(request);
            setRequest("getCurrentPrelendCount", searchType, rdidre, prelendlistCallback);
            getCount(searchType, rdidre, prelendlistCallback);
        }
    }

    // 传递历史列表
    public static void getHistoryPrelendList(int searchType, RdidPageRe request,
            ConnCallBack<List<Prelend>> prelendlistCallback) {
        setRequest("getHistoryPrelendList", searchType, request, prelendlistCallback);
        // This is the history counterpart of the current transfer list, labelled
        // "getHistoryPrelendList" and "getHistoryPrelendCount".
        getPrelendList(searchType, request, prelendlistCallback);
        if (request.isDopage() && request.isGetCount()) {
            RdidPasswordRe rdidre = new RdidPasswordImpl(request);
            setRequest("getHistoryPrelendCount", searchType, rdidre, prelendlistCallback);
            getCount(searchType, rdidre, prelendlistCallback);
        }
    }

    // 获取可预约图书列表
    public static void getCanReservationList(int searchType, LibcodePageRe request,
            ConnCallBack<List<Holding>> holdinglistCallback) {
        setRequest("getCanReservationList", searchType, request, holdinglistCallback);
        // For holdings, the paging flags are read through isDoPage with a capital P on
        // LibcodePageRe, not isDopage as on RdidPageRe.
        getHoldingList(searchType, request, holdinglistCallback);
        if (request.isDoPage() && request.isGetCount()) {

            // The count request here is a LibcodeBookcnoImpl built from the libcode page request,
            // and the variable is named rdidre as in the reader-based methods.
            LibcodeBookcnoRe rdidre = new LibcodeBookcnoImpl(request);
            setRequest("getCanReservationListCount", searchType, rdidre, holdinglistCallback);
            getCount(searchType, rdidre, holdinglistCallback);
        }
    }

    // 获取快递预约费用
    public static void getExpressCostList(int searchType, LibcodeRe request,
            ConnCallBack<List<ExpressCost>> expressCostCallback) {
        setRequest("getExpressCostList", searchType, request, expressCostCallback);
        // Express costs are fetched per libcode with no paging.
        getExpressList(searchType, request, expressCostCallback);
    }

    // 获取可传递图书列表
    public static void getCanPrelendList(int searchType, LibcodePageRe request,
            ConnCallBack<List<Holding>> holdinglistCallback) {
        setRequest("getCanPrelendList", searchType, request, holdinglistCallback);
        // This shares getHoldingList and the LibcodeBookcnoImpl count step with
        // getCanReservationList; only the labels differ.
        getHoldingList(searchType, request, holdinglistCallback);
        if (request.isDoPage() && request.isGetCount()) {

            LibcodeBookcnoRe rdidre = new LibcodeBookcnoImpl(request);
            setRequest("getCanPrelendListCount", searchType, rdidre, holdinglistCallback);
            getCount(searchType, rdidre, holdinglistCallback);
        }
    }

    // 给出可以传递的图书馆区
    public static void getPrelendLibList(int searchType, NullRe request,
            ConnCallBack<List<Libcode>> libcodeListCallback) {
        setRequest("getPrelendLibList", searchType, request, libcodeListCallback);
        // The inherited helper called here is getLibcodeList, while getLibcodes above calls
        // getLibCodeList; both return a list of Libcode.
        getLibcodeList(searchType, request, libcodeListCallback);
    }

    // 给出可以传递的图书地区
    public static void getPrelendLocalList(int searchType, NullRe request,
            ConnCallBack<List<Local>> localListCallback) {
        setRequest("getPrelendLocalList", searchType, request, localListCallback);
        // Transferable regions come back as Local objects through getLocalList.
        getLocalList(searchType, request, localListCallback);
    }

    // 读者超期列表
    public static void getOverdueLoanList(int searchType, RdidPasswordRe request,
            ConnCallBack<List<Loan>> loanlistcallback) {
        setRequest("getOverdueLoanList", searchType, request, loanlistcallback);
        // Overdue loans take an RdidPasswordRe, not a page request, so neither this method nor the
        // one below has a count branch.
        getLoanList(searchType, request, loanlistcallback);
    }

    // 到期借阅通知
    public static void getOverdueInAWeekLoanList(int searchType, RdidPasswordRe request,
            ConnCallBack<List<Loan>> loanlistcallback) {
        setRequest("getOverdueInAWeekLoanList", searchType, request, loanlistcallback);
        // This uses the same getLoanList helper as the overdue list; only the label
        // "getOverdueInAWeekLoanList" selects the due-soon set.
        getLoanList(searchType, request, loanlistcallback);
    }

    // 获取罚款类型
    public static void getFinTypeList(int searchType, NullRe request,
            ConnCallBack<List<CustomMapType>> mapCallBack) {
        setRequest("getFinTypeList", searchType, request, mapCallBack);
        // Fine types come back as CustomMapType entries through getCustomMapTypeList.
        getCustomMapTypeList(searchType, request, mapCallBack);
    }

    // 读者缴费历史
    public static void getFinanceHistoryList(int searchType, RdidPageRe request,
            ConnCallBack<List<Finance>> financelistcallback) {
        setRequest("getFinanceHistoryList", searchType, request, financelistcallback);
        getFinanceList(searchType, request, financelistcallback);
        if (request.isDopage() && request.isGetCount()) {
            RdidPasswordRe rdidre = new RdidPasswordImpl(request);
            // The count label is "getFinanceListCount", not a "History"-prefixed name like the
            // other count labels.
            setRequest("getFinanceListCount", searchType, rdidre, financelistcallback);
            getCount(searchType, rdidre, financelistcallback);
        }
    }

    // 是否可以从指定馆取书
    public static void isCanGetBookFromLib(int searchType, LibcodeRe request, ConnCallBack<Boolean> booleancallback) {
        setRequest("isCanGetBookFromLib", searchType, request, booleancallback);
        // Whether pickup is allowed at a given library comes back as a Boolean, keyed by the
        // libcode in LibcodeRe.
        getBoolean(searchType, request, booleancallback);
    }

    // 是否可以将图书内部传递到指定馆
    public static void isCanSendBook(int searchType, RdLibLibcodeRe request, ConnCallBack<Boolean> booleancallback) {
        setRequest("isCanSendBook", searchType, request, booleancallback);
        // The internal transfer check takes an RdLibLibcodeRe and yields a Boolean through
        // getBoolean.
        getBoolean(searchType, request, booleancallback);
    }

    /**
     * This takes no caller parameters and returns a string list labelled "getSpecBookLocation".
     */
    public static void getSpecBookLocation(int searchType, NullRe request,
            ConnCallBack<List<String>> stringlistcallback) {
        setRequest("getSpecBookLocation", searchType, request, stringlistcallback);
        getStringList(searchType, request, stringlistcallback);
    }

    // 验证用户名是否存在
    public static void checkRdRegisterNameAvailable(int searchType, RdNameRe request,
            ConnCallBack<Boolean> booleancallback) {
        setRequest("checkRdRegisterNameAvailable", searchType, request, booleancallback);
        // Name availability is a Boolean under the label "checkRdRegisterNameAvailable".
        getBoolean(searchType, request, booleancallback);
    }

    // 获图封面
    public static void getCoverImageUrl(int searchType, String[] isbnArray,
            ConnCallBack<Map<String, String>> mapCallBack) {
        // Cover lookup takes a raw ISBN array instead of a Request and makes no setRequest call.
        // Results arrive as a string map, and getCoverImageMap does the work.
        getCoverImageMap(searchType, isbnArray, mapCallBack);
    }

    // 发送推荐
    public static void sendCommend(int searchType, SendCommendRe request, ConnCallBack<Boolean> booleancallback) {
        setRequest("sendCommend", searchType, request, booleancallback);
        // A recommendation is sent and acknowledged with a Boolean.
        getBoolean(searchType, request, booleancallback);
    }

    // 议推送信息注册
    public static void pullRegister(int searchType, Request request,
            ConnCallBack<RegisterResult> voidCallback) {
        setRequest("pullRegister", searchType, request, voidCallback);
        // Although the callback variable is named voidCallback, it receives a RegisterResult
        // produced by getRegisterResult.
        getRegisterResult(searchType, request, voidCallback);
    }

    // 议推送信息注销
    public static void pullUnregister(int searchType, PullUnregisterRe request, ConnCallBack<String> voidCallback) {
        setRequest("pullUnregister", searchType, request, voidCallback);
        // Unregistering returns a String through getString, again through a callback named
        // voidCallback.
        getString(searchType, request, voidCallback);
    }

    // 按距离查询馆藏地
    public static void FindNearestLocs(int searchType, FindNearestLocsRe request,
            ConnCallBack<List<LocationBean>> LocationListBeanCallback) {
        setRequest("FindNearestLocs", searchType, request, LocationListBeanCallback);
        // Both location queries here and below share getLocationBeanList; the label and the
        // request type choose between a distance search and a lookup by local codes.
        getLocationBeanList(searchType, request, LocationListBeanCallback);
    }

    // 按藏书单位代码获取经纬度
    public static void GetLocInfosByLocalCodes(int searchType, GetLocInfosByLocalCodesRe request,
            ConnCallBack<List<LocationBean>> LocationListBeanCallback) {
        setRequest("GetLocInfosByLocalCodes", searchType, request, LocationListBeanCallback);
        getLocationBeanList(searchType, request, LocationListBeanCallback);
    }

    // 获取文化单位类型
    public static void getAllCultureUnitType(int searchType, NullRe request,
            ConnCallBack<List<CultureUnitType>> cultureUnitTypeCallback) {
        // getAllCultureUnitType and getCultureUnitType both end in getCultureUnitTypeList; they
        // differ in label and in whether the request is a NullRe or a general Request.
        setRequest("getAllCultureUnitType", searchType, request, cultureUnitTypeCallback);
        getCultureUnitTypeList(searchType, request, cultureUnitTypeCallback);
    }

    // 获取文化单位列表
    public static void getCultureUnits(int searchType, CultureUnitTypeIdRe request,
            ConnCallBack<List<CultureUnit>> cultureUnitCallback) {
        // The label registered here is "getCultureUnitList", which differs from this method's
        // name, getCultureUnits.
        setRequest("getCultureUnitList", searchType, request, cultureUnitCallback);
        getCultureUnitList(searchType, request, cultureUnitCallback);
    }

    // ID获取文化单位基本信息
    public static void getCultureUnitById(int searchType, Request request,
            ConnCallBack<CultureUnit> cultureUnitCallback) {
        setRequest("getCultureUnitById", searchType, request, cultureUnitCallback);
        // A single CultureUnit is returned for an id carried in a general Request.
        getCultureUnit(searchType, request, cultureUnitCallback);
    }

    // 获取文化单位活动类型
    public static void getCultureUnitType(int searchType, Request request,
            ConnCallBack<List<CultureUnitType>> cultureUnitTypeCallback) {
        setRequest("getCultureUnitType", searchType, request, cultureUnitTypeCallback);
        getCultureUnitTypeList(searchType, request, cultureUnitTypeCallback);
    }

    // 获取文化单位活动项目类型
    public static void getEventItemType(int searchType, Request request,
            ConnCallBack<List<EventItemType>> eventItemTypeCallback) {
        setRequest("getEventItemType", searchType, request, eventItemTypeCallback);
        // Event item types come back as a list through getEventItemTypeList.
        getEventItemTypeList(searchType, request, eventItemTypeCallback);
    }

    // 设置是否需要接收图书馆信息
    public static void setReceiveMobileNotifies(int searchType, RdidStatuesRe request,
            ConnCallBack<String> stringCallback) {
        setRequest("setReceiveMobileNotifies", searchType, request, stringCallback);
        // The notification switch is sent with a reader id and status, and the outcome is returned
        // as a String.
        getString(searchType, request, stringCallback);
    }

    // 用户发送反馈
    public static void sendFeedBack(int searchType, SendFeedBackRe request,
            ConnCallBack<Integer> integerCallback) {
        setRequest("sendFeedBack", searchType, request, integerCallback);
        // Feedback submission returns an Integer through getInteger.
        getInteger(searchType, request, integerCallback);
    }

    // 按距离查询馆藏地(含租借权限)
    public static void findNearestLocsNew(int searchType, FindNearestLocsNewRe request,
            ConnCallBack<List<LocationBean>> LocationListBeanCallback) {
        setRequest("findNearestLocsNew", searchType, request, LocationListBeanCallback);
        // This newer distance search uses getLocationBeanPageList rather than getLocationBeanList,
        // though the callback still receives a plain List of LocationBean.
        getLocationBeanPageList(searchType, request, LocationListBeanCallback);
    }

    // 获取借还书通的条码类型和收费标准
    public static void getProvideService(int searchType, GlobalLibraryCodeRe request,
            ConnCallBack<List<GlobalLibraryProvideService>> ProvideServiceListCallback) {
        setRequest("getProvideService", searchType, request, ProvideServiceListCallback);
        // Provided services for one global library code are returned as a list through
        // getGlobalLibraryProvideServices.
        getGlobalLibraryProvideServices(searchType, request, ProvideServiceListCallback);
    }

    // 提交二维码用户信息，返回调用结果代码
    public static void putQrcodeUser(int searchType, QrcodeRe request,
            ConnCallBack<InvokeResponseCode> InvokeResponseCode) {
        setRequest("putQrcodeUser", searchType, request, InvokeResponseCode);
        getInvokeResponseCode(searchType, request, InvokeResponseCode);
    }

    public static void getRssData(int searchType, NullRe request,
                                  ConnCallBack<Rss> rssCallBack) {
        // The RSS fetch makes no setRequest call and hands the NullRe and callback straight to
        // getRss.
        getRss(searchType, request, rssCallBack);
    }

    public static void RenewReqUpdPwd(int searchType, ReqUpdPwdImpl request,
                                      ConnCallBack<ReqUpdPwd> rssCallBack) {
        // This method and the two below all call getReqUpdPwd with no setRequest and deliver a
        // ReqUpdPwd. Only the concrete request class (ReqUpdPwdImpl, CardNoImpl,
        // ReqRegisterUserinfoCardImpl) distinguishes them.
        getReqUpdPwd(searchType, request, rssCallBack);
    }

    public static void lostCard(int searchType, CardNoImpl request,
                                      ConnCallBack<ReqUpdPwd> rssCallBack) {
        // Reporting a lost card reuses getReqUpdPwd with a CardNoImpl request, and the result
        // arrives through a callback named rssCallBack.
        getReqUpdPwd(searchType, request, rssCallBack);
    }

    public static void bindingVoucher(int searchType, ReqRegisterUserinfoCardImpl request,
                                      ConnCallBack<ReqUpdPwd> rssCallBack) {
        // Binding a voucher passes a ReqRegisterUserinfoCardImpl to the same getReqUpdPwd helper.
        getReqUpdPwd(searchType, request, rssCallBack);
    }
}
