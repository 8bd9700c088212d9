/*
 * Shows an organized run as two stacked fragments, a detail page and a web intro page, switched by
 * a radio group, and shares the intro page's link. initView reads the URL, run id, title and image
 * version from the intent and adds both fragments to one container. initData then clicks the first
 * radio button so that onCheckedChanged hides one fragment, shows the other and picks which share
 * control is visible. Back and the share icon are handed to the detail fragment. The share button
 * opens a dialog whose four choices all go through requestAppShareUrlData, with a flag that
 * selects the target.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.app.ui.loading.LockUILoadDialog;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.common.WebFragment;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareIntroduceContentDialog;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthDetailFragment;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.tencent.mm.sdk.platformtools.Util;

public class OrgnizeRunthDetailActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	RunthDetailFragment mRunthDetailFragment;
	WebFragment mWebFragment;

	private RadioGroup rgOrgRunth;
	private NeuImageView shareImg;
	private NeuButton shareBtn;

	/**
	 * mCurrPage records which page is on top. PAGE_DETAIL is also used as the radio group child
	 * index in initData, so the detail button has to stay the group's first child.
	 */
	private int mCurrPage = PAGE_DETAIL;
	private static final int PAGE_DETAIL = 0, PAGE_INTRO = 1;

	private long activityId;
	private String mUrl;
	private String mTitle = "";
	private String mContent = "";
	/**
	 * Together with activityId this builds the share thumbnail URL; it is 0 when the extra is
	 * missing.
	 */
	private int bigImageVersion;

	public static final String INTENT_TITLE = "intent_title";
	public static final String INTENT_URL = "intent_url";
	public static final String INTENT_IMAGE_VERSION = "intent_image_version";

	private LockUILoadDialog progress;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_orgnize_runth_detail);
	}

	@Override
	protected void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);
		shareImg = (NeuImageView) findViewById(R.id.img_share);
		shareBtn = (NeuButton) findViewById(R.id.btn_share);
		shareImg.setOnClickListener(this);
		shareBtn.setOnClickListener(this);

		mUrl = getIntent().getStringExtra(INTENT_URL);
		// The key here is the literal "runth_id", not one of the INTENT_ constants; a missing
		// extra gives 0.
		activityId = getIntent().getLongExtra("runth_id", 0);
		bigImageVersion = getIntent().getIntExtra(INTENT_IMAGE_VERSION, 0);
		mTitle = getIntent().getStringExtra(INTENT_TITLE);

		rgOrgRunth = (RadioGroup) findViewById(R.id.rg_orgnize_runth);
		rgOrgRunth.setOnCheckedChangeListener(this);
		mRunthDetailFragment = RunthDetailFragment.newInstance(activityId);
		mWebFragment = WebFragment.newInstance(mUrl);
		// Both fragments stay attached to the same container and are switched with hide/show
		// rather than replace, so the web fragment keeps its loaded page across tab changes.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, mRunthDetailFragment).commit();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, mWebFragment).commit();
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// Clicking the detail button sends the initial state through onCheckedChanged, so it gets
		// the same hide/show and share-control setup as a user tap.
		rgOrgRunth.getChildAt(PAGE_DETAIL).performClick();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.img_back) {
			onBackPressed();
		} else if (id == R.id.img_share) {
			onRightActionPressed();
		} else if (id == R.id.btn_share) {
			onShareAction();
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handed entirely to the detail fragment; super.onBackPressed is not called here,
		// so whether the screen closes depends on that fragment.
		mRunthDetailFragment.onBackPressed();
	}

	@Override
	protected void onRightActionPressed() {
		mRunthDetailFragment.onRightActionPressed();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rbtn_runth_detail) {
			mCurrPage = PAGE_DETAIL;
			getSupportFragmentManager().beginTransaction()
					.hide(mWebFragment)
					.show(mRunthDetailFragment)
					.commit();
		} else if (checkedId == R.id.rbtn_runth_intro) {
			mCurrPage = PAGE_INTRO;
			getSupportFragmentManager().beginTransaction()
					.hide(mRunthDetailFragment)
					.show(mWebFragment)
					.commit();
		}

		// Runs after the transaction for either branch, so the share control always follows
		// mCurrPage.
		showViewByType(mCurrPage);
	}

	/**
	 * Lets other code read the run detail data held by the detail fragment.
	 */
	public ActDetailResp getRunthDeatail() {
		return mRunthDetailFragment.getRunthDeatail();
	}

	private void showViewByType(int type) {
		if (type == PAGE_DETAIL) {
			shareImg.setVisibility(View.VISIBLE);
			shareBtn.setVisibility(View.INVISIBLE);
		} else {
			shareImg.setVisibility(View.INVISIBLE);
			shareBtn.setVisibility(View.VISIBLE);
		}
	}

	private void onShareAction() {
		// The dialog's listeners are static setters, set right after show, and each one dismisses
		// the dialog after starting its share.
		ShareIntroduceContentDialog.show(getSupportFragmentManager());
		ShareIntroduceContentDialog
				.setOnWeChatFriendsClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Flag mapping: 0 is WeChat friends, 1 is WeChat moments, 2 is Sina and 3
						// is QQ. Flags 0 and 1 are later passed on unchanged as the WeChat scene.
						requestAppShareUrlData(0);
						ShareIntroduceContentDialog.dismissDialog();
					}
				});
		ShareIntroduceContentDialog
				.setOnWeChatCircleClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestAppShareUrlData(1);
						ShareIntroduceContentDialog.dismissDialog();
					}
				});
		ShareIntroduceContentDialog.setOnQQClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestAppShareUrlData(3);
				ShareIntroduceContentDialog.dismissDialog();
			}
		});
		ShareIntroduceContentDialog.setOnSinaClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestAppShareUrlData(2);
				ShareIntroduceContentDialog.dismissDialog();
			}
		});

	}

	private void requestAppShareUrlData(final int sharedFlag) {

		// A fixed description replaces mContent on every share.
		mContent = "多跑跑,身体好";
		showLoading();
		final String imgUrl = ImageUrlUtil.getTopActivityImg(activityId,
				bigImageVersion);
		
		// The QQ share takes the image URL itself, so no bitmap is loaded and the loading dialog
		// is closed at once.
		if (sharedFlag == 3) {
			dismissLoading();
			ShareUtil.share2QQ(OrgnizeRunthDetailActivity.this, mUrl, mTitle,
					mContent, imgUrl, null);
			return;
		}
		// The other targets need a bitmap, which is requested at 64x64. If loading fails, the app
		// icon resource is used instead so the share still goes ahead.
		ImageLoader.getInstance().loadImage(imgUrl, new ImageSize(64, 64),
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

	private void shareWeb(int sharedFlag, Bitmap loadedImage) {

		// Example: flag 1 takes the else branch and calls shareWebToWX with scene 1 and the bitmap
		// as bytes. Flag 2 goes to Sina with the bitmap itself.
		if (sharedFlag == 2) {
			dismissLoading();
			ShareUtil.share2Sina(mContext, mUrl, mTitle, mContent, loadedImage);
		} else {
			dismissLoading();
			ShareUtil.shareWebToWX(mContext, mUrl, sharedFlag, mTitle,
					mContent, Util.bmpToByteArray(loadedImage, true));
		}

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
