package messages;

import app.device.protocol.BasePacket;
import app.util.ByteCodec;

/**
 * Checksum the device computed over a written firmware image, unsigned 4 bytes at byte 0. Read
 * only; encode gives the bytes last decoded.
 */
public abstract class ChecksumResponse<T extends ChecksumResponse<T>> extends BasePacket<T> {

    public int checksum;

    public ChecksumResponse(int id) {
        super(id);
    }

    @Override
    public byte[] encode() {
        // Returns the same array that decode stored.
        return bytes;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T decode(byte[] bytes) {
        this.bytes = bytes;
        // The cast wraps values above 2147483647, so 0xFFFFFFFF reads as -1. Use
        // Integer.toUnsignedLong to compare such values.
        checksum = (int) ByteCodec.readUnsigned(bytes, 0, 4);
        return (T) this;
    }
}
