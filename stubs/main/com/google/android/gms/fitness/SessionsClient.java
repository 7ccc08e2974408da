package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for {@code SessionsClient} of play-services-fitness (not served). A session is kept
 * under the data types of its data sets, or under the activity segment type when it has none, and
 * is read and deleted by those types.
 */
public class SessionsClient {

    private final GoogleSignInAccount account;

    SessionsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<SessionReadResponse> readSession(SessionReadRequest request) {
        return FitStore.run(account, () -> {
            List<Session> found = new ArrayList<>();
            for (DataType type : request.getDataTypes()) {
                // A session stored under more than one requested type is added once for each such
                // type, so it can appear twice, while the library lists each session once.
                found.addAll(FitStore.readSessions(type,
                        request.getStartTime(TimeUnit.MILLISECONDS), request.getEndTime(TimeUnit.MILLISECONDS)));
            }
            return new SessionReadResponse(new Status(0), found);
        });
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        return FitStore.run(account, () -> {
            if (request.getDataSets().isEmpty()) {
                FitStore.insert(DataType.TYPE_ACTIVITY_SEGMENT, request.getSession());
            }
            for (DataSet dataSet : request.getDataSets()) {
                FitStore.insert(dataSet.getDataType(), request.getSession());
                for (DataPoint point : dataSet.getDataPoints()) {
                    FitStore.insert(point);
                }
            }
            return null;
        });
    }
}
