package app.command;

import app.model.LoggedBase;
import app.log.DebugLog;

/**
 * Serialises a DataIndexRequest into a fixed 10-byte frame: header, command id, dataclass id,
 * factor, index.
 */
public class CommandRequest extends LoggedBase {

    public DataIndexRequest request;

    public CommandRequest() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        request = new DataIndexRequest();
        allocateBuffer(request.getCommandSize());

        DebugLog.trace(false, "WCWC", "<<<< out");
    }


    public byte[] toBytes() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        // Each writeValue result is ANDed in, so one failed write marks the whole frame as failed.
        boolean result = true;
        // permanent
        result &= writeValue(request.getCommandId(), 0, 1);
        // command size : 5
        result &= writeValue(request.getCommandSize(), 1, 4);

        // Field positions follow on without gaps: 1 + 4 bytes, then 2 at offset 5, 1 at 7, 2 at 8.
        result &= writeValue(request.getDataclassId(), 5, 2);
        result &= writeValue(request.getDataclassFactor(), 7, 1);
        result &= writeValue(request.getIndex(), 8, 2);

        DebugLog.debug(false, "WCWC", "result = " + result);
        if (!result) {
            // After a failed write buffer is null, so the dump and return below throw instead of
            // returning a partial frame.
            buffer = null;
        }

        DebugLog.dump(false, "WCWC", "command = ", buffer.array());

        DebugLog.trace(false, "WCWC", "<<<< out");
        return buffer.array();
    }
}
