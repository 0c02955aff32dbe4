/*
 * Pairs a code with its display name. The SOAP mapper fills both through these setters, so
 * renaming either setter stops that field from being filled.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 代码与名称 (SOAP, filled by setter name)
 */
public class CustomMapType {

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
