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

/**
 * 39-byte layout decoded with explicit little-endian ByteBuffer reads; bytes 28 to 38 are never
 * read and are written as 0xff.
 */
public class CanopusProfileRecord extends ProfileRecord {

  public CanopusProfileRecord() {
    super(24898);
    bytes = new byte[39];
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

    this.bytes = bytes;
    ByteBuffer byteBuffer;
    int unsigned;
    // Each wrap sets a new position and limit, so every read begins at its own offset no matter
    // what the previous read consumed.
    byteBuffer = ByteBuffer.wrap(bytes, 0, 4);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    // getInt is signed, so a serial at or above 0x80000000 becomes a negative long after widening.
    unsigned = byteBuffer.getInt();
    setSerialNumber(unsigned);
    byteBuffer = ByteBuffer.wrap(bytes, 4, 4);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setCadence(byteBuffer.getInt());
    byteBuffer = ByteBuffer.wrap(bytes, 8, 4);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

    // The weight is stored in the high 16 bits of the int.
    setWeight(UNIT_RAW, byteBuffer.getInt() >> 16);

    byteBuffer = ByteBuffer.wrap(bytes, 12, 2);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    // Signed reads mean any byte of 0x80 or more, such as a height of 200, decodes as negative
    // because get returns a signed byte.
    setAge(byteBuffer.getShort());
    byteBuffer = ByteBuffer.wrap(bytes, 14, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setHeight(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 15, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setTimestamp(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 16, 2);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setFitnessLevel(byteBuffer.getShort());
    byteBuffer = ByteBuffer.wrap(bytes, 18, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setMaxHeartRate(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 19, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setRestingHeartRate(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 20, 4);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setSteps(byteBuffer.getInt());
    byteBuffer = ByteBuffer.wrap(bytes, 24, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setActivityType(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 25, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setSex(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 26, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setIntensity(byteBuffer.get());
    byteBuffer = ByteBuffer.wrap(bytes, 27, 1);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    setMode(byteBuffer.get());
    return this;
  }

  @Override
  public byte[] encode() {

    log(false, "WCWC", ">>>> in");
    bytes = new byte[39];
    Arrays.fill(bytes, (byte) 0xff);

    System.arraycopy(toBytes(getSerialNumber(), 4), 0, bytes, 0, 4);
    System.arraycopy(toBytes(getCadence(), 4), 0, bytes, 4, 4);
    // Mirrors the decode shift: a weight of 70 is written as 70 << 16 = 0x00460000, so the low 16
    // bits are zero. This holds only if toBytes uses the same little-endian order that decode
    // reads.
    System.arraycopy(toBytes(getWeight(UNIT_RAW) << 16, 4), 0, bytes,  8,  4);
    System.arraycopy(toBytes(getAge(), 2), 0, bytes, 12, 2);
    System.arraycopy (toBytes (getHeight           (), 1), 0, bytes, 14, 1);
    System.arraycopy (toBytes (getTimestamp        (), 1), 0, bytes, 15, 1);
    System.arraycopy (toBytes (getFitnessLevel     (), 2), 0, bytes, 16, 2);
    System.arraycopy (toBytes (getMaxHeartRate     (), 1), 0, bytes, 18, 1);
    System.arraycopy (toBytes (getRestingHeartRate (), 1), 0, bytes, 19, 1);
    System.arraycopy (toBytes (getSteps            (), 4), 0, bytes, 20, 4);
    System.arraycopy (toBytes (getActivityType     (), 1), 0, bytes, 24, 1);
    System.arraycopy (toBytes (getSex              (), 1), 0, bytes, 25, 1);
    System.arraycopy (toBytes (getIntensity        (), 1), 0, bytes, 26, 1);
    System.arraycopy (toBytes (getMode             (), 1), 0, bytes, 27, 1);

    log(false, "WCWC", "<<<< out");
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
