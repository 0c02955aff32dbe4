/*
 * Lists the reader's finance history page by page, with a separately fetched list of fee types
 * passed to the adapter. initView starts both requests. setView refreshes the footer and the list
 * only once both getType and getfinance are true. FinanceCallBack sets getfinance only after both
 * the total count and the first page have arrived. Later pages load when the list is scrolled to
 * the bottom with auto-load on, or when the footer is tapped with it off.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.FinanceAdapter;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.activity.viewctrl.ListCtr;
import com.telrivo.hzopac.data.domain.CustomMapType;
import com.telrivo.hzopac.data.domain.Finance;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.NullImpl;
import com.telrivo.hzopac.service.request.reimpl.RdidPageImpl;
import com.telrivo.hzopac.service.request.requestface.RdidPageRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;
import com.telrivo.hzopac.view.FootView;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.api.Countly;

public class FinanceActivity extends Activity {

	private ActionTitleCtr actionTitleCtr;

	private ListView finance_list;

	private List<Finance> financelist;
	/**
	 * Total record count reported through listcount; it is compared with the loaded size to decide
	 * whether more pages exist.
	 */
	private int finCount;
	private List<CustomMapType> customType;

	private FinanceAdapter financeAdapter;

	private ListCtr listctr = null;

	private FootView footView = null;

	private ConnSwitch.ConnCallBack<List<Finance>> financeCallBack;

	private RdidPageRe rdidPageRe;

	/**
	 * True while a history request is in flight; the scroll path checks it so that repeated
	 * bottom-scroll events do not request the same page twice.
	 */
	private boolean financeLoading = false;

	private Intent resultIntent;

	/**
	 * Readiness flags for the two initial requests; each is set by its callback and is never
	 * cleared afterwards.
	 */
	boolean getfinance = false;
	boolean getType = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Activity上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.finance_layout);

		AppSetting.getAppsetting().setActivity(this);
		resultIntent = getIntent();
		setResult(RESULT_CANCELED, resultIntent);

		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
		Countly.sharedInstance().recordEvent(CountlyEvent.finance);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Countly.sharedInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Countly.sharedInstance().onStop();
	}

	private void initDate() {
		// 自定义控件
		actionTitleCtr = new ActionTitleCtr(this, null);

		footView = new FootView(this);

	}

	private void findView() {
		finance_list = (ListView) findViewById(R.id.finance_list);
	}

	private void initViewDate() {
		listctr = new ListCtr(finance_list);
		listctr.addFooterView(footView);

		financelist = new ArrayList<Finance>();
		customType = new ArrayList<CustomMapType>();
		financeAdapter = new FinanceAdapter(this, financelist, customType);
		finance_list.setAdapter(financeAdapter);

	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		listctr.setCallBack(new ListCtrCallBack());

	}

	private void initView() {
		actionTitleCtr.SetTitle(getResources().getString(R.string.history));

		// 获取消费类型列表
		getFinType();
		getFinance();
	}

	private void setView() {
		if (getfinance && getType) {
			if (hasMorefinance()) {
				footView.setClickLoad();
			} else if (financelist.size() == 0) {
				footView.setNoDate();
			} else {
				footView.setNoMore();
			}
			financeAdapter.notifyDataSetChanged();

		}
	}

	private boolean hasMorefinance() {
		// With finCount 25 and 20 records loaded this is true; with 25 of 25 it is false.
		return finCount > financelist.size();
	}

	private void getFinance() {
		// 获取下一页财务记录
		if (rdidPageRe == null) {
			rdidPageRe = new RdidPageImpl(AppSetting.getAppsetting().getRDID(), AppSetting.getAppsetting().getRDPassword(), 0, AppSetting
					.getAppsetting().getList_firstlonditem());
		} else {
			rdidPageRe.setGetCount(false);
		}
		// The page is advanced before sending; connError rolls it back so that a retry asks for
		// the same page.
		rdidPageRe.setToPage(rdidPageRe.getToPage() + 1);

		if (financeCallBack == null) {
			financeCallBack = new FinanceCallBack();
		}

		financeLoading = true;
		ConnEntrance.getFinanceHistoryList(0, rdidPageRe, financeCallBack);
		// The footer switches to its loading state right after dispatch, and the callbacks replace
		// that state later.
		footView.setLoading();
	}

	private void getFinType() {
		ConnEntrance.getFinTypeList(0, new NullImpl(), new ConnSwitch.ConnCallBack<List<CustomMapType>>() {

			@Override
			public void listcount(int count) {

			}

			@Override
			public void connretrun(List<CustomMapType> request) {
				customType.addAll(request);
				getType = true;
				setView();
			}

			@Override
			public void connError(String e) {
				// Also set on failure; otherwise setView would keep waiting and the history would
				// never be shown.
				getType = true;
				setView();
			}
		});
	}

	private void back() {
		finish();
	}

	private class ActionListner implements ActionTitleCtr.ActionEventListener {

		@Override
		public void OnClickListener(int event) {
			switch (event) {
			case 0: // 返回
				back();
				break;

			case 1: // 主菜单
				setResult(RESULT_FIRST_USER, resultIntent);
				back();
				break;

			default:
				break;
			}

		}

	}

	private class ListCtrCallBack implements ListCtr.ListAdapterCallBack {

		@Override
		public void OnScroll(ListView listView, int event) {
			switch (event) {
			case 0: // 滚动到底部
				if (AppSetting.getAppsetting().getList_autoload()) {
					// 获取下n条数据
					if ((hasMorefinance() || rdidPageRe == null) && !financeLoading) {
						getFinance();
					}
				}
				break;

			default:
				break;
			}

		}

		@Override
		public void OnClick(ListView listView, int clickPosition) {
			switch (clickPosition) {
			case -2: // 点击脚
				// Footer taps load only in manual mode; in auto-load mode the scroll branch does
				// the loading.
				if (!AppSetting.getAppsetting().getList_autoload()) {
					// 获取下n条数据
					if (hasMorefinance() || rdidPageRe == null) {
						getFinance();
					}
				}
				break;

			default:
				break;
			}

		}

	}

	private class FinanceCallBack implements ConnSwitch.ConnCallBack<List<Finance>> {

		/**
		 * Set when the count arrives, and it stays true for later pages, which no longer ask for
		 * the count.
		 */
		private boolean hasgetcount = false;
		private boolean hasrequest = false;

		@Override
		public void connretrun(List<Finance> request) {
			financelist.addAll(request);
			hasrequest = true;
			financeLoading = false;
			setfootView();
		}

		@Override
		public void connError(String e) {
			financeLoading = false;
			// If the count is known, only the page advance is undone; otherwise the whole request
			// is dropped so that the next getFinance rebuilds it and asks for the count again.
			if (hasgetcount) {
				rdidPageRe.setToPage(rdidPageRe.getToPage() - 1);
			} else {
				rdidPageRe = null;
			}
			footView.setClickLoad();
			financeAdapter.notifyDataSetChanged();
		}

		@Override
		public void listcount(int count) {
			finCount = count;
			hasgetcount = true;
			setfootView();
		}

		public void setfootView() {
			// Either callback may arrive first, so both call here, and only the call that finds
			// both flags set moves on to setView.
			if (hasgetcount && hasrequest) {
				getfinance = true;
				setView();
			}
		}
	}

}
