/*
 * Shows a reader's current loans on the left and loan history on the right as two paged lists.
 * Each side owns a list, an adapter, a paging request and a callback; getLeftDate or getRightDate
 * moves to the next page and asks ConnEntrance for it, and the callback appends the rows, records
 * the server's total and informs the listener. The request takes its values from AppSetting when
 * first built; a clean load rereads the reader id and restarts at page one.
 */
package com.telrivo.hzopac.activity.data.inquiry;

import android.content.Context;
import android.widget.BaseAdapter;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.BorrowHisAdapter;
import com.telrivo.hzopac.activity.adpater.BorrowLoanAdapter;
import com.telrivo.hzopac.activity.data.face.InquiryTypeFace;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.RdidPageImpl;
import com.telrivo.hzopac.service.request.requestface.RdidPageRe;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 借阅查询
 */
public class BorrowInquiry implements InquiryTypeFace {
	private InquiryGetDataListener listener;

	/**
	 * Server totals for each side; getleftDateStatue and getRightDateStatue compare them with the
	 * loaded list sizes.
	 */
	private int nowCount = 0;
	private int hisCount = 0;

	private final Context context;
	private final List<Loan> nowlist;
	private final List<Loan> hislist;

	private final BorrowLoanAdapter nowAdapter;
	private final BorrowHisAdapter hisAdapter;

	/**
	 * Created on the first left load and kept afterwards, so its page number carries over between
	 * calls.
	 */
	private RdidPageRe nowRe;
	private ConnSwitch.ConnCallBack<List<Loan>> nowCallBack;

	private RdidPageRe hisRe;
	private ConnSwitch.ConnCallBack<List<Loan>> hisCallBack;

	public BorrowInquiry(Context context) {
		this.context = context;
		nowlist = new ArrayList<Loan>();
		hislist = new ArrayList<Loan>();

		nowAdapter = new BorrowLoanAdapter(context, nowlist);
		hisAdapter = new BorrowHisAdapter(context, hislist);
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(R.string.borrow);
	}

	@Override
	public String getLeft() {
		return context.getResources().getString(R.string.now,
				context.getResources().getString(R.string.bor));
	}

	@Override
	public String getRight() {
		return context.getResources().getString(R.string.his,
				context.getResources().getString(R.string.bor));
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
			// Only clean loads request the total again; later page loads turn that off.
			nowRe.setGetCount(false);
		}

		// Clearing the list, rereading the reader id and dropping the callback restart paging; the
		// new callback waits again for both page and count.
		if (clean) {
			nowlist.clear();
			nowRe.setRdid(AppSetting.getAppsetting().getRDID());
			nowRe.setToPage(0);
			nowRe.setGetCount(true);
			nowCallBack = null;
		}

		// Trace: after a clean load the page goes from 0 to 1; a following plain load asks for
		// page 2.
		nowRe.setToPage(nowRe.getToPage() + 1);

		if (nowCallBack == null) {
			nowCallBack = new NowCallBack();
		}
		ConnEntrance.getCurrentLoanList(0, nowRe,
				nowCallBack);
	}

	@Override
	public void getRightDate(boolean clean) {

		// Same steps as getLeftDate, applied to the history request, list and callback.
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
		ConnEntrance.getHistoryLoanList(
				0, hisRe, hisCallBack);
	}
	
	@Override
	public int getleftDateStatue() {
		// Example: a total of 30 with 20 loaded gives HASMORE; 20 with 20 gives NOMORE; nothing
		// loaded with a total of 0 gives NODATE.
		return nowCount > nowlist.size() ? DATA_STATUE_HASMORE
				: (nowlist.size() == 0 ? DATA_STATUE_NODATE : DATA_STATUE_NOMORE);
	}

	@Override
	public int getRightDateStatue() {
		return hisCount > hislist.size() ? DATA_STATUE_HASMORE
				: (hislist.size() == 0 ? DATA_STATUE_NODATE : DATA_STATUE_NOMORE);
	}
	
	@Override
	public void setListner(InquiryGetDataListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Fires the LEFT notification once both the list page and the count are in. Since the count is
	 * fetched only on clean loads, later pages rely on the flags kept from that first load. Errors
	 * step the page back, so a retry asks for it again, and notify the listener directly.
	 */
	private class NowCallBack implements ConnSwitch.ConnCallBack<List<Loan>> {

		private boolean hasgetcount = false;
		private boolean hasrequest = false;

		@Override
		public void connretrun(List<Loan> requst) {
			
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
	 * History counterpart of NowCallBack, filling hislist and hisCount and notifying RIGHT.
	 */
	private class HisCallBack implements ConnSwitch.ConnCallBack<List<Loan>> {

		private boolean hasgetcount = false;
		private boolean hasrequest = false;

		@Override
		public void connretrun(List<Loan> requst) {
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
	 * Passes the side on to the listener, if one has been set.
	 */
	private void InquiryGetData(int where) {
		if (listener != null) {
			listener.hasGetDate(where);
		}
	}
}
