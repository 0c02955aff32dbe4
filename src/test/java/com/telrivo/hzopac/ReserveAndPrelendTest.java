package com.telrivo.hzopac;

import static com.telrivo.hzopac.UserZoneInquiryTest.foot;
import static com.telrivo.hzopac.UserZoneInquiryTest.left;
import static com.telrivo.hzopac.UserZoneInquiryTest.loaded;
import static com.telrivo.hzopac.UserZoneInquiryTest.open;
import static com.telrivo.hzopac.UserZoneInquiryTest.row;
import static com.telrivo.hzopac.UserZoneInquiryTest.rows;
import static com.telrivo.hzopac.UserZoneInquiryTest.zone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.PrelendAndReserveDActivity;
import com.telrivo.hzopac.activity.SearchShowActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reserve or pre-lend a book from its detail, reached by a search on the home screen. */
public class ReserveAndPrelendTest extends OpacTestBase {

	static OpacMainActivity home() {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		logIn(home, "R0001", "123456");
		return home;
	}

	/** Searches from the home screen, opens the first result and its reserve/pre-lend entry. */
	static PrelendAndReserveDActivity detail(Activity home, String word) {
		((EditText) home.findViewById(R.id.mainSearchWord_edit)).setText(word);
		home.findViewById(R.id.mainSearch_btn).performClick();
		SearchShowActivity search = Robolectric.buildActivity(SearchShowActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView results = (ListView) search.findViewById(R.id.searchrResule_list);
		waitFor("the results", () -> results.getAdapter().getCount() > 1);
		results.performItemClick(null, 0, 0);
		View entry = search.findViewById(R.id.reservationorloan);
		waitFor("the detail", () -> entry.isEnabled());
		entry.performClick();
		return Robolectric.buildActivity(PrelendAndReserveDActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
	}

	/** Clicks the row's button and confirms; returns the toast that answers. */
	static String confirm(ListView list, int row, int button) {
		ShadowToast.reset();
		list.getAdapter().getView(row, null, list).findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static ListView prelendTab(Activity page) {
		page.findViewById(R.id.showPrelend_btn).performClick();
		ListView list = (ListView) page.findViewById(R.id.preandresPrelend_list);
		loaded(list);
		return list;
	}

	/** Picks a pre-lend mode and returns the dialog it opens once its lists are in. */
	static Dialog mode(Activity page, int position) {
		((Spinner) page.findViewById(R.id.preandresPrelend_spinner)).setSelection(position);
		waitFor("the mode's dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return ShadowDialog.getLatestDialog();
	}

	static void branch(Activity page, String name) {
		Spinner libs = (Spinner) page.findViewById(R.id.preandresLibSelect_spinner);
		for (int i = 0; i < libs.getAdapter().getCount(); i++)
			if (name.equals(libs.getAdapter().getItem(i)))
				libs.setSelection(i);
	}

	/**
	 * Waits until the list has settled on the branch's one copy with nothing more to load (after a branch change
	 * the footer first shows the count held from the branch before) and returns that row's texts.
	 */
	static List<String> onlyCopy(ListView copies, String branch) {
		waitFor(branch + "'s copy", () -> "没有更多了".equals(foot(copies)) && rows(copies).size() == 1
				&& texts(copies.getAdapter().getView(0, null, copies)).contains(branch));
		return texts(copies.getAdapter().getView(0, null, copies));
	}

	@Test
	public void reservationMadeFromTheDetailAppearsInTheUserZone() throws Exception {
		OpacMainActivity home = home();
		PrelendAndReserveDActivity page = detail(home, "平凡的世界");
		ListView copies = (ListView) page.findViewById(R.id.preandresReserve_list);
		assertEquals("没有更多了", loaded(copies));
		assertEquals(Arrays.asList("平凡的世界"), rows(copies));
		assertEquals("预约成功", confirm(copies, 0, R.id.canreserveaddReser_btn));
		assertEquals("L01", row(server, "reservations", "barcode", "B0009").getString("reslib"));
		ListView list = left(open(zone(home), "预约信息"));
		loaded(list);
		assertEquals(Arrays.asList("平凡的世界", "活着"), rows(list));
	}

	@Test
	public void prelendMadeFromTheDetailAppearsInTheUserZone() throws Exception {
		OpacMainActivity home = home();
		PrelendAndReserveDActivity page = detail(home, "java");
		ListView copies = prelendTab(page);
		assertEquals(Arrays.asList("Java编程思想(第4版)"), rows(copies));
		Dialog places = mode(page, 2);
		assertEquals(Arrays.asList("总馆", "文三路服务点"), texts(places.getWindow().getDecorView()).subList(0, 2));
		places.findViewById(R.id.localsettingExit_btn).performClick();
		assertEquals("预借成功", confirm(copies, 0, R.id.canprelendaddPrel_btn));
		JSONObject made = row(server, "prelends", "barcode", "B0002");
		assertEquals("P01", made.getString("locationCode"));
		assertEquals(0, made.getInt("expFlag"));
		ListView list = left(open(zone(home), "预借信息"));
		loaded(list);
		assertEquals(Arrays.asList("Java编程思想(第4版)", "乡土中国"), rows(list));
	}

	/**
	 * The cancel date shown for another branch, also after a visit to the pre-lend tab, is the date stored; a
	 * second reservation of the same book, from another branch's copy, gets the server's refusal.
	 */
	@Test
	public void reservationKeepsTheDateShownAndASecondIsRefused() throws Exception {
		PrelendAndReserveDActivity page = detail(home(), "平凡的世界");
		ListView copies = (ListView) page.findViewById(R.id.preandresReserve_list);
		loaded(copies);
		prelendTab(page);
		branch(page, "少儿分馆");
		// the spinner tells its choice on the pre-lend tab, as it does before a user's next tap
		shadowOf(Looper.getMainLooper()).idle();
		page.findViewById(R.id.showReserve_btn).performClick();
		TextView until = (TextView) page.findViewById(R.id.preandresResTime_Edit);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		String in5Days = day.format(new Date(System.currentTimeMillis() + 5 * 86400000L));
		waitFor("L02's copy and cancel date", () -> rows(copies).size() == 1 && until.getText().toString().equals(in5Days));
		assertEquals("预约成功", confirm(copies, 0, R.id.canreserveaddReser_btn));
		assertEquals(in5Days, day.format(new Date(row(server, "reservations", "barcode", "B0010").getLong("cancelDate"))));
		branch(page, "总馆");
		waitFor("L01's copy", () -> rows(copies).size() == 1 && loaded(copies).length() > 0 && !until.getText().toString().equals(in5Days));
		assertEquals("预约失败: \nalready reserved\n", confirm(copies, 0, R.id.canreserveaddReser_btn));
	}

	/** A branch chosen while the pre-lend tab is still loading ends with that branch's copies listed. */
	@Test
	public void branchChosenWhilePrelendLoadsIsListed() throws Exception {
		PrelendAndReserveDActivity page = detail(home(), "三体");
		ListView copies = (ListView) page.findViewById(R.id.preandresPrelend_list);
		// the replacement answers each call holding its own lock: holding it keeps L01's answers back meanwhile
		synchronized (server) {
			page.findViewById(R.id.showPrelend_btn).performClick();
			branch(page, "少儿分馆");
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("三体", "少儿分馆", "预借"), onlyCopy(copies, "少儿分馆"));
	}

	/** Courier costs follow the chosen branch; courier delivery without a phone number is refused. */
	@Test
	public void expressChoiceFollowsTheBranchAndNeedsTheContact() throws Exception {
		PrelendAndReserveDActivity page = detail(home(), "活着");
		ListView copies = prelendTab(page);
		Dialog express = mode(page, 1);
		assertTrue(texts(express.getWindow().getDecorView()).containsAll(Arrays.asList("中国邮政EMS", "15.0")));
		express.dismiss();
		branch(page, "西湖分馆");
		onlyCopy(copies, "西湖分馆");
		express = mode(page, 1);
		assertEquals(Arrays.asList("张三", "13800000001", "演示市文三路1号", "顺丰速运", "12.0"),
				texts(express.getWindow().getDecorView()).subList(0, 5));
		((EditText) express.findViewById(R.id.expsetPhoneCode_text)).setText("");
		express.findViewById(R.id.expsetExpExit_btn).performClick();
		assertEquals("预借失败: \ncourier delivery needs phoneCode\n", confirm(copies, 0, R.id.canprelendaddPrel_btn));
		Spinner modes = (Spinner) page.findViewById(R.id.preandresPrelend_spinner);
		modes.setSelection(0);
		waitFor("self pick-up", () -> "到馆自取".equals(((TextView) page.findViewById(R.id.preandresPrelend_btn)).getText().toString()));
		((EditText) mode(page, 1).findViewById(R.id.expsetPhoneCode_text)).setText("13800000009");
		express.findViewById(R.id.expsetExpExit_btn).performClick();
		assertEquals("预借成功", confirm(copies, 0, R.id.canprelendaddPrel_btn));
		JSONObject made = row(server, "prelends", "barcode", "B0012");
		assertEquals(Arrays.asList(1, "EXP03", 12.0, "13800000009"), Arrays.asList(made.getInt("expFlag"),
				made.getString("expFeecode"), made.getDouble("expFee"), made.getString("phoneCode")));
	}
}
