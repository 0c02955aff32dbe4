/*
 * Runs the app's main screen: it first shows an index view and hands control to IndexTab, which
 * reports event 100 back through updateUI to switch to the main view, wire the search box and tile
 * buttons, and try an automatic login. Login state is read from and written to the AppSetting
 * singleton, and its ID_CanUse flag decides whether the capture, resources and user-zone tiles
 * open their activities or show the inline login view through doLogin. A result code of 100 from
 * any child activity logs the user out and runs the index view again.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.activitytab.IndexTab;
import com.telrivo.hzopac.activity.activitytab.UserLoginTab;
import com.telrivo.hzopac.activity.data.DialogShow;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;

import ly.count.android.api.Countly;

public class SXMainActivity extends Activity implements SetUI{
	/**Views*/
	private View indexView;
	private View mainView;
	/**
	 * Hidden at creation and shown in place of mainView by showLogin; the back key and the login
	 * tab's events swap mainView back in through showMain.
	 */
	private View LoginView;
	/**控制器*/
	private UserLoginTab userLoginTab;
	final private String TAG="SXMainActivity";
	/**查询*/
	private ImageButton docognizer;
	private EditText searchWord;
	private ImageButton doSearch;
	/**用户登录*/
	private View userzone;
	/**新书*/
	private View newbooks;
	/**拍照*/
	private View caputre;
	/**资源*/
	private View resources;
	/**图书馆馆讯*/
	private View libNews;
	/**设置*/
	private ImageButton setting;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sxmain_layout);
		// Registered again in onStart, so the singleton points back here after another activity
		// such as SearchShowActivity has registered itself.
		AppSetting.getAppsetting().setActivity(this);
		indexView=findViewById(R.id.opacmain_index);
		mainView=findViewById(R.id.opacmain_main);
		LoginView=findViewById(R.id.opacmain_login);
		LoginView.setVisibility(View.GONE);
		// This activity is passed as the SetUI callback; no main-view setup happens until IndexTab
		// calls updateUI with 100.
		new IndexTab(this, this);
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
		Countly.sharedInstance().onStart();
		AppSetting.getAppsetting().setActivity(this);
	}

	@Override
	protected void onStop() {	
		super.onStop();
		Countly.sharedInstance().onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key only closes the inline login view; with mainView showing, the default
		// handling runs.
		if(keyCode==KeyEvent.KEYCODE_BACK && LoginView.getVisibility()==View.VISIBLE){
			showMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void updateUI(int event) {
		switch (event) {
		case 100:
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			indexView.setVisibility(View.GONE);
			mainView.setVisibility(View.VISIBLE);
			initDate();
			findView();
			initViewDate();
			setListener();
			initView();
			autologin();
			break;

		default:
			break;
		}		
	}	
	
	private void initDate() {
		
	}

	private void findView() {
		/**查询*/
		searchWord=(EditText) findViewById(R.id.searchWord);
		doSearch=(ImageButton) findViewById(R.id.doSearch);
		docognizer=(ImageButton) findViewById(R.id.docognizer);
		/**用户登录*/
		userzone=findViewById(R.id.userzone);
		/**新书*/
		newbooks=findViewById(R.id.newbooks);
		/**拍照*/
		caputre=findViewById(R.id.caputre);
		/**资源*/
		resources=findViewById(R.id.resources);
		/**图书馆馆讯*/
		libNews=findViewById(R.id.libNews);
		/**Setting*/
		setting=(ImageButton) findViewById(R.id.setting);
	}

	private void initViewDate() {
	}

	private void setListener() {
		BtnClickListener btnClickListener=new BtnClickListener();
		/**首页*/
		doSearch.setOnClickListener(btnClickListener);
		docognizer.setOnClickListener(btnClickListener);
		searchWord.setOnEditorActionListener(new EditorActionListener());
		userzone.setOnClickListener(btnClickListener);
		newbooks.setOnClickListener(btnClickListener);
		caputre.setOnClickListener(btnClickListener);
		resources.setOnClickListener(btnClickListener);
		libNews.setOnClickListener(btnClickListener);
		/**设置*/
		setting.setOnClickListener(btnClickListener);
	}

	private void initView() {
		
	}
	/**
	 * The new IndexTab callback only re-shows mainView and calls initViewDate; the views and
	 * listeners bound by the first updateUI(100) remain attached, so they are not looked up again.
	 */
	private void doReInit(){
		indexView.setVisibility(View.VISIBLE);
		mainView.setVisibility(View.GONE);
		doLogOut();
		new IndexTab(SXMainActivity.this, new SetUI() {						
			@Override
			public void updateUI(int event) {
				if(event==100){						
					indexView.setVisibility(View.GONE);
					mainView.setVisibility(View.VISIBLE);
					initViewDate();
				}
			}
		});			
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 triggers the re-initialisation whatever request code started the child
		// activity.
		switch (resultCode) {
		case 100:
			doReInit();
			break;
		default:
			break;
		}
		switch (requestCode) {
		case 206:
			switch (resultCode) {	
			default:
				break;
			}
		default:
			break;
		}
	}
	
	
	/**
	 * Clears the stored reader and sets ID_CanUse to false, so later tile clicks fall into the
	 * login path.
	 */
	private void doLogOut(){
		AppSetting setting=AppSetting.getAppsetting();
		if(AppSetting.getAppsetting().getReader()!=null){
			setting.setReader(null);
		}
		AppSetting.getAppsetting().setID_CanUse(false,true);
		setLogOutUI();
	}
	class BtnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.doSearch:
				Intent intent=new Intent();
				intent.setClass(SXMainActivity.this, SearchShowActivity.class);
				// Newlines, tabs, carriage returns and spaces are all removed from the query, so
				// "java  book" is sent as "javabook" under the "SearchWork" key that
				// SearchShowActivity reads.
				intent.putExtra("SearchWork", searchWord.getText().toString().replaceAll("\n|\t|\r| ", ""));
				SXMainActivity.this.startActivityForResult(intent, 200);
				break;
			case R.id.docognizer:
				DialogShow.ShowRecognizerDialog(SXMainActivity.this, searchWord);
				break;				
			case R.id.setting:
				Intent setIntent=new Intent();
				setIntent.setClass(SXMainActivity.this, AppSettingActivity.class);
				SXMainActivity.this.startActivityForResult(setIntent, 201);
				break;
			case R.id.caputre:
				// Capture, resources and user zone share this rule: with ID_CanUse false a toast
				// formats the loginfirst string with the feature name, then doLogin shows the
				// login view.
				if(AppSetting.getAppsetting().getID_CanUse()){
				Intent caputreIntent=new Intent();
				caputreIntent.setClass(SXMainActivity.this, CaputreActivity.class);
				SXMainActivity.this.startActivityForResult(caputreIntent, 0);
				}else{
					Toast.makeText(SXMainActivity.this, getResources().getString(R.string.loginfirst,getResources().getString(R.string.caputre)), Toast.LENGTH_LONG).show();
					doLogin();
				}
				break;
			case R.id.libNews:
				Intent informationIntent=new Intent();
				informationIntent.setClass(getApplicationContext(), InformationListActivity.class);
				// Library news needs no login; a Countly event is recorded before the list opens.
				Countly.sharedInstance().recordEvent(CountlyEvent.analytics);
				SXMainActivity.this.startActivityForResult(informationIntent, 0);
				break;
			case R.id.resources:
				if(AppSetting.getAppsetting().getID_CanUse()){
				Intent resiuresIntent=new Intent();
				resiuresIntent.setClass(SXMainActivity.this, ResourcesActivity.class);
				SXMainActivity.this.startActivityForResult(resiuresIntent,0);
				}else{
					Toast.makeText(SXMainActivity.this, getResources().getString(R.string.loginfirst,getResources().getString(R.string.libResources)), Toast.LENGTH_LONG).show();
					doLogin();
				}
				
				break;				
			case R.id.newbooks:
				Intent newBookIntent=new Intent();
				newBookIntent.setClass(SXMainActivity.this, NewBookShowActivity.class);
				SXMainActivity.this.startActivityForResult(newBookIntent, 0);
				break;
			case R.id.userzone:
				if(AppSetting.getAppsetting().getID_CanUse()){					
					Intent userZoneIntent=new Intent();
					userZoneIntent.setClass(SXMainActivity.this, UserZoneActivity.class);
					SXMainActivity.this.startActivityForResult(userZoneIntent, 0);
				}else{
					Toast.makeText(SXMainActivity.this, getResources().getString(R.string.loginfirst,getResources().getString(R.string.userzonetab)), Toast.LENGTH_LONG).show();
					doLogin();
				}
				break;			
			default:
				break;
			}
			
		}
		
	}
	private class EditorActionListener implements TextView.OnEditorActionListener
	{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean end=false;
			// Only the DONE action from searchWord is handled; the keyboard is hidden and the same
			// search as the doSearch button is launched, and returning true marks the action
			// consumed.
			if((v==searchWord) && (actionId==EditorInfo.IME_ACTION_DONE))
			{
				InputMethodManager im = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(searchWord.getWindowToken(),0);
				Intent intent=new Intent();
				intent.setClass(SXMainActivity.this, SearchShowActivity.class);
				intent.putExtra("SearchWork", searchWord.getText().toString().replaceAll("\n|\t|\r| ", ""));
				SXMainActivity.this.startActivityForResult(intent, 200);
				end=true;
			}
			return end;
		}				
	}
	/**
	 * The dialog's callback finishes the activity whatever event value it passes.
	 */
	public void exitApp(){
		DialogShow.appquitdialog(this, new SetUI() {			
			@Override
			public void updateUI(int event) {
				finish();					
			}
		});
	}
	

	private void setLogOutUI(){
	}
	
	/**
	 * Dropping the tab means a later doLogin builds a new UserLoginTab with a fresh listener.
	 */
	private void setLoginSuccess(){
		userLoginTab=null;
	}
	
	private void showLogin(){
		LoginView.setVisibility(View.VISIBLE);
		mainView.setVisibility(View.GONE);
	}
	private void showMain(){
		mainView.setVisibility(View.VISIBLE);
		LoginView.setVisibility(View.GONE);
	}
	
	/**
	 * When not logged in, the lazily built tab's listener treats event 0 as success (back to main,
	 * drop the tab, fetch overdue items) and event 2 as a plain return to main; when already
	 * logged in, ProfileActivity opens instead.
	 */
	private void doLogin(){
		if(!AppSetting.getAppsetting().getID_CanUse()){
			if(userLoginTab==null){		
				userLoginTab=new UserLoginTab(LoginView);
				userLoginTab.setListener(new UserLoginTab.UserLogTabListener() {								
					@Override
					public void tabEvent(int event) {
						switch (event) {
						case 0:
							showMain();
							setLoginSuccess();
							getOverdue();
							break;
						case 2:
							showMain();
							break;
						default:
							break;
						}						
					}
				});
			}
			showLogin();
		}else{
			Intent intent=new Intent();
			intent.setClass(this, ProfileActivity.class);
			startActivity(intent);
		}
		
	}
	
	/**
	 * Auto login needs the autologin preference plus a stored RDID and password; on success (event
	 * 0) the same follow-up as a manual login runs. Otherwise a leftover ID_CanUse of true is
	 * cleared along with the autologin preference, so the app starts logged out.
	 */
	private void autologin(){
		if(AppSetting.getAppsetting().getUser_autologin()
			&& AppSetting.getAppsetting().getRDID()!=null
			&& AppSetting.getAppsetting().getRDPassword()!=null){
				MyLog.Log(Log.INFO, TAG, "To Auto Loging");
				Toast.makeText(this, getResources().getString(
						R.string.autologing),
						Toast.LENGTH_LONG).show();			
				Tool.login(SXMainActivity.this, AppSetting.getAppsetting().getRDID(), null,AppSetting.getAppsetting().getRDPassword(), new SetUI() {									
						@Override
							public void updateUI(int event) {
								switch (event) {
								case 0:
									MyLog.Log(Log.INFO, TAG,"Auto Loging Success!");
									setLoginSuccess();
									getOverdue();
									break;									
								default:
									break;
								}								
							}
						});
		}else{
			if(AppSetting.getAppsetting().getID_CanUse()){
				AppSetting.getAppsetting().setUser_autologin(false,true);
				AppSetting.getAppsetting().setID_CanUse(false,true);
			}
		}
	}
	
	/**
	 * Passes the two overdue-loading preferences, and shows the overdue dialog on any callback
	 * event.
	 */
	private void getOverdue(){
		Tool.getOverdue(AppSetting.getAppsetting().getUser_autoLoadNowOverdue(),
				AppSetting.getAppsetting().getUser_autoLoadWillOverdue(),
				new SetUI() {						
					@Override
					public void updateUI(int event) {
						Tool.showOverdue(SXMainActivity.this);
					}
				});
		
	}
}
