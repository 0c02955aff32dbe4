/*
 * Shows the reservation and pre-lend tabs for one book record, passed in as the "bookrecno" extra,
 * and keeps both tabs tied to the library chosen in a spinner. onCreate must build the two tabs
 * before the setup steps run, because each step also drives the matching step on both tabs;
 * initdate picks the start library before initview selects it. Whenever the reservation tab
 * becomes active or its library changes, a login POST is sent through Volley and the cancelDate in
 * the JSON reply is formatted and passed to that tab. The activity returns result 0 by default and
 * 1 when the title bar reports event 1.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.activitytab.PrelendTab;
import com.telrivo.hzopac.activity.activitytab.ReserveTab;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.Reader;
import com.telrivo.hzopac.data.type.MD5Utils;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;
import com.telrivo.hzopac.view.HorizontalViewGaller;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ly.count.android.api.Countly;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约详情
 */
public class PrelendAndReserveDActivity extends Activity {
	private ActionTitleCtr actionTitleCtr;

	private HorizontalViewGaller preandres_ViewGaller;

	private Spinner preandresLibSelect_spinner;
	private Button showReserve_btn, showPrelend_btn;

	private PrelendTab prelend;
	private ReserveTab reserve;

	private ArrayAdapter<String> libSpinnerAdapter;
	private List<String> liblist;

	private String selectLib;
	private Long bookrecno;

	/**
	 * Built once when the activity is created, from the configured service root; both request
	 * addresses in getYYQXSJ start with it.
	 */
	String opacUrl = AppSetting.getAppsetting().getReserveCancelDateService() + "opac/";
	String Rdid;
	String md5Rdpassword;
	private Reader userReader;
	private static RequestQueue mQueue;
	/**
	 * Stays 0, the first library, when the "userlib" extra matches no list entry.
	 */
	private int  startLibPosistion=0;
	private Intent resultIntent=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.prelend_reserve_layout);
		AppSetting.getAppsetting().setActivity(this);

		Intent intent = getIntent();
		// A missing extra gives record number 0, which the tabs and the request address then use.
		bookrecno = intent.getLongExtra("bookrecno", 0L);
		AppSetting.getAppsetting().setActivity(this);
		prelend = new PrelendTab(this, bookrecno);
		reserve = new ReserveTab(this, bookrecno);
		
		init();
		findView();
		initdate();
		setListener();
		initview();
		// Result 0 is the default; only title event 1 replaces it before finishing.
		resultIntent=this.getIntent();
		this.setResult(0, resultIntent);
	}
	 
	/**
	 * 初始化
	 */
	private void init() {
	    mQueue = Volley.newRequestQueue(getApplicationContext());
		// If no reader is logged in, the exception is swallowed and Rdid and md5Rdpassword stay
		// null, so getParams sends the text "null" for both fields.
		try {
		userReader=AppSetting.getAppsetting().getReader();
		Rdid = userReader.getRdid();
		md5Rdpassword= MD5Utils.encode(userReader.getRdPasswd());
		} catch (Exception e) {
			// 未登录时不取读者信息
		}
		
	}

	/**
	 * 获取页面中预约期限数据
	 */
	private void getYYQXSJ() {
		// With library code "A" and record 123 this gives opacUrl +
		// "reservation/canReservationList/A/123?return_fmt=json". It is URL-encoded as returnUrl
		// on the login address, and cancelDateListener parses the reply as JSON.
		String reurl = 	  opacUrl+"reservation/canReservationList/"+selectLib+"/"+bookrecno+"?return_fmt=json";
		
		String url=opacUrl+"reader/doLogin";	
		String data= url+"?returnUrl="+URLEncoder.encode(reurl);

		Log.d("datawoshitouzhu",selectLib+"");
			StringRequest stringRequest2= new StringRequest(Request.Method.POST, data, cancelDateListener, errorListener) {
				// the login goes in the body of the POST, out of the address that logs keep
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("rdid", String.valueOf(Rdid));
					params.put("rdPasswd", String.valueOf(md5Rdpassword));
					return params;
				}
			    };
			    mQueue.add(stringRequest2);
		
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

	private void findView() {
		
		showReserve_btn = (Button) findViewById(R.id.showReserve_btn);
		showPrelend_btn = (Button) findViewById(R.id.showPrelend_btn);
		
		preandresLibSelect_spinner = (Spinner) findViewById(R.id.preandresLibSelect_spinner);
		
		preandres_ViewGaller = (HorizontalViewGaller) findViewById(R.id.preandres_ViewGaller);
		
		// The tabs look up their views only after setContentView has loaded the shared layout.
		reserve.findView();
		
		prelend.findView();

	}

	private void initdate() {

		actionTitleCtr = new ActionTitleCtr(this, null);
		
		liblist = Tool.getLibNameList();
		libSpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, liblist);
		libSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		preandresLibSelect_spinner.setAdapter(libSpinnerAdapter);
		reserve.initdate();
		prelend.initdate();
		// The "userlib" extra is a code that is turned into a display name, then found by a linear
		// search of the spinner's name list; the matching index becomes the start position.
		String userLib = Tool.getLibName(getIntent().getStringExtra("userlib"));
		if (userLib != null) {
			int libSize = liblist.size();
			for (int i = 0; i < libSize; i++) {
				String lib = liblist.get(i);
				if (lib.equals(userLib)) {
					this.startLibPosistion =i;
					break;
				}
			}
		
		}
		// The name at the start position is mapped back to a code, so selectLib always holds a
		// code, not a display name.
		this.selectLib = Tool.getLibCode(liblist.get(startLibPosistion));
		
	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		
		View.OnClickListener clickListener = new BtnClickListener();
		showReserve_btn.setOnClickListener(clickListener);
		showPrelend_btn.setOnClickListener(clickListener);
		
		preandresLibSelect_spinner
				.setOnItemSelectedListener(new SpinnerListener());
		
		reserve.setListener();
		prelend.setListener();
	}

	private void initview() {
		// Needs a "bookTitle" extra; its toString() is used as the title text.
		actionTitleCtr.SetTitle(getIntent().getExtras().get("bookTitle")
				.toString());
		preandresLibSelect_spinner.setSelection(startLibPosistion);
		
		reserve.initView();
		
		// The reservation tab shows first, so the cancel-date request is sent during onCreate.
		setSelect(0);
	}

	/**
	 * Index 0 hands the library to the reservation tab, fetches the cancel date and locks the
	 * reservation button; index 1 hands it to the pre-lend tab and unlocks that button.
	 */
	private void setSelect(int nowshowing) {
		switch (nowshowing) {
		case 0:
			reserve.setLib(selectLib);
			getYYQXSJ();
			showReserve_btn.setPressed(true);
			showReserve_btn.setEnabled(false);
		
			break;
		case 1:
			prelend.setLib(selectLib);
			showReserve_btn.setPressed(false);
			showReserve_btn.setEnabled(true);
		
			break;

		default:
			break;
		}

	}

	public String getSelectLib() {
		return selectLib;
	}

	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			// Compares references because one listener serves both buttons.
			if(v==showReserve_btn) {
				
				preandres_ViewGaller.setCurrentView(0);
				setSelect(0);
			} else if (v == showPrelend_btn) {
				preandres_ViewGaller.setCurrentView(1);
				setSelect(1);
			}

		}

	}

	private class ActionListner implements ActionTitleCtr.ActionEventListener {

		@Override
		public void OnClickListener(int event) {
			switch (event) {
			case 1:
				// Falls through into case 0, so event 1 finishes with result 1 and event 0
				// finishes with the default result 0.
				PrelendAndReserveDActivity.this.setResult(1, resultIntent);
				// 继续执行返回
			case 0:
				back();
				break;

			default:
				break;
			}

		}

	}

	private class SpinnerListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (parent == preandresLibSelect_spinner) {
				// Only the tab the gallery currently shows gets the new library; the other tab
				// receives it later through setSelect when its button is pressed.
				selectLib = Tool.getLibCode(liblist.get(position));
				int nowShowing = preandres_ViewGaller.getShowingPosistion();
				switch (nowShowing) {
				case 0:
					reserve.setLib(selectLib);
					getYYQXSJ();
				break;
				case 1:
					prelend.setLib(selectLib);
				break;

				default:
					break;
				}
			
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}
    /**获取cancelDate
     */
    final Response.Listener<String> cancelDateListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
        	try {
        		JSONObject json = new JSONObject(response);
        	 
        	    // cancelDate is read as epoch milliseconds: "86400000" formats as one day after
        	    // 1970-01-01 in the app's display format.
        	    String cancelDate = json.getString("cancelDate");
        	 	SimpleDateFormat sdf1 = new SimpleDateFormat(AppStatic.getAppStatic().getShowDateFormamt());
    			String sd = sdf1.format(new Date(Long.parseLong(cancelDate)));
    		    reserve.setCancelDate(sd);
            	 
		} catch (JSONException e) {
			// A missing key or unparseable reply calls the no-argument form instead of setting a
			// date.
			reserve.setCancelDate( );
		}
        }
    };
    final Response.ErrorListener errorListener = new Response.ErrorListener() {
  		
  		@Override
  		public void onErrorResponse(VolleyError error) {
  			// A failed request is only logged, and the tab's cancel date is left as it was.
  			MyLog.Log(2, "login", "login false!");
  			
  		}
  	};
	/**
	 * The result code set earlier reaches the caller when finish() runs.
	 */
	private void back() {
		finish();
	}

}
