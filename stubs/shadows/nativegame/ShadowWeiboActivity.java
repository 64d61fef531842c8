// Stand-in for the native game library "game": weiboActivity's native callback.
package nativegame;

import com.valmevan.xingyuyuan.weiboActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(weiboActivity.class)
public class ShadowWeiboActivity extends ShadowQQActivity {
    @Implementation
    protected static void saveLogInInfoJNI(String token, String openid, String expires) {
        NativeGame.call("saveLogInInfoJNI", token, openid, expires);
    }
}
