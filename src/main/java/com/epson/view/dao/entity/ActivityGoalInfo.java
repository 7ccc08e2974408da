/*
 * Holds one set of activity goals (steps, activity time, calories in and out, weight, fat, and a
 * goal duration in days and months) together with a date, an end date and an update date-time.
 * Each getter and setter pair shares a JSONHint key, so JSONIC reads and writes the same names it
 * exposes.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class ActivityGoalInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mDate;
    private String mEndDate;
    /**
     * The integer goals are primitives, so a goal missing from the JSON reads as 0, and a caller
     * cannot tell an unset goal from a goal of 0.
     */
    private int mGoalActivityTime;
    private int mGoalCalorieIn;
    private int mGoalCalorieOut;
    /**
     * Day and month durations are stored separately; nothing here converts one into the other or
     * checks them against date and endDate.
     */
    private int mGoalDurationDay;
    private int mGoalDurationMonth;
    /**
     * Fat and weight goals are doubles, the only fractional values in this class, and they default
     * to 0.0 when absent.
     */
    private double mGoalFat;
    private int mGoalSteps;
    private double mGoalWeight;
    /**
     * Dates are raw strings, and no ordering between date and endDate is enforced.
     */
    private String mUpdateDatetime;

    @JSONHint(name = "date")
    public String getDate() {
        return mDate;
    }

    @JSONHint(name = "endDate")
    public String getEndDate() {
        return mEndDate;
    }

    @JSONHint(name = "goalActivityTime")
    public int getGoalActivityTime() {
        return mGoalActivityTime;
    }

    @JSONHint(name = "goalCalorieIn")
    public int getGoalCalorieIn() {
        return mGoalCalorieIn;
    }

    @JSONHint(name = "goalCalorieOut")
    public int getGoalCalorieOut() {
        return mGoalCalorieOut;
    }

    @JSONHint(name = "goalDurationDay")
    public int getGoalDurationDay() {
        return mGoalDurationDay;
    }

    @JSONHint(name = "goalDurationMonth")
    public int getGoalDurationMonth() {
        return mGoalDurationMonth;
    }

    @JSONHint(name = "goalFat")
    public double getGoalFat() {
        return mGoalFat;
    }

    @JSONHint(name = "goalSteps")
    public int getGoalSteps() {
        return mGoalSteps;
    }

    @JSONHint(name = "goalWeight")
    public double getGoalWeight() {
        return mGoalWeight;
    }

    @JSONHint(name = "updateDatetime")
    public String getUpdateDatetime() {
        return mUpdateDatetime;
    }

    @JSONHint(name = "date")
    public void setDate(String date) {
        this.mDate = date;
    }

    @JSONHint(name = "endDate")
    public void setEndDate(String endDate) {
        this.mEndDate = endDate;
    }

    @JSONHint(name = "goalActivityTime")
    public void setGoalActivityTime(int goalActivityTime) {
        this.mGoalActivityTime = goalActivityTime;
    }

    @JSONHint(name = "goalCalorieIn")
    public void setGoalCalorieIn(int goalCalorieIn) {
        this.mGoalCalorieIn = goalCalorieIn;
    }

    @JSONHint(name = "goalCalorieOut")
    public void setGoalCalorieOut(int goalCalorieOut) {
        this.mGoalCalorieOut = goalCalorieOut;
    }

    @JSONHint(name = "goalDurationDay")
    public void setGoalDurationDay(int goalDurationDay) {
        this.mGoalDurationDay = goalDurationDay;
    }

    @JSONHint(name = "goalDurationMonth")
    public void setGoalDurationMonth(int goalDurationMonth) {
        this.mGoalDurationMonth = goalDurationMonth;
    }

    @JSONHint(name = "goalFat")
    public void setGoalFat(double goalFat) {
        this.mGoalFat = goalFat;
    }

    @JSONHint(name = "goalSteps")
    public void setGoalSteps(int goalSteps) {
        this.mGoalSteps = goalSteps;
    }

    /**
     * Any double is accepted, including a negative value or NaN, because no range is checked.
     */
    @JSONHint(name = "goalWeight")
    public void setGoalWeight(double goalWeight) {
        this.mGoalWeight = goalWeight;
    }

    @JSONHint(name = "updateDatetime")
    public void setUpdateDatetime(String updateDatetime) {
        this.mUpdateDatetime = updateDatetime;
    }
}
