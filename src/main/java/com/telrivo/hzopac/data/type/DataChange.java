/*
 * Converts data between formats: JSON text or arrays into string maps, lists and int arrays (and
 * int arrays back to JSON text), a ksoap2 SoapObject into a map keyed by lowercased property name,
 * and XML streams into search-result maps or an Rss object. Each String overload parses its text
 * and hands the resulting JSONObject or JSONArray to the matching overload, which does the real
 * walk. Both XML methods build a namespace-aware SAX reader, attach the shared resolver that turns
 * every external entity into empty text, and run a handler that collects the result. Only the
 * static resolver is shared between calls; it keeps no state.
 */
package com.telrivo.hzopac.data.type;

import com.telrivo.hzopac.data.domain.Rss;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 数据转换操作
 */
public class DataChange {
	/**
	 * 外部实体一律解析为空内容，不读取外部资源
	 */
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			// An empty source, rather than null, makes the parser read each external entity as
			// empty text instead of opening the systemId.
			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * json格式转换Map<String,String> 默认第一个对象{
	 * 
	 * @param jsonString
	 * @return
	 * @throws JSONException
	 */
	public static Map<String, String> json2Map(String jsonString)
			throws JSONException {
		// Throws JSONException when the text is not an object, such as a top-level array. Unlike
		// json2List and json2IntArray, there is no null check before parsing.
		JSONObject jsonObject = new JSONObject(jsonString);
		return json2Map(jsonObject);
	}

	/**
	 * json格式转换Map<String,String>
	 * 
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	public static Map<String, String> json2Map(JSONObject jsonObject)
			throws JSONException {
		// The key iterator is cast to Iterator<String> unchecked; JSONObject keys are always
		// strings.
		@SuppressWarnings("unchecked")
		Iterator<String> keyIter = jsonObject.keys();
		String key;
		Object value;
		Map<String, String> hash = new HashMap<String, String>();
		while (keyIter.hasNext()) {
			key = (String) keyIter.next();
			value = jsonObject.get(key);
			// Values whose text form is "null" are skipped, which covers JSON null and also the
			// string "null", so {"a":1,"b":null} gives {a=1}. Nested objects and arrays are kept
			// as their JSON text and numbers as their toString.
			if (!"null".equals(value.toString())) {
				hash.put(key, value.toString());
			}

		}
		return hash;
	}

	/**
	 * json格式转换List<JSONObject> 默认第一个对象为[
	 * 
	 * @param jsonString
	 * @return
	 * @throws JSONException
	 */
	public static List<JSONObject> json2List(String jsonString)
			throws JSONException {
		// Null text gives null rather than an empty list; "[]" gives an empty list.
		if (jsonString == null) {
			return null;
		} else {
			JSONArray jsonArray = new JSONArray(jsonString);
			return json2List(jsonArray);
		}

	}

	/**
	 * json格式转换List<JSONObject>
	 * 
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static List<JSONObject> json2List(JSONArray jsonArray)
			throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// getJSONObject throws JSONException for any element that is not an object, so
			// [{"a":1},2] fails on its second element.
			list.add(jsonArray.getJSONObject(i));
		}
		return list;
	}
	/**
	 * json格式转换List<String>
	 * @param jsonString
	 * @return
	 * @throws JSONException
	 */
	public static List<String> json2ListString(String jsonString)
			throws JSONException {
		JSONArray jsonArray = new JSONArray(jsonString);
		return json2ListString(jsonArray);
	}
	/**
	 * json格式转换List<String>
	 * 
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static List<String> json2ListString(JSONArray jsonArray)
			throws JSONException {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each element must be readable by getString, or a JSONException ends the conversion.
			list.add(jsonArray.getString(i));
		}
		return list;
	}

	/**
	 * json格式转换List<Map<String,String>> 默认第一个对象为[
	 * 
	 * @param jsonString
	 * @return
	 * @throws JSONException
	 */
	public static List<Map<String, String>> json2ListMap(String jsonString)
			throws JSONException {
		JSONArray jsonArray = new JSONArray(jsonString);
		return json2ListMap(jsonArray);

	}

	/**
	 * json格式转换List<Map<String,String>>
	 * 
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static List<Map<String, String>> json2ListMap(JSONArray jsonArray)
			throws JSONException {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each element goes through json2Map, so null-valued keys are dropped per element.
			list.add(json2Map(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * soap对象转换Map，属性名转为小写作为key
	 * 
	 * @param soap
	 * @return
	 */
	public static Map<String, Object> Soap2MapObject(SoapObject soap) {

		// A null SoapObject gives null, not an empty map; Soap2Domain.Soap2Object relies on this
		// to leave its target untouched.
		if (soap == null) {
			return null;
		}
		Map<String, Object> map;
		// One PropertyInfo is reused: getPropertyInfo overwrites it for each index, and its name
		// is read before the next index fills it.
		PropertyInfo propertyInfo = new PropertyInfo();
		map = new HashMap<String, Object>();
		for (int j = 0; j < soap.getPropertyCount(); j++) {
			soap.getPropertyInfo(j, propertyInfo);
			// Keys are lowercased to match the lookup in Soap2Domain.reflection, for example
			// property "Title" becomes "title". Names that differ only in case collide, and the
			// later index wins.
			map.put(propertyInfo.name.toLowerCase(), soap.getProperty(j));
		}
		return map;
	}
	
	/**
	 * Parses a search-response stream into one map per result and doc element with
	 * SearchXMLContentHandler. A null stream gives null, and parse or read errors propagate as
	 * SAXException or IOException.
	 */
	public static List<Map<String, String>> XML2SearchListMap(InputStream inputstream)throws SAXException, ParserConfigurationException, IOException
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		if(inputstream!=null)
		{
			XMLReader xmlReader=factory.newSAXParser().getXMLReader();
			// the handlers match on localName, which a SAX reader gives only with namespace processing on
			xmlReader.setFeature("http://xml.org/sax/features/namespaces", true);
			// Any DOCTYPE reference to an external entity resolves to empty content through the
			// shared resolver.
			xmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			SearchXMLContentHandler contentHandler=new SearchXMLContentHandler();
			xmlReader.setContentHandler(contentHandler);
			xmlReader.parse(new InputSource(inputstream));
			// The list exists only after parsing, because the handler creates it in startDocument.
			return contentHandler.getanalylist();	
		}
		else
		{
			return null;
		}
	}
	/**
	 * 将json数组转整形数组
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static int[] json2IntArray(JSONArray jsonArray)throws JSONException
	{
		// Null gives null. getInt throws JSONException for a non-numeric element, and "[1,2,3]"
		// gives {1,2,3}.
		if(jsonArray==null)
		{
			return null;
		}
		int size=jsonArray.length();
		int []array=new int[size];
		for(int i=0;i<size;i++)
		{
			array[i]=jsonArray.getInt(i);
		}
		return array;
	}
	/**将json字符串转换成整形数组
	 * @param jsonString
	 * @return
	 * @throws JSONException
	 */
	public static int[] json2IntArray(String jsonString)throws JSONException
	{
		if(jsonString==null)
		{
			return null;
		}
		JSONArray jsonArray=new JSONArray(jsonString);
		return json2IntArray(jsonArray);
	}
	/**将整形数组转换成json字符串
	 * @param list
	 * @return
	 */
	public static String intArray2JsonString(int []list)
	{
		// For example {1,2} gives "[1,2]" and an empty array gives "[]"; json2IntArray(String)
		// reads that text back. Null input gives null.
		if(list!=null)
		{
			JSONArray jsonarray=new JSONArray();
			for(int item:list){
				jsonarray.put(item);
			}
			return jsonarray.toString();
		}
		return null;
	
	}
	/**
	 * Same reader setup as XML2SearchListMap but with RssAnalyContentHandler. A null stream
	 * returns null without parsing.
	 */
	public static Rss XML2Rss(InputStream inputstream)throws SAXException, ParserConfigurationException, IOException{
		Rss rss = null;
		if(inputstream!=null)
		{
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			xmlReader.setFeature("http://xml.org/sax/features/namespaces", true);
			xmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			RssAnalyContentHandler analyRssContentHandler = new RssAnalyContentHandler();
			xmlReader.setContentHandler(analyRssContentHandler);
			xmlReader.parse(new InputSource(inputstream));
			// The handler creates the Rss in startDocument, so after a successful parse this is
			// never null.
			rss = analyRssContentHandler.getAnalyRss();
		}
		return rss;
	}
}
