package com.neusoft.gbzydemo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Sharing to WeChat (friends or moments), QQ and Weibo through their SDKs, plus the slogans and
 * figures of the share image. WeChat flag 0 shares to a friend, 1 to moments.
 */
public class ShareUtil {

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

	private static final String PRE_SHARE_ALTITUDE = "share_altitude";
	private static final String PRE_SHARE_UP_TOTAL = "share_up_total";

	/** The bitmap as JPEG bytes; with needRecycle the bitmap is recycled after. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}

	/** The slogan templates of the share image, always in the same order. */
	public static String[] getSlogan() {
		return AppContext.getInstance().getResources().getStringArray(R.array.share_slogan_templates);
	}

	/** Keeps the altitude and the total climb of the run being shared, in metres. */
	public static void saveShareHB(int altitude, int upTotal) {
		AppContext.getPreUtils().put(PRE_SHARE_ALTITUDE, altitude);
		AppContext.getPreUtils().put(PRE_SHARE_UP_TOTAL, upTotal);
	}

	/** Shares a web page to WeChat with its title, description and thumbnail. */
	public static void shareWebToWX(Context context, String url, int flag, String title, String content,
			byte[] thumb) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		msg.thumbData = thumb;
		sendToWX("webpage", msg, flag);
	}

	/** Shares the image fileName of the share folder to WeChat, with its thumbnail. */
	public static void shareToWeixinHide2(int flag, String fileName, byte[] thumb) {
		WXImageObject image = new WXImageObject();
		image.setImagePath(new File(ConstValue.IMAGESHARE_PATH, fileName).getAbsolutePath());
		WXMediaMessage msg = new WXMediaMessage(image);
		msg.thumbData = thumb;
		sendToWX("img", msg, flag);
	}

	/** Shares a web page to QQ; listener (may be null) hears QQ's answer. */
	public static void share2QQ(Activity activity, String url, String title, String summary, String imageUrl,
			IUiListener listener) {
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
		Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext()).shareToQQ(activity, params, listener);
	}

	/** Shares the image fileName of the share folder to QQ, opening Qzone. */
	public static void share2QQWithImage(Activity activity, String fileName) {
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,
				new File(ConstValue.IMAGESHARE_PATH, fileName).getAbsolutePath());
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
		params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
		Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext()).shareToQQ(activity, params, null);
	}

	/**
	 * Shares a web page to Weibo: title, text and link as the post, image as its picture. context
	 * must be the activity Weibo's share screen opens from.
	 */
	public static void share2Sina(Context context, String url, String title, String content, Bitmap image) {
		WeiboMultiMessage msg = new WeiboMultiMessage();
		msg.textObject = textObject(title + " " + content + " " + url);
		if (image != null) {
			ImageObject imageObject = new ImageObject();
			imageObject.setImageObject(image);
			msg.imageObject = imageObject;
		}
		sendToWeibo(context, msg);
	}

	/** Shares content with the image fileName of the share folder to Weibo, as share2Sina. */
	public static void share2SinaWithImage(Context context, String content, String fileName) {
		WeiboMultiMessage msg = new WeiboMultiMessage();
		msg.textObject = textObject(content);
		ImageObject imageObject = new ImageObject();
		imageObject.imagePath = new File(ConstValue.IMAGESHARE_PATH, fileName).getAbsolutePath();
		msg.imageObject = imageObject;
		sendToWeibo(context, msg);
	}

	private static void sendToWX(String type, WXMediaMessage msg, int flag) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		req.scene = flag == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		AppContext.getInstance().getIWXAPI().sendReq(req);
	}

	private static TextObject textObject(String text) {
		TextObject textObject = new TextObject();
		textObject.text = text == null ? "" : text;
		return textObject;
	}

	private static void sendToWeibo(Context context, WeiboMultiMessage msg) {
		IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(context, WEIBO_APP_KEY);
		api.registerApp();
		SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.multiMessage = msg;
		api.sendRequest((Activity) context, req);
	}
}
