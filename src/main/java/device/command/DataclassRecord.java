/*
 * A record of command fields: a fixed command id, size and factor, plus dataclass id, index and
 * flag copied from DataclassState's static values when the record is constructed. Later setState
 * calls do not change a record that already exists, and each getter logs its value.
 */
package device.command;

import app.log.DebugLog;
import app.model.DataClassInfo;

public class DataclassRecord extends DataClassInfo {

    public long flagValue;
    public long index;

    public DataclassRecord() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        // commandId, commandSize, dataclassId and dataclassFactor are inherited from
        // DataClassInfo.
        this.commandId = 0x21;
        this.commandSize = 6;
        this.dataclassId = DataclassState.getDataclassId();
        this.dataclassFactor = 0x42;
        this.index = DataclassState.getIndex();
        this.flagValue = DataclassState.getFlag();

        DebugLog.trace(false, "WCWC", "<<<< out");
    }

    public long getFlagValue() {

        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.info(false, "WCWC", " flagValue = " + this.flagValue);
        DebugLog.trace(false, "WCWC", "<<<< out");

        return this.flagValue;
    }

    public long getIndex() {

        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.info(false, "WCWC", " index = " + this.index);
        DebugLog.trace(false, "WCWC", "<<<< out");

        return this.index;
    }

}
