package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * The information for split of multi-mode (short distance split summary data)
 * (Written in order shown below at fixed length)
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application.
 */
public class SplitSwimInfo {
    /**
     * Swim split times, distance and stroke totals; ulAveStrokeCount and ulStrokeCount are kept
     * apart as average and total.
     */
    public UtcInfo stStartTime;
    public UtcInfo stEndTime;
    public long ulTotaldistance;
    public SwTimeInfo stSwimTime;
    public PaceInfo stAvePace;
    public long ucEvent;
    public long scAverageTemp;
    public long scMaxTemp;
    public long scMinTemp;
    public StatisticsInfo stHeartrate;
    public long usCalorie;
    public long usAveStrokeRate;
    public long ulAveStrokeCount;
    public long ulStrokeCount;
    public long usLapNum;
    public long ucAveStrokeTime;
    /**
     * Recovery times at start and end, then pressure extremes and averages, raw first and MSL
     * after.
     */
    public long usStartRecoveryTime;
    public long usEndRecoveryTime;
    public long ulAaveragePressure;
    public long ulMinPressure;
    public long ulMaxPressure;
    public long ulAverageMslPressure;
    public long ulMinMslPressure;
    public long ulMaxMslPressure;
    /** Activity mode */
    public long ucMode;
    /** Indoor mode */
    public long ucIndoorMode;
    /** Distance unit */
    public long ucDistUnit;
    /** Pool size unit */
    public long ucPoolSizeUnit;
    /** Use of extensions */
    public long ucExtensionEnabledFlag;
    /** Pool size */
    public long ulPoolSize;
    /**
     * Summer time, time zone and the user's birthday and body data in force during the swim.
     */
    public long ucSummerTime;
    public TimeZoneInfo stTimeZone;
    public DateInfo stBirthday;
    public BodyInfo stBody;
    public long ucDataVersion;
    /**
     * Five heart rate target ranges, each paired with the zone time of the same name below.
     */
    public HrLimitInfo stHrWarmupTaget;
    public HrLimitInfo stHrFatBurnTaget;
    public HrLimitInfo stHrAerobicTaget;
    public HrLimitInfo stHrAnoxiaTaget;
    public HrLimitInfo stHrMaxIntesityTaget;
    public SwTimeInfo stWarmupZone;
    public SwTimeInfo stFatBurnZone;
    public SwTimeInfo stAerobicZone;
    public SwTimeInfo stAnoxiaZone;
    public SwTimeInfo stMaxIntesityZone;
    public SwTimeInfo stSplitTime;
    /**
     * Interval repeat count for the swim split.
     */
    public long ucIntervalRepeatCount;
    /** Measurement conditions setting and extended use of A-GPS information. */
    public long ucSetting;
    /**
     * Logger mode and interval time for the swim split.
     */
    public long ucLoggerMode;
    public long usIntervalTime;
}
