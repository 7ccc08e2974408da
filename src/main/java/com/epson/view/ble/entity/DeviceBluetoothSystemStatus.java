/*
 * Two booleans, bluetoothEnable and locationEnable, are each read and written under the same JSON
 * name through JSONHint; both are false until set.
 */
package com.epson.view.ble.entity;

import net.arnx.jsonic.JSONHint;

/**
 * Bluetoothの状態通知
 */
public class DeviceBluetoothSystemStatus {
	private boolean mBluetoothEnable;
	private boolean mLocationEnable;

	@JSONHint(name = "bluetoothEnable")
	public boolean isBluetoothEnable() {
		return mBluetoothEnable;
	}

	@JSONHint(name = "locationEnable")
	public boolean isLocationEnable() {
		return mLocationEnable;
	}

	@JSONHint(name = "bluetoothEnable")
	public void setBluetoothEnable(boolean bluetoothEnable) {
		mBluetoothEnable = bluetoothEnable;
	}

	@JSONHint(name = "locationEnable")
	public void setLocationEnable(boolean locationEnable) {
		mLocationEnable = locationEnable;
	}
}
