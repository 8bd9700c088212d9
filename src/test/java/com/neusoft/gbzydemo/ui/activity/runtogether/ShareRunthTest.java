/*
 * Opens a run activity's detail screen with replies for its detail, members and friends, then
 * shares the introduction once per channel and checks what each SDK recorded. The three SDK
 * classes are reset first, so their recorded lists start empty and indexes 0 and 1 point at this
 * test's shares. Each loop pass opens the share dialog again and taps one channel. The order of
 * the buttons array fixes the order of the two WeChat requests.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareIntroduceContentDialog;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A run activity's web introduction shared through the share dialog, to each of its four channels. */
@RunWith(RobolectricTestRunner.class)
public class ShareRunthTest {

	private static final String URL = "http://www.share.example/act/7";

	@Test
	public void sharesTheIntroductionPageToEachChannel() throws Exception {
		StandIn.start();
		IWXAPI.reset();
		Tencent.reset();
		WeiboShareSDK.reset();
		AppContext.getInstance().setUserId_2(1);
		// The reply carries the name and the URL that every channel must share.
		StandIn.answer("getActivityDetail1_8_16", "{\"status\":0,\"activityId\":7,\"activityName\":\"Lake run\",\"url\":\""
				+ URL + "\",\"location\":\"\",\"description\":\"\",\"repeatDay\":\"\",\"isJoin\":0,\"club\":{\"role\":0}}");
		StandIn.answer("getActivityMember", "{\"status\":0,\"size\":0,\"memberList\":[]}");
		StandIn.answer("getActivityFriend", "{\"status\":0,\"size\":0,\"friendList\":[]}");
		RunthDetailActivity a = Robolectric.buildActivity(RunthDetailActivity.class, new Intent().putExtra("runth_id", 7L))
				.setup().get();
		StandIn.settle(1500);

		int[] buttons = { R.id.weixinFriendsButton, R.id.weixinCircleButton, R.id.qqButton, R.id.sinaButton };
		for (int id : buttons) {
			a.mIntroduceFragment.getView().findViewById(R.id.btn_share).performClick();
			// Runs pending main-looper work so the dialog fragment is added and can be found by
			// its class-name tag.
			shadowOf(Looper.getMainLooper()).idle();
			ShareIntroduceContentDialog d = (ShareIntroduceContentDialog) a.mIntroduceFragment.getChildFragmentManager()
					.findFragmentByTag(ShareIntroduceContentDialog.class.getName());
			d.getView().findViewById(id).performClick();
			// Gives each channel time to build and send its request before the next opening.
			StandIn.settle(1500);
		}
		SendMessageToWX.Req friends = (SendMessageToWX.Req) IWXAPI.getSentRequests().get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, friends.scene);
		assertEquals(URL, ((WXWebpageObject) friends.message.mediaObject).webpageUrl);
		assertEquals("Lake run", friends.message.title);
		// The second WeChat request comes from the circle button, so it targets the timeline
		// scene.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) IWXAPI.getSentRequests().get(1)).scene);
		Bundle qq = Tencent.getShares().get(0);
		assertEquals(URL, qq.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
		assertEquals("Lake run", qq.getString(QQShare.SHARE_TO_QQ_TITLE));
		SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.getSentRequests().get(0);
		// The Weibo text joins the name, a fixed slogan and the URL with single spaces, and an
		// image is attached as well.
		assertEquals("Lake run 多跑跑,身体好 " + URL, weibo.multiMessage.textObject.text);
		assertTrue(weibo.multiMessage.imageObject.bitmap != null);
	}
}
