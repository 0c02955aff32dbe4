/*
 * Shows library locations near the device's current position in a paged list that can be filtered
 * and opened on a map or a detail screen. On start it takes the last known network location, or
 * registers a listener that handles a single fix and posts a 10-second warning timeout. Each
 * accepted position goes through refreshLocal, which resets paging and requests page 1 through
 * ConnEntrance. Results are appended to searchresult, which the adapter shows, and count holds the
 * total reported through listcount, so hasMore can decide whether a scroll or a click loads the
 * next page.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.LibLocationAdapter;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.activity.viewctrl.ListCtr;
import com.telrivo.hzopac.data.domain.LocationBean;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.FindNearestLocsNewImpl;
import com.telrivo.hzopac.service.request.requestface.FindNearestLocsNewRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppSettingTool;
import com.telrivo.hzopac.view.FootView;
import com.telrivo.hzopac.view.LibLocalWayView;
import com.telrivo.hzopac.view.SearchWayListener;
import com.telrivo.hzopac.view.StatuesView;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.api.Countly;

@SuppressWarnings("unused")
public class LibLocalActivity extends Activity {
	private String TAG = "LibLocalActivity";
	/** 定位超时消息 */
	private static final int Handle_OUTOFTIME = 0;
	/**
	 * Launching intent, reused as the result intent; onCreate marks it RESULT_CANCELED, so leaving
	 * by back reports cancel unless title event 1 replaces it with result 1.
	 */
	private Intent resultIntent;
	private ActionTitleCtr actionTitleCtr;
	/** 当前地理位置提示 */
	private TextView nowlocalText;
	/** 地理位置刷新按钮 */
	private ImageButton refresh;
	/** 检索列表 */
	private ListView localResule_list;
	/** 列表UI */
	private ListCtr listctr = null;
	/** 显示更多的布局 */
	private FootView footView = null;
	private LibLocalWayView libLocalWayView;
	private LinearLayout searchWay_lay;
	private StatuesView connectStatue_layout;
	/** google定位管理类 */
	private LocationManager mlLocationManager;
	private LocationListener locationlistener;
	private Criteria criteria;
	/**
	 * Position the search is based on; it is null until a last known location or a listener fix
	 * arrives, and getInfoList does nothing while it is null.
	 */
	private Location lastloc;
	/** 检索结果 适配器 */
	private LibLocationAdapter adapter;
	/**
	 * Rows given to the adapter; they are cleared on each new search and appended page by page, so
	 * a clicked list position indexes into this list.
	 */
	private ArrayList<LocationBean> searchresult = new ArrayList<LocationBean>();
	/**
	 * Request object built once and reused; it carries the current page number, which getInfoList
	 * advances before each call and connError rolls back.
	 */
	private FindNearestLocsNewRe searchRe;
	private ConnSwitch.ConnCallBack<List<LocationBean>> localtionCallBack;
	/**
	 * Total row count reported by the callback's listcount; hasMore compares it with
	 * searchresult's size, and a new search resets it to 0.
	 */
	private int count;
	/**
	 * Starts false, is set from getInfoList's argument, and every answer or error sets it back to
	 * true; the scroll and click handlers require it true, so a second next-page request can't
	 * start before the first answers.
	 */
	private boolean isNewSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.liblocal_layout);
		AppSetting.getAppsetting().setActivity(this);
		resultIntent = getIntent();
		setResult(Activity.RESULT_CANCELED, resultIntent);
		// The init steps depend on this order: initDate creates the helper views and location
		// manager, findView looks up the layout views, initViewDate joins them and attaches the
		// adapter, and setListener needs the ListCtr made there.
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts a location-based search each time the screen becomes visible; onStop removes any
		// registered listener again.
		searchLocal();
		Countly.sharedInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopGps();
		Countly.sharedInstance().onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only refreshes the cached position and starts no search; searches start from onStart or
		// from the refresh button.
		lastloc = mlLocationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}

	private void initDate() {
		actionTitleCtr = new ActionTitleCtr(LibLocalActivity.this, null);
		libLocalWayView = new LibLocalWayView(this);
		footView = new FootView(this);
		mlLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		criteria = getCriteria();

	}

	private void findView() {
		searchWay_lay = (LinearLayout) findViewById(R.id.searchWay_lay);
		nowlocalText = (TextView) findViewById(R.id.nowlocalText);
		refresh = (ImageButton) findViewById(R.id.refresh);
		localResule_list = (ListView) findViewById(R.id.localResule_list);
		connectStatue_layout = (StatuesView) findViewById(R.id.connectStatue_layout);

	}

	/** 各个view的值、适配器初始化 */
	private void initViewDate() {
		listctr = new ListCtr(localResule_list);
		listctr.addFooterView(footView);
		actionTitleCtr.SetTitle(getResources().getString(R.string.libLoc));
		searchWay_lay.addView(libLocalWayView);

		// The adapter is given searchresult; this class changes that list and then calls
		// notifyDataSetChanged.
		adapter = new LibLocationAdapter(searchresult);
		localResule_list.setAdapter(adapter);

	}

	/** 各种监听器事件 */
	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		libLocalWayView.setListener(new WayListener());
		refresh.setOnClickListener(new BtnClickListener());
		listctr.setCallBack(new ListCtrCallBack());

	}

	private void initView() {
		lastloc = mlLocationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}

	private void searchLocal() {
		// Re-reads the last known network position on every call, so pressing refresh uses the
		// newest cached fix.
		lastloc = mlLocationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		// With no cached position, a listener is registered, and when neither network nor GPS is
		// enabled a dialog offers the location settings, while cancel closes the screen. The
		// status view then waits for the listener's first fix.
		if (lastloc == null) {
			createGpsListener();
			if (!mlLocationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
					&& !mlLocationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				new AlertDialog.Builder(this)
						.setMessage(R.string.OpenLocationServiceMessage)
						.setPositiveButton(R.string.ensure,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent myIntent = new Intent(
												android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										startActivity(myIntent);
									}
								})
						.setNegativeButton(R.string.cancle,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										back();
									}
								}).show();
			}

			connectStatue_layout.setDoingMessage("正在等待定位");

		} else {
			// A cached position starts the search at once, without registering a listener.
			refreshLocal();

		}

	}

	private void stopGps() {
		// locationlistener stays null until createGpsListener runs, so before then this guard
		// makes the call do nothing.
		if (mlLocationManager != null && locationlistener != null)
			mlLocationManager.removeUpdates(locationlistener);
	}

	/**
	 * Handles the timeout posted 10 seconds after a listener is registered: if no position has
	 * arrived by then, it only shows an error toast, and the listener keeps running.
	 */
	private final Handler localHandle = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case Handle_OUTOFTIME:
				if (lastloc == null) {
					Toast.makeText(LibLocalActivity.this, R.string.GetLocalErr,
							Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
		}

	};

	private void createGpsListener() {
		// getBestProvider with enabledOnly true gives null when no enabled provider fits the
		// criteria; in that case nothing is registered and no timeout is posted.
		String prpvider = mlLocationManager.getBestProvider(criteria, true);
		// 返回最开始的最佳 location provider ，选择的规则基本上由Criteria决定。
		if (prpvider != null) {
			// Removing the previous listener first keeps at most one registered, since each
			// refresh press can reach here again.
			stopGps();
			locationlistener = new LocalRefreshListener();
			// Updates come from the network provider, whichever provider was picked above, at most
			// every 1000 ms and with no minimum distance.
			mlLocationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 0,
					locationlistener);
			Message msg = new Message();
			// 0 is Handle_OUTOFTIME, and the delay is 10 * 1000 = 10000 ms.
			msg.what = 0;
			localHandle.sendMessageDelayed(msg, 10 * 1000);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child screen that returns result code 1 closes this screen too; other codes are
		// ignored.
		switch (resultCode) {
		case 1:
			finish();
			break;

		}
	}

	private Criteria getCriteria() {
		Criteria mCriteria = new Criteria(); // 通过Criteria对象帮助选择最合适的Location Provider
		mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
		;// 设置精度要求
		mCriteria.setAltitudeRequired(false);// 是否需要高度信息；
		mCriteria.setBearingRequired(false);// 是否需要方向信息；
		mCriteria.setCostAllowed(true);// 是否允许付费
		mCriteria.setPowerRequirement(Criteria.POWER_LOW);
		return mCriteria;
	}

	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == refresh) {
				searchLocal();
			}
		}

	}

	/**
	 * 刷新地理位置
	 */
	private void refreshLocal() {
		// Requires lastloc to be non-null. The list is fetched anew, so its order and distances are
		// those of the new position.
		getGeoCode();
		// The adapter gets the new coordinates before getInfoList(true) clears and refills the
		// rows.
		adapter.setLocal(lastloc.getLatitude(), lastloc.getLongitude());
		getInfoList(true);
	}

	private void getGeoCode() {
	}

	/**
	 * 获取馆点列表信息
	 * 
	 * @param newSearch 是否是新的检索，如果不是新的，则页面+1
	 */
	private void getInfoList(Boolean newSearch) {
		// Without a position this method does nothing: no request is sent and no state changes.
		if (lastloc != null) {
			isNewSearch = newSearch;
			// The global library code is read only when the request object is first made, so later
			// changes to the selected library don't reach it.
			if (searchRe == null) {
				searchRe = new FindNearestLocsNewImpl();
				searchRe.setGlobalLibraryCode(AppSetting.getAppsetting()
						.getSelectGlobalLib().getGlobalLibraryCode());

			}
			// A new search takes the current position and the filter choices of libLocalWayView,
			// sets page 0, empties the rows and the total, and replaces the list with the loading
			// status.
			if (newSearch) {
				searchRe.setLatitude(lastloc.getLatitude());
				searchRe.setLongitude(lastloc.getLongitude());

				searchRe.setStatus(libLocalWayView.getOnSelectStatus());
				searchRe.setUnitType(libLocalWayView.getOnSelectUnitType());
				searchRe.setPageNo(0);
				searchresult.clear();
				count = 0;
				adapter.notifyDataSetChanged();
				firstload();
			}

			// The page is advanced before sending, so a new search asks for page 1 and each later
			// call asks for the next one: 1, then 2, then 3.
			searchRe.setPageNo(searchRe.getPageNo() + 1);
			if (localtionCallBack == null) {
				localtionCallBack = new LocaltionCallBack();
			}
			ConnEntrance.findNearestLocsNew(
					1, searchRe,
					localtionCallBack);
		}

	}

	class ListCtrCallBack implements ListCtr.ListAdapterCallBack {

		@Override
		public void OnScroll(ListView person, int event) {
			// Event 0 loads the next page automatically only when the autoload setting is on, more
			// rows remain and no page request is pending.
			switch (event) {
			case 0:
				if (AppSetting.getAppsetting().getList_autoload()
						&& hasMore() && isNewSearch) {
					footView.setClickable(true);
					footView.setLoading();
					getInfoList(false);
				}
				break;

			}
		}

		@Override
		public void OnClick(ListView person, int clickPosition) {
			switch (clickPosition) {
			// Position -2 loads the next page by click; it is the counterpart of the scroll path
			// for when autoload is off.
			case -2:
				if (!AppSetting.getAppsetting().getList_autoload() && hasMore()
						&& isNewSearch) {
					footView.setClickable(true);
					footView.setLoading();
					getInfoList(false);
				}
				break;
			case -1:
				break;
			default:

				// Other positions index searchresult directly.
				LocationBean bean =searchresult.get(clickPosition);
				// Rows with unit type "2" open the detail screen with name, code, coordinates and
				// address when AppSettingTool.getProvideService(2) is non-null; otherwise a map
				// opens at the row's coordinates.
				if ("2".endsWith(bean.getUnitType()) && AppSettingTool.getProvideService(2)!=null) {
						Intent intent = new Intent();
						intent.setClass(LibLocalActivity.this,
								ElereadingInfoActivity.class);
						intent.putExtra("elereadingName", bean.getLibraryName());
						intent.putExtra("elereadingId", bean.getLibraryCode());
						intent.putExtra("localLat", bean.getLatitude());
						intent.putExtra("localLng", bean.getLongitude());
						intent.putExtra("address", bean.getAddress());
						startActivityForResult(intent, 0);
				}else{
					// When Tool.checkGoogleMap reports a map app, it gets a geo URI with the
					// coordinates and the library name as label; otherwise the same point is
					// opened as a web map address through ACTION_VIEW.
					if (Tool.checkGoogleMap(getApplicationContext())) {
						// 如果手机中有google地图的软件，就调用开启
						Uri mUri = Uri.parse("geo:"+bean.getLatitude()+"," +
								 bean.getLongitude()+"("+bean.getLibraryName()+")?q="+bean.getLatitude()+"," +
								 bean.getLongitude()+"("+bean.getLibraryName()+")&hl=zh&mrt=loc");
						Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
						mIntent.addFlags(0);
						startActivity(mIntent);
					} else {
						// 如果手机中没有google地图的软件，就使用一个google的网址来访问网络地图
						Uri mUri = Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="+bean.getLatitude()+"," +
								 bean.getLongitude()+"("+bean.getLibraryName()+")");
						Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
						mIntent.addFlags(0);
						startActivity(mIntent);
					}
				}
				break;

			}
		}
	}

	/**
	 * Hides the list behind the loading status while the first page of a new search is pending.
	 */
	private void firstload() {
		localResule_list.setVisibility(View.GONE);
		connectStatue_layout.setVisibility(View.VISIBLE);
		connectStatue_layout.setDoing();
	}

	private void loadErr() {
		// When rows are already shown, only the footer reports the error, so the loaded rows stay
		// visible; with no rows, the status view replaces the list with a load-error message.
		if (searchresult.size() != 0) {
			footView.setClickable(false);
			footView.setErr();
		} else {
			localResule_list.setVisibility(View.GONE);
			connectStatue_layout.setVisibility(View.VISIBLE);
			connectStatue_layout.setNotDate();
			connectStatue_layout.SetResetMessage(getResources().getString(
					R.string.loaderr));
			connectStatue_layout.setErr();
		}
	}

	private void loadSuccess() {
		connectStatue_layout.setVisibility(View.GONE);
		localResule_list.setVisibility(View.VISIBLE);
	}

	private void loadNull() {
		// An empty result changes the view only when nothing at all has been loaded.
		if (searchresult.size() == 0) {
			localResule_list.setVisibility(View.GONE);
			connectStatue_layout.setVisibility(View.VISIBLE);
			connectStatue_layout.setNotDate();
		}
	}

	class LocaltionCallBack implements ConnSwitch.ConnCallBack<List<LocationBean>> {

		@Override
		public void connretrun(List<LocationBean> request) {
			// Appends the page, then reopens next-page loading by setting isNewSearch.
			update(request);
			isNewSearch = true;
		}

		@Override
		public void listcount(int count) {
			LibLocalActivity.this.count = count;
		}

		@Override
		public void connError(String e) {
			MyLog.w(TAG, "LibLocalActivity ERR:" + e);
			// Rolls the page back so the next attempt asks for the same page: a failed page 3
			// leaves the counter at 2, and the retry sends 3 again.
			searchRe.setPageNo(searchRe.getPageNo() - 1);
			loadErr();
			isNewSearch = true;
		}

	}

	private boolean hasMore() {
		// Example: a total of 25 with 20 rows loaded gives true; with all 25 loaded it gives
		// false.
		if (count > searchresult.size())
			return true;
		return false;
	}

	private void update(List<LocationBean> localtions) {
		// A null page counts as empty.
		if (localtions != null)
			searchresult.addAll(localtions);

		if (searchresult.size() != 0) {
			// loadSuccess runs only while the status view is still showing, which is after the
			// first page of a search or after an error.
			if (connectStatue_layout.getVisibility() != View.GONE) {
				loadSuccess();
			}
		} else {
			loadNull();
		}

		// The footer offers a load-more click while rows remain and shows no-more otherwise.
		if (hasMore()) {
			footView.setClickable(false);
			footView.setClickLoad();

		} else {
			footView.setClickable(true);
			footView.setNoMore();
		}

		adapter.notifyDataSetChanged();
	}

	private class WayListener implements SearchWayListener {

		@Override
		public void viewToDo(int what) {
			// 0 reruns the search with the filters now chosen in libLocalWayView; 1 passes the
			// position and the current rows to Tool.checkAndShowMapList.
			switch (what) {
			case 0:

				getInfoList(true);
				break;
			case 1:
				Tool.checkAndShowMapList(LibLocalActivity.this,0, lastloc,
						searchresult);
				break;
			}

		}

	}

	private void back() {
		finish();
	}

	private class ActionListner implements ActionTitleCtr.ActionEventListener {
		@Override
		public void OnClickListener(int event) {
			// 0 closes with the RESULT_CANCELED set in onCreate; 1 sets result 1 first, so the
			// caller can tell the two apart.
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

	class LocalRefreshListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			// The first fix is always taken; later fixes are taken only when Tool.isBetterLocation
			// prefers them over lastloc.
			if (lastloc != null) {

				if (Tool.isBetterLocation(location, lastloc)) {
					lastloc = location;
					refreshLocal();
				}
			} else {
				lastloc = location;
				refreshLocal();
			}

			// Updates stop after the first callback, whether or not that fix was accepted, so each
			// registration handles a single fix.
			stopGps();
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}

}
