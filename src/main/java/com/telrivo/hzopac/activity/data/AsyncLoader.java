/*
 * Loads images by URL and ratings by ISBN asynchronously through one shared instance. The first
 * image request for a URL starts a download thread, while later requests for that URL only queue
 * their callbacks. A Handler then notifies every queued callback and drops the queue. Bitmaps are
 * cached behind soft references, and ratings are cached as floats, with 0 as a placeholder while a
 * fetch is pending.
 */
package com.telrivo.hzopac.activity.data;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.ErrRatingImpl;
import com.telrivo.hzopac.service.request.reimpl.ISBNGetDoubanImpl;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncLoader {
	/**
	 * volatile lets the double-checked creation below publish a fully built instance to other
	 * threads.
	 */
	private volatile static AsyncLoader asyncloader = null;

	private Map<String, SoftReference<Bitmap>> imageCache = null;
	private Map<String, Float> rantingCache = null;

	/***
	 * 按url保存正在等待图片加载结果的回调
	 */
	private Map<String, List<ImageLoadHold>> onLoadHoldMapCache = null;

	private AsyncLoader() {
		imageCache = Collections
				.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
		rantingCache = new HashMap<String, Float>();
		onLoadHoldMapCache = new HashMap<String, List<ImageLoadHold>>();
	}

	/**
	 * The Handler field is created during construction, so callbacks run on the looper of the
	 * thread that makes the first call. That thread must therefore have a looper.
	 */
	public static AsyncLoader getAsyncImageloader() {
		if (asyncloader == null) {
			// 懒汉式
			synchronized (Appendable.class) {
				if (asyncloader == null) {
					asyncloader = new AsyncLoader();
				}
			}
		}

		return asyncloader;
	}

	/***
	 * 根据url获取bitmap
	 * 
	 * @param imageUrl
	 * @param tag
	 * @param reload
	 * @param imageCallback
	 * @return 缓存中已有的bitmap，否则为null并异步回调
	 */
	public Bitmap loadBitmap(final String imageUrl, final String tag,
			Boolean reload, ImageCallback imageCallback) {

		// 从缓存中获取图片
		if (reload && imageCache.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			// The soft reference may already have been cleared, and a null falls through to a
			// download. The cache is read only when reload is true.
			Bitmap cachedBitmap = softReference.get();
			if (cachedBitmap != null) {
				return cachedBitmap;
			}
		}

		// 判断该类型的数据是否需要重新加载
		List<ImageLoadHold> callBackList = onLoadHoldMapCache.get(imageUrl);
		// 如果集合中不存在，或者数据为0的情况需要重新加载数据
		if ((callBackList == null) || (callBackList.size() == 0)) {
			// Only a caller that finds no pending list starts a thread. Later callers for the same
			// URL just join the list, so one download serves them all.
			new Thread() {
				@Override
				public void run() {
					ImageInfo imageInfo = new ImageInfo();

					imageInfo.imageUrl = imageUrl;
					// 从链接中获取图像bitmap
					Bitmap imageBitmap = ConnEntrance.loadImageFromUrl(1,
							imageUrl);
					imageInfo.bitmap = imageBitmap;
					if (imageBitmap != null) {
						// 获取bitmap添加到缓存
						imageCache.put(imageUrl,
								new SoftReference<Bitmap>(imageBitmap));
						// 通知主线程图片加载成功
						Message msg = loadImageHandler.obtainMessage(
								ImageCallback.BITMAP_LOAD_SUCCESS, imageInfo);
						loadImageHandler.sendMessage(msg);
					} else {
						Message msg = loadImageHandler.obtainMessage(
								ImageCallback.BITMAP_LOAD_FALSE, imageInfo);
						loadImageHandler.sendMessage(msg);
					}
				}
			}.start();
		}

		// 将callback信息添加到哈希集合中

		if (callBackList == null) {
			callBackList = new ArrayList<ImageLoadHold>();
		}

		ImageLoadHold imageHolder = new ImageLoadHold();
		imageHolder.callback = imageCallback;
		imageHolder.imageUrl = imageUrl;
		imageHolder.tag = tag;
		callBackList.add(imageHolder);
		onLoadHoldMapCache.put(imageUrl, callBackList);

		return null;
	}

	/**
	 * After every holder has been notified, the URL entry is removed. The next request for that
	 * URL therefore starts a new download.
	 */
	final Handler loadImageHandler = new Handler() {
		public void handleMessage(Message message) {
			ImageInfo imageInfo = (ImageInfo) message.obj;
			List<ImageLoadHold> callBackList = onLoadHoldMapCache
					.get(imageInfo.imageUrl);

			switch (message.what) {
			// 处理加载图片成功的情况
			case ImageCallback.BITMAP_LOAD_SUCCESS:
				if ((callBackList != null) && (callBackList.size() != 0)) {
					for (ImageLoadHold holder : callBackList) {
						holder.callback.imageLoaded(imageInfo.bitmap,
								holder.tag);
					}
				}
				break;
			case ImageCallback.BITMAP_LOAD_FALSE:
				if ((callBackList != null) && (callBackList.size() != 0)) {
					for (ImageLoadHold holder : callBackList) {
						holder.callback.imageloadedfalse(holder.tag);
					}
				}
			default:
				break;
			}
			// 清除已经的链接对象
			callBackList.clear();
			onLoadHoldMapCache.remove(imageInfo.imageUrl);
		}
	};

	private class ImageInfo {
		public String imageUrl;
		public Bitmap bitmap;
	}

	/**
	 * One holder is created per loadBitmap call, so each caller gets its own tag back.
	 */
	private class ImageLoadHold {
		public String imageUrl;
		public String tag;
		public ImageCallback callback;
	}

	/**
	 * When reload is true and the ISBN is cached, this returns the cached value immediately.
	 * Otherwise it stores 0, starts a fetch and returns 0, so a repeat call sees the placeholder
	 * and does not fetch again.
	 */
	public float loadRating(final String isbn, final String tag,
			Boolean reload, final RatingCallback ratingCallback) {

		float ratingFloat = 0.0f;
		if (reload && rantingCache.containsKey(isbn)) {

			ratingFloat = rantingCache.get(isbn);

		} else {
			// 缓存中没有数据放置一个错误数据到缓存中
			rantingCache.put(isbn, 0.0f);
			ConnEntrance.loadRatingDouban(1, new ISBNGetDoubanImpl(isbn),
					new ConnSwitch.ConnCallBack<Float>() {

						@Override
						public void listcount(int count) {
						}

						@Override
						public void connretrun(Float connInf) {

							// A null result is reported to the service without firing either
							// callback, which leaves 0 in the cache.
							if (connInf != null) {
								ratingCallback.ratingLoaded(connInf, tag);
								rantingCache.put(isbn, connInf);
							} else {
								ConnEntrance.getErrRatingTOService(1,
										new ErrRatingImpl(isbn), null);
							}
						}

						@Override
						public void connError(String errInf) {
							ratingCallback.ratingloadedfalse(tag);
						}

					});
		}
		return ratingFloat;
	}

	// 为图片获取设置回调接口
	public interface ImageCallback {
		/**
		 * These values are sent as Message.what, and the handler uses them to tell success from
		 * failure.
		 */
		public final static int BITMAP_LOAD_SUCCESS = 0;
		public final static int BITMAP_LOAD_FALSE = 1;

		public void imageLoaded(Bitmap imageBitmap, String tag);

		public void imageloadedfalse(String tag);
	}

	public interface RatingCallback {
		public final static int RATING_LOAD_SUCCESS = 0;
		public final static int RATING_LOAD_FALSE = 1;

		public void ratingLoaded(float rating, String tag);

		public void ratingloadedfalse(String tag);
	}
}
