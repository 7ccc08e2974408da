package listener;

/**
 * 再接続の通知。
 * Told when DeviceComponent has reconnected to the device; the flag tells whether the link had
 * been lost before.
 */
public interface ReconnectListener {
    /**
     * true when the link had been lost before this reconnection.
     */
    void onReconnected(boolean wasDisconnected);
}
