/*
 * Holds the device side of a workout: model type, product code, firmware version, and lower and
 * upper heart-rate bounds for five target zones. Every field has a getter and setter whose
 * JSONHint names match, so JSONIC reads and writes the same keys in both directions, and
 * MultiSportsAllInfo nests this object under productInformation. Setters store values as given
 * with no cross-field checks.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * 製品情報
 */
public class MultiSportsProductInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mModelType;

    /**
     * The product code text is stored unchanged and is independent of modelType.
     */
    private String mProductCode;

    /**
     * Each target zone is a pair of int bounds; nothing here checks that a lower bound is at most
     * its upper bound or that zones do not overlap, so lower 150 and upper 140 are stored as
     * given.
     */
    private int mTargetHRZone1Lower;

    private int mTargetHRZone1Upper;

    private int mTargetHRZone2Lower;

    private int mTargetHRZone2Upper;

    private int mTargetHRZone3Lower;

    private int mTargetHRZone3Upper;

    private int mTargetHRZone4Lower;

    private int mTargetHRZone4Upper;

    private int mTargetHRZone5Lower;

    private int mTargetHRZone5Upper;

    /**
     * The firmware version is kept as an opaque string; no parsing happens here.
     */
    private String mFwVersion;

    /**
     * Hint names on each getter and its setter must match, or a value written under one key would
     * be read back from another.
     */
    @JSONHint(name = "fwVersion")
    public String getFwVersion() {
        return mFwVersion;
    }

    @JSONHint(name = "modelType")
    public String getModelType() {
        return mModelType;
    }

    @JSONHint(name = "productCode")
    public String getProductCode() {
        return mProductCode;
    }

    /**
     * Zone bounds default to 0 when unset, so a record without zone data reports every bound as 0.
     */
    @JSONHint(name = "targetHRZone1Lower")
    public int getTargetHRZone1Lower() {
        return mTargetHRZone1Lower;
    }

    @JSONHint(name = "targetHRZone1Upper")
    public int getTargetHRZone1Upper() {
        return mTargetHRZone1Upper;
    }

    @JSONHint(name = "targetHRZone2Lower")
    public int getTargetHRZone2Lower() {
        return mTargetHRZone2Lower;
    }

    @JSONHint(name = "targetHRZone2Upper")
    public int getTargetHRZone2Upper() {
        return mTargetHRZone2Upper;
    }

    @JSONHint(name = "targetHRZone3Lower")
    public int getTargetHRZone3Lower() {
        return mTargetHRZone3Lower;
    }

    @JSONHint(name = "targetHRZone3Upper")
    public int getTargetHRZone3Upper() {
        return mTargetHRZone3Upper;
    }

    @JSONHint(name = "targetHRZone4Lower")
    public int getTargetHRZone4Lower() {
        return mTargetHRZone4Lower;
    }

    @JSONHint(name = "targetHRZone4Upper")
    public int getTargetHRZone4Upper() {
        return mTargetHRZone4Upper;
    }

    @JSONHint(name = "targetHRZone5Lower")
    public int getTargetHRZone5Lower() {
        return mTargetHRZone5Lower;
    }

    @JSONHint(name = "targetHRZone5Upper")
    public int getTargetHRZone5Upper() {
        // The zone 5 upper bound gets no special handling; it is treated like the other nine
        // bounds.
        return mTargetHRZone5Upper;
    }

    @JSONHint(name = "fwVersion")
    public void setFwVersion(String fwVersion) {
        this.mFwVersion = fwVersion;
    }

    @JSONHint(name = "modelType")
    public void setModelType(String modelType) {
        this.mModelType = modelType;
    }

    @JSONHint(name = "productCode")
    public void setProductCode(String productCode) {
        this.mProductCode = productCode;
    }

    /**
     * Stores any int, including negative values, because no range check is applied.
     */
    @JSONHint(name = "targetHRZone1Lower")
    public void setTargetHRZone1Lower(int targetHRZone1Lower) {
        this.mTargetHRZone1Lower = targetHRZone1Lower;
    }

    @JSONHint(name = "targetHRZone1Upper")
    public void setTargetHRZone1Upper(int targetHRZone1Upper) {
        this.mTargetHRZone1Upper = targetHRZone1Upper;
    }

    @JSONHint(name = "targetHRZone2Lower")
    public void setTargetHRZone2Lower(int targetHRZone2Lower) {
        this.mTargetHRZone2Lower = targetHRZone2Lower;
    }

    @JSONHint(name = "targetHRZone2Upper")
    public void setTargetHRZone2Upper(int targetHRZone2Upper) {
        this.mTargetHRZone2Upper = targetHRZone2Upper;
    }

    @JSONHint(name = "targetHRZone3Lower")
    public void setTargetHRZone3Lower(int targetHRZone3Lower) {
        this.mTargetHRZone3Lower = targetHRZone3Lower;
    }

    @JSONHint(name = "targetHRZone3Upper")
    public void setTargetHRZone3Upper(int targetHRZone3Upper) {
        this.mTargetHRZone3Upper = targetHRZone3Upper;
    }

    @JSONHint(name = "targetHRZone4Lower")
    public void setTargetHRZone4Lower(int targetHRZone4Lower) {
        this.mTargetHRZone4Lower = targetHRZone4Lower;
    }

    @JSONHint(name = "targetHRZone4Upper")
    public void setTargetHRZone4Upper(int targetHRZone4Upper) {
        this.mTargetHRZone4Upper = targetHRZone4Upper;
    }

    @JSONHint(name = "targetHRZone5Lower")
    public void setTargetHRZone5Lower(int targetHRZone5Lower) {
        this.mTargetHRZone5Lower = targetHRZone5Lower;
    }

    @JSONHint(name = "targetHRZone5Upper")
    public void setTargetHRZone5Upper(int targetHRZone5Upper) {
        this.mTargetHRZone5Upper = targetHRZone5Upper;
    }
}
