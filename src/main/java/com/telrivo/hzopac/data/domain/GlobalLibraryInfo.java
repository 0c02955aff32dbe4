/*
 * Identifies one library by its code and name and holds the address of its web catalogue; all
 * three are plain strings that stay null until they are set.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 图书馆 (JSON, preferences)
 */
public class GlobalLibraryInfo {

	private String globalLibraryCode;
	private String globalLibraryName;
	/**
	 * Stored as received; nothing here checks that it is a well-formed address.
	 */
	private String opacWebUrl;

	public String getGlobalLibraryCode() {
		return globalLibraryCode;
	}

	public void setGlobalLibraryCode(String globalLibraryCode) {
		this.globalLibraryCode = globalLibraryCode;
	}

	public String getGlobalLibraryName() {
		return globalLibraryName;
	}

	public void setGlobalLibraryName(String globalLibraryName) {
		this.globalLibraryName = globalLibraryName;
	}

	public String getOpacWebUrl() {
		return opacWebUrl;
	}

	public void setOpacWebUrl(String opacWebUrl) {
		this.opacWebUrl = opacWebUrl;
	}
}
