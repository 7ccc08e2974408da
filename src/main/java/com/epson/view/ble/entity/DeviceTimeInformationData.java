/*
 * Holds three time-related settings, each an int value paired with a boolean flag. JSONIC maps
 * them to JSON through matching @JSONHint names on each getter and setter. Each value and its flag
 * are independent fields that start as 0 and false.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class DeviceTimeInformationData implements Serializable {
    private int mAutoSearch;
    private boolean mIsAutoSearch;
    private boolean mIsSyncSmartPhone;
    private boolean mIsTimeZoneAdjust;
    private int mSyncSmartPhone;
    private int mTimeZoneAdjust;

    /**
     * The JSON key is autoSerch, not the bean name autoSearch. Both this getter and setAutoSearch
     * use it, so a JSON key spelled autoSearch is not matched by these hints.
     */
    @JSONHint(name = "autoSerch")
    public int getAutoSearch() {
        return mAutoSearch;
    }

    /**
     * The flag's key uses the same spelling, isAutoSerch.
     */
    @JSONHint(name = "isAutoSerch")
    public boolean getIsAutoSearch() {
        return mIsAutoSearch;
    }

    @JSONHint(name = "isSyncSmartPhone")
    public boolean getIsSyncSmartPhone() {
        return mIsSyncSmartPhone;
    }

    @JSONHint(name = "isTimeZoneAdjust")
    public boolean getIsTimeZoneAdjust() {
        return mIsTimeZoneAdjust;
    }

    @JSONHint(name = "syncSmartPhone")
    public int getSyncSmartPhone() {
        return mSyncSmartPhone;
    }

    @JSONHint(name = "timeZoneAdjust")
    public int getTimeZoneAdjust() {
        return mTimeZoneAdjust;
    }

    @JSONHint(name = "autoSerch")
    public void setAutoSearch(int autoSearch) {
        this.mAutoSearch = autoSearch;
    }

    @JSONHint(name = "isAutoSerch")
    public void setIsAutoSearch(boolean isAutoSearch) {
        this.mIsAutoSearch = isAutoSearch;
    }

    @JSONHint(name = "isSyncSmartPhone")
    public void setIsSyncSmartPhone(boolean isSyncSmartPhone) {
        this.mIsSyncSmartPhone = isSyncSmartPhone;
    }

    @JSONHint(name = "isTimeZoneAdjust")
    public void setIsTimeZoneAdjust(boolean isTimeZoneAdjust) {
        this.mIsTimeZoneAdjust = isTimeZoneAdjust;
    }

    @JSONHint(name = "syncSmartPhone")
    public void setSyncSmartPhone(int syncSmartPhone) {
        this.mSyncSmartPhone = syncSmartPhone;
    }

    /**
     * Any int is stored, with no range or sign check.
     */
    @JSONHint(name = "timeZoneAdjust")
    public void setTimeZoneAdjust(int timeZoneAdjust) {
        this.mTimeZoneAdjust = timeZoneAdjust;
    }
}
