/*
 * Holds one aggregated workout record for JSON exchange: a date string, an event code, distances
 * as doubles and two pairs of time values as longs, each mapped to the key named in its JSONHint.
 * No value is computed from another, so related fields agree only as far as whatever set them
 * keeps them in step.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class WorkoutAggregateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The centisecond time and the plain measurement time are separate fields, and setting one
     * does not update the other, so a caller that fills both must keep them consistent.
     */
    private long mMeasurementTimeCentisecond;
    private long mMeasurementTime;
    private String mDate;
    /**
     * The event is stored as a bare int code with no check against any list of codes.
     */
    private int mEvent;
    private double mDistance;
    /**
     * Swim distance is independent of mDistance, and neither is added into the other.
     */
    private double mSwimDistance;
    private long mSwimTimeCentisecond;
    /**
     * Like the measurement pair, swim time and its centisecond form are set separately and can
     * disagree.
     */
    private long mSwimTime;

    @JSONHint(name = "measurementTimeCentisecond")
    public void setMeasurementTimeCentisecond(long measurementTimeCentisecond) {
        this.mMeasurementTimeCentisecond = measurementTimeCentisecond;
    }

    @JSONHint(name = "measurementTime")
    public void setMeasurementTime(long measurementTime) {
        this.mMeasurementTime = measurementTime;
    }

    @JSONHint(name = "date")
    public void setDate(String date) {
        this.mDate = date;
    }

    @JSONHint(name = "event")
    public void setEvent(int event) {
        this.mEvent = event;
    }

    @JSONHint(name = "distance")
    public void setDistance(double distance) {
        this.mDistance = distance;
    }

    @JSONHint(name = "swimDistance")
    public void setSwimDistance(double swimDistance) {
        this.mSwimDistance = swimDistance;
    }

    @JSONHint(name = "swimTimeCentisecond")
    public void setSwimTimeCentisecond(long swimTimeCentisecond) {
        this.mSwimTimeCentisecond = swimTimeCentisecond;
    }

    @JSONHint(name = "swimTime")
    public void setSwimTime(long swimTime) {
        this.mSwimTime = swimTime;
    }

    @JSONHint(name = "measurementTimeCentisecond")
    public long getMeasurementTimeCentisecond() {
        return this.mMeasurementTimeCentisecond;
    }

    @JSONHint(name = "measurementTime")
    public long getMeasurementTime() {
        return this.mMeasurementTime;
    }

    @JSONHint(name = "date")
    public String getDate() {
        return this.mDate;
    }

    @JSONHint(name = "event")
    public int getEvent() {
        return this.mEvent;
    }

    @JSONHint(name = "distance")
    public double getDistance() {
        return this.mDistance;
    }

    @JSONHint(name = "swimDistance")
    public double getSwimDistance() {
        return this.mSwimDistance;
    }

    @JSONHint(name = "swimTimeCentisecond")
    public long getSwimTimeCentisecond() {
        return this.mSwimTimeCentisecond;
    }

    @JSONHint(name = "swimTime")
    public long getSwimTime() {
        return this.mSwimTime;
    }
}
