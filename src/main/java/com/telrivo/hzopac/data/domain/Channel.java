/*
 * A home-page channel record that also serves as a row for SQLSave. getKey and getValue return
 * parallel arrays of 18 entries, so index i of one names the column holding index i of the other.
 * Any new field must be added to both at the same position. Booleans and ints are written with
 * String.valueOf, and the String overloads of the boolean setters parse them back with
 * Boolean.parseBoolean. equals and hashCode go by channelKey alone, while sorting goes by
 * posistion.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;

import com.telrivo.hzopac.FileIO.SQLSave;

/**
 * 首页频道, stored in the table ChannelsTable. getKey/getValue give the columns in table order; the
 * String setters read back what getValue writes. Two channels are equal when their channelKey is,
 * and they sort by posistion.
 */
public class Channel implements Serializable, Comparable<Channel>, SQLSave.SQLSaveKeyValue {

	private static final long serialVersionUID = 1L;

	private String channelKey;
	/**
	 * Defaults to 0 and is the only field compareTo reads.
	 */
	private int posistion;
	private String channelName;
	private String iconPath;
	private boolean systemChannel;
	private boolean canDelect;
	private String intentActivity;
	private int intentRequestCode;
	private boolean needLogin;
	private String date1;
	private String date2;
	private String date3;
	private String date4;
	private String date5;
	private String date6;
	private String date7;
	private String date8;
	private String date9;

	public String getChannelKey() {
		return channelKey;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}

	public void setPosistion(int posistion) {
		this.posistion = posistion;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setSystemChannel(boolean systemChannel) {
		this.systemChannel = systemChannel;
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case; null or any other text
	 * gives false.
	 */
	public void setSystemChannel(String systemChannel) {
		this.systemChannel = Boolean.parseBoolean(systemChannel);
	}

	public boolean isCanDelect() {
		return canDelect;
	}

	public void setCanDelect(boolean canDelect) {
		this.canDelect = canDelect;
	}

	public void setCanDelect(String canDelect) {
		this.canDelect = Boolean.parseBoolean(canDelect);
	}

	public String getIntentActivity() {
		return intentActivity;
	}

	public void setIntentActivity(String intentActivity) {
		this.intentActivity = intentActivity;
	}

	public int getIntentRequestCode() {
		return intentRequestCode;
	}

	public void setIntentRequestCode(int intentRequestCode) {
		this.intentRequestCode = intentRequestCode;
	}

	public boolean getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	public void setNeedLogin(String needLogin) {
		this.needLogin = Boolean.parseBoolean(needLogin);
	}

	public String getDate1() {
		return date1;
	}

	public void setDate1(String date1) {
		this.date1 = date1;
	}

	public String getDate2() {
		return date2;
	}

	public void setDate2(String date2) {
		this.date2 = date2;
	}

	public String getDate3() {
		return date3;
	}

	public void setDate3(String date3) {
		this.date3 = date3;
	}

	public String getDate4() {
		return date4;
	}

	public void setDate4(String date4) {
		this.date4 = date4;
	}

	public String getDate5() {
		return date5;
	}

	public void setDate5(String date5) {
		this.date5 = date5;
	}

	public void setDate6(String date6) {
		this.date6 = date6;
	}

	public void setDate7(String date7) {
		this.date7 = date7;
	}

	public void setDate8(String date8) {
		this.date8 = date8;
	}

	public String getDate9() {
		return date9;
	}

	public void setDate9(String date9) {
		this.date9 = date9;
	}

	public String[] getKey() {
		// The column names must match the table; the fifth one is "isSystemChannel", although the
		// field is called systemChannel.
		return new String[] { "channelKey", "posistion", "channelName", "iconPath", "isSystemChannel", "canDelect",
				"intentActivity", "intentRequestCode", "needLogin", "date1", "date2", "date3", "date4", "date5", "date6",
				"date7", "date8", "date9" };
	}

	public String[] getValue() {
		// Null string fields stay null in the array, while primitives always become text such as
		// "0" or "false".
		return new String[] { channelKey, String.valueOf(posistion), channelName, iconPath, String.valueOf(systemChannel),
				String.valueOf(canDelect), intentActivity, String.valueOf(intentRequestCode), String.valueOf(needLogin),
				date1, date2, date3, date4, date5, date6, date7, date8, date9 };
	}

	public int compareTo(Channel another) {
		// Compares instead of subtracting, so extreme positions cannot overflow. For example, 2
		// against 5 gives -1, and equal positions give 0 even when the keys differ.
		return posistion < another.posistion ? -1 : (posistion == another.posistion ? 0 : 1);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof also rejects null, so equals(null) is false.
		if (!(o instanceof Channel)) {
			return false;
		}
		String otherKey = ((Channel) o).channelKey;
		// Two channels whose keys are both null count as equal.
		return channelKey == null ? otherKey == null : channelKey.equals(otherKey);
	}

	@Override
	public int hashCode() {
		// Follows equals: a null key hashes to 0, so keyless channels all land in the same bucket.
		return channelKey == null ? 0 : channelKey.hashCode();
	}
}
