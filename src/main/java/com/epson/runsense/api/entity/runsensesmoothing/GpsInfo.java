package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * GPS information structure
 * <p/>
 * Never accesses from application config.
 */
public class GpsInfo {

    /** Latitude */
    public long slLatitude;
    /** Longitude */
    public long slLongitude;
    /** Altitude */
    public long slAltitude;

    /** Whether GPS signal is obtained, Aging of Satellites, etc. */
    public long usPositionFlag;
    /** Travel direction */
    public long usDirection;
    /** Total distance on 2D */
    public long ulTotalDistance;
    /** Current passing speed */
    public long usSpeed;
    /** Activities elapsed time, 0.1s unit */
    public long ulElapsedTime;
    /** GPS positioning interval, 0.1s unit */
    public long ulLength;
    /** 3D total distance. */
    public long ulTotalDistance3D;
}
