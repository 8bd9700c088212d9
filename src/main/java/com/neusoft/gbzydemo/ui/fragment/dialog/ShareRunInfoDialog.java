/*
 * Bottom-docked share dialog for a run record. Each of the four share buttons builds a share URL
 * from a server-provided base plus the user id, the route id and the URL-encoded slogan, then
 * passes it to ShareUtil for the chosen platform. The button maps to a numeric flag that
 * requestAppShareUrlData routes on: 0 is WeChat friends, 1 is moments, 2 is Sina and 3 is QQ. QQ
 * receives the avatar URL directly, while the other platforms first load a 64x64 avatar bitmap and
 * continue in shareWeb. The static mDialog set by show() is what dismissDialog closes, and
 * subclasses hook in through initView and the protected click handlers.
 */
package com.neusoft.gbzydemo.ui.fragment.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.FailReason;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.listener.SimpleImageLoadingListener;
import com.neusoft.app.ui.loading.LockUILoadDialog;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.share.ShareUrlUtil;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 分享中心
 * 
 */
public class ShareRunInfoDialog extends DialogFragment implements
		View.OnClickListener {

	private NeuButton weixinFriendsButton;
	private NeuButton weixinCircleButton;
	private NeuButton sinaButton;
	private NeuButton qqButton;
	private NeuImageView shutdownImg;
	/**
	 * Static, so every instance shares it; dismissDialog closes this remembered dialog rather than
	 * the instance it is called on.
	 */
	protected static ShareRunInfoDialog mDialog;
	/**
	 * Set only by the argument constructor, so the no-arg constructor leaves it null; the
	 * image-load callbacks read resources through it.
	 */
	Context mContext;

	protected TextView title;

	protected LinearLayout linearShare;

	/**
	 * Share payload captured by the argument constructor and read when the URL and the shared text
	 * are built.
	 */
	String mShareTitle, mShareContent, mSlogan;
	long mRouteId;
	int mType;
	/**
	 * Assigned in initView during onCreateView, so showLoading and the share calls only work once
	 * the view has been created.
	 */
	protected BaseActivity activity;

	/**
	 * Fragments need a public no-arg constructor for recreation; an instance made this way carries
	 * no payload or context.
	 */
	public ShareRunInfoDialog() {
		// 无参构造
	}

	public ShareRunInfoDialog(Context context, String shareTitle,
			String shareContent, String slogan, long routeId, int type) {
		mContext = context;// 上下文
		mShareTitle = shareTitle;// 分享标题
		mShareContent = shareContent;// 分享内容
		mSlogan = slogan;// 口号
		mRouteId = routeId;// 线路id
		mType = type;// 类型

	}

	/**
	 * Shows shareDialog, not this instance. Flushing pending transactions first lets
	 * findFragmentByTag see a dialog added just before; any dialog under the class-name tag is
	 * removed, and the new one gets the frameless style and is remembered in mDialog.
	 */
	public void show(FragmentManager manager, ShareRunInfoDialog shareDialog) {
		manager.executePendingTransactions();
		ShareRunInfoDialog dialog = (ShareRunInfoDialog) manager
				.findFragmentByTag(ShareRunInfoDialog.class.getName());
		FragmentTransaction transaction = null;
		if (dialog != null) {
			transaction = manager.beginTransaction();
		}
		if (transaction != null) {
			transaction.remove(dialog).commit();
		}
		shareDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);
		mDialog = shareDialog;
		mDialog.show(manager, ShareRunInfoDialog.class.getName());

	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {// 做个非空判断
			// Only the width is changed; height and gravity keep what the window and the dialog
			// style already set.
			WindowManager.LayoutParams p = getDialog().getWindow()
					.getAttributes();
			p.width = ScreenUtil.getScreenWidth(getActivity());// 对话框宽度设为屏幕宽度
			getDialog().getWindow().setAttributes(p);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialogfragment_share_center,
				container, false);
		linearShare = (LinearLayout) view.findViewById(R.id.linear_share);
		weixinFriendsButton = (NeuButton) view
				.findViewById(R.id.weixinFriendsButton);
		weixinCircleButton = (NeuButton) view
				.findViewById(R.id.weixinCircleButton);
		sinaButton = (NeuButton) view.findViewById(R.id.sinaButton);
		qqButton = (NeuButton) view.findViewById(R.id.qqButton);
		shutdownImg = (NeuImageView) view.findViewById(R.id.shutdown);
		title = (TextView) view.findViewById(R.id.dialog_title);
		// Runs after title and linearShare are bound and before the listeners are attached, so
		// overrides can adjust those views.
		initView();
		shutdownImg.setOnClickListener(this);
		weixinFriendsButton.setOnClickListener(this);
		weixinCircleButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		return view;

	}

	/**
	 * A no-op if show() was never called; otherwise it closes the last dialog passed to show().
	 */
	public void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Each share button calls a handler that supplies its platform flag; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.shutdown: {
			onShutDownClick();
			break;
		}
		case R.id.weixinFriendsButton: {
			onWeChatFriendsClick();
			break;
		}
		case R.id.weixinCircleButton: {
			onWeChatCircleClick();
			break;
		}
		case R.id.qqButton: {
			onQQClick();
			break;
		}
		case R.id.sinaButton: {
			onSinaClick();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Created lazily on the first showLoading call and reused afterwards.
	 */
	LockUILoadDialog progress;

	public void showLoading() {

		if (progress == null) {
			// Depends on activity, so this must run after initView has set it.
			progress = new LockUILoadDialog(activity, R.style.dialog);
		}
		progress.setText("分享中,请稍后…");
		progress.show();
	}

	public void dismissLoading() {

		if (progress != null) {
			progress.dismiss();
		}
	}

	private void requestAppShareUrlData(final int sharedFlag) {// 分享
		String urlSlogan = mSlogan;
		// If encoding throws, the raw slogan is kept and the URL is still built.
		try {
			urlSlogan = URLEncoder.encode(mSlogan, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		showLoading();
		// A null or empty base URL takes the else branch, which shows a timeout toast and closes
		// the loading dialog.
		String wurl = ShareUrlUtil.getRunRecordShareUrl(activity);
		if (!ObjectUtil.isNullOrEmpty(wurl)) {

			// Example: with base B, user 7, route 42 and slogan "a b", the URL is
			// B?appId=00100202_1.9.0&userId=7&routeId=42&slogan=a+b.
			final String url = wurl + "?appId=00100202_1.9.0"
					+ "&userId="
					+ AppContext.getInstance().getUserId_2()
					+ "&routeId=" + mRouteId + "&slogan=" + urlSlogan;
			String headUrl = ImageUrlUtil.getUserHeadUrl(
					AppContext.getInstance().getUserId_2(),
					AppContext.getInstance().getResVersion());

			// QQ takes the avatar URL itself, so no bitmap is loaded; every listener outcome
			// closes the loading dialog.
			if (sharedFlag == 3) {
				ShareUtil.share2QQ(activity, url, mShareTitle, mShareContent,
						headUrl, new IUiListener() {

							@Override
							public void onError(UiError arg0) {
								dismissLoading();
							}

							@Override
							public void onComplete(Object arg0) {
								dismissLoading();
							}

							@Override
							public void onCancel() {
								dismissLoading();
							}
						});
			} else {
				// The other platforms need a bitmap, so sharing continues in these callbacks after
				// this method has already returned.
				ImageLoader.getInstance().loadImage(headUrl,
						new ImageSize(64, 64),
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								// On a failed load the app icon is used, so the share still goes
								// out.
								Bitmap bitmap = BitmapFactory.decodeResource(
										mContext.getResources(), R.drawable.icon);

								shareWeb(sharedFlag, url, bitmap);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
								Bitmap bitmap = null;
								// A successful load that yields no bitmap falls back to the
								// default head drawable.
								if (loadedImage == null) {
									bitmap = BitmapFactory.decodeResource(
											mContext.getResources(),
											R.drawable.icon_head_defalut_men);
								} else {
									bitmap = loadedImage;
								}
								shareWeb(sharedFlag, url, bitmap);

							}
						});
			}

		} else {
			AppContext.showToast("连接超时，无法分享给朋友...");
			dismissLoading();
		}

	}

	/**
	 * Loading is closed in both branches before sharing; a missing title or content aborts with a
	 * failure toast.
	 */
	private void shareWeb(int sharedFlag, String url, Bitmap loadedImage) {
		if (ObjectUtil.isNullOrEmpty(mShareTitle)
				|| ObjectUtil.isNullOrEmpty(mShareContent)) {
			dismissLoading();
			AppContext.showToast("分享失败...");
		} else {

			dismissLoading();
			if (sharedFlag == 2) {
				// For Sina, newlines in the title and content become "。"; WeChat receives both
				// unchanged.
				ShareUtil.share2Sina(activity, url,
						mShareTitle.replace("\n", "。"),
						mShareContent.replace("\n", "。"), loadedImage);
			} else {
				// WeChat receives the thumbnail as bytes, with sharedFlag passed through to choose
				// friends (0) or moments (1).
				byte[] bitmap = Util.bmpToByteArray(loadedImage, true);
				ShareUtil.shareWebToWX(activity, url, sharedFlag, mShareTitle,
						mShareContent, bitmap);
			}
		}
	}

	/**
	 * Called from onCreateView; overrides must call super so that activity is set before they run.
	 */
	protected void initView() {
		activity = (BaseActivity) getActivity();
	}

	/**
	 * The dialog is dismissed right after the request starts; the asynchronous callbacks still
	 * read this fragment's fields.
	 */
	protected void onWeChatFriendsClick() {// 微信
		requestAppShareUrlData(0);
		ShareRunInfoDialog.this.dismissDialog();
	}

	protected void onWeChatCircleClick() {// 朋友圈
		requestAppShareUrlData(1);
		ShareRunInfoDialog.this.dismissDialog();
	}

	protected void onQQClick() {
		requestAppShareUrlData(3);
		ShareRunInfoDialog.this.dismissDialog();
	}

	protected void onSinaClick() {
		requestAppShareUrlData(2);
		ShareRunInfoDialog.this.dismissDialog();
	}

	protected void onShutDownClick() {
		ShareRunInfoDialog.this.dismissDialog();

	}
}
