/*
 * Loads an RSS feed and lists its items, opening RssDetailActivity when an item is tapped. The
 * feed address comes from a Channel extra when present, otherwise from a plain string extra.
 * onCreate's helpers depend on running in order: initDate sets the address and creates the title
 * controller, findView binds views, initViewDate attaches the adapter, setListener wires events,
 * and initView starts the request. The adapter is built over the rssitems and isOpens lists
 * themselves, so the callback fills those lists and calls notifyDataSetChanged instead of
 * replacing the adapter. A StatuesView takes the list's place while loading, for an empty feed and
 * on errors.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.RssItemAdapter;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.data.domain.Rss;
import com.telrivo.hzopac.data.domain.RssItem;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.RssGet;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.StatuesView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ly.count.android.api.Countly;

public class RssActivity extends Activity {
	
	private ListView rssinfo_list;
	private StatuesView statues;
	/**
	 * 标题头部
	 */
	private ActionTitleCtr actionTitleCtr;
	private Intent resultIntent = null;
	
	private Rss rss;
	//RSS的URL链接
	private String rssUrl = null;
	//RSS的列表项
	private List<RssItem> rssitems = new ArrayList<RssItem>();
	//是否打开Item标志
	private List<Boolean> isOpens = new ArrayList<Boolean>();

	private BaseAdapter adapter;
	//RSS频道对象
	private Channel channel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rssreader_layout);
		AppSetting.getAppsetting().setActivity(this);
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();

		resultIntent = getIntent();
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
		// A Channel extra wins: its getDate2 value becomes the feed address and its name the
		// title. Only when it is absent is webviewUrl read.
		channel = (Channel) getIntent().getSerializableExtra("inquiryType");
		if (channel != null) {
			rssUrl = channel.getDate2();
		} else {
			rssUrl = getIntent().getStringExtra("webviewUrl");
		}
		
		if(rssUrl == null || "".equals(rssUrl)){
			finish();
		}
	}
	
	/**
	 * 获取控件
	 */
	private void findView() {
		statues = (StatuesView) findViewById(R.id.statues);
		rssinfo_list = (ListView) findViewById(R.id.rssinfo_list);
	}
	
	/**
	 * 初始化控件初始值
	 */
	private void initViewDate() {
		if (channel != null) {
			actionTitleCtr.SetTitle(channel.getChannelName());
		}
		// The adapter holds these two list objects, which is why they are only cleared and filled,
		// never reassigned.
		adapter = new RssItemAdapter(rssitems, isOpens);
		rssinfo_list.setAdapter(adapter);
	}

	/**
	 * 添加监听事件
	 */
	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		//RSS列表事件监听
		rssinfo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//跳转至RSS列表项的详细信息界面
				Intent intent = new Intent();
				intent.setClass(RssActivity.this, RssDetailActivity.class);
				// position indexes rssitems directly, which holds because the list shows exactly
				// that list's items.
				intent.putExtra("rssdetail_item", (Serializable) rssitems.get(position));
				startActivityForResult(intent, 0);
			}
		});
	}
	
	private void initView() {
		// Shows the loading state and hides the list before the request. Clearing both lists keeps
		// them aligned if this runs again.
		statues.setDoing();
		statues.setVisibility(View.VISIBLE);
		rssinfo_list.setVisibility(View.GONE);
		rssitems.clear();
		isOpens.clear();
		ConnEntrance.getRss(1, new RssGet(rssUrl),
				new Callback());
	}
	
	/**
	 * 请求回调
	 * 
	 */
	private class Callback implements ConnSwitch.ConnCallBack<Rss> {

		@Override
		public void listcount(int count) {

		}

		@Override
		public void connretrun(Rss request) {
			rss = request;
			List<RssItem> items = rss.getItems();
			// A missing or empty item list shows the no-data state instead of an empty list.
			if(items == null || items.size() == 0){
				statues.setNotDate();
				statues.setVisibility(View.VISIBLE);
				rssinfo_list.setVisibility(View.GONE);
			}else{
				rssitems.addAll(items);
				// Appends one closed flag per new item. For example, 5 items make isOpens grow by
				// 5, so it stays the same length as rssitems.
				int itemsSize = items.size();
				for (int i = 0; i < itemsSize; i++) {
					isOpens.add(false);
				}
				statues.setVisibility(View.GONE);
				rssinfo_list.setVisibility(View.VISIBLE);
			}
			
			// Called in both branches so the adapter redraws from the updated shared lists.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void connError(String e) {
			// On failure the list stays hidden and the status view switches to its error state;
			// nothing is retried automatically.
			statues.setErr();
			statues.setVisibility(View.VISIBLE);
			rssinfo_list.setVisibility(View.GONE);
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
