/*
 * Collects free-text feedback and sends it to the server through ConnEntrance, along with the
 * reader ID (if one may be used), the selected library code and the app version. While a send is
 * pending, the text box and the button are disabled, and SendFeedBackCallBack enables them again
 * depending on the outcome. A successful send closes the screen.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.SendFeedBackImpl;
import com.telrivo.hzopac.service.request.requestface.SendFeedBackRe;
import com.telrivo.hzopac.setting.AppSetting;

import ly.count.android.api.Countly;

public class UserFeedBackActivity extends Activity{
	private ActionTitleCtr actionTitleCtr;
	private Button sendUserfeedback;
	private EditText userfeedbackedit;
	private Intent resultIntent;
	private ConnSwitch.ConnCallBack<Integer> sendCallBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userfeedback_layout);
		AppSetting.getAppsetting().setActivity(this);
		resultIntent=getIntent();
		// The result defaults to RESULT_CANCELED; only title action 1 changes it, to 1.
		setResult(Activity.RESULT_CANCELED, resultIntent);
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
		actionTitleCtr=new ActionTitleCtr(this, null);
	}

	private void findView() {
		sendUserfeedback=(Button)findViewById(R.id.sendUserfeedback);
		userfeedbackedit=(EditText)findViewById(R.id.userfeedback);
	}

	private void initViewDate() {
		actionTitleCtr.SetTitle(getResources().getString(R.string.userFeedBack));
	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		View.OnClickListener clickListener=new BtnClickListener();
		sendUserfeedback.setOnClickListener(clickListener);
	}

	private void initView() {
	}

	private void back(){
		finish();
	}
	private void sendFeedBack(){
		// The callback is created once and reused, so repeated sends share one instance.
		if(sendCallBack==null)sendCallBack=new SendFeedBackCallBack();
		String content=userfeedbackedit.getText().toString();
		// Empty text only shows a toast and returns, without sending anything and with the inputs
		// still enabled.
		if(content==null||content.length()==0){
			Toast.makeText(UserFeedBackActivity.this, R.string.userFeedBackNull, Toast.LENGTH_LONG).show();
			return;
		}
		// Both inputs are disabled before the request, so a second send cannot be started while
		// one is pending.
		userfeedbackedit.setEnabled(false);
		sendUserfeedback.setEnabled(false);
		Toast.makeText(UserFeedBackActivity.this, R.string.userFeedBacksending, Toast.LENGTH_SHORT).show();
		SendFeedBackRe sendRe=new SendFeedBackImpl();
		AppSetting appsetting=AppSetting.getAppsetting();
		String rdid=null;
		// The reader ID is sent only when getID_CanUse() is true; otherwise null is passed in its
		// place.
		if(appsetting.getID_CanUse())rdid=appsetting.getRDID();
		String selectLibcode=appsetting.getSelectGlobalLib().getGlobalLibraryCode();
		String version=appsetting.getVersionName();
		// The numeric version code is passed as a string, for example 12 becomes "12".
		String versionCode=String.valueOf(appsetting.getVersionCode());
		sendRe.setFeedBack(rdid, selectLibcode, version, versionCode, 0, content);
		ConnEntrance.sendFeedBack(1, sendRe, sendCallBack);
	}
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
	private class BtnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v==sendUserfeedback){
				sendFeedBack();
			}
		}
		
	}
	private class SendFeedBackCallBack implements ConnSwitch.ConnCallBack<Integer>{

		@Override
		public void connretrun(Integer request) {
			// The Integer is unboxed for the switch.
			switch(request){
			// Result 0 counts as success: the inputs are enabled again, a toast is shown and the
			// screen closes.
			case 0:
				userfeedbackedit.setEnabled(true);
				sendUserfeedback.setEnabled(true);
				Toast.makeText(UserFeedBackActivity.this.getBaseContext(), R.string.userFeedBackSuccess, Toast.LENGTH_SHORT).show();
				back();
				break;
			// Result 3 does nothing, so the inputs stay disabled and no message is shown.
			case 3:
				break;
			// Any other result enables the inputs again so the user can retry, and a failure toast
			// is shown.
			default:
				userfeedbackedit.setEnabled(true);
				sendUserfeedback.setEnabled(true);
				Toast.makeText(UserFeedBackActivity.this.getBaseContext(), R.string.userFeedBackFalse, Toast.LENGTH_LONG).show();
				break;
			}
		}

		@Override
		public void listcount(int count) {
		}

		@Override
		public void connError(String error) {userfeedbackedit.setEnabled(true);
		sendUserfeedback.setEnabled(true);
		Toast.makeText(UserFeedBackActivity.this.getBaseContext(), R.string.userFeedBackFalse, Toast.LENGTH_LONG).show();
		}
		
	}
}
