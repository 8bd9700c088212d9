/*
 * Builds the binding screen once per test from a getThirdStatus reply and reads each row's state
 * through fresh adapter views. The phone row follows mobileNum. The tests tie the last character
 * of thirdUserStatus to the QQ row (2) and the middle one to the Weibo row (3). For each bind or
 * unbind, the next getThirdStatus reply is set before the sign-in or dialog completes, so the
 * refresh that follows picks up the new state.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.neusoft.gbzydemo.utils.weibo.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Binding and unbinding the phone, WeChat, QQ and Weibo accounts. */
@RunWith(RobolectricTestRunner.class)
public class SettingBindingAccountTest {

	private BindingAccountActivity activity;
	private ListView lv;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		Tencent.reset();
		SsoHandler.reset();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getThirdStatus", "{\"status\":0,\"mobileNum\":\"13800000000\",\"thirdUserStatus\":\"000\"}");
		activity = Robolectric.buildActivity(BindingAccountActivity.class).setup().get();
		StandIn.settle(1000);
		lv = (ListView) activity.findViewById(R.id.lv_binding);
	}

	/**
	 * Builds a new row view from the adapter on each call, so it reflects the adapter's data at
	 * that moment.
	 */
	private View row(int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	private String state(int position) {
		return ((TextView) row(position).findViewById(R.id.txt_second)).getText().toString();
	}

	@Test
	public void rowsShowTheServersState() {
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals("手机", ((TextView) row(0).findViewById(R.id.txt_first)).getText().toString());
		// A non-empty mobileNum shows the phone as bound, and 000 leaves QQ unbound.
		assertEquals("(已绑定)", state(0));
		assertEquals("(未绑定)", state(2));
	}

	@Test
	public void qqSignInBindsIt() throws Exception {
		row(2).findViewById(R.id.btn_binding).performClick();
		// Set before the grant so the status refresh after binding reports QQ as bound (001).
		StandIn.answer("getThirdStatus", "{\"status\":0,\"mobileNum\":\"13800000000\",\"thirdUserStatus\":\"001\"}");
		// Completes the QQ sign-in with open id qq-9, which must end up stored as the bound QQ id.
		Tencent.grant("qq-9");
		StandIn.settle(1500);
		assertEquals("qq-9", UserUtil.getBindingQQOpenId());
		assertEquals("(已绑定)", state(2));
	}

	@Test
	public void weiboBindsAndUnbinds() throws Exception {
		row(3).findViewById(R.id.btn_binding).performClick();
		StandIn.answer("getThirdStatus", "{\"status\":0,\"mobileNum\":\"\",\"thirdUserStatus\":\"010\"}");
		// Completes the Weibo sign-in with uid wb-5 and a token; the token is kept, so the session
		// read back is valid.
		SsoHandler.grant("wb-5", "token");
		StandIn.settle(1500);
		assertTrue(AccessTokenKeeper.readAccessToken(activity).isSessionValid());
		assertEquals("(已绑定)", state(3));

		row(3).findViewById(R.id.btn_binding).performClick();
		StandIn.answer("getThirdStatus", "{\"status\":0,\"mobileNum\":\"\",\"thirdUserStatus\":\"000\"}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button confirms the unbinding here; afterwards the stored token no longer
		// gives a valid session.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StandIn.settle(1500);
		assertFalse(AccessTokenKeeper.readAccessToken(activity).isSessionValid());
		assertEquals("(未绑定)", state(3));
	}
}
