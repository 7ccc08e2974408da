package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for {@code Value} of play-services-fitness (not served): one field value of a data
 * point, a number or a map of floats.
 */
public final class Value {

    private final float number;
    private final Map<String, Float> map;

    Value(float number) {
        this.number = number;
        this.map = null;
    }

    Value(Map<String, Float> map) {
        this.number = 0;
        this.map = new HashMap<>(map);
    }

    public float asFloat() {
        return number;
    }

    public int asInt() {
        // Truncates floats; real Value throws for non-int formats.
        return (int) number;
    }

    /** The map entry under key, or null when the value is no map or has no such key. */
    public Float getKeyValue(String key) {
        return map == null ? null : map.get(key);
    }

    @Override
    public String toString() {
        return map != null ? map.toString() : String.valueOf(number);
    }
}
