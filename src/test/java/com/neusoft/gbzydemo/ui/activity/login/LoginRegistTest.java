/*
 * Walks the registration screen, which swaps three steps in one fragment container: phone number,
 * SMS code, then nickname and password. The step helper types into the step on show, clicks its
 * button, lets the replies run and returns whatever fragment is then shown. Each test can
 * therefore check both the step it landed on and the toast. The checkPhone, checkSMSCode and
 * register replies are set before the clicks. A full registration ends with the user id stored and
 * the home tabs opened, while a refused or locally rejected input keeps the screen on its step.
 */
package com.neusoft.gbzydemo.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import com.neusoft.deyesdemo.AppStart;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.fragment.login.RegistPhoneNumFragment;
import com.neusoft.gbzydemo.ui.fragment.login.RegistPwdFragment;
import com.neusoft.gbzydemo.ui.fragment.login.RegistSMSCodeFragment;
import com.neusoft.gbzydemo.ui.fragment.login.common.LoginEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginRegistTest {

	private LoginRegistActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// the device's id, which the requests send
		AppStart.device();
		activity = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();
		// The screen's start-up work is let run before the first step is looked up.
		StandIn.settle(100);
	}

	/** Fills a field of the step on screen and clicks its button; returns the step then shown. */
	static Fragment step(Activity a, int field, String text, int button) throws Exception {
		// The fragment is looked up again on each call, as the previous click may have replaced
		// it.
		Fragment f = ((LoginRegistActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		((LoginEditText) f.getView().findViewById(field)).setText(text);
		f.getView().findViewById(button).performClick();
		StandIn.settle(1000);
		// Looked up after settle, since it is the click's reply that swaps the step.
		return ((LoginRegistActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void registersAndLogsIn() throws Exception {
		StandIn.answer("checkPhone", "{\"status\":0,\"token\":\"t1\"}");
		StandIn.answer("checkSMSCode", "{\"status\":0,\"token\":\"t2\"}");
		StandIn.answer("register", "{\"status\":0,\"userId\":41}");
		// A valid number with checkPhone status 0 moves on to the code step.
		assertTrue(step(activity, R.id.edt_tel, "13800000000", R.id.btn_next) instanceof RegistSMSCodeFragment);
		Fragment pwd = step(activity, R.id.edt_sms_code, "123456", R.id.btn_next);
		assertTrue(pwd instanceof RegistPwdFragment);
		// the nickname reaches the server as typed, encoded once
		((LoginEditText) pwd.getView().findViewById(R.id.edt_nickname)).setText("小波");
		// printed returns the text printed while the step runs, so the request's parameters can be
		// checked as sent.
		String sent = StandIn.printed(() -> step(activity, R.id.edt_pwd, "run_2024", R.id.btn_ok));
		assertTrue(sent, sent.contains("nickName = 小波\n"));
		assertEquals(41, AppContext.getInstance().getUserId_2());
		assertEquals(HomeTabActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
	}

	@Test
	public void badPhoneSendsNothing() throws Exception {
		StandIn.answer("checkPhone", "{\"status\":0,\"token\":\"t1\"}");
		// Five digits fail the local check: the phone step stays although a success reply is set.
		assertTrue(step(activity, R.id.edt_tel, "12345", R.id.btn_next) instanceof RegistPhoneNumFragment);
		assertEquals(activity.getString(R.string.login_phone_wrong), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void overseasNumberSkipsTheCode() throws Exception {
		StandIn.answer("checkPhone", "{\"status\":0,\"token\":\"t1\"}");
		activity.findViewById(R.id.txt_country_code).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(CountryListActivity.class, shadowOf(pick).getIntentClass());
		// Hands back a country pick as the list screen would; the code "0081" is then shown as
		// "+81" after the name.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
				.putExtra(CountryListActivity.RESULT_NAME, "Japan").putExtra(CountryListActivity.RESULT_CODE, "0081"));
		assertEquals("Japan +81", ((TextView) activity.findViewById(R.id.txt_country_code)).getText().toString());
		// With this country the code step is skipped and the number goes straight to the password
		// step.
		assertTrue(step(activity, R.id.edt_tel, "9012345678", R.id.btn_next) instanceof RegistPwdFragment);
	}

	@Test
	public void registeredNumberIsRefused() throws Exception {
		StandIn.answer("checkPhone", "{\"status\":1}");
		step(activity, R.id.edt_tel, "13800000000", R.id.btn_next);
		// This toast text is a literal, not a string resource like the other failures here.
		assertEquals("账户已注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongCodeStaysOnTheCode() throws Exception {
		StandIn.answer("checkPhone", "{\"status\":0,\"token\":\"t1\"}");
		StandIn.answer("checkSMSCode", "{\"status\":1}");
		step(activity, R.id.edt_tel, "13800000000", R.id.btn_next);
		// Status 1 on the code check keeps the code step on screen.
		assertTrue(step(activity, R.id.edt_sms_code, "000000", R.id.btn_next) instanceof RegistSMSCodeFragment);
		assertEquals(activity.getString(R.string.login_sms_code_wrong), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordOutsideTheRuleSendsNothing() throws Exception {
		StandIn.answer("checkPhone", "{\"status\":0,\"token\":\"t1\"}");
		StandIn.answer("checkSMSCode", "{\"status\":0,\"token\":\"t2\"}");
		StandIn.answer("register", "{\"status\":0,\"userId\":42}");
		step(activity, R.id.edt_tel, "13800000000", R.id.btn_next);
		Fragment pwd = step(activity, R.id.edt_sms_code, "123456", R.id.btn_next);
		((LoginEditText) pwd.getView().findViewById(R.id.edt_nickname)).setText("Bo");
		// "12" fails the password rule, so the register reply set above is never used and the user
		// id stays 0.
		step(activity, R.id.edt_pwd, "12", R.id.btn_ok);
		assertEquals(activity.getString(R.string.login_pwd_rule), ShadowToast.getTextOfLatestToast());
		assertEquals(0, AppContext.getInstance().getUserId_2());
	}
}
