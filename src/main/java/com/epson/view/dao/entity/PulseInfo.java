/*
 * Defines a serializable entity for one pulse measurement record: plain int and String fields,
 * each reached through a getter and setter pair. Every accessor carries a JSONHint naming its JSON
 * key, so JSONIC reads and writes this object through those keys rather than through the Java
 * property names. List-like data such as pulse, pitch and activity series is held as raw strings
 * and is never parsed or checked here. Nothing is computed or validated: every value a caller or
 * the JSON binder supplies is stored as is and returned unchanged.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * The class has only the implicit no-argument constructor and no methods beyond accessors, so a
 * bound instance starts with every int at 0 and every String at null until its setters run. A JSON
 * key the binder never sees therefore leaves its field at that default, not at a marker value.
 */
public class PulseInfo implements Serializable {
	/**
	 * Fixed stream version for Java serialization; serialized copies are read back against this
	 * value, so changing the field set while keeping it at 1 can break reading instances
	 * serialized before the change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The activity, pitch and pulse series fields are Strings, not collections; whatever text the
	 * JSON carries is kept whole, and any splitting into values has to happen in the caller.
	 */
	private String mActivityEstimateList;
	private String mActivityTrendList;
	private int mAerobicZoneDuration;
	private int mAnaerobicZoneDuration;
	private int mBaseHeartRate;
	private int mBelowZoneDuration;
	/**
	 * The Java property is spelled EndDatetimet, but its getter and setter both carry the hint
	 * endDatetime, so the JSON key is endDatetime; renaming the accessors leaves the JSON format
	 * unchanged only while both hints stay as they are.
	 */
	private String mEndDatetimet;
	private int mEstimateDistance;
	private String mEtag;
	private int mExerciseCalorieOut;
	private int mFatBurnZoneDuration;
	/**
	 * mId is a String while mPulseId and mPulseIndex are ints; they are separate fields, and
	 * nothing in this class keeps them consistent with each other.
	 */
	private String mId;
	private int mLowerZoneLimit;
	private int mMaximumZoneDuration;
	private int mMeasureCycle;
	private int mMeasureDuration;
	private int mMeasureMode;
	private int mMentalHighStressDuration;
	private int mMentalLowStressDuration;
	private int mPhysicalHighStressDuration;
	private int mPhysicalLowStressDuration;
	private String mPitchList;
	private int mPulseId;
	private int mPulseIndex;
	private String mPulseList;
	private int mRestCalorieOut;
	private String mStartDatetime;
	private int mSteps;
	private int mTotalBinarySize;
	private int mTotalCalorieOut;
	private int mTotalHeartRate;
	private int mTrendMeasureCycle;
	/**
	 * Any int is accepted for the status, mode and cycle fields; this class defines no allowed
	 * values or constants for them.
	 */
	private int mUpdateStatus;
	private int mUpperZoneLimit;

	/**
	 * Each getter repeats the key used by its matching setter, so reading and writing go through
	 * the same JSON name; a getter whose hint differs from its setter's would write JSON under one
	 * key and read it back under another.
	 */
	@JSONHint(name = "activityEstimateList")
	public String getActivityEstimateList() {
		return mActivityEstimateList;
	}

	@JSONHint(name = "activityTrendList")
	public String getActivityTrendList() {
		return mActivityTrendList;
	}

	@JSONHint(name = "aerobicZoneDuration")
	public int getAerobicZoneDuration() {
		return mAerobicZoneDuration;
	}

	@JSONHint(name = "anaerobicZoneDuration")
	public int getAnaerobicZoneDuration() {
		return mAnaerobicZoneDuration;
	}

	@JSONHint(name = "baseHeartRate")
	public int getBaseHeartRate() {
		return mBaseHeartRate;
	}

	@JSONHint(name = "belowZoneDuration")
	public int getBelowZoneDuration() {
		return mBelowZoneDuration;
	}

	/**
	 * The hint, not the method name, decides the key, so this getter writes endDatetime even
	 * though the method is getEndDatetimet.
	 */
	@JSONHint(name = "endDatetime")
	public String getEndDatetimet() {
		return mEndDatetimet;
	}

	@JSONHint(name = "estimateDistance")
	public int getEstimateDistance() {
		return mEstimateDistance;
	}

	@JSONHint(name = "etag")
	public String getEtag() {
		return mEtag;
	}

	@JSONHint(name = "exerciseCalorieOut")
	public int getExerciseCalorieOut() {
		return mExerciseCalorieOut;
	}

	@JSONHint(name = "fatBurnZoneDuration")
	public int getFatBurnZoneDuration() {
		return mFatBurnZoneDuration;
	}

	/**
	 * The identifier is returned as the same String that was stored, null if setId was never
	 * called.
	 */
	@JSONHint(name = "id")
	public String getId() {
		return mId;
	}

	@JSONHint(name = "lowerZoneLimit")
	public int getLowerZoneLimit() {
		return mLowerZoneLimit;
	}

	@JSONHint(name = "maximumZoneDuration")
	public int getMaximumZoneDuration() {
		return mMaximumZoneDuration;
	}

	@JSONHint(name = "measureCycle")
	public int getMeasureCycle() {
		return mMeasureCycle;
	}

	@JSONHint(name = "measureDuration")
	public int getMeasureDuration() {
		return mMeasureDuration;
	}

	@JSONHint(name = "measureMode")
	public int getMeasureMode() {
		return mMeasureMode;
	}

	@JSONHint(name = "mentalHighStressDuration")
	public int getMentalHighStressDuration() {
		return mMentalHighStressDuration;
	}

	@JSONHint(name = "mentalLowStressDuration")
	public int getMentalLowStressDuration() {
		return mMentalLowStressDuration;
	}

	@JSONHint(name = "physicalHighStressDuration")
	public int getPhysicalHighStressDuration() {
		return mPhysicalHighStressDuration;
	}

	@JSONHint(name = "physicalLowStressDuration")
	public int getPhysicalLowStressDuration() {
		return mPhysicalLowStressDuration;
	}

	@JSONHint(name = "pitchList")
	public String getPitchList() {
		return mPitchList;
	}

	@JSONHint(name = "pulseId")
	public int getPulseId() {
		return mPulseId;
	}

	@JSONHint(name = "pulseIndex")
	public int getPulseIndex() {
		return mPulseIndex;
	}

	@JSONHint(name = "pulseList")
	public String getPulseList() {
		return mPulseList;
	}

	@JSONHint(name = "restCalorieOut")
	public int getRestCalorieOut() {
		return mRestCalorieOut;
	}

	@JSONHint(name = "startDatetime")
	public String getStartDatetime() {
		return mStartDatetime;
	}

	@JSONHint(name = "steps")
	public int getSteps() {
		return mSteps;
	}

	@JSONHint(name = "totalBinarySize")
	public int getTotalBinarySize() {
		return mTotalBinarySize;
	}

	@JSONHint(name = "totalCalorieOut")
	public int getTotalCalorieOut() {
		return mTotalCalorieOut;
	}

	@JSONHint(name = "totalHeartRate")
	public int getTotalHeartRate() {
		return mTotalHeartRate;
	}

	@JSONHint(name = "trendMeasureCycle")
	public int getTrendMeasureCycle() {
		return mTrendMeasureCycle;
	}

	@JSONHint(name = "updateStatus")
	public int getUpdateStatus() {
		return mUpdateStatus;
	}

	@JSONHint(name = "upperZoneLimit")
	public int getUpperZoneLimit() {
		return mUpperZoneLimit;
	}

	/**
	 * Setters assign the argument directly, with no range, null or format checks, so negative
	 * durations or malformed list strings are stored as given.
	 */
	@JSONHint(name = "activityEstimateList")
	public void setActivityEstimateList(String mActivityEstimateList) {
		this.mActivityEstimateList = mActivityEstimateList;
	}

	@JSONHint(name = "activityTrendList")
	public void setActivityTrendList(String mActivityTrendList) {
		this.mActivityTrendList = mActivityTrendList;
	}

	@JSONHint(name = "aerobicZoneDuration")
	public void setAerobicZoneDuration(int mAerobicZoneDuration) {
		this.mAerobicZoneDuration = mAerobicZoneDuration;
	}

	@JSONHint(name = "anaerobicZoneDuration")
	public void setAnaerobicZoneDuration(int mAnaerobicZoneDuration) {
		this.mAnaerobicZoneDuration = mAnaerobicZoneDuration;
	}

	@JSONHint(name = "baseHeartRate")
	public void setBaseHeartRate(int mBaseHeartRate) {
		this.mBaseHeartRate = mBaseHeartRate;
	}

	@JSONHint(name = "belowZoneDuration")
	public void setBelowZoneDuration(int mBelowZoneDuration) {
		this.mBelowZoneDuration = mBelowZoneDuration;
	}

	/**
	 * Paired with getEndDatetimet under the same endDatetime key, so a value read from JSON comes
	 * back out under that key.
	 */
	@JSONHint(name = "endDatetime")
	public void setEndDatetimet(String mEndDatetimet) {
		this.mEndDatetimet = mEndDatetimet;
	}

	@JSONHint(name = "estimateDistance")
	public void setEstimateDistance(int mEstimateDistance) {
		this.mEstimateDistance = mEstimateDistance;
	}

	@JSONHint(name = "etag")
	public void setEtag(String mEtag) {
		this.mEtag = mEtag;
	}

	@JSONHint(name = "exerciseCalorieOut")
	public void setExerciseCalorieOut(int mExerciseCalorieOut) {
		this.mExerciseCalorieOut = mExerciseCalorieOut;
	}

	@JSONHint(name = "fatBurnZoneDuration")
	public void setFatBurnZoneDuration(int mFatBurnZoneDuration) {
		this.mFatBurnZoneDuration = mFatBurnZoneDuration;
	}

	@JSONHint(name = "id")
	public void setId(String mId) {
		this.mId = mId;
	}

	@JSONHint(name = "lowerZoneLimit")
	public void setLowerZoneLimit(int mLowerZoneLimit) {
		this.mLowerZoneLimit = mLowerZoneLimit;
	}

	@JSONHint(name = "maximumZoneDuration")
	public void setMaximumZoneDuration(int mMaximumZoneDuration) {
		this.mMaximumZoneDuration = mMaximumZoneDuration;
	}

	@JSONHint(name = "measureCycle")
	public void setMeasureCycle(int mMeasureCycle) {
		this.mMeasureCycle = mMeasureCycle;
	}

	@JSONHint(name = "measureDuration")
	public void setMeasureDuration(int mMeasureDuration) {
		this.mMeasureDuration = mMeasureDuration;
	}

	@JSONHint(name = "measureMode")
	public void setMeasureMode(int mMeasureMode) {
		this.mMeasureMode = mMeasureMode;
	}

	@JSONHint(name = "mentalHighStressDuration")
	public void setMentalHighStressDuration(int mMentalHighStressDuration) {
		this.mMentalHighStressDuration = mMentalHighStressDuration;
	}

	@JSONHint(name = "mentalLowStressDuration")
	public void setMentalLowStressDuration(int mMentalLowStressDuration) {
		this.mMentalLowStressDuration = mMentalLowStressDuration;
	}

	@JSONHint(name = "physicalHighStressDuration")
	public void setPhysicalHighStressDuration(int mPhysicalHighStressDuration) {
		this.mPhysicalHighStressDuration = mPhysicalHighStressDuration;
	}

	@JSONHint(name = "physicalLowStressDuration")
	public void setPhysicalLowStressDuration(int mPhysicalLowStressDuration) {
		this.mPhysicalLowStressDuration = mPhysicalLowStressDuration;
	}

	@JSONHint(name = "pitchList")
	public void setPitchList(String mPitchList) {
		this.mPitchList = mPitchList;
	}

	@JSONHint(name = "pulseId")
	public void setPulseId(int mPulseId) {
		this.mPulseId = mPulseId;
	}

	@JSONHint(name = "pulseIndex")
	public void setPulseIndex(int mPulseIndex) {
		this.mPulseIndex = mPulseIndex;
	}

	/**
	 * The pulse series string is kept whole; an empty or null string is stored without complaint.
	 */
	@JSONHint(name = "pulseList")
	public void setPulseList(String mPulseList) {
		this.mPulseList = mPulseList;
	}

	@JSONHint(name = "restCalorieOut")
	public void setRestCalorieOut(int mRestCalorieOut) {
		this.mRestCalorieOut = mRestCalorieOut;
	}

	@JSONHint(name = "startDatetime")
	public void setStartDatetime(String mStartDatetime) {
		this.mStartDatetime = mStartDatetime;
	}

	@JSONHint(name = "steps")
	public void setSteps(int mSteps) {
		this.mSteps = mSteps;
	}

	@JSONHint(name = "totalBinarySize")
	public void setTotalBinarySize(int mTotalBinarySize) {
		this.mTotalBinarySize = mTotalBinarySize;
	}

	@JSONHint(name = "totalCalorieOut")
	public void setTotalCalorieOut(int mTotalCalorieOut) {
		this.mTotalCalorieOut = mTotalCalorieOut;
	}

	@JSONHint(name = "totalHeartRate")
	public void setTotalHeartRate(int mTotalHeartRate) {
		this.mTotalHeartRate = mTotalHeartRate;
	}

	@JSONHint(name = "trendMeasureCycle")
	public void setTrendMeasureCycle(int mTrendMeasureCycle) {
		this.mTrendMeasureCycle = mTrendMeasureCycle;
	}

	@JSONHint(name = "updateStatus")
	public void setUpdateStatus(int mUpdateStatus) {
		this.mUpdateStatus = mUpdateStatus;
	}

	/**
	 * To add a field, give it a getter and a setter that both carry the same JSONHint name, as
	 * every existing pair here does, or JSONIC will map its read and write to different keys.
	 */
	@JSONHint(name = "upperZoneLimit")
	public void setUpperZoneLimit(int mUpperZoneLimit) {
		this.mUpperZoneLimit = mUpperZoneLimit;
	}
}
