/*
 * Posts a text status to the Tencent service with the stored access token and openid, sending the
 * form through SinAWeiBo.postForm. Unlike the Sina class, success is decided by the JSON body:
 * only an HTTP 200 whose ret is 0 completes, and everything else goes to onError on the main
 * thread.
 */
package com.telrivo.hzopac.data.weibo;

import android.app.Activity;
import android.content.Context;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.setting.AppSetting;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯微博：用保存的Tencent_accessToken/Tencent_Openid(Tencent_ExpiresIn为到期时刻，毫秒)发文字微博，
 * POST {TencentWeiboService}api/t/add，应答 {"ret":0,...} 为成功。授权(取token)不在这里。
 */
public class TencentWeiBo implements WeiBoFace {
	private static final long serialVersionUID = 1L;
	private final String resourcesTitle;

	public TencentWeiBo(Context context) {
		resourcesTitle = context.getResources().getString(R.string.TencentShare);
	}

	/** 保存的token非空且未到期 */
	public static boolean tokenCanUse() {
		AppSetting appsetting = AppSetting.getAppsetting();
		String token = appsetting.getTencent_accessToken();
		return token != null && !"".equals(token)
				&& appsetting.getTencent_ExpiresIn() > System.currentTimeMillis();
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
		form.put("format", "json");
		form.put("access_token", appsetting.getTencent_accessToken());
		form.put("openid", appsetting.getTencent_Openid());
		form.put("content", content);
		SinAWeiBo.postForm(appsetting.getTencentWeiboService() + "api/t/add", form,
				new SinAWeiBo.PostResult() {
					@Override
					public void onResult(int httpCode, String body) {
						int code = httpCode;
						String msg = body;
						if (httpCode == HttpURLConnection.HTTP_OK) {
							try {
								JSONObject json = new JSONObject(body);
								// A missing ret becomes -1, so an incomplete reply is never taken
								// for success.
								int ret = json.optInt("ret", -1);
								if (ret == 0) {
									listener.onComplete();
									return;
								}
								// For a 200 reply such as {"ret":3,"errcode":7,"msg":"m"}, the
								// listener gets 7 and "m". Without errcode, the ret value becomes
								// the code.
								code = json.optInt("errcode", ret);
								msg = json.optString("msg", body);
							} catch (JSONException e) {
								// not JSON: keep the HTTP status
							}
						}
						// Non-200 statuses, -1 connection failures and 200 bodies that are not
						// JSON all reach this point carrying the HTTP status and raw body.
						listener.onError(code, msg);
					}
				});
	}
}
