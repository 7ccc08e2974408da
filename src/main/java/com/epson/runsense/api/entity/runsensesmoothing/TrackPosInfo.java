package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * One tracked position holding both a broken-down date and a UTC Unix time, plus latitude,
 * longitude, altitude and distance as raw longs with no unit conversion here.
 */
public class TrackPosInfo {
    /**
     * Time info
     */
    public UtcInfo stDate;

    /**
     * Time info[UTC]
     */
    public long ulUnixTime;

    /**
     * Measurement latitude
     */
    public long slLatitude;

    /**
     * Measurement longitude
     */
    public long slLongitude;

    /**
     * Measurement altitude
     */
    public long slAltitude;

    /**
     * Measurement distance
     */
    public long ulDistance;
}
