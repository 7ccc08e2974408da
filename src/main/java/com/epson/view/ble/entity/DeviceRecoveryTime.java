/*
 * Holds three recovery-related integer values, each paired with its own boolean flag, as a plain
 * data object that the JSONIC library reads from and writes to JSON. The JSONHint annotations fix
 * the JSON key for each property, and every getter and setter pair names the same key. Nothing
 * else in the class reads or changes the state.
 */
package com.epson.view.ble.entity;

import net.arnx.jsonic.JSONHint;

public class DeviceRecoveryTime {
    /**
     * Fields start as false and 0, so a key missing from the incoming JSON leaves its field at
     * that default.
     */
    private boolean mIsLastWorkoutEndTime;
    private boolean mIsRecoveryTime;
    private boolean mIsRetrieveTime;
    private int mLastWorkoutEndTime;
    private int mRecoveryTime;
    private int mRetrieveTime;

    /**
     * The hint sets the key explicitly, so getIsLastWorkoutEndTime maps to isLastWorkoutEndTime
     * and not to a key derived from the method name; each setter below must carry the same key or
     * reading and writing would disagree.
     */
    @JSONHint(name = "isLastWorkoutEndTime")
    public boolean getIsLastWorkoutEndTime() {
        return this.mIsLastWorkoutEndTime;
    }

    @JSONHint(name = "isRecoveryTime")
    public boolean getIsRecoveryTime() {
        return this.mIsRecoveryTime;
    }

    @JSONHint(name = "isRetrieveTime")
    public boolean getIsRetrieveTime() {
        return this.mIsRetrieveTime;
    }

    @JSONHint(name = "lastWorkoutEndTime")
    public int getLastWorkoutEndTime() {
        return this.mLastWorkoutEndTime;
    }

    @JSONHint(name = "recoveryTime")
    public int getRecoveryTime() {
        return this.mRecoveryTime;
    }

    @JSONHint(name = "retrieveTime")
    public int getRetrieveTime() {
        return this.mRetrieveTime;
    }

    /**
     * Setters store the value as given, with no range check, and nothing here links a flag to its
     * matching int, so callers must set both.
     */
    @JSONHint(name = "isLastWorkoutEndTime")
    public void setIsLastWorkoutEndTime(boolean hasLastWorkoutEndTime) {
        this.mIsLastWorkoutEndTime = hasLastWorkoutEndTime;
    }

    @JSONHint(name = "isRecoveryTime")
    public void setIsRecoveryTime(boolean hasRecoveryTime) {
        this.mIsRecoveryTime = hasRecoveryTime;
    }

    @JSONHint(name = "isRetrieveTime")
    public void setIsRetrieveTime(boolean hasRetrieveTime) {
        this.mIsRetrieveTime = hasRetrieveTime;
    }

    @JSONHint(name = "lastWorkoutEndTime")
    public void setLastWorkoutEndTime(int lastWorkoutEndTime) {
        this.mLastWorkoutEndTime = lastWorkoutEndTime;
    }

    @JSONHint(name = "recoveryTime")
    public void setRecoveryTime(int recoveryTime) {
        this.mRecoveryTime = recoveryTime;
    }

    @JSONHint(name = "retrieveTime")
    public void setRetrieveTime(int retrieveTime) {
        this.mRetrieveTime = retrieveTime;
    }
}
