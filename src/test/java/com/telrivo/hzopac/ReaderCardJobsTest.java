/*
 * Exercises reader card jobs against the test base's server: forms are opened through
 * UserZoneInquiryTest's zone helpers, filled and submitted, then the toast and the reader record
 * in server data are checked. QR codes are read back from the shown bitmap with zxing, so the
 * encoded text itself is compared and not just the image's presence.
 */
package com.telrivo.hzopac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.telrivo.hzopac.activity.EtickDetailActivity;
import com.telrivo.hzopac.activity.OpacMainActivity;
import com.telrivo.hzopac.activity.UserCardActivity;
import com.telrivo.hzopac.service.request.reimpl.ListReaderEticket;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Reader card jobs: the card code, lost card, new password, voucher binding, e-tickets; the last four are
 * opened from the user zone's grid.
 */
public class ReaderCardJobsTest extends OpacTestBase {

	/** Reads the code shown in the image back with zxing. */
	private static String decode(ImageView image) throws Exception {
		Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		// Copies the ARGB pixels into an int array; the binarizer and MultiFormatReader then find
		// the code, and decode throws if none is found.
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	/** Logs in and opens the user zone's grid entry with that label. */
	private static Activity fromZone(String label) throws Exception {
		return UserZoneInquiryTest.open(UserZoneInquiryTest.zone("R0001", "123456"), label);
	}

	/** Types the texts into the fields, submits, and returns the message shown once the answer is in. */
	private static String submit(Activity form, int[] fields, String... values) {
		// fields and values pair by index, so values must have at least as many entries as fields.
		for (int i = 0; i < fields.length; i++)
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		form.findViewById(R.id.submit).performClick();
		// The wait relies on the submit button being enabled again once the answer is in; the
		// latest toast is then the result.
		waitFor("the answer", () -> form.findViewById(R.id.submit).isEnabled());
		return ShadowToast.getTextOfLatestToast();
	}

	private JSONObject zhangsan() throws Exception {
		// The first reader in server data, the one logged in as R0001, whose record the jobs
		// change.
		return server.data("readers").getJSONObject(0);
	}

	@Test
	public void userCardShowsTheCardNumberAsAReadableQrCode() throws Exception {
		OpacMainActivity home = startHome(OpacMainActivity.class);
		logIn(home, "R0001", "123456");
		Activity card = NewBooksTest.openChannel(home, UserCardActivity.class, "读者证");
		assertTrue(texts(card.getWindow().getDecorView()).containsAll(Arrays.asList("R0001", "张三", "有效")));
		// The QR code must encode just the card number.
		assertEquals("R0001", decode((ImageView) card.findViewById(R.id.QRCodeImage)));
	}

	@Test
	public void lostCardNeedsThePasswordAndReportsTheCard() throws Exception {
		Activity lost = fromZone("挂失读者卡");
		assertEquals("R0001", ((EditText) lost.findViewById(R.id.rdid)).getText().toString());
		int[] password = { R.id.oldPassword };
		assertEquals("请输入密码！", submit(lost, password, ""));
		// A wrong password leaves rdcfstate at 1; only the right one moves it to 3.
		assertEquals("挂失失败 \n wrong password", submit(lost, password, "000000"));
		assertEquals(1, zhangsan().getInt("rdcfstate"));
		assertEquals("挂失成功", submit(lost, password, "123456"));
		assertEquals(3, zhangsan().getInt("rdcfstate"));
	}

	@Test
	public void newPasswordMustBeTypedTwiceAlikeThenReplacesTheOld() throws Exception {
		Activity form = fromZone("修改密码");
		int[] fields = { R.id.oldPassword, R.id.newPassword, R.id.ensurePassord };
		assertEquals("请输入新密码！", submit(form, fields, "123456", "", ""));
		// The two new entries differ in their last two digits, which must be refused with the
		// mismatch message.
		assertEquals("两次输入密码不一致！", submit(form, fields, "123456", "654321", "654312"));
		assertEquals("修改成功", submit(form, fields, "123456", "654321", "654321"));
		// a new start of the app: the old password is refused, the new one logs in
		forget(AppSetting.class, "appsetting");
		OpacMainActivity home = startHome(OpacMainActivity.class);
		home.findViewById(R.id.login_Ibtn).performClick();
		((EditText) home.findViewById(R.id.loginaccount_edit)).setText("R0001");
		((EditText) home.findViewById(R.id.loginpassword_edit)).setText("123456");
		home.findViewById(R.id.logindialogenter_but).performClick();
		waitFor("the refusal", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		logIn(home, "R0001", "654321");
	}

	@Test
	public void voucherIsBoundToTheCard() throws Exception {
		Activity form = fromZone("证件绑定");
		int[] voucher = { R.id.voucherNo };
		assertEquals("证件号码不能为空！", submit(form, voucher, ""));
		// Binding stores the number on the reader, along with voucher type 1.
		assertEquals("绑定成功", submit(form, voucher, "330100199001011234"));
		assertEquals("330100199001011234", zhangsan().getString("voucherNo"));
		assertEquals("1", zhangsan().getString("voucherType"));
	}

	@Test
	public void eTicketsListTheReadersTicketsAndOneShowsItsCode() throws Exception {
		Activity tickets = fromZone("活动门票");
		ListView list = (ListView) tickets.findViewById(R.id.list);
		waitFor("the tickets", () -> texts(list).contains("西湖历史文化讲座"));
		// The list must hold only this reader's tickets, so 数字阅读入门讲座 must not appear.
		assertFalse(texts(list).contains("数字阅读入门讲座"));
		shadowOf(list).performItemClick(0);
		Activity detail = Robolectric.buildActivity(EtickDetailActivity.class,
				shadowOf(tickets).getNextStartedActivity()).setup().get();
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("古籍修复成果展", "TK20240001")));
		// The ticket's code carries the reader, activity and date ids as a query string.
		assertEquals("rdid=R0001&speciaId=A501&dateId=D1", decode((ImageView) detail.findViewById(R.id.QRCodeImage)));
		ListReaderEticket request = new ListReaderEticket();
		request.setPassword("123456");
		// The password must not appear in the request URL.
		assertFalse(request.getHttpRequest().getURI().toString().contains("123456"));
	}
}
