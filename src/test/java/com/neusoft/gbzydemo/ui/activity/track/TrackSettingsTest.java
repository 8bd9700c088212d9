/*
 * Opens TrackSettingsActivity on a getTraceSet answer and checks how it hands its values to the
 * range and content sub-screens, takes their results back and saves on back. A traceSet request is
 * expected only when something changed. A change saves with a toast and finishes with RESULT_OK, a
 * failed save stays open, and an unchanged screen finishes with no toast. The map switch is the
 * exception: it is kept as soon as it is tapped.
 */
package com.neusoft.gbzydemo.ui.activity.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.utils.track.TrackUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Who sees one's runs and which posts one sees: read, changed on the sub-screens, saved on back. */
@RunWith(RobolectricTestRunner.class)
public class TrackSettingsTest {

	private TrackSettingsActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getTraceSet", "{\"status\":0,\"mytoShow\":1,\"friendtoShow\":1,\"strangetoShow\":0,"
				+ "\"runtofriendShow\":1,\"runtostrangeShow\":0}");
		activity = Robolectric.buildActivity(TrackSettingsActivity.class).setup().get();
		StandIn.settle(1000);
	}

	/**
	 * Each settings row is a SettingsItemView, and the click goes to its inner rel_settings_item
	 * rather than to the row itself.
	 */
	private static void tap(Activity activity, int id) {
		activity.findViewById(id).findViewById(R.id.rel_settings_item).performClick();
	}

	@Test
	public void changedRangeIsSavedOnBack() throws Exception {
		tap(activity, R.id.settings_show_range);
		Intent range = shadowOf(activity).getNextStartedActivity();
		assertEquals(TrackShowRangeSettingsActivity.class, shadowOf(range).getIntentClass());

		// the range screen shows what it was given and hands back what the user leaves checked
		TrackShowRangeSettingsActivity rangeScreen = Robolectric.buildActivity(TrackShowRangeSettingsActivity.class, range)
				.setup().get();
		// With the setUp answer, the range screen opens with the friend entry checked and the all
		// entry unchecked; tapping all and going back sets SHOW_RANGE_ALL in the result.
		assertTrue(((SettingsItemView) rangeScreen.findViewById(R.id.settings_show_friend)).isChecked());
		assertFalse(((SettingsItemView) rangeScreen.findViewById(R.id.settings_show_all)).isChecked());
		tap(rangeScreen, R.id.settings_show_all);
		rangeScreen.findViewById(R.id.btn_title_back).performClick();
		Intent result = shadowOf(rangeScreen).getResultIntent();
		assertTrue(result.getBooleanExtra(TrackShowRangeSettingsActivity.SHOW_RANGE_ALL, false));

		// The sub-screen's result is fed back under the intent that started it, and traceSet is
		// answered only now because it is sent on back.
		shadowOf(activity).receiveResult(range, Activity.RESULT_OK, result);
		StandIn.answer("traceSet", "{\"status\":0}");
		activity.findViewById(R.id.btn_title_back).performClick();
		StandIn.settle(1000);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unchangedSettingsLeaveWithoutSaving() throws Exception {
		tap(activity, R.id.settings_show_context);
		Intent content = shadowOf(activity).getNextStartedActivity();
		assertEquals(TrackShowContentSettingsActivity.class, shadowOf(content).getIntentClass());
		// mytoShow 1 from setUp is passed on as the int extra SHOW_CONTENT_MY.
		assertEquals(1, content.getIntExtra(TrackShowContentSettingsActivity.SHOW_CONTENT_MY, 0));
		activity.findViewById(R.id.btn_title_back).performClick();
		StandIn.settle(500);
		// A null toast, with no traceSet answer set, shows that leaving without a change tries no
		// save.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedSaveStays() throws Exception {
		// The content screen's result comes back as booleans, though the extra sent to it was an
		// int.
		Intent result = new Intent().putExtra(TrackShowContentSettingsActivity.SHOW_CONTENT_ALL, true)
				.putExtra(TrackShowContentSettingsActivity.SHOW_CONTENT_MY, true)
				.putExtra(TrackShowContentSettingsActivity.SHOW_CONTENT_FRIEND, true);
		tap(activity, R.id.settings_show_context);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, result);
		StandIn.answer("traceSet", "{\"status\":1}");
		activity.findViewById(R.id.btn_title_back).performClick();
		StandIn.settle(1000);
		assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void mapSwitchIsKeptAtOnce() throws Exception {
		// isListShowMap is read straight from TrackUtil, so the tap changes it without going back.
		assertTrue(TrackUtil.isListShowMap());
		tap(activity, R.id.settings_show_map);
		assertFalse(TrackUtil.isListShowMap());
	}
}
