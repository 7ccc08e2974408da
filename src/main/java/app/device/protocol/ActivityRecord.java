/*
 * Converts three numeric fields to and from a 16-byte block, each field taking four bytes at
 * offsets 0, 4 and 8.
 */
package app.device.protocol;

import java.util.Arrays;

import app.util.ByteCodec;
import app.log.DebugLog;

public class ActivityRecord {

    public long firstValue;
    public long secondValue;
    public long thirdValue;
    
    /**
     * The buffer is filled with 0xFF first, so bytes 12 to 15 always stay 0xFF; each field
     * contributes only the four bytes ByteCodec.toBytes returns for it.
     */
    public byte[] toBytes() {
        byte[] temp = new byte[16];
        Arrays.fill(temp, (byte) 0xFF);
        System.arraycopy(ByteCodec.toBytes(this.firstValue, 0x04), 0x00, temp, 0x00, 0x04);
        System.arraycopy(ByteCodec.toBytes(this.secondValue, 0x04), 0x00, temp, 0x04, 0x04);
        System.arraycopy(ByteCodec.toBytes(this.thirdValue, 0x04), 0x00, temp, 0x08, 0x04);
        DebugLog.debugBytes(false, "WCWC", "data = ", temp);
        return temp;
    }

    /**
     * Fills this instance in place and returns it; if ByteCodec throws IllegalArgumentException,
     * the error is logged and fields read before the failure keep their new values.
     */
    public ActivityRecord fromBytes(byte[] data) {
        try {
            this.firstValue = ByteCodec.readUnsigned(data, 0x00, 0x04);
            this.secondValue = ByteCodec.readUnsigned(data, 0x04, 0x04);
            this.thirdValue = ByteCodec.readUnsigned(data, 0x08, 0x04);
        } catch (IllegalArgumentException e) {
            DebugLog.error(false, "WCWC", e.toString());
        }
        return this;
    }
}
