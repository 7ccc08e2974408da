/*
 * Maps nine integer fields to and from a fixed 10-byte array. encode fills a fresh array with 0xFF
 * and copies each field into its slot: code takes bytes 0 and 1, and the others take one byte each
 * at 2 through 9. decode reads the same slots back from an array the caller passes in. Both
 * methods store their array in the inherited bytes field, so whichever of them ran last decides
 * what bytes holds.
 */
package app.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.device.protocol.BasePacket;
import app.util.ByteCodec;
import app.log.DebugLog;

public class TenByteFrame extends BasePacket<TenByteFrame> {

    /**
     * Size of the array that encode allocates; decode never reads it.
     */
    public int length = 10;

    public int code;

    public int mode;

    public int flags;

    public int level;

    public int gain;

    public int offset;

    public int limit;

    public int threshold;

    public int timeout;

    public TenByteFrame() {
        // Each frame class in this package passes a different constant to the base constructor.
        super(0x2012);
    }

    @Override
    public byte[] encode() {
        final String TRACE_LABEL = "WCWC";

        DebugLog.trace(false, TRACE_LABEL, ">>>> in");

        // A new array is built on every call, so an array returned by an earlier encode is not
        // touched by later ones.
        bytes = new byte[length];

        // Bytes not written below stay 0xFF
        Arrays.fill(bytes, (byte) 0xFF);

        // decode reads bytes 0 and 1 little-endian, so a round trip only matches if toBytes writes
        // the low byte first.
        byte[] code = ByteCodec.toBytes(this.code, 2);

        System.arraycopy(code, 0, bytes, 0, 2);

        byte[] mode = ByteCodec.toBytes(this.mode, 1);

        System.arraycopy(mode, 0, bytes, 2, 1);

        byte[] flags = ByteCodec.toBytes(this.flags, 1);

        System.arraycopy(flags, 0, bytes, 3, 1);

        byte[] level = ByteCodec.toBytes(this.level, 1);

        System.arraycopy(level, 0, bytes, 4, 1);

        byte[] gain = ByteCodec.toBytes(this.gain, 1);

        System.arraycopy(gain, 0, bytes, 5, 1);

        byte[] offset = ByteCodec.toBytes(this.offset, 1);

        System.arraycopy(offset, 0, bytes, 6, 1);

        byte[] limit = ByteCodec.toBytes(this.limit, 1);

        System.arraycopy(limit, 0, bytes, 7, 1);

        byte[] threshold = ByteCodec.toBytes(this.threshold, 1);

        System.arraycopy(threshold, 0, bytes, 8, 1);

        byte[] timeout = ByteCodec.toBytes(this.timeout, 1);

        System.arraycopy(timeout, 0, bytes, 9, 1);

        DebugLog.trace(false, TRACE_LABEL, "<<<< out");

        return bytes;
    }


    @Override
    public TenByteFrame decode(byte[] packet) {
        // Keeps the caller's array itself, so later writes to that array show up through bytes.
        this.bytes = packet;

        // getShort is signed and code is not masked like the other fields: bytes 0x34 0x12 give
        // 0x1234, but 0xFF 0xFF give -1 rather than 65535.
        this.code = ByteBuffer.wrap(packet, 0, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();

        // Masking with 0xFF turns the signed byte into 0 to 255, so 0xC8 gives 200, not -56; byte
        // order has no effect on a single byte. A packet shorter than 10 bytes makes wrap throw
        // IndexOutOfBoundsException at the first slot that runs past its end.
        this.mode = ByteBuffer.wrap(packet, 2, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.flags = ByteBuffer.wrap(packet, 3, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.level = ByteBuffer.wrap(packet, 4, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.gain = ByteBuffer.wrap(packet, 5, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.offset = ByteBuffer.wrap(packet, 6, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.limit = ByteBuffer.wrap(packet, 7, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.threshold = ByteBuffer.wrap(packet, 8, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF ;

        this.timeout = ByteBuffer.wrap(packet, 9, 1).order(ByteOrder.LITTLE_ENDIAN).get()  & 0XFF;

        return this;
    }
}
