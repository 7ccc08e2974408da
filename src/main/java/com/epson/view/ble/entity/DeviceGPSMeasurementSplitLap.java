/*
 * Holds one split or lap record from a GPS measurement as a plain mutable bean that the jsonic
 * library can read and fill by JSON key. Every getter and setter carries a JSONHint naming its
 * key, and each getter shares that key with its matching setter, so writing an object to JSON and
 * reading it back maps each key to the same field. Most values come in pairs: an int or long field
 * such as mEndTimeUTCHour and a boolean such as mIsEndTimeUTCHour with the same stem. Nothing in
 * the class ties the two halves of a pair together, so callers set and read each one on its own.
 * There is no constructor, validation or derived value, and a new instance starts with every
 * boolean false and every number zero.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * Implements Serializable with only primitive fields, so Java serialization can write the whole
 * record without custom code.
 */
public class DeviceGPSMeasurementSplitLap implements Serializable {

    /**
     * The only boolean without a paired value field; it also has the one getter in the isX form,
     * while every other boolean uses getIsX.
     */
    private boolean mFinished;

    /**
     * Flags for the value fields below, one per stem; each defaults to false and changes only
     * through its own setter.
     */
    private boolean mIsDistanceUnit;
    private boolean mIsEndTimeUTCDay;
    private boolean mIsEndTimeUTCHour;
    private boolean mIsEndTimeUTCMinute;
    private boolean mIsEndTimeUTCMonth;
    private boolean mIsEndTimeUTCSecond;
    private boolean mIsEndTimeUTCYear;
    private boolean mIsSplitTimeHour;
    private boolean mIsSplitTimeMinute;
    private boolean mIsSplitTimeSecond;
    private boolean mIsStartTimeUTCDay;
    private boolean mIsStartTimeUTCHour;
    private boolean mIsStartTimeUTCMinute;
    private boolean mIsStartTimeUTCMonth;
    private boolean mIsStartTimeUTCSecond;
    private boolean mIsStartTimeUTCYear;
    private boolean mIsSummerTime;
    private boolean mIsTimeZoneTime;
    private boolean mIsTotalDistance;
    private boolean mIsWorkoutTypeInfo;

    /**
     * Has no flag partner, and the class does not check it against any range or against other
     * records.
     */
    private int mIndex;

    /**
     * Calendar and clock parts are stored as separate ints rather than a date object, so no setter
     * rejects values such as month 13 or minute 75, and combining them into one time is left to
     * the caller.
     */
    private int mDistanceUnit;
    private int mEndTimeUTCDay;
    private int mEndTimeUTCHour;
    private int mEndTimeUTCMinute;
    private int mEndTimeUTCMonth;
    private int mEndTimeUTCSecond;
    private int mEndTimeUTCYear;
    private int mSplitTimeHour;
    private int mSplitTimeMinute;
    private int mSplitTimeSecond;
    private int mStartTimeUTCDay;
    private int mStartTimeUTCHour;
    private int mStartTimeUTCMinute;
    private int mStartTimeUTCMonth;
    private int mStartTimeUTCSecond;
    private int mStartTimeUTCYear;
    private int mSummerTime;
    private int mTimeZoneTime;
    private int mWorkoutTypeInfo;

    /**
     * The only long field, so totalDistance can hold values above 2,147,483,647, which the int
     * fields cannot.
     */
    private long mTotalDistance;

    /**
     * The key comes from the hint, and setFinished carries the same key, so a JSON round trip
     * restores this field.
     */
    @JSONHint(name = "finished")
    public boolean isFinished() {
        return mFinished;
    }

    /**
     * Returns the raw stored code; the class gives its numbers no meaning and does no unit
     * conversion.
     */
    @JSONHint(name = "distanceUnit")
    public int getDistanceUnit() {
        return mDistanceUnit;
    }

    @JSONHint(name = "endTimeUTCDay")
    public int getEndTimeUTCDay() {
        return mEndTimeUTCDay;
    }

    @JSONHint(name = "endTimeUTCHour")
    public int getEndTimeUTCHour() {
        return mEndTimeUTCHour;
    }

    @JSONHint(name = "endTimeUTCMinute")
    public int getEndTimeUTCMinute() {
        return mEndTimeUTCMinute;
    }

    @JSONHint(name = "endTimeUTCMonth")
    public int getEndTimeUTCMonth() {
        return mEndTimeUTCMonth;
    }

    @JSONHint(name = "endTimeUTCSecond")
    public int getEndTimeUTCSecond() {
        return mEndTimeUTCSecond;
    }

    @JSONHint(name = "endTimeUTCYear")
    public int getEndTimeUTCYear() {
        return mEndTimeUTCYear;
    }

    /**
     * Returns whatever setIndex last stored, or 0 if it was never called.
     */
    @JSONHint(name = "index")
    public int getIndex() {
        return mIndex;
    }

    /**
     * The hint sets the key to isDistanceUnit, matching setIsDistanceUnit, so the getIs prefix
     * does not change the name jsonic uses.
     */
    @JSONHint(name = "isDistanceUnit")
    public boolean getIsDistanceUnit() {
        return mIsDistanceUnit;
    }

    @JSONHint(name = "isEndTimeUTCDay")
    public boolean getIsEndTimeUTCDay() {
        return mIsEndTimeUTCDay;
    }

    @JSONHint(name = "isEndTimeUTCHour")
    public boolean getIsEndTimeUTCHour() {
        return mIsEndTimeUTCHour;
    }

    @JSONHint(name = "isEndTimeUTCMinute")
    public boolean getIsEndTimeUTCMinute() {
        return mIsEndTimeUTCMinute;
    }

    @JSONHint(name = "isEndTimeUTCMonth")
    public boolean getIsEndTimeUTCMonth() {
        return mIsEndTimeUTCMonth;
    }

    @JSONHint(name = "isEndTimeUTCSecond")
    public boolean getIsEndTimeUTCSecond() {
        return mIsEndTimeUTCSecond;
    }

    @JSONHint(name = "isEndTimeUTCYear")
    public boolean getIsEndTimeUTCYear() {
        return mIsEndTimeUTCYear;
    }

    @JSONHint(name = "isSplitTimeHour")
    public boolean getIsSplitTimeHour() {
        return mIsSplitTimeHour;
    }

    @JSONHint(name = "isSplitTimeMinute")
    public boolean getIsSplitTimeMinute() {
        return mIsSplitTimeMinute;
    }

    @JSONHint(name = "isSplitTimeSecond")
    public boolean getIsSplitTimeSecond() {
        return mIsSplitTimeSecond;
    }

    @JSONHint(name = "isStartTimeUTCDay")
    public boolean getIsStartTimeUTCDay() {
        return mIsStartTimeUTCDay;
    }

    @JSONHint(name = "isStartTimeUTCHour")
    public boolean getIsStartTimeUTCHour() {
        return mIsStartTimeUTCHour;
    }

    @JSONHint(name = "isStartTimeUTCMinute")
    public boolean getIsStartTimeUTCMinute() {
        return mIsStartTimeUTCMinute;
    }

    @JSONHint(name = "isStartTimeUTCMonth")
    public boolean getIsStartTimeUTCMonth() {
        return mIsStartTimeUTCMonth;
    }

    @JSONHint(name = "isStartTimeUTCSecond")
    public boolean getIsStartTimeUTCSecond() {
        return mIsStartTimeUTCSecond;
    }

    @JSONHint(name = "isStartTimeUTCYear")
    public boolean getIsStartTimeUTCYear() {
        return mIsStartTimeUTCYear;
    }

    @JSONHint(name = "isSummerTime")
    public boolean getIsSummerTime() {
        return mIsSummerTime;
    }

    @JSONHint(name = "isTimeZoneTime")
    public boolean getIsTimeZoneTime() {
        return mIsTimeZoneTime;
    }

    @JSONHint(name = "isTotalDistance")
    public boolean getIsTotalDistance() {
        return mIsTotalDistance;
    }

    @JSONHint(name = "isWorkoutTypeInfo")
    public boolean getIsWorkoutTypeInfo() {
        return mIsWorkoutTypeInfo;
    }

    /**
     * Split time parts are separate ints: a split of 1:05:30 is stored as hour 1, minute 5 and
     * second 30, and nothing here carries a value of 60 or more over into the next unit.
     */
    @JSONHint(name = "splitTimeHour")
    public int getSplitTimeHour() {
        return mSplitTimeHour;
    }

    @JSONHint(name = "splitTimeMinute")
    public int getSplitTimeMinute() {
        return mSplitTimeMinute;
    }

    @JSONHint(name = "splitTimeSecond")
    public int getSplitTimeSecond() {
        return mSplitTimeSecond;
    }

    @JSONHint(name = "startTimeUTCDay")
    public int getStartTimeUTCDay() {
        return mStartTimeUTCDay;
    }

    @JSONHint(name = "startTimeUTCHour")
    public int getStartTimeUTCHour() {
        return mStartTimeUTCHour;
    }

    @JSONHint(name = "startTimeUTCMinute")
    public int getStartTimeUTCMinute() {
        return mStartTimeUTCMinute;
    }

    @JSONHint(name = "startTimeUTCMonth")
    public int getStartTimeUTCMonth() {
        return mStartTimeUTCMonth;
    }

    @JSONHint(name = "startTimeUTCSecond")
    public int getStartTimeUTCSecond() {
        return mStartTimeUTCSecond;
    }

    @JSONHint(name = "startTimeUTCYear")
    public int getStartTimeUTCYear() {
        return mStartTimeUTCYear;
    }

    /**
     * summerTime and timeZoneTime are stored as plain ints with their own flags, and no offset
     * from them is ever applied to the UTC fields.
     */
    @JSONHint(name = "summerTime")
    public int getSummerTime() {
        return mSummerTime;
    }

    @JSONHint(name = "timeZoneTime")
    public int getTimeZoneTime() {
        return mTimeZoneTime;
    }

    /**
     * Returns a long, so a JSON value outside the int range is kept through this getter and
     * setTotalDistance.
     */
    @JSONHint(name = "totalDistance")
    public long getTotalDistance() {
        return mTotalDistance;
    }

    @JSONHint(name = "workoutTypeInfo")
    public int getWorkoutTypeInfo() {
        return mWorkoutTypeInfo;
    }

    /**
     * Setters do nothing beyond assignment, so the order in which a parser calls them does not
     * matter, and a later call for the same key overwrites the earlier value.
     */
    @JSONHint(name = "finished")
    public void setFinished(boolean finished) {
        this.mFinished = finished;
    }

    @JSONHint(name = "distanceUnit")
    public void setDistanceUnit(int distanceUnit) {
        this.mDistanceUnit = distanceUnit;
    }

    @JSONHint(name = "endTimeUTCDay")
    public void setEndTimeUTCDay(int endTimeUTCDay) {
        this.mEndTimeUTCDay = endTimeUTCDay;
    }

    @JSONHint(name = "endTimeUTCHour")
    public void setEndTimeUTCHour(int endTimeUTCHour) {
        this.mEndTimeUTCHour = endTimeUTCHour;
    }

    @JSONHint(name = "endTimeUTCMinute")
    public void setEndTimeUTCMinute(int endTimeUTCMinute) {
        this.mEndTimeUTCMinute = endTimeUTCMinute;
    }

    @JSONHint(name = "endTimeUTCMonth")
    public void setEndTimeUTCMonth(int endTimeUTCMonth) {
        this.mEndTimeUTCMonth = endTimeUTCMonth;
    }

    @JSONHint(name = "endTimeUTCSecond")
    public void setEndTimeUTCSecond(int endTimeUTCSecond) {
        this.mEndTimeUTCSecond = endTimeUTCSecond;
    }

    @JSONHint(name = "endTimeUTCYear")
    public void setEndTimeUTCYear(int endTimeUTCYear) {
        this.mEndTimeUTCYear = endTimeUTCYear;
    }

    /**
     * Accepts any int, negatives included, and checks for no uniqueness across records.
     */
    @JSONHint(name = "index")
    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * Setting a flag leaves its paired value untouched, so clearing isDistanceUnit does not reset
     * distanceUnit to zero.
     */
    @JSONHint(name = "isDistanceUnit")
    public void setIsDistanceUnit(boolean isDistanceUnit) {
        this.mIsDistanceUnit = isDistanceUnit;
    }

    @JSONHint(name = "isEndTimeUTCDay")
    public void setIsEndTimeUTCDay(boolean isEndTimeUTCDay) {
        this.mIsEndTimeUTCDay = isEndTimeUTCDay;
    }

    @JSONHint(name = "isEndTimeUTCHour")
    public void setIsEndTimeUTCHour(boolean isEndTimeUTCHour) {
        this.mIsEndTimeUTCHour = isEndTimeUTCHour;
    }

    @JSONHint(name = "isEndTimeUTCMinute")
    public void setIsEndTimeUTCMinute(boolean isEndTimeUTCMinute) {
        this.mIsEndTimeUTCMinute = isEndTimeUTCMinute;
    }

    @JSONHint(name = "isEndTimeUTCMonth")
    public void setIsEndTimeUTCMonth(boolean isEndTimeUTCMonth) {
        this.mIsEndTimeUTCMonth = isEndTimeUTCMonth;
    }

    @JSONHint(name = "isEndTimeUTCSecond")
    public void setIsEndTimeUTCSecond(boolean isEndTimeUTCSecond) {
        this.mIsEndTimeUTCSecond = isEndTimeUTCSecond;
    }

    @JSONHint(name = "isEndTimeUTCYear")
    public void setIsEndTimeUTCYear(boolean isEndTimeUTCYear) {
        this.mIsEndTimeUTCYear = isEndTimeUTCYear;
    }

    @JSONHint(name = "isSplitTimeHour")
    public void setIsSplitTimeHour(boolean isSplitTimeHour) {
        this.mIsSplitTimeHour = isSplitTimeHour;
    }

    @JSONHint(name = "isSplitTimeMinute")
    public void setIsSplitTimeMinute(boolean isSplitTimeMinute) {
        this.mIsSplitTimeMinute = isSplitTimeMinute;
    }

    @JSONHint(name = "isSplitTimeSecond")
    public void setIsSplitTimeSecond(boolean isSplitTimeSecond) {
        this.mIsSplitTimeSecond = isSplitTimeSecond;
    }

    @JSONHint(name = "isStartTimeUTCDay")
    public void setIsStartTimeUTCDay(boolean isStartTimeUTCDay) {
        this.mIsStartTimeUTCDay = isStartTimeUTCDay;
    }

    @JSONHint(name = "isStartTimeUTCHour")
    public void setIsStartTimeUTCHour(boolean isStartTimeUTCHour) {
        this.mIsStartTimeUTCHour = isStartTimeUTCHour;
    }

    @JSONHint(name = "isStartTimeUTCMinute")
    public void setIsStartTimeUTCMinute(boolean isStartTimeUTCMinute) {
        this.mIsStartTimeUTCMinute = isStartTimeUTCMinute;
    }

    @JSONHint(name = "isStartTimeUTCMonth")
    public void setIsStartTimeUTCMonth(boolean isStartTimeUTCMonth) {
        this.mIsStartTimeUTCMonth = isStartTimeUTCMonth;
    }

    @JSONHint(name = "isStartTimeUTCSecond")
    public void setIsStartTimeUTCSecond(boolean isStartTimeUTCSecond) {
        this.mIsStartTimeUTCSecond = isStartTimeUTCSecond;
    }

    @JSONHint(name = "isStartTimeUTCYear")
    public void setIsStartTimeUTCYear(boolean isStartTimeUTCYear) {
        this.mIsStartTimeUTCYear = isStartTimeUTCYear;
    }

    @JSONHint(name = "isSummerTime")
    public void setIsSummerTime(boolean isSummerTime) {
        this.mIsSummerTime = isSummerTime;
    }

    @JSONHint(name = "isTimeZoneTime")
    public void setIsTimeZoneTime(boolean isTimeZoneTime) {
        this.mIsTimeZoneTime = isTimeZoneTime;
    }

    @JSONHint(name = "isTotalDistance")
    public void setIsTotalDistance(boolean isTotalDistance) {
        this.mIsTotalDistance = isTotalDistance;
    }

    @JSONHint(name = "isWorkoutTypeInfo")
    public void setIsWorkoutTypeInfo(boolean isWorkoutTypeInfo) {
        this.mIsWorkoutTypeInfo = isWorkoutTypeInfo;
    }

    /**
     * Stores the argument as given, like the other time setters; setSplitTimeMinute(75) keeps 75
     * rather than adding an hour.
     */
    @JSONHint(name = "splitTimeHour")
    public void setSplitTimeHour(int splitTimeHour) {
        this.mSplitTimeHour = splitTimeHour;
    }

    @JSONHint(name = "splitTimeMinute")
    public void setSplitTimeMinute(int splitTimeMinute) {
        this.mSplitTimeMinute = splitTimeMinute;
    }

    @JSONHint(name = "splitTimeSecond")
    public void setSplitTimeSecond(int splitTimeSecond) {
        this.mSplitTimeSecond = splitTimeSecond;
    }

    @JSONHint(name = "startTimeUTCDay")
    public void setStartTimeUTCDay(int startTimeUTCDay) {
        this.mStartTimeUTCDay = startTimeUTCDay;
    }

    @JSONHint(name = "startTimeUTCHour")
    public void setStartTimeUTCHour(int startTimeUTCHour) {
        this.mStartTimeUTCHour = startTimeUTCHour;
    }

    @JSONHint(name = "startTimeUTCMinute")
    public void setStartTimeUTCMinute(int startTimeUTCMinute) {
        this.mStartTimeUTCMinute = startTimeUTCMinute;
    }

    @JSONHint(name = "startTimeUTCMonth")
    public void setStartTimeUTCMonth(int startTimeUTCMonth) {
        this.mStartTimeUTCMonth = startTimeUTCMonth;
    }

    @JSONHint(name = "startTimeUTCSecond")
    public void setStartTimeUTCSecond(int startTimeUTCSecond) {
        this.mStartTimeUTCSecond = startTimeUTCSecond;
    }

    @JSONHint(name = "startTimeUTCYear")
    public void setStartTimeUTCYear(int startTimeUTCYear) {
        this.mStartTimeUTCYear = startTimeUTCYear;
    }

    @JSONHint(name = "summerTime")
    public void setSummerTime(int summerTime) {
        this.mSummerTime = summerTime;
    }

    @JSONHint(name = "timeZoneTime")
    public void setTimeZoneTime(int timeZoneTime) {
        this.mTimeZoneTime = timeZoneTime;
    }

    /**
     * Takes a long, so a caller passing an int widens it without loss.
     */
    @JSONHint(name = "totalDistance")
    public void setTotalDistance(long totalDistance) {
        this.mTotalDistance = totalDistance;
    }

    /**
     * workoutTypeInfo is stored as given, and its flag has to be set separately through
     * setIsWorkoutTypeInfo.
     */
    @JSONHint(name = "workoutTypeInfo")
    public void setWorkoutTypeInfo(int workoutTypeInfo) {
        this.mWorkoutTypeInfo = workoutTypeInfo;
    }
}
