/*
 * Identifies a workout to delete by a string id and an int event code. WorkoutType lists the codes
 * the event field is meant to hold, but setEvent stores any int without checking it.
 */
package com.epson.view.dao.entity;

import java.io.Serializable;

import net.arnx.jsonic.JSONHint;

public class WorkoutDeleteInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
     * Workout type
     */
    public static final class WorkoutType {
        //単一Event
        public static final int UN_DEFINE = -1;             // undefined
        public static final int RUN = 0;                    // running
        public static final int WALK = 1;                   // walking
        public static final int BIKE = 2;                   // bike
        public static final int SKI = 3;                    // skiing
        public static final int TREKKING = 4;               // trekking
        public static final int TRAILRUN = 5;               // trail running
        public static final int OTHER1 = 6;                 // other
        public static final int OTHER2 = 7;                 // other
        public static final int TREADMILL = 8;              // treadmill
        /**
         * The codes skip 9, so a loop from 0 to 11 meets an unassigned value.
         */
        public static final int POOL_SWIM = 10;             // pool swimming
        public static final int OPEN_WATER_SWIM = 11;       // open water swimming

        //屋内Event
        public static final int INDOOR_RUN = 0x40;        // indoor run
        /**
         * In decimal, the indoor codes are 64 and 66, the multisport pair 40 and 41, and the codes
         * inside a multisport event 70, 72 and 81.
         */
        public static final int INDOOR_BIKE = 0x42;       // indoor bike

        //MultiSportsEvent
        public static final int MULTI_SPORTS = 0x28;        // multisports
        public static final int MULTI_TRANSITION = 0x29;    // multi transition

        //MultiSportEvent内Event
        public static final int MULTI_RUN = 0x46;           // multi run
        public static final int MULTI_BIKE = 0x48;          // multi bike
        public static final int MULTI_OPEN_WATER_SWIM = 0x51; // multi open water swimming
    }

    /**
     * The id is kept as text, not a number, and is null until set.
     */
    private String mId;
    /**
     * Defaults to 0, which equals WorkoutType.RUN, so an unset event cannot be told apart from a
     * running workout; UN_DEFINE is -1, not the default.
     */
    private int mEvent;

    @JSONHint(name = "id")
    public void setId(String id) {
        this.mId = id;
    }

    @JSONHint(name = "event")
    public void setEvent(int event) {
        this.mEvent = event;
    }

    @JSONHint(name = "id")
    public String getId() {
        return this.mId;
    }

    @JSONHint(name = "event")
    public int getEvent() {
        return this.mEvent;
    }
}
