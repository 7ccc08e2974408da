package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Lap Interval Information structure
 *
 * <p/>This source class is Driver interface only. Never accesses from application.
 */
public class LapInfo {
    /** Lap number */
    public long usLapNumber;
    /** Distance unit */
    public long ucDistUnit;
    /** Lap mode, Interval, and Split division */
    public long ucLapMode;
    /** GPS/odometer change flag */
    public long ucDst;
    /** Lap time in repetitions */
    public SwTimeInfo stLapTime;
    /** Lap time for Split(s) (exclusive of repetitions) */
    public SwTimeInfo stSplitTime;
    /** Lap distance (1m unit) */
    public long ulLapDistance;
    /** Split distance (1m unit) */
    public long ulSplitDistance;
    /** Average speed (in repetitions) */
    public long ulAveSpeed;
    /** Average speed (ascent) (in repetitions) */
    public long ulSpeedAscent;
    /** Speed sign flag */
    public long ucSpeedSigned;
    /** 3D average speed (in repetitions) */
    public long ulAveSpeed3D;
    /** 3D lap distance (1m unit) */
    public long ulLapDistance3D;
    /** 3D split distance (1m unit) */
    public long ulSplitDistance3D;
    /** Gradient (uphill/downhill) cumulative height */
    public AccumulationAltInfo stAccumulationAlt;
    /** Total steps (in repetitions) */
    public long ulSteps;
    /** Average pace (in repetitions) */
    public PaceInfo stAvePace;
    /** 3D pace */
    public PaceInfo stPace3D;
    /** Average pace(ascent) (in repetitions) */
    public PaceInfo stAscentPace3D;
    /** Calories (in repetitions) */
    public long usCalorie;
    /** Lap end point [m] */
    public long ulEndPoint;
    /** Start time */
    public UtcInfo stStartTime;
    /** End time */
    public UtcInfo stEndTime;
    /** Initialization start time */
    public long ulStartTime;
    /** Initialization end time */
    public long ulEndTime;
    /** Altitude at activity end */
    public long ssGoalElevation;
    /** Maximum altitude */
    public long ssMaxElevation;
    /** Minimum altitude */
    public long ssMinElevation;
    /** Altitude at activity start */
    public long ssStartElevation;
    /** Elevation variation */
    public long ssDifferenceAltitude;
    /** Pitch statistics */
    public Statistics2Info stPitch;
    /** Stride statistics */
    public StatisticsInfo stStride;
    /** Target heart rate limits */
    public HrLimitInfo stHrTaget;
    /** In-target zone time */
    public SwTimeInfo stArrivalZone;
    /** In-allocation zone time */
    public SwTimeInfo stStayZone;
    /** Heart rate statistics (in repetitions) */
    public StatisticsInfo stHeartrate;
    /** Minimum barometric pressure [hPa] (in repetitions) */
    public long usMinPressure;
    /** Maximum barometric pressure [hPa] (in repetitions) */
    public long usMaxPressure;
    /** Average barometric pressure [hPa] (in repetitions) */
    public long usAaveragePressure;
    /**
     * Minimum, maximum and average MSL pressure for the lap, read against sea level rather than
     * the raw sensor value beside them.
     */
    public long usMinMslPressure;
    public long usMaxMslPressure;
    public long usAverageMslPressure;
    /** Maximum temperature [C] (in repetitions) */
    public long scMaxTemp;
    /** Minimum temperature [C] (in repetitions) */
    public long scMinTemp;
    /** Average temperature [C] (in repetitions) */
    public long scAverageTemp;
    /** Gradient (uphill/downhill) cumulative height and time from activity start */
    public AccumulationAlt2Info stAccumulationAlt2;
    /**
     * Time zone time recorded with the lap; its unit is not fixed by this class.
     */
    public long usTimeZoneTime;
}
