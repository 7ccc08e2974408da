/*
 * Encodes and decodes a 400-byte (0x190) packet of type 0x5200: a date, a 32-bit timestamp, a
 * signed minute offset and a zone byte, followed by 24 ActivityRecord blocks of 16 bytes from
 * offset 0x10. encode checks month, day, offset and zone and returns null if any check fails,
 * whereas decode marks an out-of-range value with -1, -1000 or UNKNOWN. Those markers fail
 * encode's checks, so a decoded packet that holds one can't be re-encoded, and clone, which goes
 * through encode, then throws NullPointerException.
 */
package app.device.protocol;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.ByteCodec;
import app.log.DebugLog;

public class TimeSettingPacket extends BasePacket<TimeSettingPacket> {

    public int year;
    public int month;
    public int day;
    public long timestamp;
    public int offsetMinutes;
    public OffsetMinutes zone;
    /**
     * encode reads entries 0 to 23, so the list must hold at least 24 records before encoding; 24
     * is only the initial capacity, and the list starts empty.
     */
    public ArrayList<ActivityRecord> records = new ArrayList<>(24);

    /**
     * The byte at 0x0A holds 0 for TIME_0, 0x1E (30) for TIME_30 and 0x3C (60) for TIME_60;
     * UNKNOWN has no byte and makes encode return null.
     */
    public enum OffsetMinutes {
        TIME_0, TIME_30, TIME_60, UNKNOWN
    }

    public TimeSettingPacket() {
        super(0x5200);
        // Allocated once; encode refills this same array, so an array returned by an earlier
        // encode changes on the next call.
        bytes = new byte[0x190];
    }

    @Override
    public byte[] encode() {
        // Checks happen while writing, so a null return leaves the buffer partly overwritten.
        Arrays.fill(bytes, (byte) 0xFF);

        System.arraycopy(ByteCodec.toBytes(year, 0x02), 0x00, bytes, 0x00, 0x02);
        if (month < 0x01 || month > 0x0C) {
            return null;
        }
        System.arraycopy(ByteCodec.toBytes(month, 0x01), 0x00, bytes, 0x02, 0x01); 
        if (day < 0x01 || day > 0x1F) {
            return null;
        }
        System.arraycopy(ByteCodec.toBytes(day, 0x01), 0x00, bytes, 0x03, 0x01);
        System.arraycopy(ByteCodec.toBytes(timestamp, 0x04), 0x00, bytes, 0x04, 0x04);
        // 0x348 is 840, so offsets from -840 to 840 minutes are accepted.
        if (offsetMinutes < -0x348 || offsetMinutes > 0x348) {
            return null;
        }
        System.arraycopy(ByteCodec.toBytes(offsetMinutes, 0x02), 0x00, bytes, 0x08, 0x02);
        int value;
        // A null zone makes this switch throw NullPointerException.
        switch (zone) {
            default: return null;
            case TIME_0: value = 0x00; break;
            case TIME_30: value = 0x1E; break;
            case TIME_60: value = 0x3C; break;
        }
        System.arraycopy(ByteCodec.toBytes(value, 0x01), 0x00, bytes, 0x0A, 0x01);
        // Record i lands at 16 + 16 * i: record 0 at 16 and record 23 at 384, ending at byte 399.
        for (int i = 0; i < 0x18; ++i) {
            System.arraycopy(records.get(i).toBytes(), 0x00, bytes, 0x10 + i * 0x10, 0x10);
        }
        
        DebugLog.traceBytes(false, "WCWC", "data = ", bytes);
        return bytes;
    }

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

    @Override
    public TimeSettingPacket clone() {
        return new TimeSettingPacket().decode(encode().clone());
    }

    @Override
    public TimeSettingPacket decode(byte[] bytes) {
        // Replaces the buffer with the caller's array, so a later encode writes into that array;
        // the array needs 400 bytes for the record loop.
        this.bytes = bytes;

        this.year = (int)(long)ByteCodec.readUnsigned(bytes, 0x00, 0x02);
        Integer temp0 = month = (int)(long)ByteCodec.readUnsigned(bytes, 0x02, 0x01);
        // A month outside 1 to 12, such as 0 or 13, is stored as -1.
        if (0x01 <= temp0 && temp0 <= 0x0C) {} else { month = -1; }
        temp0 = day = (int)(long)ByteCodec.readUnsigned(bytes, 0x03, 0x01);
        // A day outside 1 to 31 is stored as -1.
        if (0x01 <= temp0 && temp0 <= 0x1F) {} else { day = -1; }
        timestamp = ByteCodec.readUnsigned(bytes, 0x04, 0x04);
        // Read signed, so -60 stays -60, while a value outside -840 to 840, such as 900, is stored
        // as -1000.
        temp0 = offsetMinutes = (int) ByteCodec.readSigned(bytes, 0x08, 0x02);
        if (-0x348 <= temp0 && temp0 <= 0x348) {} else { offsetMinutes = -1000; }
        int temp1 = (int)ByteCodec.readUnsigned(bytes, 0x0A, 0x01);
        // Any byte other than 0, 30 or 60 gives UNKNOWN.
        switch (temp1) {
            default: zone = OffsetMinutes.UNKNOWN; break;
            case 0x3C: zone = OffsetMinutes.TIME_60; break;
            case 0x1E: zone = OffsetMinutes.TIME_30; break;
            case 0x00: zone = OffsetMinutes.TIME_0; break;
        }
        // Cleared first, so the list holds exactly 24 records after decode.
        records.clear();
        for (int i = 0; i < 24; ++i) {
            ActivityRecord record = new ActivityRecord();
            // Each record gets its own copy of its 16 bytes rather than sharing the buffer.
            byte[] temp2 = new byte[16]; 
            System.arraycopy(bytes, 16 + i * 16, temp2, 0, 16);
            record.fromBytes(temp2);
            records.add(record);
        }

        return this;
    }
    
}
