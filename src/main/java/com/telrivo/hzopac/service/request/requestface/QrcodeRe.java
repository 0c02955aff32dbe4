package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract holding a library code, reader id, reader password, an Integer nonce and an
 * unlock key.
 */
public interface QrcodeRe extends Request {

	public String getGlobalLibraryCode();

	public void setGlobalLibraryCode(String globalLibraryCode);

	public String getRdid();

	public void setRdid(String rdid);

	public String getRdPassword();

	public void setRdPassword(String rdPassword);

	public Integer getNonce();

	public void setNonce(Integer nonce);

	public String getUnlockKey();

	public void setUnlockKey(String unlockKey);

}
