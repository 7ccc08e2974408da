package app.device.protocol;

import app.util.ByteCodec;

/**
 * Packet type 0x5120, decode only: the time the recovery advice was taken, the end of the last
 * workout and the recovery time, each an unsigned 4-byte value, at bytes 0, 4 and 8.
 */
public class RecoveryTimePacket extends BasePacket<RecoveryTimePacket> {

    public int retrieveTime;
    public int lastWorkoutEndTime;
    public int recoveryTime;

    public RecoveryTimePacket() {
        super(0x5120);
    }

    @Override
    public byte[] encode() {
        // Returns whatever the last decode was given; nothing is built from the fields.
        return bytes;
    }

    @Override
    public RecoveryTimePacket decode(byte[] bytes) {
        this.bytes = bytes;
        // The cast keeps the low 32 bits, so a value of 0x80000000 or more reads as negative. The
        // body needs at least 12 bytes.
        retrieveTime = (int) ByteCodec.readUnsigned(bytes, 0, 4);
        lastWorkoutEndTime = (int) ByteCodec.readUnsigned(bytes, 4, 4);
        recoveryTime = (int) ByteCodec.readUnsigned(bytes, 8, 4);
        return this;
    }

    public boolean isRetrieveTimeSupported() {
        return true;
    }

    public boolean isLastWorkoutEndTimeSupported() {
        return true;
    }

    public boolean isRecoveryTimeSupported() {
        return true;
    }
}
