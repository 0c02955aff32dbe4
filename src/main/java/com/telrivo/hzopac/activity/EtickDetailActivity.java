/*
 * Shows one e-ticket passed in through the intent, filling text views from the ticket and the
 * logged-in reader, and draws a square QR code that encodes the reader id, activity id and date
 * arrangement. onCreate runs a fixed chain: load data, find views, attach the title-bar listener,
 * then fill the views. The result starts as RESULT_CANCELED, and only the title bar's main-menu
 * action switches it to RESULT_FIRST_USER before finishing.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.BuildBarCodeDrawable;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.ETicket;
import com.telrivo.hzopac.data.domain.Reader;
import com.telrivo.hzopac.setting.AppSetting;

import ly.count.android.api.Countly;

public class EtickDetailActivity extends Activity {

	/**
	 * Extra key under which callers must put a Serializable ETicket; onCreate casts it to ETicket
	 * without any check.
	 */
	public static final String INTENT_ETICKET = "ETicket";

	private ActionTitleCtr actionTitleCtr;

	private ImageView QRCodeImage;
	private Reader userReader;
	private TextView name, cardID, act_time, sign_time, tick_number;
	private ETicket eTicket;

	private Intent resultIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Activity上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eticket_detail_layout);

		AppSetting.getAppsetting().setActivity(this);
		resultIntent = getIntent();
		// Set before anything else so that leaving through the back action or the system back key
		// reports RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED, resultIntent);

		eTicket = (ETicket) getIntent().getSerializableExtra(INTENT_ETICKET);

		// initDate must run before initView, because initView reads userReader and actionTitleCtr,
		// which initDate creates.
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
		actionTitleCtr = new ActionTitleCtr(this, null);
		userReader = AppSetting.getAppsetting().getReader();
	}

	private void findView() {
		name = (TextView) findViewById(R.id.name);
		cardID = (TextView) findViewById(R.id.cardID);
		act_time = (TextView) findViewById(R.id.act_time);
		sign_time = (TextView) findViewById(R.id.sign_time);
		tick_number = (TextView) findViewById(R.id.tick_number);
		QRCodeImage = (ImageView) findViewById(R.id.QRCodeImage);
	}

	private void initViewDate() {

	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
	}

	private void initView() {
		actionTitleCtr.SetTitle(getResources().getString(R.string.actionETicket));

		cardID.setText(userReader.getRdid());
		name.setText(eTicket.getAct_name());
		act_time.setText(eTicket.getAct_time());
		sign_time.setText(eTicket.getSign_time());
		tick_number.setText(eTicket.getTick_number_code());
		// 二维码大小为屏幕2/3
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer arithmetic, so a 1080-pixel-wide screen gives 720, which is used for both the
		// width and the height of the code.
		int dimenssion = dm.widthPixels * 2 / 3;
		// Query-string payload; for example, reader R1, activity 5 and date arrangement 3 give
		// rdid=R1&speciaId=5&dateId=3.
		String message = "rdid=" + userReader.getRdid() + "&speciaId=" + eTicket.getAct_id() + "&dateId=" + eTicket.getDate_arrange();
		QRCodeImage.setImageDrawable(BuildBarCodeDrawable.getBarCodeDrawable(message, dimenssion, dimenssion, BarcodeFormat.QR_CODE));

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
				// RESULT_FIRST_USER lets the calling screen see that the main menu was chosen, so
				// it can close as well instead of showing itself again.
				setResult(RESULT_FIRST_USER, resultIntent);
				back();
				break;

			default:
				break;
			}

		}

	}

}
