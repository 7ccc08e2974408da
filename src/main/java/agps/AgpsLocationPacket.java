package agps;

import java.util.ArrayList;
import java.util.List;

import app.device.protocol.BasePacket;
import app.util.ByteCodec;

/**
 * Packet type 0x7210 with a 72-byte body: the 12 reference points of the device's assisted GPS
 * data, 6 bytes each: latitude and longitude as signed 3-byte values in units of 90 / 2^23 and
 * 180 / 2^23 degrees. A point whose six bytes are all 0xFF is not set.
 */
public class AgpsLocationPacket extends BasePacket<AgpsLocationPacket> {

    public static final int POINT_COUNT = 12;

    /**
     * Empty until decode; after it, always POINT_COUNT entries.
     */
    public List<Point> points = new ArrayList<>();

    public AgpsLocationPacket() {
        super(0x7210);
    }

    public static class Point {
        public final double latitude;
        public final double longitude;

        public Point(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Great-circle distance in metres (haversine, mean earth radius).
         */
        public double distanceTo(double lat, double lon) {
            double dLat = Math.toRadians(lat - latitude);
            double dLon = Math.toRadians(lon - longitude);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(lat))
                    * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            // Math.min keeps asin's argument at most 1; for nearly antipodal points, rounding
            // could push sqrt(a) just above it.
            return 2 * 6371008.8 * Math.asin(Math.min(1.0, Math.sqrt(a)));
        }
    }

    @Override
    public byte[] encode() {
        // Returns the body given to decode unchanged; points are not written back.
        return bytes;
    }

    /**
     * The list has one entry per point, null for a point not set.
     */
    @Override
    public AgpsLocationPacket decode(byte[] bytes) {
        this.bytes = bytes;
        points = new ArrayList<>();
        for (int n = 0; n < POINT_COUNT; n++) {
            // Point n takes bytes 6n to 6n+5, latitude first, then longitude.
            int offset = n * 6;
            // Both halves must be all-ones; a point with only one half at 0xFFFFFF is still
            // decoded as a position.
            if (ByteCodec.readUnsigned(bytes, offset, 3) == 0xFFFFFF
                    && ByteCodec.readUnsigned(bytes, offset + 3, 3) == 0xFFFFFF) {
                // A null keeps index n on point n, so the list lines up with the distances of
                // AgpsCalibrationPacket.
                points.add(null);
                continue;
            }
            // Example: raw 0x400000 (2^22) gives 2^22 * 90 / 2^23 = 45 degrees latitude; as
            // longitude, the same raw value gives 90 degrees.
            double latitude = ByteCodec.readSigned(bytes, offset, 3) * 90.0 / (1 << 23);
            double longitude = ByteCodec.readSigned(bytes, offset + 3, 3) * 180.0 / (1 << 23);
            points.add(new Point(latitude, longitude));
        }
        return this;
    }

    public List<Point> getPoints() {
        return points;
    }
}
