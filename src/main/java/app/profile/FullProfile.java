/*
 * Encodes and decodes a 31-byte profile packet: a timestamp, height, weight, birth date and gender
 * in bytes 0 to 16, then five 2-byte readings and 2-byte waist and hip values. Setters check
 * metric or yard-pound inputs and keep the ScaleConverter raw form, and rejected date, waist or
 * hip values are stored as -1. toBytes returns null when a date part is -1, gender is neither MAN
 * nor WOMAN, or any reading fails to encode. fromBytes decodes every field, building a ReadingData
 * for each 2-byte slot and handing the new list to ProfileBase.
 */
package app.profile;

import java.util.ArrayList;
import java.util.Arrays;

import app.device.protocol.ScaleConverter;
import app.device.protocol.UnitSystem;
import app.util.ByteCodec;

public class FullProfile extends ProfileBase {

    /**
     * The buffer is sized for the 31-byte layout; toBytes and fromBytes each replace it.
     */
    public FullProfile() {
        super(9986);
        bytes = new byte[31];
    }

    @Override
    public byte[] toBytes() {
        // Bytes 0-16 hold timestamp, height, weight, year, month, day and gender; 17-26 hold the
        // readings, 27-28 waist and 29-30 hip.
        bytes = new byte[31];
        Arrays.fill(bytes, (byte)0xFF);
        System.arraycopy(ByteCodec.toBytes(getTimestamp(), 4), 0, bytes, 0, 4);
        System.arraycopy(ByteCodec.toBytes(getHeight(UnitSystem.UNIT_RAW), 4), 0, bytes, 4, 4);
        System.arraycopy(ByteCodec.toBytes(getWeight(UnitSystem.UNIT_RAW), 4), 0, bytes, 8, 4);
        if (getYear() == -1) {
            return null;
        }
        System.arraycopy(ByteCodec.toBytes(getYear(), 2), 0, bytes, 12, 2);
        if (getMonth() == -1) {
            return null;
        }
        System.arraycopy(ByteCodec.toBytes(getMonth(), 1), 0, bytes, 14, 1);
        if (getDay() == -1) {
            return null;
        }
        System.arraycopy(ByteCodec.toBytes(getDay(), 1), 0, bytes, 15, 1);
        switch (getGender()) {
            case MAN:
                System.arraycopy(ByteCodec.toBytes(1, 1), 0, bytes, 16, 1);
                break;

            case WOMAN:
                System.arraycopy(ByteCodec.toBytes(0, 1), 0, bytes, 16, 1);
                break;

            default:
                return null;
        }
        // The list must hold at least five readings or get throws IndexOutOfBoundsException;
        // entries past the fifth are not written.
        ArrayList<Reading> readings = getReadings();
        for (int i = 0; i < 5; i++) {
            // encode must return at least 2 bytes, of which only the first 2 are copied; a null
            // from any reading aborts the whole packet.
            byte[] temp = (readings.get(i)).encode();
            if (temp == null) {
                return null;
            }
            // Slot i starts at 17 + 2i, e.g. reading 4 fills bytes 25 and 26.
            System.arraycopy(temp, 0, bytes, 17 + i * 2, 2);
        }

        // Waist and hip are written without the -1 check applied to the date parts.
        System.arraycopy(ByteCodec.toBytes(getWaist(), 2), 0, bytes, 27, 2);
        System.arraycopy(ByteCodec.toBytes(getHip(), 2), 0, bytes, 29, 2);

        return bytes;
    }

    @Override
    public int getHeight(UnitSystem unit) {
        // Units not matched below give 0.
        int value = 0;
        if (unit == UnitSystem.UNIT_MKS) {
            value = ScaleConverter.fromScaled4096(super.getHeight(UnitSystem.UNIT_RAW));
        } else if (unit == UnitSystem.UNIT_YARD_POUND) {
            value = ScaleConverter.fromScaled10404(super.getHeight(UnitSystem.UNIT_RAW));
        } else if (unit == UnitSystem.UNIT_RAW) {
            value = super.getHeight(UnitSystem.UNIT_RAW);
        }
        return value;
    }

    @Override
    public int getWeight(UnitSystem unit) {
        int value = 0;
        if (unit == UnitSystem.UNIT_MKS) {
            value = ScaleConverter.fromScaled65536(super.getWeight(UnitSystem.UNIT_RAW));
        } else if (unit == UnitSystem.UNIT_YARD_POUND) {
            value = ScaleConverter.fromScaled29727(super.getWeight(UnitSystem.UNIT_RAW));
        } else if (unit == UnitSystem.UNIT_RAW) {
            value = super.getWeight(UnitSystem.UNIT_RAW);
        }
        return value;
    }

    @Override
    public boolean setDay(int day) {
        boolean result;
        // The day is checked only against 1 to 31.
        if (1 <= day && day <= 31) {
            super.setDay(day);
            result = true;
        } else {
            super.setDay(-1);
            result = false;
        }
        return result;
    }

    @Override
    public boolean setMonth(int month) {
        boolean result;
        if (1 <= month && month <= 12) {
            super.setMonth(month);
            result = true;
        } else {
            super.setMonth(-1);
            result = false;
        }
        return result;
    }

    @Override
    public boolean setYear(int year) {
        boolean result;
        // Years from 1910 to 2030 inclusive are kept; others store -1, which makes toBytes return
        // null.
        if (1910 <= year && year <= 2030) {
            super.setYear(year);
            result = true;
        } else {
            super.setYear(-1);
            result = false;
        }
        return result;
    }

    @Override
    public boolean setHeight(UnitSystem unit, int value) {
        boolean result = false;
        switch (unit) {
            case UNIT_MKS:
                if (100 <= value && value <= 280) {
                    super.setHeight(UnitSystem.UNIT_RAW, ScaleConverter.toScaled4096(value));
                    result = true;
                }
                break;

            case UNIT_YARD_POUND:
                if (36 <= value && value <= 112) {
                    super.setHeight(UnitSystem.UNIT_RAW, ScaleConverter.toScaled10404(value));
                    result = true;
                }
                break;

            // Raw heights are stored as given.
            case UNIT_RAW:
                super.setHeight(UnitSystem.UNIT_RAW, value);
                result = true;
                break;

        }
        return result;
    }

    @Override
    public boolean setWaist(int value) {
        boolean result;
        // 0 is accepted alongside 29 to 240; anything else, such as 0xFFFF read from a packet as
        // 65535, stores -1.
        if (value == 0 || (29 <= value && value <= 240)) {
            super.setWaist(value);
            result = true;
        } else {
            super.setWaist(-1);
            result = false;
        }
        return result;
    }

    @Override
    public boolean setHip(int value) {
        boolean result;
        // Hip accepts 0 or 28 to 239 and otherwise stores -1.
        if (value == 0 || (28 <= value && value <= 239)) {
            super.setHip(value);
            result = true;
        } else {
            super.setHip(-1);
            result = false;
        }
        return result;
    }

    @Override
    public boolean setWeight(UnitSystem unit, int value) {
        boolean result = false;
        switch (unit) {
            case UNIT_MKS:
                // Metric limits are 10 to 330 and yard-pound limits 22 to 728, both checked before
                // scaling.
                if (10 <= value && value <= 330) {
                    super.setWeight(UnitSystem.UNIT_RAW, ScaleConverter.toScaled65536(value));
                    result = true;

                }
                break;

            case UNIT_YARD_POUND:
                if (22 <= value && value <= 728) {
                    super.setWeight(UnitSystem.UNIT_RAW, ScaleConverter.toScaled29727(value));
                    result = true;
                }
                break;

            case UNIT_RAW:
                super.setWeight(UnitSystem.UNIT_RAW, value);
                result = true;
                break;

        }
        return result;
    }

    @Override
    public FullProfile fromBytes(byte[] packet) {
        // The packet becomes the buffer and must be at least 31 bytes long for the reads below.
        bytes = packet;
        setTimestamp(ByteCodec.readUnsigned(packet, 0, 4));
        setHeight(UnitSystem.UNIT_RAW, (int) ByteCodec.readUnsigned(packet, 4, 4));
        setWeight(UnitSystem.UNIT_RAW, (int) ByteCodec.readUnsigned(packet, 8, 4));
        setYear((int) ByteCodec.readUnsigned(packet, 12, 2));
        setMonth((int) ByteCodec.readUnsigned(packet, 14, 1));
        setDay((int) ByteCodec.readUnsigned(packet, 15, 1));
        switch ((int) ByteCodec.readUnsigned(packet, 16, 1)) {
            case 0:
                setGender(Gender.WOMAN);
                break;

            case 1:
                setGender(Gender.MAN);
                break;

            // Gender bytes other than 0 and 1 map to UNKNOWN.
            default:
                setGender(Gender.UNKNOWN);
                break;
        }
        // A new list replaces any readings held before; each ReadingData decodes its own 2-byte
        // copy of its slot.
        ArrayList<Reading> readings = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ReadingData reading = new ReadingData();
            byte[] temp = new byte[2];
            System.arraycopy(packet, 17 + i * 2, temp, 0, 2);
            reading.decode(temp);
            readings.add(reading);
        }
        super.setReadings(readings);
        // Waist and hip go through the checking setters, so out-of-range values become -1.
        setWaist((int) ByteCodec.readUnsigned(packet, 27, 2));
        setHip((int) ByteCodec.readUnsigned(packet, 29, 2));
        return this;
    }
}
