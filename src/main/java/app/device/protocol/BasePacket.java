/*
 * Base for fixed-layout packets: each subclass holds its raw bytes and a type code fixed in its
 * constructor.
 */
package app.device.protocol;

/**
 * Base class for packet encode/decode.
 */
public abstract class BasePacket<T> {
    public byte[] bytes;
    public final int packetType;

    public BasePacket(int type) {
        this.packetType = type;
    }

    public abstract T decode(byte[] bytes);

    public abstract byte[] encode();

    /**
     * Gives target its own copy of bytes, so later edits to either array don't reach the other; a
     * null array is passed on as null.
     */
    public void copyTo(BasePacket<T> target) {
        if (bytes == null) {
            target.bytes = null;
            return;
        }

        int len = bytes.length;
        byte[] destArray = new byte[len];
        target.bytes = destArray;
        System.arraycopy(bytes, 0, destArray, 0, len);
    }
}
