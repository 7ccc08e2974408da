/*
 * Abstract base for the device's user-information record. getDataClassId maps a model to a data
 * class id, and create maps that id back to a concrete record. The two switches must stay in step:
 * every id the first returns is accepted by the second. BasePacket's encode and decode route to
 * the abstract toBytes and fromBytes. The getters and setters here store and return fields
 * unchanged, and the setters report true.
 */
package app.profile;

import java.util.ArrayList;

import app.device.protocol.BasePacket;
import app.device.protocol.DeviceModels;
import app.device.protocol.UnitSystem;

/**
 * User information record of the device (data classes 9985 to 9987). The base keeps the values
 * as given: height and weight in the raw scaled form, dates unchecked. The subclasses check
 * ranges, convert units and lay the values out in bytes.
 */
public abstract class ProfileBase extends BasePacket<ProfileBase> {

    public int height;
    public int weight;
    public int year;
    public int month;
    public int day;
    public Gender gender = Gender.UNKNOWN;
    public long timestamp;
    public int waist;
    public int hip;
    /**
     * Starts as an empty list rather than null. setReadings can replace it with any list, null
     * included.
     */
    public ArrayList<Reading> readings = new ArrayList<>();

    public ProfileBase(int id) {
        super(id);
    }

    /**
     * 9985 for the older models, 9986 for the A660 and A431, 9987 for the newer family. An
     * unlisted model gives -1.
     */
    public static final int getDataClassId(DeviceModels.ModelType modelType) {
        // Switching on an enum throws NullPointerException when modelType is null, so callers must
        // pass a model.
        switch (modelType) {
            case MODEL_A402:
            case MODEL_A401:
            case MODEL_A440:
            case MODEL_A410:
            case MODEL_A420:
            case MODEL_A430:
                return 9985;
            case MODEL_A660:
            case MODEL_A431:
                return 9986;
            case MODEL_CANOPUS_PLUS:
            case MODEL_CANOPUS_HRM:
            case MODEL_MAIA3:
            case MODEL_MAIA3L:
            case MODEL_MAIA3ML:
                return 9987;
            default:
                return -1;
        }
    }

    /**
     * A new, empty record for a data class, or null for any other id.
     */
    public static ProfileBase create(int id) {
        // For example, getDataClassId(MODEL_A660) gives 9986, and create(9986) gives a
        // FullProfile. The -1 from an unlisted model falls to default here and yields null, so
        // callers must check for null.
        switch (id) {
            case 9985:
                return new BasicProfile();
            case 9986:
                return new FullProfile();
            case 9987:
                return new CompactProfile();
            default:
                return null;
        }
    }

    public abstract byte[] toBytes();

    public abstract ProfileBase fromBytes(byte[] packet);

    @Override
    public byte[] encode() {
        return toBytes();
    }

    @Override
    public ProfileBase decode(byte[] bytes) {
        return fromBytes(bytes);
    }

    /**
     * The unit is ignored at this level, and the raw scaled value is returned as stored.
     */
    public int getHeight(UnitSystem unit) {
        return height;
    }

    public boolean setHeight(UnitSystem unit, int value) {
        height = value;
        return true;
    }

    public int getWeight(UnitSystem unit) {
        return weight;
    }

    /**
     * No range check is made here, so any int is stored and true is returned.
     */
    public boolean setWeight(UnitSystem unit, int value) {
        weight = value;
        return true;
    }

    public int getYear() {
        return year;
    }

    public boolean setYear(int year) {
        this.year = year;
        return true;
    }

    public int getMonth() {
        return month;
    }

    public boolean setMonth(int month) {
        this.month = month;
        return true;
    }

    public int getDay() {
        return day;
    }

    public boolean setDay(int day) {
        this.day = day;
        return true;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getWaist() {
        return waist;
    }

    public boolean setWaist(int waist) {
        this.waist = waist;
        return true;
    }

    public int getHip() {
        return hip;
    }

    public boolean setHip(int hip) {
        this.hip = hip;
        return true;
    }

    /**
     * Returns the record's own list, not a copy, so adding to it changes the record.
     */
    public ArrayList<Reading> getReadings() {
        return readings;
    }

    public void setReadings(ArrayList<Reading> readings) {
        this.readings = readings;
    }
}
