/*
 * Wraps one int write size for JSONIC under the key writeSize and implements Serializable; the
 * value starts at 0.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class DeviceWriteSize implements Serializable {
    private int mWriteSize;


    @JSONHint(name = "writeSize")
    public int getWriteSize() {
        return mWriteSize;
    }

    @JSONHint(name = "writeSize")
    public void setWriteSize(int writeSize) {
        mWriteSize = writeSize;
    }
}
