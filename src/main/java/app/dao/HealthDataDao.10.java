package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.AccountInfo;
import com.epson.view.dao.entity.ActivityDailyBaseInfo;
import com.epson.view.dao.entity.BodyConditionDifferenceAcquireInfo;
import com.epson.view.dao.entity.CardDisplayConfig;
import com.epson.view.dao.entity.MultiSportsInfo;
import com.epson.view.dao.entity.WorkoutCache;
import com.epson.view.dao.entity.WorkoutPlanInfo;
import com.epson.view.dao.entity.WorkoutProductInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import app.log.DebugLog;

public class HealthDataDao {

    private static final String TAG = "DatastoreComponent";
    public static SQLiteDatabase database;
    public static boolean inTransaction;
    public int activityCount = 0;    // トランザクションの多重化チェック用
    public int pageOffset = 0;
    public int retryCount = 0;

    // region Workout cache

    public WorkoutCache queryWorkoutCache(String userId) throws StorageException {
        WorkoutCache item = null;
        Cursor cursor = null;

        try {
            String sql = "select        workout_index,        start_datetime,        end_datetime,        measurement_time,        total_binary_size   from workout_cache  where user_id = ? ";
            String[] bindArgs = {userId};
            cursor = database.rawQuery(sql, bindArgs);

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                item = new WorkoutCache();
                item.setWorkoutIndex(cursor.getInt(cursor.getColumnIndex("workout_index")));
                item.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                item.setEndDatetime(cursor.getString(cursor.getColumnIndex("end_datetime")));
                item.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
                item.setTotalBinarySize(cursor.getInt(cursor.getColumnIndex("total_binary_size")));

                // The binary payload lives outside the table, keyed by userId; a missing file
                // becomes an empty array so callers never see null binary data.
                byte[] bytes = readFile(userId);
                if (bytes == null) {
                    bytes = new byte[0];
                }
                item.setBinaryData(bytes);
            }
        } catch (SQLiteException e) {
            // SQLite failures surface as StorageException so callers handle one checked type.
            throw new StorageException(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }
        return item;
    }

    // endregion

    // region Account

    public AccountInfo queryAccountInfo(String userId) throws StorageException {
        AccountInfo item = null;
        Cursor cursor = null;

        try {
            String sql = "select        country_code,        pre_info_date,        last_login_date,        etag   from account_info  where user_id = ? ";
            String[] bindArgs = {userId};
            cursor = database.rawQuery(sql, bindArgs);

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                item = new AccountInfo();
                item.setCountry(cursor.getString(cursor.getColumnIndex("country_code")));
                item.setPreInfoDateTime(cursor.getString(cursor.getColumnIndex("pre_info_date")));
                item.setLastLoginDateTime(cursor.getString(cursor.getColumnIndex("last_login_date")));
                item.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }
        return item;
    }

    // endregion

    // region MultiSportsInfo

    public MultiSportsInfo queryMultiSportsInfoById(String id) throws StorageException {
        MultiSportsInfo item = null;
        Cursor cursor = null;

        try {
            String sql = "select        multi_sports_id,        id,        name,        type,        start_datetime,        measurement_time,        measure_time_centisecond,        distance,        weather,        weather_text,        temperature,        temperature_text,        rank,        note,        time_zone_offset,        daylight_savings_time,        end_datetime,        regist_status,        share_id,        shared,        map_shared,        create_customise_flag,        edit_type,        update_status,        workout_index,        total_binary_size,        etag   from multi_sports_info  where id = ? ";
            String[] bindArgs = {id};
            cursor = database.rawQuery(sql, bindArgs);

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                item = new MultiSportsInfo();
                item.setMultiSportsId(cursor.getInt(cursor.getColumnIndex("multi_sports_id")));
                item.setId(cursor.getString(cursor.getColumnIndex("id")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setType(cursor.getInt(cursor.getColumnIndex("type")));
                item.setStartDateTime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                item.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
                item.setMeasurementTimeCentisecond(cursor.getInt(cursor.getColumnIndex("measure_time_centisecond")));
                item.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                item.setWeather(cursor.getInt(cursor.getColumnIndex("weather")));
                item.setWeatherText(cursor.getString(cursor.getColumnIndex("weather_text")));
                item.setTemperature(cursor.getFloat(cursor.getColumnIndex("temperature")));
                item.setTemperatureText(cursor.getString(cursor.getColumnIndex("temperature_text")));
                item.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
                item.setNote(cursor.getString(cursor.getColumnIndex("note")));
                item.setTimeZoneOffset(cursor.getInt(cursor.getColumnIndex("time_zone_offset")));
                item.setDayLightSavingsTime(cursor.getInt(cursor.getColumnIndex("daylight_savings_time")));
                item.setEndDateTime(cursor.getString(cursor.getColumnIndex("end_datetime")));
                item.setRegistStatus(cursor.getInt(cursor.getColumnIndex("regist_status")));
                item.setShareId(cursor.getString(cursor.getColumnIndex("share_id")));
                // Stored integer flags are turned into booleans through intToBoolean; the three
                // flag columns all go through it.
                item.setShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("shared"))));
                item.setMapShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("map_shared"))));
                item.setCustomWorkout(intToBoolean(cursor.getInt(cursor.getColumnIndex("create_customise_flag"))));
                item.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
                item.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                item.setWorkoutIndex(cursor.getInt(cursor.getColumnIndex("workout_index")));
                item.setTotalBinarySize(cursor.getInt(cursor.getColumnIndex("total_binary_size")));
                item.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }
        return item;
    }

    /**
     * Same mapping as the lookup by id, keyed by the integer multi_sports_id, bound as its decimal
     * string.
     */
    public MultiSportsInfo queryMultiSportsInfoByMultiSportsId(int multiSportsId) throws StorageException {
        MultiSportsInfo item = null;
        Cursor cursor = null;

        try {
            String sql = "select        multi_sports_id,        id,        name,        type,        start_datetime,        measurement_time,        measure_time_centisecond,        distance,        weather,        weather_text,        temperature,        temperature_text,        rank,        note,        time_zone_offset,        daylight_savings_time,        end_datetime,        regist_status,        share_id,        shared,        map_shared,        create_customise_flag,        edit_type,        update_status,        workout_index,        total_binary_size,        etag   from multi_sports_info  where multi_sports_id = ? ";
            String[] bindArgs = {Integer.toString(multiSportsId)};
            cursor = database.rawQuery(sql, bindArgs);

            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                item = new MultiSportsInfo();
                item.setMultiSportsId(cursor.getInt(cursor.getColumnIndex("multi_sports_id")));
                item.setId(cursor.getString(cursor.getColumnIndex("id")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setType(cursor.getInt(cursor.getColumnIndex("type")));
                item.setStartDateTime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                item.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
                item.setMeasurementTimeCentisecond(cursor.getInt(cursor.getColumnIndex("measure_time_centisecond")));
                item.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                item.setWeather(cursor.getInt(cursor.getColumnIndex("weather")));
                item.setWeatherText(cursor.getString(cursor.getColumnIndex("weather_text")));
                item.setTemperature(cursor.getFloat(cursor.getColumnIndex("temperature")));
                item.setTemperatureText(cursor.getString(cursor.getColumnIndex("temperature_text")));
                item.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
                item.setNote(cursor.getString(cursor.getColumnIndex("note")));
                item.setTimeZoneOffset(cursor.getInt(cursor.getColumnIndex("time_zone_offset")));
                item.setDayLightSavingsTime(cursor.getInt(cursor.getColumnIndex("daylight_savings_time")));
                item.setEndDateTime(cursor.getString(cursor.getColumnIndex("end_datetime")));
                item.setRegistStatus(cursor.getInt(cursor.getColumnIndex("regist_status")));
                item.setShareId(cursor.getString(cursor.getColumnIndex("share_id")));
                item.setShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("shared"))));
                item.setMapShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("map_shared"))));
                item.setCustomWorkout(intToBoolean(cursor.getInt(cursor.getColumnIndex("create_customise_flag"))));
                item.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
                item.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                item.setWorkoutIndex(cursor.getInt(cursor.getColumnIndex("workout_index")));
                item.setTotalBinarySize(cursor.getInt(cursor.getColumnIndex("total_binary_size")));
                item.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }
        return item;
    }

    // endregion

    // region Body Condition Difference Acquire

    public void saveWeightAcceptDatetime(String userId, String datetime) throws StorageException {
        // Existing fields of the stored record are kept and only the weight accept datetime is
        // replaced; a missing record starts from a new empty object.
        BodyConditionDifferenceAcquireInfo info = getBodyConditionDifferenceAcquireInfo(userId);
        if (info == null) {
            info = new BodyConditionDifferenceAcquireInfo();
        }

        info.setWeightAcceptDatetime(datetime);
        saveBodyConditionDifferenceAcquire(userId, info);
    }

    // endregion

    // region Workout Plan

    public void saveWorkoutPlanInfo(String userId, WorkoutPlanInfo item) throws StorageException {

        Object[] bindArgs;
        String sql;

        // Insert or update is chosen by a prior lookup on id, so two concurrent saves of a new id
        // can both take the insert path.
        if (getWorkoutPlanById(item.getId()) == null) {
            sql = "insert into workout_plan_info ("
                    + "        user_id,"
                    + "        id,"
                    + "        name,"
                    + "        event,"
                    + "        start_date,"
                    + "        end_date,"
                    + "        distance,"
                    + "        result_distance,"
                    + "        update_datetime,"
                    + "        etag"
                    + "  ) values (  ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

            // Numbers are bound as their string forms; Double.toString of 5.0 gives "5.0", which
            // SQLite stores according to the column affinity.
            bindArgs = new Object[]{
                    userId,
                    item.getId(),
                    item.getName(),
                    Integer.toString(item.getEvent()),
                    item.getStartDate(),
                    item.getEndDate(),
                    Double.toString(item.getDistance()),
                    Double.toString(item.getResultDistance()),
                    item.getUpdateDatetime(),
                    item.getEtag()
            };
        } else {
            // The update matches on id only, so userId is written on insert and never changed
            // afterwards.
            sql = "update workout_plan_info set"
                    + "        name = ?,"
                    + "        event = ?,"
                    + "        start_date = ?,"
                    + "        end_date = ?,"
                    + "        distance = ?,"
                    + "        result_distance = ?,"
                    + "        update_datetime = ?,"
                    + "        etag = ?"
                    + "  where id = ? ";

            bindArgs = new Object[]{
                    item.getName(),
                    Integer.toString(item.getEvent()),
                    item.getStartDate(),
                    item.getEndDate(),
                    Double.toString(item.getDistance()),
                    Double.toString(item.getResultDistance()),
                    item.getUpdateDatetime(),
                    item.getEtag(),
                    item.getId()
            };
        }

        executeSql(sql, bindArgs);
    }

    // endregion

    // region Transactions

    public void beginTransaction() throws StorageException {

        // トランザクションの多重化チェック
        if (activityCount == 0) {
            try {
                database.beginTransaction();
                // inTransaction is static while activityCount is per instance, so two instances
                // sharing the static database each start their own nesting count.
                inTransaction = true;
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }
        activityCount++;
        // Locale.US keeps the digits in the debug line ASCII regardless of the device locale.
        String templog = String.format(Locale.US, "transaction counter = (%d, %d, %d)", activityCount, pageOffset, retryCount);
        DebugLog.debug(TAG, templog);
    }

    // endregion

    // region Calendar Disp Status

    public void saveCalendarDispStatus(String userId, int statusCd) throws StorageException {

        Object[] bindArgs;
        String sql;

        if (getCalendarDispStatus(userId) == null) {
            sql = "insert into calendar_disp_status ("
                    + "        user_id,"
                    + "        disp_status"
                    + "  ) values (  ?, ? )";

            // statusCd is bound as an Integer object here, unlike the other save methods, which
            // bind numbers as strings.
            bindArgs = new Object[]{
                    userId,

                    statusCd
            };
        } else {
            sql = "update calendar_disp_status set"
                    + "        disp_status = ?"
                    + "  where user_id = ? ";

            bindArgs = new Object[]{
                    statusCd,

                    userId
            };
        }

        executeSql(sql, bindArgs);
    }

    // endregion

    // region Workout Product Info

    public void saveWorkoutProductInfo(int id, WorkoutProductInfo item) throws StorageException {

        Object[] bindArgs;
        String sql;

        // Rows are keyed by workout_id, so saving the same id again overwrites the model, firmware
        // and all ten heart rate zone bounds at once.
        if (getWorkoutProductInfo(id) == null) {
            sql = "insert into workout_product_info ("
                    + "        workout_id,"
                    + "        model_type,"
                    + "        fw_version,"
                    + "        product_code,"
                    + "        target_hr_zone_1_upper,"
                    + "        target_hr_zone_1_lower,"
                    + "        target_hr_zone_2_upper,"
                    + "        target_hr_zone_2_lower,"
                    + "        target_hr_zone_3_upper,"
                    + "        target_hr_zone_3_lower,"
                    + "        target_hr_zone_4_upper,"
                    + "        target_hr_zone_4_lower,"
                    + "        target_hr_zone_5_upper,"
                    + "        target_hr_zone_5_lower"
                    + "  ) values (  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

            bindArgs = new Object[]{
                    Integer.toString(id),
                    item.getModelType(),
                    item.getFwVersion(),
                    item.getProductCode(),
                    Integer.toString(item.getTargetHRZone1Upper()),
                    Integer.toString(item.getTargetHRZone1Lower()),
                    Integer.toString(item.getTargetHRZone2Upper()),
                    Integer.toString(item.getTargetHRZone2Lower()),
                    Integer.toString(item.getTargetHRZone3Upper()),
                    Integer.toString(item.getTargetHRZone3Lower()),
                    Integer.toString(item.getTargetHRZone4Upper()),
                    Integer.toString(item.getTargetHRZone4Lower()),
                    Integer.toString(item.getTargetHRZone5Upper()),
                    Integer.toString(item.getTargetHRZone5Lower())
            };
        } else {
            sql = "update workout_product_info set"
                    + "        model_type = ?,"
                    + "        fw_version = ?,"
                    + "        product_code = ?,"
                    + "        target_hr_zone_1_upper = ?,"
                    + "        target_hr_zone_1_lower = ?,"
                    + "        target_hr_zone_2_upper = ?,"
                    + "        target_hr_zone_2_lower = ?,"
                    + "        target_hr_zone_3_upper = ?,"
                    + "        target_hr_zone_3_lower = ?,"
                    + "        target_hr_zone_4_upper = ?,"
                    + "        target_hr_zone_4_lower = ?,"
                    + "        target_hr_zone_5_upper = ?,"
                    + "        target_hr_zone_5_lower = ?"
                    + "  where workout_id = ? ";

            bindArgs = new Object[]{
                    item.getModelType(),
                    item.getFwVersion(),
                    item.getProductCode(),
                    Integer.toString(item.getTargetHRZone1Upper()),
                    Integer.toString(item.getTargetHRZone1Lower()),
                    Integer.toString(item.getTargetHRZone2Upper()),
                    Integer.toString(item.getTargetHRZone2Lower()),
                    Integer.toString(item.getTargetHRZone3Upper()),
                    Integer.toString(item.getTargetHRZone3Lower()),
                    Integer.toString(item.getTargetHRZone4Upper()),
                    Integer.toString(item.getTargetHRZone4Lower()),
                    Integer.toString(item.getTargetHRZone5Upper()),
                    Integer.toString(item.getTargetHRZone5Lower()),
                    Integer.toString(id)
            };
        }

        executeSql(sql, bindArgs);
    }

    // endregion

    // region Card Display Config

    public void saveCardDisplayConfigs(String userId, List<CardDisplayConfig> items) throws StorageException {

        // The delete is queued first so the inserts that follow replace the whole set for this
        // user; an empty list therefore clears every card display config for the user.
        List<SqlStatement> sqlBindArgs = new ArrayList<>();

        {
            String sql = "delete   from card_display_config  where user_id = ? ";
            Object[] bindArgs = {userId};
            SqlStatement item = new SqlStatement();
            item.setSql(sql);
            item.setArgs(bindArgs);
            sqlBindArgs.add(item);
        }

        for (CardDisplayConfig data : items) {
            String sql = "insert into card_display_config ("
                    + "        user_id,"
                    + "        card_id,"
                    + "        status,"
                    + "        display_order_num"
                    + "  ) values (  ?, ?, ?, ? )";

            Object[] bindArgs = {
                    userId,
                    Integer.toString(data.getCardId()),
                    Integer.toString(data.getStatus()),
                    Integer.toString(data.getDisplayOrderNum())
            };
            SqlStatement item = new SqlStatement();
            item.setSql(sql);
            item.setArgs(bindArgs);
            sqlBindArgs.add(item);
        }

        // Whether delete and inserts apply together depends on executeBatch; the statement order
        // in the list is the order they are meant to run.
        executeBatch(sqlBindArgs);
    }

    // endregion

    // region Activity

    public List<ActivityDailyBaseInfo> queryActivityDailyBaseInfos(String userId, String startDate, String endDate, int limit) throws StorageException {
        List<ActivityDailyBaseInfo> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            List<String> bindArgs = new ArrayList<>();
            StringBuilder optionStatements = new StringBuilder();

            bindArgs.add(userId);
            bindArgs.add(endDate);

            // A null startDate leaves the range open at the lower end, so only endDate and limit
            // bound the result.
            if (startDate != null) {
                optionStatements.append(" and date >= ? ");
                bindArgs.add(startDate);
            }

            // The limit is always the last bind argument because "limit ?" is the last placeholder
            // in the statement; any new optional clause has to add its argument before this line.
            bindArgs.add(Integer.toString(limit));

            // The union yields one row per date: kind 0 rows from activity_info keep only the
            // latest update_date per date and drop dates present in wellness_activity_info with
            // update_status other than 1; kind 1 rows come from wellness_activity_info; kind -1
            // rows come from sleep_info or meal_info only for dates that neither activity table
            // covers. Meal dates are also dropped when a sleep date matches, so sleep wins over
            // meal for the same day. The outer filter by user_id and date applies after the union,
            // so the inner subqueries compare dates across all users.
            String sql = "select * from (        select               activity_id activity_id,               user_id user_id,               date date,               null exercise_calorie_out,               null rest_calorie_out,               total_calorie_out total_calorie_out,               steps steps,               estimate_distance estimate_distance,               null below_zone_duration,               null fat_burn_zone_duration,               null aerobic_zone_duration,               null anaerobic_zone_duration,               null maximum_zone_duration,               null deep_sleep_duration,               null shallow_sleep_duration,               null mental_high_stress_duration,               null mental_low_stress_duration,               0 activity_kind          from activity_info m         where activity_id = (               select                      activity_id                 from activity_info s                where m.date = s.date                order by update_date desc                limit 1               )          and date not in (               select                      date                 from wellness_activity_info                where update_status != 1              )       union all        select               activity_id activity_id,               user_id user_id,               date date,               exercise_calorie_out exercise_calorie_out,               rest_calorie_out rest_calorie_out,               exercise_calorie_out + rest_calorie_out total_calorie_out,               steps steps,               estimate_distance estimate_distance,               below_zone_duration below_zone_duration,               fat_burn_zone_duration fat_burn_zone_duration,               aerobic_zone_duration aerobic_zone_duration,               anaerobic_zone_duration anaerobic_zone_duration,               maximum_zone_duration maximum_zone_duration,               deep_sleep_duration deep_sleep_duration,               shallow_sleep_duration shallow_sleep_duration,               mental_high_stress_duration mental_high_stress_duration,               mental_low_stress_duration mental_low_stress_duration ,              1 activity_kind          from wellness_activity_info         where update_status != 1       union all        select               null activity_id,               user_id user_id,               substr(end_datetime, 1, 10) date,               null exercise_calorie_out,               null rest_calorie_out,               null total_calorie_out,               null steps,               null estimate_distance,               null below_zone_duration,               null fat_burn_zone_duration,               null aerobic_zone_duration,               null anaerobic_zone_duration,               null maximum_zone_duration,               null deep_sleep_duration,               null shallow_sleep_duration,               null mental_high_stress_duration,               null mental_low_stress_duration,               -1 activity_kind          from sleep_info         where date not in (               select                      date                 from wellness_activity_info                where update_status != 1              )           and date not in (               select                      date                 from activity_info               )         group by date        union all        select               null activity_id,               user_id user_id,               substr(start_datetime, 1, 10) date,               null exercise_calorie_out,               null rest_calorie_out,               null total_calorie_out,               null steps,               null estimate_distance,               null below_zone_duration,               null fat_burn_zone_duration,               null aerobic_zone_duration,               null anaerobic_zone_duration,               null maximum_zone_duration,               null deep_sleep_duration,               null shallow_sleep_duration,               null mental_high_stress_duration,               null mental_low_stress_duration,               -1 activity_kind          from meal_info         where date not in (               select                      date                 from wellness_activity_info                where update_status != 1              )           and date not in (               select                      date                 from activity_info               )           and date not in (               select                      substr(end_datetime, 1, 10) date                 from sleep_info               )         group by date  )  where user_id = ?    and date <= ?  [option]  order by date desc  limit ? ";
            // The placeholder is replaced before binding, so the optional start bound sits after
            // "date <= ?" in the SQL; the bind order userId, endDate, startDate, limit built above
            // must keep that same sequence.
            sql = sql.replace("[option]", optionStatements.toString());
            cursor = database.rawQuery(sql, bindArgs.toArray(new String[]{}));

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActivityDailyBaseInfo item = new ActivityDailyBaseInfo();
                // Sleep and meal rows carry a null activity_id; Cursor.getInt on null yields 0, so
                // those items get an id of 0.
                item.setActivityId(cursor.getInt(cursor.getColumnIndex("activity_id")));
                item.setDate(cursor.getString(cursor.getColumnIndex("date")));
                item.setActivityKind(cursor.getInt(cursor.getColumnIndex("activity_kind")));
                // activity_kind: 1 = wellness_activity_info, 0 = activity_info, -1 = sleep/meal only
                if (item.getActivityKind() == 1) {
                    // A wellness row counts as a simple activity only when an activity_info row
                    // also exists for that date, which costs one extra query per kind 1 row.
                    if (getActivityInfo(userId, item.getDate()) != null) {
                        item.setSimpleActivityFlag(true);
                    } else {
                        item.setSimpleActivityFlag(false);
                    }
                } else if (item.getActivityKind() == 0) {
                    item.setSimpleActivityFlag(true);
                } else {
                    item.setSimpleActivityFlag(false);
                }
                items.add(item);

                cursor.moveToNext();
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }
        return items;
    }

    // endregion

    public class SqlStatement implements Serializable {

        public String sql;

        public Object[] args;

        public SqlStatement() {}

        public final Object[] getArgs() {
            return args;
        }

        public final String getSql() {
            return sql;
        }

        public final void setArgs(Object[] args) {
            this.args = args;
        }

        public final void setSql(String sql) {
            this.sql = sql;
        }
    }
}
