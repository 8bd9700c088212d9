/*
 * Shows a run advertisement page, reusing WebActivity's page display and adding a share action on
 * the title bar's right icon. The share dialog's four buttons map to flags 0 to 3 and all go
 * through requestAppShareUrlData. QQ gets the icon URL directly; the other targets first load a
 * 64x64 thumbnail and then pass the bitmap to shareWeb. The ad text, id and image version come
 * from intent extras, and id and version build the thumbnail URL through getShareIconUrl, which
 * subclasses can override.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.app.ui.loading.LockUILoadDialog;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.WebActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareWeChatBottomDialog;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.tencent.mm.sdk.platformtools.Util;

public class RunthAdvActivity extends WebActivity{
	
	public static final String INTENT_ADV_CONTENT = "intent_adv_intent"; 
	public static final String INTENT_ADV_ID = "intent_adv_id"; 
	public static final String INTENT_ADV_IMG_VERSION = "intent_adv_version"; 
	
	/**
	 * This is the share description; it is null when the extra is missing.
	 */
	protected String mAdvContent;
	private long mId;
	private int mImgVersion;
	
	private LockUILoadDialog progress;
	
	@Override
	protected void initData(Bundle savedInstance) {
		// super.initData runs first, and only after that does initTitle read mTitle.
		super.initData(savedInstance);
		initTitle(mTitle, R.drawable.icon_share);
		mAdvContent = getIntent().getStringExtra(INTENT_ADV_CONTENT);
		// A missing id or image version gives 0.
		mId = getIntent().getLongExtra(INTENT_ADV_ID, 0);
		mImgVersion = getIntent().getIntExtra(INTENT_ADV_IMG_VERSION, 0);
	}
	
	@Override
	protected void onRightActionPressed() {
		super.onRightActionPressed();
		shareWebEvent();
	}
	
	private void shareWebEvent() {
		
		ShareWeChatBottomDialog.show(getSupportFragmentManager(), 1);
		ShareWeChatBottomDialog.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flag mapping: 0 is WeChat friends, 1 is WeChat moments, 2 is Sina and 3 is QQ.
				requestAppShareUrlData(0);
				ShareWeChatBottomDialog.dismissDialog();
			}
		});
		ShareWeChatBottomDialog.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestAppShareUrlData(1);
				ShareWeChatBottomDialog.dismissDialog();
			}
		});
		
		ShareWeChatBottomDialog.setSinaBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestAppShareUrlData(2);
				ShareWeChatBottomDialog.dismissDialog();
			}
		});
		
		ShareWeChatBottomDialog.setQQBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestAppShareUrlData(3);
				ShareWeChatBottomDialog.dismissDialog();
			}
		});

	}
	
	private void requestAppShareUrlData(final int sharedFlag) {

		showLoading();
		
		final String advUrl = getShareIconUrl();
		// The QQ share takes the URL itself, so no image is loaded and the loading dialog closes
		// at once.
		if (sharedFlag == 3) {
			dismissLoading();
			ShareUtil.share2QQ(RunthAdvActivity.this, mUrl, mTitle,
					mAdvContent, advUrl, null);
			return;
		}
		// If the thumbnail fails to load, the app icon resource is used instead, so the share
		// still happens.
		ImageLoader.getInstance().loadImage(advUrl, new ImageSize(64, 64),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						shareWeb(sharedFlag, loadedImage);

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						shareWeb(
								sharedFlag,
								BitmapFactory.decodeResource(getResources(),
										R.drawable.icon));
					}
				});

	}

	public void shareWeb(int sharedFlag, Bitmap loadedImage) {

		// Example: flag 0 goes to shareWebToWX with scene 0 and the bitmap as bytes. Flag 2 goes
		// to Sina with the bitmap itself.
		if (sharedFlag == 2) {
			dismissLoading();
			ShareUtil.share2Sina(mContext, mUrl, mTitle, mAdvContent,
					loadedImage);
		} else {
			dismissLoading();
			ShareUtil.shareWebToWX(mContext, mUrl, sharedFlag, mTitle,
					mAdvContent, Util.bmpToByteArray(loadedImage, true));
		}

	}
	
	
	/**
	 * This hook supplies the thumbnail URL for both the QQ and the bitmap-based shares.
	 */
	protected String getShareIconUrl(){
		return ImageUrlUtil.getActTopAdv(mId, mImgVersion);
	}
	
	private void showLoading() {

		// The dialog is created lazily on the first share and reused afterwards.
		if (progress == null) {
			progress = new LockUILoadDialog(mContext, R.style.dialog);
		}
		progress.setText("分享中,请稍后…");
		progress.show();
	}

	private void dismissLoading() {
		if (progress != null) {
			progress.dismiss();
		}
	}

}
