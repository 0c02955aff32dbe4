/*
 * Shows a grid of external reading resources and opens the chosen one in WebViewActivtiy, passing
 * the page address and the cell label as its title. The labels in datas and the drawables in icon
 * are parallel arrays indexed by grid position, and onItemClick maps those same positions to
 * destinations. A RESULT_FIRST_USER coming back from the web view, or from title event 1, is
 * passed on to this screen's caller and this screen finishes, so a close-all request travels up
 * the stack. Countly events are recorded when the screen is created and when the first resource is
 * opened.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.SelectGridAdapter;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.type.MD5Utils;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import ly.count.android.api.Countly;

public class ResourcesActivity extends Activity {
	
	private Intent resultIntent;
	
	private ActionTitleCtr actionTitleCtr;
	private GridView grid;
	
	private String rdid;
	private String password;
	
	/**
	 * Parallel to icon: entry i is the label for grid cell i and the title passed to the web view
	 * for position i.
	 */
	private String[] datas = { "读书", "读报"};
	/**
	 * Its length decides how many cells the grid gets; both entries use the same drawable.
	 */
	int[] icon = {R.drawable.apabi,R.drawable.apabi};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉titile
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resources_layout);
		AppSetting.getAppsetting().setActivity(this);

		resultIntent = getIntent();
		setResult(Activity.RESULT_CANCELED, resultIntent);
		
		// Read once here, so later changes in AppSetting are not seen by this instance.
		rdid = AppSetting.getAppsetting().getRDID();
		password = AppSetting.getAppsetting().getRDPassword();
		
		actionTitleCtr = new ActionTitleCtr(this, null);
		actionTitleCtr.setListener(new ActionListner());
		actionTitleCtr.SetTitle(getResources().getString(R.string.libResources));

		grid = (GridView) this.findViewById(R.id.list);
		// 生成动态数组，加入数据
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();

		// Builds one map per icon, so with two icons the grid has positions 0 and 1. Each icon is
		// stored as the decimal string of its resource id, and every count is "0".
		for (int i = 0; i < icon.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("iconimage", String.valueOf(icon[i]));
			map.put("nummarktext", "0");
			map.put("functext", datas[i]);
			data.add(map);
		}

		SelectGridAdapter userZoneGridAdapter = new SelectGridAdapter(
				ResourcesActivity.this, data);

		userZoneGridAdapter.setItemResource(R.layout.userzonggrid_item);
		grid.setAdapter(userZoneGridAdapter);
		grid.setOnItemClickListener(new ListItemClickListener());
		
        // Recorded once per onCreate, so recreating the activity records it again.
        Countly.sharedInstance().recordEvent(CountlyEvent.EbookReader);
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
	
	private class ActionListner implements ActionTitleCtr.ActionEventListener {
		
		@Override
		public void OnClickListener(int event) {
			switch (event) {
			case 0:
				back();
				break;
			case 1:
				setResult(Activity.RESULT_FIRST_USER, resultIntent);
				back();
				break;

			default:
				break;
			}
			
		}
	}
	
	private class ListItemClickListener implements AdapterView.OnItemClickListener  {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position is the grid index, so the cases must follow the order of datas and icon.
			switch (position) {
			case 0:
				try {
					String url = "http://r.apabi.com/r2k/wx/b/cl/swhy";
					Intent resiuresIntent = new Intent();
					resiuresIntent.setClass(ResourcesActivity.this, WebViewActivtiy.class);
					resiuresIntent.putExtra("webviewUrl", url);
					resiuresIntent.putExtra("defaultTitle", datas[0]);
					// Request code 0 is never checked; onActivityResult reacts only to the result
					// code.
					startActivityForResult(resiuresIntent, 0);
					
					// Only this resource records its own Countly event; position 1 records none.
					Countly.sharedInstance().recordEvent(CountlyEvent.apabiRecommend);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case 1:
				try {
					Date d = new Date(System.currentTimeMillis());
					SimpleDateFormat fm = new SimpleDateFormat("yyyyMMddHH:mm", Locale.getDefault());
					fm.setTimeZone(TimeZone.getTimeZone("UTC"));
					String url = "http://r.apabi.com/r2k/wx/p/pl/nblib";
					Intent resiuresIntent = new Intent();
					resiuresIntent.setClass(ResourcesActivity.this, WebViewActivtiy.class);
					resiuresIntent.putExtra("webviewUrl", url);
					resiuresIntent.putExtra("defaultTitle", datas[1]);
					startActivityForResult(resiuresIntent, 0);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case 2:
				{
					SimpleDateFormat fm = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
					
					// login token: MD5 of reader id + shared secret + current date
					String str = rdid + "TOKEN_SECRET_PLACEHOLDER" +fm.format(new Date(System.currentTimeMillis())).toUpperCase(Locale.getDefault());
					String url = "http://www.bookan.com.cn/sxslibwap/sxsLogin.aspx?un="+ rdid +"&token="+ MD5Utils.encode(str);

					Intent resiuresIntent = new Intent();
					resiuresIntent.setClass(ResourcesActivity.this, WebViewActivtiy.class);
					resiuresIntent.putExtra("webviewUrl", url);
					resiuresIntent.putExtra("defaultTitle", datas[2]);
					startActivityForResult(resiuresIntent, 0);
				}
				break;
				
			default:
				break;
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_FIRST_USER is handled. It is forwarded with the original intent and this
		// screen finishes, which chains the close upward. Any other result leaves this screen
		// open.
		switch (resultCode) {
		case Activity.RESULT_FIRST_USER:
			setResult(Activity.RESULT_FIRST_USER, resultIntent);
			finish();
			
			break;

		default:
			break;
		}
	}

	private void back() {
		finish();
	}

}
