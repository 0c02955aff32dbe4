package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract carrying a reader library value and a library code.
 */
public interface RdLibLibcodeRe extends Request {
	public String getRdLib();

	public void setRdLib(String rdLib);

	public String getLibcode();

	public void setLibcode(String libcode);

}
