package com.google.android.gms.fitness.data;

/**
 * Stand-in for {@code SleepStages} of play-services-fitness (not served): the sleep segment values used.
 */
public final class SleepStages {

    public static final int SLEEP = 2;

    private SleepStages() {
    }
}
