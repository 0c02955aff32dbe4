/*
 * Lets the user edit and send a text share for a WeiBoFace object passed in the intent. The
 * content box starts from the context extra and the title from the object's resource title. A
 * TextWatcher keeps a character counter on the clear button in step with the text. Sending hands
 * the text to sendAShare, whose listener shows a toast on failure, or on completion shows a toast
 * and closes the screen.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.weibo.WeiBoFace;
import com.telrivo.hzopac.setting.AppSetting;

import ly.count.android.api.Countly;

public class WeiboShareActivit extends Activity {
	private EditText weiboShareContent_edit;
	private TextView weiboShareTitle_text;
	private ImageView weiboSharePic_ImgView;
	private Button weiboshareTextClean_btn;
	private Button weiboSendShare_btn, weiboCancleShare_btn;
	private WeiBoFace weiBo;
	private Intent intent;
	/**
	 * Limit used by setTextNum; longer text disables the send button.
	 */
	public static final int WEIBO_MAX_LENGTH = 140;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibo_share_layout);
		AppSetting.getAppsetting().setActivity(this);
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

	private void initDate() {
		intent = this.getIntent();
		// getExtras returns null when the intent carries no extras, so callers must supply the
		// weibo entry or this line throws NullPointerException.
		weiBo = (WeiBoFace) intent.getExtras().getSerializable("weibo");
	}

	private void findView() {
		weiboShareTitle_text = (TextView) findViewById(R.id.weiboShareTitle_text);
		weiboShareContent_edit = (EditText) findViewById(R.id.weiboShareContent_edit);
		weiboshareTextClean_btn = (Button) findViewById(R.id.weiboshareTextClean_btn);
		weiboSharePic_ImgView = (ImageView) findViewById(R.id.weiboSharePic_ImgView);
		weiboSendShare_btn = (Button) findViewById(R.id.weiboSendShare_btn);
		weiboCancleShare_btn = (Button) findViewById(R.id.weiboCancleShare_btn);
	}

	private void initViewDate() {
	}

	private void setListener() {
		// The watcher is attached before initView fills in the text, so that first setText already
		// runs setTextNum and the counter starts out correct.
		weiboShareContent_edit.addTextChangedListener(new EditTextWatcher());
		BtbClickListener btbClickListener = new BtbClickListener();
		weiboshareTextClean_btn.setOnClickListener(btbClickListener);
		weiboSendShare_btn.setOnClickListener(btbClickListener);
		weiboCancleShare_btn.setOnClickListener(btbClickListener);
	}

	private void initView() {
		weiboShareContent_edit.setText(intent.getStringExtra("context"));
		weiboShareTitle_text.setText(weiBo.getResourcesTitle());
	}

	private class BtbClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The clear button also shows the counter; emptying the text here resets it to 140
			// through the watcher.
			if (v == weiboshareTextClean_btn) {
				weiboShareContent_edit.setText("");
			} else if (v == weiboSendShare_btn) {
				String ContentText = weiboShareContent_edit.getText()
						.toString();
				// Whitespace-only text counts as non-empty and is sent.
				if (ContentText != null && !"".equals(ContentText)) {
					Toast.makeText(WeiboShareActivit.this, R.string.shareing,
							Toast.LENGTH_LONG).show();
					weiBo.sendAShare(WeiboShareActivit.this, ContentText, 0,
							null, new WeiBoFace.ShareEventListener() {
								@Override
								public void onError(int erroCode, String msg) {
									// The error code is passed as a format argument to the
									// sharefalse string.
									Toast.makeText(
											WeiboShareActivit.this,
											getResources().getString(
													R.string.sharefalse,
													erroCode), Toast.LENGTH_LONG)
											.show();
								}

								@Override
								public void onComplete() {
									Toast.makeText(WeiboShareActivit.this,
											R.string.shareSuccess, Toast.LENGTH_LONG)
											.show();
									// The screen closes only on success; after an error it stays
									// open so the user can try again.
									WeiboShareActivit.this.finish();
								}
							});
				} else {
					Toast.makeText(WeiboShareActivit.this, R.string.shareNoNull,
							Toast.LENGTH_LONG).show();
				}
			} else if (v == weiboCancleShare_btn) {
				WeiboShareActivit.this.finish();
			}
		}
	}

	private class EditTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			setTextNum();
		}
	}

	private void setTextNum() {
		String mText = weiboShareContent_edit.getText().toString();
		int len = mText.length();
		// Shows the characters left while within the limit and the characters over it, in red,
		// beyond it: 120 shows 20 in black, 140 shows 0 with sending enabled, and 150 shows 10 in
		// red with sending disabled; length counts UTF-16 chars.
		if (len <= WEIBO_MAX_LENGTH) {
			len = WEIBO_MAX_LENGTH - len;
			weiboshareTextClean_btn.setTextColor(getResources().getColor(
					R.color.black));
			if (!weiboSendShare_btn.isEnabled()) {
				weiboSendShare_btn.setEnabled(true);
			}
		} else {
			len = len - WEIBO_MAX_LENGTH;
			weiboshareTextClean_btn.setTextColor(Color.RED);
			if (weiboSendShare_btn.isEnabled()) {
				weiboSendShare_btn.setEnabled(false);
			}
		}
		weiboshareTextClean_btn.setText(String.valueOf(len));
	}

}
