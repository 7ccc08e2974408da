/*
 * Keeps four accept date-time strings, one each for meal, simple activity, sleep and wellness
 * activity, as a serializable bean with plain accessors.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

/**
 * 運動情報の完全データと差分データの判断クラス
 */
public class ActivityDifferenceAcquireInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No JSONHint is used here, so if JSONIC handles this class, its keys come from the bean
     * property names, such as mealAcceptDatetime.
     */
    private String mMealAcceptDatetime;
    private String mSimpleActivityAcceptDatetime;
    private String mSleepAcceptDatetime;
    /**
     * Each value stays as the raw string set by the caller and starts as null; it is never parsed
     * or compared in this class.
     */
    private String mWellnessActivityAcceptDatetime;

    public String getMealAcceptDatetime() {
        return mMealAcceptDatetime;
    }

    public String getSimpleActivityAcceptDatetime() {
        return mSimpleActivityAcceptDatetime;
    }

    public String getSleepAcceptDatetime() {
        return mSleepAcceptDatetime;
    }

    public String getWellnessActivityAcceptDatetime() {
        return mWellnessActivityAcceptDatetime;
    }

    public void setMealAcceptDatetime(String mealAcceptDatetime) {
        this.mMealAcceptDatetime = mealAcceptDatetime;
    }

    public void setSimpleActivityAcceptDatetime(String simpleActivityAcceptDatetime) {
        this.mSimpleActivityAcceptDatetime = simpleActivityAcceptDatetime;
    }

    public void setSleepAcceptDatetime(String sleepAcceptDatetime) {
        this.mSleepAcceptDatetime = sleepAcceptDatetime;
    }

    public void setWellnessActivityAcceptDatetime(String wellnessActivityAcceptDatetime) {
        this.mWellnessActivityAcceptDatetime = wellnessActivityAcceptDatetime;
    }
}
