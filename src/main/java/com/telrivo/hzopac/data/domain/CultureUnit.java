/*
 * Holds one culture unit's record as a plain bean: identity and library code, contact details, a
 * map position, intro text and images, plus numeric state, city, type and popularity values. Every
 * field is a boxed type or a reference, so anything the source omits stays null rather than zero,
 * and callers that unbox a value must check it first. EventItem and EventItemType nest an instance
 * of this class, while its own links to a city and a type are kept as bare numbers.
 */
package com.telrivo.hzopac.data.domain;

import java.util.List;

/**
 * 文化单位 (JSON)
 */
public class CultureUnit {

	private Integer id;
	private String globalLibraryCode;
	private String name;
	private String portalUrl;
	private String address;
	private String telephone;
	private String email;
	/**
	 * Coordinates are single-precision Float, unlike the Double pair on LocationBean; either one
	 * may be null when no position was supplied.
	 */
	private Float latitude;
	private Float longitude;
	private String introduction;
	private String coverUrl;
	private Integer state;
	/**
	 * The setter stores the caller's list reference as it is, so later changes to that list show
	 * through the getter.
	 */
	private List<String> imageUrlList;
	/**
	 * Plain numeric ids rather than nested objects; this class never resolves them to full
	 * records.
	 */
	private Integer cityId;
	private Integer cultureUnitTypeId;
	private Integer hotDegree;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getGlobalLibraryCode() {
		return globalLibraryCode;
	}

	public void setGlobalLibraryCode(String globalLibraryCode) {
		this.globalLibraryCode = globalLibraryCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPortalUrl() {
		return portalUrl;
	}

	public void setPortalUrl(String portalUrl) {
		this.portalUrl = portalUrl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public List<String> getImageUrlList() {
		return imageUrlList;
	}

	public void setImageUrlList(List<String> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public Integer getCultureUnitTypeId() {
		return cultureUnitTypeId;
	}

	public void setCultureUnitTypeId(Integer cultureUnitTypeId) {
		this.cultureUnitTypeId = cultureUnitTypeId;
	}

	public Integer getHotDegree() {
		return hotDegree;
	}

	public void setHotDegree(Integer hotDegree) {
		this.hotDegree = hotDegree;
	}
}
