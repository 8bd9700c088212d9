/*
 * Exercises the business card screen. open() gives the getPersonalCard18 call its reply, launches
 * the screen with a user JSON carrying the given userId and settles, so each test starts with the
 * card loaded. setUp makes 1 the logged-in id, so open(1) shows one's own card and open(7) someone
 * else's. Edits are driven through the edit and confirm buttons and checked by the latest toast
 * and by view visibility.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import static org.junit.Assert.assertEquals;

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

/** A user's business card: shown from the server, edited on one's own card. */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {

	private UserCardActivity open(long userId) throws Exception {
		// Real name, company, mobile and email come from this reply, while the nickname and gender
		// come from the intent JSON below.
		StandIn.answer("getPersonalCard18", "{\"status\":0,\"personal\":{\"userName\":\"Ann Lee\","
				+ "\"companyName\":\"Acme\",\"mobileNum\":\"13800000000\",\"userEmail\":\"ann@acme.test\"}}");
		Intent intent = new Intent().putExtra(UserCardActivity.INTENT_USER,
				"{\"userId\":" + userId + ",\"gender\":\"女\",\"nickName\":\"Ann\"}");
		UserCardActivity activity = Robolectric.buildActivity(UserCardActivity.class, intent).setup().get();
		StandIn.settle(1000);
		return activity;
	}

	private String text(UserCardActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void ownCardShowsAndSavesEdits() throws Exception {
		UserCardActivity activity = open(1);
		assertEquals("Ann", text(activity, R.id.txt_nick_name));
		assertEquals("Acme", text(activity, R.id.txt_company));
		assertEquals("ann@acme.test", text(activity, R.id.txt_email));

		// Edit mode shows the company EditText; confirm sends the update, and the settle lets its
		// reply arrive before the checks.
		activity.findViewById(R.id.btn_edit).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_company).getVisibility());
		((EditText) activity.findViewById(R.id.edt_company)).setText("Acme Run");
		activity.findViewById(R.id.btn_confirm).performClick();
		StandIn.settle(1000);
		// After the success toast, the shown company takes the typed value and the editor is
		// hidden again.
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("Acme Run", text(activity, R.id.txt_company));
		assertEquals(View.GONE, activity.findViewById(R.id.edt_company).getVisibility());
	}

	@Test
	public void failedSaveKeepsEditing() throws Exception {
		UserCardActivity activity = open(1);
		// A status of 1 in the updatePersonalCard reply is treated as a failure: the toast says so
		// and the company EditText stays visible.
		StandIn.answer("updatePersonalCard", "{\"status\":1}");
		activity.findViewById(R.id.btn_edit).performClick();
		activity.findViewById(R.id.btn_confirm).performClick();
		StandIn.settle(1000);
		assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_company).getVisibility());
	}

	@Test
	public void othersCardCannotBeEdited() throws Exception {
		// User 7 differs from the logged-in id 1, so the edit button is hidden, yet the real name
		// from the server reply is still shown.
		UserCardActivity activity = open(7);
		assertEquals("Ann Lee", text(activity, R.id.txt_name));
		assertEquals(View.GONE, activity.findViewById(R.id.btn_edit).getVisibility());
	}
}
