package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Heart rate Measurement Information structure
 * This source class is Driver interface only.
 * Never accesses from application.
 */
public class HeartrateInfo {
	/** Instantaneous heart rate data. */
	public long ucHeartrate;
	/** Heart rate measurement data sampling attribute */
	public long ucMeasFlag;
	/** Heart rate data reliability */
	public long usHeartrateFlag;
	/** Heart rate data sampling interval. (0.1s unit) */
	public long ulLength;
	/** Elapsed time from activity start. (0.1s unit) */
	public long ulElapsedTime;
}
