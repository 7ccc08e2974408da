/*
 * Holds one GPS reading of a workout, with altitude, direction, latitude, longitude, speed, status
 * and time all kept as Strings. JSONIC maps each getter and setter pair to the same JSON key
 * through its hint, so values pass in and out unchanged. No parsing, range check or unit
 * conversion happens, and unset fields read as null.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

/**
 * 
 * ワークアウトのGPSデータを格納します。<br>
 * 
 */
public class WorkoutGpsData implements Serializable{
	/** 種別：long SerialVersion ID */
	private static final long serialVersionUID = 1L;
	/** 種別：String 高度（GPS） */
	private String mGpsAltitude;
	/** 種別：String 方角（GPS） */
	private String mGpsDirection;
	/** 種別：String 緯度（GPS） */
	private String mGpsLatitude;
	/** 種別：String 経度（GPS） */
	private String mGpsLongitude;
	/** 種別：String 速度（GPS） */
	private String mGpsSpeed;
	/** 種別：String GPS状態 */
	private String mGpsStatus;
	/** 種別：String GPS時刻 */
	private String mGpsTime;

    @JSONHint(name="gpsAltitude")
	public String getGpsAltitude() {
		return mGpsAltitude;
	}

    @JSONHint(name="gpsDirection")
	public String getGpsDirection() {
		return mGpsDirection;
	}

    /**
     * Latitude and longitude are text here, so a caller needing numbers must parse them and handle
     * null or non-numeric values itself.
     */
    @JSONHint(name="gpsLatitude")
	public String getGpsLatitude() {
		return mGpsLatitude;
	}

    @JSONHint(name="gpsLongitude")
	public String getGpsLongitude() {
		return mGpsLongitude;
	}

    @JSONHint(name="gpsSpeed")
	public String getGpsSpeed() {
		return mGpsSpeed;
	}

    @JSONHint(name="gpsStatus")
	public String getGpsStatus() {
		return mGpsStatus;
	}

    @JSONHint(name="gpsTime")
	public String getGpsTime() {
		return mGpsTime;
	}

    @JSONHint(name="gpsAltitude")
	public void setGpsAltitude(String aGpsAltitude) {
		this.mGpsAltitude = aGpsAltitude;
	}

    @JSONHint(name="gpsDirection")
	public void setGpsDirection(String aGpsDirection) {
		this.mGpsDirection = aGpsDirection;
	}

    @JSONHint(name="gpsLatitude")
	public void setGpsLatitude(String aGpsLatitude) {
		this.mGpsLatitude = aGpsLatitude;
	}

    @JSONHint(name="gpsLongitude")
	public void setGpsLongitude(String aGpsLongitude) {
		this.mGpsLongitude = aGpsLongitude;
	}

    @JSONHint(name="gpsSpeed")
	public void setGpsSpeed(String aGpsSpeed) {
		this.mGpsSpeed = aGpsSpeed;
	}

    @JSONHint(name="gpsStatus")
	public void setGpsStatus(String aGpsStatus) {
		this.mGpsStatus = aGpsStatus;
	}

    /**
     * Stores the time string as given with no format check, so sorting readings by this value
     * depends on the text format the source supplies.
     */
    @JSONHint(name="gpsTime")
	public void setGpsTime(String aGpsTime) {
		this.mGpsTime = aGpsTime;
	}
}
