/*
 * Shows one RSS item passed in as the rssdetail_item extra. Its title appears in both the title
 * bar and the body, along with the author, the link and the HTML description rendered with
 * Html.fromHtml. The item must be present, since initViewDate and initView read it without a null
 * check. initDate must run before the other helpers because it loads item and creates the title
 * controller.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.RssItem;
import com.telrivo.hzopac.setting.AppSetting;

import ly.count.android.api.Countly;

public class RssDetailActivity extends Activity {

	private ActionTitleCtr actionTitleCtr;

	private Intent resultIntent = null;
	private TextView title, pubdate, author, link, desc;
	private RssItem item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rssdetail_layout);
		AppSetting.getAppsetting().setActivity(this);
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();

		resultIntent = getIntent();
		// Defaults to RESULT_CANCELED, so only title event 1 reports RESULT_FIRST_USER to the RSS
		// list.
		setResult(Activity.RESULT_CANCELED, resultIntent);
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
	 * 变量初始化
	 */
	private void initDate() {
		actionTitleCtr = new ActionTitleCtr(this, null);
		item = (RssItem) getIntent().getSerializableExtra("rssdetail_item");
	}

	/**
	 * 获取控件
	 */
	private void findView() {
		title = (TextView) findViewById(R.id.title);
		pubdate = (TextView) findViewById(R.id.pubdate);
		author = (TextView) findViewById(R.id.author);
		link = (TextView) findViewById(R.id.link);
		desc = (TextView) findViewById(R.id.desc);
	}

	/**
	 * 初始化控件初始值
	 */
	private void initViewDate() {
		actionTitleCtr.SetTitle(item.getTitle());
	}

	/**
	 * 添加监听事件
	 */
	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
	}

	/**
	 * 给页面信息赋值
	 */
	private void initView() {
		title.setText(item.getTitle());
		// The publication date field is always left blank; the item's date is not read.
		pubdate.setText("");
		author.setText(item.getAuthor());
		link.setText(item.getLink());
		String description = item.getDescription();
		// A null description leaves the field showing whatever text the layout gives it.
		if(description !=null){
			desc.setText(Html.fromHtml(description));
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_FIRST_USER from a child closes this screen but reports RESULT_CANCELED upward,
		// so the close chain stops here. Other results are ignored.
		switch (resultCode) {
		case Activity.RESULT_FIRST_USER:
			setResult(Activity.RESULT_CANCELED, resultIntent);
			finish();
			break;
		default:
			break;
		}
	}

	private class ActionListner implements ActionTitleCtr.ActionEventListener {

		@Override
		public void OnClickListener(int event) {
			// Event 0 closes with the default cancel result. Event 1 sets RESULT_FIRST_USER first
			// so the caller is told to close too.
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

	private void back() {
		finish();
	}

}
