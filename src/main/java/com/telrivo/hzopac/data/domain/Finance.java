/*
 * Records one charge: its fee type, its cost, the registering branch and the registration time.
 * The time is kept only as the string received, not parsed into a Date, and cost is a boxed Double
 * that stays null when absent.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 财经记录 (SOAP, filled by setter name)
 */
public class Finance {

	private String feetype;
	private Double cost;
	private String regTimeInStr;
	private String reglib;

	public String getFeetype() {
		return feetype;
	}

	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}

	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public String getRegTimeInStr() {
		return regTimeInStr;
	}

	public void setRegTimeInStr(String regTimeInStr) {
		this.regTimeInStr = regTimeInStr;
	}

	public String getReglib() {
		return reglib;
	}

	public void setReglib(String reglib) {
		this.reglib = reglib;
	}
}
