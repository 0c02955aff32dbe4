/*
 * Records one circulation event for a reader: a log type, the bibliographic record and copy
 * involved, a count, and the loan, return and registration times. Each time is kept twice, as a
 * Date and as the string received, and the two are set independently, so nothing here keeps them
 * in step. Holding can point back to a Loan, so the pair may form a cycle that hand-written
 * recursive code must guard against.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 借阅记录; filled from JSON and SOAP (by setter name)
 */
public class Loan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rdid;
	private String logType;
	private Biblios biblios;
	private Holding holding;
	/**
	 * Boxed Integer that stays null until set; unbox it only after a null check.
	 */
	private Integer loanCount;
	private Date loanDate;
	private String loanDateInStr;
	private Date returnDate;
	private String returnDateInStr;
	private Date regTime;
	private String regTimeInStr;

	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public Biblios getBiblios() {
		return biblios;
	}

	public void setBiblios(Biblios biblios) {
		this.biblios = biblios;
	}

	public Holding getHolding() {
		return holding;
	}

	public void setHolding(Holding holding) {
		this.holding = holding;
	}

	public Integer getLoanCount() {
		return loanCount;
	}

	public void setLoanCount(Integer loanCount) {
		this.loanCount = loanCount;
	}

	public Date getLoanDate() {
		return loanDate;
	}

	public void setLoanDate(Date loanDate) {
		this.loanDate = loanDate;
	}

	public void setLoanDateInStr(String loanDateInStr) {
		this.loanDateInStr = loanDateInStr;
	}

	public Date getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(Date returnDate) {
		this.returnDate = returnDate;
	}

	public String getReturnDateInStr() {
		return returnDateInStr;
	}

	public void setReturnDateInStr(String returnDateInStr) {
		this.returnDateInStr = returnDateInStr;
	}

	public Date getRegTime() {
		return regTime;
	}

	public void setRegTime(Date regTime) {
		this.regTime = regTime;
	}

	public String getRegTimeInStr() {
		return regTimeInStr;
	}

	public void setRegTimeInStr(String regTimeInStr) {
		this.regTimeInStr = regTimeInStr;
	}
}
