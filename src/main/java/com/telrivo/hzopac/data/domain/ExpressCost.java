/*
 * Holds one delivery-fee entry for a branch: the branch code, the carrier, the fee amount, a fee
 * number and a remark. The fee is a boxed Double, so it is null when the reply lacks it, and as a
 * binary floating-point value it cannot represent every decimal amount exactly.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 快递费用 (SOAP, filled by setter name)
 */
public class ExpressCost {

	private String libcode;
	private String company;
	private Double fee;
	private String feeNo;
	private String remark;

	public String getLibcode() {
		return libcode;
	}

	public void setLibcode(String libcode) {
		this.libcode = libcode;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}

	public String getFeeNo() {
		return feeNo;
	}

	public void setFeeNo(String feeNo) {
		this.feeNo = feeNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
