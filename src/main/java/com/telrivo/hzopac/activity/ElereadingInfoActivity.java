/*
 * Shows information about one e-reading room in a WebView, using extras from the launching intent:
 * name, id, address and coordinates. The page address joins a service URL from the app settings, a
 * fixed servlet path and the room id. A button opens the room's coordinates in a map app or a web
 * map, and it is shown only when coordinates are present. Result code 1 passes back along the
 * chain of screens: a child returning it closes this screen, and this screen's title event 1
 * returns it to its own caller.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.GlobalLibraryProvideService;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppSettingTool;

import ly.count.android.api.Countly;

/**
 * 查看电子阅览室的一些信息(其实就是一个WebView浏览)
 */
public class ElereadingInfoActivity extends Activity {
	private ActionTitleCtr actionTitleCtr; // 显示标题栏
	private Button showLocation_btn; // 在地图中显示位置
	private String elereadingName; // 服务的名称
	private String elereadingID; // 服务的ID
	private String address; // 地址
	/**
	 * Defaults to 0.0 when the extra is absent, and initView treats 0.0 as no location.
	 */
	private double localLat; // 纬度
	private double localLng; // 经度
	private String elereadingServiceURL; // 服务的地址
	// 返回值
	private Intent resultIntent = null;

	private WebView elereadingInfo_web; // 网络信息显示框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.elereadinginfo_layout);

		AppSetting.getAppsetting().setActivity(this);

		resultIntent = getIntent();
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
		Countly.sharedInstance().onStop();;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 is handled. It closes this page too, so a close request from a later
		// screen continues backwards.
		switch (resultCode) {
		case 1:
			finish();
			break;
		}
	}

	// ///////////Init////////////
	private void initDate() {
		actionTitleCtr = new ActionTitleCtr(this, null);
		elereadingName = getIntent().getStringExtra("elereadingName");
		elereadingID = getIntent().getStringExtra("elereadingId");
		address = getIntent().getStringExtra("address");
		localLat = getIntent().getDoubleExtra("localLat", 0.0);
		localLng = getIntent().getDoubleExtra("localLng", 0.0);

		// Looks up the provided service registered under 2; when none is found, the base URL field
		// is left unset.
		GlobalLibraryProvideService ps = AppSettingTool
				.getProvideService(2);
		if (ps != null) {
			elereadingServiceURL = ps.getServiceUrl();
		}
	}

	private void findView() {
		showLocation_btn = (Button) findViewById(R.id.showLocation_btn);
		elereadingInfo_web = (WebView) findViewById(R.id.elereadingInfo_web);
	}

	private void initViewDate() {
		actionTitleCtr.SetTitle(elereadingName);

		// JavaScript is enabled before initView loads the page, so scripts run on the first load.
		elereadingInfo_web.getSettings().setJavaScriptEnabled(true);
	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		showLocation_btn.setOnClickListener(new BtnOnClickListener());
	}

	private void initView() {
		// Either coordinate being exactly 0.0 hides the map button, which also covers a missing
		// extra.
		if (localLat == 0.0 || localLng == 0.0) {
			showLocation_btn.setVisibility(View.GONE);
		} else {
			showLocation_btn.setVisibility(View.VISIBLE);
		}
		String url = elereadingServiceURL
				+ "/interlibRRC/servlet/ElereadingSerlvet?cmdACT=getElereadingInfo&elereadingid=";
		// The id is appended directly after the query's equals sign with no encoding, so an id of
		// 12 ends the URL with elereadingid=12.
		url = url + elereadingID;
		elereadingInfo_web.loadUrl(url);
	}

	// ///End Init/////////////////////////

	/** 返回 **/
	private void back() {
		finish();
	}

	private class BtnOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == showLocation_btn) {
				// When the map check passes, a geo URI with the coordinates, the room name as a
				// label and a query is sent. Otherwise the coordinates go to a web map page opened
				// by whatever app handles the view intent.
				if (Tool.checkGoogleMap(getApplicationContext())) {
					Uri mUri = Uri.parse("geo:" + localLat + "," + localLng
							+ "(" + elereadingName + ")?q=" + localLat + ","
							+ localLng + "&hl=zh&mrt=loc");
					Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
					mIntent.addFlags(0);
					startActivity(mIntent);
				} else {
					Uri mUri = Uri
							.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="
									+ localLat + "," + localLng);
					Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
					mIntent.addFlags(0);
					startActivity(mIntent);
				}
			}
		}
	}

	private class ActionListner implements ActionTitleCtr.ActionEventListener {
		@Override
		public void OnClickListener(int event) {
			switch (event) {
			case 0:
				back();
				break;
			case 1:
				// 结果码1通知上一页面一并关闭
				setResult(1, resultIntent);
				back();
				break;
			}
		}
	}
}
