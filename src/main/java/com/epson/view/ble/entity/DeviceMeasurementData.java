/*
 * Bean for one measurement record: raw bytes, an index, and four String values that each have a
 * boolean flag, all mapped to JSON keys by JSONHint for jsonic. Its getters and setters only read
 * and assign, so any link between the bytes and the String values is left to the code that fills
 * them.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class DeviceMeasurementData implements Serializable {

    /**
     * Values are held as Strings, not numbers, so no parsing or range checks happen here; each
     * starts null.
     */
    private String mActionAnalysis;
    private String mPitch;
    private String mPulse;
    private String mTochikuboMethod;

    /**
     * Flags paired by name with the Strings above; they start false, and changing one never
     * changes its String.
     */
    private boolean mIsActionAnalysis;
    private boolean mIsPitch;
    private boolean mIsPulse;
    private boolean mIsTochikuboMethod;

    /**
     * getByteData returns this same array reference and setByteData replaces it, with no copy made
     * either way.
     */
    private byte[] mByteData;

    /**
     * Stays 0 until setIndex is called, and no bounds check is done.
     */
    private int mIndex;

    @JSONHint(name = "actionAnalysis")
    public String getActionAnalysis() {
        return mActionAnalysis;
    }

    @JSONHint(name = "byteData")
    public byte[] getByteData() {
        return mByteData;
    }

    @JSONHint(name = "index")
    public int getIndex() {
        return mIndex;
    }

    @JSONHint(name = "isActionAnalysis")
    public boolean getIsActionAnalysis() {
        return mIsActionAnalysis;
    }

    @JSONHint(name = "isPitch")
    public boolean getIsPitch() {
        return mIsPitch;
    }

    @JSONHint(name = "isPulse")
    public boolean getIsPulse() {
        return mIsPulse;
    }

    @JSONHint(name = "isTochikuboMethod")
    public boolean getIsTochikuboMethod() {
        return mIsTochikuboMethod;
    }

    @JSONHint(name = "pitch")
    public String getPitch() {
        return mPitch;
    }

    @JSONHint(name = "pulse")
    public String getPulse() {
        return mPulse;
    }

    @JSONHint(name = "tochikuboMethod")
    public String getTochikuboMethod() {
        return mTochikuboMethod;
    }

    @JSONHint(name = "actionAnalysis")
    public void setActionAnalysis(String actionAnalysis) {
        this.mActionAnalysis = actionAnalysis;
    }

    @JSONHint(name = "byteData")
    public void setByteData(byte[] byteData) {
        this.mByteData = byteData;
    }

    @JSONHint(name = "index")
    public void setIndex(int index) {
        this.mIndex = index;
    }

    @JSONHint(name = "isActionAnalysis")
    public void setIsActionAnalysis(boolean isActionAnalysis) {
        this.mIsActionAnalysis = isActionAnalysis;
    }

    @JSONHint(name = "isPitch")
    public void setIsPitch(boolean isPitch) {
        this.mIsPitch = isPitch;
    }

    @JSONHint(name = "isPulse")
    public void setIsPulse(boolean isPulse) {
        this.mIsPulse = isPulse;
    }

    @JSONHint(name = "isTochikuboMethod")
    public void setIsTochikuboMethod(boolean isTochikuboMethod) {
        this.mIsTochikuboMethod = isTochikuboMethod;
    }

    @JSONHint(name = "pitch")
    public void setPitch(String pitch) {
        this.mPitch = pitch;
    }

    @JSONHint(name = "pulse")
    public void setPulse(String pulse) {
        this.mPulse = pulse;
    }

    /**
     * Stores the reference, so passing null clears the value while isTochikuboMethod keeps its
     * current setting.
     */
    @JSONHint(name = "tochikuboMethod")
    public void setTochikuboMethod(String tochikuboMethod) {
        this.mTochikuboMethod = tochikuboMethod;
    }
}
