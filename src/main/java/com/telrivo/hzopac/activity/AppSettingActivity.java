/*
 * Shows the app's stored preferences and writes each change straight back to the shared AppSetting
 * singleton, with limits taken from AppStatic. onCreate builds the screen in a fixed order: it
 * creates the title controller, looks up the views, fills the iBeacon box, attaches listeners,
 * then fills every other control from the stored values. Buttons start network tasks for server
 * tests, push and notification switching, library change, login and update checks, and each
 * reports back through a callback or broadcast that refreshes labels. Two panels share the screen:
 * the settings list and an inline login panel.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.activitytab.UpdateTab;
import com.telrivo.hzopac.activity.activitytab.UserLoginTab;
import com.telrivo.hzopac.activity.data.ActivityStatic;
import com.telrivo.hzopac.activity.data.DialogShow;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;
import com.telrivo.hzopac.data.weibo.SinAWeiBo;
import com.telrivo.hzopac.data.weibo.TencentWeiBo;
import com.telrivo.hzopac.pull.PullTools;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;

import ly.count.android.api.Countly;

public class AppSettingActivity extends Activity {
	/**
	 * Tag string built from the class name.
	 */
	private final String TAG = AppSettingActivity.class.getSimpleName();
	
	/**
	 * Shared settings object; every listener in this class reads and writes it, and onCreate hands
	 * it this activity.
	 */
	private AppSetting appsetting;
	/**
	 * Supplies the minimum and maximum bounds that map seek bar positions to stored values.
	 */
	private AppStatic appstatic;

	private ActionTitleCtr actionTitleCtr;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private BroadcastReceiver receiver;

	/** 定位服务器设置 */
	private RadioButton settingUseAdd1_Radio;
	private RadioButton settingUseAdd2_Radio;
	private EditText settingAdd1_Edit;
	private EditText settingAdd2_Edit;
	private Button settingTest_btn;

	/** 全局图书馆 */
	private TextView nowglobalLibName_text;
	private Button globalLibChange_btn;
	private Button about;
	private Button userFeedBack;
	private Button checkUpdate;

	/** 服务时间选项 */
	private SeekBar settingConnTimeOut_Bar;
	private TextView settingConnTimeOut_Text;
	private SeekBar settingSoTimeOut_Bar;
	private TextView settingSoTimeOut_Text;
	private SeekBar settingListLondItem_Bar;
	private TextView settingListLondItem_Text;

	/** 第三方API */
	private Button sinAClean;
	private Button TencentClean;
	
	/**提示消息*/
	private Button pullsetting_btn;
	private Button loginsetting_btn;
	private TextView settingUserName_text;
	private Button pullmessagesetting_btn;

	/** 其他设置 */
	private CheckBox settingGetNowOverdue_Check;
	private CheckBox settingGetWillOverdue_Check;
	private CheckBox settingAutoLoanNewBook_Check;
	private CheckBox settingDownCover_Check;
	private CheckBox doIbeacon;
	private CheckBox settingListAutoLoad_Check;
	private CheckBox settingMessageAudio_Check;

	/** 恢复默认 */
	private Button settingReset_btn;

	/**
	 * Settings panel; it and appsettinglogin_layout are toggled so that one of them is visible at
	 * a time.
	 */
	private View AppSetting_layout;
	/**
	 * Inline login panel shown in place of the settings panel when the login button is pressed
	 * while no reader is logged in.
	 */
	private View appsettinglogin_layout;

	/** 返回值 */
	private Intent resultIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);

		appsetting = AppSetting.getAppsetting();
		appsetting.setActivity(AppSettingActivity.this);
		appstatic = AppStatic.getAppStatic();

		// Order matters: actionTitleCtr must exist before setListener uses it, and initViewDate
		// runs before listeners are attached so its setChecked stores nothing. initView runs
		// after, so its setChecked calls do reach SettingCheckListener, which writes back the
		// value it just read.
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
		receiver = new PullReceiver();
		registerReceiver(receiver, new IntentFilter(ActivityStatic.BROADCAST_PULL));

		// The launching intent is reused as result data; the result defaults to canceled and is
		// raised to 100 only after a successful library change.
		resultIntent = getIntent();
		setResult(Activity.RESULT_CANCELED, resultIntent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Countly analytics session start, paired with the stop call in onStop.
		Countly.sharedInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Countly.sharedInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the login panel is open, Back returns to the settings panel and consumes the key
		// instead of closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& appsettinglogin_layout.getVisibility() == View.VISIBLE) {
			AppSetting_layout.setVisibility(View.VISIBLE);
			appsettinglogin_layout.setVisibility(View.GONE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Creates the title bar controller that setListener and initView need.
	 */
	private void initDate() {
		actionTitleCtr = new ActionTitleCtr(this, null);
	}

	/**
	 * Looks up every control; must run before any method that touches a view field.
	 */
	private void findView() {
		globalLibChange_btn = (Button) findViewById(R.id.globalLibChange_btn);
		about = (Button) findViewById(R.id.about);
		userFeedBack = (Button) findViewById(R.id.userFeedBack);
		checkUpdate = (Button) findViewById(R.id.checkUpdate);

		sinAClean = (Button) findViewById(R.id.sinAClean);
		TencentClean = (Button) findViewById(R.id.TencentClean);
		
		pullsetting_btn = (Button) findViewById(R.id.pullsetting_btn);
		loginsetting_btn = (Button) findViewById(R.id.loginsetting_btn);
		settingUserName_text = (TextView) findViewById(R.id.settingUserName_text);
		pullmessagesetting_btn = (Button) findViewById(R.id.pullmessagesetting_btn);

		settingTest_btn = (Button) findViewById(R.id.settingTest_btn);
		settingUseAdd1_Radio = (RadioButton) findViewById(R.id.settingUseAdd1_Radio);
		settingUseAdd2_Radio = (RadioButton) findViewById(R.id.settingUseAdd2_Radio);
		settingAdd1_Edit = (EditText) findViewById(R.id.settingAdd1_Edit);
		settingAdd2_Edit = (EditText) findViewById(R.id.settingAdd2_Edit);

		nowglobalLibName_text = (TextView) findViewById(R.id.nowglobalLibName_text);

		settingConnTimeOut_Text = (TextView) findViewById(R.id.settingConnTimeOut_Text);
		settingSoTimeOut_Text = (TextView) findViewById(R.id.settingSoTimeOut_Text);
		settingListLondItem_Text = (TextView) findViewById(R.id.settingListLondItem_Text);

		settingConnTimeOut_Bar = (SeekBar) findViewById(R.id.settingConnTimeOut_Bar);
		settingSoTimeOut_Bar = (SeekBar) findViewById(R.id.settingSoTimeOut_Bar);
		settingListLondItem_Bar = (SeekBar) findViewById(R.id.settingListLondItem_Bar);

		settingGetNowOverdue_Check = (CheckBox) findViewById(R.id.settingGetNowOverdue_Check);
		settingGetWillOverdue_Check = (CheckBox) findViewById(R.id.settingGetWillOverdue_Check);
		settingAutoLoanNewBook_Check = (CheckBox) findViewById(R.id.settingAutoLoanNewBook_Check);
		settingDownCover_Check = (CheckBox) findViewById(R.id.settingDownCover_Check);
		doIbeacon = (CheckBox) findViewById(R.id.doIbeacon);
		settingListAutoLoad_Check = (CheckBox) findViewById(R.id.settingListAutoLoad_Check);
		settingMessageAudio_Check = (CheckBox) findViewById(R.id.settingMessageAudio_Check);

		settingReset_btn = (Button) findViewById(R.id.settingReset_btn);

		AppSetting_layout = (View) findViewById(R.id.AppSetting_layout);
		appsettinglogin_layout = (View) findViewById(R.id.appsettinglogin_layout);

	}
	
	/**
	 * The iBeacon box is filled before setListener runs, so this setChecked never triggers a
	 * write; the user's later changes are stored by SettingCheckListener.
	 */
	private void initViewDate(){
		doIbeacon.setChecked(appsetting.isDoIbeacon());
	}

	/**
	 * Radio buttons get click listeners rather than check listeners, so setChecked in initView
	 * never saves a server choice; only a user tap does.
	 */
	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());

		SettingButtonListener buttonlistener = new SettingButtonListener();
		globalLibChange_btn.setOnClickListener(buttonlistener);
		settingReset_btn.setOnClickListener(buttonlistener);
		pullsetting_btn.setOnClickListener(buttonlistener);
		loginsetting_btn.setOnClickListener(buttonlistener);
		about.setOnClickListener(buttonlistener);
		userFeedBack.setOnClickListener(buttonlistener);
		checkUpdate.setOnClickListener(buttonlistener);
		pullmessagesetting_btn.setOnClickListener(buttonlistener);
		settingTest_btn.setOnClickListener(buttonlistener);
		settingUseAdd1_Radio.setOnClickListener(buttonlistener);
		settingUseAdd2_Radio.setOnClickListener(buttonlistener);
		sinAClean.setOnClickListener(buttonlistener);
		TencentClean.setOnClickListener(buttonlistener);

		SettingEditListener editlistener = new SettingEditListener();
		settingAdd1_Edit.addTextChangedListener(editlistener);
		settingAdd2_Edit.addTextChangedListener(editlistener);

		SettingSeekBarListener seekBarListener = new SettingSeekBarListener();
		settingConnTimeOut_Bar.setOnSeekBarChangeListener(seekBarListener);
		settingSoTimeOut_Bar.setOnSeekBarChangeListener(seekBarListener);
		settingListLondItem_Bar.setOnSeekBarChangeListener(seekBarListener);

		SettingCheckListener checklistener = new SettingCheckListener();
		settingGetNowOverdue_Check.setOnCheckedChangeListener(checklistener);
		settingGetWillOverdue_Check.setOnCheckedChangeListener(checklistener);
		settingAutoLoanNewBook_Check.setOnCheckedChangeListener(checklistener);
		settingDownCover_Check.setOnCheckedChangeListener(checklistener);
		doIbeacon.setOnCheckedChangeListener(checklistener);
		settingListAutoLoad_Check.setOnCheckedChangeListener(checklistener);
		settingMessageAudio_Check.setOnCheckedChangeListener(checklistener);
	}

	/**
	 * Redraws every control from the stored values; the reset button calls it again after
	 * resetSetting.
	 */
	private void initView() {
		actionTitleCtr.SetTitle(getResources().getString(R.string.setting));

		/** 定位服务器设置 */
		switch (appsetting.getUseService()) {
		case 1:
			settingUseAdd1_Radio.setChecked(true);
			settingUseAdd2_Radio.setChecked(false);
			break;
		case 2:
			settingUseAdd1_Radio.setChecked(false);
			settingUseAdd2_Radio.setChecked(true);
			break;
		default:
			settingUseAdd1_Radio.setChecked(true);
			settingUseAdd2_Radio.setChecked(false);
			break;
		}
		settingAdd1_Edit.setText(appsetting.getServiceAddress1());
		settingAdd2_Edit.setText(appsetting.getServiceAddress2());

		GlobalLibraryInfo globalLibraryInfo = appsetting.getSelectGlobalLib();
		// With no library selected the label is cleared.
		if (globalLibraryInfo != null) {
			nowglobalLibName_text.setText(globalLibraryInfo
					.getGlobalLibraryName());
		} else {
			nowglobalLibName_text.setText("");
		}

		/** 服务时间选项 */
		settingConnTimeOut_Text.setText(String.valueOf(appsetting
				.getConnectionTimeout() / 1000));
		settingSoTimeOut_Text.setText(String
				.valueOf(appsetting.getSoTimeout() / 1000));
		settingListLondItem_Text.setText(String.valueOf(appsetting
				.getList_firstlonditem()));

		// A seek bar starts at 0, so the bar range is max minus min and the shown value is
		// progress plus min. For example, with a minimum of 5 and a maximum of 60 the bar runs 0
		// to 55.
		settingConnTimeOut_Bar.setMax(appstatic.getMaxConnectionTimeout()
				- appstatic.getMinConnectionTimeout());
		settingSoTimeOut_Bar.setMax(appstatic.getMaxSoTimeOut()
				- appstatic.getMinSoTimeOut());
		settingListLondItem_Bar.setMax(appstatic.getMaxLoanItem()
				- appstatic.getMinLoanItem());

		// Stored value converted back to a bar position: 15000 ms with a minimum of 5 gives 15
		// minus 5, which is 10. setProgress here reports fromUser as false, so the listener leaves
		// the labels alone.
		settingConnTimeOut_Bar.setProgress(appsetting
				.getConnectionTimeout() / 1000 - appstatic
				.getMinConnectionTimeout());
		settingSoTimeOut_Bar.setProgress(appsetting.getSoTimeout()
				/ 1000 - appstatic.getMinSoTimeOut());
		settingListLondItem_Bar.setProgress(appsetting
				.getList_firstlonditem() - appstatic.getMinLoanItem());

		/** 其他设置 */
		settingGetNowOverdue_Check.setChecked(appsetting
				.getUser_autoLoadNowOverdue());
		settingGetWillOverdue_Check.setChecked(appsetting
				.getUser_autoLoadWillOverdue());
		settingAutoLoanNewBook_Check.setChecked(appsetting.getNewbook_autoget());
		settingDownCover_Check.setChecked(appsetting.getUser_downcover());

		settingListAutoLoad_Check.setChecked(appsetting.getList_autoload());
		
		settingMessageAudio_Check.setChecked(appsetting.isMessageAudio());

		/** 为分享介入设置 */
		if (SinAWeiBo.tokenCanUse()) {
			sinAClean.setEnabled(true);
		} else {
			sinAClean.setEnabled(false);
		}

		if (TencentWeiBo.tokenCanUse()) {
			TencentClean.setEnabled(true);
		} else {
			TencentClean.setEnabled(false);
		}

		// Push and login controls depend on login state and are refreshed by the same helpers
		// after every login, logout or push change.
		setPullBtnStatic();
		setloginsettingStatic();

		// Always opens on the settings panel with the login panel hidden.
		AppSetting_layout.setVisibility(View.VISIBLE);
		appsettinglogin_layout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only result code 1 is handled, whatever the request code: it passes result 0 up and
		// closes this screen too.
		switch (resultCode) {
		case 1:
			setResult(0, resultIntent);
			finish();
			break;
		}
	}

	/** The button offers the opposite of the push state; registering needs a logged-in reader. */
	private void setPullBtnStatic() {
		pullsetting_btn.setEnabled(appsetting.getID_CanUse());
		pullsetting_btn.setText(PullTools.isPushStopped(this) ? R.string.open : R.string.close);
	}
	/**
	 * Shows the logged-in reader's name and a logout label, or an empty name and a login label.
	 */
	private void setloginsettingStatic(){
		if(appsetting.getID_CanUse()){
			loginsetting_btn.setText(R.string.logout);
			settingUserName_text.setText(appsetting.getReader().getRdName());
		}else{
			loginsetting_btn.setText(R.string.login);
			settingUserName_text.setText("");
		}
	}
	
	/**
	 * Disables the button until the callback arrives, so a second tap cannot start an overlapping
	 * request.
	 */
	private void doMessage(){
		pullmessagesetting_btn.setEnabled(false);
		// The value read here decides both the request sent and which toast text is shown when the
		// result arrives.
		final boolean notifiesOff = AppSetting.getAppsetting().isMessageNotifies();
		// asks for the opposite of the current notification setting
		Tool.setMessageNotifies(getApplicationContext(), !notifiesOff, new SetUI() {
			
			@Override
			public void updateUI(int ok) {
				// Code 20 shows a success toast, 21 and 24 a failure toast, and any other code
				// shows nothing; the button is re-enabled and the push button refreshed in every
				// case.
				pullmessagesetting_btn.setEnabled(true);
				switch (ok) {
				case 20:
					if(!notifiesOff){
						Toast.makeText(getApplicationContext(), "开启提醒消息成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getApplicationContext(), "关闭提醒消息成功", Toast.LENGTH_SHORT).show();
					}
					break;
				case 21:
				case 24:
					if(!notifiesOff){
						Toast.makeText(getApplicationContext(), "开启提醒消息失败", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getApplicationContext(), "关闭提醒消息失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				setPullBtnStatic();
			}
		});
	}

	/**
	 * One click handler for all buttons; it tells them apart by comparing the clicked view with
	 * each field.
	 */
	class SettingButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == settingTest_btn) {
				// The test button saves both address fields, then tests the chosen one. Text
				// changes alone are never stored, because SettingEditListener is empty.
				appsetting.setServiceAddress1(settingAdd1_Edit.getText()
						.toString(), true);
				appsetting.setServiceAddress2(settingAdd2_Edit.getText()
						.toString(), true);
				// The tested address is the one whose radio is checked, so the test uses the
				// just-saved text even if the choice itself was never saved.
				EditText tested = settingUseAdd1_Radio.isChecked() ? settingAdd1_Edit : settingAdd2_Edit;
				ConnEntrance.ConnTest(1, tested.getText().toString(), new ConnSwitch.ConnCallBack<String>() {
					@Override
					public void connretrun(String status) {
						// Builds the success message from the test button's own label.
						Toast.makeText(getApplicationContext(), getString(R.string.Success, settingTest_btn.getText()), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void connError(String e) {
						Toast.makeText(getApplicationContext(), R.string.connoffline, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void listcount(int count) {
					}
				});
			} else if (v == settingUseAdd1_Radio) {
				// Both radios are set by hand, which keeps exactly one checked even if they are
				// not in a shared group.
				settingUseAdd1_Radio.setChecked(true);
				settingUseAdd2_Radio.setChecked(false);
				appsetting.setUseService(1, true);
			} else if (v == settingUseAdd2_Radio) {
				settingUseAdd1_Radio.setChecked(false);
				settingUseAdd2_Radio.setChecked(true);
				appsetting.setUseService(2, true);
			} else if (v == settingReset_btn) {
				// Reset changes the stored values first, then initView and initViewDate redraw every
				// control from them.
				appsetting.resetSetting();
				initView();
				initViewDate();
			} else if (v == globalLibChange_btn) {
				// Asks for confirmation first; only a success code of 20 from loading the library
				// changes the activity result to 100, and a cancel does nothing.
				new AlertDialog.Builder(AppSettingActivity.this)
						.setTitle(R.string.SelectGlobalTitle)
						.setMessage(R.string.SelectGlobalTip)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(R.string.ensure,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Tool.getAndLoadGlobal(
												AppSettingActivity.this, true,
												new SetUI() {

													@Override
													public void updateUI(int ok) {
														switch (ok) {
														case 20:
															setResult(
																	100,
																	resultIntent);
															break;
														}
													}
												});
									}
								}).setNegativeButton(R.string.cancle, null)
						.show();
			} else if (v == sinAClean) {
				// Expiry -1 and an empty token are written, then tokenCanUse is asked again, so
				// the toast and button state reflect the check rather than assuming the clear
				// worked.
				appsetting.setSinA_expires_in(-1L, true);
				appsetting.setSinA_token("", true);

				if (SinAWeiBo.tokenCanUse()) {
					Toast.makeText(getApplicationContext(),
							R.string.dissmisFalse, Toast.LENGTH_SHORT).show();
					sinAClean.setEnabled(true);
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.dissmisSuccess, Toast.LENGTH_SHORT)
							.show();
					sinAClean.setEnabled(false);
				}
			} else if (v == TencentClean) {
				// Same sequence as the first clear button: write the cleared values, then let
				// tokenCanUse decide the toast and button state.
				appsetting.setTencent_ExpiresIn(-1L, true);
				appsetting.setTencent_accessToken("", true);
				if (TencentWeiBo.tokenCanUse()) {
					Toast.makeText(getApplicationContext(),
							R.string.dissmisFalse, Toast.LENGTH_SHORT).show();
					TencentClean.setEnabled(true);
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.dissmisSuccess, Toast.LENGTH_SHORT)
							.show();
					TencentClean.setEnabled(false);
				}
			} else if (v == pullsetting_btn) {
				// The outcome comes back as the "pullChange" broadcast that PullReceiver shows.
				PullTools.setPushOpen(getApplicationContext(), PullTools.isPushStopped(AppSettingActivity.this));
			} else if(v == pullmessagesetting_btn){
				doMessage();
			} else if(v == loginsetting_btn){
				// When logged in, a logout dialog is shown and its callback refreshes the login
				// and push controls; otherwise the inline login panel is built.
				if(appsetting.getID_CanUse()){
					DialogShow.userlogoutdialog(AppSettingActivity.this, new SetUI() {
						
						@Override
						public void updateUI(int ok) {
							setloginsettingStatic();
							setPullBtnStatic();
						}
					});
				}else{
					UserLoginTab userLoginTab=new UserLoginTab(appsettinglogin_layout);
					// Push registration is switched off for this login.
					userLoginTab.setDoPullRegistrar(false);
					userLoginTab.setListener(new UserLoginTab.UserLogTabListener() {
						
						@Override
						public void tabEvent(int code) {
							// Code 0 closes the panel and refreshes the login and push controls;
							// code 2 only closes it; any other code leaves the panel open.
							switch (code) {
							case 0:
								AppSetting_layout.setVisibility(View.VISIBLE);
								appsettinglogin_layout.setVisibility(View.GONE);
								setloginsettingStatic();
								setPullBtnStatic();
								break;
							case 2:
								AppSetting_layout.setVisibility(View.VISIBLE);
								appsettinglogin_layout.setVisibility(View.GONE);
								break;
							}
						}
					});
					
					AppSetting_layout.setVisibility(View.GONE);
					appsettinglogin_layout.setVisibility(View.VISIBLE);
				}
			} else if (v == about) {
				Intent intent = new Intent();
				intent.setClass(AppSettingActivity.this, AboutActivity.class);
				// Request code 207; AboutActivity can close this screen as well by returning
				// result code 1.
				startActivityForResult(intent, 207);
			} else if (v == userFeedBack) {
				Intent intent = new Intent();
				intent.setClass(AppSettingActivity.this,
						UserFeedBackActivity.class);
				startActivityForResult(intent, ActivityStatic.CODE_UserFeedBackActivity);
			} else if (v == checkUpdate) {
				// The update check reports 20 as already up to date and 21 as an error; other
				// codes show nothing here.
				UpdateTab tab=new UpdateTab(AppSettingActivity.this,false);
				tab.setListener(new SetUI() {
					
					@Override
					public void updateUI(int code) {
						switch (code) {
						case 20:
							Toast.makeText(AppSettingActivity.this, R.string.finalVersion, Toast.LENGTH_SHORT).show();
							break;
						case 21:
							Toast.makeText(AppSettingActivity.this, R.string.updateErr, Toast.LENGTH_SHORT).show();
							break;
						}
					}
				});
			}
		}
	}

	/**
	 * Every callback is empty, so typing in the address fields stores nothing; only the test
	 * button saves them.
	 */
	class SettingEditListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * While dragging, only the label is updated; the stored value is written once when the finger
	 * lifts, in onStopTrackingTouch.
	 */
	class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// setProgress from code reports fromUser as false, so labels set in initView are not
			// overwritten here.
			if (fromUser) {
				if (seekBar == settingConnTimeOut_Bar) {
					settingConnTimeOut_Text
							.setText(String.valueOf(settingConnTimeOut_Bar
									.getProgress()
									+ appstatic.getMinConnectionTimeout()));
				} else if (seekBar == settingSoTimeOut_Bar) {
					settingSoTimeOut_Text.setText(String
							.valueOf(settingSoTimeOut_Bar.getProgress()
									+ appstatic.getMinSoTimeOut()));
				} else if (seekBar == settingListLondItem_Bar) {
					settingListLondItem_Text
							.setText(String.valueOf(settingListLondItem_Bar
									.getProgress()
									+ appstatic.getMinLoanItem()));
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		/**
		 * Bar position plus the minimum, times 1000 for the two timeouts: position 10 with a
		 * minimum of 5 stores 15000 ms. The list item count is stored without scaling.
		 */
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (seekBar == settingConnTimeOut_Bar) {
				appsetting
						.setConnectionTimeout(((settingConnTimeOut_Bar
								.getProgress() + appstatic
								.getMinConnectionTimeout()) * 1000), true);
			} else if (seekBar == settingSoTimeOut_Bar) {
				appsetting.setSoTimeout(((settingSoTimeOut_Bar.getProgress()
						+ appstatic.getMinSoTimeOut()) * 1000), true);
			} else if (seekBar == settingListLondItem_Bar) {
				appsetting
						.setList_firstlonditem(settingListLondItem_Bar
								.getProgress()
								+ appstatic.getMinLoanItem(), true);
			}
		}
	}

	/**
	 * Writes each checkbox to its own setting the moment it changes, reading the state back from
	 * the view.
	 */
	class SettingCheckListener implements
			android.widget.CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (buttonView == settingGetNowOverdue_Check) {
				appsetting.setUser_autoLoadNowOverdue(
						settingGetNowOverdue_Check.isChecked(), true);
			} else if (buttonView == settingGetWillOverdue_Check) {
				appsetting.setUser_autoLoadWillOverdue(
						settingGetWillOverdue_Check.isChecked(), true);
			} else if (buttonView == settingAutoLoanNewBook_Check) {
				appsetting.setNewbook_autoget(
						settingAutoLoanNewBook_Check.isChecked(), true);
			} else if (buttonView == settingDownCover_Check) {
				appsetting.setUser_downcover(
						settingDownCover_Check.isChecked(), true);
			} else if (buttonView == settingListAutoLoad_Check) {
				appsetting.setList_autoload(
						settingListAutoLoad_Check.isChecked(), true);
			} else if(buttonView == settingMessageAudio_Check){
				appsetting.setMessageAudio(settingMessageAudio_Check.isChecked(), true);
			} else if (buttonView == doIbeacon) {
				appsetting.setDoIbeacon(doIbeacon.isChecked(), true);
			}
		}

	}

	/**
	 * Registered for ActivityStatic.BROADCAST_PULL but acts only when the action is "pullChange".
	 */
	private class PullReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if("pullChange".equals(action)){
				// Status codes 0 to 4 each show a toast; a missing extra gives -1, which shows
				// none, but the push button is refreshed every time.
				int status=intent.getIntExtra("pullstatus", -1);
				switch(status){
				case 0:
					Toast.makeText(getApplicationContext(), "消息服务执行错误", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(getApplicationContext(), "注册消息服务成功", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "注册消息服务失败", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(getApplicationContext(), "注销消息服务成功", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(getApplicationContext(), "注销消息服务失败", Toast.LENGTH_SHORT).show();
					break;
				}

				setPullBtnStatic();
			}
		}
	}

	class ActionListner implements ActionTitleCtr.ActionEventListener {

		@Override
		public void OnClickListener(int event) {
			// Title events 0 and 1 both close the screen; any other event is ignored.
			switch (event) {
			case 0:
			case 1:
				finish();
				break;
			}
		}

	}
}
