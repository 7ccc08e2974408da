/*
 * A process-wide static holder for the dataclass id, index and flag that each new DataclassRecord
 * reads. All three start at 0. setState replaces them together, so it must run before a record is
 * built if the command is to carry the new values. Each getter logs its value before returning it.
 */
package device.command;

import app.log.DebugLog;

public class DataclassState {

    public static long dataclassId = 0;
    public static long index = 0;
    public static long flag = 0;

    public static long getDataclassId() {

        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.info(false, "WCWC", " dataclassId = " + dataclassId);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return dataclassId;
    }

    public static long getFlag() {

        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.info(false, "WCWC", " flag = " + flag);
        DebugLog.trace(false, "WCWC", "<<<< out");

        return flag;
    }

    public static long getIndex() {

        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.info(false, "WCWC", " index = " + index);
        DebugLog.trace(false, "WCWC", "<<<< out");

        return index;
    }

    public static void setState(long dataclassId, long index, long flag) {

        DebugLog.trace(false, "WCWC", ">>>> in");
        // Only the id and index are logged here, not the flag.
        DebugLog.info(false, "WCWC", "dataclassId = " + dataclassId + " index = " + index);

        DataclassState.dataclassId = dataclassId;
        DataclassState.index = index;
        DataclassState.flag = flag;

        DebugLog.trace(false, "WCWC", "<<<< out");
    }

}
