/*
 * Holds a command's id and data size as two public long fields, both zero until set directly, with
 * getters that log entry, the current value and exit through DebugLog before returning it.
 */
package app.ble;

import app.log.DebugLog;

public class CommandHeader {
    /**
     * command id
     */
    public long commandId;

    /**
     * command data size
     */
    public long commandSize;

    /**
     * CommandHeader constructor
     */
    public CommandHeader() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        // The fields are public, so callers assign them after construction; the getters add no
        // range checks.
        this.commandId = 0;
        this.commandSize = 0;
        DebugLog.trace(false, "WCWC", "<<<< out");
    }

    /**
     * getter, commandId
     * @return commandId
     */
    public long getCommandId() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " commandId = " + commandId);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return commandId;
    }
    /**
     * getter, commandSize
     * @return commandSize
     */
    public long getCommandSize() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        DebugLog.debug(false, "WCWC", " commandSize = " + commandSize);
        DebugLog.trace(false, "WCWC", "<<<< out");
        return commandSize;
    }
}
