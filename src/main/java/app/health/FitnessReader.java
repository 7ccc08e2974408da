/*
 * Reads dietary-energy entries from Google Fit through HealthAccessor, skipping entries whose
 * uuids are already stored in the local HealthDataDao history for the same date range. A
 * successful, non-empty read keeps the history list handed back with the entries in results, and
 * that list acts as a pending batch. While the batch is set, further readData calls report success
 * with no entries. deleteData either saves the batch and prunes old history, or drops it, and both
 * paths clear it so the next read queries again.
 */
package app.health;

import android.content.Context;

import app.dao.HealthDataDao;
import app.dao.StorageException;
import app.fitness.ExcludingNutritionCallback;
import app.fitness.NutritionCallback;

import com.google.android.gms.common.api.Status;

import health.model.CalorieEntry;
import health.model.DataTypeEnum;
import health.model.HealthCareHistory;

import util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FitnessReader {
    public List<HealthCareHistory> results;
    public HealthDataDao store;
    public HealthAccessor accessor;

    public FitnessReader(Context context, HealthAccessor accessor) throws Exception {
        store = new HealthDataDao(context);
        this.accessor = accessor;
    }

    public void readData(String begin, String end, NutritionCallback callback) throws StorageException {
        // While a batch from an earlier read is still pending, report status code 0 with an empty
        // list instead of reading again.
        if (this.results != null) {
            ArrayList<CalorieEntry> temp = new ArrayList<CalorieEntry>();
            callback.onResult(new Status(0), temp);
            return;
        }
        List<HealthCareHistory> list = this.store.getHealthCareHistories(begin, end, DataTypeEnum.DIETARY_ENERGY);
        ArrayList<String> excluding = new ArrayList<>();
        for (HealthCareHistory item : list) {
            excluding.add(item.getUuid());
        }
        // Local offset from UTC in minutes at the current instant. For example, UTC+9 gives
        // 32400000 ms / 60000 = 540.
        int offset = TimeZone.getDefault().getOffset(new Date().getTime()) / (60 * 1000);
        Date beginDate = DateUtils.parseStartOfDay(begin, offset);
        Date endDate = DateUtils.parseEndOfDay(end, offset);
        // The read is only queued on the accessor's handler thread, so readData returns before
        // callback is invoked.
        this.accessor.readDietaryEnergiesExcludingAsync(beginDate, endDate, excluding.toArray(new String[0]), new ExcludingNutritionCallback() {
            @Override
            public void onResult(Status status, List<CalorieEntry> results, List<HealthCareHistory> exclude) {
                // A failed or empty read leaves results unset, so the next readData call queries
                // again.
                if (results == null || results.size() < 1 || !status.isSuccess()) {
                    ArrayList<CalorieEntry> temp = new ArrayList<CalorieEntry>();
                    callback.onResult(status, temp);
                } else {
                    FitnessReader.this.results = exclude;
                    callback.onResult(status, results);
                }
            }
        });
    }

    public void deleteData(boolean saveHistory) throws StorageException {
        if (saveHistory) {
            // With no batch pending (nothing new was read) nothing is recorded.
            if (this.results != null) {
                this.store.saveHealthCareHistory(this.results);
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date timestamp = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(timestamp);
            // 2678400 seconds is 31 days. The date string from that day is passed as the upper
            // bound of the history removed, with a null lower bound.
            c.add(Calendar.SECOND, -2678400);
            String before30days = format.format(c.getTime());

            this.store.deleteHealthHistory(null,before30days, DataTypeEnum.DIETARY_ENERGY);
        }
        // Cleared even when saveHistory is false, which drops the pending batch without storing
        // it.
        this.results = null;
    }

    public void clearAll() throws StorageException {
        this.store.deleteHealthHistory(null,null,DataTypeEnum.DIETARY_ENERGY);
    }
}
