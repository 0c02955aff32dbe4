/*
 * A plain serializable data holder whose accessors only read and assign fields. The state and
 * notifyNum fields are primitive ints that default to 0. Other fields, including bookrecno and the
 * nested biblios, stay null until set.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;
import java.util.Date;

public class Reservation implements Serializable {

	/**
	 * A fixed stream version; changing it breaks deserialization of instances written with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	// 借阅证号
	private String rdid;
	// 登录人
	private String regMan;

	// 取书地点
	private String rdlib;

	// 预约对应明细Id
	private Long bookrecno;
	// 预约地点
	private String reslib;

	// 预约书刊
	private String barcode;
	private String volinfo;
	// 预约时间
	private Date resDate;
	// 预约取消时间
	private Date cancelDate;
	// 预约状态
	private int state;
	// 预约通知次数
	private int notifyNum;
	// 预约对应的信息
	private Biblios biblios;

	/**
	 * Set and read only through its accessors; no method here derives or checks it.
	 */
	private String rowid;

	/**
	 * Returns the nested object itself, not a copy. Java serialization writes it along with this
	 * object, so serializing succeeds only if it is null or itself serializable.
	 */
	public Biblios getBiblios() {
		return biblios;
	}

	public void setBiblios(Biblios biblios) {
		this.biblios = biblios;
	}

	public String getRegMan() {
		return regMan;
	}

	public void setRegMan(String regMan) {
		this.regMan = regMan;
	}

	/**
	 * Boxed, so it returns null until set, unlike the int state and notifyNum fields.
	 */
	public Long getBookrecno() {
		return bookrecno;
	}

	public void setBookrecno(Long bookrecno) {
		this.bookrecno = bookrecno;
	}

	public String getRdlib() {
		return rdlib;
	}

	public void setRdlib(String rdlib) {
		this.rdlib = rdlib;
	}

	public int getNotifyNum() {
		return notifyNum;
	}

	public void setNotifyNum(int notifyNum) {
		this.notifyNum = notifyNum;
	}

	public Date getResDate() {
		return resDate;
	}

	public void setResDate(Date resDate) {
		this.resDate = resDate;
	}

	public Date getCancelDate() {
		return cancelDate;
	}

	public void setCancelDate(Date cancelDate) {
		this.cancelDate = cancelDate;
	}

	public String getReslib() {
		return reslib;
	}

	public void setReslib(String reslib) {
		this.reslib = reslib;
	}

	public String getRdid() {
		return rdid;
	}

	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	/**
	 * Returns 0 for a reservation whose state was never set.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getVolinfo() {
		return volinfo;
	}

	public void setVolinfo(String volinfo) {
		this.volinfo = volinfo;
	}

	public String getRowid() {
		return rowid;
	}

	public void setRowid(String rowid) {
		this.rowid = rowid;
	}
}
