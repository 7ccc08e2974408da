/*
 * Wraps a single int read size, mapped to the JSON key readSize by both accessors and holding 0
 * until set.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class DeviceReadSize implements Serializable {
    private int mReadSize; // 読み込みサイズ

    @JSONHint(name="readSize")
    public int getReadSize() {
        return mReadSize;
    }
    @JSONHint(name="readSize")
    public void setReadSize(int readSize) {
        mReadSize = readSize;
    }
}
