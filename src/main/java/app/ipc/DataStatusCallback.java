package app.ipc;

/**
 * データステータス読み出し完了コールバック。
 * The raw data status bytes of the device.
 */
public interface DataStatusCallback {
    /**
     * The bytes are passed as read, without interpretation.
     */
    void onDataStatus(byte[] data);
}
