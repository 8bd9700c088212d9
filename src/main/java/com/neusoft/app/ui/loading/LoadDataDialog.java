package com.neusoft.app.ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.neusoft.library.R;

/**
 * The dialog shown while data loads: a spinning progress bar with a short text.
 */
public class LoadDataDialog extends Dialog {

	public LoadDataDialog(Context context) {
		super(context, R.style.fullscreen_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_load);
	}
}
