package app.ipc;

/**
 * ミューテックスのロック完了コールバック。
 * Called when the device mutex is locked.
 */
public interface LockCallback {
    /**
     * Success only; a failed lock comes through the ErrorCallback passed with it.
     */
    void onLock();
}
