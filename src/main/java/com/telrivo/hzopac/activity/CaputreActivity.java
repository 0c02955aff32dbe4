/*
 * Scans EAN-13 or EAN-8 book barcodes with a camera capture helper and shows the decoded ISBN's
 * book details on the same screen. A decode fills the text field and calls getBookInfo, which asks
 * the book tab to load that ISBN. Only if the tab accepts does it stop capture and swap the scan
 * layout for the book layout. The title bar and the book tab can swap back and restart scanning,
 * and the lifecycle and these swaps start and stop capture so that only one layout is active at a
 * time. Choosing the book returns its ISBN to the caller with result code 201.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.activitytab.BookInfoTab;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;

import garmebex.demo.capture.Capture;
import garmebex.demo.capture.decoding.CaptureActivityHandler;
import garmebex.demo.capture.view.ViewfinderView;

import java.util.Map;
import java.util.Vector;

import ly.count.android.api.Countly;

/**
 * 扫描ISBN码获取图书信息的Activity.
 */
public class CaputreActivity extends Activity {
	/**
	 * Extra key under which the chosen ISBN is put into the result intent.
	 */
	public static final String RESULT_ISBN = "isbn";

	private Capture capture;
	private Button restart_btn; // 重新扫描按钮
	private EditText txtResult;
	private ImageButton doSearchButton; // 从网络中搜索关于此ISBN结果的命令按钮。
	private ViewfinderView viewfinderView;
	private SurfaceView surfaceView;
	private Button Back_btn; // 返回按钮
	private Button doCommend;
	private View caputre_layout;
	private View Book_lay; // 包含网络请求结果的布局

	/**
	 * Static and filled by the static block at the end of the class, so it already holds both
	 * formats when initViewDate passes it to the capture.
	 */
	static Vector<BarcodeFormat> decodeFormats; // 主要是解码格式，允许解析的图书条码ISBN码。

	/**
	 * Passed with the ISBN to the book tab, and reset to null when a rescan is requested.
	 */
	private String imageURL = null; // 搜索到图书后的图片地址。

	/**
	 * 根据输入框中的ISBN码获取图书信息。
	 */
	private void getBookInfo() {
		// The ISBN is read back from the text field, not taken from the decode. A scan and the
		// search button therefore go through the same path, and a typed ISBN works as well.
		String isbn = txtResult.getText().toString();
		// The view switches only when the book tab reports success. On failure the scan layout
		// stays visible and capture keeps running.
		if (bookInfoTab.setDateByISBN(isbn, imageURL)) {
			actionTitleCtr.SetTitle(isbn);
			showBookInfo();
		}
	}

	/** 显示图书的信息 **/
	private void showBookInfo() {
		// Capture stops before the preview is hidden, so the camera does not keep decoding behind
		// the book details.
		capture.stopCapture();
		Book_lay.setVisibility(ViewGroup.VISIBLE);
		caputre_layout.setVisibility(ViewGroup.GONE);
	}

	/** 显示扫描的界面 **/
	private void showCaputre() {
		Book_lay.setVisibility(ViewGroup.GONE);
		actionTitleCtr.SetTitle("扫一扫");
		caputre_layout.setVisibility(ViewGroup.VISIBLE);
		capture.startCapture();
		// Clearing the field keeps a later search press from resending the previous ISBN.
		txtResult.setText("");
	}

	// ////////// beginAction/////
	private ActionTitleCtr actionTitleCtr;

	// //////////EndAction////////

	// ///////// begin callback//////////////////
	private class MyCaptureListener implements Capture.CaptureListener {

		@Override
		public void handleDecode(Result result, Bitmap barcode) {
			// Draws the frame that produced the result into the viewfinder before the lookup
			// starts.
			viewfinderView.drawResultBitmap(barcode); // 此用于刷新ViewFinderView,并重新绘制框中想要的内容
			String isbn = result.getText();
			txtResult.setText(isbn);
			getBookInfo();
		}
	}

	/**
	 * Gives the capture handler a way to set results, launch screens and ask for a close.
	 */
	private class HandlerCallBack implements CaptureActivityHandler.HandlerActivityCallBack {

		@Override
		public void activitySetResult(int resultCode, Intent data) {
			CaputreActivity.this.setResult(resultCode, data);
		}

		@Override
		public void activityFinish() {
			// Only stops the capture; the activity itself stays open.
			CaputreActivity.this.capture.stopCapture();
		}

		@Override
		public void activityStartActivity(Intent intent) {
			CaputreActivity.this.startActivity(intent);
		}
	}

	private BookInfoTab bookInfoTab;
	private ConnSwitch.ConnCallBack<Map<String, String>> mapCallBack;
	private Intent resultIntent;

	// /// Event/////
	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == doSearchButton) {
				getBookInfo();
			} else if (v == Back_btn) {
				back();
			} else if (v == restart_btn) {
				// Drops the previous book's image address before capture restarts for a new scan.
				imageURL = null;
				capture.restartCapture();
			} else if (v == doCommend) {
				bookInfoTab.getListener().OnClickListener(BookInfoTab.TabEventListener.CLICK_ADDCOMMENT);
			}
		}

	}

	private class ActionListner implements ActionTitleCtr.ActionEventListener {
		@Override
		public void OnClickListener(int event) {
			switch (event) {
			case 0:
				// Event 0 acts as a step back: from book details it returns to scanning, and from
				// the scan view it closes the activity.
				if (Book_lay.getVisibility() == View.VISIBLE) {
					showCaputre();
				} else {
					back();
				}
				break;
			case 1:
				back();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Returning true consumes the back key, so the default handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private class BookTabListener implements BookInfoTab.TabEventListener {

		@Override
		public void OnClickListener(int event) {
			switch (event) {
			case 0:
				if (Book_lay.getVisibility() == View.VISIBLE) {
					showCaputre();
				} else {
					back();
				}
				break;
			case 1:
				// Reuses the launching intent, including any extras the caller sent, and adds the
				// ISBN currently in the text field.
				resultIntent.putExtra(RESULT_ISBN, txtResult.getText()
						.toString());
				CaputreActivity.this.setResult(201,
						resultIntent);
				CaputreActivity.this.finish();
				break;
			}
		}

	}

	// ////////////End Event /////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.caputre_layout);

		AppSetting.getAppsetting().setActivity(this);

		// Cancelled is set first with the launching intent, so leaving by the back key or the
		// title bar reports a cancel unless the book tab later replaces it with 201.
		resultIntent = getIntent();
		setResult(Activity.RESULT_CANCELED, resultIntent);

		initDate();

		// findView must run before initViewDate, which builds the capture from the found
		// viewfinder and surface views. setListener must follow both, because it registers on
		// those objects.
		findView();
		initViewDate();
		setListener();

		initView();
		
		Countly.sharedInstance().recordEvent(CountlyEvent.UseScan);
	}

	
	@Override
	protected void onStart() {		
		super.onStart();
		Countly.sharedInstance().onStart();
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		Countly.sharedInstance().onStop();;
	}

	private void initDate() {
		actionTitleCtr = new ActionTitleCtr(this, null);
		actionTitleCtr.SetTitle("扫一扫");
	}

	// ////////////End Init////////////

	private void findView() {
		txtResult = (EditText) findViewById(R.id.mainSearchWord_edit);
		doSearchButton = (ImageButton) findViewById(R.id.Search_btn);
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		restart_btn = (Button) findViewById(R.id.restart_btn);
		Back_btn = (Button) findViewById(R.id.Back_btn);
		doCommend = (Button) findViewById(R.id.doCommend);
		caputre_layout = findViewById(R.id.caputre_layout);
		Book_lay = findViewById(R.id.Book_lay);
	}

	private void initViewDate() {
		capture = new Capture(viewfinderView, surfaceView,
				new HandlerCallBack());		
		capture.setDecodeFormats(decodeFormats);		
		bookInfoTab = new BookInfoTab(this, findViewById(R.id.BookInfo_lay));
	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		capture.setListener(new MyCaptureListener()); // 此用于解析出每次解析出的结果。
		View.OnClickListener clickListener = new BtnClickListener();
		doSearchButton.setOnClickListener(clickListener);
		Back_btn.setOnClickListener(clickListener);
		doCommend.setOnClickListener(clickListener);
		restart_btn.setOnClickListener(clickListener);

		bookInfoTab.setListener(new BookTabListener());
	}

	private void initView() {
	}

	// ///End Init/////////////////////////

	// 图书信息显示时不扫描，否则开始扫描
	@Override
	protected void onResume() {
		// When returning with book details on screen the camera stays off; otherwise scanning
		// resumes.
		if (Book_lay.getVisibility() == View.VISIBLE) {
			capture.stopCapture();
		} else {
			capture.startCapture();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Capture stops whenever the activity leaves the foreground, and onResume starts it again.
		capture.stopCapture();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the capture helper before the activity goes away.
		capture.destroyCapture();
		super.onDestroy();
	}

	/** 返回 **/
	private void back() {
		finish();
	}

	static {
		// The initial capacity of 2 matches the two formats added.
		decodeFormats = new Vector<BarcodeFormat>(2);
		decodeFormats.add(BarcodeFormat.EAN_13);
		decodeFormats.add(BarcodeFormat.EAN_8);
	}
}
