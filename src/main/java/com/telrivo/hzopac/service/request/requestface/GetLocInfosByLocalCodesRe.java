/*
 * Request contract carrying a library code plus an array of local location codes to look up
 * together.
 */
package com.telrivo.hzopac.service.request.requestface;

public interface GetLocInfosByLocalCodesRe extends Request {

	public String getGlobalLibraryCode();

	public void setGlobalLibraryCode(String globalLibraryCode);

	public String[] getLocCode();

	public void setLocCode(String[] locCode);

}
