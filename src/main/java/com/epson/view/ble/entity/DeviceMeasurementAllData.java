/*
 * Carries one measurement both as raw bytes and as parsed GPS and multi-sport objects, each
 * exchanged with jsonic under the key on its accessors.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class DeviceMeasurementAllData implements Serializable {

    private byte[] mByteData;

    private DeviceGPSMeasurement mDeviceGPSMeasurement;
    private DeviceMultiSportsData mDeviceMultiSportsData;

    /**
     * Returns the stored array itself, so writes by a caller change this object's data.
     */
    @JSONHint(name = "byteData")
    public byte[] getByteData() {
        return mByteData;
    }

    /**
     * The JSON key deviceGPSMeasurementData differs from the bean property name
     * deviceGPSMeasurement, and the same hint on the getter and the setter keeps reads and writes
     * on one key.
     */
    @JSONHint(name = "deviceGPSMeasurementData")
    public DeviceGPSMeasurement getDeviceGPSMeasurement() {
        return mDeviceGPSMeasurement;
    }

    @JSONHint(name = "deviceMultiSportsData")
    public DeviceMultiSportsData getDeviceMultiSportsData() {
        return mDeviceMultiSportsData;
    }

    @JSONHint(name = "byteData")
    public void setByteData(byte[] byteData) {
        // Keeps the caller's array rather than a copy.
        this.mByteData = byteData;
    }

    @JSONHint(name = "deviceGPSMeasurementData")
    public void setDeviceGPSMeasurement(DeviceGPSMeasurement deviceGPSMeasurement) {
        this.mDeviceGPSMeasurement = deviceGPSMeasurement;
    }

    @JSONHint(name = "deviceMultiSportsData")
    public void setDeviceMultiSportsData(DeviceMultiSportsData deviceMultiSportsData) {
        this.mDeviceMultiSportsData = deviceMultiSportsData;
    }
}
