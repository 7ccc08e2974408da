package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Altitude structure
 * <p/>
 * This data is stored in the lap data.
 * Never accesses from application config.
 */
public class AltitudeInfo {

    /** Minimum altitude from activity start. [m] */
    public long ssMin;
    /** Maximum altitude from activity start. [m] */
    public long ssMax;
    /** Altitude at activity starts. [m] */
    public long ssStart;
    /** Altitude at activity ends. [m] */
    public long ssGoal;
}
