/*
 * Stores one cached workout with its timing values and raw binary payload, exchanged with JSON as
 * a Base64 string. The byte-array accessors are hidden from JSON, while the "binaryData" pair
 * decodes on set and encodes on get, so both views share one array.
 */
package com.epson.view.dao.entity;

import android.util.Base64;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * WorkoutInfo of cache data Class
 */
public class WorkoutCache implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mWorkoutIndex;
	private String mStartDatetime;
	private int mMeasurementTime;
	/**
	 * Kept apart from the array itself; nothing here compares it with the length of mBinaryData.
	 */
	private int mTotalBinarySize;
	private String mEndDatetime;
	private byte[] mBinaryData;


	@JSONHint(name = "workoutIndex")
	public void setWorkoutIndex(int workoutIndex) {
		this.mWorkoutIndex = workoutIndex;
	}

	@JSONHint(name = "startDateTime")
	public void setStartDatetime(String startDatetime) {
		this.mStartDatetime = startDatetime;
	}

	@JSONHint(name = "measurementTime")
	public void setMeasurementTime(int measurementTime) {
		this.mMeasurementTime = measurementTime;
	}

	@JSONHint(name = "totalBinarySize")
	public void setTotalBinarySize(int size) {
		this.mTotalBinarySize = size;
	}

	@JSONHint(name = "endDateTime")
	public void setEndDatetime(String endDatetime) {
		mEndDatetime = endDatetime;
	}

	@JSONHint(ignore = true)
	public void setBinaryData(byte[] binaryData) {
		this.mBinaryData = binaryData;
	}

	@JSONHint(name = "binaryData")
	public void setBinaryDataOfBase64(String base64Data) {
		// Base64.DEFAULT accepts line-wrapped input; text that is not valid Base64 makes decode
		// throw IllegalArgumentException.
		mBinaryData = Base64.decode(base64Data, Base64.DEFAULT);
	}

	@JSONHint(name = "workoutIndex")
	public int getWorkoutIndex() {
		return this.mWorkoutIndex;
	}

	@JSONHint(name = "startDateTime")
	public String getStartDatetime() {
		return mStartDatetime;
	}

	@JSONHint(name = "measurementTime")
	public int getMeasurementTime() {
		return this.mMeasurementTime;
	}

	@JSONHint(name = "totalBinarySize")
	public int getTotalBinarySize() {
		return this.mTotalBinarySize;
	}

	@JSONHint(name = "endDateTime")
	public String getEndDatetime() {
		return this.mEndDatetime;
	}

	@JSONHint(ignore = true)
	public byte[] getBinaryData() {
		return this.mBinaryData;
	}

	@JSONHint(name = "binaryData")
	public String getBinaryDataOfBase64() {
		// NO_WRAP writes one unbroken line, with no trailing newline: three bytes become four
		// characters.
		return Base64.encodeToString(mBinaryData, Base64.NO_WRAP);
	}
}
