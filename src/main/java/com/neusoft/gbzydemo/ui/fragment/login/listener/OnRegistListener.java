package com.neusoft.gbzydemo.ui.fragment.login.listener;

/**
 * Callbacks from the registration steps to their host; overseas registration reports through its
 * own next-step method.
 */
public interface OnRegistListener {
	/**
	 * 返回上一页
	 */
	public void backRegistPhoneNo();

	/**
	 * 下一步
	 * 
	 * @param info
	 */
	public void onRegistInfo(String info);

	/**
	 * 注册成功，跳转到主页
	 */
	public void onRegistSuccess();

	/**
	 * 点击获取验证码
	 * 
	 * @param countryName
	 * @param phoneNo
	 * @param countryCode
	 */
	public void onRegistCode(String countryName, String phoneNo, String countryCode);

	/**
	 * 境外注册
	 * 
	 * @param info
	 */
	public void onRegistOutCountryInfo(String info);
}
