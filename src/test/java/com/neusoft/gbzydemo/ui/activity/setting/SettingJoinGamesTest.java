/*
 * Opens the race picker with the already joined races passed as a comma-separated race extra, then
 * ticks or unticks rows and reads what back returns. The list holds eleven races. The returned
 * text names the picked ones in list order, joined with commas, under result code 20.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The races one has joined, picked from the series. */
@RunWith(RobolectricTestRunner.class)
public class SettingJoinGamesTest {

	@Test
	public void joinedRacesAreMarkedAndTheChoiceReturned() {
		JoinGamesActivity activity = Robolectric.buildActivity(JoinGamesActivity.class,
				new Intent().putExtra("race", "戈3,征1")).setup().get();
		ListView lv = (ListView) activity.findViewById(R.id.join_listvview);
		// 戈3 and 征1 come in; 征1 is the last of the eleven rows, at index 10, and starts selected.
		assertEquals(11, lv.getAdapter().getCount());
		View last = lv.getAdapter().getView(10, null, lv);
		assertEquals("征1", ((TextView) last.findViewById(R.id.game_name)).getText().toString());
		assertTrue(last.findViewById(R.id.check_box).isSelected());
		// Building the 戈3 row leaves the picks unchanged, as 戈3 is still in the result below.
		lv.getAdapter().getView(2, null, lv);

		((CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.check_box)).performClick();
		// Back returns code 20 and the picks in list order, so 戈1 from row 0 comes before 戈3 and
		// 征1.
		activity.onBackPressed();
		assertEquals(20, shadowOf(activity).getResultCode());
		assertEquals("戈1,戈3,征1", shadowOf(activity).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void aJoinedRaceUnmarkedStaysOffWhenItsRowIsShownAgain() {
		JoinGamesActivity activity = Robolectric.buildActivity(JoinGamesActivity.class,
				new Intent().putExtra("race", "戈3,征1")).setup().get();
		ListView lv = (ListView) activity.findViewById(R.id.join_listvview);
		lv.getAdapter().getView(10, null, lv);
		((CheckBox) lv.getAdapter().getView(2, null, lv).findViewById(R.id.check_box)).performClick();
		// Row 2 is 戈3. After the untick, a newly built row 2 shows it unselected, and only 征1 is
		// returned.
		assertFalse(lv.getAdapter().getView(2, null, lv).findViewById(R.id.check_box).isSelected());
		activity.onBackPressed();
		assertEquals("征1", shadowOf(activity).getResultIntent().getStringExtra("result"));
	}
}
