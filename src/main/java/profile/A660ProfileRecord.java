package profile;

import static app.device.protocol.UnitSystem.UNIT_MKS;
import static app.device.protocol.UnitSystem.UNIT_RAW;
import static app.device.protocol.UnitSystem.UNIT_YARD_POUND;
import static app.util.ByteCodec.toBytes;
import static app.util.ByteCodec.toLong;

import java.util.Arrays;

import app.device.protocol.UnitSystem;

/**
 * 32-byte layout with multi-byte fields read and written through ByteCodec; bytes 19 and 22 to 31
 * are not mapped to any field.
 */
public class A660ProfileRecord extends ProfileRecord {

  public A660ProfileRecord() {
    super(24896);
    bytes = new byte[32];
  }

  @Override
  public boolean setWeight(UnitSystem unit, int value) {
    double weightKg;
    switch (unit) {
      case UNIT_MKS:
        super.setWeight(UNIT_RAW, value);
        break;
      case UNIT_YARD_POUND:
        weightKg = value * 0.45359;
        super.setWeight(UNIT_RAW, (int) weightKg);
        break;
      case UNIT_RAW:
        super.setWeight(UNIT_RAW, value);
        break;
      default:
        return false;
    }

    return true;
  }

  @Override
  public ProfileRecord decode(byte[] bytes) {

    super.bytes = bytes;
    // Decode passes UNIT_RAW so the stored weight is never converted twice.
    setWeight(UNIT_RAW, (int) toLong(bytes, 0, 2));
    setAge((int) toLong(bytes, 2, 1));
    setHeight((int) toLong(bytes, 3, 1));
    setTimestamp((int) toLong(bytes, 4, 1));
    setFitnessLevel((int) toLong(bytes, 5, 1));
    setMaxHeartRate((int) toLong(bytes, 6, 1));
    setRestingHeartRate((int) toLong(bytes, 7, 1));
    setSerialNumber(toLong(bytes, 8, 4));
    setSteps((int) toLong(bytes, 12, 4));
    setActivityType((int) toLong(bytes, 16, 1));
    setSex((int) toLong(bytes, 17, 1));
    setIntensity((int) toLong(bytes, 18, 1));
    setCadence((int) toLong(bytes, 20, 2));
    return this;
  }

  @Override
  public byte[] encode() {

    // A fresh buffer is filled with 0xff so unmapped bytes go out as 0xff. Values wider than their
    // slot, such as an age over 255, are cut to the slot size by toBytes.
    bytes = new byte[32];
    Arrays.fill(bytes, (byte) 0xff);

    System.arraycopy(toBytes(getWeight(UNIT_RAW), 2), 0, bytes, 0, 2);
    System.arraycopy(toBytes(getAge(), 1), 0, bytes, 2, 1);
    System.arraycopy(toBytes(getHeight(), 1), 0, bytes, 3, 1);
    System.arraycopy(toBytes(getTimestamp(), 1), 0, bytes, 4, 1);
    System.arraycopy(toBytes(getFitnessLevel(), 1), 0, bytes, 5, 1);
    System.arraycopy(toBytes(getMaxHeartRate(), 1), 0, bytes, 6, 1);
    System.arraycopy(toBytes(getRestingHeartRate(), 1), 0, bytes, 7, 1);
    System.arraycopy(toBytes(getSerialNumber(), 4), 0, bytes, 8, 4);
    System.arraycopy(toBytes(getSteps(), 4), 0, bytes, 12, 4);
    System.arraycopy(toBytes(getActivityType(), 1), 0, bytes, 16, 1);
    System.arraycopy(toBytes(getSex(), 1), 0, bytes, 17, 1);
    System.arraycopy(toBytes(getIntensity(), 1), 0, bytes, 18, 1);
    System.arraycopy(toBytes(getCadence(), 2), 0, bytes, 20, 2);
    return bytes;
  }

  @Override
  public int getWeight(UnitSystem unit) {
    int weight;
    if (unit == UNIT_MKS) {
      weight = super.getWeight(UNIT_RAW);
    } else if (unit == UNIT_YARD_POUND) {
      weight = (int) (super.getWeight(UNIT_RAW) * 2.2046);
    } else {
      weight = (unit == UNIT_RAW) ? super.getWeight(UNIT_RAW) : 0;
    }

    return weight;
  }

  @Override
  public boolean hasAltitude() { return true; }
  @Override
  public boolean hasCadence() { return true; }
  @Override
  public boolean hasPower() { return true; }
  @Override
  public boolean hasSpeed() { return true; }
  @Override
  public boolean hasTemperature() { return true; }
  @Override
  public boolean hasDistance() { return true; }
  @Override
  public boolean hasCalories() { return true; }
  @Override
  public boolean hasSteps() { return true; }
  @Override
  public boolean hasSleep() { return true; }
  @Override
  public boolean hasFloors() { return true; }
  @Override
  public boolean hasBattery() { return true; }
  @Override
  public boolean hasWarnings() { return true; }
}
