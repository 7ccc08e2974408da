package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for {@code DataReadRequest} of play-services-fitness (not served): data types over a
 * time range.
 */
public final class DataReadRequest extends TimeRangeRequest {

    private DataReadRequest(Builder builder) {
        super(builder.dataTypes, builder.startMillis, builder.endMillis);
    }

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;

        public Builder read(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        /**
         * Stores any range unchecked, while the library rejects a request whose end is not after
         * its start.
         */
        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            this.startMillis = unit.toMillis(start);
            this.endMillis = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }
}
