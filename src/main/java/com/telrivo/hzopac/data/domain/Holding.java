/*
 * Holds one physical copy of a title: record numbers, barcode and call number, the owning and
 * current branch and location, circulation type and state, prices, loan, reservation and renewal
 * counters, volume data, and the linked bibliographic record and loan. Because SOAP fills it by
 * setter name, the setter names must stay as they are for that side to keep working. Holding
 * points to a Loan and Loan points back to a Holding, so the two can form a cycle; Java
 * serialization copes with that, but any hand-written recursive walk over both links has to stop
 * at one side.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;

/**
 * 馆藏; filled from JSON and SOAP (by setter name)
 */
public class Holding implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * recno and bookrecno are Long, so record numbers beyond the int range fit; both stay null
	 * until set.
	 */
	private Long recno;
	private Long bookrecno;
	private String barcode;
	private String callno;
	private String orglib;
	private String orglocal;
	private String curlib;
	private String curlocal;
	private String cirtype;
	/**
	 * Boxed, so a missing state reads as null, and unboxing it into an int then throws
	 * NullPointerException.
	 */
	private Integer state;
	/**
	 * Prices are binary Double values, so sums of them can show rounding error.
	 */
	private Double singlePrice;
	private Double totalPrice;
	private Integer totalLoanNum;
	private Integer totalResNum;
	private Integer totalRenewNum;
	private Integer totalLibNum;
	private Integer volnum;
	private String volInfo;
	private Biblios biblios;
	private Loan loan;

	public void setRecno(Long recno) {
		this.recno = recno;
	}

	public Long getBookrecno() {
		return bookrecno;
	}

	public void setBookrecno(Long bookrecno) {
		this.bookrecno = bookrecno;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getCallno() {
		return callno;
	}

	public void setCallno(String callno) {
		this.callno = callno;
	}

	public String getOrglib() {
		return orglib;
	}

	public void setOrglib(String orglib) {
		this.orglib = orglib;
	}

	public void setOrglocal(String orglocal) {
		this.orglocal = orglocal;
	}

	public String getCurlib() {
		return curlib;
	}

	public void setCurlib(String curlib) {
		this.curlib = curlib;
	}

	public String getCurlocal() {
		return curlocal;
	}

	public void setCurlocal(String curlocal) {
		this.curlocal = curlocal;
	}

	public void setCirtype(String cirtype) {
		this.cirtype = cirtype;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setSinglePrice(Double singlePrice) {
		this.singlePrice = singlePrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Integer getTotalLoanNum() {
		return totalLoanNum;
	}

	public void setTotalLoanNum(Integer totalLoanNum) {
		this.totalLoanNum = totalLoanNum;
	}

	public void setTotalResNum(Integer totalResNum) {
		this.totalResNum = totalResNum;
	}

	public void setTotalRenewNum(Integer totalRenewNum) {
		this.totalRenewNum = totalRenewNum;
	}

	public void setTotalLibNum(Integer totalLibNum) {
		this.totalLibNum = totalLibNum;
	}

	public void setVolnum(Integer volnum) {
		this.volnum = volnum;
	}

	public void setVolInfo(String volInfo) {
		this.volInfo = volInfo;
	}

	public Biblios getBiblios() {
		return biblios;
	}

	public void setBiblios(Biblios biblios) {
		this.biblios = biblios;
	}

	public void setLoan(Loan loan) {
		this.loan = loan;
	}
}
