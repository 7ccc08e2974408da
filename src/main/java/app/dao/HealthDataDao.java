package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.ActivityDifferenceAcquireInfo;
import com.epson.view.dao.entity.ActivityInfo;
import com.epson.view.dao.entity.DeviceFirmwareDownloadInfo;
import com.epson.view.dao.entity.PairingDeviceInfo;
import com.epson.view.dao.entity.SleepDailyInfo;
import com.epson.view.dao.entity.SleepInfo;
import com.epson.view.dao.entity.WorkoutProductInfo;
import com.epson.view.dao.entity.WorkoutSearchData;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Healthcare data DAO.
 */
public class HealthDataDao {

    /**
     * SQL statement and its bind arguments.
     * 
     */
    public class SqlStatement implements Serializable {
        /**
         * Raw SQL fragment whose "?" placeholders are matched in order by args.
         */
        public String sql;

        /**
         * Bind values, one per "?" in sql and in the same order. getWorkoutPosition casts each one
         * to String, so only String values can be used there.
         */
        public Object[] args;

        public SqlStatement() {}

        /**
         * get args.
         * 
         * @return args
         */
        public final Object[] getArgs() {
            return args;
        }

        /**
         * get sql.
         * 
         * @return sql
         */
        public final String getSql() {
            return sql;
        }

        /**
         * set args.
         * 
         * @param args
         *            args
         */
        public final void setArgs(Object[] args) {
            this.args = args;
        }

        /**
         * set sql.
         * 
         * @param sql
         *            sql
         */
        public final void setSql(String sql) {
            this.sql = sql;
        }
    }

    /**
     * One connection shared by every instance. The constructor opens it again whenever it is null
     * or has been closed.
     */
    public static SQLiteDatabase database;

    public static boolean inTransaction = false;

    public static boolean commitPending = false;

    /** Distance and time totals per date prefix and event, from multi sports and workout information. */
    public static final String WORKOUT_SUMMARY_SQL = "select * from ( select        substr(start_datetime, 1, ?) date,        40 event,"
        + "        sum(case when distance >= 0 then distance else 0 end) distance,        0 swim_distance,"
        + "        sum(case when measurement_time >= 0 then measurement_time else 0 end) measurement_time,"
        + "        sum(case when measure_time_centisecond >= 0 then measure_time_centisecond else 0 end) measure_time_centisecond,"
        + "        0 swim_time,        0 swim_time_centisecond   from multi_sports_info  where user_id = ?"
        + "    and substr(start_datetime, 1, 10) >= ?    and substr(start_datetime, 1, 10) <= ?"
        + "    and update_status not in (1, 3)    [option1]  group by date, event ) union all select * from ( select"
        + "        substr(start_datetime, 1, ?) date,        event event,"
        + "        sum(case when distance >= 0 then distance else 0 end) distance,"
        + "        sum(case when swim_distance >= 0 then swim_distance else 0 end) swim_distance,"
        + "        sum(case when measurement_time >= 0 then measurement_time else 0 end) measurement_time,"
        + "        sum(case when measure_time_centisecond >= 0 then measure_time_centisecond else 0 end) measure_time_centisecond,"
        + "        sum(case when swim_time >= 0 then swim_time else 0 end) swim_time,"
        + "        sum(case when swim_time_centisecond >= 0 then swim_time_centisecond else 0 end) swim_time_centisecond"
        + "   from workout_info  where user_id = ?    and substr(start_datetime, 1, 10) >= ?"
        + "    and substr(start_datetime, 1, 10) <= ?    and update_status not in (1, 3)    and child_workout_flag != "
        + toFlag(true) + "   [option2]  group by date, event )  order by date desc, event ";

    public int activityCount = 0;

    public int pageOffset = 0;

    public int retryCount = 0;

    public Context context;

    /**
     * Constructor.
     * 
     * @param context
     *            context
     * @throws StorageException
     *             StorageException
     */
    public HealthDataDao(Context context) throws StorageException {
        // Set before the database is opened, so the context is kept even if opening fails.
        this.context = context;
        try {
            // Get database.
            if (database == null || (database != null && (!database.isOpen()))) {
                database = new HealthDbHelper(context).getWritableDatabase();
            }
        } catch (SQLiteException cause) {
            // Callers only ever see StorageException, never the raw SQLite failure.
            throw new StorageException(cause);
        }
    }

    /**
     * Join comma.
     * 
     * @param list
     *            list
     * @return String
     */
    public static String joinWithCommas(List<String> list) {
        // Null or empty input gives null, not an empty string.
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            // Join list
            StringBuilder builder = new StringBuilder();
            // Values are joined as they are, with no quoting. ["a", "b"] gives "a,b". A value that
            // itself contains a comma cannot be split apart again, and a null element is written
            // as "null".
            for (String string : list) {
                if (builder.length() != 0) {
                    builder.append(",");
                }

                builder.append(string);
            }

            return builder.toString();
        }
    }

    /**
     * Get notified achievement date.
     * 
     * @param userId userId
     *            
     * @return notified achievement date
     * @throws StorageException StorageException
     */
    public String getNotifiedAchievementDate(String userId) throws StorageException {
        Cursor cursor = null;
        try {
            // Execute query.
            String sql = "select        notified_achievement_date   from activity_goal_notify  where user_id = ? ";
            String[] bindParams = new String[] {
                userId
            };
            cursor = database.rawQuery(sql, bindParams);

            // Get information value
            String returnValue = null;
            // Only the first row is read. The value stays null when the user has no row or the
            // column is null.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                returnValue = cursor.getString(cursor
                    .getColumnIndex("notified_achievement_date"));

                break;
            }

            return returnValue;
        } catch (SQLiteException cause) {
            // Wraps failures from the query and from reading rows alike.
            throw new StorageException(cause);
        } finally {
            try {
                // Close cursor.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException cause) {
                throw new StorageException(cause);
            }
        }
    }

    /**
     * Get activity information list.
     * 
     * @param userId
     *            user ID
     * @param startDate
     *            start date(yyyy-MM-dd)
     * @param endDate
     *            end date(yyyy-MM-dd)
     * @return activity information list
     * @throws StorageException
     *             StorageException
     */
    public List<ActivityInfo> getActivityInfoList(String userId, String startDate, String endDate)
        throws StorageException {
        List<ActivityInfo> activityInfoList = new ArrayList<ActivityInfo>();
        Cursor cursor = null;
        try {
            // Execute query.
            String sql = new StringBuilder()
                .append("select") //
                .append("        activity_id,") //
                .append("        date,") //
                .append("        total_calorie_out,") //
                .append("        steps,") //
                .append("        estimate_distance,") //
                .append("        time_zone_offset,") //
                .append("        daylight_savings_time,") //
                .append("        update_date,") //
                .append("        serial_number") //
                .append("   from activity_info") //
                .append(" where user_id = ?") //
                .append("   and date >= ?") //
                .append("    and date <= ?") //
                .append("  order by date desc") //
                .append("  limit -1 offset 0 ")
                .toString();
            String[] bindParams = new String[] {
                userId, startDate, endDate
            };
            cursor = database.rawQuery(sql, bindParams);

            // Get information value.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActivityInfo activityInfo = new ActivityInfo();
                activityInfo.setActivityId(cursor.getInt(cursor
                    .getColumnIndex("activity_id")));
                activityInfo.setDate(cursor.getString(cursor
                    .getColumnIndex("date")));
                activityInfo.setTotalCalorieOut(cursor.getInt(cursor
                    .getColumnIndex("total_calorie_out")));
                activityInfo.setSteps(cursor.getInt(cursor
                    .getColumnIndex("steps")));
                activityInfo.setEstimateDistance(cursor.getInt(cursor
                    .getColumnIndex("estimate_distance")));
                activityInfo.setTimeZoneOffset(cursor.getInt(cursor
                    .getColumnIndex("time_zone_offset")));
                activityInfo.setDaylightSavingsTime(cursor.getInt(cursor
                    .getColumnIndex("daylight_savings_time")));
                activityInfo.setUpdateDate(cursor.getString(cursor
                    .getColumnIndex("update_date")));
                activityInfo.setSerialNumber(cursor.getString(cursor
                    .getColumnIndex("serial_number")));

                // Load hourly items.
                activityInfo.setHourItems(loadActivityHours(activityInfo.getActivityId()));

                activityInfoList.add(activityInfo);
                // Without this the loop would never end.
                cursor.moveToNext();
            }

            // An empty list, never null, when nothing matches.
            return activityInfoList;
        } catch (SQLiteException cause) {
            throw new StorageException(cause);
        } finally {
            try {
                // Close cursor.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException cause) {
                throw new StorageException(cause);
            }
        }
    }

    /**
     * Get User ID.
     * 
     * @param id
     *            workout_plan_info.id
     * @return User ID
     * @throws StorageException
     *             StorageException occurred
     */
    public String getWorkoutPlanUserId(String id) throws StorageException {
        Cursor cursor = null;
        try {
            // Execute query.
            String sql = "select        user_id   from workout_plan_info  where id = ? ";
            String[] bindParams = new String[] {
                id
            };
            cursor = database.rawQuery(sql, bindParams);

            // Get information value
            String userId = null;
            // Only the first match is used. Returns null when the ID is unknown.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                userId = cursor.getString(cursor.getColumnIndex("user_id"));

                break;
            }

            return userId;
        } catch (SQLiteException cause) {
            throw new StorageException(cause);
        } finally {
            try {
                // Close cursor.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException cause) {
                throw new StorageException(cause);
            }
        }
    }

    /**
     * Save pairing device information.
     * 
     * @param pulseId
     *            pulse ID
     * @param pairingDevice
     *            pairing device information
     * @throws StorageException
     *             StorageException occurred
     */
    public void savePairingDevice(int pulseId, PairingDeviceInfo pairingDevice)
        throws StorageException {
        // For registering
        PairingDeviceInfo pairingDeviceInfo = loadPairingDevice(pulseId);
        if (pairingDeviceInfo == null) {
            // Create placeholder and bind parameter.
            Object[] params = {
                Integer.toString(pulseId), pairingDevice.getPairingId(),
                pairingDevice.getProductInformation().getProductName(),
                pairingDevice.getProductInformation().getModelType(),
                pairingDevice.getProductInformation().getDestination(),
                pairingDevice.getProductInformation().getLanguage(),
                pairingDevice.getProductInformation().getGrade(),
                pairingDevice.getProductInformation().getDataPackage(),
                pairingDevice.getFirmwareInformation().getVersion(),
                Integer.toString(pairingDevice.getHardwareInformation().getLotNumber()),
                pairingDevice.getHardwareInformation().getSerialNumber()
            };
            executeSql("insert into pulse_mesurement_device_info (" //
                + "        pulse_id," //
                + "        device_uuid," //
                + "        product_name," //
                + "        model_code," //
                + "        destination_code," //
                + "        base_language_code," //
                + "        grade,"
                + "        data_package_version," //
                + "        fw_version," //
                + "        product_lot_number," //
                + "        serial_number"
                + "  ) values (  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )", params);
            // For updating
        } else {
            // Same values as for insert except pulse_id, which moves to the end to bind the where
            // clause.
            Object[] params = {
                pairingDevice.getPairingId(),
                pairingDevice.getProductInformation().getProductName(),
                pairingDevice.getProductInformation().getModelType(),
                pairingDevice.getProductInformation().getDestination(),
                pairingDevice.getProductInformation().getLanguage(),
                pairingDevice.getProductInformation().getGrade(),
                pairingDevice.getProductInformation().getDataPackage(),
                pairingDevice.getFirmwareInformation().getVersion(),
                Integer.toString(pairingDevice.getHardwareInformation().getLotNumber()),
                pairingDevice.getHardwareInformation().getSerialNumber(),
                Integer.toString(pulseId)
            };
            executeSql("update pulse_mesurement_device_info set" //
                + "        device_uuid = ?," //
                + "        product_name = ?," //
                + "        model_code = ?," //
                + "        destination_code = ?," //
                + "        base_language_code = ?," //
                + "        grade = ?," //
                + "        data_package_version = ?," //
                + "        fw_version = ?," //
                + "        product_lot_number = ?," //
                + "        serial_number = ?" //

                + "  where pulse_id = ? ", params);
        }
    }

    /**
     * Get notified progress date.
     * 
     * @param userId userId
     *            
     * @return notified progress date
     * @throws StorageException StorageException
     */
    public String getNotifiedProgressDate(String userId) throws StorageException {
        Cursor cursor = null;
        try {
            // Execute query.
            String sql = "select        notified_progress_date   from activity_goal_notify  where user_id = ? ";
            String[] bindParams = new String[] {
                userId
            };
            cursor = database.rawQuery(sql, bindParams);

            // Get information value
            String returnValue = null;
            // Only the first row is read. Returns null if there is no row.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                returnValue = cursor.getString(cursor
                    .getColumnIndex("notified_progress_date"));

                break;
            }

            return returnValue;
        } catch (SQLiteException cause) {
            throw new StorageException(cause);
        } finally {
            try {
                // Close cursor.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException cause) {
                throw new StorageException(cause);
            }
        }
    }

    /**
     * Get activity information.
     * 
     * @param userId
     *            user ID
     * @param date
     *            date(yyyy-MM-dd)
     * @param timeZoneOffset
     *            time zone offset
     * @param daylightSavingsTime
     *            daylight savings time
     * @param serialNumber
     *            serial number
     *            
     * @return activity information
     * @throws StorageException
     *             StorageException
     */
    public ActivityInfo getActivityInfo(String userId, String date, int timeZoneOffset,
        int daylightSavingsTime, String serialNumber) throws StorageException {
        ActivityInfo activityInfo = null;
        Cursor cursor = null;
        try {
            // Execute query.
            String sql = new StringBuilder()
                .append("select") //
                .append("        activity_id,") //
                .append("        date,") //
                .append("        total_calorie_out,") //
                .append("        steps,") //
                .append("        estimate_distance,") //
                .append("        time_zone_offset,") //
                .append("        daylight_savings_time,") //
                .append("        update_date,") //
                .append("        serial_number") //
                .append("   from activity_info") //
                .append("  where user_id = ?") //
                .append("   and date = ?") //
                .append("    and time_zone_offset = ?") //
                .append("    and daylight_savings_time = ?") //
                .append("    and serial_number = ? ") //
                .toString();
            // The numbers are bound as text. All five values must match a row exactly.
            String[] bindParams = new String[] {
                userId, date, Integer.toString(timeZoneOffset),
                Integer.toString(daylightSavingsTime), serialNumber
            };
            cursor = database.rawQuery(sql, bindParams);

            // Get information value
            cursor.moveToFirst();
            // Reads at most one row. Null means no match, which callers can use to decide whether
            // to create a new row.
            while (!cursor.isAfterLast()) {
                activityInfo = new ActivityInfo();
                activityInfo.setActivityId(cursor.getInt(cursor
                    .getColumnIndex("activity_id")));
                activityInfo.setDate(cursor.getString(cursor
                    .getColumnIndex("date")));
                activityInfo.setTotalCalorieOut(cursor.getInt(cursor
                    .getColumnIndex("total_calorie_out")));
                activityInfo.setSteps(cursor.getInt(cursor
                    .getColumnIndex("steps")));
                activityInfo.setEstimateDistance(cursor.getInt(cursor
                    .getColumnIndex("estimate_distance")));
                activityInfo.setTimeZoneOffset(cursor.getInt(cursor
                    .getColumnIndex("time_zone_offset")));
                activityInfo.setDaylightSavingsTime(cursor.getInt(cursor
                    .getColumnIndex("daylight_savings_time")));
                activityInfo.setUpdateDate(cursor.getString(cursor
                    .getColumnIndex("update_date")));
                activityInfo.setSerialNumber(cursor.getString(cursor
                    .getColumnIndex("serial_number")));

                // Load hourly items.
                activityInfo.setHourItems(loadActivityHours(activityInfo.getActivityId()));

                break;
            }

            return activityInfo;
        } catch (SQLiteException cause) {
            throw new StorageException(cause);
        } finally {
            try {
                // Close cursor.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException cause) {
                throw new StorageException(cause);
            }
        }
    }

    /**
     * Get position of workout.
     * 
     * @param userId
     *            userId
     * @param workoutId
     *            workout ID
     * @param workoutSearchData
     *            workoutSearchData
     * @return workout position
     * @throws StorageException
     *             StorageException occurred
     */
    public int getWorkoutPosition(String userId, int workoutId, WorkoutSearchData workoutSearchData)
        throws StorageException {
        Cursor cursor = null;
        try {
            // Generate SQL.
            SqlStatement sql = buildWorkoutSearchQuery(userId, workoutSearchData);

            // Counts the user's workouts that start later than the given one. This gives its
            // zero-based position in a list sorted by newest first. The workout ID is inserted as
            // a number and not bound. [option] is replaced with the search clause built from the
            // search data. The bind values must cover, in order, the user ID, the child flag, any
            // search clause values, then limit and offset.
            String preparedSql =
                "select workout_id, (select count(workout_id)   from workout_info woi  where user_id = ?  and child_workout_flag != ?  and update_status != 1 [option] and woi.start_datetime > a.start_datetime order by start_datetime desc limit ? offset ? ) as position from workout_info a where workout_id = [workout_id] "
                    .replace("[option]", sql.getSql()).replace("[workout_id]",
                        String.valueOf(workoutId));

            // bind parameter
            String[] bindParams = new String[sql.getArgs().length];
            // Every value in the statement's args is cast to String. A value of any other type
            // throws ClassCastException, which the SQLiteException handler does not catch.
            for (int j = 0; j < bindParams.length; j++) {
                bindParams[j] = (String)sql.getArgs()[j];
            }

            cursor = database.rawQuery(preparedSql, bindParams);

            // Get position value.
            cursor.moveToFirst();
            // Stays 0 when the workout ID has no row, which is the same result as the newest
            // workout.
            int position = 0;
            while (!cursor.isAfterLast()) {
                position = cursor.getInt(cursor
                     .getColumnIndex("position"));
                 break;
             }

            return position;
        } catch (SQLiteException cause) {
            throw new StorageException(cause);
        } finally {
            try {
                // Close cursor.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException cause) {
                throw new StorageException(cause);
            }
        }
    }

    /**
     * Save activity diff acquire information.
     * 
     * @param userId
     *            user ID
     * @param activityDifferenceAcquireInfo
     *            activity diff acquire information
     * @throws StorageException
     *             StorageException occurred
     */
    public final void saveActivityDifferenceAcquireInfo(String userId,
        ActivityDifferenceAcquireInfo activityDifferenceAcquireInfo) throws StorageException {
        // For registering
        if (queryActivityDifferenceAcquire(userId) == null) {
            // Create placeholder and bind parameter.
            Object[] params = {
                userId,
                activityDifferenceAcquireInfo.getSimpleActivityAcceptDatetime(),
                activityDifferenceAcquireInfo.getWellnessActivityAcceptDatetime(),
                activityDifferenceAcquireInfo.getSleepAcceptDatetime(),
                activityDifferenceAcquireInfo.getMealAcceptDatetime()
            };
            executeSql("insert into activity_difference_acquire_info (" //
                + "        user_id," //
                + "        accept_datetime," //
                + "        wellness_accept_datetime," //
                + "        sleep_accept_datetime,"
                + "        meal_accept_datetime" //
                + "  ) values (  ?, ?, ?, ?, ? )", params);
            // for Updating
        } else {
            // Update order: the four dates, then userId for the where clause.
            Object[] params = {
                activityDifferenceAcquireInfo.getSimpleActivityAcceptDatetime(),
                activityDifferenceAcquireInfo.getWellnessActivityAcceptDatetime(),
                activityDifferenceAcquireInfo.getSleepAcceptDatetime(),
                activityDifferenceAcquireInfo.getMealAcceptDatetime(), userId
            };
            executeSql("update activity_difference_acquire_info set" //
                + "        accept_datetime = ?," //
                + "        wellness_accept_datetime = ?," //
                + "        sleep_accept_datetime = ?,"
                + "        meal_accept_datetime = ?" //

                + "  where user_id = ? ", params);
        }
    }

    /**
     * Delete pulse data.
     * 
     * @param pulseId
     *            pulse ID
     * @throws StorageException
     *             StorageException occurred
     */
    public void deletePulse(int pulseId) throws StorageException {
        // Get User ID.
        String userId = queryPulseUserId(pulseId);

        // Delete pulse data.
        deletePulseData(userId, pulseId);
    }

    /**
     * Firmware download.
     * 
     * @param userId
     *            user ID
     * @param kind
     *            Kind
     * @return firmware download information
     * @throws StorageException
     *             StorageException occurred
     */
    public DeviceFirmwareDownloadInfo getDeviceFirmwareDownloadInfo(String userId, int kind)
        throws StorageException {
        DeviceFirmwareDownloadInfo deviceFirmwareDownloadInfo = null;
        Cursor cursor = null;
        try {
            // Execute query.
            String sql = new StringBuilder()
                .append("select") //
                .append("        kind,") //
                .append("        name,") //
                .append("        os,") //
                .append("        version,") //
                .append("        location,") //
                .append("        size") //
                .append("   from firm_download_info") //
                .append("  where user_id = ?") //
                .append("  and kind = ? ") //
                .toString();
            String[] bindParams = new String[] {
                userId, Integer.toString(kind)
            };
            cursor = database.rawQuery(sql, bindParams);

            // Get information value.
            cursor.moveToFirst();
            // At most one row per user and kind. Returns null when no download info is stored.
            while (!cursor.isAfterLast()) {
                deviceFirmwareDownloadInfo = new DeviceFirmwareDownloadInfo();
                deviceFirmwareDownloadInfo.setName(cursor.getString(cursor
                    .getColumnIndex("name")));
                // The os column holds a comma-separated list that is split into separate values.
                deviceFirmwareDownloadInfo.setOS(splitCsv(cursor.getString(cursor
                    .getColumnIndex("os"))));
                deviceFirmwareDownloadInfo.setVersion(cursor.getString(cursor
                    .getColumnIndex("version")));
                deviceFirmwareDownloadInfo.setLocation(cursor.getString(cursor
                    .getColumnIndex("location")));
                // Size is read as an int. A stored value above the int range does not fit.
                deviceFirmwareDownloadInfo.setSize(cursor.getInt(cursor
                    .getColumnIndex("size")));

                break;
            }

            return deviceFirmwareDownloadInfo;
        } catch (SQLiteException cause) {
            throw new StorageException(cause);
        } finally {
            try {
                // Close cursor.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException cause) {
                throw new StorageException(cause);
            }
        }
    }

    /**
     * Get Sleep Daily information list.
     * 
     * @param userId
     *            user ID
     * @param startDate
     *            start date(yyyy-MM-dd)
     * @param endDate
     *            end date(yyyy-MM-dd)
     * @return sleep daily information list
     * @throws StorageException
     *             StorageException
     */
    public ArrayList<SleepDailyInfo> getSleepDailyInfoList(String userId, String startDate,
        String endDate) throws StorageException {
        ArrayList<SleepDailyInfo> sleepDailyInfoList = new ArrayList<SleepDailyInfo>();
        Cursor cursor = null;
        try {
            // Execute query.

            // Create SQL preparation, Prepare option.
            List<String> bindParamsList = new ArrayList<String>();
            StringBuilder sqlStatement = new StringBuilder();
            bindParamsList.add(userId); // Specify user ID.
            // A null start or end date drops that bound, so both null means all of the user's
            // sleep records.
            if (startDate != null) {
                sqlStatement.append(" and substr(end_datetime, 1, 10) >= ? ");
                bindParamsList.add(startDate);
            }
            if (endDate != null) {
                sqlStatement.append(" and substr(end_datetime, 1, 10) <= ? ");
                bindParamsList.add(endDate);
            }
            // Binds limit -1 and offset 0, which means no limit. These two must be added last to
            // match the final "limit ? offset ?".
            bindParamsList.add(Integer.toString(-1));
            bindParamsList.add(Integer.toString(0));

            // Create SQL.
            String preparedSql =
                "select        sleep_id,        id,        start_datetime,        end_datetime,        substr(end_datetime, 1, 10) end_date,        duration_l1,        duration_l2,        duration_l3,        duration_l4,        awake_duration,        min_pulse,        update_status,        sleep_index,        etag   from sleep_info  where user_id = ?  [option]  order by end_datetime desc  limit ? offset ? "
                    .replace("[option]", sqlStatement.toString());
            String[] bindParams = (String[])bindParamsList.toArray(new String[0]);
            cursor = database.rawQuery(preparedSql, bindParams);

            // Get information value.
            cursor.moveToFirst();

            SleepDailyInfo sleepDailyInfo = null;
            while (!cursor.isAfterLast()) {
                SleepInfo sleepInfo = new SleepInfo();
                sleepInfo.setSleepId(cursor.getInt(cursor.getColumnIndex("sleep_id")));
                sleepInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                sleepInfo.setStartDatetime(cursor.getString(cursor
                    .getColumnIndex("start_datetime")));
                sleepInfo.setEndDatetime(cursor.getString(cursor.getColumnIndex("end_datetime")));
                sleepInfo.setDurationL1(cursor.getInt(cursor.getColumnIndex("duration_l1")));
                sleepInfo.setDurationL2(cursor.getInt(cursor.getColumnIndex("duration_l2")));
                sleepInfo.setDurationL3(cursor.getInt(cursor.getColumnIndex("duration_l3")));
                sleepInfo.setDurationL4(cursor.getInt(cursor.getColumnIndex("duration_l4")));
                sleepInfo.setAwakeDuration(cursor.getInt(cursor.getColumnIndex("awake_duration")));
                sleepInfo.setMinPulse(cursor.getInt(cursor.getColumnIndex("min_pulse")));
                sleepInfo.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                sleepInfo.setSleepIndex(cursor.getInt(cursor.getColumnIndex("sleep_index")));
                sleepInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));

                // A sleep belongs to the day it ends on, not the day it starts.
                String sleepEndDate = cursor.getString(cursor.getColumnIndex("end_date"));

                // Only first.
                if (sleepDailyInfo == null) {
                    sleepDailyInfo = new SleepDailyInfo();
                    sleepDailyInfo.setEndDate(sleepEndDate);
                    // A new end date starts a new day.
                } else if (!sleepDailyInfo.getEndDate().equals(sleepEndDate)) {
                    sleepDailyInfoList.add(sleepDailyInfo);

                    sleepDailyInfo = new SleepDailyInfo();
                    sleepDailyInfo.setEndDate(sleepEndDate);
                }

                // Set item information you want to sum up
                sleepDailyInfo.setDurationL1(sleepDailyInfo.getDurationL1()
                    + sleepInfo.getDurationL1());
                sleepDailyInfo.setDurationL2(sleepDailyInfo.getDurationL2()
                    + sleepInfo.getDurationL2());
                sleepDailyInfo.setDurationL3(sleepDailyInfo.getDurationL3()
                    + sleepInfo.getDurationL3());
                sleepDailyInfo.setDurationL4(sleepDailyInfo.getDurationL4()
                    + sleepInfo.getDurationL4());
                sleepDailyInfo.setAwakeDuration(sleepDailyInfo.getAwakeDuration()
                    + sleepInfo.getAwakeDuration());

                // MIN PULSE, Processing to seek minimum value.
                if (sleepDailyInfo.getSleepItems() == null
                    || sleepDailyInfo.getMinPulse() > sleepInfo.getMinPulse()) {
                    sleepDailyInfo.setMinPulse(sleepInfo.getMinPulse());
                }

                // Create a list only at first.
                if (sleepDailyInfo.getSleepItems() == null) {
                    sleepDailyInfo.setSleepItems(new ArrayList<SleepInfo>());
                }
                sleepDailyInfo.getSleepItems().add(sleepInfo);

                cursor.moveToNext();
            }

            // Add the last remaining.
            if (sleepDailyInfo != null) {
                sleepDailyInfoList.add(sleepDailyInfo);
            }

            // Newest day first. Within a day, records keep the order of their end times, newest
            // first.
            return sleepDailyInfoList;
        } catch (SQLiteException cause) {
            throw new StorageException(cause);
        } finally {
            try {
                // Close cursor.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException cause) {
                throw new StorageException(cause);
            }
        }
    }

    /**
     * Workout product information.
     * 
     * @param workoutId
     *            workout ID
     * @return workout product information
     * @throws StorageException
     *             StorageException occurred
     */
    public WorkoutProductInfo getWorkoutProductInfo(int workoutId)
        throws StorageException {
        WorkoutProductInfo workoutProductInfo = null;
        Cursor cursor = null;
        try {
            // Execute query.
            String sql = new StringBuilder() //
                .append("select") //
                .append("        model_type,") //
                .append("        fw_version,") //
                .append("        product_code,") //
                .append("        target_hr_zone_1_upper,") //
                .append("        target_hr_zone_1_lower,") //
                .append("        target_hr_zone_2_upper,") //
                .append("        target_hr_zone_2_lower,") //
                .append("        target_hr_zone_3_upper,") //
                .append("        target_hr_zone_3_lower,") //
                .append("        target_hr_zone_4_upper,") //
                .append("        target_hr_zone_4_lower,") //
                .append("        target_hr_zone_5_upper,") //
                .append("        target_hr_zone_5_lower") //
                .append("   from workout_product_info") //
                .append("  where workout_id = ? ") //
                .toString();
            // Only the first product row is read. Returns null when the workout has none.
            String[] bindParams = new String[] {
                Integer.toString(workoutId)
            };
            cursor = database.rawQuery(sql, bindParams);

            // Get information value
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                workoutProductInfo = new WorkoutProductInfo();
                workoutProductInfo.setModelType(cursor.getString(cursor
                    .getColumnIndex("model_type")));
                workoutProductInfo.setFwVersion(cursor.getString(cursor
                    .getColumnIndex("fw_version")));
                workoutProductInfo.setProductCode(cursor.getString(cursor
                    .getColumnIndex("product_code")));
                // Zone limits are read as ints. A null column reads as 0.
                workoutProductInfo.setTargetHRZone1Upper(cursor.getInt(cursor
                    .getColumnIndex("target_hr_zone_1_upper")));
                workoutProductInfo.setTargetHRZone1Lower(cursor.getInt(cursor
                    .getColumnIndex("target_hr_zone_1_lower")));
                workoutProductInfo.setTargetHRZone2Upper(cursor.getInt(cursor
                    .getColumnIndex("target_hr_zone_2_upper")));
                workoutProductInfo.setTargetHRZone2Lower(cursor.getInt(cursor
                    .getColumnIndex("target_hr_zone_2_lower")));
                workoutProductInfo.setTargetHRZone3Upper(cursor.getInt(cursor
                    .getColumnIndex("target_hr_zone_3_upper")));
                workoutProductInfo.setTargetHRZone3Lower(cursor.getInt(cursor
                    .getColumnIndex("target_hr_zone_3_lower")));
                workoutProductInfo.setTargetHRZone4Upper(cursor.getInt(cursor
                    .getColumnIndex("target_hr_zone_4_upper")));
                workoutProductInfo.setTargetHRZone4Lower(cursor.getInt(cursor
                    .getColumnIndex("target_hr_zone_4_lower")));
                workoutProductInfo.setTargetHRZone5Upper(cursor.getInt(cursor
                    .getColumnIndex("target_hr_zone_5_upper")));
                workoutProductInfo.setTargetHRZone5Lower(cursor.getInt(cursor
                    .getColumnIndex("target_hr_zone_5_lower")));

                break;
            }

            return workoutProductInfo;
        } catch (SQLiteException cause) {
            throw new StorageException(cause);
        } finally {
            try {
                // Close cursor.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException cause) {
                throw new StorageException(cause);
            }
        }
    }

    /**
     * Update simple activity accept date time.
     * 
     * @param userId
     *            user ID
     * @param acceptDatetime
     *            accept date time
     * @throws StorageException
     *             StorageException occurred
     */
    public void updateSimpleActivityAcceptDatetime(String userId, String acceptDatetime)
        throws StorageException {
        // Get activity diff acquire information.
        ActivityDifferenceAcquireInfo activityDifferenceAcquireInfo =
            queryActivityDifferenceAcquire(userId);

        // New registration when not present
        if (activityDifferenceAcquireInfo == null) {
            // Without a stored row, a new object is used and its other dates are saved as whatever
            // it holds by default.
            activityDifferenceAcquireInfo = new ActivityDifferenceAcquireInfo();
        }

        // Update simple activity accept date time, Save activity diff acquire information.
        activityDifferenceAcquireInfo.setSimpleActivityAcceptDatetime(acceptDatetime);
        // Inserts or updates, depending on whether the user already has a row.
        saveActivityDifferenceAcquireInfo(userId, activityDifferenceAcquireInfo);
    }

}
