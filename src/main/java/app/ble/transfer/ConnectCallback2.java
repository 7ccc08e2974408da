/*
 * Callback that receives a BleDevice through its single onConnected method.
 */
package app.ble.transfer;

public interface ConnectCallback2{
	void onConnected(final BleDevice bleDevice);
}
