/*
 * Carries a card-binding request made of the card number, a voucher number and a voucher type as
 * strings. ksoap2 reflection turns each getter into an element, so renaming a getter renames the
 * element the server receives.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;

import org.ksoap2.serialization.ReflectionSerializable;

/**
 * 读者证绑定凭证请求 (sent by the SOAP client, one element per getter)
 */
public class ReqRegisterUserinfoCard implements Serializable, ReflectionSerializable {

	/**
	 * A fixed UID keeps Java serialization compatible when fields change.
	 */
	private static final long serialVersionUID = 1L;

	private String cardNo;
	private String voucherNo;
	private String voucherType;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getVoucherNo() {
		return voucherNo;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	public String getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(String voucherType) {
		this.voucherType = voucherType;
	}
}
