/*
 * Checks the screen that offers phone login, registration and three third-party logins. The three
 * SDK entry points are reset before each test, then told to grant access. After that, the app's
 * registerThird reply decides the outcome. Success stores the user id and login way and opens the
 * home tabs, while refusal leaves the id at 0, shows a toast and opens nothing. The WeChat case
 * also needs its access_token and userinfo replies and passes through the WeChat entry activity
 * before the way screen resumes.
 */
package com.neusoft.gbzydemo.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.deyesdemo.wxapi.WXEntryActivity;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginWayTest {

	private ActivityController<LoginWayActivity> controller;
	private LoginWayActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// Each test starts the three SDKs from reset and then grants access itself.
		IWXAPI.reset();
		Tencent.reset();
		SsoHandler.reset();
		controller = Robolectric.buildActivity(LoginWayActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Takes the next started activity's class, or null if none; each start is returned once, so
	 * calls in a row see successive starts.
	 */
	private Class<?> next() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : shadowOf(intent).getIntentClass();
	}

	@Test
	public void choosesPhoneLoginOrRegister() {
		activity.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class, next());
		activity.findViewById(R.id.btn_regist).performClick();
		assertEquals(LoginRegistActivity.class, next());
	}

	@Test
	public void logsInThroughWeChat() throws Exception {
		StandIn.answer("access_token", "{\"access_token\":\"a\",\"openid\":\"wx1\",\"unionid\":\"u1\"}");
		StandIn.answer("userinfo", "{\"nickname\":\"Wang\"}");
		StandIn.answer("registerThird", "{\"status\":0,\"userId\":31}");
		activity.findViewById(R.id.wx_login).performClick();
		// Grants access with code1; the code reaches the app through the WeChat entry activity
		// built below from the intent it started.
		IWXAPI.grant("code1");
		Intent wx = shadowOf(activity).getNextStartedActivity();
		Robolectric.buildActivity(WXEntryActivity.class, wx).setup();
		// Pausing and resuming the way screen, as on return from WeChat, is needed for its login
		// to go on to the token, user-info and registerThird requests.
		controller.pause().resume();
		// 1500 ms here for three chained requests, against 1000 for the single request in the
		// other cases.
		StandIn.settle(1500);
		assertEquals(31, AppContext.getInstance().getUserId_2());
		assertEquals("Wang", UserUtil.getUserNickName());
		assertEquals(LoginWayActivity.LOGIN_WAY_WECHAT, UserUtil.getUserLoginWay());
		assertEquals(HomeTabActivity.class, next());
	}

	@Test
	public void logsInThroughQQ() throws Exception {
		StandIn.answer("registerThird", "{\"status\":0,\"userId\":32}");
		activity.findViewById(R.id.qq_login).performClick();
		Tencent.grant("qq1", "Qin");
		StandIn.settle(1000);
		assertEquals(32, AppContext.getInstance().getUserId_2());
		// The QQ open id from the grant is kept as the bound one.
		assertEquals("qq1", UserUtil.getBindingQQOpenId());
		assertEquals(HomeTabActivity.class, next());
	}

	@Test
	public void logsInThroughWeibo() throws Exception {
		StandIn.answer("registerThird", "{\"status\":0,\"userId\":33}");
		activity.findViewById(R.id.sina_login).performClick();
		SsoHandler.grant("9001", "tok", "Wei");
		StandIn.settle(1000);
		assertEquals(33, AppContext.getInstance().getUserId_2());
		assertEquals(LoginWayActivity.LOGIN_WAY_WEIBO, UserUtil.getUserLoginWay());
		assertEquals(HomeTabActivity.class, next());
	}

	@Test
	public void refusedRegistrationKeepsTheUserOut() throws Exception {
		StandIn.answer("registerThird", "{\"status\":1}");
		activity.findViewById(R.id.qq_login).performClick();
		Tencent.grant("qq2", "Qin");
		StandIn.settle(1000);
		assertEquals(0, AppContext.getInstance().getUserId_2());
		assertEquals(activity.getString(R.string.login_third_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(null, next());
	}
}
