package com.neusoft.gbzydemo.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;

/**
 * Bottom sheet with one photo action (its text comes from the bundle) and a cancel button. The
 * action runs the listener given to setBtnListener, which may be set after show().
 */
public class ChangePhotoItemDialog extends DialogFragment implements View.OnClickListener {

	/** Text of the action button. */
	public static final String DIALOG_CONTENT = "change_photo_item_dialog_content";

	private static final String NAME = "change_photo_item_dialog";

	/** The instance shown last, the one dismissDialog() closes. */
	private static ChangePhotoItemDialog mDialog;
	private static View.OnClickListener btnListener;

	public static ChangePhotoItemDialog show(FragmentManager manager, Bundle bundle) {
		// Only one instance at a time: an earlier one is removed first.
		manager.executePendingTransactions();
		ChangePhotoItemDialog old = (ChangePhotoItemDialog) manager.findFragmentByTag(NAME);
		if (old != null) {
			manager.beginTransaction().remove(old).commit();
		}
		btnListener = null;
		mDialog = new ChangePhotoItemDialog();
		mDialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		mDialog.setArguments(bundle);
		mDialog.show(manager, NAME);
		return mDialog;
	}

	public static void setBtnListener(View.OnClickListener listener) {
		btnListener = listener;
	}

	public static void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismissAllowingStateLoss();
			mDialog = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			// Full width at the bottom of the screen, sliding in from below.
			Window window = getDialog().getWindow();
			WindowManager.LayoutParams p = window.getAttributes();
			p.width = WindowManager.LayoutParams.MATCH_PARENT;
			p.gravity = Gravity.BOTTOM;
			window.setAttributes(p);
			window.setWindowAnimations(R.style.dialog_animation);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialogfragment_change_photo_item, container, false);
		TextView txtItem = (TextView) view.findViewById(R.id.txt_change_photo);
		TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
		Bundle bundle = getArguments();
		if (bundle != null && bundle.getString(DIALOG_CONTENT) != null) {
			txtItem.setText(bundle.getString(DIALOG_CONTENT));
		}
		txtItem.setOnClickListener(this);
		txtCancel.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.txt_change_photo) {
			if (btnListener != null) {
				btnListener.onClick(v);
			} else {
				dismissAllowingStateLoss();
			}
		} else if (id == R.id.txt_cancel) {
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if ((mDialog == null || mDialog == this)
				&& (getActivity() == null || !getActivity().isChangingConfigurations())) {
			mDialog = null;
			btnListener = null;
		}
	}
}
