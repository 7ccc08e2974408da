package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * Compound Structure
 * <p/>
 * This source class is Driver interface only.
 * Never accesses from application.
 */
public class SplitMultiInfo {
    /**
     * Each field is one way of reading the same split record; which one holds data depends on the
     * record's data type.
     */
    public SplitHeaderInfo unionSplitHeader;
    public SplitInfo unionSplit;
    public SplitFooterInfo unionSplitFooter;
    public SplitSwimInfo unionSplitSwim;
    public SplitSectionHeaderInfo unionSplitSectionHeader;
}
