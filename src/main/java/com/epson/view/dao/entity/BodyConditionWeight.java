/*
 * Holds one body-weight record (value, date, etag and id) mapped by JSONIC. The raw float getter
 * is excluded from output. The "bodyWeight" key is written from getBodyWeightAtJson as a
 * two-decimal BigDecimal, while input under the same key still lands in setBodyWeight as a float.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

import net.arnx.jsonic.JSONHint;

/**
 * BodyConditionの体重値のEntity<BR>
 */
public class BodyConditionWeight implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    private float mBodyWeight;
    private String mDate;
    private String mEtag;
    private String mId;

    /**
     * 体重値を取得する。
     * @return mBodyWeight
     */
    @JSONHint(ignore = true)
    public float getBodyWeight() {
        // Ignored by JSONIC so that only the formatted getBodyWeightAtJson value is emitted under
        // "bodyWeight".
        return mBodyWeight;
    }

    /**
     * 体重値を取得する。
     * @return mBodyWeight
     */
    @JSONHint(name = "bodyWeight")
    public BigDecimal getBodyWeightAtJson() {
        // For example, 65.5f formats as "65.50" and yields BigDecimal 65.50. Without Locale.US, a
        // locale using a comma decimal separator would give "65,50", which the BigDecimal
        // constructor rejects.
        return new BigDecimal(String.format(Locale.US, "%.2f", mBodyWeight));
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
     * 体重値を設定する。
     * @param bodyWeight 体重値
     */
    @JSONHint(name = "bodyWeight")
    public void setBodyWeight(float bodyWeight) {
        mBodyWeight = bodyWeight;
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
