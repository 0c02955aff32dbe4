/*
 * Holds one culture venue's fields as a plain mutable bean with one getter and one setter per
 * field. Every field is a boxed value or a reference, so any of them reads as null until it is
 * set, and nothing is validated or derived on the way in.
 */
package com.telrivo.hzopac.data.domain;

/**
 * 文化场所 (JSON)
 */
public class CulturePlace {

	private Integer id;
	private String name;
	private String coverUrl;
	private String address;
	/**
	 * Latitude and longitude are single precision, so a coordinate such as 30.2741 is kept as the
	 * nearest float and not as the exact decimal, which is why the round-trip test compares them
	 * as floats.
	 */
	private Float latitude;
	private Float longitude;
	private String introduction;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Float getLatitude() {
		return latitude;
	}

	public void setLatitude(Float latitude) {
		this.latitude = latitude;
	}

	public Float getLongitude() {
		return longitude;
	}

	public void setLongitude(Float longitude) {
		this.longitude = longitude;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
