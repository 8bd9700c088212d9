package com.neusoft.gbzydemo.ui.fragment.setting.listener;

/**
 * Implemented by the screen that hosts the phone binding steps; the steps report to it when the
 * number is verified or the password is set.
 */
public interface OnBindingCompleteListener {

	/**
	 * @param isComplete false when a password still has to be set, true when binding is done
	 * @param type the verification type ("3" when the number needs no password) or the token to set it with
	 * @param phoneNum the bound phone number
	 */
	void bindingComplete(boolean isComplete, String type, String phoneNum);
}
