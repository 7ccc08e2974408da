package app.ipc;

/**
 * デバイスからの切断通知。
 * Told when the link to the device is lost.
 */
public interface DisconnectListener {
    /**
     * Unlike a requested disconnect, this reports the link dropping.
     */
    void onDisconnect();
}
