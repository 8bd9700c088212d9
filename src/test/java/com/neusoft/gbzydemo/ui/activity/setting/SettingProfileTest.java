/*
 * Exercises the profile screen, which is built per test after setUp resets StandIn, signs in user
 * 1 and takes the preference store that saved values are read from. open decides whether a
 * getPersonalSetting18 reply is set, so a test gets either a loaded profile or one that never
 * loaded. tap clicks an item's inner row and returns the intent it started. Edits are checked
 * after back, when they are sent and saved; results from other screens are fed in with
 * receiveResult.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.common.location.SettingsLocationCityActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.login.LoginWayActivity;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** One's profile: name, head image, gender, birthday, height, city and privacy, sent on back; logout wipes the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingProfileTest {

	private PreferenceUtil pre;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// The store that the saved name, sex, height and head image version are read from.
		pre = AppContext.getInstance().getPreUtils();
	}

	private SettingActivity open(boolean served) throws Exception {
		if (served) {
			// birthday is a yyyymmdd number, and visible 0 is the privacy choice shown as 所有人.
			StandIn.answer("getPersonalSetting18", "{\"status\":0,\"body\":{\"nickName\":\"Ann\",\"resVersion\":2,"
					+ "\"userGender\":\"男\",\"birthday\":19900315,\"age\":\"30\",\"height\":\"170\",\"weight\":\"60\","
					+ "\"userCity\":\"上海\",\"userSchool\":\"其他学校\",\"race\":\"戈1\",\"gid\":\"G1\",\"visible\":0,"
					+ "\"businessInfo\":1,\"authentication\":0}}");
		}
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		StandIn.settle(1500);
		return a;
	}

	private static SettingsItemView item(Activity a, int id) {
		return (SettingsItemView) a.findViewById(id);
	}

	private static Intent tap(SettingActivity a, int id) {
		// The inner rel_settings_item row takes the click; the intent it starts is returned.
		a.findViewById(id).findViewById(R.id.rel_settings_item).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void editsTheProfileAndSendsItOnBack() throws Exception {
		SettingActivity a = open(true);
		assertEquals("Ann", ((EditText) a.findViewById(R.id.edt_runth_name)).getText().toString());
		// 19900315 shows as 1990-03-15.
		assertEquals("1990-03-15", item(a, R.id.setting_age).getValue());
		assertEquals("170cm", item(a, R.id.setting_height).getValue());
		assertEquals("所有人", item(a, R.id.setting_person_info_authority).getValue());

		((EditText) a.findViewById(R.id.edt_runth_name)).setText("Annie");
		// The second radio button sets sex 1, which is saved as settings_sex.
		a.findViewById(R.id.radio_second).performClick();
		// 1988-7-4 is shown zero-padded as 1988-07-04.
		a.setDate("1988-7-4");
		// Wheel position 60 shows as 180cm and is saved as 180.
		item(a, R.id.setting_height).setCurrentWheel(60);
		item(a, R.id.setting_some_authority).setCurrentWheel(1);
		Intent city = tap(a, R.id.setting_city);
		assertEquals(SettingsLocationCityActivity.class, shadowOf(city).getIntentClass());
		// The city screen's answer arrives under location_city_name.
		shadowOf(a).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("location_city_name", "西安"));
		assertEquals("1988-07-04", item(a, R.id.setting_age).getValue());
		assertEquals("180cm", item(a, R.id.setting_height).getValue());
		assertEquals("所有人", item(a, R.id.setting_some_authority).getValue());
		assertEquals("西安", item(a, R.id.setting_city).getValue());

		// Back sends the edits. After the reply the screen returns ALERT_SETTINGS_SUCCESS, shows a
		// toast, and saves name, sex and height.
		a.onBackPressed();
		StandIn.settle(1000);
		assertEquals(SettingActivity.ALERT_SETTINGS_SUCCESS, shadowOf(a).getResultCode());
		assertEquals("设置修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("Annie", pre.getString("settings_nick_name", ""));
		assertEquals(1, pre.getInt("settings_sex", 0));
		assertEquals(180, pre.getInt("settings_height", 0));
	}

	@Test
	public void aNewHeadImageIsUploaded() throws Exception {
		SettingActivity a = open(true);
		Intent pick = tap(a, R.id.setting_headimg);
		assertEquals(PhotoPickActivity.class, shadowOf(pick).getIntentClass());
		assertTrue(pick.getBooleanExtra("photo_crop", false));
		// A three-byte temp file is enough for the upload call; its path comes back as
		// photo_result.
		File photo = File.createTempFile("head", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		// The upload reply's id 9 becomes the saved head image version.
		StandIn.answer("uploadImgToDb", "{\"id\":9}");
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photo_result", photo.getPath()));
		StandIn.settle(1500);
		assertEquals("修改头像成功", ShadowToast.getTextOfLatestToast());
		assertEquals(9, pre.getInt("settings_head_img_version", 0));
		assertEquals(SettingActivity.ALERT_SETTINGS_SUCCESS, shadowOf(a).getResultCode());
	}

	@Test
	public void editsAreNotSentBeforeTheProfileHasLoaded() throws Exception {
		// No reply is set, so the profile never loads and the name edit must not be sent.
		SettingActivity a = open(false);
		((EditText) a.findViewById(R.id.edt_runth_name)).setText("Annie");
		a.onBackPressed();
		StandIn.settle(500);
		// Back then only finishes: the result stays RESULT_CANCELED and no toast shows.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void logoutWipesTheCacheAndOpensTheLoginWay() throws Exception {
		SettingActivity a = open(false);
		// A file in the app's cache dir that logout must delete.
		File cached = new File(a.getCacheDir(), "img.cache");
		assertTrue(cached.createNewFile());
		a.findViewById(R.id.btn_logout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button confirms the logout.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StandIn.settle(100);
		assertFalse(cached.exists());
		assertEquals(LoginWayActivity.class, shadowOf(shadowOf(a).getNextStartedActivity()).getIntentClass());
	}
}
