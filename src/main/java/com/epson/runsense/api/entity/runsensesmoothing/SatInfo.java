package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * GPS satellite information structure
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application.
 */
public class SatInfo {
	/** Orbital elevation angle of each satellite. Range is 0 to 90 degrees. */
	public long ucElevation;
	/** PRN of each satellite */
	public long ucPRN;
	/** Azimuth indicating the direction from which each satellite is approached by GPS position signal. Range is 0 to 359 degrees. */
	public long usAzimuth;
	/** Signal/noise ratio of each satellite. */
	public long ucSNR;
	/** Obtaining-a-fix status (0/1 = unfixed/fixed) */
	public long ucFixed;
}
