/*
 * Holds the target values shared by the per-model profile layouts and maps between device model
 * types, model codes and the matching subclass. toModelCode turns a model type into one of three
 * codes. fromModelCode builds the subclass for a code, and each subclass passes that same code to
 * this constructor. Subclasses fill and read the fields through the setters and getters in decode
 * and encode, and override the has methods to mark the fields their layout holds. mode has no has
 * method.
 */
package profile;

import app.device.protocol.BasePacket;
import app.device.protocol.DeviceModels;
import app.device.protocol.UnitSystem;

/**
 * Base for per-model profile packets, which carry the user's targets: fields hold raw wire
 * values, and subclasses define the byte layout in decode and encode. Every setter returns true
 * here; subclasses may return false to reject an input.
 */
public abstract class ProfileRecord extends BasePacket<ProfileRecord> {

  /**
   * The fields are public, so code that writes them directly skips the setters, including the
   * pound conversion some subclasses add to setTargetWeight.
   */
  public int targetSettingDay = 0;
  public int targetAccumulateFatBurnMinute = 0;
  public int targetSettingMonth = 0;
  public int targetSettingYear = 0;
  public int targetAchievePlanDay = 0;
  public int targetAchievePlanMonth = 0;
  public int targetAchievePlanYear = 0;
  public int targetAccumulateBurnCalorie = 0;
  public int targetStep = 0;
  public int targetAccumulateFatBurnSecond = 0;
  public int targetAccumulateFatBurnHour = 0;
  public int mode = 0;
  /**
   * The update time is the only long field, yet every layout here writes it into a 4-byte slot.
   */
  public long targetUpdateAt = 0;
  public int targetWeight = 0;

  /**
   * Any code other than the three listed returns null, and calling decode or encode on that result
   * throws NullPointerException.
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
   * Several types share a code. MODEL_A402 maps to 24897, so fromModelCode builds an
   * A431ProfileRecord for it, and the five listed MAIA3 and CANOPUS types all map to 24898. Any
   * other type leaves 0, for which fromModelCode returns null. A null type throws
   * NullPointerException in the switch.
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
   * Each returns false here; subclasses override them to return true.
   */
  public boolean hasTargetSettingMonth() { return false; }
  public boolean hasTargetSettingYear() { return false; }
  public boolean hasTargetAccumulateBurnCalorie() { return false; }
  public boolean hasTargetDays() { return false; }
  public boolean hasTargetStep() { return false; }
  public boolean hasTargetUpdateAt() { return false; }
  public boolean hasTargetWeight() { return false; }
  public boolean hasTargetAchievePlanMonth() { return false; }
  public boolean hasTargetAchievePlanYear() { return false; }
  public boolean hasTargetAccumulateFatBurnHour() { return false; }
  public boolean hasTargetAccumulateFatBurnMinute() { return false; }
  public boolean hasTargetAccumulateFatBurnSecond() { return false; }

  /**
   * The setters do no range checks, so a value too wide for its slot, such as a month of 300, is
   * kept as given in the field.
   */
  public boolean setTargetSettingDay(int value) { this.targetSettingDay = value; return true; }
  public boolean setTargetSettingYear(int value)       { this.targetSettingYear = value;  return true; }
  public boolean setTargetAccumulateFatBurnMinute(int value)       { this.targetAccumulateFatBurnMinute = value;  return true; }
  public boolean setTargetSettingMonth(int value)    { this.targetSettingMonth = value; return true; }
  public boolean setTargetAccumulateBurnCalorie(int value)     { this.targetAccumulateBurnCalorie = value; return true; }
  public boolean setTargetStep(int value)   { this.targetStep = value; return true; }
  public boolean setTargetAchievePlanDay(int value) { this.targetAchievePlanDay = value; return true; }
  public boolean setTargetAchievePlanYear(int value) { this.targetAchievePlanYear = value; return true; }
  public boolean setTargetAchievePlanMonth(int value) { this.targetAchievePlanMonth = value;  return true; }
  public boolean setTargetAccumulateFatBurnSecond(int value) { this.targetAccumulateFatBurnSecond = value; return true; }
  public boolean setTargetAccumulateFatBurnHour(int value) { this.targetAccumulateFatBurnHour = value;  return true; }
  public boolean setMode(int value) { this.mode = value; return true; }
  public boolean setTargetUpdateAt(long value) { this.targetUpdateAt = value;  return true; }

  /**
   * The unit is ignored here and the value is stored as given. The 24896 and 24898 records
   * override this to convert pounds first, while A431ProfileRecord inherits this version.
   */
  public boolean setTargetWeight(UnitSystem unit, int value) {
    this.targetWeight = value;
    return true;
  }

  public int getTargetSettingDay() {
    return targetSettingDay;
  }
  public int getTargetSettingYear() {
    return targetSettingYear;
  }
  public int getTargetSettingMonth() {
    return targetSettingMonth;
  }
  public int getTargetAccumulateFatBurnMinute() { return targetAccumulateFatBurnMinute; }
  public int getTargetAccumulateBurnCalorie() {
    return targetAccumulateBurnCalorie;
  }
  public int getTargetStep() {
    return targetStep;
  }
  public int getTargetAchievePlanDay() {
    return targetAchievePlanDay;
  }
  public int getTargetAchievePlanYear() {
    return targetAchievePlanYear;
  }
  public int getTargetAchievePlanMonth() {
    return targetAchievePlanMonth;
  }
  public int getTargetAccumulateFatBurnSecond() {
    return targetAccumulateFatBurnSecond;
  }
  public int getTargetAccumulateFatBurnHour() {
    return targetAccumulateFatBurnHour;
  }
  public int getMode() { return mode; }
  public long getTargetUpdateAt() { return targetUpdateAt; }

  /**
   * Returns the stored raw value whatever unit is asked for.
   */
  public int getTargetWeight(UnitSystem unit) {
    return targetWeight;
  }
}
