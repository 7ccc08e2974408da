package agpsdata;

import java.util.Arrays;

import app.device.protocol.BasePacket;

/**
 * Turns an assisted GPS data file, as the web page hands it over, into the data-class packet the
 * device takes. Each format is one data class with a fixed body size: a shorter file is padded
 * with 0xFF, a longer one is cut at the body size.
 */
public class AgpsDataReader {

    /**
     * Each constant ties a data class id to its fixed body size; read pads or cuts every file to
     * that size.
     */
    public enum Format {
        // 0x7200, 0x8F6 bytes
        AGPS_DATA(0x7200, 0x08F6);

        public final int dataClassId;
        public final int size;

        Format(int dataClassId, int size) {
            this.dataClassId = dataClassId;
            this.size = size;
        }
    }

    public final Format format;

    public AgpsDataReader(Format format) {
        this.format = format;
    }

    public static Format getDefaultFormat() {
        return Format.AGPS_DATA;
    }

    public static AgpsDataReader getInstance(Format format) {
        return new AgpsDataReader(format);
    }

    /**
     * Returns a new packet each call; the input array is copied, not kept.
     */
    public BasePacket<?> read(byte[] data) {
        AgpsData packet = new AgpsData(format.dataClassId);
        byte[] body = new byte[format.size];
        // Filled first, so any part a shorter file does not reach stays 0xFF; an empty file gives
        // an all-0xFF body.
        Arrays.fill(body, (byte) 0xFF);
        // Copies at most the body size: of a 0x900-byte file, the last 10 bytes are dropped.
        System.arraycopy(data, 0, body, 0, Math.min(data.length, body.length));
        return packet.decode(body);
    }

    public static class AgpsData extends BasePacket<AgpsData> {
        public AgpsData(int id) {
            super(id);
        }

        @Override
        public byte[] encode() {
            // Returns the body given to decode, already padded to the format size.
            return bytes;
        }

        @Override
        public AgpsData decode(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }
    }
}
