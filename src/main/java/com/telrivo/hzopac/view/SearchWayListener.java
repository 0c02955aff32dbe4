/*
 * Callback for search-bar events, each named by an integer code.
 */
package com.telrivo.hzopac.view;

public interface SearchWayListener {
	public static final int WAY_HAS_CHANGE=0;
	public static final int TO_SHOW_ALL_LIB=1;
	public void viewToDo(int type);
}
