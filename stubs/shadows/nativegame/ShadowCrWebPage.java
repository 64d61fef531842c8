// Stand-in for the native game library "game": crWebPage's native callbacks.
package nativegame;

import com.valmevan.xingyuyuan.crWebPage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(crWebPage.class)
public class ShadowCrWebPage extends ShadowPhotoIntentActivity {
    @Implementation
    protected static void updatePageUrlFromJava(String url) {
        NativeGame.call("updatePageUrlFromJava", url);
    }

    @Implementation
    protected static void completCopyFromJava(String text) {
        NativeGame.call("completCopyFromJava", text);
    }

    @Implementation
    protected static void completCaptureFromJava(String path) {
        NativeGame.call("completCaptureFromJava", path);
    }
}
