/*
 * Records one scanned Bluetooth LE device as a serializable data object mapped to and from JSON by
 * JSONIC: name, pairing ID, signal strength and connection state.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * Serializable, so instances can also pass through Java serialization as well as JSON.
 */
public class DeviceScannedInfo implements Serializable {
    private boolean mConnected;
    private String mDeviceName;
    private String mPairingId;
    private int mRSSI;

    @JSONHint(name = "deviceName")
    public String getDeviceName() {
        return this.mDeviceName;
    }

    @JSONHint(name = "pairingId")
    public String getPairingId() {
        return this.mPairingId;
    }

    /**
     * The key is exactly RSSI in upper case, and isConnected keeps its prefix as the key.
     */
    @JSONHint(name = "RSSI")
    public int getRSSI() {
        return this.mRSSI;
    }

    @JSONHint(name = "isConnected")
    public boolean isConnected() {
        return this.mConnected;
    }

    @JSONHint(name = "deviceName")
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    @JSONHint(name = "pairingId")
    public void setPairingId(String pairingId) {
        this.mPairingId = pairingId;
    }

    @JSONHint(name = "RSSI")
    public void setRSSI(int rssi) {
        this.mRSSI = rssi;
    }

    @JSONHint(name = "isConnected")
    public void setConnected(boolean connected) {
        this.mConnected = connected;
    }
}
