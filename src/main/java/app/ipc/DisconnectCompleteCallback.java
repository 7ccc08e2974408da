package app.ipc;

/**
 * 切断コマンド・切断処理完了コールバック。
 * Called when the disconnect command or the link shutdown has finished.
 */
public interface DisconnectCompleteCallback {
    /**
     * No result data comes here; it only marks that the work has finished.
     */
    void onDisconnectComplete();
}
