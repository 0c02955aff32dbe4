/*
 * Tests the camera and sharing jobs. showCode renders an EAN-13 ISBN or a QR code with zxing into
 * a preview frame and feeds it to the camera held by CameraManager; the tests then check what the
 * capture and unlock screens do with the decoded text. The unlock tests also check what the test
 * server recorded. The sharing tests drive WeiboShareActivit with a Sina token stored in
 * preferences or with a TencentWeiBo, including its 140-character counter. dialogMessage waits
 * past any progress dialog for the dialog that carries the answer.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.telrivo.hzopac.activity.CaputreActivity;
import com.telrivo.hzopac.activity.ChannelPlusActivity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.SearchShowActivity;
import com.telrivo.hzopac.activity.UnlockEReadingActivity;
import com.telrivo.hzopac.activity.WeiboShareActivit;
import com.telrivo.hzopac.data.weibo.TencentWeiBo;
import com.telrivo.hzopac.setting.AppSetting;

import garmebex.demo.capture.Capture;
import garmebex.demo.capture.cemera.CameraManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** Capture jobs: scanning an ISBN, unlocking an e-reading station by QR code; sharing a book to Weibo. */
public class CaptureShareJobsTest extends OpacTestBase {

	@Before
	public void newCamera() throws Exception {
		// Runs before every test and calls forget on CameraManager's cameraManager field, so one
		// test's camera setup is not handed to the next.
		forget(CameraManager.class, "cameraManager");
	}

	/**
	 * Lets the screen's preview surface come up, then has the camera deliver one preview frame (grey plane,
	 * as the sensor gives it) in which the code, rendered by zxing, stands upright on the screen.
	 */
	static void showCode(Activity screen, String text, BarcodeFormat format) throws Exception {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.preview_view))
				.getFakeSurfaceHolder();
		// Loops over a copy of the callbacks, so the loop stays valid even if surfaceCreated
		// changes the holder's own list.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks()))
			callback.surfaceCreated(holder);
		// The opened Camera is in CameraManager's private camera field. It is read here by
		// reflection so that its shadow can be handed the frame.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(CameraManager.get());
		int cw = camera.getParameters().getPreviewSize().width, ch = camera.getParameters().getPreviewSize().height;
		boolean portrait = Capture.orientation == Configuration.ORIENTATION_PORTRAIT;
		// The preview size is given in sensor orientation. In portrait, the screen's width and
		// height are the sensor's height and width.
		int w = portrait ? ch : cw, h = portrait ? cw : ch;
		// Asks zxing for a code half the screen width wide and a quarter of its height tall. The
		// code is then centred on the screen.
		BitMatrix code = new MultiFormatWriter().encode(text, format, w / 2, h / 4);
		// Sized as a YUV 4:2:0 frame: a full luminance plane of cw*ch bytes followed by chroma at
		// half that, so 640x480 gives 460800 bytes. Every byte starts at 255, which makes the
		// luminance white; only the dark modules are set to 0.
		byte[] frame = new byte[cw * ch * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < code.getHeight(); y++)
			for (int x = 0; x < code.getWidth(); x++)
				if (code.get(x, y)) {
					int sx = (w - code.getWidth()) / 2 + x, sy = (h - code.getHeight()) / 2 + y;
					// In portrait, screen pixel (sx, sy) sits in sensor row ch-1-sx at column sy,
					// a quarter turn. With cw=640 and ch=480, the screen's top-left (0,0) is byte
					// 479*640 = 306560, the first pixel of the last sensor row. In landscape,
					// screen rows and sensor rows match.
					frame[portrait ? sy + (ch - 1 - sx) * cw : sx + sy * cw] = 0;
				}
		// Passes the frame to the preview callback set on the camera, as one delivered preview.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	private static Activity scanIsbn(Activity home) throws Exception {
		Activity scan = NewBooksTest.openChannel(home, CaputreActivity.class, "扫一扫");
		showCode(scan, "9787536626928", BarcodeFormat.EAN_13);
		// Decoding and the book lookup finish after the frame has been handed over, so the test
		// polls until the book's title shows.
		waitFor("the book", () -> texts(scan.findViewById(R.id.Book_lay)).contains("三体"));
		return scan;
	}

	private static String dialogMessage() {
		// A ProgressDialog is itself an AlertDialog, so the wait skips it and ends only on the
		// dialog that holds the answer.
		waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void captureReadsTheIsbnFromTheCameraAndFindsTheBook() throws Exception {
		Activity scan = scanIsbn(startHome(OpacMainActivity.class));
		assertEquals("9787536626928", ((EditText) scan.findViewById(R.id.mainSearchWord_edit)).getText().toString());
		assertTrue(texts(scan.findViewById(R.id.Book_lay)).containsAll(Arrays.asList("刘慈欣", "978-7-536-62692-8")));
	}

	@Test
	public void unlockSendsTheStationsKeyWithTheReadersCard() throws Exception {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		logIn(home, "R0001", "123456");
		home.findViewById(R.id.plus_Ibtn).performClick();
		Intent plusIntent = shadowOf(home).getNextStartedActivity();
		ChannelPlusActivity plus = Robolectric.buildActivity(ChannelPlusActivity.class, plusIntent).setup().get();
		ListView rows = (ListView) plus.findViewById(R.id.channel_list);
		waitFor("the channels", () -> texts(rows).contains("电子阅读解锁"));
		// Ticks the check box of each laid-out row that shows the unlock channel's label.
		for (int i = 0; i < rows.getChildCount(); i++)
			if (texts(rows.getChildAt(i)).contains("电子阅读解锁"))
				rows.getChildAt(i).findViewById(R.id.selectChannel_check).performClick();
		plus.exitSelect();
		// Hands the plus screen's result to the home screen directly. The main looper is then
		// idled so that any work posted for that result runs before the channel is opened.
		shadowOf(home).receiveResult(plusIntent, shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		Activity unlock = NewBooksTest.openChannel(home, UnlockEReadingActivity.class, "电子阅读解锁");
		assertEquals("电子阅读解锁", texts(unlock.findViewById(R.id.Title_text)).get(0));
		showCode(unlock, "ST07-8a1f", BarcodeFormat.QR_CODE);
		assertEquals("解锁成功", dialogMessage());
		// The server's first recorded unlock must carry the decoded text, the logged-in reader's
		// card number, and the code of the library selected in AppSetting.
		JSONObject sent = server.data("qrUnlocks").getJSONObject(0);
		assertEquals("ST07-8a1f R0001", sent.getString("unlockKey") + " " + sent.getString("rdid"));
		assertEquals(AppSetting.getAppsetting().getSelectGlobalLib().getGlobalLibraryCode(), sent.getString("globalLibraryCode"));
	}

	@Test
	public void unlockIsRefusedWhenThePasswordNoLongerHolds() throws Exception {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		logIn(home, "R0001", "123456");
		// Changes the reader's password on the server after login, so the credentials kept from
		// login no longer match when the unlock is sent.
		server.data("readers").getJSONObject(0).put("rdPasswd", "changed");
		Activity unlock = Robolectric.buildActivity(UnlockEReadingActivity.class, new Intent(home, UnlockEReadingActivity.class)).setup().get();
		showCode(unlock, "ST07-8a1f", BarcodeFormat.QR_CODE);
		assertEquals("解锁失败，错误码：20001", dialogMessage());
		// The refused unlock must leave no record on the server.
		assertEquals(0, server.data("qrUnlocks").length());
	}

	@Test
	public void bookIsSharedToWeiboWithTheStoredToken() throws Exception {
		// Stores a Sina token that expires one day ahead (86400000 ms), so the share screen finds
		// a token that has not yet lapsed.
		prefs().edit().putString("SinA_token", "2.00sina-token").putLong("SinA_expires_in", System.currentTimeMillis() + 86400000L).commit();
		Activity home = startHome(OpacMainActivity.class);
		SearchShowActivity book = CatalogueSearchTest.search(home, "三体");
		BookDetailTest.open(book, 0);
		book.findViewById(R.id.SinAShare_ImBtn).performClick();
		WeiboShareActivit share = Robolectric.buildActivity(WeiboShareActivit.class, shadowOf(book).getNextStartedActivity()).setup().get();
		String text = ((EditText) share.findViewById(R.id.weiboShareContent_edit)).getText().toString();
		assertTrue(text, text.contains("《三体》 刘慈欣"));
		// The counter shows how many of the 140 characters are still left after the prefilled
		// text.
		assertEquals(String.valueOf(140 - text.length()), ((TextView) share.findViewById(R.id.weiboshareTextClean_btn)).getText());
		share.findViewById(R.id.weiboSendShare_btn).performClick();
		waitFor("the post", () -> share.isFinishing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The server must have received exactly the text shown in the editor.
		assertEquals(text, server.data("sinaPosts").getJSONObject(0).getString("text"));
	}

	@Test
	public void shareCountsDownFrom140AndRefusesEmptyOrTooLongTexts() throws Exception {
		startHome(OpacMainActivity.class);
		Intent intent = new Intent().putExtra("weibo", new TencentWeiBo(RuntimeEnvironment.getApplication())).putExtra("context", "好书");
		WeiboShareActivit share = Robolectric.buildActivity(WeiboShareActivit.class, intent).setup().get();
		EditText content = (EditText) share.findViewById(R.id.weiboShareContent_edit);
		TextView count = (TextView) share.findViewById(R.id.weiboshareTextClean_btn);
		// The two-character context leaves 138 of 140, and the title names the Tencent service.
		assertEquals("腾讯微博 138", texts(share.findViewById(R.id.weiboShareTitle_text)).get(0) + " " + count.getText());
		// At 141 characters the counter shows 1 and sending is disabled. At exactly 140 it shows 0
		// and sending is allowed.
		content.setText("字".repeat(141));
		assertEquals("1", count.getText().toString());
		assertFalse(share.findViewById(R.id.weiboSendShare_btn).isEnabled());
		content.setText("字".repeat(140));
		assertEquals("0", count.getText().toString());
		assertTrue(share.findViewById(R.id.weiboSendShare_btn).isEnabled());
		// Clicking the counter empties the text and resets the count to 140. Sending the empty
		// text is then refused with a toast.
		count.performClick();
		assertEquals(" 140", content.getText() + " " + count.getText());
		share.findViewById(R.id.weiboSendShare_btn).performClick();
		assertEquals("分享内容不能为空", ShadowToast.getTextOfLatestToast());
		content.setText("好书");
		share.findViewById(R.id.weiboSendShare_btn).performClick();
		// The test server refuses this post, and the screen's toast shows the code it got back.
		waitFor("the refusal", () -> "分享失败(36)".equals(ShadowToast.getTextOfLatestToast()));
		share.findViewById(R.id.weiboCancleShare_btn).performClick();
		assertTrue(share.isFinishing());
	}
}
