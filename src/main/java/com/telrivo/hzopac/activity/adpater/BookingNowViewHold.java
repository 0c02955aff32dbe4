/*
 * Holds the views of one booking_item row so BookingAdapter can reuse them through the row's tag.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.Button;
import android.widget.TextView;

/**
 * 当前预约Listitem化
 */
final class BookingNowViewHold {
	/* 书名，预约时间，预约馆别，状态 */
	TextView bookingtitle_text;
	TextView bookingresdate_text;
	TextView bookingcancledate_text;
	TextView bookingreslib_text;
	TextView bookingstatic_text;

	Button bookingcancle_btn;
}
