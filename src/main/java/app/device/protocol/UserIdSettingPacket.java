package app.device.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Packet type 0x1210 with a 40-byte body: the user id as UTF-8 in bytes 0 to 35 (unused bytes
 * 0xFF), at byte 36 the result of the device's Bluetooth address comparison (1 = match). Bytes 37
 * to 39 are reserved.
 */
public class UserIdSettingPacket extends BasePacket<UserIdSettingPacket> {

    public String userId;
    public boolean bdAddressCompareResult;

    public UserIdSettingPacket() {
        super(0x1210);
    }

    /**
     * An id longer than 36 bytes is cut there.
     */
    @Override
    public byte[] encode() {
        bytes = new byte[0x28];
        // The fill leaves unused id bytes and the reserved bytes 37 to 39 at 0xFF.
        Arrays.fill(bytes, (byte) 0xFF);
        if (userId != null) {
            byte[] id = userId.getBytes(StandardCharsets.UTF_8);
            // The cut is by bytes, so it can split a multi-byte UTF-8 character at byte 36.
            System.arraycopy(id, 0, bytes, 0, Math.min(id.length, 0x24));
        }
        bytes[0x24] = (byte) (bdAddressCompareResult ? 1 : 0);
        return bytes;
    }

    @Override
    public UserIdSettingPacket decode(byte[] bytes) {
        this.bytes = bytes;
        int length = 0;
        // The id ends at the first 0xFF or 0x00 byte, or at byte 36 at most. 0xFF never occurs in
        // UTF-8, so it only marks padding. At least 37 bytes are needed.
        while (length < 0x24 && bytes[length] != (byte) 0xFF && bytes[length] != 0) {
            length++;
        }
        userId = new String(bytes, 0, length, StandardCharsets.UTF_8);
        // Any value other than 1 reads as no match.
        bdAddressCompareResult = bytes[0x24] == 1;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getBDAddressCompareResult() {
        return bdAddressCompareResult;
    }

    public void setBdAddressCompareResult(boolean bdAddressCompareResult) {
        this.bdAddressCompareResult = bdAddressCompareResult;
    }

    public boolean isUserIdSupported() {
        return true;
    }

    public boolean isBDAddressCompareResultSupported() {
        return true;
    }
}
