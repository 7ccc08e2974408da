/*
 * Writes and deletes heart rate samples through FitnessClient. Inserts turn each dated sample into
 * one instant point in a single data set, deletes hand the range to deleteDataInRange, and each
 * method reports one status to its callback.
 */
package app.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import health.model.DateCountRecord;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Heart rate recorder: one FIELD_BPM point at each sample's date.
 */
public class HeartRateRecorder extends FitnessClient {

    public HeartRateRecorder(Context context) {
        super(context);
    }

    /**
     * Deletes heart rate over the range (the range delete, one second past toDate).
     */
    public void deleteHeartRate(Date fromDate, Date toDate, final StatusCallback callback) {
        callback.onResult(deleteDataInRange(DataType.TYPE_HEART_RATE_BPM, fromDate, toDate));
    }

    public void insertHeartRates(final List<DateCountRecord> heartRates, final StatusCallback callback) {
        DataSource dataSource = buildDataSource(DataType.TYPE_HEART_RATE_BPM);
        DataSet.Builder builder = DataSet.builder(dataSource);
        for (DateCountRecord heartRate : heartRates) {
            // Points use setTimestamp rather than an interval, so each sample sits at one instant.
            // The integer count is cast to float for FIELD_BPM, so 72 becomes 72.0f.
            builder.add(DataPoint.builder(dataSource).setTimestamp(heartRate.getDate().getTime(), TimeUnit.MILLISECONDS).setField(Field.FIELD_BPM, (float) heartRate.getCount()).build());
        }
        callback.onResult(insertData(builder.build()));
    }
}
