/*
 * Posts a text status to the Sina service with the stored access token and supplies the background
 * form POST that the Tencent class also uses. sendAShare builds the form. postForm sends it on a
 * new thread and hands the HTTP status and body back on the main thread. The result callback then
 * turns them into onComplete or onError for the listener. The token and expiry are read from
 * AppSetting on every call, and the instance holds only its display title.
 */
package com.telrivo.hzopac.data.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.setting.AppSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博：用保存的access_token(AppSetting的SinA_token，SinA_expires_in为到期时刻，毫秒)发文字微博，
 * POST {SinaWeiboService}2/statuses/update.json。授权(取token)不在这里。
 */
public class SinAWeiBo implements WeiBoFace {
	/**
	 * Needed because WeiBoFace is Serializable. The only instance state is the title string.
	 */
	private static final long serialVersionUID = 1L;
	private static final String TAG = "SinAWeiBo";
	private final String resourcesTitle;

	public SinAWeiBo(Context context) {
		// Only the resolved string is kept, not the Context.
		resourcesTitle = context.getResources().getString(R.string.SinAShare);
	}

	/** 保存的token非空且未到期 */
	public static boolean tokenCanUse() {
		AppSetting appsetting = AppSetting.getAppsetting();
		String token = appsetting.getSinA_token();
		// Expiry is compared with currentTimeMillis, so the stored value must be an absolute time
		// in milliseconds. A null or empty token fails before the time is checked.
		return token != null && !"".equals(token)
				&& appsetting.getSinA_expires_in() > System.currentTimeMillis();
	}

	@Override
	public String getResourcesTitle() {
		return resourcesTitle;
	}

	@Override
	public void sendAShare(Activity activity, String content, int shareType,
			String imagePath, final ShareEventListener listener) {
		AppSetting appsetting = AppSetting.getAppsetting();
		Map<String, String> form = new LinkedHashMap<String, String>();
		// A null token still goes into the form, as "access_token=" with no value, because
		// postForm writes only the key for null values.
		form.put("access_token", appsetting.getSinA_token());
		form.put("status", content);
		// The base URL and the path are joined directly, so the stored service URL must end with a
		// slash.
		postForm(appsetting.getSinaWeiboService() + "2/statuses/update.json", form,
				new PostResult() {
					@Override
					public void onResult(int httpCode, String body) {
						// Only status 200 counts as success. Any other status, including -1 when
						// the connection failed, goes to onError.
						if (httpCode == HttpURLConnection.HTTP_OK) {
							listener.onComplete();
							return;
						}
						// 出错时返回 {"error":"...","error_code":...}
						int code = httpCode;
						String msg = body;
						try {
							JSONObject json = new JSONObject(body);
							// When a field is absent, the HTTP status and raw body are used
							// instead. For example, a 400 with body {"error":"x","error_code":123}
							// is reported as 123 and "x".
							code = json.optInt("error_code", httpCode);
							msg = json.optString("error", body);
						} catch (JSONException e) {
							// not JSON: keep the HTTP status
						}
						listener.onError(code, msg);
					}
				});
	}

	/** postForm的结果，在主线程回调；连不上时httpCode为-1，body为异常信息 */
	interface PostResult {
		void onResult(int httpCode, String body);
	}

	/**
	 * 在后台线程把form以application/x-www-form-urlencoded POST到url，读回应答(出错时读错误流)。
	 */
	static void postForm(final String url, final Map<String, String> form, final PostResult result) {
		// The main-looper Handler is created before the worker starts, so the result always
		// reaches the main thread, whichever thread called.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				int code;
				String body;
				HttpURLConnection conn = null;
				try {
					StringBuilder sb = new StringBuilder();
					// Pairs go out in the map's iteration order, which is insertion order for the
					// LinkedHashMap callers. Keys and values are URL-encoded as UTF-8, so "a b"
					// becomes "a+b".
					for (Map.Entry<String, String> entry : form.entrySet()) {
						if (sb.length() > 0) {
							sb.append('&');
						}
						sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
						if (entry.getValue() != null) {
							sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
						}
					}
					byte[] data = sb.toString().getBytes("UTF-8");
					AppSetting appsetting = AppSetting.getAppsetting();
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(appsetting.getConnectionTimeout());
					conn.setReadTimeout(appsetting.getSoTimeout());
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					// Fixed-length mode sends exactly data.length bytes with a Content-Length
					// header, so the body is fully built before the connection opens.
					conn.setFixedLengthStreamingMode(data.length);
					OutputStream out = conn.getOutputStream();
					out.write(data);
					out.close();
					code = conn.getResponseCode();
					// Status 400 and above is read from the error stream, which can be null; in
					// that case the body is empty.
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					body = in == null ? "" : readAll(in);
				} catch (IOException e) {
					MyLog.w(TAG, "post " + url + " error: " + e);
					code = -1;
					body = String.valueOf(e.getMessage());
				} finally {
					// The connection is released on success and on failure alike.
					if (conn != null) {
						conn.disconnect();
					}
				}
				final int httpCode = code;
				final String response = body;
				// Only the final code and body are handed over, after all I/O has finished on the
				// worker.
				handler.post(new Runnable() {
					@Override
					public void run() {
						result.onResult(httpCode, response);
					}
				});
			}
		}.start();
	}

	/**
	 * Reads the stream to its end in 1 KB chunks and decodes it as UTF-8. The stream is closed
	 * even when reading throws.
	 */
	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			return bos.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
