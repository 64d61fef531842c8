// Stand-in for the WeChat SDK (WeChat's sign-in and share service is not rebuilt): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
