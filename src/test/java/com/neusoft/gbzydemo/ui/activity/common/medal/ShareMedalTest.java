/*
 * Tests sharing a medal's card as a picture to WeChat friends, WeChat moments, QQ and Weibo, in
 * that order. setUp clears the three SDK classes' recorded requests and sets the user and nickname
 * that the card shows. The test taps each share button in turn and settles after each one so the
 * card image can be produced. It then checks what each SDK class recorded.
 */
package com.neusoft.gbzydemo.ui.activity.common.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A medal's card, shared as a picture to each of the four channels. */
@RunWith(RobolectricTestRunner.class)
public class ShareMedalTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		IWXAPI.reset();
		Tencent.reset();
		WeiboShareSDK.reset();
		AppContext.getInstance().setUserId_2(1);
		// The card reads the nickname from preferences, so it must be stored before the activity
		// starts.
		AppContext.getPreUtils().put("settings_nick_name", "Ann");
	}

	@Test
	public void sharesTheCardToEachChannel() throws Exception {
		Bundle b = new Bundle();
		b.putString("medal_id", "200011");
		b.putString("medal_name", "Marathon");
		b.putString("medal_describe", "Ran 42 km");
		ShareBigMedalActivity a = Robolectric.buildActivity(ShareBigMedalActivity.class, new Intent().putExtras(b))
				.setup().get();
		// The title is the medal name followed by 勋章.
		assertEquals("Marathon勋章", ((TextView) a.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("Ann", ((TextView) a.findViewById(R.id.nickTextView)).getText().toString());

		int[] buttons = { R.id.weixinFriendsButton, R.id.weixinCircleButton, R.id.qq_btn, R.id.sina_btn };
		// Each tap settles for 1500 ms before the next, which gives each share time to be
		// recorded.
		for (int id : buttons) {
			a.findViewById(id).performClick();
			StandIn.settle(1500);
		}
		// The two WeChat requests are recorded in tap order: friends first, then moments.
		SendMessageToWX.Req friends = (SendMessageToWX.Req) IWXAPI.getSentRequests().get(0);
		SendMessageToWX.Req moments = (SendMessageToWX.Req) IWXAPI.getSentRequests().get(1);
		assertEquals(SendMessageToWX.Req.WXSceneSession, friends.scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
		assertTrue(new File(((WXImageObject) friends.message.mediaObject).imagePath).length() > 0);
		// The thumbnail's byte count must stay within 30000.
		assertTrue(friends.message.thumbData.length <= 30000);

		Bundle qq = Tencent.getShares().get(0);
		assertEquals(QQShare.SHARE_TO_QQ_TYPE_IMAGE, qq.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE));
		// QQ receives the card as an image type with a local file path, and the file must exist.
		assertTrue(new File(qq.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL)).exists());

		SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.getSentRequests().get(0);
		assertEquals("勋章分享", weibo.multiMessage.textObject.text);
		// After the last share the screen is finishing.
		assertTrue(a.isFinishing());
	}
}
