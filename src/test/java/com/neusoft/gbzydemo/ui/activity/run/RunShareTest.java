/*
 * Exercises the share screens around a run. ShareSaveActivity is built from a RunUIUtil entity and
 * shows its distance, time and pace; it takes a slogan back from ShareSloganActivity through an
 * activity result and sends to WeChat through IWXAPI. Other tests cover the slogan screen's empty
 * check and length cap, ShareDayActivity turning a day's steps into a running age shared to the
 * WeChat timeline, and ShareCropImageActivity cutting a photo to a square. setUp keeps the
 * directory StandIn.start returns, so one test can write a server answer file into it.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;
import com.neusoft.gbzydemo.utils.run.RunTracks;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

/**
 * Sharing a run as a picture: its figures on the picture, a slogan of one's own, sent to WeChat; a photo cut
 * for it; a day's walk as a running age.
 */
@RunWith(RobolectricTestRunner.class)
public class RunShareTest {

	/**
	 * Directory where answer files are written under the name of the call they answer, as
	 * getRouteContent.json below.
	 */
	private File data;

	@Before
	public void setUp() throws Exception {
		data = StandIn.start();
		AppContext.getPreAppUtils().put("guide_model_share_image", 1);
	}

	@Test
	public void picturesTheRunWithItsSloganAndSharesIt() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShareSaveActivity.class)
				.putExtra("entity", RunUIUtil.initEntity(1, "Ann", 2500, 750, 1500000000L, "99", "上海"));
		ShareSaveActivity a = Robolectric.buildActivity(ShareSaveActivity.class, in).setup().get();
		// 2500 m shows as 2.50 km, 750 s as 00:12:30, and the pace 750 s / 2.5 km = 300 s per km
		// as 5′00″.
		assertEquals("2.50", ((TextView) a.findViewById(R.id.mileage_txt)).getText().toString());
		assertEquals("00:12:30", ((TextView) a.findViewById(R.id.time_txt)).getText().toString());
		assertEquals("5′00″", ((TextView) a.findViewById(R.id.meanspeed_txt)).getText().toString());
		a.findViewById(R.id.warn_txt).performClick();
		Intent slogan = shadowOf(a).getNextStartedActivity();
		assertEquals(ShareSloganActivity.class, shadowOf(slogan).getIntentClass());
		// Delivers the slogan screen's result code and extra as if it had finished, without
		// building that screen.
		shadowOf(a).receiveResult(slogan, ShareSloganActivity.ACTIVITY_RESULT_FOR_SLOGAN,
				new Intent().putExtra(ShareSloganActivity.INTENT_SLOGAN, "跑起来，加油"));
		// The full-width comma in the slogan is shown as a line break.
		assertEquals("跑起来\n加油", ((TextView) a.findViewById(R.id.warn_txt)).getText().toString());
		// Clears requests recorded by earlier tests so get(0) below is this share.
		IWXAPI.reset();
		a.findViewById(R.id.wechat_friends_btn).performClick();
		StandIn.settle(1500);
		assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) IWXAPI.getSentRequests().get(0)).scene);
	}

	@Test
	public void aRunNotOnThePhoneGetsItsLineFromTheServer() throws Exception {
		// The track is written before the screen opens, so the answer to getRouteContent is ready
		// when the screen asks for it.
		Files.write(new File(data, "getRouteContent.json").toPath(), RunDataExUtil.getRunGpsData(RunTracks.points(26, 30, 1500000000L)));
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShareSaveActivity.class)
				.putExtra("entity", RunUIUtil.initEntity(0, "Ann", 2500, 750, 1500000000L, "77", "上海"));
		ShareSaveActivity a = Robolectric.buildActivity(ShareSaveActivity.class, in).setup().get();
		StandIn.settle(1500);
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_line).getVisibility());
	}

	@Test
	public void sloganIsNeededAndGoesBack() {
		ShareSloganActivity a = Robolectric.buildActivity(ShareSloganActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_slogan)).setText("");
		a.findViewById(R.id.txt_finish).performClick();
		assertEquals("请输入你的口号", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		((EditText) a.findViewById(R.id.edt_slogan)).setText("跑起来");
		a.findViewById(R.id.txt_finish).performClick();
		// Finish returns the entered text under INTENT_SLOGAN with ACTIVITY_RESULT_FOR_SLOGAN as
		// the result code, the pair the share screen handles above.
		assertEquals(ShareSloganActivity.ACTIVITY_RESULT_FOR_SLOGAN, shadowOf(a).getResultCode());
		assertEquals("跑起来", shadowOf(a).getResultIntent().getStringExtra(ShareSloganActivity.INTENT_SLOGAN));
	}

	@Test
	public void aShorterSloganOverTheCapIsCutToIt() {
		ShareSloganActivity a = Robolectric.buildActivity(ShareSloganActivity.class).setup().get();
		EditText edt = (EditText) a.findViewById(R.id.edt_slogan);
		edt.setText("Run by the lake every morning!!!");
		// The second text, 20 characters, is shorter than the first, 32, yet is still cut to 18
		// characters.
		edt.setText("跑起来加油跑起来加油跑起来加油跑起来加油");
		assertEquals("跑起来加油跑起来加油跑起来加油跑起来", edt.getText().toString());
	}

	@Test
	public void aDaysWalkIsSharedAsARunningAge() throws Exception {
		Calendar noon = Calendar.getInstance();
		noon.set(Calendar.HOUR_OF_DAY, 12);
		noon.set(Calendar.MINUTE, 0);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShareDayActivity.class).putExtra("calorie", "150")
				.putExtra("steps", "8000").putExtra("RST", noon.getTimeInMillis() / 1000);
		ShareDayActivity a = Robolectric.buildActivity(ShareDayActivity.class, in).setup().get();
		assertEquals("8000", ((TextView) a.findViewById(R.id.stepTextView)).getText().toString());
		// 8000 steps and 150 calories at noon show as a running age of 40.
		assertEquals("40", ((TextView) a.findViewById(R.id.ageTextView)).getText().toString());
		IWXAPI.reset();
		a.findViewById(R.id.weixinCircleButton).performClick();
		StandIn.settle(1500);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) IWXAPI.getSentRequests().get(0)).scene);
		// After sending to the timeline the screen finishes itself.
		assertTrue(a.isFinishing());
	}

	@Test
	public void aPhotoForThePictureIsCutToASquare() throws Exception {
		File photo = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(photo);
		// A 200 × 100 picture, twice as wide as it is high.
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ShareCropImageActivity a = Robolectric.buildActivity(ShareCropImageActivity.class,
				new Intent().putExtra("img_uri", photo.getPath())).setup().get();
		a.findViewById(R.id.txt_crop_ok).performClick();
		Bitmap crop = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra("cropImagePath"));
		// The square's side is the shorter edge, 100.
		assertEquals(100, crop.getWidth());
		assertEquals(100, crop.getHeight());
	}
}
