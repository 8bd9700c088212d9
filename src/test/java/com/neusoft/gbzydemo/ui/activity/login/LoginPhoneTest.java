/*
 * Drives the phone-and-password login screen through its views. Each test sets the login reply,
 * fills both fields, clicks login and lets the pending work run, then checks the stored user, the
 * latest toast and the next screen. A success reply fills the user id, nickname and image version
 * and opens the home tabs. A failed reply or an empty phone leaves the user id at 0.
 */
package com.neusoft.gbzydemo.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.neusoft.deyesdemo.AppStart;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.fragment.login.common.LoginEditText;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginPhoneTest {

	private LoginActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// the device's id, which the requests send
		AppStart.device();
		// setup() takes the activity through create, start and resume, so its views exist before
		// any test looks them up.
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void login(String phone, String pwd) throws Exception {
		((LoginEditText) activity.findViewById(R.id.edt_phone)).setText(phone);
		((LoginEditText) activity.findViewById(R.id.edt_pwd)).setText(pwd);
		activity.findViewById(R.id.btn_login).performClick();
		// The login reply is handled after the click returns, so its effects can only be checked
		// once settle has run.
		StandIn.settle(1000);
	}

	@Test
	public void logsInAndGoesHome() throws Exception {
		// Status 0 is the success case; this reply's userId, nickName and resVersion come back
		// below as 21, "Ann" and 3.
		StandIn.answer("login", "{\"status\":0,\"userId\":21,\"nickName\":\"Ann\",\"resVersion\":3}");
		login("13800000000", "secret1");
		assertEquals(21, AppContext.getInstance().getUserId_2());
		assertEquals("Ann", UserUtil.getUserNickName());
		assertEquals(3, UserUtil.getUserImgVersion());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeTabActivity.class, shadowOf(next).getIntentClass());
	}

	@Test
	public void wrongPasswordShowsItsMessage() throws Exception {
		StandIn.answer("login", "{\"status\":1}");
		login("13800000000", "bad");
		assertEquals(0, AppContext.getInstance().getUserId_2());
		assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyPhoneSendsNothing() throws Exception {
		// A success reply is ready, so a user id still at 0 afterwards shows that the empty phone
		// stopped the request before it was sent.
		StandIn.answer("login", "{\"status\":0,\"userId\":22}");
		login("", "secret1");
		assertEquals(activity.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(0, AppContext.getInstance().getUserId_2());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordOpensTheReset() {
		// No request is involved, so the next started activity is read straight after the click,
		// with no settle.
		activity.findViewById(R.id.txt_forget_pwd).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginForgetPasswordActivity.class, shadowOf(next).getIntentClass());
	}
}
