package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Multi-mode Information structure
 * <p/>
 * This source class is Driver interface only. Never accesses from application.
 */
public class MultiSportsMeasuredInfo {
    /**
     * Valid data count.
     * Valid number of data elements in pMultiSports array.
     */
    public long ulMeasuredNum;
    /** Address of the multi-sport common log information storage area (1 to n) */
    public MultiSportsInfo[] pMultiSports;
    /** Valid number of split data elements. */
    public long ulSplitNum;
    /**
     * Fragmentation Information Storage.
     * 	Address of fragmentation information storage area.
     */
    public SplitMultiInfo pSplitMulti;
}
