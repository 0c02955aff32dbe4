/*
 * Shows the logged-in reader's library card, taken from the Reader held by AppSetting: library,
 * card ID, name, card state, whether it is a global card, and sex. Below these it draws the card
 * ID as a square QR code. The screen only reads data and has nothing to save; either title action
 * simply closes it.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.BuildBarCodeDrawable;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.Reader;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;

import ly.count.android.api.Countly;

public class UserCardActivity extends Activity {
	private TextView userLibName;
	private TextView cardID;
	private TextView UserName;
	private TextView profilesex;
	private RadioGroup profilesex_group;
	private RadioButton profilefemale_radio;
	private RadioButton profilemale_radio;
	private TextView rdcfstate;
	private TextView isGlobal;
	private ImageView QRCodeImage;

	private Reader userReader;
	private ActionTitleCtr actionTitleCtr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usercard_layout);
		AppSetting.getAppsetting().setActivity(this);
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
		// A Countly event is recorded each time the screen is created.
		Countly.sharedInstance().recordEvent(CountlyEvent.userCard);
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
		actionTitleCtr = new ActionTitleCtr(this, null);
		// The reader is read once at creation, so changes made to it later are not reflected until
		// the activity is created again.
		userReader=AppSetting.getAppsetting().getReader();
	}

	private void findView() {
		userLibName=(TextView)findViewById(R.id.userLibName);
		cardID=(TextView)findViewById(R.id.cardID);
		UserName=(TextView)findViewById(R.id.UserName);
		profilesex=(TextView)findViewById(R.id.profilesex);
		profilesex_group=(RadioGroup)findViewById(R.id.profilesex_group);
		profilefemale_radio=(RadioButton)findViewById(R.id.profilefemale_radio);
		profilemale_radio=(RadioButton)findViewById(R.id.profilemale_radio);
		rdcfstate=(TextView)findViewById(R.id.rdcfstate);
		isGlobal=(TextView)findViewById(R.id.isGlobal);
		QRCodeImage=(ImageView)findViewById(R.id.QRCodeImage);
	}

	private void initViewDate() {
	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
	}

	private void initView() {
		actionTitleCtr.SetTitle(getResources().getString(R.string.UserCard));
		String rdlibcode=userReader.getRdLib();
		String libname=Tool.getLibName(rdlibcode);
		// If the library code has no known name, the raw code is shown instead.
		if(libname!=null){
			userLibName.setText(libname);
		}else{
			userLibName.setText(rdlibcode);
		}
		cardID.setText(userReader.getRdid());
		UserName.setText(userReader.getRdName());
		int statecode=userReader.getRdcfstate();
		String staticname=Tool.getUsercfState(statecode);
		// An unknown state code is shown as the unknown label followed by the number, for example
		// the label plus "7" for state 7.
		if(staticname!=null){
			rdcfstate.setText(staticname);
		}else{
			rdcfstate.setText(getResources().getString(R.string.unknowcode)+statecode);
		}
		if(userReader.isGlobal()){
			isGlobal.setText(R.string.Global_true);
		}else{
			isGlobal.setText(R.string.Global_false);
		}
		// Only a sex value of exactly 0 selects female, while null or any other value selects
		// male. The same test drives both the radio group and the text below it.
		profilesex_group.check(userReader.getRdSex()!=null&&userReader.getRdSex()==0?profilefemale_radio.getId():profilemale_radio.getId());
		profilesex.setText(userReader.getRdSex()!=null&&userReader.getRdSex()==0?R.string.female:R.string.male);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// The QR image is two-thirds of the screen width on each side, so a 1080-pixel-wide screen
		// gives a 720 by 720 code.
		int showwidth = dm.widthPixels * 2 / 3;
		int showheight=showwidth;
		QRCodeImage.setImageDrawable(BuildBarCodeDrawable.getBarCodeDrawable(userReader.getRdid(), showwidth, showheight, BarcodeFormat.QR_CODE));
	}

	/**
	 * Both title events, 0 and 1, end here, and no result is set.
	 */
	private void back() {
		finish();
	}

	private class ActionListner implements ActionTitleCtr.ActionEventListener {

		@Override
		public void OnClickListener(int event) {
			switch (event) {
			case 0:
				back();
				break;
			case 1:
				back();
				break;
			}

		}
	}
}
