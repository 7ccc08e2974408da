package agps;

import java.util.Arrays;

import app.device.protocol.BasePacket;
import app.util.ByteCodec;

/**
 * Packet type 0x721A with a 48-byte body: for each of the 12 reference points of
 * AgpsLocationPacket, its distance in metres from the phone's position, unsigned 4 bytes;
 * 0xFFFFFFFF where there is no distance.
 */
public class AgpsCalibrationPacket extends BasePacket<AgpsCalibrationPacket> {

    /**
     * One slot per reference point, index n matching point n of AgpsLocationPacket; null means no
     * distance.
     */
    public Integer[] distances = new Integer[AgpsLocationPacket.POINT_COUNT];

    public AgpsCalibrationPacket() {
        super(0x721A);
    }

    public void setDistance(int n, Integer metres) {
        distances[n] = metres;
    }

    @Override
    public byte[] encode() {
        bytes = new byte[0x30];
        // Every slot starts as 0xFFFFFFFF, so a null distance goes out as the no-distance marker.
        Arrays.fill(bytes, (byte) 0xFF);
        for (int n = 0; n < distances.length; n++) {
            if (distances[n] != null) {
                // Slot n takes bytes 4n to 4n+3; slot 11 ends at byte 47, the last of the 0x30
                // body.
                System.arraycopy(ByteCodec.toBytes(distances[n], 4), 0, bytes, n * 4, 4);
            }
        }
        return bytes;
    }

    @Override
    public AgpsCalibrationPacket decode(byte[] bytes) {
        this.bytes = bytes;
        for (int n = 0; n < distances.length; n++) {
            long value = ByteCodec.readUnsigned(bytes, n * 4, 4);
            // The marker decodes back to null, mirroring encode.
            distances[n] = value == 0xFFFFFFFFL ? null : (int) value;
        }
        return this;
    }
}
