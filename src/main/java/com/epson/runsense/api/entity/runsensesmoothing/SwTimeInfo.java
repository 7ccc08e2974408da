package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Plain holder for a stopwatch time split into hour, minute, second and millisecond fields, each
 * kept in a long.
 */
public class SwTimeInfo {
    public long ucHour;         /* SW time hour */
    public long ucMinute;       /* SW time minute */
    public long ucSecond;       /* SW time second */
    public long ucMilliSecond;  /* SW time millisecond */
}
