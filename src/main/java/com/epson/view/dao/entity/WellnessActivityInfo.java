/*
 * Holds one record of wellness activity figures as a serializable bean that JSONIC can map: each
 * JSON key is read through the setter whose JSONHint carries that key, and written back through
 * the getter with the same hint. Totals and durations are plain int fields, and each per-item
 * series is kept as one opaque string, so nothing here parses, validates or does arithmetic across
 * fields. Code that fills an instance by hand and JSONIC decoding both write the same fields. Any
 * setter may be called at any time in any order, and the last call wins.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class WellnessActivityInfo implements Serializable {

    /**
     * Fixed at 1 so Java serialization does not derive a UID from the class shape; changing a
     * field's type still breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept as the raw string from the "date" key, with no format checked or parsed here; it stays
     * null until setDate is called.
     */
    private String mDate;
    /**
     * Every int field starts at 0, so once read back through its getter, a key missing from the
     * decoded JSON looks the same as an explicit 0.
     */
    private int mUpdateStatus;
    private int mSteps;
    private int mEstimateDistance;
    private int mExerciseCalorieOut;
    private int mRestCalorieOut;
    /**
     * Stored apart from the exercise and rest values, and nothing in this class adds them, so
     * calling only those two setters leaves the total at 0.
     */
    private int mTotalCalorieOut;
    /**
     * The durations from here down are plain ints with no unit conversion or range check; setters
     * and getters pass negative numbers through unchanged.
     */
    private int mMeasureDuration;
    private int mPhysicalLowStressDuration;
    private int mPhysicalHighStressDuration;
    private int mMentalLowStressDuration;
    private int mMentalHighStressDuration;
    private int mAnaerobicZoneDuration;
    private int mAerobicZoneDuration;
    private int mFatBurnZoneDuration;
    private int mBelowZoneDuration;
    private int mShallowSleepDuration;
    private int mDeepSleepDuration;
    /**
     * The lower and upper limits are stored separately and no check ties them, so lower can exceed
     * upper if the source sends them that way.
     */
    private int mLowerZoneLimit;
    private int mUpperZoneLimit;
    private int mMaximumZoneDuration;
    /**
     * Each list field holds a whole series as one string, exactly as received under its key;
     * splitting or converting the elements is left to the reader, and null means the key was never
     * set.
     */
    private String mStepsList;
    private String mExerciseCalorieOutList;
    private String mRestCalorieOutList;
    private String mEstimateDistanceList;
    private String mPulseList;
    private String mActivityTrendList;
    private String mMeasureDurationList;
    /**
     * Raw timestamp text from "lastUpdateDatetime"; it is not parsed, and no other setter touches
     * it, so it changes only through setLastUpdateDatetime.
     */
    private String mLastUpdateDatetime;
    /**
     * The identifier is kept as an int and, like the other numeric fields, reads as 0 until set.
     */
    private int mActivityId;


    /**
     * The JSONHint name on each setter must equal the one on its getter so that a decode followed
     * by an encode keeps the same key; renaming only one side makes JSON read one name and write
     * another.
     */
    @JSONHint(name = "date")
    public void setDate(String date) {
        this.mDate = date;
    }

    @JSONHint(name = "updateStatus")
    public void setUpdateStatus(int updateStatus) {
        this.mUpdateStatus = updateStatus;
    }

    @JSONHint(name = "steps")
    public void setSteps(int steps) {
        this.mSteps = steps;
    }

    @JSONHint(name = "estimateDistance")
    public void setEstimateDistance(int estimateDistance) {
        this.mEstimateDistance = estimateDistance;
    }

    @JSONHint(name = "exerciseCalorieOut")
    public void setExerciseCalorieOut(int exerciseCalorieOut) {
        this.mExerciseCalorieOut = exerciseCalorieOut;
    }

    @JSONHint(name = "restCalorieOut")
    public void setRestCalorieOut(int restCalorieOut) {
        this.mRestCalorieOut = restCalorieOut;
    }

    @JSONHint(name = "totalCalorieOut")
    public void setTotalCalorieOut(int totalCalorieOut) {
        this.mTotalCalorieOut = totalCalorieOut;
    }

    @JSONHint(name = "measureDuration")
    public void setMeasureDuration(int measureDuration) {
        this.mMeasureDuration = measureDuration;
    }

    @JSONHint(name = "physicalLowStressDuration")
    public void setPhysicalLowStressDuration(int physicalLowStressDuration) {
        this.mPhysicalLowStressDuration = physicalLowStressDuration;
    }

    @JSONHint(name = "physicalHighStressDuration")
    public void setPhysicalHighStressDuration(int physicalHighStressDuration) {
        this.mPhysicalHighStressDuration = physicalHighStressDuration;
    }

    @JSONHint(name = "mentalLowStressDuration")
    public void setMentalLowStressDuration(int mentalLowStressDuration) {
        this.mMentalLowStressDuration = mentalLowStressDuration;
    }

    @JSONHint(name = "mentalHighStressDuration")
    public void setMentalHighStressDuration(int mentalHighStressDuration) {
        this.mMentalHighStressDuration = mentalHighStressDuration;
    }

    @JSONHint(name = "anaerobicZoneDuration")
    public void setAnaerobicZoneDuration(int anaerobicZoneDuration) {
        this.mAnaerobicZoneDuration = anaerobicZoneDuration;
    }

    @JSONHint(name = "aerobicZoneDuration")
    public void setAerobicZoneDuration(int aerobicZoneDuration) {
        this.mAerobicZoneDuration = aerobicZoneDuration;
    }

    @JSONHint(name = "fatBurnZoneDuration")
    public void setFatBurnZoneDuration(int fatBurnZoneDuration) {
        this.mFatBurnZoneDuration = fatBurnZoneDuration;
    }

    @JSONHint(name = "belowZoneDuration")
    public void setBelowZoneDuration(int belowZoneDuration) {
        this.mBelowZoneDuration = belowZoneDuration;
    }

    @JSONHint(name = "shallowSleepDuration")
    public void setShallowSleepDuration(int shallowSleepDuration) {
        this.mShallowSleepDuration = shallowSleepDuration;
    }

    @JSONHint(name = "deepSleepDuration")
    public void setDeepSleepDuration(int deepSleepDuration) {
        this.mDeepSleepDuration = deepSleepDuration;
    }

    @JSONHint(name = "lowerZoneLimit")
    public void setLowerZoneLimit(int lowerZoneLimit) {
        this.mLowerZoneLimit = lowerZoneLimit;
    }

    @JSONHint(name = "upperZoneLimit")
    public void setUpperZoneLimit(int upperZoneLimit) {
        this.mUpperZoneLimit = upperZoneLimit;
    }

    @JSONHint(name = "maximumZoneDuration")
    public void setMaximumZoneDuration(int maximumZoneDuration) {
        this.mMaximumZoneDuration = maximumZoneDuration;
    }

    /**
     * Accepts any string, including empty or null, and stores the given reference as is.
     */
    @JSONHint(name = "stepsList")
    public void setStepsList(String stepsList) {
        this.mStepsList = stepsList;
    }

    @JSONHint(name = "exerciseCalorieOutList")
    public void setExerciseCalorieOutList(String exerciseCalorieOutList) {
        this.mExerciseCalorieOutList = exerciseCalorieOutList;
    }

    @JSONHint(name = "restCalorieOutList")
    public void setRestCalorieOutList(String restCalorieOutList) {
        this.mRestCalorieOutList = restCalorieOutList;
    }

    @JSONHint(name = "estimateDistanceList")
    public void setEstimateDistanceList(String estimateDistanceList) {
        this.mEstimateDistanceList = estimateDistanceList;
    }

    @JSONHint(name = "pulseList")
    public void setPulseList(String pulseList) {
        this.mPulseList = pulseList;
    }

    @JSONHint(name = "activityTrendList")
    public void setActivityTrendList(String activityTrendList) {
        this.mActivityTrendList = activityTrendList;
    }

    @JSONHint(name = "measureDurationList")
    public void setMeasureDurationList(String measureDurationList) {
        this.mMeasureDurationList = measureDurationList;
    }

    @JSONHint(name = "lastUpdateDatetime")
    public void setLastUpdateDatetime(String lastUpdateDatetime) {
        this.mLastUpdateDatetime = lastUpdateDatetime;
    }

    @JSONHint(name = "activityId")
    public void setActivityId(int activityId) {
        this.mActivityId = activityId;
    }

    /**
     * Getters return the fields directly with no defaulting, so a string property that was never
     * set comes back null, not empty.
     */
    @JSONHint(name = "date")
    public String getDate() {
        return this.mDate;
    }

    @JSONHint(name = "updateStatus")
    public int getUpdateStatus() {
        return this.mUpdateStatus;
    }

    @JSONHint(name = "steps")
    public int getSteps() {
        return this.mSteps;
    }

    @JSONHint(name = "estimateDistance")
    public int getEstimateDistance() {
        return this.mEstimateDistance;
    }

    @JSONHint(name = "exerciseCalorieOut")
    public int getExerciseCalorieOut() {
        return this.mExerciseCalorieOut;
    }

    @JSONHint(name = "restCalorieOut")
    public int getRestCalorieOut() {
        return this.mRestCalorieOut;
    }

    @JSONHint(name = "totalCalorieOut")
    public int getTotalCalorieOut() {
        return this.mTotalCalorieOut;
    }

    /**
     * Returns the scalar value only; the separate measureDurationList string is never summed or
     * compared with it.
     */
    @JSONHint(name = "measureDuration")
    public int getMeasureDuration() {
        return this.mMeasureDuration;
    }

    @JSONHint(name = "physicalLowStressDuration")
    public int getPhysicalLowStressDuration() {
        return this.mPhysicalLowStressDuration;
    }

    @JSONHint(name = "physicalHighStressDuration")
    public int getPhysicalHighStressDuration() {
        return this.mPhysicalHighStressDuration;
    }

    @JSONHint(name = "mentalLowStressDuration")
    public int getMentalLowStressDuration() {
        return this.mMentalLowStressDuration;
    }

    @JSONHint(name = "mentalHighStressDuration")
    public int getMentalHighStressDuration() {
        return this.mMentalHighStressDuration;
    }

    @JSONHint(name = "anaerobicZoneDuration")
    public int getAnaerobicZoneDuration() {
        return this.mAnaerobicZoneDuration;
    }

    @JSONHint(name = "aerobicZoneDuration")
    public int getAerobicZoneDuration() {
        return this.mAerobicZoneDuration;
    }

    @JSONHint(name = "fatBurnZoneDuration")
    public int getFatBurnZoneDuration() {
        return this.mFatBurnZoneDuration;
    }

    @JSONHint(name = "belowZoneDuration")
    public int getBelowZoneDuration() {
        return this.mBelowZoneDuration;
    }

    @JSONHint(name = "shallowSleepDuration")
    public int getShallowSleepDuration() {
        return this.mShallowSleepDuration;
    }

    @JSONHint(name = "deepSleepDuration")
    public int getDeepSleepDuration() {
        return this.mDeepSleepDuration;
    }

    @JSONHint(name = "lowerZoneLimit")
    public int getLowerZoneLimit() {
        return this.mLowerZoneLimit;
    }

    @JSONHint(name = "upperZoneLimit")
    public int getUpperZoneLimit() {
        return this.mUpperZoneLimit;
    }

    @JSONHint(name = "maximumZoneDuration")
    public int getMaximumZoneDuration() {
        return this.mMaximumZoneDuration;
    }

    /**
     * Returns the stored string instance itself; strings are immutable, so callers cannot change
     * the bean through it.
     */
    @JSONHint(name = "stepsList")
    public String getStepsList() {
        return this.mStepsList;
    }

    @JSONHint(name = "exerciseCalorieOutList")
    public String getExerciseCalorieOutList() {
        return this.mExerciseCalorieOutList;
    }

    @JSONHint(name = "restCalorieOutList")
    public String getRestCalorieOutList() {
        return this.mRestCalorieOutList;
    }

    @JSONHint(name = "estimateDistanceList")
    public String getEstimateDistanceList() {
        return this.mEstimateDistanceList;
    }

    @JSONHint(name = "pulseList")
    public String getPulseList() {
        return this.mPulseList;
    }

    @JSONHint(name = "activityTrendList")
    public String getActivityTrendList() {
        return this.mActivityTrendList;
    }

    @JSONHint(name = "measureDurationList")
    public String getMeasureDurationList() {
        return this.mMeasureDurationList;
    }

    @JSONHint(name = "lastUpdateDatetime")
    public String getLastUpdateDatetime() {
        return this.mLastUpdateDatetime;
    }

    /**
     * Mirrors setActivityId and shares the "activityId" key, which is what puts the identifier
     * into the JSON written out.
     */
    @JSONHint(name = "activityId")
    public int getActivityId() {
        return this.mActivityId;
    }
}
