package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.epson.view.dao.entity.ActivityDifferenceAcquireInfo;
import com.epson.view.dao.entity.ActivityHourInfo;
import com.epson.view.dao.entity.ActivityInfo;
import com.epson.view.dao.entity.SleepInfo;
import com.epson.view.dao.entity.SupportActivitySetting;
import com.epson.view.dao.entity.SyncInfo;
import com.epson.view.dao.entity.WorkoutSearchData;
import healthcare.DataTypeEnum;
import healthcare.HealthCareHistory;
import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HealthDataDao {
    public static SQLiteDatabase database;
    public static boolean inTransaction;
    public static boolean commitPending;
    public int activityCount = 0;
    public int pageOffset = 0;
    public int retryCount = 0;
    public Context context;

    /** A SQL statement with its bind arguments, executed later as part of a batch. */
    public class SqlStatement implements Serializable {
        private String sql;
        private Object[] args;

        public SqlStatement() {
        }

        private Object[] getArgs() {
            return this.args;
        }

        private String getSql() {
            return this.sql;
        }

        private void setArgs(Object[] args2) {
            this.args = args2;
        }

        private void setSql(String sql2) {
            this.sql = sql2;
        }
    }

    public final void deletePulseBinaryFile(String userId, int pulseId) {
        new File(getPulseBinaryFilePath(userId, pulseId)).delete();
    }

    /**
     * Returns null rather than an empty list when the search has neither a from nor a to bound, so
     * callers must tell "no search" apart from "no matches". Otherwise returns multi_sports_id
     * values in start_datetime order, one page at a time.
     */
    public List<Integer> queryMultiSportsIds(String userId, WorkoutSearchData searchData, boolean ascending) throws StorageException {
        List<Integer> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            // This null check comes before any query, so an unbounded search never touches the
            // database.
            if (searchData.getFrom() == null && searchData.getTo() == null) {
                return null;
            }
            // The condition's arguments must fill every placeholder in the final SQL, in order:
            // user_id first, then the placeholders in the spliced option text, then limit and
            // offset last.
            SqlStatement condition = buildSearchQuery(userId, searchData);
            // The option text and the sort direction are spliced into the SQL as text. Only the
            // ascending flag picks the direction, so it is always either "asc" or "desc".
            String sql = "select   multi_sports_id   from multi_sports_info mui  where user_id = ?     and update_status != 1  [option]   order by start_datetime [order]  limit ? offset ?"
                    .replace("[option]", condition.getSql()).replace("[order]", ascending ? "asc" : "desc");
            int length = condition.getArgs().length;
            String[] args = new String[length];
            for (int i = 0; i < length; i++) {
                // Every condition argument must be a String, or this cast throws
                // ClassCastException, because rawQuery binds String arguments only.
                args[i] = (String) condition.getArgs()[i];
            }
            cursor = database.rawQuery(sql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ids.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("multi_sports_id"))));
                cursor.moveToNext();
            }
            return ids;
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String getSleepAcceptDatetime(String userId) throws StorageException {
        ActivityDifferenceAcquireInfo info = getActivityDifferenceAcquireInfo(userId);
        return info != null ? info.getSleepAcceptDatetime() : null;
    }

    public List<String> getWorkoutSearchWordTitles(String userId) throws StorageException {
        List<String> titles = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] args = {userId};
            cursor = database.rawQuery("select        search_word_title   from workout_search_history  where user_id = ?  order by sort_order ",
                    args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                titles.add(cursor.getString(cursor.getColumnIndex("search_word_title")));
                cursor.moveToNext();
            }
            return titles;
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts or updates the single day row matched by date, time zone offset, daylight savings
     * and serial number, then replaces all of that row's hourly rows. The whole change is one
     * transaction, so a failure leaves the earlier data untouched.
     */
    public void saveActivityInfo(String userId, ActivityInfo activityInfo) throws StorageException {
        beginTransaction();
        try {
            // This lookup runs inside the transaction, so the existence check and the following
            // write see the same state.
            ActivityInfo existing = getActivityInfo(userId, activityInfo.getDate(), activityInfo.getTimeZoneOffset(),
                    activityInfo.getDaylightSavingsTime(), activityInfo.getSerialNumber());
            int activityId;
            if (existing == null) {
                Object[] args = {userId, activityInfo.getDate(), Integer.toString(activityInfo.getTotalCalorieOut()),
                        Integer.toString(activityInfo.getSteps()), Integer.toString(activityInfo.getEstimateDistance()),
                        Integer.toString(activityInfo.getTimeZoneOffset()), Integer.toString(activityInfo.getDaylightSavingsTime()),
                        activityInfo.getUpdateDate(), activityInfo.getSerialNumber()};
                database.execSQL("insert into activity_info (        user_id,        date,        total_calorie_out,        steps,        estimate_distance,        time_zone_offset,        daylight_savings_time,        update_date,        serial_number  ) values ( ?, ?, ?, ?, ?, ?, ?, ?, ? )",
                        args);
                Cursor cursor = null;
                try {
                    // last_insert_rowid() is tracked per connection. It has to run right after the
                    // insert on this same database handle, or it may return the id of some other
                    // row.
                    cursor = database.rawQuery("select last_insert_rowid() activity_id ", null);
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        activityId = cursor.getInt(cursor.getColumnIndex("activity_id"));
                    } else {
                        // If no row comes back, 0 is used as the id. The hour rows below would
                        // then point at activity id 0.
                        activityId = 0;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                activityId = existing.getActivityId();
                Object[] args = {activityInfo.getDate(), Integer.toString(activityInfo.getTotalCalorieOut()),
                        Integer.toString(activityInfo.getSteps()), Integer.toString(activityInfo.getEstimateDistance()),
                        Integer.toString(activityInfo.getTimeZoneOffset()), Integer.toString(activityInfo.getDaylightSavingsTime()),
                        activityInfo.getUpdateDate(), activityInfo.getSerialNumber(), Integer.toString(activityId)};
                database.execSQL("update activity_info set        date = ?,        total_calorie_out = ?,        steps = ?,        estimate_distance = ?,        time_zone_offset = ?,        daylight_savings_time = ?,        update_date = ?,        serial_number = ?  where activity_id = ? ",
                        args);
            }
            // The old hour rows are deleted before the new ones are written. A day saved with
            // fewer hours therefore keeps no leftover hours, and an empty hour list leaves the day
            // with no hour rows at all.
            Object[] deleteArgs = {Integer.toString(activityId)};
            database.execSQL("delete   from activity_hour_info  where activity_id = ? ", deleteArgs);
            for (ActivityHourInfo hourInfo : activityInfo.getHourItems()) {
                Object[] hourArgs = {Integer.toString(activityId), Integer.toString(hourInfo.getHour()),
                        Integer.toString(hourInfo.getTotalCalorieOut()), Integer.toString(hourInfo.getSteps()),
                        Integer.toString(hourInfo.getEstimateDistance())};
                database.execSQL("insert into activity_hour_info (        activity_id,        hour,        total_calorie_out,        steps,        estimate_distance  ) values ( ?, ?, ?, ?, ? )",
                        hourArgs);
            }
            // This must be the last statement in the try block. Any exception before it means
            // endTransaction rolls everything back.
            setTransactionSuccessful();
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            endTransaction();
        }
    }

    /**
     * The owning user is looked up before anything is deleted, because the binary file path
     * depends on it and the pulse row will be gone afterwards. An unknown pulse id does nothing.
     */
    public void deletePulseInfo(int pulseId) throws StorageException {
        String userId = getPulseUserId(pulseId);
        if (userId == null) {
            return;
        }
        List<SqlStatement> statements = new ArrayList<>();
        Object[] args = {Integer.toString(pulseId)};
        // Device rows are deleted before the pulse row they belong to. Both statements share one
        // argument array and run together in one batch.
        SqlStatement deviceStatement = new SqlStatement();
        deviceStatement.setSql("delete   from pulse_mesurement_device_info  where pulse_id = ? ");
        deviceStatement.setArgs(args);
        statements.add(deviceStatement);
        SqlStatement pulseStatement = new SqlStatement();
        pulseStatement.setSql("delete   from pulse_info  where pulse_id = ? ");
        pulseStatement.setArgs(args);
        statements.add(pulseStatement);
        executeBatch(statements);
        // The file is removed only after the batch succeeds. If the batch throws, the file stays
        // in place.
        deletePulseBinaryFile(userId, pulseId);
    }

    /**
     * Same contract as queryMultiSportsIds: returns null when both bounds are missing. The base
     * SQL adds a child_workout_flag placeholder, so the condition's arguments must supply a value
     * for it right after user_id.
     */
    public List<Integer> queryWorkoutIds(String userId, WorkoutSearchData searchData, boolean ascending) throws StorageException {
        List<Integer> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (searchData.getFrom() == null && searchData.getTo() == null) {
                return null;
            }
            SqlStatement condition = buildWorkoutSearchQuery(userId, searchData);
            String sql = "select   workout_id   from workout_info woi  where user_id = ?   and update_status != 1  and child_workout_flag != ?   [option]   order by start_datetime [order]  limit ? offset ?"
                    .replace("[option]", condition.getSql()).replace("[order]", ascending ? "asc" : "desc");
            int length = condition.getArgs().length;
            String[] args = new String[length];
            for (int i = 0; i < length; i++) {
                args[i] = (String) condition.getArgs()[i];
            }
            cursor = database.rawQuery(sql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ids.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("workout_id"))));
                cursor.moveToNext();
            }
            return ids;
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A null or empty status list means no status filter, so every sleep row of the user is paged
     * through. Results are newest end_datetime first.
     */
    public List<SleepInfo> querySleepInfosByUpdateStatus(String userId, List<Integer> updateStatuses, int limit, int offset) throws StorageException {
        List<SleepInfo> sleepInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            List<String> args = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            args.add(userId);
            if (updateStatuses != null && updateStatuses.size() != 0) {
                boolean first = true;
                // The OR terms are wrapped in parentheses so they bind as one group under "user_id
                // = ? and". Without them, any row matching a later status would match for any
                // user.
                builder.append(" and (");
                for (Integer status : updateStatuses) {
                    if (!first) {
                        builder.append(" or ");
                    }
                    builder.append(" update_status = ? ");
                    // Arguments are added in the same order as the placeholders: user id, each
                    // status, then limit and offset last.
                    args.add(status.toString());
                    first = false;
                }
                builder.append(" ) ");
            }
            args.add(Integer.toString(limit));
            args.add(Integer.toString(offset));
            String sql = "select        sleep_id,        id,        start_datetime,        end_datetime,        substr(end_datetime, 1, 10) end_date,        duration_l1,        duration_l2,        duration_l3,        duration_l4,        awake_duration,        min_pulse,        update_status,        sleep_index,        etag   from sleep_info  where user_id = ?  [option]  order by end_datetime desc  limit ? offset ? "
                    .replace("[option]", builder.toString());
            cursor = database.rawQuery(sql, args.toArray(new String[0]));
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SleepInfo info = new SleepInfo();
                info.setSleepId(cursor.getInt(cursor.getColumnIndex("sleep_id")));
                info.setId(cursor.getString(cursor.getColumnIndex("id")));
                info.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                info.setEndDatetime(cursor.getString(cursor.getColumnIndex("end_datetime")));
                info.setDurationL1(cursor.getInt(cursor.getColumnIndex("duration_l1")));
                info.setDurationL2(cursor.getInt(cursor.getColumnIndex("duration_l2")));
                info.setDurationL3(cursor.getInt(cursor.getColumnIndex("duration_l3")));
                info.setDurationL4(cursor.getInt(cursor.getColumnIndex("duration_l4")));
                info.setAwakeDuration(cursor.getInt(cursor.getColumnIndex("awake_duration")));
                info.setMinPulse(cursor.getInt(cursor.getColumnIndex("min_pulse")));
                info.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                info.setSleepIndex(cursor.getInt(cursor.getColumnIndex("sleep_index")));
                info.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
                sleepInfos.add(info);
                cursor.moveToNext();
            }
            return sleepInfos;
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sums distance over the user's workouts of one event type. Each row counts swim_distance when
     * it is positive, otherwise distance when it is positive, otherwise 0. So a row with swim 0
     * and distance 5000 adds 5000, and a row with swim 1500 and distance 3000 adds 1500.
     */
    public double getTotalDistance(String userId, int event, String fromDate, String toDate) throws StorageException {
        Cursor cursor = null;
        try {
            List<String> args = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            args.add(userId);
            args.add(Integer.toString(event));
            if (fromDate != null) {
                // The first ten characters of the stored datetime are the date part. Comparing
                // them as text gives correct date order only while both sides use the same
                // zero-padded year-month-day form.
                builder.append(" and substr(start_datetime, 1, 10) >= ? ");
                args.add(fromDate);
            }
            if (toDate != null) {
                builder.append(" and substr(start_datetime, 1, 10) <= ?");
                args.add(toDate);
            }
            String sql = "select        sum(case when swim_distance > 0 then swim_distance when distance > 0 then distance else 0 end) distance_total   from workout_info  where user_id = ?    and event = ?    and update_status != 1 [option] "
                    .replace("[option]", builder.toString());
            cursor = database.rawQuery(sql, args.toArray(new String[0]));
            cursor.moveToFirst();
            // An aggregate query always returns one row, even when nothing matches. In that case
            // the sum is SQL NULL, and the fallback to 0.0 only covers the case of no row at all.
            return !cursor.isAfterLast() ? cursor.getDouble(cursor.getColumnIndex("distance_total")) : 0.0;
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Creates the acquire-info record when none exists yet. Any other fields already stored in
     * that record are read back and saved unchanged.
     */
    public void setSleepAcceptDatetime(String userId, String sleepAcceptDatetime) throws StorageException {
        ActivityDifferenceAcquireInfo info = getActivityDifferenceAcquireInfo(userId);
        if (info == null) {
            info = new ActivityDifferenceAcquireInfo();
        }
        info.setSleepAcceptDatetime(sleepAcceptDatetime);
        saveActivityDifferenceAcquireInfo(userId, info);
    }

    public void deleteSleepInfo(int sleepId) throws StorageException {
        // The id is bound as an Integer object here, while the other methods bind String values.
        executeSql("delete   from sleep_info  where sleep_id = ? ", new Object[]{sleepId});
    }

    public String getHealthBodyLastSyncDatetime(String userId) throws StorageException {
        SyncInfo info = getSyncInfo(userId);
        return info != null ? info.getHealthBodyLastSyncDatetime() : null;
    }

    /**
     * Either date bound may be null to leave that side open. The bounds apply to the start date,
     * while ordering uses end_datetime, newest first.
     */
    public List<SleepInfo> querySleepInfosByDate(String userId, String fromDate, String toDate, int limit, int offset) throws StorageException {
        List<SleepInfo> sleepInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            List<String> args = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            args.add(userId);
            if (fromDate != null) {
                builder.append(" and substr(start_datetime, 1, 10) >= ? ");
                args.add(fromDate);
            }
            if (toDate != null) {
                builder.append(" and substr(start_datetime, 1, 10) <= ? ");
                args.add(toDate);
            }
            args.add(Integer.toString(limit));
            args.add(Integer.toString(offset));
            String sql = "select        sleep_id,        id,        start_datetime,        end_datetime,        substr(end_datetime, 1, 10) end_date,        duration_l1,        duration_l2,        duration_l3,        duration_l4,        awake_duration,        min_pulse,        update_status,        sleep_index,        etag   from sleep_info  where user_id = ?  [option]  order by end_datetime desc  limit ? offset ? "
                    .replace("[option]", builder.toString());
            cursor = database.rawQuery(sql, args.toArray(new String[0]));
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SleepInfo info = new SleepInfo();
                info.setSleepId(cursor.getInt(cursor.getColumnIndex("sleep_id")));
                info.setId(cursor.getString(cursor.getColumnIndex("id")));
                info.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                info.setEndDatetime(cursor.getString(cursor.getColumnIndex("end_datetime")));
                info.setDurationL1(cursor.getInt(cursor.getColumnIndex("duration_l1")));
                info.setDurationL2(cursor.getInt(cursor.getColumnIndex("duration_l2")));
                info.setDurationL3(cursor.getInt(cursor.getColumnIndex("duration_l3")));
                info.setDurationL4(cursor.getInt(cursor.getColumnIndex("duration_l4")));
                info.setAwakeDuration(cursor.getInt(cursor.getColumnIndex("awake_duration")));
                info.setMinPulse(cursor.getInt(cursor.getColumnIndex("min_pulse")));
                info.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                info.setSleepIndex(cursor.getInt(cursor.getColumnIndex("sleep_index")));
                info.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
                sleepInfos.add(info);
                cursor.moveToNext();
            }
            return sleepInfos;
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True only when at least one cached-map row exists for the id. count() always returns a row,
     * so the isAfterLast check is only a guard.
     */
    public final boolean hasMultiSportsCachedMap(int multiSportsId) throws StorageException {
        boolean exists = true;
        Cursor cursor = null;
        try {
            String[] args = {Integer.toString(multiSportsId)};
            cursor = database.rawQuery("select  count(multi_sports_id) count  from multi_sports_cached_map  where multi_sports_id = ? ",
                    args);
            cursor.moveToFirst();
            if (cursor.isAfterLast() || cursor.getInt(cursor.getColumnIndex("count")) <= 0) {
                exists = false;
            }
            return exists;
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The two branches bind their arguments in different orders: user_id comes first for the
     * insert and last for the update. Keep each array matched to its own SQL. Both flags are
     * unboxed, so a null flag throws NullPointerException before any SQL runs.
     */
    public void saveSupportActivitySetting(String userId, SupportActivitySetting setting) throws StorageException {
        Object[] args;
        String sql;
        if (querySupportActivitySetting(userId) == null) {
            args = new Object[]{userId, Integer.toString(boolToInt(setting.getCanNotifyAchievement().booleanValue())),
                    Integer.toString(boolToInt(setting.getCanNotifyProgress().booleanValue()))};
            sql = "insert into support_activity_setting (        user_id,        can_notify_achievement,        can_notify_progress  ) values (  ?, ?, ? )";
        } else {
            args = new Object[]{Integer.toString(boolToInt(setting.getCanNotifyAchievement().booleanValue())),
                    Integer.toString(boolToInt(setting.getCanNotifyProgress().booleanValue())), userId};
            sql = "update support_activity_setting set        can_notify_achievement = ?,        can_notify_progress = ?  where user_id = ? ";
        }
        executeSql(sql, args);
    }

    /**
     * Deletes the named entry under the app's private files directory, including anything inside
     * it.
     */
    public final void deleteFilesEntry(String name) {
        deleteRecursively(new File(context.getFilesDir() + "/" + name));
    }

    /**
     * Both date bounds are required and inclusive, and they are compared against the date part of
     * date_time. Rows come back newest first.
     */
    public List<HealthCareHistory> getHealthCareHistories(String fromDate, String toDate, DataTypeEnum type) throws StorageException {
        List<HealthCareHistory> histories = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] args = {fromDate, toDate, Integer.toString(type.getValue())};
            cursor = database.rawQuery("select        uuid,        date_time,        type   from health_care_history  where substr(date_time, 1, 10) >= ?    and substr(date_time, 1, 10) <= ?    and type = ?  order by date_time desc ",
                    args);
            cursor.moveToFirst();
            // A new formatter is created on each call, because SimpleDateFormat is not
            // thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            while (!cursor.isAfterLast()) {
                HealthCareHistory history = new HealthCareHistory();
                history.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                try {
                    history.setDateTime(format.parse(cursor.getString(cursor.getColumnIndex("date_time"))));
                } catch (ParseException e) {
                    Log.e("ParseError", "getHealthCareHistories: ", e);
                }
                history.setType(DataTypeEnum.fromValue(cursor.getInt(cursor.getColumnIndex("type"))));
                histories.add(history);
                cursor.moveToNext();
            }
            return histories;
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up by the text id, not by sleep_id. Returns null when nothing matches, and only the
     * first row is read when several match.
     */
    public SleepInfo getSleepInfo(String id) throws StorageException {
        SleepInfo info = null;
        Cursor cursor = null;
        try {
            String[] args = {id};
            cursor = database.rawQuery("select        sleep_id,        id,        start_datetime,        end_datetime,        duration_l1,        duration_l2,        duration_l3,        duration_l4,        awake_duration,        min_pulse,        update_status,        sleep_index,        etag   from sleep_info  where id = ? ",
                    args);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                info = new SleepInfo();
                info.setSleepId(cursor.getInt(cursor.getColumnIndex("sleep_id")));
                info.setId(cursor.getString(cursor.getColumnIndex("id")));
                info.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                info.setEndDatetime(cursor.getString(cursor.getColumnIndex("end_datetime")));
                info.setDurationL1(cursor.getInt(cursor.getColumnIndex("duration_l1")));
                info.setDurationL2(cursor.getInt(cursor.getColumnIndex("duration_l2")));
                info.setDurationL3(cursor.getInt(cursor.getColumnIndex("duration_l3")));
                info.setDurationL4(cursor.getInt(cursor.getColumnIndex("duration_l4")));
                info.setAwakeDuration(cursor.getInt(cursor.getColumnIndex("awake_duration")));
                info.setMinPulse(cursor.getInt(cursor.getColumnIndex("min_pulse")));
                info.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                info.setSleepIndex(cursor.getInt(cursor.getColumnIndex("sleep_index")));
                info.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
            }
            return info;
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
