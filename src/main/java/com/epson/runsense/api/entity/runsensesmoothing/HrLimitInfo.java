package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Heart rate limit value structure
 * <p/>
 * This data is stored in the lap data.
 * Never accesses from application config.
 */
public class HrLimitInfo {
    /** Limit (upper) heart rate. */
    public long ucUpper;
    /** Limit (lower) heart rate. */
    public long ucLower;
}
