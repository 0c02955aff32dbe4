/*
 * Turns domain objects into org.json JSONObjects with fixed key names, one method per type. Every
 * converter returns null for null input. A nested object is converted by its own method, so
 * EventItem pulls in its unit, place and type, and the type pulls in its unit again. Dates are
 * written as epoch milliseconds through getTime. The Pager variants write the four paging counts
 * and can attach a caller-built JSONArray under "list".
 */
package com.telrivo.hzopac.data.type;

import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.data.domain.CulturePlace;
import com.telrivo.hzopac.data.domain.CultureUnit;
import com.telrivo.hzopac.data.domain.EventItem;
import com.telrivo.hzopac.data.domain.EventItemType;
import com.telrivo.hzopac.data.domain.Pager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Domain2JSON {
	/**
	 * 分页类转化JSON
	 * 
	 * @param rootobj
	 * @return
	 * @throws JSONException
	 */
	public static JSONObject Pager2Json(Pager rootobj) throws JSONException {
		// Null gives null; putting that null into a parent JSONObject removes the key, so the
		// parent simply lacks it.
		if (rootobj == null) {
			return null;
		}
		JSONObject root = new JSONObject();
		root.put("pageCount", rootobj.getPageCount());
		root.put("pageNumber", rootobj.getPageNumber());
		root.put("pageSize", rootobj.getPageSize());
		root.put("totalCount", rootobj.getTotalCount());
		return root;
	}

	/**
	 * Mutates and returns the same object, so rootobj must not be null. A null arrayobj leaves
	 * "list" absent, because org.json put with null removes the key.
	 */
	public static JSONObject PagerJSONPutList(JSONObject rootobj,
			JSONArray arrayobj) throws JSONException {
		rootobj.put("list", arrayobj);
		return rootobj;
	}

	/**
	 * Writes the same four fields as the one-argument Pager2Json, then adds "list" through
	 * PagerJSONPutList. A null pager gives null even when arrayobj is given.
	 */
	public static JSONObject Pager2Json(Pager rootobj, JSONArray arrayobj)
			throws JSONException {
		if (rootobj == null) {
			return null;
		}
		JSONObject root = new JSONObject();
		root.put("pageCount", rootobj.getPageCount());
		root.put("pageNumber", rootobj.getPageNumber());
		root.put("pageSize", rootobj.getPageSize());
		root.put("totalCount", rootobj.getTotalCount());
		return PagerJSONPutList(root, arrayobj);
	}

	/**
	 * 文化内容转Json
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	public static JSONObject ContentItem2Json(ContentItem data)
			throws JSONException {
		if (data == null) {
			return null;
		}
		JSONObject root = new JSONObject();
		root.put("id", data.getId());
		root.put("title", data.getTitle());
		root.put("subTitle", data.getSubTitle());
		root.put("brief", data.getBrief());
		root.put("content", data.getContent());
		root.put("coverUrl", data.getCoverUrl());
		// publishTime and createTime must be non-null, because getTime is called on them directly.
		// A date of one second past the epoch is written as 1000.
		root.put("publishTime", data.getPublishTime().getTime());
		root.put("author", data.getAuthor());
		root.put("sourceUrl", data.getSourceUrl());
		root.put("publishState", data.getPublishState());
		root.put("createTime", data.getCreateTime().getTime());
		return root;
	}

	/**
	 * 活动转json
	 * 
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static JSONObject EventItem2json(EventItem item)
			throws JSONException {
		if (item == null) {
			return null;
		}
		JSONObject root = new JSONObject();
		root.put("id", item.getId());
		root.put("title", item.getTitle());
		root.put("subTitle", item.getSubTitle());
		root.put("coverUrl", item.getCoverUrl());
		// Start and end times must be non-null; each is written as epoch milliseconds.
		root.put("startTime", item.getStartTime().getTime());
		root.put("endTime", item.getEndTime().getTime());
		root.put("eventTimeDescription", item.getEventTimeDescription());
		root.put("introduction", item.getIntroduction());
		root.put("state", item.getState());
		// A missing unit, place or type converts to null, and put then drops the key, so the event
		// JSON has no "cultureUnit" entry rather than a null one.
		root.put("cultureUnit", CultureUnit2Json(item.getCultureUnit()));
		root.put("culturePlace", CulturePlace2Json(item.getCulturePlace()));
		root.put("eventItemType", EventItemType2Json(item.getEventItemType()));
		// Epoch milliseconds like the start and end times, as JSON2Domain reads them back.
		root.put("createTime", item.getCreateTime().getTime());
		// lastModifiedTime must also be non-null.
		root.put("lastModifiedTime", item.getLastModifiedTime().getTime());
		return root;
	}

	/**
	 * 文化单位转json
	 * 
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static JSONObject CultureUnit2Json(CultureUnit item)
			throws JSONException {
		if (item == null) {
			return null;
		}
		JSONObject root = new JSONObject();
		root.put("id", item.getId());
		root.put("globalLibraryCode", item.getGlobalLibraryCode());
		root.put("name", item.getName());
		root.put("portalUrl", item.getPortalUrl());
		root.put("telephone", item.getTelephone());
		root.put("email", item.getEmail());
		root.put("latitude", item.getLatitude());
		root.put("longitude", item.getLongitude());
		root.put("introduction", item.getIntroduction());
		root.put("coverUrl", item.getCoverUrl());
		root.put("state", item.getState());
		root.put("cityId", item.getCityId());
		// Only the unit type's id is written, not a nested object.
		root.put("cultureUnitTypeId", item.getCultureUnitTypeId());
		root.put("hotDegree", item.getHotDegree());
		return root;
	}

	/**
	 * 文化场地转json
	 * 
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static JSONObject CulturePlace2Json(CulturePlace item)
			throws JSONException {
		if (item == null) {
			return null;
		}
		JSONObject root = new JSONObject();
		root.put("id", item.getId());
		root.put("name", item.getName());
		root.put("coverUrl", item.getCoverUrl());
		root.put("address", item.getAddress());
		root.put("latitude", item.getLatitude());
		root.put("longitude", item.getLongitude());
		root.put("introduction", item.getIntroduction());
		return root;
	}

	/**
	 * 活动类型转Json
	 * 
	 * @param item
	 * @return
	 * @throws JSONException
	 */
	public static JSONObject EventItemType2Json(EventItemType item)
			throws JSONException {
		if (item == null) {
			return null;
		}
		JSONObject root = new JSONObject();
		root.put("id", item.getId());
		root.put("name", item.getName());
		root.put("coverUrl", item.getCoverUrl());
		root.put("introduction", item.getIntroduction());
		// The type carries its own unit, so an event's JSON can hold the unit both at top level
		// and inside "eventItemType".
		root.put("cultureUnit", CultureUnit2Json(item.getCultureUnit()));
		return root;
	}
}
