// Stand-in for the QQ SDK (QQ's sign-in and share service is not rebuilt): keeps the session and hands each
// request to the QQ app as an Intent; the QQ app answers the IUiListener the call was given.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = QQ_PACKAGE + ".LOGIN";
    public static final String ACTION_SHARE_QQ = QQ_PACKAGE + ".SHARE_QQ";
    public static final String ACTION_SHARE_QZONE = QQ_PACKAGE + ".SHARE_QZONE";
    public static final String ACTION_USER_INFO = QQ_PACKAGE + ".USER_INFO";

    private final String mAppId;
    private Context mContext;
    private String mAccessToken;
    private String mOpenId;
    private long mExpireTime;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void setAccessToken(String token, String expiresInSeconds) {
        mAccessToken = token;
        mExpireTime = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mExpireTime > System.currentTimeMillis();
    }

    public QQToken getQQToken() {
        return new QQToken(mAppId, mAccessToken, mOpenId);
    }

    /**
     * The listener is neither kept nor passed on here, so nothing answers it through this object.
     * In the QQ SDK the login result reaches this listener.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        send(activity, ACTION_LOGIN, new Intent().putExtra("scope", scope));
        return 0;
    }

    /**
     * As with login, the listener argument is ignored here, and the same holds for shareToQzone.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, ACTION_SHARE_QQ, new Intent().putExtras(params));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, ACTION_SHARE_QZONE, new Intent().putExtras(params));
    }

    public void logout(Context context) {
        mAccessToken = null;
        mOpenId = null;
        mExpireTime = 0;
    }

    public void releaseResource() {
        mContext = null;
    }

    private void send(Activity activity, String action, Intent request) {
        activity.startActivity(request.setAction(action).setPackage(QQ_PACKAGE).putExtra("appId", mAppId));
    }
}
