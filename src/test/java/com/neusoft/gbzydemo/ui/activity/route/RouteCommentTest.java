/*
 * Exercises rating and commenting on a route and editing the user's own route, checking the rules
 * each screen enforces before it sends anything. Both flows end the same way: once the reply to
 * the send is handled, the activity sets RESULT_OK and finishes. A failed check or a refused reply
 * leaves the screen open and toasts the reason.
 */
package com.neusoft.gbzydemo.ui.activity.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.sys.route.Route;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rating and commenting a route, and editing one's own route, with their checks. */
@RunWith(RobolectricTestRunner.class)
public class RouteCommentTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void commentNeedsAllFiveScores() throws Exception {
		// A status of 0 is the reply that lets the posted comment count as accepted.
		StandIn.answer("commentRouteLib", "{\"status\":0,\"traceId\":91}");
		RouteCommentActivity a = Robolectric.buildActivity(RouteCommentActivity.class,
				new Intent().putExtra("route_lib_id", 11L)).setup().get();
		// Post stays disabled until there is at least an overall rating and some text.
		assertFalse(a.findViewById(R.id.btn_post).isEnabled());
		((RatingBar) a.findViewById(R.id.ratb_multiple)).setRating(4);
		((EditText) a.findViewById(R.id.edt_content)).setText("Flat and green");
		assertTrue(a.findViewById(R.id.btn_post).isEnabled());
		a.findViewById(R.id.btn_post).performClick();
		// An enabled button is not enough. With only the overall score set, the post is refused
		// with a toast and the screen stays open.
		assertEquals("需要完成五项指标打分哦!", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// These four bars plus the overall one make up the five scores the toast asks for.
		for (int id : new int[] { R.id.ratb_health, R.id.ratb_secret, R.id.ratb_safe, R.id.ratb_vacation }) {
			((RatingBar) a.findViewById(id)).setRating(3);
		}
		// A rating of 3 is displayed as "6分", so each bar's label shows twice its rating.
		assertEquals("6分", ((android.widget.TextView) a.findViewById(R.id.txt_safe)).getText().toString());
		a.findViewById(R.id.btn_post).performClick();
		StandIn.settle(1500);
		// Once the post is answered, the screen returns RESULT_OK and closes.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void editChecksTheNameThenSaves() throws Exception {
		RouteEditActivity a = Robolectric.buildActivity(RouteEditActivity.class, new Intent().putExtra("route_lib_id", 11L)
				.putExtra("route_name", "Lake loop").putExtra("route_public", true).putExtra("route_tag", Route.ROUTE_TYPE_PARK)).setup().get();
		// ROUTE_TYPE_PARK shows the same label that tag 2 shows in the route list.
		assertEquals("公园", ((android.widget.TextView) a.findViewById(R.id.txt_route_tag)).getText().toString());
		((EditText) a.findViewById(R.id.edt_route_name)).setText(" ");
		a.findViewById(R.id.lin_title_right).performClick();
		assertEquals(a.getString(R.string.route_edit_name_empty), ShadowToast.getTextOfLatestToast());

		// A reply with status 1 puts its errorMsg in a toast and leaves the screen open, so the
		// same save can be retried.
		StandIn.answer("editRouteLib", "{\"status\":1,\"errorMsg\":\"Name taken\"}");
		((EditText) a.findViewById(R.id.edt_route_name)).setText("Lake loop 2");
		a.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1000);
		assertEquals("Name taken", ShadowToast.getTextOfLatestToast());
		// The same name sent again with status 0 saves, returns RESULT_OK and finishes.
		StandIn.answer("editRouteLib", "{\"status\":0}");
		a.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1000);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}
}
