package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Distance Measurement Information structure
 *
 * <p/>This source class is Driver interface only. Never accesses from application.
 */
public class DistanceMeasuredInfo {
    /** Valid number of data elements in pDistanceInfo array. */
    public long ulMeasuredDistNum;
    /** Address of the distance measurement information storage region (1 to n). */
    public DistanceInfo[] pDistanceInfo;
    /** Valid number of data elements in pHeartrateInfo array. */
    public long ulMeasuredHrNum;
    /** Heart rate measurement information storage region (1 to n). */
    public HeartrateInfo[] pHeartrateInfo;
}
