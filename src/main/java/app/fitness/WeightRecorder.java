/*
 * Reads, writes and deletes body-weight data through FitnessClient's blocking helpers, then passes
 * each result to a callback before returning. Reads map each point's timestamp and weight field
 * into a WeightEntry. Inserts wrap one entry in a single-point data set from this app's raw
 * source, and deletes use deleteDataInRange.
 */
package app.fitness;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;

import health.model.WeightEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WeightRecorder extends FitnessClient {


    public WeightRecorder(Context context) {
        super(context);
    }

    /**
     * The delete end is extended by one second inside deleteDataInRange. The callback gets status
     * 0 on success and 17 otherwise.
     */
    public void deleteWeight(Date fromDate, Date toDate, final StatusCallback callback) {
        Status response = deleteDataInRange(DataType.TYPE_WEIGHT, fromDate, toDate);
        callback.onResult(response);
    }

    public void readWeight(Date startDate, Date endDate, final WeightCallback callback) {


        // If the read throws, the response is null; the callback then gets an error status.
        DataReadResponse response =  readData(DataType.TYPE_WEIGHT, startDate, endDate);
        Status status = statusOf(response);
        List<WeightEntry> weightList = new ArrayList<>();

        // A failed or empty read skips the loops, so the callback gets an empty list.
        if(response != null && status.isSuccess() && response.getDataSets().size() > 0) {
            for (DataSet dataSet : response.getDataSets()) {
                for (DataPoint dataPoint : dataSet.getDataPoints()) {
                    WeightEntry weight = new WeightEntry();
                    long _dateTS = dataPoint.getTimestamp(TimeUnit.MILLISECONDS);
                    // The weight field is read as a float, and the timestamp in milliseconds
                    // becomes the entry's Date.
                    float weightValue = dataPoint.getValue(Field.FIELD_WEIGHT).asFloat();
                    weight.setTimestamp(new Date(_dateTS));
                    weight.setValue(weightValue);
                    weightList.add(weight);
                }
            }
        }

        // The list is handed over in the reverse of the read order, so the last point read comes
        // first.
        Collections.reverse(weightList);

        callback.onResult(status, weightList);
    }

    public void insertWeight(final WeightEntry weight, final StatusCallback callback) {
        DataSource dataSource = buildDataSource(DataType.TYPE_WEIGHT);
        DataSet dataSet = DataSet.builder(dataSource)
                .add(DataPoint.builder(dataSource).setTimestamp(weight.getTimestamp().getTime(), TimeUnit.MILLISECONDS).setField(Field.FIELD_WEIGHT, weight.getValue()).build()).build();

        // insertData blocks until the write completes. The callback receives 0 when the task
        // succeeded and 17 otherwise.
        callback.onResult(insertData(dataSet));
    }
}
