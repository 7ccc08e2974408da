/*
 * Wraps a single long size under the JSON name dataSize; it is Serializable and 0 until set.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * データサイズクラス
 */
public class DeviceDataSize implements Serializable {
	private long mDataSize;

	@JSONHint(name = "dataSize")
	public long getDataSize() {
		return mDataSize;
	}

	@JSONHint(name = "dataSize")
	public void setDataSize(long dataSize) {
		mDataSize = dataSize;
	}
}
