/*
 * Holds a reader id, password, library code, key, nonce, apply time and availability flag, all
 * exposed through plain accessors. desc() joins every field into one line, with the apply time
 * rendered through the shared date format.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 二维码
 */
public class QrcodeUser implements Serializable {

	private static final long serialVersionUID = -7485480499709573658L;
	/**
	 * Shared by every instance; static fields are not part of the serialized form, so this is not
	 * written out with the object.
	 */
	private static final SimpleDateFormat dateformate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private String unlockKey;
	private String rdid;
	private String rdPassword;
	private String globalLibraryCode;
	private String eleReadingId;
	private Date applyTime;
	/**
	 * Primitive, so it is false until setAvailable is called.
	 */
	private boolean available;
	private Integer nonce;

	public String getUnlockKey() {
		return unlockKey;
	}

	public void setUnlockKey(String unlockKey) {
		this.unlockKey = unlockKey;
	}

	public String getRdid() {
		return rdid;
	}

	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	public String getRdPassword() {
		return rdPassword;
	}

	public void setRdPassword(String rdPassword) {
		this.rdPassword = rdPassword;
	}

	public String getGlobalLibraryCode() {
		return globalLibraryCode;
	}

	public void setGlobalLibraryCode(String globalLibraryCode) {
		this.globalLibraryCode = globalLibraryCode;
	}

	public String getEleReadingId() {
		return eleReadingId;
	}

	public void setEleReadingId(String eleReadingId) {
		this.eleReadingId = eleReadingId;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public Integer getNonce() {
		return nonce;
	}

	public void setNonce(Integer nonce) {
		this.nonce = nonce;
	}

	/**
	 * Gives year-month-day followed by 24-hour time with seconds, or null when time is null, so
	 * desc never fails on an unset apply time.
	 */
	public String timeToString(Date time) {
		return time == null ? null : dateformate.format(time);
	}

	/**
	 * Builds pairs like "unlockKey-->value][rdid-->value", where only the first pair lacks the
	 * leading "][". A null field shows as the text "null", because StringBuilder.append writes
	 * that for null references.
	 */
	public String desc() {
		StringBuilder sb = new StringBuilder();
		sb.append("unlockKey-->").append(unlockKey);
		sb.append("][rdid-->").append(rdid);
		sb.append("][rdPassword-->").append(rdPassword);
		sb.append("][globalLibraryCode-->").append(globalLibraryCode);
		sb.append("][eleReadingId-->").append(eleReadingId);
		sb.append("][nonce-->").append(nonce);
		sb.append("][available-->").append(available);
		sb.append("][applyTime-->").append(timeToString(applyTime));
		return sb.toString();
	}
}
