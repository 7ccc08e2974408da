package com.epson.runsense.api.entity.runsensesmoothing;

/**
 * A source class that stores the user's physical information.
 */
public class BodyInfo {
    /** Height */
    public long usHeight;
    /** Weight */
    public long usWeight;
    /** Sex */
    public long ucSex;
    /** Attained age */
    public long ucAtache;
}
