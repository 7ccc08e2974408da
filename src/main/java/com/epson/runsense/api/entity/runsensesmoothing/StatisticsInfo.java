package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Statistics structure
 * <p/>
 * This data is stored in the lap data.
 * Never accesses from application config.
 */
public class StatisticsInfo {
    /** Maximum value */
    public long ucMax;
    /** Minimum value */
    public long ucMin;
    /** Average */
    public long ucAve;
}
