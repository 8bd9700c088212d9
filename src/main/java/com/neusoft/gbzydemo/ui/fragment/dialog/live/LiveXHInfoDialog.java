/*
 * Shows a fixed layout that explains the live signal icons, closed by its OK button.
 */
package com.neusoft.gbzydemo.ui.fragment.dialog.live;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.deyesdemo.R;

/**
 * 直播信号说明: what the runner's three signal icons mean (online, dropped, timed out).
 */
public class LiveXHInfoDialog extends DialogFragment implements View.OnClickListener {

	private static final String NAME = "live_xh_info_dialog";

	/**
	 * 弹出对话框
	 */
	public void showDialog(FragmentManager fm) {
		// The frameless style is set first, since setStyle only takes effect when the dialog is
		// created.
		setStyle(STYLE_NO_FRAME, R.style.dialog);
		show(fm, NAME);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialogfragment_show_xh_info, container, false);
		view.findViewById(R.id.btn_xh_info_ok).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the OK button has a listener, so a tap elsewhere in the layout does nothing; being
		// cancelable still lets the back key close the dialog.
		if (v.getId() == R.id.btn_xh_info_ok) {
			dismiss();
		}
	}
}
