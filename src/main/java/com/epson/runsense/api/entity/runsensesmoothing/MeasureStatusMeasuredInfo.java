package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Activity status change measurement information structure
 *
 * <p/>This source class is Driver interface only. Never accesses from application.
 */
public class MeasureStatusMeasuredInfo {
    /** Valid number of data elements in pMeasureStatusInfo array. */
    public long ulMeasuredNum;
    /** Status change measurement information storage region 1 to n */
    public MeasureStatusInfo[] pMeasureStatusInfo;
}
