/*
 * Shows a three-tab list of recommended books. One NewRecommendInquiry supplies the adapters, tab
 * labels, title and per-tab paging status. Tab buttons and swipes of the HorizontalViewGaller both
 * end in setShow, which marks the chosen tab and starts its first fetch. Later pages load when a
 * list stops scrolling if auto-load is on, or when its footer is tapped if auto-load is off. Fetch
 * outcomes reach InquiryListener, which turns each tab's status into its FootView state, and
 * tapping a row opens the detail screen.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.inquiry.InformationInquiry;
import com.telrivo.hzopac.activity.data.inquiry.NewRecommendInquiry;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.activity.viewctrl.ListCtr;
import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;
import com.telrivo.hzopac.view.FootView;
import com.telrivo.hzopac.view.HorizontalViewGaller;

import ly.count.android.api.Countly;

public class NewBookRecommendActivity extends Activity{
	private Intent resultIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bookrecommend_list_layout);
		
		AppSetting.getAppsetting().setActivity(this);
		
		resultIntent = getIntent();
		// The caller gets RESULT_CANCELED unless a later path replaces it with result 1, which
		// asks the caller to return to the main screen too.
		setResult(Activity.RESULT_CANCELED, resultIntent);
		
		// Order matters: initViewDate needs the footers and inquiry from initDate and the lists
		// from findView. initView starts the first fetch, so every listener must be attached
		// before it runs.
		initDate();
	    findView();
	    initViewDate();
	    setListener();
	    initView();
	    
	    // Records the visit event once each time this screen is created.
	    Countly.sharedInstance().recordEvent(CountlyEvent.newBookRcommend);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The Countly session start and stop follow onStart and onStop, so only visible time on
		// this screen is counted.
		Countly.sharedInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Countly.sharedInstance().onStop();
	}

	private NewRecommendInquiry inquiryType;
	private ActionTitleCtr actionTitleCtr;
	private FootView centerFoot,leftFoot,rightFoot;
	
	
	private void initDate(){
		inquiryType = new NewRecommendInquiry(this);
		actionTitleCtr = new ActionTitleCtr(this, null);
		
		
		leftFoot = new FootView(this);
		centerFoot = new FootView(this);
		rightFoot = new FootView(this);
	}
	
	private Button left_btn,center_btn,right_btn;
	private ListView left_list,center_list,right_list;
	private HorizontalViewGaller inquiry_galler; 
	private void findView(){
		left_btn = (Button)this.findViewById(R.id.left_btn);
		center_btn = (Button)this.findViewById(R.id.center_btn);
		right_btn = (Button)this.findViewById(R.id.right_btn);
		
		left_list = (ListView)this.findViewById(R.id.left_list);
		center_list = (ListView)this.findViewById(R.id.center_list);
		right_list = (ListView)this.findViewById(R.id.right_list);
		
		inquiry_galler = (HorizontalViewGaller)this.findViewById(R.id.inquiry_galler);
	}
	
	private ListCtr left_listctr,Right_listctr;
	private ListCtr center_listctr;
	private void initViewDate(){
		left_listctr = new ListCtr(left_list);
		center_listctr = new ListCtr(center_list);
		Right_listctr = new ListCtr(right_list);
		
		// The footers go on before setAdapter, since each footer is what shows the loading, error
		// and no-more states for its list.
		left_listctr.addFooterView(leftFoot);
		center_listctr.addFooterView(centerFoot);
		Right_listctr.addFooterView(rightFoot);
		
		left_list.setAdapter(inquiryType.getLeftAdapter());
		center_list.setAdapter(inquiryType.getCenterAdapter());
		right_list.setAdapter(inquiryType.getRightAdapter());
	}
	
	private void setListener(){
		actionTitleCtr.setListener(new ActionListner());
		inquiryType.setListner(new InquiryListener());
		
		BtnClickListener clickListener = new BtnClickListener();
		left_btn.setOnClickListener(clickListener);
		center_btn.setOnClickListener(clickListener);
		right_btn.setOnClickListener(clickListener);
		
		ListCtrCallBack ctrCallback = new ListCtrCallBack();
		left_listctr.setCallBack(ctrCallback);
		center_listctr.setCallBack(ctrCallback);
		Right_listctr.setCallBack(ctrCallback);
		
		inquiry_galler.setOnGallerSwitchListener(new GallerSwitchListner());
	}
	
	private void initView(){
		actionTitleCtr.SetTitle(inquiryType.getTitle());
		left_btn.setText(inquiryType.getLeft());
		center_btn.setText(inquiryType.getCenter());
		right_btn.setText(inquiryType.getRight());
		
		leftFoot.setClickLoad();
		centerFoot.setClickLoad();
		rightFoot.setClickLoad();
		
		// The screen opens on the left tab and fetches its first page.
		setShow(0);
	}
	
	private boolean onGetLeft = false,onGetCenter = false, OnGetRight = false;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode){
		// A result of 1 from the detail screen is passed on unchanged, so the whole chain of
		// screens closes back to the main screen.
		case 1://返回主界面
			setResult(1, resultIntent);
			finish();
			break;
		default://在子activity中返回按钮返回
			break;
		}
	}
	
	/**
	 * select is the page index: 0 left, 1 center, 2 right, and any other value changes nothing.
	 * The shown tab's button is disabled so it cannot be pressed again, while the other two stay
	 * enabled.
	 */
	private void setShow(int select){
	switch (select) {
		case 0:
			//left show
			left_btn.setEnabled(false);
			center_btn.setEnabled(true);
			right_btn.setEnabled(true);
			if(!onGetLeft)
				getLeft();
			
			break;
		case 1:
			//center show
			left_btn.setEnabled(true);
			center_btn.setEnabled(false);
			right_btn.setEnabled(true);
			if(!onGetCenter)
				getCenter();
			
			break;
		case 2:
			left_btn.setEnabled(true);
			center_btn.setEnabled(true);
			right_btn.setEnabled(false);
			if(!OnGetRight)
				getRight();
			
			break;
		}
	}
	
	private class ActionListner implements ActionTitleCtr.ActionEventListener{
		@Override
		public void OnClickListener(int event) {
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
	
	private void getLeft(){
		// The footer switches to loading before the request, and InquiryListener later replaces
		// that state with the outcome.
		leftFoot.setLoading();
		inquiryType.getLeftDate(false);
	}
	
	private void getCenter(){
		centerFoot.setLoading();
		inquiryType.getCenterDate(false);
	}
	
	private void getRight(){
		rightFoot.setLoading();
		inquiryType.getRightDate(false);
	}
	
	private void back(){
		finish();
	}
	
	/**
	 * Receives the outcome of each inquiry fetch and only updates footers. Status 2 turns the
	 * footer back into a load trigger so the next page can be asked for, and an error shows on the
	 * footer of the tab named by who.
	 */
	private class InquiryListener implements InformationInquiry.InformationInquiryGetDataListener{
		@Override
		public void hasGetDate(int who) {
			// who: 0 left, 1 right, 2 center; status: 0 no data, 1 no more, 2 has more
			switch(who){
				case 0:
					int leftType = inquiryType.getleftDateStatue();
					switch (leftType) {
						case 0:
							leftFoot.setNoDate();
							break;
						case 1:
							leftFoot.setNoMore();
							break;
						case 2:
							leftFoot.setClickLoad();
							break;
					}
					break;
				case 1:
					int rightType = inquiryType.getRightDateStatue();
					switch (rightType) {
						case 0:
							rightFoot.setNoDate();
							break;
						case 1:
							rightFoot.setNoMore();
							break;
						case 2:
							rightFoot.setClickLoad();
							break;
					}
					break;
				case 2:
					int centerType = inquiryType.getCenterDateStatue();
					switch (centerType) {
						case 0:
							centerFoot.setNoDate();
							break;
						case 1:
							centerFoot.setNoMore();
							break;
						case 2:
							centerFoot.setClickLoad();
							break;
					}
					break;
			}
		}

		@Override
		public void getError(int who) {
			switch(who){
				case 0:
					leftFoot.setErr();
					break;
				case 1:
					rightFoot.setErr();
					break;
				case 2:
					centerFoot.setErr();
					break;
			}
		}
	}

	private class GallerSwitchListner implements HorizontalViewGaller.OnGallerSwitchListener{
		@Override
		public void onSwitch(int posistionX, int nowshowing) {
			
		}

		@Override
		public void onChange(int nowshowing) {
			// A swipe to another page goes through the same setShow as a button press, so the
			// buttons and first-page loading stay in step with the page shown.
			setShow(nowshowing);
		}
	}
	
	private class BtnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			
			if(v == left_btn){
				// The gallery is moved first, then setShow updates the buttons and loads data for
				// that page.
				inquiry_galler.setCurrentView(0);
				setShow(0);
			}else if(v == center_btn){
				inquiry_galler.setCurrentView(1);
				setShow(1);
			}else if(v == right_btn){
				inquiry_galler.setCurrentView(2);
				setShow(2);
			}
		}
	}

	private class ListCtrCallBack implements ListCtr.ListAdapterCallBack{

		@Override
		public void OnScroll(ListView person, int event) {
			// The next page loads only when scrolling comes to rest, auto-load is on and the tab's
			// status is 2. For example, a tab at status 1 never fetches again from scrolling.
			if(event == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				if(person == left_list){//left
					if(AppSetting.getAppsetting().getList_autoload())
						if(inquiryType.getleftDateStatue() == 2)
							getLeft();
				}	
				else if(person == center_list){//center
					if(AppSetting.getAppsetting().getList_autoload())
						if(inquiryType.getCenterDateStatue() == 2)
							getCenter();
				}
				else if(person == right_list){//right
					if(AppSetting.getAppsetting().getList_autoload())
						if(inquiryType.getRightDateStatue() == 2)
							getRight();
				}
			}
		}

		@Override
		public void OnClick(ListView person, int clickPosition) {
			switch (clickPosition) {
				// Footer taps load more only when auto-load is off, so under either setting
				// exactly one of scrolling or tapping drives paging.
				case -2://footer click
					if(person == left_list){//left
						if(!AppSetting.getAppsetting().getList_autoload())
							if(inquiryType.getleftDateStatue() == 2)
								getLeft();
					}	
					else if(person == center_list){//center
						if(!AppSetting.getAppsetting().getList_autoload())
							if(inquiryType.getCenterDateStatue() == 2)
								getCenter();
					}
					else if(person == right_list){//right
						if(!AppSetting.getAppsetting().getList_autoload())
							if(inquiryType.getRightDateStatue() == 2)
								getRight();
					}
					break;
				case -1:
					
					break;
				default:
					// Any other position is a row. Its ContentItem comes from the adapter of the
					// list that was tapped and is sent to the detail screen, whose result comes
					// back through onActivityResult.
					ContentItem item = null;
					if(person == left_list){//left
						item = (ContentItem)inquiryType.getLeftAdapter().getItem(clickPosition);
					}	
					else if(person == center_list){//center
						item = (ContentItem)inquiryType.getCenterAdapter().getItem(clickPosition);
					}
					else if(person == right_list){//right
						item = (ContentItem)inquiryType.getRightAdapter().getItem(clickPosition);
					}
					
					Intent intent=new Intent();
					intent.putExtra("ContentItem", item);
					intent.setClass(NewBookRecommendActivity.this,
							InformationDetailActivty.class);
					startActivityForResult(intent,0);
					break;
			}
		}
	}
}
