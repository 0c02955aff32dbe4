/*
 * Drives the news and event screens end to end with Robolectric against the test base's server.
 * Most tests open a screen through real clicks, poll with waitFor until a background load shows,
 * then build the next activity by hand from the intent the previous one recorded. openChannel adds
 * and opens a channel from the home screen, tab starts a tab's activity, and choose picks a type
 * in the popup menu; find, web and tick read or press views for them. Server data is changed
 * through server.data before the screen that reads it loads, and stopping the server sends the tab
 * to its cache.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.telrivo.hzopac.activity.ChannelPlusActivity;
import com.telrivo.hzopac.activity.InformationActivity;
import com.telrivo.hzopac.activity.InformationDetailActivty;
import com.telrivo.hzopac.activity.InformationListActivity;
import com.telrivo.hzopac.activity.LibInfo_Activity;
import com.telrivo.hzopac.activity.Information_InfoPage_Activity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.SXMainActivity;
import com.telrivo.hzopac.activity.activitytab.InformationBlockPage_Activity_Tab;
import com.telrivo.hzopac.activity.activitytab.InformationList_Activity_Tab;
import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.data.information.informationdatactrler.BlockPageActivityDateImpl;
import com.telrivo.hzopac.data.information.informationdatactrler.BlockPageDataCtrl;
import com.telrivo.hzopac.data.information.informationdatagater.Culture;
import com.telrivo.hzopac.data.domain.EventItem;
import com.telrivo.hzopac.data.type.Domain2JSON;
import com.telrivo.hzopac.data.type.JSON2Domain;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.view.BlockLayout;
import com.telrivo.hzopac.view.HorizontalViewGaller;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * News and events from the home screen: information channels added on the channel screen open the
 * information screen, whose tabs list a unit's news and events and open an item's page; the news
 * list screen pages and opens a detail page.
 */
public class NewsAndEventsTest extends OpacTestBase {

	@Test
	public void unitNewsListOpensItemPage() {
		// Unit type row 0 is opened and unit row 0 is ticked on the second page of the channel
		// screen, which gives a unit channel; that kind shows the menu button, while the type
		// channel in the next test hides it.
		InformationActivity info = openChannel(new int[] {0}, 0, "演示市图书馆");
		assertEquals(View.VISIBLE, info.findViewById(R.id.menu_btn).getVisibility());
		// The tab's activity is built from the intent the tab host holds, so its data load starts
		// only at this point.
		InformationBlockPage_Activity_Tab news = tab(info, "Culture", InformationBlockPage_Activity_Tab.class);
		HorizontalViewGaller blocks = (HorizontalViewGaller) news.findViewById(R.id.InformationCulture_Galler);
		waitFor("the unit's news", () -> blocks.getVisibility() == View.VISIBLE);
		List<String> shown = texts(blocks);
		assertTrue(shown.contains("活动预告：少儿绘本故事会") && shown.contains("书评：《活着》中的坚韧"));
		// The culture centre's notice is in the server data too, so its absence shows that the
		// unit channel keeps only its own unit's items.
		assertFalse(shown.contains("文化馆暑期培训班开始报名"));

		((BlockLayout) blocks.getChildAt(0)).getChildAt(1).performClick();
		Intent open = shadowOf(news).getNextStartedActivity();
		assertEquals(1, open.getIntExtra("startPosistion", -1));
		// Robolectric only records the started intent, so the page activity is built from it
		// explicitly.
		Information_InfoPage_Activity page = Robolectric.buildActivity(Information_InfoPage_Activity.class, open).setup().get();
		HorizontalViewGaller pages = (HorizontalViewGaller) page.findViewById(R.id.Information_info_Galler);
		// Waits for a first gallery page whose web view has been given data; web returns null
		// until then.
		waitFor("the item's text", () -> pages.getChildCount() > 0 && web(pages.getChildAt(0)) != null);
		assertEquals("读者证自助挂失服务上线", ((TextView) pages.getChildAt(0).findViewById(R.id.infoTitle_Text)).getText().toString());
		String html = web(pages.getChildAt(0));
		// The HTML must carry a base tag on the common service path, so relative links in the item
		// resolve against that service.
		assertTrue(html.contains("<base href=\"" + server.getBaseUrl() + "InterlibCommonService/\""));
		assertTrue(html.contains("登录后在“我的”中选择挂失即可。"));
	}

	@Test
	public void typeChannelEventListOpensEventPage() {
		// A negative unit ticks the listed type rows directly, which gives a type channel; with
		// row 1 ticked here it is titled 文化馆.
		InformationActivity info = openChannel(new int[] {1}, -1, "文化馆");
		assertEquals(View.GONE, info.findViewById(R.id.menu_btn).getVisibility());
		// The event button switches the screen to the Event tab, whose activity is then built
		// separately with tab.
		info.findViewById(R.id.event_btn).performClick();
		InformationList_Activity_Tab events = tab(info, "Event", InformationList_Activity_Tab.class);
		ListView list = (ListView) events.findViewById(R.id.Information_List);
		waitFor("the events", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
		assertEquals(2, list.getAdapter().getCount());
		// The first row's texts in view order: title, time, then place.
		assertEquals("[民乐专场音乐会, 周五19:30, 文化馆剧场]", texts(list.getChildAt(0)).toString());
		// The cover view is found by its tag, which is the full image URL under the common service
		// path.
		ImageView cover = (ImageView) list.findViewWithTag(server.getBaseUrl() + "InterlibCommonService/culture/ev504.png");
		// The wait ends once the cover view's drawable is a BitmapDrawable.
		waitFor("the cover from the common service", () -> cover.getDrawable() instanceof BitmapDrawable);

		shadowOf(list).performItemClick(0);
		Information_InfoPage_Activity page = Robolectric.buildActivity(Information_InfoPage_Activity.class,
				shadowOf(events).getNextStartedActivity()).setup().get();
		HorizontalViewGaller pages = (HorizontalViewGaller) page.findViewById(R.id.Information_info_Galler);
		waitFor("the event's text", () -> pages.getChildCount() > 0 && web(pages.getChildAt(0)) != null);
		assertTrue(web(pages.getChildAt(0)).contains("演示市民乐团演出。"));
	}

	@Test
	public void newsListPagesAndOpensDetail() throws Exception {
		Activity sx = startHome(SXMainActivity.class);
		// With 22 extra notices added before the list loads, the first load shows 21 rows and
		// paging then raises the count to 25.
		addNotices(22);
		sx.findViewById(R.id.libNews).performClick();
		InformationListActivity news = Robolectric.buildActivity(InformationListActivity.class,
				shadowOf(sx).getNextStartedActivity()).setup().get();
		ListView notices = (ListView) news.findViewById(R.id.left_list);
		waitFor("the notices", () -> notices.getAdapter().getCount() == 21);
		AbsListView.OnScrollListener scroll = shadowOf(notices).getOnScrollListener();
		// Robolectric does not scroll, so the listener is called directly: first visible row 11
		// plus 10 visible rows makes 21, the total, which puts the last row on screen.
		scroll.onScroll(notices, 11, 10, 21);
		// Going idle after reaching the end is the sequence the test uses to ask for the next
		// page.
		scroll.onScrollStateChanged(notices, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the second page", () -> notices.getAdapter().getCount() == 25);

		// The right button switches to the second list, which holds the reports.
		news.findViewById(R.id.right_btn).performClick();
		ListView reports = (ListView) news.findViewById(R.id.right_list);
		waitFor("the reports", () -> reports.getAdapter().getCount() == 2);
		shadowOf(reports).performItemClick(0);
		InformationDetailActivty detail = Robolectric.buildActivity(InformationDetailActivty.class,
				shadowOf(news).getNextStartedActivity()).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.infoDate_webview);
		// The detail is loaded as data with a base URL; the wait ends once that call has been
		// made.
		waitFor("the detail", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本次读书会由总馆阅读推广部组织。"));
		// Read-original must start the web view screen on the item's own news URL, id 403, under
		// the server base.
		detail.findViewById(R.id.infoReadOriginal_Btn).performClick();
		assertEquals(server.getBaseUrl() + "news/403", shadowOf(detail).getNextStartedActivity().getStringExtra("webviewUrl"));
	}

	@Test
	public void unitInfoFromTheMenu() {
		InformationActivity info = openChannel(new int[] {0}, 0, "演示市图书馆");
		info.findViewById(R.id.menu_btn).performClick();
		// The menu is a popup, so its content view is searched for the shown 单位简介 entry, and that
		// entry is clicked.
		find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "单位简介").performClick();
		Intent open = shadowOf(info).getNextStartedActivity();
		LibInfo_Activity unit = Robolectric.buildActivity(LibInfo_Activity.class, open).setup().get();
		waitFor("the unit", () -> unit.findViewById(R.id.infoTab).getVisibility() == View.VISIBLE);
		// The first four texts of the window in view order must be the name, address, phone and
		// mail of the unit.
		assertEquals("[演示市图书馆, 演示市文三路1号, 0571-80000000, service@library.example]",
				texts(unit.findViewById(R.id.infoTab).getRootView()).subList(0, 4).toString());
		// The unit's two cover images must both be added to the scroll strip.
		assertEquals(2, ((ViewGroup) unit.findViewById(R.id.LibCoverImageScoll)).getChildCount());
		WebView intro = (WebView) unit.findViewById(R.id.introduction);
		assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("藏书一百余万册"));
		// A link followed from the introduction must start another activity that carries the same
		// URL as webviewUrl.
		shadowOf(intro).getWebViewClient().shouldOverrideUrlLoading(intro, server.getBaseUrl() + "opac/");
		assertEquals(server.getBaseUrl() + "opac/", shadowOf(unit).getNextStartedActivity().getStringExtra("webviewUrl"));
	}

	// Rules the jobs rest on -----------------------------------------------------------------------

	@Test
	public void newsBlocksPageAcrossServerPages() throws Exception {
		// The waits below expect 3 blocks for the first 18 items, and 6 blocks once the other 17
		// arrive from the next server page.
		InformationActivity info = openChannel(new int[] {0}, 0, "演示市图书馆");
		addNotices(26);
		InformationBlockPage_Activity_Tab news = tab(info, "Culture", InformationBlockPage_Activity_Tab.class);
		HorizontalViewGaller blocks = (HorizontalViewGaller) news.findViewById(R.id.InformationCulture_Galler);
		waitFor("the first 18", () -> blocks.getVisibility() == View.VISIBLE && blocks.getChildCount() == 3);
		// Moving to block 2, the last loaded block, asks for the next server page.
		blocks.setCurrentViewOffAmin(2);
		waitFor("the other 17", () -> blocks.getChildCount() == 6);
		// An item from the data file lands in the last block, so the second page reached past the
		// 26 added notices.
		assertTrue(texts(blocks.getChildAt(5)).contains("书评：《活着》中的坚韧"));
		// Moving to block 5 when no page is left must give the end-of-pages toast.
		blocks.setCurrentViewOffAmin(5);
		assertEquals(news.getString(R.string.isEndPage), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cacheRoundTripKeepsItems() throws Exception {
		startHome(OpacMainActivity.class);
		JSONObject data = server.data("eventItems").getJSONObject(0);
		// Coordinates are set on the nested place before parsing, so the round trip also covers
		// the float fields.
		data.getJSONObject("culturePlace").put("latitude", 30.2741).put("longitude", 120.1551);
		EventItem event = JSON2Domain.Json2EventItem(data.put("culturePlace", data.getJSONObject("culturePlace")));
		// Domain to JSON and back again; the dates are then compared as epoch milliseconds against
		// the raw data.
		EventItem back = JSON2Domain.Json2EventItem(Domain2JSON.EventItem2json(event).toString());
		assertEquals(data.getLong("createTime"), back.getCreateTime().getTime());
		assertEquals(data.getLong("lastModifiedTime"), back.getLastModifiedTime().getTime());
		assertEquals(data.getLong("startTime"), back.getStartTime().getTime());
		assertEquals("总馆一楼展厅", back.getCulturePlace().getName());
		// A delta of 0 requires the float to come back unchanged, e.g. 30.2741f in and 30.2741f
		// out.
		assertEquals(30.2741f, back.getCulturePlace().getLatitude(), 0);
		assertEquals(120.1551f, back.getCulturePlace().getLongitude(), 0);
		ContentItem item = JSON2Domain.Json2ContentItem(server.data("contentItems").getJSONObject(0));
		ContentItem same = JSON2Domain.Json2ContentItem(Domain2JSON.ContentItem2Json(item).toString());
		assertEquals(item.getPublishTime(), same.getPublishTime());
		assertEquals(item.getContent(), same.getContent());
	}

	@Test
	public void listsComeFromTheCacheWhenTheServerIsDown() {
		InformationActivity info = openChannel(new int[] {0}, 0, "演示市图书馆");
		ListView list = (ListView) tab(info, "Event", InformationList_Activity_Tab.class).findViewById(R.id.Information_List);
		waitFor("the events", () -> list.getVisibility() == View.VISIBLE);
		// With the server stopped, the reopened tab can only show the four events kept by the
		// first load, and the first-load error toast must appear.
		server.stop();
		InformationList_Activity_Tab again = tab(info, "Event", InformationList_Activity_Tab.class);
		ListView cached = (ListView) again.findViewById(R.id.Information_List);
		waitFor("the cached events", () -> cached.getVisibility() == View.VISIBLE);
		assertEquals(4, cached.getAdapter().getCount());
		assertEquals(again.getString(R.string.firstLoadError), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typeSelectionFiltersTheTabs() throws Exception {
		InformationActivity info = openChannel(new int[] {0}, 0, "演示市图书馆");
		HorizontalViewGaller blocks = (HorizontalViewGaller) tab(info, "Culture", InformationBlockPage_Activity_Tab.class)
				.findViewById(R.id.InformationCulture_Galler);
		ListView events = (ListView) tab(info, "Event", InformationList_Activity_Tab.class).findViewById(R.id.Information_List);
		// Both tabs must have loaded before the type filter is changed, so the reload after the
		// choice can be seen.
		waitFor("both tabs", () -> blocks.getVisibility() == View.VISIBLE && events.getVisibility() == View.VISIBLE);
		// Row 0 of 资讯类型 narrows the news tab to notices: one block holding two items.
		choose(info, "资讯类型", 0);
		waitFor("the notices", () -> blocks.getVisibility() == View.VISIBLE && blocks.getChildCount() == 1);
		BlockLayout.BlockAdapter<?> notices = ((BlockLayout) blocks.getChildAt(0)).getBlockAdapter();
		assertEquals(2, notices.getCount());
		assertEquals("关于春节期间开放时间的公告", ((ContentItem) notices.getDate(1)).getTitle());
		// The sixth channel's date4 must hold the chosen type id 224 followed by five -1 entries.
		assertEquals("[224,-1,-1,-1,-1,-1]", AppSetting.getAppsetting().getChannelList().get(5).getDate4());
		// Row 1 of 活动类型 narrows the event tab to exhibitions, two of them.
		choose(info, "活动类型", 1);
		waitFor("the exhibitions", () -> events.getVisibility() == View.VISIBLE && events.getAdapter().getCount() == 2);
		assertEquals("古籍修复成果展", ((EventItem) events.getAdapter().getItem(0)).getTitle());
	}

	/** A block page switched to another provider builds its blocks with that provider's adapters. */
	@Test
	public void blockPageBuildsWithTheProviderItIsSwitchedTo() {
		// made collects the adapters the swapped-in provider creates; added collects those the
		// listener receives through addBlock.
		List<BlockLayout.BlockAdapter<?>> made = new ArrayList<>(), added = new ArrayList<>();
		// An anonymous Culture records each adapter its getBlockAdapter returns, passing the call
		// through to the real one.
		Culture other = new Culture(2, 2, null) {
			@Override
			public BlockLayout.BlockAdapter<ContentItem> getBlockAdapter(int count, List<ContentItem> items) {
				BlockLayout.BlockAdapter<ContentItem> adapter = super.getBlockAdapter(count, items);
				made.add(adapter);
				return adapter;
			}
		};
		BlockPageDataCtrl<ContentItem> ctrl = new BlockPageDataCtrl<>(new Culture(1, 1, null));
		// The provider is swapped after construction; the test checks that the swap is what block
		// building uses.
		ctrl.setInformJationDataImpl(other);
		// A dynamic proxy serves as the listener: addBlock arguments are recorded and methods
		// returning boolean answer true.
		ctrl.setBlockPageListner((BlockPageActivityDateImpl.BlockPageListner) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {BlockPageActivityDateImpl.BlockPageListner.class}, (proxy, method, args) -> {
					if (method.getName().equals("addBlock"))
						added.add((BlockLayout.BlockAdapter<?>) args[0]);
					return method.getReturnType() == boolean.class ? true : null;
				}));
		// One item added as GETNEXT must produce exactly one block whose adapter is the one the
		// swapped provider made.
		ctrl.onItemAdd(BlockPageDataCtrl.GETNEXT, Arrays.asList(new ContentItem()));
		assertEquals(1, added.size());
		assertEquals(made, added);
	}

	/** Ticks a row of the menu's type list, then closes the menu. */
	static void choose(InformationActivity info, String kind, int row) {
		info.findViewById(R.id.menu_btn).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Clicking the kind's entry adds a panel to the menu; the last child of the content view
		// is taken as that new type list.
		find(menu.getContentView(), kind).performClick();
		ViewGroup panels = (ViewGroup) menu.getContentView();
		ListView types = (ListView) panels.getChildAt(panels.getChildCount() - 1).findViewById(R.id.typeChoose_list);
		waitFor("the types", () -> types.getVisibility() == View.VISIBLE);
		shadowOf(types).performItemClick(row);
		// Closing the menu lets the next choose call open a fresh popup that getLatestPopupWindow
		// then returns.
		menu.dismiss();
	}

	// ---------------------------------------------------------------------------------------------

	/** Notices (type 224) of unit 10, newer than the data file's. */
	void addNotices(int count) throws Exception {
		// Ids run from 600 upward, and every notice gets the current time as its publish and
		// create time.
		long now = System.currentTimeMillis();
		for (int i = 0; i < count; i++)
			server.data("contentItems").put(new JSONObject().put("id", 600 + i).put("contentItemTypeId", 224)
					.put("cultureUnitId", 10).put("title", "公告" + i).put("brief", "b").put("content", "<p>c</p>")
					.put("author", "a").put("publishTime", now).put("createTime", now));
	}

	/**
	 * From the home screen, the channel screen ticks the given unit types, or with unit >= 0 opens the
	 * first of them and ticks that unit; then the named channel is opened from the home screen.
	 */
	InformationActivity openChannel(int[] types, int unit, String name) {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		home.findViewById(R.id.plus_Ibtn).performClick();
		// The request intent is kept so the channel screen's result can be handed back to home
		// with it.
		Intent request = shadowOf(home).getNextStartedActivity();
		ChannelPlusActivity plus = Robolectric.buildActivity(ChannelPlusActivity.class, request).setup().get();
		ViewGroup pages = (ViewGroup) plus.findViewById(R.id.Channels_layout);
		ListView list = (ListView) pages.findViewById(R.id.channel_list);
		waitFor("the unit types", () -> list.getVisibility() == View.VISIBLE);
		// With unit >= 0 only the first type is opened and one unit ticked on the second page;
		// otherwise every listed type row is ticked.
		if (unit >= 0) {
			shadowOf(list).performItemClick(types[0]);
			ListView units = (ListView) pages.getChildAt(1).findViewById(R.id.channel_list);
			waitFor("the units", () -> units.getVisibility() == View.VISIBLE);
			tick(units, unit);
		} else {
			for (int type : types)
				tick(list, type);
		}
		plus.findViewById(R.id.Home_ImgBtn).performClick();
		// Robolectric does not deliver results between activities, so the channel screen's result
		// is passed to home by hand.
		shadowOf(home).receiveResult(request, shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
		waitFor("the new channel", () -> find(home.findViewById(R.id.mainWorkSpack_ViewGaller), name) != null);
		View channel = find(home.findViewById(R.id.mainWorkSpack_ViewGaller), name);
		// The matching text sits inside a tile; climbing until the parent is the BlockLayout
		// reaches the view whose click opens the channel.
		while (!(channel.getParent() instanceof BlockLayout))
			channel = (View) channel.getParent();
		channel.performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		// The tile must open InformationActivity, and that screen's title must equal the channel
		// name.
		assertEquals(InformationActivity.class.getName(), open.getComponent().getClassName());
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class, open).setup().get();
		assertEquals(name, ((TextView) info.findViewById(R.id.Title_text)).getText().toString());
		return info;
	}

	static void tick(ListView list, int row) {
		// Idling the main looper first lets the list lay out its rows, since getChildAt returns
		// only rows that exist.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list.getChildAt(row).findViewById(R.id.selectChannel_check).performClick();
	}

	/**
	 * Robolectric's TabHost keeps the tab specs but starts no activity for them, so the tab's
	 * activity is started here with the intent the screen built.
	 */
	static <T extends Activity> T tab(InformationActivity info, String tag, Class<T> type) {
		TabHost host = (TabHost) info.findViewById(R.id.infomation_TabHost);
		return Robolectric.buildActivity(type, shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent()).setup().get();
	}

	static String web(View page) {
		WebView web = (WebView) page.findViewById(R.id.infoDate_webview);
		// Null until the web view has been given data, which lets callers poll on it.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	static View find(View view, String text) {
		// Depth-first search that matches only a shown TextView with exactly the given text; the
		// first match in child order is returned, or null if none.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown())
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
