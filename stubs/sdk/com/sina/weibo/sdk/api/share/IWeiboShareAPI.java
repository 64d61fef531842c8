// Stand-in for the Weibo SDK (Weibo's sign-in and share service is not rebuilt): the app's link to the Weibo app.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean sendRequest(BaseRequest request);

    boolean handleWeiboRequest(Intent intent, IWeiboHandler.Request handler);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
