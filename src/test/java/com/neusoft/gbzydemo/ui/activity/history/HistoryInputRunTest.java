/*
 * Tests the hand-entry screen for a past run. open builds the screen with the club creation time
 * as an extra and picks yesterday as the date. pick taps one field and confirms its wheel dialog,
 * and publish taps save and confirms whatever dialog that tap opened. Each save tap with a field
 * still empty asks for the next one: distance, then start time, then duration. A tap with all
 * three filled sends checkOrReplenish and, on success, closes the screen with the result code that
 * the history screen reads.
 */
package com.neusoft.gbzydemo.ui.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.view.wheel.NeuNumPickDialog;
import com.neusoft.gbzydemo.ui.view.wheel.NeuTimePickDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A run entered by hand: each field is asked for in turn, then the run is sent and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class HistoryInputRunTest {

	/**
	 * Rebuilt by open in each test, after setUp has set user id 1.
	 */
	private InputRunDataActivity a;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	private void open(long clubCreateTime) {
		a = Robolectric.buildActivity(InputRunDataActivity.class,
				new Intent().putExtra("clubCreateTime", clubCreateTime)).setup().get();
		// Every test enters a run on yesterday's date, so start time and duration are measured
		// within that one day.
		a.findViewById(R.id.rb_yesterday).performClick();
	}

	/** Taps save and answers the dialog it opens: OK, after turning the named wheels to the given items. */
	private Dialog publish(int... wheelsAndItems) {
		a.findViewById(R.id.btn_publish).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The varargs hold pairs of wheel id and item index, so their count must be even; an odd
		// count makes the loop read past the end. With no pairs, the dialog is confirmed with its
		// wheels as they opened.
		for (int i = 0; i < wheelsAndItems.length; i += 2) {
			((WheelView) d.findViewById(wheelsAndItems[i])).setCurrentItem(wheelsAndItems[i + 1]);
		}
		d.findViewById(R.id.btn_ok).performClick();
		return d;
	}

	/** Taps the field and answers its dialog: OK, after turning the named wheels to the given items. */
	private void pick(int field, int... wheelsAndItems) {
		a.findViewById(field).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		for (int i = 0; i < wheelsAndItems.length; i += 2) {
			((WheelView) d.findViewById(wheelsAndItems[i])).setCurrentItem(wheelsAndItems[i + 1]);
		}
		d.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void aLaterStartShortensALongDurationToTheDaysEnd() throws Exception {
		open(0);
		pick(R.id.rel_start_time, R.id.wv_hour, 20, R.id.wv_minute, 0);
		pick(R.id.rel_duration_time, R.id.wv_hour, 3, R.id.wv_minute, 0);
		pick(R.id.rel_start_time, R.id.wv_hour, 23, R.id.wv_minute, 0);
		// A 20:00 start with 3:00 would end at 23:00. Moving the start to 23:00 leaves only 59
		// minutes before the day ends, so the duration is cut to 00:59.
		assertEquals("00:59", ((TextView) a.findViewById(R.id.txt_duration)).getText().toString());
	}

	@Test
	public void aRunIsEnteredFieldByFieldAndSaved() throws Exception {
		open(0);
		assertTrue(publish(R.id.wv_integer, 5, R.id.wv_decimal, 2) instanceof NeuNumPickDialog);
		// The first save tap found no distance, so it warned and opened the number dialog. Wheels
		// 5 and 2 then give 5.2.
		assertEquals("补录里程不能为0", ShadowToast.getTextOfLatestToast());
		assertEquals("5.2", ((TextView) a.findViewById(R.id.txt_length)).getText().toString());
		// The next two save taps open time dialogs, first for the start time and then for the
		// duration.
		assertTrue(publish() instanceof NeuTimePickDialog);
		assertTrue(publish() instanceof NeuTimePickDialog);
		// All three fields are now filled, so this tap sends the run.
		a.findViewById(R.id.btn_publish).performClick();
		StandIn.settle(1000);
		assertTrue(a.isFinishing());
		assertEquals(PersonHistoryActivity.ACTIVITY_FOR_RESULT_INPUT_DATA, shadowOf(a).getResultCode());
	}

	@Test
	public void aZeroDurationIsAskedAgainAndAFailedSaveKeepsTheScreen() throws Exception {
		StandIn.answer("checkOrReplenish", "{\"status\":1,\"errorMsg\":\"no\"}");
		// The club creation time is an hour from now, so any run yesterday comes before it, and a
		// warning is shown before sending.
		open(System.currentTimeMillis() / 1000 + 3600);
		publish(R.id.wv_integer, 3);
		publish();
		publish(R.id.wv_hour, 0, R.id.wv_minute, 0);
		// With a duration of 0:00, this save tap warns and opens the time dialog again. 20 minutes
		// are then picked in that dialog.
		Dialog again = publish(R.id.wv_minute, 20);
		assertEquals("补录持续时间不能为0,可能开始时间设置有误", ShadowToast.getTextOfLatestToast());
		assertTrue(again instanceof NeuTimePickDialog);
		a.findViewById(R.id.btn_publish).performClick();
		assertEquals("早于跑团创建时间的补录数据，只会计入个人历史", ShadowToast.getTextOfLatestToast());
		StandIn.settle(1000);
		// checkOrReplenish answered status 1, so the screen stays open.
		assertFalse(a.isFinishing());
	}
}
