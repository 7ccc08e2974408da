/*
 * Carries the last-sync timestamps for AGPS, body and meal health data as plain strings, with no
 * parsing or validation. Unlike the other entities here it has no JSONHint annotations, so any
 * JSON key names come from the serializer's own reading of the accessor names.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

public class SyncInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mAGPSLastSyncDatetime;
    private String mHealthBodyLastSyncDatetime;
    private String mHealthMealLastSyncDatetime;

    public String getAGPSLastSyncDatetime() {
        return this.mAGPSLastSyncDatetime;
    }

    public String getHealthBodyLastSyncDatetime() {
        return this.mHealthBodyLastSyncDatetime;
    }

    public String getHealthMealLastSyncDatetime() {
        return this.mHealthMealLastSyncDatetime;
    }

    public void setAGPSLastSyncDatetime(String agpsLastSyncDatetime) {
        this.mAGPSLastSyncDatetime = agpsLastSyncDatetime;
    }

    public void setHealthBodyLastSyncDatetime(String healthBodyLastSyncDatetime) {
        this.mHealthBodyLastSyncDatetime = healthBodyLastSyncDatetime;
    }

    public void setHealthMealLastSyncDatetime(String healthMealLastSyncDatetime) {
        this.mHealthMealLastSyncDatetime = healthMealLastSyncDatetime;
    }
}
