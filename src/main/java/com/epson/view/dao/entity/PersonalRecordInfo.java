/*
 * Represents one personal record as a serializable bean whose properties JSONIC maps by the key in
 * each @JSONHint. The achieved result is held in several separately typed fields, long, double,
 * float and int with centisecond variants, and nothing here chooses between them or keeps them
 * consistent. The local record id is excluded from JSON by ignore hints on both of its accessors,
 * so it is set only by code that calls setPersonalRecordId directly.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

@SuppressWarnings("serial")
public class PersonalRecordInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A numeric key outside the JSON mapping; a bean parsed by JSONIC keeps the default 0 until
	 * this is set.
	 */
	private int mPersonalRecordId;
	private String mEtag;
	private String mId;
	private String mKind;
	private String mAchievedDatetime;
	/**
	 * Each centisecond field sits beside its coarser counterpart. For example, a time of 12.34
	 * seconds would be 1234 centiseconds, but no conversion is done here.
	 */
	private int mAchievedValueCentisecond;
	private long mAchievedValue;
	/**
	 * The distance and swim values use double and float, so they keep fractions that the long
	 * achievedValue cannot hold.
	 */
	private double mDistanceAchievedValue;
	private float mSwimAchievedValue;
	private int mTimeAchievedValue;
	private int mTimeAchievedValueCentisecond;
	private int mEvent;
	private int mDisplayOrder;
	private String mWorkoutResId;
	/**
	 * kindPriority and displayOrder are plain ints, stored without any range check.
	 */
	private int mKindPriority;
	private boolean mRead;

	@JSONHint(name = "achievedDatetime")
	public String getAchievedDatetime() {
		return mAchievedDatetime;
	}

	@JSONHint(name = "achievedValue")
	public long getAchievedValue() {
		return mAchievedValue;
	}

	@JSONHint(name = "achievedValueCentisecond")
	public int getAchievedValueCentisecond() {
		return mAchievedValueCentisecond;
	}

	@JSONHint(name = "displayOrder")
	public int getDisplayOrder() {
		return mDisplayOrder;
	}

	@JSONHint(name = "distanceAchievedValue")
	public double getDistanceAchievedValue() {
		return mDistanceAchievedValue;
	}

	@JSONHint(name = "etag")
	public String getEtag() {
		return mEtag;
	}

	@JSONHint(name = "event")
	public int getEvent() {
		return mEvent;
	}

	@JSONHint(name = "id")
	public String getId() {
		return mId;
	}

	@JSONHint(name = "kind")
	public String getKind() {
		return mKind;
	}

	@JSONHint(name = "kindPriority")
	public int getKindPriority() {
		return mKindPriority;
	}

	/**
	 * ignore = true keeps this property out of both JSON encoding and decoding, unlike every other
	 * property here.
	 */
	@JSONHint(ignore = true)
	public int getPersonalRecordId() {
		return mPersonalRecordId;
	}

	@JSONHint(name = "swimAchievedValue")
	public float getSwimAchievedValue() {
		return mSwimAchievedValue;
	}

	@JSONHint(name = "timeAchievedValue")
	public int getTimeAchievedValue() {
		return mTimeAchievedValue;
	}

	@JSONHint(name = "timeAchievedValueCentisecond")
	public int getTimeAchievedValueCentisecond() {
		return mTimeAchievedValueCentisecond;
	}

	@JSONHint(name = "workoutResId")
	public String getWorkoutResId() {
		return mWorkoutResId;
	}

	/**
	 * The read flag maps to the key read; the getter uses the is prefix while the key does not.
	 */
	@JSONHint(name = "read")
	public boolean isRead() {
		return mRead;
	}

	@JSONHint(name = "achievedDatetime")
	public void setAchievedDatetime(String aAchievedDateTime) {
		mAchievedDatetime = aAchievedDateTime;
	}

	@JSONHint(name = "achievedValue")
	public void setAchievedValue(long aAchievedValue) {
		mAchievedValue = aAchievedValue;
	}

	@JSONHint(name = "achievedValueCentisecond")
	public void setAchievedValueCentisecond(int aAchievedValueCentisecond) {
		mAchievedValueCentisecond = aAchievedValueCentisecond;
	}

	@JSONHint(name = "displayOrder")
	public void setDisplayOrder(int aDisplayOrder) {
		mDisplayOrder = aDisplayOrder;
	}

	@JSONHint(name = "distanceAchievedValue")
	public void setDistanceAchievedValue(double aDistanceAchievedValue) {
		mDistanceAchievedValue = aDistanceAchievedValue;
	}

	@JSONHint(name = "etag")
	public void setEtag(String aEtag) {
		mEtag = aEtag;
	}

	@JSONHint(name = "event")
	public void setEvent(int aEvent) {
		mEvent = aEvent;
	}

	@JSONHint(name = "id")
	public void setId(String aId) {
		mId = aId;
	}

	@JSONHint(name = "kind")
	public void setKind(String aKind) {
		mKind = aKind;
	}

	@JSONHint(name = "kindPriority")
	public void setKindPriority(int aKindPriority) {
		mKindPriority = aKindPriority;
	}

	@JSONHint(ignore = true)
	public void setPersonalRecordId(int aPersonalRecordId) {
		mPersonalRecordId = aPersonalRecordId;
	}

	@JSONHint(name = "read")
	public void setRead(boolean aIsRead) {
		mRead = aIsRead;
	}

	@JSONHint(name = "swimAchievedValue")
	public void setSwimAchievedValue(float aSwimAchievedValue) {
		mSwimAchievedValue = aSwimAchievedValue;
	}

	@JSONHint(name = "timeAchievedValue")
	public void setTimeAchievedValue(int aTimeAchievedValue) {
		mTimeAchievedValue = aTimeAchievedValue;
	}

	@JSONHint(name = "timeAchievedValueCentisecond")
	public void setTimeAchievedValueCentisecond(int aTimeAchievedValueCentisecond) {
		mTimeAchievedValueCentisecond = aTimeAchievedValueCentisecond;
	}

	@JSONHint(name = "workoutResId")
	public void setWorkoutResId(String aWorkoutResId) {
		mWorkoutResId = aWorkoutResId;
	}

}
