/*
 * Starts every activity the manifest declares, one after another, after a reader has logged in
 * from the home screen. Every failure goes into one list, so a single run reports them all. Before
 * each start, giveExtras fills the intent with the keys the app's callers use, so an activity that
 * reads them while starting finds values of the types it expects.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.data.domain.ETicket;
import com.telrivo.hzopac.data.domain.RssItem;
import com.telrivo.hzopac.data.weibo.SinAWeiBo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Every activity of the manifest opens with its layout and reaches onResume, given the extras its caller gives. */
public class ActivitiesTest extends OpacTestBase {

	@Test
	public void everyActivityOfTheManifestOpens() throws Exception {
		Activity home = startHome(OpacMainActivity.class);
		logIn(home, "R0001", "123456");
		ActivityInfo[] activities = home.getPackageManager()
				.getPackageInfo(home.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		// Pins the number of declared activities, so adding or removing one in the manifest fails
		// this test until the number is changed.
		assertEquals(40, activities.length);
		List<String> failed = new ArrayList<String>();
		for (ActivityInfo info : activities) {
			Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
			Intent intent = new Intent(home, type);
			giveExtras(home, type.getSimpleName(), intent);
			try {
				// setup() takes the activity through create, start, post-create, resume and
				// visible. A runtime exception in any of these is caught below and recorded, so
				// the loop goes on to the next activity.
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
				ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
				// An activity that finishes itself while starting may leave its content empty
				// without counting as a failure.
				if (content.getChildCount() == 0 && !controller.get().isFinishing())
					failed.add(info.name + ": no layout");
			} catch (RuntimeException e) {
				failed.add(info.name + ": " + e);
			}
		}
		assertTrue(failed.toString(), failed.isEmpty());
	}

	/** The extras that the app's own callers put in. */
	private void giveExtras(Activity home, String activity, Intent intent) {
		intent.putExtra("cultureUnitTypeId", "1");
		intent.putExtra("cultureUnitId", "10");
		intent.putExtra("contentItemTypeIds", "[224,222]");
		intent.putExtra("eventItemTypeIds", "[1,2]");
		intent.putExtra("pageInfoinfo", 0);
		intent.putExtra("SearchWork", "java");
		intent.putExtra("bookrecno", 1001L);
		intent.putExtra("bookTitle", "Java");
		intent.putExtra("inquiryType", 150);
		intent.putExtra("localBeanArray", new ArrayList<Object>());
		intent.putExtra("weibo", new SinAWeiBo(home));
		intent.putExtra("context", "Java");
		ETicket ticket = new ETicket();
		ticket.setAct_name("讲座");
		intent.putExtra("ETicket", ticket);
		RssItem item = new RssItem();
		item.setTitle("新闻");
		intent.putExtra("rssdetail_item", item);
		Channel channel = new Channel();
		channel.setChannelName("频道");
		channel.setDate1("1");
		// InformationActivity gets "10" in date2, and every other activity gets the news feed path
		// on the test server.
		channel.setDate2(activity.equals("InformationActivity") ? "10" : server.getBaseUrl() + "rss/news.xml");
		channel.setDate4("[224,222]");
		channel.setDate5("[1,2]");
		// This put replaces the int 150 stored under inquiryType with the Channel for every
		// activity except InquiryActivity, which keeps 150.
		if (!activity.equals("InquiryActivity"))
			intent.putExtra("inquiryType", channel);
	}
}
