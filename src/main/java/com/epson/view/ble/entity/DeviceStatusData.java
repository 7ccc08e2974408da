/*
 * Holds a device status snapshot as seven boolean flags and one int setting, exposed as JavaBean
 * accessors that JSONIC can read and fill. Each property carries the same @JSONHint name on its
 * getter and its setter, so an object is written to JSON and built from JSON under the same key.
 * No accessor checks or converts anything, and the fields stay false and 0 until they are set.
 */
package com.epson.view.ble.entity;

import net.arnx.jsonic.JSONHint;

public class DeviceStatusData {
    private boolean mIsConnectedCradle;
    private boolean mIsEncryption;
    private boolean mIsPermissionChangeUserId;
    private boolean mIsPermissionSettingChange;
    private boolean mIsPermissionUpload;
    private boolean mIsRecordActivityData;
    private boolean mIsRecordGPSMeasurementData;
    /**
     * Stored as a raw int with no range check, so whatever the caller or the JSON supplies is kept
     * as is.
     */
    private int mCommunicationSpeedSetting;

    @JSONHint(name = "communicationSpeedSetting")
    public int getCommunicationSpeedSetting() {
        return mCommunicationSpeedSetting;
    }

    /**
     * JavaBean naming would turn isConnectedCradle() into the property connectedCradle. The hint
     * keeps the is-prefixed key isConnectedCradle, and the setter hint below uses that same key.
     */
    @JSONHint(name = "isConnectedCradle")
    public boolean isConnectedCradle() {
        return mIsConnectedCradle;
    }

    @JSONHint(name = "isEncryption")
    public boolean isEncryption() {
        return mIsEncryption;
    }

    @JSONHint(name = "isPermissionChangeUserId")
    public boolean isPermissionChangeUserId() {
        return mIsPermissionChangeUserId;
    }

    @JSONHint(name = "isPermissionSettingChange")
    public boolean isPermissionSettingChange() {
        return mIsPermissionSettingChange;
    }

    @JSONHint(name = "isPermissionUpload")
    public boolean isPermissionUpload() {
        return mIsPermissionUpload;
    }

    @JSONHint(name = "isRecordActivityData")
    public boolean isRecordActivityData() {
        return mIsRecordActivityData;
    }

    @JSONHint(name = "isRecordGPSMeasurementData")
    public boolean isRecordGPSMeasurementData() {
        return mIsRecordGPSMeasurementData;
    }

    @JSONHint(name = "communicationSpeedSetting")
    public void setCommunicationSpeedSetting(int communicationSpeedSetting) {
        mCommunicationSpeedSetting = communicationSpeedSetting;
    }

    /**
     * Must carry the same name as isConnectedCradle(). If either hint changed, output and input
     * would use different keys and a round trip would drop the value.
     */
    @JSONHint(name = "isConnectedCradle")
    public void setConnectedCradle(boolean connectedCradle) {
        mIsConnectedCradle = connectedCradle;
    }

    @JSONHint(name = "isEncryption")
    public void setEncryption(boolean encryption) {
        mIsEncryption = encryption;
    }

    @JSONHint(name = "isPermissionChangeUserId")
    public void setPermissionChangeUserId(boolean permissionChangeUserId) {
        mIsPermissionChangeUserId = permissionChangeUserId;
    }

    @JSONHint(name = "isPermissionSettingChange")
    public void setPermissionSettingChange(boolean permissionSettingChange) {
        mIsPermissionSettingChange = permissionSettingChange;
    }

    @JSONHint(name = "isPermissionUpload")
    public void setPermissionUpload(boolean permissionUpload) {
        mIsPermissionUpload = permissionUpload;
    }

    @JSONHint(name = "isRecordActivityData")
    public void setRecordActivityData(boolean recordActivityData) {
        mIsRecordActivityData = recordActivityData;
    }

    @JSONHint(name = "isRecordGPSMeasurementData")
    public void setRecordGPSMeasurementData(boolean recordGPSMeasurementData) {
        mIsRecordGPSMeasurementData = recordGPSMeasurementData;
    }
}
