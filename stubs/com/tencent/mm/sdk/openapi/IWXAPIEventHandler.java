// Stand-in for the WeChat SDK's IWXAPIEventHandler (a vendor's sign-in and sharing service): hears WeChat's requests and answers.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
