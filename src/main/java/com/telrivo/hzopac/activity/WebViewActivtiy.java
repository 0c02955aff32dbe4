/*
 * Displays one web page inside the app, with optional back, forward and reload controls. initDate
 * picks the start URL, either from a serialized Channel whose getDate2 value is split into a URL
 * and a form body, or from a plain webviewUrl extra. initViewDate configures the WebView, and
 * initView loads the page by POST when a body exists and by GET otherwise. The WebViewClient keeps
 * every link inside this view and refreshes the button states when a page finishes, while the
 * WebChromeClient drives the title and the progress bar. The result starts as 0 and becomes 1 only
 * through title-bar event 1.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.StatuesView;

import ly.count.android.api.Countly;

import org.apache.http.util.EncodingUtils;

public class WebViewActivtiy extends Activity {
	private WebView linkwebview;
	private ActionTitleCtr actionTitleCtr;
	private String enterUrl = null;
	/**
	 * Query part of a Channel URL; when set, initView sends it as a POST body instead of loading
	 * by GET.
	 */
	private String postDate = null;
	private Button goBack_btn, goForward_btn;
	private ImageButton reload_btn;
	private View navigation;
	private ProgressBar webViewProgress;
	private StatuesView statuesView;
	private Intent resultIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview_layout);
		AppSetting.getAppsetting().setActivity(this);
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
		resultIntent = this.getIntent();
		// Sets the default result up front, so every way of leaving, the back key included,
		// reports 0 with the original intent.
		this.setResult(0, resultIntent);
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
		Channel channel = (Channel) WebViewActivtiy.this.getIntent()
				.getSerializableExtra("inquiryType");
		if (channel != null) {
			// The split happens at every '?', but only the first two parts are used: p?a=1&b=2
			// gives URL p and body a=1&b=2, while p?x?y gives body x and drops y.
			String[] sss = channel.getDate2().split("\\?");
			enterUrl = sss[0];
			if (sss.length > 1) {
				postDate = sss[1];
			}
		} else {
			enterUrl = this.getIntent().getStringExtra("webviewUrl");
		}
		String title = this.getIntent().getStringExtra("defaultTitle");
		if (title != null && !"".equals(title)) {
			actionTitleCtr.SetTitle(title);
		}

		// finish only schedules closing; onCreate still runs the remaining setup steps after this
		// returns.
		if (enterUrl == null || "".equals(enterUrl)) {
			this.finish();
		}
	}

	private void findView() {
		webViewProgress = (ProgressBar) this.findViewById(R.id.webViewProgress);
		goBack_btn = (Button) this.findViewById(R.id.goBack_btn);
		goForward_btn = (Button) this.findViewById(R.id.goForward_btn);
		reload_btn = (ImageButton) this.findViewById(R.id.reload_btn);
		linkwebview = (WebView) this.findViewById(R.id.linkwebview);
		navigation = (View) this.findViewById(R.id.navigation);
		statuesView = (StatuesView) findViewById(R.id.connectStatue_layout);
	}

	private void initViewDate() {
		linkwebview.setWebViewClient(new client());
		linkwebview.setWebChromeClient(new chromeClient());
		WebSettings webSettings = linkwebview.getSettings();
		webSettings.setJavaScriptEnabled(true);

		linkwebview.getSettings().setSupportZoom(true);  
		linkwebview.getSettings().setBuiltInZoomControls(true);
		linkwebview.getSettings().setUseWideViewPort(true);  
		// A missing or non-positive InitialScale extra falls back to 100 percent.
		int sca=this.getIntent().getIntExtra("InitialScale", 0);
		if (sca<=0) {
			sca=100;
		}
		linkwebview.setInitialScale(sca);
		webSettings.setDomStorageEnabled(true);
		String appCachePath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		BtnClickListener btnClickListener = new BtnClickListener();
		goBack_btn.setOnClickListener(btnClickListener);
		goForward_btn.setOnClickListener(btnClickListener);
		reload_btn.setOnClickListener(btnClickListener);
	}

	private void initView() {
		if (postDate != null) {
			linkwebview.postUrl(enterUrl,
					EncodingUtils.getBytes(postDate, "base64"));
		} else {
			linkwebview.loadUrl(enterUrl);
		}
		Boolean showNavigation=WebViewActivtiy.this.getIntent().getBooleanExtra("shownNavigation", true);
		if (showNavigation) {
			navigation.setVisibility(View.VISIBLE);
		}else {
			navigation.setVisibility(View.GONE);
		}
		// A fresh WebView has no history yet, so both history buttons start disabled here.
		reflashButton();
	}

	private class client extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation inside this WebView instead
			// of handing links to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Toast.makeText(WebViewActivtiy.this, R.string.ReceivedError,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// History changes only once a page finishes, so the button states are recalculated
			// here.
			reflashButton();
		}
	}

	private class chromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			final String t = title;
			// When the page title arrives it replaces any defaultTitle set in initDate.
			actionTitleCtr.SetTitle(t);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Values 1 to 99 show the bar, e.g. 45 fills it to 45; 0 or 100 hides both the bar and
			// the connection status view.
			if (newProgress > 0 && newProgress < 100) {
				if (webViewProgress.getVisibility() != View.VISIBLE) {
					webViewProgress.setVisibility(View.VISIBLE);
				}
				webViewProgress.setProgress(newProgress);
			} else {
				webViewProgress.setVisibility(View.GONE);
				statuesView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// Back walks the page history first; only when there is none does the key reach the
		// default handling, which closes the screen.
		if ((keyCoder == KeyEvent.KEYCODE_BACK) && (linkwebview.canGoBack())) {
			linkwebview.goBack();
			return true;
		}
		return super.onKeyDown(keyCoder, event);
	}

	private void reflashButton() {
		if (linkwebview.canGoBack()) {
			goBack_btn.setEnabled(true);
		} else {
			goBack_btn.setEnabled(false);
		}
		if (linkwebview.canGoForward()) {
			goForward_btn.setEnabled(true);
		} else {
			goForward_btn.setEnabled(false);
		}
	}

	private class BtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == goBack_btn) {
				linkwebview.goBack();
			} else if (v == goForward_btn) {
				linkwebview.goForward();
			} else if (v == reload_btn) {
				linkwebview.reload();
			}
		}
	}

	class ActionListner implements com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr.ActionEventListener {
		@Override
		public void OnClickListener(int event) {
			switch (event) {
			case 0:
				WebViewActivtiy.this.finish();
				break;
			case 1:
				// Result 1 asks the caller to close too; UserZoneActivity reacts to it by
				// finishing with result 1 itself.
				WebViewActivtiy.this.setResult(1, resultIntent);
				WebViewActivtiy.this.finish();
			default:
				break;
			}
		}
	}
}
