package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Pace information structure
 * <p/>
 * This data is stored in the lap data.
 * Never accesses from application config.
 */
public class PaceInfo {

    /** Minute unit */
    public long ucMinute;
    /** Second unit */
    public long ucSecond;
}
