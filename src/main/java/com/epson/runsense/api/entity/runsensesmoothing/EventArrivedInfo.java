package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * [EventArrive]
 * The event's destination arriving area information structure.
 */
public class EventArrivedInfo {
    /**
     * Information receipt interval value measured by 0.1sec unit.
     */
    public long ulLength;
    /**
     * Elapsed time from activity start. (0.1s unit.) Elapsed time from the activity start to the
     * information reception by 0.1sec unit.
     */
    public long ulElapsedTime;
    /**
     * Index of the arrived event among the destination events. (From 0)
     */
    public long ucArrivedEventIndex;
}
