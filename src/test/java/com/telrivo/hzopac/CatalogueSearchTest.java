/*
 * Tests catalogue search from the home screen. search types a word, presses search, builds
 * SearchShowActivity from the intent that click starts and waits for its result list; results and
 * footer then read that list and its footer text. The tests cover voice input, paging by
 * scrolling, picking the search way and an empty search. They also cover
 * DataChange.XML2SearchListMap, which turns the search service's XML answer into a list whose
 * first map holds the totals and whose other maps hold one doc each. The counts subtract one
 * because the adapter also counts the footer row.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.SearchShowActivity;
import com.telrivo.hzopac.data.type.DataChange;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job: catalogue search from the home screen's search box (SearchShowActivity). */
public class CatalogueSearchTest extends OpacTestBase {

	/** Types the word into the home screen's box, presses search and waits for the result list. */
	static SearchShowActivity search(Activity home, String word) {
		((EditText) home.findViewById(R.id.mainSearchWord_edit)).setText(word);
		home.findViewById(R.id.mainSearch_btn).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The click only records the intent. setup runs the screen, whose results arrive later,
		// hence the wait for the list to become visible.
		SearchShowActivity s = Robolectric.buildActivity(SearchShowActivity.class, intent).setup().get();
		ListView list = (ListView) s.findViewById(R.id.searchrResule_list);
		waitFor("the result list", () -> list.getVisibility() == View.VISIBLE);
		// populateItems lays out the rows so that getChildAt and texts can read them.
		shadowOf(list).populateItems();
		return s;
	}

	static ListView results(Activity s) {
		ListView list = (ListView) s.findViewById(R.id.searchrResule_list);
		shadowOf(list).populateItems();
		return list;
	}

	/** The footer's text: load more, or no more. */
	static String footer(Activity s) {
		return ((TextView) s.findViewById(R.id.footinfo_text)).getText().toString();
	}

	@Test
	public void voiceInputThenSearchListsMatchingBooksWithCoversAndRatings() {
		Activity home = startHome(OpacMainActivity.class);
		home.findViewById(R.id.recognizer).performClick();
		AlertDialog voice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(voice.isShowing());
		findEdit(voice.getWindow().getDecorView()).setText("Java.");
		// The dialog's text "Java." reaches the home search box as "Java", without the final full
		// stop, once the main looper has run the posted work.
		voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Java", ((EditText) home.findViewById(R.id.mainSearchWord_edit)).getText().toString());

		SearchShowActivity s = search(home, ((EditText) home.findViewById(R.id.mainSearchWord_edit)).getText().toString());
		ListView list = results(s);
		// Minus one for the footer row: two books match the word.
		assertEquals(2, list.getAdapter().getCount() - 1);
		List<String> shown = texts(list);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Java编程思想(第4版)", "BruceEckel",
				"EffectiveJava中文版(第3版)", "JoshuaBloch")));
		assertEquals(s.getString(R.string.nomore), footer(s));
		assertEquals(4.5f, ((RatingBar) list.getChildAt(0).findViewById(R.id.rating)).getRating(), 0.1f);
		// Covers load after the list shows, so each poll lays the rows out again until the first
		// row's image is a BitmapDrawable.
		waitFor("the cover from the image service", () -> {
			shadowOf(list).populateItems();
			return ((ImageButton) list.getChildAt(0).findViewById(R.id.coverimage)).getDrawable() instanceof BitmapDrawable;
		});
	}

	/**
	 * Searches depth first, in child order, for the first EditText under the view, the view itself
	 * included. Returns null when there is none.
	 */
	static EditText findEdit(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = findEdit(((ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	@Test
	public void searchAnswerParsesIntoStatsEntryAndOneMapPerDoc() throws Exception {
		// A two-doc answer. The header's timestamp and the result's numFound and start go into the
		// first map, so 2 docs give 3 maps.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>\n<lst name=\"responseHeader\">"
				+ "<int name=\"status\">0</int><lst name=\"params\"><str name=\"timestamp\">42</str></lst></lst>\n"
				+ "<result name=\"response\" numFound=\"23\" start=\"10\" maxScore=\"1.0\">\n"
				+ "<doc><str name=\"id\">1001</str><str name=\"title_meta\">Java 编程\n思想</str></doc>\n"
				+ "<doc><str name=\"id\">1008</str><str name=\"isbn_meta\">978-7-111</str></doc>\n</result>\n</response>\n";
		List<Map<String, String>> list = DataChange.XML2SearchListMap(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals(3, list.size());
		assertEquals("23", list.get(0).get("numFound"));
		assertEquals("10", list.get(0).get("start"));
		assertEquals("42", list.get(0).get("timestamp"));
		assertEquals("1001", list.get(1).get("id"));
		// Whitespace inside a field value is dropped: the space and newline in "Java 编程\n思想"
		// vanish, giving "Java编程思想".
		assertEquals("Java编程思想", list.get(1).get("title_meta"));
		assertEquals("978-7-111", list.get(2).get("isbn_meta"));
	}

	@Test
	public void scrollingPastThePageLoadsTheNextOneUntilNumFoundIsReached() {
		// With this preference at 1, the first page holds a single result and the second book is
		// left for the next page.
		prefs().edit().putInt("list_firstlonditem", 1).commit();
		Activity home = startHome(OpacMainActivity.class);
		SearchShowActivity s = search(home, "java");
		ListView list = results(s);
		assertEquals(1, list.getAdapter().getCount() - 1);
		assertEquals(s.getString(R.string.loadmore), footer(s));
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// Tells the list's scroll listener that scrolling has stopped, which loads the next page.
		// Once both matching books are shown, the footer switches to the no-more text.
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the second page", () -> list.getAdapter().getCount() - 1 == 2);
		assertTrue(texts(results(s)).contains("EffectiveJava中文版(第3版)"));
		assertEquals(s.getString(R.string.nomore), footer(s));
	}

	@Test
	public void theSearchWayPicksTheFieldThatIsMatched() {
		Activity home = startHome(OpacMainActivity.class);
		SearchShowActivity s = search(home, "刘慈欣");
		// The default search way finds nothing for this author's name. Choosing way 1 on the
		// spinner finds the one book by that author.
		assertEquals(0, results(s).getAdapter().getCount() - 1);
		assertTrue(s.findViewById(R.id.SearchWay_spin).isShown());
		((Spinner) s.findViewById(R.id.SearchWay_spin)).setSelection(1, false);
		waitFor("the search by author", () -> results(s).getAdapter().getCount() - 1 == 1);
		assertTrue(texts(results(s)).contains("三体"));
	}

	@Test
	public void anEmptySearchShowsTheNoMoreMessage() {
		Activity home = startHome(OpacMainActivity.class);
		SearchShowActivity s = search(home, " \t ");
		// A word of only spaces and a tab reaches the search screen as an empty string. That
		// screen then shows no results, hides the progress layout and shows the no-more footer.
		assertEquals("", s.getIntent().getStringExtra("SearchWork"));
		assertEquals(0, results(s).getAdapter().getCount() - 1);
		assertEquals(View.GONE, s.findViewById(R.id.connectStatue_layout).getVisibility());
		assertEquals(s.getString(R.string.nomore), footer(s));
	}
}
