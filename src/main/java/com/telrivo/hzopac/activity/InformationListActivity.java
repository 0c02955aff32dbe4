/*
 * Lists content in three tabs (left, center and right), each with its own ListView, ListCtr,
 * adapter and footer, all fed by one InformationInquiry that also supplies the title and tab
 * labels. Switching tabs, by button or by swiping the HorizontalViewGaller, goes through setShow,
 * which disables the active button and fetches that tab's data. InquiryListener turns each tab's
 * load status into its footer state. ListCtrCallBack loads further pages either on scroll or on a
 * footer click, depending on the autoload setting, and opens InformationDetailActivty for a tapped
 * item. Result code 1 from a child or from title event 1 closes this screen with code 1.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.inquiry.InformationInquiry;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.activity.viewctrl.ListCtr;
import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;
import com.telrivo.hzopac.view.FootView;
import com.telrivo.hzopac.view.HorizontalViewGaller;

import ly.count.android.api.Countly;

/**
 * 讲座、展览、大讲堂列表页面
 * 
 */
public class InformationListActivity extends Activity {
	private ActionTitleCtr actionTitleCtr;
	private InformationInquiry inquiryType;

	private Button left_btn, center_btn, right_btn;
	private ListView left_list, center_list, right_list;
	private ListCtr left_listctr, center_listctr, Right_listctr;

	private HorizontalViewGaller inquiry_galler;

	private FootView centerFoot, leftFoot, rightFoot;

	/**
	 * setShow skips fetching a tab while its flag is true; all three start false.
	 */
	private boolean onGetLeft = false, onGetCenter = false, OnGetRight = false;

	private Intent resultIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information_list_layout);
		AppSetting.getAppsetting().setActivity(this);// 设置当前页面
		
		// 设置默认返回结果
		resultIntent = getIntent();
		// Code 0 is the default result, so leaving by the back key reports 0.
		setResult(0, resultIntent);
		
		// The order matters: initDate creates the inquiry and footers that initViewDate attaches,
		// and listeners are set before initView, because setShow(0) starts a fetch whose answer
		// arrives through InquiryListener.
		initDate();// 初始化数据
		findView();// 绑定页面控件
		initViewDate();// 设置数据
		setListener();// 设置监听
		initView();// 空间数据设置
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
	 * 初始化数据
	 */
	private void initDate() {

		// 获取当前的数据类型
		inquiryType = new InformationInquiry(this);
		actionTitleCtr = new ActionTitleCtr(this, null);
		leftFoot = new FootView(this);
		centerFoot = new FootView(this);
		rightFoot = new FootView(this);
	}

	
	
	/**
	 * 页面控件绑定
	 */
	private void findView() {

		left_btn = (Button) findViewById(R.id.left_btn);
		center_btn = (Button) findViewById(R.id.center_btn);
		right_btn = (Button) findViewById(R.id.right_btn);

		left_list = (ListView) findViewById(R.id.left_list);
		center_list = (ListView) findViewById(R.id.center_list);
		right_list = (ListView) findViewById(R.id.right_list);

		inquiry_galler = (HorizontalViewGaller) findViewById(R.id.inquiry_galler);

	}

	
	
	/**
	 * 设置数据
	 */
	private void initViewDate() {
		left_listctr = new ListCtr(left_list);
		center_listctr = new ListCtr(center_list);
		Right_listctr = new ListCtr(right_list);

		// 设置翻页的view
		left_listctr.addFooterView(leftFoot);
		center_listctr.addFooterView(centerFoot);
		Right_listctr.addFooterView(rightFoot);

		left_list.setAdapter(inquiryType.getLeftAdapter());
		center_list.setAdapter(inquiryType.getCenterAdapter());
		right_list.setAdapter(inquiryType.getRightAdapter());
	}

	
	
	/**
	 * 设置监听
	 */
	private void setListener() {
		// 设置标题监听
		actionTitleCtr.setListener(new ActionListner());
		// 设置数据获取监听
		inquiryType.setListner(new InquiryListener());
		// 设置按钮点击监听
		View.OnClickListener clickListener = new BtnClickListener();
		left_btn.setOnClickListener(clickListener);
		center_btn.setOnClickListener(clickListener);
		right_btn.setOnClickListener(clickListener);
		// 设置list点击监听
		ListCtr.ListAdapterCallBack ctrCallback = new ListCtrCallBack();

		left_listctr.setCallBack(ctrCallback);
		center_listctr.setCallBack(ctrCallback);
		Right_listctr.setCallBack(ctrCallback);
		
		// 设置滚动监听
		inquiry_galler.setOnGallerSwitchListener(new GallerSwitchListner());
	}

	
	
	/**
	 * 界面初始化操作
	 */
	private void initView() {
		// 设置头部名字
		actionTitleCtr.SetTitle(inquiryType.getTitle());
		// 设置按钮名字
		left_btn.setText(inquiryType.getLeft());
		center_btn.setText(inquiryType.getCenter());
		right_btn.setText(inquiryType.getRight());

		// Every footer starts as click-to-load; InquiryListener later moves it to loading,
		// no-data, no-more or error.
		leftFoot.setClickLoad();
		centerFoot.setClickLoad();
		rightFoot.setClickLoad();

		// 默认显示iew的设置
		setShow(0);
	}

	
	
	/**
	 * intent回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 from a child, such as InformationDetailActivty's title event 1, closes this
		// screen with 1 too, passing the close up the stack; other codes are ignored.
		switch (resultCode) {
		case 1:
			setResult(1, resultIntent);
			finish();
			break;

		}
	}

	
	
	/**
	 * 显示对应的view
	 * 
	 * @param inquiryType
	 */
	private void setShow(int inquiryType) {

		// The parameter shadows the inquiryType field. Here it is the tab index (0 left, 1 center,
		// 2 right), matching the gallery's view index.
		switch (inquiryType) {
		case 0:
			left_btn.setEnabled(false);
			center_btn.setEnabled(true);
			right_btn.setEnabled(true);
			if (!onGetLeft) {
				getLeft();
			}

			break;
		case 1:
			left_btn.setEnabled(true);
			center_btn.setEnabled(false);
			right_btn.setEnabled(true);
			if (!onGetCenter) {
				getCenter();
			}
			break;
		case 2:
			left_btn.setEnabled(true);
			center_btn.setEnabled(true);
			right_btn.setEnabled(false);
			if (!OnGetRight) {
				getRight();
			}
			break;
		}
	}

	
	
	private void getLeft() {
		// The footer shows loading before the request; InquiryListener resets it when the data or
		// an error arrives.
		leftFoot.setLoading();
		inquiryType.getLeftDate(false);// 获取数据
	}

	private void getCenter() {
		centerFoot.setLoading();
		inquiryType.getCenterDate(false);// 获取数据
	}

	private void getRight() {
		rightFoot.setLoading();
		inquiryType.getRightDate(false);// 获取数据
	}
	

	
	/**
	 * 退出
	 */
	private void back() {
		finish();
	}

	
	
	/**
	 * 顶部按钮监听器
	 */
	private class ActionListner implements ActionTitleCtr.ActionEventListener {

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

	
	
	/**
	 * 页面按钮点击事件
	 */
	private class BtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Button taps move the gallery and call setShow directly; swipes reach setShow through
			// GallerSwitchListner.onChange.
			if (v == left_btn) {
				inquiry_galler.setCurrentView(0);
				setShow(0);

			} else if (v == center_btn) {
				inquiry_galler.setCurrentView(1);
				setShow(1);
			} else if (v == right_btn) {
				inquiry_galler.setCurrentView(2);
				setShow(2);
			}
		}
	}
	
	

	/**
	 * 数据获取监听
	 */
	private class InquiryListener implements InformationInquiry.InformationInquiryGetDataListener {

		@Override
		public void hasGetDate(int type) {
			// The type codes here are 0 for left, 2 for center and 1 for right, unlike setShow's
			// order. Status 0 shows the no-data footer, 1 shows no-more, and 2 shows
			// click-to-load, meaning another page can be fetched.
			switch (type) {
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
			}
		}

		@Override
		public void getError(int type) {
			// Uses the same type mapping as hasGetDate, so the error appears in the footer of the
			// tab that failed.
			switch (type) {
			case 0:
				leftFoot.setErr();
				break;
			case 2:
				centerFoot.setErr();
				break;
			case 1:
				rightFoot.setErr();
				break;
			}
		}

	}

	
	/**
	 * listctr回调
	 */
	private class ListCtrCallBack implements ListCtr.ListAdapterCallBack {

		@Override
		public void OnScroll(ListView listView, int scrollLocation) {
			// The next page loads automatically only when autoload is on and the tab's status is
			// 2; for example, autoload on with status 1 fetches nothing.
			if (scrollLocation == 0) {
				if (listView == left_list) {
					// 是否自动加载下一页
					if (AppSetting.getAppsetting().getList_autoload() && inquiryType.getleftDateStatue() == 2) {
						getLeft();
					}
				} else if (listView == center_list) {
					if (AppSetting.getAppsetting().getList_autoload() && inquiryType.getCenterDateStatue() == 2) {
						getCenter();
					}
				} else if (listView == right_list) {
					if (AppSetting.getAppsetting().getList_autoload() && inquiryType.getRightDateStatue() == 2) {
						getRight();
					}
				}
			}
		}

		@Override
		public void OnClick(ListView listView, int clickPosition) {
			switch (clickPosition) {
			// This is the opposite of OnScroll: a -2 click loads only when autoload is off, so for
			// a given setting exactly one of scroll or click fetches.
			case -2:
				if (listView == left_list) {
					// 是否自动加载下一页
					if (!AppSetting.getAppsetting().getList_autoload() && inquiryType.getleftDateStatue() == 2) {
						getLeft();
					}
				} else if (listView == center_list) {
					if (!AppSetting.getAppsetting().getList_autoload() && inquiryType.getCenterDateStatue() == 2) {
						getCenter();
					}
				} else if (listView == right_list) {
					if (!AppSetting.getAppsetting().getList_autoload() && inquiryType.getRightDateStatue() == 2) {
						getRight();
					}
				}
				break;
			case -1:
				break;
			default:
				// 条目点击事件
				ContentItem item = null;
				if (listView == left_list) {
					item = (ContentItem) inquiryType.getLeftAdapter().getItem(clickPosition);
					// 统计
					Countly.sharedInstance().recordEvent(CountlyEvent.libNewItem);
				} else if (listView == center_list) {
					item = (ContentItem) inquiryType.getCenterAdapter().getItem(clickPosition);
					// 统计
					Countly.sharedInstance().recordEvent(CountlyEvent.eventTrailerItem);
				} else if (listView == right_list) {
					item = (ContentItem) inquiryType.getRightAdapter().getItem(clickPosition);
					// 统计
					Countly.sharedInstance().recordEvent(CountlyEvent.eventNewItem);
				}

				Intent intent = new Intent();
				intent.putExtra(InformationDetailActivty.INTENT_CONTENTITEM, item);
				intent.setClass(InformationListActivity.this, InformationDetailActivty.class);
				// Request code 0 is not checked; onActivityResult reacts only to the result code.
				startActivityForResult(intent, 0);
				break;
			}
		}

	}

	/**
	 * 页面滚动事件监听
	 */
	private class GallerSwitchListner implements HorizontalViewGaller.OnGallerSwitchListener {

		@Override
		public void onSwitch(int posistionX, int nowshowing) {
		}

		@Override
		public void onChange(int nowshowing) {
			// nowshowing is the gallery's view index and is passed straight to setShow, so the
			// gallery's child order must stay left, center, right.
			setShow(nowshowing);
		}

	}

}
