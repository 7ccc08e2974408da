/*
 * Reads, writes and deletes body-fat percentages through FitnessClient's blocking helpers, then
 * hands each result to a callback before returning. Reads turn each data point's timestamp and
 * percentage field into a BodyFatEntry. Inserts wrap one entry in a single-point data set, and
 * deletes pass the date range to deleteDataInRange.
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

import health.model.BodyFatEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BodyFatRecorder extends FitnessClient {


    public BodyFatRecorder(Context context) {
        super(context);
    }

    /**
     * deleteDataInRange extends the end of the range by one second. The callback receives status 0
     * on success and 17 otherwise.
     */
    public void deleteBodyFat(final Date fromDate, final Date toDate, final StatusCallback callback) {
        Status response = deleteDataInRange(DataType.TYPE_BODY_FAT_PERCENTAGE, fromDate, toDate);
        callback.onResult(response);
    }

    public void readBodyFat(Date startDate, Date endDate, final BodyFatCallback callback) {

        // A failed await leaves the response null; the callback then gets an error status.
        DataReadResponse response =  readData(DataType.TYPE_BODY_FAT_PERCENTAGE, startDate, endDate);
        Status status = statusOf(response);
        List <BodyFatEntry> bodyFatList = new ArrayList<>();

        // A failed or empty read skips the loops, so the callback receives an empty list.
        if(response != null && status.isSuccess() && response.getDataSets().size() > 0) {
            for (DataSet dataSet : response.getDataSets()) {
                for (DataPoint dataPoint : dataSet.getDataPoints()) {
                    BodyFatEntry bodyFat = new BodyFatEntry();
                    // Each point is stored by its timestamp, in milliseconds since the epoch, and
                    // its percentage as a float.
                    long _dateTS = dataPoint.getTimestamp(TimeUnit.MILLISECONDS);
                    float bodyFatValue = dataPoint.getValue(Field.FIELD_PERCENTAGE).asFloat();
                    bodyFat.setTimestamp(new Date(_dateTS));
                    bodyFat.setValue(bodyFatValue);
                    bodyFatList.add(bodyFat);
                }
            }
        }

        // The list is handed over in the reverse of the read order, so the last point read comes
        // first.
        Collections.reverse(bodyFatList);

        callback.onResult(status, bodyFatList);
    }


    public void insertBodyFat(final BodyFatEntry bodyFat, final StatusCallback callback) {

        // The source is a raw source stamped with this app's package, so the point is recorded as
        // coming from this app.
        DataSource dataSource = buildDataSource(DataType.TYPE_BODY_FAT_PERCENTAGE);
        DataSet dataSet = DataSet.builder(dataSource)
                .add(DataPoint.builder(dataSource).setTimestamp(bodyFat.getTimestamp().getTime(), TimeUnit.MILLISECONDS).setField(Field.FIELD_PERCENTAGE, bodyFat.getValue()).build()).build();

        // insertData blocks until the write is done. The callback then gets status 0 on success or
        // 17 otherwise.
        callback.onResult(insertData(dataSet));
    }
    
}
