/*
 * Pairs a BluetoothDevice with a name; only the device field can be reassigned after construction.
 */
package app.ble.transfer;

import android.bluetooth.BluetoothDevice;

public final class BleDevice
{
	public BluetoothDevice device;
	public final String name;

	public BleDevice(final BluetoothDevice device, final String name)
	{
		this.device = device;
		this.name = name;


	}



}
