// Stand-in for the Weibo SDK (Weibo's sign-in and share service is not rebuilt): the Weibo app's answer.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
