/*
 * Extends WorkoutInfo with the nested parts of one workout, each a separate object or list decoded
 * from its own JSON key, so one instance carries the full record for reading or writing.
 */
package com.epson.view.dao.entity;

import java.util.List;

import net.arnx.jsonic.JSONHint;

public class WorkoutAllInfo extends WorkoutInfo {

	private static final long serialVersionUID = 1L;
	
	private WorkoutDetailInfo mDetailInformation;
	private WorkoutGpsData mGpsData;
	private WorkoutGraphData mGraphData;
	/**
	 * The setter stores the caller's list reference, so later changes to that list show through
	 * the getter; the field stays null if the key is absent.
	 */
	private List<WorkoutLapData> mLapDataList;
	private WorkoutProductInfo mProductInformation;
	
	@JSONHint(name = "detailInformation")
	public void setDetailInformation(WorkoutDetailInfo detailInformation) {
		this.mDetailInformation = detailInformation;
	}
	
	@JSONHint(name = "gpsData")
	public void setGpsData(WorkoutGpsData gpsData) {
		this.mGpsData = gpsData;
	}
	
	@JSONHint(name = "graphData")
	public void setGraphData(WorkoutGraphData graphData) {
		this.mGraphData = graphData;
	}
	
	@JSONHint(name = "lapDataList")
	public void setLapDataList(List<WorkoutLapData> lapDataList) {
		this.mLapDataList = lapDataList;
	}
	
	/**
	 * Its name does not match the getter's, so the JSONHint name is what ties it to the
	 * "productInformation" key; changing the hint breaks that pairing.
	 */
	@JSONHint(name = "productInformation")
	public void setmProductInformation(WorkoutProductInfo productInformation) {
		this.mProductInformation = productInformation;
	}
	
	@JSONHint(name = "detailInformation")
	public WorkoutDetailInfo getDetailInformation() {
		return this.mDetailInformation;
	}
	
	@JSONHint(name = "gpsData")
	public WorkoutGpsData getGpsData() {
		return this.mGpsData;
	}
	
	@JSONHint(name = "graphData")
	public WorkoutGraphData getGraphData() {
		return this.mGraphData;
	}
	
	@JSONHint(name = "lapDataList")
	public List<WorkoutLapData> getLapDataList() {
		return this.mLapDataList;
	}
	
	@JSONHint(name = "productInformation")
	public WorkoutProductInfo getProductInformation() {
		return this.mProductInformation;
	}

}
