/*
 * Pairs an int event code with an int index for one GPS area event; MultiSportsGpsData holds a
 * list of these, and JSONIC maps the two fields to the keys event and index through matching
 * getter and setter hints.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * GPSエリアイベント情報
 */
public class MultiSportsGpsChildWorkoutData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** GPSエリアイベント情報,イベント種別 */
    private int mEvent;

    /** GPSエリアイベント情報,インデックス */
    private int mIndex;

    /**
     * GPSエリアイベント情報,イベント種別を取り出す
     *
     * @return GPSエリアイベント情報,イベント種別(mEvent)
     */
    @JSONHint(name = "event")
    public int getEvent() {
        // Both values default to 0 when never set, so an unset event cannot be told apart from
        // code 0.
        return mEvent;
    }

    /**
     * GPSエリアイベント情報,インデックスを取り出す
     *
     * @return GPSエリアイベント情報,インデックス(mIndex)
     */
    @JSONHint(name = "index")
    public int getIndex() {
        return mIndex;
    }

    /**
     * GPSエリアイベント情報,イベント種別を設定する
     *
     * @param event
     *            GPSエリアイベント情報,イベント種別
     */
    @JSONHint(name = "event")
    public void setEvent(int event) {
        this.mEvent = event;
    }

    /**
     * GPSエリアイベント情報,インデックスを設定する
     *
     * @param index
     *            GPSエリアイベント情報,インデックス
     */
    @JSONHint(name = "index")
    public void setIndex(int index) {
        this.mIndex = index;
    }
}
