/*
 * Encodes and decodes a 39-byte profile packet for model code 24898, which holds update time, step
 * target, weight, setting and plan dates, burned calories, fat-burn time and a mode byte. decode
 * reads each slot through a little-endian ByteBuffer view of the given array and passes the value
 * to the inherited setters. encode builds a new 0xff-filled array from the getters through
 * toBytes. Bytes 28 to 38 are read by neither method. setTargetWeight turns pounds into truncated
 * kilograms before storing.
 */
package profile;

import static app.device.protocol.UnitSystem.UNIT_MKS;
import static app.device.protocol.UnitSystem.UNIT_RAW;
import static app.device.protocol.UnitSystem.UNIT_YARD_POUND;
import static app.util.ByteCodec.toBytes;
import static app.log.DebugLog.log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.device.protocol.UnitSystem;

public class CanopusProfileRecord extends ProfileRecord {

  public CanopusProfileRecord() {
    super(24898);
    bytes = new byte[39];
  }

  /**
   * MKS and raw values are stored as given. Pounds are multiplied by 0.45359 and truncated, so 10
   * lb gives 4.5359 and stores 4. Any other unit returns false without storing.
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
   * Each slot gets its own wrapped view whose position starts at the slot offset, so each get
   * reads from there. wrap throws IndexOutOfBoundsException when offset plus length passes the
   * array end, so the array needs at least 28 bytes. The array is kept by reference, not copied.
   */
  @Override
  public ProfileRecord decode(byte[] bytes) {

    this.bytes = bytes;
    ByteBuffer byteBuffer;
    int unsigned;
    byteBuffer = ByteBuffer.wrap(bytes, 0, 4);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    // getInt is signed, so an update time at or above 0x80000000 becomes a negative long after widening.
    unsigned = byteBuffer.getInt();
    setTargetUpdateAt(unsigned);
    byteBuffer = ByteBuffer.wrap(bytes, 4, 4);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    // The step target, like the burned calories later, is read as a signed four-byte int.
    setTargetStep(byteBuffer.getInt());
    // Reading bytes 8 to 11 as one little-endian int and shifting right by 16 keeps bytes 10 and
    // 11. For example, 00 00 3C 00 gives 0x003C0000, then 60. The shift is arithmetic, so byte 11
    // at 0x80 or more yields a negative weight.
    byteBuffer = ByteBuffer.wrap(bytes, 8, 4);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

    // The weight is stored in the high 16 bits of the int.
    setTargetWeight(UNIT_RAW, byteBuffer.getInt() >> 16);

    // Year slots take two bytes here. getShort is signed, so any value of 0x8000 or more decodes
    // as negative.
    byteBuffer = ByteBuffer.wrap(bytes, 12, 2);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    // Signed reads mean any byte of 0x80 or more, such as a value of 200, decodes as negative
    // because get returns a signed byte.
    setTargetSettingYear(byteBuffer.getShort());
    byteBuffer = ByteBuffer.wrap(bytes, 14, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setTargetSettingMonth(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 15, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setTargetSettingDay(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 16, 2);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setTargetAchievePlanYear(byteBuffer.getShort());
    byteBuffer = ByteBuffer.wrap(bytes, 18, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setTargetAchievePlanMonth(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 19, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setTargetAchievePlanDay(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 20, 4);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setTargetAccumulateBurnCalorie(byteBuffer.getInt());
    byteBuffer = ByteBuffer.wrap(bytes, 24, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setTargetAccumulateFatBurnHour(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 25, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setTargetAccumulateFatBurnMinute(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 26, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setTargetAccumulateFatBurnSecond(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 27, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    // Among the three layouts in this package, only this one reads and writes mode.
    setMode(byteBuffer.get());
    return this;
  }

  @Override
  public byte[] encode() {

    log(false, "WCWC", ">>>> in");
    bytes = new byte[39];
    Arrays.fill(bytes, (byte) 0xff);

    System.arraycopy(toBytes(getTargetUpdateAt(), 4), 0, bytes, 0, 4);
    System.arraycopy(toBytes(getTargetStep(), 4), 0, bytes, 4, 4);
    // The weight is shifted left by 16 to mirror the right shift in decode, so 60 becomes
    // 0x003C0000 before its 4-byte write.
    System.arraycopy(toBytes(getTargetWeight(UNIT_RAW) << 16, 4), 0, bytes,  8,  4);
    System.arraycopy(toBytes(getTargetSettingYear(), 2), 0, bytes, 12, 2);
    System.arraycopy (toBytes (getTargetSettingMonth           (), 1), 0, bytes, 14, 1);
    System.arraycopy (toBytes (getTargetSettingDay        (), 1), 0, bytes, 15, 1);
    System.arraycopy (toBytes (getTargetAchievePlanYear     (), 2), 0, bytes, 16, 2);
    System.arraycopy (toBytes (getTargetAchievePlanMonth     (), 1), 0, bytes, 18, 1);
    System.arraycopy (toBytes (getTargetAchievePlanDay (), 1), 0, bytes, 19, 1);
    System.arraycopy (toBytes (getTargetAccumulateBurnCalorie            (), 4), 0, bytes, 20, 4);
    System.arraycopy (toBytes (getTargetAccumulateFatBurnHour     (), 1), 0, bytes, 24, 1);
    System.arraycopy (toBytes (getTargetAccumulateFatBurnMinute              (), 1), 0, bytes, 25, 1);
    System.arraycopy (toBytes (getTargetAccumulateFatBurnSecond        (), 1), 0, bytes, 26, 1);
    // Mode is the last slot written; everything after offset 27 keeps the 0xff fill.
    System.arraycopy (toBytes (getMode             (), 1), 0, bytes, 27, 1);

    log(false, "WCWC", "<<<< out");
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
