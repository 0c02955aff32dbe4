package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract for a nearby-location search by library code, Double coordinates, maximum
 * distance, unit type and status. Unlike FindNearestLocsRe, coordinates are numbers and results
 * are paged with pageNo and pageSize rather than capped by one limit.
 */
public interface FindNearestLocsNewRe extends Request {

	public String getGlobalLibraryCode();

	public void setGlobalLibraryCode(String globalLibraryCode);
	
	public Double getMaxDistance();

	public void setMaxDistance(Double maxDistance);

	public int getPageNo();

	public void setPageNo(int pageNo);
	
	public int getPageSize();
	
	public void setPageSize(int pageSize);

	public Double getLongitude();

	public void setLongitude(Double longitude);

	public Double getLatitude();

	public void setLatitude(Double latitude);
	
	public Integer getUnitType() ;

	public void setUnitType(Integer unitType);

	public Integer getStatus();

	public void setStatus(Integer status);

}
