package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * One target pace entry: elapsed time in milliseconds, distance in millimetres, and the pace as
 * minute and second.
 */
public class TargetPaceInfo {
    /**
     * Elapsed Time[msec]
     */
    public long ulElapsedTime;

    /**
     * length[mm]
     */
    public long ulLength;

    /**
     * Pace Time minute
     */
    public long ucMinute;

    /**
     * Pace Time second
     */
    public long ucSecond;
}
