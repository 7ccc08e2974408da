package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * The information of section at the top of the split code of multi-mode (short distance split
 * summary data)
 * (Written in order shown below at fixed length)
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application.
 */
public class SplitSectionHeaderInfo {
    /**
     * Section header in fixed-length write order; the raw start and end addresses mark where this
     * section sits in the raw log.
     */
    public long ucDataDiscrimination;
    public long usContinuousLength;
    public long ucStartEvent;
    public long ulRawStartAddress;
    public long ulRawEndAddress;
    public long usLapCount;
    public long usLapLength;
}
