// Stand-in for the Weibo SDK (Weibo's sign-in and share service is not rebuilt): a shared message.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public ImageObject mediaObject;
}
