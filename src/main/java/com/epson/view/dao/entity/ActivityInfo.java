/*
 * Holds an activity record for a date and a device serial number: step, distance and calorie
 * totals, time-zone offset and daylight-saving values, an update date, and a list of per-hour
 * ActivityHourInfo entries. JSONIC binds each hinted accessor through its JSONHint key.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

/**
 * 運動情報を格納するクラスです
 */
public class ActivityInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int mActivityId;
    private String mDate;
    private int mDaylightSavingsTime;
    private int mEstimateDistance;
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so
     * changes made through either side are shared. The field stays null when the JSON has no
     * hourItems.
     */
    private List<ActivityHourInfo> mHourItems;
    private String mSerialNumber;
    /**
     * The primitive totals default to 0 when absent.
     */
    private int mSteps;
    /**
     * The offset and daylight-saving values are kept as given ints, and this class applies neither
     * to the date strings.
     */
    private int mTimeZoneOffset;
    private int mTotalCalorieOut;
    private String mUpdateDate;

    /**
     * This accessor pair has no JSONHint, so JSONIC uses the bean property name activityId for it.
     */
    public int getActivityId() {
        return mActivityId;
    }

    @JSONHint(name = "date")
    public String getDate() {
        return mDate;
    }

    @JSONHint(name = "dayLightSavingsTime")
    public int getDaylightSavingsTime() {
        return mDaylightSavingsTime;
    }

    @JSONHint(name = "estimateDistance")
    public int getEstimateDistance() {
        return mEstimateDistance;
    }

    @JSONHint(name = "hourItems")
    public List<ActivityHourInfo> getHourItems() {
        return mHourItems;
    }

    @JSONHint(name = "serialNumber")
    public String getSerialNumber() {
        return mSerialNumber;
    }

    @JSONHint(name = "steps")
    public int getSteps() {
        return mSteps;
    }

    @JSONHint(name = "timeZoneOffset")
    public int getTimeZoneOffset() {
        return mTimeZoneOffset;
    }

    @JSONHint(name = "totalCalorieOut")
    public int getTotalCalorieOut() {
        return mTotalCalorieOut;
    }

    @JSONHint(name = "updateDate")
    public String getUpdateDate() {
        return mUpdateDate;
    }

    public void setActivityId(int activityId) {
        this.mActivityId = activityId;
    }

    @JSONHint(name = "date")
    public void setDate(String date) {
        this.mDate = date;
    }

    @JSONHint(name = "dayLightSavingTimes")
    public void setDaylightSavingsTime(int daylight) {
        this.mDaylightSavingsTime = daylight;
    }

    @JSONHint(name = "estimateDistance")
    public void setEstimateDistance(int estimateDistance) {
        this.mEstimateDistance = estimateDistance;
    }

    @JSONHint(name = "hourItems")
    public void setHourItems(List<ActivityHourInfo> hourItems) {
        this.mHourItems = hourItems;
    }

    @JSONHint(name = "serialNumber")
    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }

    @JSONHint(name = "steps")
    public void setSteps(int steps) {
        this.mSteps = steps;
    }

    @JSONHint(name = "timeZoneOffset")
    public void setTimeZoneOffset(int timeZoneOffset) {
        this.mTimeZoneOffset = timeZoneOffset;
    }

    /**
     * The parameter name differs from the field, but the hint keeps the JSON key totalCalorieOut,
     * the same as the getter's.
     */
    @JSONHint(name = "totalCalorieOut")
    public void setTotalCalorieOut(int calorieOut) {
        this.mTotalCalorieOut = calorieOut;
    }

    @JSONHint(name = "updateDate")
    public void setUpdateDate(String updateDate) {
        this.mUpdateDate = updateDate;
    }
}
