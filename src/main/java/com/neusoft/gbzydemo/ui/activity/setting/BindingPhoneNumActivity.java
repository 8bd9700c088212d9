/*
 * Runs the phone-binding flow in one fragment container. It starts with GetSMSAuthCodeFragment,
 * and the fragments report back through bindingComplete. When a password still has to be set, that
 * callback adds SetPwdFragment. Otherwise it returns the number to BindingAccountActivity and
 * closes.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.setting.GetSMSAuthCodeFragment;
import com.neusoft.gbzydemo.ui.fragment.setting.SetPwdFragment;
import com.neusoft.gbzydemo.ui.fragment.setting.listener.OnBindingCompleteListener;

/**
 * 绑定手机号界面
 */
public class BindingPhoneNumActivity extends BaseActivity implements OnBindingCompleteListener {
    
    /**
     * 获取短信验证码界面
     */
    private GetSMSAuthCodeFragment getSMSFragment;
    
    /**
     * 设置密码界面
     */
    private SetPwdFragment setPwdFragment;
    
    
	@Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_binding_phonenum);
    }

    @Override
    protected void initView() {
        // The fragment is created in initView because initData places it into the container that
        // preparedCreate's layout provides.
        getSMSFragment = new GetSMSAuthCodeFragment();
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("绑定手机");
        instantiateFrament(R.id.fragment_container, getSMSFragment);
    }

    @Override
    public void bindingComplete(boolean isComplete,String type ,String phoneNum) {
        // When binding is not yet complete, a password step follows. The binding type and phone
        // number go to SetPwdFragment as arguments, and it is added on top of the SMS fragment
        // rather than replacing it.
        if(!isComplete){
            setPwdFragment = new SetPwdFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("phoneNum", phoneNum);
            setPwdFragment.setArguments(bundle);
            addFrament(R.id.fragment_container, setPwdFragment);
        }else {
            Intent intent = new Intent();
            intent.putExtra("phoneNum", phoneNum);
            // BindingAccountActivity matches this result code and reads the "phoneNum" extra to
            // update the account's binding.
            setResult(BindingAccountActivity.BINDING_PHONE_SUCCESS, intent);
            finish();
        }
    }


}
