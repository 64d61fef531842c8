// Stand-in for the QQ SDK (QQ's sign-in and share service is not rebuilt): asks the QQ app for the profile.
package com.tencent.connect;

import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
    private final Context mContext;
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mContext = context;
        mToken = token;
    }

    /** The QQ app answers the listener with the profile JSON. */
    public void getUserInfo(IUiListener listener) {
        mContext.startActivity(new Intent(Tencent.ACTION_USER_INFO)
                .setPackage(Tencent.QQ_PACKAGE)
                .putExtra("appId", mToken.appId)
                .putExtra("access_token", mToken.accessToken)
                .putExtra("openid", mToken.openId));
    }
}
