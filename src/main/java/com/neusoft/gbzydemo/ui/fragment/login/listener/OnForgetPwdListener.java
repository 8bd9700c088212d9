package com.neusoft.gbzydemo.ui.fragment.login.listener;

/**
 * Callbacks from the forgot-password steps to their host, with a separate next-step callback for
 * overseas numbers.
 */
public interface OnForgetPwdListener {
	/**
	 * 下一步
	 * @param pwd 新密码
	 */
    public void onRestPwd(String pwd);
    
    /**
     * 重置成功并返回登录页面
     */
    public void onForgetSuccess();
    
    /**
     * 上一步
     */
    public void backForgetPwd();
    
    /**
     * 点击获取验证码
     * @param countryName
     * @param phoneNo
     * @param countryCode
     */
    public void onForgetPwdCode(String countryName,String phoneNo, String countryCode);
    
    /**
     * 境外注册下一步
     * @param info
     */
    public void onRestOutChinaPwd(String info);
}
