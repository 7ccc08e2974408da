package app.ipc;

/**
 * 接続コマンド完了コールバック。
 * Called when the device has accepted the connect command.
 */
public interface ConnectCommandCallback {
    /**
     * There is no argument: the device's acceptance is the only result.
     */
    void onConnectCommand();
}
