// Stand-in for the Weibo SDK (Weibo's sign-in and share service is not rebuilt): the token a sign-in gives.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String mToken;
    private String mUid;
    private long mExpiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.mToken = bundle.getString("access_token");
        token.mUid = bundle.getString("uid");
        String expiresIn = bundle.getString("expires_in");
        token.mExpiresTime = System.currentTimeMillis()
                + (TextUtils.isEmpty(expiresIn) ? 0 : Long.parseLong(expiresIn) * 1000);
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mToken) && mExpiresTime > System.currentTimeMillis();
    }

    public String getToken() {
        return mToken;
    }

    public String getUid() {
        return mUid;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }
}
