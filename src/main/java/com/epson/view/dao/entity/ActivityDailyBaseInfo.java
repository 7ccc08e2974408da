/*
 * Holds the fields shared by per-day activity records (id, kind, date and a simple-activity flag)
 * and is extended by ActivityDailySummaryInfo; each getter and setter pair shares one JSONHint
 * key.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class ActivityDailyBaseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id and kind are primitives, so an absent key leaves 0.
     */
    private int mActivityId;
    private int mActivityKind;
    private String mDate;
    private boolean mIsSimpleActivityFlag;

    @JSONHint(name = "activityId")
    public int getActivityId() {
        return mActivityId;
    }

    @JSONHint(name = "activityKind")
    public int getActivityKind() {
        return mActivityKind;
    }

    @JSONHint(name = "date")
    public String getDate() {
        return mDate;
    }

    /**
     * A boolean getter named isSimpleActivityFlag would give the bean property simpleActivityFlag;
     * the hint keeps the JSON key as isSimpleActivityFlag, matching the setter below.
     */
    @JSONHint(name = "isSimpleActivityFlag")
    public boolean isSimpleActivityFlag() {
        return mIsSimpleActivityFlag;
    }

    @JSONHint(name = "activityId")
    public void setActivityId(int activityId) {
        this.mActivityId = activityId;
    }

    @JSONHint(name = "activityKind")
    public void setActivityKind(int activityKind) {
        this.mActivityKind = activityKind;
    }

    @JSONHint(name = "date")
    public void setDate(String date) {
        this.mDate = date;
    }

    @JSONHint(name = "isSimpleActivityFlag")
    public void setSimpleActivityFlag(boolean simpleActivityFlag) {
        this.mIsSimpleActivityFlag = simpleActivityFlag;
    }
}
