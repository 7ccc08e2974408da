/*
 * Holds one multi-sports record as four separately set parts for JSON conversion through JSONIC: a
 * general info object, a detail object, a product object and a list of GPS measurements. Each
 * getter and setter pair shares one JSONHint key, so a value written out under that key is read
 * back into the same field. Nothing is computed or checked, and unset parts stay null.
 */
package com.epson.view.ble.entity;

import com.epson.view.dao.entity.MultiSportsDetailInfo;
import com.epson.view.dao.entity.MultiSportsInfo;
import com.epson.view.dao.entity.MultiSportsProductInfo;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

public class DeviceMultiSportsData implements Serializable {
    /**
     * Its JSON key is multiSportsInformationData rather than a name built from the field, so
     * renaming the field or its accessors leaves the wire format unchanged while the hints stay.
     */
    private MultiSportsInfo mMultiSportsChildInfo;
    private List<DeviceGPSMeasurement> mMultiSportsChildInformationDataList;
    private MultiSportsDetailInfo mMultiSportsDetailInfo;
    private MultiSportsProductInfo mMultiSportsProductInfo;

    @JSONHint(name = "multiSportsInformationData")
    public MultiSportsInfo getMultiSportsChildInfo() {
        return mMultiSportsChildInfo;
    }

    @JSONHint(name = "multiSportsChildInformationDataList")
    public List<DeviceGPSMeasurement> getMultiSportsChildInformationDataList() {
        return mMultiSportsChildInformationDataList;
    }

    @JSONHint(name = "multiSportsDetailInformationData")
    public MultiSportsDetailInfo getMultiSportsDetailInfo() {
        return mMultiSportsDetailInfo;
    }

    @JSONHint(name = "multiSportsProductInformationData")
    public MultiSportsProductInfo getMultiSportsProductInfo() {
        return mMultiSportsProductInfo;
    }

    @JSONHint(name = "multiSportsInformationData")
    public void setMultiSportsChildInfo(MultiSportsInfo mMultiSportsChildInfo) {
        this.mMultiSportsChildInfo = mMultiSportsChildInfo;
    }

    @JSONHint(name = "multiSportsChildInformationDataList")
    public void setMultiSportsChildInformationDataList(List<DeviceGPSMeasurement> mMultiSportsChildInformationDataList) {
        this.mMultiSportsChildInformationDataList = mMultiSportsChildInformationDataList;
    }

    @JSONHint(name = "multiSportsDetailInformationData")
    public void setMultiSportsDetailInfo(MultiSportsDetailInfo mMultiSportsDetailInfo) {
        this.mMultiSportsDetailInfo = mMultiSportsDetailInfo;
    }

    @JSONHint(name = "multiSportsProductInformationData")
    public void setMultiSportsProductInfo(MultiSportsProductInfo mMultiSportsProductInfo) {
        this.mMultiSportsProductInfo = mMultiSportsProductInfo;
    }
}
