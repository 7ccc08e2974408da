package app.dataclass;

import app.model.DataClassInfo;

import app.log.DebugLog;

/**
 * This class keeps DataClass information
 *    DataClass information fields:
 *      type code
 *      flags
 *      dataclass id
 *      dataclass factor
 *      index
 */
public class IndexedRecord extends DataClassInfo {
    public long index;

    /**
     * Fixed defaults are type code 0x20, flags 0x05 and factor 0x41; id and index are copied from
     * DataClassIndex at construction.
     */
    public IndexedRecord() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        commandId = 0x20;
        commandSize = 0x05;
        dataclassId = DataClassIndex.getDataclassId();
        dataclassFactor = 0x41;
        // Read once, so a later setDataclassIndex call does not change a record already built.
        index = DataClassIndex.getIndex();
        DebugLog.trace(false, "WCWC", "<<<< out");
    }

    public long getIndex() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.log(false, "WCWC", " index = " + index);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return index;
    }
}
