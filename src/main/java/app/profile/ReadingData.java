package app.profile;

import app.util.ByteCodec;

/**
 * A reading kept as its unsigned 2-byte value.
 */
public class ReadingData implements Reading {

    public int value;

    @Override
    public byte[] encode() {
        // Keeps only the low 16 bits, lowest byte first: 258 encodes as 02 01.
        return ByteCodec.toBytes(value, 2);
    }

    public ReadingData decode(byte[] bytes) {
        value = (int) ByteCodec.readUnsigned(bytes, 0, 2);
        return this;
    }
}
