/*
 * Builds a two-button message dialog from bundle texts and routes each button to a listener held
 * in static fields, so callers reach the dialog through static methods without keeping the
 * instance. show() replaces any earlier instance under the same tag and clears both listeners, so
 * setLeftBtnListener and setRightBtnListener must be called after it. onDestroy clears the statics
 * when the current instance goes away for good, but keeps them across a configuration change so
 * the recreated dialog still finds its listeners.
 */
package com.neusoft.gbzydemo.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;

/**
 * Message dialog with an optional title and two buttons, all texts from the bundle. Each button
 * runs the listener set for it (settable after show()); a button without one closes the dialog.
 */
public class CustomDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Bundle keys read by onCreateView; a missing button text keeps the layout's own text.
	 */
	public static final String DIALOG_TITLE = "custom_dialog_title";
	public static final String DIALOG_CONTENT = "custom_dialog_content";
	public static final String DIALOG_LEFT_BTN = "custom_dialog_leftbtn";
	public static final String DIALOG_RIGHT_BTN = "custom_dialog_rightbtn";

	private static final String NAME = "custom_dialog";

	/** The instance shown last, the one dismissDialog() closes. */
	private static CustomDialog mDialog;
	private static View.OnClickListener leftBtnListener;
	private static View.OnClickListener rightBtnListener;

	public static CustomDialog show(FragmentManager manager, Bundle bundle) {
		// Runs queued transactions first, so a dialog shown just before can already be found by
		// its tag and removed.
		manager.executePendingTransactions();
		CustomDialog old = (CustomDialog) manager.findFragmentByTag(NAME);
		if (old != null) {
			manager.beginTransaction().remove(old).commit();
		}
		// Listeners of the earlier dialog are dropped here, so any set before this call are lost.
		leftBtnListener = null;
		rightBtnListener = null;
		mDialog = new CustomDialog();
		mDialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		mDialog.setArguments(bundle);
		mDialog.show(manager, NAME);
		return mDialog;
	}

	public static void setLeftBtnListener(View.OnClickListener listener) {
		leftBtnListener = listener;
	}

	public static void setRightBtnListener(View.OnClickListener listener) {
		rightBtnListener = listener;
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
			WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
			// The window is 85% of the screen width, e.g. 918 px on a 1080 px wide display.
			p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
			getDialog().getWindow().setAttributes(p);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialogfragment_custom, container, false);
		TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
		TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
		TextView btnLeft = (TextView) view.findViewById(R.id.btn_left);
		TextView btnRight = (TextView) view.findViewById(R.id.btn_right);

		// Without arguments an empty bundle is used, so every text reads as null: the title is
		// hidden and the content is empty.
		Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
		String title = bundle.getString(DIALOG_TITLE);
		txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		txtTitle.setText(title);
		txtContent.setText(bundle.getString(DIALOG_CONTENT));
		if (bundle.getString(DIALOG_LEFT_BTN) != null) {
			btnLeft.setText(bundle.getString(DIALOG_LEFT_BTN));
		}
		if (bundle.getString(DIALOG_RIGHT_BTN) != null) {
			btnRight.setText(bundle.getString(DIALOG_RIGHT_BTN));
		}
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids other than the two buttons map to no listener and so just close the dialog.
		View.OnClickListener l = id == R.id.btn_left ? leftBtnListener : id == R.id.btn_right ? rightBtnListener : null;
		if (l != null) {
			l.onClick(v);
		} else {
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// If an older instance is destroyed after a newer show(), the newer dialog's listeners are
		// left alone, because mDialog then points to the newer one.
		if ((mDialog == null || mDialog == this)
				&& (getActivity() == null || !getActivity().isChangingConfigurations())) {
			mDialog = null;
			leftBtnListener = null;
			rightBtnListener = null;
		}
	}
}
