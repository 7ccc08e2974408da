/*
 * Converts a profile of height, weight, birth date and gender to and from a 23-byte packet, on top
 * of the fields kept by ProfileBase. Setters check values given in metric or yard-pound units,
 * convert them with ScaleConverter and store the raw scaled form, and getters convert back on
 * request. A rejected date part is stored as -1, and toBytes then returns null instead of a
 * packet, so the date and gender must be set validly before encoding. fromBytes loads each field
 * through the same setters, so invalid bytes in a packet end up as -1 or UNKNOWN.
 */
package app.profile;

import java.util.Arrays;

import app.device.protocol.ScaleConverter;
import app.device.protocol.UnitSystem;
import app.util.ByteCodec;

public class BasicProfile extends ProfileBase {

    public BasicProfile() {
        super(9985);
        bytes = new byte[23];
    }

    @Override
    public byte[] toBytes() {
        // Each call builds a fresh buffer filled with 0xFF, so bytes 13 to 22, which no field
        // writes, go out as 0xFF.
        bytes = new byte[23];
        Arrays.fill(bytes, (byte)0xFF);
        // Height and weight are written in raw scaled form, 4 bytes each at offsets 0 and 4, with
        // no range check.
        System.arraycopy(ByteCodec.toBytes(getHeight(UnitSystem.UNIT_RAW), 4), 0, bytes, 0, 4);
        System.arraycopy(ByteCodec.toBytes(getWeight(UnitSystem.UNIT_RAW), 4), 0, bytes, 4, 4);
        // -1 is the marker the date setters store for a rejected value; e.g. setYear(2031) leaves
        // -1 here and no packet is produced.
        if (getYear() == -1) {
            return null;
        }
        System.arraycopy(ByteCodec.toBytes(getYear(), 2), 0, bytes, 8, 2);
        if (getMonth() == -1) {
            return null;
        }
        System.arraycopy(ByteCodec.toBytes(getMonth(), 1), 0, bytes, 10, 1);
        if (getDay() == -1) {
            return null;
        }
        System.arraycopy(ByteCodec.toBytes(getDay(), 1), 0, bytes, 11, 1);
        // The gender byte at offset 12 is 1 for MAN and 0 for WOMAN; UNKNOWN yields null.
        switch (getGender()) {
            case MAN:
                System.arraycopy(ByteCodec.toBytes(1, 1), 0, bytes, 12, 1);
                break;

            case WOMAN:
                System.arraycopy(ByteCodec.toBytes(0, 1), 0, bytes, 12, 1);
                break;

            default:
                return null;
        }
        return bytes;
    }

    @Override
    public int getHeight(UnitSystem unit) {

        // Any unit not matched below returns 0.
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
        // Only the range 1 to 31 is checked, not the month, so day 31 with month 2 is accepted.
        if (1 <= day && day <= 31) {
            super.setDay(day);
            result = true;
        } else {
            // Storing -1 rather than keeping the old day makes a later toBytes return null.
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
        // Years outside 1910 to 2030 become -1, e.g. 1909, or 0xFFFF read from a packet as 65535.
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
        // Switching on a null unit throws NullPointerException.
        switch (unit) {
            case UNIT_MKS:
                // The bounds apply in the caller's unit; what is stored is the scaled form from
                // ScaleConverter.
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

            // Raw values are stored unchecked, which is how fromBytes restores packet contents as
            // they are.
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
                // Weight limits here are 10 to 750 metric and 22 to 1700 yard-pound.
                if (10 <= value && value <= 750) {
                    super.setWeight(UnitSystem.UNIT_RAW, ScaleConverter.toScaled65536(value));
                    result = true;
                }
                break;

            case UNIT_YARD_POUND:
                if (22 <= value && value <= 1700) {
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
    public BasicProfile fromBytes(byte[] packet) {
        // The packet becomes the stored buffer and must hold at least 13 bytes for the reads
        // below.
        bytes = packet;

        // Each 4-byte unsigned read is cast to int, which keeps only its low 32 bits.
        setHeight(UnitSystem.UNIT_RAW, (int) ByteCodec.readUnsigned(packet, 0, 4));
        setWeight(UnitSystem.UNIT_RAW, (int) ByteCodec.readUnsigned(packet, 4, 4));
        // Date bytes pass through the checking setters, so an out-of-range year, month or day
        // becomes -1.
        setYear((int) ByteCodec.readUnsigned(packet, 8, 2));
        setMonth((int) ByteCodec.readUnsigned(packet, 10, 1));
        setDay((int) ByteCodec.readUnsigned(packet, 11, 1));
        switch ((int) ByteCodec.readUnsigned(packet, 12, 1)) {
            case 0:
                setGender(Gender.WOMAN);
                break;

            case 1:
                setGender(Gender.MAN);
                break;

            // Any gender byte other than 0 or 1, including 0xFF, becomes UNKNOWN.
            default:
                setGender(Gender.UNKNOWN);
                break;
        }
        return this;
    }
}
