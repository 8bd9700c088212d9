// Stand-in for the QQ SDK's IUiListener (a vendor's sign-in and sharing service): hears QQ's answer.
package com.tencent.tauth;

public interface IUiListener {

	/** @param response QQ's answer, a JSON object */
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
