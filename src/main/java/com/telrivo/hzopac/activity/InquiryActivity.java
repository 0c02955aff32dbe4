/*
 * Shows one inquiry type as two lists, left and right, on a two-page gallery. The type comes from
 * intent extra "inquiryType" and the starting side from "page". InquiryTypeAdapter supplies an
 * InquiryTypeFace that provides the titles, adapters and data fetches, and it reports back through
 * InquiryListener which side received data. Each side's footer then reflects status 0 (no data), 1
 * (no more) or 2 (more available). The buttons and gallery swipes both go through setShow, which
 * loads a side's first batch once. Later batches come from scrolling when autoload is on, or from
 * a footer click when it is off, and only while that side's status is 2.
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
import com.telrivo.hzopac.activity.adpater.InquiryTypeAdapter;
import com.telrivo.hzopac.activity.data.face.InquiryTypeFace;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.activity.viewctrl.ListCtr;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.FootView;
import com.telrivo.hzopac.view.HorizontalViewGaller;

import ly.count.android.api.Countly;

public class InquiryActivity extends Activity {
	private Button inquiryLeft_btn, inquiryRight_btn;
	private ListView inquiryLeft_list, inquiryRight_list;
	private HorizontalViewGaller inquiry_galler;
	private InquiryTypeFace inquiryType;
	private ActionTitleCtr actionTitleCtr;
	private FootView leftFoot, rightFoot;
	private Intent resultIntent;

	/**
	 * These flags make setShow fetch each side only once. Later loads go through getNow and getHis
	 * from the list callbacks.
	 */
	private boolean hasGetLeft, hasGetRight;
	/**
	 * 0 selects the left side and 1 the right. Any other value leaves both buttons enabled and
	 * fetches nothing.
	 */
	private int initPage;
	private ListCtr left_listctr, Right_listctr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inquiry_layout);
		AppSetting.getAppsetting().setActivity(this);
		resultIntent = getIntent();
		setResult(0, resultIntent);
		// initDate must run first because it creates inquiryType and the footers, which findView,
		// initViewDate and setListener rely on. initView runs last because it starts the first
		// load.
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

	private void initDate() {
		int InquiryType = getIntent().getIntExtra("inquiryType", 0);
		initPage = getIntent().getIntExtra("page", 0);
		inquiryType = InquiryTypeAdapter.getInquiry(this, InquiryType);
		actionTitleCtr = new ActionTitleCtr(this, null);
		leftFoot = new FootView(this);
		rightFoot = new FootView(this);
	}

	private void findView() {
		inquiryLeft_btn = (Button) findViewById(R.id.inquiryLeft_btn);
		inquiryRight_btn = (Button) findViewById(R.id.inquiryRight_btn);
		inquiryLeft_list = (ListView) findViewById(R.id.inquiryLeft_list);
		inquiryRight_list = (ListView) findViewById(R.id.inquiryRight_list);
		inquiry_galler = (HorizontalViewGaller) findViewById(R.id.inquiry_galler);
	}

	private void initViewDate() {
		left_listctr = new ListCtr(inquiryLeft_list);
		Right_listctr = new ListCtr(inquiryRight_list);
		// The footers are attached through ListCtr before the adapters are set on the lists.
		left_listctr.addFooterView(leftFoot);
		Right_listctr.addFooterView(rightFoot);
		inquiryLeft_list.setAdapter(inquiryType.getLeftAdapter());
		inquiryRight_list.setAdapter(inquiryType.getRightAdapter());
	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		inquiryType.setListner(new InquiryListener());
		View.OnClickListener clickListener = new BtnClickListener();
		inquiryLeft_btn.setOnClickListener(clickListener);
		inquiryRight_btn.setOnClickListener(clickListener);
		ListCtr.ListAdapterCallBack ctrCallback = new ListCtrCallBack();
		left_listctr.setCallBack(ctrCallback);
		Right_listctr.setCallBack(ctrCallback);
		inquiry_galler.setOnGallerSwitchListener(new GallerSwitchListner());
	}

	private void initView() {
		actionTitleCtr.SetTitle(inquiryType.getTitle());
		inquiryLeft_btn.setText(inquiryType.getLeft());
		inquiryRight_btn.setText(inquiryType.getRight());
		leftFoot.setClickLoad();
		rightFoot.setClickLoad();
		setShow(initPage);
	}

	/**
	 * The selected side's button is disabled so it acts as a tab indicator, and the other button
	 * is enabled.
	 */
	private void setShow(int select) {
		switch (select) {
		case 0:
			inquiryLeft_btn.setEnabled(false);
			inquiryRight_btn.setEnabled(true);
			if (!hasGetLeft) {
				getNow();
			}
			break;
		case 1:
			inquiryRight_btn.setEnabled(false);
			inquiryLeft_btn.setEnabled(true);
			if (!hasGetRight) {
				getHis();
			}
			break;
		default:
			break;
		}
	}

	private void getNow() {
		// The footer shows loading until hasGetDate reports this side and replaces it with the
		// matching status.
		leftFoot.setLoading();
		inquiryType.getLeftDate(false);
		if (!hasGetLeft) {
			hasGetLeft = true;
		}
	}

	private void getHis() {
		rightFoot.setLoading();
		inquiryType.getRightDate(false);
		if (!hasGetRight) {
			hasGetRight = true;
		}
	}

	private void back() {
		finish();
	}

	private class InquiryListener implements InquiryTypeFace.InquiryGetDataListener {

		@Override
		public void getError(int who) {

		}

		@Override
		public void hasGetDate(int who) {
			// who 0 is the left side and 1 is the right. Status 2 puts the footer back into its
			// click-to-load state, and that state is what allows the next fetch.
			switch (who) {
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
				default:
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
				default:
					break;
				}
				break;
			default:
				break;
			}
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
				setResult(1, resultIntent);
				back();
				break;
			default:
				break;
			}
		}
	}

	private class BtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// If the gallery also fires onChange for this move, the second setShow does not fetch
			// again, because getNow and getHis have already set the flag.
			if (v == inquiryLeft_btn) {
				inquiry_galler.setCurrentView(0);
				setShow(0);
			} else if (v == inquiryRight_btn) {
				inquiry_galler.setCurrentView(1);
				setShow(1);
			}
		}
	}

	private class ListCtrCallBack implements ListCtr.ListAdapterCallBack {

		@Override
		public void OnScroll(ListView person, int event) {
			// Event 0 loads the next batch only when autoload is on and the side reports status 2.
			switch (event) {
			case 0:
				if (person == inquiryLeft_list) {
					if (AppSetting.getAppsetting().getList_autoload() && inquiryType.getleftDateStatue() == 2) {
						getNow();
					}
				} else if (person == inquiryRight_list) {
					if (AppSetting.getAppsetting().getList_autoload() && inquiryType.getRightDateStatue() == 2) {
						getHis();
					}
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void OnClick(ListView person, int clickPosition) {
			// Position -2 loads only when autoload is off. So a side is fetched either by
			// scrolling or by this click, never by both, and only while its status is 2.
			switch (clickPosition) {
			case -2:
				if (person == inquiryLeft_list) {
					if (!AppSetting.getAppsetting().getList_autoload() && inquiryType.getleftDateStatue() == 2) {
						getNow();
					}

				} else if (person == inquiryRight_list) {
					if (!AppSetting.getAppsetting().getList_autoload() && inquiryType.getRightDateStatue() == 2) {
						getHis();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private class GallerSwitchListner implements HorizontalViewGaller.OnGallerSwitchListener {

		@Override
		public void onSwitch(int posistionX, int nowshowing) {

		}

		@Override
		public void onChange(int nowshowing) {
			// The gallery index is passed straight to setShow, so child 0 must be the left list
			// and child 1 the right list.
			setShow(nowshowing);
		}

	}

}
