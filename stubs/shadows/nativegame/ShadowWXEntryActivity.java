// Stand-in for the native game library "game": WXEntryActivity's native callbacks.
package nativegame;

import com.valmevan.xingyuyuan.wxapi.WXEntryActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WXEntryActivity.class)
public class ShadowWXEntryActivity extends ShadowWeiboActivity {
    @Implementation
    protected static void getTokenIdJNI(String tokenForJS) {
        NativeGame.call("getTokenIdJNI", tokenForJS);
    }

    @Implementation
    protected static void setLauchArgument(String str) {
        NativeGame.call("setLauchArgument", str);
    }
}
