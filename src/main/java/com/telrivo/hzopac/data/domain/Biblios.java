/*
 * A bibliographic record whose fields are strings or boxed numbers, so an absent value stays null
 * rather than becoming 0. Only some fields have getters. WeiBoShareTab, for example, reads title
 * and author to build share text and skips whichever is null. The class is Serializable with a
 * fixed version id.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;

/**
 * 书目信息; filled from JSON and, nested in SOAP records, by setter name
 */
public class Biblios implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable only while field changes remain compatible
	 * with the stored form.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so a record without a number keeps null instead of 0.
	 */
	private Long bookrecno;
	private String marcContent;
	private String marcFormat;
	private Integer booktype;
	private String author;
	private String classNo;
	private String controlNo;
	/**
	 * Kept as the text it was given; this class does no date parsing.
	 */
	private String pubdate;
	private String isbn;
	private String issn;
	private String language;
	private String orderNo;
	private String page;
	private String price;
	private String publisher;
	private String title;
	private String subject;

	public Long getBookrecno() {
		return bookrecno;
	}

	public void setBookrecno(Long bookrecno) {
		this.bookrecno = bookrecno;
	}

	public void setMarcContent(String marcContent) {
		this.marcContent = marcContent;
	}

	public void setMarcFormat(String marcFormat) {
		this.marcFormat = marcFormat;
	}

	public void setBooktype(Integer booktype) {
		this.booktype = booktype;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}

	public void setControlNo(String controlNo) {
		this.controlNo = controlNo;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getIsbn() {
		return isbn;
	}

	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}

	public void setIssn(String issn) {
		this.issn = issn;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
