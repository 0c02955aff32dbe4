/*
 * Contract for a two-tab paged query, left and right, each with its own adapter, loader and data
 * status; the listener is told which side changed with LEFT or RIGHT.
 */
package com.telrivo.hzopac.activity.data.face;

import android.widget.BaseAdapter;

public interface InquiryTypeFace {

	/**
	 * Status values returned by the two status getters: no rows, every row loaded, or more rows
	 * left on the server.
	 */
	public static final int DATA_STATUE_NODATE = 0;

	public static final int DATA_STATUE_NOMORE = 1;

	public static final int DATA_STATUE_HASMORE = 2;

	public String getTitle();

	public String getLeft();

	public String getRight();

	public BaseAdapter getLeftAdapter();

	public BaseAdapter getRightAdapter();

	public void getLeftDate(boolean clean);

	public void getRightDate(boolean clean);
	
	public void setListner(InquiryGetDataListener listener);
	
    public int getleftDateStatue();
	
	public int getRightDateStatue();


    public static interface InquiryGetDataListener{

    	public static final int LEFT=0;
    	public static final int RIGHT=1;
    	
    	public void hasGetDate(int where);
    	
    	public void getError(int where);
    }

}
