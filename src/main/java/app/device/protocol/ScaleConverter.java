/*
 * Converts ints to and from fixed-point forms with scales 4096, 10404, 65536 and 29727, shifting
 * for the powers of two and multiplying or dividing otherwise.
 */
package app.device.protocol;

public class ScaleConverter {

    /**
     * For example, 3 becomes 12288; inputs above 524287 overflow the int and wrap.
     */
    public static int toScaled4096(int value) {
        return value << 0x0C;
    }

    public static int toScaled10404(int value) {
        return value * 0x28A4;
    }

    public static int toScaled65536(int value) {
        return value << 0x10;
    }

    public static int toScaled29727(int value) {
        return value * 0x741F;
    }

    /**
     * The arithmetic shift rounds toward negative infinity, so -1 gives -1, while the division
     * methods truncate toward zero, so fromScaled10404(-1) gives 0.
     */
    public static int fromScaled4096(int value) {
        return value >> 0x0C;
    }

    public static int fromScaled10404(int value) {
        return value / 0x28A4;
    }

    public static int fromScaled65536(int value) {
        return value >> 0x10;
    }

    public static int fromScaled29727(int value) {
        return value / 0x741F;
    }
}
