/*
 * Shows the newest books as a paged list, fetched through ConnEntrance.Search with one reused
 * NewBookRe request. Tapping a row swaps in a book-info panel inside the same screen. Each reply's
 * entry 0 carries numFound and may carry a timestamp. The first reply is kept whole and later ones
 * lose entry 0 before being appended, so once filled, searchresult starts with that header. The
 * timestamp set before each request lets NewBookCallBack skip replies to superseded requests, and
 * both back paths leave the info panel before closing the screen.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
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
import com.telrivo.hzopac.service.request.NewBookRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.FootView;
import com.telrivo.hzopac.view.NewBookWayView;
import com.telrivo.hzopac.view.SearchWayView;
import com.telrivo.hzopac.view.StatuesView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ly.count.android.api.Countly;

public class NewBookShowActivity extends Activity{
	private static final String TAG =  "NewBookShowActivity";
	
	private ActionTitleCtr actionTitleCtr;
	private NewBookWayView newBookWayView;
	private BookInfoTab bookInfoTab;
	
	private LinearLayout searchWay_lay;
	private ListView searchrResule_list;
	private View BookInfo_lay;
	private View SearchView_lay;
	private StatuesView statuesView;
	
	private ListCtr listctr = null;
	private BookitemAdapter bookitemAdapter = null;
	private FootView footView = null;
	
	/**
	 * This is true while the book-info panel is visible; back() uses it to choose between
	 * returning to the list and finishing.
	 */
	private Boolean showingBookInfo = false;
	
	/**
	 * The field is final because the same list is handed to BookitemAdapter at setup and
	 * afterwards is only cleared and appended in place.
	 */
	private final List<Map<String, String>> searchresult = new ArrayList<Map<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchresult_layout);
		
		AppSetting.getAppsetting().setActivity(this);
		
		
		initDate();
	    findView();
	    initViewDate();
	    setListener();
	    initView();
	    
	    DoSearch(true);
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
		switch(resultCode){
		// Result 1 from a child screen closes this one as well.
		case 1://返回主界面
			finish();
			break;
		default://在子activity中返回按钮返回
			break;
		}
	}
	
	@Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	      // Back is consumed here so that it first leaves the info panel instead of always closing
	      // the screen.
	      if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
	    	  back();
	    	  return true;
	      }
	      return super.onKeyDown(keyCode, event);
	   }
	
	private void initDate(){
	     actionTitleCtr = new ActionTitleCtr(this, null);
	     newBookWayView = new NewBookWayView(this);
	     footView = new FootView(this);
	}
	
	private void findView(){
		SearchView_lay = findViewById(R.id.SearchView_lay);
		BookInfo_lay = findViewById(R.id.BookInfo_lay);
		searchWay_lay = (LinearLayout)findViewById(R.id.searchWay_lay);
		searchrResule_list = (ListView)findViewById(R.id.searchrResule_list);
		statuesView = (StatuesView)findViewById(R.id.connectStatue_layout);
	}
	
	private void initViewDate(){
		
		listctr = new ListCtr(searchrResule_list);
		listctr.addFooterView(footView);
		
		bookInfoTab = new BookInfoTab(this, BookInfo_lay);
		
		
		
		searchWay_lay.addView(newBookWayView);
		// addView gives the view LinearLayout params, so after adding they can be read and widened
		// to the full parent width.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)newBookWayView.getLayoutParams();
		lp.width = LinearLayout.LayoutParams.FILL_PARENT;
		newBookWayView.setLayoutParams(lp);
		
		bookitemAdapter = new BookitemAdapter(searchresult, searchrResule_list);
		
		searchrResule_list.setAdapter(bookitemAdapter);
	}
	
	private void setListener(){
		actionTitleCtr.setListener(new ActionListner());
		newBookWayView.setListener(new SearchListener());
		listctr.setCallBack(new ListCtrCallBack());
		statuesView.setListener(new StatuesViewListener());
		bookInfoTab.setListener(new TabListener());
	}
	
	private void initView(){
		actionTitleCtr.SetTitle(getResources().getString(R.string.newbookstab));
	}
	
	class ActionListner implements ActionTitleCtr.ActionEventListener{
		@Override
			public void OnClickListener(int event) {
				switch (event) {
					case 0:
						back();
						break;
					case 1:
						// Event 1 finishes directly, even when the info panel is showing.
						finish();
						break;
				}
			}
	}
	 
	private void back(){
		if(showingBookInfo){
			actionTitleCtr.SetTitle(getResources().getString(R.string.newbookstab));
			ShowSearch();
		}else
			finish();
	}
	
	private void ShowBookInfo(){
		showingBookInfo = true;
		BookInfo_lay.setVisibility(View.VISIBLE);
		SearchView_lay.setVisibility(View.GONE);
	}
	
	private void ShowSearch(){
		showingBookInfo = false;
		BookInfo_lay.setVisibility(View.GONE);
		SearchView_lay.setVisibility(View.VISIBLE);
	}
	
	class TabListener implements BookInfoTab.TabEventListener{
		@Override
			public void OnClickListener(int event) {
				back();
			}
	}
	
	private void firstload(){
		searchrResule_list.setVisibility(View.GONE);
		statuesView.setVisibility(View.VISIBLE);
		statuesView.setDoing();
	}
	
	private void loadErr(){
		// When results are already shown, the error goes to the footer. When there are none, the
		// full-screen status view shows the error, and tapping it starts a fresh search.
		if(searchresult.size() != 0){
			footView.setClickable(false);
			footView.setErr();
		}else{
			searchrResule_list.setVisibility(View.GONE);
			statuesView.setVisibility(View.VISIBLE);
			statuesView.setNotDate();
			statuesView.setErr();
		}
	}
	
	private void loadSuccess(){
		
		statuesView.setVisibility(View.GONE);
		searchrResule_list.setVisibility(View.VISIBLE);
	}
	
	private boolean hasMoreBook(){
		// Entry 0 of the results carries "numFound", the total count; the books are the entries after
		// it, e.g. numFound 25 with 21 entries (1 + 20 books) means more remain. Fails if the list is empty.
		return Integer.valueOf(searchresult.get(0).get("numFound")) > searchresult.size() - 1;
	}
	
	private NewBookRe newBookRe;
	private NewBookCallBack newBookCallBack;
	private boolean isNewSearch;
	private void DoSearch(Boolean newSearch){
		// isNewSearch also works as a paging gate. A load-more call sets it false, and it stays
		// false until the reply or error arrives, so scroll or footer triggers in between are
		// ignored.
		isNewSearch = newSearch;
		
		if(newBookRe == null)
			newBookRe = new NewBookRe();
		
		// A new search resets the page to 0 and empties the list, so the increment below always
		// asks for page 1 first. A load-more keeps the page and asks for the next one, so page 1
		// becomes 2.
		if(newSearch){
			newBookWayView.setSearchRe(newBookRe);
			newBookRe.setPage(0);
			searchresult.clear();
			bookitemAdapter.notifyDataSetChanged();
			firstload();
		}
		
		newBookRe.setPage(newBookRe.getPage() + 1);
		
		if(newBookCallBack == null)
			newBookCallBack = new NewBookCallBack();
		
		// isNowRequest compares replies against this stored timestamp, so only the reply to the
		// latest request updates the list.
		timestamp = System.currentTimeMillis();
		newBookRe.setTimestamp(timestamp);
		
		ConnEntrance.Search(1, newBookRe, newBookCallBack);
	}
	
	class ListCtrCallBack implements ListCtr.ListAdapterCallBack{
		@Override
		public void OnScroll(ListView person, int event) {
			switch (event) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if(AppSetting.getAppsetting().getList_autoload())
						if(hasMoreBook() && isNewSearch){
							footView.setClickable(true);
							footView.setLoading();
							DoSearch(false);
						}
					break;
			}	
		}

		@Override
		public void OnClick(ListView person, int clickPosition) {
			// the first result entry holds the total count, books start after it
			int cout = 1;
			switch (clickPosition) {
				case -2://footer click
					if(!AppSetting.getAppsetting().getList_autoload())
						if(hasMoreBook() && isNewSearch){
							footView.setClickable(true);
							footView.setLoading();
							DoSearch(false);
						}
						
					break;
				case -1:
					
					break;
				default:
					boolean searchRequest = bookInfoTab.setDateById(searchresult.get(clickPosition + cout).get("id"), 
							searchresult.get(clickPosition + cout).get("coverlink"));
					// A row opens the info panel only if setDateById accepts its id and cover
					// link; the title then becomes the book's title_meta.
					if(searchRequest){
						actionTitleCtr.SetTitle(searchresult.get(clickPosition + cout).get("title_meta"));
						ShowBookInfo();
					}
					break;
			}
		}
		
	}
	
	class SearchListener implements SearchWayView.SearchWayListener{
		@Override
		public void viewToDo(int what) {
			switch (what) {
				case 0:
					DoSearch(true);
					break;
			}
		}
		
	}
	
	class NewBookCallBack implements ConnSwitch.ConnCallBack< List<Map<String, String>>>{

		@Override
		public void connretrun(List<Map<String, String>> request) {
			// Stale replies are skipped, but the gate reopens either way so paging can continue.
			if(isNowRequest(request))
				update(request);
			
			isNewSearch = true;
		}

		/**
		 * A reply without a timestamp is taken as current; otherwise its timestamp must equal the
		 * one sent last.
		 */
		public boolean isNowRequest(List<Map<String, String>> request){
			String requestTimestamp = request.get(0).get("timestamp");
			if(requestTimestamp == null)
				return true;
			return request != null && 
					String.valueOf(timestamp).equals(requestTimestamp);
		}
		
		@Override
		public void connError(String e) {
			MyLog.w(TAG, TAG + " ERR:" + e);
			// Step the page back so a retry asks again for the page that failed.
			newBookRe.setPage(newBookRe.getPage() - 1);
			loadErr();
			isNewSearch = true;
		}

		@Override
		public void listcount(int count) {
			
		}
		
	}
	
	private long timestamp = 0;
	
	private void update(List<Map<String, String>> requestList){
		// On later pages entry 0 is another count header and is dropped before appending. For
		// example, 21 kept entries plus a 21-entry reply gives 41, which is the header plus 40
		// books. The first page is kept whole so its header stays at index 0.
		if(searchresult.size() != 0){
			requestList.remove(0);
			searchresult.addAll(requestList);
			
			// loadSuccess is needed here only while the status view is still showing, such as
			// after an earlier full-screen error.
			if(statuesView.getVisibility() != View.GONE)
				loadSuccess();
		}else{
			loadSuccess();
			searchresult.addAll(requestList);
		}
		
		// The footer is reset from numFound after every update: with more to load it invites
		// another load, otherwise it shows no more.
		if(hasMoreBook()){
			footView.setClickable(false);
			footView.setClickLoad();
		}else{
			footView.setClickable(true);
			footView.setNoMore();
		}
		
		bookitemAdapter.notifyDataSetChanged();
	}
	
	class StatuesViewListener implements StatuesView.DoingClickListener{
		@Override
		public void onClick(int what) {
			// A retry from the status view restarts at page 1 with an empty list.
			DoSearch(true);
		}
	}
}
