package app.ipc;

/**
 * ミューテックスのアンロック完了コールバック。
 * Called when the device mutex is unlocked.
 */
public interface MutexUnlockCallback {
    /**
     * Success only; a failed unlock comes through the ErrorCallback passed with it.
     */
    void onUnlock();
}
