/*
 * Loads the user's live rooms from a queued getLiveStudioList answer, opens a room, and reloads
 * the list when the room returns. A failed answer makes the screen fall back to a network image,
 * and a last test switches the how-to tabs. Room counts subtract footer views because the list's
 * adapter includes them.
 */
package com.neusoft.gbzydemo.ui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.live.ShareLiveIntentEntity;
import com.neusoft.gbzydemo.ui.activity.live.room.LiveRoomActivity;
import com.neusoft.gbzydemo.ui.fragment.live.HowLookLiveFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The list of one's live rooms (the all-star room first), and the how-to screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void listsTheRoomsAndOpensOne() throws Exception {
		// Two rooms, the one with id 0 first and then room 7; only room 7 carries a
		// themeImageVersion.
		StandIn.answer("getLiveStudioList", "{\"status\":0,\"liveStudioList\":["
				+ "{\"liveStudioId\":0,\"name\":\"All stars\",\"size\":100,\"liveCount\":3},"
				+ "{\"liveStudioId\":7,\"name\":\"Dawn\",\"size\":5,\"liveCount\":1,\"themeImageVersion\":2}]}");
		LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
		StandIn.settle(1000);
		ListView lv = (ListView) list.findViewById(R.id.plv_live);
		assertEquals(2, lv.getAdapter().getCount() - lv.getFooterViewsCount());
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("Dawn", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
		// The size and liveCount fields are formatted into "5 members" and "1 live now".
		assertEquals("5 members", ((TextView) row.findViewById(R.id.txt_size)).getText().toString());
		assertEquals("1 live now", ((TextView) row.findViewById(R.id.txt_live_count)).getText().toString());

		// Tapping room 7 opens LiveRoomActivity with a ShareLiveIntentEntity holding club id 7,
		// its name and type 0.
		lv.performItemClick(row, 1, 1);
		Intent room = shadowOf(list).getNextStartedActivity();
		assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
		ShareLiveIntentEntity entity = (ShareLiveIntentEntity) room.getSerializableExtra("live_entity");
		assertEquals(7, entity.getClubId());
		assertEquals("Dawn", entity.getClubName());
		assertEquals(0, entity.getType());
		// the room's return reloads the list, which the server now answers empty
		StandIn.answer("getLiveStudioList", "{\"status\":0,\"liveStudioList\":[]}");
		// The result code LIVE_STUDIO_FROM_ROOM, with no data, is what triggers the reload, so the
		// empty answer had to be queued first.
		shadowOf(list).receiveResult(room, LiveListActivity.LIVE_STUDIO_FROM_ROOM, null);
		StandIn.settle(1000);
		assertEquals(0, lv.getAdapter().getCount() - lv.getFooterViewsCount());

		// The title's right button leads to room creation.
		list.findViewById(R.id.lin_title_right).performClick();
		assertEquals(LiveCreateActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedAnswerShowsTheNetworkImage() throws Exception {
		// A non-zero status counts as failure: the network toast shows, the network image appears
		// and the pull-to-refresh layout is hidden.
		StandIn.answer("getLiveStudioList", "{\"status\":1}");
		LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
		StandIn.settle(1000);
		assertEquals("联网失败,请稍后重试!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, list.findViewById(R.id.network_img).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.ptr_layout).getVisibility());
	}

	@Test
	public void howToTabsSwapTheGuide() throws Exception {
		IntroduceUseLiveActivity intro = Robolectric.buildActivity(IntroduceUseLiveActivity.class).setup().get();
		// hint_four starts hidden on the default tab.
		assertEquals(View.GONE, intro.findViewById(R.id.hint_four).getVisibility());
		intro.findViewById(R.id.rbtn_uselive_look).performClick();
		// Idling the main looper lets the fragment transaction from the tab click commit before
		// the fragment is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(intro.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof HowLookLiveFragment);
		assertEquals(View.VISIBLE, intro.findViewById(R.id.hint_four).getVisibility());
	}
}
