/*
 * Reads a QR code from the camera and sends its text as an unlock key to the server, together with
 * the selected library code and the reader's stored ID and password. The Capture object drives the
 * camera preview and decoding, and MyCaptureListener receives each decoded result. The scanner
 * stops while a progress dialog waits for CallBack, which shows a success dialog that closes the
 * screen or a failure dialog that restarts scanning. Capture is built in onCreate, then started in
 * onResume, stopped in onPause and released in onDestroy.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.InvokeResponseCode;
import com.telrivo.hzopac.data.domain.QrcodeUser;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.QrcodeImpl;
import com.telrivo.hzopac.setting.AppSetting;

import garmebex.demo.capture.Capture;
import garmebex.demo.capture.decoding.CaptureActivityHandler;
import garmebex.demo.capture.view.ViewfinderView;

import java.util.Vector;

import ly.count.android.api.Countly;

public class UnlockEReadingActivity extends Activity {

	private ActionTitleCtr actionTitleCtr;
	private Button restart_btn;
	/**
	 * Shared by every instance and filled once by the static block, so the decoder is limited to
	 * QR codes.
	 */
	static Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>(1);
	static {
		decodeFormats.add(BarcodeFormat.QR_CODE);
	}
	private Capture capture;
	private ViewfinderView viewfinderView;
	private SurfaceView surfaceView;
	private Intent resultIntent;
	/**
	 * Created on the first sendKey call and reused for every later scan on this screen.
	 */
	private ConnSwitch.ConnCallBack<InvokeResponseCode> connCallBack;
	/**
	 * Built lazily and reused, so repeated scans show the same progress dialog and do not create
	 * new ones.
	 */
	private AlertDialog waitToCheckDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unlock_ereading_layout);
		// The order of the setup calls matters: findView must run before initViewDate, because
		// Capture needs the two views, and setListener needs the Capture that initViewDate
		// creates.
		AppSetting.getAppsetting().setActivity(this);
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
	
	@Override
	protected void onResume() {
		// Capture is started on every resume, including the first, because onResume always follows
		// onCreate, so capture is never null here.
		capture.startCapture();
		super.onResume();
	}

	private void initDate() {
		resultIntent = getIntent();
		// The result defaults to RESULT_CANCELED, so leaving by the back key or the first title
		// action reports a cancel to the caller.
		setResult(Activity.RESULT_CANCELED, resultIntent);
		actionTitleCtr = new ActionTitleCtr(this, null);
	}

	private void findView() {
		surfaceView=(SurfaceView)findViewById(R.id.preview_view);
		viewfinderView=(ViewfinderView)findViewById(R.id.viewfinder_view);
		restart_btn=(Button)findViewById(R.id.restart_btn);
	}

	private void initViewDate() {
		actionTitleCtr.SetTitle(getResources().getString(R.string.UnlockMessage));
		capture=new Capture(viewfinderView, surfaceView, new HandlerCallBack());
		capture.setDecodeFormats(decodeFormats);
	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		capture.setListener(new MyCaptureListener());
		View.OnClickListener clickListener=new BtnClickListener();
		restart_btn.setOnClickListener(clickListener);
	}

	private void initView() {
	}

	private void sendKey(String unlockKey) {
		AppSetting setting=AppSetting.getAppsetting();
		QrcodeUser qrCode=new QrcodeUser();
		qrCode.setUnlockKey(unlockKey);
		qrCode.setGlobalLibraryCode(setting.getSelectGlobalLib().getGlobalLibraryCode());
		qrCode.setRdid(setting.getRDID());
		qrCode.setRdPassword(setting.getRDPassword());
		// Gives a random nonce from 0 to 999999, since Math.random() returns a value in [0, 1) and
		// the cast truncates it.
		qrCode.setNonce((int)(Math.random()*1000000));
		if(connCallBack==null)connCallBack=new CallBack();
		// The request runs asynchronously, and its outcome arrives later in CallBack, which also
		// dismisses the dialog shown below.
		ConnEntrance.putQrcodeUser(1, new QrcodeImpl(qrCode), connCallBack);
		if(waitToCheckDialog==null){
			waitToCheckDialog = new ProgressDialog(this);
			waitToCheckDialog.setMessage(getResources().getString(R.string.waitToUnlock));
		}
		waitToCheckDialog.show();
	}

	@Override
	protected void onPause() {
		capture.stopCapture();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		capture.destroyCapture();
		super.onDestroy();
	}
	private void showSuccessDialog(){
		new AlertDialog.Builder(this)
		.setMessage(R.string.unlockSuccessMessage)
		.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// After a successful unlock, OK closes the screen while the result is still
				// RESULT_CANCELED, unless a title action changed it.
				back();
			}
		})
		.show();
	}
	private void showFalseDialog(int code){
		new AlertDialog.Builder(this)
		.setMessage(getResources().getString(R.string.unlockFalesMessage, String.valueOf(code)))
		.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The scanner was stopped after the decode, so confirming the failure starts a new
				// scan on the same screen.
				capture.restartCapture();
			}
		}).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret=true;
		// The back key is consumed here (true is returned), so it goes through back() and not the
		// default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}else{
			ret=super.onKeyDown(keyCode, event);
		}
		return ret;

	}

	private void back() {
		finish();
	}

	private class ActionListner implements ActionTitleCtr.ActionEventListener {

		@Override
		public void OnClickListener(int event) {
			switch (event) {
			case 0:
				back();
				break;
			// Title action 1 reports result code 1 to the caller before closing; action 0 leaves
			// the cancel result in place.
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
			if(v==restart_btn){
				capture.restartCapture();
			}
		}
		
	}
	private class MyCaptureListener implements Capture.CaptureListener{

		@Override
		public void handleDecode(Result result, Bitmap barcode) {
			// The scanner is stopped after the key is sent, so no second code is decoded while the
			// server request is pending.
			viewfinderView.drawResultBitmap(barcode);
			String key=result.getText();
			sendKey(key);
			capture.stopCapture();
		}
		
	}
	private class CallBack implements ConnSwitch.ConnCallBack<InvokeResponseCode>{

		@Override
		public void connretrun(InvokeResponseCode request) {
			if(waitToCheckDialog!=null)waitToCheckDialog.dismiss();
			// A null response is shown as a failure with code 0.
			if(request==null){
				showFalseDialog(0);
				return;
			}
			// The response code is a string and is parsed as an integer, for example "20100"
			// becomes 20100.
			int code=Integer.valueOf(request.getCode());
			switch (code) {
			// Code 10020 has no statements of its own and falls through to the failure dialog,
			// just like 20001, 20002 and 20100.
			case 10020:
				//显示错误
			case 20001:
			case 20002:
			case 20100:
				showFalseDialog(code);
				break;
			// Both 20000 and 20003 count as success. Any code not listed here only dismisses the
			// wait dialog and shows nothing more.
			case 20000:
			case 20003:
				showSuccessDialog();
				break;
			}
		}

		@Override
		public void listcount(int count) {
		}

		@Override
		public void connError(String error) {
			if(waitToCheckDialog!=null)waitToCheckDialog.dismiss();
			// A connection error is shown as a failure with code 500, which is also the number
			// placed in the message.
			showFalseDialog(500);
		}
	}
	private class HandlerCallBack implements CaptureActivityHandler.HandlerActivityCallBack{

		@Override
		public void activitySetResult(int resultCode, Intent data) {
			setResult(resultCode, data);
		}

		@Override
		public void activityFinish() {
			// A finish request from the decoding handler only stops the camera capture and leaves
			// this activity open.
			capture.stopCapture();
		}

		@Override
		public void activityStartActivity(Intent intent) {
			startActivity(intent);
		}
		
	}
}
