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

	private static final String REQUEST = "{\"status\":0,\"list\":[{\"type\":0,\"senderId\":\"7\",\"recieveId\":\"\","
			+ "\"nickName\":\"Fay\",\"race\":\"戈1\",\"totalMileage\":2500,\"applyStatus\":%d}]}";

	@Test
	public void acceptsARequest() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("runFriendsNotification", String.format(REQUEST, 0));
		FriendNoticeActivity a = Robolectric.buildActivity(FriendNoticeActivity.class).setup().get();
		StandIn.settle(1000);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_notification)).getRefreshableView();
		ListAdapter ad = lv.getAdapter();
		if (ad instanceof HeaderViewListAdapter) {
			ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
		}
		assertEquals(1, ad.getCount());
		View row = ad.getView(0, null, lv);
		assertEquals("Fay", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("接受", ((TextView) row.findViewById(R.id.btn_add)).getText().toString());

		StandIn.answer("runFriendsNotification", String.format(REQUEST, 2));
		row.findViewById(R.id.btn_add).performClick();
		StandIn.settle(1500);
		FriendOpenInfoDialog open = null;
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			open = d instanceof FriendOpenInfoDialog ? (FriendOpenInfoDialog) d : open;
		}
		open.findViewById(R.id.txt_sure).performClick();
		assertTrue(!open.isShowing());
		assertEquals("已添加", ((TextView) ad.getView(0, null, lv).findViewById(R.id.btn_add)).getText().toString());
	}
}
