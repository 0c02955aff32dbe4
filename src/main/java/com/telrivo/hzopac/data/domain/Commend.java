/*
 * Holds one purchase-recommendation record. Count and flag values are boxed Integer, so an unset
 * one is null rather than 0. The reader and book details have setters for a caller to fill. state,
 * processMan, count, commendCount, vendorCode, isSendEmail, price, isPrelend, rowid and classNo
 * have only getters here. Those stay null on an instance built through these setters.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 荐购信息, sent as form fields by SendCommendImpl
 */
public class Commend {

	private String rdid;
	/**
	 * Boxed, so leaving the type unset gives null rather than 0.
	 */
	private Integer bookType;
	private String libcode;
	private String title;
	private String author;
	private String isbn;
	private String publisher;
	/**
	 * Stored as given, with no date parsing.
	 */
	private String pubDate;
	private String classNo;
	private String subject;
	private Integer state;
	private String processMan;
	private Integer count;
	private Integer commendCount;
	private String vendorCode;
	private Integer isSendEmail;
	private String price;
	private Integer isPrelend;
	private String rowid;

	public String getRdid() {
		return rdid;
	}

	public void setRdid(String rdid) {
		this.rdid = rdid;
	}

	public Integer getBookType() {
		return bookType;
	}

	public void setBookType(Integer bookType) {
		this.bookType = bookType;
	}

	public String getLibcode() {
		return libcode;
	}

	public void setLibcode(String libcode) {
		this.libcode = libcode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getIsbn() {
		return isbn;
	}

	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getClassNo() {
		return classNo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Integer getState() {
		return state;
	}

	public String getProcessMan() {
		return processMan;
	}

	public Integer getCount() {
		return count;
	}

	public Integer getCommendCount() {
		return commendCount;
	}

	public String getVendorCode() {
		return vendorCode;
	}

	public Integer getIsSendEmail() {
		return isSendEmail;
	}

	public String getPrice() {
		return price;
	}

	public Integer getIsPrelend() {
		return isPrelend;
	}

	public String getRowid() {
		return rowid;
	}
}
