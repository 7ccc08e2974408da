/*
 * Bean for a device hardware record, holding a lot number as an int and a serial number as a
 * String, each with a boolean flag, read and written by jsonic through the JSONHint keys shared by
 * each getter and setter pair.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class DeviceHardwareInfo implements Serializable {

    private boolean mIsLotNumber;
    private boolean mIsSerialNumber;

    private int mLotNumber;

    /**
     * The only reference field; it starts null and stays null until setSerialNumber runs, whatever
     * mIsSerialNumber holds.
     */
    private String mSerialNumber;

    @JSONHint(name = "isLotNumber")
    public boolean getIsLotNumber() {
        return mIsLotNumber;
    }

    @JSONHint(name = "isSerialNumber")
    public boolean getIsSerialNumber() {
        return mIsSerialNumber;
    }

    @JSONHint(name = "lotNumber")
    public int getLotNumber() {
        return mLotNumber;
    }

    @JSONHint(name = "serialNumber")
    public String getSerialNumber() {
        return mSerialNumber;
    }

    @JSONHint(name = "isLotNumber")
    public void setIsLotNumber(boolean isLotNumber) {
        this.mIsLotNumber = isLotNumber;
    }

    @JSONHint(name = "isSerialNumber")
    public void setIsSerialNumber(boolean isSerialNumber) {
        this.mIsSerialNumber = isSerialNumber;
    }

    @JSONHint(name = "lotNumber")
    public void setLotNumber(int lotNumber) {
        this.mLotNumber = lotNumber;
    }

    /**
     * Stores the given reference, null included, without trimming or checking its format.
     */
    @JSONHint(name = "serialNumber")
    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }
}
