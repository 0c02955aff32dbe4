/*
 * Holds a call's result code and its description as strings; only the code can be read back.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 接口返回码 (JSON)
 */
public class InvokeResponseCode {

	private String code;
	private String desc;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
