/*
 * Decodes a fixed little-endian byte layout into the DeviceRecord header fields and keeps the raw
 * array for encode. There is no status word, so each field from sampleCount on sits two bytes
 * earlier than in CanopusRecord; the record ends at offset 33, so data needs 34 bytes.
 */
package app.device.record;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class StandardRecord extends DeviceRecord {
    public StandardRecord() {
        // 0x5100 is the id DeviceRecord.protocolIdFor returns for models such as MODEL_A401.
        super(0x5100);
    }

    @Override
    public byte[] encode() {
        return this.bytes;
    }

    @Override
    public DeviceRecord decode(byte[] data) {
        this.bytes = data;
        try {
            super.setTypeId(ByteBuffer.wrap(data, 0, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & '\uffff');
            super.setModelCode(new String(data, 2, 2, "UTF-8"));
            super.setRevisionCode(ByteBuffer.wrap(data, 4, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & '\uffff');
            // statusFlags is not set here and keeps whatever value it already had.
            super.setSampleCount(ByteBuffer.wrap(data, 6, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & -1);
            super.setBufferLength(ByteBuffer.wrap(data, 10, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & -1);
            super.setOffsetValue(ByteBuffer.wrap(data, 14, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & -1);
            super.setChecksum(ByteBuffer.wrap(data, 18, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & -1);
            // Eight bytes at offsets 22..29 become the serial string as they are, padding
            // included.
            super.setSerialNumber(new String(data, 22, 8, "UTF-8"));
            super.setBatchId(ByteBuffer.wrap(data, 30, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & -1);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return this;
    }
}
