// Stand-in for the Weibo SDK (Weibo's sign-in and share service is not rebuilt): a failed sign-in.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
