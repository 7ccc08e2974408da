/*
 * Wraps a single int count under the JSON name dataCount; it is Serializable and starts at 0.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * データ件数クラス
 */
public class DeviceDataCount implements Serializable {
	private int mDataCount;

	@JSONHint(name = "dataCount")
	public int getDataCount() {
		return mDataCount;
	}

	@JSONHint(name = "dataCount")
	public void setDataCount(int dataCount) {
		mDataCount = dataCount;
	}
}
