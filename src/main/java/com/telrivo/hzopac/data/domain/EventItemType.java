/*
 * Describes an activity category: id, name, cover image link and intro text, with the culture unit
 * it belongs to. cultureUnit has a getter but no setter in this class, so filling done through
 * setters leaves it null.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 活动类型 (JSON)
 */
public class EventItemType {

	private Integer id;
	private String name;
	private String coverUrl;
	private String introduction;
	private CultureUnit cultureUnit;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public CultureUnit getCultureUnit() {
		return cultureUnit;
	}
}
