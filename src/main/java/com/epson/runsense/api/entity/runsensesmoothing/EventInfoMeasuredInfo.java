package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * [EventInfoMeasured]
 * Event information measurement information structure
 */
public class EventInfoMeasuredInfo {
	/** Valid number of data elements in pEventInfo array. */
	public long ulMeasuredNum;
	/** Address of the event information storage region 1 to n */
	public EventInfo[] pEventInfo;
}
