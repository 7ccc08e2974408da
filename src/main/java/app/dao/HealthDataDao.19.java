package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.ActivityDifferenceAcquireInfo;
import com.epson.view.dao.entity.ActivityInfo;
import com.epson.view.dao.entity.CalenderDispStatus;
import com.epson.view.dao.entity.CardDisplayConfig;
import com.epson.view.dao.entity.WorkoutPlanInfo;
import com.epson.view.dao.entity.WorkoutSummaryInfo;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Data access for the health database and the per-user binary files stored beside it. The database
 * handle and the transaction flags are static, so every instance shares them.
 */
public class HealthDataDao {

    public static SQLiteDatabase database;

    public Context context;

    public static boolean inTransaction;

    public static boolean commitPending;

    public int activityCount = 0;

    public int pageOffset = 0;
    public int retryCount = 0;

    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Any nonzero value counts as true, so 2 or -1 also map to true.
     */
    public static boolean intToBoolean(int value) {
        return value != 0;
    }

    /**
     * Does work only while commitPending is set. Otherwise it does nothing.
     */
    public final void flushIfPending() throws DaoException {
        if (commitPending) {
            logTransactionCounters();
        }
    }

    /**
     * Null input gives null. The list is fixed-size and backed by an array. Trailing empty fields
     * are dropped by split: "a,,b" gives [a, "", b], and "a,b," gives [a, b].
     */
    public static List<String> splitCsv(String value) {
        return value == null ? null : Arrays.asList(value.split(","));
    }

    /** SQL text with its bind arguments, run together by executeBatch. */
    public static class SqlStatement implements Serializable {
        public String sql;
        public Object[] args;

        public SqlStatement() {
        }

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

    /**
     * All three deletes go to executeBatch as one list, in this order.
     */
    public void deleteDeviceInfoByUser(String userId) throws DaoException {
        List<SqlStatement> statements = new ArrayList<>();

        {
            String sql = "delete   from firm_download_info  where user_id = ? ";
            Object[] args = new Object[] { userId };
            SqlStatement sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);
        }

        {
            String sql = "delete   from workout_data_broken_error_info  where user_id = ? ";
            Object[] args = new Object[] { userId };
            SqlStatement sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);
        }

        {
            String sql = "delete   from pairing_device_info  where user_id = ? ";
            Object[] args = new Object[] { userId };
            SqlStatement sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);
        }

        // A user with no rows in these tables simply deletes nothing.
        executeBatch(statements);

    }

    public void deleteMultiSports(int multiSportsId) throws DaoException {
        // A null user id means no owner was found for this id. The method then returns without
        // deleting any rows or files, so an unknown id is a no-op.
        String pulseUserId = queryMultiSportsUserId(multiSportsId);
        if (pulseUserId == null) {
            return;
        }

        List<SqlStatement> statements = new ArrayList<>();
        // The delete statements for each child workout are queued first, ahead of the multi-sports
        // rows, so they run earlier in the same batch.
        List<WorkoutSummaryInfo> workoutList = getWorkoutSummaries(multiSportsId);
        for (WorkoutSummaryInfo workoutInfo : workoutList) {
            List<SqlStatement> deleteStatements = buildWorkoutDeleteStatements(workoutInfo.getWorkoutId());
            statements.addAll(deleteStatements);
        }

        // One args array holding the id as a string is shared by every statement below. Each of
        // them must bind exactly one parameter.
        Object[] args = new Object[] { Integer.toString(multiSportsId)};

        {
            String sql = "delete  from multi_sports_cached_map  where multi_sports_id = ? ";
            SqlStatement sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);
        }

        {
            String sql = "delete   from multi_sports_detail_info  where multi_sports_id = ? ";
            SqlStatement sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);
        }

        {
            String sql = "delete   from multi_sports_gps_child_workout  where multi_sports_id = ? ";
            SqlStatement sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);
        }

        {
            String sql = "delete   from multi_sports_gps  where multi_sports_id = ? ";
            SqlStatement sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);
        }

        {
            String sql = "delete   from multi_sports_child_info  where multi_sports_id = ? ";
            SqlStatement sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);
        }

        {
            String sql = "delete   from multi_sports_product_info  where multi_sports_id = ? ";
            SqlStatement sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);
        }

        {
            String sql = "delete   from multi_sports_measurement_device_info  where multi_sports_id = ? ";
            SqlStatement sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);
        }

        {
            // multi_sports_info is deleted last, after every table keyed by the same
            // multi_sports_id.
            String sql = "delete   from multi_sports_info  where multi_sports_id = ? ";
            SqlStatement sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);
        }

        executeBatch(statements);

        // The cached file is removed only after executeBatch returns. If the batch throws, the
        // method exits before this line and the file stays on disk.
        deleteCachedFile(pulseUserId, multiSportsId);
    }

    public void deleteWorkoutPlanById(String workoutPlanId) throws DaoException {
        // This deletes by the string id column, not by workout_plan_id.
        String sql = "delete   from workout_plan_info  where id = ? ";
        Object[] args = new Object[] { workoutPlanId };
        executeSql(sql, args);
    }

    public void deleteWorkoutPlansByUser(String userId) throws DaoException {
        String sql = "delete   from workout_plan_info  where user_id = ? ";
        Object[] args = new Object[] { userId };
        executeSql(sql, args);
    }

    public void deleteWorkoutSearchHistory(String userId) throws DaoException {
        String sql = "delete   from workout_search_history  where user_id = ? ";
        Object[] args = new Object[] { userId };
        executeSql(sql, args);
    }

    public void deleteActivityGoal(String userId, String date) throws DaoException {
        // Only the row for this user and date is removed, and other dates are kept. The same
        // pattern applies to the body-condition and wellness deletes below.
        String sql = "delete   from activity_goal_info  where user_id = ?    and date = ? ";
        Object[] args = new Object[] { userId, date };
        executeSql(sql, args);
    }

    public CalenderDispStatus getCalendarDispStatus(String userId) throws DaoException {
        Cursor c = null;

        try {
            try {
                String sql = "select        disp_status   from calendar_disp_status  where user_id = ? ";
                String[] args = new String[] { userId };
                c = database.rawQuery(sql, args);
                CalenderDispStatus entity = null;

                // moveToFirst on an empty cursor leaves it after the last row, so the isAfterLast
                // check yields null when there is no row.
                c.moveToFirst();
                if (!c.isAfterLast()) {
                    entity = new CalenderDispStatus();
                    entity.setCalendarDispStatus(c.getInt(c.getColumnIndex("disp_status")));
                }

                return entity;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (SQLiteException ex) {
            throw new DaoException(ex);
        }
    }

    public final WorkoutPlanInfo getLatestWorkoutPlan(String userId) throws DaoException {
        Cursor c = null;

        try {
            try {
                // The plan with the greatest end_date is taken as the latest. Returns null when
                // the user has no plans.
                String sql = "select        workout_plan_id,        id,        name,        event,        start_date,        end_date,        distance,        result_distance,        update_datetime,        etag   from workout_plan_info  where user_id = ?  order by end_date desc  limit 1 ";
                String[] args = new String[] { userId };
                c = database.rawQuery(sql, args);
                WorkoutPlanInfo entity = null;

                c.moveToFirst();
                if (!c.isAfterLast()) {
                    entity = new WorkoutPlanInfo();
                    entity.setWorkoutPlanId(c.getInt(c.getColumnIndex("workout_plan_id")));
                    entity.setId(c.getString(c.getColumnIndex("id")));
                    entity.setName(c.getString(c.getColumnIndex("name")));
                    entity.setEvent(c.getInt(c.getColumnIndex("event")));
                    entity.setStartDate(c.getString(c.getColumnIndex("start_date")));
                    entity.setEndDate(c.getString(c.getColumnIndex("end_date")));
                    entity.setDistance(c.getDouble(c.getColumnIndex("distance")));
                    entity.setResultDistance(c.getDouble(c.getColumnIndex("result_distance")));
                    entity.setUpdateDatetime(c.getString(c.getColumnIndex("update_datetime")));
                    entity.setEtag(c.getString(c.getColumnIndex("etag")));
                }

                return entity;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (SQLiteException ex) {
            throw new DaoException(ex);
        }
    }

    public void deleteBodyConditionFat(String userId, String date) throws DaoException {
        String sql = "delete   from body_condition_fat  where user_id = ?    and date = ? ";
        Object[] args = new Object[] { userId, date };
        executeSql(sql, args);
    }

    public void deleteBodyConditionVo2Max(String userId, String date) throws DaoException {
        String sql = "delete   from body_condition_vo2Max  where user_id = ?    and date = ? ";
        Object[] args = new Object[] { userId, date };
        executeSql(sql, args);
    }

    public void deleteBodyConditionWeight(String userId, String date) throws DaoException {
        String sql = "delete   from body_condition_weight  where user_id = ?    and date = ? ";
        Object[] args = new Object[] { userId, date };
        executeSql(sql, args);
    }

    public void deletePersonalRecordById(String personalRecordId) throws DaoException {
        String sql = "delete   from personal_record_info  where id = ? ";
        Object[] args = new Object[] { personalRecordId };
        executeSql(sql, args);
    }

    public void deletePersonalRecordsByUser(String userId) throws DaoException {
        String sql = "delete   from personal_record_info  where user_id = ? ";
        Object[] args = new Object[] { userId };
        executeSql(sql, args);
    }

    public void deleteWellnessActivity(String userId, String date) throws DaoException {
        String sql = "delete   from wellness_activity_info  where user_id = ?    and date = ? ";
        Object[] args = new Object[] { userId, date };
        executeSql(sql, args);
    }

    public void deleteBrokenErrorsByUser(String userId) throws DaoException {
        String sql = "delete   from workout_data_broken_error_info  where user_id = ? ";
        Object[] args = new Object[] { userId };
        executeSql(sql, args);
    }

    public String getActivityAcceptDatetime(String userId) throws DaoException {
        ActivityDifferenceAcquireInfo differenceInfo = queryActivityDifferenceAcquire(userId);
        // Returns null when there is no difference-acquire row for the user.
        return differenceInfo != null ? differenceInfo.getSimpleActivityAcceptDatetime() : null;
    }

    public List<CardDisplayConfig> getCardDisplayConfigs(String userId) throws DaoException {
        Cursor c = null;

        try {
            try {
                // Rows come back sorted by display_order_num. When the user has no rows, the
                // result is an empty list, never null.
                String sql = "select        card_id,        status,        display_order_num   from card_display_config  where user_id = ?  order by display_order_num ";
                String[] args = new String[] { userId };
                c = database.rawQuery(sql, args);
                List<CardDisplayConfig> list = new ArrayList<>();

                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    CardDisplayConfig item = new CardDisplayConfig();
                    item.setCardId(c.getInt(c.getColumnIndex("card_id")));
                    item.setStatus(c.getInt(c.getColumnIndex("status")));
                    item.setDisplayOrderNum(c.getInt(c.getColumnIndex("display_order_num")));
                    list.add(item);
                }

                return list;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (SQLiteException ex) {
            throw new DaoException(ex);
        }
    }

    public ActivityInfo getActivityInfo(String userId, String date) throws DaoException {
        Cursor c = null;

        try {
            try {
                // The subquery picks, for the row's date, the activity_id with the newest
                // update_date. Only that row can match, so at most one entry comes back even when
                // several uploads exist for the same date. Returns null when nothing matches.
                String sql = "select        activity_id,        date,        total_calorie_out,        steps,        estimate_distance,        time_zone_offset,        daylight_savings_time,        update_date,        serial_number   from activity_info m  where user_id = ?   and date = ?    and activity_id = (        select               activity_id          from activity_info s         where m.date = s.date         order by update_date desc         limit 1        )";
                String[] args = new String[] { userId, date };
                c = database.rawQuery(sql, args);
                ActivityInfo entity = null;

                c.moveToFirst();
                if (!c.isAfterLast()) {
                    entity = new ActivityInfo();
                    entity.setActivityId(c.getInt(c.getColumnIndex("activity_id")));
                    entity.setDate(c.getString(c.getColumnIndex("date")));
                    entity.setTotalCalorieOut(c.getInt(c.getColumnIndex("total_calorie_out")));
                    entity.setSteps(c.getInt(c.getColumnIndex("steps")));
                    entity.setEstimateDistance(c.getInt(c.getColumnIndex("estimate_distance")));
                    entity.setTimeZoneOffset(c.getInt(c.getColumnIndex("time_zone_offset")));
                    entity.setDaylightSavingsTime(c.getInt(c.getColumnIndex("daylight_savings_time")));
                    entity.setUpdateDate(c.getString(c.getColumnIndex("update_date")));
                    entity.setSerialNumber(c.getString(c.getColumnIndex("serial_number")));
                    // The hourly items are loaded with a second query while this cursor is still
                    // open. They are attached only when a row was found.
                    entity.setHourItems(loadActivityHours(entity.getActivityId()));
                }

                return entity;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (SQLiteException ex) {
            throw new DaoException(ex);
        }
    }

    public WorkoutPlanInfo getWorkoutPlanById(String workoutPlanId) throws DaoException {
        Cursor c = null;

        try {
            try {
                String sql = "select        workout_plan_id,        id,        name,        event,        start_date,        end_date,        distance,        result_distance,        update_datetime,        etag   from workout_plan_info  where id = ? ";
                String[] args = new String[] { workoutPlanId };
                c = database.rawQuery(sql, args);
                WorkoutPlanInfo entity = null;

                c.moveToFirst();
                if (!c.isAfterLast()) {
                    entity = new WorkoutPlanInfo();
                    entity.setWorkoutPlanId(c.getInt(c.getColumnIndex("workout_plan_id")));
                    entity.setId(c.getString(c.getColumnIndex("id")));
                    entity.setName(c.getString(c.getColumnIndex("name")));
                    entity.setEvent(c.getInt(c.getColumnIndex("event")));
                    entity.setStartDate(c.getString(c.getColumnIndex("start_date")));
                    entity.setEndDate(c.getString(c.getColumnIndex("end_date")));
                    entity.setDistance(c.getDouble(c.getColumnIndex("distance")));
                    entity.setResultDistance(c.getDouble(c.getColumnIndex("result_distance")));
                    entity.setUpdateDatetime(c.getString(c.getColumnIndex("update_datetime")));
                    entity.setEtag(c.getString(c.getColumnIndex("etag")));
                }

                return entity;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (SQLiteException ex) {
            throw new DaoException(ex);
        }
    }

    public void insertBrokenError(String userId, String errorCode, String datetime) throws DaoException {
        // The column order is user_id, datetime, error_code. The args below follow that order, not
        // the order of the method parameters.
        String sql = "insert into workout_data_broken_error_info (        user_id,        datetime,        error_code  ) values (  ?, ?, ? )";
        Object[] args = new Object[] { userId, datetime, errorCode };
        executeSql(sql, args);
    }

    public void savePulseBinary(int pulseId, byte[] data) throws DaoException {
        // The user id selects the directory, so the file is written under that user's folder.
        String userId = queryPulseUserId(pulseId);

        File dir = new File(getPulseDir(userId));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        BufferedOutputStream bos = null;

        try {
            try {
                // Opened with append set to false, so an existing file for this pulse id is
                // overwritten rather than extended.
                bos = new BufferedOutputStream(new FileOutputStream(getPulseBinaryPath(userId, pulseId), false));
                try {
                    bos.write(data);
                } catch (IOException ex) {
                    // A write failure is reported as a disk I/O error wrapped in DaoException,
                    // which callers can tell apart from the close failure below.
                    throw new DaoException(new SQLiteDiskIOException());
                }
            } finally {
                if (bos != null) {
                    bos.close();
                }
            }
        } catch (IOException e) {
            // This catch handles IOException thrown outside the inner write catch, such as when
            // opening or closing the stream. It is reported as a generic SQLiteException wrapped
            // in DaoException.
            throw new DaoException(new SQLiteException());
        }
    }

    public final String getPulseDir(String userId) {
        // Locale.US keeps the formatting independent of the device locale. For user "u1", the
        // result is <filesDir>/u1/data/pulse/.
        return context.getFilesDir()
                + String.format(Locale.US, "/%s/data/pulse/", userId);
    }

    public final String getPulseBinaryPath(String userId, int fileId) {
        // For user "u1" and fileId 7, the result is <filesDir>/u1/data/pulse/pulse_binary_7.bin.
        return getPulseDir(userId)
                + String.format(Locale.US, "pulse_binary_%d.bin", fileId);
    }

    public final String getWorkoutDir(String userId) {
        return context.getFilesDir()
                + String.format(Locale.US, "/%s/data/workout/", userId);
    }

    public final String getWorkoutBinaryPath(String userId, int fileId) {
        return getWorkoutDir(userId)
                + String.format(Locale.US, "workout_binary_%d.bin", fileId);
    }

    /**
     * This is under cache/, separate from the data/ tree used by the other directories.
     */
    public final String getWorkoutCacheDir(String userId) {
        return context.getFilesDir()
                + String.format(Locale.US, "/%s/cache/workout/", userId);
    }

    public final String getWorkoutCachePath(String userId) {
        // There is one fixed cache file per user, with no file id in its name.
        return getWorkoutCacheDir(userId) + "workout_cache.bin";
    }

    public final String getMultiSportsDir(String userId) {
        return context.getFilesDir()
                + String.format(Locale.US, "/%s/data/multi_sports/", userId);
    }

    public final String getMultiSportsBinaryPath(String userId, int fileId) {
        // For user "u1" and fileId 3, the result is
        // <filesDir>/u1/data/multi_sports/multi_sports_binary_3.bin.
        return getMultiSportsDir(userId)
                + String.format(Locale.US, "multi_sports_binary_%d.bin", fileId);
    }

}
