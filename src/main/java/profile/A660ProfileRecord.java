/*
 * Encodes and decodes a 32-byte profile packet for model code 24896, which holds target weight,
 * setting and plan dates, update time, burned calories, fat-burn time and step target. decode
 * keeps the given array and copies each fixed slot into the inherited fields through the setters.
 * encode builds a new 0xff-filled array from the getters. Bytes 19 and 22 to 31 are read by
 * neither method, so encode always leaves them as 0xff. The has methods report which fields this
 * layout holds.
 */
package profile;

import static app.device.protocol.UnitSystem.UNIT_MKS;
import static app.device.protocol.UnitSystem.UNIT_RAW;
import static app.device.protocol.UnitSystem.UNIT_YARD_POUND;
import static app.util.ByteCodec.toBytes;
import static app.util.ByteCodec.toLong;

import java.util.Arrays;

import app.device.protocol.UnitSystem;

public class A660ProfileRecord extends ProfileRecord {

  public A660ProfileRecord() {
    super(24896);
    // Java zero-fills a new array, so the buffer holds zeros until decode or encode replaces it.
    bytes = new byte[32];
  }

  /**
   * MKS and raw values are stored unchanged. Pounds are multiplied by 0.45359 and truncated before
   * storing, so 150 in UNIT_YARD_POUND gives 68.04 and stores 68. Any other unit stores nothing
   * and returns false. A null unit throws NullPointerException from the enum switch.
   */
  @Override
  public boolean setTargetWeight(UnitSystem unit, int value) {
    double weightKg;
    switch (unit) {
      case UNIT_MKS:
        super.setTargetWeight(UNIT_RAW, value);
        break;
      case UNIT_YARD_POUND:
        weightKg = value * 0.45359;
        super.setTargetWeight(UNIT_RAW, (int) weightKg);
        break;
      case UNIT_RAW:
        super.setTargetWeight(UNIT_RAW, value);
        break;
      default:
        return false;
    }

    return true;
  }

  /**
   * The array is kept by reference rather than copied, so later writes to it change bytes. Weight
   * goes through the raw branch of setTargetWeight, so no conversion is applied on the way in.
   */
  @Override
  public ProfileRecord decode(byte[] bytes) {

    super.bytes = bytes;
    setTargetWeight(UNIT_RAW, (int) toLong(bytes, 0, 2));
    setTargetSettingYear((int) toLong(bytes, 2, 1));
    setTargetSettingMonth((int) toLong(bytes, 3, 1));
    setTargetSettingDay((int) toLong(bytes, 4, 1));
    setTargetAchievePlanYear((int) toLong(bytes, 5, 1));
    setTargetAchievePlanMonth((int) toLong(bytes, 6, 1));
    setTargetAchievePlanDay((int) toLong(bytes, 7, 1));
    setTargetUpdateAt(toLong(bytes, 8, 4));
    setTargetAccumulateBurnCalorie((int) toLong(bytes, 12, 4));
    setTargetAccumulateFatBurnHour((int) toLong(bytes, 16, 1));
    setTargetAccumulateFatBurnMinute((int) toLong(bytes, 17, 1));
    setTargetAccumulateFatBurnSecond((int) toLong(bytes, 18, 1));
    // Only two bytes are read for the step target, so a target above 65535 cannot round-trip
    // through this layout.
    setTargetStep((int) toLong(bytes, 20, 2));
    return this;
  }

  @Override
  public byte[] encode() {

    // A fresh buffer is filled with 0xff so unmapped bytes go out as 0xff. Values wider than their
    // slot, such as a setting year over 255, are cut to the slot size by toBytes.
    bytes = new byte[32];
    Arrays.fill(bytes, (byte) 0xff);

    // The weight is written in its raw stored form, the same form decode reads back.
    System.arraycopy(toBytes(getTargetWeight(UNIT_RAW), 2), 0, bytes, 0, 2);
    System.arraycopy(toBytes(getTargetSettingYear(), 1), 0, bytes, 2, 1);
    System.arraycopy(toBytes(getTargetSettingMonth(), 1), 0, bytes, 3, 1);
    System.arraycopy(toBytes(getTargetSettingDay(), 1), 0, bytes, 4, 1);
    System.arraycopy(toBytes(getTargetAchievePlanYear(), 1), 0, bytes, 5, 1);
    System.arraycopy(toBytes(getTargetAchievePlanMonth(), 1), 0, bytes, 6, 1);
    System.arraycopy(toBytes(getTargetAchievePlanDay(), 1), 0, bytes, 7, 1);
    // The update time is a long field, but it only gets a 4-byte slot here.
    System.arraycopy(toBytes(getTargetUpdateAt(), 4), 0, bytes, 8, 4);
    System.arraycopy(toBytes(getTargetAccumulateBurnCalorie(), 4), 0, bytes, 12, 4);
    System.arraycopy(toBytes(getTargetAccumulateFatBurnHour(), 1), 0, bytes, 16, 1);
    System.arraycopy(toBytes(getTargetAccumulateFatBurnMinute(), 1), 0, bytes, 17, 1);
    System.arraycopy(toBytes(getTargetAccumulateFatBurnSecond(), 1), 0, bytes, 18, 1);
    System.arraycopy(toBytes(getTargetStep(), 2), 0, bytes, 20, 2);
    return bytes;
  }

  @Override
  public int getTargetWeight(UnitSystem unit) {
    int weight;
    if (unit == UNIT_MKS) {
      weight = super.getTargetWeight(UNIT_RAW);
    } else if (unit == UNIT_YARD_POUND) {
      weight = (int) (super.getTargetWeight(UNIT_RAW) * 2.2046);
    } else {
      weight = (unit == UNIT_RAW) ? super.getTargetWeight(UNIT_RAW) : 0;
    }

    return targetWeight;
  }

  @Override
  public boolean hasTargetSettingMonth() { return true; }
  @Override
  public boolean hasTargetSettingYear() { return true; }
  @Override
  public boolean hasTargetStep() { return true; }
  @Override
  public boolean hasTargetUpdateAt() { return true; }
  @Override
  public boolean hasTargetWeight() { return true; }
  @Override
  public boolean hasTargetAccumulateBurnCalorie() { return true; }
  @Override
  public boolean hasTargetDays() { return true; }
  @Override
  public boolean hasTargetAchievePlanMonth() { return true; }
  @Override
  public boolean hasTargetAchievePlanYear() { return true; }
  @Override
  public boolean hasTargetAccumulateFatBurnHour() { return true; }
  @Override
  public boolean hasTargetAccumulateFatBurnMinute() { return true; }
  @Override
  public boolean hasTargetAccumulateFatBurnSecond() { return true; }
}
