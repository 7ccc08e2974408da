package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Lap Interval Measurement Information structure
 */
public class LapSwimMeasuredInfo {
	/** Valid number of data elements in pLapSwimInfo array. */
	public long ulMeasuredNum;
	/** Lap interval measurement information storage region (1 to n) */
	public LapSwimInfo[] pLapSwimInfo;
}
