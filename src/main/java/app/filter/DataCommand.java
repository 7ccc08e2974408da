/*
 * Builds the command bytes for the filter settings. The constructor creates the settings and sizes
 * the inherited buffer from them, and getCommand packs each setting at a fixed offset into that
 * buffer.
 */
package app.filter;

import app.log.DebugLog;
import app.model.LoggedBase;

public class DataCommand extends LoggedBase {

    public FilterSettings filter;

    public DataCommand() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        // filter must exist before allocateBuffer, which reads its body.
        filter = new FilterSettings();
        allocateBuffer(filter.getCommandSize());
        DebugLog.trace(false, "WCWC", "<<<< out");
    }

    public byte[] getCommand() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean result = true;
        // Layout by offset and width in bytes: command id at 0 (1), size at 1 (4), dataclass id at
        // 5 (2), factor at 7 (1), filtering at 8 (1).
        result &= writeValue(filter.getCommandId(), 0, 1);
        result &= writeValue(filter.getCommandSize(), 1, 4);
        result &= writeValue(filter.getDataclassId(), 5, 2);
        result &= writeValue(filter.getDataclassFactor(), 7, 1);
        result &= writeValue(filter.getFiltering(), 8, 1);
        DebugLog.byte_d(false, "WCWC", "command = ", buffer.array());
        DebugLog.byte_d(false, "WCWC", "command = ", buffer.array());
        // If any single write failed, the whole buffer is dropped and the caller gets null rather
        // than a partly filled array.
        if (!result) {
            buffer = null;
        }
        DebugLog.trace(false, "WCWC", "<<<< out");
        return buffer == null ? null : buffer.array();
    }

}
