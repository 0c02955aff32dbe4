/*
 * Gathers one RSS channel as a SAX handler builds it: title, link, description, language and the
 * list of items. The items list is stored by reference, so later changes to the list that was
 * passed in show through getItems.
 */
package com.telrivo.hzopac.data.domain;

import java.util.List;

/**
 * RSS 频道 (SAX)
 */
public class Rss {

	private String title;
	private String link;
	private String description;
	private String language;
	private List<RssItem> items;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public List<RssItem> getItems() {
		return items;
	}

	public void setItems(List<RssItem> items) {
		this.items = items;
	}
}
