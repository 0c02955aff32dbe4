/*
 * Drives the home screen's plus button into ChannelPlusActivity and ticks channel boxes there,
 * either on its first page of channel types or on the second page of units for a clicked type. It
 * then hands the plus screen's result back to the home screen by hand and reads the channel names
 * off each visible home page. openPlus saves the request intent in opened and close replays it, so
 * each close must follow the openPlus of the screen it closes. Persistence is checked by calling
 * forget on AppSetting's appsetting field and starting a new home screen.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telrivo.hzopac.activity.ChannelPlusActivity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Adding channels of each type (ChannelPlusActivity), the home pages they land on, deleting them. */
public class ChannelPlusTest extends OpacTestBase {

	/**
	 * The home page's starting channels in on-screen order; the expected lists add new channels
	 * after them, in the order they were ticked.
	 */
	private static final List<String> DEFAULTS = Arrays.asList("我的图书馆", "新书推荐", "扫一扫", "读者证", "附近图书馆");

	/**
	 * Request intent of the last plus screen opened; close hands the result back against it, as
	 * the system would on return.
	 */
	private Intent opened;

	private Activity openPlus(Activity home) {
		home.findViewById(R.id.plus_Ibtn).performClick();
		opened = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(ChannelPlusActivity.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(ChannelPlusActivity.class, opened).setup().get();
	}

	/** The list of the plus screen's page number {@code page}, once loaded. */
	private static ListView page(Activity plus, int page) {
		// Waits until the page exists and its list is visible, since the list fills after setup;
		// populateItems then makes Robolectric create the row views that getChildAt needs.
		ViewGroup pages = (ViewGroup) plus.findViewById(R.id.Channels_layout);
		waitFor("page " + page, () -> pages.getChildCount() > page
				&& pages.getChildAt(page).findViewById(R.id.channel_list).getVisibility() == View.VISIBLE);
		ListView list = (ListView) pages.getChildAt(page).findViewById(R.id.channel_list);
		shadowOf(list).populateItems();
		return list;
	}

	private static int row(ListView list, String name) {
		// Returns the child index of the first row whose texts contain name, which is also the
		// position performItemClick expects while the list starts at its first item; no match
		// throws with every shown text in the message.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(name))
				return i;
		throw new AssertionError(name + " not in " + texts(list));
	}

	private static CheckBox box(ListView list, String name) {
		return (CheckBox) list.getChildAt(row(list, name)).findViewById(R.id.selectChannel_check);
	}

	/** Leaves the plus screen by its home button and hands its result to the home screen. */
	private void close(Activity plus, Activity home) {
		// Home_ImgBtn must finish the plus screen; its result code and data are then delivered to
		// the home screen, which updates its pages from them.
		plus.findViewById(R.id.Home_ImgBtn).performClick();
		assertTrue(plus.isFinishing());
		shadowOf(home).receiveResult(opened, shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
	}

	private static void layOut(Activity home) {
		// Idling runs work queued on the main looper, and a fixed 480x800 measure and layout makes
		// the gallery place its pages and cells before their visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = home.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	/** The channel names shown on each visible home page. */
	private static List<List<String>> homePages(Activity home) {
		layOut(home);
		ViewGroup gallery = (ViewGroup) home.findViewById(R.id.mainWorkSpack_ViewGaller);
		List<List<String>> out = new ArrayList<List<String>>();
		for (int p = 0; p < gallery.getChildCount(); p++) {
			ViewGroup page = (ViewGroup) gallery.getChildAt(p);
			// Hidden pages and hidden cells are skipped, so each inner list holds the functext
			// labels of one shown page, in gallery order.
			if (page.getVisibility() != View.VISIBLE)
				continue;
			List<String> names = new ArrayList<String>();
			for (int c = 0; c < page.getChildCount(); c++)
				if (page.getChildAt(c).getVisibility() == View.VISIBLE)
					names.add(((TextView) page.getChildAt(c).findViewById(R.id.functext)).getText().toString());
			out.add(names);
		}
		return out;
	}

	private static List<String> with(String... added) {
		List<String> l = new ArrayList<String>(DEFAULTS);
		l.addAll(Arrays.asList(added));
		return l;
	}

	@Test
	public void anAddedChannelAppearsOnTheHomePage() {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		Activity plus = openPlus(home);
		// Ticking a type on page 0 adds that type itself as one channel, the sixth on the single
		// home page.
		box(page(plus, 0), "公共图书馆").performClick();
		close(plus, home);
		assertEquals(Arrays.asList(with("公共图书馆")), homePages(home));
	}

	@Test
	public void channelsOfEachTypeFillASecondPageAndPersist() throws Exception {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		Activity plus = openPlus(home);
		ListView root = page(plus, 0);
		assertEquals(Arrays.asList("公共图书馆", "文化馆", "电子阅读", "移动图书馆", "图书馆新闻", "活动资讯", "电子阅读解锁"),
				texts(root));
		box(root, "图书馆新闻").performClick();
		box(root, "电子阅读解锁").performClick();
		// Clicking the row, not its box, opens page 1 with that type's units.
		shadowOf(root).performItemClick(row(root, "公共图书馆"));
		ListView units = page(plus, 1);
		assertEquals(Arrays.asList("演示市图书馆", "演示市少儿图书馆"), texts(units));
		box(units, "演示市少儿图书馆").performClick();
		close(plus, home);
		List<String> all = with("图书馆新闻", "电子阅读解锁", "演示市少儿图书馆");
		// Eight channels split six and two, since a home page holds six cells.
		assertEquals(Arrays.asList(all.subList(0, 6), all.subList(6, 8)), homePages(home));

		forget(AppSetting.class, "appsetting");
		home = startHome(OpacMainActivity.class);
		assertEquals(Arrays.asList(all.subList(0, 6), all.subList(6, 8)), homePages(home));
		root = page(openPlus(home), 0);
		// Channels already on the home screen return ticked and disabled, so they cannot be added
		// twice; a type not added stays unticked.
		for (String name : new String[] { "图书馆新闻", "电子阅读解锁" }) {
			assertTrue(name, box(root, name).isChecked());
			assertFalse(name, box(root, name).isEnabled());
		}
		assertFalse(box(root, "活动资讯").isChecked());
	}

	@Test
	public void aLongPressMarksTheDeletableChannelsAndTheMarkDeletes() throws Exception {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		Activity plus = openPlus(home);
		ListView root = page(plus, 0);
		box(root, "文化馆").performClick();
		box(root, "活动资讯").performClick();
		close(plus, home);
		assertEquals(2, homePages(home).size());

		ViewGroup gallery = (ViewGroup) home.findViewById(R.id.mainWorkSpack_ViewGaller);
		ViewGroup first = (ViewGroup) gallery.getChildAt(0);
		ViewGroup second = (ViewGroup) gallery.getChildAt(1);
		assertEquals(View.GONE, first.getChildAt(0).findViewById(R.id.delect_btn).getVisibility());
		// A long press on any cell enters delete mode. Afterwards only the added channels, cell 5
		// of page one and cell 0 of page two, show a delete mark, while the five defaults stay
		// unmarked.
		first.getChildAt(0).performLongClick();
		layOut(home);
		for (int c = 0; c < 5; c++)
			assertEquals(View.GONE, first.getChildAt(c).findViewById(R.id.delect_btn).getVisibility());
		assertEquals(View.VISIBLE, first.getChildAt(5).findViewById(R.id.delect_btn).getVisibility());
		assertEquals(View.VISIBLE, second.getChildAt(0).findViewById(R.id.delect_btn).getVisibility());
		// Deleting the lone second-page channel leaves one page, and forgetting the settings then
		// shows the deletion was stored.
		second.getChildAt(0).findViewById(R.id.delect_btn).performClick();
		assertEquals(Arrays.asList(with("文化馆")), homePages(home));

		forget(AppSetting.class, "appsetting");
		assertEquals(Arrays.asList(with("文化馆")), homePages(startHome(OpacMainActivity.class)));
	}
}
