/*
 * Names one branch by its code, with a short and a full display name. Several sources fill it by
 * name, so keep the setter names unchanged.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 分馆 (JSON, SOAP by setter name, preferences)
 */
public class Libcode {

	private String libcode;
	private String simpleName;
	private String name;

	public String getLibcode() {
		return libcode;
	}

	public void setLibcode(String libcode) {
		this.libcode = libcode;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
