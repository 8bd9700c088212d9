/*
 * Tests the QR code screens. One screen draws a user's code, which is read back with ZXing to
 * check its text. The other is a capture screen whose camera is reset before each test and then
 * fed decoded text. The fed text decides what opens next: a club code opens the club details and a
 * web address opens the web view. Text of no known form shows a toast and scanning goes on. Codes
 * are a type, an id and a name joined by dashes.
 */
package com.neusoft.gbzydemo.ui.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.ui.activity.WebActivity;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One's QR code, and scanning codes: one of this app, a web address and a text it cannot use. */
@RunWith(RobolectricTestRunner.class)
public class ShareQrCodeTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		CameraManager.reset();
	}

	@Test
	public void showsACodeThatReadsBack() throws Exception {
		Intent in = new Intent().putExtra(GenerateQRcodeActivity.QRCODE_TYPE, GenerateQRcodeActivity.FRIENDS_QRCODE)
				.putExtra(GenerateQRcodeActivity.QRCODE_ID, 12L).putExtra(GenerateQRcodeActivity.NICKNAME, "Ann");
		GenerateQRcodeActivity a = Robolectric.buildActivity(GenerateQRcodeActivity.class, in).setup().get();
		assertEquals("二维码", ((TextView) a.findViewById(R.id.txt_title_name)).getText().toString());
		assertEquals("Ann", ((TextView) a.findViewById(R.id.nickname_txt)).getText().toString());
		assertEquals("扫一扫上面的二维码,加我为好友吧", ((TextView) a.findViewById(R.id.hint_txt)).getText().toString());
		// The drawn bitmap's pixels are decoded with ZXing rather than compared, so the check
		// holds for any size or style the code is drawn in.
		Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.qr_img)).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
		// A friend code for id 12 and nickname Ann reads as "1-12-Ann".
		assertEquals("1-12-Ann", new QRCodeReader().decode(bb).getText());
	}

	@Test
	public void scansAClubCodeAndAWebAddress() throws Exception {
		MipcaActivityCapture a = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		// Type 3 with id 5 opens the club details with club id 5; the club name after it is not
		// checked.
		CameraManager.feed("3-5-Dawn Runners");
		// The scan's outcome is only read after a short settle.
		StandIn.settle(100);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ClubDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5L, next.getLongExtra(ClubDetailActivity.INTENT_CLUB_ID, 0));
		assertEquals("from_qrcode", next.getStringExtra("from_qrcode"));

		// A new capture screen takes the second code, since the first one has already moved on.
		a = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		CameraManager.feed("http://www.share.example/page");
		StandIn.settle(100);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.share.example/page", next.getStringExtra(WebActivity.INTENT_WEB_URL));
	}

	@Test
	public void anUnknownCodeIsShownAndScanningGoesOn() throws Exception {
		MipcaActivityCapture a = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		CameraManager.feed("x-hello");
		StandIn.settle(100);
		// The toast repeats the unusable text, and no screen opens.
		assertEquals("Not a code of this app: x-hello", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		// The same screen then takes a valid code, so a failed scan does not stop scanning; type 1
		// opens the user with user_id 12.
		CameraManager.feed("1-12-Ann");
		StandIn.settle(100);
		assertEquals(12L, shadowOf(a).getNextStartedActivity().getLongExtra("user_id", 0));
	}
}
