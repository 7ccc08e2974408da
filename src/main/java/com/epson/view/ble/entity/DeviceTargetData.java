/*
 * Carries thirteen int target values, each paired with a boolean flag of the same base name, and
 * maps them to JSON through JSONIC. Every getter and setter has a matching @JSONHint name, so
 * flags use the keys isTargetX and values use targetX, the same on read and on write. The class
 * keeps no link between a flag and its value: setting one never touches the other, and a value
 * getter returns the stored int whatever its flag holds. It implements Serializable, and since
 * every field is a primitive, default Java serialization covers them all.
 */
package com.epson.view.ble.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * Java derives the serialVersionUID from the class shape here, so adding or renaming members
 * changes it and makes instances serialized earlier unreadable.
 */
public class DeviceTargetData implements Serializable {
    /**
     * Flags start as false. Nothing in this class sets a flag when its paired int is set, so code
     * that builds an instance must set both.
     */
    private boolean mIsTargetAccumulateBurnCalorie;
    private boolean mIsTargetAccumulateFatBurnHour;
    private boolean mIsTargetAccumulateFatBurnMinute;
    private boolean mIsTargetAccumulateFatBurnSecond;
    private boolean mIsTargetAchievePlanDay;
    private boolean mIsTargetAchievePlanMonth;
    private boolean mIsTargetAchievePlanYear;
    private boolean mIsTargetSettingDay;
    private boolean mIsTargetSettingMonth;
    private boolean mIsTargetSettingYear;
    private boolean mIsTargetStep;
    private boolean mIsTargetUpdateAt;
    private boolean mIsTargetWeight;
    /**
     * Int values start at 0, so an unset value and an explicit 0 read the same from their getter.
     */
    private int mTargetAccumulateBurnCalorie;
    /**
     * Hour, minute and second are three separate ints with no carry between them. A value of 90
     * stored as minutes stays 90 and is not folded into hours.
     */
    private int mTargetAccumulateFatBurnHour;
    private int mTargetAccumulateFatBurnMinute;
    private int mTargetAccumulateFatBurnSecond;
    /**
     * Day, month and year are separate ints with no calendar check, so a month of 13, or day 31
     * with month 2, is stored unchanged.
     */
    private int mTargetAchievePlanDay;
    private int mTargetAchievePlanMonth;
    private int mTargetAchievePlanYear;
    private int mTargetSettingDay;
    private int mTargetSettingMonth;
    private int mTargetSettingYear;
    private int mTargetStep;
    /**
     * Kept as a plain int like the rest, and no unit conversion is applied in this class.
     */
    private int mTargetUpdateAt;
    private int mTargetWeight;

    /**
     * The getIsX method name already yields the bean property isTargetAccumulateBurnCalorie. The
     * hint pins that key, so renaming the method would not change the JSON.
     */
    @JSONHint(name = "isTargetAccumulateBurnCalorie")
    public boolean getIsTargetAccumulateBurnCalorie() {
        return mIsTargetAccumulateBurnCalorie;
    }

    @JSONHint(name = "isTargetAccumulateFatBurnHour")
    public boolean getIsTargetAccumulateFatBurnHour() {
        return mIsTargetAccumulateFatBurnHour;
    }

    @JSONHint(name = "isTargetAccumulateFatBurnMinute")
    public boolean getIsTargetAccumulateFatBurnMinute() {
        return mIsTargetAccumulateFatBurnMinute;
    }

    @JSONHint(name = "isTargetAccumulateFatBurnSecond")
    public boolean getIsTargetAccumulateFatBurnSecond() {
        return mIsTargetAccumulateFatBurnSecond;
    }

    @JSONHint(name = "isTargetAchievePlanDay")
    public boolean getIsTargetAchievePlanDay() {
        return mIsTargetAchievePlanDay;
    }

    @JSONHint(name = "isTargetAchievePlanMonth")
    public boolean getIsTargetAchievePlanMonth() {
        return mIsTargetAchievePlanMonth;
    }

    @JSONHint(name = "isTargetAchievePlanYear")
    public boolean getIsTargetAchievePlanYear() {
        return mIsTargetAchievePlanYear;
    }

    @JSONHint(name = "isTargetSettingDay")
    public boolean getIsTargetSettingDay() {
        return mIsTargetSettingDay;
    }

    @JSONHint(name = "isTargetSettingMonth")
    public boolean getIsTargetSettingMonth() {
        return mIsTargetSettingMonth;
    }

    @JSONHint(name = "isTargetSettingYear")
    public boolean getIsTargetSettingYear() {
        return mIsTargetSettingYear;
    }

    /**
     * isTargetStep and targetStep are separate JSON keys. Reading JSON that holds only targetStep
     * leaves this flag false.
     */
    @JSONHint(name = "isTargetStep")
    public boolean getIsTargetStep() {
        return mIsTargetStep;
    }

    @JSONHint(name = "isTargetUpdateAt")
    public boolean getIsTargetUpdateAt() {
        return mIsTargetUpdateAt;
    }

    @JSONHint(name = "isTargetWeight")
    public boolean getIsTargetWeight() {
        return mIsTargetWeight;
    }

    /**
     * Value getters return the raw int even when the paired flag is false.
     */
    @JSONHint(name = "targetAccumulateBurnCalorie")
    public int getTargetAccumulateBurnCalorie() {
        return mTargetAccumulateBurnCalorie;
    }

    @JSONHint(name = "targetAccumulateFatBurnHour")
    public int getTargetAccumulateFatBurnHour() {
        return mTargetAccumulateFatBurnHour;
    }

    @JSONHint(name = "targetAccumulateFatBurnMinute")
    public int getTargetAccumulateFatBurnMinute() {
        return mTargetAccumulateFatBurnMinute;
    }

    @JSONHint(name = "targetAccumulateFatBurnSecond")
    public int getTargetAccumulateFatBurnSecond() {
        return mTargetAccumulateFatBurnSecond;
    }

    @JSONHint(name = "targetAchievePlanDay")
    public int getTargetAchievePlanDay() {
        return mTargetAchievePlanDay;
    }

    @JSONHint(name = "targetAchievePlanMonth")
    public int getTargetAchievePlanMonth() {
        return mTargetAchievePlanMonth;
    }

    @JSONHint(name = "targetAchievePlanYear")
    public int getTargetAchievePlanYear() {
        return mTargetAchievePlanYear;
    }

    @JSONHint(name = "targetSettingDay")
    public int getTargetSettingDay() {
        return mTargetSettingDay;
    }

    @JSONHint(name = "targetSettingMonth")
    public int getTargetSettingMonth() {
        return mTargetSettingMonth;
    }

    @JSONHint(name = "targetSettingYear")
    public int getTargetSettingYear() {
        return mTargetSettingYear;
    }

    @JSONHint(name = "targetStep")
    public int getTargetStep() {
        return mTargetStep;
    }

    @JSONHint(name = "targetUpdateAt")
    public int getTargetUpdateAt() {
        return mTargetUpdateAt;
    }

    @JSONHint(name = "targetWeight")
    public int getTargetWeight() {
        return mTargetWeight;
    }

    /**
     * The parameter is named like the int value but receives the flag. This sets only
     * mIsTargetAccumulateBurnCalorie and leaves the int untouched.
     */
    @JSONHint(name = "isTargetAccumulateBurnCalorie")
    public void setIsTargetAccumulateBurnCalorie(boolean targetAccumulateBurnCalorie) {
        mIsTargetAccumulateBurnCalorie = targetAccumulateBurnCalorie;
    }

    @JSONHint(name = "isTargetAccumulateFatBurnHour")
    public void setIsTargetAccumulateFatBurnHour(boolean targetAccumulateFatBurnHour) {
        mIsTargetAccumulateFatBurnHour = targetAccumulateFatBurnHour;
    }

    @JSONHint(name = "isTargetAccumulateFatBurnMinute")
    public void setIsTargetAccumulateFatBurnMinute(boolean targetAccumulateFatBurnMinute) {
        mIsTargetAccumulateFatBurnMinute = targetAccumulateFatBurnMinute;
    }

    @JSONHint(name = "isTargetAccumulateFatBurnSecond")
    public void setIsTargetAccumulateFatBurnSecond(boolean targetAccumulateFatBurnSecond) {
        mIsTargetAccumulateFatBurnSecond = targetAccumulateFatBurnSecond;
    }

    @JSONHint(name = "isTargetAchievePlanDay")
    public void setIsTargetAchievePlanDay(boolean targetAchievePlanDay) {
        mIsTargetAchievePlanDay = targetAchievePlanDay;
    }

    @JSONHint(name = "isTargetAchievePlanMonth")
    public void setIsTargetAchievePlanMonth(boolean targetAchievePlanMonth) {
        mIsTargetAchievePlanMonth = targetAchievePlanMonth;
    }

    @JSONHint(name = "isTargetAchievePlanYear")
    public void setIsTargetAchievePlanYear(boolean targetAchievePlanYear) {
        mIsTargetAchievePlanYear = targetAchievePlanYear;
    }

    @JSONHint(name = "isTargetSettingDay")
    public void setIsTargetSettingDay(boolean targetSettingDay) {
        mIsTargetSettingDay = targetSettingDay;
    }

    @JSONHint(name = "isTargetSettingMonth")
    public void setIsTargetSettingMonth(boolean targetSettingMonth) {
        mIsTargetSettingMonth = targetSettingMonth;
    }

    @JSONHint(name = "isTargetSettingYear")
    public void setIsTargetSettingYear(boolean targetSettingYear) {
        mIsTargetSettingYear = targetSettingYear;
    }

    @JSONHint(name = "isTargetStep")
    public void setIsTargetStep(boolean targetStep) {
        mIsTargetStep = targetStep;
    }

    @JSONHint(name = "isTargetUpdateAt")
    public void setIsTargetUpdateAt(boolean targetUpdateAt) {
        mIsTargetUpdateAt = targetUpdateAt;
    }

    @JSONHint(name = "isTargetWeight")
    public void setIsTargetWeight(boolean targetWeight) {
        mIsTargetWeight = targetWeight;
    }

    /**
     * Stores any int, negatives included, without looking at the paired flag.
     */
    @JSONHint(name = "targetAccumulateBurnCalorie")
    public void setTargetAccumulateBurnCalorie(int targetAccumulateBurnCalorie) {
        mTargetAccumulateBurnCalorie = targetAccumulateBurnCalorie;
    }

    @JSONHint(name = "targetAccumulateFatBurnHour")
    public void setTargetAccumulateFatBurnHour(int targetAccumulateFatBurnHour) {
        mTargetAccumulateFatBurnHour = targetAccumulateFatBurnHour;
    }

    @JSONHint(name = "targetAccumulateFatBurnMinute")
    public void setTargetAccumulateFatBurnMinute(int targetAccumulateFatBurnMinute) {
        mTargetAccumulateFatBurnMinute = targetAccumulateFatBurnMinute;
    }

    @JSONHint(name = "targetAccumulateFatBurnSecond")
    public void setTargetAccumulateFatBurnSecond(int targetAccumulateFatBurnSecond) {
        mTargetAccumulateFatBurnSecond = targetAccumulateFatBurnSecond;
    }

    /**
     * Setting a plan day does not set isTargetAchievePlanDay. If the flag must go with the value,
     * call setIsTargetAchievePlanDay(true) as a separate step.
     */
    @JSONHint(name = "targetAchievePlanDay")
    public void setTargetAchievePlanDay(int targetAchievePlanDay) {
        mTargetAchievePlanDay = targetAchievePlanDay;
    }

    @JSONHint(name = "targetAchievePlanMonth")
    public void setTargetAchievePlanMonth(int targetAchievePlanMonth) {
        mTargetAchievePlanMonth = targetAchievePlanMonth;
    }

    @JSONHint(name = "targetAchievePlanYear")
    public void setTargetAchievePlanYear(int targetAchievePlanYear) {
        mTargetAchievePlanYear = targetAchievePlanYear;
    }

    @JSONHint(name = "targetSettingDay")
    public void setTargetSettingDay(int targetSettingDay) {
        mTargetSettingDay = targetSettingDay;
    }

    @JSONHint(name = "targetSettingMonth")
    public void setTargetSettingMonth(int targetSettingMonth) {
        mTargetSettingMonth = targetSettingMonth;
    }

    @JSONHint(name = "targetSettingYear")
    public void setTargetSettingYear(int targetSettingYear) {
        mTargetSettingYear = targetSettingYear;
    }

    @JSONHint(name = "targetStep")
    public void setTargetStep(int targetStep) {
        mTargetStep = targetStep;
    }

    @JSONHint(name = "targetUpdateAt")
    public void setTargetUpdateAt(int targetUpdateAt) {
        mTargetUpdateAt = targetUpdateAt;
    }

    /**
     * Every hint name in this file matches between its getter and its setter, so a JSON round trip
     * reads each of the 26 properties back under the key it was written with.
     */
    @JSONHint(name = "targetWeight")
    public void setTargetWeight(int targetWeight) {
        mTargetWeight = targetWeight;
    }
}
