package com.telrivo.hzopac.service.request.requestface;

/**
 * Request contract for a paged lookup by library code and book record number. pageSize and toPage
 * select the page, and the two boolean flags, isGetCount and isDoPage, go with them.
 */
public interface LibcodePageRe extends Request {
	public String getLibcode();

	public void setLibcode(String libcode);

	public int getPageSize();

	public void setPageSize(int pageSize);

	public boolean isGetCount();

	public void setGetCount(boolean getCount);

	public boolean isDoPage();

	public void setDoPage(boolean doPage);

	public int getToPage();

	public void setToPage(int toPage);

	public Long getBookrecno();

	public void setBookrecno(Long bookrecno);
}
