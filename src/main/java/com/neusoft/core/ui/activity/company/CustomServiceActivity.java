/*
 * Shows custom-service contact entries and acts on taps. The two number entries open a confirm
 * dialog that places a call, and the email entry shows a dialog while copying the address to the
 * clipboard. The custom_service_dialog_type value picks the dialog variant: 0 for calling and 1
 * for the copy notice.
 */
package com.neusoft.core.ui.activity.company;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.core.ui.fragment.dialog.CustomServiceDialog;
import com.neusoft.deyesdemo.R;

public class CustomServiceActivity extends BaseActivity {

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_custom_service);
	}

	@Override
	protected void initView() {
		initTitle("定制服务");
	}

	@Override
	protected void initData(Bundle savedInstance) {
		findViewById(R.id.txt_people_value).setOnClickListener(this);
		findViewById(R.id.txt_email_value).setOnClickListener(this);
		findViewById(R.id.txt_phone_value).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.txt_people_value) {
			phoneAction("10000000000");
		} else if (id == R.id.txt_email_value) {
			stickAction();
		} else if (id == R.id.txt_phone_value) {
			phoneAction("000-0000 0000");
		}
	}

	/**
	 * The number doubles as the dialog title. The call listener is set on CustomServiceDialog
	 * right after show, so the call is placed only when the dialog's right button is pressed.
	 */
	private void phoneAction(String phone) {
		// 1.封装对话框参数
		Bundle bundle = new Bundle();
		bundle.putInt("custom_service_dialog_type", 0);
		bundle.putString("custom_service_title", phone);

		// 2.显示对话框
		CustomServiceDialog.show(getSupportFragmentManager(), bundle);
		// 3.设置确认按钮点击监听器
		CustomServiceDialog.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拨打该号码
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim()));
				// ACTION_CALL dials directly without the dialer screen and needs the CALL_PHONE
				// permission. trim only strips outer spaces, so inner spaces stay in the tel: URI.
				startActivity(intent);
			}
		});
	}

	private void stickAction() {
		Bundle bundle = new Bundle();
		bundle.putInt("custom_service_dialog_type", 1);

		CustomServiceDialog.show(getSupportFragmentManager(), bundle);
		// The copy happens as soon as the dialog is shown, whatever the user then does in it.
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("simple text", "service@mail.example");
		cmb.setPrimaryClip(clip);
	}
}
