package com.google.android.gms.fitness.data;

/**
 * Stand-in for {@code Field} of play-services-fitness (not served): the fields the app sets and reads.
 */
public final class Field {

    public static final String NUTRIENT_CALORIES = "calories";

    public static final Field FIELD_PERCENTAGE = new Field("percentage");
    public static final Field FIELD_WEIGHT = new Field("weight");
    public static final Field FIELD_NUTRIENTS = new Field("nutrients");
    public static final Field FIELD_BPM = new Field("bpm");
    public static final Field FIELD_STEPS = new Field("steps");
    public static final Field FIELD_CALORIES = new Field("calories");
    public static final Field FIELD_SLEEP_SEGMENT_TYPE = new Field("sleep_segment_type");

    /**
     * Only the name is kept, while the library's fields also carry a value format and an optional
     * flag.
     */
    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
