/*
 * Keeps one process-wide dataclass id and one filtering value in static fields. configure stores
 * them, and the getters return them with debug logging. Both read as zero until configure runs,
 * and each FilterSettings built afterwards picks up whatever values were set last.
 */
package app.filter;

import app.log.DebugLog;

public class ProductReader {

    public static long dataclassId;
    public static long filtering;

    public static long getDataclassId() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " dataclassId = " + dataclassId);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return dataclassId;
    }

    public static long getFiltering() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " filtering = " + filtering);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return filtering;
    }

    /**
     * The int arguments widen to long and are stored as given, with no range check, so negative
     * values pass through unchanged.
     */
    public static void configure(int dataClassId_p, int filtering_p) {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", "dataclassId = " + dataClassId_p + " filtering = " + filtering_p);
        dataclassId = dataClassId_p;
        filtering = filtering_p;
        DebugLog.trace(false, "WCWC", "<<<< out");
    }
}
