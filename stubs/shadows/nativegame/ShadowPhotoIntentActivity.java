// Stand-in for the native game library "game": PhotoIntentActivity's native callback.
package nativegame;

import com.valmevan.xingyuyuan.photobyintent.PhotoIntentActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(PhotoIntentActivity.class)
public class ShadowPhotoIntentActivity extends ShadowActivity {
    @Implementation
    protected static void callBackFromIntenet(String path, int resultCode) {
        NativeGame.call("callBackFromIntenet", path, resultCode);
    }
}
