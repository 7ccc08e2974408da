package font.loader;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the main thread, where TaskUtils.execute delivers its results.
 */
public class MainHandler {

    public static Handler get() {
        // A new Handler is made on each call; every one of them posts to the same main looper.
        return new Handler(Looper.getMainLooper());
    }
}
