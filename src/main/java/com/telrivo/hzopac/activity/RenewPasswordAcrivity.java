/*
 * Lets a reader change the library account password. The form is prefilled with the stored reader
 * id and checked locally, then sent as a ReqUpdPwd through ConnEntrance, and the outcome is shown
 * as a toast. The submit button is disabled while a request is in flight and is re-enabled by
 * either callback, so only one request runs at a time. The title bar's two events both close the
 * screen, and the second one also reports RESULT_FIRST_USER so the caller can close too.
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
import com.telrivo.hzopac.service.request.reimpl.ReqUpdPwdImpl;
import com.telrivo.hzopac.setting.AppSetting;

import ly.count.android.api.Countly;

public class RenewPasswordAcrivity extends Activity {
	
	private EditText rdidEdit;
	
	private EditText oldPassword;
	
	private EditText newPassword;
	
	private EditText ensurePassord;
	
	private Button submit;
	
	private String rdid;
	
	private ActionTitleCtr actionTitleCtr;
	private Intent resultIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     //去掉titile
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.renewpsd_layout);
        AppSetting.getAppsetting().setActivity(this);
        
        resultIntent = getIntent();
        // Defaulting to RESULT_CANCELED means a back press or title event 0 reports a cancel; only
        // title event 1 overrides it.
        setResult(Activity.RESULT_CANCELED, resultIntent);
        
        this.rdid = AppSetting.getAppsetting().getRDID();
        
        rdidEdit = (EditText) findViewById(R.id.rdid);
        oldPassword = (EditText) findViewById(R.id.oldPassword);
        newPassword = (EditText) findViewById(R.id.newPassword);
        ensurePassord = (EditText) findViewById(R.id.ensurePassord);
        submit = (Button) findViewById(R.id.submit);
        
        actionTitleCtr = new ActionTitleCtr(this, null);
        actionTitleCtr.setListener(new ActionListner());
        actionTitleCtr.SetTitle("修改密码");
        
        submit.setOnClickListener(new BtnClickListener());
        
        // This is only a prefill: the user can edit it, and onSubmit sends whatever is in the
        // field, not the stored rdid.
        rdidEdit.setText(rdid);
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
	
	private class ActionListner implements ActionTitleCtr.ActionEventListener {

		@Override
		public void OnClickListener(int event) {
			// Event 0 just closes. Event 1 first marks the result RESULT_FIRST_USER so the
			// launching screen can close as well. Any other value is ignored.
			switch (event) {
			case 0:
				back();
				break;
			case 1:
				setResult(Activity.RESULT_FIRST_USER, resultIntent);
				back();
				break;

			default:
				break;
			}
			
		}
	}
	
	private class BtnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (v == submit) {
				onSubmit();
			}
		}
	}
	
	private void onSubmit() {
		
		// Hides the soft keyboard before validating, using the rdid field's window token, which
		// all four fields share.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		im.hideSoftInputFromWindow(rdidEdit.getWindowToken(), 0);  
		
		String rdidStr = rdidEdit.getText().toString();
		String oldPasswordStr = oldPassword.getText().toString();
		String newPasswordStr = newPassword.getText().toString();
		String ensurePassordStr = ensurePassord.getText().toString();
		
		// Checks run in order and only the first failure is shown. For example, with the id and
		// old password filled, new password "abc" and confirmation "abd" pass the empty checks and
		// stop at the mismatch toast. Nothing is sent unless all five checks pass.
		if (rdidStr == null || "".equals(rdidStr)) {
			Toast.makeText(getApplicationContext(), "证号不能为空！",
					Toast.LENGTH_LONG).show();
		} else if (oldPasswordStr == null || "".equals(oldPasswordStr)) {
			Toast.makeText(getApplicationContext(), "请输入密码！",
					Toast.LENGTH_LONG).show();
		} else if (newPasswordStr == null || "".equals(newPasswordStr)) {
			Toast.makeText(getApplicationContext(), "请输入新密码！",
					Toast.LENGTH_LONG).show();
		} else if (ensurePassordStr == null || "".equals(ensurePassordStr)) {
			Toast.makeText(getApplicationContext(), "再次输入密码！",
					Toast.LENGTH_LONG).show();
		} else if (!newPasswordStr.equals(ensurePassordStr)) {
			Toast.makeText(getApplicationContext(), "两次输入密码不一致！",
					Toast.LENGTH_LONG).show();
		} else {
			// Disabled here and re-enabled in both connretrun and connError, which blocks a second
			// request while one is outstanding.
			submit.setEnabled(false);
			
			// Captured for the callbacks, where plain this would refer to the anonymous callback
			// object.
			final RenewPasswordAcrivity activity = this;
			
			ReqUpdPwdImpl pwdImpl = new ReqUpdPwdImpl();
			ReqUpdPwd pwd = new ReqUpdPwd();
			pwd.setLoginAccount(rdidStr);
			pwd.setNewPwd(newPasswordStr);
			pwd.setOldPwd(oldPasswordStr);
			pwdImpl.setReqUpdPwd(pwd);
			
			// The confirmation value is not sent; it only had to equal the new password.
			ConnEntrance.RenewReqUpdPwd(2, pwdImpl, new ConnSwitch.ConnCallBack<ReqUpdPwd> () {

				@Override
				public void listcount(int count) {
				}

				@Override
				public void connretrun(ReqUpdPwd request) {
					// Success requires a response whose code is the string "200". A null response
					// or any other code falls through to the failure toast.
					if (request != null && "200".equals(request.getRespCode())) {
						Toast.makeText(activity, R.string.modifySuccess, Toast.LENGTH_LONG).show();
					} else {
						// With respDesc "x", the toast reads the modifyFalse text, a space, a
						// newline, a space and then "x". With a null response, only the first part
						// is shown.
						String prompts = getResources().getString(R.string.modifyFalse) + " \n ";
						if (request != null) {
							prompts += request.getRespDesc();
						}
						Toast.makeText(activity, prompts, Toast.LENGTH_LONG).show();
					}
					submit.setEnabled(true);
				}

				@Override
				public void connError(String e) {
					// The button comes back on a connection error as well, so the user can retry.
					submit.setEnabled(true);
					Toast.makeText(activity, "Connection Error :" + e,
							Toast.LENGTH_LONG).show();
				}
			});
			
		}
	}

	private void back(){
		this.finish();
	}
	
}
