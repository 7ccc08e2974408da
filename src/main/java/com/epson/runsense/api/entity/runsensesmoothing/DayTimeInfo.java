package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * A source class that saves normal time information for a watch function.
 *
 * <p/>This source class is Driver interface only. Never accesses from application.
 */
public class DayTimeInfo {
    /** Unix time */
    public long ulUnixTime;
    /** From measurement start, 0.1s unit. */
    public long ulElapsedTime;
    /** Normal time sampling interval, 0.1s.*/
    public long ulLength;
    /** Normal time information */
    public UtcInfo stCurrentTime;
}
