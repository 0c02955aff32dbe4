package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract holding a library code, registration id, reader id and an int login status.
 */
public interface PullUnregisterRe extends Request {
	public String getGlobalLibraryCode();

	public void setGlobalLibraryCode(String globalLibraryCode);

	public String getRegistrationId();

	public void setRegistrationId(String registrationId);

	public int getLoginStatus();

	public void setLoginStatus(int loginStatus);

	public String getRdid();

	public void setRdid(String rdid);
}
