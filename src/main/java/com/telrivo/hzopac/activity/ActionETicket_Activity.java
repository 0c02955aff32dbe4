/*
 * Lists the reader's activity e-tickets. On creation it builds the title bar, a ListCtr wrapper
 * with a FootView footer and an adapter, then requests the tickets for the reader ID and password
 * held in AppSetting. The response callback appends results to the list the adapter wraps and
 * moves the footer into a no-data, no-more or error state. Tapping a row opens EtickDetailActivity
 * for that ticket, and result code 1 coming back from it or from the title bar is passed up before
 * this screen finishes.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.ActionETicketAdapter;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.activity.viewctrl.ListCtr;
import com.telrivo.hzopac.data.domain.ETicket;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.ListReaderEticket;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.FootView;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.api.Countly;

/**
 * 活动电子票
 * 
 */
public class ActionETicket_Activity extends Activity {
	private ActionTitleCtr actionTitleCtr;
	private Intent resultIntent;
	private ListCtr listctr = null;
	private FootView footView = null;
	private ListView list;
	/**
	 * Replaced in initViewDate before the adapter is built; the adapter and the callback must
	 * share one list instance, or new tickets would not appear.
	 */
	private List<ETicket> tickets = new ArrayList<ETicket>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.actioneticket_layout);
		AppSetting.getAppsetting().setActivity(this);
		resultIntent = this.getIntent();
		setResult(RESULT_CANCELED, resultIntent);
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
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

	/**
	 * 初始化数据
	 */
	private void initDate() {
		actionTitleCtr = new ActionTitleCtr(this, null);
		footView = new FootView(this);
	}

	/**
	 * 查找View
	 */
	private void findView() {
		list = (ListView) findViewById(R.id.list);
	}

	private void initViewDate() {
		listctr = new ListCtr(list);
		// The footer is added before setAdapter, and it shows the loading and end states for the
		// single request this screen makes.
		listctr.addFooterView(footView);
		tickets = new ArrayList<ETicket>();
		adapter = new ActionETicketAdapter(tickets);
		list.setAdapter(adapter);
	}

	/**
	 * 初始化监听
	 */
	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		listctr.setCallBack(new ListCtrCallBack());
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		actionTitleCtr.SetTitle(getResources().getString(R.string.actionETicket));
		// Runs last in onCreate, after setListener, so the list callback and footer are ready when
		// the response arrives.
		getETickets();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		// 退回首页
		case 1:
			setResult(1, resultIntent);
			this.finish();
			break;
		}
	}

	private void getETickets() {
		ListReaderEticket request = new ListReaderEticket();
		request.setRdid(AppSetting.getAppsetting().getRDID());
		request.setPassword(AppSetting.getAppsetting().getRDPassword());
		ConnEntrance.getListETicket(2, request, new ETicketCallBack());
		// The footer is set to loading right after the request is issued; the callback later
		// replaces that state.
		footView.setLoading();
	}

	/**
	 * 控件监听事件
	 */
	private class ActionListner implements ActionTitleCtr.ActionEventListener {
		@Override
		public void OnClickListener(int event) {
			switch (event) {
			case 0:
				back();
				break;
			case 1:
				setResult(1, resultIntent);
				back();
				break;
			}
		}
	}

	/**
	 * 列表点击事件
	 * 
	 */
	private class ListCtrCallBack implements ListCtr.ListAdapterCallBack {

		@Override
		public void OnScroll(ListView view, int event) {
			switch (event) {
			default:
				break;
			}
		}

		@Override
		public void OnClick(ListView view, int clickPosition) {
			switch (clickPosition) {
			// Negative positions from ListCtr are ignored; any other position indexes tickets
			// directly, e.g. position 0 opens the first returned ticket.
			case -2:
			case -1:
				break;
			default:
				ETicket item = tickets.get(clickPosition);
				Intent intent = new Intent();
				// The ticket travels as the "ETicket" extra; request code 0 is not checked in
				// onActivityResult, which only looks at the result code.
				intent.putExtra("ETicket", item);
				intent.setClass(ActionETicket_Activity.this, EtickDetailActivity.class);
				ActionETicket_Activity.this.startActivityForResult(intent, 0);
				break;
			}
		}
	}

	private class ETicketCallBack implements ConnSwitch.ConnCallBack<List<ETicket>> {
		@Override
		public void connretrun(List<ETicket> request) {
			// A null or empty reply shows the no-data footer; otherwise all tickets are appended
			// at once and the footer shows no more, since nothing here fetches further pages.
			if (request == null || request.size() == 0) {
				footView.setNoDate();
			} else {
				tickets.addAll(request);
				footView.setNoMore();
			}
			// Called on both paths so the list redraws with whatever tickets it now holds.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void connError(String e) {
			// Only the footer changes on error; tickets and the adapter stay as they were.
			footView.setErr();
		}

		@Override
		public void listcount(int count) {
		}

	}

	private void back() {
		this.finish();
	}
}
