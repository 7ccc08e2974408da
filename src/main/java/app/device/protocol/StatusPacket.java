/*
 * Encodes and decodes a 40-byte status packet of type 0x2110 that holds little-endian counters,
 * two fixed-point values and six status bytes. Distance is stored scaled by 4096 and elevation by
 * 65536, the same shifts ScaleConverter uses, so the public fields hold whole units and decode
 * drops any fraction. encode writes only some fields over a buffer filled with 0xFF, and each
 * isSupported method logs its call and returns true.
 */
package app.device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.util.ByteCodec;
import app.log.DebugLog;

public class StatusPacket extends BasePacket<StatusPacket> {

    public int steps;
    public int distance;
    public int calories;
    public int elevation;
    public int heartRate;
    public int statusA;
    public int statusB;
    public int statusC;
    public int statusD;
    public int statusE;
    public int statusF;
    /**
     * Length of each array encode builds, matching FieldSizeTable's 0x28 for this type.
     */
    public int bufferSize = 0x28;

    public StatusPacket() {
        super(0x2110);
    }

    @Override
    public byte[] encode() {
        DebugLog.trace(false, "WCWC", ">>>> in");

        // A new array on each call; bytes 0 to 3, 8 to 11 and 0x18 to 0x27 aren't written below
        // and stay 0xFF.
        bytes = new byte[bufferSize];
        Arrays.fill(bytes, (byte) 0xFF);

        // distance is shifted into fixed point before it is written, so 3 becomes 0x3000; values
        // above 524287 overflow the shift.
        System.arraycopy(ByteCodec.toBytes(distance << 0x0C, 0x04), 0x00, bytes, 0x04, 0x04);
        // elevation 100 becomes 0x00640000; values above 32767 shift into the sign bit and become
        // negative.
        System.arraycopy(ByteCodec.toBytes(elevation << 0x10, 0x04), 0x00, bytes, 0x0C, 0x04);
        // heartRate takes two bytes at 0x10, then each status field takes one byte, from 0x12 to
        // 0x17.
        System.arraycopy(ByteCodec.toBytes(heartRate, 0x02), 0x00, bytes, 0x10, 0x02);
        System.arraycopy(ByteCodec.toBytes(statusA, 0x01), 0x00, bytes, 0x12, 0x01);
        System.arraycopy(ByteCodec.toBytes(statusB, 0x01), 0x00, bytes, 0x13, 0x01);
        System.arraycopy(ByteCodec.toBytes(statusC, 0x01), 0x00, bytes, 0x14, 0x01);
        System.arraycopy(ByteCodec.toBytes(statusD, 0x01), 0x00, bytes, 0x15, 0x01);
        System.arraycopy(ByteCodec.toBytes(statusE, 0x01), 0x00, bytes, 0x16, 0x01);
        System.arraycopy(ByteCodec.toBytes(statusF, 0x01), 0x00, bytes, 0x17, 0x01);

        DebugLog.trace(false, "WCWC", "<<<< out");
        return bytes;
    }

    /**
     * Each of the eleven isSupported methods logs entry, result and exit, then returns true
     * without looking at any field.
     */
    public boolean isSupportedOne() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean verdict = true;
        DebugLog.debug(false, "WCWC", "return = true");
        DebugLog.trace(false, "WCWC", "<<<< out");
        return verdict;
    }

    public boolean isSupportedTwo() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean verdict = true;
        DebugLog.debug(false, "WCWC", "return = true");
        DebugLog.trace(false, "WCWC", "<<<< out");
        return verdict;
    }

    public boolean isSupportedThree() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean verdict = true;
        DebugLog.debug(false, "WCWC", "return = true");
        DebugLog.trace(false, "WCWC", "<<<< out");
        return verdict;
    }

    public boolean isSupportedFour() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean verdict = true;
        DebugLog.debug(false, "WCWC", "return = true");
        DebugLog.trace(false, "WCWC", "<<<< out");
        return verdict;
    }

    public boolean isSupportedFive() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean verdict = true;
        DebugLog.debug(false, "WCWC", "return = true");
        DebugLog.trace(false, "WCWC", "<<<< out");
        return verdict;
    }

    public boolean isSupportedSix() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean verdict = true;
        DebugLog.debug(false, "WCWC", "return = true");
        DebugLog.trace(false, "WCWC", "<<<< out");
        return verdict;
    }

    public boolean isSupportedSeven() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean verdict = true;
        DebugLog.debug(false, "WCWC", "return = true");
        DebugLog.trace(false, "WCWC", "<<<< out");
        return verdict;
    }

    public boolean isSupportedEight() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean verdict = true;
        DebugLog.debug(false, "WCWC", "return = true");
        DebugLog.trace(false, "WCWC", "<<<< out");
        return verdict;
    }

    public boolean isSupportedNine() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean verdict = true;
        DebugLog.debug(false, "WCWC", "return = true");
        DebugLog.trace(false, "WCWC", "<<<< out");
        return verdict;
    }

    public boolean isSupportedTen() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean verdict = true;
        DebugLog.debug(false, "WCWC", "return = true");
        DebugLog.trace(false, "WCWC", "<<<< out");
        return verdict;
    }

    /**
     * Like the ten before it, answers true whatever the packet holds.
     */
    public boolean isSupportedEleven() {
        DebugLog.trace(false, "WCWC", ">>>> in");
        boolean verdict = true;
        DebugLog.debug(false, "WCWC", "return = true");
        DebugLog.trace(false, "WCWC", "<<<< out");
        return verdict;
    }

    @Override
    public StatusPacket decode(byte[] bytes) {
        this.bytes = bytes;

        // steps and calories are signed 32-bit reads, so a raw value with bit 31 set comes back
        // negative.
        this.steps = ByteBuffer.wrap(bytes, 0x00, 0x04).order(ByteOrder.LITTLE_ENDIAN).getInt();
        // The arithmetic shift drops the 12 fractional bits: raw 0x3FFF gives 3, which encode
        // writes back as 0x3000, so a decode followed by an encode loses the fraction.
        this.distance = ByteBuffer.wrap(bytes, 0x04, 0x04).order(ByteOrder.LITTLE_ENDIAN).getInt() >> 0x0C;
        this.calories = ByteBuffer.wrap(bytes, 0x08, 0x04).order(ByteOrder.LITTLE_ENDIAN).getInt();
        // Keeps the top 16 bits, sign included, so raw 0xFFFF0000 gives -1.
        this.elevation = ByteBuffer.wrap(bytes, 0x0C, 0x04).order(ByteOrder.LITTLE_ENDIAN).getInt() >> 0x10;
        // Signed 16-bit read with no mask, so raw 0x8000 gives -32768.
        this.heartRate = ByteBuffer.wrap(bytes, 0x10, 0x02).order(ByteOrder.LITTLE_ENDIAN).getShort();
        // Masked with 0xFF, so each status byte reads as 0 to 255; byte order has no effect on a
        // single byte.
        this.statusA = ByteBuffer.wrap(bytes, 0x12, 0x01).order(ByteOrder.LITTLE_ENDIAN).get() & 0xFF;
        this.statusB = ByteBuffer.wrap(bytes, 0x13, 0x01).order(ByteOrder.LITTLE_ENDIAN).get() & 0xFF;
        this.statusC = ByteBuffer.wrap(bytes, 0x14, 0x01).order(ByteOrder.LITTLE_ENDIAN).get() & 0xFF;
        this.statusD = ByteBuffer.wrap(bytes, 0x15, 0x01).order(ByteOrder.LITTLE_ENDIAN).get() & 0xFF;
        this.statusE = ByteBuffer.wrap(bytes, 0x16, 0x01).order(ByteOrder.LITTLE_ENDIAN).get() & 0xFF;
        this.statusF = ByteBuffer.wrap(bytes, 0x17, 0x01).order(ByteOrder.LITTLE_ENDIAN).get() & 0xFF;

        return this;
    }
    
}
