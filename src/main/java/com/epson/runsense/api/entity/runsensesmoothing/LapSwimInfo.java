package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Lap Interval Information structure
 * <p/>
 * This data is stored in the lap data.
 * Never accesses from application config.
 */
public class LapSwimInfo {
	/** Lap mode, Interval, and Split division */
	public long ucLapMode;
	/** Number of strokes (in repetitions) */
	public long ulStrokeCount;
	/** Interval number */
	public long ucIntervalNum;
	/** Stroke time (in repetitions) */
	public long ucStrokeTime;
	/** Swimming style */
	public long ucSwimStyle;
	/** 1st stroke using swimming style */
	public long ucSwimStyleMethod;
	/** Stroke interval (in repetitions) */
	public long usStrokeRate;
	/**
	 * Count for 1 lap in stroke time
	 * (number of swimming lanes measured in a magnetic sensor)
	 */
	public long usSwimLapNum;
	/** Distance unit */
	public long ucDistUnit;
	/** Lap distance */
	public long ulLapDistance;
	/** Lap time (in repetitions) */
	public SwTimeInfo stLapTime;
	/** Average pace */
	public PaceInfo stAvePace;
	/** Split time (exclusive of repetitions) */
	public SwTimeInfo stSplitTime;
	/** Maximum temperature */
	public long scMaxTemp;
	/** Calories */
	public long usCalorie;
	/** Split distance */
	public long ulSplitDistance;
	/** Lap number */
	public long usLapNumber;
	/** Lap end point [m] */
	public long ulEndPoint;
	/** Heart rate statistics */
	public StatisticsInfo stHeartrate;
	/** SWOLF */
	public long ulSwolf;
	/** Maximum MSL pressure */
	public long usMaxMslPressure;
	/**
	 * Average barometric and MSL pressure for the swim lap, sitting beside the maximum MSL
	 * pressure and before the minimum fields further down.
	 */
	public long usAveragePressure;
	public long usAverageMslPressure;
	/** Minimum barometric pressure */
	public long usMinPressure;
	/** Minimum temperature */
	public long scMinTemp;
	/** Maximum barometric pressure */
	public long usMaxPressure;
	/** Average temperature */
	public long scAverageTemp;
	/** Minimum MSL pressure */
	public long usMinMslPressure;
}
