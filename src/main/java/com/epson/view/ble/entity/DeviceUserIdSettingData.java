/*
 * Holds a user id string with its flag, plus two separate boolean comparison fields, mapped to
 * JSON under the names JSONIC is given.
 */
package com.epson.view.ble.entity;

import net.arnx.jsonic.JSONHint;

public class DeviceUserIdSettingData {
    /**
     * These are two distinct fields. isBDAddressCompareResult() reads mBDAddressCompareResult
     * under the key bdAddressCompareResult, while getIsBDAddressCompareResult() reads
     * mIsBDAddressCompareResult under isBdAddressCompareResult, so the similar accessor names are
     * easy to mix up.
     */
    private boolean mBDAddressCompareResult;
    private boolean mIsBDAddressCompareResult;
    private boolean mIsUserId;
    /**
     * Null until setUserId runs or the JSON supplies userID.
     */
    private String mUserId;

    @JSONHint(name = "isBdAddressCompareResult")
    public boolean getIsBDAddressCompareResult() {
        return mIsBDAddressCompareResult;
    }

    @JSONHint(name = "isUserID")
    public boolean getIsUserId() {
        return mIsUserId;
    }

    @JSONHint(name = "userID")
    public String getUserId() {
        return mUserId;
    }

    @JSONHint(name = "bdAddressCompareResult")
    public boolean isBDAddressCompareResult() {
        return mBDAddressCompareResult;
    }

    @JSONHint(name = "bdAddressCompareResult")
    public void setBDAddressCompareResult(boolean bDAddressCompareResult) {
        mBDAddressCompareResult = bDAddressCompareResult;
    }

    @JSONHint(name = "isBdAddressCompareResult")
    public void setIsBDAddressCompareResult(boolean isBdAddressCompareResult) {
        mIsBDAddressCompareResult = isBdAddressCompareResult;
    }

    @JSONHint(name = "isUserID")
    public void setIsUserId(boolean isUserId) {
        mIsUserId = isUserId;
    }

    @JSONHint(name = "userID")
    public void setUserId(String userId) {
        mUserId = userId;
    }
}
