/*
 * Opens member management as an admin of a club with three members, then checks the chairman
 * header, the member count and the list of the other members, and follows the invite and delete
 * buttons. The delete screen is built from the started intent. It refuses to finish while nothing
 * is picked, and finishes with RESULT_OK after one member is picked and deleteClubMember succeeds.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.friend.FriendPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An admin sees the members, invites friends and removes a member. */
@RunWith(RobolectricTestRunner.class)
public class ClubMemberTest {

	@Test
	public void listsMembersAndRemovesOne() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getClubMember", "{\"status\":0,\"chairmanId\":1,\"memberList\":[{\"userId\":1,\"nickName\":\"Ann\"},"
				+ "{\"userId\":2,\"nickName\":\"Bob\"},{\"userId\":3,\"nickName\":\"Cid\"}]}");
		String club = "{\"clubId\":5,\"clubName\":\"Dawn Runners\",\"isAdmin\":1,\"friendList\":[{\"userId\":2}]}";
		ClubMemberManageActivity manage = Robolectric.buildActivity(ClubMemberManageActivity.class,
				new Intent().putExtra("club_info", club)).setup().get();
		StandIn.settle(1000);
		// chairmanId 1 points to Ann, who is shown in the header with the identity label and not
		// in the list.
		assertEquals("Ann", ((TextView) manage.findViewById(R.id.txt_name)).getText().toString());
		assertEquals(View.VISIBLE, manage.findViewById(R.id.txt_identity).getVisibility());
		assertEquals(manage.getString(R.string.club_member_count, 3),
				((TextView) manage.findViewById(R.id.txt_member_count)).getText().toString());
		// Three members minus the chairman leaves two rows.
		assertEquals(2, ((ListView) manage.findViewById(R.id.lv_member)).getAdapter().getCount());

		manage.findViewById(R.id.btn_invite).performClick();
		Intent invite = shadowOf(manage).getNextStartedActivity();
		assertEquals(FriendPickerActivity.class, shadowOf(invite).getIntentClass());
		// The picker receives the club's friend ids, each followed by a comma, so friend 2 becomes
		// "2,".
		assertEquals("2,", invite.getStringExtra("picked"));

		manage.findViewById(R.id.btn_delete).performClick();
		Intent next = shadowOf(manage).getNextStartedActivity();
		assertEquals(ClubMemberDeleteActivity.class, shadowOf(next).getIntentClass());
		ClubMemberDeleteActivity delete = Robolectric.buildActivity(ClubMemberDeleteActivity.class, next).setup().get();
		ListView lv = (ListView) delete.findViewById(R.id.lv_member);
		assertEquals(2, lv.getAdapter().getCount());

		StandIn.answer("deleteClubMember", "{\"status\":0}");
		delete.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(500);
		// With no member picked, the delete screen stays open even though a success answer is
		// primed.
		assertFalse(delete.isFinishing());

		// Picks the second row, after which the delete goes through.
		lv.performItemClick(null, 1, 1);
		delete.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1000);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
		assertTrue(delete.isFinishing());
	}
}
