package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for {@code HistoryClient} of play-services-fitness (not served): reads, inserts and
 * deletes data points in the local store. Each task is complete when returned.
 */
public class HistoryClient {

    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /** One data set per requested type that has points in the range. */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        return FitStore.run(account, () -> {
            List<DataSet> dataSets = new ArrayList<>();
            for (DataType type : request.getDataTypes()) {
                List<DataPoint> found = FitStore.read(type,
                        request.getStartTime(TimeUnit.MILLISECONDS), request.getEndTime(TimeUnit.MILLISECONDS));
                if (!found.isEmpty()) {
                    DataSet.Builder builder = DataSet.builder(found.get(0).getDataSource());
                    for (DataPoint point : found) {
                        builder.add(point);
                    }
                    dataSets.add(builder.build());
                }
            }
            return new DataReadResponse(new Status(0), dataSets);
        });
    }

    public Task<Void> insertData(DataSet dataSet) {
        return FitStore.run(account, () -> {
            for (DataPoint point : dataSet.getDataPoints()) {
                FitStore.insert(point);
            }
            return null;
        });
    }

    public Task<Void> deleteData(DataDeleteRequest request) {
        return FitStore.run(account, () -> {
            for (DataType type : request.getDataTypes()) {
                FitStore.delete(type, request.getStartTime(TimeUnit.MILLISECONDS), request.getEndTime(TimeUnit.MILLISECONDS));
            }
            return null;
        });
    }
}
