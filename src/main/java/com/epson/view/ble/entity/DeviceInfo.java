/*
 * Groups firmware, hardware and product records into one object, each under its own JSON key, so
 * jsonic can nest them when reading or writing; unlike the other classes here, it does not
 * implement Serializable.
 */
package com.epson.view.ble.entity;

import net.arnx.jsonic.JSONHint;

public class DeviceInfo {

    /**
     * All three fields start null, and each getter returns null until its matching setter is
     * called.
     */
    private DeviceFirmwareInfo mFirmwareInfo;
    private DeviceHardwareInfo mHardwareInfo;
    private DeviceProductInfo mProductInfo;

    @JSONHint(name = "firmwareInfo")
    public DeviceFirmwareInfo getFirmwareInfo() {
        return mFirmwareInfo;
    }

    @JSONHint(name = "hardwareInfo")
    public DeviceHardwareInfo getHardwareInfo() {
        return mHardwareInfo;
    }

    @JSONHint(name = "productInfo")
    public DeviceProductInfo getProductInfo() {
        return mProductInfo;
    }

    /**
     * Setters store the reference itself, so later changes to the passed object show through this
     * one.
     */
    @JSONHint(name = "firmwareInfo")
    public void setFirmwareInfo(DeviceFirmwareInfo firmwareInfo) {
        this.mFirmwareInfo = firmwareInfo;
    }

    @JSONHint(name = "hardwareInfo")
    public void setHardwareInfo(DeviceHardwareInfo hardwareInfo) {
        this.mHardwareInfo = hardwareInfo;
    }

    @JSONHint(name = "productInfo")
    public void setProductInfo(DeviceProductInfo productInfo) {
        this.mProductInfo = productInfo;
    }
}
