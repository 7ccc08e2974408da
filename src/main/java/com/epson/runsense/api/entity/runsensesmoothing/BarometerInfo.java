package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * A source class for saving Barometer measurement information
 * such as atmospheric pressure by the barometer sensor,
 * altitude calculated from the atmospheric pressure, and the barometer sampling interval.
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application.
 */
public class BarometerInfo {
	/** Invalid flag exclusion processing */
	public long ucInvalidFlags;
	/** Barometer sensor pressure [hPa] */
	public long ulBarometer;
	/** MSL altitude 0.1m unit */
	public long slAltitude;
	/** MSL pressure 0.1hPa unit */
	public long ulMslBarometer;
	/** From activity start, 0.1s unit. */
	public long ulElapsedTime;
	/** Baro sampling interval, 0.1s unit. */
	public long ulLength;
}
