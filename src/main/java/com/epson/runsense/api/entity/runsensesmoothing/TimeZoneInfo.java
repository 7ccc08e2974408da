package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Pairs a time in milliseconds with an action index.
 */
public class TimeZoneInfo {
    /* Time (msec) */
    public long ssTime;
    /* Action index */
    public long ucActionIndex;
}
