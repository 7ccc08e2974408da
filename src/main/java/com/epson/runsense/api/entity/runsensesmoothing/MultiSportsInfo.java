package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Single Structure
 * <p/>
 * This source class is Driver interface only. Never accesses from application.
 */
public class MultiSportsInfo {
    /** Machine ID */
    public long usMachineID;
    /** Data version */
    public long ucDataVersion;

    /** Split data version */
    public long ucSplitVersion;
    /** Structure that stores only post-shaped data of running application */
    public TrackInfoMeasuredInfo pTrackMeasure;
    /** Time information measurement information */
    public DayTimeMeasuredInfo pDayTimeMeasure;
    /** Distance/speed measurement information */
    public DistanceMeasuredInfo pDistMeasure;
    /** Reduced distance measurement information */
    public DistanceMeasuredInfo pDistMeasureReduce;

    /** GPS tracking measurement information */
    public GpsMeasuredInfo pGpsMeasure;
    /** Multi-mode lap interval measurement information */
    public LapMultiMeasuredInfo pLapMultiMeasure;
    /** Barometer measurement information */
    public BarometerMeasuredInfo pBarometerMeasure;
    /** Activity status change measurement information */
    public MeasureStatusMeasuredInfo pMeasStatusInfo;

    /** Split information */
    public SplitMultiInfo pSplitMulti;
    /** Target pace measurement information */
    public TargetPaceMeasuredInfo pTargetPaceInfo;
    /** Course and satellite information measurement information */
    public TrackSatInfo pTrackSat;

    /**
     * Event information measurement and a second GPS measurement set held apart from pGpsMeasure,
     * each with its own valid count.
     */
    public EventInfoMeasuredInfo pEventMeasure;
    public GpsMeasuredInfo pGpsMeasureSmooth;
    /** Multi-mode activity status change measurement information */
    public MultiMeasureStatusMeasuredInfo pMultiMeasStatusInfo;
    /** Calculation count reduction info. */
    public ReduceCount pReduceOutput;

    /** Log output filter */
    public long ulOutputType;
    /** Error code */
    public long ulErrorCode;
}
