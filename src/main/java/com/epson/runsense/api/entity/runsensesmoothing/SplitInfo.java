/*
 * Holds one split summary as a plain record with no behavior: scalar values are public longs that
 * default to zero, and nested records (times, paces, statistics, heart-rate limits, zone times)
 * are references that stay null until a caller assigns them. Callers fill and read fields
 * directly, and nothing here checks a value or keeps fields consistent with each other.
 */
package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Split summary structure (short distance split summary data)
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application.
 */
public class SplitInfo {
    /**
     * Start and end are held twice, as UtcInfo records and as plain longs, and nothing here keeps
     * the two forms in agreement.
     */
    public UtcInfo stStartTime;
    public UtcInfo stEndTime;
    public long ulStartTime;
    public long ulEndTime;
    public long ulPlanID;
    public long ulRouteID;
    public long ulPlanRouteID;
    public long ulPauseRouteID;
    public long ulTotaldistance;
    public long ulAveSpeed;
    public long ulSpeedAscent;
    public long ulTotaldistance3D;
    public long ulAveSpeed3D;
    public long ulSteps;
    public PaceInfo stAvePace;
    public PaceInfo stPace3D;
    public PaceInfo stAscentPace3D;
    /**
     * AccumulationAlt2Info repeats the ascent and descent heights of AccumulationAltInfo and adds
     * times, so a writer must set the heights in both records.
     */
    public AccumulationAltInfo stAccumulationAlt;
    public AccumulationAlt2Info stAccumulationAlt2;
    public AltitudeInfo stAltitude;
    /**
     * Pitch uses Statistics2Info (usMax, usMin, usAve) while stride and heart rate use
     * StatisticsInfo (ucMax, ucMin, ucAve), so one accessor cannot read both.
     */
    public Statistics2Info stPitch;
    public StatisticsInfo stStride;
    public long usVo2max;
    public long ucAge;
    public long ucVo2maxConf;
    public long usCalorie;
    public long usStartRecoveryTime;
    public long usEndRecoveryTime;
    public long usLapNum;
    public long usMaxPressure;
    public long usMinPressure;
    public long usAaveragePressure;
    public long usMinMslPressure;
    public long usMaxMslPressure;
    public long usAverageMslPressure;
    public long scMaxTemp;
    public long scMinTemp;
    public long scAverageTemp;
    public StatisticsInfo stHeartrate;
    /**
     * Each numbered limit and zone-time reference is null until it is assigned on its own.
     */
    public HrLimitInfo stHrTaget1;
    public HrLimitInfo stHrTaget2;
    public HrLimitInfo stHrTaget3;
    public HrLimitInfo stHrTaget4;
    public HrLimitInfo stHrTaget5;
    public SwTimeInfo stZone1;
    public SwTimeInfo stZone2;
    public SwTimeInfo stZone3;
    public SwTimeInfo stZone4;
    public SwTimeInfo stZone5;
    public SwTimeInfo stSplitTime;
    public SwTimeInfo stEstTime10km;
    public SwTimeInfo stEstTime5km;
    public SwTimeInfo stEstTimeFull;
    public SwTimeInfo stEstTimeHalf;
    public long ucLoggerMode;
    public long ucTargetHrZone;
    public long ucDataVersion;
    public long ucEvent;
    /** Activity start mode */
    public long ucMode;
    /** Indoor mode */
    public long ucIndoorMode;
    /** Measurement conditions setting and extended use of A-GPS information. */
    public long ucSetting;
    /** Setting by User during running */
    public long ucConfig;
    public long ucDistUnit;
    public long ucSpeedSigned;
    public long ucSummerTime;
    public TimeZoneInfo stTimeZone;
    public DateInfo stBirthday;
    public BodyInfo stBody;
    public long ucViewSetting;
    /** Extended usage enable flag */
    public long ucExtensionEnabledFlag;
}
