package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Date information structure
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application config.
 */
public class DateInfo {
    /** Year */
    public long usYear;
    /** Month */
    public long ucMonth;
    /** Day */
    public long ucDay;
}
