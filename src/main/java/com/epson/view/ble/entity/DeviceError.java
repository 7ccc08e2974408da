/*
 * Carries one int errorCode under that JSON name; DeviceErrorBinary extends it to add raw bytes.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * エラーを送るためのクラス
 */
public class DeviceError implements Serializable {
	private int mErrorCode;

	@JSONHint(name = "errorCode")
	public int getErrorCode() {
		return mErrorCode;
	}

	@JSONHint(name = "errorCode")
	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}
}
