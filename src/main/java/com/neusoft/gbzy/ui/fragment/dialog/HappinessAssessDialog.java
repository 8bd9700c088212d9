/*
 * Shows a frameless dialog with a fixed layout and one close button. show() flushes pending
 * fragment transactions, removes any dialog still registered under the same tag, and then shows a
 * new one. onStart sizes the window to 85% of the screen width and lets a touch outside cancel it.
 */
package com.neusoft.gbzy.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.neusoft.deyesdemo.R;

/**
 * Explains how a run group's happiness index is assessed; closed by its button or a tap outside.
 */
public class HappinessAssessDialog extends DialogFragment implements View.OnClickListener {

	private static final String NAME = "happiness_assess_dialog";

	public static HappinessAssessDialog show(FragmentManager manager) {
		// Flushing first lets findFragmentByTag see a dialog whose show is still pending, so it is
		// removed instead of staying under the new one.
		manager.executePendingTransactions();
		HappinessAssessDialog dialog = (HappinessAssessDialog) manager.findFragmentByTag(NAME);
		if (dialog != null) {
			manager.beginTransaction().remove(dialog).commit();
		}
		dialog = new HappinessAssessDialog();
		dialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		dialog.show(manager, NAME);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			getDialog().setCanceledOnTouchOutside(true);
			WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
			// The result is truncated to int: a 1080-pixel-wide screen gives 918.
			p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
			getDialog().getWindow().setAttributes(p);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialogfragment_happiness_assess, container, false);
		view.findViewById(R.id.txt_close).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_close) {
			dismissAllowingStateLoss();
		}
	}
}
