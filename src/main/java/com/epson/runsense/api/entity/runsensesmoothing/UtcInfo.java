/*
 * A UTC calendar date and time held as separate numeric fields from year down to millisecond;
 * TrackPosInfo carries one as stDate beside a Unix time.
 */
package com.epson.runsense.api.entity.runsensesmoothing;

public class UtcInfo {
    /**
     * Year
     */
    public long ucYear;

    /**
     * Month
     */
    public long ucMonth;

    /**
     * Day
     */
    public long ucDay;

    /**
     * Hour
     */
    public long ucHour;

    /**
     * Minute
     */
    public long ucMinute;

    /**
     * Second
     */
    public long ucSecond;

    /**
     * MilliSecond
     */
    public long usMilliSecond;
}
