package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * GPS measurement information structure
 */
public class GpsMeasuredInfo {
    /** Valid number of data elements in pGps array. */
    public long ulMeasuredNum;
    /** Address of the GPS measurement information storage region 1 to n */
    public GpsInfo[] pGps;
}
