package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;

import app.json.TokenCrypto;

import com.epson.view.dao.entity.AccessTokenInfo;
import com.epson.view.dao.entity.AccountInfo;
import com.epson.view.dao.entity.ActivityDifferenceAcquireInfo;
import com.epson.view.dao.entity.MealInfo;
import com.epson.view.dao.entity.SyncInfo;
import com.epson.view.dao.entity.TrendCardDisplayConfig;
import com.epson.view.dao.entity.WellnessActivityInfo;
import com.epson.view.dao.entity.WellnessBasicInfo;
import com.epson.view.dao.entity.WorkoutCache;
import com.epson.view.dao.entity.WorkoutInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// DAO that reads and writes health data stored in the local SQLite database,
// plus the workout binary files kept on disk.
public class HealthDataDao {

    /**
     * Shared by every instance and must be opened before any method here runs. Every query and
     * statement in this class goes through this one handle.
     */
    public static SQLiteDatabase database;

    public int counter = 0;

    public void updateActivityAcceptDatetime(String userId, String time)
            throws StorageException {
        // This is a read-modify-write: the other fields of an existing record are kept, and only
        // the accept time changes. A missing record starts from a new, empty entity.
        ActivityDifferenceAcquireInfo record = queryActivityDifferenceAcquire(userId);
        if (record == null) {
            record = new ActivityDifferenceAcquireInfo();
        }
        record.setWellnessActivityAcceptDatetime(time);
        saveActivityDifferenceAcquireInfo(userId, record);
    }

    public MealInfo queryMealInfo(String id) throws StorageException {
        MealInfo info = null;
        Cursor cursor = null;
        try {
            try {
                String[] args = {id};
                cursor = database.rawQuery("select        meal_id,        id,        start_datetime,        type,        amount,        calorie_in,        etag   from meal_info  where id = ? ",
                        args);
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // method returns null instead of a MealInfo.
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    info = new MealInfo();
                    // Only the first matching row is read. Any further rows with the same id are
                    // ignored.
                    info.setMealId(cursor.getInt(cursor.getColumnIndex("meal_id")));
                    info.setId(cursor.getString(cursor.getColumnIndex("id")));
                    info.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                    info.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    info.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
                    info.setCalorieIn(cursor.getInt(cursor.getColumnIndex("calorie_in")));

                    info.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
                }
            } finally {
                // The cursor is closed on every path, including when a column lookup throws. An
                // SQLiteException is then wrapped as a StorageException.
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (SQLiteException ec) {
            throw new StorageException(ec);
        }
        return info;
    }

    public List<TrendCardDisplayConfig> queryTrendCardConfigs(String userId) throws StorageException {
        List<TrendCardDisplayConfig> list = new ArrayList<TrendCardDisplayConfig>();
        Cursor cursor = null;
        try {
            try {
                String[] args = {userId};
                // Results come back sorted by display_order_num. A user with no rows gets an empty
                // list, never null.
                cursor = database.rawQuery("select        card_id,        status,        display_order_num   from trend_card_display_config  where user_id = ?  order by display_order_num ",
                        args);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TrendCardDisplayConfig trendConfig = new TrendCardDisplayConfig();
                    trendConfig.setCardId(cursor.getInt(cursor.getColumnIndex("card_id")));
                    trendConfig.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    trendConfig.setDisplayOrderNum(cursor.getInt(cursor.getColumnIndex("display_order_num")));
                    list.add(trendConfig);
                    cursor.moveToNext();
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (SQLiteException ec) {
            throw new StorageException(ec);
        }
        return list;
    }

    public int insertWorkoutInfo(String userId, WorkoutInfo info) throws StorageException {
        int id = 0;

        // The values must stay in the same order as the 34 columns in the insert below. Numbers
        // and flags are bound as their string form, for example a distance of 1.5f is bound as
        // "1.5".
        Object[] args = {userId,
                info.getId(),
                Integer.toString(info.getEvent()),
                info.getName(),
                Integer.toString(info.getType()),
                info.getStartDatetime(),
                Integer.toString(info.getMeasurementTime()),
                Integer.toString(info.getMeasureTimeCentisecond()),
                Integer.toString(info.getSwimTime()),
                Integer.toString(info.getSwimTimeCentisecond()),
                Float.toString(info.getDistance()),
                Float.toString(info.getSwimDistance()),
                Float.toString(info.getPoolSize()),
                Integer.toString(info.getPoolSizeUnit()),
                Integer.toString(info.getWeather()),
                info.getWeatherText(),
                Float.toString(info.getTemperature()),
                info.getTemperatureText(),
                Integer.toString(info.getRank()),
                info.getNote(),
                Integer.toString(info.getTimeZoneOffset()),
                Integer.toString(info.getDaylightSavingsTime()),
                info.getEndDatetime(),
                Integer.toString(info.getRegistStatus()),
                info.getShareId(),
                Integer.toString(booleanToInt(info.isShared())),
                Integer.toString(booleanToInt(info.isMapShared())),
                Integer.toString(booleanToInt(info.isCreateCustomiseFlag())),
                Integer.toString(info.getEditType()),
                Integer.toString(info.getUpdateStatus()),
                Integer.toString(info.getWorkoutIndex()),
                Integer.toString(info.getTotalBinarySize()),
                Integer.toString(booleanToInt(info.isChildWorkoutFlag())),
                info.getEtag()};

        executeSql("insert into workout_info (        user_id,        id,        event,        name,        type,        start_datetime,        measurement_time,        measure_time_centisecond,        swim_time,        swim_time_centisecond,        distance,        swim_distance,        pool_size,        pool_size_unit,        weather,        weather_text,        temperature,        temperature_text,        rank,        note,        time_zone_offset,        daylight_savings_time,        end_datetime,        regist_status,        share_id,        shared,        map_shared,        create_customise_flag,        edit_type,        update_status,        workout_index,        total_binary_size,        child_workout_flag,        etag  ) values (  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )",
                args);
        Cursor cursor = null;
        try {
            try {
                // id generated by the insert above
                cursor = database.rawQuery("select last_insert_rowid() workout_id ", null);
                // If nothing has been inserted on this connection, SQLite returns 0, so a result
                // of 0 means no row id was obtained.
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    id = cursor.getInt(cursor.getColumnIndex("workout_id"));
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (SQLiteException ec) {
            throw new StorageException(ec);
        }
        return id;
    }

    public void saveWellnessActivityInfo(String userId, WellnessActivityInfo info)
            throws StorageException {
        // This looks up an existing row for the same user and date, and that decides whether to
        // insert a new row or update the existing one.
        WellnessActivityInfo tmp = getWellnessActivity(userId, info.getDate());
        Object[] args;
        String sql;
        if (null == tmp) {
            sql = "insert into wellness_activity_info (        user_id,        date,        pulse_list,        activity_trend_list,        exercise_calorie_out_list,        exercise_calorie_out,        rest_calorie_out_list,        rest_calorie_out,        measure_duration_list,        measure_duration,        steps_list,        steps,        estimate_distance_list,        estimate_distance,        upper_zone_limit,        lower_zone_limit,        below_zone_duration,        fat_burn_zone_duration,        aerobic_zone_duration,        anaerobic_zone_duration,        maximum_zone_duration,        physical_high_stress_duration,        physical_low_stress_duration,        deep_sleep_duration,        shallow_sleep_duration,        mental_high_stress_duration,        mental_low_stress_duration,        last_update_datetime,        update_status  ) values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            args = new Object[]{
                    userId,
                    info.getDate(),
                    info.getPulseList(),
                    info.getActivityTrendList(),
                    info.getExerciseCalorieOutList(),
                    Integer.toString(info.getExerciseCalorieOut()),
                    info.getRestCalorieOutList(),
                    Integer.toString(info.getRestCalorieOut()),
                    info.getMeasureDurationList(),
                    Integer.toString(info.getMeasureDuration()),
                    info.getStepsList(),
                    Integer.toString(info.getSteps()),
                    info.getEstimateDistanceList(),
                    Integer.toString(info.getEstimateDistance()),
                    Integer.toString(info.getUpperZoneLimit()),
                    Integer.toString(info.getLowerZoneLimit()),
                    Integer.toString(info.getBelowZoneDuration()),
                    Integer.toString(info.getFatBurnZoneDuration()),
                    Integer.toString(info.getAerobicZoneDuration()),
                    Integer.toString(info.getAnaerobicZoneDuration()),
                    Integer.toString(info.getMaximumZoneDuration()),
                    Integer.toString(info.getPhysicalHighStressDuration()),
                    Integer.toString(info.getPhysicalLowStressDuration()),
                    Integer.toString(info.getDeepSleepDuration()),
                    Integer.toString(info.getShallowSleepDuration()),
                    Integer.toString(info.getMentalHighStressDuration()),
                    Integer.toString(info.getMentalLowStressDuration()),
                    info.getLastUpdateDatetime(),
                    Integer.toString(info.getUpdateStatus())
            };
        } else {
            // An update that carries no timestamp keeps the one already stored, so the column is
            // not overwritten with null.
            if (null == info.getLastUpdateDatetime()) {
                info.setLastUpdateDatetime(tmp.getLastUpdateDatetime());
            }
            // The row to update is found by the activity_id of the existing row for this user and
            // date, not by user and date directly. The date column is rewritten with the same
            // value.
            sql = "update wellness_activity_info set        date = ?,        pulse_list = ?,        activity_trend_list = ?,        exercise_calorie_out_list = ?,        exercise_calorie_out = ?,        rest_calorie_out_list = ?,        rest_calorie_out = ?,        measure_duration_list = ?,        measure_duration = ?,        steps_list = ?,        steps = ?,        estimate_distance_list = ?,        estimate_distance = ?,        upper_zone_limit = ?,        lower_zone_limit = ?,        below_zone_duration = ?,        fat_burn_zone_duration = ?,        aerobic_zone_duration = ?,        anaerobic_zone_duration = ?,        maximum_zone_duration = ?,        physical_high_stress_duration = ?,        physical_low_stress_duration = ?,        deep_sleep_duration = ?,        shallow_sleep_duration = ?,        mental_high_stress_duration = ?,        mental_low_stress_duration = ?,        last_update_datetime = ?,        update_status = ?  where activity_id = ? ";
            args = new Object[]{
                    info.getDate(),
                    info.getPulseList(),
                    info.getActivityTrendList(),
                    info.getExerciseCalorieOutList(),
                    Integer.toString(info.getExerciseCalorieOut()),
                    info.getRestCalorieOutList(),
                    Integer.toString(info.getRestCalorieOut()),
                    info.getMeasureDurationList(),
                    Integer.toString(info.getMeasureDuration()),
                    info.getStepsList(),
                    Integer.toString(info.getSteps()),
                    info.getEstimateDistanceList(),
                    Integer.toString(info.getEstimateDistance()),
                    Integer.toString(info.getUpperZoneLimit()),
                    Integer.toString(info.getLowerZoneLimit()),
                    Integer.toString(info.getBelowZoneDuration()),
                    Integer.toString(info.getFatBurnZoneDuration()),
                    Integer.toString(info.getAerobicZoneDuration()),
                    Integer.toString(info.getAnaerobicZoneDuration()),
                    Integer.toString(info.getMaximumZoneDuration()),
                    Integer.toString(info.getPhysicalHighStressDuration()),
                    Integer.toString(info.getPhysicalLowStressDuration()),
                    Integer.toString(info.getDeepSleepDuration()),
                    Integer.toString(info.getShallowSleepDuration()),
                    Integer.toString(info.getMentalHighStressDuration()),
                    Integer.toString(info.getMentalLowStressDuration()),
                    info.getLastUpdateDatetime(),
                    Integer.toString(info.getUpdateStatus()),
                    Integer.toString(tmp.getActivityId())
            };
        }
        executeSql(sql, args);
    }

    public void deleteWorkoutCachedMap(int workoutId) throws StorageException {
        Object[] args = {Integer.toString(workoutId)};
        // This removes every cached-map row for the workout. If none exist, the statement succeeds
        // and changes nothing.
        executeSql("delete  from workout_cached_map  where workout_id = ? ", args);
    }

    public byte[] readCacheFileBytes(int multiSportsId) throws StorageException {
        // If no multi_sports_info row matches, the user id is null, and the path is built from
        // that null value.
        String userId = queryMultiSportsUserId(multiSportsId);
        String filePath = getMultiSportsBinaryPath(userId, multiSportsId);
        File file = new File(filePath);
        // A missing file returns null. This is different from an existing empty file, which
        // returns a zero-length array.
        if (!file.exists()) {
            return null;
        }
        byte[] out = null;
        ByteArrayOutputStream bos = null;
        BufferedInputStream is = null;
        try {
            int size;
            bos = new ByteArrayOutputStream();
            is = new BufferedInputStream(new FileInputStream(filePath));
            byte[] buf = new byte[1024];
            // The file is read in 1024-byte chunks until end of stream. For example, a 2500-byte
            // file takes reads of 1024, 1024 and 452 bytes.
            while ((size = is.read(buf)) != -1) {
                bos.write(buf, 0, size);
            }
            out = bos.toByteArray();
            if (null == out) {
                out = new byte[0];
            }
        } catch (IOException e1) {
            // read failures propagate unchanged, without being declared
            throw rethrowUnchecked(e1);
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // A failure while closing the streams is reported as a storage error. If this
                // happens during an exception already in flight, it replaces that exception.
                throw new StorageException(new SQLiteException());
            }
        }
        return out;
    }

    public final String queryMultiSportsUserId(int multiSportsId) throws StorageException {
        String userId = null;
        Cursor cursor = null;
        try {
            try {
                // Returns null when no row has this id. The caller uses the result to build a file
                // path.
                cursor = database.rawQuery(
                        "select        user_id   from multi_sports_info  where multi_sports_id = ? ",
                        new String[]{Integer.toString(multiSportsId)});
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    userId = cursor.getString(cursor.getColumnIndex("user_id"));
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (SQLiteException ec) {
            throw new StorageException(ec);
        }
        return userId;
    }

    public void updateAgpsLastSyncDatetime(String userId, String time)
            throws StorageException {
        // This follows the same read-modify-write as the accept time above, so the other sync
        // timestamps stored for the user are kept.
        SyncInfo record = querySyncInfo(userId);
        if (record == null) {
            record = new SyncInfo();
        }
        record.setAGPSLastSyncDatetime(time);
        upsertSyncInfo(userId, record);
    }

    public void saveWellnessBasicInfo(String userId, WellnessBasicInfo info) throws StorageException {
        // Each user has at most one basic-info row, so an existing row is updated in place by
        // user_id.
        WellnessBasicInfo tmp = queryWellnessBasicInfo(userId);
        Object[] args;
        String sql;
        if (null == tmp) {
            sql = "insert into wellness_basic_info (       user_id,        height,        physical_activity_level,        etag  ) values (  ?, ?, ?, ? )";

            args = new Object[]{
                    userId,
                    Float.toString(info.getHeight()),
                    Integer.toString(info.getPhysicalActivityLevel()),
                    info.getEtag()};
        } else {
            sql = "update wellness_basic_info set        height = ?,        physical_activity_level = ?,        etag = ?  where user_id = ? ";
            // These arguments must follow the placeholder order, with userId last to match the
            // where clause.
            args = new Object[]{Float.toString(info.getHeight()),
                    Integer.toString(info.getPhysicalActivityLevel()),
                    info.getEtag(),
                    userId};
        }
        executeSql(sql, args);
    }

    public final String queryPulseUserId(int pulseId) throws StorageException {
        String userId = null;
        Cursor cursor = null;
        try {
            try {
                // Returns null when no pulse row has this id. Only the first row's user_id is
                // used.
                cursor = database.rawQuery("select        user_id   from pulse_info  where pulse_id = ? ", new String[]{
                        Integer.toString(pulseId)
                });
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    userId = cursor.getString(cursor.getColumnIndex("user_id"));
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (SQLiteException ec) {
            throw new StorageException(ec);
        }
        return userId;
    }

    public void saveAccessToken(AccessTokenInfo info) throws StorageException {
        // Each user has at most one token row, so an existing row is updated rather than a second
        // one being inserted.
        AccessTokenInfo tmp = getAccessToken(info.getUserId());
        Object[] args;
        String sql;
        if (null == tmp) {
            sql = "insert into access_token_info (        user_id,        access_token,        token_type,        expires_in,        issue_date,        refresh_token  ) values (  ?, ?, ?, ?, ?, ? )";
            // Every token field, including expires_in after it is turned into a string, is
            // encrypted before storage. user_id stays in plain text because it is the key used for
            // lookup.
            args = new Object[]{
                    info.getUserId(),
                    TokenCrypto.encrypt(info.getAccessToken()),
                    TokenCrypto.encrypt(info.getTokenType()),
                    TokenCrypto.encrypt(Integer.toString(info.getExpiresIn())),
                    TokenCrypto.encrypt(info.getTokenIssueDate()),
                    TokenCrypto.encrypt(info.getRefreshToken())
            };
        } else {
            sql = "update access_token_info set        access_token = ?,        token_type = ?,        expires_in = ?,        issue_date = ?,        refresh_token = ?  where user_id = ? ";
            args = new Object[]{
                    TokenCrypto.encrypt(info.getAccessToken()),
                    TokenCrypto.encrypt(info.getTokenType()),
                    TokenCrypto.encrypt(Integer.toString(info.getExpiresIn())),
                    TokenCrypto.encrypt(info.getTokenIssueDate()),
                    TokenCrypto.encrypt(info.getRefreshToken()),
                    info.getUserId()
            };
        }
        executeSql(sql, args);
    }

    public void writeCacheFile(int workoutId, byte[] binaryData) throws StorageException {
        String userId = queryWorkoutUserId(workoutId);
        File file = new File(getWorkoutDir(userId));
        // Creates the per-user workout directory, including any missing parents, before the file
        // is opened.
        if (!file.exists()) {
            file.mkdirs();
        }
        String filePath = getWorkoutBinaryPath(userId, workoutId);
        // With append set to false, an existing file for this workout is truncated and fully
        // overwritten.
        boolean append = false;
        BufferedOutputStream os = null;
        try {
            try {
                os = new BufferedOutputStream(new FileOutputStream(filePath, append));
            } catch (IOException e1) {
                // failures to open the file propagate unchanged, without being declared
                throw rethrowUnchecked(e1);
            }
            try {
                os.write(binaryData);
            } catch (IOException e2) {
                // A failed write is reported as a disk I/O storage error. The file may be left
                // partly written.
                throw new StorageException(new SQLiteDiskIOException());
            }
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                // A failure while closing is reported as a storage error. Because close flushes
                // the buffer, bytes can still fail to reach disk at this point.
                throw new StorageException(new SQLiteException());
            }
        }
    }

    public void deleteWorkoutGoal(String userId, int event, String date)
            throws StorageException {
        String sql = "delete   from workout_goal_info  where user_id = ?    and date = ?    and event = ? ";

        // The arguments are in placeholder order, with date before event, even though the
        // parameters list event first.
        Object[] args = new Object[]{userId, date, Integer.toString(event)};
        executeSql(sql, args);
    }

    public final String queryWorkoutUserId(int workoutId) throws StorageException {
        String userId = null;
        Cursor cursor = null;
        try {
            try {
                // Returns null when the workout id is unknown. deleteWorkout relies on that to
                // skip deletion.
                cursor = database.rawQuery("select        user_id   from workout_info  where workout_id = ? ",
                        new String[]{Integer.toString(workoutId)});
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    userId = cursor.getString(cursor.getColumnIndex("user_id"));
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (SQLiteException ec) {
            throw new StorageException(ec);
        }
        return userId;
    }

    public void saveAccountInfo(String userId, AccountInfo info) throws StorageException {
        // The existing row is found by user_id. If one exists, it is updated instead of a
        // duplicate being inserted.
        AccountInfo tmp = queryAccountInfo(userId);
        Object[] args;
        String sql;
        if (null == tmp) {
            sql = "insert into account_info (        user_id,        country_code,        pre_info_date,        last_login_date,        etag  ) values (  ?, ?, ?, ?, ? )";
            args = new Object[]{userId,
                    info.getCountry(),
                    info.getPreInfoDateTime(),
                    info.getLastLoginDateTime(),
                    info.getEtag()};
        } else {
            sql = "update account_info set        country_code = ?,        pre_info_date = ?,        last_login_date = ?,        etag = ?  where user_id = ? ";
            // userId goes last to bind the where clause after the four set columns.
            args = new Object[]{
                    info.getCountry(),
                    info.getPreInfoDateTime(),
                    info.getLastLoginDateTime(),
                    info.getEtag(),
                    userId
            };
        }
        executeSql(sql, args);
    }

    public void saveWorkoutCache(String userId, WorkoutCache cache) throws StorageException {
        // The old cache file is removed before the rows are replaced and the new file is written.
        // If a later step fails, no stale binary is left paired with the new row.
        deleteCacheFile(userId);
        List<SqlStatement> list = new ArrayList<SqlStatement>();
        String[] whereArgs = {userId};
        // The delete runs before the insert in the same batch, so each user keeps at most one
        // workout_cache row.
        SqlStatement bean = new SqlStatement();
        bean.setSql("delete   from workout_cache  where user_id = ? ");
        bean.setArgs(whereArgs);
        list.add(bean);
        bean = new SqlStatement();
        Object[] args = {userId,
                Integer.toString(cache.getWorkoutIndex()),
                cache.getStartDatetime(),
                cache.getEndDatetime(),
                Integer.toString(cache.getMeasurementTime()),
                Integer.toString(cache.getTotalBinarySize())};
        bean.setSql("insert into workout_cache (        user_id,        workout_index,        start_datetime,        end_datetime,        measurement_time,        total_binary_size  ) values (  ?, ?, ?, ?, ?, ? )");
        bean.setArgs(args);
        list.add(bean);
        executeBatch(list);
        // The file is written only after the batch succeeds. If the batch throws, no new file is
        // written.
        writeFile(userId, cache.getBinaryData());
    }

    public final void deleteCacheFile(String userId) {
        // A missing cache file is skipped. Otherwise the file is deleted without a storage
        // exception.
        File cacheFile = new File(getWorkoutCachePath(userId));
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    public void deleteWorkout(int workoutId) throws StorageException {
        // The user id has to be read before the rows are deleted, because it is needed to find the
        // workout file on disk.
        String userId = queryWorkoutUserId(workoutId);
        // An unknown workout id returns without touching either the database or the files.
        if (userId == null) {
            return;
        }
        // Database rows are removed first and the binary file second.
        executeBatch(buildWorkoutDeleteStatements(workoutId));
        deleteWorkoutFile(userId, workoutId);
    }

    /**
     * Holds one SQL string and its bound arguments, so several statements can be collected and run
     * together as a batch.
     */
    public static class SqlStatement implements Serializable {
        public String sql;
        /**
         * The array is kept as given, not copied, and the number of args must match the
         * placeholders in sql.
         */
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
