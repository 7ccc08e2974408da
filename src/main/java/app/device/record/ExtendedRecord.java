/*
 * Base for the extended record types. Subclass decoders read values out of the raw array into its
 * public fields, and setters and getters store and return them. A set of capability flags defaults
 * to false, and subclasses override the ones they support. Two static helpers link a device model
 * to an id (typeIdFor) and an id to a concrete subclass (createForVersion). clone uses that second
 * mapping with the inherited packetType to build a new object of the same kind, then copies the
 * field values into it.
 */
package app.device.record;

import app.device.protocol.BasePacket;
import app.device.protocol.DeviceModels;

public abstract class ExtendedRecord extends BasePacket<ExtendedRecord> {
    public int accelX;
    public int accelY;
    public int altitudeIndex;
    public int altitudeRaw;
    public int batteryLevel;
    public int gainLevel;
    public int headingRaw;
    public int humidityRaw;
    public int latitudeIndex;
    public int longitudeIndex;
    public int pitchRaw;
    public int pressureRaw;
    public int recordVersion;
    public int rollRaw;
    public int signalStrength;
    public int speedRaw;
    /**
     * This is the one long field here; the shown decoder fills it from a signed 4-byte int, so it
     * holds values from -2^31 to 2^31-1.
     */
    public long timestampMillis;
    public int temperatureRaw;
    public int velocityIndex;
    public int yawRaw;

    /**
     * Every capability query returns false here. ExtendedRecordStandard overrides B through T to
     * return true, so for that subclass U is the only one still false.
     */
    public boolean supportsCapabilityB() {
        return false;
    }

    public boolean supportsCapabilityC() {
        return false;
    }

    public boolean supportsCapabilityD() {
        return false;
    }

    public boolean supportsCapabilityE() {
        return false;
    }

    public boolean supportsCapabilityF() {
        return false;
    }

    public boolean supportsCapabilityG() {
        return false;
    }

    public boolean supportsCapabilityH() {
        return false;
    }

    public boolean supportsCapabilityI() {
        return false;
    }

    public boolean supportsCapabilityJ() {
        return false;
    }

    public boolean supportsCapabilityK() {
        return false;
    }

    public boolean supportsCapabilityL() {
        return false;
    }

    public boolean supportsCapabilityM() {
        return false;
    }

    public boolean supportsCapabilityN() {
        return false;
    }

    public boolean supportsCapabilityO() {
        return false;
    }

    public boolean supportsCapabilityP() {
        return false;
    }

    public boolean supportsCapabilityQ() {
        return false;
    }

    public boolean supportsCapabilityR() {
        return false;
    }

    public boolean supportsCapabilityS() {
        return false;
    }

    public boolean supportsCapabilityT() {
        return false;
    }

    public boolean supportsCapabilityU() {
        return false;
    }

    /**
     * Maps an id to a new, undecoded instance. 20752 (0x5110, the id ExtendedRecordStandard passes
     * by default) gives ExtendedRecordStandard and 20759 gives ExtendedRecordPlus. Any other id,
     * including -1 from typeIdFor, gives null, so callers must check the result.
     */
    public static final ExtendedRecord createForVersion(int version) {
        if (version == 20752) {
            return new ExtendedRecordStandard();
        }
        // Reached for every id except 20752; only 20759 gets past this check.
        if (version != 20759) {
            return null;
        }
        return new ExtendedRecordPlus();
    }

    /**
     * Uses the same two model groups as DeviceRecord.protocolIdFor, and its results are exactly
     * the ids createForVersion accepts. So createForVersion(typeIdFor(m)) is non-null for each
     * listed model: MODEL_A401 gives 20752 and then an ExtendedRecordStandard. Unlisted models
     * give -1, and null throws NullPointerException.
     */
    public static final int typeIdFor(DeviceModels.ModelType modelType) {
        switch (modelType) {
            case MODEL_CANOPUS_PLUS:
            case MODEL_CANOPUS_HRM:
            case MODEL_MAIA3:
            case MODEL_MAIA3L:
            case MODEL_MAIA3ML:
            case MODEL_A660:
            case MODEL_A431:
                return 20759;
            case MODEL_A402:
            case MODEL_A401:
            case MODEL_A440:
            case MODEL_A410:
            case MODEL_A420:
            case MODEL_A430:
                return 20752;
            default:
                return -1;
        }
    }

    /**
     * The id goes to BasePacket unchanged.
     */
    public ExtendedRecord(int i) {
        super(i);
    }


    /**
     * Setters store their argument with no range check and return true; the shown decoder passes
     * values already masked to their byte width, such as 0..255 for one-byte fields.
     */
    public boolean setTimestampMillis(long timestamp) {
        this.timestampMillis = timestamp;
        return true;
    }

    public boolean setGainLevel(int gainLevel) {
        this.gainLevel = gainLevel;
        return true;
    }

    public boolean setTemperatureRaw(int temperatureRaw) {
        this.temperatureRaw = temperatureRaw;
        return true;
    }

    public boolean setHumidityRaw(int humidityRaw) {
        this.humidityRaw = humidityRaw;
        return true;
    }

    public boolean setPressureRaw(int pressureRaw) {
        this.pressureRaw = pressureRaw;
        return true;
    }

    public boolean setAltitudeRaw(int altitudeRaw) {
        this.altitudeRaw = altitudeRaw;
        return true;
    }

    public boolean setSpeedRaw(int speedRaw) {
        this.speedRaw = speedRaw;
        return true;
    }

    public boolean setHeadingRaw(int headingRaw) {
        this.headingRaw = headingRaw;
        return true;
    }

    public boolean setPitchRaw(int pitchRaw) {
        this.pitchRaw = pitchRaw;
        return true;
    }

    public boolean setRollRaw(int rollRaw) {
        this.rollRaw = rollRaw;
        return true;
    }

    public boolean setYawRaw(int yawRaw) {
        this.yawRaw = yawRaw;
        return true;
    }

    public boolean setAccelX(int accelX) {
        this.accelX = accelX;
        return true;
    }

    public boolean setAccelY(int accelY) {
        this.accelY = accelY;
        return true;
    }

    public boolean setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        return true;
    }

    public boolean setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
        return true;
    }

    public boolean setLatitudeIndex(int latitudeIndex) {
        this.latitudeIndex = latitudeIndex;
        return true;
    }

    public boolean setLongitudeIndex(int longitudeIndex) {
        this.longitudeIndex = longitudeIndex;
        return true;
    }

    public boolean setAltitudeIndex(int altitudeIndex) {
        this.altitudeIndex = altitudeIndex;
        return true;
    }

    public boolean setVelocityIndex(int velocityIndex) {
        this.velocityIndex = velocityIndex;
        return true;
    }

    public boolean setRecordVersion(int recordVersion) {
        this.recordVersion = recordVersion;
        return true;
    }

    @Override
    public ExtendedRecord clone() {
        // The clone is built from packetType, but createForVersion accepts only 20752 or 20759.
        // For other ids clone is null and the copy below throws NullPointerException.
        ExtendedRecord clone = ExtendedRecord.createForVersion(packetType);
        // copyRecordTo fills the new object so it carries this record's values rather than
        // defaults.
        copyRecordTo(clone);
        return clone;
    }

    /**
     * The copy includes batteryLevel, signalStrength, velocityIndex and the latitude, longitude
     * and altitude index fields along with the other record fields.
     */
    public void copyRecordTo(ExtendedRecord target) {
        // Base-class state is copied first through BasePacket.copyTo, then all twenty fields this
        // class declares; any field a subclass adds is not copied by this method, and a null
        // target throws NullPointerException.
        super.copyTo(target);
        target.gainLevel = this.gainLevel;
        target.timestampMillis = this.timestampMillis;
        target.pressureRaw = this.pressureRaw;
        target.temperatureRaw = this.temperatureRaw;
        target.humidityRaw = this.humidityRaw;
        target.altitudeRaw = this.altitudeRaw;
        target.speedRaw = this.speedRaw;
        target.headingRaw = this.headingRaw;
        target.pitchRaw = this.pitchRaw;
        target.rollRaw = this.rollRaw;
        target.yawRaw = this.yawRaw;
        target.accelX = this.accelX;
        target.accelY = this.accelY;
        target.recordVersion = this.recordVersion;
        target.batteryLevel = this.batteryLevel;
        target.signalStrength = this.signalStrength;
        target.velocityIndex = this.velocityIndex;
        target.latitudeIndex = this.latitudeIndex;
        target.longitudeIndex = this.longitudeIndex;
        target.altitudeIndex = this.altitudeIndex;
    }

    /**
     * Getters return the values as stored, with no scaling or unit conversion.
     */
    public int getRecordVersion() {
        return this.recordVersion;
    }

    public int getGainLevel() {
        return this.gainLevel;
    }

    public int getLatitudeIndex() {
        return this.latitudeIndex;
    }

    public int getLongitudeIndex() {
        return this.longitudeIndex;
    }

    public int getAltitudeIndex() {
        return this.altitudeIndex;
    }

    public int getSignalStrength() {
        return this.signalStrength;
    }

    public int getVelocityIndex() {
        return this.velocityIndex;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public int getPressureRaw() {
        return this.pressureRaw;
    }

    public int getTemperatureRaw() {
        return this.temperatureRaw;
    }

    public int getHumidityRaw() {
        return this.humidityRaw;
    }

    public int getHeadingRaw() {
        return this.headingRaw;
    }

    public int getPitchRaw() {
        return this.pitchRaw;
    }

    public int getRollRaw() {
        return this.rollRaw;
    }

    public int getSpeedRaw() {
        return this.speedRaw;
    }

    public int getYawRaw() {
        return this.yawRaw;
    }

    public int getAltitudeRaw() {
        return this.altitudeRaw;
    }

    public int getAccelY() {
        return this.accelY;
    }

    public int getAccelX() {
        return this.accelX;
    }

    /**
     * Returns the value last stored by setTimestampMillis or copyRecordTo.
     */
    public long getTimestampMillis() {
        return this.timestampMillis;
    }
}
