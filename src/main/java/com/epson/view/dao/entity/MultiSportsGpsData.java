/*
 * Holds the GPS part of a workout: latitude, longitude and time kept as strings, plus a list of
 * area events. Values pass through unparsed. JSONIC fills and reads them through getter and setter
 * pairs that share JSONHint key names, and MultiSportsAllInfo nests this object under gpsData.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;
import java.util.List;

import net.arnx.jsonic.JSONHint;

/**
 * ＧＰＳ情報
 */
public class MultiSportsGpsData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** GPSエリアイベント情報 */
    private List<MultiSportsGpsChildWorkoutData> mEventIndex;

    /** GPS緯度 */
    private String mGpsLatitude;

    /** GPS経度 */
    private String mGpsLongitude;

    /** GPS時間 */
    private String mGpsTime;

    /**
     * GPSエリアイベント情報を取り出す
     *
     * @return GPSエリアイベント情報(mEventIndex)
     */
    @JSONHint(name = "eventIndex")
    public List<MultiSportsGpsChildWorkoutData> getEventIndex() {
        // Returns the stored list reference, or null if none was set; edits the caller makes to it
        // change this object's event list.
        return mEventIndex;
    }

    /**
     * GPS緯度を取り出す
     *
     * @return GPS緯度(mGpsLatitude)
     */
    @JSONHint(name = "gpsLatitude")
    public String getGpsLatitude() {
        // Coordinates stay strings, so no numeric parsing or range check happens here; any text,
        // including null, is kept as given.
        return mGpsLatitude;
    }

    /**
     * GPS経度を取り出す
     *
     * @return GPS経度(mGpsLongitude)
     */
    @JSONHint(name = "gpsLongitude")
    public String getGpsLongitude() {
        return mGpsLongitude;
    }

    /**
     * GPS時間を取り出す
     *
     * @return GPS時間(mGpsTime)
     */
    @JSONHint(name = "gpsTime")
    public String getGpsTime() {
        // The time string is stored as received; this class does not interpret its format.
        return mGpsTime;
    }

    /**
     * GPSエリアイベント情報を設定する
     *
     * @param eventIndex
     *            GPSエリアイベント情報
     */
    @JSONHint(name = "eventIndex")
    public void setEventIndex(List<MultiSportsGpsChildWorkoutData> eventIndex) {
        this.mEventIndex = eventIndex;
    }

    /**
     * GPS緯度を設定する
     *
     * @param gpsLatitude
     *            GPS緯度
     */
    @JSONHint(name = "gpsLatitude")
    public void setGpsLatitude(String gpsLatitude) {
        this.mGpsLatitude = gpsLatitude;
    }

    /**
     * GPS経度を設定する
     *
     * @param gpsLongitude
     *            GPS経度
     */
    @JSONHint(name = "gpsLongitude")
    public void setGpsLongitude(String gpsLongitude) {
        this.mGpsLongitude = gpsLongitude;
    }

    /**
     * GPS時間を設定する
     *
     * @param gpsTime
     *            GPS時間
     */
    @JSONHint(name = "gpsTime")
    public void setGpsTime(String gpsTime) {
        this.mGpsTime = gpsTime;
    }
}
