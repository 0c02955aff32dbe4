/*
 * Shows a grid of reader-account functions and opens the screen each one stands for. onCreate
 * builds the title bar controller, finds the grid, fills it from two parallel arrays of icons and
 * labels, and wires the listeners. A tap passes the position to toShow, which looks up the label
 * and picks the target activity by comparing it with resource strings and literals. Every target
 * is started for a result, and onActivityResult closes this screen with result 1 whenever a child
 * returns result code 1, so a close request travels back up the chain. Entry and several taps are
 * recorded as Countly events.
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
import com.telrivo.hzopac.data.type.EncryptDecryptData;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;
import com.telrivo.hzopac.setting.CountlyEvent;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import ly.count.android.api.Countly;

public class UserZoneActivity extends Activity  {
	/**
	 * Title bar controller created in initDate; setListener and initView both use it, so it must
	 * exist before they run.
	 */
	private ActionTitleCtr actionTitleCtr;
	private GridView userzone_grid;
	/**
	 * Labels in grid order, kept so toShow can map a tapped position back to its label; index i
	 * matches icon i in initViewDate.
	 */
	private String[] functext;
	/**
	 * The intent that started this screen, handed back unchanged with whichever result code is
	 * set.
	 */
	private Intent resultIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userzone_layout);
		AppSetting.getAppsetting().setActivity(this);
		// Order matters: initDate creates the title controller and findView looks up the grid
		// before initViewDate, setListener and initView use them.
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
		resultIntent=getIntent();
		Countly.sharedInstance().recordEvent(CountlyEvent.userZone);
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			this.setResult(1, resultIntent);
			finish();
			break;
		default:
			break;
		}
	}

	private void initDate() {
		actionTitleCtr = new ActionTitleCtr(this, null);

	}

	private void findView() {
		userzone_grid = (GridView) this.findViewById(R.id.userzone_grid);
	}

	private void initViewDate() {
		// Icons and labels are parallel arrays of 15 entries each and the loop below indexes both
		// by i: a longer icon array makes functext[i] throw ArrayIndexOutOfBoundsException, and a
		// longer label array leaves its extra labels out of the grid.
		int[] iConIntegers = new int[] { R.drawable.profile_icon,
				R.drawable.borrow_icon, R.drawable.journal_icon,
				R.drawable.overdue_icon, R.drawable.booking_icon,R.drawable.prelend_icon,R.drawable.history_icon, R.drawable.recommend_icon, R.drawable.recommend_icon,
				R.drawable.usercard, R.drawable.profile_icon, R.drawable.usercard, R.drawable.actioneticket_icon,
				R.drawable.newbookicon, R.drawable.caputreicon};
		// Three entries are fixed literals, not resources; toShow matches them with the same
		// literals, so both places must change together.
		functext = new String[] {getResources().getString(R.string.profile),getResources().getString(R.string.borrow),
				getResources().getString(R.string.journal),
				getResources().getString(R.string.overdue),
				getResources().getString(R.string.booking),
				getResources().getString(R.string.prelend),
				getResources().getString(R.string.history),
				getResources().getString(R.string.recommentHistory),
				getResources().getString(R.string.report),
				"挂失读者卡", "修改密码", "证件绑定",
				getResources().getString(R.string.actionETicket),
				getResources().getString(R.string.newbookstab), "荐购"};
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int i = 0; i < iConIntegers.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			// The maps hold only strings, so the drawable id is stored as its decimal text, and
			// the count mark starts at 0 for every cell.
			map.put("iconimage", iConIntegers[i] + "");
			map.put("nummarktext", "0");
			map.put("functext", functext[i]);
			data.add(map);
		}
		SelectGridAdapter userZoneGridAdapter = new SelectGridAdapter(this,
				data);
		userZoneGridAdapter.setItemResource(R.layout.userzonggrid_item);
		userzone_grid.setAdapter(userZoneGridAdapter);
	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		userzone_grid.setOnItemClickListener(new GridItemClickListener());
	}

	private void initView() {
		actionTitleCtr.SetTitle(getResources().getString(R.string.userzonetab));
	}

	private class GridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			toShow(position);
		}
	}

	private void toShow(int posistion) {
		// Dispatch goes by label text, not position, so reordering both arrays together keeps each
		// tap on its screen; if two labels were equal, the first matching branch below would
		// always win.
		String str = functext[posistion];
		Intent intent = new Intent();
		if (getResources().getString(R.string.profile).equals(str)) {
			intent.setClass(this, ProfileActivity.class);
			this.startActivityForResult(intent, 202);
		} else if (getResources().getString(R.string.borrow).equals(str)) {
			intent.setClass(this, InquiryActivity.class);
			// The five InquiryActivity entries share request code 203 and differ only in the
			// inquiryType extra, 150 to 154.
			intent.putExtra("inquiryType", 150);
			this.startActivityForResult(intent, 203);
			Countly.sharedInstance().recordEvent(CountlyEvent.borrow);
		} else if (getResources().getString(R.string.journal).equals(str)) {
			intent.setClass(this, InquiryActivity.class);
			intent.putExtra("inquiryType", 151);
			this.startActivityForResult(intent, 203);
			Countly.sharedInstance().recordEvent(CountlyEvent.jounal);
		} else if (getResources().getString(R.string.overdue).equals(str)) {
			intent.setClass(this, InquiryActivity.class);
			intent.putExtra("inquiryType", 152);
			this.startActivityForResult(intent, 203);
			Countly.sharedInstance().recordEvent(CountlyEvent.overdue);
		} else if (getResources().getString(R.string.booking).equals(str)) {
			intent.setClass(this, InquiryActivity.class);
			intent.putExtra("inquiryType", 153);
			this.startActivityForResult(intent, 203);
			Countly.sharedInstance().recordEvent(CountlyEvent.booking);
		} else if (getResources().getString(R.string.prelend).equals(str)) {
			intent.setClass(this, InquiryActivity.class);
			intent.putExtra("inquiryType", 154);
			this.startActivityForResult(intent, 203);
			Countly.sharedInstance().recordEvent(CountlyEvent.prelend);
		} else if (getResources().getString(R.string.history).equals(str)) {
			intent.setClass(this, FinanceActivity.class);
			this.startActivityForResult(intent, 204);
		} else if (getResources().getString(R.string.recommentHistory).equals(str)) {
			intent.setClass(this, RecommentHistory_Activity.class);
			this.startActivityForResult(intent, 0);
		} else if (getResources().getString(R.string.UserCard).equals(str)) {
			intent.setClass(this, UserCardActivity.class);
			this.startActivityForResult(intent, 0);
		} else if ("挂失读者卡".equals(str)) {
			intent.setClass(this, LostCard_Activity.class);
			this.startActivityForResult(intent, 0);
		} else if ("修改密码".equals(str)) {
			intent.setClass(this, RenewPasswordAcrivity.class);
			this.startActivityForResult(intent, 0);
		} else if ("证件绑定".equals(str)) {
			intent.setClass(this, BindingVoucherActivity.class);
			this.startActivityForResult(intent, 0);
		} else if (getResources().getString(R.string.actionETicket).equals(str)) {
			intent.setClass(this, ActionETicket_Activity.class);
			this.startActivityForResult(intent, 0);
		} else if (getResources().getString(R.string.newbookstab).equals(str)) {
			intent.setClass(this, NewBookRecommendActivity.class);
			this.startActivityForResult(intent, 0);
		} else if ("荐购".equals(str)) {
			intent.setClass(this, CaptureWebViewActivity.class);
			this.startActivityForResult(intent, 0);
		}else if (getResources().getString(R.string.report).equals(str)) {
			// Encrypt library code and reader id for the report page URL
			String libCode=AppStatic.DEFAULT_GLOBAL_LIB_CODE;
			String key="REPORT_SECRET_KEY";
			String rdid=AppSetting.getAppsetting().getRDID();
			// The reader id key is the first 8 characters of the library code written twice, e.g.
			// ABCDEFGH becomes ABCDEFGHABCDEFGH (16 characters); a code shorter than 8 characters
			// makes substring throw StringIndexOutOfBoundsException.
			String rdidKey=libCode.substring(0, 8);
			rdidKey=rdidKey+rdidKey;
			String deal_libCode=null;
			String deal_rdid=null;
			// Each listed exception is only printed; the page below is still opened with whatever
			// values were set.
			try {
				deal_libCode=EncryptDecryptData.encrypt(key, libCode);
				deal_rdid=EncryptDecryptData.encrypt(rdidKey, rdid);
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			}
			intent.setClass(this, WebViewActivtiy.class);
			// Both encrypted values are placed in the path as they are, library code first and
			// reader id second.
			String webviewUrl="http://reports.example:7070/analytics/m/reader/2016/"+deal_libCode+"/"+deal_rdid;
			intent.putExtra("webviewUrl",webviewUrl);
			intent.putExtra("defaultTitle", getString(R.string.report));
			// Hides the back, forward and reload bar in WebViewActivtiy, which shows it when this
			// extra is absent.
			intent.putExtra("shownNavigation",false);
			this.startActivityForResult(intent,0);
			Countly.sharedInstance().recordEvent(CountlyEvent.analytics);
		}
	}

	private void back() {
		this.finish();
	}

	private class ActionListner implements ActionTitleCtr.ActionEventListener {
		@Override
		public void OnClickListener(int event) {
			// Event 0 finishes without setting a result, so the parent gets the default code 0;
			// event 1 sets 0 explicitly with the original intent before finishing.
			switch (event) {
			case 0:
				back();
				break;
			case 1:
				UserZoneActivity.this.setResult(0,resultIntent);
				UserZoneActivity.this.finish();
				break;
			default:
				break;
			}
		}
	}

}
