/*
 * Carries one page of server results together with its position: the page count, the one-based
 * page number, the page size, the total count and the items themselves.
 */
package com.telrivo.hzopac.data.domain;

import java.util.List;

/**
 * 分页 (JSON); pageNumber counts from 1
 */
public class Pager<E> {

	private Integer pageCount;
	private Integer pageNumber;
	private Integer pageSize;
	private Integer totalCount;
	private List<E> list;

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public List<E> getList() {
		return list;
	}

	public void setList(List<E> list) {
		this.list = list;
	}

	/**
	 * The page after this one.
	 */
	public int getNextPage() {
		// Unboxes pageNumber, so calling this before it is set throws NullPointerException. Page 1
		// returns 2, with no check against pageCount.
		return pageNumber + 1;
	}
}
