/*
 * Shows one culture unit, with its title, address, phone, email, HTML introduction and image
 * strip, fetched by the "UnitId" extra. initView shows the status view in its working state, hides
 * the info tab and sends the request; CallBack fills the views and shows the tab, or puts the
 * status view into its error state. Tapping the status view repeats the request. Links in the
 * introduction open in WebViewActivtiy, and title action 1 returns RESULT_FIRST_USER; otherwise
 * the result stays RESULT_CANCELED.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.AsyncLoader;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.CultureUnit;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.GetCultureUnitInfoImpl;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.HorizontalViewGaller;
import com.telrivo.hzopac.view.StatuesView;

import java.util.List;

import ly.count.android.api.Countly;

public class LibInfo_Activity extends Activity {

	private final String mimeType = "text/html";
	private final String encoding = "UTF-8";
	/**
	 * -1 means no id was passed; initDate logs and toasts, but the request is still sent with -1.
	 */
	private int unitId = -1;

	/** 标题栏（显示图书馆名称）。 */
	private ActionTitleCtr actionTitleCtr;
	/** 图片浏览的 Gallery Widget。 */
	private HorizontalViewGaller LibCoverImageScoll;
	/** 地址。 */
	private TextView address;
	/** 电话。 */
	private TextView telephone;
	/** 电子邮箱。 */
	private TextView email;
	/** 图书馆简介内容。 */
	private WebView introduction;
	/**
	 * Loading and error indicator shown while the request is pending; infoTab holds the content
	 * and stays hidden until data arrives.
	 */
	private StatuesView status;
	private View infoTab;
	private Intent resultIntent = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.libinfo_layout);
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
		Countly.sharedInstance().onStop();
	}

	private void initDate() {
		unitId = getIntent().getIntExtra("UnitId", -1);
		if (unitId == -1) {
			Log.e("LibInfo_Activity", "ErrorCultureUnitID :" + unitId);
			Toast.makeText(getApplicationContext(),
					"ErrorCultureUnitID :" + unitId, Toast.LENGTH_SHORT)
					.show();
		}
		actionTitleCtr = new ActionTitleCtr(this, null);
	}

	private void initViewDate() {
		// JavaScript is enabled for the introduction HTML, and the client routes clicked links
		// elsewhere.
		introduction.getSettings().setJavaScriptEnabled(true);
		introduction.setWebViewClient(new MyWebViewClient());
	}

	private void initView() {
		status.setVisibility(View.VISIBLE);
		status.setDoing();
		infoTab.setVisibility(View.GONE);
		// The reply goes to a new CallBack, which fills the views on success or flags the status
		// view on error.
		ConnEntrance.getCultureUnitById(1, new GetCultureUnitInfoImpl(unitId),
				new CallBack());

	}

	private void findView() {
		LibCoverImageScoll = (HorizontalViewGaller) findViewById(R.id.LibCoverImageScoll);
		address = (TextView) findViewById(R.id.address);
		telephone = (TextView) findViewById(R.id.telephone);
		email = (TextView) findViewById(R.id.email);
		introduction = (WebView) findViewById(R.id.introduction);
		status = (StatuesView) findViewById(R.id.status);
		infoTab = findViewById(R.id.infoTab);
	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListener());
		status.setListener(new StaticClickListner());
	}
	
	private void back() {
		finish();
	}

	private void setViewData(CultureUnit cultureUnit) {
		// A null unit leaves every view untouched, though connretrun still hides the status view
		// and shows the tab.
		if (cultureUnit != null) {
			actionTitleCtr.SetTitle(cultureUnit.getName());
			address.setText(cultureUnit.getAddress());
			telephone.setText(cultureUnit.getTelephone());
			email.setText(cultureUnit.getEmail());
			String webViewString = cultureUnit.getIntroduction();
			if (webViewString != null) {
				// Loaded from the string with no base URL, as text/html in UTF-8.
				introduction.loadDataWithBaseURL(null, webViewString, mimeType,
						encoding, null);
			}
			List<String> imageUrlList = cultureUnit.getImageUrlList();
			// A missing or empty image list hides the strip entirely.
			if (imageUrlList == null || imageUrlList.size() == 0) {
				LibCoverImageScoll.setVisibility(View.GONE);
			} else {
				LibCoverImageScoll.setVisibility(View.VISIBLE);
				for (String url : imageUrlList) {
					if (url != null) {
						ImageView imageview = new ImageView(
								getApplicationContext());
						imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// The URL is the tag so the async callback can find its view with
						// findViewWithTag; if two views share a URL, only the first one found is
						// updated.
						imageview.setTag(url);
						LibCoverImageScoll.addView(imageview);
						// The cast requires the gallery to give its children FrameLayout params;
						// the 1-pixel margins separate adjacent images.
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageview
								.getLayoutParams();
						lp.leftMargin = 1;
						lp.rightMargin = 1;
						if (url != null && !"".equals(url)) {
							imageview.setTag(url);
							// A non-null return is set just below; otherwise the callbacks apply
							// the later result, or a translucent blue background (alpha 0x99) on
							// failure.
							Bitmap imageBitmap = AsyncLoader
									.getAsyncImageloader().loadBitmap(url, url,
											true,
											new AsyncLoader.ImageCallback() {

												@Override
												public void imageLoaded(
														Bitmap imageBitmap,
														String Tag) {
													ImageView imageview = (ImageView) LibCoverImageScoll
															.findViewWithTag(Tag);
													if (imageview != null) {
														imageview.setImageBitmap(imageBitmap);
													}
												}

												@Override
												public void imageloadedfalse(
														String Tag) {
													ImageView imageview = (ImageView) LibCoverImageScoll
															.findViewWithTag(Tag);
													if (imageview != null) {
														imageview.setBackgroundColor(0x990099cc);
													}

												}
											});

							if (imageBitmap != null) {
								imageview.setImageBitmap(imageBitmap);
							}
						}
						// Set for every non-null URL, including an empty string, which never gets
						// an image load.
						imageview.setBackgroundColor(0x990099cc);
					}
				}
			}
		}
	}

	private class CallBack implements ConnSwitch.ConnCallBack<CultureUnit> {

		@Override
		public void connretrun(CultureUnit request) {
			setViewData(request);
			status.setVisibility(View.GONE);
			infoTab.setVisibility(View.VISIBLE);
		}

		@Override
		public void listcount(int count) {
			
		}
		@Override
		public void connError(String e) {
			// The info tab stays hidden; tapping the status view retries through
			// StaticClickListner.
			status.setErr();
		}

	}

	

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent();
			intent.setClass(LibInfo_Activity.this, WebViewActivtiy.class);
			intent.putExtra("webviewUrl", url);
			startActivity(intent);
			return true;
		}
	}
	
	private class ActionListener implements ActionTitleCtr.ActionEventListener{
		@Override
		public void OnClickListener(int event) {
			// Event 0 keeps the canceled result, event 1 sets RESULT_FIRST_USER before finishing,
			// and other codes are ignored.
			switch (event) {
			case 0:
				back();
				break;
			case 1:
				LibInfo_Activity.this.setResult(Activity.RESULT_FIRST_USER,resultIntent);
				back();
				break;
			default:
				break;
			}
		}
	}
	private class StaticClickListner implements StatuesView.DoingClickListener{
		@Override
		public void onClick(int what) {
				// Retries with the same unitId and a fresh CallBack; the what code is not used.
				ConnEntrance.getCultureUnitById(1, new GetCultureUnitInfoImpl(unitId),
						new CallBack());
		}
	}
}
