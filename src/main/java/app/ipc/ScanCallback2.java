package app.ipc;

import android.os.Bundle;

import app.ble.transfer.BleDevice;

/**
 * スキャン結果コールバック。
 * One scan hit: the device, extras from the scanner and a code.
 */
public interface ScanCallback2 {
    /**
     * code is passed through exactly as the scan reported it.
     */
    void onScanResult(BleDevice device, Bundle extras, int code);
}
