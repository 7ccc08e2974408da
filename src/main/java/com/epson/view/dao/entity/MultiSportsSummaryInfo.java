/*
 * Holds one multi-sport workout summary as a serializable bean and turns lists of them into
 * org.json arrays. Each getter and setter pair carries the same JSONIC key, so a summary parsed by
 * JSONIC is encoded again under the same names. The static toJsonArray builds a second,
 * hand-written mapping that reads only the getters and uses its own keys. Those keys differ from
 * the JSONIC keys for the id and the weather text, and the custom-workout flag is written as a
 * number.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class MultiSportsSummaryInfo implements Serializable {

	/**
	 * Builds one JSONObject per summary in list order and appends it, so the array keeps the input
	 * order. An empty list gives an empty array, and a null list fails with NullPointerException
	 * at the loop. The JSONException comes from org.json's put, which rejects a NaN or infinite
	 * number such as a distance of Float.NaN.
	 */
	public static JSONArray toJsonArray(List<MultiSportsSummaryInfo> postData) throws JSONException {

		JSONArray array = new JSONArray();

		for (MultiSportsSummaryInfo summary : postData) {

			JSONObject object = new JSONObject();
			object.put("multiSportsId", summary.getMultiSportsId());
			// The getId value is written here under resourceId, while the JSONIC hint on getId
			// names it id.
			object.put("resourceId", summary.getId());
			object.put("name", summary.getName());
			object.put("startDateTime", summary.getStartDatetime());
			object.put("measurementTime", summary.getMeasurementTime());
			// Measurement time is kept twice, once in measurementTime and once at centisecond
			// resolution. Both are copied as they are, with no conversion between them.
			object.put("measurementTimeCentisecond", summary.getMeasureTimeCentisecond());
			object.put("distance", summary.getDistance());
			object.put("note", summary.getNote());
			// The boolean flag is written as the integer 1 or 0, not as true or false, so a custom
			// workout gives isCustomWorkout: 1.
			object.put("isCustomWorkout", summary.isCreateCustomiseFlag() ? 1 : 0);
			object.put("editType", summary.getEditType());
			object.put("calorie", summary.getCalorie());
			object.put("avePulse", summary.getAvePulse());
			object.put("maxHR", summary.getMaxHR());
			object.put("minHR", summary.getMinHR());
			object.put("updateStatus", summary.getUpdateStatus());
			object.put("type", summary.getType());
			object.put("weather", summary.getWeather());
			// Written here as weatherText, whereas the JSONIC hints on the weather-text accessors
			// use weather_text.
			object.put("weatherText", summary.getWeatherText());
			array.put(object);
		}
		return array;
	}

	private static final long serialVersionUID = 1L;
	private int mMultiSportsId;
	private String mId;
	private String mName;
	private String mStartDatetime;
	private int mMeasurementTime;
	private int mMeasureTimeCentisecond;
	/**
	 * Stored as float; toJsonArray widens it to double when it passes the value to put.
	 */
	private float mDistance;
	private String mNote;
	private boolean mCreateCustomiseFlag;
	private int mEditType;
	private int mCalorie;
	private int mAvePulse;
	private int mMaxHR;
	private int mMinHR;
	private int mUpdateStatus;
	private int mType;
	private int mWeather;
	private String mWeatherText;

	@JSONHint(name = "avePulse")
	public int getAvePulse() {
		return mAvePulse;
	}

	@JSONHint(name = "calorie")
	public int getCalorie() {
		return mCalorie;
	}

	@JSONHint(name = "distance")
	public float getDistance() {
		return mDistance;
	}

	@JSONHint(name = "editType")
	public int getEditType() {
		return mEditType;
	}

	@JSONHint(name = "id")
	public String getId() {
		return mId;
	}

	@JSONHint(name = "maxHR")
	public int getMaxHR() {
		return mMaxHR;
	}

	@JSONHint(name = "measurementTimeCentisecond")
	public int getMeasureTimeCentisecond() {
		return mMeasureTimeCentisecond;
	}

	@JSONHint(name = "measurementTime")
	public int getMeasurementTime() {
		return mMeasurementTime;
	}

	@JSONHint(name = "minHR")
	public int getMinHR() {
		return mMinHR;
	}

	@JSONHint(name = "multiSportsId")
	public int getMultiSportsId() {
		return mMultiSportsId;
	}

	@JSONHint(name = "name")
	public String getName() {
		return mName;
	}

	@JSONHint(name = "note")
	public String getNote() {
		return mNote;
	}

	@JSONHint(name = "startDateTime")
	public String getStartDatetime() {
		return mStartDatetime;
	}

	@JSONHint(name = "type")
	public int getType() {
		return mType;
	}

	@JSONHint(name = "updateStatus")
	public int getUpdateStatus() {
		return mUpdateStatus;
	}

	@JSONHint(name = "weather")
	public int getWeather() {
		return mWeather;
	}

	@JSONHint(name = "weather_text")
	public String getWeatherText() {
		return mWeatherText;
	}

	@JSONHint(name = "isCustomWorkout")
	public boolean isCreateCustomiseFlag() {
		return mCreateCustomiseFlag;
	}

	@JSONHint(name = "avePulse")
	public void setAvePulse(int aAvePulse) {
		mAvePulse = aAvePulse;
	}

	@JSONHint(name = "calorie")
	public void setCalorie(int aCalorie) {
		mCalorie = aCalorie;
	}

	@JSONHint(name = "isCustomWorkout")
	public void setCreateCustomiseFlag(boolean aCreateCustomiseFlag) {
		mCreateCustomiseFlag = aCreateCustomiseFlag;
	}

	@JSONHint(name = "distance")
	public void setDistance(float aDistance) {
		mDistance = aDistance;
	}

	@JSONHint(name = "editType")
	public void setEditType(int aEditType) {
		mEditType = aEditType;
	}

	@JSONHint(name = "id")
	public void setId(String aId) {
		mId = aId;
	}

	@JSONHint(name = "maxHR")
	public void setMaxHR(int aMaxHR) {
		mMaxHR = aMaxHR;
	}

	@JSONHint(name = "measurementTimeCentisecond")
	public void setMeasureTimeCentisecond(int aMeasureTimeCentisecond) {
		mMeasureTimeCentisecond = aMeasureTimeCentisecond;
	}

	@JSONHint(name = "measurementTime")
	public void setMeasurementTime(int aMeasurementTime) {
		mMeasurementTime = aMeasurementTime;
	}

	@JSONHint(name = "minHR")
	public void setMinHR(int aMinHR) {
		mMinHR = aMinHR;
	}

	@JSONHint(name = "multiSportsId")
	public void setMultiSportsId(int aMultiSportsId) {
		mMultiSportsId = aMultiSportsId;
	}

	@JSONHint(name = "name")
	public void setName(String aName) {
		mName = aName;
	}

	@JSONHint(name = "note")
	public void setNote(String aNote) {
		mNote = aNote;
	}

	@JSONHint(name = "startDateTime")
	public void setStartDatetime(String aStartDatetime) {
		mStartDatetime = aStartDatetime;
	}

	@JSONHint(name = "type")
	public void setType(int aType) {
		mType = aType;
	}

	@JSONHint(name = "updateStatus")
	public void setUpdateStatus(int aUpdateStatus) {
		mUpdateStatus = aUpdateStatus;
	}

	@JSONHint(name = "weather")
	public void setWeather(int aWeather) {
		mWeather = aWeather;
	}

	@JSONHint(name = "weather_text")
	public void setWeatherText(String aWeatherText) {
		mWeatherText = aWeatherText;
	}

}
