package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for {@code DataDeleteRequest} of play-services-fitness (not served): data types over a
 * time interval, start inclusive and end exclusive; the interval must not be empty.
 */
public final class DataDeleteRequest extends TimeRangeRequest {

    private DataDeleteRequest(Builder builder) {
        super(builder.dataTypes, builder.startMillis, builder.endMillis);
    }

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            if (end <= start) {
                throw new IllegalArgumentException("Invalid end time: " + end);
            }
            this.startMillis = unit.toMillis(start);
            this.endMillis = unit.toMillis(end);
            return this;
        }

        public Builder addDataType(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public DataDeleteRequest build() {
            // Builds without types or interval, unlike the real builder, which throws.
            return new DataDeleteRequest(this);
        }
    }
}
