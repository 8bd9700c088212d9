/*
 * Checks the share dialogs for a run, a live run and a run group page, and the share links the
 * server supplies. setUp empties the lists of shares that IWXAPI, Tencent and WeiboShareSDK
 * return, sets user 1 and the nickname Ann, and launches a WebActivity as host. Each test shows a
 * dialog, taps a channel button with click() and reads the first request in the matching list.
 */
package com.neusoft.gbzydemo.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.utils.ShareWebpageUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.service.async.ShareWebUrlThread;
import com.neusoft.gbzydemo.ui.activity.WebActivity;
import com.neusoft.gbzydemo.utils.EntityIntentUtil;
import com.neusoft.gbzydemo.utils.share.ShareUrlUtil;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share dialogs: a run, a live run and a run group's page to each channel; the share links. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

	/**
	 * Host for every dialog; its support fragment manager shows them.
	 */
	private WebActivity host;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		IWXAPI.reset();
		Tencent.reset();
		WeiboShareSDK.reset();
		AppContext.getInstance().setUserId_2(1);
		AppContext.getPreUtils().put("settings_nick_name", "Ann");
		host = Robolectric.buildActivity(WebActivity.class).setup().get();
	}

	/**
	 * Idling first runs the pending show, so the dialog's view exists before the lookup; the
	 * settle afterwards lets the share work finish.
	 */
	private View click(Fragment d, int id) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View v = d.getView();
		v.findViewById(id).performClick();
		StandIn.settle(1500);
		return v;
	}

	/**
	 * Idling commits the sheet that showDialogToShareWeb shows before it is looked up by its tag.
	 */
	private Fragment bottomSheet() {
		shadowOf(Looper.getMainLooper()).idle();
		return host.getSupportFragmentManager().findFragmentByTag("share_wechat_bottom_dialog");
	}

	private ShareRunInfoDialog runDialog(String content) {
		// Arguments in order are the title, the content, the slogan, 7 (which appears as routeId
		// in the link) and 0.
		ShareRunInfoDialog d = new ShareRunInfoDialog(host, "Ann ran 5 km", content, "Go go", 7, 0);
		d.show(host.getSupportFragmentManager(), d);
		return d;
	}

	@Test
	public void sharesARunToQQAndWeChat() throws Exception {
		ShareRunInfoDialog d = runDialog("Pace 5'00\"");
		click(d, R.id.qqButton);
		Bundle qq = Tencent.getShares().get(0);
		// The slogan "Go go" is form-encoded as Go+go, and userId=1 comes from setUp.
		assertEquals("http://www.share.example/vdeyes/runRecordShare.html?appId=00100202_1.9.0&userId=1&routeId=7&slogan=Go+go",
				qq.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
		assertEquals("Ann ran 5 km", qq.getString(QQShare.SHARE_TO_QQ_TITLE));
		// The progress dialog stays up until Tencent.shareDone() reports the QQ share finished;
		// the 200 ms settle lets it close.
		assertTrue(d.progress.isShowing());
		Tencent.shareDone();
		StandIn.settle(200);
		assertFalse(d.progress.isShowing());

		// A fresh dialog is used. Index 0 below is its WeChat request, because the QQ share added
		// nothing to the WeChat list.
		click(runDialog("Pace 5'00\""), R.id.weixinCircleButton);
		SendMessageToWX.Req req = (SendMessageToWX.Req) IWXAPI.getSentRequests().get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("Pace 5'00\"", req.message.description);
		// The WeChat description is the dialog's content, and the link ends with the same routeId
		// and slogan as the QQ one.
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("&routeId=7&slogan=Go+go"));
	}

	@Test
	public void aRunWithoutTextIsNotShared() throws Exception {
		// With empty content, tapping Weibo shows the failure toast and sends no request.
		click(runDialog(""), R.id.sinaButton);
		assertEquals("分享失败...", ShadowToast.getTextOfLatestToast());
		assertTrue(WeiboShareSDK.getSentRequests().isEmpty());
	}

	@Test
	public void sharesALiveRunWithItsClub() throws Exception {
		// initLiveEntity's Dawn, 9, 2 and 5 appear in the link as clubName, clubTotalNum,
		// curLiveNum and clubId; the title uses the nickname Ann stored in setUp.
		ShareRunLiveDialog d = new ShareRunLiveDialog(host, null, null, null, 0, 0,
				EntityIntentUtil.initLiveEntity("Dawn", 9, 2, 5, 0, 0));
		d.show(host.getSupportFragmentManager(), d);
		View v = click(d, R.id.qqButton);
		assertEquals(View.VISIBLE, v.findViewById(R.id.dialog_title).getVisibility());
		Bundle qq = Tencent.getShares().get(0);
		assertEquals("http://www.share.example/vdeyes/runLiveStudioShare.html?liveId=1&clubName=Dawn&clubTotalNum=9"
				+ "&curLiveNum=2&appId=00100202_1.9.0&type=3&gender=1&clubId=5&startTime=0&nickName=Ann",
				qq.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
		assertEquals("Ann 正在“Dawn”俱乐部直播间中直播跑步,快来围观!", qq.getString(QQShare.SHARE_TO_QQ_TITLE));

		// to WeChat the head image, not cached yet, comes after the dialog has closed
		ImageLoader.getInstance().clearMemoryCache();
		d = new ShareRunLiveDialog(host, null, null, null, 0, 0, EntityIntentUtil.initLiveEntity("Dawn", 9, 2, 5, 0, 0));
		d.show(host.getSupportFragmentManager(), d);
		click(d, R.id.weixinFriendsButton);
		SendMessageToWX.Req req = (SendMessageToWX.Req) IWXAPI.getSentRequests().get(0);
		// Only the start of the link is compared here.
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith(
				"http://www.share.example/vdeyes/runLiveStudioShare.html?liveId=1&clubName=Dawn"));
	}

	@Test
	public void sharesARunGroupPageFromTheBottomSheet() throws Exception {
		String url = ShareWebpageUtil.getRunGroupShareUrl(0, 5);
		String img = "drawable://" + R.drawable.icon;
		ShareWebpageUtil.showDialogToShareWeb(host, url, "Dawn", "Run with us", img);
		click(bottomSheet(), R.id.qqButton);
		// The run group link reaches QQ unchanged.
		assertEquals(url, Tencent.getShares().get(0).getString(QQShare.SHARE_TO_QQ_TARGET_URL));

		ShareWebpageUtil.showDialogToShareWeb(host, url, "Dawn", "Run with us", img);
		click(bottomSheet(), R.id.sinaButton);
		SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.getSentRequests().get(0);
		// The Weibo text joins the title, the description and the link with single spaces, and the
		// drawable image yields a non-null bitmap.
		assertEquals("Dawn Run with us " + url, weibo.multiMessage.textObject.text);
		assertTrue(weibo.multiMessage.imageObject.bitmap != null);
	}

	@Test
	public void shareLinksComeFromTheServer() throws Exception {
		// Once startCache has run and settled, the url in the getAppShareUrl reply serves as both
		// the run record link and the club link.
		StandIn.answer("getAppShareUrl", "{\"status\":0,\"url\":\"http://h/share\"}");
		new ShareWebUrlThread().startCache(host);
		StandIn.settle(2000);
		assertEquals("http://h/share", ShareUrlUtil.getRunRecordShareUrl(host));
		assertEquals("http://h/share", ShareUrlUtil.getClubShareUrl(host));
	}
}
