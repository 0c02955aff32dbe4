/*
 * Tests build OpacMainActivity with Robolectric against the base class's server fixture, and use
 * waitFor for screen state that the app sets asynchronously. The guide test passes the guide,
 * hands AppSetting's appsetting field to forget, and then expects a second start to skip the
 * guide. The other two tests change the fixture before start: one adds a newer appUpdates record,
 * the other stops the server.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.setting.AppSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher's start-up: the guide only on a first start, and the app's own dialog when the server is down. */
public class StartUpTest extends OpacTestBase {

	@Test
	public void theGuideShowsOnTheFirstStartOnly() throws Exception {
		OpacMainActivity first = Robolectric.buildActivity(OpacMainActivity.class).setup().get();
		View guide = first.findViewById(R.id.opacmain_guide);
		waitFor("the guide", () -> guide.getVisibility() == View.VISIBLE);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.pointView);
		// one dot a picture, also after the next layout pass
		assertEquals(5, shownDots(dots));
		// Asking for layout and idling the main looper runs one more layout pass, and the count
		// must still be 5 after it.
		dots.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, shownDots(dots));
		assertTrue(passGuide(first));
		waitFor("the home screen", () -> first.findViewById(R.id.opacmain_main).getVisibility() == View.VISIBLE);

		forget(AppSetting.class, "appsetting");
		OpacMainActivity again = Robolectric.buildActivity(OpacMainActivity.class).setup().get();
		// passGuide gave true after the first start and must give false on the second.
		assertFalse(passGuide(again));
	}

	/** The dots laid out within the indicator's width, the selected dot (its last child) left out. */
	private static int shownDots(ViewGroup dots) {
		int n = 0;
		// Stops before the last child: with six children, i runs 0 to 4. A dot with a negative
		// left, or with a right past getWidth(), is not counted.
		for (int i = 0; i < dots.getChildCount() - 1; i++)
			if (dots.getChildAt(i).getLeft() >= 0 && dots.getChildAt(i).getRight() <= dots.getWidth())
				n++;
		return n;
	}

	@Test
	public void aNewerVersionIsOfferedAndLaterGoesOnToTheHomeScreen() throws Exception {
		// Set before the activity is built, so its start-up check sees versionCode "2" (a string)
		// and the offer names version 2.0.
		server.data("appUpdates").getJSONObject(0).put("versionCode", "2").put("version", "2.0");
		OpacMainActivity activity = Robolectric.buildActivity(OpacMainActivity.class).setup().get();
		waitFor("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("2.0"));
		// The negative button is the "later" choice, and the guide and home screen must still
		// follow it.
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(passGuide(activity));
		waitFor("the home screen", () -> activity.findViewById(R.id.opacmain_main).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aStoppedServerGivesTheAppsDialogInsteadOfACrash() {
		server.stop();
		OpacMainActivity activity = Robolectric.buildActivity(OpacMainActivity.class).setup().get();
		passGuide(activity);
		// ProgressDialog extends AlertDialog, so a loading dialog could be the latest one; the
		// wait skips it until the error dialog shows.
		waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		assertEquals(activity.getString(R.string.getGlobalListErr), message.getText().toString());
		// Home stays hidden and the activity keeps running after the error.
		assertEquals(View.GONE, activity.findViewById(R.id.opacmain_main).getVisibility());
		assertTrue(!activity.isFinishing());
	}
}
