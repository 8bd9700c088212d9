package com.neusoft.gbzy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareWeChatBottomDialog;
import com.neusoft.gbzydemo.utils.ShareUtil;

import java.util.Locale;

/**
 * Shares the web pages of run groups, their activities and events.
 */
public class ShareWebpageUtil {

	/** Share page of a run group item: type 0 group, 1 single activity, 2 repeating activity, 3 event. */
	private static final String SHARE_PAGE = "http://www.share.example/vdeyes/runGroupShare.html?type=%d&id=%d";

	/** Size of the image shared with the page. */
	private static final int THUMB_SIZE = 64;

	/** Flags of ShareUtil: 0 WeChat friend, 1 WeChat moments, 2 Weibo. */
	private static final int WX_FRIEND = 0;
	private static final int WX_MOMENTS = 1;
	private static final int WEIBO = 2;

	/**
	 * The web page of a run group (type 0, id the club id), an activity (1 single, 2 repeating,
	 * id the activity id) or an event (3, id the event id).
	 */
	public static String getRunGroupShareUrl(int type, long id) {
		return String.format(Locale.US, SHARE_PAGE, type, id);
	}

	/**
	 * Shows the share panel (WeChat friend or moments, Weibo, QQ) for a web page; the chosen
	 * target gets the page with its title, text and image. context must be the activity showing
	 * the panel.
	 */
	public static void showDialogToShareWeb(final Context context, final String url, final String title,
			final String content, final String imgUrl) {
		ShareWeChatBottomDialog.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareWeChatBottomDialog.dismissDialog();
				shareWithImage(context, WX_FRIEND, url, title, content, imgUrl);
			}
		});
		ShareWeChatBottomDialog.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareWeChatBottomDialog.dismissDialog();
				shareWithImage(context, WX_MOMENTS, url, title, content, imgUrl);
			}
		});
		ShareWeChatBottomDialog.setSinaBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareWeChatBottomDialog.dismissDialog();
				shareWithImage(context, WEIBO, url, title, content, imgUrl);
			}
		});
		ShareWeChatBottomDialog.setQQBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareWeChatBottomDialog.dismissDialog();
				ShareUtil.share2QQ((Activity) context, url, title, content, imgUrl, null);
			}
		});
		ShareWeChatBottomDialog.show(((FragmentActivity) context).getSupportFragmentManager(), 1);
	}

	/** Loads the page's image (the app icon when it fails) and shares with it. */
	private static void shareWithImage(final Context context, final int flag, final String url, final String title,
			final String content, String imgUrl) {
		ImageLoader.getInstance().loadImage(imgUrl, new ImageSize(THUMB_SIZE, THUMB_SIZE),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						share(context, flag, url, title, content, loadedImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						share(context, flag, url, title, content,
								BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
					}
				});
	}

	private static void share(Context context, int flag, String url, String title, String content, Bitmap image) {
		if (flag == WEIBO) {
			ShareUtil.share2Sina(context, url, title, content, image);
		} else {
			ShareUtil.shareWebToWX(context, url, flag, title, content,
					image == null ? null : ShareUtil.bmpToByteArray(image, false));
		}
	}
}
