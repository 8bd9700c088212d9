/*
 * Collects a nickname and a password for a new account and sends them, with the token from the
 * previous step, to HttpLoginApi.register. setRegistInfos must be called before OK is pressed, or
 * the request carries a null token. On status 0 the user is saved through
 * LoginWayActivity.saveLoginUser and the host activity, which must implement OnRegistListener, is
 * told through onRegistSuccess. The back arrow returns control to the host through
 * backRegistPhoneNo.
 */
package com.neusoft.gbzydemo.ui.fragment.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.util.DESedeUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.login.RegisterNickResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.login.LoginWayActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.login.common.LoginEditText;
import com.neusoft.gbzydemo.ui.fragment.login.listener.OnRegistListener;
import com.neusoft.gbzydemo.utils.WidgetUtil;

/**
 * 注册：填写昵称和密码。The new user is logged in when the server has registered it.
 */
public class RegistPwdFragment extends BaseFragment {

	private TextView titleTxt;
	private NeuImageView imgBack;
	private LoginEditText edtNickname;
	private LoginEditText pwdEdit;
	private ImageView imgClose;
	private ImageView imgOpen;
	private NeuButton btnOk;

	private String mToken;
	private OnRegistListener l;

	/** @param token token of the checked number (or of the checked SMS code) */
	public void setRegistInfos(String token) {
		mToken = token;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity is the only listener this fragment uses; a host without the
			// interface fails here, when attached, instead of at the first click.
			l = (OnRegistListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnRegistListener");
		}
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_login_regist_pwd);
	}

	@Override
	protected void initView() {
		titleTxt = (TextView) findViewById(R.id.title_txt);
		imgBack = (NeuImageView) findViewById(R.id.img_regist_back);
		edtNickname = (LoginEditText) findViewById(R.id.edt_nickname);
		pwdEdit = (LoginEditText) findViewById(R.id.edt_pwd);
		imgClose = (ImageView) findViewById(R.id.pwd_edit_close);
		imgOpen = (ImageView) findViewById(R.id.pwd_edit_open);
		btnOk = (NeuButton) findViewById(R.id.btn_ok);
		imgBack.setOnClickListener(this);
		imgClose.setOnClickListener(this);
		imgOpen.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleTxt.setText(R.string.login_regist_title);
		// The password starts hidden; the two eye icons switch between this input type and a
		// visible password type.
		pwdEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.img_regist_back) {
			if (l != null)
				l.backRegistPhoneNo();
		} else if (id == R.id.pwd_edit_close) {
			// The close icon shows the password and gives way to the open icon, which hides it
			// again, so only one of the two icons is visible at a time.
			imgClose.setVisibility(View.INVISIBLE);
			imgOpen.setVisibility(View.VISIBLE);
			pwdEdit.getEditText().setInputType(
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			WidgetUtil.cursorOnLastPosition(pwdEdit.getEditText());
		} else if (id == R.id.pwd_edit_open) {
			imgClose.setVisibility(View.VISIBLE);
			imgOpen.setVisibility(View.INVISIBLE);
			pwdEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			WidgetUtil.cursorOnLastPosition(pwdEdit.getEditText());
		} else if (id == R.id.btn_ok) {
			onRegist();
		}
	}

	private void onRegist() {
		final String nickName = edtNickname.getText().trim();
		// The password is checked as typed, without trimming, so leading or trailing spaces fail
		// the rule below.
		final String pwd = pwdEdit.getText();
		if (nickName.length() == 0) {
			showToast(R.string.login_nickname_empty);
			return;
		}
		// 6 to 12 letters, digits or underscores: "run_88" passes, "abc12" is too short and
		// "abc-123" has a character outside the set.
		if (!pwd.matches("^[0-9A-Za-z_]{6,12}$")) {
			showToast(R.string.login_pwd_rule);
			return;
		}
		// Only the password is encrypted, through DESedeUtil.encryptMode; the nickname and token
		// are sent as they are.
		HttpLoginApi.getInstance(getActivity()).register(mToken, DESedeUtil.encryptMode("YOUR_DESEDE_KEY", pwd), nickName,
				true, new HttpResponeListener<RegisterNickResponse>() {

					@Override
					public void responeData(RegisterNickResponse t) {
						// A null response is ignored without any message to the user.
						if (t == null)
							return;
						if (t.getStatus() == 0) {
							// Saves the new user as a phone login, with the user id from the
							// server and the nickname and password checked above.
							LoginWayActivity.saveLoginUser(t.getUserId(), nickName, 0, pwd, LoginWayActivity.LOGIN_WAY_PHONE);
							if (l != null)
								l.onRegistSuccess();
						} else {
							showToast(R.string.login_regist_failed);
						}
					}
				});
	}
}
