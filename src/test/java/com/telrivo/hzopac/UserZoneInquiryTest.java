/*
 * Tests log in through a home screen, reach UserZoneActivity, and open its inquiry screens by grid
 * label, building each screen from the intent Robolectric recorded. Lists are read through their
 * adapters. The last item is the footer, whose text counts only once its loading view is gone, and
 * each other item stands for a row by its first text. Server effects are checked in the fixture's
 * tables through row, which takes the latest matching record. Some tests first change preferences
 * to get small pages or to stop login from preloading lists.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.SXMainActivity;
import com.telrivo.hzopac.activity.UserZoneActivity;
import com.telrivo.hzopac.view.BlockLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.OpacServer;

/** The user zone: loans, renew, overdue, reservations and pre-lends with their cancel, fees. */
public class UserZoneInquiryTest extends OpacTestBase {

	static UserZoneActivity zone(String rdid, String password) {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		logIn(home, rdid, password);
		return zone(home);
	}

	/** Opens the user zone from its channel on the home screen. */
	static UserZoneActivity zone(Activity home) {
		View channel = find(home.findViewById(R.id.mainWorkSpack_ViewGaller), "我的图书馆");
		// Climbs from the found label to the ancestor that sits directly inside a BlockLayout, so
		// the click goes to that child rather than to the text itself.
		while (!(channel.getParent() instanceof BlockLayout))
			channel = (View) channel.getParent();
		channel.performClick();
		// Robolectric only records the intent when a click starts an activity, so the zone is
		// built and set up here from getNextStartedActivity.
		return Robolectric.buildActivity(UserZoneActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	static View find(View v, String text) {
		// Searches depth-first in child order and returns the first view whose whole text equals
		// text, or null when none does.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	/** Clicks the grid entry with that label and starts the screen it asks for. */
	@SuppressWarnings("unchecked")
	static Activity open(Activity zone, String label) throws Exception {
		GridView grid = (GridView) zone.findViewById(R.id.userzone_grid);
		int at = -1;
		// Later matches overwrite earlier ones, so the click goes to the last entry whose texts
		// include the label.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (texts(grid.getAdapter().getView(i, null, grid)).contains(label))
				at = i;
		grid.performItemClick(null, at, at);
		Intent intent = shadowOf(zone).getNextStartedActivity();
		// The class comes from the intent's explicit component, so whatever screen the grid starts
		// can be built here.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The footer's message once the list has loaded. */
	static String loaded(ListView list) {
		// foot gives "" until loading ends, so this waits for the first non-empty footer text.
		waitFor("the list", () -> foot(list).length() > 0);
		return foot(list);
	}

	static String foot(ListView list) {
		View f = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		TextView t = (TextView) f.findViewById(R.id.footinfo_text);
		// The footer is the adapter's last item, built anew. While Loading_layout is visible, its
		// text counts as "" even if it is already set.
		return f.findViewById(R.id.Loading_layout).getVisibility() == View.GONE ? t.getText().toString() : "";
	}

	/** The first text of each row. */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		// Stops before the footer: with five adapter items, the rows are items 0 to 3.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++)
			out.add(texts(list.getAdapter().getView(i, null, list)).get(0));
		return out;
	}

	static ListView left(Activity a) {
		return (ListView) a.findViewById(R.id.inquiryLeft_list);
	}

	static ListView right(Activity a) {
		// Clicks the right-hand tab first, so each call clicks it again before the list is
		// returned.
		a.findViewById(R.id.inquiryRight_btn).performClick();
		return (ListView) a.findViewById(R.id.inquiryRight_list);
	}

	/** Clicks the renew button of the loan's row, as shown in the list. */
	static void renew(ListView list, String barcode) {
		// findViewWithTag only sees rows that are laid out, so the list scrolls one row further
		// per step and waits for layout each time, until the barcode's button exists.
		for (int i = 0; list.findViewWithTag(barcode) == null; i++) {
			list.setSelection(i);
			waitFor("the row", () -> !list.isLayoutRequested());
		}
		list.findViewWithTag(barcode).performClick();
	}

	/** The server's latest record whose key has that value. */
	static JSONObject row(OpacServer server, String table, String key, String value) throws Exception {
		// Walks from the end so the latest record wins, reading server.data again on each step.
		// optString gives "" for a missing key, so such a record never matches a non-empty value.
		for (int i = server.data(table).length() - 1; i >= 0; i--)
			if (value.equals(server.data(table).getJSONObject(i).optString(key)))
				return server.data(table).getJSONObject(i);
		return null;
	}

	@Test
	public void loansListedWithHistoryAndJournal() throws Exception {
		UserZoneActivity zone = zone("R0001", "123456");
		Activity loans = open(zone, "借阅信息");
		assertEquals("没有更多了", loaded(left(loans)));
		assertEquals(Arrays.asList("Effective Java中文版(第3版)", "红楼梦", "Java编程思想(第4版)", "三体"), rows(left(loans)));
		ListView history = right(loans);
		assertEquals("没有更多了", loaded(history));
		assertEquals(10, rows(history).size());
		loans.findViewById(R.id.Back_ImgBtn).performClick();
		// Back leaves the result code at 0, which is Activity.RESULT_CANCELED.
		assertEquals(0, shadowOf(loans).getResultCode());
		Activity journal = open(zone, "借阅日志");
		loaded(left(journal));
		assertEquals(Arrays.asList("读者(2024年第1期)"), rows(left(journal)));
	}

	@Test
	public void renewMovesTheDueDate() throws Exception {
		long due = row(server, "loans", "barcode", "B0016").getLong("returnDate");
		ListView list = left(open(zone("R0001", "123456"), "借阅信息"));
		loaded(list);
		renew(list, "B0016");
		waitFor("the renewal", () -> "续借成功".equals(ShadowToast.getTextOfLatestToast()));
		// Renewal must add exactly 30 days. 30 * 86400000L is 2,592,000,000 ms; the long suffix
		// keeps it from overflowing int, whose maximum is 2,147,483,647.
		assertEquals(due + 30 * 86400000L, row(server, "loans", "barcode", "B0016").getLong("returnDate"));
	}

	@Test
	public void renewRefusedShowsTheServersReason() throws Exception {
		long due = row(server, "loans", "barcode", "B0004").getLong("returnDate");
		ListView list = left(open(zone("R0001", "123456"), "借阅信息"));
		loaded(list);
		renew(list, "B0004");
		// String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
		// throwing.
		waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("B0004: reserved by another reader"));
		renew(list, "B0007");
		waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("B0007: already renewed"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("续借失败"));
		assertEquals(due, row(server, "loans", "barcode", "B0004").getLong("returnDate"));
	}

	@Test
	public void reservationCancelled() throws Exception {
		Activity res = open(zone("R0001", "123456"), "预约信息");
		ListView list = left(res);
		loaded(list);
		assertEquals(Arrays.asList("活着"), rows(list));
		// The button comes from a row that the adapter builds anew, not the one on screen; its
		// click must still lead to the dialog confirmed on the next line.
		list.getAdapter().getView(0, null, list).findViewById(R.id.bookingcancle_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the cancel", () -> rows(list).isEmpty());
		// The server's latest B0011 reservation record must end with state 0.
		assertEquals(0, row(server, "reservations", "barcode", "B0011").getInt("state"));
	}

	@Test
	public void prelendCancelled() throws Exception {
		Activity pre = open(zone("R0001", "123456"), "预借信息");
		ListView list = left(pre);
		loaded(list);
		assertEquals(Arrays.asList("乡土中国"), rows(list));
		list.getAdapter().getView(0, null, list).findViewById(R.id.prelendcencle_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the cancel", () -> rows(list).isEmpty());
		assertEquals(0, row(server, "prelends", "barcode", "B0018").getInt("state"));
		ListView history = right(pre);
		loaded(history);
		assertEquals(Arrays.asList("乡土中国", "活着"), rows(history));
	}

	@Test
	public void feesListedFromTheSecondHomeScreen() throws Exception {
		SXMainActivity home = startHome(SXMainActivity.class);
		home.findViewById(R.id.userzone).performClick();
		((TextView) home.findViewById(R.id.loginaccount_edit)).setText("R0001");
		((TextView) home.findViewById(R.id.loginpassword_edit)).setText("123456");
		home.findViewById(R.id.logindialogenter_but).performClick();
		// Once the account field is no longer shown, the login has gone through, and the second
		// userzone click then starts the zone.
		waitFor("the login", () -> !home.findViewById(R.id.loginaccount_edit).isShown());
		home.findViewById(R.id.userzone).performClick();
		Activity zone = Robolectric.buildActivity(UserZoneActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView fees = (ListView) open(zone, "缴费记录").findViewById(R.id.finance_list);
		assertEquals("没有更多了", loaded(fees));
		assertEquals(Arrays.asList("超期罚款", "1.5"), texts(fees.getAdapter().getView(0, null, fees)).subList(0, 2));
		assertEquals("证件工本费", rows(fees).get(1));
	}

	/** Scrolling to the end loads the next page; the count from the first call tells whether more remain. */
	@Test
	public void pagingFollowsTheCount() throws Exception {
		// With list_firstlonditem at 3, the first page holds three loans. R0001 has four, so the
		// footer offers more.
		prefs().edit().putInt("list_firstlonditem", 3).commit();
		ListView list = left(open(zone("R0001", "123456"), "借阅信息"));
		assertEquals("点击加载更多", loaded(list));
		assertEquals(3, rows(list).size());
		// Position 3 is the footer after rows 0 to 2. The idle event is then sent to the list's
		// scroll listener by hand, since no real scroll gesture runs here.
		list.setSelection(3);
		waitFor("the scroll", () -> list.getLastVisiblePosition() == 3);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Page 2 adds the fourth loan, 3 + 1 = 4, which reaches the count from the first call, so
		// the footer turns to "没有更多了".
		waitFor("page 2", () -> rows(list).size() == 4);
		assertEquals("没有更多了", loaded(list));
	}

	/** A page that fails leaves the footer ready to load again, and the next try asks for that same page. */
	@Test
	public void aFailedPageIsAskedForAgain() throws Exception {
		prefs().edit().putInt("list_firstlonditem", 3).commit();
		ListView list = left(open(zone("R0001", "123456"), "借阅信息"));
		assertEquals("点击加载更多", loaded(list));
		list.setSelection(3);
		waitFor("the scroll", () -> list.getLastVisiblePosition() == 3);
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		server.stop();
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("点击加载更多", loaded(list));
		// The server restarts on its old port, where the app still sends requests, and the field
		// now holds the running one.
		server = OpacServer.start(server.getPort());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The retry must ask for page 2 again and give exactly one more row, with no page skipped
		// or repeated.
		waitFor("page 2", () -> rows(list).size() == 4);
		assertEquals("没有更多了", loaded(list));
	}

	/** Loans due within a week go left, overdue ones right, also when login did not preload them. */
	@Test
	public void overdueAndInAWeekSplit() throws Exception {
		// Both preloads are off, so the overdue lists are fetched only when the screen opens.
		prefs().edit().putBoolean("user_autoLoadNowOverdue", false).putBoolean("user_autoLoadWillOverdue", false).commit();
		UserZoneActivity zone = zone("R0002", "abc123");
		Activity overdue = open(zone, "超期信息");
		loaded(left(overdue));
		assertEquals(Arrays.asList("挪威的森林"), rows(left(overdue)));
		ListView now = right(overdue);
		loaded(now);
		assertEquals(Arrays.asList("平凡的世界"), rows(now));
		// "暂无数据" is the footer of a list with no rows, and R0002's journal is empty.
		assertEquals("暂无数据", loaded(left(open(zone, "借阅日志"))));
	}
}
