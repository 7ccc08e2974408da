/*
 * Encodes and decodes a 16-byte packet of type 0x1200 that holds a five-byte UTF-8 tag and a
 * one-byte code at offset 5.
 */
package app.device.protocol;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import app.util.ByteCodec;
import app.log.DebugLog;

public final class TagCodePacket extends BasePacket<TagCodePacket> {

    public String tag;
    public int code;

    public TagCodePacket() {
        super(0x1200);
    }

    @Override
    public byte[] encode() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        // Only the code byte is written below; bytes 0 to 4 and 6 to 15 stay 0xFF whatever tag
        // holds.
        bytes = new byte[0x10];
        Arrays.fill(bytes, (byte) 0xFF);

        System.arraycopy(ByteCodec.toBytes(code, 0x01), 0x00, bytes, 0x05, 0x01);

        DebugLog.trace(false, "WCWC", "<<<< out");
        return bytes;
    }

    @Override
    public TagCodePacket decode(byte[] bytes) {
        this.bytes = bytes;

        try {
            tag = new String(bytes, 0x00, 0x05, "UTF-8");
            // Signed with no mask, so 0xFF decodes as -1.
            code = ByteBuffer.wrap(bytes, 0x05, 0x01).get();
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        return this;
    }

    public boolean isSupportedOne() {
        return true;
    }

    public boolean isSupportedTwo() {
        return true;
    }
    
}
