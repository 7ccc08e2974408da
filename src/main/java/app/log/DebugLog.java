/*
 * Thin static wrappers over android.util.Log at the verbose, debug, info and error levels. The
 * byte-array variants all hand off to dump, which turns the array into one hex line. The class
 * keeps no mutable state, so no call depends on an earlier one.
 */
package app.log;

import android.util.Log;

/**
 * デバッグログ。
 * Debug log written to android.util.Log. Methods that take a boolean write only when it is
 * true (callers pass false, so they stay silent); the others always write.
 */
public final class DebugLog {

    /**
     * タグを渡さない呼び出しのタグ。
     * Tag for the calls that pass no tag.
     */
    private static final String TAG = "DebugLog";

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private DebugLog() {
    }

    /**
     * Uses the default tag at verbose level and has no enabled switch.
     */
    public static void trace(String message) {
        Log.v(TAG, message);
    }

    public static void trace(boolean enabled, String tag, String message) {
        if (enabled) {
            Log.v(tag, message);
        }
    }

    /**
     * Behaves the same as debug and log with a boolean: debug level, written only when enabled.
     */
    public static void write(boolean enabled, String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(boolean enabled, String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Same output as log(tag, message).
     */
    public static void logTagged(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(boolean enabled, String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void info(boolean enabled, String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(boolean enabled, String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    /**
     * バイト列を16進で出力する。
     * Writes label followed by the bytes in hex.
     */
    public static void dump(boolean enabled, String tag, String label, byte[] data) {
        if (!enabled) {
            return;
        }
        // The label is written as given with no separator added, so a label such as " command = "
        // carries its own spacing.
        final StringBuilder text = new StringBuilder(label);
        // A null array writes the word null after the label instead of throwing.
        if (data == null) {
            text.append("null");
        } else {
            for (byte b : data) {
                // Masking passes an int in 0..255, so (byte) 0xFF prints as FF. For example, label
                // "x=" with bytes 0x0A and 0xFF gives "x=0A FF ", with a trailing space.
                text.append(String.format("%02X ", b & 0xFF));
            }
        }
        Log.d(tag, text.toString());
    }

    /**
     * This alias and the three below it write at debug level through dump, whatever their names.
     */
    public static void traceBytes(boolean enabled, String tag, String label, byte[] data) {
        dump(enabled, tag, label, data);
    }

    public static void dumpBytes(boolean enabled, String tag, String label, byte[] data) {
        dump(enabled, tag, label, data);
    }

    public static void debugBytes(boolean enabled, String tag, String label, byte[] data) {
        dump(enabled, tag, label, data);
    }

    public static void byte_d(boolean enabled, String tag, String label, byte[] data) {
        dump(enabled, tag, label, data);
    }
}
