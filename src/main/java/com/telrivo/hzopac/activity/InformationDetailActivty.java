/*
 * Shows the full details of one ContentItem passed in through the intent. The title is set at
 * once, then a one-item request fetches the complete record, and its HTML content is wrapped in an
 * asset template and shown in a WebView. The status view covers the page until the callback
 * arrives. Links inside the page and the read-original button open WebViewActivtiy, and the share
 * button sends the title and source URL. Title event 1 sets result code 1 before finishing, so the
 * caller can close as well.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.telrivo.hzopac.FileIO.FileIO;
import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.GetFullCultureImpl;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.StatuesView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ly.count.android.api.Countly;

/**
 * 显示讲座展览详情界面
 * 
 */
public class InformationDetailActivty extends Activity {
	/**
	 * Extra key under which callers put a Serializable ContentItem; InformationListActivity uses
	 * it when it opens this screen.
	 */
	public static final String INTENT_CONTENTITEM="ContentItem";
	
	private ActionTitleCtr actionTitleCtr;
	/**
	 * Starts as the item from the intent and is replaced by the full record with the same id once
	 * the request returns.
	 */
	private ContentItem item;

	private WebView infoDate_webview;
	private Button infoReadOriginal_Btn;
	private Button share;
	private StatuesView Info_statue;

	private View info_Scroll;

	/**
	 * The launching intent, handed back unchanged with result code 0 by default, or with 1 when
	 * the title sends event 1.
	 */
	private Intent resultIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information_detail_layout);
		AppSetting.getAppsetting().setActivity(this);// 设置当前页面
		resultIntent = getIntent();
		// Result 0 is set up front so that finishing by any path, the back key included, reports
		// code 0 unless event 1 later overrides it.
		setResult(0, resultIntent);
		
		actionTitleCtr = new ActionTitleCtr(this, null);
		actionTitleCtr.setListener(new ActionListener());

		item = (ContentItem) getIntent().getSerializableExtra(INTENT_CONTENTITEM);
		// The title is only set when an item came with the intent.
		if (item != null) {
			actionTitleCtr.SetTitle(item.getTitle());
		}

		infoDate_webview = (WebView) findViewById(R.id.infoDate_webview);
		infoReadOriginal_Btn = (Button) findViewById(R.id.infoReadOriginal_Btn);
		share = (Button) findViewById(R.id.share);

		Info_statue = (StatuesView) findViewById(R.id.Info_statue);
		info_Scroll = findViewById(R.id.info_Scroll);

		// 加载数据
		loadDate();

		// 设置webview的点击事件
		infoDate_webview.getSettings().setJavaScriptEnabled(true);
		infoDate_webview.setWebViewClient(new MyWebViewClient());
		// The name "imgClick" must match the window.imgClick.OnClick() call that webViewLoad
		// injects into each image tag.
		infoDate_webview.addJavascriptInterface(new WebviewOnClick(), "imgClick");

		// 设置页面按钮的点击事件
		View.OnClickListener clickListener = new BtnClickListener();
		infoReadOriginal_Btn.setOnClickListener(clickListener);
		share.setOnClickListener(clickListener);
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
	 * 加载网络数据
	 */
	private void loadDate() {

		// 设置显示效果
		info_Scroll.setVisibility(View.GONE);
		// Hides the content and shows the busy state; connretrun or connError ends it.
		Info_statue.setVisibility(View.VISIBLE);
		Info_statue.setDoing();

		List<ContentItem> contentItems = new ArrayList<ContentItem>();
		contentItems.add(item);
		GetFullCultureImpl cultureImpl = new GetFullCultureImpl(contentItems);
		cultureImpl.setURL(AppSetting.getAppsetting().getCommonServiceAddress());
		// The request carries just this one item, and the callback picks the matching entry out of
		// whatever list comes back.
		ConnEntrance.getListContentItem(2, cultureImpl, new CallBack());
	}

	/**
	 * 设置网络数据
	 */
	private void setFullDate() {

		webViewLoad(infoDate_webview, item.getContent());
	}

	
	/**
	 * 加载本地html数据。
	 * 
	 * @param webview
	 * @param data
	 */
	private void webViewLoad(WebView webview, String data) {
		if (data == null) {
			return;
		}
		// Matches only lowercase or all-uppercase tags: "<img src=a>" becomes "<img
		// onclick="window.imgClick.OnClick()" src=a>", while "<Img" is left untouched.
		String output=data.replaceAll("<img|<IMG", "<img onclick=\"window.imgClick.OnClick()\"");// 标记图片可点击
		
		// Appended after the content so that the rule caps every image at the page width.
		output+="<style>img {max-width: 100%;}</style>";// 设置图片大小自适应
		
		String result=null;
		// 包装静态网页
		try {
			String temp = FileIO.convertInputStream2String(
					getApplicationContext().getAssets().open("base_template.html"),
					"GBK");
			// 11 is the length of "__content__", so the template text before and after the
			// placeholder is kept around the content; only the first occurrence is replaced.
			int index_content = temp.indexOf("__content__");
			result = temp.substring(0, index_content) + output + temp.substring(index_content + 11);

			// 替换图片服务地址
			int index_IP = result.indexOf("__imageServiceUrl__");
			result = result.substring(0, index_IP)
					+ AppSetting.getAppsetting().getCommonServiceAddress() + "InterlibCommonService/"
					+ result.substring(index_IP + 19);
		} catch (IOException e) {
			e.printStackTrace();
		} catch(ArrayIndexOutOfBoundsException e){
			e.printStackTrace();
		}

		webview.loadDataWithBaseURL("file:///android_assert", result, "text/html", "UTF-8", null);
	}

	
	/**
	 * 退出
	 */
	private void back() {
		finish();
	}

	
	/**
	 * title点击事件
	 */
	private class ActionListener implements ActionTitleCtr.ActionEventListener {

		@Override
		public void OnClickListener(int event) {

			// Event 0 closes with code 0. Event 1 closes with code 1, which
			// InformationListActivity's onActivityResult answers by finishing itself as well.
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
	 * 讲座、展览数据的获取
	 */
	private class CallBack implements ConnSwitch.ConnCallBack<List<ContentItem>> {

		@Override
		public void listcount(int count) {
		}

		@Override
		public void connretrun(List<ContentItem> request) {
			info_Scroll.setVisibility(View.VISIBLE);
			Info_statue.setVisibility(View.GONE);

			// With a null list, the content area has already been made visible but nothing is
			// loaded into the WebView.
			if (request != null) {
				for (ContentItem temp : request) {
					// 寻找对应的完整信息
					if (temp.getId().equals(item.getId())) {
						item = temp;
						break;
					}
				}

				setFullDate();
			}
		}

		@Override
		public void connError(String e) {
			// Only the status view changes; the content area stays hidden.
			Info_statue.setErr();
		}

	}

	
	/**
	 * 页面点击事件 
	 */
	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.infoReadOriginal_Btn:
				Intent intent = new Intent();
				intent.setClass(InformationDetailActivty.this, WebViewActivtiy.class);
				// The source URL is opened, with the subtitle as the title to use by default.
				intent.putExtra("webviewUrl", item.getSourceUrl());
				intent.putExtra("defaultTitle", item.getSubTitle());
				startActivityForResult(intent, 0);
				break;

			case R.id.share:
				// 分享功能
				// 分享信息
				Intent shereIntent = new Intent(Intent.ACTION_SEND);
				shereIntent.setType("image/*");
				shereIntent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
				// The text is the title, a newline, then the source URL. The chooser lets the user
				// pick the target each time.
				shereIntent.putExtra(Intent.EXTRA_TEXT, item.getTitle() + "\n" + item.getSourceUrl());
				shereIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(shereIntent, "分享文章"));
				break;
			}
		}

	}
	
	

	/**
	 * webview链接点击事件
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation, including links in the content, is handed to WebViewActivtiy;
			// returning true stops this WebView from loading the URL itself.
			Intent intent = new Intent();
			intent.setClass(InformationDetailActivty.this, WebViewActivtiy.class);
			intent.putExtra("webviewUrl", url);
			startActivityForResult(intent, 0);
			return true;
		}
	}
	

	/**
	 * webview_img点击监听器
	 */
	private class WebviewOnClick {
		/**
		 * Reached from the onclick injected into each image. On API 17 and later, only methods
		 * with this annotation are callable from page script.
		 */
		@JavascriptInterface
		public void OnClick() {

		}
	}
}
