package app.ipc;

/**
 * 待機（切断要求）完了コールバック。
 * Called when the session has gone to standby (disconnect requested).
 */
public interface DisconnectCallback2 {
    /**
     * This is the standby request; a lost link is reported through DisconnectListener instead.
     */
    void onDisconnectRequest();
}
