/*
 * Shares a club introduction through each of the four buttons of the share dialog, then checks
 * what reached each channel. The WeChat, QQ and Weibo classes used here offer reset and the lists
 * of what they were sent, so the test clears them first and reads them after the loop. Both WeChat
 * buttons add to one list, in the order the buttons are pressed.
 */
package com.neusoft.gbzydemo.ui.activity.club;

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
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A club's introduction shared as a picture through the share dialog, to each of its four channels. */
@RunWith(RobolectricTestRunner.class)
public class ShareClubTest {

	@Test
	public void sharesTheIntroductionToEachChannel() throws Exception {
		StandIn.start();
		// Cleared so requests left from an earlier test don't shift the indexes read below.
		IWXAPI.reset();
		Tencent.reset();
		WeiboShareSDK.reset();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getClubIntroduction", "{\"status\":0,\"introduction\":\"We run at dawn\",\"listSize\":0}");
		ClubIntroActivity a = Robolectric.buildActivity(ClubIntroActivity.class, new Intent().putExtra("club_id", 5L)
				.putExtra("intent_club_name", "Dawn Runners")).setup().get();
		// Settling lets the introduction reply reach the screen before sharing starts.
		StandIn.settle(1000);

		int[] buttons = { R.id.weixinFriendsButton, R.id.weixinCircleButton, R.id.qqButton, R.id.sinaButton };
		for (int id : buttons) {
			// The share button is pressed once per channel, and the dialog is found afresh by its
			// tag each time.
			a.findViewById(R.id.btn_share).performClick();
			// Idling the main looper runs the dialog's pending fragment transaction, so
			// findFragmentByTag can find it.
			shadowOf(Looper.getMainLooper()).idle();
			ShareIntroduceContentDialog d = (ShareIntroduceContentDialog) a.getSupportFragmentManager()
					.findFragmentByTag(ShareIntroduceContentDialog.class.getName());
			d.getView().findViewById(id).performClick();
			StandIn.settle(1500);
		}
		// Index 0 comes from the friends button and index 1 from the circle button, matching the
		// order in the buttons array.
		SendMessageToWX.Req friends = (SendMessageToWX.Req) IWXAPI.getSentRequests().get(0);
		SendMessageToWX.Req moments = (SendMessageToWX.Req) IWXAPI.getSentRequests().get(1);
		assertEquals(SendMessageToWX.Req.WXSceneSession, friends.scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
		Bundle qq = Tencent.getShares().get(0);
		// QQ is handed a local image path, and the picture has to exist on disk there.
		assertTrue(new File(qq.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL)).exists());
		SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.getSentRequests().get(0);
		// The Weibo text quotes the club name passed as intent_club_name.
		assertEquals("\"Dawn Runners\"俱乐部的介绍，快来看看！", weibo.multiMessage.textObject.text);
	}
}
