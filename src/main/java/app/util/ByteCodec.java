package app.util;

/**
 * リトルエンディアンのバイト列と整数値の変換。
 * Little-endian conversion between byte arrays and integer values; lengths are 1 to 8 bytes.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    /**
     * 符号なし整数として読む。
     * Reads length bytes from offset as an unsigned little-endian value.
     *
     * @param bytes  source array
     * @param offset index of the lowest byte
     * @param length number of bytes
     */
    public static long readUnsigned(byte[] bytes, int offset, int length) {
        long value = 0;
        // Builds the value from the highest byte down: {0x34, 0x12} gives 0x1234. With length 8
        // and the top bit set, the result is negative.
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }

    /**
     * 符号付き整数として読む。
     * Reads length bytes from offset as a signed (two's complement) little-endian value.
     */
    public static long readSigned(byte[] bytes, int offset, int length) {
        // Shift the top byte up to bit 63 and back, so its high bit is sign-extended.
        final int shift = 64 - 8 * length;
        // For length 2, {0xFF, 0xFF} reads as 65535; shifting by 48 and back gives -1.
        return (readUnsigned(bytes, offset, length) << shift) >> shift;
    }

    /**
     * readUnsigned と同じ。
     * Same as readUnsigned.
     */
    public static long toLong(byte[] bytes, int offset, int length) {
        return readUnsigned(bytes, offset, length);
    }

    /**
     * 値の下位 length バイトをリトルエンディアンで返す。
     * Returns the low length bytes of value, lowest byte first.
     */
    public static byte[] toBytes(long value, int length) {
        final byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Unsigned shift; bytes above length are dropped, so 0x1234 with length 1 gives
            // {0x34}.
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }
}
