package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Count of target pace entries paired with the array that holds them.
 */
public class TargetPaceMeasuredInfo {
    /**
     * Number of target pace
     */
    public long ulMeasuredNum;

    /**
     * Target pace information
     */
    public TargetPaceInfo[] pTargetPaceInfo;
}
