/*
 * Joins the first candidate word of every segment of the given JSON into one string. On malformed
 * JSON the trace is printed and whatever was joined before the error is returned.
 */
package com.telrivo.hzopac.data.type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写(IAT)结果：{"ws":[{"cw":[{"w":"..."}]}]}，取每段的第一个候选词拼接
 */
public class JsonParser {

	public static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONObject joResult = new JSONObject(json);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// A segment with an empty cw array adds nothing, and a missing w adds an empty
				// string through optString.
				if (items.length() > 0) {
					ret.append(items.getJSONObject(0).optString("w"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
