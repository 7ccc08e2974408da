package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Lap Interval Measurement Information structure
 *
 * <p/>This source class is Driver interface only. Never accesses from application.
 */
public class LapMeasuredInfo {
    /** Valid number of data elements in pLapInfo array. */
    public long ulMeasuredNum;
    /** Lap interval measurement information storage region (1 to n) */
    public LapInfo[] pLapInfo;
}
