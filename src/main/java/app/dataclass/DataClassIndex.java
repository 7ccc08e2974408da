/*
 * Keeps a dataclass id and index in static fields shared by the whole process. IndexedRecord reads
 * both through the getters when it is constructed, so setDataclassIndex must run before a record
 * is built for the new values to apply.
 */
package app.dataclass;

import app.log.DebugLog;

public class DataClassIndex {
    public static long dataclassId;
    public static long index;

    public static long getDataclassId() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.log(false, "WCWC", " dataclassId = " + dataclassId);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return dataclassId;
    }

    public static long getIndex() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.log(false, "WCWC", " index = " + index);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return index;
    }

    public static void setDataclassIndex(int id, int idx) {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.log(false, "WCWC", "dataclassId = " + id + " index = " + idx);
        dataclassId = id;
        index = idx;
        DebugLog.trace(false, "WCWC", "<<<< out");
    }
}
