/*
 * Shows the loaded data as horizontally swiped pages of block grids. onCreate builds a data
 * controller from the launching Intent, wires the gallery, the status view and the controller
 * listeners, then asks for the first load with code 2. The controller calls back through
 * CtrlListner to insert BlockLayout pages, clear the gallery, or report errors and success.
 * Swiping onto the first or last page requests the previous (1) or next (0) load. A status retry
 * or an "imformationChange" broadcast resets the controller and repeats the first load while the
 * status view shows progress.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.Information_InfoPage_Activity;
import com.telrivo.hzopac.data.information.InformationDateFactory;
import com.telrivo.hzopac.data.information.informationdatactrler.BlockPageActivityDateImpl;
import com.telrivo.hzopac.view.BlockLayout;
import com.telrivo.hzopac.view.HorizontalViewGaller;
import com.telrivo.hzopac.view.StatuesView;

/**
 *
 * 1.查找 处理 添加 显示
 */

public class InformationBlockPage_Activity_Tab extends Activity {

	// 布局
	private HorizontalViewGaller InformationCulture_Galler;
	/**
	 * Status view shown in place of the gallery until the first successful load; its click
	 * listener restarts loading from scratch.
	 */
	private StatuesView statue;

	// 控制层
	private BroadcastReceiver receiver;

	/**
	 * Set in initDate and used by every later init step, so initDate must run before them.
	 */
	private BlockPageActivityDateImpl<?> dataCtrl;
	private ItemClickListner itemClickListner;
	
	/**
	 * Passed to the controller in initViewDate before any load is requested.
	 */
	private int blockSize = 6; 
	private int pageSize = 3;
	/**
	 * Index of the gallery page that should stay on screen; addBlockItem shifts it when a page is
	 * inserted in front of it, and success code 10 moves the gallery to it.
	 */
	private int showIngPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.informationculture_activity_tab);
		// initDate comes first because initViewDate and setListener call into dataCtrl, and
		// initView is last because getDate(2) may call back into the listeners set just before it.
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in initDate, so the receiver is released with the
		// activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void initDate() {
		this.dataCtrl = InformationDateFactory.getBlockPageActivityDateImpl(getIntent());
		this.receiver = new InformationReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// Must match the action checked in InformationReceiver.onReceive, or broadcasts are
		// received but ignored.
		intentFilter.addAction("imformationChange");
		this.registerReceiver(receiver, intentFilter);
	}

	private void findView() {
		this.InformationCulture_Galler = (HorizontalViewGaller) this.findViewById(R.id.InformationCulture_Galler);
		statue = (StatuesView) this.findViewById(R.id.statue);
	}

	private void initViewDate() {
		this.itemClickListner = new ItemClickListner();
		
		this.dataCtrl.setBlockSize(blockSize);
		this.dataCtrl.setPageSize(pageSize);
	}

	private void setListener() {
		this.InformationCulture_Galler.setOnGallerSwitchListener(new MyGallerSwitchListener());
		this.statue.setListener(new StatusListener());
		this.dataCtrl.setBlockPageListner(new CtrlListner());
	}

	private void initView() {
		this.statue.setVisibility(View.VISIBLE);
		this.InformationCulture_Galler.setVisibility(View.GONE);
		this.statue.setDoing();
		// 2: 首次加载, 1: 加载上一页, 0: 加载下一页
		this.dataCtrl.getDate(2);
	}

	/**
	 * 结果码为1时关闭本页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 closes this page, whatever the request code; other results leave it
		// open.
		switch (resultCode) {
		case 1:
			finish();
			break;
		}
	}

	/**
	 * Builds one gallery page from the controller's adapter; index -1 appends it at the end, any
	 * other index inserts it there, and the method always returns true.
	 */
	private boolean addBlockItem(BlockLayout.BlockAdapter<?> blockAdapter,
			int index) {
		BlockLayout blockView = new BlockLayout(this.getApplicationContext());
		blockView.setOnBlockClickListener(this.itemClickListner);
		blockView.setBlockAdapter(blockAdapter);
		blockView.setDividerColor(0xC86C6C6C);
		blockView.setDividerHeight(1);
		if (index == -1) {
			this.InformationCulture_Galler.addView(blockView);
		} else {
			this.InformationCulture_Galler.addView(blockView, index);
		}
		// 设置页面跟随
		if (index <= showIngPage && index >= 0) {
			// Example: while page 2 is shown, a page inserted at index 0 pushes it to index 3, so
			// showIngPage becomes 3; appended pages (index -1) leave it unchanged.
			showIngPage++;
		}
		return true;
	}

	private class CtrlListner implements BlockPageActivityDateImpl.BlockPageListner {

		@Override
		public boolean addBlock(BlockLayout.BlockAdapter<?> blockAdapter, int index) {
			return addBlockItem(blockAdapter, index);
		}

		@Override
		public void onReInit() {
			InformationBlockPage_Activity_Tab.this.InformationCulture_Galler.removeAllViews();
		}

		@Override
		public void toError(int Tag, int ERR_Type) {
			// Error type 0 puts the status view into its error state, 1 shows a long toast, and
			// other types are ignored.
			switch (ERR_Type) {
			case 0:
				InformationBlockPage_Activity_Tab.this.statue.setErr();
				break;
			case 1:
				Toast.makeText(InformationBlockPage_Activity_Tab.this.getApplicationContext(),
						R.string.firstLoadError, Toast.LENGTH_LONG).show();
				break;
			}
		}

		@Override
		public void loadSuccess(int Tag, int SuccessStatic) {
			// Code 0 swaps the status view for the gallery only the first time it arrives; code 1
			// shows the no-data state only while the status view is still up; code 10 moves the
			// gallery to showIngPage and schedules a redraw 200 ms later.
			switch (SuccessStatic) {
			case 0:
				if (InformationBlockPage_Activity_Tab.this.statue.getVisibility() == View.VISIBLE) {
					InformationBlockPage_Activity_Tab.this.statue.setVisibility(View.GONE);
					InformationBlockPage_Activity_Tab.this.InformationCulture_Galler.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				if (InformationBlockPage_Activity_Tab.this.statue.getVisibility() == View.VISIBLE) {
					InformationBlockPage_Activity_Tab.this.statue.setNotDate();
				}
				break;
			case 10:
				InformationBlockPage_Activity_Tab.this.InformationCulture_Galler.setCurrentViewOffAmin(showIngPage);
				InformationBlockPage_Activity_Tab.this.InformationCulture_Galler.postInvalidateDelayed(200L);
				break;
			}
		}

	}

	private class MyGallerSwitchListener implements HorizontalViewGaller.OnGallerSwitchListener {
		@Override
		public void onSwitch(int posistionX, int nowshowing) {
		}

		@Override
		public void onChange(int nowshowing) {
			// Swipes that land while a load is running are ignored, so two requests never overlap.
			if (!InformationBlockPage_Activity_Tab.this.dataCtrl.isOnLoad()) {
				int count = InformationBlockPage_Activity_Tab.this.InformationCulture_Galler.getChildCount();
				if (nowshowing == 0) {
					// getDate returns false when there is nothing before the first page, which
					// becomes a toast; on success showIngPage is reset to the gallery's current
					// position.
					if (InformationBlockPage_Activity_Tab.this.dataCtrl.getDate(1)) {
						showIngPage = InformationBlockPage_Activity_Tab.this.InformationCulture_Galler
								.getShowingPosistion();
					} else {
						Toast.makeText(InformationBlockPage_Activity_Tab.this.getApplicationContext(),
								R.string.isFirstPage, Toast.LENGTH_SHORT).show();
					}
				} else if (nowshowing == count - 1) {
					if (InformationBlockPage_Activity_Tab.this.dataCtrl.getDate(0)) {
						showIngPage = InformationBlockPage_Activity_Tab.this.InformationCulture_Galler
								.getShowingPosistion();
					} else {
						Toast.makeText(InformationBlockPage_Activity_Tab.this.getApplicationContext(),
								R.string.isEndPage, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	private class StatusListener implements StatuesView.DoingClickListener {

		@Override
		public void onClick(int what) {
			// reInit runs before getDate(2) so the first load starts from an empty state.
			InformationBlockPage_Activity_Tab.this.dataCtrl.reInit();
			InformationBlockPage_Activity_Tab.this.dataCtrl.getDate(2);
			InformationBlockPage_Activity_Tab.this.statue.setVisibility(View.VISIBLE);
			InformationBlockPage_Activity_Tab.this.InformationCulture_Galler.setVisibility(View.GONE);
			InformationBlockPage_Activity_Tab.this.statue.setDoing();
		}
	}

	private class ItemClickListner implements BlockLayout.BlockItemClickListener {

		@Override
		public void onItemClick(BlockLayout.BlockAdapter<?> parent, View view,
				int posistion, Object tag) {
			Object item = parent.getDate(posistion);
			// A null item at the clicked position does nothing.
			if (item != null) {
				// Reuses the launching Intent, so extras the factory read are carried to the
				// detail page; only its target class is changed.
				Intent intent = getIntent();
				int itemposistion = InformationBlockPage_Activity_Tab.this.dataCtrl.getItemPosistion(item);
				intent.setClass(InformationBlockPage_Activity_Tab.this,Information_InfoPage_Activity.class);
				// Absolute position of the item, for example a controller start of 12 plus item
				// offset 3 gives 15.
				int startPosistion = dataCtrl.getStartPosistion()
						+ itemposistion;
				intent.putExtra("startPosistion",startPosistion);
				// The block page passes 0 here where the list page passes 1.
				intent.putExtra("pageInfoinfo",0);
				// Request code 0; onActivityResult closes this page if the detail page returns
				// result 1.
				InformationBlockPage_Activity_Tab.this.startActivityForResult(intent, 0);
			}
		}
	}

	private class InformationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("imformationChange".equals(action)) {
				// The broadcast intent is handed to the data source before reInit, so the reload
				// that follows uses the changed data.
				InformationBlockPage_Activity_Tab.this.dataCtrl.getDateGeter().dateHasChange(intent);
				InformationBlockPage_Activity_Tab.this.dataCtrl.reInit();
				InformationBlockPage_Activity_Tab.this.dataCtrl.getDate(2);
				InformationBlockPage_Activity_Tab.this.statue.setVisibility(View.VISIBLE);
				InformationBlockPage_Activity_Tab.this.InformationCulture_Galler.setVisibility(View.GONE);
				InformationBlockPage_Activity_Tab.this.statue.setDoing();
			}
		}
	}
}
