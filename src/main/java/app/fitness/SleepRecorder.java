/*
 * Writes and deletes sleep as sessions through FitnessClient. Each sleep is inserted as its own
 * session request carrying a one-point sleep segment data set. Because sleeps are sent one at a
 * time, the loop can stop at a failure. Deletes first read the sessions in the range to push the
 * end later, then delete once.
 */
package app.fitness;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.SleepStages;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import health.model.SleepData;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sleep recorder: each sleep is a "sleep" session holding one sleep segment over its span.
 */
public class SleepRecorder extends FitnessClient {

    public SleepRecorder(Context context) {
        super(context);
    }

    /**
     * Deletes the sleep that starts in the range, up to the end of its latest
     * session.
     */
    public void deleteSleeps(Date fromDate, Date toDate, final StatusCallback callback) {
        // The delete end starts at toDate and only ever moves later. For example, a session from
        // 22:00 to 06:30 that is read for a range ending at 00:00 pushes the end to 06:30, so the
        // whole night is deleted.
        Date endDate = toDate;
        for (Session session : readSessions(DataType.TYPE_SLEEP_SEGMENT, fromDate, toDate)) {
            if (session.getEndTime(TimeUnit.MILLISECONDS) > endDate.getTime()) {
                endDate = new Date(session.getEndTime(TimeUnit.MILLISECONDS));
            }
        }
        callback.onResult(deleteData(DataType.TYPE_SLEEP_SEGMENT, fromDate, endDate));
    }

    /**
     * Stops at the first sleep that fails and reports its status.
     */
    public void insertSleeps(final List<SleepData> sleeps, final StatusCallback callback) {
        // Status(0) is the Play services success code, so an empty list reports success without
        // any insert.
        Status status = new Status(0);
        DataSource dataSource = buildDataSource(DataType.TYPE_SLEEP_SEGMENT);
        for (SleepData sleep : sleeps) {
            Date start = sleep.getSession().getStart();
            Date end = sleep.getSession().getEnd();
            DataSet dataSet = DataSet.builder(dataSource)
                    .add(DataPoint.builder(dataSource).setTimeInterval(start.getTime(), end.getTime(), TimeUnit.MILLISECONDS).setField(Field.FIELD_SLEEP_SEGMENT_TYPE, SleepStages.SLEEP).build()).build();
            SessionInsertRequest request = new SessionInsertRequest.Builder()
                    .setSession(buildSession(FitnessActivities.SLEEP, start, end))
                    .addDataSet(dataSet)
                    .build();
            // Sleeps before a failing one stay written, and the failing status replaces the last
            // success.
            status = insertSession(request);
            if (!status.isSuccess()) {
                break;
            }
        }
        callback.onResult(status);
    }
}
