/*
 * Tests the medal wall. open() launches UserMedalActivity with a race string and comma-terminated
 * lists of displayed and hidden medal ids; self decides whether the wall is one's own. Item views
 * are fetched straight from the grid's adapter, and on back the results are read from the shadow's
 * result code and result intent.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.common.medal.MedalDetailActivity;
import com.neusoft.gbzydemo.ui.activity.common.medal.ShareBigMedalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One's medals: which are shown, their detail and sharing one. */
@RunWith(RobolectricTestRunner.class)
public class UserMedalTest {

	private UserMedalActivity open(boolean self) {
		Intent intent = new Intent().putExtra("self", self).putExtra("race", "戈1,戈3")
				.putExtra("display_ids", "100001ab,200001cd,").putExtra("undisplay_ids", "200002ef,");
		return Robolectric.buildActivity(UserMedalActivity.class, intent).setup().get();
	}

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void addingAMedalReturnsTheNewOrder() {
		UserMedalActivity activity = open(true);
		GridView grid = (GridView) activity.findViewById(R.id.gv_medal);
		// catalog order: races 100001, 100003, then mileage 200001, 200002, ...
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_add).performClick();
		// Position 1 holds a medal not yet displayed. Adding it puts it last, after the two
		// displayed ids, and back returns that order with RESULT_SUCCESS.
		activity.onBackPressed();
		assertEquals(UserMedalActivity.RESULT_SUCCESS, shadowOf(activity).getResultCode());
		assertEquals("100001,200001,100003", shadowOf(activity).getResultIntent().getStringExtra("display_m"));
	}

	@Test
	public void othersMedalsCannotBeChanged() {
		UserMedalActivity activity = open(false);
		GridView grid = (GridView) activity.findViewById(R.id.gv_medal);
		// On someone else's wall the add button is hidden, and back leaves RESULT_CANCELED.
		assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_add).getVisibility());
		activity.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void detailShowsAndSharesAWonMedal() throws Exception {
		UserMedalActivity activity = open(true);
		GridView grid = (GridView) activity.findViewById(R.id.gv_medal);
		// By the catalog order, position 2 is medal 200001, one of the displayed ids, so it opens
		// the detail screen; the share intent later carries that id.
		grid.performItemClick(null, 2, 2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MedalDetailActivity.class, shadowOf(detail).getIntentClass());

		StandIn.answer("getMedalDetailInfo", "{\"status\":0,\"name\":\"First step\",\"describe\":\"Ran 1 km\",\"getTime\":1500000000}");
		// The detail screen is built from the started intent and fills its name and description
		// from the getMedalDetailInfo reply after the settle.
		MedalDetailActivity page = Robolectric.buildActivity(MedalDetailActivity.class, detail).setup().get();
		StandIn.settle(1000);
		assertEquals("First step", ((TextView) page.findViewById(R.id.txt_medal_name)).getText().toString());
		assertEquals("Ran 1 km", ((TextView) page.findViewById(R.id.txt_medal_desc)).getText().toString());
		page.findViewById(R.id.btn_medal_share).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(ShareBigMedalActivity.class, shadowOf(share).getIntentClass());
		assertEquals("200001", share.getStringExtra("medal_id"));
	}
}
