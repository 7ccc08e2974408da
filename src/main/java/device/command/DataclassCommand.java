/*
 * Builds a command byte array from a DataclassRecord. The constructor creates the record, which
 * copies DataclassState at that moment, and sizes the inherited buffer from the record's command
 * size. buildCommand writes each field at a fixed offset and returns the buffer bytes, or null if
 * any write fails.
 */
package device.command;

import app.log.DebugLog;
import app.model.LoggedBase;

public class DataclassCommand extends LoggedBase {

    public DataclassRecord rcd = null;

    public DataclassCommand() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        this.rcd = new DataclassRecord();
        this.allocateBuffer(this.rcd.getCommandSize());

        DebugLog.trace(false, "WCWC", "<<<< out");
    }

    public byte[] buildCommand() {

        DebugLog.trace(false, "WCWC", ">>>> in");

        // The non-short-circuit & runs every writeValue even after one returns false.
        boolean result = true;

        // each field is written at its byte offset with its byte length
        result = result & this.writeValue(this.rcd.getCommandId(), 0, 1);
        // The fields take 1+4+2+1+2+1 bytes at offsets 0 through 10.
        result = result & this.writeValue(this.rcd.getCommandSize(), 1, 4);
        result = result & this.writeValue(this.rcd.getDataclassId(), 5, 2);
        result = result & this.writeValue(this.rcd.getDataclassFactor(), 7, 1);

        result = result & this.writeValue(this.rcd.getIndex(), 8, 2);
        result = result & this.writeValue(this.rcd.getFlagValue(), 10, 1);

        DebugLog.info(false, "WCWC", "result = " + result);

        // On failure the buffer is discarded and null is returned, so callers must check for null.
        if (result == false) {
            this.buffer = null;
            DebugLog.trace(false, "WCWC", "<<<< out");
            return null;
        }

        DebugLog.dumpBytes(false, "WCWC", "command = ", this.buffer.array());

        DebugLog.trace(false, "WCWC", "<<<< out");
        return this.buffer.array();
    }
}
