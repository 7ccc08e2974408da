/*
 * Holds the values CommandRequest writes into its frame. The dataclass id and index are copied
 * from DataclassIndex's static fields when the constructor runs, so a later setDataclassAndIndex
 * call does not change a request that already exists.
 */
package app.command;

import app.model.DataClassInfo;
import app.log.DebugLog;

public class DataIndexRequest extends DataClassInfo {

    public long index;

    public DataIndexRequest() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        commandId = 0x20L;
        // command size : 5
        commandSize = 0x05L;

        dataclassId = DataclassIndex.getDataclassId();
        // The byte cast sign-extends, so dataclassFactor holds -128, not 128.
        dataclassFactor = (long) (byte) 0x80;
        index = DataclassIndex.getIndex();

        DebugLog.trace(false, "WCWC", "<<<< out");
    }

    public long getIndex() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        DebugLog.debug(false, "WCWC"," index = " + index);

        DebugLog.trace(false, "WCWC", "<<<< out");

        return index;
    }

}
