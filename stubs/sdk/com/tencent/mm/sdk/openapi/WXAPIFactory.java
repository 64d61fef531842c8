// Stand-in for the WeChat SDK (WeChat's sign-in and share service is not rebuilt): sends each request to the WeChat app
// (package com.tencent.mm) as an Intent, and reads WeChat's answer from the Intent it sends back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public final class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * The checkSignature argument is ignored here, whereas the WeChat SDK uses it to verify the
     * signature of the installed WeChat app.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean registered;

            @Override
            public boolean registerApp(String id) {
                // Registering here only checks that the id matches the one passed to createWXAPI,
                // and nothing is sent to WeChat, unlike the SDK, which registers the app with
                // WeChat.
                registered = appId.equals(id);
                return registered;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Unlike the SDK, the request's own fields are not checked before sending. Only
                // registration and whether the WeChat app is installed are tested.
                if (!registered || !isWXAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent().setPackage(WECHAT_PACKAGE).putExtra("appId", appId)
                        .putExtra("type", req.getType()).putExtra("transaction", req.transaction);
                if (req instanceof SendAuth.Req) {
                    SendAuth.Req auth = (SendAuth.Req) req;
                    intent.putExtra("scope", auth.scope).putExtra("state", auth.state);
                } else if (req instanceof SendMessageToWX.Req) {
                    SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                    WXMediaMessage msg = send.message;
                    intent.putExtra("scene", send.scene).putExtra("title", msg.title)
                            .putExtra("description", msg.description).putExtra("thumbData", msg.thumbData);
                    if (msg.mediaObject instanceof WXTextObject) {
                        intent.putExtra("text", ((WXTextObject) msg.mediaObject).text);
                    } else if (msg.mediaObject instanceof WXWebpageObject) {
                        intent.putExtra("webpageUrl", ((WXWebpageObject) msg.mediaObject).webpageUrl);
                    }
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent.getIntExtra("type", 0);
                if (intent.hasExtra("errCode")) {
                    BaseResp resp;
                    if (type == SendAuth.Req.TYPE) {
                        SendAuth.Resp auth = new SendAuth.Resp();
                        auth.code = intent.getStringExtra("code");
                        resp = auth;
                    } else {
                        resp = new BaseResp();
                    }
                    resp.errCode = intent.getIntExtra("errCode", 0);
                    resp.errStr = intent.getStringExtra("errStr");
                    resp.transaction = intent.getStringExtra("transaction");
                    handler.onResp(resp);
                    return true;
                }
                if (type != 0) {
                    handler.onReq(new BaseReq() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    });
                    return true;
                }
                return false;
            }
        };
    }
}
