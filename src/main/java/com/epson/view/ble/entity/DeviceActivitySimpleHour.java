/*
 * Holds three long counters, calorie, distance and step, each read and written under the same JSON
 * name through JSONHint; DeviceActivitySimple keeps a list of these, and all counts start at 0.
 */
package com.epson.view.ble.entity;

import net.arnx.jsonic.JSONHint;

/**
 * アクティビティの時間別データクラス
 */
public class DeviceActivitySimpleHour {
	private long mCalorie;
	private long mDistance;
	private long mStep;

	@JSONHint(name = "calorie")
	public long getCalorie() {
		return mCalorie;
	}

	@JSONHint(name = "distance")
	public long getDistance() {
		return mDistance;
	}

	@JSONHint(name = "step")
	public long getStep() {
		return mStep;
	}

	@JSONHint(name = "calorie")
	public void setCalorie(long calorie) {
		mCalorie = calorie;
	}

	@JSONHint(name = "distance")
	public void setDistance(long distance) {
		mDistance = distance;
	}

	@JSONHint(name = "step")
	public void setStep(long step) {
		mStep = step;
	}
}
