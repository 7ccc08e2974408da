package profile;

import static app.util.ByteCodec.toBytes;
import static app.util.ByteCodec.toLong;

import java.util.Arrays;

/**
 * 8-byte layout carrying only the target update time and step target; all other fields stay at
 * their defaults.
 */
public class A431ProfileRecord extends ProfileRecord {

  public A431ProfileRecord() {
    super(24897);
    bytes = new byte[8];
  }

  @Override
  public ProfileRecord decode(byte[] bytes) {

    this.bytes = bytes;
    setTargetUpdateAt(toLong(bytes, 0, 4));
    setTargetStep((int) toLong(bytes, 4, 4));
    return this;
  }

  @Override
  public byte[] encode() {
    // Unlike A660 and Canopus, this record keeps the inherited unit-agnostic weight handling.
    this.bytes = new byte[8];
    Arrays.fill(bytes, (byte) 0xff);

    System.arraycopy(toBytes(getTargetUpdateAt(), 4), 0, bytes, 0, 4);
    System.arraycopy(toBytes(getTargetStep(), 4), 0, bytes, 4, 4);
    return bytes;
  }

  @Override
  public boolean hasTargetStep() { return true; }
  @Override
  public boolean hasTargetUpdateAt() { return true; }
}
