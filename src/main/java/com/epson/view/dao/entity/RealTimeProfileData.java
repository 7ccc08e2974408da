/*
 * Holds one real-time profile snapshot of calorie, stress, sleep, step, distance and heart-zone
 * totals, with create and update date strings, as a serializable entity. Its accessors carry
 * JSONHint names for JSONIC binding. The static toJsonArray builds an org.json JSONArray from a
 * list of these objects by hand, using key strings that match those hint names. Keeping the two
 * sets of names equal lets JSON produced by either path be read back with JSONIC.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.ArrayList;

import net.arnx.jsonic.JSONHint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeProfileData implements Serializable {
	/**
	 * Fixed serialization version; changing the fields while keeping it at 1 can break reading
	 * instances serialized before the change.
	 */
	private static final long serialVersionUID = 1L;
	private int mAerobicZoneDuration;
	private int mAnaerobicZoneDuration;
	private int mBelowZoneDuration;
	/**
	 * Create and update dates are kept as plain Strings with no parsing or format checks, and they
	 * are the only fields here that can be null.
	 */
	private String mCreateDate;
	private int mDeepSleepDuration;
	private int mDistance;
	private int mExerciseCalorieOut;
	private int mFatBurnZoneDuration;
	private int mMaximumZoneDuration;
	private int mMentalHighStressDuration;
	private int mMentalLowStressDuration;
	private int mRestCalorieOut;
	private int mShallowSleepDuration;
	private int mSteps;
	private String mUpdateDate;

	/**
	 * Walks the list in its own order and appends one JSONObject per item, so the output array has
	 * the same length and order as the input. An empty list yields an empty array, and a null list
	 * throws NullPointerException from the for-each loop. All fifteen fields are written under
	 * keys that match their JSONHint names.
	 */
	public static JSONArray toJsonArray(ArrayList<RealTimeProfileData> list)
			throws JSONException {
		JSONArray ret = new JSONArray();
		for (RealTimeProfileData item : list) {
			JSONObject jObj = new JSONObject();
			// With org.json, putting a null value removes the key, so an item whose create or
			// update date is null produces an object without that key instead of one holding JSON
			// null.
			jObj.put("createDate", item.getCreateDate());
			jObj.put("updateDate", item.getUpdateDate());
			// The int fields always produce their key, and a field never set is written as 0; a
			// reader cannot tell a missing value from a real zero.
			jObj.put("exerciseCalorieOut", item.getExerciseCalorieOut());
			jObj.put("restCalorieOut", item.getRestCalorieOut());
			jObj.put("mentalHighStressDuration",
					item.getMentalHighStressDuration());
			jObj.put("mentalLowStressDuration",
					item.getMentalLowStressDuration());
			jObj.put("shallowSleepDuration", item.getShallowSleepDuration());
			jObj.put("deepSleepDuration", item.getDeepSleepDuration());
			jObj.put("steps", item.getSteps());
			jObj.put("distance", item.getDistance());
			jObj.put("belowZoneDuration", item.getBelowZoneDuration());
			jObj.put("fatBurnZoneDuration", item.getFatBurnZoneDuration());
			jObj.put("aerobicZoneDuration", item.getAerobicZoneDuration());
			jObj.put("anaerobicZoneDuration", item.getAnaerobicZoneDuration());
			jObj.put("maximumZoneDuration", item.getMaximumZoneDuration());
			// Appending inside the loop keeps the output index equal to the item's index in the
			// input list.
			ret.put(jObj);
		}

		return ret;
	}

	/**
	 * These hint names must stay identical to the literal keys in toJsonArray; if one is changed
	 * without the other, JSONIC output and toJsonArray output will disagree on that key.
	 */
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

	@JSONHint(name = "createDate")
	public String getCreateDate() {
		return mCreateDate;
	}

	@JSONHint(name = "deepSleepDuration")
	public int getDeepSleepDuration() {
		return mDeepSleepDuration;
	}

	@JSONHint(name = "distance")
	public int getDistance() {
		return mDistance;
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

	@JSONHint(name = "updateDate")
	public String getUpdateDate() {
		return mUpdateDate;
	}

	@JSONHint(name = "aerobicZoneDuration")
	public void setAerobicZoneDuration(int mAerobicZoneDuration) {
		this.mAerobicZoneDuration = mAerobicZoneDuration;
	}

	@JSONHint(name = "anaerobicZoneDuration")
	public void setAnaerobicZoneDuration(int mAnaerobicZoneDuration) {
		this.mAnaerobicZoneDuration = mAnaerobicZoneDuration;
	}

	@JSONHint(name = "belowZoneDuration")
	public void setBelowZoneDuration(int mBelowZoneDuration) {
		this.mBelowZoneDuration = mBelowZoneDuration;
	}

	/**
	 * Setters store the argument directly with no checks, so any String, including null or an
	 * empty one, becomes the create or update date.
	 */
	@JSONHint(name = "createDate")
	public void setCreateDate(String mCreateDate) {
		this.mCreateDate = mCreateDate;
	}

	@JSONHint(name = "deepSleepDuration")
	public void setDeepSleepDuration(int mDeepSleepDuration) {
		this.mDeepSleepDuration = mDeepSleepDuration;
	}

	@JSONHint(name = "distance")
	public void setDistance(int mDistance) {
		this.mDistance = mDistance;
	}

	@JSONHint(name = "exerciseCalorieOut")
	public void setExerciseCalorieOut(int mExerciseCalorieOut) {
		this.mExerciseCalorieOut = mExerciseCalorieOut;
	}

	@JSONHint(name = "fatBurnZoneDuration")
	public void setFatBurnZoneDuration(int mFatBurnZoneDuration) {
		this.mFatBurnZoneDuration = mFatBurnZoneDuration;
	}

	@JSONHint(name = "maximumZoneDuration")
	public void setMaximumZoneDuration(int mMaximumZoneDuration) {
		this.mMaximumZoneDuration = mMaximumZoneDuration;
	}

	@JSONHint(name = "mentalHighStressDuration")
	public void setMentalHighStressDuration(int mMentalHighStressDuration) {
		this.mMentalHighStressDuration = mMentalHighStressDuration;
	}

	@JSONHint(name = "mentalLowStressDuration")
	public void setMentalLowStressDuration(int mMentalLowStressDuration) {
		this.mMentalLowStressDuration = mMentalLowStressDuration;
	}

	@JSONHint(name = "restCalorieOut")
	public void setRestCalorieOut(int mRestCalorieOut) {
		this.mRestCalorieOut = mRestCalorieOut;
	}

	@JSONHint(name = "shallowSleepDuration")
	public void setShallowSleepDuration(int mShallowSleepDuration) {
		this.mShallowSleepDuration = mShallowSleepDuration;
	}

	@JSONHint(name = "steps")
	public void setSteps(int mSteps) {
		this.mSteps = mSteps;
	}

	@JSONHint(name = "updateDate")
	public void setUpdateDate(String mUpdateDate) {
		this.mUpdateDate = mUpdateDate;
	}
}
