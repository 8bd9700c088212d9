/*
 * Tests the friend's space settings screen. open() gives getFriendSetting its reply, launches the
 * screen for user 7 with the given isFriend value and settles; the tests use 2 for a friend and 1
 * for a stranger. Saved changes are checked by the toast and by finishing on back. Deleting is
 * checked by the result code and the delete button's visibility.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A friend's space settings: what the friend may see, and deleting the friend. */
@RunWith(RobolectricTestRunner.class)
public class UserGzoneSettingsTest {

	private GzoneSettingsActivity open(int isFriend) throws Exception {
		// race lists four entries, but the screen shows only the first three followed by an
		// ellipsis. visible 1 makes the visibility switch checked, and bussinessInfo starts at 0.
		StandIn.answer("getFriendSetting", "{\"status\":0,\"race\":\"戈1,戈2,戈3,戈4\",\"userCity\":\"Xi'an\","
				+ "\"gid\":\"G7\",\"visible\":1,\"bussinessInfo\":0,\"nickName\":\"Bob\"}");
		Intent intent = new Intent().putExtra("isFriend", isFriend).putExtra("mUserId", 7L).putExtra("version", 1);
		GzoneSettingsActivity activity = Robolectric.buildActivity(GzoneSettingsActivity.class, intent).setup().get();
		StandIn.settle(1000);
		return activity;
	}

	/**
	 * Casts the found view to SettingsItemView, so its value and checked state can be read.
	 */
	private SettingsItemView item(GzoneSettingsActivity a, int id) {
		return (SettingsItemView) a.findViewById(id);
	}

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void changedSwitchIsSentOnBack() throws Exception {
		GzoneSettingsActivity activity = open(2);
		assertEquals("Xi'an", item(activity, R.id.gzone_set_city).getValue());
		assertEquals("戈1,戈2,戈3...", item(activity, R.id.gzone_set_race).getValue());
		assertTrue(item(activity, R.id.gzone_set_visible).isChecked());

		// The business-info switch is moved off the reply's 0 before back is pressed; the update
		// then goes out, and the screen finishes after the success toast.
		item(activity, R.id.gzone_set_bussinessInfo).setChecked(true);
		activity.findViewById(R.id.btn_title_back).performClick();
		StandIn.settle(1000);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deletingTheFriendHidesTheFriendSettings() throws Exception {
		GzoneSettingsActivity activity = open(2);
		activity.findViewById(R.id.delete_friend_btn).performClick();
		StandIn.settle(1000);
		// Deleting sets DELETE_RESULT_SUCCESS and hides the delete button, but the screen stays
		// open.
		assertEquals(GzoneSettingsActivity.DELETE_RESULT_SUCCESS, shadowOf(activity).getResultCode());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.delete_friend_btn).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void strangerSeesNoFriendSettings() throws Exception {
		GzoneSettingsActivity activity = open(1);
		// For a stranger the friend-only visibility item is INVISIBLE.
		assertEquals(View.INVISIBLE, item(activity, R.id.gzone_set_visible).getVisibility());
		// Back finishes at once here, with no settle.
		activity.findViewById(R.id.btn_title_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
