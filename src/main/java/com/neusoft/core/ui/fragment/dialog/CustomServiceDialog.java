package com.neusoft.core.ui.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.fragment.dialog.CustomDialog;

/**
 * The custom service screen's dialog, shown as the program's CustomDialog. Type 0 asks whether to
 * call the number given as its title; its right button runs the listener set after show(). Type 1
 * tells that the email address was copied.
 */
public class CustomServiceDialog {

	public static final String DIALOG_TYPE = "custom_service_dialog_type";
	public static final String DIALOG_TITLE = "custom_service_title";

	public static void show(FragmentManager manager, Bundle bundle) {
		Context context = AppContext.getInstance();
		Bundle args = new Bundle();
		if (bundle.getInt(DIALOG_TYPE) == 0) {
			args.putString(CustomDialog.DIALOG_TITLE, bundle.getString(DIALOG_TITLE));
			args.putString(CustomDialog.DIALOG_CONTENT, context.getString(R.string.core_custom_service_call));
			args.putString(CustomDialog.DIALOG_LEFT_BTN, context.getString(R.string.base_dialog_cancel));
			args.putString(CustomDialog.DIALOG_RIGHT_BTN, context.getString(R.string.core_custom_service_call_btn));
		} else {
			args.putString(CustomDialog.DIALOG_CONTENT, context.getString(R.string.core_custom_service_copied));
			args.putString(CustomDialog.DIALOG_LEFT_BTN, context.getString(R.string.base_dialog_cancel));
			args.putString(CustomDialog.DIALOG_RIGHT_BTN, context.getString(R.string.base_dialog_confirm));
		}
		CustomDialog.show(manager, args);
	}

	/** The right button's action; the dialog closes before it runs. */
	public static void setRightBtnListener(final View.OnClickListener listener) {
		CustomDialog.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.dismissDialog();
				listener.onClick(v);
			}
		});
	}
}
