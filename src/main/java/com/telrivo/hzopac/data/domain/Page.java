/*
 * Converts a server Pager into a position record that keeps the absolute index of its first item,
 * and converts that record back into a Pager when needed.
 */
package com.telrivo.hzopac.data.domain;

/**
 * Pager metadata with an absolute start index: list index 0 of the loaded items is item startNumber.
 * In the cache file the startNumber is kept in the pager's pageNumber slot (see getPager).
 */
public class Page<E> {

	private Integer pageCount;
	private Integer pageSize;
	/**
	 * Primitive int, so a Page built with the no-argument constructor starts at 0.
	 */
	private int startNumber;
	private Integer totalCount;

	public Page() {
	}

	public Page(Pager<E> pager) {
		pageCount = pager.getPageCount();
		pageSize = pager.getPageSize();
		totalCount = pager.getTotalCount();
		// Turns a one-based page number into a zero-based item offset: page 3 of size 20 gives (3
		// - 1) * 20 = 40. A null pageNumber or pageSize throws NullPointerException when it is
		// unboxed.
		startNumber = (pager.getPageNumber() - 1) * pager.getPageSize();
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public int getStartNumber() {
		return startNumber;
	}

	public void setStartNumber(int startNumber) {
		this.startNumber = startNumber;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public Pager<E> getPager() {
		// The returned pager carries no list; only the four counters are copied into it.
		Pager<E> pager = new Pager<E>();
		pager.setPageCount(pageCount);
		pager.setPageNumber(startNumber);
		pager.setPageSize(pageSize);
		pager.setTotalCount(totalCount);
		return pager;
	}
}
