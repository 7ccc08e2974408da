package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * A source class that saves such measurement information
 * as GPS speed (or Acc speed) calculated from the GPS signals (or pedometer),
 * moving distance, altitude calculated from the barometric pressure,
 * and the distance-related measurement sampling interval.
 *
 * <p/>This source class is Driver interface only. Never accesses from application.
 */
public class DistanceInfo {
    /** Distance information measurement horizontal distance. */
    public long ulTotalDistance;
    /** Distance ulTotalDistance flag. */
    public long usDistanceFlag;

    /** Instantaneous speeds in 1-second cycles. */
    public long usSpeed;
    /** Instantaneous vertical speed.  [m/h] */
    public long ulVerticalSpeed;
    /** Height from initial position.  [mm] */
    public long ulHightDistance;
    /** Instantaneous speed.  [m/h] */
    public long ulSpeed;

    /** Pedometer strides.  [cm] */
    public long ucStride;
    /** From activity start, 0.1s unit. */
    public long ulElapsedTime;
    /** Distance-related measurement sampling interval, 0.1s unit.  */
    public long ulLength;
    /** Vertical speed flag. */
    public long ucVerticalSpeedSigned;
    /** 3D distance. */
    public long ulTotalDistance3D;
    /** 3D instantaneous speed.  [m/h] */
    public long ulSpeed3D;
    /** 3D average speed.  [m/h] */
    public long usSpeed3D;
    /** Instantaneous vertical speed.  [m/h] */
    public long ssVerticalSpeed;
    // @cond SLOPE
    /** Cumulative rise/fall distance for ascent.  [mm] */
    public long ulHightUpDistance;
    /** Cumulative rise/fall distance for descent.  [mm] */
    public long ulHightDownDistance;
    /** 3D distance for ascent.  [mm] */
    public long ul3DTotalDistance;
    /** Gradient. */
    public long scSlope;
    /** Degree. (Pitch). */
    public long usPitch;
    /** MSL altitude. [0.1m] */
    public long slAltitude;
    // @endcond
}
