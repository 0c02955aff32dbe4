/*
 * Shows a reader's current and past reservations as two paged lists, current on the left and
 * history on the right. Each side keeps its own list, adapter, paging request and callback;
 * getLeftDate or getRightDate advances the page and asks ConnEntrance for it, and the callback
 * appends the rows, stores the total count and tells the listener. The request is built from
 * AppSetting values on first use; a clean load rereads the reader id and starts over at page one.
 */
package com.telrivo.hzopac.activity.data.inquiry;

import android.content.Context;
import android.widget.BaseAdapter;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.BookingAdapter;
import com.telrivo.hzopac.activity.data.face.InquiryTypeFace;
import com.telrivo.hzopac.data.domain.Reservation;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.RdidPageImpl;
import com.telrivo.hzopac.service.request.requestface.RdidPageRe;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 预约查询
 */
public class BookingInquiry implements InquiryTypeFace {
	private InquiryGetDataListener listener;

	/**
	 * Total rows reported by the server for each side; compared with the list sizes to give the
	 * data status.
	 */
	private int nowCount = 0;
	private int hisCount = 0;

	private final Context context;
	private final List<Reservation> nowlist;
	private final List<Reservation> hislist;
	private final BookingAdapter nowAdapter;
	private final BookingAdapter hisAdapter;

	/**
	 * Built on the first load of each side and then reused, so it keeps the current page between
	 * calls.
	 */
	private RdidPageRe hisRe;
	private RdidPageRe nowRe;
	private ConnSwitch.ConnCallBack<List<Reservation>> nowCallBack;
	private ConnSwitch.ConnCallBack<List<Reservation>> hisCallBack;

	public BookingInquiry(Context context) {
		this.context = context;
		nowlist = new ArrayList<Reservation>();
		hislist = new ArrayList<Reservation>();

		nowAdapter = new BookingAdapter(context, nowlist, true);
		hisAdapter = new BookingAdapter(context, hislist, false);
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.booking);
	}

	@Override
	public String getLeft() {
		return context.getResources().getString(R.string.now,
				context.getResources().getString(R.string.book));
	}

	@Override
	public String getRight() {
		return context.getResources().getString(R.string.his,
				context.getResources().getString(R.string.book));
	}

	@Override
	public BaseAdapter getLeftAdapter() {
		return nowAdapter;
	}

	@Override
	public BaseAdapter getRightAdapter() {
		return hisAdapter;
	}

	@Override
	public void getLeftDate(boolean clean) {

		if (nowRe == null) {
			nowRe = new RdidPageImpl(AppSetting.getAppsetting().getRDID(),
					AppSetting.getAppsetting().getRDPassword(), 0, AppSetting
							.getAppsetting().getList_firstlonditem());
		} else {
			// Only a clean load asks for the total count again; plain next-page loads switch it
			// off.
			nowRe.setGetCount(false);
		}

		// A clean load empties the list, rereads the reader id and drops the callback, so a fresh
		// one starts with both flags false.
		if (clean) {
			nowlist.clear();
			nowRe.setRdid(AppSetting.getAppsetting().getRDID());
			nowRe.setToPage(0);
			nowRe.setGetCount(true);
			nowCallBack = null;
		}

		// Trace: a clean load sets page 0, so this asks for page 1; each later call asks for the
		// page after the last one.
		nowRe.setToPage(nowRe.getToPage() + 1);

		if (nowCallBack == null) {
			nowCallBack = new NowCallBack();
		}
		ConnEntrance.getCurrentReservationList(0,
				nowRe, nowCallBack);
	}

	@Override
	public void getRightDate(boolean clean) {
		// Mirrors getLeftDate for the history list, request and callback.
		if (hisRe == null) {
			hisRe = new RdidPageImpl(AppSetting.getAppsetting().getRDID(),
					AppSetting.getAppsetting().getRDPassword(), 0, AppSetting
							.getAppsetting().getList_firstlonditem());
		} else {
			hisRe.setGetCount(false);
		}

		if (clean) {
			hislist.clear();
			hisRe.setRdid(AppSetting.getAppsetting().getRDID());
			hisRe.setToPage(0);
			hisRe.setGetCount(true);
			hisCallBack = null;
		}

		hisRe.setToPage(hisRe.getToPage() + 1);

		if (hisCallBack == null) {
			hisCallBack = new HisCallBack();
		}
		ConnEntrance.getHistoryReservationList(
				0, hisRe, hisCallBack);
	}

	@Override
	public void setListner(InquiryGetDataListener listener) {
		this.listener = listener;
	}

	@Override
	public int getleftDateStatue() {
		// Example: count 25 with 10 rows loaded gives HASMORE; count 10 with 10 rows gives NOMORE;
		// no rows and a count of 0 gives NODATE.
		return nowCount > nowlist.size() ? DATA_STATUE_HASMORE
				: (nowlist.size() == 0 ? DATA_STATUE_NODATE : DATA_STATUE_NOMORE);
	}

	@Override
	public int getRightDateStatue() {
		return hisCount > hislist.size() ? DATA_STATUE_HASMORE
				: (hislist.size() == 0 ? DATA_STATUE_NODATE : DATA_STATUE_NOMORE);
	}

	/**
	 * Notifies the listener only after both the page and the count have arrived. The callback is
	 * reused for later pages, so once both flags are set every page notifies. An error steps the
	 * page back, so a retry asks for it again, and notifies the listener at once.
	 */
	private class NowCallBack implements ConnSwitch.ConnCallBack<List<Reservation>> {

		private boolean hasgetcount = false;
		private boolean hasrequest = false;

		@Override
		public void connretrun(List<Reservation> requst) {
			nowlist.addAll(requst);
			nowAdapter.notifyDataSetChanged();
			hasrequest = true;
			hasGet();
		}

		@Override
		public void connError(String e) {
			nowRe.setToPage(nowRe.getToPage() - 1);
			InquiryGetData(InquiryGetDataListener.LEFT);
		}

		@Override
		public void listcount(int count) {
			nowCount = count;
			hasgetcount = true;
			hasGet();
		}

		private void hasGet() {
			if (hasgetcount && hasrequest)
				InquiryGetData(InquiryGetDataListener.LEFT);
		}

	}

	/**
	 * Same as NowCallBack for the history side, writing hisCount and hislist and notifying RIGHT.
	 */
	private class HisCallBack implements ConnSwitch.ConnCallBack<List<Reservation>> {

		private boolean hasgetcount = false;
		private boolean hasrequest = false;

		@Override
		public void connretrun(List<Reservation> requst) {
			hislist.addAll(requst);
			hisAdapter.notifyDataSetChanged();
			hasrequest = true;
			hasGet();
		}

		@Override
		public void connError(String e) {
			hisRe.setToPage(hisRe.getToPage() - 1);
			InquiryGetData(InquiryGetDataListener.RIGHT);
		}

		@Override
		public void listcount(int count) {
			hasgetcount = true;
			hisCount = count;
			hasGet();
		}

		private void hasGet() {
			if (hasgetcount && hasrequest)
				InquiryGetData(InquiryGetDataListener.RIGHT);
		}

	}

	/**
	 * Forwards the side to the listener; does nothing until setListner has been called.
	 */
	private void InquiryGetData(int where) {
		if (listener != null) {
			listener.hasGetDate(where);
		}
	}

}
