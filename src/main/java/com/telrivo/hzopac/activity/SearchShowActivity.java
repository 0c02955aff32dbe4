/*
 * Shows search results for the query passed under "SearchWork", fetching them page by page through
 * ConnEntrance.Search and switching within one screen between the result list and a book detail
 * view. DoSearch reuses a single SearchRe, advances its page and stamps it with a timestamp;
 * SearchCallBack drops responses whose timestamp is not the latest one, and update appends each
 * page to searchresult. The first map of every response carries metadata (numFound, timestamp),
 * and only the first page's copy is kept, at index 0. Leaving returns the current search word
 * under "SearchWorkResult" with result code 0.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.activitytab.BookInfoTab;
import com.telrivo.hzopac.activity.adpater.BookitemAdapter;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.activity.viewctrl.ListCtr;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.SearchRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;
import com.telrivo.hzopac.view.FootView;
import com.telrivo.hzopac.view.SearchWayView;
import com.telrivo.hzopac.view.StatuesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ly.count.android.api.Countly;

public class SearchShowActivity extends Activity {
	private String TAG=getClass().getSimpleName();
	/**展示书籍信息的界面*/
	private View BookInfo_lay;
	/**展示搜索的界面*/
	private View SearchView_lay;
	/**搜索框*/
	private SearchWayView searchWay;
	private LinearLayout searchWay_lay;
	/**搜索结果列表*/
	private ListView searchrResule_list;
	private ListCtr listctr=null;
	/**搜索结果的适配器*/
	private BookitemAdapter bookitemAdapter=null;
	/**查询的回调*/
	private SearchCallBack searchCallBack;
	/**标题栏*/
	private ActionTitleCtr actionTitleCtr;
	/**联网失败时显示的页面*/
	private StatuesView statuesView;
	/**搜索结果列表尾*/
	private FootView footView=null;
	private Intent resultIntent;
	
	/**
	 * Decides whether back returns to the result list or finishes the activity.
	 */
	private Boolean showingBookInfo=false;
	/**
	 * Shared with bookitemAdapter; index 0 is the metadata map and books start at index 1, so list
	 * positions are offset by one.
	 */
	private final List<Map<String,String>> searchresult=new ArrayList<Map<String,String>>();
	
	/**书籍信息界面的控制器*/
	private BookInfoTab bookInfoTab;
	/**查询实体*/
	private SearchRe searchRe;
	/**
	 * Time of the latest request; SearchCallBack compares each response's "timestamp" entry
	 * against it.
	 */
	private long timestamp=0;
	/**
	 * Set to false by DoSearch(false) and back to true by every callback, so a further page load
	 * is only allowed when no append request is outstanding.
	 */
	private Boolean isNewSearch=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.searchresult_layout);
		AppSetting.getAppsetting().setActivity(this);
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();		
		// Must follow initViewDate and initView, since DoSearch uses bookitemAdapter, searchWay
		// and the views they prepare.
		DoSearch(true);
		resultIntent= getIntent();
		setResult(0,resultIntent);	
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
		// Result code 1 from any child activity hands back the current search word and closes this
		// screen.
		switch (resultCode) {
		case 1:
			resultIntent.putExtra("SearchWorkResult", searchWay.getSearchWork());
			setResult(0,resultIntent);	
			finish();
			break;

		default:
			break;
		}
		
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	private void initDate() {
		actionTitleCtr=new ActionTitleCtr(this, null);
		/**搜索框*/
		searchWay=new SearchWayView(this);
		/**搜索结果列表尾*/
		footView=new FootView(this);
	}

	private void findView() {
		SearchView_lay=findViewById(R.id.SearchView_lay);
		BookInfo_lay=findViewById(R.id.BookInfo_lay);
		searchWay_lay=(LinearLayout) findViewById(R.id.searchWay_lay);
		searchrResule_list=(ListView) findViewById(R.id.searchrResule_list);
		statuesView=(StatuesView) findViewById(R.id.connectStatue_layout);
	}
	
	private void initViewDate() {
		/**结果列表*/
		listctr=new ListCtr(searchrResule_list);
		listctr.addFooterView(footView);
		/**搜索框*/
		searchWay_lay.addView(searchWay);
		/**书籍详情*/
		bookInfoTab=new BookInfoTab(SearchShowActivity.this, BookInfo_lay);
		/**adapter*/
		bookitemAdapter=new BookitemAdapter(searchresult, searchrResule_list);
		searchrResule_list.setAdapter(bookitemAdapter);
	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		searchWay.setListener(new SearchListener());
		listctr.setCallBack(new ListCtrCallBack());
		statuesView.setListener(new StatuesViewListener());
		bookInfoTab.setListener(new TabListener());
	}

	private void initView() {
		actionTitleCtr.SetTitle(getResources().getString(R.string.searchbut));
		// The launching intent must carry a "SearchWork" extra; both launches in SXMainActivity
		// supply it.
		searchWay.setSearchWork(getIntent().getExtras().get("SearchWork").toString());
		ShowSearch();
	}
	class ActionListner implements ActionTitleCtr.ActionEventListener{
		@Override
		public void OnClickListener(int event) {
			// Event 0 behaves like the back key; event 1 finishes straight away, even from the
			// detail view.
			switch (event) {
			case 0:
				back();
				break;
			case 1:
				resultIntent.putExtra("SearchWorkResult", searchWay.getSearchWork());
				setResult(0,resultIntent);	
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	


	private void back(){
		if(showingBookInfo){
			actionTitleCtr.SetTitle(getResources().getString(R.string.searchbut));
			ShowSearch();
		}else{
			resultIntent.putExtra("SearchWorkResult", searchWay.getSearchWork());
			setResult(0,resultIntent);	
			finish();
		}
	}



	/**
	 * 展示书籍信息的页面
	 */
	private void ShowBookInfo(){
		showingBookInfo=true;
		BookInfo_lay.setVisibility(View.VISIBLE);
		SearchView_lay.setVisibility(View.GONE);
	}
	
	/**
	 * 展示搜索的页面
	 */
	private void  ShowSearch(){
		showingBookInfo=false;
		BookInfo_lay.setVisibility(View.GONE);
		SearchView_lay.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 首次加载
	 */
	private void firstload(){
		searchrResule_list.setVisibility(View.GONE);
		statuesView.setVisibility(View.VISIBLE);
		statuesView.setDoing();
	}
	
	/**
	 * 加载错误
	 */
	private void loadErr(){
		// With no results yet the full-screen status view shows the error; otherwise only the
		// footer does, so loaded books stay visible.
		if(searchresult.size()==0){
			searchrResule_list.setVisibility(View.GONE);
			statuesView.setVisibility(View.VISIBLE);
			statuesView.setErr();
		}else{
			footView.setClickable(false);
			footView.setErr();
		}
	}
	
	/**
	 * 加载成功
	 */
	private void loadSuccess(){
		statuesView.setVisibility(View.GONE);
		searchrResule_list.setVisibility(View.VISIBLE);
	}
	
	private boolean hasMoreBook(){
		// Subtracting one skips the metadata entry: numFound 25 with 20 books stored gives size
		// 21, and 25 > 20 means more pages remain.
		return Integer.valueOf(searchresult.get(0).get("numFound")) > searchresult.size() - 1;
	}
	
	/**
	 * 刷新数据
	 * @param list
	 */
	private void update(List<Map<String,String>> list){
		// For later pages the response's own metadata map is removed from the passed list before
		// appending; the first page keeps its metadata as searchresult's index 0.
		if(searchresult.size()!=0){
			list.remove(0);
			searchresult.addAll(list);
			if(statuesView.getVisibility()!=View.GONE){
				loadSuccess();
			}
		}else{
			loadSuccess();
			searchresult.addAll(list);
		}
		if(hasMoreBook()){
			footView.setClickable(false);
			footView.setClickLoad();
		}else{
			footView.setClickable(true);
			footView.setNoMore();
		}
		bookitemAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 搜索查询
	 * @param newSearch
	 */
	private void DoSearch(Boolean newSearch){
		isNewSearch=newSearch;
		if(searchRe==null){
			searchRe=new SearchRe();
		}
		// A new search resets the page to 0 and clears results, shows the loading status and
		// records a Countly Search event segmented by search way.
		if(newSearch){
			searchWay.setSearchRe(searchRe);
			searchRe.setPage(0);
			searchresult.clear();
			bookitemAdapter.notifyDataSetChanged();			
			firstload();
			HashMap<String, String> segmentation=new HashMap<String, String>();
			segmentation.put(CountlyEvent.search_searchWay, searchWay.getSearchWay());
			Countly.sharedInstance().recordEvent(CountlyEvent.Search, segmentation, 1);
		}
		// The page is incremented before each request, so a new search asks for page 1 and each
		// append asks for the next page.
		searchRe.setPage(searchRe.getPage()+1);
		if(searchCallBack==null){
			searchCallBack=new SearchCallBack();
		}
		timestamp=System.currentTimeMillis();
		searchRe.setTimestamp(timestamp);
		ConnEntrance.Search(2, searchRe, searchCallBack);
	}
	
	/**
	 * 查询的回调
	 * @see com.telrivo.hzopac.service.ConnSwitch.ConnCallBack
	 */
	class SearchCallBack implements ConnSwitch.ConnCallBack<List<Map<String,String>>>{
		@Override
		public void connretrun(List<Map<String,String>> request) {
			// Stale responses are ignored, but loading is still re-enabled.
			if(isNowRequest(request)){
				update(request);
			}
			isNewSearch=true;			
		}
		@Override
		public void connError(String str) {
			MyLog.d(TAG, "SearchCallBack ERR:"+str);
			// After a failed append the page is stepped back so the next attempt requests the same
			// page: a failed page 3 leaves 2, and the retry asks for 3 again.
			if(!isNewSearch){
				searchRe.setPage(searchRe.getPage()-1);
			}
			loadErr();
			isNewSearch=true;	
		}
		
		@Override
		public void listcount(int count) {}
		
		public boolean isNowRequest(List<Map<String,String>> request){
			// Responses without a timestamp entry are accepted; otherwise the entry must equal the
			// latest request's timestamp as a string.
			String requestTimestamp=request.get(0).get("timestamp");
			if(requestTimestamp==null){
				return true;
			}else{
				return request!=null && String.valueOf(timestamp).equals(requestTimestamp);
			}
			
		}
	}
	
	/**
	 * 搜索框的处理
	 */
	class SearchListener implements SearchWayView.SearchWayListener{
		@Override
		public void viewToDo(int what) {
			switch (what) {
			case 0:
				DoSearch(true);
				break;
			default:
				break;
			}
		}		
	}	
	
	/**
	 * 断网点击
	 */
	class StatuesViewListener implements StatuesView.DoingClickListener{
		@Override
		public void onClick(int what) {
			DoSearch(true);
		}		
	}
	
	class ListCtrCallBack implements ListCtr.ListAdapterCallBack{
		@Override
		public void OnScroll(ListView list, int what) {
			switch (what) {
			case 0:
				/**滚动自动加载*/
				if(AppSetting.getAppsetting().getList_autoload() && hasMoreBook() && isNewSearch){
					footView.setClickable(true);
					footView.setLoading();					
					DoSearch(false);					
				}
				break;

			default:
				break;
			}
		
		}

		@Override
		public void OnClick(ListView list, int what) {
			switch (what) {
			case -2:
				/**点击加载更多*/
				if(!AppSetting.getAppsetting().getList_autoload() && hasMoreBook() && isNewSearch){
					footView.setClickable(true);
					footView.setLoading();					
					DoSearch(false);
				}
				break;
			// Position -1 is ignored.
			case -1:
				
				break;
			default:		
				/**展示点击的书籍详情，结果第一项为统计信息*/
					boolean searchRequest=bookInfoTab.setDateById(searchresult.get(what+1).get("id"),searchresult.get(what+1).get("coverlink"));
					if(searchRequest){
						actionTitleCtr.SetTitle(searchresult.get(what+1).get("title_meta"));
						ShowBookInfo();
					}
				break;
			}
		}
	}
	
	class TabListener implements BookInfoTab.TabEventListener{

		@Override
		public void OnClickListener(int event) {
			// Any event from the detail tab is treated as back, which returns to the result list.
			back();
		}
		
	}
}
