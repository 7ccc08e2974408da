/*
 * Carries three latest-acquisition timestamps, for VO2 max, body fat and body weight, as plain
 * strings with matching getters and setters. Unlike the neighbouring entities it has no @JSONHint
 * annotations. No parsing or format check happens here, so each value is stored and returned
 * exactly as given and is null until set.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

/**
 * BodyConditionDifferenceのEntity<BR>
 */
public class BodyConditionDifferenceAcquireInfo implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    //最大酸素摂取量最新取得日時
    private String mVo2MaxAcceptDatetime;
    //体脂肪最新取得日時
    private String mFatAcceptDatetime;
    //体重最新取得日時
    private String mWeightAcceptDatetime;

    /**
     * 体脂肪最新取得日時を取得する。
     * @return mFatAcceptDatetime
     */
    public String getFatAcceptDatetime() {
        // Returns null until setFatAcceptDatetime is called, because no default timestamp is
        // supplied.
        return mFatAcceptDatetime;
    }

    /**
     * 最大酸素摂取量最新取得日時を取得する。
     * @return mVo2MaxAcceptDatetime
     */
    public String getVo2MaxAcceptDatetime() {
        return mVo2MaxAcceptDatetime;
    }

    /**
     * 体重最新取得日時を取得する。
     * @return mWeightAcceptDatetime
     */
    public String getWeightAcceptDatetime() {
        return mWeightAcceptDatetime;
    }

    /**
     * 体脂肪最新取得日時を設定する。
     * @param fatAcceptDatetime 体脂肪最新取得日時
     */
    public void setFatAcceptDatetime(String fatAcceptDatetime) {
        mFatAcceptDatetime = fatAcceptDatetime;
    }

    /**
     * 最大酸素摂取量最新取得日時を設定する。
     * @param vo2MaxAcceptDatetime 最大酸素摂取量最新取得日時
     */
    public void setVo2MaxAcceptDatetime(String vo2MaxAcceptDatetime) {
        mVo2MaxAcceptDatetime = vo2MaxAcceptDatetime;
    }

    /**
     * 体重最新取得日時を設定する。
     * @param weightAcceptDatetime 体重最新取得日時
     */
    public void setWeightAcceptDatetime(String weightAcceptDatetime) {
        mWeightAcceptDatetime = weightAcceptDatetime;
    }

}
