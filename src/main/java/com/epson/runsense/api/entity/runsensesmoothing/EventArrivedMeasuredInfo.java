package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * [EventArrivedMeasured]
 * The structure of the event's destination arriving area measurement information.
 */
public class EventArrivedMeasuredInfo {
    /**
     * Valid data count.<br/>
     * Valid number of data elements in pEventArrivedInfo array.
     */
    public long ulMeasuredNum;
    /**
     * Event's destination arriving area information storage area.<br/>
     * Event's destination arriving area measurement information storage region (1 to n).
     */
    public EventArrivedInfo pEventArrivedInfo[];
}
