// Stand-in for the native game library "game": the shadows in this folder take the place of the app's
// native callbacks; each callback is logged and recorded here, name and arguments, in order.
package nativegame;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NativeGame {
    public static final List<String> calls = new ArrayList<>();

    static void call(String name, Object... args) {
        String line = name + Arrays.toString(args);
        Log.d("game", line);
        calls.add(line);
    }
}
