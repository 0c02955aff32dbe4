/*
 * Caches the five text views of a holding row so HoldListAdapter finds them once per inflated row.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.TextView;

final class HoldViewHold {

	public TextView holdlistcallno;
	public TextView holdlistcurlib;
	public TextView tushuguan;
	public TextView holdliststate;
	public TextView holdlisttotalLoanNum;
}
