/*
 * Tests the run-group creation screen. setUp starts StandIn, sets user 1 and builds the screen.
 * done taps the title's right button and settles 1000 ms so the editClubV2 answer lands. One test
 * gives a name and a success answer with clubId 12, then expects a toast, an OK result and the id
 * handed back. The other submits first with no name and then with a name answered by status 2, and
 * expects the screen to stay open.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Creating a run group: a name is needed, a duplicate name is refused, a new one comes back with its id. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupCreateTest {

	private RunGroupCreateActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		activity = Robolectric.buildActivity(RunGroupCreateActivity.class).setup().get();
	}

	private void done() throws Exception {
		activity.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1000);
	}

	@Test
	public void createsAGroup() throws Exception {
		// The answer must be written before done, since the request goes out on the tap.
		StandIn.answer("editClubV2", "{\"status\":0,\"clubId\":12}");
		((EditText) activity.findViewById(R.id.edt_name)).setText("Dawn Runners");
		done();
		assertEquals("跑团创建成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// clubId 12 from the answer comes back in the result intent as intent_rungroup_id.
		assertEquals(12, shadowOf(activity).getResultIntent().getLongExtra("intent_rungroup_id", 0));
	}

	@Test
	public void needsANameAndAFreeOne() throws Exception {
		// With the name field empty the screen refuses on its own, and no editClubV2 answer exists
		// yet at this point.
		done();
		assertEquals("请输入跑团名称", ShadowToast.getTextOfLatestToast());
		// The test expects status 2 to produce the duplicate-name toast and leave the screen open.
		StandIn.answer("editClubV2", "{\"status\":2}");
		((EditText) activity.findViewById(R.id.edt_name)).setText("Dawn Runners");
		done();
		assertEquals("跑团名称重复，请重新设置", ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.isFinishing());
	}
}
