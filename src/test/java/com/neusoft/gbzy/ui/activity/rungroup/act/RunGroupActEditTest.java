/*
 * Opens the edit screen with the activity's JSON as a string extra and clicks finish twice. The
 * first click, with no change made, only shows the no-change toast; no answer for
 * editOffLineActivity is registered yet at that point. The second click comes after a rename: it
 * sends the edit, shows the success toast and sets RESULT_OK for the caller.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Editing a repeating activity: nothing is sent without a change, a change is saved. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupActEditTest {

	@Test
	public void savesOnlyAChange() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// Unlike a loaded detail answer, this JSON has no status field, because it is handed over
		// whole.
		String act = "{\"actId\":41,\"name\":\"Dawn long run\",\"repeatDay\":\"1,3\",\"tarLocation\":\"Park gate\","
				+ "\"tarMileage\":10000,\"startTime\":1700000000,\"club\":{\"clubId\":3}}";
		RunGroupActEditActivity activity = Robolectric.buildActivity(RunGroupActEditActivity.class,
				new Intent().putExtra(RunGroupActEditActivity.INTENT_ACT_DETAIL, act)).setup().get();
		// The name field is filled from the passed JSON.
		assertEquals("Dawn long run", ((EditText) activity.findViewById(R.id.edt_name)).getText().toString());
		activity.findViewById(R.id.btn_finish).performClick();
		assertEquals("你没有进行任何修改", ShadowToast.getTextOfLatestToast());

		StandIn.answer("editOffLineActivity", "{\"status\":0}");
		((EditText) activity.findViewById(R.id.edt_name)).setText("Dusk long run");
		activity.findViewById(R.id.btn_finish).performClick();
		StandIn.settle(1000);
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
