/*
 * Robolectric tests that drive the settings screen opened from the home screen, together with the
 * About and feedback screens it starts. Each test builds the settings activity with settings(),
 * clicks its views and then checks three places: the toasts shown, the stored preferences read
 * through prefs() together with the AppSetting singleton, and the records kept by the test server
 * through server.data. Answers that arrive asynchronously are awaited with waitFor before anything
 * is asserted. restart() passes AppSetting and "appsetting" to forget before starting the home
 * screen again, so the tests can check what a new start reads back from storage.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telrivo.hzopac.activity.AboutActivity;
import com.telrivo.hzopac.activity.AppSettingActivity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.UserFeedBackActivity;
import com.telrivo.hzopac.activity.data.ActivityStatic;
import com.telrivo.hzopac.setting.AppSetting;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (options, library change, reset, login, notifications, Weibo unbind), About and feedback. */
public class SettingsAboutFeedbackTest extends OpacTestBase {

	/**
	 * Checkbox ids of the options. Index i here pairs with DEFAULTS[i], and the loops index
	 * DEFAULTS by the length of OPTIONS, so both arrays must keep the same order and the same
	 * length of seven.
	 */
	private static final int[] OPTIONS = { R.id.settingGetNowOverdue_Check, R.id.settingGetWillOverdue_Check,
			R.id.settingAutoLoanNewBook_Check, R.id.settingDownCover_Check, R.id.settingListAutoLoad_Check,
			R.id.settingMessageAudio_Check, R.id.doIbeacon };
	/** The defaults of the options above, in the same order. */
	private static final boolean[] DEFAULTS = { true, true, false, true, true, true, false };

	/**
	 * Intent of the latest settings() call. Each call overwrites it. The library test hands it
	 * back to receiveResult so that the result answers the request the home screen actually made.
	 */
	private Intent opened;

	/**
	 * Takes the intent the settings button started for a result, asserts that it targets
	 * AppSettingActivity, and only then builds and sets up that activity from the same intent.
	 */
	private Activity settings(Activity home) {
		home.findViewById(R.id.setting_Ibtn).performClick();
		opened = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(AppSettingActivity.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(AppSettingActivity.class, opened).setup().get();
	}

	private static OpacMainActivity restart() throws Exception {
		forget(AppSetting.class, "appsetting");
		return startHome(OpacMainActivity.class);
	}

	private static boolean checked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	/**
	 * Works for buttons and edit fields too, since both are TextViews; the login tests rely on
	 * this.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Each option is asserted at its default and then clicked once to toggle it, so after a
	 * restart every option must read back negated. For example, index 2 defaults to false, is
	 * clicked on, and must be true on the next start. The last two asserts check the AppSetting
	 * getters for indexes 4 and 3, which both default to true and must now be false.
	 */
	@Test
	public void everyOptionIsReadBackOnTheNextStart() throws Exception {
		Activity s = settings(startHome(OpacMainActivity.class));
		for (int i = 0; i < OPTIONS.length; i++) {
			assertEquals(DEFAULTS[i], checked(s, OPTIONS[i]));
			s.findViewById(OPTIONS[i]).performClick();
		}
		s = settings(restart());
		for (int i = 0; i < OPTIONS.length; i++)
			assertEquals("option " + i, !DEFAULTS[i], checked(s, OPTIONS[i]));
		assertFalse(AppSetting.getAppsetting().getList_autoload());
		assertFalse(AppSetting.getAppsetting().getUser_downcover());
	}

	@Test
	public void theTestButtonSavesAndTestsTheChosenAddress() {
		Activity s = settings(startHome(OpacMainActivity.class));
		// The test button both saves and tests the address of the selected radio, so address 1 is
		// chosen before its field is filled.
		s.findViewById(R.id.settingUseAdd1_Radio).performClick();
		((EditText) s.findViewById(R.id.settingAdd1_Edit)).setText(server.getBaseUrl() + "opac/");
		s.findViewById(R.id.settingTest_btn).performClick();
		waitFor("the answer", () -> "测试连接成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(server.getBaseUrl() + "opac/", AppSetting.getAppsetting().getServiceAddress1());
		((EditText) s.findViewById(R.id.settingAdd1_Edit)).setText("http://127.0.0.1:1/");
		s.findViewById(R.id.settingTest_btn).performClick();
		waitFor("the failure", () -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void resetRestoresTheDefaults() {
		Activity s = settings(startHome(OpacMainActivity.class));
		// Toggles every option away from its default, so the reset has something to undo for each
		// one.
		for (int id : OPTIONS)
			s.findViewById(id).performClick();
		s.findViewById(R.id.settingReset_btn).performClick();
		for (int i = 0; i < OPTIONS.length; i++)
			assertEquals(DEFAULTS[i], checked(s, OPTIONS[i]));
		// Each fallback is the opposite of the expected value, so a key missing from the
		// preferences fails the assert. For example, index 2's default false must really be stored
		// under newbook_autoget.
		assertTrue(prefs().getBoolean("list_autoload", false));
		assertFalse(prefs().getBoolean("newbook_autoget", true));
		assertEquals("", text(s, R.id.nowglobalLibName_text));
	}

	/**
	 * The library is chosen in a list dialog reached through a confirmation. Picking the second of
	 * the two libraries must set result code 100 and store its code in both AppSetting and the
	 * preferences. The home screen then gets that result through receiveResult, hides its main
	 * view and shows it again once it has reloaded.
	 */
	@Test
	public void changingTheLibrarySwitchesAndRestartsTheHomeScreen() {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		Activity s = settings(home);
		assertEquals("演示市图书馆", text(s, R.id.nowglobalLibName_text));
		s.findViewById(R.id.globalLibChange_btn).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the library list", () -> ShadowDialog.getLatestDialog().findViewById(R.id.globalLibSelect_listview) != null);
		Dialog pick = ShadowDialog.getLatestDialog();
		ListView list = (ListView) pick.findViewById(R.id.globalLibSelect_listview);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts(list).contains("演示区联合图书馆"));
		shadowOf(list).performItemClick(1);
		pick.findViewById(R.id.globalLibEnsure_btn).performClick();
		assertEquals(100, shadowOf(s).getResultCode());
		assertEquals("P1ZJ0571002XX", AppSetting.getAppsetting().getSelectGlobalLib().getGlobalLibraryCode());
		assertEquals("P1ZJ0571002XX", prefs().getString("SelectGlobalLib_globalLibraryCode", null));
		s.findViewById(R.id.Back_ImgBtn).performClick();
		assertTrue(s.isFinishing());
		// The result reaches the home screen by hand, paired with the intent saved in opened.
		shadowOf(home).receiveResult(opened, 100, shadowOf(s).getResultIntent());
		View main = home.findViewById(R.id.opacmain_main);
		assertEquals(View.GONE, main.getVisibility());
		waitFor("the home screen again", () -> main.getVisibility() == View.VISIBLE);
		assertEquals("P1ZJ0571002XX", AppSetting.getAppsetting().getSelectGlobalLib().getGlobalLibraryCode());
	}

	/**
	 * While logged out the button reads "登录", and clicking it hides the settings layout to show
	 * the login fields. After a restart without auto-login the user is logged out again, but the
	 * account and the remember-password box come back.
	 */
	@Test
	public void loginButtonLogsInAndOutAndTheLoginOptionsAreReadBack() throws Exception {
		Activity s = settings(startHome(OpacMainActivity.class));
		assertEquals("登录", text(s, R.id.loginsetting_btn));
		s.findViewById(R.id.loginsetting_btn).performClick();
		assertEquals(View.GONE, s.findViewById(R.id.AppSetting_layout).getVisibility());
		((EditText) s.findViewById(R.id.loginaccount_edit)).setText("R0001");
		((EditText) s.findViewById(R.id.loginpassword_edit)).setText("123456");
		((CheckBox) s.findViewById(R.id.remenberpassword_box)).setChecked(true);
		((CheckBox) s.findViewById(R.id.autologin_box)).setChecked(false);
		s.findViewById(R.id.logindialogenter_but).performClick();
		waitFor("the login", () -> s.findViewById(R.id.AppSetting_layout).getVisibility() == View.VISIBLE);
		assertEquals("注销", text(s, R.id.loginsetting_btn));
		assertEquals("张三", text(s, R.id.settingUserName_text));

		Activity s2 = settings(restart());
		assertEquals("登录", text(s2, R.id.loginsetting_btn));
		s2.findViewById(R.id.loginsetting_btn).performClick();
		assertEquals("R0001", text(s2, R.id.loginaccount_edit));
		assertTrue(checked(s2, R.id.remenberpassword_box));
		assertFalse(checked(s2, R.id.autologin_box));
		// Compared with the stored value rather than the typed one, so the assert holds whatever
		// form the password is stored in.
		assertEquals(prefs().getString("RDPassword", null), text(s2, R.id.loginpassword_edit));
		s2.findViewById(R.id.logindialogenter_but).performClick();
		waitFor("the login", () -> "注销".equals(text(s2, R.id.loginsetting_btn)));
		s2.findViewById(R.id.loginsetting_btn).performClick();
		// Logging out asks for confirmation first. The positive button completes the logout, which
		// must clear ID_CanUse.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the logout", () -> "登录".equals(text(s2, R.id.loginsetting_btn)));
		assertFalse(AppSetting.getAppsetting().getID_CanUse());
	}

	@Test
	public void notificationButtonTurnsRemindersOnThenOff() throws Exception {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		logIn(home, "R0001", "123456");
		Activity s = settings(home);
		View toggle = s.findViewById(R.id.pullmessagesetting_btn);
		JSONObject reader = server.data("readers").getJSONObject(0);
		toggle.performClick();
		// The button is disabled while its request runs, so re-enabling marks the answer's
		// arrival.
		waitFor("the answer", toggle::isEnabled);
		assertEquals("开启提醒消息成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, reader.getInt("notify"));
		assertTrue(prefs().getBoolean("messageNotifies", false));
		toggle.performClick();
		waitFor("the answer", toggle::isEnabled);
		assertEquals("关闭提醒消息成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, reader.getInt("notify"));
	}

	@Test
	public void weiboUnbindButtonsClearTheTokens() {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		// Expiry set one hour ahead (3600000 ms), which is enough for both unbind buttons to start
		// enabled.
		long later = System.currentTimeMillis() + 3600000;
		AppSetting setting = AppSetting.getAppsetting();
		setting.setSinA_token("sina-token", true);
		setting.setSinA_expires_in(later, true);
		setting.setTencent_accessToken("qq-token", true);
		setting.setTencent_ExpiresIn(later, true);
		Activity s = settings(home);
		for (int id : new int[] { R.id.sinAClean, R.id.TencentClean }) {
			assertTrue(s.findViewById(id).isEnabled());
			s.findViewById(id).performClick();
			assertFalse(s.findViewById(id).isEnabled());
			assertEquals("已解除授权", ShadowToast.getTextOfLatestToast());
		}
		// Unbinding stores an empty token rather than removing the key; a null fallback would show
		// a missing key.
		assertEquals("", prefs().getString("SinA_token", null));
		assertEquals("", prefs().getString("Tencent_accessToken", null));
	}

	@Test
	public void aboutShowsTheVersionAndTheAboutPage() {
		Activity s = settings(startHome(OpacMainActivity.class));
		s.findViewById(R.id.about).performClick();
		Intent intent = shadowOf(s).getNextStartedActivityForResult().intent;
		Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		// Expects the app version to read "1.0".
		assertEquals("1.0", text(about, R.id.appVersion));
		assertTrue(text(about, R.id.summary).contains("使用前请在设置中选择您的图书馆"));
	}

	@Test
	public void pushButtonTurnsPushOffThenOn() throws Exception {
		// Set before the home screen starts; the registration asserted at the end carries this id.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"device-1");
		OpacMainActivity home = startHome(OpacMainActivity.class);
		// Push cannot be toggled before a login, and logging in registers the device once.
		assertFalse(settings(home).findViewById(R.id.pullsetting_btn).isEnabled());
		logIn(home, "R0001", "123456");
		waitFor("the registration at login", () -> server.data("pushRegistrations").length() == 1);
		Activity s = settings(home);
		Button push = (Button) s.findViewById(R.id.pullsetting_btn);
		// "关闭" means push is on: the first click unregisters, leaving no registrations, and the
		// second click registers again.
		assertEquals("关闭", push.getText().toString());
		push.performClick();
		waitFor("the answer", () -> "开启".equals(push.getText().toString()));
		assertEquals("注销消息服务成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.data("pushRegistrations").length());
		push.performClick();
		waitFor("the answer", () -> "关闭".equals(push.getText().toString()));
		assertEquals("注册消息服务成功", ShadowToast.getTextOfLatestToast());
		JSONObject registered = server.data("pushRegistrations").getJSONObject(0);
		assertEquals("device-1", registered.getString("registrationid"));
		assertEquals("R0001", registered.getString("rdid"));
	}

	@Test
	public void feedbackIsSentFromTheSettingsAndAnEmptyOneRefused() throws Exception {
		Activity s = settings(startHome(OpacMainActivity.class));
		s.findViewById(R.id.userFeedBack).performClick();
		ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(UserFeedBackActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(ActivityStatic.CODE_UserFeedBackActivity, started.requestCode);
		Activity fb = Robolectric.buildActivity(UserFeedBackActivity.class, started.intent).setup().get();
		fb.findViewById(R.id.sendUserfeedback).performClick();
		// Asserted without waiting: an empty message is refused at once and nothing reaches the
		// server.
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.data("feedbacks").length());
		((EditText) fb.findViewById(R.id.userfeedback)).setText("希望增加夜间模式");
		fb.findViewById(R.id.sendUserfeedback).performClick();
		waitFor("the answer", fb::isFinishing);
		assertEquals("反馈已发送，谢谢！", ShadowToast.getTextOfLatestToast());
		JSONObject sent = server.data("feedbacks").getJSONObject(0);
		assertEquals("希望增加夜间模式", sent.getString("content"));
		// The feedback carries the code of the library selected at start, not one typed in.
		assertEquals("P1ZJ0571001XX", sent.getString("selectLibcode"));
	}
}
