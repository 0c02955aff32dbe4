/*
 * Shows the signed-in reader's profile, lets them edit a fixed subset of fields, and sends the
 * changes to the server. On creation the reader is taken from the shared AppSetting cache, or
 * fetched when absent, and copied into the views by setTextView. Submitting copies the editable
 * views back into that same Reader object and starts an asynchronous update whose callback
 * refreshes the form and leaves the screen. Every exit goes through back(), which compares the
 * form with the Reader and asks whether to save when they differ. A result code of 1 passed to the
 * caller tells it to close as well.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.Reader;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.service.request.reimpl.RdNameImpl;
import com.telrivo.hzopac.service.request.reimpl.ReaderImpl;
import com.telrivo.hzopac.service.request.requestface.RdNameRe;
import com.telrivo.hzopac.service.request.requestface.ReaderRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import ly.count.android.api.Countly;

public class ProfileActivity extends Activity {

	private ActionTitleCtr actionTitleCtr;

	/* 个人信息 */
	private EditText profleregestname_edit, profilerdid_edit, profilename_edit,
			profilenation_edit, profilemobile_edit, rdCertify, rdLib,
			startDate, endDate, rdUnit, rdAddress, rdNative, rdPostCode,
			rdBornDate, rdSpecialty, rdEmail, rdRemark;
	private RadioGroup profilesex_group;
	private RadioButton profilefemale_radio, profilemale_radio;
	private Button profilesubmit_btn;
	private ImageView profile_headPhote_image;
	/**
	 * Formats the start, end and birth dates as year-month-day; a null date is shown as empty text
	 * instead.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.getDefault());

	/**
	 * While true, submib sends the update directly. When false, submib first checks the registered
	 * name, and the check's callback sets this back to true and calls submib again.
	 */
	private boolean RegisterNameCanUse = true;

	private ReaderRe readerRe;
	private RdNameRe rdNameRe;

	private Reader userReader;

	/**
	 * The launching intent, handed back unchanged with result code 1 so the caller also closes.
	 */
	private Intent resultIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.profile_layout);

		// Registers this screen with the shared settings before anything reads them. initDate must
		// run before initView, because initView reads userReader and actionTitleCtr.
		AppSetting.getAppsetting().setActivity(this);
		// 初始化变量
		initDate();
		// 加载控件
		findView();
		// Must follow findView, because canedit stores the view references and they are still null
		// before findViewById runs.
		initViewDate();
		// 加载事件监听器
		setListener();
		// 初始化控件
		initView();

		resultIntent = this.getIntent();

		Countly.sharedInstance().recordEvent(CountlyEvent.userZone);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child screen returning code 1 is forwarded to this screen's caller with the same code,
		// and this screen then finishes, so a stack of screens unwinds. requestCode is not
		// checked, and every other code is ignored.
		switch (resultCode) {
		case 1:
			this.setResult(1, resultIntent);
			finish();
			break;

		default:
			break;
		}
	};

	private void initDate() {
		actionTitleCtr = new ActionTitleCtr(this, null);
		// May be null when no reader is cached yet; initView then fetches one.
		userReader = AppSetting.getAppsetting().getReader();

	}

	/**
	 * The only views whose enabled state setEdit changes.
	 */
	private View[] canedit;

	private void findView() {
		profile_headPhote_image = (ImageView) findViewById(R.id.profile_headPhote_image);
		profleregestname_edit = (EditText) findViewById(R.id.profleregestname_edit);
		profilerdid_edit = (EditText) findViewById(R.id.profilerdid_edit);
		profilename_edit = (EditText) findViewById(R.id.profilename_edit);
		profilenation_edit = (EditText) findViewById(R.id.profilenation_edit);
		profilemobile_edit = (EditText) findViewById(R.id.profilemobile_edit);
		rdCertify = (EditText) findViewById(R.id.rdCertify);
		rdLib = (EditText) findViewById(R.id.rdLib);
		startDate = (EditText) findViewById(R.id.startDate);
		endDate = (EditText) findViewById(R.id.endDate);
		rdUnit = (EditText) findViewById(R.id.rdUnit);
		rdAddress = (EditText) findViewById(R.id.rdAddress);
		rdNative = (EditText) findViewById(R.id.rdNative);
		rdPostCode = (EditText) findViewById(R.id.rdPostCode);
		rdBornDate = (EditText) findViewById(R.id.rdBornDate);
		rdSpecialty = (EditText) findViewById(R.id.rdSpecialty);
		rdEmail = (EditText) findViewById(R.id.rdEmail);
		rdRemark = (EditText) findViewById(R.id.rdRemark);
		profilesex_group = (RadioGroup) findViewById(R.id.profilesex_group);
		profilefemale_radio = (RadioButton) findViewById(R.id.profilefemale_radio);
		profilemale_radio = (RadioButton) findViewById(R.id.profilemale_radio);
		profilesubmit_btn = (Button) findViewById(R.id.profilesubmit_btn);
	}

	private void initViewDate() {
		// These are the text fields that submib copies back into the Reader, plus the two sex
		// radios. All other fields stay read-only.
		canedit = new View[] { profilenation_edit, profilemobile_edit,
				profleregestname_edit, profilefemale_radio, profilemale_radio,
				rdAddress, rdNative, rdPostCode, rdSpecialty, rdEmail };

	}

	private void setListener() {

		actionTitleCtr.setListener(new ActionListner());

		BtnClickListener clickListener = new BtnClickListener();
		profilesubmit_btn.setOnClickListener(clickListener);


	}

	private void initView() {

		actionTitleCtr.SetTitle(getResources().getString(R.string.profile));
		// The fetch is asynchronous. Fields stay empty until its callback reports status 0.
		if (userReader == null) {
			getReader();
		} else {
			setTextView();
		}

		// Everything is disabled first, then setEdit(true) re-enables only canedit. As a result
		// the reader id, name, certificate, library, dates, unit, birth date and remark can never
		// be edited here.
		profleregestname_edit.setEnabled(false);
		profilerdid_edit.setEnabled(false);
		profilename_edit.setEnabled(false);
		profilenation_edit.setEnabled(false);
		profilemobile_edit.setEnabled(false);
		profilefemale_radio.setEnabled(false);
		profilemale_radio.setEnabled(false);

		rdCertify.setEnabled(false);
		rdLib.setEnabled(false);
		startDate.setEnabled(false);
		endDate.setEnabled(false);
		rdUnit.setEnabled(false);
		rdAddress.setEnabled(false);
		rdNative.setEnabled(false);
		rdPostCode.setEnabled(false);
		rdBornDate.setEnabled(false);
		rdSpecialty.setEnabled(false);
		rdEmail.setEnabled(false);
		rdRemark.setEnabled(false);
		setEdit(true);
	}

	private void setBtnEnable(boolean enable) {
		profilesubmit_btn.setEnabled(enable);
	}

	private void setEdit(boolean edit) {
		for (View v : canedit) {
			v.setEnabled(edit);
		}
	}

	/**
	 * Title bar action 0 is a plain back. Action 1 also sets result 1 so the caller closes too.
	 * Both go through back(), so the unsaved-changes prompt still applies.
	 */
	private class ActionListner implements ActionTitleCtr.ActionEventListener {

		@Override
		public void OnClickListener(int i) {
			switch (i) {
			case 0:
				back();
				break;
			case 1:
				setResult(1, resultIntent);
				back();
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Does nothing without a loaded reader. It writes the editable fields into userReader in
	 * place, so the cached object already holds the edits before the server answers.
	 */
	private void submib() {
		if (userReader == null)
			return;
		// Stays disabled until UpdateCallback or the name-check callback enables it again.
		setBtnEnable(false);

		if (RegisterNameCanUse) {
			setCanModify();
			userReader.setRdRegisterName(profleregestname_edit.getText().toString());
			userReader.setRdNation(profilenation_edit.getText().toString());
			userReader.setRdLoginId(profilemobile_edit.getText().toString());
			userReader.setRdAddress(rdAddress.getText().toString());
			userReader.setRdNative(rdNative.getText().toString());
			userReader.setRdPostCode(rdPostCode.getText().toString());
			userReader.setRdSpecialty(rdSpecialty.getText().toString());
			userReader.setRdEmail(rdEmail.getText().toString());

			// The male radio maps to 1. Anything else, including no selection at all, maps to 0
			// (female).
			if (profilesex_group.getCheckedRadioButtonId() == profilemale_radio
					.getId()) {
				userReader.setRdSex(1);
			} else {
				userReader.setRdSex(0);
			}

			// Created only on the first submit, using the reader and password at that moment, and
			// reused for later submits.
			if (readerRe == null)
				readerRe = new ReaderImpl(userReader,
						AppSetting.getAppsetting().getRDPassword());

			if (updateCallback == null)
				updateCallback = new UpdateCallback();
			// Returns at once. The outcome arrives in UpdateCallback.
			ConnEntrance.updateReaderInfo(2,
					readerRe, updateCallback);

		} else
			ensureRgestName();
	}

	private void getReader() {
		// Disabled while the fetch runs.
		setBtnEnable(false);
		Tool.getReaderInfo(AppSetting.getAppsetting().getRDID(), null,
				AppSetting.getAppsetting().getRDPassword(), new SetUI() {

					@Override
					public void updateUI(int i) {
						// Enabled again whatever the status. Any status other than 0 leaves the
						// form as it was.
						setBtnEnable(true);
						switch (i) {
						case 0:
							userReader = AppSetting.getAppsetting().getReader();
							setTextView();
							break;

						default:
							break;
						}

					}
				}, null);
	}

	/**
	 * Both callbacks are created lazily on first use and then reused for every request.
	 */
	private ConnSwitch.ConnCallBack<Boolean> renewCallback;
	private ConnSwitch.ConnCallBack<List<String>> updateCallback;

	private void ensureRgestName() {

		if (rdNameRe == null)
			rdNameRe = new RdNameImpl();
		if (renewCallback == null)
			renewCallback = new EnsureRgestNameCallBack();

		// The check is made against the text currently in the field, not against the stored Reader
		// value.
		rdNameRe.setRdRegisterName(profleregestname_edit.getText().toString());
		ConnEntrance.checkRdRegisterNameAvailable(0,
				rdNameRe, renewCallback);
	}

	private class EnsureRgestNameCallBack implements ConnSwitch.ConnCallBack<Boolean> {

		@Override
		public void connretrun(Boolean request) {
			// On true the update is retried through submib. On false the user is told the name is
			// taken and the button becomes usable again.
			if (request) {
				RegisterNameCanUse = true;
				submib();
			} else {
				Toast.makeText(ProfileActivity.this,
						R.string.registernameCanNotBeUse, Toast.LENGTH_LONG)
						.show();
				setBtnEnable(true);
			}
		}

		@Override
		public void listcount(int i) {

		}

		@Override
		public void connError(String i) {
			setBtnEnable(true);
			Toast.makeText(ProfileActivity.this, "ensureRgestName Error :" + i,
					Toast.LENGTH_LONG).show();
		}

	}

	private void setTextView() {
		if (userReader != null) {
			profleregestname_edit.setText(userReader.getRdRegisterName());
			profilerdid_edit.setText(userReader.getRdid());
			profilename_edit.setText(userReader.getRdName());
			profilenation_edit.setText(userReader.getRdNation());
			profilemobile_edit.setText(userReader.getRdLoginId());
			// A null or non-zero sex selects male, and only 0 selects female. checkTextChange uses
			// the same rule, so an unchanged form compares equal.
			profilesex_group
					.check(userReader.getRdSex() != null
							&& userReader.getRdSex() == 0 ? profilefemale_radio
							.getId() : profilemale_radio.getId());
			rdCertify.setText(userReader.getRdCertify());
			rdLib.setText(userReader.getRdLib());
			// Null dates become empty text rather than being passed to the formatter.
			startDate.setText(userReader.getStartDate() == null ? "" : dateFormat.format(userReader.getStartDate()));
			endDate.setText(userReader.getEndDate() == null ? "" : dateFormat.format(userReader.getEndDate()));
			rdUnit.setText(userReader.getRdUnit());
			rdAddress.setText(userReader.getRdAddress());
			rdNative.setText(userReader.getRdNative());
			rdPostCode.setText(userReader.getRdPostCode());
			rdBornDate.setText(userReader.getRdBornDate() == null ? "" : dateFormat.format(userReader.getRdBornDate()));
			rdSpecialty.setText((userReader.getRdSpecialty()));
			rdEmail.setText(userReader.getRdEmail());
			rdRemark.setText(userReader.getRdRemark());
		}
	}

	private class UpdateCallback implements ConnSwitch.ConnCallBack<List<String>> {

		@Override
		public void connretrun(List<String> request) {
			setBtnEnable(true);
			// An empty list or a first element of "OK" counts as success. For example, ["OK", "x"]
			// succeeds, while ["name taken"] fails.
			if (request.size() == 0 || "OK".equals(request.get(0))) {
				Toast.makeText(ProfileActivity.this, R.string.modifySuccess,
						Toast.LENGTH_LONG).show();
				// The form is refilled from the updated Reader before back() runs. checkTextChange
				// therefore finds no difference, and the screen finishes without prompting again.
				setCanModify();
				setTextView();
				setEdit(true);
				back();
			} else {
				// On failure every message is listed. For example, ["a", "b"] shows the
				// modifyFalse text, then " \n a\nb\n", and the screen stays open.
				String promptMessage = getResources().getString(
						R.string.modifyFalse)
						+ " \n ";
				for (String message : request)
					promptMessage += message + "\n";
				Toast.makeText(ProfileActivity.this, promptMessage,
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void listcount(int i) {

		}

		@Override
		public void connError(String i) {
			setBtnEnable(true);
			Toast.makeText(ProfileActivity.this, "Connection Error :" + i,
					Toast.LENGTH_LONG).show();
		}

	}

	private void renew() {
		getReader();
		setCanModify();

	}

	/**
	 * Closes directly when nothing changed. Otherwise it asks first, and Yes submits while No
	 * discards the edits and finishes.
	 */
	private void back() {
		if (checkTextChange()) {
			// 隐藏虚拟键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden so it does not cover the dialog.
			imm.hideSoftInputFromWindow(profilerdid_edit.getWindowToken(), 0);
			// 提示是否保存
			new AlertDialog.Builder(this)
					.setTitle("是否保存信息？")
					.setMessage("您修改了您的个人资料！")
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Toast.makeText(ProfileActivity.this,
											R.string.submibing, 0).show();
									// The screen closes only after the update succeeds, because
									// UpdateCallback then calls back() again. If the update fails
									// the screen stays open.
									submib();
								}
							})
					.setNegativeButton(android.R.string.no,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							}).show();
		}else 
			finish();
	}

	private void setCanModify() {
		profilesubmit_btn.setText(getResources().getString(
				R.string.modifyProfile));
	}

	/**
	 * Returns true when any compared field differs from the Reader, and false when the reader is
	 * not loaded.
	 */
	private boolean checkTextChange() {
		boolean textChanged = true;
		if (userReader == null)
			return false;

		String RdRegisterNameStr = userReader.getRdRegisterName();
		// A null field is treated as "" because the view text is never null. A null field with an
		// empty box therefore counts as unchanged.
		RdRegisterNameStr = (RdRegisterNameStr == null) ? "" : RdRegisterNameStr;

		String rdidStr = userReader.getRdid();
		rdidStr = (rdidStr == null) ? "" : rdidStr;

		String rdNameStr = userReader.getRdName();
		rdNameStr = (rdNameStr == null) ? "" : rdNameStr;

		String rdNationStr = userReader.getRdNation();
		rdNationStr = (rdNationStr == null) ? "" : rdNationStr;

		String rdloginId = userReader.getRdLoginId();
		rdloginId = (rdloginId == null) ? "" : rdloginId;

		String rdAddressstr = userReader.getRdAddress();
		rdAddressstr = (rdAddressstr == null) ? "" : rdAddressstr;

		String rdNativeStr = userReader.getRdNative();
		rdNativeStr = (rdNativeStr == null) ? "" : rdNativeStr;

		String rdPostCodeStr = userReader.getRdPostCode();
		rdPostCodeStr = (rdPostCodeStr == null) ? "" : rdPostCodeStr;

		String rdSpecialtyStr = userReader.getRdSpecialty();
		rdSpecialtyStr = (rdSpecialtyStr == null) ? "" : rdSpecialtyStr;

		String rdEmailStr = userReader.getRdEmail();
		rdEmailStr = (rdEmailStr == null) ? "" : rdEmailStr;

		// The read-only id and name fields are also compared, along with the sex selection.
		if (profleregestname_edit.getText().toString()
				.equals(RdRegisterNameStr)
				&& profilerdid_edit.getText().toString().equals(rdidStr)
				&& profilename_edit.getText().toString().equals(rdNameStr)
				&& profilenation_edit.getText().toString().equals(rdNationStr)
				&& profilemobile_edit.getText().toString().equals(rdloginId)
				&& rdAddress.getText().toString().equals(rdAddressstr)
				&& rdNative.getText().toString().equals(rdNativeStr)
				&& rdPostCode.getText().toString().equals(rdPostCodeStr)
				&& rdSpecialty.getText().toString().equals(rdSpecialtyStr)
				&& rdEmail.getText().toString().equals(rdEmailStr)
				&& profilesex_group.getCheckedRadioButtonId() == (userReader
						.getRdSex() != null && userReader.getRdSex() == 0 ? profilefemale_radio
						.getId() : profilemale_radio.getId())) {
			textChanged = false;
		}
		return textChanged;
	}

	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == profilesubmit_btn) {
				submib();
			}
		}

	}

	/** 点击返回键调用的方法 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is consumed and routed through back(), so unsaved edits trigger the same
		// prompt as the title bar.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
