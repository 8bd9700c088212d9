/*
 * Drives the friend notices screen. open builds the screen on one answer for
 * runFriendsNotification and returns the list's own adapter, and settings finds the dialog that
 * picks what a new friend may see. Accepting swaps in a later answer with applyStatus 2 before the
 * tap, so the reload after the dialog's OK shows the row as added. The second test reuses one row
 * view for another request and checks that the confirmed settings still name the sender first
 * tapped.
 */
package com.neusoft.gbzydemo.ui.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.view.friend.FriendOpenInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A friend request accepted from the notices; then what the new friend may see is chosen. */
@RunWith(RobolectricTestRunner.class)
public class FriendNoticeTest {

	/**
	 * One request, from sender 7. The %d is filled with applyStatus: 0 for a request still open
	 * and 2 once it is accepted in these tests.
	 */
	private static final String FAY = "{\"type\":0,\"senderId\":\"7\",\"recieveId\":\"\","
			+ "\"nickName\":\"Fay\",\"race\":\"戈1\",\"totalMileage\":2500,\"applyStatus\":%d}";
	private static final String REQUEST = "{\"status\":0,\"list\":[" + FAY + "]}";

	/**
	 * Set by open and passed to getView as the parent, so open must run before any row is built.
	 */
	private ListView lv;

	/** Opens the notices on the given answer and gives the list's own adapter. */
	private ListAdapter open(String notices) throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("runFriendsNotification", notices);
		FriendNoticeActivity a = Robolectric.buildActivity(FriendNoticeActivity.class).setup().get();
		StandIn.settle(1000);
		lv = ((PullToRefreshListView) a.findViewById(R.id.lv_notification)).getRefreshableView();
		ListAdapter ad = lv.getAdapter();
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. Unwrapping it
		// gives positions that start at the first notice.
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	private static FriendOpenInfoDialog settings() {
		FriendOpenInfoDialog open = null;
		// Keeps the last FriendOpenInfoDialog shown, or null when none was shown, so a caller
		// clicking through it fails if the tap opened no dialog.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			open = d instanceof FriendOpenInfoDialog ? (FriendOpenInfoDialog) d : open;
		}
		return open;
	}

	@Test
	public void acceptsARequest() throws Exception {
		ListAdapter ad = open(String.format(REQUEST, 0));
		assertEquals(1, ad.getCount());
		View row = ad.getView(0, null, lv);
		assertEquals("Fay", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("接受", ((TextView) row.findViewById(R.id.btn_add)).getText().toString());

		// The answer is replaced before the tap, so the reload that accepting causes reads
		// applyStatus 2.
		StandIn.answer("runFriendsNotification", String.format(REQUEST, 2));
		row.findViewById(R.id.btn_add).performClick();
		StandIn.settle(1500);
		FriendOpenInfoDialog open = settings();
		open.findViewById(R.id.txt_sure).performClick();
		assertTrue(!open.isShowing());
		assertEquals("已添加", ((TextView) ad.getView(0, null, lv).findViewById(R.id.btn_add)).getText().toString());
	}

	@Test
	public void theSettingsGoToTheAcceptedFriendWhenItsRowIsReused() throws Exception {
		ListAdapter ad = open("{\"status\":0,\"list\":[" + String.format(FAY, 0) + ","
				+ String.format(FAY, 0).replace("\"7\"", "\"8\"") + "]}");
		View row = ad.getView(0, null, lv);
		row.findViewById(R.id.btn_add).performClick();
		// Binding position 1, whose sender is 8, into the same row view copies the list recycling
		// that row before the settings dialog is confirmed.
		ad.getView(1, row, lv);
		StandIn.settle(1500);
		String sent = StandIn.printed(() -> {
			settings().findViewById(R.id.txt_sure).performClick();
			StandIn.settle(1000);
		});
		// The printed text is the assertion's message, so a failure shows what was sent in place
		// of targetid = 7.
		assertTrue(sent, sent.contains("targetid = 7"));
	}
}
