package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * A source class that summarizes the slope(down)/height mass.
 * This source class is Driver interface only.
 * Never accesses from application.
 */
public class AccumulationAlt2Info {
	/** Slope(up)/cumulative height from activity start. [m] */
	public long ssAscent;
	/** Slope(down)/cumulative height from activity start. [m] */
	public long ssDescent;
	/** Slope(up)/cumulative time from activity start. [sec] */
	public long ulAscentTime;
	/** Slope(down)/cumulative time from activity start. [sec] */
	public long ulDescentTime;
}
