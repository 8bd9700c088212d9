/*
 * Covers rating an activity and reading its ratings. The rate helper registers the
 * evaluateActivity answer, opens the rating form for activity 41 with date "0", sets a score and a
 * comment, and sends them. The two rating tests therefore differ only in the answer's status: 0
 * shows a success toast and sets RESULT_OK, while 1 shows a failure toast and leaves the form
 * open.
 */
package com.neusoft.gbzy.ui.activity.rungroup.common;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SeekBar;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rating an activity, a refused rating, and reading the ratings. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupAppraiseTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	/**
	 * Takes the raw JSON answer and returns the form once the send has settled.
	 */
	private AppraiseCreateActivity rate(String answer) throws Exception {
		StandIn.answer("evaluateActivity", answer);
		Intent intent = new Intent().putExtra(AppraiseCreateActivity.INTENT_APPR_ID, 41L)
				.putExtra(AppraiseCreateActivity.INTENT_APPR_DATE, "0");
		AppraiseCreateActivity activity = Robolectric.buildActivity(AppraiseCreateActivity.class, intent).setup().get();
		((SeekBar) activity.findViewById(R.id.skb_org_score)).setProgress(7);
		// Bar progress 7 shows as a score of 8, one above the bar position.
		assertEquals("8", text(activity.findViewById(R.id.fra_org), R.id.txt_org_score));
		((EditText) activity.findViewById(R.id.edt_appr)).setText("Well led");
		activity.findViewById(R.id.btn_finish).performClick();
		StandIn.settle(1000);
		return activity;
	}

	@Test
	public void ratesAnActivity() throws Exception {
		AppraiseCreateActivity activity = rate("{\"status\":0}");
		assertEquals("活动评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aRefusedRatingStays() throws Exception {
		AppraiseCreateActivity activity = rate("{\"status\":1}");
		assertEquals("评价失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// The form stays open after a refusal, so the rating can be sent again.
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void readsTheRatings() throws Exception {
		StandIn.answer("getActEvaluationList", "{\"status\":0,\"actName\":\"Dawn long run\",\"evaluationList\":[{\"avgOrgnizeIndex\":8.5,"
				+ "\"signCount\":6,\"commentCount\":1,\"list\":[{\"user\":{\"userId\":7,\"name\":\"Bo\"},\"comment\":\"Well led\",\"orgnizeIndex\":8}]}]}");
		AppraiseDetailActivity activity = Robolectric.buildActivity(AppraiseDetailActivity.class,
				new Intent().putExtra(AppraiseDetailActivity.INTENT_APPR_ID, 41L)).setup().get();
		StandIn.settle(1500);
		ExpandableListView lv = (ExpandableListView) activity.findViewById(R.id.elv_appr);
		ExpandableListAdapter adapter = lv.getExpandableListAdapter();
		// commentCount 1 matches the single listed comment, which becomes the group's only child.
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals("Well led", text(adapter.getChildView(0, 0, false, null, lv), R.id.txt_appr));
	}
}
