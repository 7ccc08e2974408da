package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Information of split (short distance split summary data)
 * Table of information at end of codes of split (short distance split summary data)
 * (Written in order shown below at fixed length)
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application.
 */
public class SplitFooterInfo {
    /**
     * Fields appear in the fixed-length write order this class describes, so reordering or
     * inserting fields changes the footer layout.
     */
    public long ulTotaldistance;
    public long usCalorie;
    public long ucEventCount;
    public long ucStartEvent;
    public StatisticsInfo stHeartrate;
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
    /**
     * Logger mode, summer time flag, start and end times, time zone and the user's birthday and
     * body data recorded for the whole activity.
     */
    public long ucLoggerMode;
    public long ucSummerTime;
    public UtcInfo2 stStartTime;
    public UtcInfo2 stEndTime;
    public TimeZoneInfo stTimeZone;
    public DateInfo stBirthday;
    public BodyInfo stBody;
    public SwTimeInfo stSplitTime;
    /** Data type */
    public long ucDataDiscrimination;
}
