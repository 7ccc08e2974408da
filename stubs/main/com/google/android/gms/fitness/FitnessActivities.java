package com.google.android.gms.fitness;

/**
 * Stand-in for {@code FitnessActivities} of play-services-fitness (not served): the activity names used.
 */
public final class FitnessActivities {

    public static final String SLEEP = "sleep";

    private FitnessActivities() {
    }
}
