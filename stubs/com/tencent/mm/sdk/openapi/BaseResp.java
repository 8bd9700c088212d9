// Stand-in for the WeChat SDK's BaseResp (a vendor's sign-in and sharing service): WeChat's answer to a request.
package com.tencent.mm.sdk.openapi;

/**
 * The answer to a request other than sign-in; sign-in answers are {@link SendAuth.Resp}.
 */
public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
}
