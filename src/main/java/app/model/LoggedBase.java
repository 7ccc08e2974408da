/*
 * Abstract CommandBuffer base whose constructor only writes entry and exit trace messages through
 * DebugLog under the tag WCWC. It adds no fields or methods.
 */
package app.model;

import app.ble.CommandBuffer;
import app.log.DebugLog;

/**
 * <pre>
 * 
 * ロギング機能付き Command Buffer
 * </pre>
 * 
 */
abstract public class LoggedBase extends CommandBuffer {

    private static final String TAG = "WCWC";

    /** Constructor */
    public LoggedBase() {
        DebugLog.trace(false, TAG, ">>>> in");
        DebugLog.trace(false, TAG, "<<<< out");
        return;
    }

}
