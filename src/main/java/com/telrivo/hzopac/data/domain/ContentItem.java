/*
 * A cultural content item read from JSON, with times as java.util.Date and numbers boxed so an
 * absent value is null. It is Serializable with a fixed version id. Its natural order sorts by id,
 * newest first.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 文化内容 (JSON); natural order newest first (descending id), as the server sends its pages
 */
public class ContentItem implements Serializable, Comparable<ContentItem> {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String title;
	private String subTitle;
	private String brief;
	private String content;
	private String coverUrl;
	private Date publishTime;
	private String author;
	private String sourceUrl;
	private Integer publishState;
	private Date createTime;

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

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public Integer getPublishState() {
		return publishState;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public int compareTo(ContentItem another) {
		// Arguments are reversed for descending order: with ids 7 and 9, comparing the 7 item to
		// the 9 item gives 1, so 9 sorts first. A null id on either side throws
		// NullPointerException.
		return another.id.compareTo(id);
	}
}
