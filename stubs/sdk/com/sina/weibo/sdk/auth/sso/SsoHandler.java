// Stand-in for the Weibo SDK (Weibo's sign-in and share service is not rebuilt): starts the Weibo app's sign-in for a result
// and hands its answer, which arrives through onActivityResult, to the listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public static final int REQUEST_CODE = 32973;
    public static final String ACTION_AUTHORIZE = "com.sina.weibo.AUTHORIZE";

    private final Activity mActivity;
    private final WeiboAuth mAuth;
    private WeiboAuthListener mListener;

    public SsoHandler(Activity activity, WeiboAuth auth) {
        mActivity = activity;
        mAuth = auth;
    }

    /**
     * Starts the Weibo app directly, unlike the Weibo SDK, which falls back to a web sign-in when
     * it cannot.
     */
    public void authorize(WeiboAuthListener listener) {
        mListener = listener;
        mActivity.startActivityForResult(new Intent(ACTION_AUTHORIZE).setPackage("com.sina.weibo")
                .putExtra("appKey", mAuth.appKey).putExtra("redirectUri", mAuth.redirectUrl)
                .putExtra("scope", mAuth.scope), REQUEST_CODE);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || mListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("error")) {
                mListener.onWeiboException(new WeiboException(data.getStringExtra("error")));
            } else {
                mListener.onComplete(data.getExtras());
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            mListener.onCancel();
        }
    }
}
