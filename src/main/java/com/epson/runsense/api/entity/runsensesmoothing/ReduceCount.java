package com.epson.runsense.api.entity.runsensesmoothing;

/** [Reduce] Reduce notification structure. */
public class ReduceCount {
    /**
     * Interval time used for reduction; ulMaxCount bounds the number of intervals.
     */
    public long usIntervalTime;
    /** Maximum interval number. (Number of allocated set elements.) */
    public long ulMaxCount;
}
