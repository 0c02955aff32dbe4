/*
 * Converts JSON text from the library and culture services into domain objects, one static
 * converter per type. Most types have two overloads: the String one returns null for null input,
 * parses the text with the JSONObject constructor and hands it to the JSONObject one. The
 * JSONObject overload flattens its input into a string-to-string map through DataChange.json2Map,
 * then copies each key into the matching setter, parsing numbers with Long, Integer, Float or
 * Double valueOf. Nested objects come out of that map as text and are fed to the String overload
 * of their own converter, so Book reaches Biblios and Holding, and Holding and Loan each call the
 * other. No state is kept between calls, so the methods can be called in any order.
 */
package com.telrivo.hzopac.data.type;

import android.text.TextUtils;

import com.telrivo.hzopac.data.domain.AppUpdateInfo;
import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.domain.Book;
import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.data.domain.CulturePlace;
import com.telrivo.hzopac.data.domain.CultureUnit;
import com.telrivo.hzopac.data.domain.CultureUnitType;
import com.telrivo.hzopac.data.domain.ETicket;
import com.telrivo.hzopac.data.domain.EventItem;
import com.telrivo.hzopac.data.domain.EventItemType;
import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;
import com.telrivo.hzopac.data.domain.GlobalLibraryProvideService;
import com.telrivo.hzopac.data.domain.Holding;
import com.telrivo.hzopac.data.domain.InvokeResponseCode;
import com.telrivo.hzopac.data.domain.Libcode;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.data.domain.LocationBean;
import com.telrivo.hzopac.data.domain.MessagePayload;
import com.telrivo.hzopac.data.domain.Pager;
import com.telrivo.hzopac.data.domain.RegisterResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * json转化成VO数据实体 <br>
 * 
 */
public class JSON2Domain {

	// Holding的json转化成数据实体
	public static Holding json2Holding(JSONObject holdingjson) throws JSONException {
		// Returns null for null input. Every field is optional and numeric keys are parsed only
		// when present, but a present value that is not a number makes valueOf throw
		// NumberFormatException. That exception is unchecked, not a JSONException, so it passes
		// straight up past the declared throws clause.
		if (holdingjson == null) {
			return null;
		}
		// The map holds every value as text, so numeric fields are parsed below and nested objects
		// are passed on as strings to be parsed again.
		Map<String, String> holdingmap = DataChange.json2Map(holdingjson);

		Holding holding = new Holding();

		// For example recno "1024" becomes the Long 1024; a missing key skips the setter and
		// leaves the Holding's own default in place.
		String recno = holdingmap.get("recno");
		if (recno != null)
			holding.setRecno(Long.valueOf(recno));
		String bookrecno = holdingmap.get("bookrecno");
		if (bookrecno != null)
			holding.setBookrecno(Long.valueOf(bookrecno));
		String state = holdingmap.get("state");
		if (state != null)
			holding.setState(Integer.valueOf(state));
		holding.setBarcode(holdingmap.get("barcode"));
		holding.setCallno(holdingmap.get("callno"));
		holding.setOrglib(holdingmap.get("orglib"));
		holding.setOrglocal(holdingmap.get("orglocal"));
		holding.setCurlib(holdingmap.get("curlib"));
		holding.setCurlocal(holdingmap.get("curlocal"));
		holding.setCirtype(holdingmap.get("cirtype"));
		// Both prices are parsed as Double, so "12.5" becomes 12.5, while callno, barcode and the
		// library and location codes stay as text.
		String singlePrice = holdingmap.get("singlePrice");
		if (singlePrice != null)
			holding.setSinglePrice(Double.valueOf(singlePrice));
		String totalPrice = holdingmap.get("totalPrice");
		if (totalPrice != null)
			holding.setTotalPrice(Double.valueOf(totalPrice));
		String totalLoanNum = holdingmap.get("totalLoanNum");
		if (totalLoanNum != null)
			holding.setTotalLoanNum(Integer.valueOf(totalLoanNum));

		String totalResNum = holdingmap.get("totalResNum");
		if (totalResNum != null)
			holding.setTotalResNum(Integer.valueOf(totalResNum));
		String totalRenewNum = holdingmap.get("totalRenewNum");
		if (totalRenewNum != null)
			holding.setTotalRenewNum(Integer.valueOf(totalRenewNum));
		String totalLibNum = holdingmap.get("totalLibNum");
		if (totalLibNum != null)
			holding.setTotalLibNum(Integer.valueOf(totalLibNum));
		String volnum = holdingmap.get("volnum");
		if (volnum != null)
			holding.setVolnum(Integer.valueOf(volnum));
		holding.setVolInfo(holdingmap.get("volInfo"));
		// The nested catalogue record arrives as text and is parsed again by the String overload
		// of json2Biblios.
		String biblios = holdingmap.get("biblios");
		if (biblios != null)
			holding.setBiblios(JSON2Domain.json2Biblios(biblios));
		// No presence check is needed because json2Loan(String) returns null for null text, so a
		// missing loan key sets the loan to null. json2Loan in turn converts its own holding key,
		// so a holding and its loan can each carry the other.
		holding.setLoan(JSON2Domain.json2Loan(holdingmap.get("loan")));

		return holding;
	}

	/**
	 * Malformed text makes the JSONObject constructor throw JSONException before any field is
	 * read.
	 */
	public static Holding json2Holding(String holdingstring) throws JSONException {
		if (holdingstring == null) {
			return null;
		}
		JSONObject holdingjson = new JSONObject(holdingstring);
		return JSON2Domain.json2Holding(holdingjson);
	}

	// 书目的json转化成数据实体
	public static Biblios json2Biblios(JSONObject bibliosjson) throws JSONException {
		// Returns null for null input. Only bookrecno and booktype are parsed as numbers; every
		// other field, including price, page and pubdate, is stored as the text it arrived as.
		if (bibliosjson == null) {
			return null;
		}
		Map<String, String> bibliosmap = DataChange.json2Map(bibliosjson);

		Biblios biblios = new Biblios();
		String bookrecno = bibliosmap.get("bookrecno");
		if (bookrecno != null)
			biblios.setBookrecno(Long.valueOf(bookrecno));
		biblios.setMarcContent(bibliosmap.get("marcContent"));
		biblios.setMarcFormat(bibliosmap.get("marcFormat"));
		String booktype = bibliosmap.get("booktype");
		if (booktype != null)
			biblios.setBooktype(Integer.valueOf(booktype));
		biblios.setAuthor(bibliosmap.get("author"));
		biblios.setClassNo(bibliosmap.get("classNo"));
		biblios.setControlNo(bibliosmap.get("controlNo"));
		biblios.setPubdate(bibliosmap.get("pubdate"));
		biblios.setIsbn(bibliosmap.get("isbn"));
		biblios.setIssn(bibliosmap.get("issn"));
		biblios.setLanguage(bibliosmap.get("language"));
		biblios.setOrderNo(bibliosmap.get("orderNo"));
		biblios.setPage(bibliosmap.get("page"));
		biblios.setPrice(bibliosmap.get("price"));
		biblios.setPublisher(bibliosmap.get("publisher"));
		biblios.setTitle(bibliosmap.get("title"));
		biblios.setSubject(bibliosmap.get("subject"));
		return biblios;
	}

	/**
	 * Same null handling and parsing as the other String overloads, delegating to the JSONObject
	 * version above.
	 */
	public static Biblios json2Biblios(String bibliosstring) throws JSONException {
		if (bibliosstring == null) {
			return null;
		}
		JSONObject bibliosjson = new JSONObject(bibliosstring);
		return JSON2Domain.json2Biblios(bibliosjson);
	}

	// Book的json转化成数据实体
	public static Book json2Book(JSONObject bookjson) throws JSONException {
		// Builds a Book from a biblios object and a holdings array, both read as text from the
		// flattened map and converted by their own methods.
		if (bookjson == null) {
			return null;
		}
		Map<String, String> bookmap = DataChange.json2Map(bookjson);

		Book book = new Book();

		String biblios = bookmap.get("biblios");
		if (biblios != null)
			book.setBiblios(json2Biblios(biblios));
		// DataChange.json2List turns the holdings text into a list of JSON objects; each one is
		// then converted in array order with json2Holding.
		List<JSONObject> holdingsJsonlist = DataChange.json2List(bookmap.get("holdings"));
		List<Holding> holdinglist = null;
		// A missing or empty holdings array leaves the list null rather than empty, so callers of
		// getHoldings must check for null before iterating.
		if (holdingsJsonlist != null && holdingsJsonlist.size() != 0) {
			holdinglist = new LinkedList<Holding>();
			for (int i = 0; i < holdingsJsonlist.size(); i++) {
				// Each element goes through the JSONObject overload of json2Holding, so each
				// holding may also bring its own nested biblios and loan.
				holdinglist.add(json2Holding(holdingsJsonlist.get(i)));
			}
		}
		book.setHoldings(holdinglist);

		return book;
	}

	public static Book json2Book(String bookstring) throws JSONException {
		if (bookstring == null) {
			return null;
		}
		JSONObject bookjson = new JSONObject(bookstring);
		return JSON2Domain.json2Book(bookjson);
	}

	// Loan的json转化成数据实体
	public static Loan json2Loan(JSONObject loanjson) throws JSONException {
		// All loan fields are kept as text, including the three date strings, which are not parsed
		// into Date objects here.
		if (loanjson == null) {
			return null;
		}
		Map<String, String> loanmap = DataChange.json2Map(loanjson);

		Loan loan = new Loan();
		loan.setLogType(loanmap.get("logType"));
		loan.setRdid(loanmap.get("rdid"));
		loan.setReturnDateInStr(loanmap.get("returnDateInStr"));
		loan.setLoanDateInStr(loanmap.get("loanDateInStr"));
		loan.setRegTimeInStr(loanmap.get("regTimeInStr"));
		// The nested holding and biblios go through their String overloads, which return null when
		// the key is missing, so neither needs a presence check.
		loan.setHolding(json2Holding(loanmap.get("holding")));
		loan.setBiblios(json2Biblios(loanmap.get("biblios")));

		return loan;
	}

	public static Loan json2Loan(String loansring) throws JSONException {
		if (loansring == null) {
			return null;
		}
		JSONObject loanjson = new JSONObject(loansring);
		return JSON2Domain.json2Loan(loanjson);
	}

	// Libcode的json转化成数据实体
	public static Libcode json2Libcode(JSONObject jsonobject) throws JSONException {
		// Keeps only the libcode and simpleName keys; any other keys in the object are ignored.
		if (jsonobject == null) {
			return null;
		}
		Map<String, String> libcodemap = DataChange.json2Map(jsonobject);

		Libcode libcode = new Libcode();
		libcode.setLibcode(libcodemap.get("libcode"));
		libcode.setSimpleName(libcodemap.get("simpleName"));
		return libcode;
	}

	/**
	 * Returns the flattened map as is, without building a domain object, so callers look up
	 * location keys by name themselves.
	 */
	public static Map<String, String> json2Loca(JSONObject jsonobject) throws JSONException {
		if (jsonobject == null) {
			return null;
		}
		return DataChange.json2Map(jsonobject);
	}

	public static Libcode json2Libcode(String jsonstring) throws JSONException {
		if (jsonstring == null) {
			return null;
		}
		JSONObject jsonobject = new JSONObject(jsonstring);
		return JSON2Domain.json2Libcode(jsonobject);
	}

	// 获取图书馆信息
	public static GlobalLibraryInfo json2GlobaLib(JSONObject jsonObject) throws JSONException {
		// Copies the code, name and OPAC web address keys into a GlobalLibraryInfo, all as text.
		if (jsonObject == null)
			return null;
		Map<String, String> globalLibMap = DataChange.json2Map(jsonObject);
		GlobalLibraryInfo globalLib = new GlobalLibraryInfo();
		globalLib.setGlobalLibraryCode(globalLibMap.get("globalLibraryCode"));
		globalLib.setGlobalLibraryName(globalLibMap.get("globalLibraryName"));
		globalLib.setOpacWebUrl(globalLibMap.get("opacWebUrl"));
		return globalLib;
	}

	public static GlobalLibraryInfo json2GlobaLib(String jsonString) throws JSONException {
		if (jsonString == null)
			return null;
		JSONObject jsonobject = new JSONObject(jsonString);
		return JSON2Domain.json2GlobaLib(jsonobject);
	}

	// 获取评分
	public static Float json2Rating(String jsonString) throws JSONException {
		// Returns null for null text; otherwise parses it and lets the object overload compute the
		// score.
		if (jsonString == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(jsonString);
		return json2Rating(jsonObject);
	}

	public static Float json2Rating(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		Map<String, String> domainMap = DataChange.json2Map(jsonObject);
		// The rating value is itself a JSON object stored as text, so it is parsed again into its
		// own map before the two attributes are read.
		String rating = domainMap.get("gd:rating");
		if (rating != null) {
			JSONObject ratingObject = new JSONObject(rating);
			if (ratingObject != null) {
				Map<String, String> ratingMap = DataChange.json2Map(ratingObject);
				if (ratingMap != null) {
					String Average = ratingMap.get("@average");
					String Max = ratingMap.get("@max");
					// Both values start at 0 and are replaced only when their attribute text is
					// present and non-empty.
					Float average = new Float(0);
					Float max = new Float(0);
					if (Average != null && Average.length() > 0)
						average = Float.valueOf(Average);
					if (Max != null && Max.length() > 0)
						max = Float.valueOf(Max);
					// Float arithmetic, left to right: 10 / max first, then times average. For
					// average 4 and max 5 this gives 10 / 5 * 4 = 8.0, autoboxed to Float.
					return 10 / max * average;

				}
			}

		}
		return null;
	}

	// 获取位置信息
	public static LocationBean Json2LocationBean(String jsonString) throws JSONException {
		if (jsonString == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(jsonString);
		return Json2LocationBean(jsonObject);
	}

	/**
	 * Returns null for null input. Every key is optional and copied only when present, so a
	 * partial location object still yields a LocationBean.
	 */
	public static LocationBean Json2LocationBean(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		LocationBean locationBean = new LocationBean();
		Map<String, String> locationBeanMap = DataChange.json2Map(jsonObject);
		// id
		String id = locationBeanMap.get("id");
		if (id != null) {
			locationBean.setId(id);
		}
		// globalLibraryCode
		String globalLibraryCode = locationBeanMap.get("globalLibraryCode");
		if (globalLibraryCode != null) {
			locationBean.setGlobalLibraryCode(globalLibraryCode);
		}
		// clusterCode
		String clusterCode = locationBeanMap.get("clusterCode");
		if (clusterCode != null) {
			locationBean.setClusterCode(clusterCode);
		}
		// clusterName
		String clusterName = locationBeanMap.get("clusterName");
		if (clusterName != null) {
			locationBean.setClusterName(clusterName);
		}
		// isClusterCenter
		String isClusterCenter = locationBeanMap.get("isClusterCenter");
		if (isClusterCenter != null) {
			// isClusterCenter, isLibraryCenter, isInLocalLibrary and status are the integer fields
			// and are parsed with Integer.valueOf; a non-numeric value throws
			// NumberFormatException.
			locationBean.setIsClusterCenter(Integer.valueOf(isClusterCenter));

		}
		// libraryCode
		String libraryCode = locationBeanMap.get("libraryCode");
		if (libraryCode != null) {
			locationBean.setLibraryCode(libraryCode);
		}
		// libraryName
		String libraryName = locationBeanMap.get("libraryName");
		if (libraryName != null) {
			locationBean.setLibraryName(libraryName);
		}
		// isLibraryCenter
		String isLibraryCenter = locationBeanMap.get("isLibraryCenter");
		if (isLibraryCenter != null) {
			locationBean.setIsLibraryCenter(Integer.valueOf(isLibraryCenter));
		}
		// holdingLocationCode
		String holdingLocationCode = locationBeanMap.get("holdingLocationCode");
		if (holdingLocationCode != null) {
			locationBean.setHoldingLocationCode(holdingLocationCode);
		}
		// holdingLocationName
		String holdingLocationName = locationBeanMap.get("holdingLocationName");
		if (holdingLocationName != null) {
			locationBean.setHoldingLocationName(holdingLocationName);
		}
		// address
		String address = locationBeanMap.get("address");
		if (address != null) {
			locationBean.setAddress(address);
		}
		// longitude
		String longitude = locationBeanMap.get("longitude");
		// Coordinates are parsed as Double here, while CultureUnit and CulturePlace parse theirs
		// as Float.
		if (longitude != null) {
			locationBean.setLongitude(Double.valueOf(longitude));
		}
		// latitude
		String latitude = locationBeanMap.get("latitude");
		if (latitude != null) {
			locationBean.setLatitude(Double.valueOf(latitude));
		}
		// isInLocalLibrary
		String isInLocalLibrary = locationBeanMap.get("isInLocalLibrary");
		if (isInLocalLibrary != null) {
			locationBean.setIsInLocalLibrary(Integer.valueOf(isInLocalLibrary));
		}
		// mapFromSource
		String mapFromSource = locationBeanMap.get("mapFromSource");
		if (mapFromSource != null) {
			locationBean.setMapFromSource(mapFromSource);
		}
		// unitType
		String unitType = locationBeanMap.get("unitType");
		if (unitType != null) {
			locationBean.setUnitType(unitType);
		}
		// libraryType
		String libraryType = locationBeanMap.get("libraryType");
		if (libraryType != null) {
			locationBean.setLibraryType(libraryType);
		}
		// status
		String status = locationBeanMap.get("status");
		if (status != null) {
			locationBean.setStatus(Integer.valueOf(status));
		}

		return locationBean;

	}

	// 获取豆瓣图书信息
	public static Biblios Doubanjson2Biblios(String jsonString) throws JSONException {
		if (jsonString == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(jsonString);
		return Doubanjson2Biblios(jsonObject);
	}

	public static Biblios Doubanjson2Biblios(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		Biblios biblios = new Biblios();
		Map<String, String> domainMap = DataChange.json2Map(jsonObject);
		String attributes = domainMap.get("db:attribute");
		List<JSONObject> attributesList = DataChange.json2List(attributes);
		// When the attribute list is absent nothing is copied and an empty Biblios is returned,
		// never null for a non-null input.
		if (attributesList != null) {
			for (JSONObject AttributeJsonObject : attributesList) {
				// Each entry's @name is compared with seven names in turn; the first match copies
				// its $t value as text and continue skips the rest. Entries with other names are
				// ignored, and a later entry with the same name overwrites an earlier one.
				// JSONObject.get throws JSONException on a missing key, so every entry needs @name
				// and a matched entry needs $t.
				if ("isbn13".equals(AttributeJsonObject.get("@name"))) {
					biblios.setIsbn(AttributeJsonObject.get("$t").toString());
					continue;
				}
				if ("pages".equals(AttributeJsonObject.get("@name"))) {
					biblios.setPage(AttributeJsonObject.get("$t").toString());
					continue;
				}
				if ("author".equals(AttributeJsonObject.get("@name"))) {
					biblios.setAuthor(AttributeJsonObject.get("$t").toString());
					continue;
				}
				if ("price".equals(AttributeJsonObject.get("@name"))) {
					biblios.setPrice(AttributeJsonObject.get("$t").toString());
					continue;
				}
				if ("publisher".equals(AttributeJsonObject.get("@name"))) {
					biblios.setPublisher(AttributeJsonObject.get("$t").toString());
					continue;
				}
				if ("pubdate".equals(AttributeJsonObject.get("@name"))) {
					biblios.setPubdate(AttributeJsonObject.get("$t").toString());
					continue;
				}
				if ("title".equals(AttributeJsonObject.get("@name"))) {
					biblios.setTitle(AttributeJsonObject.get("$t").toString());
					continue;
				}
			}
		}

		return biblios;

	}

	// 获取推送信息
	public static MessagePayload json2PullMessage(String jsonString) throws JSONException {
		if (jsonString == null)
			return null;
		JSONObject jsonObject = new JSONObject(jsonString);
		return json2PullMessage(jsonObject);

	}

	/**
	 * eventType is required: a missing or non-numeric value makes Integer.valueOf throw
	 * NumberFormatException. tips is optional and may be set to null.
	 */
	public static MessagePayload json2PullMessage(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return null;
		Map<String, String> pullMessageMap = DataChange.json2Map(jsonObject);
		MessagePayload pullMessage = new MessagePayload();
		pullMessage.setEventType(Integer.valueOf(pullMessageMap.get("eventType")));
		pullMessage.setTips(pullMessageMap.get("tips"));
		return pullMessage;
	}

	// json-->AppUpdateInfo
	public static AppUpdateInfo json2AppUpdateInfo(String jsonString) throws JSONException {
		if (jsonString == null)
			return null;
		JSONObject jsonObject = new JSONObject(jsonString);
		return json2AppUpdateInfo(jsonObject);

	}

	/**
	 * All six fields are kept as text, including versionCode, so any comparison of versions is
	 * left to the caller.
	 */
	public static AppUpdateInfo json2AppUpdateInfo(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return null;
		Map<String, String> appUpdateInfoMap = DataChange.json2Map(jsonObject);
		AppUpdateInfo appUpdateInfo = new AppUpdateInfo();
		appUpdateInfo.setPlatform(appUpdateInfoMap.get("platform"));
		appUpdateInfo.setAppTargetUrl(appUpdateInfoMap.get("appTargetUrl"));
		appUpdateInfo.setAppUpdateUrl(appUpdateInfoMap.get("appUpdateUrl"));
		appUpdateInfo.setUpdateIntroduction(appUpdateInfoMap.get("updateIntroduction"));
		appUpdateInfo.setVersionCode(appUpdateInfoMap.get("versionCode"));
		appUpdateInfo.setVersion(appUpdateInfoMap.get("version"));
		return appUpdateInfo;
	}

	// Json--> CultureUnitType
	public static CultureUnitType Json2CultureUnitType(String JsonString) throws JSONException {
		if (JsonString == null)
			return null;
		JSONObject JsonObject = new JSONObject(JsonString);
		return Json2CultureUnitType(JsonObject);

	}

	/**
	 * id, hotDegree and state are parsed as integers only when present; name, introduction and
	 * coverUrl are copied as text even when null.
	 */
	public static CultureUnitType Json2CultureUnitType(JSONObject JsonObject) throws JSONException {
		if (JsonObject == null)
			return null;
		Map<String, String> domainMap = DataChange.json2Map(JsonObject);
		CultureUnitType cultureUnitType = new CultureUnitType();
		String id = domainMap.get("id");
		if (id != null) {
			cultureUnitType.setId(Integer.valueOf(id));
		}
		cultureUnitType.setName(domainMap.get("name"));
		cultureUnitType.setIntroduction(domainMap.get("introduction"));
		cultureUnitType.setCoverUrl(domainMap.get("coverUrl"));
		String hotDegree = domainMap.get("hotDegree");
		if (hotDegree != null) {
			cultureUnitType.setHotDegree(Integer.valueOf(hotDegree));
		}
		String state = domainMap.get("state");
		if (state != null) {
			cultureUnitType.setState(Integer.valueOf(state));
		}
		return cultureUnitType;
	}

	// Json--> CultureUnit
	public static CultureUnit Json2CultureUnit(String JsonString) throws JSONException {
		if (JsonString == null)
			return null;
		JSONObject JsonObject = new JSONObject(JsonString);
		return Json2CultureUnit(JsonObject);

	}

	/**
	 * Numbers are parsed only when their key is present; latitude and longitude are parsed as
	 * Float here.
	 */
	public static CultureUnit Json2CultureUnit(JSONObject JsonObject) throws JSONException {
		if (JsonObject == null)
			return null;
		Map<String, String> domainMap = DataChange.json2Map(JsonObject);
		CultureUnit cultureUnit = new CultureUnit();
		String id = domainMap.get("id");
		if (id != null) {
			cultureUnit.setId(Integer.valueOf(id));
		}

		cultureUnit.setGlobalLibraryCode(domainMap.get("globalLibraryCode"));
		cultureUnit.setName(domainMap.get("name"));
		cultureUnit.setPortalUrl(domainMap.get("portalUrl"));
		cultureUnit.setAddress(domainMap.get("address"));
		cultureUnit.setTelephone(domainMap.get("telephone"));
		cultureUnit.setEmail(domainMap.get("email"));

		String latitude = domainMap.get("latitude");
		if (latitude != null) {
			cultureUnit.setLatitude(Float.valueOf(latitude));

		}
		String longitude = domainMap.get("longitude");
		if (longitude != null) {
			cultureUnit.setLongitude(Float.valueOf(longitude));

		}
		cultureUnit.setIntroduction(domainMap.get("introduction"));
		cultureUnit.setCoverUrl(domainMap.get("coverUrl"));
		String state = domainMap.get("state");
		if (state != null) {
			cultureUnit.setState(Integer.valueOf(state));
		}
		// The image list is read only when its text is neither missing, empty nor the literal
		// null, and is then parsed as a JSONArray of strings.
		String imageUrlList = domainMap.get("imageUrlList");
		if (imageUrlList != null && !"".equals(imageUrlList)
				&& !"null".equals(imageUrlList)) {
			JSONArray imageUrlListRequest = new JSONArray(imageUrlList);
			ArrayList<String> imageUrllist = null;
			// An empty array leaves the list null, so setImageUrlList receives null rather than an
			// empty list; an array with two entries gives a list of those two strings in the same
			// order.
			if (imageUrlListRequest.length() > 0) {
				imageUrllist = new ArrayList<String>();
				for (int i = 0; i < imageUrlListRequest.length(); i++) {
					imageUrllist.add(imageUrlListRequest.getString(i));
				}
			}
			cultureUnit.setImageUrlList(imageUrllist);
		}

		// cityId, cultureUnitTypeId and hotDegree follow the same rule: parsed as integers only
		// when present.
		String cityId = domainMap.get("cityId");
		if (cityId != null) {
			cultureUnit.setCityId(Integer.valueOf(cityId));

		}

		String cultureUnitTypeId = domainMap.get("cultureUnitTypeId");
		if (cultureUnitTypeId != null) {
			cultureUnit.setCultureUnitTypeId(Integer.valueOf(cultureUnitTypeId));
		}

		String hotDegree = domainMap.get("hotDegree");
		if (hotDegree != null) {
			cultureUnit.setHotDegree(Integer.valueOf(hotDegree));

		}
		return cultureUnit;
	}

	// Json--> Pager
	public static <E> Pager<E> Json2Pager(String Jsonstring) throws JSONException {
		if (Jsonstring == null)
			return null;
		JSONObject JsonObject = new JSONObject(Jsonstring);
		return Json2Pager(JsonObject);

	}

	/**
	 * All four paging numbers are required: Integer.valueOf throws NumberFormatException when any
	 * is missing or not numeric. The page's items are not read here; PagerJson2JSONArray reads
	 * them from the same object, and the list converters below can turn that array into domain
	 * objects.
	 */
	public static <E> Pager<E> Json2Pager(JSONObject JsonObject) throws JSONException {
		if (JsonObject == null)
			return null;
		Map<String, String> domainMap = DataChange.json2Map(JsonObject);
		Pager<E> pager = new Pager<E>();
		pager.setPageCount(Integer.valueOf(domainMap.get("pageCount")));
		pager.setPageNumber(Integer.valueOf(domainMap.get("pageNumber")));
		pager.setPageSize(Integer.valueOf(domainMap.get("pageSize")));
		pager.setTotalCount(Integer.valueOf(domainMap.get("totalCount")));
		return pager;

	}

	// Pager Json--> JSONArray
	public static JSONArray PagerJson2JSONArray(String Jsonstring) throws JSONException {
		if (Jsonstring == null)
			return null;
		JSONObject JsonObject = new JSONObject(Jsonstring);
		return PagerJson2JSONArray(JsonObject);

	}

	public static JSONArray PagerJson2JSONArray(JSONObject JsonObject) throws JSONException {
		if (JsonObject == null)
			return null;
		// Returns the list array of a paged response; it comes out of the flattened map as text
		// and is parsed again into a JSONArray.
		Map<String, String> domainMap = DataChange.json2Map(JsonObject);
		JSONArray jsonArray = new JSONArray(domainMap.get("list"));
		return jsonArray;

	}

	// ContentItem
	public static ContentItem Json2ContentItem(String JsonString) throws JSONException {
		if (JsonString == null)
			return null;
		JSONObject JsonObject = new JSONObject(JsonString);
		return Json2ContentItem(JsonObject);

	}

	/**
	 * id is required and parsed with Integer.valueOf, so a missing id throws
	 * NumberFormatException. The other text fields are copied as is.
	 */
	public static ContentItem Json2ContentItem(JSONObject JsonObject) throws JSONException {
		if (JsonObject == null) {
			return null;
		}
		Map<String, String> domainMap = DataChange.json2Map(JsonObject);
		ContentItem contentItem = new ContentItem();
		contentItem.setId(Integer.valueOf(domainMap.get("id")));
		contentItem.setTitle(domainMap.get("title"));
		contentItem.setSubTitle(domainMap.get("subTitle"));
		contentItem.setBrief(domainMap.get("brief"));
		contentItem.setContent(domainMap.get("content"));
		contentItem.setCoverUrl(domainMap.get("coverUrl"));
		// publishTime and createTime are read as milliseconds since the epoch and become Date
		// objects only when present.
		String publishTime = domainMap.get("publishTime");
		if (publishTime != null) {
			contentItem.setPublishTime(new Date(Long.valueOf(publishTime)));
		}

		contentItem.setAuthor(domainMap.get("author"));
		contentItem.setSourceUrl(domainMap.get("sourceUrl"));
		String createTime = domainMap.get("createTime");
		if (createTime != null) {
			contentItem.setCreateTime(new Date(Long.valueOf(createTime)));
		}

		return contentItem;

	}

	// EventItem
	public static EventItem Json2EventItem(String JsonString) throws JSONException {
		if (JsonString == null)
			return null;
		JSONObject JsonObject = new JSONObject(JsonString);
		return Json2EventItem(JsonObject);

	}

	/**
	 * Each optional key is skipped both when it is missing and when its text is the literal null,
	 * so neither case reaches Integer.valueOf or Long.valueOf.
	 */
	public static EventItem Json2EventItem(JSONObject JsonObject) throws JSONException {
		if (JsonObject == null) {
			return null;
		}
		Map<String, String> domainMap = DataChange.json2Map(JsonObject);
		EventItem eventItem = new EventItem();
		String id = domainMap.get("id");
		if (id != null && !"null".equals(id)) {
			eventItem.setId(Integer.valueOf(id));
		}

		eventItem.setTitle(domainMap.get("title"));
		eventItem.setSubTitle(domainMap.get("subTitle"));
		eventItem.setCoverUrl(domainMap.get("coverUrl"));
		// Start, end, create and last-modified times are milliseconds since the epoch, wrapped
		// with new Date(long).
		String startTime = domainMap.get("startTime");
		if (startTime != null && !"null".equals(startTime)) {
			eventItem.setStartTime(new Date(Long.valueOf(startTime)));
		}

		String endTime = domainMap.get("endTime");
		if (endTime != null && !"null".equals(endTime)) {
			eventItem.setEndTime(new Date(Long.valueOf(endTime)));
		}
		eventItem.setEventTimeDescription(domainMap.get("eventTimeDescription"));
		eventItem.setIntroduction(domainMap.get("introduction"));
		String state = domainMap.get("state");
		if (state != null && !"null".equals(state)) {
			eventItem.setState(Integer.valueOf(state));
		}
		// The nested culture unit, place and type arrive as text and go to their own String
		// overloads, so the event carries fully built child objects.
		String cultureUnit = domainMap.get("cultureUnit");
		if (cultureUnit != null && !"null".equals(cultureUnit)) {
			eventItem.setCultureUnit(Json2CultureUnit(cultureUnit));
		}
		String culturePlace = domainMap.get("culturePlace");
		if (culturePlace != null && !"null".equals(culturePlace)) {
			eventItem.setCulturePlace(Json2CulturePlace(culturePlace));
		}
		String eventItemType = domainMap.get("eventItemType");
		if (eventItemType != null && !"null".equals(eventItemType)) {
			eventItem.setEventItemType(Json2EventItemType(eventItemType));
		}
		String createTime = domainMap.get("createTime");
		if (createTime != null && !"null".equals(createTime)) {
			eventItem.setCreateTime(new Date(Long.valueOf(createTime)));
		}
		String lastModifiedTime = domainMap.get("lastModifiedTime");
		if (lastModifiedTime != null && !"null".equals(lastModifiedTime)) {
			eventItem.setLastModifiedTime(new Date(Long.valueOf(lastModifiedTime)));
		}
		return eventItem;

	}

	// CulturePlace
	public static CulturePlace Json2CulturePlace(String JsonString) throws JSONException {
		if (JsonString == null)
			return null;
		JSONObject JsonObject = new JSONObject(JsonString);
		return Json2CulturePlace(JsonObject);

	}

	/**
	 * id uses TextUtils.isEmpty, so an empty string is skipped as well as a missing one or the
	 * literal null.
	 */
	public static CulturePlace Json2CulturePlace(JSONObject JsonObject) throws JSONException {
		if (JsonObject == null) {
			return null;
		}
		Map<String, String> domainMap = DataChange.json2Map(JsonObject);
		CulturePlace culturePlace = new CulturePlace();
		String id = domainMap.get("id");
		if (!TextUtils.isEmpty(id) && !"null".equals(id)) {
			culturePlace.setId(Integer.valueOf(id));
		}

		culturePlace.setName(domainMap.get("name"));
		culturePlace.setCoverUrl(domainMap.get("coverUrl"));
		culturePlace.setAddress(domainMap.get("address"));
		// Coordinates are skipped when missing or the literal null, and otherwise parsed as Float.
		String latitude = domainMap.get("latitude");
		if (latitude != null && !"null".equals(latitude)) {
			culturePlace.setLatitude(Float.valueOf(latitude));
		}

		String longitude = domainMap.get("longitude");
		if (longitude != null && !"null".equals(longitude)) {
			culturePlace.setLongitude(Float.valueOf(longitude));
		}
		culturePlace.setIntroduction(domainMap.get("introduction"));

		return culturePlace;

	}

	// eventItemType
	public static EventItemType Json2EventItemType(String JsonString) throws JSONException {
		if (JsonString == null)
			return null;
		JSONObject JsonObject = new JSONObject(JsonString);
		return Json2EventItemType(JsonObject);

	}

	/**
	 * id is required here, unlike in CulturePlace: a missing or non-numeric id throws
	 * NumberFormatException. The other three fields are text.
	 */
	public static EventItemType Json2EventItemType(JSONObject JsonObject) throws JSONException {
		if (JsonObject == null) {
			return null;
		}
		Map<String, String> domainMap = DataChange.json2Map(JsonObject);
		EventItemType eventItemType = new EventItemType();
		eventItemType.setId(Integer.valueOf(domainMap.get("id")));
		eventItemType.setName(domainMap.get("name"));
		eventItemType.setCoverUrl(domainMap.get("coverUrl"));
		eventItemType.setIntroduction(domainMap.get("introduction"));
		return eventItemType;

	}

	// GlobalLibraryProvideService
	public static GlobalLibraryProvideService Json2GlobalLibraryProvideService(String JsonString) throws JSONException {
		if (JsonString == null)
			return null;
		JSONObject JsonObject = new JSONObject(JsonString);
		return Json2GlobalLibraryProvideService(JsonObject);

	}

	/**
	 * id, serviceStatus and serviceType are all required integers; a missing one throws
	 * NumberFormatException. serviceName, globalLibraryCode and serviceUrl are text.
	 */
	public static GlobalLibraryProvideService Json2GlobalLibraryProvideService(JSONObject JsonObject) throws JSONException {
		if (JsonObject == null) {
			return null;
		}
		Map<String, String> domainMap = DataChange.json2Map(JsonObject);
		GlobalLibraryProvideService globalLibraryProvideService = new GlobalLibraryProvideService();
		globalLibraryProvideService.setServiceName(domainMap.get("serviceName"));
		globalLibraryProvideService.setId(Integer.valueOf(domainMap.get("id")));
		globalLibraryProvideService.setGlobalLibraryCode(domainMap.get("globalLibraryCode"));
		globalLibraryProvideService.setServiceUrl(domainMap.get("serviceUrl"));
		globalLibraryProvideService.setServiceStatus(Integer.valueOf(domainMap.get("serviceStatus")));
		globalLibraryProvideService.setServiceType(Integer.valueOf(domainMap.get("serviceType")));
		return globalLibraryProvideService;
	}

	// JsonArray2ContentItemList
	public static List<ContentItem> JsonArray2ContentItemList(JSONArray jsonArray) throws JSONException {
		// Returns null, not an empty list, for a null or empty array. Otherwise each element is
		// converted in order; getJSONObject throws JSONException if an element is not an object.
		List<ContentItem> cultureUnits = null;
		if (jsonArray != null && jsonArray.length() > 0) {
			cultureUnits = new ArrayList<ContentItem>();
			for (int i = 0; i < jsonArray.length(); i++) {
				cultureUnits.add(Json2ContentItem(jsonArray.getJSONObject(i)));
			}
		} else {
			return cultureUnits;
		}
		return cultureUnits;
	}

	// InvokeResponseCode
	public static InvokeResponseCode Json2InvokeResponseCode(String JsonString) throws JSONException {
		if (JsonString == null)
			return null;
		JSONObject JsonObject = new JSONObject(JsonString);
		return Json2InvokeResponseCode(JsonObject);

	}

	/**
	 * Copies the code and desc keys as text; neither is checked or parsed.
	 */
	public static InvokeResponseCode Json2InvokeResponseCode(JSONObject JsonObject) throws JSONException {
		if (JsonObject == null) {
			return null;
		}
		Map<String, String> domainMap = DataChange.json2Map(JsonObject);
		InvokeResponseCode invokeResponseCode = new InvokeResponseCode();
		invokeResponseCode.setCode(domainMap.get("code"));
		invokeResponseCode.setDesc(domainMap.get("desc"));
		return invokeResponseCode;
	}

	// JsonArray2ETicketList
	public static List<ETicket> JsonArray2ETicketList(JSONArray jsonArray) throws JSONException {
		// Same rule as the content item list: null for a null or empty array, otherwise one
		// ETicket per element in array order.
		List<ETicket> cultureUnits = null;
		if (jsonArray != null && jsonArray.length() > 0) {
			cultureUnits = new ArrayList<ETicket>();
			for (int i = 0; i < jsonArray.length(); i++) {
				cultureUnits.add(Json2ETicket(jsonArray.getJSONObject(i)));
			}
		} else {
			return cultureUnits;
		}
		return cultureUnits;
	}

	// ETicket
	public static ETicket Json2ETicket(JSONObject JsonObject) throws JSONException {
		// id is required and parsed as an integer; every other field is copied as text. The ticket
		// number is read from the key ticket_number_code and stored through setTick_number_code.
		if (JsonObject == null) {
			return null;
		}
		Map<String, String> domainMap = DataChange.json2Map(JsonObject);
		ETicket eTicket = new ETicket();

		eTicket.setId(Integer.valueOf(domainMap.get("id")));
		eTicket.setRdid(domainMap.get("rdid"));
		eTicket.setAct_id(domainMap.get("act_id"));
		eTicket.setAct_name(domainMap.get("act_name"));
		eTicket.setLibcode(domainMap.get("libcode"));
		eTicket.setAct_time(domainMap.get("act_time"));
		eTicket.setSign_time(domainMap.get("sign_time"));
		eTicket.setMobile(domainMap.get("mobile"));
		eTicket.setTick_number_code(domainMap.get("ticket_number_code"));
		eTicket.setDate_arrange(domainMap.get("date_arrange"));

		return eTicket;
	}

	/**
	 * success and message are set only when TextUtils.isEmpty is false for them, so missing and
	 * empty values are both skipped. success is parsed as an integer, so "1" becomes 1 and
	 * non-numeric text throws NumberFormatException.
	 */
	public static RegisterResult Json2RegisterResult(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		Map<String, String> map = DataChange.json2Map(jsonObject);
		RegisterResult result = new RegisterResult();
		String success = map.get("success");
		if (!TextUtils.isEmpty(success)) {
			result.setSuccess(Integer.valueOf(success));
		}
		String message = map.get("message");
		if (!TextUtils.isEmpty(message)) {
			result.setMessage(message);
		}
		return result;
	}
}
