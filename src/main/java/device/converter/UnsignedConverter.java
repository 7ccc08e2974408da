package device.converter;

/**
 * Static helpers that widen signed Java values so their bit patterns read as unsigned.
 */
public class UnsignedConverter {

    // unsigned byte -> int
    public static int unsignedByteToInt(byte b) {
        // Masking drops sign extension, so byte -1 (0xFF) gives 255 rather than -1; the result is
        // always 0 to 255.
        return b & 0xFF;
    }

    // int -> long (unsigned)
    public static long intToLong(int i) {
        // The cast alone would sign-extend; the mask keeps the low 32 bits, so int -1 gives
        // 4294967295.
        return (long) i & 0xFFFFFFFFL;
    }
}
