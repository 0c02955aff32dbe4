/*
 * Main screen of the library catalogue app: a splash view is shown first, and once it reports
 * event 100 the search bar, buttons and a paged grid of channel tiles are set up and an automatic
 * login is attempted. Channels from AppSetting are cut into pages of six tiles; each page is a
 * BlockLayout child of the horizontal gallery, paired by index with one ChannelAdapter in
 * channelAdapters. Long-pressing a tile puts every adapter into delete mode, and a background tap
 * leaves it. Results from the search, settings and channel-picker screens come back through
 * onActivityResult, and login is shown in place by swapping the main view for the login view.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.activitytab.IndexTab;
import com.telrivo.hzopac.activity.activitytab.UserLoginTab;
import com.telrivo.hzopac.activity.activitytab.UserLoginTab.UserLogTabListener;
import com.telrivo.hzopac.activity.adpater.ChannelAdapter;
import com.telrivo.hzopac.activity.data.DialogShow;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.BlockLayout;
import com.telrivo.hzopac.view.BlockLayout.BlockAdapter;
import com.telrivo.hzopac.view.BlockLayout.BlockItemClickListener;
import com.telrivo.hzopac.view.BlockLayout.BlockItemLongClickListener;
import com.telrivo.hzopac.view.GallerPointView;
import com.telrivo.hzopac.view.HorizontalViewGaller;
import com.telrivo.hzopac.view.HorizontalViewGaller.OnGallerSwitchListener;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.api.Countly;

public class OpacMainActivity extends Activity implements SetUI
{
	private final String TAG = "OpacMainActivity";

	// index
	private View indexView;

	// Main
	private View mainView;

	private EditText mainSearchWord_edit;

	private ImageButton recognizer;

	private ImageButton mainSearch_btn;

	private ImageButton login_Ibtn;

	private ImageButton setting_Ibtn;

	private ImageButton plus_Ibtn;

	private ImageView background_Image;

	private HorizontalViewGaller mainWorkSpack_ViewGaller;

	private GallerPointView mainPageSwitch_PointView;

	// Login
	private View LoginView;
	private UserLoginTab userLoginTab;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.opacmain_layout);
		// Registers this activity with the shared AppSetting; onStart repeats this so the
		// registration is current again after another activity has run.
		AppSetting.getAppsetting().setActivity(OpacMainActivity.this);
		indexView = findViewById(R.id.opacmain_index);

		mainView = findViewById(R.id.opacmain_main);

		LoginView = findViewById(R.id.opacmain_login);
		// The login view starts hidden and is shown only by showLogin.
		LoginView.setVisibility(View.GONE);

		// 启动首页

		new IndexTab(this, this);

	}

	@Override
	protected void onStop()
	{

		super.onStop();
		Countly.sharedInstance().onStop();

	}

	@Override
	protected void onStart()
	{

		super.onStart();
		Countly.sharedInstance().onStart();
		AppSetting.getAppsetting().setActivity(OpacMainActivity.this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the login view is up, Back returns to the main view instead of leaving the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && LoginView.getVisibility() == View.VISIBLE)
		{
			showMain();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void updateUI(int event)
	{
		switch (event)
		{
			// Event 100 means the splash view is done; the steps below must stay in this order,
			// because initViewDate and setListener use the widgets that findView looks up.
			case 100:
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				indexView.setVisibility(View.GONE);
				mainView.setVisibility(View.VISIBLE);
				// 数据获取
				initDate();
				// 控件获取
				findView();
				// 控件填充数据
				initViewDate();
				// 设置控件的监听器
				setListener();
				// 控件属性的初始化
				initView();

				// 自动登陆
				autologin();
				break;
			default:
				break;
		}

	}

	/**
	 * Has no body.
	 */
	private void initDate()
	{
	}

	/**
	 * 将页面和页面中的子控件进行关联（findViewById）
	 */
	private void findView()
	{

		mainSearchWord_edit = (EditText) this.findViewById(R.id.mainSearchWord_edit);
		recognizer = (ImageButton) this.findViewById(R.id.recognizer);
		mainSearch_btn = (ImageButton) this.findViewById(R.id.mainSearch_btn);
		login_Ibtn = (ImageButton) this.findViewById(R.id.login_Ibtn);
		setting_Ibtn = (ImageButton) this.findViewById(R.id.setting_Ibtn);
		plus_Ibtn = (ImageButton) this.findViewById(R.id.plus_Ibtn);
		background_Image = (ImageView) this.findViewById(R.id.background_Image);
		mainWorkSpack_ViewGaller = (HorizontalViewGaller) this.findViewById(R.id.mainWorkSpack_ViewGaller);
		mainPageSwitch_PointView = (GallerPointView) this.findViewById(R.id.mainPageSwitch_PointView);

	}

	/**
	 * 为控件填充数据
	 */

	private List<Channel> data;

	private void initViewDate()
	{
		// Keeps the list returned by AppSetting; channel deletion later removes entries from this
		// same list and stores it back.
		data = AppSetting.getAppsetting().getChannelList();
		updateGridPage();
	}

	/**
	 * 设置控件的监听器
	 */

	private void setListener()
	{
		// 按钮的监听器
		OnClickListener btnClickListener = new BtnClickListener();
		recognizer.setOnClickListener(btnClickListener);
		mainSearch_btn.setOnClickListener(btnClickListener);
		login_Ibtn.setOnClickListener(btnClickListener);
		setting_Ibtn.setOnClickListener(btnClickListener);
		plus_Ibtn.setOnClickListener(btnClickListener);
		background_Image.setOnClickListener(btnClickListener);
		mainWorkSpack_ViewGaller.setOnClickListener(btnClickListener);

		mainWorkSpack_ViewGaller.setOnGallerSwitchListener(new GallerSwitchListener());

	}

	private void initView()
	{
	}

	/**
	 * Returns to the splash view and logs out; the second IndexTab only refills the grid on event
	 * 100, since the widgets and listeners from the first setup are still in place.
	 */
	private void doReInit()
	{
		indexView.setVisibility(View.VISIBLE);
		mainView.setVisibility(View.GONE);
		doLogOut();
		new IndexTab(this, new SetUI()
		{

			@Override
			public void updateUI(int event)
			{
				switch (event)
				{
					case 100:
						indexView.setVisibility(View.GONE);
						mainView.setVisibility(View.VISIBLE);
						initViewDate();
						break;

					default:
						break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{

		// Three independent switches run in turn: result code 100 from any child screen restarts
		// through doReInit, whatever the request code.
		switch (resultCode)
		{
			case 100:
				doReInit();
				break;

			default:
				break;
		}
		switch (requestCode)
		{
			// Request 206 is the channel-picker screen; result 101 means the stored channel list
			// changed, so it is reloaded and the pages are rebuilt.
			case 206:
				switch (resultCode)
				{
					case 101:
						data = AppSetting.getAppsetting().getChannelList();
						updateGridPage();
						break;

				}
				break;

			default:
				break;
		}
		switch (requestCode)
		{
			// Request 200 is the search screen; its "SearchWorkResult" extra goes into the search
			// box, and if it is missing the box is set to an empty string.
			case 200:

				String ResultString = "";
				if (intent != null && intent.getExtras() != null
						&& intent.getExtras().get("SearchWorkResult") != null)
				{
					ResultString = intent.getExtras().get("SearchWorkResult").toString();
				}

				mainSearchWord_edit.setText(ResultString);
				break;
			default:
				break;
		}
	}

	/**
	 * Listener instances are created lazily on first use and shared by every page and adapter.
	 */
	private ChannelAdapter.OnDelectChannelListener delectListner;
	private BlockItemClickListener itemClickListener;
	private BlockItemLongClickListener itemLongClickListener;
	/**
	 * Two columns times three rows gives six tiles per page.
	 */
	private final int numColumns = 2;
	private final int Row = 3;
	/**
	 * Index i holds the adapter for gallery page i; getChannel relies on this pairing.
	 */
	private ChannelAdapter[] channelAdapters = new ChannelAdapter[5];

	/**
	 * Returns the gallery page at index num, inflating and inserting it with margins from
	 * dimension resources when it is missing and newGrid is true; otherwise a missing page yields
	 * null.
	 */
	private BlockLayout getGridView(int num, boolean newGrid)
	{

		BlockLayout grid = (BlockLayout) mainWorkSpack_ViewGaller.getChildAt(num);

		if (grid == null && newGrid)
		{
			grid = (BlockLayout) LayoutInflater.from(this).inflate(R.layout.mainwrokspace_page,
					null);
			mainWorkSpack_ViewGaller.addView(grid, num);

			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) grid.getLayoutParams();
			int leftMargin = getResources().getDimensionPixelSize(
					R.dimen.workspace_page_left_margin);
			int rightMargin = getResources().getDimensionPixelSize(
					R.dimen.workspace_page_right_margin);
			int topMargin = getResources().getDimensionPixelSize(R.dimen.workspace_page_top_margin);
			lp.leftMargin = leftMargin;
			lp.rightMargin = rightMargin;
			lp.topMargin = topMargin;

			if (itemClickListener == null)
				itemClickListener = new GridItemClickListener();
			grid.setOnBlockClickListener(itemClickListener);

			if (itemLongClickListener == null)
				itemLongClickListener = new GridItemLongClickListener();
			grid.setBlockLongClickListener(itemLongClickListener);

		}
		return grid;
	}

	private ChannelAdapter getAdapter(int num, boolean newAdapter)
	{
		ChannelAdapter adapter = null;
		// Accepts indexes below one and a half times the current length, so with length 5 indexes
		// 0 to 6 pass; anything else returns null.
		if (num >= 0 && num < channelAdapters.length + channelAdapters.length / 2)
		{
			// A passing index past the end grows the array by half, copying the old entries: num 6
			// on length 5 gives a new length of 7.
			if (num >= channelAdapters.length)
			{
				if (!newAdapter)
					return adapter;
				ChannelAdapter[] olds = channelAdapters;
				channelAdapters = new ChannelAdapter[olds.length + olds.length / 2];
				System.arraycopy(olds, 0, channelAdapters, 0, olds.length);
			}

			adapter = channelAdapters[num];
			// A new adapter is created only when asked for, and every adapter shares the same
			// deletion listener.
			if (adapter == null && newAdapter)
			{
				adapter = new ChannelAdapter();
				if (delectListner == null)
					delectListner = new ChannelDelectListner();
				adapter.setDelectListner(delectListner);
				channelAdapters[num] = adapter;
			}
		}

		return adapter;
	}

	private void updateGridPage()
	{

		// Integer division rounds toward zero, so 13 channels give 12 / 6 + 1 = 3 pages holding 6,
		// 6 and 1 tiles, and an empty list gives (-1) / 6 + 1 = 1 empty page.
		int dateCount = data.size();
		int pageSize = numColumns * Row;
		int pageCount = (dateCount - 1) / pageSize + 1;
		for (int i = 0; i < pageCount; i++)
		{
			List<Channel> pageDate = new ArrayList<Channel>(pageSize);
			int start = i * pageSize;
			// Math.min keeps the last page from reading past the end of the list.
			int end = Math.min(start + pageSize, dateCount);
			for (int j = start; j < end; j++)
				pageDate.add(data.get(j));
			BlockLayout grid = getGridView(i, true);
			ChannelAdapter adapter = getAdapter(i, true);
			adapter.setDate(pageDate);
			grid.setBlockAdapter(adapter);
			mainWorkSpack_ViewGaller.requestLayout();
		}
		// Pages left from a longer list are kept but hidden, and their adapters are detached; the
		// page-count indicator is given this total child count.
		int addPageCount = mainWorkSpack_ViewGaller.getChildCount();
		for (int i = 0; i < addPageCount; i++)
		{
			BlockLayout chile = (BlockLayout) mainWorkSpack_ViewGaller.getChildAt(i);
			if (i < pageCount)
			{
				chile.setVisibility(View.VISIBLE);
			}
			else
			{
				chile.setBlockAdapter(null);
				chile.setVisibility(View.GONE);
			}
		}
		mainPageSwitch_PointView.setPageCount(addPageCount);
	}

	/**
	 * Sets delete mode on every existing adapter, and requests a layout only for adapters whose
	 * mode actually changes.
	 */
	private void setCancle(boolean toDelectChannel)
	{

		for (ChannelAdapter adapter : channelAdapters)
		{
			if (adapter != null && adapter.isCanDelect() != toDelectChannel)
			{
				adapter.setCanDelect(toDelectChannel);
				mainWorkSpack_ViewGaller.requestLayout();
			}
		}

	}

	/**
	 * Finds the page whose BlockLayout holds this exact adapter instance and reads the channel at
	 * position from the adapter at the same index; if no page holds it, the result is null.
	 */
	private Channel getChannel(BlockAdapter<?> parent, int position)
	{

		Channel channel = null;

		int viewCount = mainWorkSpack_ViewGaller.getChildCount();
		int clickPage = -1;
		for (int i = 0; i < viewCount; i++)
		{
			BlockLayout child = (BlockLayout) mainWorkSpack_ViewGaller.getChildAt(i);
			if (parent == child.getBlockAdapter())
			{
				clickPage = i;
				break;
			}

		}
		if (clickPage != -1)
		{
			ChannelAdapter adapter = channelAdapters[clickPage];
			channel = adapter.getDate(position);
		}
		return channel;
	}

	// ===========================================================
	// 内部接口类
	// ===========================================================
	class BtnClickListener implements OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			if (v == mainSearch_btn)
			{
				Intent intent = new Intent();
				intent.setClass(OpacMainActivity.this, SearchShowActivity.class);
				// Spaces, tabs, carriage returns and newlines are all removed from the query
				// before it is passed on.
				intent.putExtra("SearchWork", mainSearchWord_edit.getText().toString()
						.replaceAll("\n|\t|\r| ", ""));
				startActivityForResult(intent, 200);
			}
			else if (v == login_Ibtn)
			{
				doLogin();
			}
			else if (v == setting_Ibtn)
			{
				Intent intent = new Intent();
				intent.setClass(OpacMainActivity.this, AppSettingActivity.class);
				startActivityForResult(intent, 201);
			}
			else if (v == plus_Ibtn)
			{

				Intent intent = new Intent();
				intent.setClass(OpacMainActivity.this, ChannelPlusActivity.class);
				startActivityForResult(intent, 206);

			}
			else if (v == background_Image || v == mainWorkSpack_ViewGaller)
			{
				setCancle(false);
			}
			else if (v == recognizer)
			{
				DialogShow.ShowRecognizerDialog(OpacMainActivity.this, mainSearchWord_edit);
			}
		}
	}

	class GridItemClickListener implements BlockItemClickListener
	{
		@Override
		public void onItemClick(BlockAdapter<?> parent, View view, int position, Object tag)
		{
			Channel channel = getChannel(parent, position);
			if (channel != null)
			{

				String intentActivity = channel.getIntentActivity();
				String channelName = channel.getChannelName();
				boolean needLogin = channel.getNeedLogin();
				// A channel that needs a login, opened while no user is logged in, shows a notice
				// naming the channel and opens login instead.
				if (needLogin && !AppSetting.getAppsetting().getID_CanUse())
				{
					Toast.makeText(OpacMainActivity.this, getResources().getString(R.string.loginfirst, channelName), Toast.LENGTH_LONG).show();
					doLogin();
				}
				else
				{
					Intent intent = new Intent();
					// The target screen is named by a class-name string stored on the channel,
					// which is also sent as the "inquiryType" extra; its result comes back with
					// the channel's own request code.
					intent.setClassName(OpacMainActivity.this, intentActivity);
					intent.putExtra("inquiryType", channel);
					startActivityForResult(intent, channel.getIntentRequestCode());
				}
			}

		}
	}

	class GridItemLongClickListener implements BlockItemLongClickListener
	{
		@Override
		public boolean onLongClick(BlockAdapter<?> parent, View view, int position, Object tag)
		{
			// A long press on any tile switches every page into delete mode, and returning true
			// consumes the event.
			setCancle(true);
			return true;
		}
	}

	class ChannelDelectListner implements ChannelAdapter.OnDelectChannelListener
	{

		@Override
		public boolean onDelectChannel(ChannelAdapter adapter, Channel channel)
		{
			if (channel != null)
			{
				boolean canDelect = channel.isCanDelect();
				if (canDelect)
				{
					// Only channels marked deletable are removed; the shortened list is stored
					// through AppSetting and the pages are rebuilt from it.
					data.remove(channel);
					AppSetting.getAppsetting().setChannelList(data, true);
					updateGridPage();
				}
				// Returns false when a channel is given, whether or not it was removed, and true
				// only when the channel is null.
				return false;
			}
			return true;
		}
	}

	private class GallerSwitchListener implements OnGallerSwitchListener
	{

		@Override
		public void onSwitch(int posistionX, int nowshowing)
		{

			int width = mainWorkSpack_ViewGaller.getWidth();
			// Fraction of a page scrolled past the current one: with width 480, page 1 and x 600
			// it gives (600 - 480) / 480 = 0.25.
			float pressed = (float) (posistionX - width * nowshowing) / width;

			mainPageSwitch_PointView.onScroll(pressed, nowshowing);
		}

		@Override
		public void onChange(int nowshowing)
		{
		}

	}

	private void setLoginSuccess()
	{
		// Dropping the login tab means the next doLogin builds a new one with a new listener.
		userLoginTab = null;

	}

	/**
	 * Has no body.
	 */
	private void setLogOutUI()
	{

	}

	private void showLogin()
	{
		LoginView.setVisibility(View.VISIBLE);
		mainView.setVisibility(View.GONE);
	}

	private void showMain()
	{
		mainView.setVisibility(View.VISIBLE);
		LoginView.setVisibility(View.GONE);

	}

	private void doLogin()
	{
		// When not logged in, the login view is shown in place of the main view; when logged in,
		// the profile screen opens instead.
		if (!AppSetting.getAppsetting().getID_CanUse())
		{
			// 登录逻辑转接
			if (userLoginTab == null)
			{
				userLoginTab = new UserLoginTab(LoginView);
				userLoginTab.setListener(new UserLogTabListener()
				{

					@Override
					public void tabEvent(int event)
					{
						switch (event)
						{
							// Event 2 only returns to the main view; event 0 also clears the login
							// tab and fetches overdue items.
							case 2:
							{
								showMain();
								break;
							}
							case 0:
							{
								showMain();
								setLoginSuccess();
								getOverdue();
								break;
							}
							default:
								break;
						}
					}
				});
			}
			showLogin();
		}
		else
		{
			// 已登录时打开读者信息页面
			Intent intent = new Intent();
			intent.setClass(OpacMainActivity.this, ProfileActivity.class);
			startActivity(intent);
		}
	}

	private void doLogOut()
	{

		AppSetting appSetting = AppSetting.getAppsetting();
		// Clears the stored reader and the logged-in flag; setLogOutUI is then called, though it
		// has no body.
		if (AppSetting.getAppsetting().getReader() != null)
			appSetting.setReader(null);
		AppSetting.getAppsetting().setID_CanUse(false, true);

		setLogOutUI();
	}

	private void autologin()
	{

		// Auto-login runs only when the auto-login setting is on and both the stored reader ID and
		// password are non-null.
		if (AppSetting.getAppsetting().getUser_autologin()
				&& AppSetting.getAppsetting().getRDID() != null
				&& AppSetting.getAppsetting().getRDPassword() != null)
		{

			MyLog.Log(4, TAG, "To Auto Loging");
			Toast.makeText(OpacMainActivity.this, getResources().getString(R.string.autologing), Toast.LENGTH_LONG).show();
			// The second argument is passed as null; only event 0 is handled, and it marks success
			// and fetches overdue items, while other events are ignored.
			Tool.login(this, AppSetting.getAppsetting().getRDID(), null,
					AppSetting.getAppsetting().getRDPassword(), new SetUI()
					{

						@Override
						public void updateUI(int event)
						{
							switch (event)
							{
								case 0:
									MyLog.Log(4, TAG, "Auto Loging Success!");
									setLoginSuccess();
									getOverdue();
									break;
							}

						}
					});
		}
		else
		{
			// Without auto-login a logged-in flag left from an earlier run is cleared, and
			// auto-login is switched off with it.
			if (AppSetting.getAppsetting().getID_CanUse())
			{
				AppSetting.getAppsetting().setUser_autologin(false, true);
				AppSetting.getAppsetting().setID_CanUse(false, true);
			}
		}
	}

	private void getOverdue()
	{
		// The two user settings choose which overdue lists to load; the callback shows the result
		// whatever event it receives.
		Tool.getOverdue(AppSetting.getAppsetting().getUser_autoLoadNowOverdue(),
				AppSetting.getAppsetting().getUser_autoLoadWillOverdue(), new SetUI()
				{

					@Override
					public void updateUI(int event)
					{
						Tool.showOverdue(OpacMainActivity.this);
					}
				});
	}

	/** 退出应用程序时进行提示的方法 */
	public void exitApp()
	{

		// The quit dialog's callback finishes the activity for any event value it is given.
		DialogShow.appquitdialog(OpacMainActivity.this, new SetUI()
		{

			@Override
			public void updateUI(int event)
			{
				finish();
			}
		});
	}
}
