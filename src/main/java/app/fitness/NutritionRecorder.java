/*
 * Reads, writes and deletes nutrition data through FitnessClient's blocking helpers, keeping only
 * the calorie value of each point. readNutritionExcluding also skips points whose pointKey appears
 * in a given list. Beside the calorie entries, it returns one HealthCareHistory per kept point,
 * carrying that key as its uuid, which ties each record to its source point. Results reach the
 * callbacks before the methods return.
 */
package app.fitness;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.result.DataReadResponse;

import health.model.CalorieEntry;
import health.model.DataTypeEnum;
import health.model.HealthCareHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NutritionRecorder extends FitnessClient {

    public NutritionRecorder(Context context) {
        super(context);
    }

    /**
     * The key is the source's package name followed directly, with no separator, by the point's
     * timestamp to the second in the default time zone. Two points from the same package in the
     * same second therefore get equal keys.
     */
    public final String pointKey(DataPoint dataPoint) {
        String packageName =  dataPoint.getDataSource().getAppPackageName();
        long startMillis = dataPoint.getTimestamp(TimeUnit.MILLISECONDS);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return packageName + format.format(new Date(startMillis));
    }

    /**
     * deleteDataInRange extends the end by one second. The callback gets status 0 on success and
     * 17 otherwise.
     */
    public void deleteNutrition(Date fromDate, Date toDate, final StatusCallback callback) {
        Status response = deleteDataInRange(DataType.TYPE_NUTRITION, fromDate, toDate);
        callback.onResult(response);
    }

    public void readNutrition(Date startDate, Date endDate, final NutritionCallback callback) {

        DataReadResponse response =  readData(DataType.TYPE_NUTRITION, startDate, endDate);
        Status status = statusOf(response);
        List<CalorieEntry> calorieEntryList = new ArrayList<>();


        // A failed or empty read leaves the list empty, and the callback still gets the status.
        if(response != null && status.isSuccess() && response.getDataSets().size() > 0) {
            for (DataSet dataSet : response.getDataSets()) {
                for (DataPoint dataPoint : dataSet.getDataPoints()) {
                    CalorieEntry calorieEntry = new CalorieEntry();
                    long _dateTS = dataPoint.getTimestamp(TimeUnit.MILLISECONDS);

                    Value value= dataPoint.getValue(Field.FIELD_NUTRIENTS);
                    Float keyValue = value.getKeyValue(Field.NUTRIENT_CALORIES);

                    // Points whose nutrient map has no calorie entry are skipped.
                    if (!(keyValue==null)) {
                        calorieEntry.setDate(new Date(_dateTS));
                        // intValue truncates toward zero, so 250.9 kcal is stored as 250.
                        calorieEntry.setCount(keyValue.intValue());
                        calorieEntryList.add(calorieEntry);
                    }

                }
            }
        }

        // Entries are handed over in the reverse of the read order.
        Collections.reverse(calorieEntryList);

        callback.onResult(status, calorieEntryList);
    }

    /**
     * Each entry of excludingPackageNames is compared with the whole key from pointKey, not a bare
     * package name. An entry excludes a point only if both package and second match. An empty
     * array excludes nothing; a null array throws in Arrays.asList.
     */
    public void readNutritionExcluding(Date startDate, Date endDate, String[] excludingPackageNames, final ExcludingNutritionCallback callback) {

        DataReadResponse response = readData(DataType.TYPE_NUTRITION, startDate, endDate);
        Status status = statusOf(response);

        ArrayList<String> excludingList = new ArrayList<>(Arrays.asList(excludingPackageNames));

        List<HealthCareHistory> historyList = new ArrayList<>();
        List<CalorieEntry> calorieEntryList = new ArrayList<>();

        if (response != null && status.isSuccess() && response.getDataSets().size() > 0) {
            for (DataSet dataSet : response.getDataSets()) {
                for (DataPoint dataPoint : dataSet.getDataPoints()) {

                    long dateTS = dataPoint.getTimestamp(TimeUnit.MILLISECONDS);
                    Date entryDate = new Date(dateTS);

                    //同期管理用の Key
                    String key = pointKey(dataPoint);

                    // A point with no calorie value adds neither a CalorieEntry nor a
                    // HealthCareHistory, so the two lists always have the same length.
                    if(!isInList(key, excludingList)) {
                        CalorieEntry calorieEntry = new CalorieEntry();
                        Value value = dataPoint.getValue(Field.FIELD_NUTRIENTS);
                        Float keyValue = value.getKeyValue(Field.NUTRIENT_CALORIES);

                        if (!(keyValue == null)) {
                            calorieEntry.setDate(entryDate);
                            calorieEntry.setCount(keyValue.intValue());
                            calorieEntryList.add(calorieEntry);

                            HealthCareHistory healthCareHistory = new HealthCareHistory();
                            healthCareHistory.setUuid(key);
                            healthCareHistory.setDateTime(entryDate);
                            healthCareHistory.setType(DataTypeEnum.DIETARY_ENERGY);
                            historyList.add(healthCareHistory);
                        }
                    }
                }
            }
        }

        // Only the calorie list is reversed. historyList stays in read order, so the two lists run
        // in opposite orders.
        Collections.reverse(calorieEntryList);

        callback.onResult(status, calorieEntryList, historyList);
    }

    /**
     * A linear scan with equals, so a match must be exact and is case-sensitive. A null key
     * throws.
     */
    public final boolean isInList(String key, ArrayList<String> excludingList) {
        for(String str: excludingList) {
            if(key.equals(str)) return true;
        }
        return false;
    }


    public void insertNutrition(final CalorieEntry calorieEntry, final StatusCallback callback) {

        DataSource dataSource = buildDataSource(DataType.TYPE_NUTRITION);
        Map<String, Float> nutrients = new HashMap<>();
        // The int count is widened to a float, and the nutrient map holds only the calorie value.
        nutrients.put(Field.NUTRIENT_CALORIES, (float) calorieEntry.getCount());
        DataSet dataSet = DataSet.builder(dataSource)
                .add(DataPoint.builder(dataSource).setTimestamp(calorieEntry.getDate().getTime(), TimeUnit.MILLISECONDS).setField(Field.FIELD_NUTRIENTS, nutrients).build()).build();

        // insertData blocks until the write is done, then the callback gets 0 or 17.
        callback.onResult(insertData(dataSet));
    }
}
