package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * The structure of event information.
 */
public class EventInfo {
    /**
     * Scheduled time of the programmed event (number of seconds of elapsed time from Jan 1,
     * 1970 UTC)
     */
    public long ulUnixTime;
    /** Identifies the timing at which the event was set. This is matched to the ID of course point. */
    public long usRoutePointIndex;
    /**
     * Event type.
     */
    public long ucEventType;
    /**
     * Event config. The event notification mechanism is set by the combination of ALERT-BIT,
     * VIBRATION-BIT, and SOUND-BIT.
     */
    public long ucConfigFlag;
    /**
     * Scheduled time of the programmed event.
     */
    public UtcInfo stScheduleTime;
    /** Event name. (None if blank) */
    public String ucName;
}
