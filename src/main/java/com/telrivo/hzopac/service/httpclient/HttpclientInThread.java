/*
 * Performs blocking HTTP calls with Apache HttpClient to fetch cover images, cover-link lists and
 * ratings by ISBN, and to post rating data. There are no instance fields, so no state is shared
 * between calls: every request builds a new client, through createHttpClient or inside the
 * URL-based execute. getRating goes through the URL-based execute, while getImageUrl and
 * loadImageFromUrl talk to the client directly. The execute variants return the joined response
 * body or null, and they report failure to an optional Handler as an ERROR message carrying a
 * short text.
 */
package com.telrivo.hzopac.service.httpclient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.telrivo.hzopac.data.type.DataChange;
import com.telrivo.hzopac.data.type.JSON2Domain;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.request.requestface.HttpClientRequest;
import com.telrivo.hzopac.setting.AppSetting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpclientInThread {

	/**
	 * These are the codes placed in Message.what; the execute methods in this class only ever send
	 * ERROR.
	 */
	public static final int SUCCESS = 0;
	public static final int ERROR = 1;

	/**
	 * This is the character buffer size given to each BufferedReader that reads a response body,
	 * which is 10240 chars.
	 */
	protected final int InputBufferSize = 10240;

	public HttpclientInThread() {
	}

	/**
	 * Each call returns a new client with its own thread-safe connection manager, with timeouts
	 * read from AppSetting at that moment.
	 */
	protected HttpClient createHttpClient() {

		HttpParams params = new BasicHttpParams();
		// 设置一些基本参数
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
		/* 连接超时 */
		HttpConnectionParams.setConnectionTimeout(params,
				AppSetting.getAppsetting().getConnectionTimeout());
		/* 请求超时 */
		HttpConnectionParams.setSoTimeout(params,
				AppSetting.getAppsetting().getSoTimeout());

		// With this set, requests that carry a body send an Expect: 100-continue header and wait
		// for the server's go-ahead before sending the body.
		HttpProtocolParams.setUseExpectContinue(params, true);

		// 设置我们的HttpClient支持HTTP和HTTPS两种模式
		SchemeRegistry schReg = new SchemeRegistry();
		// The http and https schemes map to default ports 80 and 443 when a URL gives no port.
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// 使用线程安全的连接管理来创建HttpClient
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params,
				schReg);
		return new DefaultHttpClient(conMgr, params);
	}

	/**
	 * 下载图片
	 * 
	 * @param URL
	 *            下载图片的地址
	 * @return 图片，失败时为 null
	 */
	public Bitmap loadImageFromUrl(String URL) {
		Bitmap bm = null;
		InputStream is = null;
		// A null URL returns before any client is built, so no request is made.
		if (URL == null) {
			return null;
		}
		try {
			HttpGet request = new HttpGet(URL);
			MyLog.v("ImageLoad", "Load Image URL: " + URL);
			HttpResponse response = createHttpClient().execute(request);

			int responseCode = response.getStatusLine().getStatusCode();
			// Any status of 400 or more returns null without reading the body, and the finally
			// block still runs.
			if (responseCode >= 400) {
				return null;
			}
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			// BitmapFactory.decodeStream returns null when the bytes are not a decodable image, so
			// callers see null for that case as well.
			bm = BitmapFactory.decodeStream(is);
			return bm;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed here on every path, including the early success return.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Return Map represent: Map&lt;isbn, {needRecache, rating}&gt;
	 * 
	 * @param isbnarray
	 * @return 请求失败时为 null
	 */
	public Map<String, String[]> getRating(String[] isbnarray) {

		Map<String, String[]> ratingMap = new HashMap<String, String[]>();
		// No handler is passed, so on failure the only signal is the null result below.
		StringBuilder sb = this.execute(HttpRequestChange
				.isbn2RatingUrl(isbnarray), "getRating", null);
		if (sb == null) {
			return null;
		}
		try {
			String string = sb.toString();
			// The root object maps each ISBN to a nested JSON string, which is parsed a second
			// time below.
			Map<String, String> ratingRootMap = DataChange.json2Map(string);
			// The loop follows the order of the requested ISBNs, so ISBNs absent from the response
			// get no entry rather than a null entry.
			for (String isbn : isbnarray) {
				String rating = ratingRootMap.get(isbn);
				if (rating != null) {
					Map<String, String> mapRating = DataChange
							.json2Map(rating);
					String[] stringinfo = new String[2];
					// needRecache 属性
					stringinfo[0] = mapRating.get("needRecache");
					// The rating value is taken from the same nested JSON; if it cannot be
					// extracted, slot 1 stays null while needRecache is still kept.
					Float fl = JSON2Domain.json2Rating(rating);
					if (fl != null)
						stringinfo[1] = String.valueOf(fl);
					else {
						stringinfo[1] = null;
					}
					ratingMap.put(isbn, stringinfo);
				}

			}
		} catch (JSONException e) {
			MyLog.w("HC Search", "请求getRating,JSONException");
			// Entries that were built before the parse error are returned as a partial map rather
			// than being discarded.
			return ratingMap;
		}
		return ratingMap;
	}

	/**
	 * 获取书籍封面的下载地址的集合
	 * 
	 * @param isbnarray
	 * @return Map&lt;isbn, coverlink&gt;
	 */
	public Map<String, String> getImageUrl(String[] isbnarray) {
		Map<String, String> urlmap = new HashMap<String, String>();
		// All ISBNs go into one GET URL that HttpRequestChange builds.
		HttpGet get = new HttpGet(HttpRequestChange.isbn2Url(isbnarray));
		MyLog.i("http Requset", "getImageUrl>> " + get.getURI().toString());
		BufferedReader reader = null;
		try {
			HttpResponse httpResponse;

			httpResponse = createHttpClient().execute(get);
			// Only statuses above 400 count as failure here, and failure yields an empty map
			// rather than null.
			if (httpResponse.getStatusLine().getStatusCode() > 400) {
				MyLog.w("HC Search", "请求getImageUrl, Response > 400");
				return urlmap;
			}
			HttpEntity entity = httpResponse.getEntity();

			StringBuilder builder = new StringBuilder();
			// The body is decoded as GBK, unlike the UTF-8 used by both execute methods.
			reader = new BufferedReader(new InputStreamReader(entity
					.getContent(), "GBK"), InputBufferSize);
			// readLine drops line terminators, so a multi-line body is joined into a single line.
			for (String line = null; (line = reader.readLine()) != null;) {
				builder.append(line);
			}
			if (builder.length() < 2) {// strip first & last character
				return urlmap;
			}
			// This drops the first and last characters of the body; for example, a body of the
			// form X{...}Y leaves the JSON object {...}.
			String jsonstring = builder.toString().substring(1,
					builder.length() - 1);

			JSONObject jsonallObject = new JSONObject(jsonstring);
			JSONArray jsonlistmap = (JSONArray) jsonallObject.get("result");
			if (jsonlistmap == null) {
				return urlmap;
			}
			List<Map<String, String>> list = DataChange
					.json2ListMap(jsonlistmap);
			for (int i = 0; i < list.size(); i++) {
				// Each list element supplies its isbn and coverlink keys, and a later element with
				// the same isbn overwrites an earlier one.
				urlmap.put(list.get(i).get("isbn"), list.get(i).get("coverlink"));
			}
		} catch (JSONException e) {
			MyLog.w("HC Search", "请求getImageUrl,JSONException");
		} catch (ClientProtocolException e) {
			MyLog.w("HC Search", "请求getImageUrl,ClientProtocolException");
		} catch (IOException e) {
			MyLog.w("HC Search", "请求getImageUrl,IOException");
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return urlmap;
	}

	/**
	 * This wraps one ISBN for the batch method. The map is never null, so the result is null only
	 * when the response has no entry for that ISBN or a request step failed.
	 */
	public String getImageUrl(String isbn) {
		String[] isbnarray = new String[1];
		isbnarray[0] = isbn;
		Map<String, String> Urlmap = getImageUrl(isbnarray);
		return Urlmap.get(isbn);
	}

	/**
	 * 向服务器提交评分数据
	 * 
	 * @param doubanBookDate
	 */
	public void postRatingToService(String doubanBookDate) {

		HttpUriRequest httpRequest = HttpRequestChange
				.postRatingToService(doubanBookDate);
		try {
			HttpClient inhttpclient = createHttpClient();
			HttpResponse httpresponse;
			// The URI is logged only after execute returns, so a request that throws is never
			// logged here.
			httpresponse = inhttpclient.execute(httpRequest);
			MyLog.i("http Requset", "postRatingToService>> "
					+ httpRequest.getURI().toString());
			int responsecode = httpresponse.getStatusLine().getStatusCode();
			// A status above 400 is only logged, because this method returns nothing to its
			// caller.
			if (responsecode > 400) {
				MyLog.w("HC Search", "请发送postRatingToService, Response = "
						+ responsecode);
			}
		} catch (ClientProtocolException e) {
			MyLog.w("HC Search", "发送postRatingToService,ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.w("HC Search", "发送postRatingToService,IOException");
			e.printStackTrace();
		}
	}

	/**
	 * 执行通用的请求并返回响应内容
	 * 
	 * @param Request
	 *            请求
	 * @param handler
	 *            错误信息handler
	 * @return StringBuilder，失败时为 null
	 */
	public StringBuilder execute(HttpClientRequest Request, String TAG,
			Handler handler) {
		BufferedReader reader = null;
		HttpResponse httpresponse;
		try {
			HttpUriRequest httpRequest = Request.getHttpRequest();
			MyLog.v("http Requset", TAG + " >>Type:"
					+ httpRequest.getMethod() + ">> "
					+ httpRequest.getURI());
			httpresponse = createHttpClient().execute(httpRequest);
			int responsecode = httpresponse.getStatusLine().getStatusCode();

			// {请求失败}
			if (responsecode > 400) {
				MyLog.v("HC Search", TAG + " 请求错误: " + responsecode);
				Message msg = null;
				// The handler is optional, and either way the caller gets null for a status above
				// 400.
				if (handler != null) {
					msg = handler.obtainMessage(ERROR, "请求错误");
					handler.sendMessage(msg);
				}
				return null;
			}
			HttpEntity entity = httpresponse.getEntity();
			StringBuilder builder = new StringBuilder();
			reader = new BufferedReader(new InputStreamReader(entity
					.getContent(), "UTF-8"), InputBufferSize);
			// The lines are appended without separators, so a body of "a\nb" comes back as "ab".
			for (String line = null; (line = reader.readLine()) != null;) {
				builder.append(line);
			}

			MyLog.v("http Return", TAG + " >>" +builder.toString());
			return builder;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			MyLog.v("HC Search", TAG + " ClientProtocolException: ", e);
			Message msg = null;
			if (handler != null) {
				msg = handler.obtainMessage(ERROR, "ClientProtocolException");
				handler.sendMessage(msg);
			}
			return null;
		} catch (IOException e) {
			// Any IOException, not only a timeout, is reported with the text ConnectTimeOut.
			MyLog.v("HC Search", TAG + "ConnectTimeOut", e);
			Message msg = null;
			if (handler != null) {
				msg = handler.obtainMessage(ERROR, "ConnectTimeOut");
				handler.sendMessage(msg);
			}
			return null;
		} finally {
			// The reader is closed after the return value is computed, and this also covers the
			// error returns.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Execute Http-Get
	 * 
	 * @param URL
	 * @return 响应内容，失败时为 null
	 */
	protected StringBuilder execute(String URL, String Tag, Handler handler) {
		BufferedReader reader = null;
		HttpGet httpGet = new HttpGet(URL);
		MyLog.v("http Requset", Tag + ">> " + URL);
		try {
			// 配置请求参数
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
			// 设置连接超时和Socket超时
			HttpConnectionParams.setConnectionTimeout(params,
					AppSetting.getAppsetting().getConnectionTimeout());
			HttpConnectionParams.setSoTimeout(params,
					AppSetting.getAppsetting().getSoTimeout());
			HttpProtocolParams.setUseExpectContinue(params, true);

			HttpClient inhttpclient = new DefaultHttpClient(params);
			HttpResponse httpresponse;

			httpresponse = inhttpclient.execute(httpGet);
			int responsecode = httpresponse.getStatusLine().getStatusCode();

			// {请求失败}
			if (responsecode > 400) {
				MyLog.v("HC Search", Tag + " execute 请求错误: " + responsecode);
				Message msg = null;
				if (handler != null) {
					msg = handler.obtainMessage(ERROR, "请求错误");
					handler.sendMessage(msg);
				}
				return null;
			}
			HttpEntity entity = httpresponse.getEntity();

			StringBuilder builder = new StringBuilder();

			reader = new BufferedReader(new InputStreamReader(entity
					.getContent(), "UTF-8"), InputBufferSize);
			for (String line = null; (line = reader.readLine()) != null;) {
				builder.append(line);
			}

			MyLog.v("http Return", Tag + ">> " + builder);
			return builder;
		} catch (ClientProtocolException e) {
			MyLog.v("HC Search", Tag + " ClientProtocolException", e);
			Message msg = null;
			if (handler != null) {
				// Unlike the request-based overload, this message text starts with the tag, so
				// receivers can tell which call failed.
				msg = handler.obtainMessage(ERROR, Tag
						+ "ClientProtocolException");
				handler.sendMessage(msg);
			}
			return null;
		} catch (IOException e) {
			// As in the other overload, every IOException reaches the handler as ConnectTimeOut.
			MyLog.v("HC Search", Tag + " ConnectTimeOut:", e);
			Message msg = null;
			if (handler != null) {
				msg = handler.obtainMessage(ERROR, "ConnectTimeOut");
				handler.sendMessage(msg);
			}
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
