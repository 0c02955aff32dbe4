/*
 * Drives a login panel inside a given view. The constructor finds the widgets, fills them from
 * AppSetting and attaches listeners, in that order, so every widget field is set before any click.
 * The enter button checks the inputs and calls Tool.login. On the SetUI result it saves the
 * options to AppSetting, may register push through PullTools, and forwards an event code through
 * tabEvent. The listener gets the codes from tabEvent, and events raised before setListener are
 * dropped.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.RegisterResult;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.pull.PullTools;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.setting.AppSetting;

/**
 * 登录面板(userlogin_layout)：按读者证号登录，记住密码、自动登录、显示密码；
 * 登录成功后(setDoPullRegistrar为true时)注册消息推送。
 * 通过UserLogTabListener回报：0 登录成功，1 登录失败(面板保留)，2 关闭面板。
 */
public class UserLoginTab {
	private final String TAG = "UserLoginTab";

	/**
	 * Receives 0 after a successful login, 1 after any failed attempt, and 2 when the exit button
	 * or any title-bar button is pressed.
	 */
	public static interface UserLogTabListener {
		public void tabEvent(int event);
	}

	/**
	 * These constants are private, so listeners have to match the raw values 0, 1 and 2.
	 */
	private static final int LOGIN_SUCCESS = 0, LOGIN_FALSE = 1, CLOSE = 2;

	private final View loginView;
	private final Context context;
	private EditText loginaccount_edit;
	private EditText loginpassword_edit;
	private CheckBox remenberpassword_box;
	private CheckBox autologin_box;
	private CheckBox showpasswordbox;
	private Button logindialogenter_but;
	private Button logindialogexit_but;
	private UserLogTabListener listener;
	/**
	 * Defaults to true, so push registration follows every successful login unless the caller
	 * turns it off.
	 */
	private boolean doPullRegistrar = true;

	public UserLoginTab(View loginView) {
		this.loginView = loginView;
		this.context = loginView.getContext();
		// findView must run first because initViewDate and setListener both use the widget fields
		// it assigns.
		findView();
		initViewDate();
		setListener();
	}

	public void setListener(UserLogTabListener listener) {
		this.listener = listener;
	}

	/** 登录成功后是否注册消息推送(默认是) */
	public void setDoPullRegistrar(boolean doPullRegistrar) {
		this.doPullRegistrar = doPullRegistrar;
	}

	private void findView() {
		loginaccount_edit = (EditText) loginView.findViewById(R.id.loginaccount_edit);
		loginpassword_edit = (EditText) loginView.findViewById(R.id.loginpassword_edit);
		remenberpassword_box = (CheckBox) loginView.findViewById(R.id.remenberpassword_box);
		autologin_box = (CheckBox) loginView.findViewById(R.id.autologin_box);
		showpasswordbox = (CheckBox) loginView.findViewById(R.id.showpasswordbox);
		logindialogenter_but = (Button) loginView.findViewById(R.id.logindialogenter_but);
		logindialogexit_but = (Button) loginView.findViewById(R.id.logindialogexit_but);
	}

	/** 用保存的帐号和选项填充面板；记住密码时填入保存的密码(已是MD5) */
	private void initViewDate() {
		AppSetting appsetting = AppSetting.getAppsetting();
		// The button argument is ignored, so any title-bar button closes the panel.
		ActionTitleCtr titleCtr = new ActionTitleCtr(loginView.findViewById(R.id.logintitle_layout),
				new ActionTitleCtr.ActionEventListener() {
					@Override
					public void OnClickListener(int button) {
						tabEvent(CLOSE);
					}
				});
		titleCtr.SetTitle(context.getResources().getString(R.string.userLogin));
		loginaccount_edit.setText(appsetting.getRDID());
		remenberpassword_box.setChecked(appsetting.getUser_seveRDPassword());
		autologin_box.setChecked(appsetting.getUser_autologin());
		// The saved password is filled in only when remembering is on and a password is stored;
		// otherwise the field is cleared.
		if (appsetting.getUser_seveRDPassword() && appsetting.getRDPassword() != null) {
			loginpassword_edit.setText(appsetting.getRDPassword());
		} else {
			loginpassword_edit.setText("");
		}
		// This runs before setListener attaches the checkbox listener, so setChecked(false)
		// triggers no callback here, and the next line masks the field directly.
		showpasswordbox.setChecked(false);
		loginpassword_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	private void setListener() {
		View.OnClickListener clickListener = new BtnClickListener();
		logindialogenter_but.setOnClickListener(clickListener);
		logindialogexit_but.setOnClickListener(clickListener);
		showpasswordbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// HideReturnsTransformationMethod shows the text in plain form, while
				// PasswordTransformationMethod masks it.
				loginpassword_edit.setTransformationMethod(isChecked
						? HideReturnsTransformationMethod.getInstance()
						: PasswordTransformationMethod.getInstance());
				// Puts the cursor back at the end of the text after the transformation is swapped.
				loginpassword_edit.setSelection(loginpassword_edit.getText().length());
			}
		});
	}

	private class BtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Buttons are matched by identity with the stored fields, not by id.
			if (v == logindialogenter_but) {
				doLogin();
			} else if (v == logindialogexit_but) {
				tabEvent(CLOSE);
			}
		}
	}

	private void doLogin() {
		// The account is trimmed, so "  123 " becomes "123", but the password is not trimmed, so a
		// password of only spaces passes the empty check.
		final String rdid = loginaccount_edit.getText().toString().trim();
		final String password = loginpassword_edit.getText().toString();
		if ("".equals(rdid)) {
			Toast.makeText(context, R.string.accountnonull, Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(password)) {
			Toast.makeText(context, R.string.passwordnonull, Toast.LENGTH_SHORT).show();
			return;
		}
		// The prefilled password is the stored MD5; it is sent and kept as it is, not hashed again.
		final boolean isStoredPassword = password.equals(AppSetting.getAppsetting().getRDPassword());
		// Only LOGIN_REQUEST_SUCCESS and LOGIN_REQUEST_FAILURE are told apart; every other code
		// shows the connection-error toast.
		Tool.login(context, rdid, null, password, new SetUI() {
			@Override
			public void updateUI(int event) {
				AppSetting appsetting = AppSetting.getAppsetting();
				switch (event) {
				case SetUI.LOGIN_REQUEST_SUCCESS:
					// Later calls use the stored password; logout clears it unless it is remembered.
					if (!isStoredPassword) {
						appsetting.setRDPassword(password, true);
					}
					// The checkboxes are read when the result arrives, not when the button was
					// pressed, so a change made during the request is what gets saved.
					appsetting.setUser_seveRDPassword(remenberpassword_box.isChecked(), true);
					appsetting.setUser_autologin(autologin_box.isChecked(), true);
					Toast.makeText(context, R.string.loginsuccess, Toast.LENGTH_SHORT).show();
					// Registration runs without waiting; its outcome is only logged and does not
					// change the event sent next.
					if (doPullRegistrar) {
						registerPull(rdid);
					}
					// Sent after the settings are written, so the listener already sees the
					// updated AppSetting.
					tabEvent(LOGIN_SUCCESS);
					break;
				case SetUI.LOGIN_REQUEST_FAILURE:
					Toast.makeText(context, R.string.loginfalse, Toast.LENGTH_SHORT).show();
					tabEvent(LOGIN_FALSE);
					break;
				// Any other result code also yields LOGIN_FALSE, so the panel stays open.
				default:
					Toast.makeText(context, R.string.connecterror, Toast.LENGTH_SHORT).show();
					tabEvent(LOGIN_FALSE);
					break;
				}
			}
		});
	}

	/** 把读者证号注册到推送服务 */
	private void registerPull(String rdid) {
		// A failure is only logged; nothing here retries it or tells the user.
		PullTools.registerPull(context, rdid, new ConnSwitch.ConnCallBack<RegisterResult>() {
			@Override
			public void connError(String e) {
				MyLog.w(TAG, "pull register error: " + e);
			}

			@Override
			public void connretrun(RegisterResult ret) {
				MyLog.d(TAG, "pull registered");
			}

			@Override
			public void listcount(int count) {
			}
		});
	}

	private void tabEvent(int event) {
		if (listener != null) {
			listener.tabEvent(event);
		}
	}
}
