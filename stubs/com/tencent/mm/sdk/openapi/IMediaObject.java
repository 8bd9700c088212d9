// Stand-in for the WeChat SDK's IMediaObject (a vendor's sharing service): what a shared message carries.
package com.tencent.mm.sdk.openapi;

public interface IMediaObject {
}
