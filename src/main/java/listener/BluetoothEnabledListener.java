package listener;

/**
 * Bluetooth有効化の通知。
 * Told that Bluetooth was switched on (HybridMainActivity.requestBluetoothEnable).
 */
public interface BluetoothEnabledListener {
    /**
     * Takes no arguments: only the switch-on is reported.
     */
    void onEnabled();
}
