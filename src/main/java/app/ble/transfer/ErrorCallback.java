/*
 * Callback receiving a single BleError value through onError.
 */
package app.ble.transfer;

public interface ErrorCallback {
    void onError(final BleError error);
}
