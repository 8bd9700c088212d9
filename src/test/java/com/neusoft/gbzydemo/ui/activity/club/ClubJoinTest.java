/*
 * Shows a club's detail page to a user who has not joined, with getClubDetail primed for each test
 * and the medal answer primed in setUp. The apply view is a list header that is present only for
 * non-members. Joining without verification reloads the club as joined, and the header goes away.
 * A club that verifies asks for its items in a VerifyDialog and then shows the waiting state. The
 * last test leaves a club from the member settings screen through its confirm dialog.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.dialog.VerifyDialog;
import com.neusoft.gbzydemo.ui.view.club.ClubApplyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A club's page for a non-member: applying to join, with and without the verify dialog; leaving. */
@RunWith(RobolectricTestRunner.class)
public class ClubJoinTest {

	/**
	 * These are the club fields shared by every getClubDetail answer; the trailing comma lets
	 * open() append isJoin and the verify fields and then close the object.
	 */
	private static final String CLUB = "\"status\":0,\"clubId\":5,\"clubName\":\"Dawn Runners\",\"memberCount\":9,"
			+ "\"clubSumMiles\":150000,\"friendList\":[{\"userId\":3}],";

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// Two medal ids in one comma-separated string become two cells in the medal grid.
		StandIn.answer("getDisplayMedal", "{\"status\":0,\"body\":{\"medalId\":\"200011,300005\"}}");
	}

	private ClubDetailActivity open(String verify) throws Exception {
		// isJoin is 0 in every answer built here, so the page opens in the non-member state with
		// the apply header.
		StandIn.answer("getClubDetail", "{" + CLUB + "\"isJoin\":0," + verify + "}");
		ClubDetailActivity activity = Robolectric.buildActivity(ClubDetailActivity.class,
				new Intent().putExtra("club_id", 5L)).setup().get();
		StandIn.settle(1000);
		return activity;
	}

	/** The list header holding the given view (club info, or the apply view for non-members), or null. */
	private static View header(Activity activity, int id) {
		// A ListView's headers take the first getHeaderViewsCount() adapter positions, so asking
		// the adapter for those positions returns the header views themselves.
		ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.plv_club)).getRefreshableView();
		for (int i = 0; i < lv.getHeaderViewsCount(); i++) {
			View header = lv.getAdapter().getView(i, null, lv);
			// Headers are matched by a child id, because they are told apart only by what they
			// contain.
			if (header.findViewById(id) != null) {
				return header;
			}
		}
		return null;
	}

	private static ClubApplyView applyView(Activity activity) {
		return (ClubApplyView) header(activity, R.id.rel_apply);
	}

	@Test
	public void showsTheClubAndJoinsAtOnce() throws Exception {
		ClubDetailActivity activity = open("\"verify\":0,\"verifyItem\":\"\"");
		assertEquals("Dawn Runners", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
		View info = header(activity, R.id.lin_member);
		assertEquals("9", ((TextView) info.findViewById(R.id.txt_member_count)).getText().toString());
		// clubSumMiles 150000 is shown divided by 1000 with two decimals, giving 150.00.
		assertEquals("150.00", ((TextView) info.findViewById(R.id.txt_run_length)).getText().toString());
		assertEquals(2, ((GridView) info.findViewById(R.id.gv_medal)).getAdapter().getCount());
		// The friend count is the size of friendList, which has one entry.
		assertEquals("1", ((TextView) applyView(activity).findViewById(R.id.txt_friend_count)).getText().toString());

		// members are for members only
		info.findViewById(R.id.lin_member).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A non-member cannot open the member list; a dialog is shown instead.
		assertNull(shadowOf(activity).getNextStartedActivity());

		StandIn.answer("applyForClub", "{\"status\":0}");
		// The reply to the reload after applying says isJoin 1, and that is what moves the page to
		// the member state.
		StandIn.answer("getClubDetail", "{" + CLUB + "\"isJoin\":1,\"verify\":0,\"verifyItem\":\"\"}");
		applyView(activity).findViewById(R.id.rel_apply).performClick();
		StandIn.settle(1500);
		// Once joined, the apply header is gone and the member row now opens the member list.
		assertNull(applyView(activity));
		info.findViewById(R.id.lin_member).performClick();
		assertEquals(ClubMemberActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
	}

	@Test
	public void verifiedClubAsksForTheItemsAndWaits() throws Exception {
		ClubDetailActivity activity = open("\"verify\":1,\"verifyItem\":\"Name\"");
		StandIn.answer("applyForClub", "{\"status\":0}");
		applyView(activity).findViewById(R.id.rel_apply).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof VerifyDialog);
		LinearLayout items = (LinearLayout) dialog.findViewById(R.id.lin_verify_items);
		((EditText) items.getChildAt(items.getChildCount() - 1)).setText("Ann");
		dialog.findViewById(R.id.txt_confirm).performClick();
		StandIn.settle(1000);
		// A verified club does not join at once: the apply button gives way to the
		// waiting-for-check row.
		assertEquals(View.VISIBLE, applyView(activity).findViewById(R.id.rel_wait_check).getVisibility());
		assertEquals(View.GONE, applyView(activity).findViewById(R.id.rel_apply).getVisibility());
	}

	@Test
	public void memberLeavesTheClub() throws Exception {
		String club = "{\"clubId\":5,\"clubName\":\"Dawn Runners\",\"isJoin\":1,\"isAdmin\":0,\"verifyItem\":\"\"}";
		MemberClubSettingsActivity activity = Robolectric.buildActivity(MemberClubSettingsActivity.class,
				new Intent().putExtra("club_info", club)).setup().get();
		// A non-admin does not see the entry for editing base info.
		assertEquals(View.GONE, activity.findViewById(R.id.settings_edit_baseinfo).getVisibility());

		// A non-zero quitClub status is a failure: a toast is shown and the screen stays.
		StandIn.answer("quitClub", "{\"status\":1}");
		activity.findViewById(R.id.btn_quite).performClick();
		confirm();
		assertEquals("退出俱乐部失败", ShadowToast.getTextOfLatestToast());

		StandIn.answer("quitClub", "{\"status\":0}");
		activity.findViewById(R.id.btn_quite).performClick();
		confirm();
		assertEquals("已退出俱乐部", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Presses the positive button of the newest alert dialog and settles so that the quitClub
	 * reply is handled.
	 */
	private static void confirm() throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.settle(1000);
	}
}
