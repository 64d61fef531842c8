// Stand-in for the WeChat SDK (WeChat's sign-in and share service is not rebuilt): WeChat's answer.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}
