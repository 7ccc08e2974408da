/*
 * Command header that adds a data class id and factor, both set to 0 by the constructor. Each
 * getter logs entry, the field's value and exit through DebugLog under the tag WCWC before
 * returning the field.
 */
package app.model;

import app.ble.CommandHeader;
import app.log.DebugLog;

/**
 * <pre>
 * 
 * データクラス情報
 * </pre>
 * 
 */
public class DataClassInfo extends CommandHeader {

    private static final String TAG = "WCWC";
    /**
     * These fields are public, so writes bypass the logging getters. There are no setters.
     */
    public long dataclassId;
    public long dataclassFactor;

    /**
     *  Class default constructor
     * 
     */
    public DataClassInfo() {
        DebugLog.trace(false, TAG, ">>>> in");
        this.dataclassId = 0;
        this.dataclassFactor = 0;
        DebugLog.trace(false, TAG, "<<<< out");
        return;
    }

    /**
     * getter
     * 
     * @return the dataclassFactor
     */
    public long getDataclassFactor() {
        DebugLog.trace(false, TAG, ">>>> in");
        DebugLog.debug(false, TAG, " dataclassFactor = " + dataclassFactor);
        DebugLog.trace(false, TAG, "<<<< out");
        return dataclassFactor;
    }

    /**
     * getter
     * 
     * @return the dataclassId
     */
    public long getDataclassId() {
        DebugLog.trace(false, TAG, ">>>> in");
        DebugLog.debug(false, TAG, " dataclassID = " + dataclassId);
        DebugLog.trace(false, TAG, "<<<< out");
        return dataclassId;
    }
}
