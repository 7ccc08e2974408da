package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * BodyConditionの最大酸素摂取量のEntity<BR>
 */
public class BodyConditionVo2Max implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    /**
     * All values are primitive ints, so a value missing from the input is left as 0.
     */
    private int mTenKm;
    private int mVo2Max;
    private int mHalf;
    private String mDate;
    private int mFiveKm;
    private int mFull;

    /**
     * 日付を取得する。
     * @return mDate
     */
    @JSONHint(name = "date")
    public String getDate() {
        // The date is stored as the string received, with no parsing.
        return mDate;
    }

    /**
     * 5kmを取得する。
     * @return mFiveKm
     */
    @JSONHint(name = "fiveKm")
    public int getFiveKm() {
        // Maps to "fiveKm". tenKm, half and full follow the same pattern, each with its own key.
        return mFiveKm;
    }

    /**
     * フルマラソンを取得する。
     * @return mFull
     */
    @JSONHint(name = "full")
    public int getFull() {
        return mFull;
    }

    /**
     * ハーフマラソンを取得する。
     * @return mHalf
     */
    @JSONHint(name = "half")
    public int getHalf() {
        return mHalf;
    }

    /**
     * 10kmを取得する。
     * @return mTenKm
     */
    @JSONHint(name = "tenKm")
    public int getTenKm() {
        return mTenKm;
    }

    /**
     * 最大酸素摂取量を取得する。
     * @return mVo2Max
     */
    @JSONHint(name = "vo2Max")
    public int getVo2Max() {
        // Maps to "vo2Max". As an int, it can only carry whole-number values.
        return mVo2Max;
    }

    /**
     * 日付を設定する。
     * @param date 日付
     */
    @JSONHint(name = "date")
    public void setDate(String date) {
        mDate = date;
    }

    /**
     * 5kmを設定する。
     * @param fiveKm 5km
     */
    @JSONHint(name = "fiveKm")
    public void setFiveKm(int fiveKm) {
        mFiveKm = fiveKm;
    }

    /**
     * フルマラソンを設定する。
     * @param full フルマラソン
     */
    @JSONHint(name = "full")
    public void setFull(int full) {
        mFull = full;
    }

    /**
     * ハーフマラソンを設定する。
     * @param half ハーフマラソン
     */
    @JSONHint(name = "half")
    public void setHalf(int half) {
        mHalf = half;
    }

    /**
     * 10kmを設定する。
     * @param tenKm 10km
     */
    @JSONHint(name = "tenKm")
    public void setTenKm(int tenKm) {
        mTenKm = tenKm;
    }

    /**
     * 最大酸素摂取量を設定する。
     * @param vo2Max 最大酸素摂取量
     */
    @JSONHint(name = "vo2Max")
    public void setVo2Max(int vo2Max) {
        mVo2Max = vo2Max;
    }

}
