package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for {@code DataPoint} of play-services-fitness (not served): field values over an
 * instant (start = end) or an interval, from one data source.
 */
public final class DataPoint {

    private final DataSource dataSource;
    private final long startNanos;
    private final long endNanos;
    private final Map<Field, Value> values;

    private DataPoint(Builder builder) {
        this.dataSource = builder.dataSource;
        this.startNanos = builder.startNanos;
        this.endNanos = builder.endNanos;
        this.values = new LinkedHashMap<>(builder.values);
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Always the point's own source here, while the library can give a different original source
     * for merged or derived data.
     */
    public DataSource getOriginalDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    /** The end of the interval; for an instant, its time. */
    public long getTimestamp(TimeUnit unit) {
        return getEndTime(unit);
    }

    /** The value set for the field, or null. */
    public Value getValue(Field field) {
        return values.get(field);
    }

    @Override
    public String toString() {
        return "DataPoint{" + getDataType() + " " + getStartTime(TimeUnit.MILLISECONDS) + "-"
                + getEndTime(TimeUnit.MILLISECONDS) + " " + values + "}";
    }

    public static final class Builder {
        private final DataSource dataSource;
        private long startNanos;
        private long endNanos;
        private final Map<Field, Value> values = new LinkedHashMap<>();

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder setTimestamp(long timestamp, TimeUnit unit) {
            this.startNanos = unit.toNanos(timestamp);
            this.endNanos = this.startNanos;
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit unit) {
            this.startNanos = unit.toNanos(startTime);
            this.endNanos = unit.toNanos(endTime);
            return this;
        }

        public Builder setField(Field field, float value) {
            values.put(field, new Value(value));
            return this;
        }

        public Builder setField(Field field, int value) {
            // The int is kept as a float, so an int above 2^24 can lose precision; the library
            // keeps an int value in int format.
            values.put(field, new Value(value));
            return this;
        }

        public Builder setField(Field field, Map<String, Float> map) {
            values.put(field, new Value(map));
            return this;
        }

        public DataPoint build() {
            return new DataPoint(this);
        }
    }
}
