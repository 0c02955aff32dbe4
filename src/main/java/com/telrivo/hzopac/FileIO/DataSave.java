/*
 * Keeps typed key/value settings in the app's private SharedPreferences and tells callers whether
 * the installed version code differs from the one last saved. setContent, or the deprecated
 * setActivity, must run first: it opens the preferences, creates the one editor that every write
 * shares, and loads this package's PackageInfo. Every other method dereferences sp, editor or
 * info. Writes go through the putData overloads, which stage values on the shared editor and
 * persist them only when todisk is true or commit is called. chackVersion reads the stored
 * version, and updataVersion records the current one.
 */
package com.telrivo.hzopac.FileIO;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telrivo.hzopac.log.MyLog;

public class DataSave {
	private final static String TAG = "DataSave";

	/**
	 * Results of chackVersion: MATCH when the stored code equals the installed one, UPDATE when
	 * they differ, NULL when no code is stored, which is read as 0.
	 */
	public final static int VERSION_STATIC_MATCH = 0;
	public final static int VERSION_STATIC_UPDATE = 1;
	public final static int VERSION_STATIC_NULL = 2;

	public SharedPreferences sp = null;
	public PackageInfo info = null;

	/**
	 * Created once by setContent or setActivity and reused, so changes staged by earlier putData
	 * calls with todisk false are written by any later commit.
	 */
	private SharedPreferences.Editor editor = null;

	@Deprecated
	public void setActivity(Activity activity) {
		this.sp = activity.getSharedPreferences("TCOpac", Context.MODE_PRIVATE);
		this.editor = this.sp.edit();

		try {
			this.info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			MyLog.Log(Log.ERROR, TAG, "NameNotFoundException : TCOpac", e);
		}
	}

	/**
	 * If the package lookup fails, info keeps its previous value, which is null on the first call,
	 * and the version methods then throw NullPointerException.
	 */
	public void setContent(Context context) {
		this.sp = context.getSharedPreferences("TCOpac", Context.MODE_PRIVATE);
		this.editor = this.sp.edit();

		try {
			this.info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			MyLog.Log(Log.ERROR, TAG, "NameNotFoundException : TCOpac", e);
		}
	}

	/**
	 * A missing "versionCode" defaults to 0, so 0 means nothing was ever saved. For example,
	 * stored 3 and installed 4 gives UPDATE, and stored 4 gives MATCH. Nothing is written here;
	 * updataVersion records the new code.
	 */
	public int chackVersion() {
		int var = VERSION_STATIC_MATCH;
		MyLog.Log(Log.DEBUG, TAG, "This Version is :\"" + this.info.versionName
				+ "\"  Code is:\"" + this.info.versionCode + "\"");

		int SdimpVer = sp.getInt("versionCode", 0);
		if (SdimpVer == 0) {
			MyLog.w(TAG, "APP Version is: \"" + SdimpVer
					+ "\" DateBase Create");
			var = VERSION_STATIC_NULL;
		} else if (SdimpVer == this.info.versionCode) {
			MyLog.d(TAG, "APP Version is: \"" + SdimpVer
					+ "\" DateBase match");
		} else {
			MyLog.i(TAG, "APP Version is: \"" + SdimpVer
					+ "\" DateBase Update");
			var = VERSION_STATIC_UPDATE;
		}

		return var;
	}

	public String getVersionName() {
		return info.versionName;
	}

	public int getVersionCode() {
		return info.versionCode;
	}

	/**
	 * Both values are overwritten and committed at once, so the next chackVersion returns MATCH.
	 */
	public void updataVersion() {
		putData("versionName", info.versionName, true, true);
		putData("versionCode", info.versionCode, true, true);
	}

	/**
	 * Commits an empty store, removing every key including the saved version, so chackVersion
	 * returns NULL afterwards.
	 */
	public void reBuildSave() {
		editor.clear();
		editor.commit();
	}

	/**
	 * Only stages the removal; nothing is deleted until commit runs.
	 */
	public SharedPreferences.Editor clear() {
		return editor.clear();
	}

	public Boolean commit() {
		return editor.commit();
	}

	/**
	 * 
	 * @param key
	 * @param value
	 * @param enforceupdata
	 *            true 会覆盖
	 * @return false insert error
	 */
	public Boolean putData(String key, String value, Boolean enforceupdata,
			Boolean todisk) {
		// Returns false only when overwriting is off and the key already exists, and in that case
		// nothing is staged. sp.contains sees committed data only, so a key staged earlier with
		// todisk false still counts as absent.
		Boolean var = true;
		if (enforceupdata) {
			editor.putString(key, value);
			// The commit result is not returned; var reflects only the existence check.
			if (todisk)
				editor.commit();
		} else {
			if (sp.contains(key)) {
				var = false;
			} else {
				editor.putString(key, value);
				if (todisk)
					editor.commit();
			}
		}
		return var;
	}

	public Boolean putData(String key, boolean value, Boolean enforceupdata,
			Boolean todisk) {
		// Same rules as the String overload: false only when the key exists and overwriting is
		// off.
		Boolean var = true;
		if (enforceupdata) {
			editor.putBoolean(key, value);
			if (todisk)
				editor.commit();
		} else {
			if (sp.contains(key)) {
				var = false;
			} else {
				editor.putBoolean(key, value);
				if (todisk)
					editor.commit();
			}
		}
		return var;
	}

	public Boolean putData(String key, int value, Boolean enforceupdata,
			Boolean todisk) {
		Boolean var = true;
		if (enforceupdata) {
			editor.putInt(key, value);
			if (todisk)
				editor.commit();
		} else {
			if (sp.contains(key)) {
				var = false;
			} else {
				editor.putInt(key, value);
				if (todisk)
					editor.commit();
			}
		}
		return var;
	}

	public Boolean putData(String key, long value, Boolean enforceupdata,
			Boolean todisk) {
		Boolean var = true;
		if (enforceupdata) {
			editor.putLong(key, value);
			if (todisk)
				editor.commit();
		} else {
			if (sp.contains(key)) {
				var = false;
			} else {
				editor.putLong(key, value);
				if (todisk)
					editor.commit();
			}
		}
		return var;
	}

	public Boolean putData(String key, float value, Boolean enforceupdata,
			Boolean todisk) {
		Boolean var = true;
		if (enforceupdata) {
			editor.putFloat(key, value);
			if (todisk)
				editor.commit();
		} else {
			if (sp.contains(key)) {
				var = false;
			} else {
				editor.putFloat(key, value);
				if (todisk)
					editor.commit();
			}
		}
		return var;
	}

	/**
	 * Getters read committed data and return def when the key is absent; values staged but not yet
	 * committed are not visible.
	 */
	public String getString(String key, String def) {
		return sp.getString(key, def);
	}

	public Boolean getBoolean(String key, Boolean def) {
		return sp.getBoolean(key, def);
	}

	public float getFloat(String key, float def) {
		return sp.getFloat(key, def);
	}

	public int getInt(String key, int def) {
		return sp.getInt(key, def);
	}

	public long getLong(String key, long def) {
		return sp.getLong(key, def);
	}

}
