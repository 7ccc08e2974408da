/*
 * Groups one day's sleep summary (four level durations, awake duration, minimum pulse, end date)
 * with its list of SleepInfo items as a serializable entity bound by JSONIC through JSONHint keys.
 * The static toJsonArray turns a list of days into an org.json array and nests each day's items by
 * handing them to SleepInfo.toJsonArray.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepDailyInfo implements Serializable {

	private int mAwakeDuration;
	private int mDurationL1;
	private int mDurationL2;
	private int mDurationL3;
	private int mDurationL4;
	private String mEndDate;
	private int mMinPulse;
	/**
	 * The items list is held by reference: setSleepItems stores the caller's list and
	 * getSleepItems returns that same list, so changes made through either reference show up in
	 * this object.
	 */
	private List<SleepInfo> mSleepItems;

	/**
	 * Builds one JSONObject per day in list order; an empty list gives an empty array, and a null
	 * list throws NullPointerException from the loop.
	 */
	public static JSONArray toJsonArray(List<SleepDailyInfo> list)
			throws JSONException {
		JSONArray ret = new JSONArray();
		JSONObject jObj;
		for (SleepDailyInfo item : list) {
			jObj = new JSONObject();
			// A null end date drops the endDate key from that day's object, because org.json
			// removes a key whose value is null.
			jObj.put("endDate", item.getEndDate());
			jObj.put("durationL1", item.getDurationL1());
			jObj.put("durationL2", item.getDurationL2());
			jObj.put("durationL3", item.getDurationL3());
			jObj.put("durationL4", item.getDurationL4());
			jObj.put("awakeDuration", item.getAwakeDuration());
			jObj.put("minPulse", item.getMinPulse());
			// The nested array comes from SleepInfo.toJsonArray, so how a day with no items or a
			// null items list is written depends on that method.
			jObj.put("sleepItems", SleepInfo.toJsonArray(item.getSleepItems()));
			ret.put(jObj);
		}
		return ret;
	}

	@JSONHint(name = "awakeDuration")
	public int getAwakeDuration() {
		return mAwakeDuration;
	}

	@JSONHint(name = "durationL1")
	public int getDurationL1() {
		return mDurationL1;
	}

	@JSONHint(name = "durationL2")
	public int getDurationL2() {
		return mDurationL2;
	}

	@JSONHint(name = "durationL3")
	public int getDurationL3() {
		return mDurationL3;
	}

	@JSONHint(name = "durationL4")
	public int getDurationL4() {
		return mDurationL4;
	}

	@JSONHint(name = "endDate")
	public String getEndDate() {
		return mEndDate;
	}

	@JSONHint(name = "minPulse")
	public int getMinPulse() {
		return mMinPulse;
	}

	@JSONHint(name = "sleepItems")
	public List<SleepInfo> getSleepItems() {
		return mSleepItems;
	}

	@JSONHint(name = "awakeDuration")
	public void setAwakeDuration(int mAwakeDuration) {
		this.mAwakeDuration = mAwakeDuration;
	}

	@JSONHint(name = "durationL1")
	public void setDurationL1(int mDurationL1) {
		this.mDurationL1 = mDurationL1;
	}

	@JSONHint(name = "durationL2")
	public void setDurationL2(int mDurationL2) {
		this.mDurationL2 = mDurationL2;
	}

	@JSONHint(name = "durationL3")
	public void setDurationL3(int mDurationL3) {
		this.mDurationL3 = mDurationL3;
	}

	@JSONHint(name = "durationL4")
	public void setDurationL4(int mDurationL4) {
		this.mDurationL4 = mDurationL4;
	}

	@JSONHint(name = "endDate")
	public void setEndDate(String mEndDate) {
		this.mEndDate = mEndDate;
	}

	@JSONHint(name = "minPulse")
	public void setMinPulse(int mMinPulse) {
		this.mMinPulse = mMinPulse;
	}

	@JSONHint(name = "sleepItems")
	public void setSleepItems(List<SleepInfo> sleepItems) {
		// The list is assigned without copying, so later changes the caller makes to it also
		// change this object's sleep items.
		this.mSleepItems = sleepItems;
	}
}
