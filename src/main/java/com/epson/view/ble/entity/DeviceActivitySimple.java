/*
 * Carries one activity record between the BLE side and the JSON layer: a date split into year,
 * month and day, a list of hourly entries, an index, summer-time, time-zone and step-target
 * values, and raw bytes. JSONIC's JSONHint gives each getter and setter pair the same JSON name,
 * so encoding and decoding use one key per field. Each isX flag is a separate boolean that the
 * class never links to its value field, so callers set both. Unset fields keep Java defaults: 0,
 * false or null.
 */
package com.epson.view.ble.entity;

import java.util.ArrayList;

import app.device.protocol.TimeSettingPacket;

import net.arnx.jsonic.JSONHint;

/**
 * アクティビティのデータクラス
 */
public class DeviceActivitySimple {
	private boolean mFinished;
	private int mActivityYear;
	private int mActivityMonth;
	private int mActivityDay;
	/**
	 * Held by reference and null until setActivityHourData is called.
	 */
	private ArrayList<DeviceActivitySimpleHour> mActivityHourData;
	private int mIndex;
	private boolean mIsSummerTime;
	private boolean mIsTimeZone;
	private boolean mIsTargetStep;
	private boolean mIsActivityYear;
	private boolean mIsActivityMonth;
	private boolean mIsActivityDay;
	private boolean mIsActivityHourData;
	/**
	 * Holds the minutes produced by setSummerTime (0, 30, 60 or 99), not the enum it was given.
	 */
	private int mSummerTime;
	private int mTimeZone;
	private long mTargetStep;
	/**
	 * The setter keeps the caller's array and the getter returns that same array, so changes made
	 * through either side show through.
	 */
	private byte[] mByteData;

	@JSONHint(name = "finished")
	public boolean isFinished() {
		return mFinished;
	}

	@JSONHint(name = "activityYear")
	public int getActivityYear() {
		return mActivityYear;
	}

	@JSONHint(name = "activityMonth")
	public int getActivityMonth() {
		return mActivityMonth;
	}

	@JSONHint(name = "activityDay")
	public int getActivityDay() {
		return mActivityDay;
	}

	@JSONHint(name = "activityHourData")
	public ArrayList<DeviceActivitySimpleHour> getActivityHourData() {
		return mActivityHourData;
	}

	@JSONHint(name = "index")
	public int getIndex() {
		return mIndex;
	}

	@JSONHint(name = "isSummerTime")
	public boolean getIsSummerTime() {
		return mIsSummerTime;
	}

	@JSONHint(name = "isTimeZone")
	public boolean getIsTimeZone() {
		return mIsTimeZone;
	}

	@JSONHint(name = "isTargetStep")
	public boolean getIsTargetStep() {
		return mIsTargetStep;
	}

	@JSONHint(name = "isActivityYear")
	public boolean getIsActivityYear() {
		return mIsActivityYear;
	}

	@JSONHint(name = "isActivityMonth")
	public boolean getIsActivityMonth() {
		return mIsActivityMonth;
	}

	@JSONHint(name = "isActivityDay")
	public boolean getIsActivityDay() {
		return mIsActivityDay;
	}

	@JSONHint(name = "isActivityHourData")
	public boolean getIsActivityHourData() {
		return mIsActivityHourData;
	}

	@JSONHint(name = "summerTime")
	public int getSummerTime() {
		return mSummerTime;
	}

	@JSONHint(name = "timeZone")
	public int getTimeZone() {
		return mTimeZone;
	}

	@JSONHint(name = "targetStep")
	public long getTargetStep() {
		return mTargetStep;
	}

	@JSONHint(name = "byteData")
	public byte[] getByteData() {
		return mByteData;
	}

	@JSONHint(name = "finished")
	public void setFinished(boolean finished) {
		mFinished = finished;
	}

	@JSONHint(name = "activityYear")
	public void setActivityYear(int activityYear) {
		mActivityYear = activityYear;
	}

	@JSONHint(name = "activityMonth")
	public void setActivityMonth(int activityMonth) {
		mActivityMonth = activityMonth;
	}

	@JSONHint(name = "activityDay")
	public void setActivityDay(int activityDay) {
		mActivityDay = activityDay;
	}

	@JSONHint(name = "activityHourData")
	public void setActivityHourData(ArrayList<DeviceActivitySimpleHour> activityHourData) {
		mActivityHourData = activityHourData;
	}

	@JSONHint(name = "index")
	public void setIndex(int index) {
		mIndex = index;
	}

	@JSONHint(name = "isSummerTime")
	public void setIsSummerTime(boolean isSummerTime) {
		mIsSummerTime = isSummerTime;
	}

	@JSONHint(name = "isTimeZone")
	public void setIsTimeZone(boolean isTimeZone) {
		mIsTimeZone = isTimeZone;
	}

	@JSONHint(name = "isTargetStep")
	public void setIsTargetStep(boolean isTargetStep) {
		mIsTargetStep = isTargetStep;
	}

	@JSONHint(name = "isActivityYear")
	public void setIsActivityYear(boolean isActivityYear) {
		mIsActivityYear = isActivityYear;
	}

	@JSONHint(name = "isActivityMonth")
	public void setIsActivityMonth(boolean isActivityMonth) {
		mIsActivityMonth = isActivityMonth;
	}

	@JSONHint(name = "isActivityDay")
	public void setIsActivityDay(boolean isActivityDay) {
		mIsActivityDay = isActivityDay;
	}

	@JSONHint(name = "isActivityHourData")
	public void setIsActivityHourData(boolean isActivityHourData) {
		mIsActivityHourData = isActivityHourData;
	}

	/**
	 * The getter returns int while this setter takes the OffsetMinutes enum, so the conversion
	 * happens here.
	 */
	@JSONHint(name = "summerTime")
	public void setSummerTime(TimeSettingPacket.OffsetMinutes notifySummerTime) {
		int settingSummerTime;
		// A null argument throws NullPointerException at this switch, since switching on an enum
		// reads its ordinal.
		switch (notifySummerTime) {
			case TIME_0:
				settingSummerTime = 0;
				break;
			case TIME_30:
				settingSummerTime = 30;
				break;
			case TIME_60:
				settingSummerTime = 60;
				break;
			// For example, TIME_60 stores 60, while any enum constant other than TIME_0, TIME_30
			// and TIME_60 stores 99.
			default:
				settingSummerTime = 99;
				break;
		}
		mSummerTime = settingSummerTime;
	}

	@JSONHint(name = "timeZone")
	public void setTimeZone(int timeZone) {
		mTimeZone = timeZone;
	}

	@JSONHint(name = "targetStep")
	public void setTargetStep(long targetStep) {
		mTargetStep = targetStep;
	}

	@JSONHint(name = "byteData")
	public void setByteData(byte[] byteData) {
		mByteData = byteData;
	}
}
