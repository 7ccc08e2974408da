package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * One positioning sample: distance, elapsed stopwatch time, fix quality figures and per-satellite
 * details. Doppler and carrier phase differences are kept as the metre value divided by 1000.
 */
public class TrackInfo {
    /**
     * Length
     */
    public long ulLength;

    /**
     * SW-Elapsed Time(Msec)
     */
    public long ulElapsedTime;

    /**
     * PDOP
     */
    public long ucPDOP;

    /**
     * Track Satellite Number
     */
    public long ucTrackSvs;

    /**
     * Fix Satellite Number
     */
    public long ucFixSvs;

    /**
     * Average Over 30
     */
    public long ucAveSNR;

    /**
     * Doppler Difference(m/s)/1000
     */
    public long ssDopplerDiff;

    /**
     * Carrier Phase Difference(m)/1000
     */
    public long ssCPDiff;

    /**
     * Satellite Information
     */
    public SatInfo[] stSatInfo;
}
