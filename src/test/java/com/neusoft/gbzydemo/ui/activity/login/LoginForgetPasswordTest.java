/*
 * Walks the three-step password reset (phone number, SMS code, new password), each step shown as a
 * fragment in fragment_container. step fills one field of the current fragment, presses a button,
 * waits 1 s and returns whichever fragment is then in the container, so a test can see whether the
 * flow moved on. Answers for getSMSCode, checkSMSCode and updatePwd are queued before the step
 * that calls them.
 */
package com.neusoft.gbzydemo.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.ui.fragment.login.ForgetPwdResetFragment;
import com.neusoft.gbzydemo.ui.fragment.login.ForgetPwdSMSCodeFragment;
import com.neusoft.gbzydemo.ui.fragment.login.common.LoginEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginForgetPasswordTest {

	/**
	 * Built fresh in setUp for every test.
	 */
	private LoginForgetPasswordActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		activity = Robolectric.buildActivity(LoginForgetPasswordActivity.class).setup().get();
		StandIn.settle(100);
	}

	private Fragment step(int field, String text, int button) throws Exception {
		// Looked up on each call because each successful step replaces the fragment.
		Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		((LoginEditText) f.getView().findViewById(field)).setText(text);
		f.getView().findViewById(button).performClick();
		StandIn.settle(1000);
		// The container is read again after the settle, so the returned fragment may differ from
		// f.
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void resetsThePassword() throws Exception {
		// Success answers for all three requests are queued before the first step.
		StandIn.answer("getSMSCode", "{\"status\":0,\"token\":\"f1\"}");
		StandIn.answer("checkSMSCode", "{\"status\":0,\"token\":\"f2\"}");
		StandIn.answer("updatePwd", "{\"status\":0}");
		assertTrue(step(R.id.edt_tel, "13800000000", R.id.btn_next) instanceof ForgetPwdSMSCodeFragment);
		assertTrue(step(R.id.edt_sms_code, "123456", R.id.btn_next) instanceof ForgetPwdResetFragment);
		step(R.id.edt_pwd, "new_pwd1", R.id.btn_ok);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// A successful update shows the password-changed toast and closes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownNumberIsRefused() throws Exception {
		// A non-zero status on the SMS request is reported as an unregistered number.
		StandIn.answer("getSMSCode", "{\"status\":1}");
		step(R.id.edt_tel, "13800000000", R.id.btn_next);
		assertEquals("手机号码未注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyCodeSendsNothing() throws Exception {
		StandIn.answer("getSMSCode", "{\"status\":0,\"token\":\"f1\"}");
		StandIn.answer("checkSMSCode", "{\"status\":0,\"token\":\"f2\"}");
		step(R.id.edt_tel, "13800000000", R.id.btn_next);
		// Even with a success answer queued for checkSMSCode, an empty code keeps the SMS step,
		// shows login_sms_code_empty and leaves the activity open.
		assertTrue(step(R.id.edt_sms_code, "", R.id.btn_next) instanceof ForgetPwdSMSCodeFragment);
		assertEquals(activity.getString(R.string.login_sms_code_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
