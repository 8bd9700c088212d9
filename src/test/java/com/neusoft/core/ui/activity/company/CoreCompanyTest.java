/*
 * Robolectric tests of four company activity screens, each built with its intent and checked
 * through clicks on its views and the intents recorded by its shadow. They check the extras sent
 * to the photo picker, the team form and the activities list, the result the poster screen
 * returns, the clipboard and the dialog before a phone call, and the scroll positions that show a
 * bottom bar.
 */
package com.neusoft.core.ui.activity.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.more.RecommendActivitiesActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthCreateTeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The company activity screens: poster, create choice, custom service and how to join. */
@RunWith(RobolectricTestRunner.class)
public class CoreCompanyTest {

	@Test
	public void posterPicksAnImageAndReturnsIt() {
		// Name, time and image extras are what the poster screen reads; the name is then checked
		// in txt_name.
		Intent in = new Intent().putExtra("txt_name", "Spring run").putExtra("txt_time", "04-01 08:00").putExtra("image_url", "");
		CpActPosterActivity activity = Robolectric.buildActivity(CpActPosterActivity.class, in).setup().get();
		assertEquals("Spring run", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
		activity.findViewById(R.id.img_poster).performClick();
		// Clicking the poster starts the photo picker with cropping asked for.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoPickActivity.class.getName(), pick.getComponent().getClassName());
		assertTrue(pick.getBooleanExtra("photo_crop", false));
		// Hands back a picked path as if the picker finished; a title-bar click then ends the
		// screen with that path as img_url.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photo_result", "/tmp/p.jpg"));
		activity.findViewById(R.id.lin_title_right).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("/tmp/p.jpg", shadowOf(activity).getResultIntent().getStringExtra("img_url"));
	}

	@Test
	public void createChoiceOpensTeamFormOrCustomService() {
		CpCreateSelectActivity activity = Robolectric.buildActivity(CpCreateSelectActivity.class).setup().get();
		activity.findViewById(R.id.rel_create_team).performClick();
		Intent team = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunthCreateTeamActivity.class.getName(), team.getComponent().getClassName());
		// The team form is told it comes from this choice through intent_cp_act_type 1.
		assertEquals(1, team.getIntExtra("intent_cp_act_type", -1));
		activity.findViewById(R.id.custom_service).performClick();
		assertEquals(CustomServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void customServiceCopiesEmailAndCallsPhone() {
		CustomServiceActivity activity = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
		// Clicking the email copies it as the first item of the primary clip.
		activity.findViewById(R.id.txt_email_value).performClick();
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("service@mail.example", cm.getPrimaryClip().getItemAt(0).getText().toString());

		activity.findViewById(R.id.txt_phone_value).performClick();
		// The dialog fragment appears through a posted transaction, so the looper runs before it
		// is looked up by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("custom_dialog");
		View view = dialog.getView();
		assertEquals("000-0000 0000", ((TextView) view.findViewById(R.id.txt_title)).getText().toString());
		// The dialog's right button starts ACTION_CALL with a tel: URI of the number shown in its
		// title.
		view.findViewById(R.id.btn_right).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:000-0000 0000", call.getData().toString());
	}

	@Test
	public void howToJoinShowsCodeAndGoesBackToActivities() {
		Intent in = new Intent().putExtra("cp_act_name", "Team run").putExtra("invited_code", 123456L);
		HowJoinCpActActivity activity = Robolectric.buildActivity(HowJoinCpActActivity.class, in).setup().get();
		assertEquals("123456", ((TextView) activity.findViewById(R.id.txt_code)).getText().toString());
		View bar = activity.findViewById(R.id.rel_bottom);
		// Scroll positions of 85 and 95 leave the bar gone, and 110 shows it.
		activity.onScrollChanged(null, 0, 85, 0, 100);
		assertEquals(View.GONE, bar.getVisibility());
		activity.onScrollChanged(null, 0, 95, 0, 85);
		assertEquals(View.GONE, bar.getVisibility());
		activity.onScrollChanged(null, 0, 110, 0, 95);
		assertEquals(View.VISIBLE, bar.getVisibility());

		activity.findViewById(R.id.img_close).performClick();
		// Closing opens the activities list with the success flag and clear-top, then finishes
		// this screen.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecommendActivitiesActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("create_cp_act_success", false));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(activity.isFinishing());
	}
}
