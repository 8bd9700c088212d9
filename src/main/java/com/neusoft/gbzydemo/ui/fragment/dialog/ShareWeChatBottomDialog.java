/*
 * Bottom picker for the share type. Its four platform buttons take their click behaviour from
 * static listeners that callers set before show(). onCreateView consumes those listeners, and a
 * button without one just closes the dialog. show() flushes pending transactions, removes any
 * dialog under the same tag, creates a frameless instance and records it in the static mDialog,
 * which dismissDialog closes. The static type passed to show() decides whether the close button
 * also finishes the activity and opens RunActivity.
 */
package com.neusoft.gbzydemo.ui.fragment.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;

/**
 * 分享类型选择
 * 
 * 
 */
public class ShareWeChatBottomDialog extends DialogFragment implements
		View.OnClickListener {

	private NeuButton weixinFriendsButton;
	private NeuButton weixinCircleButton;
	private NeuButton sinaButton;
	private NeuButton qqButton;
	private NeuImageView shutdownImg;
	private static ShareWeChatBottomDialog mDialog;
	private static final String NAME = "share_wechat_bottom_dialog";
	/**
	 * Static so callers can set them before an instance exists; they must be set before show(),
	 * because onCreateView reads and clears them.
	 */
	private static View.OnClickListener leftBtnListener;
	private static View.OnClickListener rightBtnListener;
	private static View.OnClickListener sinaBtnListener;
	private static View.OnClickListener qqBtnListener;
	// 显示方式，为0时关闭按钮会结束当前页面并打开跑步页面
	static int type = 1;

	public static void setLeftBtnListener(View.OnClickListener listener) {
		leftBtnListener = listener;
	}

	public static void setRightBtnListener(View.OnClickListener listener) {
		rightBtnListener = listener;
	}

	public static void setSinaBtnListener(View.OnClickListener listener) {
		sinaBtnListener = listener;
	}

	public static void setQQBtnListener(View.OnClickListener listener) {
		qqBtnListener = listener;
	}

	/**
	 * Returns the new instance; setCancelable is applied after show() has queued the transaction.
	 */
	public static ShareWeChatBottomDialog show(FragmentManager manager, int t) {// 显示方式
		type = t;
		// 首先执行传入FragmentManager的事务
		manager.executePendingTransactions();

		// 移除上个对话框
		ShareWeChatBottomDialog dialog = (ShareWeChatBottomDialog) manager
				.findFragmentByTag(NAME);
		FragmentTransaction transaction = null;
		if (dialog != null) {
			transaction = manager.beginTransaction();
		}
		if (transaction != null) {
			transaction.remove(dialog).commit();
		}
		mDialog = newInstance();
		mDialog.show(manager, NAME);
		mDialog.setCancelable(true);
		return mDialog;
	}

	private static ShareWeChatBottomDialog newInstance() {// 设置样式
		final ShareWeChatBottomDialog dialog = new ShareWeChatBottomDialog();
		dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {// 做个非空判断
			WindowManager.LayoutParams p = getDialog().getWindow()
					.getAttributes();
			p.width = ScreenUtil.getScreenWidth(getActivity());// 对话框宽度设为屏幕宽度
			getDialog().getWindow().setAttributes(p);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialogfragment_share_type_bottom,
				container, false);
		weixinFriendsButton = (NeuButton) view
				.findViewById(R.id.weixinFriendsButton);
		weixinCircleButton = (NeuButton) view
				.findViewById(R.id.weixinCircleButton);
		sinaButton = (NeuButton) view.findViewById(R.id.sinaButton);
		qqButton = (NeuButton) view.findViewById(R.id.qqButton);
		shutdownImg = (NeuImageView) view.findViewById(R.id.shutdown);
		shutdownImg.setOnClickListener(this);
		// 外部设置的监听只使用一次
		if (leftBtnListener != null) {
			// A caller's listener fully replaces this class's handler, so that button no longer
			// dismisses the dialog unless the listener does.
			weixinFriendsButton.setOnClickListener(leftBtnListener);
		} else {
			weixinFriendsButton.setOnClickListener(this);
		}
		// Cleared after use, so the next dialog falls back to the default handler unless the
		// setters are called again.
		leftBtnListener = null;

		if (rightBtnListener != null) {
			weixinCircleButton.setOnClickListener(rightBtnListener);
		} else {
			weixinCircleButton.setOnClickListener(this);
		}
		rightBtnListener = null;

		if (sinaBtnListener != null) {
			sinaButton.setOnClickListener(sinaBtnListener);
		} else {
			sinaButton.setOnClickListener(this);
		}
		sinaBtnListener = null;

		if (qqBtnListener != null) {
			qqButton.setOnClickListener(qqBtnListener);
		} else {
			qqButton.setOnClickListener(this);
		}
		qqBtnListener = null;

		// Points dismissDialog at the instance whose view was created last, even one not created
		// through show().
		mDialog = this;
		return view;

	}

	/**
	 * Static; closes whichever instance mDialog holds and does nothing if none has been shown.
	 */
	public static void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shutdown: {
			// With type 0, the close button finishes the host activity and opens RunActivity
			// before dismissing; type defaults to 1 and each show() call overwrites it.
			if (type == 0) {
				getActivity().finish();
				Intent intent = new Intent(getActivity(), RunActivity.class);
				startActivity(intent);
			}
			dismissDialog();
			break;
		}
		// Reached only when no caller listener was set for this button; every share button then
		// just closes the dialog.
		case R.id.weixinFriendsButton: {
			dismissDialog();
			break;
		}
		case R.id.weixinCircleButton: {
			dismissDialog();
			break;
		}
		case R.id.qqButton: {
			dismissDialog();
			break;
		}
		case R.id.sinaButton: {
			dismissDialog();
			break;
		}
		default:
			break;
		}
	}
}
