package messages;

import app.device.protocol.BasePacket;

/**
 * Data class 5664, one byte: the firmware update mode (0 normal, 1 primary image written, 2
 * secondary image written).
 */
public class ModeMessage extends BasePacket<ModeMessage> {

    public int mode;

    public ModeMessage() {
        super(5664);
    }

    @Override
    public byte[] encode() {
        // Only the low 8 bits of mode are sent.
        bytes = new byte[] {(byte) mode};
        return bytes;
    }

    @Override
    public ModeMessage decode(byte[] bytes) {
        this.bytes = bytes;
        // & 0xFF reads the byte as unsigned, so 0x80 gives 128, not -128.
        mode = bytes[0] & 0xFF;
        return this;
    }
}
