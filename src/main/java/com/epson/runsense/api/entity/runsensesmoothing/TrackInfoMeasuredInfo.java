package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Count of track positions paired with their array; the array element type is RoutePosInfo, not
 * TrackPosInfo.
 */
public class TrackInfoMeasuredInfo {
    /**
     * Number of Track Potition
     */
    public long ulMeasuredNum;

    /**
     * Track Potition Information
     */
    public RoutePosInfo[] pTrackInfo;
}
