/*
 * Lets a reader report their card lost. The card-number field is prefilled with the reader ID from
 * AppSetting, and once both fields pass a non-empty check, the number and password are sent
 * through ConnEntrance.lostCard. The submit button is disabled while the request is pending and is
 * enabled again by either the response or the error callback, each of which reports the outcome in
 * a toast.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.ReqUpdPwd;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.CardNoImpl;
import com.telrivo.hzopac.setting.AppSetting;

import ly.count.android.api.Countly;

public class LostCard_Activity extends Activity {
	private Intent resultIntent;
	private ActionTitleCtr actionTitleCtr;
	private EditText rdidEdit;
	private EditText oldPassword;
	private Button submit;
	private String rdid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题
		setContentView(R.layout.lostcard_layout);
		AppSetting.getAppsetting().setActivity(this);
		resultIntent = getIntent();
		// Leaving by back reports RESULT_CANCELED; title event 1 replaces it with result 1 before
		// closing.
		setResult(Activity.RESULT_CANCELED, resultIntent);
		rdid = AppSetting.getAppsetting().getRDID();
		rdidEdit = (EditText) findViewById(R.id.rdid);
		oldPassword = (EditText) findViewById(R.id.oldPassword);

		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new BtnClickListener());

		rdidEdit.setText(rdid);

		actionTitleCtr = new ActionTitleCtr(LostCard_Activity.this, null);
		actionTitleCtr.setListener(new ActionListner());

		actionTitleCtr.SetTitle("挂失读者卡");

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

	private void onSubmit() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(rdidEdit.getWindowToken(), 0);
		String rdidStr = rdidEdit.getText().toString();
		String oldPasswordStr = oldPassword.getText().toString();

		// The card number is checked before the password, so when both fields are empty only the
		// card-number message shows.
		if (rdidStr != null && !"".equals(rdidStr)) {

			if (oldPasswordStr != null && !"".equals(oldPasswordStr)) {
				// Disabled so a second submission can't start while this one is pending.
				submit.setEnabled(false);
				CardNoImpl pwdImpl = new CardNoImpl();
				pwdImpl.setCardNo(rdidStr);
				
				pwdImpl.setPwd(oldPasswordStr);
				ConnEntrance.lostCard(2, pwdImpl,
						new ConnSwitch.ConnCallBack<ReqUpdPwd>() {

							@Override
							public void listcount(int count) {

							}

							@Override
							public void connretrun(ReqUpdPwd request) {
								
								// Only a response whose code equals "200" counts as success;
								// otherwise the failure text gets respDesc appended when a
								// response exists, and stands alone when the response is null.
								if (request != null && "200".equals(request.getRespCode())) {
									Toast.makeText(LostCard_Activity.this,
											"挂失成功", Toast.LENGTH_LONG)
											.show();
								} else {
									String prompts = "挂失失败 \n ";
									if (request != null) {
										prompts += request.getRespDesc();
									}
									Toast.makeText(LostCard_Activity.this,
											prompts, Toast.LENGTH_LONG).show();
								}
								submit.setEnabled(true);
							}

							@Override
							public void connError(String e) {
								// The button is re-enabled here as well as in connretrun, so a
								// failed connection never leaves it disabled.
								submit.setEnabled(true);
								Toast.makeText(LostCard_Activity.this,
										"Connection Error :" + e,
										Toast.LENGTH_LONG).show();
							}
						});
			} else {
				Toast.makeText(getApplicationContext(), "请输入密码！",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "证号不能为空！",
					Toast.LENGTH_LONG).show();
		}
	}

	private class BtnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			if (v == submit) {
				onSubmit();
			}
		}
	}

	private void back() {
		finish();
	}

	private class ActionListner implements ActionTitleCtr.ActionEventListener {
		@Override
		public void OnClickListener(int event) {
			// 0 closes with RESULT_CANCELED; 1 sets result 1 first.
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
};
