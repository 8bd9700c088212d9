/*
 * Tests the club medal screen as the club page opens it, in admin and member modes. The
 * getClubMedalList reply marks 200011 as shown and 200012 as won but not shown, and the screen's
 * grid merges this with the club's medal catalog. An admin can add a won medal to the shown ones,
 * and leaving returns the new shown ids. A member only sees the grid and leaves with
 * RESULT_CANCELED.
 */
package com.neusoft.gbzydemo.ui.activity.common.medal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A club's medals, as the club page opens them; its admin chooses the ones the page shows. */
@RunWith(RobolectricTestRunner.class)
public class ClubMedalTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// The display list is empty, and only the displayIds and unDisplayIds strings carry the
		// medal state.
		StandIn.answer("getClubMedalList", "{\"status\":0,\"body\":{\"medalList\":{\"display\":[],"
				+ "\"displayIds\":\"200011\",\"unDisplayIds\":\"200012\"}}}");
	}

	private ClubMedalActivity open(boolean admin) throws Exception {
		// The extra key is spelled "isadamin" to match what the activity reads; the club id is a
		// long.
		Intent in = new Intent().putExtra("isadamin", admin).putExtra("clubId", 30L);
		ClubMedalActivity a = Robolectric.buildActivity(ClubMedalActivity.class, in).setup().get();
		StandIn.settle(1000);
		return a;
	}

	@Test
	public void adminAddsAWonMedalToTheShownOnes() throws Exception {
		ClubMedalActivity a = open(true);
		GridView grid = (GridView) a.findViewById(R.id.gv_medal);
		// club catalog: 200013, 200011 (shown), 200012 (won, not shown), ...
		assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_add).getVisibility());
		// Position 2 is 200012, won but not shown, and tapping its add button queues it for
		// display.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.img_add).performClick();
		a.onBackPressed();
		StandIn.settle(500);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The added id is appended after the already shown one, joined by a comma.
		assertEquals("200011,200012", shadowOf(a).getResultIntent().getStringExtra("display_m"));
	}

	@Test
	public void membersOnlyLook() throws Exception {
		ClubMedalActivity a = open(false);
		GridView grid = (GridView) a.findViewById(R.id.gv_medal);
		// A member sees no add button even on a won medal.
		assertEquals(View.GONE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.img_add).getVisibility());
		a.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}
}
