/*
 * Opens a club's introduction as admin or as member with a primed getClubIntroduction answer. It
 * then checks the empty state and the way to write an introduction, or how a member reads one. The
 * admin path carries on into the create screen: an empty save is refused, a text save finishes
 * with RESULT_OK, and a picked picture takes the place of the add row.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A club's introduction: the empty state, writing it, and reading it. */
@RunWith(RobolectricTestRunner.class)
public class ClubIntroTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	/**
	 * The admin flag in the intent decides whether editing controls are offered; settle lets the
	 * introduction reply be shown before the test reads it.
	 */
	private static ClubIntroActivity open(boolean admin) throws Exception {
		Intent intent = new Intent().putExtra("club_id", 5L).putExtra("intent_club_admin", admin)
				.putExtra("intent_club_name", "Dawn Runners");
		ClubIntroActivity activity = Robolectric.buildActivity(ClubIntroActivity.class, intent).setup().get();
		StandIn.settle(1000);
		return activity;
	}

	@Test
	public void adminWritesTheMissingIntroduction() throws Exception {
		StandIn.answer("getClubIntroduction", "{\"status\":0,\"introduction\":\"\",\"listSize\":0}");
		ClubIntroActivity activity = open(true);
		// An empty introduction with listSize 0 shows the no-introduction panel.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_no_introduce).getVisibility());
		activity.findViewById(R.id.btn_create_introduce).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClubIntroCreateActivity.class, shadowOf(next).getIntentClass());

		ClubIntroCreateActivity create = Robolectric.buildActivity(ClubIntroCreateActivity.class, next).setup().get();
		// Saving with neither a picture nor text is refused with a toast, before
		// saveClubIntroduction has even been primed.
		create.findViewById(R.id.lin_title_right).performClick();
		assertEquals("请设置图片或输入文字介绍！", ShadowToast.getTextOfLatestToast());
		StandIn.answer("saveClubIntroduction", "{\"status\":0}");
		((EditText) create.findViewById(R.id.edt_runth_introduce)).setText("We run at dawn");
		create.findViewById(R.id.lin_title_right).performClick();
		StandIn.settle(1000);
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
		// Text alone is enough for a save.
		assertTrue(create.isFinishing());

		// a picked picture shows in place of the add row
		create.findViewById(R.id.img_add_pic).performClick();
		// This runs on the create screen after it has finished; the picker's result is handed back
		// by hand under photo_result.
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("photo_result", "/sdcard/intro.jpg"));
		assertTrue(create.findViewById(R.id.img_introduce).isShown());
	}

	@Test
	public void memberReadsTheIntroduction() throws Exception {
		StandIn.answer("getClubIntroduction", "{\"status\":0,\"introduction\":\"We run at dawn\",\"listSize\":0}");
		ClubIntroActivity activity = open(false);
		assertEquals("Dawn Runners", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("We run at dawn", ((TextView) activity.findViewById(R.id.edt_runth_introduce)).getText().toString());
		// A member gets no edit button.
		assertEquals(View.GONE, activity.findViewById(R.id.btn_edit).getVisibility());
		assertFalse(activity.findViewById(R.id.lin_no_introduce).getVisibility() == View.VISIBLE);
	}
}
