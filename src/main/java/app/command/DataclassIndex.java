/*
 * Keeps one process-wide dataclass id and index in static fields. setDataclassAndIndex writes
 * both, and each new DataIndexRequest reads them back through the getters, which only log and
 * return the values.
 */
package app.command;

import app.log.DebugLog;

public class DataclassIndex {

    static public long dataclassId;
    static public long index;

    public static long getDataclassId() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        DebugLog.debug(false, "WCWC"," dataclassId = " + dataclassId);

        DebugLog.trace(false, "WCWC", "<<<< out");
        return dataclassId;
    }

    public static long getIndex() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        DebugLog.debug(false, "WCWC"," index = " + index);

        DebugLog.trace(false, "WCWC", "<<<< out");
        return index;
    }


    /**
     * The int arguments widen to long. Both fields keep these values until the next call, and they
     * stay 0 if this is never called.
     */
    public static void setDataclassAndIndex(int dataclassId, int index) {
        DebugLog.trace(false, "WCWC", ">>>> in");

        DebugLog.debug(false, "WCWC","dataclassId = " + dataclassId + " index = " + index);

        DataclassIndex.dataclassId = dataclassId;
        DataclassIndex.index = index;

        DebugLog.trace(false, "WCWC", "<<<< out");
    }
}
