package app.ipc;

/**
 * 通信速度モード変更完了コールバック。
 * Called when the speed mode has been changed; value is the result the back end reports.
 */
public interface HighSpeedCallback {
    /**
     * The same callback type serves both onFlag and onFlagAlt in ServiceBridge.
     */
    void onSpeedChanged(int value);
}
