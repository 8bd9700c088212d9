package com.neusoft.gbzydemo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;

/**
 * Dialog with a tip, one text field and cancel / confirm buttons. Neither button closes the
 * dialog by itself when a listener is set: the listener decides.
 */
public class AlertInputDialog extends Dialog implements View.OnClickListener {

	private TextView txtTip;
	private EditText edtInput;
	private TextView txtCancel;
	private TextView txtConfirm;

	private String mTip;
	private String mHint;
	private String mInput;
	private int mInputType = -1;

	private OnCancelClickListener onCancelClickListener;
	private OnInputConfirmClickListener onInputConfirmClickListener;

	public interface OnCancelClickListener {
		void onCancel();
	}

	public interface OnInputConfirmClickListener {
		/**
		 * @param input the text typed in, trimmed
		 */
		void onConfirm(String input);
	}

	public AlertInputDialog(Context context) {
		this(context, R.style.alert_dialog);
	}

	public AlertInputDialog(Context context, int theme) {
		super(context, theme);
		// The views are made here, so getInputEdit() works before the dialog is shown.
		setContentView(R.layout.dialog_input);
		txtTip = (TextView) findViewById(R.id.txt_dialog_tip);
		edtInput = (EditText) findViewById(R.id.edt_input);
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		txtConfirm = (TextView) findViewById(R.id.txt_confirm);
		txtCancel.setOnClickListener(this);
		txtConfirm.setOnClickListener(this);
		txtTip.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 85% of the screen width, e.g. 918 px on a 1080 px screen.
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
		getWindow().setAttributes(p);
	}

	public void setTip(String tip) {
		mTip = tip;
		txtTip.setText(mTip);
		txtTip.setVisibility(TextUtils.isEmpty(mTip) ? View.GONE : View.VISIBLE);
	}

	public void setInputHint(String hint) {
		mHint = hint;
		edtInput.setHint(mHint);
	}

	/**
	 * Prefills the field and puts the cursor at its end.
	 */
	public void setInput(String input) {
		mInput = input == null ? "" : input;
		edtInput.setText(mInput);
		edtInput.setSelection(mInput.length());
	}

	public void setInputType(int inputType) {
		mInputType = inputType;
		edtInput.setInputType(mInputType);
	}

	public EditText getInputEdit() {
		return edtInput;
	}

	public void setOnCancelClickListener(OnCancelClickListener listener) {
		this.onCancelClickListener = listener;
	}

	public void setOnInputConfirmClickListener(OnInputConfirmClickListener listener) {
		this.onInputConfirmClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.txt_cancel) {
			if (onCancelClickListener != null) {
				onCancelClickListener.onCancel();
			} else {
				dismiss();
			}
		} else if (id == R.id.txt_confirm) {
			if (onInputConfirmClickListener != null) {
				onInputConfirmClickListener.onConfirm(edtInput.getText().toString().trim());
			} else {
				dismiss();
			}
		}
	}
}
