/*
 * Holds one electronic ticket for an activity: reader id, activity id and name, branch code,
 * activity and sign-up times, mobile number, ticket code and date arrangement. Times and dates are
 * kept as the strings received and never parsed, so any ordering or formatting is up to the
 * caller. Accessor names keep the underscores of the fields, as in getAct_id and
 * setTick_number_code, and any name-based mapping must match them exactly.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;

/**
 * 电子票 (JSON)
 */
public class ETicket implements Serializable {

	/**
	 * A fixed UID keeps Java serialization of stored tickets compatible when fields change: data
	 * for removed fields is ignored and new fields come back null.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String rdid;
	private String act_id;
	private String act_name;
	private String libcode;
	private String act_time;
	private String sign_time;
	private String mobile;
	private String tick_number_code;
	private String date_arrange;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public void setLibcode(String libcode) {
		this.libcode = libcode;
	}

	public String getAct_time() {
		return act_time;
	}

	public void setAct_time(String act_time) {
		this.act_time = act_time;
	}

	public String getSign_time() {
		return sign_time;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTick_number_code() {
		return tick_number_code;
	}

	public void setTick_number_code(String tick_number_code) {
		this.tick_number_code = tick_number_code;
	}

	public String getDate_arrange() {
		return date_arrange;
	}

	public void setDate_arrange(String date_arrange) {
		this.date_arrange = date_arrange;
	}
}
