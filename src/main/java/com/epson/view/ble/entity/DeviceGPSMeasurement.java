/*
 * Groups the parts of one GPS workout (summary, detail, product, graph and lap list) into one
 * Serializable object for JSON transfer. Its JSON keys differ from the Java names: getWorkoutInfo
 * maps to workoutInformationData, and the detail and product parts likewise gain InformationData.
 * Getters and setters share each key, so a value written under one name reads back under the same
 * name.
 */
package com.epson.view.ble.entity;

import com.epson.view.dao.entity.WorkoutDetailInfo;
import com.epson.view.dao.entity.WorkoutGraphData;
import com.epson.view.dao.entity.WorkoutInfo;
import com.epson.view.dao.entity.WorkoutLapData;
import com.epson.view.dao.entity.WorkoutProductInfo;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

/**
 * GPS ワークアウト計測クラス
 */
public class DeviceGPSMeasurement implements Serializable {
	/**
	 * Each part is set on its own; none is required, and unset ones stay null.
	 */
	private WorkoutInfo mWorkoutInfo;
	private WorkoutDetailInfo mWorkoutDetailInfo;
	private WorkoutProductInfo mWorkoutProductInfo;
	private WorkoutGraphData mWorkoutGraphData;
	/**
	 * Kept as given, with no copy; it is null, not empty, until setWorkoutLapDataList is called.
	 */
	private List<WorkoutLapData> mWorkoutLapDataList;

	@JSONHint(name = "workoutInformationData")
	public WorkoutInfo getWorkoutInfo() {
		return mWorkoutInfo;
	}

	@JSONHint(name = "workoutDetailInformationData")
	public WorkoutDetailInfo getWorkoutDetailInfo() {
		return mWorkoutDetailInfo;
	}

	@JSONHint(name = "workoutProductInformationData")
	public WorkoutProductInfo getWorkoutProductInfo() {
		return mWorkoutProductInfo;
	}

	@JSONHint(name = "workoutGraphData")
	public WorkoutGraphData getWorkoutGraphData() {
		return mWorkoutGraphData;
	}

	@JSONHint(name = "workoutLapDataList")
	public List<WorkoutLapData> getWorkoutLapDataList() {
		return mWorkoutLapDataList;
	}

	@JSONHint(name = "workoutInformationData")
	public void setWorkoutInfo(WorkoutInfo workoutInfo) {
		mWorkoutInfo = workoutInfo;
	}

	@JSONHint(name = "workoutDetailInformationData")
	public void setWorkoutDetailInfo(WorkoutDetailInfo workoutDetailInfo) {
		mWorkoutDetailInfo = workoutDetailInfo;
	}

	@JSONHint(name = "workoutProductInformationData")
	public void setWorkoutProductInfo(WorkoutProductInfo workoutProductInfo) {
		mWorkoutProductInfo = workoutProductInfo;
	}

	@JSONHint(name = "workoutGraphData")
	public void setWorkoutGraphData(WorkoutGraphData workoutGraphData) {
		mWorkoutGraphData = workoutGraphData;
	}

	@JSONHint(name = "workoutLapDataList")
	public void setWorkoutLapDataList(List<WorkoutLapData> workoutLapDataList) {
		mWorkoutLapDataList = workoutLapDataList;
	}
}
