package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * A source class that summarizes the gradient (uphill)/height mass.
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application config.
 */
public class AccumulationAltInfo {
	/** Gradient (uphill)/cumulative height from activity start. [m] */
	public long ssAscent;
	/** Gradient (downhill)/cumulated height from activity start. [m] */
	public long ssDescent;
}
