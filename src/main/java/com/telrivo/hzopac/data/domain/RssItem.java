/*
 * Holds one RSS entry: title, link, description, category and author. Each value is stored as
 * given, so any markup inside the description reaches the caller unchanged.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;

/**
 * RSS 条目 (SAX)
 */
public class RssItem implements Serializable {

	/**
	 * A fixed UID keeps serialized items readable when fields are added; new fields come back
	 * null.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String link;
	private String description;
	private String category;
	private String author;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
