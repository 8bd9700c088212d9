/*
 * Walks the phone binding screen: a number asks for an SMS code, the code is checked, and then
 * either a complete button finishes or a password step sends a request. Which path follows depends
 * on the getSMSCode status set for the test: with 0 the number goes straight to the code check,
 * and with 1 a checkPhone reply is also needed. Each test gets a new screen from setUp and waits
 * on StandIn after every step that talks to the server.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.neusoft.deyesdemo.AppStart;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.fragment.login.common.LoginEditText;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone number: the SMS code, then the password step. */
@RunWith(RobolectricTestRunner.class)
public class SettingBindingPhoneTest {

	private BindingPhoneNumActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		activity = Robolectric.buildActivity(BindingPhoneNumActivity.class).setup().get();
		// A short wait for any work started when the screen opens.
		StandIn.settle(100);
	}

	/**
	 * Writes straight into the LoginEditText with the given id; no key events are sent.
	 */
	private void type(int id, String text) {
		((LoginEditText) activity.findViewById(id)).setText(text);
	}

	/** Number 13800000000 asks for a code, and code 123456 is sent. */
	private void passTheCode() throws Exception {
		type(R.id.edit_phone, "13800000000");
		// The code must be requested before next is pressed; otherwise next only asks for a number
		// first.
		activity.findViewById(R.id.btn_get_authcode).performClick();
		StandIn.settle(1000);
		type(R.id.edit_authcode, "123456");
		activity.findViewById(R.id.btn_next).performClick();
		StandIn.settle(1000);
	}

	@Test
	public void codeThenNoPasswordBindsTheNumber() throws Exception {
		StandIn.answer("getSMSCode", "{\"status\":0,\"token\":\"tk\"}");
		StandIn.answer("checkSMSCode", "{\"status\":0}");
		passTheCode();
		String hint = ((TextView) activity.findViewById(R.id.txt_hint)).getText().toString();
		// With status 0 the number passes, and the hint names it.
		assertTrue(hint, hint.contains("13800000000"));

		// With no password step, complete ends at once, with no settle needed: the number is
		// returned under phoneNum with BINDING_PHONE_SUCCESS and the screen finishes.
		activity.findViewById(R.id.btn_complete).performClick();
		assertEquals(BindingAccountActivity.BINDING_PHONE_SUCCESS, shadowOf(activity).getResultCode());
		assertEquals("13800000000", shadowOf(activity).getResultIntent().getStringExtra("phoneNum"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void passwordStepSendsTheWholeNickname() throws Exception {
		// the device's id, which checkPhone sends
		AppStart.device();
		// The nickname holds spaces and an ampersand. The printed request must carry it whole, as
		// one nickName line that ends at the newline.
		UserUtil.setUserNickName("Bo & Li");
		StandIn.answer("getSMSCode", "{\"status\":1}");
		StandIn.answer("checkPhone", "{\"status\":0,\"token\":\"tk\"}");
		StandIn.answer("checkSMSCode", "{\"status\":0,\"token\":\"t2\"}");
		passTheCode();
		type(R.id.edit_pwd, "run_2024");
		// Captures printed output while complete runs, so the request parameters can be searched.
		String sent = StandIn.printed(() -> {
			activity.findViewById(R.id.btn_complete).performClick();
			StandIn.settle(1000);
		});
		assertTrue(sent, sent.contains("nickName = Bo & Li\n"));
	}

	@Test
	public void numberChecksShowTheirMessage() throws Exception {
		// An empty number is refused before any request.
		activity.findViewById(R.id.btn_get_authcode).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		// Seven digits starting with 2 fail the format check. The button stays enabled, so no
		// countdown started.
		type(R.id.edit_phone, "2380000");
		activity.findViewById(R.id.btn_get_authcode).performClick();
		assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.btn_get_authcode).isEnabled());
		// Pressing next with no code requested shows this prompt.
		activity.findViewById(R.id.btn_next).performClick();
		assertEquals("请先输入手机号获取验证码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongCodeShowsTheServersMessage() throws Exception {
		StandIn.answer("getSMSCode", "{\"status\":0,\"token\":\"tk\"}");
		// A failing check carries its own message, which is shown as a toast unchanged.
		StandIn.answer("checkSMSCode", "{\"status\":1,\"message\":\"bad code\"}");
		type(R.id.edit_phone, "13800000000");
		activity.findViewById(R.id.btn_get_authcode).performClick();
		StandIn.settle(1000);
		type(R.id.edit_authcode, "000000");
		activity.findViewById(R.id.btn_next).performClick();
		StandIn.settle(1000);
		assertEquals("bad code", ShadowToast.getTextOfLatestToast());
		// The complete button never appears, so the screen stays on the code step.
		assertEquals(null, activity.findViewById(R.id.btn_complete));
	}
}
