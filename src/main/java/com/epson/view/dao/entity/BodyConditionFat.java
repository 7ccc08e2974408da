/*
 * Holds one body-fat record (value, date, etag and id) for JSON exchange through JSONIC. The float
 * is read in through setBodyFat under the key "bodyFat". On output that key comes from
 * getBodyFatAtJson instead of the raw getter, so the value is written as a two-decimal number.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

import net.arnx.jsonic.JSONHint;

/**
 * BodyConditionの体脂肪値のEntity<BR>
 */
public class BodyConditionFat implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    private float mBodyFat;
    private String mDate;
    private String mEtag;
    private String mId;

    /**
     * 体脂肪値を取得する。
     * @return mBodyFat
     */
    @JSONHint(ignore = true)
    public float getBodyFat() {
        // Hidden from JSON output so that it does not clash with the "bodyFat" key emitted by
        // getBodyFatAtJson.
        return mBodyFat;
    }

    /**
     * 体脂肪値を取得する。
     * @return mBodyFat
     */
    @JSONHint(name = "bodyFat")
    public BigDecimal getBodyFatAtJson() {
        // Locale.US forces a '.' decimal point, which the BigDecimal string constructor needs. For
        // example, 18.5f formats as "18.50" and becomes 18.50 with scale 2, and any digits past
        // the second decimal are rounded away.
        return new BigDecimal(String.format(Locale.US, "%.2f", mBodyFat));
    }

    /**
     * 日付を取得する。
     * @return mDate
     */
    @JSONHint(name = "date")
    public String getDate() {
        return mDate;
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
     * idを取得する。（BodyConditionId）
     * @return mId
     */
    @JSONHint(name = "id")
    public String getId() {
        return mId;
    }

    /**
     * 体脂肪値を設定する。
     * @param bodyFat 体脂肪値
     */
    @JSONHint(name = "bodyFat")
    public void setBodyFat(float bodyFat) {
        mBodyFat = bodyFat;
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
     * etagを設定する。
     * @param etag etag
     */
    @JSONHint(name = "etag")
    public void setEtag(String etag) {
        mEtag = etag;
    }

    /**
     * idを設定する。（BodyConditionId）
     * @param id id（BodyConditionId）
     */
    @JSONHint(name = "id")
    public void setId(String id) {
        mId = id;
    }

}
