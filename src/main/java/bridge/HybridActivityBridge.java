package bridge;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.log.DebugLog;

/**
 * ハイブリッド画面（Cordova）アクティビティの保持。
 * Holds the current Cordova host activity, and is told when that activity receives a result it
 * does not handle itself.
 */
public final class HybridActivityBridge {
    private static final HybridActivityBridge instance = new HybridActivityBridge();

    /**
     * Weak, so that a destroyed activity is not kept alive here.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private HybridActivityBridge() {
    }

    public static HybridActivityBridge getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier activity; passing null clears it.
     */
    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * An activity result arrived that no handler took; no result data comes with it.
     */
    public void notifyActivityResult() {
        // get() gives null when no activity was set or it has been collected, and the log then
        // shows null.
        DebugLog.log("HybridActivityBridge", "activity result for " + activity.get());
    }
}
