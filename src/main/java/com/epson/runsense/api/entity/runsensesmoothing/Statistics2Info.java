package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Statistics structure
 * <p/>
 * This data is stored in the lap data.
 * Never accesses from application config.
 */
public class Statistics2Info {
    /** Maximum value */
    public long usMax;
    /** Minimum value */
    public long usMin;
    /** Average */
    public long usAve;
}
