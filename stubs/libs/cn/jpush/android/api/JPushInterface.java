// Stand-in for the old JPush SDK's cn.jpush.android.api.JPushInterface: alias, tags and the stopped state live in this process.
package cn.jpush.android.api;

import java.util.LinkedHashSet;
import java.util.Set;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

	private static String alias;
	private static Set<String> tags = new LinkedHashSet<String>();
	private static boolean stopped;

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** Keeps alias and tags (null leaves either as it was) and answers 0 on the main thread, as the SDK does. */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		synchronized (JPushInterface.class) {
			if (alias != null) {
				JPushInterface.alias = alias;
			}
			if (tags != null) {
				JPushInterface.tags = new LinkedHashSet<String>(tags);
			}
		}
		// The callback always gets 0, and nothing goes to a server; the real SDK registers alias
		// and tags with the JPush server and can answer with an error code.
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, alias, tags);
				}
			});
		}
	}

	public static synchronized void stopPush(Context context) {
		stopped = true;
	}

	public static synchronized void resumePush(Context context) {
		stopped = false;
	}

	public static synchronized boolean isPushStopped(Context context) {
		return stopped;
	}
}
