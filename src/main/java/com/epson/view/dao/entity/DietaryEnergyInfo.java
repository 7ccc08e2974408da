/*
 * Holds one calorie-intake record (calories, date-time, etag and id) as JSONIC-mapped properties
 * whose JSON keys match the property names. Values pass through unchanged. The calorie count is an
 * int that reads 0 until set, and the three strings read null.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * 摂食エネルギー情報アクセスのEntity<BR>
 */
public class DietaryEnergyInfo implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Calories are whole numbers held in an int, and nothing here rejects negative values.
     */
    private int mCalorie;
    private String mDatetime;
    /**
     * The etag and id are opaque strings kept exactly as received, and this class never generates
     * or compares them.
     */
    private String mEtag;
    private String mId;

    /**
     * 摂食カロリーを取得する。
     * @return mCalorie
     */
    @JSONHint(name = "calorie")
    public int getCalorie() {
        return mCalorie;
    }

    /**
     * 摂食日時を取得する。
     * @return mDatetime
     */
    @JSONHint(name = "datetime")
    public String getDatetime() {
        return mDatetime;
    }

    /**
     * etagを取得する。
     * @return mEtag
     */
    @JSONHint(name = "etag")
    public String getEtag() {
        return mEtag;
    }

    /**
     * idを取得する。（dietaryEnergyInId）
     * @return mId
     */
    @JSONHint(name = "id")
    public String getId() {
        return mId;
    }

    /**
     * 摂食カロリーを設定する。
     * @param calorie 摂食カロリー
     */
    @JSONHint(name = "calorie")
    public void setCalorie(int calorie) {
        mCalorie = calorie;
    }

    /**
     * 摂食日時を設定する。
     * @param datetime 摂食日時
     */
    @JSONHint(name = "datetime")
    public void setDatetime(String datetime) {
        mDatetime = datetime;
    }

    /**
     * etagを設定する。
     * @param etag etag
     */
    @JSONHint(name = "etag")
    public void setEtag(String etag) {
        mEtag = etag;
    }

    /**
     * idを設定する。（dietaryEnergyInId）
     * @param id id（dietaryEnergyInId）
     */
    @JSONHint(name = "id")
    public void setId(String id) {
        mId = id;
    }

}
