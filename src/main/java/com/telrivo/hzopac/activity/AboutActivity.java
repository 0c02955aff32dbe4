/*
 * Shows the app's about screen. onCreate runs initDate, findView, initViewDate and setListener in
 * that order: the text is read from the bundled about.html asset before the views exist, and the
 * views must be looked up before they are filled. Version, web address, phone and email come from
 * AppSetting and string resources, and the HTML summary is rendered into an EditText. Countly
 * session tracking follows onStart and onStop, and the title bar's events either just close the
 * screen or close it with result code 1.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.telrivo.hzopac.FileIO.FileIO;
import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.setting.AppSetting;

import java.io.IOException;

import ly.count.android.api.Countly;

/**
 * 关于
 *
 */
public class AboutActivity extends Activity {

    private ActionTitleCtr actionTitleCtr;
    private Intent resultIntent;
    private String summaryStr = null;
    private TextView appVersion, WebAddress, Phone, APPEmail,wechat;
    private EditText summary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_layout);
        AppSetting.getAppsetting().setActivity(this);
        resultIntent = this.getIntent();
        // The default result is canceled, so leaving by the system back key reports
        // RESULT_CANCELED to the caller with the original intent.
        setResult(RESULT_CANCELED, resultIntent);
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

    /**
     * 初始化数据
     */
    private void initDate() {
        actionTitleCtr = new ActionTitleCtr(this, null);
    	try {
    		// Reads the whole asset as UTF-8 text; if opening or reading throws, the trace is
    		// printed and summaryStr keeps its initial value.
    		summaryStr = FileIO.convertInputStream2String(this.getApplicationContext().getAssets().open("about.html"),
    				"UTF-8");
    	} catch (IOException e) {
    		e.printStackTrace();
    	}


    }

    /**
     * 查找View
     */
    private void findView() {
        appVersion = (TextView) this.findViewById(R.id.appVersion);
        WebAddress = (TextView) this.findViewById(R.id.WebAddress);
        Phone = (TextView) this.findViewById(R.id.Phone);
        APPEmail = (TextView) this.findViewById(R.id.APPEmail);
        summary = (EditText) this.findViewById(R.id.summary);
        wechat =   (TextView) findViewById(R.id.wechat);
    }

    private void initViewDate() {
        actionTitleCtr.SetTitle(getResources().getString(R.string.about));
        appVersion.setText(AppSetting.getAppsetting().getVersionName());
        WebAddress.setText(getResources().getString(R.string.defaultWebAddress));
        Phone.setText(getResources().getString(R.string.defaultPhone));
        APPEmail.setText(getResources().getString(R.string.defaultEmial));
        // Html.fromHtml turns the asset markup into styled text, so tags are rendered rather than
        // shown literally.
        summary.setText(Html.fromHtml(summaryStr));
    }

    /**
     * 初始化监听
     */
    private void setListener() {
        actionTitleCtr.setListener(new ActionListner());
        wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
    }

    /**
     * 初始化视图
     */
    private void initView() {
    }

    /**
     * 控件监听事件
     */
    private class ActionListner implements ActionTitleCtr.ActionEventListener {
        @Override
        public void OnClickListener(int event) {
            // Event 0 only finishes; event 1 first sets result code 1 so a caller that checks for
            // it can close itself as well; other event values are ignored.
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

    private void back() {
        this.finish();
    }
}
