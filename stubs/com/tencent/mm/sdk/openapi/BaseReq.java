// Stand-in for the WeChat SDK's BaseReq (a vendor's sign-in and sharing service): a request the app sends to WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
