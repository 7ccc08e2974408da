/*
 * Writes and deletes step count deltas through FitnessClient. Inserts build one data set from a
 * single data source, with one interval point per record, and report the insert status. Deletes
 * remove the range first. Only if that succeeded and points were collected are those points
 * inserted again in one data set, and that status replaces the delete's status.
 */
package app.fitness;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import health.model.IntervalRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Step recorder: one FIELD_STEPS point over each interval.
 */
public class StepRecorder extends FitnessClient {

    public StepRecorder(Context context) {
        super(context);
    }

    /**
     * Deletes this app's steps that start in the range; points from outside the range that the
     * delete reaches are written again.
     */
    public void deleteSteps(Date fromDate, Date toDate, final StatusCallback callback) {
        List<DataPoint> reached = new ArrayList<>();
        Status status = deleteAndCollect(DataType.TYPE_STEP_COUNT_DELTA, fromDate, toDate, reached);
        // When nothing was collected, no insert is made, so a successful delete reports its own
        // status.
        if (status.isSuccess() && reached.size() > 0) {
            DataSet.Builder builder = DataSet.builder(buildDataSource(DataType.TYPE_STEP_COUNT_DELTA));
            for (DataPoint dataPoint : reached) {
                builder.add(dataPoint);
            }
            status = insertData(builder.build());
        }
        callback.onResult(status);
    }

    public void insertSteps(final List<IntervalRecord> steps, final StatusCallback callback) {
        DataSource dataSource = buildDataSource(DataType.TYPE_STEP_COUNT_DELTA);
        DataSet.Builder builder = DataSet.builder(dataSource);
        for (IntervalRecord step : steps) {
            // The count goes in as is, with no cast, and the start and end go in as epoch
            // milliseconds. For example, 1200 steps over 10:00 to 10:15 becomes one point.
            builder.add(DataPoint.builder(dataSource).setTimeInterval(step.getStart().getTime(), step.getEnd().getTime(), TimeUnit.MILLISECONDS).setField(Field.FIELD_STEPS, step.getCount()).build());
        }
        callback.onResult(insertData(builder.build()));
    }
}
