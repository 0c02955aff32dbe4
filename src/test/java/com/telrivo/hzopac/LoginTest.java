/*
 * Drives the login panel behind the home screen's login button and checks what follows. That
 * covers the overdue toast and lists held in AppSetting, the profile screen, the
 * remembered-password and auto-login flags in prefs(), logout from the settings screen, and the
 * refusal of empty fields. Tests of what survives a restart call forget on AppSetting's appsetting
 * field and start a new home screen, so only saved state carries over. Login answers arrive later,
 * hence the waits on AppSetting fields or toast text.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telrivo.hzopac.activity.AppSettingActivity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.ProfileActivity;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login panel, auto-login, logout and the overdue lists loaded after login (UserLoginTab, Tool). */
public class LoginTest extends OpacTestBase {

	/**
	 * Form in which the password 123456 must be stored when remembered, in place of the typed
	 * text.
	 */
	private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

	private static List<String> openProfile(Activity home) {
		// Once logged in, this button opens ProfileActivity; the helper checks that target and
		// returns every text on the built screen.
		home.findViewById(R.id.login_Ibtn).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
		return texts(Robolectric.buildActivity(ProfileActivity.class, intent).setup().get().getWindow().getDecorView());
	}

	private static void waitForOverdue() {
		waitFor("the overdue lists", () -> AppSetting.getAppsetting().getOverdueNow() != null
				&& AppSetting.getAppsetting().getOverdueAWeek() != null);
	}

	private static void tickRememberAndAutoLogin(Activity home) {
		// The first click shows the panel; both boxes are ticked before logIn submits it, so the
		// password and auto-login get stored.
		home.findViewById(R.id.login_Ibtn).performClick();
		((CheckBox) home.findViewById(R.id.remenberpassword_box)).setChecked(true);
		((CheckBox) home.findViewById(R.id.autologin_box)).setChecked(true);
	}

	@Test
	public void loginThenTheLoginButtonOpensTheReadersProfile() {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		logIn(home, "R0002", "abc123");
		assertTrue(home.findViewById(R.id.opacmain_main).isShown());
		// R0002 has one loan overdue and one due within a week; the toast counts them, and the two
		// lists hold B0010 and B0013.
		waitFor("the overdue notice", () -> "已超期 1  即将超期 1".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("B0010", AppSetting.getAppsetting().getOverdueNow().get(0).getHolding().getBarcode());
		assertEquals("B0013", AppSetting.getAppsetting().getOverdueAWeek().get(0).getHolding().getBarcode());
		List<String> profile = openProfile(home);
		assertTrue(profile.toString(), profile.contains("R0002") && profile.contains("李四"));
	}

	@Test
	public void autoLoginOnTheNextStart() throws Exception {
		OpacMainActivity first = startHome(OpacMainActivity.class);
		tickRememberAndAutoLogin(first);
		logIn(first, "R0001", "123456");

		forget(AppSetting.class, "appsetting");
		// The new start logs in by itself from the stored id and password, then loads the overdue
		// lists.
		OpacMainActivity home = startHome(OpacMainActivity.class);
		waitFor("the auto-login", () -> AppSetting.getAppsetting().getReader() != null);
		waitForOverdue();
		assertEquals(1, AppSetting.getAppsetting().getOverdueNow().size());
		assertTrue(openProfile(home).contains("张三"));
	}

	@Test
	public void theRememberedPasswordIsKeptAsItsMd5AndSurvivesLogout() {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		tickRememberAndAutoLogin(home);
		logIn(home, "R0001", "123456");
		assertEquals(MD5_123456, prefs().getString("RDPassword", null));

		AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
		// Logout asks for confirmation; the positive button clears ID_CanUse, user_autologin and
		// the reader, and idling the main looper lets the work it posted run first.
		settings.findViewById(R.id.loginsetting_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs().getBoolean("ID_CanUse", true));
		assertFalse(prefs().getBoolean("user_autologin", true));
		assertNull(AppSetting.getAppsetting().getReader());

		// the panel comes back filled with the stored MD5, which logs in as it is, not hashed again
		home.findViewById(R.id.login_Ibtn).performClick();
		assertEquals(MD5_123456, ((EditText) home.findViewById(R.id.loginpassword_edit)).getText().toString());
		home.findViewById(R.id.logindialogenter_but).performClick();
		waitFor("the login", () -> AppSetting.getAppsetting().getReader() != null);
		assertEquals(MD5_123456, prefs().getString("RDPassword", null));
	}

	@Test
	public void aWrongPasswordFailsAndAnEmptyFieldIsRefusedBeforeAnyCall() {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		home.findViewById(R.id.login_Ibtn).performClick();
		EditText account = (EditText) home.findViewById(R.id.loginaccount_edit);
		EditText password = (EditText) home.findViewById(R.id.loginpassword_edit);
		account.setText("R0001");
		password.setText("abc123");
		// A wrong password for R0001 ends in a failure toast, with ID_CanUse false and the panel
		// still shown.
		home.findViewById(R.id.logindialogenter_but).performClick();
		waitFor("the failure", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AppSetting.getAppsetting().getID_CanUse());
		assertTrue(account.isShown());

		// Kept to show, at the end, that refusing an empty field opens no new dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		password.setText("");
		home.findViewById(R.id.logindialogenter_but).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// A lone space counts as an empty account.
		account.setText(" ");
		password.setText("123456");
		home.findViewById(R.id.logindialogenter_but).performClick();
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		assertSame(progress, ShadowDialog.getLatestDialog());
	}

	@Test
	public void autoLoginIsClearedWhenTheStoredPasswordIsMissing() {
		// Auto-login and ID_CanUse are set but no password is stored, so the start must turn both
		// off, while the saved account still fills the panel.
		prefs().edit().putBoolean("user_autologin", true).putBoolean("ID_CanUse", true)
				.putString("RDID", "R0001").remove("RDPassword").commit();
		OpacMainActivity home = startHome(OpacMainActivity.class);
		assertFalse(AppSetting.getAppsetting().getUser_autologin());
		assertFalse(prefs().getBoolean("ID_CanUse", true));
		home.findViewById(R.id.login_Ibtn).performClick();
		assertTrue(home.findViewById(R.id.loginaccount_edit).isShown());
		assertEquals("R0001", ((EditText) home.findViewById(R.id.loginaccount_edit)).getText().toString());
	}
}
