// Stand-in for the Weibo SDK (Weibo's sign-in and share service is not rebuilt): what a sign-in asks for.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    public final Context context;
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
