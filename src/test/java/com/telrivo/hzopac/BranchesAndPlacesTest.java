/*
 * Tests the nearby-library channel that opens from a home-screen tile. LibLocalActivity lists
 * branches and reading stations by their distance from the phone's network location, filters them
 * by type and hands them to the map screen, LBSActivity. The location manager's shadow supplies
 * positions in two ways: as a last known location set before the channel opens, or as a live
 * update afterwards. rows waits until the list holds exactly n entries before reading them. The
 * fields are set again for each test: locations in the @Before method, and screen and list by
 * openChannel, which every test calls.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.telrivo.hzopac.activity.ElereadingInfoActivity;
import com.telrivo.hzopac.activity.LBSActivity;
import com.telrivo.hzopac.activity.LibLocalActivity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.view.BlockLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the library-location channel: nearest branches and reading stations, their map. */
public class BranchesAndPlacesTest extends OpacTestBase {

	private LocationManager locations;
	private LibLocalActivity screen;
	private ListView list;

	@Before
	public void networkLocationOn() {
		locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Runs before each test, so the network provider is already on when openChannel starts the
		// screen.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	/** The home screen's tile that shows this name. */
	static View tile(View v, String name) {
		// A match is a view placed directly in a BlockLayout whose texts include the name. The
		// search goes depth first in child order and returns the first match, or null when no tile
		// shows the name.
		if (v.getParent() instanceof BlockLayout && texts(v).contains(name))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = tile(((ViewGroup) v).getChildAt(i), name);
			if (found != null)
				return found;
		}
		return null;
	}

	private static Location fix(double lat, double lng) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	private void openChannel() {
		Activity home = startHome(OpacMainActivity.class);
		tile(home.findViewById(R.id.mainWorkSpack_ViewGaller), "附近图书馆").performClick();
		// The tile click only records an intent. The channel screen is built from that intent here
		// and taken through setup.
		screen = Robolectric.buildActivity(LibLocalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		list = screen.findViewById(R.id.localResule_list);
	}

	/** Waits for n rows and gives each as "name distance type status". */
	private List<String> rows(int n) {
		// The footer view is counted by the adapter, so it is subtracted. The wait ends only when
		// there are exactly n entries, not at least n.
		waitFor(n + " rows", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == n);
		shadowOf(list).populateItems();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			List<String> t = texts(list.getChildAt(i));
			// Index 2 of a row's texts is left out. The line joins texts 0, 1, 3 and 4 with single
			// spaces.
			out.add(t.get(0) + " " + t.get(1) + " " + t.get(3) + " " + t.get(4));
		}
		return out;
	}

	@Test
	public void nearestBranchesAreListedForThePhonesPosition() {
		openChannel();
		View status = screen.findViewById(R.id.connectStatue_layout);
		assertTrue(status.isShown());
		TextView waiting = (TextView) status.findViewById(R.id.doingMessage_text);
		assertTrue(waiting.isShown() && waiting.getText().toString().equals("正在等待定位"));
		// No last known location is set in this test, so the list stays empty and the status
		// layout shows the waiting text until a position arrives.
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());

		// A live position delivered after the screen has opened. The five places then appear
		// nearest first, from 45 to 2437 metres, and the status layout hides.
		shadowOf(locations).simulateLocation(fix(30.2745, 120.155));
		assertEquals(Arrays.asList("演示市图书馆总馆 45米 图书馆 开放", "演示市少儿图书馆 908米 图书馆 开放",
				"演示市图书馆西湖分馆 1845米 图书馆 开放", "湖滨电子阅读站 2265米 e管家 关闭",
				"文三路电子阅读站 2437米 e管家 开放"), rows(5));
		assertTrue(list.isShown() && !status.isShown());
	}

	@Test
	public void theMapScreenGetsTheListedBranches() {
		// Set before the channel opens, so the screen lists the places without waiting for a live
		// update.
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(30.2745, 120.155));
		openChannel();
		rows(5);
		screen.findViewById(R.id.showMap).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(5, ((List<?>) intent.getSerializableExtra("localBeanArray")).size());

		LBSActivity map = Robolectric.buildActivity(LBSActivity.class, intent).setup().get();
		MapView view = map.findViewById(R.id.LBS_mapview);
		// one overlay per branch and one for the phone, the map centred on the phone
		assertEquals(6, view.getOverlays().size());
		// GeoPoint takes microdegrees, so 30274500 and 120155000 are 30.2745 and 120.155 times one
		// million. Projected onto the map, that point must land exactly at the view's centre.
		Point p = view.getProjection().toPixels(new GeoPoint(30274500, 120155000), null);
		assertEquals(new Point(view.getWidth() / 2, view.getHeight() / 2), p);
	}

	@Test
	public void refreshAfterAMoveReordersTheBranchesWithTheirMetres() {
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(30.2745, 120.155));
		openChannel();
		assertEquals("演示市图书馆总馆 45米 图书馆 开放", rows(5).get(0));
		// The new last known location is used only when refresh is pressed. The same five places
		// then come back in a new order with new distances, with the reading station first at 48
		// metres.
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(30.256, 120.1645));
		screen.findViewById(R.id.refresh).performClick();
		assertEquals(Arrays.asList("湖滨电子阅读站 48米 e管家 关闭", "演示市图书馆西湖分馆 1622米 图书馆 开放",
				"演示市图书馆总馆 2200米 图书馆 开放", "演示市少儿图书馆 2671米 图书馆 开放",
				"文三路电子阅读站 4170米 e管家 开放"), rows(5));
	}

	@Test
	public void theWayViewFiltersLibrariesAndStationsAndEachOpensItsPlace() {
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(30.2745, 120.155));
		openChannel();
		rows(5);
		Spinner type = screen.findViewById(R.id.LibType_spin);
		// Position 1 keeps the three libraries and position 2 below keeps the two reading
		// stations. The false argument asks for no animation.
		type.setSelection(1, false);
		assertEquals(Arrays.asList("演示市图书馆总馆 45米 图书馆 开放", "演示市少儿图书馆 908米 图书馆 开放",
				"演示市图书馆西湖分馆 1845米 图书馆 开放"), rows(3));
		// Clicks the second row. With no maps app installed, the click starts a web map address
		// that carries the place's coordinates and name.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=30.28,120.162(演示市少儿图书馆)",
				shadowOf(screen).getNextStartedActivity().getDataString());
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.versionName = "1";
		// Once a package under the maps app's name is installed, the same click starts a geo: URI
		// with the same coordinates and name instead.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("geo:30.28,120.162(演示市少儿图书馆)?q="));

		type.setSelection(2, false);
		assertEquals(Arrays.asList("湖滨电子阅读站 2265米 e管家 关闭", "文三路电子阅读站 2437米 e管家 开放"), rows(2));
		list.performItemClick(list.getChildAt(1), 1, 1);
		// A reading station opens ElereadingInfoActivity rather than a map. Its WebView loads the
		// station's info page from the test server, chosen by the station id, here E01.
		ElereadingInfoActivity station = Robolectric.buildActivity(ElereadingInfoActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("文三路电子阅读站", texts(station.findViewById(R.id.Title_text)).get(0));
		assertEquals(server.getBaseUrl() + "ereading/interlibRRC/servlet/ElereadingSerlvet?cmdACT=getElereadingInfo&elereadingid=E01",
				shadowOf((WebView) station.findViewById(R.id.elereadingInfo_web)).getLastLoadedUrl());
	}
}
