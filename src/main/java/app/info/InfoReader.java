/*
 * Keeps one shared set of read-range values in static fields. setRange stores all four values at
 * once, and the getters return them. Each call logs its entry, its values and its exit through
 * DebugLog. Every caller sees whichever values were set last.
 */
package app.info;

import app.log.DebugLog;

/**
 * Static holder of the range of a body read (data class id, index, offset, size); the session
 * built afterwards reads it.
 */
public class InfoReader {

    /**
     * The fields are public and non-final, so code can also change them directly, bypassing
     * setRange and its log.
     */
    public static long dataclassId;
    public static long index;
    public static long offset;
    public static long size;

    public static long getDataclassId() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " dataclassId = " + dataclassId);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return dataclassId;
    }

    public static long getIndex() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " index = " + index);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return index;
    }

    public static long getOffset() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " offset = " + offset);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return offset;
    }

    public static long getSize() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " size = " + size);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return size;
    }

    public static void setRange(int dataclassId_p, int index_p, long offset_p, long size_p) {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", "dataclassId = " + dataclassId_p + " index = " + index_p + " offset = " + offset_p + " size = " + size_p);
        // The int arguments widen to long without loss, and offset and size are already taken as
        // long.
        dataclassId = dataclassId_p;
        index = index_p;
        offset = offset_p;
        size = size_p;
        DebugLog.trace(false, "WCWC", "<<<< out");
    }
}
