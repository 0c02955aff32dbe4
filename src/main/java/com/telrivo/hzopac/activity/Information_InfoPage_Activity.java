/*
 * Shows information articles one per page in a horizontally swiped gallery, with each page's body
 * rendered in a WebView. onCreate builds a data controller from the launching intent, gives it a
 * page size of 6, wires the listeners and then starts the first load with getDate(2) while a
 * central status view shows progress. The controller reports back through DateCtrlListener:
 * addView inserts a placeholder page tagged with ViewTag, and addFullView later finds that page by
 * tag and fills it with HTML built from an asset template. Swiping to the first or last page asks
 * the controller for more pages, and showIngPage tracks the current page so the gallery can be set
 * back to it. A result code of 1 from the title bar or from a child activity is passed on to the
 * caller.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivo.hzopac.FileIO.FileIO;
import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.information.InformationDateFactory;
import com.telrivo.hzopac.data.information.informationdatactrler.ViewPageActivityDateImpl;
import com.telrivo.hzopac.data.information.informationdatactrler.ViewPageDataCtrl;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.HorizontalViewGaller;
import com.telrivo.hzopac.view.StatuesView;

import java.io.IOException;

import ly.count.android.api.Countly;

public class Information_InfoPage_Activity extends Activity {

	private final String mimeType = "text/html";
	private final String encoding = "UTF-8";

	/**
	 * Index of the gallery child being shown. It is captured when an edge load starts, moved
	 * forward when addView inserts a page at or before it, and reapplied when loadSuccess reports
	 * code 10.
	 */
	private int showIngPage;
	// 画廊
	private HorizontalViewGaller InformationCulture_Galler;

	// 剧中提示
	private StatuesView statue;

	// 标题栏
	private ActionTitleCtr actionTitleCtr;
	/**
	 * The launching intent is reused as the result payload. It goes back with code 0 by default
	 * and with 1 after title-bar event 1 or a child activity returning 1.
	 */
	private Intent resultIntent;

	// 每次加载的页面数
	private int pageSize;

	// 数据管理类
	private ViewPageDataCtrl<?> dataCtrl;

	private WebviewOnClick webviewOnClick;

	private WebViewClient webviewclient;

	/**
	 * pageSize reaches the controller only in initViewDate, so changing it here changes how many
	 * pages each load requests.
	 */
	public Information_InfoPage_Activity() {
		dataCtrl = null;
		showIngPage = 0;
		pageSize = 6;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information_infopage_tab);
		AppSetting.getAppsetting().setActivity(this);
		resultIntent = getIntent();
		// The result is set to 0 up front, so a plain back press or finish still returns 0 to the
		// caller.
		setResult(0, resultIntent);
		// The order matters: initDate creates dataCtrl and actionTitleCtr, which initViewDate and
		// setListener use, and findView must run before setListener. initView runs last because it
		// starts the first load.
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

	/*
	 * 初始化资讯数据管理类和标题栏
	 */
	private void initDate() {
		// 获取传入参数并赋值给数据管理类
		dataCtrl = InformationDateFactory.getViewPageDataCtrl(getIntent());
		dataCtrl.setToLoadFullDate(true);
		actionTitleCtr = new ActionTitleCtr(this, null);
	}

	/*
	 * 查找画廊和提示
	 */
	private void findView() {
		// 查找画廊
		InformationCulture_Galler = (HorizontalViewGaller) findViewById(R.id.Information_info_Galler);
		// 剧中提示
		statue = (StatuesView) findViewById(R.id.statue);
	}

	/*
	 * 设置每次加载的页面数
	 */
	private void initViewDate() {
		dataCtrl.setLoadSize(pageSize);
	}

	/*
	 * 设置各种事件的监听
	 */
	private void setListener() {
		// 画廊监听
		InformationCulture_Galler.setOnGallerSwitchListener(new MyGallerSwitchListener());
		// 提示视图监听
		statue.setListener(new StatusListener());
		// 数据管理类监听
		dataCtrl.setViewPageListener(new DateCtrlListener());
		// 标题栏监听
		actionTitleCtr.setListener(new ActionListner());
	}

	/*
	 * 设置页面布局
	 */
	private void initView() {
		// 显示提示,隐藏画廊,开始加载
		statue.setVisibility(View.VISIBLE);
		InformationCulture_Galler.setVisibility(View.GONE);
		statue.setDoing();
		// getDate(2) is the initial load, and StatusListener uses the same call to retry. onChange
		// uses 1 at the first page and 0 at the last page.
		dataCtrl.getDate(2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode, because both child launches use request
		// code 0. A child returning 1 closes this activity too and returns 1 upward.
		switch (resultCode) {
		case 1:
			setResult(1, resultIntent);
			finish();
			break;

		default:
			break;
		}
	}

	/*
	 * 回退
	 */
	private void back() {
		finish();
	}

	/*
	 * 加载资讯内容
	 */
	private void webViewLoad(WebView webview, String content) {

		if (content != null) {
			// Every image gets a click hook that calls the imgClick bridge. For example, <img
			// src=a> becomes <img onclick="window.imgClick.OnClick()" src=a>. The pattern matches
			// only the all-lowercase or all-uppercase tag.
			String replaceString = content.replaceAll("<img|<IMG", "<img onclick=\"window.imgClick.OnClick()\"");
			// The appended style limits images to the page width.
			replaceString = replaceString + "<style>img {max-width: 100%;}</style>";
			String result = null;
			try {
				// The asset template is decoded as GBK into a Java string. Only the first
				// occurrence of each marker is replaced.
				String templateStr = FileIO.convertInputStream2String(this.getApplicationContext().getAssets().open("base_template.html"), "GBK");

				int index = templateStr.indexOf("__content__");
				// For a template "A__content__B" and content "x", the result is "A" +
				// "x<style>…</style>" + "B".
				result = templateStr.substring(0, index) + replaceString + templateStr.substring(index + "__content__".length());
				int urlindex = result.indexOf("__imageServiceUrl__");
				// The image-service marker becomes the common service address followed by
				// "InterlibCommonService/".
				result = result.substring(0, urlindex) + AppSetting.getAppsetting().getCommonServiceAddress() + "InterlibCommonService/" + result.substring(urlindex + "__imageServiceUrl__".length());
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

			webview.loadDataWithBaseURL("file:///android_assert", result, mimeType, encoding, null);
		}
	}

	/**
	 * This is called once per page, but all WebViews share a single client and a single bridge
	 * object, each created on first use.
	 */
	private void initWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		if (webviewclient == null) {
			webviewclient = new MyWebViewClient();
		}
		webView.setWebViewClient(webviewclient);
		if (webviewOnClick == null) {
			webviewOnClick = new WebviewOnClick();
		}

		// The bridge is registered as window.imgClick, the name used by the onclick injected in
		// webViewLoad.
		webView.addJavascriptInterface(webviewOnClick, "imgClick");
	}

	/**
	 * The button is made visible and clickable only when sourceUrl is non-null. It opens that URL
	 * in WebViewActivtiy with request code 0.
	 */
	private void setReadOriginal(View view, final ViewPageActivityDateImpl.InfoPageDate date) {
		Button ReadOriginal = (Button) view.findViewById(R.id.infoReadOriginal_Btn);
		if (date.sourceUrl != null) {
			ReadOriginal.setVisibility(View.VISIBLE);
			ReadOriginal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(Information_InfoPage_Activity.this, WebViewActivtiy.class);
					intent.putExtra("webviewUrl", date.sourceUrl);
					Information_InfoPage_Activity.this.startActivityForResult(intent, 0);
				}
			});
		}
	}

	/*
	 * 画廊监听事件
	 */
	private class MyGallerSwitchListener implements HorizontalViewGaller.OnGallerSwitchListener {

		@Override
		public void onSwitch(int posistionX, int nowshowing) {

		}

		/**
		 * Nothing happens while the controller is loading. On the first child it asks for older
		 * data (1) and on the last child for newer data (0). If the request is refused, a toast
		 * says the edge was reached. With one child, only the first-page branch runs.
		 */
		@Override
		public void onChange(int nowshowing) {

			// 资讯数据是否在加载中
			if (!dataCtrl.isOnLoad()) {
				// 已有页面数量
				int count = InformationCulture_Galler.getChildCount();
				// 判断加载场景
				if (nowshowing == 0) {
					// 画廊切换到第一个视图
					// 尝试加载获取旧数据,否则提示已是第一页
					if (dataCtrl.getDate(1)) {
						showIngPage = InformationCulture_Galler.getShowingPosistion();
					} else {
						Toast.makeText(getApplicationContext(), R.string.isFirstPage, Toast.LENGTH_SHORT).show();
					}
				} else if (nowshowing == count - 1) {
					// 画廊切换到最后一个视图
					// 尝试加载获取新数据,否则提示已是最后一页
					if (dataCtrl.getDate(0)) {
						showIngPage = InformationCulture_Galler.getShowingPosistion();
					} else {
						Toast.makeText(getApplicationContext(), R.string.isEndPage, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}

	private class WebviewOnClick {
		public void OnClick() {
		}
	}

	/*
	 * 从数据管理监听获取数据的更新并显示
	 */
	private class DateCtrlListener implements ViewPageActivityDateImpl.ViewPageListener {
		// 页面重置时需要清除视图
		@Override
		public void onReInit() {
			// Called when the controller resets, for example after StatusListener calls reInit.
			// All pages go, so later addFullView calls for old tags return false.
			InformationCulture_Galler.removeAllViews();
		}

		// 从数据管理接收错误提示
		@Override
		public void toError(int Tag, int ERR_Type) {
			// Type 0 puts the central status view into its error state, and clicking that view
			// retries through StatusListener. Type 1 shows a toast only.
			switch (ERR_Type) {
			// 从网络获取数据无返回
			case 0:
				statue.setErr();
				break;
			// 首次加载数据失败
			case 1:
				Toast.makeText(getApplicationContext(), R.string.firstLoadError, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}

		// 数据加载成功后调用
		@Override
		public void loadSuccess(int Tag, int SuccessStatic) {
			// Code 0 swaps the status view for the gallery, but only the first time, while the
			// status view is still visible. Code 1 shows the empty state. Code 10 jumps to
			// showIngPage without animation.
			switch (SuccessStatic) {
			// 加载视图成功,隐藏提示
			case 0:
				if (statue.getVisibility() == View.VISIBLE) {
					statue.setVisibility(View.GONE);
					InformationCulture_Galler.setVisibility(View.VISIBLE);
				}
				break;
			// 初始化未获取到数据
			case 1:
				// 显示无数据状态
				if (statue.getVisibility() == View.VISIBLE) {
					statue.setNotDate();
				}
				break;
			case 10:
				InformationCulture_Galler.setCurrentViewOffAmin(showIngPage);
				break;
			default:
				break;
			}
		}

		/**
		 * Each page starts with its own loading indicator and hidden content, and the tag is how
		 * addFullView finds it again. The local statue hides the activity field.
		 */
		@Override
		public boolean addView(Object ViewTag, ViewPageActivityDateImpl.InfoPageDate date, int index) {
			// 设置页面布局
			View pageview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.information_info_item, null);
			TextView Title = (TextView) pageview.findViewById(R.id.infoTitle_Text);
			WebView webview = (WebView) pageview.findViewById(R.id.infoDate_webview);
			StatuesView statue = (StatuesView) pageview.findViewById(R.id.Info_statue);
			View dateView = (View) pageview.findViewById(R.id.info_Scroll);
			dateView.setVisibility(View.GONE);
			// 显示加载中
			statue.setDoing();
			statue.setVisibility(View.VISIBLE);
			initWebView(webview);
			setReadOriginal(dateView, date);

			Title.setText(date.title);
			pageview.setTag(ViewTag);
			// 如果index=-1,则添加到页面末尾
			if (index == -1) {
				InformationCulture_Galler.addView(pageview);
			} else {
				InformationCulture_Galler.addView(pageview, index);
			}
			// 如果插入位置不在当前显示页之后,当前显示页序号后移
			if (index <= showIngPage && index >= 0) {
				showIngPage++;
			}
			return true;
		}

		/**
		 * Returns false when no page carries the tag, which happens if onReInit cleared the
		 * gallery after addView.
		 */
		@Override
		public boolean addFullView(Object ViewTag, ViewPageActivityDateImpl.InfoPageDate date) {
			// 获取相应tag的视图
			View pageview = InformationCulture_Galler.findViewWithTag(ViewTag);
			if (pageview != null) {
				TextView Title = (TextView) pageview.findViewById(R.id.infoTitle_Text);
				WebView webview = (WebView) pageview.findViewById(R.id.infoDate_webview);
				StatuesView statue = (StatuesView) pageview.findViewById(R.id.Info_statue);
				View dateView = (View) pageview.findViewById(R.id.info_Scroll);
				// Filling the page reverses addView's state: the content is shown and the per-page
				// loading indicator is hidden.
				dateView.setVisibility(View.VISIBLE);
				// 隐藏提示
				statue.setVisibility(View.GONE);
				Title.setText(date.title);
				webViewLoad(webview, date.content);
				return true;
			} else {
				return false;
			}
		}
	}

	/*
	 * 剧中提示的监听事件
	 */
	private class StatusListener implements StatuesView.DoingClickListener {

		/**
		 * reInit clears the pages through onReInit before getDate(2) reloads. The gallery stays
		 * hidden until loadSuccess reports 0.
		 */
		@Override
		public void onClick(int what) {
			// 重置数据管理
			dataCtrl.reInit();
			// 重新加载数据
			dataCtrl.getDate(2);
			// 显示加载中,隐藏画廊
			statue.setVisibility(View.VISIBLE);
			InformationCulture_Galler.setVisibility(View.GONE);
			statue.setDoing();
		}

	}

	/*
	 * 标题栏监听(回退监听)
	 */
	private class ActionListner implements ActionTitleCtr.ActionEventListener {
		@Override
		public void OnClickListener(int event) {
			// Event 0 leaves the result as already set. Event 1 forces result 1 before finishing.
			switch (event) {
			case 0:
				back();
				break;
			case 1:
				setResult(1, resultIntent);
				back();
				break;
			default:
				break;
			}
		}
	}

	private class MyWebViewClient extends WebViewClient {

		/**
		 * Any link followed inside an article opens in WebViewActivtiy, and returning true keeps
		 * this page's WebView on the article.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent();
			intent.setClass(Information_InfoPage_Activity.this, WebViewActivtiy.class);
			intent.putExtra("webviewUrl", url);
			Information_InfoPage_Activity.this.startActivityForResult(intent, 0);
			return true;
		}
	}
}
