/*
 * Lists a club's messages from a primed getClubMessage answer and accepts the one join request
 * through its row button. After joinClub succeeds, the toast names the applicant and the button is
 * disabled. A freshly built row view shows the joined state, and leaving the screen reports
 * RESULT_OK.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The admin reads a join request and accepts it. */
@RunWith(RobolectricTestRunner.class)
public class ClubMessageTest {

	@Test
	public void acceptsAJoinRequest() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getClubMessage", "{\"status\":0,\"messageList\":[{\"messageId\":1,\"type\":0,\"status\":0,\"xId\":5,"
				+ "\"sponsorId\":2,\"recipientId\":1,\"name\":\"Bob\",\"message\":\"Name,Bob\",\"createTime\":1500000000}]}");
		ClubMessageActivity activity = Robolectric.buildActivity(ClubMessageActivity.class,
				new Intent().putExtra("club_id", 5L)).setup().get();
		StandIn.settle(1000);
		ListView lv = (ListView) activity.findViewById(R.id.lv_notification);
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		Button accept = (Button) row.findViewById(R.id.btn_action);
		assertEquals("接受", accept.getText().toString());

		StandIn.answer("joinClub", "{\"status\":0}");
		accept.performClick();
		StandIn.settle(1000);
		assertEquals("已同意Bob加入跑团", ShadowToast.getTextOfLatestToast());
		assertFalse(accept.isEnabled());
		// A newly built row view shows the same joined state, so the change is kept in the list
		// data and not only on the clicked button.
		Button again = (Button) lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_action);
		assertEquals("已加入", again.getText().toString());
		assertFalse(again.isEnabled());
		activity.onBackPressed();
		// Back after an accepted request reports RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
