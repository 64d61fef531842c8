// Stand-in for the native game library "game": QQActivity's native callbacks.
package nativegame;

import com.valmevan.xingyuyuan.QQActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(QQActivity.class)
public class ShadowQQActivity extends ShadowCrWebPage {
    @Implementation
    protected static void sendToWebServerJNI(String nick, String face) {
        NativeGame.call("sendToWebServerJNI", nick, face);
    }

    @Implementation
    protected static void callBackSendToQQJNI(String path) {
        NativeGame.call("callBackSendToQQJNI", path);
    }

    @Implementation
    protected static void saveLogInInfoJNI(String token, String openid, String expires, String expiresInSeconds) {
        NativeGame.call("saveLogInInfoJNI", token, openid, expires, expiresInSeconds);
    }
}
