/*
 * Opens TrackDetailActivity for post 7 with a getTraceById answer that has no likes, comments or
 * media, then checks liking, unliking and commenting against the views and the comment list. Each
 * action sets the reply for its request, performs the click and settles before reading. A like
 * goes out as insertComment and an unlike as deletePraise. Failed replies are expected to leave
 * counts and selection as they were.
 */
package com.neusoft.gbzydemo.ui.activity.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.TrackComment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One post: its text, like and unlike, a comment and a reply to it. */
@RunWith(RobolectricTestRunner.class)
public class TrackDetailTest {

	private TrackDetailActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// isPraise 0 and empty lists give a start state with no likes, so the like count starts at
		// 0 and the praise and comment block is hidden.
		StandIn.answer("getTraceById", "{\"traceId\":7,\"userId\":2,\"nickName\":\"Ann\",\"traceType\":1,"
				+ "\"content\":\"Morning run by the lake\",\"siteName\":\"Lake Park\",\"isPraise\":0,"
				+ "\"mList\":[],\"cList\":[],\"pList\":[]}");
		activity = Robolectric.buildActivity(TrackDetailActivity.class,
				new Intent().putExtra(TrackDetailActivity.INTENT_TRACK_ID, 7L)).setup().get();
		StandIn.settle(1000);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types into the comment box that popped up and sends it. */
	private void send(String comment) throws Exception {
		// The comment box is a PopupWindow reached through the application's latest popup; it must
		// already be showing, so the click that opens it has to come first.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((EditText) popup.getContentView().findViewById(R.id.edt_comment)).setText(comment);
		popup.getContentView().findViewById(R.id.btn_send).performClick();
		StandIn.settle(1000);
	}

	@Test
	public void likesAndUnlikes() throws Exception {
		assertEquals("Ann", text(R.id.txt_name));
		assertEquals("Lake Park", text(R.id.txt_location));
		assertEquals(View.GONE, activity.findViewById(R.id.view_track_praise_comment).getVisibility());

		StandIn.answer("insertComment", "{\"status\":0}");
		activity.findViewById(R.id.img_praise).performClick();
		StandIn.settle(1000);
		assertEquals("1", text(R.id.txt_praise_count));
		assertTrue(activity.findViewById(R.id.img_praise).isSelected());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_praise).getVisibility());
		// Liking also sets RESULT_OK as this activity's result, besides updating the views.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		StandIn.answer("deletePraise", "{\"status\":0}");
		activity.findViewById(R.id.img_praise).performClick();
		StandIn.settle(1000);
		assertEquals("0", text(R.id.txt_praise_count));
		assertFalse(activity.findViewById(R.id.img_praise).isSelected());
	}

	@Test
	public void failedLikeChangesNothing() throws Exception {
		StandIn.answer("insertComment", "{\"status\":1}");
		activity.findViewById(R.id.img_praise).performClick();
		StandIn.settle(1000);
		assertEquals("0", text(R.id.txt_praise_count));
		assertFalse(activity.findViewById(R.id.img_praise).isSelected());
	}

	@Test
	public void commentsAndReplies() throws Exception {
		StandIn.answer("insertComment", "{\"status\":0,\"traceId\":7}");
		activity.findViewById(R.id.cbx_comment).performClick();
		send("Nice one");
		// After one comment, the comment button's own text is the count, 1.
		assertEquals("1", text(R.id.cbx_comment));
		ListView comments = (ListView) activity.findViewById(R.id.lv_comment);
		assertEquals(1, comments.getAdapter().getCount());
		assertEquals("Nice one", ((TrackComment) comments.getAdapter().getItem(0)).getcContent());

		// Tapping comment 0 opens the box again as a reply; the reply is addressed to user 1, who
		// wrote that comment as the current user.
		comments.performItemClick(null, 0, 0);
		send("Thanks");
		assertEquals(2, comments.getAdapter().getCount());
		TrackComment reply = (TrackComment) comments.getAdapter().getItem(1);
		assertEquals("Thanks", reply.getcContent());
		assertEquals(1L, reply.getcToUserId());

		StandIn.answer("insertComment", "{\"status\":1,\"errorMsg\":\"Too fast\"}");
		activity.findViewById(R.id.cbx_comment).performClick();
		send("Again");
		// A status of 1 shows the reply's errorMsg as a toast and adds no row, so the count stays
		// at 2.
		assertEquals("Too fast", ShadowToast.getTextOfLatestToast());
		assertEquals(2, comments.getAdapter().getCount());
	}
}
