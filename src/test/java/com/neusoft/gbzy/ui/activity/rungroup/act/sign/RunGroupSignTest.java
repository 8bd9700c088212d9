/*
 * Opens the hand-sign screen for activity 41 with act_date "0" on a two-member list, Bo not signed
 * in and Cy signed in, and signs Bo in three ways. Every sign-in goes through the
 * appointAndSignActivity answer set in setUp. The scan test feeds codes into CameraManager and
 * reads the result text. The search test swaps the list answer before searching, so the result
 * list shows only what that new answer holds.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act.sign;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing members in by hand, by a scanned code and by a search. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupSignTest {

	private ActSignActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getActAppointAndSignList", "{\"status\":0,\"list\":[{\"sign\":0,\"user\":{\"userId\":7,\"name\":\"Bo\"}},"
				+ "{\"sign\":1,\"user\":{\"userId\":8,\"name\":\"Cy\"}}]}");
		StandIn.answer("appointAndSignActivity", "{\"status\":0}");
		Intent intent = new Intent().putExtra("act_id", 41L).putExtra("act_date", "0");
		activity = Robolectric.buildActivity(ActSignActivity.class, intent).setup().get();
		StandIn.settle(1500);
	}

	@Test
	public void signsAMemberInByHand() throws Exception {
		ExpandableListView lv = (ExpandableListView) activity.findViewById(R.id.expand_hand_sign);
		ExpandableListAdapter adapter = lv.getExpandableListAdapter();
		// Each group holds one member, and here group 0 holds the member not signed in, the
		// reverse of the sign-count screen's order.
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(1));
		View bo = adapter.getChildView(0, 0, false, null, lv);
		assertEquals("Bo", text(bo, R.id.txt_name));
		// Cy is already signed in, so Cy's sign button is disabled.
		assertFalse(adapter.getChildView(1, 0, false, null, lv).findViewById(R.id.sign_btn).isEnabled());
		bo.findViewById(R.id.sign_btn).performClick();
		StandIn.settle(1000);
		// The success toast starts with the member's name.
		assertEquals("Bo 签到成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signsAMemberInByTheirCode() throws Exception {
		activity.findViewById(R.id.rbtn_scan_sign).performClick();
		StandIn.settle(200);
		// The first code is refused, and the refusal appears in the result text; the second code,
		// which carries Bo's user id 7 and name, signs Bo in.
		CameraManager.get().feed("3-5-Hill Club");
		StandIn.settle(200);
		assertEquals("不是成员的二维码", text(activity.findViewById(R.id.preview_view).getRootView(), R.id.txt_result));
		CameraManager.get().feed("1-7-Bo");
		StandIn.settle(1000);
		assertEquals("签到成功", text(activity.findViewById(R.id.preview_view).getRootView(), R.id.txt_result));
	}

	@Test
	public void findsAMemberToSignIn() throws Exception {
		activity.findViewById(R.id.txt_search).performClick();
		StandIn.settle(200);
		ListView lv = (ListView) activity.findViewById(R.id.lv_search);
		// Opening the search shows both members before any search is run.
		assertEquals(2, lv.getAdapter().getCount());
		activity.findViewById(R.id.btn_search).performClick();
		// An empty search only shows the enter-a-name toast.
		assertEquals("请输入成员名字", ShadowToast.getTextOfLatestToast());
		StandIn.answer("getActAppointAndSignList", "{\"status\":0,\"list\":[{\"sign\":0,\"user\":{\"userId\":7,\"name\":\"Bo\"}}]}");
		((EditText) activity.findViewById(R.id.edt_search)).setText("bo");
		activity.findViewById(R.id.btn_search).performClick();
		StandIn.settle(1000);
		// The list holds just the one entry of the new answer, and clicking that entry signs Bo
		// in.
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		StandIn.settle(1000);
		assertEquals("Bo 签到成功", ShadowToast.getTextOfLatestToast());
	}
}
