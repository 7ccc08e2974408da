/*
 * Encodes and decodes a 23-byte profile packet holding a 4-byte timestamp followed by height,
 * weight, birth date and gender, using the fields ProfileBase keeps. Metric and yard-pound inputs
 * are range-checked and converted with ScaleConverter into a raw scaled form, which is what the
 * packet carries, and getters convert back. Rejected date parts are stored as -1, and toBytes
 * returns null whenever a date part is -1 or gender is neither MAN nor WOMAN. fromBytes feeds each
 * field through the same setters, so a decoded packet is checked the same way a hand-built one is.
 */
package app.profile;

import java.util.Arrays;

import app.device.protocol.ScaleConverter;
import app.device.protocol.UnitSystem;
import app.util.ByteCodec;

public class CompactProfile extends ProfileBase {

    public CompactProfile() {
        super(9987);
        bytes = new byte[23];
    }

    @Override
    public byte[] toBytes() {
        // Layout: timestamp 0-3, height 4-7, weight 8-11, year 12-13, month 14, day 15, gender 16;
        // bytes 17 to 22 keep the 0xFF fill.
        bytes = new byte[23];
        Arrays.fill(bytes, (byte)0xFF);
        // The timestamp is written as stored, with no check.
        System.arraycopy(ByteCodec.toBytes(getTimestamp(), 4), 0, bytes, 0, 4);
        System.arraycopy(ByteCodec.toBytes(getHeight(UnitSystem.UNIT_RAW), 4), 0, bytes, 4, 4);
        System.arraycopy(ByteCodec.toBytes(getWeight(UnitSystem.UNIT_RAW), 4), 0, bytes, 8, 4);
        // A year of -1, left by a rejected setYear, aborts encoding with null.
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
        // The gender byte at offset 16 is 1 for MAN and 0 for WOMAN.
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
        return bytes;
    }

    @Override
    public int getHeight(UnitSystem unit) {
        // Returns 0 for any unit not matched below.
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
        // This is a range check only; the day is not tested against the month or year.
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
        // Accepts 1910 to 2030 inclusive; e.g. 2030 is stored, while 2031 becomes -1.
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
                // The bounds apply to the caller's unit before conversion to the scaled raw form.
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

            case UNIT_RAW:
                super.setHeight(UnitSystem.UNIT_RAW, value);
                result = true;
                break;

        }
        return result;
    }

    @Override
    public boolean setWeight(UnitSystem unit, int value) {
        boolean result = false;
        switch (unit) {
            case UNIT_MKS:
                // Weight limits here are 10 to 330 metric and 22 to 728 yard-pound.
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

            // Raw input bypasses the bounds; fromBytes relies on this to load packet values
            // unchanged.
            case UNIT_RAW:
                super.setWeight(UnitSystem.UNIT_RAW, value);
                result = true;
                break;

        }
        return result;
    }

    @Override
    public CompactProfile fromBytes(byte[] packet) {
        // The given array becomes the buffer and needs at least 17 bytes for the reads below.
        bytes = packet;
        // The timestamp is passed on as the unsigned value read, with no int cast.
        setTimestamp(ByteCodec.readUnsigned(packet, 0, 4));
        setHeight(UnitSystem.UNIT_RAW, (int) ByteCodec.readUnsigned(packet, 4, 4));
        // The int casts keep only the low 32 bits of each 4-byte unsigned value.
        setWeight(UnitSystem.UNIT_RAW, (int) ByteCodec.readUnsigned(packet, 8, 4));
        // Year, month and day go through the checking setters, so e.g. 13 in the month byte stores
        // -1.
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

            // Unexpected gender bytes decode to UNKNOWN, which toBytes then refuses to encode.
            default:
                setGender(Gender.UNKNOWN);
                break;
        }
        return this;
    }
}
