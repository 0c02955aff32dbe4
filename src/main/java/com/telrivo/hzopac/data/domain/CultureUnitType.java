/*
 * Stores a type record of id, name, intro text, cover link, popularity and state, all boxed so
 * that missing values stay null. Only the id, the name and the cover link can be read back through
 * getters; the other three are set but have no accessor here.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 文化单位类型, also used for content item types (JSON)
 */
public class CultureUnitType {

	private Integer id;
	private String name;
	private String introduction;
	private String coverUrl;
	private Integer hotDegree;
	private Integer state;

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

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setHotDegree(Integer hotDegree) {
		this.hotDegree = hotDegree;
	}

	public void setState(Integer state) {
		this.state = state;
	}
}
