package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Normal time measurement information structure
 *
 * <p/>This source class is Driver interface only. Never accesses from application.
 */
public class DayTimeMeasuredInfo {
    /** Valid number of data elements in pDayTime array. */
    public long ulMeasuredNum;
    /** Normal time measurement information storage region 1 to n. */
    public DayTimeInfo[] pDayTime;
}
