package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Part of the play-services-fitness stand-in (not served): the data types and time range that the
 * read and delete requests share.
 */
abstract class TimeRangeRequest {

    private final List<DataType> dataTypes;
    private final long startMillis;
    private final long endMillis;

    TimeRangeRequest(List<DataType> dataTypes, long startMillis, long endMillis) {
        this.dataTypes = Collections.unmodifiableList(new ArrayList<>(dataTypes));
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}
