package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Multi-mode Lap Interval Measurement Information structure
 */
public class LapMultiMeasuredInfo {
	/** Valid number of data elements in pLapMultiInfo array. */
	public long ulMeasuredNum;
	/** Address of the multi-mode lap interval measurement information storage region (0 to n) */
	public LapMultiInfo[] pLapMultiInfo;
}
