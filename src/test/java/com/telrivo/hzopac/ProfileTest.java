/*
 * Checks the logged-in reader's profile screen and the message-notification switch against the
 * server's stored reader records: each test logs in through the home screen, acts on the screen
 * and then compares both the toast and the server data. reader(0) is R0001 and reader(1) is R0002,
 * as the logins paired with them show.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.telrivo.hzopac.activity.AppSettingActivity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.ProfileActivity;
import com.telrivo.hzopac.setting.AppSetting;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The reader's profile (ProfileActivity) and the notification switch of the settings. */
public class ProfileTest extends OpacTestBase {

	/**
	 * Once logged in, the login button opens the profile; the activity is built from the intent
	 * the home screen recorded as started.
	 */
	private static ProfileActivity openProfile(Activity home) {
		home.findViewById(R.id.login_Ibtn).performClick();
		return Robolectric.buildActivity(ProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private JSONObject reader(int i) throws Exception {
		// The record the server serves, so a change made here before a login is what the app
		// receives.
		return server.data("readers").getJSONObject(i);
	}

	@Test
	public void aProfileEditIsSavedAndShownWhenOpenedAgain() throws Exception {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		logIn(home, "R0001", "123456");
		ProfileActivity profile = openProfile(home);
		EditText email = (EditText) profile.findViewById(R.id.rdEmail);
		assertEquals("zhangsan@example.org", email.getText().toString());
		assertTrue(email.isEnabled());
		email.setText("zs@example.net");
		profile.findViewById(R.id.profilesubmit_btn).performClick();
		// The profile finishing is the sign the save succeeded.
		waitFor("the save", profile::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("zs@example.net", reader(0).getString("rdEmail"));

		// Dropping the cached reader makes the reopened profile fetch it from the server again, so
		// the new address must come from the stored data.
		AppSetting.getAppsetting().setReader(null);
		ProfileActivity again = openProfile(home);
		waitFor("the reader", () -> texts(again.getWindow().getDecorView()).contains("zs@example.net"));
	}

	@Test
	public void aReaderWithoutABirthDateIsShown() throws Exception {
		// Removed before login so the app receives a reader with no birth date at all.
		reader(1).remove("rdBornDate");
		OpacMainActivity home = startHome(OpacMainActivity.class);
		logIn(home, "R0002", "abc123");
		ProfileActivity profile = openProfile(home);
		assertEquals("", ((EditText) profile.findViewById(R.id.rdBornDate)).getText().toString());
		assertEquals(reader(1).getString("rdEmail"), ((EditText) profile.findViewById(R.id.rdEmail)).getText().toString());
	}

	@Test
	public void aRefusedEditKeepsTheProfileOpenWithTheServersReason() throws Exception {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		logIn(home, "R0001", "123456");
		ProfileActivity profile = openProfile(home);
		((EditText) profile.findViewById(R.id.profleregestname_edit)).setText("lisi");
		profile.findViewById(R.id.profilesubmit_btn).performClick();
		// The submit button is enabled again once the answer is handled, the only sign of
		// completion when the screen stays open.
		waitFor("the answer", () -> profile.findViewById(R.id.profilesubmit_btn).isEnabled());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("修改失败"));
		assertFalse(profile.isFinishing());
		// The server's record keeps the old name.
		assertEquals("zhangsan", reader(0).getString("rdRegisterName"));
	}

	@Test
	public void theNotificationSwitchTurnsMessagesOnAndOff() throws Exception {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		logIn(home, "R0001", "123456");
		AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
		settings.findViewById(R.id.pullmessagesetting_btn).performClick();
		// Same signal as above: the switch is re-enabled after the server answers.
		waitFor("the switch", () -> settings.findViewById(R.id.pullmessagesetting_btn).isEnabled());
		assertEquals("开启提醒消息成功", ShadowToast.getTextOfLatestToast());
		// The first click turns messages on, 1 on the server and true in AppSetting; the second
		// sets the server back to 0.
		assertEquals(1, reader(0).getInt("notify"));
		assertTrue(AppSetting.getAppsetting().isMessageNotifies());

		settings.findViewById(R.id.pullmessagesetting_btn).performClick();
		waitFor("the switch", () -> settings.findViewById(R.id.pullmessagesetting_btn).isEnabled());
		assertEquals("关闭提醒消息成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, reader(0).getInt("notify"));
	}
}
