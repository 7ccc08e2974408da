/*
 * Holds one sleep record as a serializable bean whose accessor pairs carry JSONHint names, so
 * JSONIC binds camelCase keys such as sleepId or durationL3 onto the m-prefixed fields in both
 * directions. The static toJsonArray builds the same key set by hand with org.json for callers
 * that need a JSONArray. The two paths stay in step only by hand: a new field needs a getter, a
 * setter with the same hint, and a put line in toJsonArray.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields never set keep Java defaults, 0 for the ints and null for the strings, and setters store
 * any value as given.
 */
public class SleepInfo implements Serializable {
    /**
     * Kept at 1L so data serialized earlier still reads back; changing it makes those streams fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int mAwakeDuration;
    private int mDurationL1;
    private int mDurationL2;
    private int mDurationL3;
    private int mDurationL4;
    private String mEndDatetime;
    private String mEtag;
    private String mId;
    private int mMinPulse;
    private int mSleepId;
    private int mSleepIndex;
    private String mStartDatetime;
    private int mUpdateStatus;

    /**
     * Emits one JSONObject per entry in list order, so index i of the result matches element i of
     * the input; an empty list gives an empty array, while a null list or null element throws
     * NullPointerException.
     */
    public static JSONArray toJsonArray(List<SleepInfo> sleepInfoList) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (SleepInfo s : sleepInfoList) {
            JSONObject jsonObj = new JSONObject();

            // Keys must match the accessors' JSONHint names; org.json's put drops a key whose
            // value is null, so a missing id, datetime or etag leaves that key out, while the int
            // keys always appear, as 0 when unset.
            jsonObj.put("sleepId", s.getSleepId());
            jsonObj.put("id", s.getId());
            jsonObj.put("startDatetime", s.getStartDatetime());
            jsonObj.put("endDatetime", s.getEndDatetime());
            jsonObj.put("durationL1", s.getDurationL1());
            jsonObj.put("durationL2", s.getDurationL2());
            jsonObj.put("durationL3", s.getDurationL3());
            jsonObj.put("durationL4", s.getDurationL4());
            jsonObj.put("awakeDuration", s.getAwakeDuration());
            jsonObj.put("minPulse", s.getMinPulse());
            jsonObj.put("updateStatus", s.getUpdateStatus());
            jsonObj.put("sleepIndex", s.getSleepIndex());
            jsonObj.put("etag", s.getEtag());

            jsonArray.put(jsonObj);
        }
        return jsonArray;
    }

    /**
     * Each getter and its setter share one hint name, so a JSONIC round trip reads back the key it
     * wrote.
     */
    @JSONHint(name = "awakeDuration")
    public int getAwakeDuration() {
        return this.mAwakeDuration;
    }

    @JSONHint(name = "durationL1")
    public int getDurationL1() {
        return this.mDurationL1;
    }

    @JSONHint(name = "durationL2")
    public int getDurationL2() {
        return this.mDurationL2;
    }

    @JSONHint(name = "durationL3")
    public int getDurationL3() {
        return this.mDurationL3;
    }

    @JSONHint(name = "durationL4")
    public int getDurationL4() {
        return this.mDurationL4;
    }

    @JSONHint(name = "endDatetime")
    public String getEndDatetime() {
        return this.mEndDatetime;
    }

    @JSONHint(name = "etag")
    public String getEtag() {
        return this.mEtag;
    }

    @JSONHint(name = "id")
    public String getId() {
        return this.mId;
    }

    @JSONHint(name = "minPulse")
    public int getMinPulse() {
        return this.mMinPulse;
    }

    @JSONHint(name = "sleepId")
    public int getSleepId() {
        return this.mSleepId;
    }

    @JSONHint(name = "sleepIndex")
    public int getSleepIndex() {
        return this.mSleepIndex;
    }

    @JSONHint(name = "startDatetime")
    public String getStartDatetime() {
        return this.mStartDatetime;
    }

    @JSONHint(name = "updateStatus")
    public int getUpdateStatus() {
        return this.mUpdateStatus;
    }

    @JSONHint(name = "awakeDuration")
    public void setAwakeDuration(int awakeDuration) {
        this.mAwakeDuration = awakeDuration;
    }

    @JSONHint(name = "durationL1")
    public void setDurationL1(int durationL1) {
        this.mDurationL1 = durationL1;
    }

    @JSONHint(name = "durationL2")
    public void setDurationL2(int durationL2) {
        this.mDurationL2 = durationL2;
    }

    @JSONHint(name = "durationL3")
    public void setDurationL3(int durationL3) {
        this.mDurationL3 = durationL3;
    }

    @JSONHint(name = "durationL4")
    public void setDurationL4(int durationL4) {
        this.mDurationL4 = durationL4;
    }

    @JSONHint(name = "endDatetime")
    public void setEndDatetime(String endDatetime) {
        this.mEndDatetime = endDatetime;
    }

    @JSONHint(name = "etag")
    public void setEtag(String etag) {
        this.mEtag = etag;
    }

    @JSONHint(name = "id")
    public void setId(String id) {
        this.mId = id;
    }

    @JSONHint(name = "minPulse")
    public void setMinPulse(int minPulse) {
        this.mMinPulse = minPulse;
    }

    @JSONHint(name = "sleepId")
    public void setSleepId(int sleepId) {
        this.mSleepId = sleepId;
    }

    @JSONHint(name = "sleepIndex")
    public void setSleepIndex(int sleepIndex) {
        this.mSleepIndex = sleepIndex;
    }

    @JSONHint(name = "startDatetime")
    public void setStartDatetime(String startDatetime) {
        this.mStartDatetime = startDatetime;
    }

    @JSONHint(name = "updateStatus")
    public void setUpdateStatus(int updateStatus) {
        this.mUpdateStatus = updateStatus;
    }
}
