/*
 * Decodes a packet of type 0x1300, which FieldSizeTable sizes at 0x20 (32) bytes: a 16-bit code
 * followed by a 16-byte UTF-8 name that also seeds a DeviceModels value.
 */
package app.device.protocol;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DeviceInfoPacket extends BasePacket<DeviceInfoPacket> {

    public int code;
    public String deviceName;
    public DeviceModels address;

    public DeviceInfoPacket() {
        super(0x1300);
    }

    /**
     * Returns the array last given to decode, or null if decode was never called.
     */
    @Override
    public byte[] encode() {
        return bytes;
    }

    @Override
    public DeviceInfoPacket decode(byte[] init) {
        this.bytes = init;

        try {
            // Little-endian and masked, so bytes 0x34 0x12 give 0x1234, and 0xFF 0xFF give 65535
            // rather than -1.
            code = ByteBuffer.wrap(bytes, 0x00, 0x02).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
            // Takes bytes 2 to 17 as they are, with no trimming of padding.
            deviceName = new StringBuffer(new String(init, 0x02, 0x10, "UTF-8")).toString();
            address = new DeviceModels(deviceName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        return this;
    }

    public DeviceModels getAddress() {
        return address;
    }

    public boolean isSupportedOne() {
        return true;
    }

    public boolean isSupportedTwo() {
        return true;
    }
}
