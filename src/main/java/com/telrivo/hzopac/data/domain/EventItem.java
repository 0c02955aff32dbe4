/*
 * Describes one activity: title and subtitle, cover image, start and end times plus a free-text
 * time description, intro text, state, and the nested unit, place and type it belongs to, with
 * creation and last-change times. The nested objects are held by reference, as parsed. Sorting
 * these items with Collections.sort or a sorted collection goes through compareTo, which looks at
 * the id alone.
 */
package com.telrivo.hzopac.data.domain;

import java.util.Date;

/**
 * 活动 (JSON); natural order newest first (descending id), as the server sends its pages
 */
public class EventItem implements Comparable<EventItem> {

	/**
	 * Must be non-null on both sides of any comparison, because compareTo unboxes it through
	 * Integer.compareTo and a null throws NullPointerException.
	 */
	private Integer id;
	private String title;
	private String subTitle;
	private String coverUrl;
	private Date startTime;
	private Date endTime;
	/**
	 * Free text kept alongside startTime and endTime; nothing in this class keeps it consistent
	 * with them.
	 */
	private String eventTimeDescription;
	private String introduction;
	private Integer state;
	private CultureUnit cultureUnit;
	private CulturePlace culturePlace;
	private EventItemType eventItemType;
	private Date createTime;
	private Date lastModifiedTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getEventTimeDescription() {
		return eventTimeDescription;
	}

	public void setEventTimeDescription(String eventTimeDescription) {
		this.eventTimeDescription = eventTimeDescription;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public CultureUnit getCultureUnit() {
		return cultureUnit;
	}

	public void setCultureUnit(CultureUnit cultureUnit) {
		this.cultureUnit = cultureUnit;
	}

	public CulturePlace getCulturePlace() {
		return culturePlace;
	}

	public void setCulturePlace(CulturePlace culturePlace) {
		this.culturePlace = culturePlace;
	}

	public EventItemType getEventItemType() {
		return eventItemType;
	}

	public void setEventItemType(EventItemType eventItemType) {
		this.eventItemType = eventItemType;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	/**
	 * Swaps the operands to sort by descending id. With this.id 5 and another.id 9 it returns
	 * 9.compareTo(5), a positive value, so the item with id 9 sorts ahead. Equal ids compare as 0
	 * whatever the other fields hold, so a sorted set keeps only one item per id.
	 */
	public int compareTo(EventItem another) {
		return another.id.compareTo(id);
	}
}
