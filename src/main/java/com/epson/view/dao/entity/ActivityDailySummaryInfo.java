/*
 * Extends the shared daily activity fields with one day's totals: zone durations, calories in and
 * out, sleep and stress durations, steps and estimated distance, plus meal and sleep flags. Every
 * value is a primitive, and each getter and setter pair carries the same JSONHint key, so JSONIC
 * fills this object and writes it back under the same names. The inherited activityId,
 * activityKind, date and isSimpleActivityFlag come from the parent's own hinted accessors.
 */
package com.epson.view.dao.entity;

import net.arnx.jsonic.JSONHint;

public class ActivityDailySummaryInfo extends ActivityDailyBaseInfo {

    /**
     * Java checks this id per class, separately from the parent's id, when a serialized instance
     * is read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The five zone durations (below, fat burn, aerobic, anaerobic, maximum) are separate values,
     * and nothing here checks that they add up to any total.
     */
    private int mAerobicZoneDuration;
    private int mAnaerobicZoneDuration;
    private int mBelowZoneDuration;
    /**
     * Primitive int fields default to 0, so a summary whose JSON omits a key cannot be told apart
     * from one that reports 0.
     */
    private int mCalorieIn;
    private int mDeepSleepDuration;
    private int mEstimateDistance;
    /**
     * Exercise, rest and total calorie-out are stored independently. No code here derives the
     * total from the other two, so a caller should not assume totalCalorieOut equals their sum.
     */
    private int mExerciseCalorieOut;
    private int mFatBurnZoneDuration;
    /**
     * The two flags have is-style getters; the hints keep the JSON keys isMealFlag and isSleepFlag
     * rather than the bean names mealFlag and sleepFlag.
     */
    private boolean mIsMealFlag;
    private boolean mIsSleepFlag;
    private int mMaximumZoneDuration;
    /**
     * High and low stress durations are separate values with no shared total.
     */
    private int mMentalHighStressDuration;
    private int mMentalLowStressDuration;
    private int mRestCalorieOut;
    private int mShallowSleepDuration;
    private int mSteps;
    private int mTotalCalorieOut;

    @JSONHint(name = "aerobicZoneDuration")
    public int getAerobicZoneDuration() {
        return mAerobicZoneDuration;
    }

    @JSONHint(name = "anaerobicZoneDuration")
    public int getAnaerobicZoneDuration() {
        return mAnaerobicZoneDuration;
    }

    @JSONHint(name = "belowZoneDuration")
    public int getBelowZoneDuration() {
        return mBelowZoneDuration;
    }

    @JSONHint(name = "calorieIn")
    public int getCalorieIn() {
        return mCalorieIn;
    }

    @JSONHint(name = "deepSleepDuration")
    public int getDeepSleepDuration() {
        return mDeepSleepDuration;
    }

    @JSONHint(name = "estimateDistance")
    public int getEstimateDistance() {
        return mEstimateDistance;
    }

    @JSONHint(name = "exerciseCalorieOut")
    public int getExerciseCalorieOut() {
        return mExerciseCalorieOut;
    }

    @JSONHint(name = "fatBurnZoneDuration")
    public int getFatBurnZoneDuration() {
        return mFatBurnZoneDuration;
    }

    @JSONHint(name = "maximumZoneDuration")
    public int getMaximumZoneDuration() {
        return mMaximumZoneDuration;
    }

    @JSONHint(name = "mentalHighStressDuration")
    public int getMentalHighStressDuration() {
        return mMentalHighStressDuration;
    }

    @JSONHint(name = "mentalLowStressDuration")
    public int getMentalLowStressDuration() {
        return mMentalLowStressDuration;
    }

    @JSONHint(name = "restCalorieOut")
    public int getRestCalorieOut() {
        return mRestCalorieOut;
    }

    @JSONHint(name = "shallowSleepDuration")
    public int getShallowSleepDuration() {
        return mShallowSleepDuration;
    }

    @JSONHint(name = "steps")
    public int getSteps() {
        return mSteps;
    }

    @JSONHint(name = "totalCalorieOut")
    public int getTotalCalorieOut() {
        return mTotalCalorieOut;
    }

    /**
     * The flag getters sit apart from the int accessors; JSONIC pairs getters with setters by hint
     * name, not by position.
     */
    @JSONHint(name = "isMealFlag")
    public boolean isMealFlag() {
        return mIsMealFlag;
    }

    @JSONHint(name = "isSleepFlag")
    public boolean isSleepFlag() {
        return mIsSleepFlag;
    }

    @JSONHint(name = "aerobicZoneDuration")
    public void setAerobicZoneDuration(int aerobicZoneDuration) {
        this.mAerobicZoneDuration = aerobicZoneDuration;
    }

    @JSONHint(name = "anaerobicZoneDuration")
    public void setAnaerobicZoneDuration(int anaerobicZoneDuration) {
        this.mAnaerobicZoneDuration = anaerobicZoneDuration;
    }

    @JSONHint(name = "belowZoneDuration")
    public void setBelowZoneDuration(int belowZoneDuration) {
        this.mBelowZoneDuration = belowZoneDuration;
    }

    @JSONHint(name = "calorieIn")
    public void setCalorieIn(int calorieIn) {
        this.mCalorieIn = calorieIn;
    }

    @JSONHint(name = "deepSleepDuration")
    public void setDeepSleepDuration(int deepSleepDuration) {
        this.mDeepSleepDuration = deepSleepDuration;
    }

    @JSONHint(name = "estimateDistance")
    public void setEstimateDistance(int estimateDistance) {
        this.mEstimateDistance = estimateDistance;
    }

    @JSONHint(name = "exerciseCalorieOut")
    public void setExerciseCalorieOut(int exerciseCalorieOut) {
        this.mExerciseCalorieOut = exerciseCalorieOut;
    }

    @JSONHint(name = "fatBurnZoneDuration")
    public void setFatBurnZoneDuration(int fatBurnZoneDuration) {
        this.mFatBurnZoneDuration = fatBurnZoneDuration;
    }

    @JSONHint(name = "maximumZoneDuration")
    public void setMaximumZoneDuration(int maximumZoneDuration) {
        this.mMaximumZoneDuration = maximumZoneDuration;
    }

    /**
     * setMealFlag sits among the int setters in alphabetical order, and its isMealFlag hint must
     * stay identical to the getter's.
     */
    @JSONHint(name = "isMealFlag")
    public void setMealFlag(boolean mealFlag) {
        this.mIsMealFlag = mealFlag;
    }

    @JSONHint(name = "mentalHighStressDuration")
    public void setMentalHighStressDuration(int mentalHighStressDuration) {
        this.mMentalHighStressDuration = mentalHighStressDuration;
    }

    @JSONHint(name = "mentalLowStressDuration")
    public void setMentalLowStressDuration(int mentalLowStressDuration) {
        this.mMentalLowStressDuration = mentalLowStressDuration;
    }

    @JSONHint(name = "restCalorieOut")
    public void setRestCalorieOut(int restCalorieOut) {
        this.mRestCalorieOut = restCalorieOut;
    }

    @JSONHint(name = "shallowSleepDuration")
    public void setShallowSleepDuration(int shallowSleepDuration) {
        this.mShallowSleepDuration = shallowSleepDuration;
    }

    @JSONHint(name = "isSleepFlag")
    public void setSleepFlag(boolean sleepFlag) {
        this.mIsSleepFlag = sleepFlag;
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
