package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Count of positioning samples paired with the TrackInfo array that holds them.
 */
public class TrackSatInfo {
    /**
     * Number of Positioning
     */
    public long ulMeasuredNum;

    /**
     * Positioning Information
     */
    public TrackInfo[] pTrack;
}
