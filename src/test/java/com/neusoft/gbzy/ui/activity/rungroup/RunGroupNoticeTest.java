/*
 * Tests a run group's notice list with its picture gallery, and the group's time machine. Each
 * test writes the list answer, builds the screen for group 3, settles 1500 ms and reads rows
 * through the RunGroupTests helpers. The notice test expects the picture count hidden for a notice
 * with no images and shown for one with two. It also expects a click on the first row to start
 * nothing and a click on the second to open a two-page gallery. The time-machine test checks a
 * month's year, member change and offline count, and that the year is hidden on a later row of the
 * same year.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A run group's notices, a notice's pictures, and its time machine. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupNoticeTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void listsNoticesAndOpensTheirPictures() throws Exception {
		// The first notice has no imageUrls and the second has two, which gives the two picture
		// cases checked below.
		StandIn.answer("getClubNoticeList", "{\"status\":0,\"noticeList\":[{\"id\":1,\"content\":\"Run at six\"},"
				+ "{\"id\":2,\"content\":\"New shirts\",\"imageUrls\":[{\"url\":\"album/0/3/shirt.jpg\"},{\"url\":\"album/0/3/back.jpg\"}]}]}");
		GroupNoticeActivity activity = Robolectric.buildActivity(GroupNoticeActivity.class,
				new Intent().putExtra("intent_rungroup_id", 3L).putExtra("intent_user_role", 0)).setup().get();
		StandIn.settle(1500);
		ListView lv = (ListView) activity.findViewById(R.id.plv_group_notice);
		assertEquals(2, items(lv).getCount());
		assertEquals("Run at six", text(row(lv, 0), R.id.txt_content));
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.txt_pic_count).getVisibility());
		assertEquals("2张图片", text(row(lv, 1), R.id.txt_pic_count));
		lv.performItemClick(row(lv, 0), 0, 0);
		// A notice without pictures starts no screen, so the next started activity is null.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		lv.performItemClick(row(lv, 1), 1, 1);
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		// The gallery is built from the intent the click produced, so its two pages match the
		// notice's two image urls.
		NoticeGalleryActivity pics = Robolectric.buildActivity(NoticeGalleryActivity.class, gallery).setup().get();
		assertEquals(2, ((android.support.v4.view.ViewPager) pics.findViewById(R.id.vp_imgage)).getAdapter().getCount());
	}

	@Test
	public void showsTheTimeMachine() throws Exception {
		// The second entry carries only year and month. It shares year 2024 with the first, and
		// the last assertion expects its year label to be hidden.
		StandIn.answer("getClubTimeLine", "{\"status\":0,\"list\":[{\"year\":\"2024\",\"month\":5,\"happinessIndex\":8.5,"
				+ "\"lastMemberCount\":10,\"curMemberCount\":12,\"offLineActCount\":3},{\"year\":\"2024\",\"month\":4}]}");
		TimeMachineActivity activity = Robolectric.buildActivity(TimeMachineActivity.class,
				new Intent().putExtra("intent_rungroup_id", 3L)).setup().get();
		StandIn.settle(1500);
		ListView lv = (ListView) activity.findViewById(R.id.plv_time_machine);
		assertEquals(2, items(lv).getCount());
		assertEquals("2024年", text(row(lv, 0), R.id.txt_date_year));
		// lastMemberCount 10 and curMemberCount 12 fill the two sides of the member-change text.
		assertEquals("成员人数：10人—〉12人", text(row(lv, 0), R.id.txt_member));
		assertEquals("线下活动：3场", text(row(lv, 0), R.id.txt_offline_act));
		assertEquals(View.GONE, row(lv, 1).findViewById(R.id.txt_date_year).getVisibility());
	}
}
