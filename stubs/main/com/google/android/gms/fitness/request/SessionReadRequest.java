package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for {@code SessionReadRequest} of play-services-fitness (not served): sessions of the
 * data types over a time interval.
 */
public final class SessionReadRequest extends TimeRangeRequest {

    private SessionReadRequest(Builder builder) {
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
         * Takes any pair, while Google Fit rejects start ≤ 0 or end ≤ start.
         */
        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            this.startMillis = unit.toMillis(start);
            this.endMillis = unit.toMillis(end);
            return this;
        }

        /** The stand-in keeps one device's data, so every session is read anyway. */
        public Builder readSessionsFromAllApps() {
            return this;
        }

        public SessionReadRequest build() {
            return new SessionReadRequest(this);
        }
    }
}
