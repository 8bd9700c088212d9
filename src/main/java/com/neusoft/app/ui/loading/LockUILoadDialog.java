/*
 * A loading dialog that blocks the screen and shows one line of text. The message and the
 * cancelable flag are only stored by the setters and applied in onCreate, so set them before the
 * dialog is first shown.
 */
package com.neusoft.app.ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.neusoft.library.R;

/**
 * 锁定界面的加载对话框，显示一条提示文字
 */
public class LockUILoadDialog extends Dialog {

	private TextView txtMsg;
	String msg;
	/**
	 * Defaults to false, so the dialog cannot be cancelled unless a caller enables it.
	 */
	boolean canCancle = false;

	public LockUILoadDialog(Context context) {
		super(context, R.style.fullscreen_dialog);
	}

	public LockUILoadDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_lockui_load);
		txtMsg = (TextView) findViewById(R.id.txt_msg);
		txtMsg.setText(msg);
		setCancelable(canCancle);
	}

	public void setText(String msg) {
		this.msg = msg;
	}

	public void setCanCancle(boolean isCanCancle) {
		canCancle = isCanCancle;
	}
}
