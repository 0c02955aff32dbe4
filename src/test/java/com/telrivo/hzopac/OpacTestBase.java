/*
 * Gives every Robolectric test a fresh server and a clean app. Before each test the AppSetting
 * singleton is cleared, a new OpacServer is started and every service address in the TCOpac
 * preferences is set to its base URL; after the test the server is stopped. The static helpers
 * drive the app as a user would: startHome builds an activity, passes the optional guide and waits
 * for the home screen, and logIn then fills the login panel and waits for the login and the
 * overdue lists. All waiting goes through waitFor, which alternates running the main looper with
 * short sleeps so the app's worker threads can finish.
 */
package com.telrivo.hzopac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.HorizontalViewGaller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import static org.junit.Assert.assertEquals;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.OpacServer;

/**
 * Test helper: starts the replacement server for each test, points the app's settings (the TCOpac
 * preferences) at it, and forgets the app's singletons so that each test starts as a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OpacTestBase {

	/**
	 * Preference keys that hold a service address; all of them get the same base URL, so every
	 * service the app calls goes to the one test server.
	 */
	protected static final String[] ADDRESS_SETTINGS = { "CommonServiceAddress", "ImageService",
			"ReaderCardService", "ETicketService", "PushRegisterService", "DoubanService",
			"ReserveCancelDateService", "SinaWeiboService", "TencentWeiboService", "RecommendService" };

	/**
	 * Replaced by a new server before every test; subclasses read and change its data through it.
	 */
	protected OpacServer server;

	@Before
	public void startServer() throws Exception {
		// Cleared before the preferences are rewritten, so no AppSetting instance held from an
		// earlier test is reused.
		forget(AppSetting.class, "appsetting");
		server = OpacServer.start(0);
		pointSettingsAt(server.getBaseUrl());
	}

	@After
	public void stopServer() {
		// Null when start threw, in which case there is nothing to stop.
		if (server != null)
			server.stop();
	}

	protected static void pointSettingsAt(String base) {
		SharedPreferences.Editor editor = prefs().edit();
		for (String key : ADDRESS_SETTINGS)
			editor.putString(key, base);
		// commit writes synchronously, so the addresses are stored before any activity of the test
		// reads them.
		editor.commit();
	}

	protected static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("TCOpac", 0);
	}

	/** Sets a static field of the app back to null, as a new process would have it. */
	protected static void forget(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Runs the main looper until the condition holds; the app's own threads run for real meanwhile. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// The deadline is 15 seconds from the first call, not from each poll.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs every task already posted to the main thread, so results the worker threads
			// handed back are applied before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			// Checked after the condition, so a condition that became true at the last moment
			// still passes.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				// Gives the background threads time to progress between polls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the activity and walks the start-up to the home screen. */
	protected static <T extends Activity> T startHome(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().get();
		// The result is ignored: with or without a guide, the home screen must appear.
		passGuide(activity);
		View main = activity.findViewById(R.id.opacmain_main);
		waitFor("the home screen", () -> main.getVisibility() == View.VISIBLE);
		return activity;
	}

	/** Leafs through the guide to its last picture and starts, as a user would; false if no guide came. */
	protected static boolean passGuide(Activity activity) {
		View main = activity.findViewById(R.id.opacmain_main);
		View guide = activity.findViewById(R.id.opacmain_guide);
		waitFor("the guide or the home screen", () -> main.getVisibility() == View.VISIBLE
				|| guide.getVisibility() == View.VISIBLE);
		if (guide.getVisibility() != View.VISIBLE)
			return false;
		HorizontalViewGaller pictures = (HorizontalViewGaller) guide.findViewById(R.id.viewGaller);
		// Jumps straight to the last child; with four pictures that is index 3.
		pictures.setCurrentViewOffAmin(pictures.getChildCount() - 1);
		View begin = guide.findViewById(R.id.guideStart);
		// The start button is expected to show once the last picture is current.
		assertEquals(View.VISIBLE, begin.getVisibility());
		begin.performClick();
		return true;
	}

	/** The texts shown below a view, in order. */
	protected static List<String> texts(View view) {
		// Depth-first, parent before children, so the order follows the layout; empty texts are
		// skipped.
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}

	/** Logs in through the home screen's login panel, as a reader would. */
	protected static void logIn(Activity home, String rdid, String password) {
		home.findViewById(R.id.login_Ibtn).performClick();
		// The panel's fields may not exist until the panel is inflated, hence the null check
		// before isShown.
		waitFor("the login panel", () -> home.findViewById(R.id.loginaccount_edit) != null
				&& home.findViewById(R.id.loginaccount_edit).isShown());
		((EditText) home.findViewById(R.id.loginaccount_edit)).setText(rdid);
		((EditText) home.findViewById(R.id.loginpassword_edit)).setText(password);
		home.findViewById(R.id.logindialogenter_but).performClick();
		// Boolean.TRUE.equals also covers a flag that is still null before the answer; the hidden
		// panel shows the app has closed it.
		waitFor("the login", () -> Boolean.TRUE.equals(AppSetting.getAppsetting().getID_CanUse())
				&& !home.findViewById(R.id.loginaccount_edit).isShown());
		// and the overdue notice that follows it
		AppSetting a = AppSetting.getAppsetting();
		// Each list must be loaded unless its auto-load preference is off, so later assertions do
		// not race these requests.
		waitFor("the overdue lists", () -> (a.getOverdueNow() != null || !a.getUser_autoLoadNowOverdue())
				&& (a.getOverdueAWeek() != null || !a.getUser_autoLoadWillOverdue()));
	}
}
