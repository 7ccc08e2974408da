/*
 * Decodes a product-info packet of type 0x1100 (64 bytes in FieldSizeTable) into fixed-width UTF-8
 * strings and one battery byte; encode returns the array last decoded.
 */
package app.device.protocol;

import java.io.UnsupportedEncodingException;

import app.util.ByteCodec;

public class ProductInfoPacket extends BasePacket<ProductInfoPacket> {

    public String serialNumber;
    public String firmwareVersion;
    public String hardwareVersion;
    public String manufacturerCode;
    public int batteryLevel;
    public String model;

    public ProductInfoPacket() {
        super(0x1100);
    }

    @Override
    public byte[] encode() {
        return bytes;
    }

    @Override
    public ProductInfoPacket decode(byte[] init) {
        // Kept by reference, so later changes to the caller's array show up in bytes and in
        // encode's result.
        this.bytes = init;

        try {
            // Offsets: 20 serial bytes at 0, four firmware bytes at 0x14, four hardware bytes at
            // 0x18, two bytes at 0x1C, the battery byte at 0x1E and five model bytes at 0x30;
            // bytes 0x1F to 0x2F are skipped. The array must hold at least 0x35 (53) bytes, or the
            // String constructor throws.
            serialNumber = new String(bytes, 0x00, 0x14, "UTF-8");
            firmwareVersion = new String(bytes, 0x14, 0x04, "UTF-8");
            hardwareVersion = new String(bytes, 0x18, 0x04, "UTF-8");
            manufacturerCode = new String(bytes, 0x1C, 0x02, "UTF-8");
            batteryLevel = (int) ByteCodec.readUnsigned(bytes, 0x1E, 0x01);
            model = new String(bytes, 0x30, 0x05, "UTF-8");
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

    public boolean isSupportedThree() {
        return true;
    }

    public boolean isSupportedFour() {
        return true;
    }

    public boolean isSupportedFive() {
        return true;
    }

    public boolean isSupportedSix() {
        return true;
    }
}
