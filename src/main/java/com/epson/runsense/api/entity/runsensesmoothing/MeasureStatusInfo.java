package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * A source class that saves activity status change information.
 *
 * <p/>This source class is Driver interface only. Never accesses from application.
 */
public class MeasureStatusInfo {
    /**
     * Status change information receipt interval. (0.1s unit.)
     */
    public long ulLength;
    /**
     * Elapsed time from activity start. (0.1s unit.)
     * Elapsed time from activity start to information receipt. (0.1s unit.)
     */
    public long ulElapsedTime;
    /** Activity measurement status. */
    public long ucStatus;
    /** Status change time. */
    public UtcInfo stChangeTime;
}
