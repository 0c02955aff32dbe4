/*
 * Holds a reader's account and profile: card id, display and registered names, password, home
 * branch, a state code, a global flag, personal and contact fields, and validity and birth dates.
 * The same getters and setters drive both outgoing and incoming SOAP mapping, so each accessor
 * pair is part of the wire format, and renaming or removing one changes what is sent or filled.
 * Every field except global is a reference, so anything not supplied stays null.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;
import java.util.Date;

import org.ksoap2.serialization.ReflectionSerializable;

/**
 * 读者信息 (SOAP, filled by setter name; sent as one element per getter)
 */
public class Reader implements Serializable, ReflectionSerializable {

	/**
	 * A fixed UID keeps Java serialization of stored readers compatible when fields are added; new
	 * fields read back as null, or as false in the case of global.
	 */
	private static final long serialVersionUID = 1L;

	private String rdid;
	private String rdName;
	private String rdRegisterName;
	/**
	 * Kept as received in a plain String field and returned by getRdPasswd, so it goes out with
	 * every request that is built from the getters.
	 */
	private String rdPasswd;
	private String rdLib;
	private Integer rdcfstate;
	/**
	 * Primitive boolean, so it defaults to false and can never be null, unlike the boxed fields;
	 * its accessor is named isGlobal, not getGlobal.
	 */
	private boolean global;
	private Integer rdSex;
	private String rdNation;
	private String rdLoginId;
	private String rdCertify;
	private String rdUnit;
	private String rdAddress;
	private String rdNative;
	private String rdPostCode;
	private String rdSpecialty;
	private String rdEmail;
	private String rdRemark;
	/**
	 * Dates are java.util.Date objects; the setters store the caller's instance and the getters
	 * return that same instance, so changing the object changes the reader.
	 */
	private Date startDate;
	private Date endDate;
	private Date rdBornDate;

	public String getRdid() {
		return rdid;
	}

	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	public String getRdName() {
		return rdName;
	}

	public void setRdName(String rdName) {
		this.rdName = rdName;
	}

	public String getRdRegisterName() {
		return rdRegisterName;
	}

	public void setRdRegisterName(String rdRegisterName) {
		this.rdRegisterName = rdRegisterName;
	}

	public String getRdPasswd() {
		return rdPasswd;
	}

	public void setRdPasswd(String rdPasswd) {
		this.rdPasswd = rdPasswd;
	}

	public String getRdLib() {
		return rdLib;
	}

	public void setRdLib(String rdLib) {
		this.rdLib = rdLib;
	}

	public Integer getRdcfstate() {
		return rdcfstate;
	}

	public void setRdcfstate(Integer rdcfstate) {
		this.rdcfstate = rdcfstate;
	}

	public boolean isGlobal() {
		return global;
	}

	public void setGlobal(boolean global) {
		this.global = global;
	}

	public Integer getRdSex() {
		return rdSex;
	}

	public void setRdSex(Integer rdSex) {
		this.rdSex = rdSex;
	}

	public String getRdNation() {
		return rdNation;
	}

	public void setRdNation(String rdNation) {
		this.rdNation = rdNation;
	}

	public String getRdLoginId() {
		return rdLoginId;
	}

	public void setRdLoginId(String rdLoginId) {
		this.rdLoginId = rdLoginId;
	}

	public String getRdCertify() {
		return rdCertify;
	}

	public void setRdCertify(String rdCertify) {
		this.rdCertify = rdCertify;
	}

	public String getRdUnit() {
		return rdUnit;
	}

	public void setRdUnit(String rdUnit) {
		this.rdUnit = rdUnit;
	}

	public String getRdAddress() {
		return rdAddress;
	}

	public void setRdAddress(String rdAddress) {
		this.rdAddress = rdAddress;
	}

	public String getRdNative() {
		return rdNative;
	}

	public void setRdNative(String rdNative) {
		this.rdNative = rdNative;
	}

	public String getRdPostCode() {
		return rdPostCode;
	}

	public void setRdPostCode(String rdPostCode) {
		this.rdPostCode = rdPostCode;
	}

	public String getRdSpecialty() {
		return rdSpecialty;
	}

	public void setRdSpecialty(String rdSpecialty) {
		this.rdSpecialty = rdSpecialty;
	}

	public String getRdEmail() {
		return rdEmail;
	}

	public void setRdEmail(String rdEmail) {
		this.rdEmail = rdEmail;
	}

	public String getRdRemark() {
		return rdRemark;
	}

	public void setRdRemark(String rdRemark) {
		this.rdRemark = rdRemark;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getRdBornDate() {
		return rdBornDate;
	}

	public void setRdBornDate(Date rdBornDate) {
		this.rdBornDate = rdBornDate;
	}
}
