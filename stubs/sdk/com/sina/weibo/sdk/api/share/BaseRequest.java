// Stand-in for the Weibo SDK (Weibo's sign-in and share service is not rebuilt): a request between the app and Weibo.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
    public String transaction;
}
