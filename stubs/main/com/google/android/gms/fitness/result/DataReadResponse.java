package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

import java.util.List;

/**
 * Stand-in for {@code DataReadResponse} of play-services-fitness (not served).
 */
public final class DataReadResponse {

    private final Status status;
    private final List<DataSet> dataSets;

    public DataReadResponse(Status status, List<DataSet> dataSets) {
        this.status = status;
        this.dataSets = dataSets;
    }

    public Status getStatus() {
        return status;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
