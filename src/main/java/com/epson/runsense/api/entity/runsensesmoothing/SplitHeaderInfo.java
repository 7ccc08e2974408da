package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Table of information on the top of codes of split (short distance split summary data) (Repetitive
 * data for the number of intervals) (Written in order shown below at fixed length)
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application.
 */
public class SplitHeaderInfo {
    /**
     * Header fields in fixed-length write order; ucEventCount shows how many of ucEvent1 to
     * ucEvent9 hold meaning.
     */
    public long usSplit1Length;
    public long ucEventCount;
    public long ucStartEvent;
    public long ucEvent1;
    public long ucEvent2;
    public long ucEvent3;
    public long ucEvent4;
    public long ucEvent5;
    public long ucEvent6;
    public long ucEvent7;
    public long ucEvent8;
    public long ucEvent9;
    public long ucDistUnit;
    public long ucDataVersion;
    /** Data type */
    public long ucDataDiscrimination;
}
