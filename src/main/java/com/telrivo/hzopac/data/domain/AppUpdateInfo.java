/*
 * Update metadata read from JSON. UpdateTab uses versionCode, parsed as an int after trimming, to
 * compare builds, version and updateIntroduction for the dialog text, and appUpdateUrl for the
 * download link.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 应用更新信息 (JSON)
 */
public class AppUpdateInfo {

	private String platform;
	private String appTargetUrl;
	private String appUpdateUrl;
	private String updateIntroduction;
	/**
	 * Held as text, so a non-numeric value is only found when UpdateTab parses it, which it treats
	 * as ERROR.
	 */
	private String versionCode;
	private String version;

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setAppTargetUrl(String appTargetUrl) {
		this.appTargetUrl = appTargetUrl;
	}

	public String getAppUpdateUrl() {
		return appUpdateUrl;
	}

	public void setAppUpdateUrl(String appUpdateUrl) {
		this.appUpdateUrl = appUpdateUrl;
	}

	public String getUpdateIntroduction() {
		return updateIntroduction;
	}

	public void setUpdateIntroduction(String updateIntroduction) {
		this.updateIntroduction = updateIntroduction;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
