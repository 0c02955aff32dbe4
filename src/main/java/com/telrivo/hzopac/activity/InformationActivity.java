/*
 * Hosts one information channel as two embedded tab activities, Culture and Event, which are
 * switched by a pair of buttons where the button for the current tab is disabled. Both tabs
 * receive the same five channel fields as extras. The menu button opens a selection popup. When a
 * selection changes, the channel's date4 or date5 is replaced, broadcast under the
 * imformationChange action and saved through AppSetting. A RESULT_FIRST_USER from a child, or the
 * title bar's main-menu action, finishes this screen with that same result.
 */
package com.telrivo.hzopac.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TabHost;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.activitytab.InformationBlockPage_Activity_Tab;
import com.telrivo.hzopac.activity.activitytab.InformationList_Activity_Tab;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.activity.viewctrl.InformationSelectCtrl;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.data.type.DataChange;
import com.telrivo.hzopac.setting.AppSetting;

import ly.count.android.api.Countly;

import org.json.JSONException;

public class InformationActivity extends ActivityGroup {

	private ActionTitleCtr actionTitleCtr;

	private TabHost infomation_TabHost = null;

	/**
	 * Read from the inquiryType extra; date1 to date5 are handed to the tabs as cultureUnitTypeId,
	 * cultureUnitId, ItemTypeId, contentItemTypeIds and eventItemTypeIds.
	 */
	private Channel channel;

	private ImageButton menu_btn;

	private Button culture_btn, event_btn;

	private View.OnClickListener btnclicklistner;

	private Intent resultIntent;

	/**
	 * Created on the first menu tap and reused on later taps.
	 */
	private InformationSelectCtrl popCtrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Activity上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information_layout);

		AppSetting.getAppsetting().setActivity(this);
		resultIntent = getIntent();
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

	private void initDate() {
		// 获取意图
		channel = (Channel) getIntent().getSerializableExtra("inquiryType");
		// 自定义控件
		actionTitleCtr = new ActionTitleCtr(this, null);
	}

	private void findView() {
		infomation_TabHost = (TabHost) findViewById(R.id.infomation_TabHost);
		// A TabHost needs the group's LocalActivityManager before it can take tabs whose content
		// is an Intent, so setup must run before addTabHost.
		infomation_TabHost.setup(getLocalActivityManager());
		menu_btn = (ImageButton) findViewById(R.id.menu_btn);
		culture_btn = (Button) findViewById(R.id.culture_btn);
		event_btn = (Button) findViewById(R.id.event_btn);
	}

	private void initViewDate() {
		addTabHost();

	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListener());
		btnclicklistner = new BtnClickListener();
		menu_btn.setOnClickListener(btnclicklistner);
		culture_btn.setOnClickListener(btnclicklistner);
		event_btn.setOnClickListener(btnclicklistner);
	}

	private void initView() {
		if (channel != null) {
			actionTitleCtr.SetTitle((channel.getChannelName()));
		}

		// date2 is parsed as an integer, and the menu button is shown only when the value is not
		// -1; for example, "12" shows it and "-1" hides it.
		if (Integer.valueOf(channel.getDate2()) != -1)
			menu_btn.setVisibility(View.VISIBLE);
		else
			menu_btn.setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 点击主菜单返回
		switch (resultCode) {
		// A child closed through the main menu; the same code is passed up and this screen closes
		// too, while every other result is ignored.
		case RESULT_FIRST_USER:
			setResult(RESULT_FIRST_USER, resultIntent);
			back();
			break;

		default:
			break;
		}
	}

	/**
	 * 根据状态信息设置当前显示TabHost
	 * 
	 * @param currentTabId
	 *            0:Culture 1:Event
	 * @return 是否为有效的Tab
	 */
	private boolean setTabHostCurrentTab(int currentTabId) {
		boolean precode = true;
		infomation_TabHost.setCurrentTab(currentTabId);
		switch (currentTabId) {
		case 0:
			// 禁掉按钮，并显示该TabHost内容
			culture_btn.setEnabled(false);
			event_btn.setEnabled(true);
			break;
		case 1:
			culture_btn.setEnabled(true);
			event_btn.setEnabled(false);
			break;
		// Any index other than 0 or 1 leaves the buttons unchanged and makes the method return
		// false.
		default:
			precode = false;
			break;
		}
		return precode;
	}

	/**
	 * 添加TabHost
	 */
	private void addTabHost() {
		// Runs before any tab exists, so at this point its effect is the button state: Culture
		// disabled, Event enabled.
		setTabHostCurrentTab(0);
		Intent intentCulture = new Intent(this, InformationBlockPage_Activity_Tab.class);
		intentCulture.putExtra("cultureUnitTypeId", channel.getDate1());
		intentCulture.putExtra("cultureUnitId", channel.getDate2());
		intentCulture.putExtra("ItemTypeId", channel.getDate3());
		intentCulture.putExtra("contentItemTypeIds", channel.getDate4());
		intentCulture.putExtra("eventItemTypeIds", channel.getDate5());

		// Empty indicators, because the Culture and Event buttons act as the tab switchers.
		infomation_TabHost.addTab(infomation_TabHost.newTabSpec("Culture").setIndicator("").setContent(intentCulture));

		// The Event tab gets an identical set of extras; only the hosted activity differs.
		Intent intentEvent = new Intent(this, InformationList_Activity_Tab.class);
		intentEvent.putExtra("cultureUnitTypeId", channel.getDate1());
		intentEvent.putExtra("cultureUnitId", channel.getDate2());
		intentEvent.putExtra("ItemTypeId", channel.getDate3());
		intentEvent.putExtra("contentItemTypeIds", channel.getDate4());
		intentEvent.putExtra("eventItemTypeIds", channel.getDate5());
		infomation_TabHost.addTab(infomation_TabHost.newTabSpec("Event").setIndicator("").setContent(intentEvent));
	}

	private void back() {
		finish();
	}

	private class ActionListener implements ActionTitleCtr.ActionEventListener {

		@Override
		public void OnClickListener(int event) {
			switch (event) {
			case 0: // 返回
				back();
				break;

			case 1: // 主菜单
				// Like the other screens, the main-menu action here sets
				// RESULT_FIRST_USER, so the whole chain closes back to the main menu.
				setResult(RESULT_FIRST_USER, resultIntent);
				back();
				break;
			default:
				break;
			}

		}

	}

	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == menu_btn) {
				showSlectPop();
			} else if (v == culture_btn) {
				setTabHostCurrentTab(0);
			} else if (v == event_btn) {
				setTabHostCurrentTab(1);
			}
		}

	}

	private class SelectCtrlListener implements InformationSelectCtrl.InformationSelectCtrlCallBack {

		@Override
		public void toShowLibInfo() {
			Intent intent = new Intent();
			intent.setClass(InformationActivity.this, LibInfo_Activity.class);
			intent.putExtra("UnitId", Integer.valueOf(channel.getDate2()));
			// Started with request code 0; onActivityResult does not look at the code and reacts
			// only to RESULT_FIRST_USER.
			startActivityForResult(intent, 0);
		}

		@Override
		public void cultureHasChange(int[] selectIds) {
			// 发送Culture 改变广播
			String midCulture = "imformationChange";
			Intent intent = new Intent(midCulture);
			String culturestr = DataChange.intArray2JsonString(selectIds);
			String date4 = culturestr;
			// The in-memory channel is changed before the broadcast and then saved, so reopening
			// the popup shows the new selection.
			channel.setDate4(date4);
			intent.putExtra("contentItemTypeIds", date4);
			sendBroadcast(intent);
			AppSetting.getAppsetting().updateChannel(channel);
		}

		@Override
		public void eventHasChange(int[] selectIds) {
			// 发送Event 改变广播
			String midCulture = "imformationChange";
			Intent intent = new Intent(midCulture);
			String eventstr = DataChange.intArray2JsonString(selectIds);
			String date5 = eventstr;
			channel.setDate5(date5);
			// Uses the same imformationChange action as cultureHasChange; only the extra key
			// differs.
			intent.putExtra("eventItemTypeIds", date5);

			sendBroadcast(intent);
			AppSetting.getAppsetting().updateChannel(channel);
		}

	}

	/**
	 * 显示类型选择菜单
	 */
	private void showSlectPop() {

		if (popCtrl == null) {
			popCtrl = new InformationSelectCtrl(this, Integer.valueOf(channel.getDate2()));
			popCtrl.setCallback(new SelectCtrlListener());
		}

		try {
			// Selections are reloaded from the channel on every open, so they reflect changes
			// written by the callbacks.
			popCtrl.setSelectCulture(DataChange.json2IntArray(channel.getDate4()));
			popCtrl.setSelectEvent(DataChange.json2IntArray(channel.getDate5()));
		} catch (JSONException e) {
			// A parse failure is only logged and the popup still opens; if the culture list fails
			// to parse, the event selection is not refreshed either.
			e.printStackTrace();
		}
		popCtrl.showPop(menu_btn);
	}

}
