/*
 * Shows the loaded data in a vertical ListView whose adapter comes from a controller built from
 * the launching Intent, with a FootView footer for loading, error, no-more and no-data states.
 * After the first load (code 2), more data loads on scroll when the autoload setting is on, or on
 * clicks at positions -2 and -1 when it is off, with 0 meaning next and 1 meaning previous.
 * CtrlListner callbacks switch between the status view and the list and update the footer. A
 * status retry or an "imformationChange" broadcast resets the controller and reloads from scratch,
 * and clicking an item opens the detail page at its absolute position.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.Information_InfoPage_Activity;
import com.telrivo.hzopac.activity.viewctrl.ListCtr;
import com.telrivo.hzopac.data.information.InformationDateFactory;
import com.telrivo.hzopac.data.information.informationdatactrler.ListActivityDateImpl;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.FootView;
import com.telrivo.hzopac.view.StatuesView;

/**
 * 1.查找 处理 添加 显示
 */
public class InformationList_Activity_Tab extends Activity {

	// 布局
	private ListView information_List;
	/**
	 * Created in initDate and attached to the list in initViewDate, so initDate must run first.
	 */
	private FootView footView;
	private StatuesView statue;
	//控制层 
	private BroadcastReceiver receiver;
	private ListActivityDateImpl<?> dataCtrl;
	/**
	 * Wraps the list and reports scroll edges and clicks through ListCtrCallBack.
	 */
	private ListCtr listctr=null;
	//参数
	private int loadSize = AppSetting.getAppsetting().getList_firstlonditem();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.informationlist_activity_tab);
		// initDate creates dataCtrl and footView, which initViewDate and setListener use, and
		// initView runs last because its load may call back into the listeners.
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void initDate() {
		this.dataCtrl = InformationDateFactory.getListActivityDateImpl(getIntent());
		this.receiver= new InformationReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("imformationChange");
		registerReceiver(receiver, intentFilter);
		this.footView = new FootView(this);
	}
	
	private void findView(){
		this.information_List=(ListView) findViewById(R.id.Information_List);
		this.statue = (StatuesView) this.findViewById(R.id.statue);
	}
	private void initViewDate(){
		this.listctr = new ListCtr(this.information_List);
		this.listctr.addFooterView(this.footView);
		this.dataCtrl.setLoadSize(loadSize);
		// The list shows the controller's own adapter, so loaded rows reach the list through the
		// controller rather than through this activity.
		this.information_List.setAdapter(dataCtrl.getAdapter());
	}
	
	private void setListener() {
		this.listctr.setCallBack(new ListCtrCallBack());
		this.statue.setListener(new StatusListener());
		this.dataCtrl.setListDateListner(new CtrlListner());
	}

	private void initView(){
		this.statue.setVisibility(View.VISIBLE);
		this.information_List.setVisibility(View.GONE);
		this.statue.setDoing();
		// 2: 首次加载, 1: 加载上一页, 0: 加载下一页
		this.dataCtrl.getDate(2);
	}
	/**
	 * 结果码为1时关闭本页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			finish();
			break;
		}
	}
	
	private class CtrlListner implements ListActivityDateImpl.ListDateListner{

		@Override
		public void onReInit() {
		}

		@Override
		public void toError(int Tag, int ERR_Type) {
			// Type 0 puts the status view into its error state, 1 shows a long toast, 2 marks the
			// footer with an error and calls setClickable(false), and other types are ignored.
			switch (ERR_Type) {
			case 0:
				InformationList_Activity_Tab.this.statue.setErr();
				break;
			case 1:
				Toast.makeText(InformationList_Activity_Tab.this
						.getApplicationContext(), R.string.firstLoadError,
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				InformationList_Activity_Tab.this.footView.setClickable(false);
				InformationList_Activity_Tab.this.footView.setErr();
				break;
			}
		}

		@Override
		public void loadSuccess(int Tag, int SuccessStatic) {
			// Code 0 reveals the list on the first success, then the footer calls setClickLoad and
			// setClickable(false) if more data exists, otherwise setNoMore and setClickable(true);
			// code 1 shows no data on the status view if it is still up, else on the footer.
			switch (SuccessStatic) {
			case 0:
				if (InformationList_Activity_Tab.this.statue.getVisibility() == View.VISIBLE) {
					InformationList_Activity_Tab.this.statue.setVisibility(View.GONE);
					InformationList_Activity_Tab.this.information_List.setVisibility(View.VISIBLE);
				}
				if(InformationList_Activity_Tab.this.dataCtrl.hasNext()){
					InformationList_Activity_Tab.this.footView.setClickable(false);
					InformationList_Activity_Tab.this.footView.setClickLoad();
				}else{
					InformationList_Activity_Tab.this.footView.setClickable(true);
					InformationList_Activity_Tab.this.footView.setNoMore();
				}
				break;
			case 1:
				if (InformationList_Activity_Tab.this.statue.getVisibility() == View.VISIBLE) {
					InformationList_Activity_Tab.this.statue.setNotDate();
				}else{
					InformationList_Activity_Tab.this.footView.setNoDate();
				}
				break;
			}
		}
	}

	private class InformationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("imformationChange".equals(action)) {
				// The data source takes the broadcast intent before reInit, so the reload
				// requested below uses the changed data.
				InformationList_Activity_Tab.this.dataCtrl.getDateGeter().dateHasChange(intent);
				InformationList_Activity_Tab.this.dataCtrl.reInit();
				InformationList_Activity_Tab.this.statue.setVisibility(View.VISIBLE);
				InformationList_Activity_Tab.this.information_List.setVisibility(View.GONE);
				InformationList_Activity_Tab.this.statue.setDoing();
				InformationList_Activity_Tab.this.dataCtrl.getDate(2);
			}
		}
	}
	
	private class StatusListener implements StatuesView.DoingClickListener {

		@Override
		public void onClick(int what) {
			// reInit runs before getDate(2) so the retry starts from an empty state.
			InformationList_Activity_Tab.this.dataCtrl.reInit();
			InformationList_Activity_Tab.this.dataCtrl.getDate(2);
			InformationList_Activity_Tab.this.statue.setVisibility(View.VISIBLE);
			InformationList_Activity_Tab.this.information_List.setVisibility(View.GONE);
			InformationList_Activity_Tab.this.statue.setDoing();
		}
	}
	
	class ListCtrCallBack implements ListCtr.ListAdapterCallBack {

		@Override
		public void OnScroll(ListView listView, int ebof) {
			// Scroll code 0 asks for the next page and 1 for the previous one; the && chain calls
			// getDate only when autoload is on and the controller has data in that direction, and
			// the footer changes only if getDate accepts.
			switch (ebof) {
			case 0:
				if (AppSetting.getAppsetting().getList_autoload()&&InformationList_Activity_Tab.this.dataCtrl.hasNext() && InformationList_Activity_Tab.this.dataCtrl.getDate(0)) {
					InformationList_Activity_Tab.this.footView.setClickable(true);
					InformationList_Activity_Tab.this.footView.setLoading();
				}
				break;
			case 1:
				if (AppSetting.getAppsetting().getList_autoload()&&InformationList_Activity_Tab.this.dataCtrl.hasPrev() && InformationList_Activity_Tab.this.dataCtrl.getDate(1)) {
					InformationList_Activity_Tab.this.footView.setClickable(true);
					InformationList_Activity_Tab.this.footView.setLoading();
				}
				break;
			}
		}

		@Override
		public void OnClick(ListView listView, int clickposistion) {
			// The negative positions repeat the scroll loads but need autoload off, so scrolling
			// and clicking never both trigger a load; any other value is taken as an item
			// position.
			switch (clickposistion) {
			case -2:
				if (!AppSetting.getAppsetting().getList_autoload()&&InformationList_Activity_Tab.this.dataCtrl.hasNext() && InformationList_Activity_Tab.this.dataCtrl.getDate(0)) {
					InformationList_Activity_Tab.this.footView.setClickable(true);
					InformationList_Activity_Tab.this.footView.setLoading();
				}
				break;
			case -1:
				if (!AppSetting.getAppsetting().getList_autoload()&&InformationList_Activity_Tab.this.dataCtrl.hasPrev() && InformationList_Activity_Tab.this.dataCtrl.getDate(1)) {
					InformationList_Activity_Tab.this.footView.setClickable(true);
					InformationList_Activity_Tab.this.footView.setLoading();
				}
				break;
			default:
				Intent intent = getIntent();
				intent.setClass(InformationList_Activity_Tab.this,Information_InfoPage_Activity.class);
				// For example, a controller start of 20 plus click position 4 gives 24.
				int startPosistion = dataCtrl.getStartPosistion()+ clickposistion;
				intent.putExtra("startPosistion",startPosistion);
				// The list page passes 1 here where the block page passes 0.
				intent.putExtra("pageInfoinfo",1);
				// Request code 0; onActivityResult closes this page if the detail page returns
				// result 1.
				InformationList_Activity_Tab.this.startActivityForResult(intent, 0);
				break;
			}
		}
	}
}
