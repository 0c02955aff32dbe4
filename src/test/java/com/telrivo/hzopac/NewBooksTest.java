/*
 * Opens the new-books channel from the home screen and checks the book list it loads. It covers
 * paging by scroll with a footer row after the books, filtering by the period and branch spinners,
 * the filter values saved in AppSetting, and a book's detail. Titles are read through the list's
 * adapter, and the spinners and scroll listener are driven directly, with each change awaited by
 * waitFor.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrivo.hzopac.activity.NewBookShowActivity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The new-books channel: the replacement's newly arrived books by branch and period. */
public class NewBooksTest extends OpacTestBase {

	/** Opens the home screen's new-books channel as a reader would. */
	static Activity openChannel(Activity home, Class<? extends Activity> expected, String name) {
		// The matched label usually sits inside the cell that takes the click, so the search
		// climbs to the nearest ancestor with a click listener.
		View v = find(home.findViewById(R.id.mainWorkSpack_ViewGaller), name);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		android.content.Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static View find(View v, String text) {
		// Depth-first, returning the first TextView whose text equals text, shown or not; null
		// when nothing matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	/** The first text of each book row (its title), footer left out. */
	static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		// Rows come from the adapter, not the shown children, so books off screen count; the last
		// item is the footer, and count - 1 leaves it out.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++)
			out.add(texts(list.getAdapter().getView(i, null, list)).get(0));
		return out;
	}

	static void waitForTitles(ListView list, String... expected) {
		waitFor(Arrays.toString(expected), () -> titles(list).equals(Arrays.asList(expected)));
	}

	@Test
	public void newBooksForABranchAndPeriod() {
		Activity screen = openChannel(startHome(OpacMainActivity.class), NewBookShowActivity.class, "新书推荐");
		ListView list = (ListView) screen.findViewById(R.id.searchrResule_list);
		// The first page holds ten books.
		waitFor("the first page", () -> titles(list).size() == 10);
		assertEquals(Arrays.asList("算法导论(原书第3版)", "EffectiveJava中文版(第3版)", "科学美国人中文版(2024年第3期)", "活着"),
				titles(list).subList(0, 4));
		// scrolling to the end loads the rest
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// Reporting every item as visible, then an idle state, asks the listener for the next
		// page.
		scroll.onScroll(list, 0, list.getCount(), list.getCount());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Twelve books in all, so the footer at position 12 then shows 没有更多了.
		waitFor("the second page", () -> titles(list).size() == 12);
		assertEquals("红楼梦", titles(list).get(11));
		assertTrue(texts(list.getAdapter().getView(12, null, list)).contains("没有更多了"));

		((Spinner) screen.findViewById(R.id.LimitDay_spin)).setSelection(2, false);
		// The period chosen above narrows the list to six books.
		waitForTitles(list, "算法导论(原书第3版)", "EffectiveJava中文版(第3版)", "科学美国人中文版(2024年第3期)", "活着",
				"读者(2024年第1期)", "三体");
		((Spinner) screen.findViewById(R.id.LimitLib_spin)).setSelection(2, false);
		// Branch position 2 leaves one book and is saved as L02.
		waitForTitles(list, "三体");
		assertEquals("L02", AppSetting.getAppsetting().getNewbook_limitlib());

		// Clicking row 0 shows that book's detail within the same screen, titled with its name.
		list.performItemClick(null, 0, 0);
		TextView title = (TextView) screen.findViewById(R.id.Title_text);
		waitFor("the book's detail", () -> screen.findViewById(R.id.BookInfo_lay).isShown());
		assertEquals("三体", title.getText().toString());
	}

	@Test
	public void savedBranchAndPeriodAreTheFirstRequestsLimits() {
		Activity home = startHome(OpacMainActivity.class);
		// Saved before the screen opens: 180 days shows as 半年内, L03 as 西湖分馆, and the first load
		// already uses both.
		AppSetting.getAppsetting().setNewbook_limitdays(180, true);
		AppSetting.getAppsetting().setNewbook_limitlib("L03", true);
		Activity screen = openChannel(home, NewBookShowActivity.class, "新书推荐");
		Spinner day = (Spinner) screen.findViewById(R.id.LimitDay_spin);
		Spinner lib = (Spinner) screen.findViewById(R.id.LimitLib_spin);
		assertEquals("半年内", day.getSelectedItem());
		assertEquals("西湖分馆", lib.getSelectedItem());
		ListView list = (ListView) screen.findViewById(R.id.searchrResule_list);
		waitForTitles(list, "活着", "乡土中国", "西湖游记选");

		// no limit: the parameter goes out empty, and every period, then every branch, is listed
		day.setSelection(0, false);
		waitForTitles(list, "活着", "乡土中国", "西湖游记选", "红楼梦");
		lib.setSelection(0, false);
		waitFor("all new books", () -> titles(list).size() == 10);
		// The no-limit choices are saved as 0 days and a null branch.
		assertEquals(0, AppSetting.getAppsetting().getNewbook_limitdays());
		assertEquals(null, AppSetting.getAppsetting().getNewbook_limitlib());
	}

	/** A period with one book more than a page: scrolling down lists the last one too. */
	@Test
	public void theBookAfterAFullPageIsListed() {
		Activity home = startHome(OpacMainActivity.class);
		// A 365-day period with eleven books, one past the ten-book first page.
		AppSetting.getAppsetting().setNewbook_limitdays(365, true);
		ListView list = (ListView) openChannel(home, NewBookShowActivity.class, "新书推荐").findViewById(R.id.searchrResule_list);
		waitFor("the first page", () -> titles(list).size() == 10);
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScroll(list, 0, list.getCount(), list.getCount());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the 11th book", () -> titles(list).size() == 11);
		assertEquals("Java编程思想(第4版)", titles(list).get(10));
		assertTrue(texts(list.getAdapter().getView(11, null, list)).contains("没有更多了"));
	}
}
