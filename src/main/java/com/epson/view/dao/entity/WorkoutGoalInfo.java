/*
 * Carries weekly and monthly goal distances, plus one calendar event code and its date, mapped to
 * JSON through JSONIC hints that match on each getter and setter. Values are stored exactly as
 * given: distances are doubles defaulting to 0.0, and the date stays a String, null until set,
 * with no parsing or format check.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * 
 * ワークアウトの目標情報を格納します。<br>
 * 
 */
public class WorkoutGoalInfo implements Serializable{
	/** 種別：long SerialVersion ID */
	private static final long serialVersionUID = 1L;   
	/** 種別：double 今月の達成目標距離 */
	private double mGoalDistanceMonth;
	/** 種別：double 今週の達成目標距離 */
	private double mGoalDistanceWeek;
	
	/** 種別：int カレンダーイベント */
	private int mEvent;
	/** 種別：String カレンダーイベント日時 */
	private String mDate;

    @JSONHint(name="date")
	public String getDate() {
		return mDate;
	}

    @JSONHint(name="event")
	public int getEvent() {
		return mEvent;
	}

    @JSONHint(name="goalDistanceMonth")
	public double getGoalDistanceMonth() {
		return mGoalDistanceMonth;
	}

    @JSONHint(name="goalDistanceWeek")
	public double getGoalDistanceWeek() {
		return mGoalDistanceWeek;
	}

    @JSONHint(name="date")
	public void setDate(String aDate) {
		this.mDate = aDate;
	}

    @JSONHint(name="event")
	public void setEvent(int aEvent) {
		this.mEvent = aEvent;
	}

    @JSONHint(name="goalDistanceMonth")
	public void setGoalDistanceMonth(double aGoalDistanceMonth) {
		this.mGoalDistanceMonth = aGoalDistanceMonth;
	}

    @JSONHint(name="goalDistanceWeek")
	public void setGoalDistanceWeek(double aGoalDistanceWeek) {
		this.mGoalDistanceWeek = aGoalDistanceWeek;
	}
}
