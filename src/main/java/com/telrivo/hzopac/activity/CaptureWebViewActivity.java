/*
 * Logs the reader into a recommendation web service with a POST and shows the returned book list
 * in a WebView. Page script drives the activity through a bridge object named "Capture", which can
 * start a scanning activity, close this screen, or report that a search finished. A scanned ISBN
 * returned in onActivityResult is escaped and passed to the page's captureISBN function, with the
 * status views shown and the WebView hidden. Either searchComplete or an error-free page load
 * swaps them back. The result starts as RESULT_CANCELED and becomes 1 when the caller should
 * return home.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.setting.AppSetting;

import ly.count.android.api.Countly;

/**
 * 荐购
 *
 */
public class CaptureWebViewActivity extends Activity {
	private WebView webView;
	private ActionTitleCtr actionTitleCtr;
	private Intent resultIntent;
	private Button btn;
	private View title, Info_statue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capturewebview_layout);
		AppSetting.getAppsetting().setActivity(this);
		resultIntent = this.getIntent();
		// Preset to cancel, so leaving by the back key or the bridge's onBack reports cancel
		// unless a later path sets result 1.
		setResult(RESULT_CANCELED, resultIntent);
		// 顶部栏
		actionTitleCtr = new ActionTitleCtr(this, null);
		actionTitleCtr.setListener(new ActionListner());
		actionTitleCtr.SetTitle(getString(R.string.caputre));
		webView = (WebView) findViewById(R.id.webView);
		initWebView();
		String rdid = AppSetting.getAppsetting().getRDID();
		String password = AppSetting.getAppsetting().getRDPassword();
		String url = AppSetting.getAppsetting().getRecommendService() + "recommend/m/reader/doLogin?refer=app&returnUrl=/m/recommendBookList";
		// the login goes in the body of a POST, out of the address that logs and history keep
		webView.postUrl(url, ("rdid=" + Uri.encode(rdid) + "&rdPasswd=" + Uri.encode(password)).getBytes());
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl("javascript:captureISBN('  ')");
			}
		});
		title = findViewById(R.id.title);
		Info_statue = findViewById(R.id.Info_statue);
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

		// Result code 1 from the scanner means go home, so it is passed on to this screen's caller
		// and the screen closes. Any other code is treated as carrying a possible ISBN.
		switch (resultCode) {
		// 退回首页
		case 1:
			setResult(1, resultIntent);
			finish();
			break;
		default:
			// 扫码得到的ISBN交给页面
			String isbn = data.getStringExtra("isbn");
			if (isbn != null && !"".equals(isbn)) {
				title.setVisibility(View.VISIBLE);
				Info_statue.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				// Backslashes are doubled before quotes are escaped, so the value stays inside the
				// single-quoted script string: O'1 becomes O\'1. In the reverse order the added
				// backslash would itself be doubled, and the quote would end the string early.
				String safeIsbn = isbn.replace("\\", "\\\\").replace("'", "\\'");
				webView.loadUrl("javascript:captureISBN('" + safeIsbn + "')");
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back first walks the WebView history; only with no history left does the default
		// handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	
	/**
	 * Once registered in initWebView, page script calls these methods as Capture.doCapture() and
	 * so on.
	 */
	private class Capture {
		@JavascriptInterface
		public void doCapture() {
			Intent caputreIntent = new Intent();
			caputreIntent.setClass(CaptureWebViewActivity.this, CaputreActivity.class);
			// Request code 0 is never checked, because onActivityResult switches on the result
			// code alone.
			CaptureWebViewActivity.this.startActivityForResult(caputreIntent, 0);
		}
		@JavascriptInterface
		public void onBack() {
			CaptureWebViewActivity.this.finish();
		}

		@JavascriptInterface
		public void searchComplete() {
			// the bridge calls in on its own thread; views change on the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					title.setVisibility(View.GONE);
					Info_statue.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	private class chromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int nowProgress) {
		}
		@Override
		public void onReceivedTitle(WebView view, String title) {

		}
	}

	private class client extends WebViewClient {
		/**
		 * Set by onReceivedError and cleared only when a link is followed inside the view, so
		 * after a failed load the status views stay showing.
		 */
		private boolean onLoadError = false;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every followed link loads in this same WebView.
			view.loadUrl(url);
			onLoadError = false;
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			onLoadError = true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (!onLoadError) {
				title.setVisibility(View.GONE);
				Info_statue.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 初始化WebView界面
	 */
	private void initWebView() {
		webView.setWebViewClient(new client());
		webView.setWebChromeClient(new chromeClient());
		webView.addJavascriptInterface(new Capture(), "Capture");
		// Needed for both the bridge and the javascript: URLs sent to the page.
		webView.getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * 控件监听事件
	 * 
	 */
	private class ActionListner implements ActionTitleCtr.ActionEventListener {
		@Override
		public void OnClickListener(int event) {
			// Event 0 closes with the result left as it is; event 1 sets result 1 first, so the
			// caller also goes home.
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

	private void back() {
		this.finish();
	}

}
