package app.ipc;

/**
 * データイベント受信コールバック。
 * Receives the raw bytes of each data event.
 */
public interface DataEventBytesCallback {
    /**
     * This may be called many times, once for each event after data events are enabled.
     */
    void onDataEventBytes(byte[] data);
}
