package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for {@code Session} of play-services-fitness (not served): an activity over a time span.
 */
public final class Session {

    private final String activity;
    private final long startMillis;
    private final long endMillis;

    private Session(Builder builder) {
        this.activity = builder.activity;
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
    }

    public String getActivity() {
        return activity;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private String activity;
        private long startMillis;
        private long endMillis;

        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            this.startMillis = unit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            this.endMillis = unit.toMillis(time);
            return this;
        }

        /**
         * Builds with no checks, while the library's builder rejects a session whose start time
         * was never set.
         */
        public Session build() {
            return new Session(this);
        }
    }
}
