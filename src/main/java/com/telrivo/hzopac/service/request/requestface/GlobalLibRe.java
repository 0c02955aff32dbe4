package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract carrying one text value behind the getGetGlobalLib accessor pair.
 */
public interface GlobalLibRe extends Request {
	public String getGetGlobalLib();

	public void setGetGlobalLib(String getGlobalLib);
}
