/*
 * Signs in with a phone number and password. Two eye icons switch the password field between
 * hidden and visible text. login() checks that neither field is empty, then sends the device IMEI,
 * the phone and the password, each encrypted with DESedeUtil. On status 0,
 * LoginWayActivity.saveLoginUser stores the user and gotoHome opens the home tabs while clearing
 * the login screens.
 */
package com.neusoft.gbzydemo.ui.activity.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.util.DESedeUtil;
import com.neusoft.app.util.TelephoneUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.login.LoginResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.login.common.LoginEditText;
import com.neusoft.gbzydemo.utils.WidgetUtil;

/**
 * 手机号登录: the phone number and the password; a forgotten password is reset from here.
 */
public class LoginActivity extends BaseActivity {

	private LoginEditText edtPhone;
	private LoginEditText pwdEdit;
	private ImageView imgClose;
	private ImageView imgOpen;
	private NeuButton btnLogin;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void initView() {
		edtPhone = (LoginEditText) findViewById(R.id.edt_phone);
		pwdEdit = (LoginEditText) findViewById(R.id.edt_pwd);
		// imgClose and imgOpen swap visibility on each tap, so only one of them shows at a time.
		imgClose = (ImageView) findViewById(R.id.pwd_edit_close);
		imgOpen = (ImageView) findViewById(R.id.pwd_edit_open);
		btnLogin = (NeuButton) findViewById(R.id.btn_login);
		imgClose.setOnClickListener(this);
		imgOpen.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		findViewById(R.id.txt_forget_pwd).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		initTitle(getString(R.string.login_title));
		edtPhone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		pwdEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.btn_login) {
			login();
		} else if (id == R.id.txt_forget_pwd) {
			startActivity(mContext, LoginForgetPasswordActivity.class);
		} else if (id == R.id.pwd_edit_close) {
			// Tapping the closed eye shows the password as plain text.
			imgClose.setVisibility(View.INVISIBLE);
			imgOpen.setVisibility(View.VISIBLE);
			pwdEdit.getEditText().setInputType(
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			// Puts the cursor back at the end of the text after the input type is changed.
			WidgetUtil.cursorOnLastPosition(pwdEdit.getEditText());
		} else if (id == R.id.pwd_edit_open) {
			imgClose.setVisibility(View.VISIBLE);
			imgOpen.setVisibility(View.INVISIBLE);
			pwdEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			WidgetUtil.cursorOnLastPosition(pwdEdit.getEditText());
		}
	}

	private void login() {
		// Spaces are removed from anywhere in the number, so "138 0013 8000" becomes
		// "13800138000". The password is not trimmed, so its spaces count.
		String phone = edtPhone.getText().trim().replace(" ", "");
		final String pwd = pwdEdit.getText();
		if (phone.length() == 0) {
			showToast(R.string.login_phone_empty);
			return;
		}
		if (pwd.length() == 0) {
			showToast(R.string.login_pwd_empty);
			return;
		}
		// The IMEI, the phone and the password are each encrypted separately with the same key
		// string.
		HttpLoginApi.getInstance(mContext).login(
				DESedeUtil.encryptMode("YOUR_DESEDE_KEY", TelephoneUtil.getIMEI(mContext)),
				DESedeUtil.encryptMode("YOUR_DESEDE_KEY", phone), DESedeUtil.encryptMode("YOUR_DESEDE_KEY", pwd), true,
				new HttpResponeListener<LoginResponse>() {

					@Override
					public void responeData(LoginResponse t) {
						// A null reply ends here silently, with no toast.
						if (t == null)
							return;
						if (t.getStatus() == 0) {
							// The plain password typed here, not its encrypted form, is what
							// saveLoginUser stores.
							LoginWayActivity.saveLoginUser(t.getUserId(), t.getNickName(), t.getResVersion(), pwd,
									LoginWayActivity.LOGIN_WAY_PHONE);
							LoginWayActivity.gotoHome(LoginActivity.this);
						} else {
							showToast(R.string.login_failed);
						}
					}
				});
	}
}
