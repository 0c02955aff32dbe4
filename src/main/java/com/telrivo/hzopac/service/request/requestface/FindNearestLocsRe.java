/*
 * Request contract for a nearby-location search by library code with coordinates held as text and
 * an int limit on the result count.
 */
package com.telrivo.hzopac.service.request.requestface;

public interface FindNearestLocsRe extends Request {

	public String getGlobalLibraryCode();

	public void setGlobalLibraryCode(String globalLibraryCode);

	public String getLongitude();

	public void setLongitude(String longitude);

	public String getLatitude();

	public void setLatitude(String latitude);

	public int getLimits();

	public void setLimits(int limits);
	
}
