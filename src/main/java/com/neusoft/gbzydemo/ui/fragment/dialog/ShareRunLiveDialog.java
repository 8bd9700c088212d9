/*
 * Live-broadcast variant of the run share dialog. It reuses the parent's layout, loading dialog
 * and click dispatch, but overrides every share handler so that the URL, title, content and avatar
 * come from the ShareLiveIntentEntity and the current user. WeChat and Sina go through shareWeb,
 * which loads the avatar bitmap and then calls shareWXOrSina. QQ is shared directly with the
 * avatar URL and no listener. Its own static mDialog hides the parent's, so show() and
 * dismissDialog here track live dialogs separately under their own tag.
 */
package com.neusoft.gbzydemo.ui.fragment.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.live.ShareLiveIntentEntity;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.share.ShareUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareRunLiveDialog extends ShareRunInfoDialog {
	/**
	 * Hides ShareRunInfoDialog.mDialog; the overridden dismissDialog reads this field instead of
	 * the parent's.
	 */
	private static ShareRunLiveDialog mDialog;
	
	/**
	 * Set only by the argument constructor; getUrl and getShareTitle dereference it.
	 */
	private ShareLiveIntentEntity liveEntity;
	
	
	public ShareRunLiveDialog(){
		
	}
	
	public ShareRunLiveDialog(Context context, String shareTitle,
			String shareContent, String slogan, long routeId, int type,ShareLiveIntentEntity liveEntity) {
		super(context, shareTitle, shareContent,slogan,routeId,type);
		this.liveEntity = liveEntity;
	}

	/**
	 * Same replace-and-show sequence as the parent, but it uses this class's name as the tag and
	 * stores the dialog in this class's mDialog.
	 */
	public void show(FragmentManager manager, ShareRunLiveDialog shareDialog) {
		manager.executePendingTransactions();
		ShareRunInfoDialog dialog = (ShareRunInfoDialog) manager
				.findFragmentByTag(ShareRunLiveDialog.class.getName());
		FragmentTransaction transaction = null;
		if (dialog != null) {
			transaction = manager.beginTransaction();
		}
		if (transaction != null) {
			transaction.remove(dialog).commit();
		}
		shareDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);
		mDialog = shareDialog;
		mDialog.show(manager, ShareRunLiveDialog.class.getName());

	}


	@Override
	protected void initView() {
		super.initView();
		// Makes the layout's title visible and pads the share row by 100 px at the top and 60 px
		// at the bottom.
		title.setVisibility(View.VISIBLE);
		linearShare.setPadding(0, 100, 0, 60);
	}


	@Override
	protected void onShutDownClick() {
		dismissDialog();
	}

	@Override
	protected void onWeChatFriendsClick() {
		shareWeb(0);
		dismissDialog();
	}

	@Override
	protected void onWeChatCircleClick() {
		shareWeb(1);
		dismissDialog();
	}

	@Override
	protected void onQQClick() {
		// Passes URL type 3 and a null listener, and shows no loading dialog for QQ.
		ShareUtil.share2QQ(getActivity(), getUrl(3), getShareTitle(), getShareContent(), getShareImageUrl(),  null);
		dismissDialog();
	}

	@Override
	protected void onSinaClick() {
		shareWeb(2);
		dismissDialog();
	}

	@Override
	public void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**** 以下为拼凑URL以及其他需要的数据 ****/
	private String getUrl(int type){
		// The club name and nickname are URL-encoded, keeping the raw values if encoding throws.
		// Gender is the stored settings_sex preference plus one, so the default 0 is sent as 1.
		String clubNameStr = liveEntity.getClubName();
		String nickNameStr = UserUtil.getUserNickName();
		try {
			clubNameStr = URLEncoder.encode(liveEntity.getClubName(), "utf-8");
			nickNameStr = URLEncoder.encode(UserUtil.getUserNickName(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String runLiveShareUrl = ShareUrlUtil.getRunLiveShareUrl(activity);
		long userId = UserUtil.getUserId();
		int clubTotalNum = liveEntity.getClubTotalNum();
		int curLiveNum = liveEntity.getCurLiveNum();
		// liveId carries the current user's id; clubId, startTime and the member counts come
		// straight from the entity.
		String url = runLiveShareUrl+"?liveId=" + userId + 
				"&clubName=" + clubNameStr + 
				"&clubTotalNum="+ clubTotalNum + 
				"&curLiveNum="+ curLiveNum +
				"&appId=00100202_1.9.0" +
				"&type="+ type +
				"&gender="+ (AppContext.getPreUtils().getInt("settings_sex",0)+1)+
				"&clubId="+ liveEntity.getClubId()+
				"&startTime="+ liveEntity.getStartTime()+
				"&nickName="+ nickNameStr;
		return url;
	}
	
	
	private String getShareTitle(){
		// The title embeds the raw, unencoded nickname and club name.
		String title = UserUtil.getUserNickName()+" 正在“"+ liveEntity.getClubName()+"”俱乐部直播间中直播跑步,快来围观!";
		return title;
	}
	
	
	private String getShareContent(){
		String content = "要吐槽,放条狗来咬我呀;给鼓励,让小新来加油吧!";
		return content;
		
	}
	
	
	private String getShareImageUrl(){
		String shareImageUrl = ImageUrlUtil.getUserHeadUrl(UserUtil.getUserId(),UserUtil.getUserImgVersion());
		return shareImageUrl;
	}

	
	/**
	 * Loading is shown before the asynchronous avatar load and closed in both callbacks after
	 * sharing. A successful load passes its bitmap on unchanged.
	 */
	private void shareWeb(final int sharedFlag) {
		showLoading();
		final String headUrl = getShareImageUrl();
		
		ImageLoader.getInstance().loadImage(headUrl,
				new ImageSize(64, 64),
				new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view,loadedImage);
				shareWXOrSina(sharedFlag,loadedImage);
				dismissLoading();
			}
			
			@Override
			public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				// On a failed load the app icon is shared instead.
				Bitmap bitmap = BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.icon);
				shareWXOrSina(sharedFlag,bitmap);
				dismissLoading();
			}
		});
	}
	
	/**
	 * Flag 2 goes to Sina with type 2 in the URL; any other flag goes to WeChat with type 1 in the
	 * URL, while sharedFlag still selects friends or moments.
	 */
	private void shareWXOrSina(int sharedFlag,Bitmap bitmap) {
		if (sharedFlag == 2) {
			ShareUtil.share2Sina(activity, getUrl(2), 
					getShareTitle(), getShareContent(), bitmap);
		} else {
			byte[] bmp = Util.bmpToByteArray(bitmap, true);
			ShareUtil.shareWebToWX(activity, getUrl(1), sharedFlag, getShareTitle(), getShareContent(),bmp);
		}
	}

	
	
}
