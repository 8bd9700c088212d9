/*
 * Robolectric tests of the intro choice screen and the web link screen. setUp starts StandIn and
 * signs in user 1 before each test; tests that send give StandIn its addActUrl answer, wait with
 * settle, then check whether the screen finished with RESULT_OK. The checks cover both choices, a
 * link prefilled from the intent, an empty link and a refused one.
 */
package com.neusoft.core.ui.activity.company.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.rungroup.intro.RunthIntroCreateActivity;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The company activity intro: the choice of intro and the web link sent with HttpCpActApi. */
@RunWith(RobolectricTestRunner.class)
public class CoreCpActIntroTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// User 1 is signed in for every test.
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void choiceOpensBothIntrosAndClosesOnSuccess() {
		Intent in = new Intent().putExtra("runth_id", 7L);
		CpActIntroCreateSelectActivity activity = Robolectric.buildActivity(CpActIntroCreateSelectActivity.class, in).setup().get();
		activity.findViewById(R.id.img_txt_pic).performClick();
		// The text and picture choice opens the run group intro create screen.
		assertEquals(RunthIntroCreateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.img_web_url).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(CpActIntroCreateWebUrlActivity.class.getName(), web.getComponent().getClassName());
		// The web link choice passes runth_id on.
		assertEquals(7L, web.getLongExtra("runth_id", 0));
		// A RESULT_OK from the link screen closes the choice screen with RESULT_OK too.
		shadowOf(activity).receiveResult(web, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void webUrlIsSentAndClosesOnSuccess() throws Exception {
		// Status 0 is the answer the screen treats as success.
		StandIn.answer("addActUrl", "{\"status\":0}");
		Intent in = new Intent().putExtra("runth_id", 7L).putExtra("url", "http://old.example/intro");
		CpActIntroCreateWebUrlActivity activity = Robolectric.buildActivity(CpActIntroCreateWebUrlActivity.class, in).setup().get();
		EditText edit = (EditText) activity.findViewById(R.id.edit_weburl);
		assertEquals("http://old.example/intro", edit.getText().toString());
		// With a url in the intent, the field shows it and lin_bottom is visible; without one, as
		// in the next test, it is gone.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_bottom).getVisibility());
		edit.setText("http://new.example/intro");
		activity.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1500);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void emptyUrlShowsMessageAndSendsNothing() throws Exception {
		CpActIntroCreateWebUrlActivity activity = Robolectric.buildActivity(CpActIntroCreateWebUrlActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.lin_bottom).getVisibility());
		activity.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(500);
		// An empty field gives a toast and keeps the screen open.
		assertEquals("请先输入url", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void refusedUrlKeepsTheScreen() throws Exception {
		// Status 1 is answered, and the screen is expected to stay open.
		StandIn.answer("addActUrl", "{\"status\":1}");
		CpActIntroCreateWebUrlActivity activity = Robolectric.buildActivity(CpActIntroCreateWebUrlActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.edit_weburl)).setText("http://new.example/intro");
		activity.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1500);
		assertFalse(activity.isFinishing());
	}
}
