/*
 * Final step of binding a phone number: it either shows a notice that no password is needed or
 * collects a password and registers it. Both paths end with a call to the host activity's
 * bindingComplete(true, "", phoneNum). The "type" argument picks the mode: a one-character type
 * means no password. Any other non-null type shows the password field and sends a register
 * request.
 */
package com.neusoft.gbzydemo.ui.fragment.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.util.DESedeUtil;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.login.RegisterNickResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.login.common.LoginEditText;
import com.neusoft.gbzydemo.ui.fragment.setting.listener.OnBindingCompleteListener;
import com.neusoft.gbzydemo.ui.view.widget.ResizeLayout;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.WidgetUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * @ClassName: SetPwdFragment
 * @Description: 设置密码页面
 * 
 */
public class SetPwdFragment extends BaseFragment {

	private ResizeLayout relRoot;
	private LoginEditText editPwd;
	private ImageView imgOpen, imgClose;
	private TextView txtHint;
	private NeuButton btnComplete;

	/**
	 * Read from the fragment arguments; when type is null the complete button does nothing.
	 */
	private String type, phoneNum;

	private OnBindingCompleteListener mListener;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_set_pwd);
	}

	@Override
	protected void initView() {
		relRoot = (ResizeLayout) findViewById(R.id.rel_setpwd_bg);
		editPwd = (LoginEditText) findViewById(R.id.edit_pwd);
		imgOpen = (ImageView) findViewById(R.id.pwd_edit_open);
		imgClose = (ImageView) findViewById(R.id.pwd_edit_close);
		txtHint = (TextView) findViewById(R.id.txt_hint);
		btnComplete = (NeuButton) findViewById(R.id.btn_complete);

		relRoot.setOnResizeEnable(true);
		relRoot.setOnClickListener(this);

		imgOpen.setOnClickListener(this);
		imgClose.setOnClickListener(this);
		btnComplete.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The password starts masked, matching the open/close icons that toggle it later.
		editPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		// Without arguments, type and phoneNum stay null, the views keep their layout state and
		// completing is ignored.
		if(getArguments() != null){
			type = getArguments().getString("type");
			phoneNum = getArguments().getString("phoneNum");
			
			// type为单个字符时无需设置密码，只显示提示
			if(type != null && type.length() == 1){
				editPwd.setVisibility(View.GONE);
				imgOpen.setVisibility(View.GONE);
				imgClose.setVisibility(View.GONE);
				
				txtHint.setGravity(Gravity.CENTER_HORIZONTAL);
				txtHint.setPadding(0, 20, 0, 0);
				
				Spannable wordtoSpan = new SpannableString(
						String.format(getResources().getString(R.string.binding_phonenum_no_setpwd), phoneNum));
				// Enlarges the first 7 characters of the formatted notice to 20 dp converted to
				// pixels; the range assumes the string resource is at least that long.
				wordtoSpan.setSpan(new AbsoluteSizeSpan(ScreenUtil.dp2px(getActivity(), 20.0F)), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtHint.setText(wordtoSpan);
			}else{
				editPwd.setVisibility(View.VISIBLE);
				imgOpen.setVisibility(View.VISIBLE);
				imgClose.setVisibility(View.VISIBLE);
				
				txtHint.setText(getResources().getString(R.string.binding_phonenum_setpwd));
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Fails fast at attach time so both completion paths can call the listener without a
			// null check.
			mListener = (OnBindingCompleteListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + " must implement OnBindingCompleteListener");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The open icon masks the password again and moves the cursor to the end of the text.
		case R.id.pwd_edit_open:
			imgClose.setVisibility(View.VISIBLE);
			imgOpen.setVisibility(View.INVISIBLE);
			editPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			WidgetUtil.cursorOnLastPosition(editPwd.getEditText());
			break;
		case R.id.pwd_edit_close:
			imgClose.setVisibility(View.INVISIBLE);
			imgOpen.setVisibility(View.VISIBLE);
			// The close icon reveals the password as plain text while keeping the text input
			// class.
			editPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			WidgetUtil.cursorOnLastPosition(editPwd.getEditText());
			break;
		case R.id.btn_complete:
			if(type != null){
				clickBtnComplete();
			}
			break;
		}
	}
	
	/**
	 * Reached only with a non-null type, so type.length() is safe here; one character skips the
	 * network call entirely.
	 */
	private void clickBtnComplete(){
		
		if(type.length() == 1){
			mListener.bindingComplete(true, "", phoneNum);
		}else{ 
			// Checks the trimmed length, so surrounding spaces do not count, e.g. " abc12 " has 5
			// characters and is rejected.
			if(ObjectUtil.isNullOrEmpty(editPwd.getText().trim()) || (editPwd.getText().trim().length() < 6)){
				showToast("请输入密码至少6位");
				return;
			}
			// Sends type, the DESedeUtil-encrypted trimmed password and the stored nickname; only
			// status 0 completes binding, and a null or failed response shows nothing here.
			HttpLoginApi.getInstance(getActivity()).register(type, DESedeUtil.encryptMode("YOUR_DES_KEY", editPwd.getText().trim()),
					UserUtil.getUserNickName(), true, new HttpResponeListener<RegisterNickResponse>() {

				@Override
				public void responeData(RegisterNickResponse response) {
					if (response != null && response.getStatus() == 0) {
						mListener.bindingComplete(true, "", phoneNum);
					}
				}
			});
		}
	}
}
