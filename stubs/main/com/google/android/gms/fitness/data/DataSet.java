package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for {@code DataSet} of play-services-fitness (not served): data points of one type.
 */
public final class DataSet {

    private final DataSource dataSource;
    private final List<DataPoint> dataPoints;

    private DataSet(Builder builder) {
        this.dataSource = builder.dataSource;
        this.dataPoints = Collections.unmodifiableList(new ArrayList<>(builder.dataPoints));
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    public static final class Builder {
        private final DataSource dataSource;
        private final List<DataPoint> dataPoints = new ArrayList<>();

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        /**
         * Adds any point without comparing its data source with the set's, while the library's
         * builder throws IllegalArgumentException on a mismatch.
         */
        public Builder add(DataPoint dataPoint) {
            dataPoints.add(dataPoint);
            return this;
        }

        public DataSet build() {
            return new DataSet(this);
        }
    }
}
