/*
 * Places one library point on a map: the global library, its cluster, the branch and holding
 * location with their codes and names, the street address and coordinates, plus source and type
 * strings and a status. Flags such as isClusterCenter, isLibraryCenter and isInLocalLibrary are
 * boxed Integers, not booleans, so they can be null, and the numbers they carry come from the data
 * rather than from constants here.
 */
package com.telrivo.hzopac.data.domain;

import java.io.Serializable;

/**
 * 位置信息 (JSON)
 */
public class LocationBean implements Serializable {

	/**
	 * A fixed UID keeps serialized instances readable after fields change; fields that are missing
	 * from an older stream come back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The id is a String here, not a number as in most of the other beans.
	 */
	private String id;
	private String globalLibraryCode;
	private String clusterCode;
	private String clusterName;
	private Integer isClusterCenter;
	private String libraryCode;
	private String libraryName;
	private Integer isLibraryCenter;
	private String holdingLocationCode;
	private String holdingLocationName;
	private String address;
	/**
	 * Double coordinates, unlike the Float pair on CultureUnit; either may be null, so check both
	 * before unboxing them for any distance calculation.
	 */
	private Double longitude;
	private Double latitude;
	private Integer isInLocalLibrary;
	private String mapFromSource;
	private String unitType;
	private String libraryType;
	private Integer status;

	public void setId(String id) {
		this.id = id;
	}

	public void setGlobalLibraryCode(String globalLibraryCode) {
		this.globalLibraryCode = globalLibraryCode;
	}

	public void setClusterCode(String clusterCode) {
		this.clusterCode = clusterCode;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public void setIsClusterCenter(Integer isClusterCenter) {
		this.isClusterCenter = isClusterCenter;
	}

	public String getLibraryCode() {
		return libraryCode;
	}

	public void setLibraryCode(String libraryCode) {
		this.libraryCode = libraryCode;
	}

	public String getLibraryName() {
		return libraryName;
	}

	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	public void setIsLibraryCenter(Integer isLibraryCenter) {
		this.isLibraryCenter = isLibraryCenter;
	}

	public void setHoldingLocationCode(String holdingLocationCode) {
		this.holdingLocationCode = holdingLocationCode;
	}

	public void setHoldingLocationName(String holdingLocationName) {
		this.holdingLocationName = holdingLocationName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setIsInLocalLibrary(Integer isInLocalLibrary) {
		this.isInLocalLibrary = isInLocalLibrary;
	}

	public void setMapFromSource(String mapFromSource) {
		this.mapFromSource = mapFromSource;
	}

	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	public void setLibraryType(String libraryType) {
		this.libraryType = libraryType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
