package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Barometer Measurement Information structure
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application config.
 */
public class BarometerMeasuredInfo {
	/** Valid number of data elements in pBarometer array. */
	public long ulMeasuredNum;
	/** Address of the Barometer measurement information storage region 1 to n*/
	public BarometerInfo[] pBarometer;
}
