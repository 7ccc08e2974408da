package app.ipc;

/**
 * データステータス読み出し結果（ステータスの0x40ビットが0なら1、それ以外は0）。
 * Data status read: 1 when bit 0x40 of the status byte is clear, else 0.
 */
public interface ReadStatusCallback {
    /**
     * Example: status byte 0x81 has bit 0x40 clear, so the value is 1; 0xC0 gives 0.
     */
    void onReadStatus(int value);
}
