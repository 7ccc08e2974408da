package app.ipc;

import app.ble.transfer.BleDevice;

/**
 * 接続完了コールバック。
 * Called when the link to the device is up.
 */
public interface ConnectCallback2 {
    /**
     * device is the linked device the link step reported.
     */
    void onConnect(BleDevice device);
}
