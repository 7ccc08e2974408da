package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Activity status change measurement information structure of section of multi-modes.
 * <p/>
 * This source class is Driver interface only. Never accesses from application.
 */
public class MultiMeasureStatusMeasuredInfo {
    /**
     * Valid data count.<br/>
     * Valid number of data elements in pMultiMeasureStatusInfo array.
     */
    public long ulMeasuredNum;
    /**
     * Change measurement section information storage area.<br/>
     * Change measurement section information storage region (1 to n).
     */
    public MultiMeasureStatusInfo[] pMultiMeasureStatusInfo;
}
