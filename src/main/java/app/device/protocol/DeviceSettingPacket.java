/*
 * Encodes and decodes a settings packet of type 0x2020 in a buffer of bufferSize bytes (0x40, 64):
 * a one-byte mode, three 16-bit values, two one-byte values and a trailer byte at offset 0x20.
 * Bytes that are not written stay 0xFF.
 */
package app.device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.util.ByteCodec;
import app.log.DebugLog;

public class DeviceSettingPacket extends BasePacket<DeviceSettingPacket> {

    public int mode;
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;
    public int trailerValue;
    /**
     * Length of the array encode builds; decode doesn't use it.
     */
    public int bufferSize = 0x40;

    public DeviceSettingPacket() {
        super(0x2020);
    }

    @Override
    public byte[] encode() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        // A new array on each call, so arrays returned by earlier calls keep their contents.
        bytes = new byte[bufferSize];
        Arrays.fill(bytes, (byte) 0xFF);
        
        // Byte 1 sits between mode and firstValue and is never written, so it stays 0xFF.
        System.arraycopy(ByteCodec.toBytes(mode, 0x01), 0x00, bytes, 0x00, 0x01);
        System.arraycopy(ByteCodec.toBytes(firstValue, 0x02), 0x00, bytes, 0x02, 0x02);
        System.arraycopy(ByteCodec.toBytes(secondValue, 0x02), 0x00, bytes, 0x04, 0x02);
        System.arraycopy(ByteCodec.toBytes(thirdValue, 0x02), 0x00, bytes, 0x06, 0x02);
        System.arraycopy(ByteCodec.toBytes(fourthValue, 0x01), 0x00, bytes, 0x08, 0x01);
        System.arraycopy(ByteCodec.toBytes(fifthValue, 0x01), 0x00, bytes, 0x09, 0x01);
        // Bytes 0x0A to 0x1F and 0x21 to 0x3F stay 0xFF.
        System.arraycopy(ByteCodec.toBytes(trailerValue, 0x01), 0x00, bytes, 0x20, 0x01);

        DebugLog.trace(false, "WCWC", "<<<< out");
        return bytes;
    }

    @Override
    public DeviceSettingPacket decode(byte[] bytes) {
        this.bytes = bytes;

        // ByteBuffer.get returns a signed byte, and no mask is applied, so 0xFF decodes as -1 for
        // mode, fourthValue, fifthValue and trailerValue; the 16-bit values are masked to the
        // range 0 to 65535.
        this.mode = ByteBuffer.wrap(bytes, 0x00, 0x01).get();
        this.firstValue = ByteBuffer.wrap(bytes, 0x02, 0x02).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
        this.secondValue = ByteBuffer.wrap(bytes, 0x04, 0x02).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
        this.thirdValue = ByteBuffer.wrap(bytes, 0x06, 0x02).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
        this.fourthValue = ByteBuffer.wrap(bytes, 0x08, 0x01).get();
        this.fifthValue = ByteBuffer.wrap(bytes, 0x09, 0x01).get();
        this.trailerValue = ByteBuffer.wrap(bytes, 0x20, 0x01).get();
        
        return this;
    }
    
}
