/*
 * Starts the home screen picked by the home system property, prints what it shows, and fails if it
 * shows nothing.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.SXMainActivity;
import com.telrivo.hzopac.view.HorizontalViewGaller;

import java.util.List;

import org.junit.Test;

/**
 * The start command (see README): runs a home screen of the app through its whole start-up against the
 * replacement server, finishing the guide as a user would, and prints what the home screen shows.
 * -Dhome=sx picks the second home screen.
 */
public class Start extends OpacTestBase {

	@Test
	public void start() {
		boolean sx = "sx".equals(System.getProperty("home"));
		Class<? extends Activity> home = sx ? SXMainActivity.class : OpacMainActivity.class;
		Activity activity = startHome(home);
		View main = activity.findViewById(R.id.opacmain_main);
		System.out.println("== " + activity.getClass().getSimpleName() + " against " + server.getBaseUrl());
		// The second home screen is read as the plain texts under its main view. The first one is
		// read through its workspace gallery, which must have both pages and channel texts.
		if (sx) {
			List<String> tiles = texts(main);
			System.out.println("tiles: " + tiles);
			assertTrue(tiles.size() > 0);
		} else {
			HorizontalViewGaller pages = (HorizontalViewGaller) activity.findViewById(R.id.mainWorkSpack_ViewGaller);
			List<String> channels = texts(pages);
			System.out.println("pages: " + pages.getChildCount());
			System.out.println("channels: " + channels);
			assertTrue(pages.getChildCount() > 0);
			assertTrue(channels.size() > 0);
		}
	}
}
