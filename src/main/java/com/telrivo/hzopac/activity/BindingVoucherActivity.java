/*
 * Binds an identity document to a reader card. The form is prefilled with the reader ID from
 * AppSetting, the spinner lists document types from the voucherType array resource, and the submit
 * button sends card number, document number and type through ConnEntrance.bindingVoucher. Both
 * fields must be non-empty before anything is sent. While the request is pending the button is
 * disabled, and either callback re-enables it and reports the outcome in a toast. The title bar
 * closes the screen, optionally with result code 1.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.ReqRegisterUserinfoCard;
import com.telrivo.hzopac.data.domain.ReqUpdPwd;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.ReqRegisterUserinfoCardImpl;
import com.telrivo.hzopac.setting.AppSetting;

import ly.count.android.api.Countly;

/**
 * 证件绑定
 *
 */
public class BindingVoucherActivity extends Activity {
	private Intent resultIntent;
	private ActionTitleCtr actionTitleCtr;
	private EditText rdidEdit, voucherNo;
	private Spinner spinner;
	private Button submit;
	private String rdid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bindingboucher_layout);

		AppSetting.getAppsetting().setActivity(this);
		resultIntent = this.getIntent();
		setResult(RESULT_CANCELED, resultIntent);

		rdid = AppSetting.getAppsetting().getRDID();
		rdidEdit = (EditText) this.findViewById(R.id.rdid);
		voucherNo = (EditText) this.findViewById(R.id.voucherNo);
		spinner = (Spinner) this.findViewById(R.id.spinner);
		submit = (Button) this.findViewById(R.id.submit);
		submit.setOnClickListener(new BtnClickListener());


		// Prefilled but still editable, so the card number sent is whatever the field holds at
		// submit time.
		rdidEdit.setText(rdid);

		actionTitleCtr = new ActionTitleCtr(this, null);
		actionTitleCtr.setListener(new ActionListner());
		actionTitleCtr.SetTitle("证件绑定");
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.voucherType,
				R.layout.simple_spinner_item);
		// Each spinner position maps to a type code in onSubmit, so reordering the voucherType
		// array changes which code is sent.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		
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
	 * 控件监听事件
	 * 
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
	 * 确认按钮事件
	 * 
	 */
	private class BtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The listener is attached only to submit, and this check keeps any other view from
			// triggering a submission.
			if (v == submit) {
				onSubmit();
			}
		}
	}

	private void onSubmit() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard before validation so the toasts and the response are not covered.
		im.hideSoftInputFromWindow(rdidEdit.getWindowToken(), 0);

		String rdidStr = rdidEdit.getText().toString();
		String voucherNoStr = voucherNo.getText().toString();

		// Validation stops at the first empty field, card number before document number, and
		// nothing is sent in that case.
		if (rdidStr == null || "".equals(rdidStr)) {
			Toast.makeText(getApplicationContext(), "读者证号不能为空！", Toast.LENGTH_LONG).show();
		} else if (voucherNoStr == null || "".equals(voucherNoStr)) {
			Toast.makeText(getApplicationContext(), "证件号码不能为空！", Toast.LENGTH_LONG).show();
		} else {
			// Disabled to block duplicate submissions; both connretrun and connError turn it back
			// on.
			submit.setEnabled(false);
			ReqRegisterUserinfoCardImpl pwdImpl = new ReqRegisterUserinfoCardImpl();
			ReqRegisterUserinfoCard card = new ReqRegisterUserinfoCard();
			card.setCardNo(rdidStr);
			card.setVoucherNo(voucherNoStr);
			// The type code is the spinner position plus one as a string, e.g. the first entry
			// (position 0) sends "1" and the third sends "3".
			card.setVoucherType(""+(spinner.getSelectedItemPosition()+1));
			pwdImpl.setReqUpdPwd(card);
			ConnEntrance.bindingVoucher(
					2, pwdImpl, new ConnSwitch.ConnCallBack<ReqUpdPwd>() {

						@Override
						public void listcount(int count) {
						}

						@Override
						public void connretrun(ReqUpdPwd request) {
							// Only a non-null reply with response code "200" counts as success;
							// anything else, including a null reply, shows the failure toast.
							if (request != null && "200".equals(request.getRespCode())) {
								Toast.makeText(BindingVoucherActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
							} else {
								String prompts="绑定失败 \n ";
								if (request != null) {
									// The server's description is appended to the failure text
									// only when a reply exists.
									prompts+=request.getRespDesc();
								}
								Toast.makeText(BindingVoucherActivity.this, prompts, Toast.LENGTH_LONG).show();
							}
							submit.setEnabled(true);
						}

						@Override
						public void connError(String e) {
							submit.setEnabled(true);
							// The error text from the connection layer is shown as is, after the
							// button is re-enabled.
							Toast.makeText(BindingVoucherActivity.this, "Connection Error :" + e, Toast.LENGTH_LONG)
									.show();
						}
					});
		}
	}


	private void back() {
		this.finish();
	}

}
