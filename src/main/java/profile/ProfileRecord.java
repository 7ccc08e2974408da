package profile;

import app.device.protocol.BasePacket;
import app.device.protocol.DeviceModels;
import app.device.protocol.UnitSystem;

/**
 * Base for per-model profile packets: fields hold raw wire values, and subclasses define the byte
 * layout in decode and encode. Every setter returns true here; subclasses may return false to
 * reject an input.
 */
public abstract class ProfileRecord extends BasePacket<ProfileRecord> {

  public int timestamp = 0;
  public int sex = 0;
  public int height = 0;
  public int age = 0;
  public int restingHeartRate = 0;
  public int maxHeartRate = 0;
  public int fitnessLevel = 0;
  public int steps = 0;
  public int cadence = 0;
  public int intensity = 0;
  public int activityType = 0;
  public int mode = 0;
  public long serialNumber = 0;
  public int weight = 0;

  /**
   * Returns null for any code other than 24896, 24897 or 24898, so callers must check before
   * calling decode.
   */
  public static ProfileRecord fromModelCode(int modelCode) {
    ProfileRecord profile = null;
    switch (modelCode) {
      case 24896:
        profile = new A660ProfileRecord();
        break;
      case 24897:
        profile = new A431ProfileRecord();
        break;
      case 24898:
        profile = new CanopusProfileRecord();
        break;
    }

    return profile;
  }

  /**
   * Several model types share one record layout, e.g. MODEL_A402 maps to the same code as
   * MODEL_A431. Unlisted types yield 0, which fromModelCode turns into null.
   */
  static public int toModelCode(DeviceModels.ModelType type) {
    int modelCode = 0;

    switch (type) {
      case MODEL_A660:
        modelCode = 24896;
        break;
      case MODEL_A431:
      case MODEL_A402:
        modelCode = 24897;
        break;
      case MODEL_MAIA3:
      case MODEL_MAIA3L:
      case MODEL_MAIA3ML:
      case MODEL_CANOPUS_HRM:
      case MODEL_CANOPUS_PLUS:
        modelCode = 24898;
        break;
    }

    return modelCode;
  }

  public ProfileRecord(int modelCode) {
    super(modelCode);
  }

  /**
   * All capability flags default to false; a subclass overrides only the ones its layout supports.
   */
  public boolean hasAltitude() { return false; }
  public boolean hasCadence() { return false; }
  public boolean hasDistance() { return false; }
  public boolean hasCalories() { return false; }
  public boolean hasPower() { return false; }
  public boolean hasSpeed() { return false; }
  public boolean hasTemperature() { return false; }
  public boolean hasSteps() { return false; }
  public boolean hasSleep() { return false; }
  public boolean hasFloors() { return false; }
  public boolean hasBattery() { return false; }
  public boolean hasWarnings() { return false; }

  public boolean setTimestamp(int value) { this.timestamp = value; return true; }
  public boolean setAge(int value)       { this.age = value;  return true; }
  public boolean setSex(int value)       { this.sex = value;  return true; }
  public boolean setHeight(int value)    { this.height = value; return true; }
  public boolean setSteps(int value)     { this.steps = value; return true; }
  public boolean setCadence(int value)   { this.cadence = value; return true; }
  public boolean setRestingHeartRate(int value) { this.restingHeartRate = value; return true; }
  public boolean setFitnessLevel(int value) { this.fitnessLevel = value; return true; }
  public boolean setMaxHeartRate(int value) { this.maxHeartRate = value;  return true; }
  public boolean setIntensity(int value) { this.intensity = value; return true; }
  public boolean setActivityType(int value) { this.activityType = value;  return true; }
  public boolean setMode(int value) { this.mode = value; return true; }
  public boolean setSerialNumber(long value) { this.serialNumber = value;  return true; }

  /**
   * The unit is ignored here and the value is stored as given; subclasses that convert units
   * override this.
   */
  public boolean setWeight(UnitSystem unit, int value) {
    this.weight = value;
    return true;
  }

  public int getTimestamp() {
    return timestamp;
  }
  public int getAge() {
    return age;
  }
  public int getHeight() {
    return height;
  }
  public int getSex() { return sex; }
  public int getSteps() {
    return steps;
  }
  public int getCadence() {
    return cadence;
  }
  public int getRestingHeartRate() {
    return restingHeartRate;
  }
  public int getFitnessLevel() {
    return fitnessLevel;
  }
  public int getMaxHeartRate() {
    return maxHeartRate;
  }
  public int getIntensity() {
    return intensity;
  }
  public int getActivityType() {
    return activityType;
  }
  public int getMode() { return mode; }
  public long getSerialNumber() { return serialNumber; }

  /**
   * Returns the stored value whatever unit is asked for; converting subclasses override this.
   */
  public int getWeight(UnitSystem unit) {
    return weight;
  }
}
