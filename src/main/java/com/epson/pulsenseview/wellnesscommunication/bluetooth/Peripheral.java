/*
 * Holds what is known about one Bluetooth peripheral: name, UUID string, signal strength and bond
 * state. create fills every field. Afterwards only RSSI and bond state can change, and
 * ScanCallback and ConnectCallback hand the object to listeners.
 */
package com.epson.pulsenseview.wellnesscommunication.bluetooth;

import java.io.Serializable;

public class Peripheral implements Serializable {
    /**
     * Fixed so serialized instances are accepted as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 8251139413019084274L;

    private String mName;
    private String mUuid;
    private int mRssi;
    private boolean mIsBonded;

    public static Peripheral create(String name, String uuid, int rssi, boolean isBonded) {
        Peripheral instance = new Peripheral();
        instance.mName = name;
        instance.mUuid = uuid;
        instance.mRssi = rssi;
        instance.mIsBonded = isBonded;

        return instance;
    }

    public String getName() {
        return mName;
    }

    public int getRssi() {
        return mRssi;
    }

    public String getUuid() {
        return mUuid;
    }

    public boolean isBonded() {
        return mIsBonded;
    }

    public void setIsBonded(boolean isBonded) {
        mIsBonded = isBonded;
    }


    public void setRssi(int rssi) {
        mRssi = rssi;
    }
}
