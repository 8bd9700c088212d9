/*
 * Shows a themed dialog with two switch buttons and confirm and cancel text views, and reports
 * each switch as 1 (checked) or 0. Callers set the click listeners before the dialog is first
 * created, because initDailogView attaches them only once from onCreate. The getters read switch
 * fields that are assigned only in onCreate, so they need the dialog to have been created first.
 */
package com.neusoft.gbzydemo.ui.view.friend;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.neusoft.app.ui.button.NeuSwitchButton;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.deyesdemo.R;

public class FriendOpenInfoDialog extends Dialog{

	private NeuSwitchButton nsbOpenInfo;
	private NeuSwitchButton nsbOpenBusiness;
	private NeuTextView txtSure;
	private NeuTextView txtCancle;
	private View.OnClickListener positiveOnClickListener;
	private View.OnClickListener negativeOnClickListener;

	public FriendOpenInfoDialog(Context context) {
		// The one-argument form always applies the wheel_date_dialog style. The second constructor
		// lets the caller pick the theme.
		super(context, R.style.wheel_date_dialog);
	}

	public FriendOpenInfoDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_friend_add_dialog);
		initDailogView();
	}

	private void initDailogView() {
		nsbOpenInfo  = (NeuSwitchButton) findViewById(R.id.swt_user_open);
		nsbOpenBusiness  = (NeuSwitchButton) findViewById(R.id.swt_info_open);
		txtSure = (NeuTextView) findViewById(R.id.txt_sure);
		txtCancle = (NeuTextView) findViewById(R.id.txt_close);
		
		
		// A listener that is still null leaves its view without a click handler. A listener set
		// after this point is stored but never attached.
		if (positiveOnClickListener != null) {
			txtSure.setOnClickListener(positiveOnClickListener);
		}
		if (negativeOnClickListener != null) {
			txtCancle.setOnClickListener(negativeOnClickListener);
		}
	}
	public void setOnPositiveClickListener(View.OnClickListener onPositiveOnClickListener) {
		this.positiveOnClickListener = onPositiveOnClickListener;
	}

	public void setOnNegativeClickListener(View.OnClickListener onNegativeClickListener) {
		this.negativeOnClickListener = onNegativeClickListener;
	}

	/**
	 * Returns 1 when the switch is checked and 0 otherwise. getOpenBusy does the same for the
	 * second switch.
	 */
	public int getOpenInfo() {
		return (nsbOpenInfo.isChecked())?1:0;
	}

	public int getOpenBusy() {
		return (nsbOpenBusiness.isChecked())?1:0;
	}
	
 
}
