/*
 * Final step of password recovery, where the user enters a new password. The password is checked
 * locally, encrypted, and sent with the token handed over earlier through setResetInfos. Two eye
 * icons switch the field between hidden and visible text. Back and success are reported to the
 * host activity through OnForgetPwdListener.
 */
package com.neusoft.gbzydemo.ui.fragment.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.util.DESedeUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.login.common.LoginEditText;
import com.neusoft.gbzydemo.ui.fragment.login.listener.OnForgetPwdListener;
import com.neusoft.gbzydemo.ui.view.widget.ResizeLayout;

public class ForgetPwdResetFragment extends BaseFragment {

	
	private TextView titleTxt;
	private NeuImageView imgBack;
	private ResizeLayout relRoot;

	private NeuButton loginBtn;
	private LoginEditText pwdEdit;
	private ImageView imgClose;
	private ImageView imgOpen;
	
	/**
	 * Token from the earlier verification step. It must be set through setResetInfos before the OK
	 * button is pressed, because it is sent unchanged with the request.
	 */
	private String mToken;
	
	public void setResetInfos(String token){
		mToken = token;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnForgetPwdListener. Otherwise the failure is
			// printed, and back and success are not reported.
			l = (OnForgetPwdListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The framework re-creates fragments through a public no-argument constructor, so this
	 * constructor must stay.
	 */
	public ForgetPwdResetFragment(){
		
	}
	
	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		this.setFragmentContentView(R.layout.fragment_login_reset_password);
	}

	@Override
	protected void initView() {
		pwdEdit = (LoginEditText) findViewById(R.id.edt_pwd);
		loginBtn = (NeuButton) findViewById(R.id.btn_ok);
		relRoot = (ResizeLayout) findViewById(R.id.rel_regist_bg);
		imgBack = (NeuImageView) findViewById(R.id.img_regist_back);
		titleTxt = (TextView) findViewById(R.id.title_txt);
		imgClose = (ImageView) findViewById(R.id.pwd_edit_close);
		imgOpen = (ImageView) findViewById(R.id.pwd_edit_open);
		imgBack.setOnClickListener(this);
		relRoot.setOnClickListener(this);
		relRoot.setOnResizeEnable(true);
		loginBtn.setOnClickListener(this);
		imgClose.setOnClickListener(this);
		imgOpen.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		pwdEdit.setText("");
		titleTxt.setText("忘记密码");
		pwdEdit.getEditText().setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_ok) {
			onPasswordReset();
		} else if (id == R.id.img_regist_back) {
			if (l != null)
				l.backForgetPwd();
		} else if (id == R.id.pwd_edit_close) {
			// The close icon reveals the password and gives way to the open icon. The open icon
			// does the reverse.
			imgClose.setVisibility(View.INVISIBLE);
			imgOpen.setVisibility(View.VISIBLE);
			pwdEdit.getEditText().setInputType(
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			// Setting the input type can reset the cursor, so the cursor is moved back to the end
			// of the text.
			cursorOnLastPosition();
		} else if (id == R.id.pwd_edit_open) {
			imgClose.setVisibility(View.VISIBLE);
			imgOpen.setVisibility(View.INVISIBLE);
			pwdEdit.getEditText().setInputType(
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			cursorOnLastPosition();
		}
	}
	
	private void cursorOnLastPosition() {
		Editable etable = pwdEdit.getEditText().getText();
		Selection.setSelection(etable, etable.length());
	}

	private void onPasswordReset() {
		// Allows only 6 to 12 letters, digits or underscores: "abc_123" passes, while "abc" and
		// "abc 1234" fail.
		String regex = "^[0-9A-Za-z_]{6,12}$";
		if (!pwdEdit.getText().toString().matches(regex)) {
			showToast("密码为6-12字母，数字，下划线");
		} else if (pwdEdit.getText() != null
				&& pwdEdit.getText().toString().trim().length() != 0) {
			// The password goes through DESedeUtil.encryptMode before it is sent. On status 0 the
			// user sees a success toast and the host is told. A null response or any other status
			// shows nothing.
			HttpLoginApi.getInstance(getActivity()).updatePwd(
					mToken,
					DESedeUtil.encryptMode("YOUR_DESEDE_KEY",
							pwdEdit.getText()), true, new HttpResponeListener<CommonResp>() {

						@Override
						public void responeData(CommonResp t) {
							if (t != null){
								if (t.getStatus() == 0){
									showToast("密码修改成功");
									if (l != null)
										l.onForgetSuccess();
								}
							}
						}


					});
		} else {
			showToast("密码不能为空");
		}
	}
	
	
	private OnForgetPwdListener l;

}
