/*
 * Defines a share target as a display title plus an asynchronous text post whose outcome comes
 * back through a listener. Because it extends Serializable, implementations must keep only
 * serializable fields.
 */
package com.telrivo.hzopac.data.weibo;

import android.app.Activity;

import java.io.Serializable;

/**
 * 一个可分享到的微博服务。实现类放在Intent的"weibo"里交给WeiboShareActivit，所以必须可序列化。
 */
public interface WeiBoFace extends Serializable {

	/**
	 * 分享结果，在主线程回调。
	 */
	public static interface ShareEventListener {
		/**
		 * In the implementations shown, erroCode is a service error code, an HTTP status, or -1
		 * for a connection failure.
		 */
		public void onError(int erroCode, String msg);

		public void onComplete();
	}

	/** 分享界面显示的标题(微博服务的名称) */
	public String getResourcesTitle();

	/**
	 * 发一条微博。
	 * 
	 * @param activity 发起分享的界面
	 * @param content 微博内容
	 * @param shareType 分享类型(目前只有0：纯文字)
	 * @param imagePath 配图路径，null表示不配图(配图未实现)
	 * @param listener 结果回调
	 */
	public void sendAShare(Activity activity, String content, int shareType,
			String imagePath, ShareEventListener listener);
}
