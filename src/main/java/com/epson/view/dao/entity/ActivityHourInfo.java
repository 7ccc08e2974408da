/*
 * Holds one hour's steps, estimated distance and total calorie-out, keyed by an hour number.
 * ActivityInfo keeps a list of these as its hourItems, and JSONIC maps each value through matching
 * JSONHint keys.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class ActivityHourInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int mEstimateDistance;
    /**
     * The hour is a plain int with no range check here; which values occur depends on the data
     * that fills it.
     */
    private int mHour;
    private int mSteps;
    private int mTotalCalorieOut;

    @JSONHint(name = "estimateDistance")
    public int getEstimateDistance() {
        return mEstimateDistance;
    }

    @JSONHint(name = "hour")
    public int getHour() {
        return mHour;
    }

    @JSONHint(name = "steps")
    public int getSteps() {
        return mSteps;
    }

    @JSONHint(name = "totalCalorieOut")
    public int getTotalCalorieOut() {
        return mTotalCalorieOut;
    }

    @JSONHint(name = "estimateDistance")
    public void setEstimateDistance(int estimateDistance) {
        this.mEstimateDistance = estimateDistance;
    }

    @JSONHint(name = "hour")
    public void setHour(int hour) {
        this.mHour = hour;
    }

    @JSONHint(name = "steps")
    public void setSteps(int steps) {
        this.mSteps = steps;
    }

    @JSONHint(name = "totalCalorieOut")
    public void setTotalCalorieOut(int totalCalorieOut) {
        this.mTotalCalorieOut = totalCalorieOut;
    }
}
