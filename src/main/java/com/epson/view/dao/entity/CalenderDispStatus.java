/*
 * Wraps a single calendar display status integer that JSONIC maps to and from the JSON key
 * "dispStatus", not the property name calendarDispStatus.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * カレンダー表示ステータスのEntity<BR>
 */
public class CalenderDispStatus implements Serializable {

    /**
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    //カレンダー表示ステータス値
    private int mCalendarDispStatus;

    /**
     * カレンダー表示ステータス値を取得する。<BR>
     * @return カレンダー表示ステータス値
     */
    @JSONHint(name = "dispStatus")
    public int getCalendarDispStatus() {
        // Returns 0 if never set, since the field is a primitive int.
        return mCalendarDispStatus;
    }

    /**
     * カレンダー表示ステータス値を設定する。<BR>
     * @param calendarDispStatus カレンダー表示ステータス値
     */
    @JSONHint(name = "dispStatus")
    public void setCalendarDispStatus(int calendarDispStatus) {
        mCalendarDispStatus = calendarDispStatus;
    }

}
