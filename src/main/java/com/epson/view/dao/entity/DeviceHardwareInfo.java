/*
 * Pairs a lot number with a serial number for JSONIC mapping under the keys "lotNumber" and
 * "serialNumber".
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * ロット番号とシリアル番号のEntity<BR>
 */
public class DeviceHardwareInfo implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The lot number is an int while the serial number is a String, so leading zeros survive only
     * in the serial number, and an unset lot number reads as 0.
     */
    private int mLotNumber;
    private String mSerialNumber;

    /**
     * ロット番号を取得する。
     * @return mLotNumber
     */
    @JSONHint(name = "lotNumber")
    public int getLotNumber() {
        return mLotNumber;
    }

    /**
     * シリアル番号を取得する。
     * @return mSerialNumber
     */
    @JSONHint(name = "serialNumber")
    public String getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * ロット番号を設定する。
     * @param lotNumber ロット番号
     */
    @JSONHint(name = "lotNumber")
    public void setLotNumber(int lotNumber) {
        mLotNumber = lotNumber;
    }

    /**
     * シリアル番号を設定する。
     * @param serialNumber シリアル番号
     */
    @JSONHint(name = "serialNumber")
    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

}
