/*
 * Decodes a fixed little-endian byte layout into the DeviceRecord header fields and keeps the raw
 * array, so encode returns it unchanged. Unlike StandardRecord, this layout has a two-byte status
 * word at offset 6, which moves every later field two bytes further on.
 */
package app.device.record;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CanopusRecord extends DeviceRecord {
    public CanopusRecord() {
        // 0x5102 is the id DeviceRecord.protocolIdFor returns for the Canopus and MAIA model
        // group.
        super(0x5102);
    }

    @Override
    public byte[] encode() {
        return this.bytes;
    }

    @Override
    public DeviceRecord decode(byte[] data) {
        // The array is stored before any read, so encode returns it even if a read below throws.
        this.bytes = data;
        // The last field ends at offset 35, so data needs at least 36 bytes or ByteBuffer.wrap
        // throws IndexOutOfBoundsException.
        try {
            // getShort sign-extends, and the 0xFFFF mask brings the result back to 0..65535: bytes
            // FF FF give -1, then 65535.
            super.setTypeId(ByteBuffer.wrap(data, 0, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & '\uffff');
            super.setModelCode(new String(data, 2, 2, "UTF-8"));
            super.setRevisionCode(ByteBuffer.wrap(data, 4, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & '\uffff');
            super.setStatusFlags(ByteBuffer.wrap(data, 6, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & '\uffff');
            super.setSampleCount(ByteBuffer.wrap(data, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & -1);
            super.setBufferLength(ByteBuffer.wrap(data, 12, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & -1);
            super.setOffsetValue(ByteBuffer.wrap(data, 16, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & -1);
            super.setChecksum(ByteBuffer.wrap(data, 20, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & -1);
            // Eight bytes at offsets 24..31 become the serial string as they are, padding
            // included.
            super.setSerialNumber(new String(data, 24, 8, "UTF-8"));
            super.setBatchId(ByteBuffer.wrap(data, 32, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & -1);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so in practice this branch is not reached.
            return null;
        }
        return this;
    }
}
