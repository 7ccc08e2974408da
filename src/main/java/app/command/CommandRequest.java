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
        initCommand(request.getCommandId());

        DebugLog.trace(false, "WCWC", "<<<< out");
    }


    public byte[] toBytes() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        // Each putValue result is ANDed in, so one failed write marks the whole frame as failed.
        boolean result = true;
        // permanent
        result &= putValue(request.getHeader(), 0, 1);
        // command Id : 5
        result &= putValue(request.getCommandId(), 1, 4);

        // Field positions follow on without gaps: 1 + 4 bytes, then 2 at offset 5, 1 at 7, 2 at 8.
        result &= putValue(request.getDataclassId(), 5, 2);
        result &= putValue(request.getDataclassFactor(), 7, 1);
        result &= putValue(request.getIndex(), 8, 2);

        DebugLog.debug(false, "WCWC", "result = " + result);
        if (!result) {
            // After a failed write command is null, so the dump and return below throw instead of
            // returning a partial frame.
            command = null;
        }

        DebugLog.dump(false, "WCWC", "command = ", command.array());

        DebugLog.trace(false, "WCWC", "<<<< out");
        return command.array();
    }
}
