/*
 * Decodes the standard extended layout from a raw byte array. One-byte fields are read as unsigned
 * 0..255, the timestamp as a little-endian 4-byte int, and accelX as a little-endian 16-bit
 * two's-complement value. The array is kept so encode returns it, and capabilities B through T
 * report as supported.
 */
package app.device.record;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ExtendedRecordStandard extends ExtendedRecord {
    @Override
    public boolean supportsCapabilityB() {
        return true;
    }

    @Override
    public boolean supportsCapabilityC() {
        return true;
    }

    @Override
    public boolean supportsCapabilityD() {
        return true;
    }

    @Override
    public boolean supportsCapabilityE() {
        return true;
    }

    @Override
    public boolean supportsCapabilityF() {
        return true;
    }

    @Override
    public boolean supportsCapabilityG() {
        return true;
    }

    @Override
    public boolean supportsCapabilityH() {
        return true;
    }

    @Override
    public boolean supportsCapabilityI() {
        return true;
    }

    @Override
    public boolean supportsCapabilityJ() {
        return true;
    }

    @Override
    public boolean supportsCapabilityK() {
        return true;
    }

    @Override
    public boolean supportsCapabilityL() {
        return true;
    }

    @Override
    public boolean supportsCapabilityM() {
        return true;
    }

    @Override
    public boolean supportsCapabilityN() {
        return true;
    }

    @Override
    public boolean supportsCapabilityO() {
        return true;
    }

    @Override
    public boolean supportsCapabilityP() {
        return true;
    }

    @Override
    public boolean supportsCapabilityQ() {
        return true;
    }

    @Override
    public boolean supportsCapabilityR() {
        return true;
    }

    @Override
    public boolean supportsCapabilityS() {
        return true;
    }

    @Override
    public boolean supportsCapabilityT() {
        return true;
    }

    /**
     * 0x5110 equals 20752, the id createForVersion maps back to this class, so cloning a
     * default-built instance yields another ExtendedRecordStandard.
     */
    public ExtendedRecordStandard() {
        super(0x5110);
    }

    /**
     * Lets a subclass pass its own id while reusing this decoder.
     */
    protected ExtendedRecordStandard(int id) {
        super(id);
    }

    @Override
    public byte[] encode() {
        return this.bytes;
    }

    @Override
    public ExtendedRecordStandard decode(byte[] data) {
        // Kept before any read, so encode returns this array even if a read below throws.
        this.bytes = data;
        // The highest byte read is at offset 124, so data needs at least 125 bytes or
        // ByteBuffer.wrap throws IndexOutOfBoundsException. Reads are not in offset order, and
        // bytes at offsets not listed here are never read.
        super.setGainLevel(ByteBuffer.wrap(data, 38, 1).order(ByteOrder.LITTLE_ENDIAN).get() & 255);
        // getInt keeps the sign and the int widens to long with it, so bytes 00 00 00 80 give
        // -2147483648.
        super.setTimestampMillis(ByteBuffer.wrap(data, 44, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & -1);
        // Byte order does not matter for a single byte; the mask turns a signed byte such as 0xC8
        // (-56) into 200.
        super.setPressureRaw(ByteBuffer.wrap(data, 40, 1).get() & 255);
        super.setTemperatureRaw(ByteBuffer.wrap(data, 41, 1).get() & 255);
        super.setHumidityRaw(ByteBuffer.wrap(data, 42, 1).get() & 255);
        super.setAltitudeRaw(ByteBuffer.wrap(data, 108, 1).get() & 255);
        super.setSpeedRaw(ByteBuffer.wrap(data, 109, 1).get() & 255);
        super.setHeadingRaw(ByteBuffer.wrap(data, 110, 1).get() & 255);
        super.setPitchRaw(ByteBuffer.wrap(data, 111, 1).get() & 255);
        super.setRollRaw(ByteBuffer.wrap(data, 112, 1).get() & 255);
        super.setYawRaw(ByteBuffer.wrap(data, 113, 1).get() & 255);
        super.setBatteryLevel(ByteBuffer.wrap(data, 114, 1).get() & 255);
        super.setSignalStrength(ByteBuffer.wrap(data, 115, 1).get() & 255);
        super.setLatitudeIndex(ByteBuffer.wrap(data, 116, 1).get() & 255);
        super.setLongitudeIndex(ByteBuffer.wrap(data, 117, 1).get() & 255);
        super.setAltitudeIndex(ByteBuffer.wrap(data, 118, 1).get() & 255);
        super.setVelocityIndex(ByteBuffer.wrap(data, 119, 1).get() & 255);
        // Signed 16-bit value read as an unsigned char
        char accelX = ByteBuffer.wrap(data, 122, 2).order(ByteOrder.LITTLE_ENDIAN).getChar();
        // Bit 15 set means negative: bytes FE FF read as char 65534, and 65534 - 65536 gives -2,
        // while bytes 10 00 give 16 unchanged.
        if ((accelX & 32768) == 0) {
            super.setAccelX(accelX);
        } else {
            super.setAccelX(accelX - (1 << 16));
        }
        // Unlike accelX, accelY is one unsigned byte at offset 124.
        super.setAccelY(ByteBuffer.wrap(data, 124, 1).get() & 255);
        return this;
    }
}
