/*
 * Drives the RSS, web-link and other web-page screens through Robolectric. Each test starts a home
 * screen, adds or taps channel tiles, builds the activity a click started from the intent that
 * click recorded, and checks the views or the data held by the server object. addChannels and tap
 * move from one screen to the next by reading the next started intent, so every click must come
 * before the getNextStartedActivity that consumes it. The query-posting test installs
 * PostRecordingWebView through @Config, so postUrl calls leave their arguments readable
 * afterwards.
 */
package com.telrivo.hzopac;

import static com.telrivo.hzopac.BranchesAndPlacesTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.telrivo.hzopac.activity.ChannelPlusActivity;
import com.telrivo.hzopac.activity.LibInfo_Activity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.ResourcesActivity;
import com.telrivo.hzopac.activity.RssActivity;
import com.telrivo.hzopac.activity.RssDetailActivity;
import com.telrivo.hzopac.activity.SXMainActivity;
import com.telrivo.hzopac.activity.UserZoneActivity;
import com.telrivo.hzopac.activity.WebViewActivtiy;
import com.telrivo.hzopac.activity.data.channeltype.LibServciceChannel;
import com.telrivo.hzopac.data.domain.Rss;
import com.telrivo.hzopac.data.type.DataChange;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs of the RSS channels, the web-link channels and the other web pages. */
public class RssAndWebPagesTest extends OpacTestBase {

	/** Records what the page posts; Robolectric's WebView keeps no record of postUrl. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		/**
		 * Address and body of the last postUrl call. Both stay null until the page posts, and each
		 * call overwrites the previous pair.
		 */
		String url;
		byte[] data;

		/**
		 * Runs in place of WebView.postUrl for views shadowed by this class. It only records and
		 * never calls super, so no page loads; this is why getLastLoadedUrl stays null in the
		 * posting test.
		 */
		@Implementation
		protected void postUrl(String url, byte[] data) {
			this.url = url;
			this.data = data;
		}
	}

	/** Adds the named library services as channels on the channel screen, back to the home screen. */
	private static void addChannels(Activity home, String... names) {
		// The plus button must start the channel screen. Its intent is kept so the same object can
		// be handed back with the result at the end.
		home.findViewById(R.id.plus_Ibtn).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		ChannelPlusActivity plus = Robolectric.buildActivity(ChannelPlusActivity.class, intent).setup().get();
		ListView list = plus.findViewById(R.id.channel_list);
		waitFor("the services", () -> list.isShown());
		// populateItems lays the adapter's rows out as children so getChildAt can reach them. It
		// runs only after the list is shown.
		shadowOf(list).populateItems();
		// Every row whose texts contain a name gets its check box clicked. A name that matches no
		// row is skipped without error, and a name matching two rows checks both.
		for (String name : names)
			for (int i = 0; i < list.getChildCount(); i++)
				if (texts(list.getChildAt(i)).contains(name))
					list.getChildAt(i).findViewById(R.id.selectChannel_check).performClick();
		// The back key ends the channel screen. Whatever result code and intent it set are
		// delivered to home with the original intent, and the main looper is idled so the work
		// home posts in response runs before the caller looks for tiles.
		plus.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(home).receiveResult(intent, shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks the tile named name in the workspace gallery, using tile from BranchesAndPlacesTest.
	 * It then builds the activity that click started as type.
	 */
	private static <T extends Activity> T tap(Activity home, String name, Class<T> type) {
		tile(home.findViewById(R.id.mainWorkSpack_ViewGaller), name).performClick();
		return Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aFeedsItemsAreListedAndOneOpensWithItsTextAndLink() {
		Activity home = startHome(OpacMainActivity.class);
		addChannels(home, "图书馆新闻");
		RssActivity feed = tap(home, "图书馆新闻", RssActivity.class);
		ListView items = feed.findViewById(R.id.rssinfo_list);
		waitFor("the feed", () -> items.isShown());
		shadowOf(items).populateItems();
		// Only the first four texts are compared, so rows beyond them can change without failing
		// this check.
		assertEquals(Arrays.asList("活动预告：少儿绘本故事会", "少儿分馆", "读者证自助挂失服务上线", "办公室"),
				texts(items).subList(0, 4));

		// Clicking position 0 must start the detail screen. Its texts are expected in layout
		// order: the title twice, then the other fields, with the link under the server's base
		// address.
		items.performItemClick(items.getChildAt(0), 0, 0);
		RssDetailActivity detail = Robolectric.buildActivity(RssDetailActivity.class,
				shadowOf(feed).getNextStartedActivity()).setup().get();
		assertEquals(Arrays.asList("活动预告：少儿绘本故事会", "活动预告：少儿绘本故事会", "少儿分馆",
				server.getBaseUrl() + "news/410", "每周日上午十点，少儿分馆。"), texts(detail.getWindow().getDecorView()));
	}

	@Test
	public void aFeedThatCannotBeReadShowsTheLoadError() throws Exception {
		// Service index 3 is pointed at gone.xml before the home screen starts. The channel added
		// below reads from that address, so its screen must show the load-error text and keep the
		// list hidden.
		server.data("provideServices").getJSONObject(3).put("serviceUrl", server.getBaseUrl() + "rss/gone.xml");
		Activity home = startHome(OpacMainActivity.class);
		addChannels(home, "活动资讯");
		RssActivity feed = tap(home, "活动资讯", RssActivity.class);
		View error = feed.findViewById(R.id.resetMessage_text);
		waitFor("the error", () -> error.isShown());
		assertEquals("加载失败", texts(error).get(0));
		assertFalse(feed.findViewById(R.id.rssinfo_list).isShown());
	}

	@Test
	public void rssParsingTellsChannelFromItemFields() throws Exception {
		// The channel's own title, link and description come before the items, so the parser has
		// to keep them off the items. The first item has every field and an entity-escaped
		// description; the second has only a title.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>C</title>"
				+ "<link>http://c/</link><description>CD</description><item><title>A</title><link>http://a/</link>"
				+ "<description>&lt;b&gt;AD&lt;/b&gt;</description><author>W</author></item><item><title>B</title>"
				+ "</item></channel></rss>";
		Rss rss = DataChange.XML2Rss(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, rss.getItems().size());
		// The escaped description must come back unescaped as <b>AD</b>, and the author is read as
		// well.
		assertEquals(Arrays.asList("A", "http://a/", "<b>AD</b>", "W"), Arrays.asList(rss.getItems().get(0).getTitle(),
				rss.getItems().get(0).getLink(), rss.getItems().get(0).getDescription(), rss.getItems().get(0).getAuthor()));
		// Fields that an item lacks are null: not empty strings, and not the channel's values.
		assertEquals(Arrays.asList("B", null, null), Arrays.asList(rss.getItems().get(1).getTitle(),
				rss.getItems().get(1).getLink(), rss.getItems().get(1).getDescription()));
	}

	@Test
	public void webChannelsOpenTheirAddressWithTheNavigationBar() {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		addChannels(home, "电子阅读", "移动图书馆");
		WebViewActivtiy page = tap(home, "移动图书馆", WebViewActivtiy.class);
		WebView web = page.findViewById(R.id.linkwebview);
		// Back starts disabled because the view has no history yet.
		assertEquals(server.getBaseUrl() + "opac/", shadowOf(web).getLastLoadedUrl());
		assertTrue(page.findViewById(R.id.navigation).isShown());
		assertFalse(page.findViewById(R.id.goBack_btn).isEnabled());
		// the reader follows a link: the page keeps its history
		shadowOf(web).pushEntryToHistory(server.getBaseUrl() + "opac/");
		shadowOf(web).pushEntryToHistory(server.getBaseUrl() + "news/401");
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		assertTrue(page.findViewById(R.id.goBack_btn).isEnabled());
		page.findViewById(R.id.goBack_btn).performClick();
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		assertEquals(server.getBaseUrl() + "opac/", web.getUrl());
		assertTrue(page.findViewById(R.id.goForward_btn).isEnabled());
		// Forward returns to news/401. Reload must leave the address there and be counted exactly
		// once.
		page.findViewById(R.id.goForward_btn).performClick();
		page.findViewById(R.id.reload_btn).performClick();
		assertEquals(server.getBaseUrl() + "news/401", web.getUrl());
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// type 2 is for readers only
		tile(home.findViewById(R.id.mainWorkSpack_ViewGaller), "电子阅读").performClick();
		// Before login, a tap on this tile only raises the login toast. After logIn, the same tile
		// opens the reading address.
		assertEquals("请先登录再使用电子阅读", ShadowToast.getTextOfLatestToast());
		logIn(home, "R0001", "123456");
		page = tap(home, "电子阅读", WebViewActivtiy.class);
		assertEquals(server.getBaseUrl() + "ereading", shadowOf((WebView) page.findViewById(R.id.linkwebview)).getLastLoadedUrl());
	}

	@Test
	@Config(shadows = PostRecordingWebView.class)
	public void aServiceAddressWithAQueryIsPostedToItsPath() throws Exception {
		// Service index 1 gets an address with a query before start-up. The activity is then built
		// directly from toChannel(1) rather than through a tile.
		server.data("provideServices").getJSONObject(1).put("serviceUrl", server.getBaseUrl() + "opac/?libcode=L01&rdid=R0001");
		OpacMainActivity home = startHome(OpacMainActivity.class);
		Intent intent = new Intent().setClassName(home, WebViewActivtiy.class.getName());
		intent.putExtra("inquiryType", new LibServciceChannel().toChannel(1));
		WebViewActivtiy page = Robolectric.buildActivity(WebViewActivtiy.class, intent).setup().get();
		PostRecordingWebView web = Shadow.extract(page.findViewById(R.id.linkwebview));
		// The path part is what gets posted to, the query travels as the UTF-8 body, and loadUrl
		// is never used.
		assertEquals(server.getBaseUrl() + "opac/", web.url);
		assertEquals("libcode=L01&rdid=R0001", new String(web.data, StandardCharsets.UTF_8));
		assertNull(web.getLastLoadedUrl());
	}

	@Test
	public void theOtherWebEntriesOpenTheAddressesTheCodeBuilds() {
		Activity sx = startHome(SXMainActivity.class);
		// This home screen needs a login for resources. The first click only toasts and shows the
		// login panel; the second click, after login, starts the resources screen.
		sx.findViewById(R.id.resources).performClick();
		assertEquals("请先登录再使用数字资源", ShadowToast.getTextOfLatestToast());
		waitFor("the login panel", () -> sx.findViewById(R.id.loginaccount_edit).isShown());
		((EditText) sx.findViewById(R.id.loginaccount_edit)).setText("R0001");
		((EditText) sx.findViewById(R.id.loginpassword_edit)).setText("123456");
		sx.findViewById(R.id.logindialogenter_but).performClick();
		waitFor("the login", () -> !sx.findViewById(R.id.loginaccount_edit).isShown());
		sx.findViewById(R.id.resources).performClick();
		ResourcesActivity resources = Robolectric.buildActivity(ResourcesActivity.class,
				shadowOf(sx).getNextStartedActivity()).setup().get();
		GridView grid = resources.findViewById(R.id.list);
		assertEquals(Arrays.asList("数字资源", "读书", "读报"), texts(resources.getWindow().getDecorView()));
		// The first two grid cells must start a web page with these fixed addresses, and each
		// cell's own first text becomes the default title.
		String[] addresses = { "http://r.apabi.com/r2k/wx/b/cl/swhy", "http://r.apabi.com/r2k/wx/p/pl/nblib" };
		for (int i = 0; i < 2; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent opened = shadowOf(resources).getNextStartedActivity();
			assertEquals(addresses[i], opened.getStringExtra("webviewUrl"));
			assertEquals(texts(grid.getChildAt(i)).get(0), opened.getStringExtra("defaultTitle"));
		}

		UserZoneActivity zone = Robolectric.buildActivity(UserZoneActivity.class).setup().get();
		GridView functions = zone.findViewById(R.id.userzone_grid);
		// Scans adapter views from position 0 until one contains the report title.
		// performItemClick is then given a null view, so only the position matters.
		int at = 0;
		while (!texts(functions.getAdapter().getView(at, null, functions)).contains("阅读报告"))
			at++;
		functions.performItemClick(null, at, at);
		Intent report = shadowOf(zone).getNextStartedActivity();
		assertEquals("阅读报告", report.getStringExtra("defaultTitle"));
		// The address must have a fixed host and path followed by two segments made of word
		// characters, +, / or =. The pattern does not check what those segments hold.
		assertTrue(report.getStringExtra("webviewUrl").matches("http://reports\\.example:7070/analytics/m/reader/2016/[\\w+/=]+/[\\w+/=]+"));
	}

	@Test
	public void aLinkInALibrarysIntroductionOpensInTheWebPage() {
		startHome(OpacMainActivity.class);
		LibInfo_Activity info = Robolectric.buildActivity(LibInfo_Activity.class,
				new Intent().putExtra("UnitId", 10)).setup().get();
		WebView intro = info.findViewById(R.id.introduction);
		// Calling shouldOverrideUrlLoading directly acts as the link tap. The introduction must
		// start a web page activity with the address, and that page must load it without
		// finishing.
		shadowOf(intro).getWebViewClient().shouldOverrideUrlLoading(intro, server.getBaseUrl() + "news/401");
		WebViewActivtiy page = Robolectric.buildActivity(WebViewActivtiy.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		assertFalse(page.isFinishing());
		assertEquals(server.getBaseUrl() + "news/401", shadowOf((WebView) page.findViewById(R.id.linkwebview)).getLastLoadedUrl());
	}
}
