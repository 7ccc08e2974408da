/*
 * Encodes and decodes three one-byte values. mode, level and status sit at bytes 0, 1 and 2 in
 * that order, which differs from the order the fields are declared in. encode still allocates
 * length bytes, so its output ends in seven 0xFF bytes that decode never reads.
 */
package app.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.device.protocol.BasePacket;
import app.util.ByteCodec;
import app.log.DebugLog;

public class ThreeByteFrame extends BasePacket<ThreeByteFrame> {
    public int length = 10;

    public int level;

    public int mode;

    public int status;

    public ThreeByteFrame() {
        super(0x2013);
    }

    /**
     * Returns true for every instance without looking at any field; the DebugLog calls around it
     * trace entry, result and exit.
     */
    public boolean isSupported() {
        final String TRACE_LABEL = "WCWC";
        DebugLog.trace(false, TRACE_LABEL, ">>>> in");
        DebugLog.log(false, TRACE_LABEL, "return = " + true);
        DebugLog.trace(false, TRACE_LABEL, "<<<< out");
        return true;
    }

    /**
     * Like isSupported, this returns true whatever the frame's state.
     */
    public boolean isEnabled() {
        final String TRACE_LABEL = "WCWC";
        DebugLog.trace(false, TRACE_LABEL, ">>>> in");
        DebugLog.log(false, TRACE_LABEL, "return = " + true);
        DebugLog.trace(false, TRACE_LABEL, "<<<< out");
        return true;
    }

    /**
     * Also returns true unconditionally, so it does not check the decoded values.
     */
    public boolean isValid() {
        final String TRACE_LABEL = "WCWC";
        DebugLog.trace(false, TRACE_LABEL, ">>>> in");
        DebugLog.log(false, TRACE_LABEL, "return = " + true);
        DebugLog.trace(false, TRACE_LABEL, "<<<< out");
        return true;
    }

    @Override
    public byte[] encode() {
        final String TRACE_LABEL = "WCWC";

        DebugLog.trace(false, TRACE_LABEL, ">>>> in");

        // length is 10 here, so bytes 3 through 9 keep the 0xFF fill.
        bytes = new byte[length];

        // Bytes not written below stay 0xFF
        Arrays.fill(bytes, (byte) 0xFF);

        byte[] mode = ByteCodec.toBytes(this.mode, 1);

        System.arraycopy(mode, 0, bytes, 0, 1);

        byte[] level = ByteCodec.toBytes(this.level, 1);

        System.arraycopy(level, 0, bytes, 1, 1);

        byte[] status = ByteCodec.toBytes(this.status, 1);

        System.arraycopy(status, 0, bytes, 2, 1);

        DebugLog.trace(false, TRACE_LABEL, "<<<< out");

        return bytes;
    }

    @Override
    public ThreeByteFrame decode(byte[] packet) {
        this.bytes = packet;

        // Each read is masked to 0 to 255. packet must hold at least 3 bytes, or wrap throws
        // IndexOutOfBoundsException.
        this.mode = ByteBuffer.wrap(packet, 0, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.level = ByteBuffer.wrap(packet, 1, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.status = ByteBuffer.wrap(packet, 2, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        return this;
    }
}
