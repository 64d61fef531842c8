// Stand-in for the Weibo SDK (Weibo's sign-in and share service is not rebuilt): sends each share to the Weibo app
// (package com.sina.weibo) as an Intent, and reads the Weibo app's requests and answers from the Intents it sends.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;

public final class WeiboShareSDK {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_SHARE = WEIBO_PACKAGE + ".SHARE";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                Log.d("WeiboShareSDK", "registerApp " + appKey);
                return true;
            }

            @Override
            public boolean sendRequest(BaseRequest request) {
                Intent intent = new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE)
                        .putExtra("appKey", appKey).putExtra("transaction", request.transaction);
                if (request instanceof SendMessageToWeiboRequest) {
                    ImageObject image = ((SendMessageToWeiboRequest) request).message.mediaObject;
                    intent.putExtra("imageData", image.imageData).putExtra("actionUrl", image.actionUrl);
                }
                // Starts the Intent with no check that the Weibo app is installed and always
                // reports success, whereas the Weibo SDK's sendRequest returns false when it
                // cannot reach the app.
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleWeiboRequest(Intent intent, IWeiboHandler.Request handler) {
                if (intent == null || intent.hasExtra("errCode") || !intent.hasExtra("transaction")) {
                    return false;
                }
                BaseRequest request = new BaseRequest();
                request.transaction = intent.getStringExtra("transaction");
                handler.onRequest(request);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra("errCode")) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra("errCode", 0);
                response.errMsg = intent.getStringExtra("errMsg");
                response.transaction = intent.getStringExtra("transaction");
                handler.onResponse(response);
                return true;
            }
        };
    }
}
