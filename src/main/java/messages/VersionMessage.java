package messages;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.device.protocol.BasePacket;
import app.util.ByteCodec;

/**
 * Version record of a firmware image: the version as 8 ASCII characters (bytes 0 to 7), then the
 * number of image bytes the device already holds (unsigned, bytes 8 to 11).
 */
public abstract class VersionMessage<T extends VersionMessage<T>> extends BasePacket<T> {

    public String version;
    public int offset;

    public VersionMessage(int id) {
        super(id);
    }

    /**
     * A version longer than 8 characters is cut there.
     */
    @Override
    public byte[] encode() {
        bytes = new byte[12];
        // Space padding means a short version such as "1.0" is sent as "1.0" followed by five
        // spaces.
        Arrays.fill(bytes, 0, 8, (byte) ' ');
        // Characters outside ASCII are encoded as '?'.
        byte[] text = version.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, bytes, 0, Math.min(text.length, 8));
        System.arraycopy(ByteCodec.toBytes(offset, 4), 0, bytes, 8, 4);
        return bytes;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T decode(byte[] bytes) {
        this.bytes = bytes;
        // The padding is kept: the decoded version always has 8 characters, trailing spaces
        // included.
        version = new String(bytes, 0, 8, StandardCharsets.US_ASCII);
        offset = (int) ByteCodec.readUnsigned(bytes, 8, 4);
        return (T) this;
    }
}
