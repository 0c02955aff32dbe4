/*
 * Checks the book recommendation paths against the test base's server. A scanned ISBN the library
 * does not hold opens a form filled from douban data whose submission is stored in server data;
 * the user zone opens the recommended lists and the recommend web pages; and the scan screen hands
 * an ISBN back to the web page. Web pages are checked through a WebView shadow that records the
 * POST made to open them, which page replays to read the served HTML. Methods of the page bridge
 * registered as Capture are called by reflection, searchComplete on its own thread.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.telrivo.hzopac.activity.CaptureWebViewActivity;
import com.telrivo.hzopac.activity.CaputreActivity;
import com.telrivo.hzopac.activity.InformationDetailActivty;
import com.telrivo.hzopac.activity.NewBookRecommendActivity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.RecommentHistory_Activity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

/** Recommending a book from a scanned ISBN, the recommended-items lists and the recommend site's pages. */
public class RecommendationsTest extends OpacTestBase {

	/** Logs in, opens the scan channel and looks up an ISBN the library does not hold. */
	private Activity recommendForm(String isbn) {
		Activity home = startHome(OpacMainActivity.class);
		logIn(home, "R0001", "123456");
		Activity scan = NewBooksTest.openChannel(home, CaputreActivity.class, "扫一扫");
		((EditText) scan.findViewById(R.id.mainSearchWord_edit)).setText(isbn);
		scan.findViewById(R.id.Search_btn).performClick();
		// The recommend layout shown on the scan screen is the sign that the ISBN is not held.
		waitFor("the recommend form", () -> scan.findViewById(R.id.commend_layout).isShown());
		// the form stays on the scan screen until it is sent
		assertFalse(scan.isFinishing());
		assertNull(shadowOf(scan).getNextStartedActivity());
		return scan;
	}

	private static String field(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	@Test
	public void recommendationIsStored() throws Exception {
		Activity form = recommendForm("9787544253994");
		// filled from the douban data of the ISBN; the ISBN as scanned, no subject in douban's answer
		assertEquals(Arrays.asList("百年孤独", "加西亚·马尔克斯", "9787544253994", "南海出版公司", "2011-6", ""),
				Arrays.asList(field(form, R.id.CommendTitle_edit), field(form, R.id.CommendAuthor_edit),
						field(form, R.id.CommendISBN_edit), field(form, R.id.CommendPublisher_edit),
						field(form, R.id.CommendPubDate_edit), field(form, R.id.CommendSubject_edit)));
		((Spinner) form.findViewById(R.id.commandLibcode_spin)).setSelection(2);
		form.findViewById(R.id.CommendSubmit_btn).performClick();
		waitFor("the answer", () -> "荐购成功".equals(ShadowToast.getTextOfLatestToast()));
		// The first stored commend must carry the reader, the library code, book type 1 and the
		// form's values.
		JSONObject c = server.data("commends").getJSONObject(0);
		assertEquals("R0001 L03 1 百年孤独 9787544253994 南海出版公司", c.get("rdid") + " " + c.get("libcode") + " "
				+ c.get("bookType") + " " + c.get("title") + " " + c.get("isbn") + " " + c.get("publisher"));
	}

	@Test
	public void withoutDoubanDataTheRequiredFieldsAreRefused() {
		Activity form = recommendForm("9780000000002");
		// An ISBN douban does not know leaves the title empty.
		assertEquals("", field(form, R.id.CommendTitle_edit));
		form.findViewById(R.id.CommendSubmit_btn).performClick();
		assertEquals("题名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.CommendTitle_edit)).setText("未知之书");
		form.findViewById(R.id.CommendSubmit_btn).performClick();
		assertEquals("ISBN不能为空", ShadowToast.getTextOfLatestToast());
		// Failed validation must keep the button usable and store nothing at all.
		assertTrue(form.findViewById(R.id.CommendSubmit_btn).isEnabled());
		assertEquals(0, server.data("commends").length());
	}

	@Test
	public void recommendedItemsListAndOpenTheirDetail() throws Exception {
		Activity a = UserZoneInquiryTest.open(UserZoneInquiryTest.zone("R0001", "123456"), "新书推荐");
		assertTrue(a instanceof NewBookRecommendActivity);
		ListView left = (ListView) a.findViewById(R.id.left_list);
		// The first tab lists three items; a row's title is a prefix followed by the book title in
		// book-name marks.
		waitFor("the first tab", () -> left.getAdapter().getCount() == 3);
		assertEquals("新书推荐：《Effective Java中文版》", texts(left.getAdapter().getView(0, null, left)).get(0));
		a.findViewById(R.id.right_btn).performClick();
		ListView right = (ListView) a.findViewById(R.id.right_list);
		waitFor("the third tab", () -> right.getAdapter().getCount() == 2);
		// Calling performItemClick on the list with a null view invokes its item click listener
		// directly.
		right.performItemClick(null, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		Activity d = Robolectric.buildActivity(InformationDetailActivty.class, detail).setup().get();
		assertEquals("书评：《活着》中的坚韧", texts(d.findViewById(R.id.Title_text)).get(0));
	}

	/** Keeps what a web view posts, which Robolectric's web view drops. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * url and body hold the last postUrl call, and both stay null until one is made.
		 */
		String url, body;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			this.url = url;
			// The body is read as UTF-8, the same encoding page uses to replay it.
			body = new String(data, StandardCharsets.UTF_8);
		}
	}

	@Test
	@Config(shadows = PostingWebView.class)
	public void recommendPagesOpenWithTheReadersLogin() throws Exception {
		// A commend of another reader, R0002: the history page must leave it out and the recommend
		// list must show it.
		server.data("commends").put(new JSONObject().put("rdid", "R0002").put("title", "围城"));
		Activity zone = UserZoneInquiryTest.zone("R0001", "123456");
		// Both screens come from the one logged-in zone.
		Activity history = UserZoneInquiryTest.open(zone, "荐购历史"), recommend = UserZoneInquiryTest.open(zone, "荐购");
		assertTrue(history instanceof RecommentHistory_Activity && recommend instanceof CaptureWebViewActivity);
		String[] pages = { page(history), page(recommend) };
		assertTrue(pages[0], pages[0].contains("张三的荐购") && !pages[0].contains("围城"));
		assertTrue(pages[1], pages[1].contains("荐购书单") && pages[1].contains("围城"));
		searchComplete(history);
		searchComplete(recommend);
	}

	/** The page script tells searchComplete on the web view's own bridge thread; the page then shows alone. */
	private static void searchComplete(Activity a) throws Exception {
		// The object registered as Capture is fetched, and its method is looked up by name on its
		// runtime class.
		Object js = shadowOf((WebView) a.findViewById(R.id.webView)).getJavascriptInterface("Capture");
		Method done = js.getClass().getMethod("searchComplete");
		done.setAccessible(true);
		Throwable[] failed = new Throwable[1];
		// The call runs on a separate thread as the bridge would, and any exception it throws is
		// kept to assert after join.
		Thread bridge = new Thread(() -> {
			try {
				done.invoke(js);
			} catch (ReflectiveOperationException e) {
				failed[0] = e.getCause();
			}
		});
		bridge.start();
		bridge.join();
		assertNull(failed[0]);
		// Idling the main looper runs what the bridge posted; the title and status views must then
		// be gone.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, a.findViewById(R.id.title).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.Info_statue).getVisibility());
	}

	/** The scan screen's 荐购 button hands the typed ISBN back to the purchase-recommendation page that opened it. */
	@Test
	public void scanScreenHandsItsIsbnToTheRecommendPage() throws Exception {
		Activity recommend = UserZoneInquiryTest.open(UserZoneInquiryTest.zone("R0001", "123456"), "荐购");
		WebView page = (WebView) recommend.findViewById(R.id.webView);
		Object js = shadowOf(page).getJavascriptInterface("Capture");
		Method doCapture = js.getClass().getMethod("doCapture");
		doCapture.setAccessible(true);
		doCapture.invoke(js);
		// doCapture must start the scan screen for a result.
		Intent asked = shadowOf(recommend).getNextStartedActivityForResult().intent;
		Activity scan = Robolectric.buildActivity(CaputreActivity.class, asked).setup().get();
		((EditText) scan.findViewById(R.id.mainSearchWord_edit)).setText("9787544253994");
		scan.findViewById(R.id.doCommend).performClick();
		assertTrue(scan.isFinishing());
		// The scan screen must finish with result code 201, which is then handed back to the
		// recommend activity by hand.
		assertEquals(201, shadowOf(scan).getResultCode());
		shadowOf(recommend).receiveResult(asked, 201, shadowOf(scan).getResultIntent());
		// The ISBN reaches the page through a javascript: URL that calls captureISBN.
		assertEquals("javascript:captureISBN('9787544253994')", shadowOf(page).getLastLoadedUrl());
	}

	/** The page the activity's web view posts its login for, as the replacement serves it. */
	private String page(Activity a) throws Exception {
		PostingWebView web = Shadow.extract(a.findViewById(R.id.webView));
		// The login must travel in the body, never in the URL; the body starts with the reader id
		// and then the password field.
		assertTrue(web.url, web.url.startsWith(server.getBaseUrl()) && !web.url.contains("rdPasswd"));
		assertTrue(web.body, web.body.startsWith("rdid=R0001&rdPasswd="));
		// The recorded POST is replayed to the server to read the HTML the page would have shown.
		HttpURLConnection post = (HttpURLConnection) new URL(web.url).openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(web.body.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = post.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
