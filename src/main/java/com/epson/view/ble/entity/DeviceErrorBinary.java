/*
 * Adds a byteData array to the inherited errorCode; the array is kept and returned by reference,
 * not copied.
 */
package com.epson.view.ble.entity;

import net.arnx.jsonic.JSONHint;

/**
 * エラーとバイナリデータを送るためのクラス
 */
public class DeviceErrorBinary extends DeviceError {
	private byte[] mByteData;

	@JSONHint(name = "byteData")
	public byte[] getByteData() {
		return mByteData;
	}

	@JSONHint(name = "byteData")
	public void setByteData(byte[] byteData) {
		mByteData = byteData;
	}
}
