/*
 * Keeps the JPush alias and tag set in step with copies stored in AppSetting under "pullAlias" and
 * "pulltag", and registers or unregisters this device with the library's common service. JPush
 * sets the alias and tags together, so the tag helpers read the stored set, change it, and send
 * the whole set back with the stored alias. The stored copies are rewritten only inside the JPush
 * callback when it reports code 0. registerPull uses the device's ANDROID_ID as both the JPush
 * alias and the server registration id. setPushOpen resumes or stops JPush, calls the server, and
 * reports the outcome as a status broadcast.
 */
package com.telrivo.hzopac.pull;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.telrivo.hzopac.activity.data.ActivityStatic;
import com.telrivo.hzopac.data.domain.RegisterResult;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.PullRegisterImpl;
import com.telrivo.hzopac.service.request.reimpl.PullUnregisterImpl;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Jpush推送功能的工具类,集成了设置别名，设置标签,上传给服务器的操作。
 * 
 */
public class PullTools {

	/**
	 * Changes only the alias, resending the tags saved from the last accepted call so they are not
	 * replaced.
	 */
	public static void setAlias(Context context, final String udid) {
		Set<String> tags = getTags();
		setAliasAndTags(context, udid, tags);
	}

	/**
	 * Returns false and makes no JPush call when the tag is already stored. Example: stored ["a"],
	 * addTag("b") sends {"a","b"} with the stored alias; the stored tags only change later if
	 * JPush accepts the call.
	 */
	public static boolean addTag(Context context, String tag) {
		Set<String> mTags = getTags();
		boolean isAdd=mTags.add(tag);
		if (isAdd) {
			String udid=getAlias();
			setAliasAndTags(context, udid, mTags);
			return true;
		}
		return false;
	}
	/**
	 * Mirror of addTag: returns false without a JPush call when the tag is not stored, otherwise
	 * sends the reduced set.
	 */
	public static boolean removeTag(Context context, String tag){
		Set<String> mTags = getTags();
		boolean isRemove=mTags.remove(tag);
		if (isRemove) {
			String udid=getAlias();
			setAliasAndTags(context, udid, mTags);
			return true;
		}
		return false;
	}

	/**
	 * Unlike addTag, it sends the given udid rather than the stored alias; if the tag is already
	 * present nothing is sent, so the alias is not updated either.
	 */
	public static void setAliasAndTag(Context context, String udid, String tag) {// 添加标签
		Set<String> tags = getTags();
		boolean isSet = tags.add(tag);
		if (isSet) {
			setAliasAndTags(context, udid, tags);
		}
	}

	/**
	 * The callback runs asynchronously. On code 0 it saves the alias and tags JPush returns, so
	 * getAlias and getTags reflect the last accepted values. Any other code only logs a warning
	 * and leaves the stored values unchanged.
	 */
	private static void setAliasAndTags(Context context, final String udid, Set<String> tags) {
		JPushInterface.setAliasAndTags(context, udid, tags, new TagAliasCallback() {

			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				if (code == 0) {
					AppSetting.getAppsetting().updateSava("pullAlias", alias);
					// Serialises the tag set as a JSON array string, the form that getTags parses
					// back.
					JSONArray jsonObject=new JSONArray(tags);
					AppSetting.getAppsetting().updateSava("pulltag",	jsonObject.toString());

					AppSetting.getAppsetting().updateSava("pullAlias", alias);
					String logs = "setAlias success:" + alias;
					if (tags != null) {
						logs = new StringBuilder(logs).append(" /n tags is:")
								.append(tags.toString()).toString();
					}
					Log.d("setAliasAndTags", logs);
				} else {
					Log.w("setAliasAndTags", "setAlias false： "+ " code = " + code + "   Udid= " + alias);
				}
			}
		});
	}

	/**
	 * 向服务器注册pull的id
	 * 
	 * @param udid
	 * @param rdid
	 * @param callBack
	 */
	public static void regisgerPullForService(String udid,String rdid,ConnSwitch.ConnCallBack<RegisterResult> callBack) {
		PullRegisterImpl pullRegisterRe = new PullRegisterImpl();
		AppSetting appsetting = AppSetting.getAppsetting();
		String libCode = appsetting.getSelectGlobalLib().getGlobalLibraryCode();
		pullRegisterRe.setLibcode(libCode);
		pullRegisterRe.setRdid(appsetting.getRDID());
		pullRegisterRe.setRegistrationId(udid);
		pullRegisterRe.setURL(AppSetting.getAppsetting()
				.getCommonServiceAddress());
		ConnEntrance.pullRegister(1, pullRegisterRe,
				callBack);
	}

	/**
	 * 用设备id作推送别名，并把它和读者证号注册到推送服务
	 */
	public static void registerPull(Context context, String rdid, ConnSwitch.ConnCallBack<RegisterResult> callBack) {
		// The same ANDROID_ID string goes to JPush as the alias and to the server as the
		// registration id.
		String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// setAlias returns before JPush answers, so server registration starts without waiting for
		// the alias to be accepted.
		setAlias(context, udid);
		regisgerPullForService(udid, rdid, callBack);
	}

	/**
	 * 开启(恢复Jpush并向服务器注册)或关闭(停止Jpush并向服务器注销)推送，结果以"pullChange"广播发出
	 */
	public static void setPushOpen(final Context context, boolean open) {
		AppSetting appsetting = AppSetting.getAppsetting();
		if (open) {
			resumePush(context);
			registerPull(context, appsetting.getRDID(), new ConnSwitch.ConnCallBack<RegisterResult>() {
				@Override
				public void connretrun(RegisterResult ret) {
					// A success field of 1 maps to the open-success status; any other value maps
					// to open-failure.
					sendPullStatus(context, ret.getSuccess() == 1 ? ActivityStatic.PULL_INIENT_STATUS_OPENSUCCESS
							: ActivityStatic.PULL_INTENT_STATUS_OPENFALSE);
				}

				@Override
				public void connError(String e) {
					sendPullStatus(context, ActivityStatic.PULL_INTENT_STATUS_ERROR);
				}

				@Override
				public void listcount(int count) {
				}
			});
		} else {
			stopPush(context);
			PullUnregisterImpl pullUnregisterRe = new PullUnregisterImpl();
			// Takes the alias stored by the last successful JPush callback; this is null if no
			// alias was ever accepted.
			pullUnregisterRe.setRegistrationId(getAlias());
			pullUnregisterRe.setRdid(appsetting.getRDID());
			pullUnregisterRe.setGlobalLibraryCode(appsetting.getSelectGlobalLib().getGlobalLibraryCode());
			pullUnregisterRe.setURL(appsetting.getCommonServiceAddress());
			ConnEntrance.pullUnregister(1, pullUnregisterRe, new ConnSwitch.ConnCallBack<String>() {
				@Override
				public void connretrun(String ret) {
					// The server answers 1 when the registration id was removed.
					sendPullStatus(context, "1".equals(ret) ? ActivityStatic.PULL_INTENT_STATUS_CLOSESUCCESS
							: ActivityStatic.PULL_INTENT_STATUS_CLOSEFALSE);
				}

				@Override
				public void connError(String e) {
					sendPullStatus(context, ActivityStatic.PULL_INTENT_STATUS_ERROR);
				}

				@Override
				public void listcount(int count) {
				}
			});
		}
	}

	/**
	 * Receivers read the status int from the PULL_INTENT_STATUS extra on the BROADCAST_PULL
	 * action.
	 */
	private static void sendPullStatus(Context context, int status) {
		Intent intent = new Intent(ActivityStatic.BROADCAST_PULL);
		intent.putExtra(ActivityStatic.PULL_INTENT_STATUS, status);
		context.sendBroadcast(intent);
	}

	public static void setMessageNotifies(String registrationID,boolean isGeNotifies, ConnSwitch.ConnCallBack<String> callBack) {

	}
	/**
	 * Always returns a new, mutable, sorted TreeSet and never null. The set is empty when nothing
	 * is stored, or when the stored string is not a valid JSON array; in that case the stack trace
	 * is printed. Each element is stored as its toString form.
	 */
	public static Set<String> getTags() {
		String tag = AppSetting.getAppsetting().readString("pulltag", null);

		Set<String> tags = new TreeSet<String>();
		try {
			if (tag != null) {
				JSONArray newArray = new JSONArray(tag);
				for (int i = 0; i < newArray.length(); i++) {
					tags.add(newArray.get(i).toString());
				}
				return tags;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tags;
	}
	public static String getAlias() {
		String tag = AppSetting.getAppsetting().readString("pullAlias", null);

		return tag;
	}
	public static void stopPush(Context context){
		JPushInterface.stopPush(context);
	}

	public static void resumePush(Context context){
		JPushInterface.resumePush(context);
	}
	
	public static boolean isPushStopped(Context context){
		return JPushInterface.isPushStopped(context);
	}
}
