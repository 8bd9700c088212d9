package com.neusoft.gbzydemo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;

/**
 * Notice dialog that closes by itself AUTO_DISMISS_TIME ms after it shows, or at once on a tap.
 * The layout given must hold a TextView with the id txt_msg for the message.
 */
public class AutoDialog extends Dialog {

	/** How long the notice stays on screen. */
	public static final long AUTO_DISMISS_TIME = 2500;

	private TextView txtMsg;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable dismissTask = new Runnable() {
		@Override
		public void run() {
			if (isShowing()) {
				dismiss();
			}
		}
	};

	public AutoDialog(Context context, int layoutResId) {
		super(context, R.style.dialog);
		setContentView(layoutResId);
		setCanceledOnTouchOutside(true);
		txtMsg = (TextView) findViewById(R.id.txt_msg);
		View root = findViewById(R.id.rel_content);
		if (root != null) {
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
		getWindow().setAttributes(p);
	}

	public void setMessage(String message) {
		if (txtMsg != null) {
			txtMsg.setText(message);
		}
	}

	@Override
	public void show() {
		super.show();
		mHandler.removeCallbacks(dismissTask);
		mHandler.postDelayed(dismissTask, AUTO_DISMISS_TIME);
	}

	@Override
	public void dismiss() {
		mHandler.removeCallbacks(dismissTask);
		super.dismiss();
	}
}
