package app.ipc;

/**
 * データイベント通知の有効化完了コールバック。
 * Called when data events have been enabled.
 */
public interface DataEventCallback {
    /**
     * No event data comes here; events arrive through DataEventBytesCallback.
     */
    void onDataEvent();
}
