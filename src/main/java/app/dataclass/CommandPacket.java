package app.dataclass;

import app.model.LoggedBase;

import app.log.DebugLog;

/**
 * This class contains DataClass command data
 * and converts it into binary.
 *
 * DataClass command fields:
 *   type code (1 byte)
 *   flags (4 bytes)
 *   dataclass id (2 bytes)
 *   dataclass factor (1 byte)
 *   index (2 bytes)
 */
public final class CommandPacket extends LoggedBase {
    /**
     * Built once in the constructor; its typeCode, flags, dataclass id, factor and index are the
     * values buildCommand checks against the buffer.
     */
    public IndexedRecord frame;

    public CommandPacket() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        frame = new IndexedRecord();
        // The command size of a fresh IndexedRecord (0x05) sizes the buffer here, before any
        // field of frame can be changed.
        allocateBuffer(frame.getCommandSize());
        DebugLog.trace(false, "WCWC", "<<<< out");
    }

	public byte[] buildCommand() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        boolean checkCommand = true;
        // Each check covers a byte range of the layout: offset 0 length 1, then 1/4, 5/2, 7/1 and
        // 8/2, ten bytes in all.
        checkCommand &= writeValue(frame.getCommandId(), 0, 1);
        checkCommand &= writeValue(frame.getCommandSize(), 1, 4);
        checkCommand &= writeValue(frame.getDataclassId(), 5, 2);
        checkCommand &= writeValue(frame.getDataclassFactor(), 7, 1);
        checkCommand &= writeValue(frame.getIndex(), 8, 2);

        DebugLog.dump(false, "WCWC", "command = ", buffer.array());
        DebugLog.log(false, "WCWC", "command = " + checkCommand);
        // On a failed check null is returned rather than bytes; buffer itself is kept.

        DebugLog.trace(false, "WCWC", "<<<< out");
        return checkCommand ? buffer.array() : null;
    }
}
