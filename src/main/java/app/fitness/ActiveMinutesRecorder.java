/*
 * Writes and deletes calorie-expended data for exercise intervals through FitnessClient. Inserts
 * build one data set from a single data source, with one interval point per record, and pass the
 * insert status to the callback. Deletes first remove the range, then, only when that succeeded,
 * insert the collected points again in one data set. In that case the callback gets the status of
 * the rewrite in place of the delete's status.
 */
package app.fitness;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import health.model.StartEndRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Exercise calorie recorder: one FIELD_CALORIES point over each interval.
 */
public class ActiveMinutesRecorder extends FitnessClient {

    public ActiveMinutesRecorder(Context context) {
        super(context);
    }

    /**
     * Deletes this app's calories that start in the range; points from outside the range that the
     * delete reaches are written again.
     */
    public void deleteActiveMinutes(Date fromDate, Date toDate, final StatusCallback callback) {
        List<DataPoint> reached = new ArrayList<>();
        Status status = deleteAndCollect(DataType.TYPE_CALORIES_EXPENDED, fromDate, toDate, reached);
        // An empty collected list skips the rewrite, so a successful delete reports its own status
        // unchanged.
        if (status.isSuccess() && reached.size() > 0) {
            DataSet.Builder builder = DataSet.builder(buildDataSource(DataType.TYPE_CALORIES_EXPENDED));
            for (DataPoint dataPoint : reached) {
                builder.add(dataPoint);
            }
            status = insertData(builder.build());
        }
        callback.onResult(status);
    }

    public void insertActiveMinutes(final List<StartEndRecord> calories, final StatusCallback callback) {
        DataSource dataSource = buildDataSource(DataType.TYPE_CALORIES_EXPENDED);
        DataSet.Builder builder = DataSet.builder(dataSource);
        for (StartEndRecord calorie : calories) {
            // Each record's count is cast to float because FIELD_CALORIES holds a float. The start
            // and end go in as epoch milliseconds.
            builder.add(DataPoint.builder(dataSource).setTimeInterval(calorie.getStart().getTime(), calorie.getEnd().getTime(), TimeUnit.MILLISECONDS).setField(Field.FIELD_CALORIES, (float) calorie.getCount()).build());
        }
        callback.onResult(insertData(builder.build()));
    }
}
