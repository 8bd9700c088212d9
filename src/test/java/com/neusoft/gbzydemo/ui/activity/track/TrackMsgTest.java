/*
 * Opens TrackMsgActivity with three messages for the current user, two with status 0 and one with
 * status 1, and checks what the list shows at each step. Only the two status-0 messages are listed
 * at first, and clicking the row after them brings in the third. An item click opens
 * TrackDetailActivity for that message's post.
 */
package com.neusoft.gbzydemo.ui.activity.track;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Comments and likes on one's posts: unread first, the read ones on demand, each opens its post. */
@RunWith(RobolectricTestRunner.class)
public class TrackMsgTest {

	/**
	 * cType 5 rows are expected to show the comment text and hide the like icon, and cType 10 rows
	 * the reverse; tTraceId is the post that an item click opens.
	 */
	private static String msg(int cType, String comment, int status, long traceId) {
		return "{\"userId\":2,\"nickName\":\"Ann\",\"cType\":" + cType + ",\"comment\":\"" + comment
				+ "\",\"time\":1700000000,\"status\":" + status + ",\"tTraceId\":" + traceId + ",\"tType\":1}";
	}

	@Test
	public void showsUnreadThenAllAndOpensThePost() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getCommentsList", "{\"status\":0,\"size\":3,\"list\":[" + msg(5, "Great pace", 0, 7) + ","
				+ msg(10, "赞", 0, 8) + "," + msg(5, "Old news", 1, 9) + "]}");
		TrackMsgActivity activity = Robolectric.buildActivity(TrackMsgActivity.class).setup().get();
		StandIn.settle(1000);

		ListView list = (ListView) activity.findViewById(R.id.lv_track_msg);
		// The footer is subtracted so that only message rows are counted.
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		View comment = list.getAdapter().getView(0, null, list);
		assertEquals("Great pace", ((TextView) comment.findViewById(R.id.txt_msg_info)).getText().toString());
		assertEquals(View.GONE, comment.findViewById(R.id.img_praise).getVisibility());
		View like = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, like.findViewById(R.id.img_praise).getVisibility());
		assertEquals(View.GONE, like.findViewById(R.id.txt_msg_info).getVisibility());

		// Position 2 sits just after the two rows and acts as the show-more footer; once it is
		// clicked, all three messages are listed.
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());

		list.performItemClick(null, 2, 2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TrackDetailActivity.class, shadowOf(next).getIntentClass());
		assertEquals(9L, next.getLongExtra(TrackDetailActivity.INTENT_TRACK_ID, 0));
	}
}
