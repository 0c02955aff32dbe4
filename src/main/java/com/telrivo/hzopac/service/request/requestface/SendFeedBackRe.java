package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract for user feedback, holding version details, library code, reader id, text, a
 * platform and an Integer type. It can be filled field by field or with setFeedBack.
 */
public interface SendFeedBackRe extends Request {
	/**
	 * Values meant for the type field: 0 marks user feedback and 1 marks system feedback.
	 */
	public static final Integer FEEDBACKTYPE_USER = 0;
	public static final Integer FEEDBACKTYPE_SYSTEM = 1;

	/**
	 * Sets the six feedback values in one call; the platform is set separately with setPlatform.
	 */
	public void setFeedBack(String rdid, String selectLibcode, String version,
			String versionCode, Integer type, String content);

	public String getPlatform();

	public void setPlatform(String platform);

	public String getVersion();

	public void setVersion(String version);

	public String getVersionCode();

	public void setVersionCode(String versionCode);

	public String getSelectLibcode();

	public void setSelectLibcode(String selectLibcode);

	public String getContent();

	public void setContent(String content);

	public String getRdid();

	public void setRdid(String rdid);

	public Integer getType();

	public void setType(Integer type);

}
