/*
 * Drives a book's detail view inside SearchShowActivity. A result is found through
 * CatalogueSearchTest.search and opened with open, and then its fields, holdings and buttons are
 * checked. The logged-in test follows each button to the intent it starts: reservation, Weibo
 * share and the branch map. The anonymous test checks that reservation stays disabled, and that
 * Back first leaves the detail and only on the second press closes the screen with the search word
 * as its result.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telrivo.hzopac.activity.LBSActivity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.PrelendAndReserveDActivity;
import com.telrivo.hzopac.activity.SearchShowActivity;
import com.telrivo.hzopac.activity.WeiboShareActivit;
import com.telrivo.hzopac.data.domain.LocationBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Job: a book's detail (BookInfoTab), opened from a search result. */
public class BookDetailTest extends OpacTestBase {

	/** Opens the result at the position and waits until its holdings show their location names. */
	static ListView open(SearchShowActivity s, int position) {
		shadowOf(CatalogueSearchTest.results(s)).performItemClick(position);
		ListView holdings = (ListView) s.findViewById(R.id.dialogholdlist);
		// The holdings fill in after the click returns, so every poll lays the rows out again. A
		// count above zero is not enough: the rows must also show the quoted text before the
		// detail counts as loaded.
		waitFor("the holdings with their locations", () -> {
			shadowOf(holdings).populateItems();
			return holdings.getAdapter().getCount() > 0 && texts(holdings).toString().contains("借阅");
		});
		assertEquals(View.VISIBLE, s.findViewById(R.id.BookInfo_lay).getVisibility());
		return holdings;
	}

	@Test
	public void aResultShowsItsHoldingsAndOffersReserveShareAndLocations() {
		Activity home = startHome(OpacMainActivity.class);
		logIn(home, "R0001", "123456");
		SearchShowActivity s = CatalogueSearchTest.search(home, "三体");
		ListView holdings = open(s, 0);
		// The first five texts of the info layout, in order, are title, author, publisher, ISBN
		// and year.
		assertEquals(Arrays.asList("三体", "刘慈欣", "重庆出版社", "978-7-536-62692-8", "2008"),
				texts(s.findViewById(R.id.ShowBookInfo_Layout)).subList(0, 5));
		assertEquals(3, holdings.getAdapter().getCount());
		List<String> rows = texts(holdings);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("总馆", "中文借阅室", "少儿分馆", "少儿借阅区")));

		s.findViewById(R.id.reservationorloan).performClick();
		Intent reserve = shadowOf(s).getNextStartedActivity();
		assertEquals(PrelendAndReserveDActivity.class.getName(), reserve.getComponent().getClassName());
		// Reading the extra through Number lets the check hold whether it was put as an int or a
		// long.
		assertEquals(1003, ((Number) reserve.getExtras().get("bookrecno")).intValue());

		s.findViewById(R.id.SinAShare_ImBtn).performClick();
		Intent share = shadowOf(s).getNextStartedActivity();
		assertEquals(WeiboShareActivit.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("context").contains("《三体》"));

		s.findViewById(R.id.dialogexitbtn).performClick();
		// The map intent is started some time after the click, so the test polls for it before
		// taking it.
		waitFor("the branch locations", () -> shadowOf(s).peekNextStartedActivity() != null);
		Intent map = shadowOf(s).getNextStartedActivity();
		assertEquals(LBSActivity.class.getName(), map.getComponent().getClassName());
		// Collects the library codes from the LocationBean list handed to LBSActivity. Both L01
		// and L02 must be among them, and other codes may be too.
		List<String> libs = new ArrayList<String>();
		for (Object bean : (List<?>) map.getSerializableExtra("localBeanArray"))
			libs.add(((LocationBean) bean).getLibraryCode());
		assertTrue(libs.toString(), libs.containsAll(Arrays.asList("L01", "L02")));
	}

	@Test
	public void withoutLoginReserveIsOffAndBackReturnsToTheList() {
		Activity home = startHome(OpacMainActivity.class);
		SearchShowActivity s = CatalogueSearchTest.search(home, "java");
		open(s, 1);
		assertTrue(texts(s.findViewById(R.id.ShowBookInfo_Layout)).contains("Effective Java中文版(第3版)"));
		assertFalse(s.findViewById(R.id.reservationorloan).isEnabled());
		// The first Back shows the result list again and keeps the activity open. The second
		// finishes it and returns the search word under SearchWorkResult.
		s.findViewById(R.id.Back_ImgBtn).performClick();
		assertEquals(View.VISIBLE, s.findViewById(R.id.SearchView_lay).getVisibility());
		assertFalse(s.isFinishing());
		s.findViewById(R.id.Back_ImgBtn).performClick();
		assertTrue(s.isFinishing());
		assertEquals("java", shadowOf(s).getResultIntent().getStringExtra("SearchWorkResult"));
	}
}
