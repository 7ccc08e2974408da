/*
 * Serializes a 20-byte frame whose first ten bytes use the same slots as TenByteFrame. These are
 * followed by a four-byte UTF-8 label at bytes 10 to 13, a checksum byte at 14 and a tail byte at
 * 15. Bytes 16 through 19 are never written, so encode leaves them 0xFF and decode ignores them.
 * encode reads the public fields into a fresh array; decode parses a given array back into the
 * fields and returns this so calls can be chained.
 */
package app.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

import app.device.protocol.BasePacket;
import app.util.ByteCodec;
import app.log.DebugLog;

public class TwentyByteFrame extends BasePacket<TwentyByteFrame> {

    public int length = 20;

    public int code;

    public int mode;

    public int flags;

    public int level;

    public int gain;

    public int offset;

    public int limit;

    public int threshold;

    public int timeout;

    public String label;    //  4 bytes, UTF-8

    /**
     * Sent and read back as given; neither method computes it from the other bytes or checks it
     * against them.
     */
    public int checksum;

    public int tail;

    public TwentyByteFrame() {
        super(0x2011);
    }

    @Override
    public byte[] encode() {
        final String TRACE_LABEL = "WCWC";

        DebugLog.trace(false, TRACE_LABEL, ">>>> in");

        bytes = new byte[length];

        // Bytes not written below stay 0xFF
        Arrays.fill(bytes, (byte) 0xFF);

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

        // label must be non-null and encode to at least 4 bytes, or arraycopy throws. Longer
        // labels are cut to their first 4 bytes, which can split a multi-byte character: "ab" and
        // "aé" fail, while "abcdé" keeps only "abcd".
        byte[] label = this.label.getBytes(Charset.forName("UTF-8"));

        System.arraycopy(label, 0, bytes, 10, 4);

        byte[] checksum = ByteCodec.toBytes(this.checksum, 1);

        System.arraycopy(checksum, 0, bytes, 14, 1);


        byte[] tail = ByteCodec.toBytes(this.tail, 1);

        System.arraycopy(tail, 0, bytes, 15, 1);

        DebugLog.trace(false, TRACE_LABEL, "<<<< out");

        return bytes;
    }


    @Override
    public TwentyByteFrame decode(byte[] packet) {
        this.bytes = packet;

        // As in TenByteFrame, code is read as a signed little-endian short, so stored values above
        // 0x7FFF come back negative.
        this.code = ByteBuffer.wrap(packet, 0, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();

        this.mode = ByteBuffer.wrap(packet, 2, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.flags = ByteBuffer.wrap(packet, 3, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.level = ByteBuffer.wrap(packet, 4, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.gain = ByteBuffer.wrap(packet, 5, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.offset = ByteBuffer.wrap(packet, 6, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.limit = ByteBuffer.wrap(packet, 7, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.threshold = ByteBuffer.wrap(packet, 8, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF ;

        this.timeout = ByteBuffer.wrap(packet, 9, 1).order(ByteOrder.LITTLE_ENDIAN).get()  & 0XFF;

        // Decodes bytes 10 to 13 as UTF-8. A malformed sequence, such as a character cut short by
        // encode, becomes the replacement character, so label may not equal the string that was
        // encoded.
        this.label = new String(packet, 10, 4, Charset.forName("UTF-8"));

        // decode needs at least 16 bytes; a shorter array makes wrap throw
        // IndexOutOfBoundsException at the first slot past its end.
        this.checksum = ByteBuffer.wrap(packet, 14, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 0XFF;

        this.tail = ByteBuffer.wrap(packet, 15, 1).order(ByteOrder.LITTLE_ENDIAN).get()  & 0XFF;

        return this;
    }
}
