/*
 * Holds a user's display settings as plain mutable properties: pressure, temperature and weekday
 * IDs, plus language, time zone and an etag. Each getter and setter pair carries the same JSONIC
 * @JSONHint name, so the JSON key read on input and written on output is that hint rather than the
 * Java property name. Nothing is validated or derived, so a value set is returned unchanged. Unset
 * IDs read as 0 and unset strings read as null.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * 表示設定のEntity<BR>
 */
public class ApplicationConfig implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The three ID fields are primitive ints, so JSON that omits them leaves 0, which cannot be
     * told apart from an explicit zero.
     */
    private int mPressureId;
    private int mTemperatureId;
    private int mWeekdayId;
    private String mLanguage;
    private String mTimezone;
    private String mEtag;

    /**
     * etagを取得する。
     * @return mEtag
     */
    @JSONHint(name = "etag")
    public String getEtag() {
        return mEtag;
    }

    /**
     * 言語コードを取得する。
     * @return mLanguage
     */
    @JSONHint(name = "language")
    public String getLanguage() {
        return mLanguage;
    }

    /**
     * 気圧IDを取得する。
     * @return mPressureId
     */
    @JSONHint(name = "pressureId")
    public int getPressureId() {
        return mPressureId;
    }

    /**
     * 温度IDを取得する。
     * @return mTemperatureId
     */
    @JSONHint(name = "temperatureId")
    public int getTemperatureId() {
        return mTemperatureId;
    }

    /**
     * タイムゾーンを取得する。
     * @return mTimezone
     */
    @JSONHint(name = "timeZone")
    public String getTimezone() {
        // The JSON key is "timeZone" with a capital Z, unlike the property name timezone, and the
        // setter uses the same key, so changing one hint without the other would break round
        // trips.
        return mTimezone;
    }

    /**
     * 曜日IDを取得する。
     * @return mWeekdayId
     */
    @JSONHint(name = "weekdayId")
    public int getWeekdayId() {
        return mWeekdayId;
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
     * 言語コードを設定する。
     * @param language 言語コード
     */
    @JSONHint(name = "language")
    public void setLanguage(String language) {
        mLanguage = language;
    }

    /**
     * 気圧IDを設定する。
     * @param pressureId 気圧ID
     */
    @JSONHint(name = "pressureId")
    public void setPressureId(int pressureId) {
        mPressureId = pressureId;
    }

    /**
     * 温度IDを設定する。
     * @param temperatureId 温度ID
     */
    @JSONHint(name = "temperatureId")
    public void setTemperatureId(int temperatureId) {
        mTemperatureId = temperatureId;
    }

    /**
     * タイムゾーンを設定する。
     * @param timezone タイムゾーン
     */
    @JSONHint(name = "timeZone")
    public void setTimezone(String timezone) {
        mTimezone = timezone;
    }

    /**
     * 曜日IDを設定する。
     * @param weekdayId 曜日ID
     */
    @JSONHint(name = "weekdayId")
    public void setWeekdayId(int weekdayId) {
        mWeekdayId = weekdayId;
    }
}
