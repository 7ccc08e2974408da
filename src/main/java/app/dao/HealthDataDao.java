package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.epson.view.dao.entity.AccessTokenInfo;
import com.epson.view.dao.entity.AccountInfo;
import com.epson.view.dao.entity.ActivityDailyBaseInfo;
import com.epson.view.dao.entity.ActivityDailySummaryInfo;
import com.epson.view.dao.entity.ActivityDifferenceAcquireInfo;
import com.epson.view.dao.entity.ActivityGoalAchievementInfo;
import com.epson.view.dao.entity.ActivityGoalInfo;
import com.epson.view.dao.entity.ActivityHourInfo;
import com.epson.view.dao.entity.ActivityInfo;
import com.epson.view.dao.entity.ApplicationConfig;
import com.epson.view.dao.entity.BodyConditionDifferenceAcquireInfo;
import com.epson.view.dao.entity.BodyConditionFat;
import com.epson.view.dao.entity.BodyConditionVo2Max;
import com.epson.view.dao.entity.BodyConditionWeight;
import com.epson.view.dao.entity.CalenderDispStatus;
import com.epson.view.dao.entity.CardDisplayConfig;
import com.epson.view.dao.entity.DeviceFirmwareDownloadInfo;
import com.epson.view.dao.entity.DeviceFirmwareInfo;
import com.epson.view.dao.entity.DeviceHardwareInfo;
import com.epson.view.dao.entity.DeviceProductInfo;
import com.epson.view.dao.entity.MealDailyInfo;
import com.epson.view.dao.entity.MealInfo;
import com.epson.view.dao.entity.MultiSportsDetailInfo;
import com.epson.view.dao.entity.MultiSportsGpsChildWorkoutData;
import com.epson.view.dao.entity.MultiSportsGpsData;
import com.epson.view.dao.entity.MultiSportsInfo;
import com.epson.view.dao.entity.MultiSportsProductInfo;
import com.epson.view.dao.entity.MultiSportsSummaryInfo;
import com.epson.view.dao.entity.NotificationInfo;
import com.epson.view.dao.entity.NotificationSearchCondition;
import com.epson.view.dao.entity.PairingDeviceInfo;
import com.epson.view.dao.entity.PersonalRecordInfo;
import com.epson.view.dao.entity.PortalUpdateCheckInfo;
import com.epson.view.dao.entity.PulseInfo;
import com.epson.view.dao.entity.RealTimeProfileData;
import com.epson.view.dao.entity.SleepDailyInfo;
import com.epson.view.dao.entity.SleepInfo;
import com.epson.view.dao.entity.SupportActivitySetting;
import com.epson.view.dao.entity.SyncInfo;
import com.epson.view.dao.entity.SyncResultInfo;
import com.epson.view.dao.entity.TrendCardDisplayConfig;
import com.epson.view.dao.entity.UserInfo;
import com.epson.view.dao.entity.WellnessActivityInfo;
import com.epson.view.dao.entity.WellnessBasicInfo;
import com.epson.view.dao.entity.WorkoutAggregateInfo;
import com.epson.view.dao.entity.WorkoutCache;
import com.epson.view.dao.entity.WorkoutDeleteInfo;
import com.epson.view.dao.entity.WorkoutDetailInfo;
import com.epson.view.dao.entity.WorkoutGoalInfo;
import com.epson.view.dao.entity.WorkoutGpsData;
import com.epson.view.dao.entity.WorkoutGraphData;
import com.epson.view.dao.entity.WorkoutGraphLapIndexData;
import com.epson.view.dao.entity.WorkoutIndexDisplayCondition;
import com.epson.view.dao.entity.WorkoutInfo;
import com.epson.view.dao.entity.WorkoutLapData;
import com.epson.view.dao.entity.WorkoutPlanInfo;
import com.epson.view.dao.entity.WorkoutProductInfo;
import com.epson.view.dao.entity.WorkoutSearchData;
import com.epson.view.dao.entity.WorkoutSummaryInfo;

import app.json.TokenCrypto;
import app.log.DebugLog;
import health.model.DataTypeEnum;
import health.model.HealthCareHistory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Healthcare data DAO.
 */
public class HealthDataDao {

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
        + booleanToInt(true) + "   [option2]  group by date, event )  order by date desc, event ";
    public int beginCount = 0;
    public int successCount = 0;
    public int endCount = 0;
    public Context context;
    private static final String TAG = "DatastoreComponent";
    private static final String CSV_URL_ERROR_CODE_KEY = "vo2max_error_code";

    /* SQL  */
    // 個人記録取得
    private static final String GET_PERSONAL_RECORD
        = "select "
        + "       personal_record_id, "
        + "       id, "
        + "       kind, "
        + "       event, "
        + "       read, "
        + "       workout_res_id, "
        + "       achieved_value, "
        + "       achieved_value_centisecond, "
        + "       achived_date, "
        + "       swim_achieved_value, "
        + "       time_achieved_value, "
        + "       time_achieved_value_centisecond, "
        + "       distance_achieved_value, "
        + "       kind_priority, "
        + "       display_order, "
        + "       etag "
        + "  from personal_record_info "
        + " where user_id = ? "
        + "[option] "
        + " limit ? offset ? ";

    // 個人記録取得 (ID指定)
    private static final String GET_PERSONAL_RECORD_BY_ID
        = "select "
        + "       personal_record_id, "
        + "       id, "
        + "       kind, "
        + "       event, "
        + "       read, "
        + "       workout_res_id, "
        + "       achieved_value, "
        + "       achieved_value_centisecond, "
        + "       achived_date, "
        + "       swim_achieved_value, "
        + "       time_achieved_value, "
        + "       time_achieved_value_centisecond, "
        + "       distance_achieved_value, "
        + "       kind_priority, "
        + "       display_order, "
        + "       etag "
        + "  from personal_record_info "
        + " where id = ? ";

    // ワークアウトグラフ取得
    private static final String GET_WORKOUT_GRAPH
        = "select "
        + "       distances, "
        + "       swim_distances, "
        + "       times, "
        + "       times_centisecond, "
        + "       altitudes, "
        + "       speeds, "
        + "       pitches, "
        + "       strides, "
        + "       swim_pace, "
        + "       stroke_count, "
        + "       swolf, "
        + "       heart_rates, "
        + "       heart_rate_accuracies, "
        + "       max_heart_rates, "
        + "       slopes, "
        + "       pace, "
        + "       swim_lap_number, "
        + "       swim_kind, "
        + "       total_distance, "
        + "       total_swim_distance "
        + "  from workout_graph "
        + " where workout_id = ? ";

    // ワークアウトグラフラップインデックス取得
    private static final String GET_WORKOUT_GRAPH_LAP_INDEX
        = "select "
        + "       number, "
        + "       graph_index "
        + "  from workout_graph_lap_index "
        + " where workout_id = ? ";

    // ワークアウトID取得
    private static final String GET_WORKOUT_ID_BY_ID
        = "select "
        + "       workout_id "
        + "  from workout_info "
        + " where id = ? ";

    // ポータル更新チェック情報取得
    private static final String GET_PORTALUPDATE_CHECK_INFO
        = "select "
        + "       last_portal_check_datetime, "
        + "       portal_notification_checked "
        + "  from portal_update_check_info "
        + " where user_id = ? ";

    // 体組成差分取得情報取得
    private static final String GET_BODY_CONDITION_DIFFERENCE_ACQUIRE_INFO
        = "select "
        + "       fat_accept_datetime, "
        + "       weight_accept_datetime, "
        + "       vo2max_accept_datetime "
        + "  from body_condition_difference_acquire_info "
        + " where user_id = ? ";

    // アプリケーション設定取得
    private static final String IS_FIRM_BACKUP_UPDATE_ENABLED
        = "select "
        + "       language, "
        + "       timezone, "
        + "       weekday_id, "
        + "       temperature_id, "
        + "       pressure_id, "
        + "       health_cooperation_status, "
        + "       background_firm_update_enabled, "
        + "       etag "
        + "  from application_config "
        + " where user_id = ? ";

    // ポータル更新チェック情報更新
    private static final String UPDATE_PORTALUPDATE_CHECK
        = "update portal_update_check_info set "
        + "       last_portal_check_datetime = ?, "
        + "       portal_notification_checked = ? "
        + " where user_id = ? ";

    // ポータル更新チェック情報
    private static final String ADD_NEW_PORTALUPDATE_CHECK_INFO
        = "insert into portal_update_check_info ( "
        + "       user_id, "
        + "       last_portal_check_datetime, "
        + "       portal_notification_checked "
        + " ) values (  ?, ?, ? )";

    // ワークアウトID一覧取得
    private static final String GET_WORKOUT_ID_LIST
        = "select "
        + "       id "
        + "  from workout_info "
        + " where user_id = ? "
        + "   and child_workout_flag != ? "
        + "   and id is not null "
        + " [option] "
        + " order by start_datetime desc "
        + " limit ? offset ? ";

    // Vo2Max 蓄積データ削除
    private static final String DELETE_BODY_COND_VO2MAX
        = "delete "
        + "  from body_condition_vo2Max "
        + " where user_id = ? "
        + " [option] ";

    /**
     * SQL statement and its bind arguments.
     * 
     */
    public static class SqlStatement implements Serializable {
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
                database = new EpsonViewDbHelper(context).getWritableDatabase();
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
        PairingDeviceInfo pairingDeviceInfo = loadPairingDevice2(pulseId);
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
        deletePulseBinaryFile(userId, pulseId);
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

    public final void deletePulseBinaryFile(String userId, int pulseId) {
        new File(getPulseBinaryPath(userId, pulseId)).delete();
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
        ActivityDifferenceAcquireInfo info = queryActivityDifferenceAcquire(userId);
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
        String userId = queryPulseUserId(pulseId);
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
        ActivityDifferenceAcquireInfo info = queryActivityDifferenceAcquire(userId);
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
        SyncInfo info = querySyncInfo(userId);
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
            args = new Object[]{userId, Integer.toString(booleanToInt(setting.getCanNotifyAchievement().booleanValue())),
                    Integer.toString(booleanToInt(setting.getCanNotifyProgress().booleanValue()))};
            sql = "insert into support_activity_setting (        user_id,        can_notify_achievement,        can_notify_progress  ) values (  ?, ?, ? )";
        } else {
            args = new Object[]{Integer.toString(booleanToInt(setting.getCanNotifyAchievement().booleanValue())),
                    Integer.toString(booleanToInt(setting.getCanNotifyProgress().booleanValue())), userId};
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
            String[] args = {fromDate, toDate, Integer.toString(type.getCode())};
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
                history.setType(DataTypeEnum.fromCode(cursor.getInt(cursor.getColumnIndex("type"))));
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

	/**
	 * Returns true when workout_cached_map has at least one row for the id. A count query always
	 * returns one row, so the isAfterLast check only guards against an empty cursor.
	 */
	public final boolean isWorkoutCached(int workoutId) throws StorageException {

		Cursor cursor = null;

		try {

			try {

				String sql = "select "
						+ " count(workout_id) count "
						+ " from workout_cached_map "
						+ " where workout_id = ? ";

				String[] args = new String[]{
						Integer.toString(workoutId)
				};

				cursor = database.rawQuery(sql, args);

				cursor.moveToFirst();

				// moveToFirst on an empty cursor leaves it after the last row, so this check also
				// covers a query that returns no rows.
				if(!cursor.isAfterLast()) {

					if(cursor.getInt(cursor.getColumnIndex("count")) > 0) {
						return true;
					}
				}

				return false;

			} finally {

				if(cursor != null) {
					cursor.close();
				}
			}

		} catch (SQLiteException e) { 

			throw new StorageException(e);
		}
	}

	/**
	 * Reads first, then inserts or updates. The two steps are separate calls, so two callers
	 * running at once for a new user could both take the insert branch.
	 */
	public final void upsertSyncInfo(String userId, SyncInfo syncInfo) throws StorageException {

		SyncInfo retSyncInfo =  querySyncInfo(userId);

		if(retSyncInfo == null) {

			// DBにユーザが未登録の場合
			Object[] args =  new Object[] {
					userId,
					syncInfo.getAGPSLastSyncDatetime(),
					syncInfo.getHealthBodyLastSyncDatetime(),
					syncInfo.getHealthMealLastSyncDatetime()
			};

			executeSql("insert into sync_info (       user_id,        agps_last_sync_datetime,        health_body_last_sync_datetime,        health_meal_last_sync_datetime  ) values (  ?, ?, ?, ? )", args);
		} else {

			// DBにユーザが登録されている場合
			Object[] args =  new Object[] {
					syncInfo.getAGPSLastSyncDatetime(),
					syncInfo.getHealthBodyLastSyncDatetime(),
					syncInfo.getHealthMealLastSyncDatetime(),
					userId
			};

			executeSql("update sync_info set        agps_last_sync_datetime = ?,        health_body_last_sync_datetime = ?,        health_meal_last_sync_datetime = ?  where user_id = ? ", args);
		}
	}

	/**
	 * Removes every row tied to the user, then the user's files. user_info is deleted last, after
	 * all tables keyed by this user.
	 */
	public void deleteUserData(String userId) throws StorageException {
		// All statements share one args array, since each one binds only the user id.
		List<SqlStatement> sqls = new ArrayList<HealthDataDao.SqlStatement>();

		Object[] args = new Object[]{ userId };
		SqlStatement sql;

		sql = new SqlStatement(); sql.setSql("delete   from personal_record_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_plan_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_search_history  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_difference_acquire_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_cache  where user_id = ? "); sql.setArgs(args); sqls.add(sql);

		// Child rows found through workout_info must be deleted before workout_info itself. Once
		// the parent rows are gone these subqueries match nothing and the child rows stay behind.
		sql = new SqlStatement(); sql.setSql("delete   from workout_detail_info  where workout_id in (        select workout_id          from workout_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_gps  where workout_id in (        select workout_id          from workout_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_graph_lap_index  where workout_id in (        select workout_id          from workout_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_graph  where workout_id in (        select workout_id          from workout_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_lap  where workout_id in (        select workout_id          from workout_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_product_info  where workout_id in (        select workout_id          from workout_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_mesurement_device_info  where workout_id in (        select workout_id          from workout_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete  from workout_cached_map  where workout_id in (        select workout_id          from workout_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_goal_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);

		// Same rule as for workouts: multi_sports_info is deleted only after every table that
		// selects through it.
		sql = new SqlStatement(); sql.setSql("delete   from multi_sports_detail_info  where multi_sports_id in (        select multi_sports_id          from multi_sports_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from multi_sports_gps_child_workout  where multi_sports_id in (        select multi_sports_id          from multi_sports_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from multi_sports_gps  where multi_sports_id in (        select multi_sports_id          from multi_sports_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from multi_sports_child_info  where multi_sports_id in (        select multi_sports_id          from multi_sports_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from multi_sports_product_info  where multi_sports_id in (        select multi_sports_id          from multi_sports_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from multi_sports_measurement_device_info  where multi_sports_id in (        select multi_sports_id          from multi_sports_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete  from multi_sports_cached_map  where multi_sports_id in (        select multi_sports_id          from multi_sports_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from multi_sports_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from meal_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from sleep_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		// pulse_info and activity_info are kept below their dependent tables for the same reason.
		sql = new SqlStatement(); sql.setSql("delete   from pulse_mesurement_device_info  where pulse_id in (        select pulse_id          from pulse_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from pulse_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from activity_difference_acquire_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from wellness_activity_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from activity_hour_info  where activity_id in (        select activity_id          from activity_info         where user_id = ?       )"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from activity_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from activity_goal_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from realtime_profile_data  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from body_condition_difference_acquire_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from body_condition_fat  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from body_condition_weight  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from body_condition_vo2Max  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from sync_result_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from sync_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from wellness_basic_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);

		sql = new SqlStatement(); sql.setSql("delete   from notification  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from portal_update_check_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from firm_download_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_data_broken_error_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from pairing_device_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from trend_card_display_config  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from card_display_config  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from workout_list_display_config  where user_id = ?"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete from activity_goal_achievement where user_id = ?"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete from activity_goal_notify where user_id = ?"); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete from support_activity_setting where user_id = ?"); sql.setArgs(args); sqls.add(sql);
		// This statement has no user filter and clears health_care_history for every user. It is
		// given an empty argument array to match its lack of placeholders.
		sql = new SqlStatement(); sql.setSql("delete from health_care_history"); sql.setArgs(new Object[]{}); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from application_config  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from calendar_disp_status  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from account_info where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from access_token_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);
		sql = new SqlStatement(); sql.setSql("delete   from user_info  where user_id = ? "); sql.setArgs(args); sqls.add(sql);

		// The file deletion runs only after the batch returns without throwing, so a database
		// failure leaves the user's files in place.
		this.executeBatch(sqls);

		deleteFilesEntry(userId);
	}

	/**
	 * Returns false when the user has no application_config row. Only health_cooperation_status is
	 * read from the wider select.
	 */
	public boolean isHealthCooperationEnabled(String userId) throws StorageException {
		boolean result = false;
		Cursor cursor = null;

		try {

			try {

				String[] args = new String[1];

				args[0] = userId;

				cursor = database.rawQuery("select        language,        timezone,        weekday_id,        temperature_id,        pressure_id,        health_cooperation_status,        background_firm_update_enabled,        etag   from application_config  where user_id = ? ", args);

				cursor.moveToFirst();

				if(!cursor.isAfterLast()) {

					result = intToBoolean(cursor.getInt(cursor.getColumnIndex("health_cooperation_status")));
				}
			} finally {

				if(cursor != null) {
					cursor.close();
				}

			}
		} catch (SQLiteException e) { 

			throw new StorageException(e);

		}

		return result;
	}

	/**
	 * Matches start and end exactly as strings, so both must be in the same format as the stored
	 * values. Returns null when there is no match, and only the first matching row is used.
	 */
	public SleepInfo findSleepInfo(String userId, String startDatetime, String endDatetime) throws StorageException {

		SleepInfo result = null;
		Cursor cursor = null;

		try {

			try {

				String[] args = new String[3];

				args[0] = userId;
				args[1] = startDatetime;
				args[2] = endDatetime;

				cursor = database.rawQuery("select        sleep_id,        id,        start_datetime,        end_datetime,        duration_l1,        duration_l2,        duration_l3,        duration_l4,        awake_duration,        min_pulse,        update_status,        sleep_index,        etag   from sleep_info  where user_id = ?    and start_datetime = ?    and end_datetime = ? ", args);

				cursor.moveToFirst();

				if(!cursor.isAfterLast()) {

					result = new SleepInfo();
					result.setSleepId(cursor.getInt(cursor.getColumnIndex("sleep_id")));
					result.setId(cursor.getString(cursor.getColumnIndex("id")));
					result.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
					result.setEndDatetime(cursor.getString(cursor.getColumnIndex("end_datetime")));
					result.setDurationL1(cursor.getInt(cursor.getColumnIndex("duration_l1")));
					result.setDurationL2(cursor.getInt(cursor.getColumnIndex("duration_l2")));
					result.setDurationL3(cursor.getInt(cursor.getColumnIndex("duration_l3")));
					result.setDurationL4(cursor.getInt(cursor.getColumnIndex("duration_l4")));
					result.setAwakeDuration(cursor.getInt(cursor.getColumnIndex("awake_duration")));
					result.setMinPulse(cursor.getInt(cursor.getColumnIndex("min_pulse")));
					result.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
					result.setSleepIndex(cursor.getInt(cursor.getColumnIndex("sleep_index")));
					result.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
				}
			} finally {

				if(cursor != null) {

					cursor.close();
				}

			}
		} catch (SQLiteException e) { 

			throw new StorageException(e);

		}

		return result;
	}

	/**
	 * The path is resolved against the workout cache location. A missing file returns null rather
	 * than throwing.
	 */
	public final byte[] readFile(String relativeWorkoutFilePath) throws StorageException{

		BufferedInputStream is = null;
		ByteArrayOutputStream bos = null;
		File f = new File(getWorkoutCachePath(relativeWorkoutFilePath));

		if(!f.exists()) {
			return null;
		}
		byte[] result;

		try {

			bos = new ByteArrayOutputStream();
			is = new BufferedInputStream(new FileInputStream(f));

			int readByte;
			// Reads in 1024-byte chunks. Only the readByte count from each read is copied, so a
			// short final read adds no stale bytes.
			byte[] buffer = new byte[1024]; 

			while((readByte = is.read(buffer)) != -1) {
				bos.write(buffer,0,readByte);
			}
			result = bos.toByteArray();
			return result;

		} catch(IOException e) {
			// IO failures are reported as StorageException wrapping a new SQLiteException, so callers
			// handle a file error the same way as a database error.
			throw new StorageException(new SQLiteException());

		} finally{
			try {
				if(bos!= null) bos.close();
				if(is != null) is.close();

			} catch (IOException e) {
				throw new StorageException(new SQLiteException());
			}
		}

	}

	public void insertSyncResult(String userId, SyncResultInfo syncResultInfo) throws StorageException {

		Object[] args =  new Object[] {
				userId,
				syncResultInfo.getSyncStartDatetime(),
				syncResultInfo.getSyncEndDatetime(),
				Integer.toString(syncResultInfo.getSyncResultCode()),
				Integer.toString(syncResultInfo.getErrorPhaseCode()),
				syncResultInfo.getErrorCode()
		};

		executeSql("insert into sync_result_info (        user_id,        sync_start_datetime,        sync_end_datetime,        sync_result_code,        error_phase_code,        error_code  ) values (  ?, ?, ?, ?, ?, ? )", args);
	}

	/**
	 * Returns null both when the user has no sync_info row and when the stored meal sync datetime
	 * is null.
	 */
	public String getLastMealSyncDatetime(String userId) throws StorageException {

		SyncInfo syncInfo = querySyncInfo(userId);

		if(syncInfo != null) {
			return syncInfo.getHealthMealLastSyncDatetime();
		}
		return null;
	}

	/**
	 * Returns one object per date with steps summed across wellness_activity_info and
	 * activity_info. A null start or end date leaves that side of the range open, and if there are
	 * no rows the result is an empty array.
	 */
	public JSONArray getDailySteps(String userId, String startDate, String endDate) throws StorageException, JSONException {
		JSONArray resultArray = new JSONArray();
		Cursor cursor = null;

		try {
			try {
				// Only the filter fragment is collected in sql. The rest of the statement is built
				// below from fixed strings.
				List<String> args = new ArrayList<String>();
				StringBuilder sql = new StringBuilder();
				
				// ベースSQL
				args.add(userId);
				// 開始日が指定された場合
				if(startDate != null) {
					sql.append(" and date >= ? ");
					args.add(startDate);
				}
				// 終了日が指定された場合
				if(endDate != null) {
					sql.append(" and date <= ? ");
					args.add(endDate);
				}
				// Second copy of the arguments, for the activity_info half of the union. It must
				// mirror the first block exactly, or the placeholders bind to the wrong values.
				args.add(userId);
				// 開始日が指定された場合
				if(startDate != null) {
					args.add(startDate);
				}
				// 終了日が指定された場合
				if(endDate != null) {
					args.add(endDate);
				}
				
				// SQL組立
				String baseSql = "select date,        sum(steps) as steps   from (";
				String selectWellnessActivityInfo = "select date,        steps   from wellness_activity_info  where user_id = ?  ";
				String unionAll = " union all ";
				String selectActivityInfo = "select date,        steps   from activity_info  where user_id = ?  ";
				String endSql = ") group by date ";
				
				// Both subqueries receive the same optional filter text, so the bind list holds
				// the user id and whichever dates are present twice, in placeholder order. With
				// both dates given this is six values: user, start, end, user, start, end.
				String wholeSql = baseSql + selectWellnessActivityInfo + ("[option]") + unionAll + selectActivityInfo + ("[option]") + endSql;
				// パラメータの設定
				wholeSql = wholeSql.replace("[option]", sql.toString());
				String[] ary = args.toArray(new String[0]);
				
				// 実行
				cursor = database.rawQuery(wholeSql, ary);
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					JSONObject dailyStep = new JSONObject();
					dailyStep.put("date", cursor.getString(cursor.getColumnIndex("date")));
					dailyStep.put("steps", cursor.getInt(cursor.getColumnIndex("steps")));
					resultArray.put(dailyStep);
					cursor.moveToNext();
				}
			} finally{
				if(cursor != null) cursor.close();
			}
		} catch (SQLiteException e) {
			throw new StorageException(e);
		}

		return resultArray;

	}

    /**
     * 食事の活動情報を追加する。
     *
     * @param userId
     *            ユーザ ID。
     * @param mealInfo
     *            食事の活動情報。
     * @return ID 。
     * @throws StorageException
     *             DAO 例外
     */
    public int insertMealInfo(final String userId, final MealInfo mealInfo) throws StorageException {
        // The column list and the seven placeholders must stay in the same order as the argument
        // array below.
        final String sql = "insert into meal_info ("
                + "        user_id,"
                + "        id,"
                + "        start_datetime,"
                + "        type,"
                + "        amount,"
                + "        calorie_in,"
                + "        etag "
                + " ) values ( "
                + " ?, ?, ?, ?, ?, ?, ? )";
        // Numeric fields are passed as decimal strings, for example a calorie_in of 350 becomes
        // "350".
        executeSql(sql, new Object[] {
                userId,
                mealInfo.getId(),
                mealInfo.getStartDatetime(),
                Integer.toString(mealInfo.getType()),
                Integer.toString(mealInfo.getAmount()),
                Integer.toString(mealInfo.getCalorieIn()),
                mealInfo.getEtag()
        });

        // last_insert_rowid() is scoped to the connection, so it returns the row just inserted
        // only if no other insert runs on this database handle in between.
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select last_insert_rowid() meal_id ", null);
            cursor.moveToFirst();

            int id = 0;
            // Reads at most the first row. The id stays 0 if the cursor is empty.
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("meal_id"));
                break;
            }

            return id;
        } catch (final SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 同期情報を取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @return 同期情報。
     * @throws StorageException
     *             DAO 例外
     */
    public final SyncInfo querySyncInfo(final String userId) throws StorageException {
        // Returns null when the user has no sync_info row. If several rows exist, only the first
        // one returned is used.
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(
                    "select"
                            + "        agps_last_sync_datetime,"
                            + "        health_body_last_sync_datetime,"
                            + "        health_meal_last_sync_datetime "
                            + "  from sync_info where user_id = ? ",
                    new String[] { userId });
            cursor.moveToFirst();

            SyncInfo syncInfo = null;
            // The break means at most one row is mapped.
            while (!cursor.isAfterLast()) {
                syncInfo = new SyncInfo();
                syncInfo.setAGPSLastSyncDatetime(cursor.getString(cursor
                        .getColumnIndex("agps_last_sync_datetime")));
                syncInfo.setHealthBodyLastSyncDatetime(cursor.getString(cursor
                        .getColumnIndex("health_body_last_sync_datetime")));
                syncInfo.setHealthMealLastSyncDatetime(cursor.getString(cursor
                        .getColumnIndex("health_meal_last_sync_datetime")));
                break;
            }

            return syncInfo;
        } catch (final SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 食事の日別情報のリストを取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @param startDate
     *            開始日時。
     * @param endDate
     *            終了日時。
     * @return 食事の日別情報のリスト。
     * @throws StorageException
     *             DAO 例外
     */
    public List<MealDailyInfo> queryMealDailyInfos(final String userId, final String startDate, final String endDate)
            throws StorageException {
        // 結果セットを作成する。
        final List<MealDailyInfo> mealDailyInfoList = new ArrayList<>();

        Cursor cursor = null;
        try {
            // SQLの引数リストを作成する。
            final List<String> argList = new ArrayList<>();
            final StringBuilder option = new StringBuilder();
            // userId must be the first argument because "user_id = ?" comes before any option
            // placeholders in the SQL.
            argList.add(userId);

            // 開始日時が指定されている場合は追加抽出条件で指定する。
            if (startDate != null) {
                option.append(" and substr(start_datetime, 1, 10) >= ? ");
                argList.add(startDate);
            }

            // 終了日時が指定されている場合は追加抽出条件で指定する。
            if (endDate != null) {
                option.append(" and substr(start_datetime, 1, 10) <= ? ");
                argList.add(endDate);
            }

            // "[option]" is replaced by the optional date conditions. Their arguments were
            // appended to argList in the same order as the placeholders.
            String sql = "select"
                    + "        meal_id,"
                    + "        id,"
                    + "        substr(start_datetime, 1, 10) date,"
                    + "        start_datetime,"
                    + "        type,"
                    + "        amount,"
                    + "        calorie_in,"
                    + "        etag "
                    + "  from meal_info "
                    + " where user_id = ? "
                    + " [option] "
                    + " order by start_datetime desc ";
            sql = sql.replace("[option]", option.toString());

            cursor = database.rawQuery(
                    sql, argList.toArray(new String[] {}));
            cursor.moveToFirst();

            // Holds the day currently being built. It is flushed to the list only when the date
            // changes or after the loop ends.
            MealDailyInfo mealDailyInfo = null;
            while (!cursor.isAfterLast()) {
                final MealInfo mealInfo = new MealInfo();
                mealInfo.setMealId(cursor.getInt(cursor.getColumnIndex("meal_id")));
                mealInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                mealInfo.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                mealInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                mealInfo.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
                mealInfo.setCalorieIn(cursor.getInt(cursor.getColumnIndex("calorie_in")));
                mealInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));

                // The date column is the first ten characters of start_datetime, so entries at
                // different times on the same day share one group.
                final String date = cursor.getString(cursor.getColumnIndex("date"));
                if (mealDailyInfo == null) {
                    mealDailyInfo = new MealDailyInfo();
                    mealDailyInfo.setDate(date);
                } else if (!mealDailyInfo.getDate().equals(date)) {
                    // 前のレコードは現在のレコードと同じ日付でなければ新しい日別情報を作成する。
                    mealDailyInfoList.add(mealDailyInfo);

                    mealDailyInfo = new MealDailyInfo();
                    mealDailyInfo.setDate(date);
                }

                // Running daily total. For example, entries of 300 and 450 on one day give
                // calorie_in 750.
                mealDailyInfo.setCalorieIn(mealDailyInfo.getCalorieIn() + mealInfo.getCalorieIn());
                if (mealDailyInfo.getMealItems() == null) {
                    mealDailyInfo.setMealItems(new ArrayList<MealInfo>());
                }
                mealDailyInfo.getMealItems().add(mealInfo);
                cursor.moveToNext();
            }

            // Flushes the last group, which the loop never adds. When there are no rows this stays
            // null and nothing is added.
            if (mealDailyInfo != null) {
                mealDailyInfoList.add(mealDailyInfo);
            }
        } catch (final SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mealDailyInfoList;
    }

    /**
     * 脈情報を追加する。
     *
     * @param userId
     *            ユーザ ID。
     * @param pulseInfo
     *            脈情報。
     * @return 脈情報 ID。
     * @throws StorageException
     *             DAO 例外
     */
    public int insertPulseInfo(final String userId, final PulseInfo pulseInfo) throws StorageException {
        // There are 32 columns and 32 placeholders. Adding a column means updating the column
        // list, the placeholder count and the argument array together.
        final String sql = "insert into pulse_info ("
                + "        user_id,"
                + "        id,"
                + "        start_datetime,"
                + "        end_datetime,"
                + "        measure_mode,"
                + "        measure_duration,"
                + "        upper_zone_limit,"
                + "        lower_zone_limit,"
                + "        base_heart_rate,"
                + "        total_heart_rate,"
                + "        exercise_calorie_out,"
                + "        rest_calorie_out,"
                + "        below_zone_duration,"
                + "        fat_burn_zone_duration,"
                + "        aerobic_zone_duration,"
                + "        anaerobic_zone_duration,"
                + "        maximum_zone_duration,"
                + "        steps,"
                + "        estimate_distance,"
                + "        physical_high_stress_duration,"
                + "        physical_low_stress_duration,"
                + "        mental_high_stress_duration,"
                + "        mental_low_stress_duration,"
                + "        measure_cycle,"
                + "        trend_measure_cycle,"
                + "        pulse_list,"
                + "        activity_estimate_list,"
                + "        activity_trend_list,"
                + "        pitch_list,"
                + "        update_status,"
                + "        pulse_index,"
                + "        etag "
                + " ) values ( "
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
        // Argument order must follow the column list above exactly. A shift would store values in
        // the wrong columns without any error.
        executeSql(sql, new Object[] {
                userId,
                pulseInfo.getId(),
                pulseInfo.getStartDatetime(),
                pulseInfo.getEndDatetimet(),
                Integer.toString(pulseInfo.getMeasureMode()),
                Integer.toString(pulseInfo.getMeasureDuration()),
                Integer.toString(pulseInfo.getUpperZoneLimit()),
                Integer.toString(pulseInfo.getLowerZoneLimit()),
                Integer.toString(pulseInfo.getBaseHeartRate()),
                Integer.toString(pulseInfo.getTotalHeartRate()),
                Integer.toString(pulseInfo.getExerciseCalorieOut()),
                Integer.toString(pulseInfo.getRestCalorieOut()),
                Integer.toString(pulseInfo.getBelowZoneDuration()),
                Integer.toString(pulseInfo.getFatBurnZoneDuration()),
                Integer.toString(pulseInfo.getAerobicZoneDuration()),
                Integer.toString(pulseInfo.getAnaerobicZoneDuration()),
                Integer.toString(pulseInfo.getMaximumZoneDuration()),
                Integer.toString(pulseInfo.getSteps()),
                Integer.toString(pulseInfo.getEstimateDistance()),
                Integer.toString(pulseInfo.getPhysicalHighStressDuration()),
                Integer.toString(pulseInfo.getPhysicalLowStressDuration()),
                Integer.toString(pulseInfo.getMentalHighStressDuration()),
                Integer.toString(pulseInfo.getMentalLowStressDuration()),
                Integer.toString(pulseInfo.getMeasureCycle()),
                Integer.toString(pulseInfo.getTrendMeasureCycle()),
                pulseInfo.getPulseList(),
                pulseInfo.getActivityEstimateList(),
                pulseInfo.getActivityTrendList(),
                pulseInfo.getPitchList(),
                Integer.toString(pulseInfo.getUpdateStatus()),
                Integer.toString(pulseInfo.getPulseIndex()),
                pulseInfo.getEtag()
        });

        Cursor cursor = null;
        try {
            // Same connection-scoped rowid read as insertMealInfo. The result is 0 when no row is
            // returned.
            cursor = database.rawQuery("select last_insert_rowid() pulse_id ", null);
            cursor.moveToFirst();

            int id = 0;
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("pulse_id"));
                break;
            }

            return id;
        } catch (final SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 睡眠情報を追加する。
     *
     * @param userId
     *            ユーザ ID。
     * @param sleepInfo
     *            睡眠情報。
     * @return 睡眠情報 ID。
     * @throws StorageException
     *             DAO 例外
     */
    public int insertSleepInfo(final String userId, final SleepInfo sleepInfo) throws StorageException {
        // There are 13 columns with 13 placeholders, in the same order as the argument array.
        final String sql = "insert into sleep_info ("
                + "        user_id,"
                + "        id,"
                + "        start_datetime,"
                + "        end_datetime,"
                + "        duration_l1,"
                + "        duration_l2,"
                + "        duration_l3,"
                + "        duration_l4,"
                + "        awake_duration,"
                + "        min_pulse,"
                + "        update_status,"
                + "        sleep_index,"
                + "        etag "
                + " ) values ( "
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
        executeSql(sql, new Object[] {
                userId,
                sleepInfo.getId(),
                sleepInfo.getStartDatetime(),
                sleepInfo.getEndDatetime(),
                Integer.toString(sleepInfo.getDurationL1()),
                Integer.toString(sleepInfo.getDurationL2()),
                Integer.toString(sleepInfo.getDurationL3()),
                Integer.toString(sleepInfo.getDurationL4()),
                Integer.toString(sleepInfo.getAwakeDuration()),
                Integer.toString(sleepInfo.getMinPulse()),
                Integer.toString(sleepInfo.getUpdateStatus()),
                Integer.toString(sleepInfo.getSleepIndex()),
                sleepInfo.getEtag()
        });

        // Returns the rowid of the sleep_info row just inserted, or 0 if the cursor is empty.
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select last_insert_rowid() sleep_id ", null);
            cursor.moveToFirst();

            int id = 0;
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("sleep_id"));
                break;
            }

            return id;
        } catch (final SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * マルチスポーツ情報を追加する。
     *
     * @param userId
     *            ユーザ ID。
     * @param multiSportsInfo
     *            マルチスポーツ情報。
     * @return マルチスポーツ情報 ID。
     * @throws StorageException
     *             DAO 例外
     */
    public int insertMultiSportsInfo(final String userId, final MultiSportsInfo multiSportsInfo)
            throws StorageException {
        // There are 27 columns with 27 placeholders, grouped in tens to make counting easier.
        final String sql = "insert into multi_sports_info ("
                + "        user_id,"
                + "        id,"
                + "        name,"
                + "        type,"
                + "        start_datetime,"
                + "        measurement_time,"
                + "        measure_time_centisecond,"
                + "        distance,"
                + "        weather,"
                + "        weather_text,"
                + "        temperature,"
                + "        temperature_text,"
                + "        rank,"
                + "        note,"
                + "        time_zone_offset,"
                + "        daylight_savings_time,"
                + "        end_datetime,"
                + "        regist_status,"
                + "        share_id,"
                + "        shared,"
                + "        map_shared,"
                + "        create_customise_flag,"
                + "        edit_type,"
                + "        update_status,"
                + "        workout_index,"
                + "        total_binary_size,"
                + "        etag "
                + " ) values ( "
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, ?, ?, ? )";
        // Float values are stored via Float.toString, and booleans are converted to 0 or 1 before
        // being turned into strings.
        executeSql(sql, new Object[] {
                userId,
                multiSportsInfo.getId(),
                multiSportsInfo.getName(),
                Integer.toString(multiSportsInfo.getType()),
                multiSportsInfo.getStartDateTime(),
                Integer.toString(multiSportsInfo.getMeasurementTime()),
                Integer.toString(multiSportsInfo.getMeasurementTimeCentisecond()),
                Float.toString(multiSportsInfo.getDistance()),
                Integer.toString(multiSportsInfo.getWeather()),
                multiSportsInfo.getWeatherText(),
                Float.toString(multiSportsInfo.getTemperature()),
                multiSportsInfo.getTemperatureText(),
                Integer.toString(multiSportsInfo.getRank()),
                multiSportsInfo.getNote(),
                Integer.toString(multiSportsInfo.getTimeZoneOffset()),
                Integer.toString(multiSportsInfo.getDayLightSavingsTime()),
                multiSportsInfo.getEndDateTime(),
                Integer.toString(multiSportsInfo.getRegistStatus()),
                multiSportsInfo.getShareId(),
                Integer.toString(booleanToInt(multiSportsInfo.isShared())),
                Integer.toString(booleanToInt(multiSportsInfo.isMapShared())),
                Integer.toString(booleanToInt(multiSportsInfo.isCustomWorkout())),
                Integer.toString(multiSportsInfo.getEditType()),
                Integer.toString(multiSportsInfo.getUpdateStatus()),
                Integer.toString(multiSportsInfo.getWorkoutIndex()),
                Integer.toString(multiSportsInfo.getTotalBinarySize()),
                multiSportsInfo.getEtag()
        });

        // Returns the rowid of the multi_sports_info row just inserted, or 0 if the cursor is
        // empty.
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select last_insert_rowid() multi_sports_id ", null);
            cursor.moveToFirst();

            int id = 0;
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("multi_sports_id"));
                break;
            }

            return id;
        } catch (final SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * トレンドカード表示設定を設定する。
     *
     * @param userId
     *            ユーザ ID。
     * @param trendCardDisplayConfigs
     *            トレンドカード表示設定のリスト。
     * @throws StorageException
     *             DAO 例外
     */
    public void replaceTrendCardDisplayConfigs(final String userId,
            final List<TrendCardDisplayConfig> trendCardDisplayConfigs) throws StorageException {
        // Statements run through executeBatch in list order, so the delete always comes before the
        // inserts.
        final List<SqlStatement> statements = new ArrayList<>();

        // トレンドカード表示設定を全て置き換えるので、一度削除する。
        final SqlStatement deleteStatement = new SqlStatement();
        deleteStatement.setSql("delete "
                + "  from trend_card_display_config "
                + " where user_id = ? ");
        deleteStatement.setArgs(new Object[] { userId });
        statements.add(deleteStatement);

        // Each config becomes one insert. The list must not be null, because iterating it would
        // throw before any statement runs.
        for (final TrendCardDisplayConfig trendCardDisplayConfig : trendCardDisplayConfigs) {
            final SqlStatement insertStatement = new SqlStatement();
            insertStatement.setSql("insert into trend_card_display_config ("
                    + "        user_id,"
                    + "        card_id,"
                    + "        status,"
                    + "        display_order_num "
                    + " ) values ( "
                    + " ?, ?, ?, ? )");
            insertStatement.setArgs(new Object[] { userId,
                    Integer.toString(trendCardDisplayConfig.getCardId()),
                    Integer.toString(trendCardDisplayConfig.getStatus()),
                    Integer.toString(trendCardDisplayConfig.getDisplayOrderNum()) });
            statements.add(insertStatement);
        }

        executeBatch(statements);
    }

    /**
     * SUPPORT 活動設定を取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @return SUPPORT 活動設定。
     * @throws StorageException
     *             DAO 例外
     */
    public SupportActivitySetting querySupportActivitySetting(final String userId)
            throws StorageException {
        // Returns null when no row exists, so callers must handle a missing setting.
        Cursor cursor = null;
        SupportActivitySetting supportActivitySetting = null;
        try {
            cursor = database.rawQuery(
                    "select"
                            + "        can_notify_achievement,"
                            + "        can_notify_progress "
                            + "  from support_activity_setting "
                            + " where user_id = ? ",
                    new String[] { userId });
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                supportActivitySetting = new SupportActivitySetting();
                // Any stored value above zero reads as true. Zero or a negative value reads as
                // false.
                supportActivitySetting
                        .setCanNotifyAchievement(cursor
                                .getInt(cursor.getColumnIndex("can_notify_achievement")) > 0);
                supportActivitySetting
                        .setCanNotifyProgress(cursor
                                .getInt(cursor.getColumnIndex("can_notify_progress")) > 0);
                break;
            }
        } catch (final SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return supportActivitySetting;
    }

    /**
     * ユーザ情報を登録する。既に登録されている場合は更新する。
     *
     * @param userInfo
     *            ユーザ情報。
     * @throws StorageException
     *             DAO 例外
     */
    public void saveUserInfo(final UserInfo userInfo) throws StorageException {
        // Chooses insert or update depending on whether a row already exists for this user id.
        // This is a read followed by a separate write.
        final Object[] args;
        final String sql;
        if (getUserInfo(userInfo.getUserId()) == null) {
            // Personal fields are passed through TokenCrypto.encrypt before storage. Language,
            // locale and format fields are stored as given.
            args = new Object[] {
                    userInfo.getUserId(),
                    userInfo.getLanguage(),
                    userInfo.getCountry(),
                    userInfo.getTimeZone(),
                    TokenCrypto.encrypt(userInfo.getSex()),
                    TokenCrypto.encrypt(userInfo.getDateOfBirth()),
                    userInfo.getUnitSystem(),
                    userInfo.getDateTimeFormat(),
                    userInfo.getTimeStyle(),
                    TokenCrypto.encrypt(userInfo.getFamilyName()),
                    TokenCrypto.encrypt(userInfo.getGivenName()),
                    Integer.toString(booleanToInt(userInfo.isRegistrationCompleted())),
                    TokenCrypto.encrypt(userInfo.getEmailAddress()),
                    Integer.toString(booleanToInt(userInfo.isEmailAddressVerified())),
                    TokenCrypto.encrypt(userInfo.getSubEmailAddress()),
                    Integer.toString(booleanToInt(userInfo.isSubEmailAddressVerified())),
                    Integer.toString(booleanToInt(userInfo.isSensingId()))
            };
            sql = "insert into user_info ("
                    + "        user_id,"
                    + "        language,"
                    + "        country,"
                    + "        time_zone,"
                    + "        sex,"
                    + "        date_of_birth,"
                    + "        unit_system,"
                    + "        date_time_format,"
                    + "        time_style,"
                    + "        family_name,"
                    + "        given_name,"
                    + "        registration_completed,"
                    + "        email_address,"
                    + "        email_address_verified,"
                    + "        sub_email_address,"
                    + "        sub_mail_address_verified,"
                    + "        sensing_id "
                    + " ) values ( "
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                    + " ?, ?, ?, ?, ?, ?, ? )";
        } else {
            // userId goes last here because it binds to the trailing "where user_id = ?", not to a
            // column in the set list.
            args = new Object[] {
                    userInfo.getLanguage(),
                    userInfo.getCountry(),
                    userInfo.getTimeZone(),
                    TokenCrypto.encrypt(userInfo.getSex()),
                    TokenCrypto.encrypt(userInfo.getDateOfBirth()),
                    userInfo.getUnitSystem(),
                    userInfo.getDateTimeFormat(),
                    userInfo.getTimeStyle(),
                    TokenCrypto.encrypt(userInfo.getFamilyName()),
                    TokenCrypto.encrypt(userInfo.getGivenName()),
                    Integer.toString(booleanToInt(userInfo.isRegistrationCompleted())),
                    TokenCrypto.encrypt(userInfo.getEmailAddress()),
                    Integer.toString(booleanToInt(userInfo.isEmailAddressVerified())),
                    TokenCrypto.encrypt(userInfo.getSubEmailAddress()),
                    Integer.toString(booleanToInt(userInfo.isSubEmailAddressVerified())),
                    Integer.toString(booleanToInt(userInfo.isSensingId())),
                    userInfo.getUserId()
            };
            // The set list must stay aligned with the args array above, with the where value as
            // the final element.
            sql = "update user_info set"
                    + "        language = ?,"
                    + "        country = ?,"
                    + "        time_zone = ?,"
                    + "        sex = ?,"
                    + "        date_of_birth = ?,"
                    + "        unit_system = ?,"
                    + "        date_time_format = ?,"
                    + "        time_style = ?,"
                    + "        family_name = ?,"
                    + "        given_name = ?,"
                    + "        registration_completed = ?,"
                    + "        email_address = ?,"
                    + "        email_address_verified = ?,"
                    + "        sub_email_address = ?,"
                    + "        sub_mail_address_verified = ?,"
                    + "        sensing_id = ? "
                    + " where user_id = ? ";
        }
        executeSql(sql, args);
    }

    /**
     * ユーザ ID に紐づくワークアウトキャッシュを全て削除する。
     *
     * @param userId
     *            ユーザ ID。
     * @throws StorageException
     *             DAO 例外
     */
    public void deleteWorkouts(final String userId) throws StorageException {
        // Cache files are deleted before the rows, while the user id is still known for locating
        // them.
        deleteCacheFile(userId);
        executeSql(
                "delete "
                        + "  from workout_cache "
                        + " where user_id = ? ", new Object[] { userId });
    }

    /**
     * 食事の受付日時を取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @return 食事の受付日時。
     * @throws StorageException
     *             DAO 例外
     */
    public String getMealAcceptDatetime(final String userId) throws StorageException {
        // Returns null when there is no difference-acquire record for this user.
        final ActivityDifferenceAcquireInfo activity = queryActivityDifferenceAcquire(userId);
        return activity != null ? activity.getMealAcceptDatetime() : null;
    }

    /**
     * 最終 Portal チェック日時を取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @return 最終 Portal チェック日時。
     * @throws StorageException
     *             DAO 例外
     */
    public String getLastPortalCheckDatetime(final String userId) throws StorageException {
        // Returns null when there is no portal check record for this user.
        final PortalUpdateCheckInfo checkInfo = getPortalUpdateCheckInfo(userId);
        return checkInfo != null ? checkInfo.getLastPortalCheckDatetime() : null;
    }

    /**
     * 同期結果情報
     * ユーザ ID に紐づく、同期結果情報を取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @param syncResultCodeList
     *            同期結果コードのリスト。
     * @param sizeLimit
     *            サイズ制限。
     * @param offset
     *            オフセット。
     * @return 同期結果情報のリスト。
     * @throws StorageException
     *             DAO 例外
     */
    public List<SyncResultInfo> querySyncResultInfos(final String userId,
            final List<Integer> syncResultCodeList, final int sizeLimit, final int offset)
            throws StorageException {
        // 結果セットを作成する。;
        final List<SyncResultInfo> syncResultInfoList = new ArrayList<>();

        Cursor cursor = null;
        try {
            final List<String> argList = new ArrayList<>();
            final StringBuilder option = new StringBuilder();

            // Bind order must follow placeholder order: userId, then each code, then limit, then
            // offset.
            argList.add(userId);

            // リストが指定されている場合
            if (syncResultCodeList != null && syncResultCodeList.size() != 0) {
                // 1番目フラグ
                boolean isFirst = true;
                // Builds one parenthesised OR group. For example, the codes [1, 2] give " and (
                // sync_result_code = ? or sync_result_code = ? ) " with "1" and "2" appended to
                // the arguments.
                option.append(" and (");
                for (final int conditionCode : syncResultCodeList) {
                    if (!isFirst) {
                        option.append(" or ");
                    }

                    // One placeholder is added per code, with the matching argument added right
                    // after, keeping both in step.
                    option.append(" sync_result_code = ? ");
                    argList.add(Integer.toString(conditionCode));
                    isFirst = false;
                }
                option.append(" ) ");
            }

            // 抽出制限を指定する。
            argList.add(Integer.toString(sizeLimit));
            // オフセットを指定する。
            argList.add(Integer.toString(offset));

            // Newest sync first. With sizeLimit 20 and offset 40 this returns the third page of
            // twenty.
            String sql = "select"
                    + "        sync_result_id,"
                    + "        sync_start_datetime,"
                    + "        sync_end_datetime,"
                    + "        sync_result_code,"
                    + "        error_phase_code,"
                    + "        error_code "
                    + "  from sync_result_info "
                    + " where user_id = ? "
                    + " [option] "
                    + " order by sync_start_datetime desc "
                    + " limit ? offset ? ";

            sql = sql.replace("[option]", option.toString());

            cursor = database.rawQuery(
                    sql, argList.toArray(new String[] {}));
            cursor.moveToFirst();

            // sync_result_id is selected but not copied into the result objects.
            while (!cursor.isAfterLast()) {
                final SyncResultInfo syncResultInfo = new SyncResultInfo();
                syncResultInfo.setSyncStartDatetime(cursor.getString(cursor
                        .getColumnIndex("sync_start_datetime")));
                syncResultInfo.setSyncEndDatetime(cursor.getString(cursor
                        .getColumnIndex("sync_end_datetime")));
                syncResultInfo.setSyncResultCode(cursor.getInt(cursor
                        .getColumnIndex("sync_result_code")));
                syncResultInfo.setErrorPhaseCode(cursor.getInt(cursor
                        .getColumnIndex("error_phase_code")));
                syncResultInfo.setErrorCode(cursor.getString(cursor.getColumnIndex("error_code")));
                syncResultInfoList.add(syncResultInfo);
                cursor.moveToNext();
            }
        } catch (final SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return syncResultInfoList;
    }

    /**
     * トランザクションカウンタを加算し、ログに出力する。
     */
    public void setTransactionSuccessful() throws StorageException {
        // Only counts while a transaction is flagged. Otherwise nothing changes and nothing is
        // logged.
        if (!inTransaction) {
            return;
        }
        // Incremented before logging, so the logged value already includes this call.
        ++successCount;
        // Locale.US keeps the number format fixed regardless of the device locale.
        DebugLog.log("DatastoreComponent", String.format(Locale.US, "transaction counter = (%d, %d, %d)", Integer.valueOf(beginCount), Integer.valueOf(successCount), Integer.valueOf(endCount)));
    }

    /**
     * ワークアウト ID に紐づくファイルを削除する。
     *
     * @param workoutId
     *            ワークアウト ID。
     * @throws StorageException
     *             DAO 例外
     */
    public void removeCacheFile(final int workoutId) throws StorageException {
        // Looks up the owning user first, because the binary path depends on both the user id and
        // the workout id.
        deleteFile(queryWorkoutUserId(workoutId), workoutId);
    }

    /**
     * ワークアウトのバイナリファイルを削除する。
     */
    public final void deleteFile(final String userId, final int workoutId) {
        final File file = new File(getWorkoutBinaryPath(userId, workoutId));
        // The boolean result of delete is ignored. A missing file gives no error.
        file.delete();
    }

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
            throw sneakyThrow(e1);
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
        AccessTokenInfo tmp = getAccessTokenInfo(info.getUserId());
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
                throw sneakyThrow(e1);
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
        deleteFile(userId, workoutId);
    }

    /**
     * Get cached map by multi sports ID and map type
     * 
     * @param multiSportsId Multi sports ID
     * @param mapType Map type
     * @return Cached map
     * @throws StorageException
     */
    public String getCachedMapType(int multiSportsId, String mapType) throws StorageException
    {
        // The map type is spliced into the query as the column name and then used again to look up
        // that column in the result, so both must be the same string.
        Cursor cursor = null;
        String returnValue = null;

        try
        {
            try
            {
                // check null
                if (mapType == null || mapType.length() == 0)
                {
                    throw new SQLiteException();
                }

                String getSql =
                        "select  [map_type] " + 
                                " from multi_sports_cached_map " +
                                " where multi_sports_id = ? ";

                // Insert the map type column name
                getSql = getSql.replace("[map_type]", mapType);

                cursor =
                        database.rawQuery(getSql, new String[] {
                            Integer.toString(multiSportsId),
                        });

                cursor.moveToFirst();

                // With no row for this multi sports ID, the method returns null instead of
                // failing.
                if (!cursor.isAfterLast())
                {
                    returnValue = cursor.getString(cursor.getColumnIndex(mapType));
                }
            }
            finally
            {
                // The cursor is closed in the inner finally, so it is released even when the outer
                // catch converts the exception.
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        catch (SQLiteException sqlite)
        {
            // DB access error
            throw new StorageException(sqlite);
        }
        return returnValue;
    }

    /** 
     * Get user information
     * @param userId User ID
     * @return user information
     * @throws StorageException
     */
    public UserInfo getUserInfo(String userId) throws StorageException
    {
        // Returns null when no user_info row matches userId.
        Cursor cursor = null;
        UserInfo userInfo = null;
        
        try
        {
            try
            {
                String sql = 
                        "select " + 
                        "       user_id, " + 
                        "       language, " + 
                        "       country, " + 
                        "       time_zone, " + 
                        "       sex, " + 
                        "       date_of_birth, " + 
                        "       unit_system, " + 
                        "       date_time_format, " + 
                        "       time_style, " + 
                        "       family_name, " + 
                        "       given_name, " + 
                        "       registration_completed, " + 
                        "       email_address, " + 
                        "       email_address_verified, " + 
                        "       sub_email_address, " + 
                        "       sub_mail_address_verified, " + 
                        "       sensing_id " + 
                        "  from user_info " + 
                        " where user_id = ? ";

                
                cursor = database.rawQuery(sql, new String[] {
                            userId
                        });

                cursor.moveToFirst();
                if (!cursor.isAfterLast())
                {
                    userInfo = new UserInfo();
                    userInfo.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                    userInfo.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
                    userInfo.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                    userInfo.setTimeZone(cursor.getString(cursor.getColumnIndex("time_zone")));
                    // Sex, date of birth, family and given names, and both email addresses are
                    // stored through TokenCrypto and must be decrypted here. Any column added with
                    // the same treatment on write needs the matching decrypt on read.
                    userInfo.setSex(TokenCrypto.decrypt(cursor.getString(cursor.getColumnIndex("sex"))));
                    userInfo.setDateOfBirth(TokenCrypto.decrypt(cursor.getString(cursor.getColumnIndex("date_of_birth"))));
                    userInfo.setUnitSystem(cursor.getString(cursor.getColumnIndex("unit_system")));
                    userInfo.setDateTimeFormat(cursor.getString(cursor.getColumnIndex("date_time_format")));
                    userInfo.setTimeStyle(cursor.getString(cursor.getColumnIndex("time_style")));
                    userInfo.setFamilyName(TokenCrypto.decrypt(cursor.getString(cursor.getColumnIndex("family_name"))));
                    userInfo.setGivenName(TokenCrypto.decrypt(cursor.getString(cursor.getColumnIndex("given_name"))));
                    // Flag columns are stored as integers and turned back into booleans with
                    // intToBoolean.
                    userInfo.setRegistrationCompleted(intToBoolean(cursor.getInt(cursor.getColumnIndex("registration_completed"))));
                    userInfo.setEmailAddress(TokenCrypto.decrypt(cursor.getString(cursor.getColumnIndex("email_address"))));
                    userInfo.setEmailAddressVerified(intToBoolean(cursor.getInt(cursor.getColumnIndex("email_address_verified"))));
                    userInfo.setSubEmailAddress(TokenCrypto.decrypt(cursor.getString(cursor.getColumnIndex("sub_email_address"))));
                    userInfo.setSubEmailAddressVerified(intToBoolean(cursor.getInt(cursor.getColumnIndex("sub_mail_address_verified"))));
                    userInfo.setSensingId(intToBoolean(cursor.getInt(cursor.getColumnIndex("sensing_id"))));
                }
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        catch (SQLiteException e)
        {
            throw new StorageException(e);
        }
        
        return userInfo;
    }

    /**
     * Save activity goal achievement
     * @param achievementInfo achievement information
     * @param userId User ID
     * @throws StorageException
     */
    public void saveGoalAchievement(
            ActivityGoalAchievementInfo achievementInfo,
            String userId) throws StorageException
    {
        // Without a confirmed date nothing is written at all, not even the step, exercise or
        // calorie flags.
        if (achievementInfo.getConfirmedDate() != null)
        {
            List<Object> parameters = new ArrayList<Object>();
            StringBuilder option = new StringBuilder();
            String sql;
            String insertSql =
                    "insert into activity_goal_achievement ( "
                    + "       user_id, "
                    + "       confirmation_date, "
                    + "       confirmed_step, "
                    + "       confirmed_exercise, "
                    + "       confirmed_calorie "
                    + " ) values ( "
                    + " ?, ?, ?, ?, ? )";
    
            String updateSql =
                    "update activity_goal_achievement set "
                    + "       confirmation_date = ? [option] "
                    + " where user_id = ? ";
            
            // An existing row for the user decides between insert and update, so each user has at
            // most one achievement row through this method.
            ActivityGoalAchievementInfo tempInfo = getActivityGoalAchievement(userId);

            // On insert, missing flags default to false. They are written back into the caller's
            // achievementInfo, so the caller sees the defaults afterwards.
            if (tempInfo == null)
            {
                parameters.add(userId);
                parameters.add(achievementInfo.getConfirmedDate());
                
                // Check null
                if (achievementInfo.getStepConfirmed() == null)
                {
                    achievementInfo.setStepConfirmed(false);
                }
                // The order of parameters must match the column order of insertSql: user_id,
                // confirmation_date, then step, exercise and calorie.
                parameters.add(Integer.toString(HealthDataDao.booleanToInt(achievementInfo.getStepConfirmed())));

                if (achievementInfo.getExerciseConfirmed() == null)
                {
                    achievementInfo.setExerciseConfirmed(false);
                }
                parameters.add(Integer.toString(HealthDataDao.booleanToInt(achievementInfo.getExerciseConfirmed())));

                if (achievementInfo.getCalorieConfirmed() == null)
                {
                    achievementInfo.setCalorieConfirmed(false);
                }
                parameters.add(Integer.toString(HealthDataDao.booleanToInt(achievementInfo.getCalorieConfirmed())));
                
    
                sql = insertSql;
            }
            else
            {
                // On update, only flags that are non-null are written, so a null flag leaves the
                // stored value unchanged. For example, with step=true and calorie=false, the SQL
                // becomes "confirmation_date = ? , confirmed_step = ? , confirmed_calorie = ?
                // where user_id = ?" with parameters [date, "1", "0", userId].
                option = new StringBuilder();
                parameters.add(achievementInfo.getConfirmedDate());
                if (achievementInfo.getStepConfirmed() != null)
                {
                    parameters.add(Integer.toString(HealthDataDao.booleanToInt(achievementInfo.getStepConfirmed())));
                    option.append(", ").append("confirmed_step").append(" = ? ");
                }

                if (achievementInfo.getExerciseConfirmed() != null)
                {
                    parameters.add(Integer.toString(HealthDataDao.booleanToInt(achievementInfo.getExerciseConfirmed())));
                    option.append(", ").append("confirmed_exercise").append(" = ? ");
                }

                if (achievementInfo.getCalorieConfirmed() != null)
                {
                    parameters.add(Integer.toString(HealthDataDao.booleanToInt(achievementInfo.getCalorieConfirmed())));
                    option.append(", ").append("confirmed_calorie").append(" = ? ");
                }
                // userId must stay last because the where clause follows all the optional set
                // clauses.
                parameters.add(userId);

                sql = updateSql;
            }
            // On the insert path option is empty and insertSql has no placeholder, so this replace
            // changes nothing there.
            sql = sql.replace("[option]", option);
            
            executeSql(sql, parameters.toArray());
        }
    }

    /**
     * Save cached map 
     * @param workoutId Workout ID
     * @param mapType Map type
     * @param cachedMap Cached map
     * @throws StorageException
     */
    public void saveWorkoutCachedMap(int workoutId, String mapType, String cachedMap) throws StorageException
    {
        final String INSERT_SQL = 
                "insert into workout_cached_map ( " + 
                "  workout_id, " +
                "  [map_type] " +
                " ) values ( " + 
                "  ?, ? " + 
                " )";

        final String UPDATE_SQL =
                "update workout_cached_map set " +
                " [map_type] = ? " +
                " where workout_id = ? ";
        String sql;
        Object[] parameters;

        // check null
        if (mapType == null || mapType.length() == 0)
        {
            throw new StorageException(new SQLiteException());
        }

        // The two branches bind parameters in opposite orders, because the update puts the value
        // before the where clause and the insert lists workout_id first.
        if (isWorkoutCached(workoutId))
        {
            sql = UPDATE_SQL;

            // Insert the map type column name
            sql = sql.replace("[map_type]", mapType);
            
            parameters = new Object[] {
                cachedMap,
                Integer.toString(workoutId),
            };
        }
        else
        {
            
            sql = INSERT_SQL;
            
            // Insert the map type column name
            sql = sql.replace("[map_type]", mapType);

            parameters = new Object[] {
                Integer.toString(workoutId),
                cachedMap,
            };
        }
        
        executeSql(sql, parameters);
        
    }

    /**
     * Get workout summary list
     * @param multiSportsId Multi sports ID
     * @return workout summary list
     * @throws StorageException
     */
    public List<WorkoutSummaryInfo> getWorkoutSummaries(int multiSportsId) throws StorageException
    {
        // Returns an empty list, never null, when the multi sports ID has no child workouts.
        List<WorkoutSummaryInfo> workoutList = new ArrayList<WorkoutSummaryInfo>();
        // The left join keeps workouts that have no workout_detail_info row. Their detail columns
        // then come back empty. Rows follow muc.sort_order, which is the order of the children
        // within the multi sports session.
        String sql = 
                "select " +
                "       woi.workout_id workout_id, " +
                "       woi.id id, " +
                "       woi.event event, " +
                "       woi.name name, " +
                "       woi.start_datetime start_datetime, " +
                "       woi.measurement_time measurement_time, " +
                "       woi.measure_time_centisecond measure_time_centisecond, " +
                "       woi.swim_time swim_time, " +
                "       woi.swim_time_centisecond swim_time_centisecond, " +
                "       woi.distance distance, " +
                "       woi.swim_distance swim_distance, " +
                "       woi.note note, " +
                "       woi.create_customise_flag create_customise_flag, " +
                "       woi.edit_type edit_type, " +
                "       woi.update_status update_status, " +
                "       wod.calorie calorie, " +
                "       wod.pace pace, " +
                "       wod.speed speed, " +
                "       wod.swim_pace swim_pace, " +
                "       wod.pulse pulse, " +
                "       wod.max_heart_rate max_heart_rate, " +
                "       wod.min_heart_rate min_heart_rate " +
                "  from workout_info woi, multi_sports_child_info muc " +
                "  left join workout_detail_info wod " +
                "    on woi.workout_id = wod.workout_id " +
                " where woi.workout_id = muc.workout_id " +
                "   and muc.multi_sports_id = ? " +
                " order by muc.sort_order";

        Cursor cursor = null;
        try
        {
            try
            {
                cursor = database.rawQuery(sql, new String[] {
                            Integer.toString(multiSportsId)
                        });
        
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    WorkoutSummaryInfo workout = new WorkoutSummaryInfo();
                    workout.setWorkoutId(cursor.getInt(cursor.getColumnIndex("workout_id")));
                    workout.setId(cursor.getString(cursor.getColumnIndex("id")));
                    workout.setEvent(cursor.getInt(cursor.getColumnIndex("event")));
                    workout.setName(cursor.getString(cursor.getColumnIndex("name")));
                    workout.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                    workout.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
                    workout.setMeasureTimeCentisecond(cursor.getInt(cursor.getColumnIndex("measure_time_centisecond")));
                    workout.setSwimTime(cursor.getInt(cursor.getColumnIndex("swim_time")));
                    workout.setSwimTimeCentisecond(cursor.getInt(cursor.getColumnIndex("swim_time_centisecond")));
                    workout.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                    workout.setSwimDistance(cursor.getFloat(cursor.getColumnIndex("swim_distance")));
                    workout.setNote(cursor.getString(cursor.getColumnIndex("note")));
                    workout.setCreateCustomiseFlag(intToBoolean(cursor.getInt(cursor.getColumnIndex("create_customise_flag"))));
                    workout.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
                    workout.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                    workout.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
                    workout.setAvePace(cursor.getInt(cursor.getColumnIndex("pace")));
                    workout.setAveSpeed(cursor.getInt(cursor.getColumnIndex("speed")));
                    workout.setAvePulse(cursor.getInt(cursor.getColumnIndex("pulse")));
                    workout.setSwimPace(cursor.getInt(cursor.getColumnIndex("swim_pace")));
                    workout.setMaxHR(cursor.getInt(cursor.getColumnIndex("max_heart_rate")));
                    workout.setMinHR(cursor.getInt(cursor.getColumnIndex("min_heart_rate")));

                    workoutList.add(workout);
                    // The cursor must be advanced, or the loop would never reach isAfterLast.
                    cursor.moveToNext();
                }
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        catch (SQLiteException e)
        {
           throw new StorageException(e);
        }
        
        return workoutList;
    }

    /**
     * Get differential data acquisition time of wellness activity
     * @param userId User ID
     * @return wellness activity accept datetime
     * @throws StorageException
     */
    public String getWellnessAcceptDatetime(String userId) throws StorageException
    {
        String acceptDatetime = null;
        // Returns null both when no acquisition row exists and when that row has no wellness
        // accept datetime.
        ActivityDifferenceAcquireInfo acquisitionInfo = queryActivityDifferenceAcquire(userId);
        if (acquisitionInfo != null)
        {
            acceptDatetime = acquisitionInfo.getWellnessActivityAcceptDatetime();
        }
        
        return acceptDatetime;
    }

    /**
     * Insert or update the activity goal information in the database.
     * @param userId User ID
     * @param activityGoalInfo Activity goal information
     * @throws StorageException
     */
    public void saveActivityGoal(String userId, ActivityGoalInfo activityGoalInfo) throws StorageException
    {
        String sql;
        Object[] parameters;
        final String INSERT_SQL =
                "insert into activity_goal_info ( "
                + "       user_id, "
                + "       date, "
                + "       goal_calorie_in, "
                + "       goal_calorie_out, "
                + "       goal_steps, "
                + "       update_datetime, "
                + "       goal_duration_month, "
                + "       goal_duration_day, "
                + "       goal_activity_time, "
                + "       goal_fat, "
                + "       goal_weight, "
                + "       end_date "
                + " ) values ( "
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
        final String UPDATE_SQL =
                "update activity_goal_info set "
                + "       goal_calorie_in = ?, "
                + "       goal_calorie_out = ?, "
                + "       goal_steps = ?, "
                + "       update_datetime = ?, "
                + "       goal_duration_month = ?, "
                + "       goal_duration_day = ?, "
                + "       goal_activity_time = ?, "
                + "       goal_fat = ?, "
                + "       goal_weight = ?, "
                + "       end_date = ?"
                + " where user_id = ? "
                + "   and date = ? ";
        
        // An insert happens when no goal is found for this exact date. The date comparison also
        // sends a goal returned for another date to the insert path, so that date's row is left
        // untouched.
        ActivityGoalInfo tempData = getActivityGoal(userId, activityGoalInfo.getDate());

        if (tempData == null || !tempData.getDate().equals(activityGoalInfo.getDate()))
        {
            // The order must match INSERT_SQL, with user_id and date first.
            parameters =
                    new Object[] {
                            userId,
                            activityGoalInfo.getDate(),
                            Integer.toString(activityGoalInfo.getGoalCalorieIn()),
                            Integer.toString(activityGoalInfo.getGoalCalorieOut()),
                            Integer.toString(activityGoalInfo.getGoalSteps()),
                            activityGoalInfo.getUpdateDatetime(),
                            Integer.toString(activityGoalInfo.getGoalDurationMonth()),
                            Integer.toString(activityGoalInfo.getGoalDurationDay()),
                            Integer.toString(activityGoalInfo.getGoalActivityTime()),
                            Double.toString(activityGoalInfo.getGoalFat()),
                            Double.toString(activityGoalInfo.getGoalWeight()),
                            activityGoalInfo.getEndDate()
                    };

            sql = INSERT_SQL;
        }
        else
        {
            // The order must match UPDATE_SQL, with user_id and date last for the where clause.
            parameters =
                    new Object[] {
                            Integer.toString(activityGoalInfo.getGoalCalorieIn()),
                            Integer.toString(activityGoalInfo.getGoalCalorieOut()),
                            Integer.toString(activityGoalInfo.getGoalSteps()),
                            activityGoalInfo.getUpdateDatetime(),
                            Integer.toString(activityGoalInfo.getGoalDurationMonth()),
                            Integer.toString(activityGoalInfo.getGoalDurationDay()),
                            Integer.toString(activityGoalInfo.getGoalActivityTime()),
                            Double.toString(activityGoalInfo.getGoalFat()),
                            Double.toString(activityGoalInfo.getGoalWeight()),
                            activityGoalInfo.getEndDate(),
                            userId,
                            activityGoalInfo.getDate()
                    };
            
            sql = UPDATE_SQL;
        }

        executeSql(sql, parameters);
    }

    /**
     * get multi sports detail information
     * @param multiSportsId Multi sports ID
     * @return multi sports detail information
     * @throws StorageException
     */
    public MultiSportsDetailInfo getMultiSportsDetail(int multiSportsId) throws StorageException
    {
        Cursor cursor = null;
        String sql;
        // Returns null when no detail row exists for the multi sports ID.
        MultiSportsDetailInfo multiSportsDetail = null;

        try
        {
            try
            {
                sql = 
                        "select " +
                        "       calorie, " +
                        "       pulse, " +
                        "       max_heart_rate, " +
                        "       min_heart_rate, " +
                        "       stay_time_hrzone1, " +
                        "       stay_time_hrzone2, " +
                        "       stay_time_hrzone3, " +
                        "       stay_time_hrzone4, " +
                        "       stay_time_hrzone5, " +
                        "       training_effect, " +
                        "       training_effect_id " +
                        "  from multi_sports_detail_info " +
                        " where multi_sports_id = ? ";

                cursor = database.rawQuery(sql, new String[] {
                            Integer.toString(multiSportsId)
                        });

                cursor.moveToFirst();

                if (!cursor.isAfterLast())
                {
                    multiSportsDetail = new MultiSportsDetailInfo();
                    multiSportsDetail.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
                    multiSportsDetail.setPulse(cursor.getInt(cursor.getColumnIndex("pulse")));
                    multiSportsDetail.setMaxHeartRate(cursor.getInt(cursor.getColumnIndex("max_heart_rate")));
                    multiSportsDetail.setMinHeartRate(cursor.getInt(cursor.getColumnIndex("min_heart_rate")));
                    multiSportsDetail.setStayTimeHrzone1(cursor.getInt(cursor.getColumnIndex("stay_time_hrzone1")));
                    multiSportsDetail.setStayTimeHrzone2(cursor.getInt(cursor.getColumnIndex("stay_time_hrzone2")));
                    multiSportsDetail.setStayTimeHrzone3(cursor.getInt(cursor.getColumnIndex("stay_time_hrzone3")));
                    multiSportsDetail.setStayTimeHrzone4(cursor.getInt(cursor.getColumnIndex("stay_time_hrzone4")));
                    multiSportsDetail.setStayTimeHrzone5(cursor.getInt(cursor.getColumnIndex("stay_time_hrzone5")));
                    multiSportsDetail.setTrainingEffect(cursor.getFloat(cursor.getColumnIndex("training_effect")));
                    multiSportsDetail.setTrainingEffectId(cursor.getInt(cursor.getColumnIndex("training_effect_id")));
                }
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        catch (SQLiteException e)
        {
            // DB access error
            throw new StorageException(e);
        }
        return multiSportsDetail;
    }

    /**
     * get wellness activity
     * @param userId User ID
     * @param date Wellness date
     * @return wellness activity tracking data
     * @throws StorageException
     */
    public WellnessActivityInfo getWellnessActivity(String userId, String date) throws StorageException
    {
        // Returns null when the user has no activity row for the date.
        WellnessActivityInfo result = null;
        
        // total_calorie_out is computed in SQL as exercise plus rest. For example, 350 + 1600
        // gives 1950.
        String sql = 
                "select " + 
                "       activity_id, " + 
                "       date, " + 
                "       pulse_list, " + 
                "       activity_trend_list, " + 
                "       exercise_calorie_out_list, " + 
                "       exercise_calorie_out, " + 
                "       rest_calorie_out_list, " + 
                "       rest_calorie_out, " + 
                "       exercise_calorie_out + rest_calorie_out total_calorie_out, " + 
                "       measure_duration_list, " + 
                "       measure_duration, " + 
                "       steps_list, " + 
                "       steps, " + 
                "       estimate_distance_list, " + 
                "       estimate_distance, " + 
                "       upper_zone_limit, " + 
                "       lower_zone_limit, " + 
                "       below_zone_duration, " + 
                "       fat_burn_zone_duration, " + 
                "       aerobic_zone_duration, " + 
                "       anaerobic_zone_duration, " + 
                "       maximum_zone_duration, " + 
                "       physical_high_stress_duration, " + 
                "       physical_low_stress_duration, " +
                "       deep_sleep_duration, " +
                "       shallow_sleep_duration, " +
                "       mental_high_stress_duration, " + 
                "       mental_low_stress_duration, " +
                "       last_update_datetime, " + 
                "       update_status " + 
                "  from wellness_activity_info " + 
                " where user_id = ? " + 
                "   and date = ? ";

        Cursor cursor = null;
        try
        {
            try
            {
                cursor = database.rawQuery(sql, new String[] {
                            userId, date
                        });

                cursor.moveToFirst();
                if (!cursor.isAfterLast())
                {
                    result = new WellnessActivityInfo();
                    result.setActivityId(cursor.getInt(cursor.getColumnIndex("activity_id")));
                    result.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    result.setPulseList(cursor.getString(cursor.getColumnIndex("pulse_list")));
                    result.setActivityTrendList(cursor.getString(cursor.getColumnIndex("activity_trend_list")));
                    result.setExerciseCalorieOutList(cursor.getString(cursor.getColumnIndex("exercise_calorie_out_list")));
                    result.setExerciseCalorieOut(cursor.getInt(cursor.getColumnIndex("exercise_calorie_out")));
                    result.setRestCalorieOutList(cursor.getString(cursor.getColumnIndex("rest_calorie_out_list")));
                    result.setRestCalorieOut(cursor.getInt(cursor.getColumnIndex("rest_calorie_out")));
                    result.setTotalCalorieOut(cursor.getInt(cursor.getColumnIndex("total_calorie_out")));
                    result.setMeasureDurationList(cursor.getString(cursor.getColumnIndex("measure_duration_list")));
                    result.setMeasureDuration(cursor.getInt(cursor.getColumnIndex("measure_duration")));
                    result.setStepsList(cursor.getString(cursor.getColumnIndex("steps_list")));
                    result.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
                    result.setEstimateDistanceList(cursor.getString(cursor.getColumnIndex("estimate_distance_list")));
                    result.setEstimateDistance(cursor.getInt(cursor.getColumnIndex("estimate_distance")));
                    result.setUpperZoneLimit(cursor.getInt(cursor.getColumnIndex("upper_zone_limit")));
                    result.setLowerZoneLimit(cursor.getInt(cursor.getColumnIndex("lower_zone_limit")));
                    result.setBelowZoneDuration(cursor.getInt(cursor.getColumnIndex("below_zone_duration")));
                    result.setFatBurnZoneDuration(cursor.getInt(cursor.getColumnIndex("fat_burn_zone_duration")));
                    result.setAerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("aerobic_zone_duration")));
                    result.setAnaerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("anaerobic_zone_duration")));
                    result.setMaximumZoneDuration(cursor.getInt(cursor.getColumnIndex("maximum_zone_duration")));
                    result.setPhysicalHighStressDuration(cursor.getInt(cursor.getColumnIndex("physical_high_stress_duration")));
                    result.setPhysicalLowStressDuration(cursor.getInt(cursor.getColumnIndex("physical_low_stress_duration")));
                    
                    result.setMentalHighStressDuration(cursor.getInt(cursor.getColumnIndex("mental_high_stress_duration")));
                    result.setMentalLowStressDuration(cursor.getInt(cursor.getColumnIndex("mental_low_stress_duration")));
                    result.setLastUpdateDatetime(cursor.getString(cursor.getColumnIndex("last_update_datetime")));
                    result.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                    
                    // Sleep durations are taken from the sleep daily record for the same single
                    // date, not from the wellness_activity_info columns. When no sleep record
                    // exists, they are left unset.
                    List<SleepDailyInfo> sleepList = getSleepDailyInfoList(userId, result.getDate(), result.getDate());
                    if (!sleepList.isEmpty())
                    {
                        // get shallow sleep duration = DurationL1 + AwakeDuration
                        result.setShallowSleepDuration(sleepList.get(0).getDurationL1() + sleepList.get(0).getAwakeDuration());
                        
                        // get deep sleep duration = DurationL4
                        result.setDeepSleepDuration(sleepList.get(0).getDurationL4());
                    }
                }
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        catch (SQLiteException e)
        {
            throw new StorageException(e);
        }

        return result;
    }

    /**
     * Insert or update the application configuration.
     * @param userId user identifier
     * @param configInfo Application config information
     * @throws StorageException
     */
    public void saveApplicationConfig(
            String userId,
            ApplicationConfig configInfo) throws StorageException
    {
        String sql;
        Object[] parameters;
        String insertSql =
                "insert into application_config ( "
                + "       user_id, "
                + "       language, "
                + "       timezone, "
                + "       weekday_id, "
                + "       temperature_id, "
                + "       pressure_id, "
                + "       etag "
                + " ) values ( "
                + " ?, ?, ?, ?, ?, ?, ? )";
        String updateSql =
                "update application_config set "
                + "       language = ?, "
                + "       timezone = ?, "
                + "       weekday_id = ?, "
                + "       temperature_id = ?, "
                + "       pressure_id = ?, "
                + "       etag = ? "
                + " where user_id = ? ";
        // The existing row is looked up first, so each user keeps a single application_config row,
        // inserted on first save and updated afterwards.
        ApplicationConfig existedConfig = getApplicationConfig(userId);

        // If the application configuration does not exist.
        if (existedConfig == null)
        {
            parameters =
                    new Object[] {
                        userId,
                        configInfo.getLanguage(),
                        configInfo.getTimezone(),
                        Integer.toString(configInfo.getWeekdayId()),
                        Integer.toString(configInfo.getTemperatureId()),
                        Integer.toString(configInfo.getPressureId()),
                        configInfo.getEtag()
                    };
            sql = insertSql;
        }
        else
        {
            // userId is last because it binds the where clause of updateSql.
            parameters =
                    new Object[] {
                        configInfo.getLanguage(),
                        configInfo.getTimezone(),
                        Integer.toString(configInfo.getWeekdayId()),
                        Integer.toString(configInfo.getTemperatureId()),
                        Integer.toString(configInfo.getPressureId()),
                        configInfo.getEtag(),
                        userId
            };

            sql = updateSql;
        }

        executeSql(sql, parameters);
    }

    /**
     * Insert or update the workout diff acquisition info.
     * @param userId user identifier.
     * @param acceptDatetime accept datetime. 
     * @throws StorageException
     */
    public void saveAcceptDatetime(String userId, String acceptDatetime) throws StorageException
    {
        String sql;
        Object[] parameters;
        String insertSql =
                "insert into workout_difference_acquire_info ( "
                + "       user_id, "
                + "       accept_datetime "
                + " ) values ( "
                + " ?, ? )";
        String updateSql =
                "update workout_difference_acquire_info set "
                + "       accept_datetime = ? "
                + " where user_id = ? ";

        // A null result means no row exists yet for the user, so one is inserted. Otherwise the
        // existing row's datetime is replaced.
        String searchDate = findAcceptDatetime(userId);

        // If the differential data acquisition time does not exist.
        if (searchDate == null)
        {
            parameters = new Object[] {
                userId, acceptDatetime
            };
            sql = insertSql;
        }
        else
        {
            // The order is reversed from the insert because accept_datetime precedes the where
            // clause.
            parameters = new Object[] {
                acceptDatetime, userId
            };
            sql = updateSql;
        }

        executeSql(sql, parameters);
    }

    public PairingDeviceInfo loadPairingDevice(int multiSportsId) throws StorageException {
        Cursor cursor = null;
        PairingDeviceInfo pairingDeviceInfo = null;

        try {
            // SQL文
            String sql = ""
                    + "select "
                    + "       device_uuid, "
                    + "       product_name, "
                    + "       model_code, "
                    + "       destination_code, "
                    + "       base_language_code, "
                    + "       grade, "
                    + "       data_package_version, "
                    + "       fw_version, "
                    + "       product_lot_number, "
                    + "       serial_number "
                    + "  from multi_sports_measurement_device_info "
                    + " where multi_sports_id = ? "
                    + "";

            // パラメータ
            String[] params = new String[] {
                    Integer.toString(multiSportsId)
            };

            // SQL実行
            cursor = database.rawQuery(sql, params);

            // SQL結果を取得
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                pairingDeviceInfo = new PairingDeviceInfo();
                pairingDeviceInfo.setPairingId(cursor.getString(cursor.getColumnIndex("device_uuid")));

                DeviceProductInfo productInformation = new DeviceProductInfo();
                productInformation.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
                productInformation.setModelType(cursor.getString(cursor.getColumnIndex("model_code")));
                productInformation.setDestination(cursor.getString(cursor.getColumnIndex("destination_code")));
                productInformation.setLanguage(cursor.getString(cursor.getColumnIndex("base_language_code")));
                productInformation.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
                productInformation.setDataPackage(cursor.getString(cursor.getColumnIndex("data_package_version")));
                pairingDeviceInfo.setProductInformation(productInformation);

                DeviceFirmwareInfo firmwareInformation = new DeviceFirmwareInfo();
                firmwareInformation.setVersion(cursor.getString(cursor.getColumnIndex("fw_version")));
                pairingDeviceInfo.setFirmwareInformation(firmwareInformation);

                DeviceHardwareInfo hardwareInformation = new DeviceHardwareInfo();
                hardwareInformation.setLotNumber(cursor.getInt(cursor.getColumnIndex("product_lot_number")));
                hardwareInformation.setSerialNumber(cursor.getString(cursor.getColumnIndex("serial_number")));
                pairingDeviceInfo.setHardwareInformation(hardwareInformation);
            }
        } catch (SQLiteException ex) {
            throw new StorageException(ex);
        } finally {
            try {
                // SQL解放
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException ex) {
                throw new StorageException(ex);
            }
        }

        return pairingDeviceInfo;
    }

    public int countActivities(String userId) throws StorageException {
        Cursor cursor = null;
        int result = 0;

        try {
            // SQL文
            String sql = ""
                    + "select "
                    + "       count(activity_id) count "
                    + "  from wellness_activity_info "
                    + " where user_id = ? "
                    + "   and update_status != 1"
                    + "";

            // パラメータ
            String[] params = new String[] {
                    userId
            };

            // SQL実行
            cursor = database.rawQuery(sql, params);

            // SQL結果を取得
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                result = cursor.getInt(cursor.getColumnIndex("count"));
            }
        } catch (SQLiteException ex) {
            throw new StorageException(ex);
        } finally {
            try {
                // SQL解放
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException ex) {
                throw new StorageException(ex);
            }
        }

        return result;
    }

    public void setBackgroundFirmUpdate(String userId, boolean isBackgroundFirmUpdate) throws StorageException {
        // SQL文
        String sql = ""
                + "update application_config set "
                + "       background_firm_update_enabled = ? "
                + " where user_id = ? "
                + "";

        // パラメータ
        Object[] params = new Object[] {
                Integer.toString(booleanToInt(isBackgroundFirmUpdate)),
                userId
        };

        // SQL実行
        executeSql(sql, params);
    }

    public void saveWorkoutDetail(int workoutId, WorkoutDetailInfo workoutDetailInfo) throws StorageException {
        // 既存ワークアウトの詳細情報があるか
        boolean isInsert = getWorkoutDetail(workoutId) == null;

        // SQL文
        String sql;
        Object[] value;
        if (isInsert) {
            sql = ""
                    + "insert into workout_detail_info ( "
                    + "       workout_id, "
                    + "       number, "
                    + "       rest_number, "
                    + "       mode, "
                    + "       calorie, "
                    + "       pace, "
                    + "       speed, "
                    + "       pitch, "
                    + "       stride, "
                    + "       pulse, "
                    + "       swim_pace, "
                    + "       averages_stroke, "
                    + "       averages_stroke_time, "
                    + "       averages_stroke_rate, "
                    + "       total_stroke, "
                    + "       swim_style, "
                    + "       swim_style_decision, "
                    + "       averages_swolf, "
                    + "       start_elevation, "
                    + "       goal_elevation, "
                    + "       steps, "
                    + "       total_ascent_altitude, "
                    + "       total_descent_altitude, "
                    + "       max_heart_rate, "
                    + "       min_heart_rate, "
                    + "       stay_time_hrzone1, "
                    + "       stay_time_hrzone2, "
                    + "       stay_time_hrzone3, "
                    + "       stay_time_hrzone4, "
                    + "       stay_time_hrzone5, "
                    + "       training_effect, "
                    + "       training_effect_id, "
                    + "      last_log_interval, "
                    + "       interval_count, "
                    + "       interval_time, "
                    + "       vo2max, "
                    + "       vo2max_error_code, "
                    + "       reliability, "
                    + "       five_km, "
                    + "       ten_km, "
                    + "       half, "
                    + "       full "
                    + " ) values ("
                    + "  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                    + " ?, ? "
                    + ")";
            value = new Object[] {
                    Integer.toString(workoutId),
                    Integer.toString(workoutDetailInfo.getLapCount()),
                    Integer.toString(workoutDetailInfo.getRestNumber()),
                    Integer.toString(workoutDetailInfo.getMode()),
                    Integer.toString(workoutDetailInfo.getCalorie()),
                    Integer.toString(workoutDetailInfo.getAvePace()),
                    Integer.toString(workoutDetailInfo.getAveSpeed()),
                    Integer.toString(workoutDetailInfo.getAvePitch()),
                    Integer.toString(workoutDetailInfo.getAveStride()),
                    Integer.toString(workoutDetailInfo.getAvePulse()),
                    Integer.toString(workoutDetailInfo.getSwimPace()),
                    Float.toString(workoutDetailInfo.getAveragesStroke()),
                    Float.toString(workoutDetailInfo.getAveragesStrokeTime()),
                    Float.toString(workoutDetailInfo.getAveragesStrokeRatio()),
                    Integer.toString(workoutDetailInfo.getTotalStroke()),
                    Integer.toString(workoutDetailInfo.getSwimStyle()),
                    Integer.toString(workoutDetailInfo.getSwimStyleDecision()),
                    Integer.toString(workoutDetailInfo.getAveragesSwolf()),
                    Integer.toString(workoutDetailInfo.getStartElevation()),
                    Integer.toString(workoutDetailInfo.getGoalElevation()),
                    Integer.toString(workoutDetailInfo.getSteps()),
                    Integer.toString(workoutDetailInfo.getTotalAscentAltitude()),
                    Integer.toString(workoutDetailInfo.getTotalDescentALtitude()),
                    Integer.toString(workoutDetailInfo.getMaxHR()),
                    Integer.toString(workoutDetailInfo.getMinHR()),
                    Integer.toString(workoutDetailInfo.getStayTimeHRZone1()),
                    Integer.toString(workoutDetailInfo.getStayTimeHRZone2()),
                    Integer.toString(workoutDetailInfo.getStayTimeHRZone3()),
                    Integer.toString(workoutDetailInfo.getStayTimeHRZone4()),
                    Integer.toString(workoutDetailInfo.getStayTimeHRZone5()),
                    Float.toString(workoutDetailInfo.getTrainingEffect()),
                    Integer.toString(workoutDetailInfo.getTrainingEffectId()),
                    Integer.toString(workoutDetailInfo.getLastLogInterval()),
                    Integer.toString(workoutDetailInfo.getIntervalCount()),
                    Integer.toString(workoutDetailInfo.getIntervalTime()),
                    Integer.toString(workoutDetailInfo.getVo2Max()),
                    joinWithCommas(workoutDetailInfo.getVo2MaxErrorCode()),
                    Integer.toString(workoutDetailInfo.getReliability()),
                    Integer.toString(workoutDetailInfo.getFiveKm()),
                    Integer.toString(workoutDetailInfo.getTenKm()),
                    Integer.toString(workoutDetailInfo.getHalf()),
                    Integer.toString(workoutDetailInfo.getFull())
            };
        } else {
            sql = ""
                    + "update workout_detail_info set "
                    + "       number = ?, "
                    + "       rest_number = ?, "
                    + "       mode = ?, "
                    + "       calorie = ?, "
                    + "       pace = ?, "
                    + "       speed = ?, "
                    + "       pitch = ?, "
                    + "       stride = ?, "
                    + "       pulse = ?, "
                    + "       swim_pace = ?, "
                    + "       averages_stroke = ?, "
                    + "       averages_stroke_time = ?, "
                    + "       averages_stroke_rate = ?, "
                    + "       total_stroke = ?, "
                    + "       swim_style = ?, "
                    + "       swim_style_decision = ?, "
                    + "       averages_swolf = ?, "
                    + "       start_elevation = ?, "
                    + "       goal_elevation = ?, "
                    + "       steps = ?, "
                    + "       total_ascent_altitude = ?, "
                    + "       total_descent_altitude = ?, "
                    + "       max_heart_rate = ?, "
                    + "       min_heart_rate = ?, "
                    + "       stay_time_hrzone1 = ?, "
                    + "       stay_time_hrzone2 = ?, "
                    + "       stay_time_hrzone3 = ?, "
                    + "       stay_time_hrzone4 = ?, "
                    + "       stay_time_hrzone5 = ?, "
                    + "       training_effect = ?, "
                    + "       training_effect_id = ?, "
                    + "      last_log_interval = ?, "
                    + "       interval_count = ?, "
                    + "       interval_time = ?, "
                    + "       vo2max = ?, "
                    + "       vo2max_error_code = ?, "
                    + "       reliability = ?, "
                    + "       five_km = ?, "
                    + "       ten_km = ?, "
                    + "       half = ?, "
                    + "       full = ? "
                    + " where workout_id = ? "
                    + "";
            value = new Object[]
                    {
                            Integer.toString(workoutDetailInfo.getLapCount()),
                            Integer.toString(workoutDetailInfo.getRestNumber()),
                            Integer.toString(workoutDetailInfo.getMode()),
                            Integer.toString(workoutDetailInfo.getCalorie()),
                            Integer.toString(workoutDetailInfo.getAvePace()),
                            Integer.toString(workoutDetailInfo.getAveSpeed()),
                            Integer.toString(workoutDetailInfo.getAvePitch()),
                            Integer.toString(workoutDetailInfo.getAveStride()),
                            Integer.toString(workoutDetailInfo.getAvePulse()),
                            Integer.toString(workoutDetailInfo.getSwimPace()),
                            Float.toString(workoutDetailInfo.getAveragesStroke()),
                            Float.toString(workoutDetailInfo.getAveragesStrokeTime()),
                            Float.toString(workoutDetailInfo.getAveragesStrokeRatio()),
                            Integer.toString(workoutDetailInfo.getTotalStroke()),
                            Integer.toString(workoutDetailInfo.getSwimStyle()),
                            Integer.toString(workoutDetailInfo.getSwimStyleDecision()),
                            Integer.toString(workoutDetailInfo.getAveragesSwolf()),
                            Integer.toString(workoutDetailInfo.getStartElevation()),
                            Integer.toString(workoutDetailInfo.getGoalElevation()),
                            Integer.toString(workoutDetailInfo.getSteps()),
                            Integer.toString(workoutDetailInfo.getTotalAscentAltitude()),
                            Integer.toString(workoutDetailInfo.getTotalDescentALtitude()),
                            Integer.toString(workoutDetailInfo.getMaxHR()),
                            Integer.toString(workoutDetailInfo.getMinHR()),
                            Integer.toString(workoutDetailInfo.getStayTimeHRZone1()),
                            Integer.toString(workoutDetailInfo.getStayTimeHRZone2()),
                            Integer.toString(workoutDetailInfo.getStayTimeHRZone3()),
                            Integer.toString(workoutDetailInfo.getStayTimeHRZone4()),
                            Integer.toString(workoutDetailInfo.getStayTimeHRZone5()),
                            Float.toString(workoutDetailInfo.getTrainingEffect()),
                            Integer.toString(workoutDetailInfo.getTrainingEffectId()),
                            Integer.toString(workoutDetailInfo.getLastLogInterval()),
                            Integer.toString(workoutDetailInfo.getIntervalCount()),
                            Integer.toString(workoutDetailInfo.getIntervalTime()),
                            Integer.toString(workoutDetailInfo.getVo2Max()),
                            joinWithCommas(workoutDetailInfo.getVo2MaxErrorCode()),
                            Integer.toString(workoutDetailInfo.getReliability()),
                            Integer.toString(workoutDetailInfo.getFiveKm()),
                            Integer.toString(workoutDetailInfo.getTenKm()),
                            Integer.toString(workoutDetailInfo.getHalf()),
                            Integer.toString(workoutDetailInfo.getFull()),
                            Integer.toString(workoutId)
                    };
        }

        // SQL実行
        executeSql(sql, value);
    }

    public int deleteWorkouts(String userId, List<String> ids, List<String> exclusiveIds, WorkoutSearchData searchData) throws StorageException {
        int count = 0;
        final int MULTI_SPORTS_EVENT = 40;
        ArrayList<WorkoutDeleteInfo> workoutIdList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // SQL文
            StringBuilder sbWorkout = new StringBuilder();
            StringBuilder sbMultiSports = new StringBuilder();

            ArrayList<String> params = new ArrayList<>();
            String[] idParam;
            String selectSql;

            if (ids != null) {
                int remainCount = ids.size();

                List<String> idWorkoutParams = new ArrayList<>();   // ワークアウト用ID配列
                List<String> idMultiParams = new ArrayList<>();     // マルチスポーツ用ID配列

                sbWorkout.append(" and ( ");
                sbMultiSports.append(" and ( ");

                for (String id : ids) {
                    idWorkoutParams.add(id);
                    sbWorkout.append(" woi.id = ? ");
                    idMultiParams.add(id);
                    sbMultiSports.append(" mui.id = ? ");

                    if (remainCount > 1) {
                        sbWorkout.append(" or");
                        sbMultiSports.append(" or");
                        remainCount--;
                    }
                }
                sbWorkout.append(" ) ");
                sbMultiSports.append(" ) ");

                String sql = ""
                        + "select * from ("
                        + "select "
                        + "       woi.id id, "
                        + "       woi.event event "
                        + "  from workout_info woi "
                        + " where woi.user_id = ? "
                        + "   and woi.update_status != 1"
                        + "   and woi.child_workout_flag != ? "

                        + " [option1] "     // 条件（ワークアウト用）
                        + " limit ? offset ? "
                        + ") union all "

                        + "select * from ("
                        + "select "
                        + "       mui.id id, "
                        + "       " + MULTI_SPORTS_EVENT + " event "
                        + "  from multi_sports_info mui "
                        + " where mui.user_id = ? "
                        + "   and mui.update_status != 1"
                        + " [option2] "     // 条件（マルチスポーツ用）
                        + " limit ? offset ? "
                        + ") "
                        + " limit -1 offset 0 "
                        + "";

                sql = sql.replace("[option1]", sbWorkout);
                sql = sql.replace("[option2]", sbMultiSports);

                // SQLパラメータを作成
                params.add(userId);
                params.add(Integer.toString(booleanToInt(true)));
                for (Object idWorkoutParam : idWorkoutParams) {
                    params.add(idWorkoutParam.toString());
                }
                params.add(Integer.toString(searchData.getLimit()));
                params.add(Integer.toString(searchData.getOffset()));

                params.add(userId);
                for (Object idMultiParam : idMultiParams) {
                    params.add(idMultiParam.toString());
                }
                params.add(Integer.toString(searchData.getLimit()));
                params.add(Integer.toString(searchData.getOffset()));

                idParam = params.toArray(new String[params.size()]);
                selectSql = sql;
            } else {
                if (searchData.getEvent() == MULTI_SPORTS_EVENT)
                {
                    // SQL文
                    boolean isMulti = true;
                    SqlStatement sql = buildSearchQuery(userId, searchData);
                    sbMultiSports.append(sql.getSql());

                    // SQLパラメータを作成
                    params.add(userId);
                    params.add(Integer.toString(booleanToInt(isMulti)));
                    params.add("0");    // ワークアウト側は取得しない
                    params.add(Integer.toString(searchData.getOffset()));

                    for (Object value : sql.getArgs()) {
                        // limit の値の直前に除外IDを挿入する
                        if (value.toString().equals(Integer.toString(searchData.getLimit())) &&
                                exclusiveIds != null){
                            for(String id : exclusiveIds) {
                                params.add(id);
                                sbMultiSports.append(" and mui.id != ? ");
                            }
                        }
                        params.add(value.toString());
                    }

                    String s = ""
                            + "select * from ("
                            + "select "
                            + "       woi.id id, "
                            + "       woi.event event "
                            + "  from workout_info woi "
                            + " where woi.user_id = ? "
                            + "   and woi.update_status != 1"
                            + "   and woi.child_workout_flag != ? "

                            + " [option1] "     // 条件（ワークアウト用）
                            + " limit ? offset ? "
                            + ") union all "

                            + "select * from ("
                            + "select "
                            + "       mui.id id, "
                            + "       " + MULTI_SPORTS_EVENT + " event "
                            + "  from multi_sports_info mui "
                            + " where mui.user_id = ? "
                            + "   and mui.update_status != 1"
                            + " [option2] "     // 条件（マルチスポーツ用）
                            + " limit ? offset ? "
                            + ") "
                            + " limit -1 offset 0 "
                            + "";

                    s = s.replace("[option1]", "");
                    s = s.replace("[option2]", sbMultiSports);

                    idParam = params.toArray(new String[params.size()]);
                    selectSql = s;
                }
                else {
                    SqlStatement sql = buildWorkoutSearchQuery(userId, searchData);
                    sbWorkout.append(sql.getSql());
                    // SQLパラメータを作成
                    for (Object value : sql.getArgs()) {
                        // limit の値の直前に除外IDを挿入する
                        if (value.toString().equals(Integer.toString(searchData.getLimit())) &&
                                exclusiveIds != null){
                            for(String id : exclusiveIds) {
                                params.add(id);
                                sbWorkout.append(" and woi.id != ? ");
                            }
                        }
                        params.add(value.toString());
                    }

                    params.add(userId);
                    params.add("0");    // マルチスポーツ側は取得しない
                    params.add(Integer.toString(searchData.getOffset()));


                    String s = ""
                            + "select * from ("
                            + "select "
                            + "       woi.id id, "
                            + "       woi.event event "
                            + "  from workout_info woi "
                            + " where woi.user_id = ? "
                            + "   and woi.update_status != 1"
                            + "   and woi.child_workout_flag != ? "

                            + " [option1] "     // 条件（ワークアウト用）
                            + " limit ? offset ? "
                            + ") union all "

                            + "select * from ("
                            + "select "
                            + "       mui.id id, "
                            + "       " + MULTI_SPORTS_EVENT + " event "
                            + "  from multi_sports_info mui "
                            + " where mui.user_id = ? "
                            + "   and mui.update_status != 1"
                            + " [option2] "     // 条件（マルチスポーツ用）
                            + " limit ? offset ? "
                            + ") "
                            + " limit -1 offset 0 "
                            + "";
                    s = s.replace("[option1]", sbWorkout);
                    s = s.replace("[option2]", "");

                    idParam = params.toArray(new String[params.size()]);
                    selectSql = s;
                }
            }

            // SQL実行
            cursor = database.rawQuery(selectSql, idParam);

            // SQL結果を取得
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WorkoutDeleteInfo workoutIdInfo = new WorkoutDeleteInfo();
                workoutIdInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                workoutIdInfo.setEvent(cursor.getInt(cursor.getColumnIndex("event")));

                workoutIdList.add(workoutIdInfo);

                cursor.moveToNext();
            }
        }
        catch (SQLiteException ex)
        {
            throw new StorageException(ex);
        }
        finally
        {
            try
            {
                // SQL解放
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            catch (SQLiteException ex)
            {
                throw new StorageException(ex);
            }
        }

        // 削除処理
        for (WorkoutDeleteInfo workoutIdInfo : workoutIdList) {
            if (workoutIdInfo.getEvent() == MULTI_SPORTS_EVENT) {
                // マルチスポーツ削除
                int multiSports_id = getMultiSportsId(workoutIdInfo.getId());
                deleteMultiSports(multiSports_id);
            } else {
                // ワークアウト削除
                int workoutId = getWorkoutId(workoutIdInfo.getId());
                deleteWorkout(workoutId);
            }
            count++;
        }

        return count;
    }

    public double getDistanceTotal(String userId, String startDate, String endDate) throws StorageException {
        Cursor cursor = null;
        double result = 0;

        try {
            // SQL文
            List<String> params = new ArrayList<>();

            StringBuilder sbDate = new StringBuilder();
            params.add(userId);

            if (startDate != null) {
                sbDate.append(" and substr(start_datetime, 1, 10) >= ? ");
                params.add(startDate);
            }

            if (endDate != null) {
                sbDate.append(" and substr(start_datetime, 1, 10) <= ?");
                params.add(endDate);
            }

            String sql = ""
                    + "select "
                    + "       sum(distance) distance_total "
                    + "  from multi_sports_info "
                    + " where user_id = ? "
                    + "   and update_status != 1"
                    + "   and distance > 0 "
                    + " [option] "
                    + "";
            sql = sql.replace("[option]", sbDate);

            // SQL実行
            cursor = database.rawQuery(sql, params.toArray(new String[0]));

            // SQL結果を取得
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                result = cursor.getDouble(cursor.getColumnIndex("distance_total"));
            }
        } catch (SQLiteException ex) {
            throw new StorageException(ex);
        } finally {
            try {
                // SQL解放
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException ex) {
                throw new StorageException(ex);
            }
        }

        return result;
    }

	// 活動データの問い合わせ
    public List<WellnessActivityInfo> queryWellnessActivities(String userId,
    		List<Integer> updateStatusList, String startDate, String endDate, int limit, int offset)
    		throws StorageException
    {	
    	String query = "" +  // 日付String降順にて取得
    			"select " +
    			"       activity_id, " +
    			"       date, " +
    			"       pulse_list, " +
    			"       activity_trend_list, " +
    			"       exercise_calorie_out_list, " +
    			"       exercise_calorie_out, " +
    			"       rest_calorie_out_list, " +
    			"       rest_calorie_out, " +
    			"       exercise_calorie_out + rest_calorie_out total_calorie_out, " +
    			"       measure_duration_list, " +
    			"       measure_duration, " +
    			"       steps_list, " +
    			"       steps, " +
    			"       estimate_distance_list, " +
    			"       estimate_distance, " +
    			"       upper_zone_limit, " +
    			"       lower_zone_limit, " +
    			"       below_zone_duration, " +
    			"       fat_burn_zone_duration, " +
    			"       aerobic_zone_duration, " +
    			"       anaerobic_zone_duration, " +
    			"       maximum_zone_duration, " +
    			"       physical_high_stress_duration, " +
    			"       physical_low_stress_duration, " +
    			"       deep_sleep_duration, " +
    			"       shallow_sleep_duration, " +
    			"       mental_high_stress_duration, " +
    			"       mental_low_stress_duration, " +
    			"       last_update_datetime, " +
    			"       update_status " +
    			"  from wellness_activity_info " +
    			" where user_id = ? " + " [option] " + " order by date desc " + " limit ? offset ? ";
    	
    	boolean isFirst = true;
    	// The bind values must be added in the same order as the placeholders appear in the final
    	// SQL: user, statuses, start date, end date, then limit and offset last.
    	List<String> args = new ArrayList<String>();
    	StringBuilder sb = new StringBuilder();
    	args.add(userId);
    	// A null or empty status list falls back to excluding rows with update_status 1. Only a
    	// non-empty list selects explicit statuses.
    	if (updateStatusList != null ) {
    		if (0 != updateStatusList.size()) {
		    	isFirst = true;
		    	sb.append(" and (");
		    	// The statuses are joined with "or" inside one parenthesised group, so the group
		    	// acts as a single condition next to the user and date filters. For example, [0,
		    	// 2] gives " and ( update_status = ? or update_status = ? ) ".
		    	for ( Integer updateStatus : updateStatusList ) {
		    		if (!isFirst) {
		    			sb.append(" or ");
		    		}
		    		sb.append(" update_status = ? ");
		    		args.add(updateStatus.toString());
		    		isFirst = false;
		    	}
		    	sb.append(" ) ");
    		}
    		else {
    			sb.append(" and update_status != ? ");
	    		args.add(Integer.toString(1));
    		}
    	}
    	else {
			sb.append(" and update_status != ? ");
    		args.add(Integer.toString(1));
    	}
    	// A null date leaves that side of the range open. Both bounds are inclusive, and they are
    	// compared against the date column as text.
    	if (null != startDate) {
    		sb.append(" and date >= ? ");
    		args.add(startDate);
    	}
    	if (null != endDate) {
    		sb.append(" and date <= ?");
    		args.add(endDate);
    	}
    	// The filter fragment contains only placeholders; every value is passed through args, not
    	// written into the SQL.
    	String optionQuery = query.replace("[option]", sb.toString());
    	args.add(Integer.toString(limit));
    	args.add(Integer.toString(offset));
    	
    	List<WellnessActivityInfo> result = new ArrayList<WellnessActivityInfo>();
    	Cursor cursor = null;
    	
        try {
        	
	        cursor = database.rawQuery(optionQuery, args.toArray(new String[0]));
    		cursor.moveToFirst();
	        
	        while (!cursor.isAfterLast()) {
	        	WellnessActivityInfo info = new WellnessActivityInfo();
	        	info.setActivityId(cursor.getInt(cursor.getColumnIndex("activity_id")));
	        	info.setDate(cursor.getString(cursor.getColumnIndex("date")));
	        	info.setPulseList(cursor.getString(cursor.getColumnIndex("pulse_list")));
	        	info.setActivityTrendList(cursor.getString(cursor.getColumnIndex("activity_trend_list")));
	        	info.setExerciseCalorieOutList(cursor.getString(cursor.getColumnIndex("exercise_calorie_out_list")));
	        	info.setExerciseCalorieOut(cursor.getInt(cursor.getColumnIndex("exercise_calorie_out")));
	        	info.setRestCalorieOutList(cursor.getString(cursor.getColumnIndex("rest_calorie_out_list")));
	        	info.setRestCalorieOut(cursor.getInt(cursor.getColumnIndex("rest_calorie_out")));
	        	info.setTotalCalorieOut(cursor.getInt(cursor.getColumnIndex("total_calorie_out")));
	        	info.setMeasureDurationList(cursor.getString(cursor.getColumnIndex("measure_duration_list")));
	        	info.setMeasureDuration(cursor.getInt(cursor.getColumnIndex("measure_duration")));
	        	info.setStepsList(cursor.getString(cursor.getColumnIndex("steps_list")));
	        	info.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
	        	info.setEstimateDistanceList(cursor.getString(cursor.getColumnIndex("estimate_distance_list")));
	        	info.setEstimateDistance(cursor.getInt(cursor.getColumnIndex("estimate_distance")));
	        	info.setUpperZoneLimit(cursor.getInt(cursor.getColumnIndex("upper_zone_limit")));
	        	info.setLowerZoneLimit(cursor.getInt(cursor.getColumnIndex("lower_zone_limit")));
	        	info.setBelowZoneDuration(cursor.getInt(cursor.getColumnIndex("below_zone_duration")));
	        	info.setFatBurnZoneDuration(cursor.getInt(cursor.getColumnIndex("fat_burn_zone_duration")));
	        	info.setAerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("aerobic_zone_duration")));
	        	info.setAnaerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("anaerobic_zone_duration")));
	        	info.setMaximumZoneDuration(cursor.getInt(cursor.getColumnIndex("maximum_zone_duration")));
	        	info.setPhysicalHighStressDuration(cursor.getInt(cursor.getColumnIndex("physical_high_stress_duration")));
	        	info.setPhysicalLowStressDuration(cursor.getInt(cursor.getColumnIndex("physical_low_stress_duration")));
	        	info.setMentalHighStressDuration(cursor.getInt(cursor.getColumnIndex("mental_high_stress_duration")));
	        	info.setMentalLowStressDuration(cursor.getInt(cursor.getColumnIndex("mental_low_stress_duration")));
	        	info.setLastUpdateDatetime(cursor.getString(cursor.getColumnIndex("last_update_datetime")));
	        	info.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
	        	
	        	// Sleep durations come from the sleep table for the same day, not from the
	        	// activity row. Only the first returned entry is used. When no sleep data exists,
	        	// the two sleep fields keep whatever value the entity sets by default.
	        	List<SleepDailyInfo> sleepDailyInfoList = getSleepDailyInfoList(userId, info.getDate(), info.getDate());
	        	if (!sleepDailyInfoList.isEmpty()) {// 睡眠データがあれば、
	        		// Shallow sleep is L1 duration plus awake duration. For example, 120 plus 15
	        		// gives 135.
	        		info.setShallowSleepDuration(sleepDailyInfoList.get(0).getDurationL1() + sleepDailyInfoList.get(0).getAwakeDuration());
	        		info.setDeepSleepDuration(sleepDailyInfoList.get(0).getDurationL4());
	        	}
	        	
	        	result.add(info);
	        	
	        	cursor.moveToNext();
	        }
        } catch (SQLiteException e) {
        	throw new StorageException(e);
        } finally {
        	// The cursor is closed on both the success and failure paths. A failure while closing
        	// is also wrapped as StorageException.
        	try {
        		if (null != cursor)
        			cursor.close();
        	} catch (SQLiteException e) {
        		throw new StorageException(e);
        	}
        }
        
        return result;
    }

	public final void saveBodyConditionDifferenceAcquire(String userId, BodyConditionDifferenceAcquireInfo bcdai) throws StorageException{
		String query = null;
		Object[] params = null;
		BodyConditionDifferenceAcquireInfo bcdaiQ = null;
		// Whether to insert or update depends on whether a row already exists for this user, so
		// each user keeps at most one row when writes go through this method.
		bcdaiQ = getBodyConditionDifferenceAcquireInfo(userId);
		if (null == bcdaiQ){
			query = "" +
	    			"insert into body_condition_difference_acquire_info ( " +
	    			"       user_id, " +
	    			"       fat_accept_datetime, " +
	    			"       weight_accept_datetime, " +
	    			"       vo2max_accept_datetime " +
	    			" ) values ( " +
	    			" ?, ?, ?, ? " +	
	    			")";
	    	params = new Object[] {
	    			userId, 
	    			bcdai.getFatAcceptDatetime(), 
	    			bcdai.getWeightAcceptDatetime(), 
	    			bcdai.getVo2MaxAcceptDatetime()
	    			};
	    	executeSql(query, params);
		}
		else{
			query = "" +
	    			"update body_condition_difference_acquire_info " +
	    			"set " +
	    			"       fat_accept_datetime = ?, " +
	    			"       weight_accept_datetime = ?, " +
	    			"       vo2max_accept_datetime = ? " +
	    			" where user_id = ? ";
	    	
	    	// In the update, userId moves to the last position to match the where clause.
	    	params = new Object[] {
	    			bcdai.getFatAcceptDatetime(), 
	    			bcdai.getWeightAcceptDatetime(), 
	    			bcdai.getVo2MaxAcceptDatetime(),
	    			userId
	    			};
	    	executeSql(query, params);
		}
	}

	// 計測端末情報の保存
	public void saveWorkoutDeviceInfo(int workoutId, PairingDeviceInfo device) throws StorageException{
		String query = null;
		Object[] params = null;
		PairingDeviceInfo deviceQ = null;
		// The existing row is looked up by workout id. An update rewrites every device column for
		// that workout.
		deviceQ = getPairingInfo(workoutId);
		if (null == deviceQ){
			query = "" +
	    			"insert into workout_mesurement_device_info ( " +
	    			"       workout_id, " +
	    			"       device_uuid, " +
	    			"       product_name, " +
	    			"       model_code, " +
	    			"       destination_code, " +
	    			"       base_language_code, " +
	    			"       grade, " +
	    			"       data_package_version, " +
	    			"       fw_version, " +
	    			"       product_lot_number, " +
	    			"       serial_number " +
	    			" ) values ( " +
	    			" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? " +
	    			")";
	    	// Workout id and lot number are bound as strings. Every nested information object on
	    	// device must be non-null, or building these values throws before any SQL runs.
	    	params = new Object[] {
	    			Integer.toString(workoutId), 
	    			device.getPairingId(), 
	    			device.getProductInformation().getProductName(), 
	    			device.getProductInformation().getModelType(), 
	    			device.getProductInformation().getDestination(),
	    			device.getProductInformation().getLanguage(),
	    			device.getProductInformation().getGrade(),
	    			device.getProductInformation().getDataPackage(),
	    			device.getFirmwareInformation().getVersion(),
	    			Integer.toString(device.getHardwareInformation().getLotNumber()),
	    			device.getHardwareInformation().getSerialNumber()
	    			};
		} else{
			query = "" +
	    			"update workout_mesurement_device_info " +
	    			"set " +
	    			"       device_uuid = ?, " +
	    			"       product_name = ?, " +
	    			"       model_code = ?, " +
	    			"       destination_code = ?, " +
	    			"       base_language_code = ?, " +
	    			"       grade = ?, " +
	    			"       data_package_version = ?, " +
	    			"       fw_version = ?, " +
	    			"       product_lot_number = ?, " +
	    			"       serial_number = ? " +
	    			" where workout_id = ? ";
	    	
	    	params = new Object[] {
	    			device.getPairingId(), 
	    			device.getProductInformation().getProductName(), 
	    			device.getProductInformation().getModelType(), 
	    			device.getProductInformation().getDestination(),
	    			device.getProductInformation().getLanguage(),
	    			device.getProductInformation().getGrade(),
	    			device.getProductInformation().getDataPackage(),
	    			device.getFirmwareInformation().getVersion(),
	    			Integer.toString(device.getHardwareInformation().getLotNumber()),
	    			device.getHardwareInformation().getSerialNumber(),
	    			Integer.toString(workoutId)
	    			};
		}
    	executeSql(query, params);
	}

	// トランザクションの終了
	public void endTransaction() throws StorageException {
		// A call with no open transaction does nothing, so calling this again after the
		// transaction has closed is harmless.
		if (!inTransaction) {
			return;
		}
		endCount++;

		DebugLog.log("DatastoreComponent", String.format(Locale.US, "transaction counter = (%d, %d, %d)", beginCount, successCount, endCount));
		// Each call counts one finished batch step in endCount; until it reaches beginCount,
		// the call returns here and leaves the transaction open for the remaining steps.
		if (beginCount != endCount) {	// バッチ処理途中では、ここでは何もせず、トランザクションを継続させます。
			return;
		}
		
		try {
			// The transaction is marked successful only when successCount also equals endCount.
			// Otherwise endTransaction below rolls back. For example, with beginCount 3 and
			// successCount 2, the third call ends the transaction without committing.
			if (successCount == endCount) {
				// 全てのバッチ処理が成功した場合のみ、commit が実行されます。
				database.setTransactionSuccessful();
			}
			database.endTransaction();
		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			inTransaction = false;
			beginCount = 0;
            successCount = 0;
			endCount = 0;
		}
	}

	// コミット待ちの場合、待ちコミットを先に実行します。
	public final void flushPendingTransaction() throws StorageException {
		if (commitPending) {
			// The flag is cleared before endTransaction runs, so if that call throws, a later
			// flush will not try the same pending end again.
			commitPending = false;
			endTransaction();
		}
	}

	// マルチスポーツの問い合わせ
	public MultiSportsGpsData queryMultiSportsGps(int workoutId) throws StorageException  {
		String queryMSG = "" +
    			"select " +
    			"       gps_time, " +
    			"       gps_latitude, " +
    			"       gps_longitude " +
    			"  from multi_sports_gps " +
    			" where multi_sports_id = ? ";
    	
    	MultiSportsGpsData result = null;
    	Cursor cursorMSG = null;
        try {
        	
    		String[] param = new String[] {Integer.toString(workoutId)};
    		
        	// マルチスポーツIDによるマルチスポーツテーブル問い合わせ
        	cursorMSG = database.rawQuery(queryMSG, param);
        	cursorMSG.moveToFirst();
	        	
	        // Only the first matching row is read. The method returns null when no row matches.
	        if (!cursorMSG.isAfterLast()) {
	        	result = new MultiSportsGpsData();
	        		
	        	result.setGpsTime(cursorMSG.getString(cursorMSG.getColumnIndex("gps_time")));
	        	result.setGpsLatitude(cursorMSG.getString(cursorMSG.getColumnIndex("gps_latitude")));
	        	result.setGpsLongitude(cursorMSG.getString(cursorMSG.getColumnIndex("gps_longitude")));
	        	// The child event list is loaded with the same id, so it is queried against
	        	// multi_sports_id.
	        	result.setEventIndex( queryMultiSportsChildWorkouts(workoutId) );
	        }
		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			try {
				if (null != cursorMSG)
					cursorMSG.close();
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
		}

		return result;
	}

	// マルチスポーツ子ワークアウトの問い合わせ
	public final List<MultiSportsGpsChildWorkoutData> queryMultiSportsChildWorkouts(int workoutId) throws StorageException  {
		String queryMSGCW = "" +
				"select " +
				"       multi_sports_id, " +
				"       gps_index, " +
				"       event " +
				"  from multi_sports_gps_child_workout " +
				" where multi_sports_id = ? " +
				" order by sort_order ";
		
		List<MultiSportsGpsChildWorkoutData> result = new ArrayList<MultiSportsGpsChildWorkoutData>();
		Cursor cursorMSGCW = null;
		try {
    		String[] param = new String[] {Integer.toString(workoutId)};
		
			cursorMSGCW = database.rawQuery(queryMSGCW, param);
			cursorMSGCW.moveToFirst();
	        
			while (!cursorMSGCW.isAfterLast()) {
				MultiSportsGpsChildWorkoutData data = new MultiSportsGpsChildWorkoutData();
				data.setIndex(cursorMSGCW.getInt(cursorMSGCW.getColumnIndex("gps_index")));
				data.setEvent(cursorMSGCW.getInt(cursorMSGCW.getColumnIndex("event")));
				result.add(data);
				cursorMSGCW.moveToNext();
			}
		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			try {
				if (null != cursorMSGCW)
					cursorMSGCW.close();
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
		}
		
		return result;
	}

	// ウェルネス基本情報の問い合わせ
	public WellnessBasicInfo queryWellnessBasicInfo(String userId) throws StorageException  {
		String query = "" +
				"select " +
				"       height, " +
				"       physical_activity_level, " +
				"       etag " +
				"  from wellness_basic_info " +
				" where user_id = ? ";
		
		WellnessBasicInfo result = null;
		Cursor cursor = null;
		try {
			String[] param = new String[] {userId};
			
			cursor = database.rawQuery(query, param);
			cursor.moveToFirst();
			
			// The method returns null when the user has no row.
			if (!cursor.isAfterLast()) {
				result = new WellnessBasicInfo();
				result.setHeight(cursor.getFloat(cursor.getColumnIndex("height")));
				result.setPhysicalActivityLevel(cursor.getInt(cursor.getColumnIndex("physical_activity_level")));
				result.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
			}
		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			try {
				if (null != cursor)
					cursor.close();
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
		}
		
		return result;
	}

	// 体脂肪の保存
	public void saveBodyFat(String userId, BodyConditionFat fat) throws StorageException{
		BodyConditionFat fatQ = getBodyFat(userId, fat.getDate());
		String query = null;
		Object[] params = null;
		// An update happens only when a row exists and its date equals the requested date exactly.
		// In every other case a new row is inserted.
		if (null != fatQ && fatQ.getDate().equals(fat.getDate())){
			query = "" +
	    			"update body_condition_fat " +
	    			"set " +
	    			"       id = ?, " +
	    			"       body_fat = ?, " +
	    			"       etag = ? " +
	    			" where user_id = ? " +
	    			"   and date = ? ";
	    	params = new Object[] {
	    			fat.getId(),
	    			Float.toString(fat.getBodyFat()),
	    			fat.getEtag(),
	    			userId,
	    			fat.getDate()
	    			};
		} else{
			query = "" +
	    			"insert into body_condition_fat ( " +
	    			"       user_id, " +
	    			"       date, " +
	    			"       id, " +
	    			"       body_fat, " +
	    			"       etag " +
	    			" ) values ( " +
	    			" ?, ?, ?, ?, ? " +
	    			")";
	    	params = new Object[] {
	    			userId,
	    			fat.getDate(),
	    			fat.getId(),
	    			Float.toString(fat.getBodyFat()),
	    			fat.getEtag()
	    			};
		}
		executeSql(query, params);
	}

	// ワークアウト目標の保存
	public void saveWorkoutGoal(String userId, WorkoutGoalInfo goal) throws StorageException{
		WorkoutGoalInfo goalQ = getWorkoutGoal(userId, goal.getEvent(), goal.getDate());
		String query = null;
		Object[] params = null;
		// Same rule as for body fat: the existing row must match the date exactly, otherwise an
		// insert follows. The match is checked by user, date and event.
		if (null != goalQ && goalQ.getDate().equals(goal.getDate())){
			query = "" +
	    			"update workout_goal_info " +
	    			"set " +
	    			"       distance_week = ?, " +
	    			"       distance_month = ? " +
	    			" where user_id = ? " +
	    			"   and date = ? " +
	    			"   and event = ? ";
	    	params = new Object[] {
	    			Double.toString(goal.getGoalDistanceWeek()),
	    			Double.toString(goal.getGoalDistanceMonth()),
	    			userId,
	    			goal.getDate(),
	    			Integer.toString(goal.getEvent())
	    			};
		} else{
			query = "" +
	    			"insert into workout_goal_info ( " +
	    			"       user_id, " +
	    			"       date, " +
	    			"       event, " +
	    			"       distance_week, " +
	    			"       distance_month " +
	    			" ) values ( " +
	    			" ?, ?, ?, ?, ? " +
	    			")";
	    	params = new Object[] {
	    			userId,
	    			goal.getDate(),
	    			Integer.toString(goal.getEvent()),
	    			Double.toString(goal.getGoalDistanceWeek()),
	    			Double.toString(goal.getGoalDistanceMonth())
	    			};
		}
		executeSql(query, params);
	}

	// ワークアウト集計の取得
	public List<WorkoutAggregateInfo> queryWorkoutAggregates(String userId, int filterId, String from, String to, int eventId) throws StorageException  {

		String sql = WORKOUT_SUMMARY_SQL;
		
		List<String> params = new ArrayList<String>();
		
		// filterId 2 maps to event 7, filterId 1 to event 10, and any other value to 0.
		int event = 0;
		if (filterId == 2) {
			event = 7;
		} else if (filterId == 1) {
			event = 10;
		}
		// The same set of values (event, user, from, to) is bound twice, once for each part of the
		// query. The order must match the placeholders in WORKOUT_SUMMARY_SQL, before [option1]
		// and again before [option2].
		params.add(Integer.toString(event));
		params.add(userId);
		params.add(from);
		params.add(to);
		
		StringBuilder option = new StringBuilder();
		
		// eventId -1 means no event filter. The first part of the query compares against abs(?),
		// while the second part compares the value unchanged.
		if (-1 != eventId) {
			option.append(" and event = abs(?) ");
			params.add(Integer.toString(eventId));
		}
		sql = sql.replace("[option1]", option.toString());
		
		StringBuilder option2 = new StringBuilder();
		params.add(Integer.toString(event));
		params.add(userId);
		params.add(from);
		params.add(to);
		if (-1 != eventId) {
			option2.append(" and event = ? ");
			params.add(Integer.toString(eventId));
		}
		sql = sql.replace("[option2]", option2.toString());

    	Cursor cursor = null;
		List<WorkoutAggregateInfo> result = new ArrayList<WorkoutAggregateInfo>();
        
        try {
        	
	        // The cursor is closed in finally even though the result is returned from inside the
	        // try block.
	        cursor = database.rawQuery(sql, (String[]) params.toArray(new String[0]));
    		cursor.moveToFirst();
	        
	        while (!cursor.isAfterLast()) {
	        	WorkoutAggregateInfo info = new WorkoutAggregateInfo();
	        	
	        	info.setDate(cursor.getString(cursor.getColumnIndex("date")));
	        	info.setEvent(cursor.getInt(cursor.getColumnIndex("event")));
	        	info.setDistance(cursor.getDouble(cursor.getColumnIndex("distance")));
	        	info.setSwimDistance(cursor.getDouble(cursor.getColumnIndex("swim_distance")));
	        	info.setMeasurementTime(cursor.getLong(cursor.getColumnIndex("measurement_time")));
	        	info.setMeasurementTimeCentisecond(cursor.getLong(cursor.getColumnIndex("measure_time_centisecond")));
	        	info.setSwimTime(cursor.getLong(cursor.getColumnIndex("swim_time")));
	        	info.setSwimTimeCentisecond(cursor.getLong(cursor.getColumnIndex("swim_time_centisecond")));
	        	
	        	result.add(info);
	        	
	        	cursor.moveToNext();
	        }

	        return result;

		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			try {
				if (null != cursor)
					cursor.close();
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
		}
	}

	// VO2Maxの保存
	public void saveVo2Max(String userId, BodyConditionVo2Max vo2Max) throws StorageException{
		BodyConditionVo2Max vo2MaxQ = getVo2Max(userId, vo2Max.getDate());
		String query = null;
		Object[] params = null;
		// An update happens only when the stored date equals the given date; otherwise a new row
		// is inserted.
		if (null != vo2MaxQ && vo2MaxQ.getDate().equals(vo2Max.getDate())){
			query = "" +
	    			"update body_condition_vo2Max " +
	    			"set " +
	    			"       vo2Max = ?, " +
	    			"       five_km = ?, " +
	    			"       ten_km = ?, " +
	    			"       half = ?, " +
	    			"       full = ? " +
	    			" where user_id = ? " +
	    			"   and date = ? ";
	    	params = new Object[] {
	    			Integer.toString(vo2Max.getVo2Max()),
	    			Integer.toString(vo2Max.getFiveKm()),
	    			Integer.toString(vo2Max.getTenKm()),
	    			Integer.toString(vo2Max.getHalf()),
	    			Integer.toString(vo2Max.getFull()),
	    			userId,
	    			vo2Max.getDate()
	    			};
		} else{
			query = "" +
	    			"insert into body_condition_vo2Max ( " +
	    			"       user_id, " +
	    			"       date, " +
	    			"       vo2Max, " +
	    			"       five_km, " +
	    			"       ten_km, " +
	    			"       half, " +
	    			"       full " +
	    			" ) values ( " +
	    			" ?, ?, ?, ?, ?, ?, ? " +
	    			")";
	    	params = new Object[] {
	    			userId,
	    			vo2Max.getDate(),
	    			Integer.toString(vo2Max.getVo2Max()),
	    			Integer.toString(vo2Max.getFiveKm()),
	    			Integer.toString(vo2Max.getTenKm()),
	    			Integer.toString(vo2Max.getHalf()),
	    			Integer.toString(vo2Max.getFull())
	    			};
		}
		executeSql(query, params);
	}

	// ワークアウトGPSの保存
	public void saveWorkoutGps(int workoutId, WorkoutGpsData gps) throws StorageException{
		String query = null;
		Object[] params = null;
		// Each workout has a single GPS row, so the choice between insert and update depends only
		// on whether that row exists.
		if (null == getWorkoutGps(workoutId)){
			query = "" +
	    			"insert into workout_gps ( " +
	    			"       workout_id, " +
	    			"       gps_time, " +
	    			"       gps_latitude, " +
	    			"       gps_longitude, " +
	    			"       gps_altitude, " +
	    			"       gps_direction, " +
	    			"       gps_speed, " +
	    			"       gps_status " +
	    			" ) values ( " +
	    			" ?, ?, ?, ?, ?, ?, ?, ? " +
	    			")";
	    	params = new Object[] {
	    			Integer.toString(workoutId),
	    			gps.getGpsTime(),
	    			gps.getGpsLatitude(),
	    			gps.getGpsLongitude(),
	    			gps.getGpsAltitude(),
	    			gps.getGpsDirection(),
	    			gps.getGpsSpeed(),
	    			gps.getGpsStatus()
	    			};
		} else{
			query = "" +
	    			"update workout_gps " +
	    			"set " +
	    			"       gps_time = ?, " +
	    			"       gps_latitude = ?, " +
	    			"       gps_longitude = ?, " +
	    			"       gps_altitude = ?, " +
	    			"       gps_direction = ?, " +
	    			"       gps_speed = ?, " +
	    			"       gps_status = ? " +
	    			" where workout_id = ? ";
	    	params = new Object[] {
	    			gps.getGpsTime(),
	    			gps.getGpsLatitude(),
	    			gps.getGpsLongitude(),
	    			gps.getGpsAltitude(),
	    			gps.getGpsDirection(),
	    			gps.getGpsSpeed(),
	    			gps.getGpsStatus(),
	    			Integer.toString(workoutId)
	    			};
		}
		executeSql(query, params);
	}

	/**
	 * Wraps a single statement as a one-element batch, so single writes follow the same execution
	 * path as batches.
	 */
	public final void executeSql(String query, Object[] params ) throws StorageException {
		List<SqlStatement> statementList = new ArrayList<SqlStatement>();
		
		SqlStatement statement = new SqlStatement(); 
		statement.setSql(query);
		statement.setArgs(params);
		statementList.add(statement);
		
		executeBatch(statementList);
	}

    /**
     * 获取multiSports的id列表。
     * @param userId user id
     * @param updateStatusList 更新状态 (null或空时排除状态1)
     * @param limit limit
     * @param offset offset
     * @return List<String>
     */
    public List<String> getMultiSportsIdList(String userId, List<Integer> updateStatusList, int limit, int offset)
            throws StorageException {
        // Placeholders are bound by position, so args must be added in the same order as the '?'
        // marks: user id, the status values, then limit and offset.
        List<String> idList = new ArrayList<String>();
        Cursor cursor = null;
        try {
            try {
                List<String> args = new ArrayList<String>();
                StringBuilder option = new StringBuilder();
                args.add(userId);//user id
                boolean first = true;
                // With a non-empty list, only rows whose update_status matches one of the values
                // are kept. For example, [2, 3] gives " and ( update_status = ? or update_status =
                // ? ) ".
                if (updateStatusList != null && updateStatusList.size() != 0) {
                    option.append(" and (");
                    for (Integer updateStatus : updateStatusList) {
                        if (!first) {
                            option.append(" or ");
                        }
                        option.append(" update_status = ? ");
                        args.add(updateStatus.toString());
                        first = false;
                    }
                    option.append(" ) ");
                } else {
                    option.append(" and update_status != ? ");
                    args.add(Integer.toString(1));
                }
                args.add(Integer.toString(limit));//limit
                args.add(Integer.toString(offset));//offset
                // The option text holds only placeholders, never values, so the [option]
                // replacement keeps every value bound.
                String sql = ("select " +
                        "       id " +
                        "  from multi_sports_info " +
                        " where user_id = ? and id is not null [option] " +
                        " order by start_datetime desc " +
                        " limit ? offset ? ")
                        .replace("[option]", option.toString());
                cursor = database.rawQuery(sql, args.toArray(new String[0]));
                // On an empty result the cursor is already after the last row, so the loop does
                // not run and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    idList.add(cursor.getString(cursor.getColumnIndex("id")));
                    cursor.moveToNext();
                }
            } finally {
                // The cursor is closed whether the query succeeds or throws. The outer catch then
                // turns SQLite errors into StorageException.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (SQLiteException exception) {
            throw new StorageException(exception);
        }
        return idList;
    }

    /**
     * Updates the weight row for this user and date when one exists, and inserts one otherwise.
     */
    public void saveBodyConditionWeight(String staffId,BodyConditionWeight bodyConditionWeight) throws StorageException {

        String sql = null;
        Object[] args = null;

        // すでに重さの情報が登録されている場合は確認
        BodyConditionWeight oldWeight = loadBodyConditionWeight(staffId,bodyConditionWeight.getDate());
        // The dates are compared again because the update only matches on user_id and date. Insert
        // is chosen only when no row comes back for that date.
        if((null != oldWeight) && oldWeight.getDate().equals(bodyConditionWeight.getDate())){
            //Update
            sql = "update body_condition_weight " +
                    "set " +
                    "       id = ?, " + //id
                    "       weight = ?, " + //weight
                    "       etag = ? " + //etag
                    " where user_id = ? " + //user id
                    "   and date = ? ";
            // The order follows the SET columns first and then the WHERE values: id, weight, etag,
            // user id, date.
            args = new Object[] {
                    bodyConditionWeight.getId(),
                    Float.toString(bodyConditionWeight.getBodyWeight()),
                    bodyConditionWeight.getEtag(),
                    staffId,
                    bodyConditionWeight.getDate(),
            };
        } else {
            //Insert
            sql = "insert into body_condition_weight ( " +
                    "       user_id, " + //user id
                    "       date, " +
                    "       id, " +
                    "       weight, " +
                    "       etag " +
                    " ) values ( " +
                    " ?, ?, ?, ?, ? " +
                    ")";
            // The order follows the column list: user id, date, id, weight, etag.
            args = new Object[] {
                    staffId,// user id
                    bodyConditionWeight.getDate(),
                    bodyConditionWeight.getId(),
                    Float.toString(bodyConditionWeight.getBodyWeight()),
                    bodyConditionWeight.getEtag(),
            };
        }

        // テーブルの変更
        executeSql(sql, args);
    }

    /**
     * Replaces every display setting of this user and event. The delete runs first, then one
     * insert per item, all in one transaction.
     */
    public void saveDisplayConfig(String userId, int event, List<WorkoutIndexDisplayCondition> displayIndex)
            throws StorageException {

        // SQL文
        SqlStatement sqlStatement = null;
        // 表示指数の入れ替え用SQL配列
        List<SqlStatement> playlistSqlArray = new ArrayList<SqlStatement>();
        // SQL文字列
        String sql = null;
        // SQLパラメータ配列
        Object[] args = null;

        //表示指数のSQL作成

        //表示指数の削除
        sql = "delete " +
                "  from workout_list_display_config " +
                " where user_id = ? " + //staff id
                "and event = ?";//event
        args = new Object[] {
                userId,// staff id
                String.valueOf(event),//event
        };
        sqlStatement = new SqlStatement();
        sqlStatement.setSql(sql);
        sqlStatement.setArgs(args);
        // The delete is queued before the inserts, so the new rows are never removed by it. If any
        // statement fails, the old rows stay.
        playlistSqlArray.add(sqlStatement);

        //表示指数の新規登録
        for (WorkoutIndexDisplayCondition item: displayIndex) {

            //insert
            sql = "insert into workout_list_display_config ( " +
                    "       user_id, " +//staff id
                    "       event, " +//event
                    "       display_id, " + //display_id
                    "       status, " +//status
                    "       display_order_num " +//display_order_num
                    " ) values ( " +
                    " ?, ?, ?, ?, ? " +
                    ")";
            args = new Object[] {
                    userId,// staff id
                    Integer.toString(event),//event
                    Integer.toString(item.getIndex()),//display_id
                    Integer.toString(item.isDisplay() ? 1 : 0),//status
                    Integer.toString(item.getOrder()),//display_order_num
            };
            sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            playlistSqlArray.add(sqlStatement);
        }
        executeBatch(playlistSqlArray);

    }

    /**
     * Writes the graph row, inserting or updating it, and then rebuilds all lap index rows for the
     * workout in a single transaction.
     */
    public void saveWorkoutGraph(int workoutId, WorkoutGraphData workoutGraphData) throws StorageException {
        //Create Sql
        List<SqlStatement> sqlList = new ArrayList<SqlStatement>();
        // 既に登録されている可能性の確認
        WorkoutGraphData workoutGraph = getWorkoutGraph(workoutId);
        String sql = "";
        Object[] args = null;

        // まだ登録されていない場合
        if (workoutGraph == null ) {
            //Insert
            sql = "insert into workout_graph ( " +
                    "       workout_id, " +//workout id
                    "       distances, " +//distances
                    "       swim_distances, " + //swim distances
                    "       times, " +//times
                    "       times_centisecond, " +//times_centisecond
                    "       altitudes, " +//altitudes
                    "       speeds, " +//speeds
                    "       pitches, " +//pitches
                    "       strides, " +//strides
                    "       swim_pace, " +//swim pace
                    "       stroke_count, " +//stroke count
                    "       swolf, " +//swolf
                    "       heart_rates, " +//heart rates
                    "       heart_rate_accuracies, " +//heart rate accuracies
                    "       max_heart_rates, " +//max heart rates
                    "       slopes, " +//slopes
                    "       pace, " +//pace
                    "       swim_lap_number, " +//swim lap number
                    "       swim_kind, " +//swim kind
                    "       total_distance, " +//total distance
                    "       total_swim_distance " +//total swim distance
                    " ) values ( " +
                    "?, ?, ?, ?, ?, " +
                    "?, ?, ?, ?, ?, " +
                    "?, ?, ?, ?, ?, " +
                    "?, ?, ?, ?, ?, " +
                    "? )";
            // The 21 values match the column list in order, with workout_id first.
            args = new Object[] {
                    Integer.toString(workoutId),//workout id
                    workoutGraphData.getDistances(),//distances
                    workoutGraphData.getSwimDistances(),//swim distances
                    workoutGraphData.getTimes(),//times
                    workoutGraphData.getTimesCentisecond(),//times centisecond
                    workoutGraphData.getAltitudes(),//altitudes
                    workoutGraphData.getSpeeds(),//speeds
                    workoutGraphData.getPitches(),//pitches
                    workoutGraphData.getStrides(),//strides
                    workoutGraphData.getSwimPace(),//swim pace
                    workoutGraphData.getStrokeCount(),//stroke count
                    workoutGraphData.getSwolf(),//swolf
                    workoutGraphData.getHeartRates(),//heart rates
                    workoutGraphData.getHeartRateAccuracies(),//heart rate accuracies
                    workoutGraphData.getMaxHeartRates(),//max heart rates
                    workoutGraphData.getSlopes(),//slopes
                    workoutGraphData.getPace(),//pace
                    workoutGraphData.getSwimLapNumber(),//swim lap number
                    workoutGraphData.getSwimKind(),//swim kind
                    Integer.toString(workoutGraphData.getTotalDistance()),//total distance
                    Float.toString(workoutGraphData.getTotalSwimDistance()),//total swim distance
            };
        } else {
            //Update
            sql = "update workout_graph " +
                    "set " +
                    "       distances = ?, " +//distances
                    "       swim_distances = ?, " +//swim distances
                    "       times = ?, " +//times
                    "       times_centisecond = ?, " +//times_centisecond
                    "       altitudes = ?, " +//altitudes
                    "       speeds = ?, " +//speeds
                    "       pitches = ?, " +//pitches
                    "       strides = ?, " +//strides
                    "       swim_pace = ?, " +//swim pace
                    "       stroke_count = ?, " +//stroke count
                    "       swolf = ?, " +//swolf
                    "       heart_rates = ?, " +//heart rates
                    "       heart_rate_accuracies = ?, " +//heart rate accuracies
                    "       max_heart_rates = ?, " +//max heart rates
                    "       slopes = ?, " +//slopes
                    "       pace = ?, " +//pace
                    "       swim_lap_number = ?, " +//swim lap number
                    "       swim_kind = ?, " +//swim kind
                    "       total_distance = ?, " +//total distance
                    "       total_swim_distance = ? " +//total swim distance
                    " where workout_id = ? ";
            // Here workout_id comes last because it binds the WHERE clause after the 20 SET
            // values.
            args = new Object[] {
                    workoutGraphData.getDistances(),//distances
                    workoutGraphData.getSwimDistances(),//swim distances
                    workoutGraphData.getTimes(),//times
                    workoutGraphData.getTimesCentisecond(),//times centisecond
                    workoutGraphData.getAltitudes(),//altitudes
                    workoutGraphData.getSpeeds(),//speeds
                    workoutGraphData.getPitches(),//pitches
                    workoutGraphData.getStrides(),//strides
                    workoutGraphData.getSwimPace(),//swim pace
                    workoutGraphData.getStrokeCount(),//stroke count
                    workoutGraphData.getSwolf(),//swolf
                    workoutGraphData.getHeartRates(),//heart rates
                    workoutGraphData.getHeartRateAccuracies(),//heart rate accuracies
                    workoutGraphData.getMaxHeartRates(),//max heart rates
                    workoutGraphData.getSlopes(),//slopes
                    workoutGraphData.getPace(),//pace
                    workoutGraphData.getSwimLapNumber(),//swim lap number
                    workoutGraphData.getSwimKind(),//swim kind
                    Integer.toString(workoutGraphData.getTotalDistance()),//total distance
                    Float.toString(workoutGraphData.getTotalSwimDistance()),//total swim distance
                    Integer.toString(workoutId),//workout id
            };
        }

        // テーブルの変更
        //Sql for WorkoutGraph
        SqlStatement sqlObj = new SqlStatement();
        sqlObj.setSql(sql);
        sqlObj.setArgs(args);
        sqlList.add(sqlObj);

        //Sql for WorkoutGraph lap index
        sql = "delete " +
                "  from workout_graph_lap_index " +
                " where workout_id = ? ";

        // All lap index rows of the workout are deleted before the new ones are inserted. This
        // keeps numbers from repeating across saves.
        args = new Object[] {
                Integer.toString(workoutId),// 運行id
        };
        //Sql for WorkoutGraph lap inde
        sqlObj = new SqlStatement();
        sqlObj.setSql(sql);
        sqlObj.setArgs(args);
        sqlList.add(sqlObj);
        // If getLapIndex() is empty, the workout keeps no lap index rows.
        for (WorkoutGraphLapIndexData lapIndexData : workoutGraphData.getLapIndex()) {
            //Sql for WorkoutGraph lap index
            sql = "insert into workout_graph_lap_index ( " +
                    "       workout_id, " +//运行id
                    "       number, " +//个数
                    "       graph_index " +
                    " ) values ( " +
                    "?, ?, ? " +
                    ")";
            args = new Object[] {
                    Integer.toString(workoutId),//运行id
                    Integer.toString(lapIndexData.getLapNumber()),//个数
                    Integer.toString(lapIndexData.getGraphIndex()),
            };
            //Sql for WorkoutGraph lap index
            sqlObj = new SqlStatement();
            sqlObj.setSql(sql);
            sqlObj.setArgs(args);
            sqlList.add(sqlObj);

        }
        executeBatch(sqlList);
    }

    /**
     * 在一个事务中执行多条SQL。
     * @param sqlList SQL列表
     */
    public final void executeBatch(List<SqlStatement> sqlList) throws StorageException {
        try {
            startTransaction();
            for (SqlStatement sqlStatement : sqlList) {
                database.execSQL(sqlStatement.getSql(), sqlStatement.getArgs());
            }
            // The work is marked successful only after every statement has run, so a failure part
            // way rolls back the whole list.
            setTransactionSuccessful();
        } catch (SQLiteException exception) {
            throw new StorageException(exception);
        } finally {
            // Runs on both success and failure, so the transaction is never left open.
            endTransaction();
        }
    }

    /**
     * 通过id获取multi_sports_id。
     * @param id id
     * @return multi_sports_id (不存在时为-1)
     */
    public final int getMultiSportsId(String id) throws StorageException {
        String sql = "select " +
                "       multi_sports_id " +
                "  from multi_sports_info " +
                " where id = ? ";
        Cursor cursor = null;
        // Stays -1 when no row has this id.
        int multiSportsId = -1;
        try {
            try {
                String[] args = new String[] { id };
                cursor = database.rawQuery(sql, args);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    multiSportsId = cursor.getInt(cursor.getColumnIndex("multi_sports_id"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (SQLiteException exception) {
            throw new StorageException(exception);
        }
        return multiSportsId;
    }

    /**
     * Reads the current record, or starts a new one, so its other fields are kept when only this
     * datetime changes.
     */
    public void saveFatAcceptDatetime(String userId, String datetime) throws StorageException {
        BodyConditionDifferenceAcquireInfo acquireInfo = getBodyConditionDifferenceAcquireInfo(userId);
        if (acquireInfo == null) {
            acquireInfo = new BodyConditionDifferenceAcquireInfo();
        }
        acquireInfo.setFatAcceptDatetime(datetime);
        saveBodyConditionDifferenceAcquire(userId, acquireInfo);
    }

    /**
     * Replaces all laps of the workout. The delete and the inserts share one transaction, and an
     * empty list leaves no laps.
     */
    public void saveWorkoutLaps(int workoutId, List<WorkoutLapData> lapList) throws StorageException {
        List<SqlStatement> sqlList = new ArrayList<SqlStatement>();
        String sql = "delete " +
                "  from workout_lap " +
                " where workout_id = ? ";
        Object[] args = new Object[] {
                Integer.toString(workoutId),//workout id
        };
        SqlStatement sqlObj = new SqlStatement();
        sqlObj.setSql(sql);
        sqlObj.setArgs(args);
        sqlList.add(sqlObj);

        for (WorkoutLapData lapData : lapList) {
            sql = "insert into workout_lap ( " +
                    "       workout_id, " +
                    "       number, " +
                    "       swim_lap_number, " +
                    "       interval_number, " +
                    "       end_point, " +
                    "       time, " +
                    "       calorie, " +
                    "       distance, " +
                    "       pace, " +
                    "       speed, " +
                    "       pitch, " +
                    "       stride, " +
                    "       kind, " +
                    "       steps, " +
                    "       split_time, " +
                    "       split_distance, " +
                    "       swim_distance, " +
                    "       swim_split_distance, " +
                    "       swim_kind, " +
                    "       ascent_altitude, " +
                    "       descent_altitude, " +
                    "       max_heart_rate, " +
                    "       min_heart_rate, " +
                    "       heart_rate, " +
                    "       hrzone_stay_time, " +
                    "       hrzone_arrival_time, " +
                    "       hrzone_upper_limit, " +
                    "       hrzone_lower_limit, " +
                    "       time_centisecond, " +
                    "       stroke_time, " +
                    "       stroke_rate, " +
                    "       stroke_count, " +
                    "       swolf, " +
                    "       swim_style, " +
                    "       swim_style_decision " +
                    " ) values ( " +
                    " ?, ?, ?, ?, ?," +
                    " ?, ?, ?, ?, ?," +
                    " ?, ?, ?, ?, ?," +
                    " ?, ?, ?, ?, ?," +
                    " ?, ?, ?, ?, ?," +
                    " ?, ?, ?, ?, ?," +
                    " ?, ?, ?, ?, ? " +
                    ")";
            // There are 35 values, one per column in the list above, in the same order.
            args = new Object[] {
                    Integer.toString(workoutId),//workout id
                    Integer.toString(lapData.getLapNumber()),//number
                    Integer.toString(lapData.getSwimLapNumber()),//swim lap number
                    Integer.toString(lapData.getIntervalNumber()),//interval number
                    Integer.toString(lapData.getEndPoint()),//end point
                    Integer.toString(lapData.getTime()),//time
                    Integer.toString(lapData.getCalorie()),//calorie
                    Integer.toString(lapData.getDistance()),//distance
                    Integer.toString(lapData.getPace()),//pace
                    Integer.toString(lapData.getSpeed()),//speed
                    Integer.toString(lapData.getPitch()),//pitch
                    Integer.toString(lapData.getStride()),//stride
                    Integer.toString(lapData.getKind()),//kind
                    Integer.toString(lapData.getSteps()),//steps
                    Integer.toString(lapData.getSplitTime()),//split time
                    Integer.toString(lapData.getSplitDistance()),//split distance
                    Float.toString(lapData.getSwimDistance()),//swim distance
                    Float.toString(lapData.getSwimSplitDistance()),//swim split distance
                    Integer.toString(lapData.getSwimKind()),//swim kind
                    Integer.toString(lapData.getAscentAltitude()),//ascent altitude
                    Integer.toString(lapData.getDescentAltitude()),//descent altitude
                    Integer.toString(lapData.getMaxHR()),//max heart rate
                    Integer.toString(lapData.getMinHR()),//min heart rate
                    Integer.toString(lapData.getAveHR()),//heart rate
                    Integer.toString(lapData.getHrZoneStayTime()),//hrzone stay time
                    Integer.toString(lapData.getHrZoneArrivalTime()),//hrzone arrival time
                    Integer.toString(lapData.getHrZoneUpperLimit()),//hrzone upper limit
                    Integer.toString(lapData.getHrZoneLowerLimit()),//hrzone lower limit
                    Integer.toString(lapData.getTimeCentisecond()),//time centisecond
                    Float.toString(lapData.getStrokeTime()),//stroke time
                    Float.toString(lapData.getStrokeRatio()),//stroke rate
                    Integer.toString(lapData.getStrokeCount()),//stroke count
                    Integer.toString(lapData.getSwolf()),//swolf
                    Integer.toString(lapData.getSwimStyle()),//swim style
                    Integer.toString(lapData.getSwimStyleDecision()),//swim style decision
            };
            sqlObj = new SqlStatement();
            sqlObj.setSql(sql);
            sqlObj.setArgs(args);
            sqlList.add(sqlObj);
        }
        executeBatch(sqlList);
    }

    /**
     * Returns null when the user has no sync record.
     */
    public String getAGPSLastSyncDatetime(String userId) throws StorageException {
        SyncInfo syncInfo = querySyncInfo(userId);
        return syncInfo != null ? syncInfo.getAGPSLastSyncDatetime() : null;
    }

    /**
     * 获取符合检索条件的multiSports件数。
     * @return Integer
     */
    public Integer countMultiSports(String userId, WorkoutSearchData searchData) throws StorageException {
        Cursor cursor = null;
        int count = 0;
        try {
            try {
                // 件数取得のため全件を対象にする
                searchData.setLimit(-1);
                searchData.setOffset(0);
                SqlStatement condition = buildSearchQuery(userId, searchData);
                String sql = ("select count(mui.multi_sports_id) count " +
                        "  from multi_sports_info mui " +
                        "  left join multi_sports_detail_info mud " +
                        "    on mui.multi_sports_id = mud.multi_sports_id " +
                        " where mui.user_id = ? " +
                        "   and mui.update_status != 1 [option] " +
                        " limit ? offset ? ")
                        .replace("[option]", condition.getSql());
                // The cast expects every condition argument to be a String. Any other type throws
                // ClassCastException.
                int length = condition.getArgs().length;
                String[] args = new String[length];
                for (int index = 0; index < length; index++) {
                    args[index] = (String) condition.getArgs()[index];
                }
                cursor = database.rawQuery(sql, args);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    count = cursor.getInt(cursor.getColumnIndex("count"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (SQLiteException exception) {
            throw new StorageException(exception);
        }
        return count;
    }

    /**
     * Reads the current record, or starts a new one, so its other fields are kept when only this
     * datetime changes.
     */
    public void saveVo2MaxAcceptDatetime(String userId, String datetime) throws StorageException {
        BodyConditionDifferenceAcquireInfo acquireInfo = getBodyConditionDifferenceAcquireInfo(userId);
        if (acquireInfo == null) {
            acquireInfo = new BodyConditionDifferenceAcquireInfo();
        }
        acquireInfo.setVo2MaxAcceptDatetime(datetime);
        saveBodyConditionDifferenceAcquire(userId, acquireInfo);
    }

    /**
     * 未处于事务中时开始事务; 已在事务中时只增加嵌套计数。
     * Begins a transaction, or counts one more nesting level inside an open one.
     */
    public final void startTransaction() throws StorageException {
        if (!inTransaction) {
            commitPending = true;
        }
        beginTransaction();
    }

    /**
     * 获取accessToken信息。
     * @return AccessTokenInfo
     */
    public AccessTokenInfo getAccessTokenInfo(String userId) throws StorageException {
        String sql = "select " +
                "       user_id, " +
                "       access_token, " +
                "       token_type, " +
                "       expires_in, " +
                "       issue_date, " +
                "       refresh_token " +
                "  from access_token_info " +
                " where user_id = ? ";
        AccessTokenInfo accessTokenInfo = null;
        Cursor cursor = null;
        try {
            try {
                String[] args = new String[] { userId };
                cursor = database.rawQuery(sql, args);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    accessTokenInfo = new AccessTokenInfo();
                    accessTokenInfo.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                    accessTokenInfo.setAccessToken(TokenCrypto.decrypt(cursor.getString(cursor.getColumnIndex("access_token"))));
                    accessTokenInfo.setTokenType(TokenCrypto.decrypt(cursor.getString(cursor.getColumnIndex("token_type"))));
                    // expires_in is stored encrypted as text. If the decrypted value is not an
                    // integer, Integer.parseInt throws NumberFormatException, which the
                    // SQLiteException catch below does not handle.
                    accessTokenInfo.setExpiresIn(Integer.parseInt(TokenCrypto.decrypt(cursor.getString(cursor.getColumnIndex("expires_in")))));
                    accessTokenInfo.setTokenIssueDate(TokenCrypto.decrypt(cursor.getString(cursor.getColumnIndex("issue_date"))));
                    accessTokenInfo.setRefreshToken(TokenCrypto.decrypt(cursor.getString(cursor.getColumnIndex("refresh_token"))));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (SQLiteException exception) {
            throw new StorageException(exception);
        }
        return accessTokenInfo;
    }

    /**
     * 按检索条件获取multiSports概要列表。
     * @return List<MultiSportsSummaryInfo>
     */
    public List<MultiSportsSummaryInfo> searchMultiSportsSummary(String userId, WorkoutSearchData searchData)
            throws StorageException {
        List<MultiSportsSummaryInfo> summaryList = new ArrayList<MultiSportsSummaryInfo>();
        Cursor cursor = null;
        try {
            try {
                SqlStatement condition = buildSearchQuery(userId, searchData);
                String sql = ("select " +
                        "       mui.multi_sports_id multi_sports_id, " +
                        "       mui.id id, " +
                        "       mui.name name, " +
                        "       mui.start_datetime start_datetime, " +
                        "       mui.measurement_time measurement_time, " +
                        "       mui.measure_time_centisecond measure_time_centisecond, " +
                        "       mui.distance distance, " +
                        "       mui.note note, " +
                        "       mui.create_customise_flag create_customise_flag, " +
                        "       mui.edit_type edit_type, " +
                        "       mui.update_status update_status, " +
                        "       mui.type type, " +
                        "       mui.weather weather, " +
                        "       mui.weather_text weather_text, " +
                        "       mud.calorie calorie, " +
                        "       mud.pulse pulse, " +
                        "       mud.max_heart_rate max_heart_rate, " +
                        "       mud.min_heart_rate min_heart_rate " +
                        "  from multi_sports_info mui " +
                        "  left join multi_sports_detail_info mud " +
                        "    on mui.multi_sports_id = mud.multi_sports_id " +
                        " where mui.user_id = ? " +
                        "   and mui.update_status != 1 [option] " +
                        " order by mui.start_datetime desc " +
                        " limit ? offset ? ")
                        .replace("[option]", condition.getSql());
                // The cast expects every condition argument to be a String.
                int length = condition.getArgs().length;
                String[] args = new String[length];
                for (int index = 0; index < length; index++) {
                    args[index] = (String) condition.getArgs()[index];
                }
                cursor = database.rawQuery(sql, args);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MultiSportsSummaryInfo summaryInfo = new MultiSportsSummaryInfo();
                    summaryInfo.setMultiSportsId(cursor.getInt(cursor.getColumnIndex("multi_sports_id")));
                    summaryInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                    summaryInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                    summaryInfo.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                    summaryInfo.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
                    summaryInfo.setMeasureTimeCentisecond(cursor.getInt(cursor.getColumnIndex("measure_time_centisecond")));
                    summaryInfo.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                    summaryInfo.setNote(cursor.getString(cursor.getColumnIndex("note")));
                    // The stored integer flag is turned into a boolean by intToBoolean.
                    summaryInfo.setCreateCustomiseFlag(intToBoolean(cursor.getInt(cursor.getColumnIndex("create_customise_flag"))));
                    summaryInfo.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
                    summaryInfo.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                    summaryInfo.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
                    summaryInfo.setAvePulse(cursor.getInt(cursor.getColumnIndex("pulse")));
                    summaryInfo.setMaxHR(cursor.getInt(cursor.getColumnIndex("max_heart_rate")));
                    summaryInfo.setMinHR(cursor.getInt(cursor.getColumnIndex("min_heart_rate")));
                    summaryInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    summaryInfo.setWeather(cursor.getInt(cursor.getColumnIndex("weather")));
                    summaryInfo.setWeatherText(cursor.getString(cursor.getColumnIndex("weather_text")));
                    summaryList.add(summaryInfo);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (SQLiteException exception) {
            throw new StorageException(exception);
        }
        return summaryList;
    }

    /**
     * 以二进制形式读取文件。
     * @return byte[]
     */
    public byte[] readFileBytes(int workoutId) throws StorageException {
        //获取userId
        String staffId = queryWorkoutUserId(workoutId);

        //二进制数据路径
        String fileName = getWorkoutBinaryPath(staffId, workoutId);

        File file = new File(fileName);
        if ( !file.exists() ) {
            return null;

        }

        ByteArrayOutputStream buff = null;
        BufferedInputStream binary = null;
        try{
            //读取文件
            buff = new ByteArrayOutputStream();
            // The file is read in 1024-byte blocks. read returns -1 at end of file, and each block
            // writes only the length actually read.
            binary = new BufferedInputStream(new FileInputStream(file) );
            byte[] temp = new byte[1024];
            int length = 0;
            while( (length = binary.read(temp)) != -1 ){
                buff.write(temp, 0, length);
            }
            byte[] data = buff.toByteArray();
            if (data == null) {
                data = new byte[0];
            }
            return data;
        }catch(IOException e){
            // Any read failure reaches callers as a StorageException, the same type used for
            // database errors.
            throw new StorageException(new SQLiteException());
        } finally {
            // Both streams are closed even after a read error. A failure while closing is also
            // raised as StorageException.
            if (buff != null) {
                // Close stream
                try {
                    buff.close();
                } catch (IOException e) {
                    throw new StorageException(new SQLiteException());
                }
            }
            if (binary != null) {
                // Close stream
                try {
                    binary.close();
                } catch (IOException e) {
                    throw new StorageException(new SQLiteException());
                }
            }
        }
    }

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
        if (beginCount == 0) {
            try {
                database.beginTransaction();
                // inTransaction is static while beginCount is per instance, so two instances
                // sharing the static database each start their own nesting count.
                inTransaction = true;
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }
        beginCount++;
        // Locale.US keeps the digits in the debug line ASCII regardless of the device locale.
        String templog = String.format(Locale.US, "transaction counter = (%d, %d, %d)", beginCount, successCount, endCount);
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

    /**
     * Replaces the user's whole search history. The delete runs first and the inserts follow in
     * the same batch, so the new list never mixes with the old rows. An empty list just clears the
     * history.
     */
    public void replaceSearchHistory(String userId, List<String> list) throws StorageException {
        List<SqlStatement> batch = new ArrayList<>();

        Object[] deleteArgs = {userId};
        SqlStatement deleteStatement = new SqlStatement();
        deleteStatement.setSql(""
                + "delete "
                + "  from workout_search_history "
                + " where user_id = ? ");
        deleteStatement.setArgs(deleteArgs);
        batch.add(deleteStatement);

        int i = 0;
        for (String searchWordTitle : list) {
            // sort_order is the position in the given list, stored as a string starting at 0. For
            // example, three words get "0", "1" and "2".
            Object[] insertArgs = {userId, searchWordTitle, Integer.toString(i)};
            SqlStatement insertStatement = new SqlStatement();
            insertStatement.setSql(""
                    + "insert into workout_search_history ( "
                    + "       user_id, "
                    + "       search_word_title, "
                    + "       sort_order "
                    + " ) values ( "
                    + " ?, ?, ? )");
            insertStatement.setArgs(insertArgs);
            batch.add(insertStatement);

            i++;
        }
        executeBatch(batch);
    }

    /**
     * Builds one summary row per date, newest first. Dates run from startDate (or unbounded when
     * null) through endDate, capped at limit rows. Wellness data wins over simple activity for a
     * date. Dates with only sleep or meal records still appear, with activity_kind -1.
     */
    public List<ActivityDailySummaryInfo> queryDailySummaries(String userId, String startDate, String endDate, int limit) throws StorageException {
        List<ActivityDailySummaryInfo> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            List<String> args = new ArrayList<>();
            StringBuilder option = new StringBuilder();

            args.add(userId);
            args.add(endDate);
            if (startDate != null) {
                option.append(" and date >= ? ");
                args.add(startDate);
            }
            args.add(Integer.toString(limit));

            // activity_kind: 0 = simple activity, 1 = wellness activity, -1 = only sleep or meal records
            String sql = ""
                    + "select * "
                    + "from ( "
                    + "       select "
                    + "              activity_id activity_id, "
                    + "              user_id user_id, "
                    + "              date date, "
                    + "              null exercise_calorie_out, "
                    + "              null rest_calorie_out, "
                    + "              total_calorie_out total_calorie_out, "
                    + "              steps steps, "
                    + "              estimate_distance estimate_distance, "
                    + "              null below_zone_duration, "
                    + "              null fat_burn_zone_duration, "
                    + "              null aerobic_zone_duration, "
                    + "              null anaerobic_zone_duration, "
                    + "              null maximum_zone_duration, "
                    + "              null deep_sleep_duration, "
                    + "              null shallow_sleep_duration, "
                    + "              null mental_high_stress_duration, "
                    + "              null mental_low_stress_duration, "
                    + "              0 activity_kind "
                    + "         from activity_info m "
                    + "        where activity_id = ( "
                    + "              select "
                    + "                     activity_id "
                    + "                from activity_info s "
                    + "               where m.date = s.date "
                    + "               order by update_date desc "
                    + "               limit 1 "
                    + "              ) "
                    + "         and date not in ( "
                    + "              select "
                    + "                     date "
                    + "                from wellness_activity_info "
                    + "               where update_status != 1 "
                    + "             ) "
                    + "      union all "
                    + "       select "
                    + "              activity_id activity_id, "
                    + "              user_id user_id, "
                    + "              date date, "
                    + "              exercise_calorie_out exercise_calorie_out, "
                    + "              rest_calorie_out rest_calorie_out, "
                    + "              exercise_calorie_out + rest_calorie_out total_calorie_out, "
                    + "              steps steps, "
                    + "              estimate_distance estimate_distance, "
                    + "              below_zone_duration below_zone_duration, "
                    + "              fat_burn_zone_duration fat_burn_zone_duration, "
                    + "              aerobic_zone_duration aerobic_zone_duration, "
                    + "              anaerobic_zone_duration anaerobic_zone_duration, "
                    + "              maximum_zone_duration maximum_zone_duration, "
                    + "              deep_sleep_duration deep_sleep_duration, "
                    + "              shallow_sleep_duration shallow_sleep_duration, "
                    + "              mental_high_stress_duration mental_high_stress_duration, "
                    + "              mental_low_stress_duration mental_low_stress_duration ,"
                    + "              1 activity_kind "
                    + "         from wellness_activity_info "
                    + "        where update_status != 1 "
                    + "      union all "
                    + "       select "
                    + "              null activity_id, "
                    + "              user_id user_id, "
                    + "              substr(end_datetime, 1, 10) date, "
                    + "              null exercise_calorie_out, "
                    + "              null rest_calorie_out, "
                    + "              null total_calorie_out, "
                    + "              null steps, "
                    + "              null estimate_distance, "
                    + "              null below_zone_duration, "
                    + "              null fat_burn_zone_duration, "
                    + "              null aerobic_zone_duration, "
                    + "              null anaerobic_zone_duration, "
                    + "              null maximum_zone_duration, "
                    + "              null deep_sleep_duration, "
                    + "              null shallow_sleep_duration, "
                    + "              null mental_high_stress_duration, "
                    + "              null mental_low_stress_duration, "
                    + "              -1 activity_kind "
                    + "         from sleep_info "
                    + "        where date not in ( "
                    + "              select "
                    + "                     date "
                    + "                from wellness_activity_info "
                    + "               where update_status != 1 "
                    + "             ) "
                    + "          and date not in ( "
                    + "              select "
                    + "                     date "
                    + "                from activity_info "
                    + "              ) "
                    + "        group by date "
                    + "       union all "
                    + "       select "
                    + "              null activity_id, "
                    + "              user_id user_id, "
                    + "              substr(start_datetime, 1, 10) date, "
                    + "              null exercise_calorie_out, "
                    + "              null rest_calorie_out, "
                    + "              null total_calorie_out, "
                    + "              null steps, "
                    + "              null estimate_distance, "
                    + "              null below_zone_duration, "
                    + "              null fat_burn_zone_duration, "
                    + "              null aerobic_zone_duration, "
                    + "              null anaerobic_zone_duration, "
                    + "              null maximum_zone_duration, "
                    + "              null deep_sleep_duration, "
                    + "              null shallow_sleep_duration, "
                    + "              null mental_high_stress_duration, "
                    + "              null mental_low_stress_duration, "
                    + "              -1 activity_kind "
                    + "         from meal_info "
                    + "        where date not in ( "
                    + "              select "
                    + "                     date "
                    + "                from wellness_activity_info "
                    + "               where update_status != 1 "
                    + "             ) "
                    + "          and date not in ( "
                    + "              select "
                    + "                     date "
                    + "                from activity_info "
                    + "              ) "
                    + "          and date not in ( "
                    + "              select "
                    + "                     substr(end_datetime, 1, 10) date "
                    + "                from sleep_info "
                    + "              ) "
                    + "        group by date "
                    + " ) "
                    + " where user_id = ? "
                    + "   and date <= ? "
                    + " [option] "
                    + " order by date desc "
                    + " limit ? ";
            // The start-date filter is spliced in after "date <= ?" and before "order by". That
            // keeps its placeholder between the end date and the limit, matching the order in
            // which args were filled.
            sql = sql.replace("[option]", option.toString());

            // Bind values must follow the order of the placeholders in the final text: user id,
            // end date, then start date only when given, then limit. For example, a user id, end
            // "2020-01-31", start "2020-01-01" and limit 7 give four arguments.
            cursor = database.rawQuery(sql, args.toArray(new String[0]));

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActivityDailySummaryInfo activityDailySummaryInfo = new ActivityDailySummaryInfo();
                activityDailySummaryInfo.setActivityId(cursor.getInt(cursor.getColumnIndex("activity_id")));
                activityDailySummaryInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                activityDailySummaryInfo.setExerciseCalorieOut(cursor.getInt(cursor.getColumnIndex("exercise_calorie_out")));
                activityDailySummaryInfo.setRestCalorieOut(cursor.getInt(cursor.getColumnIndex("rest_calorie_out")));
                activityDailySummaryInfo.setTotalCalorieOut(cursor.getInt(cursor.getColumnIndex("total_calorie_out")));
                activityDailySummaryInfo.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
                activityDailySummaryInfo.setEstimateDistance(cursor.getInt(cursor.getColumnIndex("estimate_distance")));
                activityDailySummaryInfo.setBelowZoneDuration(cursor.getInt(cursor.getColumnIndex("below_zone_duration")));
                activityDailySummaryInfo.setFatBurnZoneDuration(cursor.getInt(cursor.getColumnIndex("fat_burn_zone_duration")));
                activityDailySummaryInfo.setAerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("aerobic_zone_duration")));
                activityDailySummaryInfo.setAnaerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("anaerobic_zone_duration")));
                activityDailySummaryInfo.setMaximumZoneDuration(cursor.getInt(cursor.getColumnIndex("maximum_zone_duration")));
                activityDailySummaryInfo.setMentalHighStressDuration(cursor.getInt(cursor.getColumnIndex("mental_high_stress_duration")));
                activityDailySummaryInfo.setMentalLowStressDuration(cursor.getInt(cursor.getColumnIndex("mental_low_stress_duration")));
                activityDailySummaryInfo.setActivityKind(cursor.getInt(cursor.getColumnIndex("activity_kind")));

                // Sleep, meal and simple-activity details are looked up again for each row. The
                // cost grows with the number of rows returned, so large limits mean many extra
                // queries.
                List<SleepDailyInfo> sleepDailyInfoList = getSleepDailyInfoList(userId, activityDailySummaryInfo.getDate(), activityDailySummaryInfo.getDate());
                if (!sleepDailyInfoList.isEmpty()) {
                    // Shallow sleep counts the L1 duration plus the awake duration of the first
                    // sleep record for that date. For example, 120 and 15 give 135. Deep sleep
                    // uses L4 alone.
                    activityDailySummaryInfo.setShallowSleepDuration(sleepDailyInfoList.get(0).getDurationL1() + sleepDailyInfoList.get(0).getAwakeDuration());
                    activityDailySummaryInfo.setDeepSleepDuration(sleepDailyInfoList.get(0).getDurationL4());
                    activityDailySummaryInfo.setSleepFlag(true);
                } else {
                    activityDailySummaryInfo.setSleepFlag(false);
                }

                List<MealDailyInfo> mealDailyInfoList = queryMealDailyInfos(userId, activityDailySummaryInfo.getDate(), activityDailySummaryInfo.getDate());
                if (!mealDailyInfoList.isEmpty()) {
                    activityDailySummaryInfo.setCalorieIn(mealDailyInfoList.get(0).getCalorieIn());
                    activityDailySummaryInfo.setMealFlag(true);
                } else {
                    activityDailySummaryInfo.setMealFlag(false);
                }

                // A wellness row (kind 1) reports the simple-activity flag only if activity_info
                // also holds a record for that date. A kind 0 row came from activity_info itself,
                // so its flag is always true. Kind -1 rows are always false.
                if (activityDailySummaryInfo.getActivityKind() == 1) {
                    ActivityInfo activityInfo = getActivityInfo(userId, activityDailySummaryInfo.getDate());
                    if (activityInfo != null) {
                        activityDailySummaryInfo.setSimpleActivityFlag(true);
                    } else {
                        activityDailySummaryInfo.setSimpleActivityFlag(false);
                    }
                } else if (activityDailySummaryInfo.getActivityKind() == 0) {
                    activityDailySummaryInfo.setSimpleActivityFlag(true);
                } else {
                    activityDailySummaryInfo.setSimpleActivityFlag(false);
                }

                result.add(activityDailySummaryInfo);
                cursor.moveToNext();
            }
        } catch (SQLiteException sqlException) {
            throw new StorageException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new StorageException(sqlException);
            }
        }
        return result;
    }

    /**
     * Returns the first matching workout, or null when none matches. Passing -1 for workoutIndex
     * or totalBinarySize leaves that column out of the filter, so -1 can never be searched for as
     * a real value.
     */
    public MultiSportsInfo queryMultiSportsInfo(String userId, String startDatetime, String endDatetime, int workoutIndex, int totalBinarySize) throws StorageException {
        MultiSportsInfo result = null;
        Cursor cursor = null;
        try {
            List<String> args = new ArrayList<>();
            StringBuilder option = new StringBuilder();

            args.add(userId);
            args.add(startDatetime);
            args.add(endDatetime);

            // Optional filters are appended in the same order as their arguments. Reordering these
            // blocks would bind the index to the size column.
            if (workoutIndex != -1) {
                option.append(" and workout_index = ? ");
                args.add(Integer.toString(workoutIndex));
            }

            if (totalBinarySize != -1) {
                option.append(" and total_binary_size = ? ");
                args.add(Integer.toString(totalBinarySize));
            }
            String sql = ""
                    + "select "
                    + "       multi_sports_id, "
                    + "       id, "
                    + "       name, "
                    + "       type, "
                    + "       start_datetime, "
                    + "       measurement_time, "
                    + "       measure_time_centisecond, "
                    + "       distance, "
                    + "       weather, "
                    + "       weather_text, "
                    + "       temperature, "
                    + "       temperature_text, "
                    + "       rank, "
                    + "       note, "
                    + "       time_zone_offset, "
                    + "       daylight_savings_time, "
                    + "       end_datetime, "
                    + "       regist_status, "
                    + "       share_id, "
                    + "       shared, "
                    + "       map_shared, "
                    + "       create_customise_flag, "
                    + "       edit_type, "
                    + "       update_status, "
                    + "       workout_index, "
                    + "       total_binary_size, "
                    + "       etag "
                    + "  from multi_sports_info "
                    + " where user_id = ? "
                    + "   and start_datetime = ? "
                    + "   and end_datetime = ? "
                    + "   [option] ";
            sql = sql.replace("[option]", option.toString());

            cursor = database.rawQuery(sql, args.toArray(new String[0]));

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result = new MultiSportsInfo();
                result.setMultiSportsId(cursor.getInt(cursor.getColumnIndex("multi_sports_id")));
                result.setId(cursor.getString(cursor.getColumnIndex("id")));
                result.setName(cursor.getString(cursor.getColumnIndex("name")));
                result.setType(cursor.getInt(cursor.getColumnIndex("type")));
                result.setStartDateTime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                result.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
                result.setMeasurementTimeCentisecond(cursor.getInt(cursor.getColumnIndex("measure_time_centisecond")));
                result.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                result.setWeather(cursor.getInt(cursor.getColumnIndex("weather")));
                result.setWeatherText(cursor.getString(cursor.getColumnIndex("weather_text")));
                result.setTemperature(cursor.getFloat(cursor.getColumnIndex("temperature")));
                result.setTemperatureText(cursor.getString(cursor.getColumnIndex("temperature_text")));
                result.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
                result.setNote(cursor.getString(cursor.getColumnIndex("note")));
                result.setTimeZoneOffset(cursor.getInt(cursor.getColumnIndex("time_zone_offset")));
                result.setDayLightSavingsTime(cursor.getInt(cursor.getColumnIndex("daylight_savings_time")));
                result.setEndDateTime(cursor.getString(cursor.getColumnIndex("end_datetime")));
                result.setRegistStatus(cursor.getInt(cursor.getColumnIndex("regist_status")));
                result.setShareId(cursor.getString(cursor.getColumnIndex("share_id")));
                result.setShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("shared"))));
                result.setMapShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("map_shared"))));
                result.setCustomWorkout(intToBoolean(cursor.getInt(cursor.getColumnIndex("create_customise_flag"))));
                result.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
                result.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                result.setWorkoutIndex(cursor.getInt(cursor.getColumnIndex("workout_index")));
                result.setTotalBinarySize(cursor.getInt(cursor.getColumnIndex("total_binary_size")));
                result.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
                // Only the first row is read. When several rows match, which one comes back
                // depends on SQLite's row order, since the query has no order by.
                break;
            }
        } catch (SQLiteException sqlException) {
            throw new StorageException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new StorageException(sqlException);
            }
        }
        return result;
    }

    public String queryCachedMap(int workoutId, String mapType) throws StorageException {
        String result = null;
        Cursor cursor = null;

        try {
            // A null or empty map type is turned into an SQLiteException so that callers see it as
            // the usual StorageException.
            if (mapType == null || mapType.length() == 0) {
                throw new SQLiteException();
            }

            // The map type is the name of the column to read
            String sql = ""
                    + "select "
                    + " [map_type] "
                    + " from workout_cached_map "
                    + " where workout_id = ? ";
            // The map type is written into the query text as a column name rather than bound as an
            // argument. It must therefore name an existing column of workout_cached_map. The same
            // string is also used to find the column in the cursor.
            sql = sql.replace("[map_type]", mapType);

            String[] argsArray = {Integer.toString(workoutId)};
            cursor = database.rawQuery(sql, argsArray);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Only the first row for the workout is read. If none exists, null is returned.
                result = cursor.getString(cursor.getColumnIndex(mapType));
                break;
            }
        } catch (SQLiteException sqlException) {
            throw new StorageException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new StorageException(sqlException);
            }
        }
        return result;
    }

    /**
     * Stores one profile snapshot per user and create date, inserting it the first time and
     * updating it afterwards.
     */
    public void saveRealTimeProfile(String userId, RealTimeProfileData data) throws StorageException {
        String sql;
        Object[] args;

        // A row for this user and create date decides between insert and update. Looking up with a
        // limit of 1 is enough to tell whether any row exists.
        if (getRealTimeProfileDataList(userId, data.getCreateDate(), data.getCreateDate(), 1).size() == 0) {
            // The order of these values must match the column list of the insert below, which
            // starts with create_date and not user_id.
            args = new Object[]{
                    data.getCreateDate(),
                    userId,
                    data.getExerciseCalorieOut(),
                    data.getRestCalorieOut(),
                    data.getSteps(),
                    data.getDistance(),
                    data.getBelowZoneDuration(),
                    data.getFatBurnZoneDuration(),
                    data.getAerobicZoneDuration(),
                    data.getAnaerobicZoneDuration(),
                    data.getMaximumZoneDuration(),
                    data.getDeepSleepDuration(),
                    data.getShallowSleepDuration(),
                    data.getMentalHighStressDuration(),
                    data.getMentalLowStressDuration(),
                    data.getUpdateDate()
            };

            sql = ""
                    + "insert into realtime_profile_data ( "
                    + "       create_date, "
                    + "       user_id, "
                    + "       exercise_calorie_out, "
                    + "       rest_calorie_out, "
                    + "       steps, "
                    + "       distance, "
                    + "       below_zone_duration, "
                    + "       fat_burn_zone_duration, "
                    + "       aerobic_zone_duration, "
                    + "       anaerobic_zone_duration, "
                    + "       maximum_zone_duration, "
                    + "       deep_sleep_duration, "
                    + "       shallow_sleep_duration, "
                    + "       mental_high_stress_duration, "
                    + "       mental_low_stress_duration, "
                    + "       update_date "
                    + " ) values ( "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
        } else {
            // Values follow the set clause in order, then the two where keys, user id and then
            // create date, which come last.
            args = new Object[]{
                    data.getExerciseCalorieOut(),
                    data.getRestCalorieOut(),
                    data.getSteps(),
                    data.getDistance(),
                    data.getBelowZoneDuration(),
                    data.getFatBurnZoneDuration(),
                    data.getAerobicZoneDuration(),
                    data.getAnaerobicZoneDuration(),
                    data.getMaximumZoneDuration(),
                    data.getDeepSleepDuration(),
                    data.getShallowSleepDuration(),
                    data.getMentalHighStressDuration(),
                    data.getMentalLowStressDuration(),
                    data.getUpdateDate(),
                    userId,
                    data.getCreateDate()
            };

            sql = ""
                    + "update realtime_profile_data set "
                    + "       exercise_calorie_out = ?, "
                    + "       rest_calorie_out = ?, "
                    + "       steps = ?, "
                    + "       distance = ?, "
                    + "       below_zone_duration = ?, "
                    + "       fat_burn_zone_duration = ?, "
                    + "       aerobic_zone_duration = ?, "
                    + "       anaerobic_zone_duration = ?, "
                    + "       maximum_zone_duration = ?, "
                    + "       deep_sleep_duration = ?, "
                    + "       shallow_sleep_duration = ?, "
                    + "       mental_high_stress_duration = ?, "
                    + "       mental_low_stress_duration = ?, "
                    + "       update_date = ? "
                    + " where user_id = ? "
                    + "   and create_date = ? ";
        }
        executeSql(sql, args);
    }

    /**
     * Rewrites the fields of the meal identified by meal_id. Integer fields are passed as strings,
     * and values follow the set clause order with meal_id last.
     */
    public void updateMeal(MealInfo mealInfo) throws StorageException {
        String sql = ""
                + "update meal_info set "
                + "       id = ?, "
                + "       start_datetime = ?, "
                + "       type = ?, "
                + "       amount = ?, "
                + "       calorie_in = ?, "
                + "       etag = ? "
                + " where meal_id = ? ";

        Object[] args = {
                mealInfo.getId(),
                mealInfo.getStartDatetime(),
                Integer.toString(mealInfo.getType()),
                Integer.toString(mealInfo.getAmount()),
                Integer.toString(mealInfo.getCalorieIn()),
                mealInfo.getEtag(),
                mealInfo.getMealId()
        };
        executeSql(sql, args);
    }

    /**
     * Returns null when the user has no row. Otherwise the four last-accepted timestamps are read
     * from the first row.
     */
    public final ActivityDifferenceAcquireInfo queryActivityDifferenceAcquire(String userId) throws StorageException {
        ActivityDifferenceAcquireInfo result = null;
        Cursor cursor = null;
        try {
            String sql = ""
                    + "select "
                    + "       accept_datetime, "
                    + "       wellness_accept_datetime, "
                    + "       sleep_accept_datetime, "
                    + "       meal_accept_datetime "
                    + "  from activity_difference_acquire_info "
                    + " where user_id = ? ";
            String[] args = {userId};

            cursor = database.rawQuery(sql, args);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result = new ActivityDifferenceAcquireInfo();
                result.setSimpleActivityAcceptDatetime(cursor.getString(cursor.getColumnIndex("accept_datetime")));
                result.setWellnessActivityAcceptDatetime(cursor.getString(cursor.getColumnIndex("wellness_accept_datetime")));
                result.setSleepAcceptDatetime(cursor.getString(cursor.getColumnIndex("sleep_accept_datetime")));
                result.setMealAcceptDatetime(cursor.getString(cursor.getColumnIndex("meal_accept_datetime")));
                break;
            }
        } catch (SQLiteException sqlException) {
            throw new StorageException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new StorageException(sqlException);
            }
        }
        return result;
    }

    public List<Integer> queryMultiSportsIds
            (String userId, List<Integer> updateStatusList, int limit, int offset) throws StorageException {

        List<Integer> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            List<String> args = new ArrayList<>();
            StringBuilder option = new StringBuilder();

            args.add(userId);

            // With no status list, every workout except those with update_status 1 is returned.
            // Otherwise rows with any of the listed statuses are returned.
            if (updateStatusList == null || updateStatusList.size() == 0) {
                option.append(" and update_status != ? ");
                args.add(Integer.toString(1));
            } else {
                // The alternatives are wrapped in parentheses. Without them the OR would escape
                // the user_id condition and match other users' rows.
                option.append(" and (");
                boolean isFirst = true;
                for (Integer updateStatus : updateStatusList) {
                    if (!isFirst) {
                        option.append(" or ");
                    }
                    option.append(" update_status = ? ");
                    args.add(updateStatus.toString());

                    isFirst = false;
                }
                option.append(" ) ");
            }

            // Limit and offset are bound last because their placeholders come after the spliced-in
            // filter. For example, limit 20 with offset 40 returns the third page of 20.
            args.add(Integer.toString(limit));
            args.add(Integer.toString(offset));
            String sql = ""
                    + "select "
                    + "       multi_sports_id "
                    + "  from multi_sports_info "
                    + " where user_id = ? "
                    + "[option] "
                    + " order by start_datetime desc "
                    + " limit ? offset ? ";
            sql = sql.replace("[option]", option.toString());

            cursor = database.rawQuery(sql, args.toArray(new String[0]));

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.add(cursor.getInt(cursor.getColumnIndex("multi_sports_id")));
                cursor.moveToNext();
            }
        } catch (SQLiteException sqlException) {
            throw new StorageException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new StorageException(sqlException);
            }
        }
        return result;
    }

    /**
     * count() counts only rows with a non-null error_code. An aggregate query always yields one
     * row, so the result is 0 when nothing matches.
     */
    public int countBrokenErrors(String userId) throws StorageException {
        int result = 0;
        Cursor cursor = null;
        try {
            String sql = ""
                    + "select "
                    + "       count(error_code) count "
                    + "  from workout_data_broken_error_info "
                    + " where user_id = ? ";

            String[] args = {userId};

            cursor = database.rawQuery(sql, args);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result = cursor.getInt(cursor.getColumnIndex("count"));
                break;
            }
        } catch (SQLiteException sqlException) {
            throw new StorageException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new StorageException(sqlException);
            }
        }
        return result;
    }

    /**
     * Stores the date of the last achievement notification for the user.
     */
    public void saveGoalNotifyDate(String date, String userId) throws StorageException {
        String sql;
        Object[] args;

        // Each user keeps a single notify row. It is inserted the first time and overwritten
        // afterwards.
        if (getNotifiedAchievementDate(userId) == null && getNotifiedProgressDate(userId) == null) {
            sql = ""
                    + "insert into activity_goal_notify ( "
                    + "       user_id, "
                    + "       notified_achievement_date "
                    + " ) values ( "
                    + " ?, ?)";
            args = new Object[]{userId, date};
        } else {
            sql = ""
                    + "update activity_goal_notify set "
                    + "       notified_achievement_date = ? "
                    + " where user_id = ? ";
            // Arguments are swapped relative to the insert because the update puts the date first
            // and the user id in the where clause.
            args = new Object[]{date, userId};
        }
        executeSql(sql, args);
    }

    //Update workout info
    public void updateMultiSportsInfo(MultiSportsInfo data) throws StorageException {
        String sql = "update multi_sports_info set" +
                "        id = ?," +
                "        name = ?," +
                "        type = ?," +
                "        start_datetime = ?," +
                "        measurement_time = ?," +
                "        measure_time_centisecond = ?," +
                "        distance = ?," +
                "        weather = ?," +
                "        weather_text = ?," +
                "        temperature = ?," +
                "        temperature_text = ?," +
                "        rank = ?," +
                "        note = ?," +
                "        time_zone_offset = ?," +
                "        daylight_savings_time = ?," +
                "        end_datetime = ?," +
                "        regist_status = ?," +
                "        share_id = ?," +
                "        shared = ?," +
                "        map_shared = ?," +
                "        create_customise_flag = ?," +
                "        edit_type = ?," +
                "        update_status = ?," +
                "        workout_index = ?," +
                "        total_binary_size = ?," +
                "        etag = ?" +
                "  where multi_sports_id = ? ";
        // These values are bound in the same order as the "?" list above, with multi_sports_id
        // last for the where clause. Numbers are passed as strings, and booleans as their int
        // form.
        executeSql(sql, new Object[] {
                data.getId(),
                data.getName(),
                Integer.toString(data.getType()),
                data.getStartDateTime(),
                Integer.toString(data.getMeasurementTime()),
                Integer.toString(data.getMeasurementTimeCentisecond()),
                Float.toString(data.getDistance()),
                Integer.toString(data.getWeather()),
                data.getWeatherText(),
                Float.toString(data.getTemperature()),
                data.getTemperatureText(),
                Integer.toString(data.getRank()),
                data.getNote(),
                Integer.toString(data.getTimeZoneOffset()),
                Integer.toString(data.getDayLightSavingsTime()),
                data.getEndDateTime(),
                Integer.toString(data.getRegistStatus()),
                data.getShareId(),
                Integer.toString(booleanToInt(data.isShared())),
                Integer.toString(booleanToInt(data.isMapShared())),
                Integer.toString(booleanToInt(data.isCustomWorkout())),
                Integer.toString(data.getEditType()),
                Integer.toString(data.getUpdateStatus()),
                Integer.toString(data.getWorkoutIndex()),
                Integer.toString(data.getTotalBinarySize()),
                data.getEtag(),
                data.getMultiSportsId()
        });
    }

    //Get activity goal achievement by user ID
    public ActivityGoalAchievementInfo getActivityGoalAchievement(String userID) throws StorageException {

        ActivityGoalAchievementInfo retObj = null;
        Cursor c = null;
        // The inner finally closes the cursor before the outer catch wraps any SQLiteException.
        // The cursor is released on both the success path and the failure path.
        try {
            try {
                String sql = "select " +
                        "       confirmation_date, " +
                        "       confirmed_step, " +
                        "       confirmed_exercise, " +
                        "       confirmed_calorie " +
                        "  from activity_goal_achievement " +
                        " where user_id = ? ";
                String[] args = new String[]{userID};
                c = database.rawQuery(sql, args);

                // Only the first row is read, and the loop exits at once. If there is no row, null
                // is returned.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    retObj = new ActivityGoalAchievementInfo();
                    retObj.setConfirmedDate(c.getString(c.getColumnIndex("confirmation_date")));
                    // Stored flags count as true when greater than zero.
                    retObj.setStepConfirmed(c.getInt(c.getColumnIndex("confirmed_step")) > 0);
                    retObj.setExerciseConfirmed(c.getInt(c.getColumnIndex("confirmed_exercise")) > 0);
                    retObj.setCalorieConfirmed(c.getInt(c.getColumnIndex("confirmed_calorie")) > 0);
                    break;
                }
                return retObj;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        }
    }

    //Get the position of a workout within the search results
    public int getMultiSportsPosition(String userId, int multi_sports_id, WorkoutSearchData data) throws StorageException {
        int retObj = 0;

        Cursor c = null;
        try {
            try {
                // The fragment's argument order is user_id, then each [option] placeholder in
                // turn, then limit and offset. This matches the order of the "?" marks in the
                // query below, so the two must change together.
                SqlStatement sqlStatement = buildSearchQuery(userId, data);
                // The subquery counts the filtered workouts that start later than the target one.
                // In a newest-first list that count is the target's zero-based position; for
                // example, if three matching workouts start later, the result is 3.
                String sql = "select multi_sports_id, (select count(multi_sports_id)" +
                        "    from multi_sports_info mui" +
                        "   where user_id = ?" +
                        "     and update_status != 1" +
                        "  [option]" +
                        "     and mui.start_datetime > a.start_datetime" +
                        "   order by start_datetime desc" +
                        "   limit ? offset ?" +
                        "  ) as position" +
                        "  from multi_sports_info a" +
                        "  where multi_sports_id = [multi_sports_id] ";
                //Insert the search conditions and the target workout ID
                sql = sql.replace("[option]", sqlStatement.getSql());
                // The id is an int, so it is spliced into the text as digits; every other value
                // goes through bind arguments.
                sql = sql.replace("[multi_sports_id]", String.valueOf(multi_sports_id));

                // rawQuery takes String[], so each argument from buildSearchQuery is cast to
                // String. Every value added there must therefore be a String, or this throws
                // ClassCastException.
                String[] args;
                args = new String[sqlStatement.getArgs().length];
                for (int i = 0; i < args.length; i++) {
                    args[i] = (String) sqlStatement.getArgs()[i];
                }

                c = database.rawQuery(sql, args);

                // If the target id has no row, the loop body never runs and 0 is returned, the
                // same value as for the newest workout.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    retObj = c.getInt(c.getColumnIndex("position"));
                    break;
                }
                return retObj;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        }
    }

    //Obtain the workout exercise detail by WORKOUTID
    public WorkoutDetailInfo getWorkoutDetail(int id) throws StorageException {
        WorkoutDetailInfo retObj = null;

        Cursor c = null;
        try {
            try {
                String sql = "select " +
                        "       number, " +
                        "       rest_number, " +
                        "       mode, " +
                        "       calorie, " +
                        "       pace, " +
                        "       speed, " +
                        "       pitch, " +
                        "       stride, " +
                        "       pulse, " +
                        "       swim_pace, " +
                        "       averages_stroke, " +
                        "       averages_stroke_time, " +
                        "       averages_stroke_rate, " +
                        "       total_stroke, " +
                        "       swim_style, " +
                        "       swim_style_decision, " +
                        "       averages_swolf, " +
                        "       start_elevation, " +
                        "       goal_elevation, " +
                        "       steps, " +
                        "       total_ascent_altitude, " +
                        "       total_descent_altitude, " +
                        "       max_heart_rate, " +
                        "       min_heart_rate, " +
                        "       stay_time_hrzone1, " +
                        "       stay_time_hrzone2, " +
                        "       stay_time_hrzone3, " +
                        "       stay_time_hrzone4, " +
                        "       stay_time_hrzone5, " +
                        "       training_effect, " +
                        "       training_effect_id," +
                        "       last_log_interval, " +
                        "       interval_count, " +
                        "       interval_time, " +
                        "       vo2max, " +
                        "       vo2max_error_code, " +
                        "       reliability, " +
                        "       five_km, " +
                        "       ten_km, " +
                        "       half, " +
                        "       full " +
                        "  from workout_detail_info " +
                        " where workout_id = ? ";
                String[] args = new String[]{Integer.toString(id)};
                c = database.rawQuery(sql, args);

                c.moveToFirst();
                // Only the first detail row for the workout is read.
                while (!c.isAfterLast()) {
                    retObj = new WorkoutDetailInfo();
                    retObj.setLapCount(c.getInt(c.getColumnIndex("number")));
                    retObj.setRestNumber(c.getInt(c.getColumnIndex("rest_number")));
                    retObj.setMode(c.getInt(c.getColumnIndex("mode")));
                    retObj.setCalorie(c.getInt(c.getColumnIndex("calorie")));
                    retObj.setAvePace(c.getInt(c.getColumnIndex("pace")));
                    retObj.setAveSpeed(c.getInt(c.getColumnIndex("speed")));
                    retObj.setAvePitch(c.getInt(c.getColumnIndex("pitch")));
                    retObj.setAveStride(c.getInt(c.getColumnIndex("stride")));
                    retObj.setAvePulse(c.getInt(c.getColumnIndex("pulse")));
                    retObj.setSwimPace(c.getInt(c.getColumnIndex("swim_pace")));
                    retObj.setAveragesStroke(c.getFloat(c.getColumnIndex("averages_stroke")));
                    retObj.setAveragesStrokeTime(c.getFloat(c.getColumnIndex("averages_stroke_time")));
                    retObj.setAveragesStrokeRatio(c.getFloat(c.getColumnIndex("averages_stroke_rate")));
                    retObj.setTotalStroke(c.getInt(c.getColumnIndex("total_stroke")));
                    retObj.setSwimStyle(c.getInt(c.getColumnIndex("swim_style")));
                    retObj.setSwimStyleDecision((c.getInt(c.getColumnIndex("swim_style_decision"))));
                    retObj.setAveragesSwolf(c.getInt(c.getColumnIndex("averages_swolf")));
                    retObj.setStartElevation(c.getInt(c.getColumnIndex("start_elevation")));
                    retObj.setGoalElevation(c.getInt(c.getColumnIndex("goal_elevation")));
                    retObj.setSteps(c.getInt(c.getColumnIndex("steps")));
                    retObj.setTotalAscentAltitude(c.getInt(c.getColumnIndex("total_ascent_altitude")));
                    retObj.setTotalDescentALtitude(c.getInt(c.getColumnIndex("total_descent_altitude")));
                    retObj.setMaxHR(c.getInt(c.getColumnIndex("max_heart_rate")));
                    retObj.setMinHR(c.getInt(c.getColumnIndex("min_heart_rate")));
                    retObj.setStayTimeHRZone1(c.getInt(c.getColumnIndex("stay_time_hrzone1")));
                    retObj.setStayTimeHRZone2(c.getInt(c.getColumnIndex("stay_time_hrzone2")));
                    retObj.setStayTimeHRZone3(c.getInt(c.getColumnIndex("stay_time_hrzone3")));
                    retObj.setStayTimeHRZone4(c.getInt(c.getColumnIndex("stay_time_hrzone4")));
                    retObj.setStayTimeHRZone5(c.getInt(c.getColumnIndex("stay_time_hrzone5")));
                    retObj.setTrainingEffect(c.getFloat(c.getColumnIndex("training_effect")));
                    retObj.setTrainingEffectId(c.getInt(c.getColumnIndex("training_effect_id")));
                    retObj.setLastLogInterval(c.getInt(c.getColumnIndex("last_log_interval")));
                    retObj.setIntervalCount(c.getInt(c.getColumnIndex("interval_count")));
                    retObj.setIntervalTime(c.getInt(c.getColumnIndex("interval_time")));
                    retObj.setVo2Max(c.getInt(c.getColumnIndex("vo2max")));
                    // The error-code column holds comma-separated text and is split before it is
                    // stored on the entity.
                    retObj.setVo2MaxErrorCode(splitCsv(
                            c.getString(c.getColumnIndex(CSV_URL_ERROR_CODE_KEY))));
                    retObj.setReliability(c.getInt(c.getColumnIndex("reliability")));
                    retObj.setFiveKm(c.getInt(c.getColumnIndex("five_km")));
                    retObj.setTenKm(c.getInt(c.getColumnIndex("ten_km")));
                    retObj.setHalf(c.getInt(c.getColumnIndex("half")));
                    retObj.setFull(c.getInt(c.getColumnIndex("full")));
                    break;
                }

                // This is null when no detail row exists for the workout id.
                return retObj;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        }
    }

    //Save notification sending date of target achievement completion
    public void saveActivityGoalNotify(String date, String userId) throws StorageException {
        //Insert a row if no notification date is stored yet
        Object[] args;
        String sql;
        // Whether to insert or update depends on an existing stored date. Neither date stored means
        // no row yet, so a new row is inserted.
        if (getNotifiedProgressDate(userId) == null && getNotifiedAchievementDate(userId) == null) {
            args = new Object[] {
                    userId,
                    date };
            sql = "insert into activity_goal_notify (" +
                    "        user_id," +
                    "        notified_progress_date" +
                    "  ) values (" +
                    "  ?, ?)";
            //Otherwise update the stored date
        } else {
            // The argument order is reversed compared with the insert, because the date fills the
            // set clause and the user id fills the where clause.
            args = new Object[] {
                    date,
                    userId };
            sql =    "update activity_goal_notify set" +
                    "        notified_progress_date = ?" +
                    "  where user_id = ? ";
        }

        executeSql(sql, args);
    }

    //Update heart rate measurement info
    public void updatePulseInfo(PulseInfo data) throws StorageException {
        String sql = "update pulse_info set" +
                "        id = ?," +
                "        start_datetime = ?," +
                "        end_datetime = ?," +
                "        measure_mode = ?," +
                "        measure_duration = ?," +
                "        upper_zone_limit = ?," +
                "        lower_zone_limit = ?," +
                "        base_heart_rate = ?," +
                "        total_heart_rate = ?," +
                "        exercise_calorie_out = ?," +
                "        rest_calorie_out = ?," +
                "        below_zone_duration = ?," +
                "        fat_burn_zone_duration = ?," +
                "        aerobic_zone_duration = ?," +
                "        anaerobic_zone_duration = ?," +
                "        maximum_zone_duration = ?," +
                "        steps = ?," +
                "        estimate_distance = ?," +
                "        physical_high_stress_duration = ?," +
                "        physical_low_stress_duration = ?," +
                "        mental_high_stress_duration = ?," +
                "        mental_low_stress_duration = ?," +
                "        measure_cycle = ?," +
                "        trend_measure_cycle = ?," +
                "        pulse_list = ?," +
                "        activity_estimate_list = ?," +
                "        activity_trend_list = ?," +
                "        pitch_list = ?," +
                "        update_status = ?," +
                "        pulse_index = ?," +
                "        etag = ?" +
                "  where pulse_id = ? ";
        // These values follow the column order above, with pulse_id last for the where clause. The
        // list fields are passed through as they are.
        executeSql(sql, new Object[] {
                data.getId(),
                data.getStartDatetime(),
                data.getEndDatetimet(),
                Integer.toString(data.getMeasureMode()),
                Integer.toString(data.getMeasureDuration()),
                Integer.toString(data.getUpperZoneLimit()),
                Integer.toString(data.getLowerZoneLimit()),
                Integer.toString(data.getBaseHeartRate()),
                Integer.toString(data.getTotalHeartRate()),
                Integer.toString(data.getExerciseCalorieOut()),
                Integer.toString(data.getRestCalorieOut()),
                Integer.toString(data.getBelowZoneDuration()),
                Integer.toString(data.getFatBurnZoneDuration()),
                Integer.toString(data.getAerobicZoneDuration()),
                Integer.toString(data.getAnaerobicZoneDuration()),
                Integer.toString(data.getMaximumZoneDuration()),
                Integer.toString(data.getSteps()),
                Integer.toString(data.getEstimateDistance()),
                Integer.toString(data.getPhysicalHighStressDuration()),
                Integer.toString(data.getPhysicalLowStressDuration()),
                Integer.toString(data.getMentalHighStressDuration()),
                Integer.toString(data.getMentalLowStressDuration()),
                Integer.toString(data.getMeasureCycle()),
                Integer.toString(data.getTrendMeasureCycle()),
                data.getPulseList(),
                data.getActivityEstimateList(),
                data.getActivityTrendList(),
                data.getPitchList(),
                Integer.toString(data.getUpdateStatus()),
                Integer.toString(data.getPulseIndex()),
                data.getEtag(),
                data.getPulseId()
        });
    }

    // build search query
    public final SqlStatement buildSearchQuery(String userId, WorkoutSearchData wsd) {
        List<Object> parameters = new ArrayList<>();
        StringBuilder whereSql = new StringBuilder();

        // The first argument fills the user_id placeholder of the enclosing query, not a
        // placeholder in this fragment.
        parameters.add(userId);

        //Start time
        if (wsd.getFrom() != null) {
            whereSql.append(" and mui.start_datetime >= ? ");
            parameters.add(wsd.getFrom());
        }
        if (wsd.getTo() != null) {
            whereSql.append(" and mui.start_datetime <= ?");
            parameters.add(wsd.getTo());
        }

        //Distance
        if (wsd.getMinDistance() != null) {
            whereSql.append(" and mui.distance >= ? ");
            parameters.add(String.valueOf(wsd.getMinDistance()));
        }
        if (wsd.getMaxDistance() != null) {
            whereSql.append(" and mui.distance <= ? ");
            parameters.add(String.valueOf(wsd.getMaxDistance()));
        }

        //Measurement time
        if (wsd.getMinTime() != null) {
            whereSql.append(" and mui.measurement_time >= ? ");
            parameters.add(String.valueOf(wsd.getMinTime()));
        }
        if (wsd.getMaxTime() != null) {
            whereSql.append(" and mui.measurement_time <= ? ");
            parameters.add(String.valueOf(wsd.getMaxTime()));
        }

        //Name
        if (wsd.getSearchWord() != null) {
            //Escape % and _ for LIKE
            String escapedSearchWord = wsd.getSearchWord()
                    .replaceAll("%", "\\$%")
                    .replaceAll("_", "\\$_");
            // The word is wrapped in '%' on both sides, so it matches anywhere in the name.
            // SQLite's LIKE ignores ASCII case by default.
            whereSql.append(" and mui.name like '%' || ? || '%' escape '$' ");
            parameters.add(escapedSearchWord);
        }

        //Exercise type
        if (wsd.getTagArray() != null) {
            StringBuilder typeSql = new StringBuilder();
            typeSql.append(" and ( ");
            int count = wsd.getTagArray().size();
            // The type conditions are joined with "or" inside one parenthesised group, so they do
            // not bind to the "and" conditions around them. For tags [1, 3], this gives " and (
            // mui.type = ? or mui.type = ? ) ".
            for (Integer i : wsd.getTagArray()) {
                typeSql.append(" mui.type = ?");
                parameters.add(String.valueOf(i.intValue()));
                // count holds how many tags remain, so " or" is added after every tag except the
                // last.
                if (count > 1) {
                    typeSql.append(" or");
                    count--;
                }
            }
            typeSql.append(" ) ");
            whereSql.append(typeSql);
        }

        //Limit
        if (wsd.getLimit() == null) {
            wsd.setLimit(-1);
        }
        // Limit and offset always go last, after every filter argument, because they fill the last
        // two "?" in the query that embeds this fragment.
        parameters.add(Integer.toString(wsd.getLimit()));

        //Offset
        if (wsd.getOffset() == null) {
            wsd.setOffset(0);
        }
        parameters.add(Integer.toString(wsd.getOffset()));

        Object[] args = new Object[parameters.size()];
        for (int i = 0; i < parameters.size(); i++) {
            args[i] = parameters.get(i);
        }

        SqlStatement retObj = new SqlStatement();
        retObj.setArgs(args);
        retObj.setSql(whereSql.toString());
        return retObj;
    }

    //Obtain the latest activity target information on or before the date by user ID
    public ActivityGoalInfo getActivityGoal(String userId, String date) throws StorageException {
        ActivityGoalInfo retObj = null;

        Cursor c = null;
        try {
            try {
                // Ordering by date descending makes the first row the latest goal dated on or
                // before the given date. Later rows are ignored.
                String sql = "select " +
                        "       date, " +
                        "       goal_calorie_in, " +
                        "       goal_calorie_out, " +
                        "       goal_steps, " +
                        "       update_datetime, " +
                        "       goal_duration_month, " +
                        "       goal_duration_day, " +
                        "       goal_activity_time, " +
                        "       goal_fat, " +
                        "       goal_weight, " +
                        "       end_date " +
                        "  from activity_goal_info " +
                        " where user_id = ? " +
                        "   and date <= ? " +
                        " order by date desc ";
                String[] args = new String[]{userId, date};
                c = database.rawQuery(sql, args);

                c.moveToFirst();
                while (!c.isAfterLast()) {
                    retObj = new ActivityGoalInfo();
                    retObj.setDate(c.getString(c.getColumnIndex("date")));
                    retObj.setGoalCalorieIn(c.getInt(c.getColumnIndex("goal_calorie_in")));
                    retObj.setGoalCalorieOut(c.getInt(c.getColumnIndex("goal_calorie_out")));
                    retObj.setGoalSteps(c.getInt(c.getColumnIndex("goal_steps")));
                    retObj.setUpdateDatetime(c.getString(c.getColumnIndex("update_datetime")));
                    retObj.setEndDate(c.getString(c.getColumnIndex("end_date")));
                    retObj.setGoalFat(c.getDouble(c.getColumnIndex("goal_fat")));
                    retObj.setGoalWeight(c.getDouble(c.getColumnIndex("goal_weight")));
                    retObj.setGoalActivityTime(c.getInt(c.getColumnIndex("goal_activity_time")));
                    retObj.setGoalDurationDay(c.getInt(c.getColumnIndex("goal_duration_day")));
                    retObj.setGoalDurationMonth(c.getInt(c.getColumnIndex("goal_duration_month")));
                    break;
                }

                // This is null when no goal exists on or before the date.
                return retObj;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        }
    }

    //Obtain product info by workout ID
    public MultiSportsProductInfo getMultiSportsProduct(int multiSportsId) throws StorageException {
        MultiSportsProductInfo retObj = null;

        Cursor c = null;
        try {
            try {
                String sql = "select " +
                        "       model_type, " +
                        "       fw_version, " +
                        "       product_code, " +
                        "       target_hr_zone_1_upper, " +
                        "       target_hr_zone_1_lower, " +
                        "       target_hr_zone_2_upper, " +
                        "       target_hr_zone_2_lower, " +
                        "       target_hr_zone_3_upper, " +
                        "       target_hr_zone_3_lower, " +
                        "       target_hr_zone_4_upper, " +
                        "       target_hr_zone_4_lower, " +
                        "       target_hr_zone_5_upper, " +
                        "       target_hr_zone_5_lower " +
                        "  from multi_sports_product_info " +
                        " where multi_sports_id = ? ";
                String[] args = new String[]{Integer.toString(multiSportsId)};
                c = database.rawQuery(sql, args);

                c.moveToFirst();
                while (!c.isAfterLast()) {
                    retObj = new MultiSportsProductInfo();
                    retObj.setModelType(c.getString(c.getColumnIndex("model_type")));
                    retObj.setFwVersion(c.getString(c.getColumnIndex("fw_version")));
                    retObj.setProductCode(c.getString(c.getColumnIndex("product_code")));
                    retObj.setTargetHRZone1Upper(c.getInt(c.getColumnIndex("target_hr_zone_1_upper")));
                    retObj.setTargetHRZone1Lower(c.getInt(c.getColumnIndex("target_hr_zone_1_lower")));
                    retObj.setTargetHRZone2Upper(c.getInt(c.getColumnIndex("target_hr_zone_2_upper")));
                    retObj.setTargetHRZone2Lower(c.getInt(c.getColumnIndex("target_hr_zone_2_lower")));
                    retObj.setTargetHRZone3Upper(c.getInt(c.getColumnIndex("target_hr_zone_3_upper")));
                    retObj.setTargetHRZone3Lower(c.getInt(c.getColumnIndex("target_hr_zone_3_lower")));
                    retObj.setTargetHRZone4Upper(c.getInt(c.getColumnIndex("target_hr_zone_4_upper")));
                    retObj.setTargetHRZone4Lower(c.getInt(c.getColumnIndex("target_hr_zone_4_lower")));
                    retObj.setTargetHRZone5Upper(c.getInt(c.getColumnIndex("target_hr_zone_5_upper")));
                    retObj.setTargetHRZone5Lower(c.getInt(c.getColumnIndex("target_hr_zone_5_lower")));
                    break;
                }

                // This is null when no product row exists for the workout.
                return retObj;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        }
    }

  public PairingDeviceInfo getPairingInfo(int workoutId)
      throws StorageException {

    Cursor cursor = null;
    try {
      String sql = "select        device_uuid,        product_name,        model_code,        destination_code,        base_language_code,        grade,        data_package_version,        fw_version,        product_lot_number,        serial_number   from workout_mesurement_device_info  where workout_id = ? ";

      String[] params = {
          Integer.toString(workoutId)
      };

      cursor = database.rawQuery(sql, params);

      PairingDeviceInfo info = null;

      // Only the first row is read. A workout with no device row returns null.
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {

        info = new PairingDeviceInfo();

        info.setPairingId(cursor.getString(
            cursor.getColumnIndex("device_uuid")));

        DeviceProductInfo pdInfo = new DeviceProductInfo();

        pdInfo.setProductName(
            cursor.getString(cursor.getColumnIndex("product_name")));
        pdInfo.setModelType(
            cursor.getString(cursor.getColumnIndex("model_code")));
        pdInfo.setDestination(
            cursor.getString(cursor.getColumnIndex("destination_code")));
        pdInfo.setLanguage(
            cursor.getString(cursor.getColumnIndex("base_language_code")));
        pdInfo.setGrade(
            cursor.getInt(cursor.getColumnIndex("grade")));
        pdInfo.setDataPackage(
            cursor.getString(cursor.getColumnIndex("data_package_version")));

        info.setProductInformation(pdInfo);

        DeviceFirmwareInfo fwInfo = new DeviceFirmwareInfo();

        fwInfo.setVersion(
            cursor.getString(cursor.getColumnIndex("fw_version")));

        info.setFirmwareInformation(fwInfo);

        DeviceHardwareInfo hwInfo = new DeviceHardwareInfo();

        // The lot number is read with getInt, while the serial number is read as a string.
        hwInfo.setLotNumber(
            cursor.getInt(cursor.getColumnIndex("product_lot_number")));
        hwInfo.setSerialNumber(
            cursor.getString(cursor.getColumnIndex("serial_number")));

        info.setHardwareInformation(hwInfo);
      }

      return info;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      // Every read method closes its cursor here. A failure while closing is wrapped in a
      // StorageException, just like a failure in the query.
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public void saveFirmwareDownload(String userId, int kind,
      DeviceFirmwareDownloadInfo info)
      throws StorageException {

    Object[] params;
    String sql;
    // An existing row for this user and kind is updated; otherwise a new row is inserted. This
    // keeps at most one row per pair, as long as only this method writes it. The read and the
    // write are separate calls with no transaction shown.
    DeviceFirmwareDownloadInfo fwInfo = getDeviceFirmwareDownloadInfo(userId,
        kind);
    if (fwInfo == null) {
      params = new Object[]{
          userId,
          Integer.toString(kind),
          info.getName(),
          joinWithCommas(info.getOS()),
          info.getVersion(),
          info.getLocation(),
          Integer.toString(info.getSize())
      };
      sql = "insert into firm_download_info (        user_id,        kind,        name,        os,        version,        location,        size  ) values (  ?, ?, ?, ?, ?, ?, ? )";
    } else {
      // The order here must follow the "?" marks in the update: the five values first, then
      // user_id and kind for the where clause.
      params = new Object[]{
          info.getName(),
          joinWithCommas(info.getOS()),
          info.getVersion(),
          info.getLocation(),
          Integer.toString(info.getSize()),
          userId,
          Integer.toString(kind)
      };
      sql = "update firm_download_info set        name = ?,        os = ?,        version = ?,        location = ?,        size = ?  where user_id = ?  and kind = ? ";
    }
    executeSql(sql, params);
  }

  public void updateSleepInfo(SleepInfo sleepInfo)
      throws StorageException {

    String sql = "update sleep_info set        id = ?,        start_datetime = ?,        end_datetime = ?,        duration_l1 = ?,        duration_l2 = ?,        duration_l3 = ?,        duration_l4 = ?,        awake_duration = ?,        min_pulse = ?,        update_status = ?,        sleep_index = ?,        etag = ?  where sleep_id = ? ";

    Object[] params = {
        sleepInfo.getId(),
        sleepInfo.getStartDatetime(),
        sleepInfo.getEndDatetime(),
        Integer.toString(sleepInfo.getDurationL1()),
        Integer.toString(sleepInfo.getDurationL2()),
        Integer.toString(sleepInfo.getDurationL3()),
        Integer.toString(sleepInfo.getDurationL4()),
        Integer.toString(sleepInfo.getAwakeDuration()),
        Integer.toString(sleepInfo.getMinPulse()),
        Integer.toString(sleepInfo.getUpdateStatus()),
        Integer.toString(sleepInfo.getSleepIndex()),
        sleepInfo.getEtag(),
        Integer.toString(sleepInfo.getSleepId())
    };

    executeSql(sql, params);
  }

  /**
   * The statements are only built, not run. Child tables come first and workout_info comes last,
   * so no detail row is left behind pointing at a deleted workout if the list runs in order. All
   * statements share one args array.
   */
  public final List<SqlStatement> buildWorkoutDeleteStatements(int workoutId) {

    List<SqlStatement> sqlList = new ArrayList<SqlStatement>();

    Object[] params;
    String sql;
    SqlStatement sqlPhrase;

    params = new Object[]{
        Integer.toString(workoutId)
    };
    sql = "delete  from workout_cached_map "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_detail_info "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_gps "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_graph_lap_index "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_graph "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_lap "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_product_info "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_mesurement_device_info "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_info "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    return sqlList;
  }

  public List<ActivityGoalInfo> loadActivityGoals(String userId,
      String from, String to)
      throws StorageException {

    Cursor cursor = null;
    try {

      List<ActivityGoalInfo> infoList = new ArrayList<ActivityGoalInfo>();

      List<String> params = new ArrayList<String>();
      StringBuilder options = new StringBuilder();
      String sql = null;

      params.add(userId);

      if (from != null) {
        options.append(" and date >= ? ");
        params.add(from);
      }

      if (to != null) {
        options.append(" and date <= ? ");
        params.add(to);
      }

      // The "[option]" marker is replaced by the optional date filters. The values stay bound as
      // "?" args, so only fixed text is spliced into the SQL. Because of the descending order,
      // infoList ends with the oldest date.
      sql = "select        date,        goal_calorie_in,        goal_calorie_out,        goal_steps,        update_datetime,        goal_duration_month,        goal_duration_day,        goal_activity_time,        goal_fat,        goal_weight,        end_date   from activity_goal_info  where user_id = ?  [option]  order by date desc ";

      sql = sql.replace("[option]", options.toString());
      String[] condition = new String[params.size()];
      cursor = database.rawQuery(sql, params.toArray(condition));

      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {

        ActivityGoalInfo info = new ActivityGoalInfo();
        info.setDate(cursor.getString(cursor.getColumnIndex("date")));
        info.setGoalCalorieIn(cursor.getInt(cursor.getColumnIndex("goal_calorie_in")));
        info.setGoalCalorieOut(cursor.getInt(cursor.getColumnIndex("goal_calorie_out")));
        info.setGoalSteps(cursor.getInt(cursor.getColumnIndex("goal_steps")));
        info.setUpdateDatetime(cursor.getString(cursor.getColumnIndex("update_datetime")));
        info.setEndDate(cursor.getString(cursor.getColumnIndex("end_date")));
        info.setGoalFat(cursor.getDouble(cursor.getColumnIndex("goal_fat")));
        info.setGoalWeight(cursor.getDouble(cursor.getColumnIndex("goal_weight")));
        info.setGoalActivityTime(cursor.getInt(cursor.getColumnIndex("goal_activity_time")));
        info.setGoalDurationDay(cursor.getInt(cursor.getColumnIndex("goal_duration_day")));
        info.setGoalDurationMonth(cursor.getInt(cursor.getColumnIndex("goal_duration_month")));
        infoList.add(info);

        cursor.moveToNext();
      }

      // Also include the goal in effect at the start date when the range does not already end with it
      if (from != null) {
        ActivityGoalInfo substitute = getActivityGoal(userId, from);
        if (substitute != null) {
          // An empty list means no goal date falls inside the range. In that case the goal found
          // for the start date is the only entry returned.
          if (infoList.isEmpty()
              || !infoList.get(infoList.size() - 1).getDate()
                  .equals(substitute.getDate())) {
            infoList.add(substitute);
          }
        }
      }

      return infoList;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public String findLatestActivityDate(String userId, String from,
      int offset)
      throws StorageException {

    Cursor cursor = null;
    try {

      // The subquery builds one row per date. An activity date keeps only its most recently
      // updated activity row. A sleep date (from the first 10 characters of end_datetime) is
      // counted only if no activity exists for it. A meal date is counted only if neither an
      // activity nor a sleep exists for it. The offset picks the n-th most recent date on or
      // before "from", with 0 giving the latest. The result is null when no date matches.
      String sql = "select date from (        select               user_id user_id,               date date          from activity_info m         where activity_id = (               select                      activity_id                 from activity_info s                where m.date = s.date                order by update_date desc                limit 1               )       union all        select               user_id user_id,               substr(end_datetime, 1, 10) date          from sleep_info         where date not in (               select                      date                 from activity_info               )         group by date        union all        select               user_id user_id,               substr(start_datetime, 1, 10) date          from meal_info         where date not in (               select                      date                 from activity_info               )           and date not in (               select                      substr(end_datetime, 1, 10) date                 from sleep_info               )         group by date  )  where user_id = ?    and date <= ?  order by date desc  limit 1 offset ? ";

      String[] params = {
          userId,
          from,
          Integer.toString(offset)
      };

      cursor = database.rawQuery(sql, params);

      String date = null;
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        date = cursor.getString(cursor.getColumnIndex("date"));
      }

      return date;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public String findAcceptDatetime(String userId)
      throws StorageException {

    Cursor cursor = null;
    try {

      String sql = "select        accept_datetime   from workout_difference_acquire_info  where user_id = ? ";

      String[] params = {
          userId
      };

      cursor = database.rawQuery(sql, params);

      String datetime = null;

      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        datetime = cursor.getString(cursor.getColumnIndex("accept_datetime"));
      }

      return datetime;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public void saveHealthBodyLastSync(String userId,
      String lastSync) throws StorageException {
    // The stored sync row is read first, so its other fields keep their values and only the health
    // body sync time is replaced. A missing row starts as a new SyncInfo.
    SyncInfo syncInfo = querySyncInfo(userId);
    if (syncInfo == null) {
      syncInfo = new SyncInfo();
    }
    syncInfo.setHealthBodyLastSyncDatetime(lastSync);
    upsertSyncInfo(userId, syncInfo);
  }

  public void updateWorkoutInfo(WorkoutInfo workoutInfo)
      throws StorageException {

    // The row is matched by workout_id, and workout_id is the final arg. Adding a column here
    // means adding its value at the same position in params.
    String sql = "update workout_info set        id = ?,        event = ?,        name = ?,        type = ?,        start_datetime = ?,        measurement_time = ?,        measure_time_centisecond = ?,        swim_time = ?,        swim_time_centisecond = ?,        distance = ?,        swim_distance = ?,        pool_size = ?,        pool_size_unit = ?,        weather = ?,        weather_text = ?,        temperature = ?,        temperature_text = ?,        rank = ?,        note = ?,        time_zone_offset = ?,        daylight_savings_time = ?,        end_datetime = ?,        regist_status = ?,        share_id = ?,        shared = ?,        map_shared = ?,        create_customise_flag = ?,        edit_type = ?,        update_status = ?,        workout_index = ?,        total_binary_size = ?,        child_workout_flag = ?,        etag = ?  where workout_id = ? ";

    Object[] params = {
        workoutInfo.getId(),
        Integer.toString(workoutInfo.getEvent()),
        workoutInfo.getName(),
        Integer.toString(workoutInfo.getType()),
        workoutInfo.getStartDatetime(),
        Integer.toString(workoutInfo.getMeasurementTime()),
        Integer.toString(workoutInfo.getMeasureTimeCentisecond()),
        Integer.toString(workoutInfo.getSwimTime()),
        Integer.toString(workoutInfo.getSwimTimeCentisecond()),
        Float.toString(workoutInfo.getDistance()),
        Float.toString(workoutInfo.getSwimDistance()),
        Float.toString(workoutInfo.getPoolSize()),
        Integer.toString(workoutInfo.getPoolSizeUnit()),
        Integer.toString(workoutInfo.getWeather()),
        workoutInfo.getWeatherText(),
        Float.toString(workoutInfo.getTemperature()),
        workoutInfo.getTemperatureText(),
        Integer.toString(workoutInfo.getRank()),
        workoutInfo.getNote(),
        Integer.toString(workoutInfo.getTimeZoneOffset()),
        Integer.toString(workoutInfo.getDaylightSavingsTime()),
        workoutInfo.getEndDatetime(),
        Integer.toString(workoutInfo.getRegistStatus()),
        workoutInfo.getShareId(),
        Integer.toString(booleanToInt(workoutInfo.isShared())),
        Integer.toString(booleanToInt(workoutInfo.isMapShared())),
        Integer.toString(
            booleanToInt(workoutInfo.isCreateCustomiseFlag())),
        Integer.toString(workoutInfo.getEditType()),
        Integer.toString(workoutInfo.getUpdateStatus()),
        Integer.toString(workoutInfo.getWorkoutIndex()),
        Integer.toString(workoutInfo.getTotalBinarySize()),
        Integer.toString(
            booleanToInt(workoutInfo.isChildWorkoutFlag())),
        workoutInfo.getEtag(),
        workoutInfo.getWorkoutId()
    };

    executeSql(sql, params);
  }

  public final SqlStatement buildWorkoutSearchQuery(String userId,
      WorkoutSearchData criteria) {

    List<String> params = new ArrayList<String>();
    StringBuilder options = new StringBuilder();
    SqlStatement sqlStatement = null;
    StringBuilder phrase = null;

    params.add(userId);
    // Args are positional. The caller's base query must take the user id first and then this flag
    // value (1), before the "?" marks in the options text.
    params.add(Integer.toString(booleanToInt(true)));

    if (criteria.getEvent() != null) {
      options.append(" and woi.event = ? ");
      params.add(Integer.toString(criteria.getEvent()));
    }

    if (criteria.getFrom() != null) {
      options.append(" and woi.start_datetime >= ? ");
      params.add(criteria.getFrom());
    }

    if (criteria.getTo() != null) {
      options.append(" and woi.start_datetime <= ?");
      params.add(criteria.getTo());
    }

    // A distance bound passes if either the run distance or the swim distance meets it. A value of
    // -1 in either column is left out of that column's test. The bound is bound twice, once for
    // each column.
    if (criteria.getMinDistance() != null) {
      options.append(
          " and ((woi.distance >= ? and woi.distance != -1) "
              + "or (woi.swim_distance >= ? and woi.swim_distance != -1)) ");
      params.add(String.valueOf(criteria.getMinDistance()));
      params.add(String.valueOf(criteria.getMinDistance()));
    }

    if (criteria.getMaxDistance() != null) {
      options.append(
          " and ((woi.distance <= ? and woi.distance != -1) "
              + "or (woi.swim_distance <= ? and woi.swim_distance != -1)) ");
      params.add(String.valueOf(criteria.getMaxDistance()));
      params.add(String.valueOf(criteria.getMaxDistance()));
    }

    if (criteria.getMinTime() != null) {
      options.append(" and woi.measurement_time >= ? ");
      params.add(String.valueOf(criteria.getMinTime()));
    }

    if (criteria.getMaxTime() != null) {
      options.append(" and woi.measurement_time <= ? ");
      params.add(String.valueOf(criteria.getMaxTime()));
    }

    if (criteria.getSearchWord() != null) {
      // Escape LIKE wildcards with '$'
      String keyword = criteria.getSearchWord()
          .replaceAll("%", "\\$%").replaceAll("_", "\\$_");
      options.append(" and woi.name like '%' || ? || '%' escape '$' ");
      params.add(keyword);
    }

    if (criteria.getTagArray() != null) {
      phrase = new StringBuilder();
      phrase.append(" and ( ");
      int size = criteria.getTagArray().size();
      // The size countdown puts " or" between terms but not after the last one. For example, tags
      // [3, 5] give " and (  woi.type = ? or woi.type = ? ) ". An empty tag list gives " and (  )
      // ", which is not valid SQL.
      for (int tag : criteria.getTagArray()) {
        phrase.append(" woi.type = ?");
        params.add(String.valueOf(tag));
        if (size > 1) {
          phrase.append(" or");
          size--;
        }
      }
      phrase.append(" ) ");
      options.append(phrase);
    }

    // A null limit becomes -1, which SQLite's LIMIT reads as no limit, and a null offset becomes
    // 0. Both are written back into criteria, so the caller's object is changed. The limit and
    // offset are always the last two args, in that order, after every filter arg.
    if (criteria.getLimit() == null) {
      criteria.setLimit(-1);
    }
    params.add(Integer.toString(criteria.getLimit()));

    if (criteria.getOffset() == null) {
      criteria.setOffset(0);
    }
    params.add(Integer.toString(criteria.getOffset()));

    Object[] paramArray = new Object[params.size()];
    for (int i = 0; i < params.size(); i++) {
      paramArray[i] = params.get(i);
    }
    // Only the extra where-conditions are returned as the statement text
    sqlStatement = new SqlStatement();
    sqlStatement.setArgs(paramArray);
    sqlStatement.setSql(options.toString());

    return sqlStatement;
  }

  public final List<ActivityHourInfo> loadActivityHours(int activityId)
      throws StorageException {

    Cursor cursor = null;
    try {
      List<ActivityHourInfo> infoList = new ArrayList<ActivityHourInfo>();

      String sql = "select        hour,        total_calorie_out,        steps,        estimate_distance   from activity_hour_info  where activity_id = ?  order by hour ";

      String[] params = {
          Integer.toString(activityId)
      };

      cursor = database.rawQuery(sql, params);

      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {

        ActivityHourInfo info = new ActivityHourInfo();
        info.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
        info.setTotalCalorieOut(cursor.getInt(cursor.getColumnIndex("total_calorie_out")));
        info.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
        info.setEstimateDistance(cursor.getInt(cursor.getColumnIndex("estimate_distance")));
        infoList.add(info);

        cursor.moveToNext();
      }

      return infoList;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public int countActivityDates(String userId, String from, String to)
      throws StorageException {

    Cursor cursor = null;
    try {

      // This uses the same per-date union as findLatestActivityDate, so each day is counted at
      // most once across the activity, sleep and meal tables. The range is inclusive at both ends.
      // Both bounds are bound directly, so they must not be null.
      String sql = "select count(date) count from (        select               user_id user_id,               date date          from activity_info m         where activity_id = (               select                      activity_id                 from activity_info s                where m.date = s.date                order by update_date desc                limit 1               )       union all        select               user_id user_id,               substr(end_datetime, 1, 10) date          from sleep_info         where date not in (               select                      date                 from activity_info               )         group by date        union all        select               user_id user_id,               substr(start_datetime, 1, 10) date          from meal_info         where date not in (               select                      date                 from activity_info               )           and date not in (               select                      substr(end_datetime, 1, 10) date                 from sleep_info               )         group by date  )  where user_id = ?    and date >= ?    and date <= ?  order by date desc ";

      String[] params = {
          userId,
          from,
          to
      };

      cursor = database.rawQuery(sql, params);

      int count = 0;

      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        count = cursor.getInt(cursor.getColumnIndex("count"));
      }

      return count;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public double sumWorkoutDistance(String userId, int eventId,
      String from, String to)
      throws StorageException {

    Cursor cursor = null;
    try {

      List<String> params = new ArrayList<String>();
      StringBuilder options = new StringBuilder();
      String sql = null;

      params.add(userId);
      params.add(Integer.toString(eventId));

      if (from != null) {
        options.append(" and substr(start_datetime, 1, 10) >= ? ");
        params.add(from);
      }

      if (to != null) {
        options.append(" and substr(start_datetime, 1, 10) <= ?");
        params.add(to);
      }

      // Rows with update_status 1 or with no positive distance are left out of the sum. The date
      // filters compare only the first 10 characters of start_datetime, so a "to" date includes
      // that whole day.
      sql = "select        sum(distance) distance_total   from workout_info  where user_id = ?    and event = ?    and update_status != 1   and distance > 0  [option] ";

      sql = sql.replace("[option]", options.toString());

      String[] condition = new String[params.size()];
      cursor = database.rawQuery(sql, params.toArray(condition));

      double total = 0;

      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        // SUM over no rows returns NULL, and getDouble reads it as 0. So a range with no workouts
        // returns 0 as well.
        total = cursor.getDouble(cursor.getColumnIndex("distance_total"));
      }

      return total;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public void saveHealthCareHistory(List<HealthCareHistory> healthCareHistoryList)
      throws StorageException {
    List<SqlStatement> statements = new ArrayList<SqlStatement>();

    Object[] params;
    SqlStatement sqlPhrase;
    String sql;
    // The pattern carries no zone, so times are formatted in the device's default time zone. A new
    // formatter is made for each call because SimpleDateFormat is not thread-safe.
    SimpleDateFormat jst =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    for (HealthCareHistory history : healthCareHistoryList) {
      params = new Object[]{
          history.getUuid(),
          jst.format(history.getDateTime()),
          history.getType().getCode()
      };

      sql = "insert into health_care_history (        uuid,        date_time,        type  ) values (  ?, ?, ? )";
      sqlPhrase = new SqlStatement();
      sqlPhrase.setSql(sql);
      sqlPhrase.setArgs(params);
      statements.add(sqlPhrase);
    }

    // All inserts are handed over together in one batch call. An empty list produces an empty
    // batch.
    executeBatch(statements);
  }

	/**
	 * Overwrites the year's cache file, because append is false. The directory is created first so
	 * the stream can be opened.
	 */
	public final void writeFile(String year, byte[] workout_data) throws StorageException{
		File file = new File(getWorkoutCacheDir(year));
		if (!file.exists()){
			file.mkdirs();
		}
		BufferedOutputStream bs = null;
		try {
			try {
				bs = new BufferedOutputStream(new FileOutputStream(getWorkoutCachePath(year), false));
			} catch (FileNotFoundException e) {
				// passed on unchanged to the caller, although not declared
				throw sneakyThrow(e);
			}
			try {
				bs.write(workout_data);
			}catch(IOException e) {
				// A write failure is reported as a storage disk error.
				throw new StorageException(new SQLiteDiskIOException());
			}
		} finally {
            // An error while closing replaces any exception already thrown from the try block.
            try {
				if (bs != null) {
					bs.close();
				}
			} catch (IOException e) {
				throw new StorageException(new SQLiteException());
			}
		}
	}

    /**
     * Get total distance
     *
     * @param userId
     * @param startDatetime
     * @param endDatetime
     */
    public double getTotalDistance(String userId, String startDatetime, String endDatetime)
            throws StorageException {
        Cursor cursor = null;
        double distanceTotal = 0;

        try {
			List<String> listStr= new ArrayList<String>();
			StringBuilder strSuffix = new StringBuilder();

			// Each workout adds its running distance when that is positive, otherwise its swim
			// distance, otherwise 0. Rows with update_status 1 are left out.
			String sql = "select "
					+ "       sum(case when distance > 0 then distance when swim_distance > 0 then swim_distance else 0 end) distance_total "
					+ "  from workout_info "
					+ " where user_id = ? "
					+ "   and update_status != 1 [option] ";

			listStr.add(userId);

			// Only the first 10 characters of start_datetime are compared. The bounds must use the
			// same date format so that text comparison orders them correctly. A null bound leaves
			// that side open.
			if (startDatetime != null) {
				strSuffix.append(" and substr(start_datetime, 1, 10) >= ? ");
				listStr.add(startDatetime);
			}

			if (endDatetime != null) {
				strSuffix.append(" and substr(start_datetime, 1, 10) <= ?");
				listStr.add(endDatetime);
			}

			sql = sql.replace("[option]", strSuffix.toString());

			cursor = database.rawQuery(sql, listStr.toArray(new String[0]));

			// sum() always returns one row. With no matching workouts the value is NULL, which
			// Android reads as 0.0 through getDouble.
			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
				distanceTotal = cursor.getDouble(cursor
						.getColumnIndex("distance_total"));
			}

            return distanceTotal;
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
        } finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
        }
    }

    /**
     * Returns notifications for the user, ordered by importance. A null condition, or a null field
     * within it, means no filter on that field.
     */
    public List<NotificationInfo> getNotifications(String userId, NotificationSearchCondition condition) throws StorageException {
    	List<NotificationInfo> returnList = new ArrayList<NotificationInfo>();
    	Cursor cursor = null;

        try {
        	List<String> listStr= new ArrayList<String>();
        	StringBuilder strSuffix = new StringBuilder();

			final String NOTIFICATION_QUERY = "select "
    				+ "       notification_id, "
    				+ "       language, "
    				+ "       value, "
    				+ "       url, "
    				+ "       importance, "
    				+ "       force_update_flag, "
    				+ "       product_name, "
    				+ "       upper_fw_version, "
    				+ "       lower_fw_version, "
    				+ "       upload_os, "
    				+ "       upper_ul_version, "
    				+ "       lower_ul_version "
    				+ "  from notification "
    				+ " where user_id = ? [option] "
    				+ " order by importance ";
    		String noticeSql = NOTIFICATION_QUERY;

			listStr.add(userId);

            // Each suffix clause is appended in the same order as its argument, because binding is
            // by position.
            if (condition!= null && condition.getProductName() != null) {
                strSuffix.append(" and product_name = ? ");
                listStr.add(condition.getProductName());
            }

            if (condition!= null && condition.getFwVersion() != null) {
                // The same firmware version is bound twice, once for the upper column and once for
                // the lower column.
                strSuffix.append(" and (upper_fw_version <= ? and lower_fw_version >= ?) ");
                listStr.add(condition.getFwVersion());
                listStr.add(condition.getFwVersion());
            }

            if (condition!= null && condition.getUploadOS() != null) {
                strSuffix.append("and upload_os = ? ");
                listStr.add(condition.getUploadOS());
            }

            if (condition!= null && condition.getUploaderVersion() != null) {
                strSuffix.append("and (upper_ul_version <= ? and lower_ul_version >= ?)");
                listStr.add(condition.getUploaderVersion());
                listStr.add(condition.getUploaderVersion());
            }

			noticeSql = noticeSql.replace("[option]", strSuffix.toString());
		    cursor = database.rawQuery(noticeSql, listStr.toArray(new String[0]));

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
            	NotificationInfo info = new NotificationInfo();
            	info.setNotificationId(cursor.getInt(cursor.getColumnIndex("notification_id")));
            	info.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
            	info.setValue(cursor.getString(cursor.getColumnIndex("value")));
            	info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            	info.setImportance(cursor.getInt(cursor.getColumnIndex("importance")));

            	// The flag is stored as an integer and converted back to a boolean.
            	info.setForceUpdateFlag(intToBoolean(cursor.getInt(cursor
            			.getColumnIndex("force_update_flag"))));

            	info.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
            	info.setUpperFwVersion(cursor.getString(cursor.getColumnIndex("upper_fw_version")));
            	info.setLowerFwVersion(cursor.getString(cursor.getColumnIndex("lower_fw_version")));
            	info.setUploadOS(cursor.getString(cursor.getColumnIndex("upload_os")));
            	info.setUpperUploaderVersion(cursor.getString(cursor.getColumnIndex("upper_ul_version")));
            	info.setLowerUploaderVersion(cursor.getString(cursor.getColumnIndex("lower_ul_version")));

            	returnList.add(info);
 	            cursor.moveToNext();
            }
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
        }  finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
    	}

        return returnList;
    }

    /**
     * Returns the most recent goal for the event dated on or before endDate, or null if there is
     * none. Only the first row of the descending order is read.
     */
    public WorkoutGoalInfo getWorkoutGoal(String userId, int event, String endDate) throws StorageException {
    	WorkoutGoalInfo returnDate = null;
    	Cursor cursor = null;

        try {
    		final String workoutGoalQuery =
        			"select "
        				+ "       date, "
        				+ "       event, "
        				+ "       distance_week, "
        				+ "       distance_month "
        				+ "  from workout_goal_info "
        				+ " where user_id = ? "
        				+ "   and date <= ? "
        				+ "   and event = ? "
        				+ " order by date desc ";

    		final String workoutGoalQueryFinalSql =
    				workoutGoalQuery;

    		String[] args = {
    				userId,
    				endDate, Integer.toString(event)
            };
    		cursor = database.rawQuery(workoutGoalQueryFinalSql, args);

			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
				returnDate = new WorkoutGoalInfo();
				returnDate.setDate(cursor.getString(cursor
						.getColumnIndex("date")));
				returnDate.setEvent(cursor.getInt(cursor
						.getColumnIndex("event")));
				returnDate.setGoalDistanceWeek(cursor.getDouble(cursor
						.getColumnIndex("distance_week")));
				returnDate.setGoalDistanceMonth(cursor.getDouble(cursor
						.getColumnIndex("distance_month")));
			}
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
        }  finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
    	}

        return returnDate;
	}

    /**
     * The boolean is stored as an integer, passed as a string argument.
     */
    public void setHealthCooperationStatus(String userId, boolean healthCooperationStatus)
            throws StorageException {
		String strQuery = "update application_config set "
				+ "       health_cooperation_status = ? "
				+ " where user_id = ? ";
		Object[] args = {
				Integer.toString(booleanToInt(healthCooperationStatus)),
				userId };

		executeSql(strQuery, args);
    }

    /**
     * Get a workout position
     *
     * @param userId
     * @param workoutId
     * @param params
     */
    public int getWorkoutPosition2(String userId, int workoutId, WorkoutSearchData params)
    		throws StorageException {
        Cursor cursor = null;
    	int position = 0;

        try {
        	// Works on a clone so the caller's search data keeps its event, limit and offset. The
        	// clone clears the event so the builders add no event filter to either count.
        	WorkoutSearchData baseParams = params.clone();
        	baseParams.setEvent(null);

        	// In SQLite a limit of -1 means no limit, so each count subquery sees every matching
        	// row from the start.
        	baseParams.setLimit(-1);
        	baseParams.setOffset(0);

            HealthDataDao.SqlStatement wOption =
            		buildWorkoutSearchQuery(userId, baseParams);

            HealthDataDao.SqlStatement mOption =
            		buildSearchQuery(userId, baseParams);

            // The position is the number of workouts and multi-sport sessions that start after the
            // target, so the newest entry gets 0. For example, if 3 single-sport rows and 1
            // multi-sport row are newer, the position is 4. The target row is looked up in both
            // tables. Multi-sport rows carry event '40', so the final filter keeps only the table
            // that matches the requested event.
            String strQuery =
    				"select target.start_datetime, "
    				+ "((select count(woi.start_datetime) "
    				+ "        from workout_info woi "
    				+ "       where woi.user_id = ? "
    				+ "         and update_status != 1 "
    				+ "        and child_workout_flag != ? "
    				+ "   [option1] "
    				+ "         and woi.start_datetime > target.start_datetime "
    				+ "       limit ? offset ? ) "
    				+ " + (select count(mui.start_datetime) "
    				+ "        from multi_sports_info mui "
    				+ "       where mui.user_id = ? "
    				+ "         and mui.update_status != 1 "
    				+ "  [option2] "
    				+ "         and mui.start_datetime > target.start_datetime "
    				+ "       limit ? offset ? ) ) as position "
    				+ "from (select woi.start_datetime start_datetime, "
    				+ "             woi.event event "
    				+ "        from workout_info woi "
    				+ "       where workout_id = ? "
    				+ "       union all "
    				+ "      select mui.start_datetime start_datetime, "
    				+ "             '40' event "
    				+ "        from multi_sports_info mui "
    				+ "       where multi_sports_id = ? "
    				+ "     ) as target "
    				+ "where target.event = ? ";

            // Each builder's SQL fragment replaces its own marker. The fragment must only add
            // conditions, because the surrounding query already supplies its own where, limit and
            // offset.
            strQuery = strQuery.replace("[option1]",
                    wOption.getSql()).replace("[option2]", mOption.getSql());

            //StringでObjectを全て変換
            List<String> List = new ArrayList<String>();

            Object[] workOut = wOption.getArgs();
            for (Object value : workOut) {
            	List.add(value.toString());
            }

            Object[] multiOut = mOption.getArgs();
            for (Object value : multiOut) {
            	List.add(value.toString());
            }

            // The same workout id is bound twice, once for each half of the union.
            List.add(Integer.toString(workoutId));
            List.add(Integer.toString(workoutId));
            List.add(Integer.toString(params.getEvent()));
            String[] args = List.toArray(new String[List.size()]);

            // Under newer SQLite the union's event column has no affinity, so the requested event
            // is bound in the type of the row it must match: a workout's stored number, or the
            // multi-sports text '40'.
            int event = params.getEvent();
        	cursor = database.rawQueryWithFactory((db, driver, editTable, query) -> {
        		if (event != 40) {
        			query.bindLong(args.length, event);
        		}
        		return new SQLiteCursor(driver, editTable, query);
        	}, strQuery, args, null);

			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
				position  = cursor.getInt(cursor.getColumnIndex("position"));
			}
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
		} catch (CloneNotSupportedException cloneError){
			Log.e("cloneError", "getAllWorkoutPosition: ", cloneError);
		} finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
        }

        return position;
    }

    /**
     * Reads the existing sync record so that its other timestamps are kept. A new record is
     * created only when the user has none.
     */
    public void updateHealthMealLastSync(String userId, String lastSync) throws StorageException {
    	SyncInfo sync = querySyncInfo(userId);

		if (sync == null) {
			sync = new SyncInfo();
		}

    	sync.setHealthMealLastSyncDatetime(lastSync);

    	upsertSyncInfo(userId, sync);
    }

    /**
     * Deletes the user's body fat rows in the inclusive date range. A null bound leaves that side
     * open, so passing both as null deletes all of the user's rows.
     */
    public void deleteBodyConditionFat(String userId, String startDate, String endDate) throws StorageException {
		final String deleteSql = 		"delete "
			+ "  from body_condition_fat "
			+ " where user_id = ?  [option] ";

		String strSuffix = "";

		// Keeps an index of parameters
		List<String> listStr = new ArrayList<>();

		// The first parameter
		listStr.add(userId);

		// START
		if (startDate != null) {
			strSuffix += " and date >= ? ";
			listStr.add(startDate);
		}

		// END
		if (endDate != null) {
			strSuffix += " and date <= ? ";
			listStr.add(endDate);
		}

		executeSql(deleteSql.replace("[option]", strSuffix),
				listStr.toArray(new String[0]));
    }

	// Lists single-sport workouts and multi-sport sessions together, newest first.
	public ArrayList<WorkoutSummaryInfo> getWorkoutSummaries(String userId, WorkoutSearchData params)
    		throws StorageException {
		// Both halves of the union must return the same columns in the same order. Multi-sport
		// rows fill the fields they lack with -1 and use event 40. Each inner select is limited by
		// the builder arguments. The caller's limit and offset apply only to the outer, merged
		// list.
		final String getWorkoutSummariesQuery =
				"select * from ("
				+ "select "
				+ "       woi.workout_id workout_id, "
				+ "       woi.id id, "
				+ "       woi.event event, "
				+ "       woi.name name, "
				+ "       woi.start_datetime start_datetime, "
				+ "       woi.measurement_time measurement_time, "
				+ "       woi.measure_time_centisecond measure_time_centisecond, "
				+ "       woi.swim_time swim_time, "
				+ "       woi.swim_time_centisecond swim_time_centisecond, "
				+ "       woi.distance distance, "
				+ "       woi.swim_distance swim_distance, "
				+ "       woi.note note, "
				+ "       woi.create_customise_flag create_customise_flag, "
				+ "       woi.edit_type edit_type, "
				+ "       woi.update_status update_status, "
				+ "       woi.type type, "
				+ "       woi.weather weather, "
				+ "       woi.weather_text weather_text, "
				+ "       wod.calorie calorie, "
				+ "       wod.pace pace, "
				+ "       wod.speed speed, "
				+ "       wod.swim_pace swim_pace, "
				+ "       wod.pulse pulse, "
				+ "       wod.max_heart_rate max_heart_rate, "
				+ "       wod.min_heart_rate min_heart_rate, "
				+ "       wod.pitch pitch, "
				+ "       wod.stride stride, "
				+ "       wod.steps steps, "
				+ "       wod.training_effect training_effect "
				+ "  from workout_info woi "
				+ "  left join workout_detail_info wod "
				+ "    on woi.workout_id = wod.workout_id "
				+ " where woi.user_id = ? "
				+ "   and woi.update_status != 1 "
				+ "  and woi.child_workout_flag != ? "
				+ " [option1] "
				+ " order by start_datetime desc "
				+ " limit ? offset ? "
				+ ") "
				+"union all "
				+"select * from ("
				+"select "
				+"       mui.multi_sports_id workout_id, "
				+"       mui.id id, "
				+"       40 event, "
				+"       mui.name name, "
				+"       mui.start_datetime start_datetime, "
				+"       mui.measurement_time measurement_time, "
				+"       mui.measure_time_centisecond measure_time_centisecond, "
				+"       -1 swim_time, "
				+"       -1 swim_time_centisecond, "
				+"       mui.distance distance, "
				+"       -1 swim_distance, "
				+"       mui.note note, "
				+"       mui.create_customise_flag create_customise_flag, "
				+"       mui.edit_type edit_type, "
				+"       mui.update_status update_status, "
				+"       mui.type type, "
				+"       mui.weather weather, "
				+"       mui.weather_text weather_text, "
				+"       mud.calorie calorie, "
				+"       -1 pace, "
				+"       -1 speed, "
				+"       -1 swim_pace, "
				+"       mud.pulse pulse, "
				+"       mud.max_heart_rate max_heart_rate, "
				+"       mud.min_heart_rate min_heart_rate, "
				+"       -1 pitch, "
				+"       -1 stride, "
				+"       -1 steps, "
				+"       -1 training_effect "
				+"  from multi_sports_info mui "
				+"  left join multi_sports_detail_info mud "
				+"    on mui.multi_sports_id = mud.multi_sports_id "
				+" where mui.user_id = ? "
				+"   and mui.update_status != 1 [option2] "
				+" order by start_datetime desc "
				+" limit ? offset ? "
				+") "
				+" order by start_datetime desc "
				+" limit ? offset ? ";

		final String sqlstring = getWorkoutSummariesQuery;

		SQLiteDatabase db = database;

    	List<WorkoutSummaryInfo> returnList = new ArrayList<WorkoutSummaryInfo>();
        Cursor cursor = null;

        try {
        	// The clone has no event filter and no inner paging, so the caller's paging is applied
        	// only once, to the combined result.
        	WorkoutSearchData baseParams = params.clone();
        	baseParams.setEvent(null);

        	baseParams.setLimit(-1);
        	baseParams.setOffset(0);

            HealthDataDao.SqlStatement wOption =
            		buildWorkoutSearchQuery(userId, baseParams);

            HealthDataDao.SqlStatement mOption =
            		buildSearchQuery(userId, baseParams);

            String strQuery = sqlstring;
            strQuery = strQuery.replace("[option1]",
                    wOption.getSql()).replace("[option2]", mOption.getSql());

            //StringでObjectを全て変換
            List<String> List = new ArrayList<String>();

            // The argument order must match the placeholders: the workout fragment's values, then
            // the multi-sport fragment's values, then the outer limit and offset.
            Object[] workOut = wOption.getArgs();
            for (Object value : workOut) {
            	List.add(value.toString());
            }

            Object[] multiOut = mOption.getArgs();
            for (Object value : multiOut) {
            	List.add(value.toString());
            }

            // These must be the caller's original values, not the cleared ones on the clone.
            List.add(params.getLimit().toString());
        	List.add(params.getOffset().toString());

            cursor = db.rawQuery(strQuery, List.toArray(new String[List.size()]));

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
            	WorkoutSummaryInfo info = new WorkoutSummaryInfo();
            	info.setWorkoutId(cursor.getInt(cursor.getColumnIndex("workout_id")));
            	info.setId(cursor.getString(cursor.getColumnIndex("id")));
            	info.setEvent(cursor.getInt(cursor.getColumnIndex("event")));
            	info.setName(cursor.getString(cursor.getColumnIndex("name")));
            	info.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
            	info.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
            	info.setMeasureTimeCentisecond(cursor.getInt(cursor.getColumnIndex("measure_time_centisecond")));
            	info.setSwimTime(cursor.getInt(cursor.getColumnIndex(
            				"swim_time")));
            	info.setSwimTimeCentisecond(cursor.getInt(cursor.getColumnIndex(
        			"swim_time_centisecond")));
            	info.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
            	info.setSwimDistance(cursor.getFloat(cursor.getColumnIndex("swim_distance")));
            	info.setNote(cursor.getString(cursor.getColumnIndex("note")));
            	info.setCreateCustomiseFlag(intToBoolean(cursor.getInt(
            			cursor.getColumnIndex("create_customise_flag"))));
            	info.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
            	info.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
            	info.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
            	// For multi-sport rows, pace, speed, swim fields, pitch, stride, steps and
            	// training effect come back as -1 rather than real values.
            	info.setAvePace(cursor.getInt(cursor.getColumnIndex("pace")));
            	info.setAveSpeed(cursor.getInt(cursor.getColumnIndex("speed")));
            	info.setSwimPace(cursor.getInt(cursor.getColumnIndex("swim_pace")));
            	info.setAvePulse(cursor.getInt(cursor.getColumnIndex("pulse")));
            	info.setMaxHR(cursor.getInt(cursor.getColumnIndex("max_heart_rate")));
            	info.setMinHR(cursor.getInt(cursor.getColumnIndex("min_heart_rate")));
            	info.setType(cursor.getInt(cursor.getColumnIndex("type")));
            	info.setPitch(cursor.getInt(cursor.getColumnIndex("pitch")));
            	info.setStride(cursor.getInt(cursor.getColumnIndex("stride")));
            	info.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
            	info.setWeather(cursor.getInt(cursor.getColumnIndex("weather")));
            	info.setWeatherText(cursor.getString(cursor.getColumnIndex("weather_text")));
            	info.setTrainingEffect(cursor.getFloat(cursor.getColumnIndex("training_effect")));

            	returnList.add(info);
 	            cursor.moveToNext();
            }
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
		} catch (CloneNotSupportedException cloneError){
			Log.e("cloneError", "getAllWorkoutInfoList: ", cloneError);
		}  finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
    	}

        return (ArrayList<WorkoutSummaryInfo>) returnList;
    }

    /**
     * Returns the user's paired device built from the first matching row, or null if none exists.
     */
    public PairingDeviceInfo getPairingDevice(String userId) throws StorageException {
    	PairingDeviceInfo returnObj = null;

    	Cursor cursor = null;
        try {
        	String strQuery = "select "
        					+ "       device_uuid, "
        					+ "       product_name, "
        					+ "       model_code, "
        					+ "       destination_code, "
        					+ "       base_language_code, "
        					+ "       grade, "
        					+ "       data_package_version, "
        					+ "       fw_version, "
        					+ "       product_lot_number, "
        					+ "       serial_number "
        					+ "  from pairing_device_info "
        					+ " where user_id = ? ";

        	String[] args = new String[]{userId};

        	cursor = database.rawQuery(strQuery, args);

			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
            	returnObj = new PairingDeviceInfo();

            	returnObj.setPairingId(cursor.getString(cursor.getColumnIndex("device_uuid")));

            	DeviceProductInfo product = new DeviceProductInfo();
            	product.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
            	product.setModelType(cursor.getString(cursor.getColumnIndex("model_code")));
            	product.setDestination(cursor.getString(cursor.getColumnIndex("destination_code")));
            	product.setLanguage(cursor.getString(cursor.getColumnIndex("base_language_code")));
            	product.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
            	product.setDataPackage(cursor.getString(cursor.getColumnIndex("data_package_version")));
            	returnObj.setProductInformation(product);

            	DeviceFirmwareInfo firmware = new DeviceFirmwareInfo();
            	firmware.setVersion(cursor.getString(cursor.getColumnIndex("fw_version")));
            	returnObj.setFirmwareInformation(firmware);

            	DeviceHardwareInfo hardware = new DeviceHardwareInfo();
            	hardware.setLotNumber(cursor.getInt(cursor.getColumnIndex("product_lot_number")));
            	hardware.setSerialNumber(cursor.getString(cursor.getColumnIndex("serial_number")));
            	returnObj.setHardwareInformation(hardware);

            }
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
        }  finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
    	}

        return returnObj;
    }

    /**
     * Returns GPS data from the first row for the workout, or null if it has none.
     */
    public WorkoutGpsData getWorkoutGps(int workoutId) throws StorageException {
    	WorkoutGpsData returnObj = null;
    	Cursor cursor = null;

        try {
        	String strQuery = "select "
        					+ "       gps_time, "
        					+ "       gps_latitude, "
        					+ "       gps_longitude, "
        					+ "       gps_altitude, "
        					+ "       gps_direction, "
        					+ "       gps_speed, "
        					+ "       gps_status "
        					+ "  from workout_gps "
        					+ " where workout_id = ? ";

        	String[] args = new String[]{Integer.toString(workoutId)};

        	cursor = database.rawQuery(strQuery, args);

			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
            	returnObj = new WorkoutGpsData();
            	returnObj.setGpsTime(cursor.getString(cursor.getColumnIndex("gps_time")));
            	returnObj.setGpsLatitude(cursor.getString(cursor.getColumnIndex("gps_latitude")));
            	returnObj.setGpsLongitude(cursor.getString(cursor.getColumnIndex("gps_longitude")));
            	returnObj.setGpsAltitude(cursor.getString(cursor.getColumnIndex("gps_altitude")));
            	returnObj.setGpsDirection(cursor.getString(cursor.getColumnIndex("gps_direction")));
            	returnObj.setGpsSpeed(cursor.getString(cursor.getColumnIndex("gps_speed")));
	            returnObj.setGpsStatus(cursor.getString(cursor.getColumnIndex("gps_status")));
            }
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
        }  finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
    	}

        return returnObj;
    }

	/**
	 * 個人記録データ取得
	 * @param arg [ログインユーザID]
	 * @param arg1 [指定された個人記録種別のリスト ]
	 * @param arg2 [指定された種目のリスト]
	 * @param arg3 [未読のみ取得するか]
	 * @param arg4 [表示順序 1,2,3]
	 * @param arg5 [取得件数]
	 * @param arg6 [開始オフセット]
	 * @return  List<PersonalRecordInfo>
	 * @throws StorageException
	 **/
	public List<PersonalRecordInfo> getPersonalRecords(
			String arg , List<String> arg1, List<Integer> arg2,
			boolean arg3, int arg4, int arg5, int arg6)
	throws StorageException {

		//レコードデータ取得
		List<PersonalRecordInfo> results = new ArrayList<PersonalRecordInfo>();

        // The cursor is closed in finally on both success and failure. A SQLiteException is
        // wrapped in StorageException, and other runtime exceptions pass through unwrapped.
        Cursor c = null;
        try {
        	String sql = GET_PERSONAL_RECORD;

        	// put value in binding list
        	List<String> objects = new ArrayList<String>();
        	StringBuilder options = new StringBuilder();
        	objects.add(arg);

        	// add where clause if kinds is not empty
        	if(null != arg1 && 0 != arg1.size()) {
        		// isTop keeps " or " out of the first term, so two kinds give " and ( kind = ? or
        		// kind = ? ) ". A null or empty list adds no clause and matches every kind.
        		boolean isTop = true;
        		options.append(" and (");
        		for(String kinds : arg1) {
        			if(false == isTop) {
        				options.append(" or ");
        			}
        			options.append(" kind = ? ");
        			objects.add(kinds);
        			isTop = false;
        		}
        		options.append(" ) ");
        	}

        	// add where clause if events is not empty
        	if(null != arg2 && 0 != arg2.size()) {
        		// Event values are bound as strings like every other argument here, because
        		// rawQuery only takes a String array.
        		boolean isTop = true;
        		options.append(" and (");
        		for(Integer event : arg2) {
        			if(false == isTop) {
        				options.append(" or ");
        			}
        			options.append(" event = ? ");
        			objects.add(event.toString());
        			isTop = false;
        		}
        		options.append(" ) ");
        	}

        	// 未読のみ検索
        	if(arg3) {
            	// Unread means read = 0, as booleanToInt(false) is bound. No leading space is
            	// needed because the preceding fragments end with one.
            	options.append("and read = ? ");
            	objects.add(Integer.toString(booleanToInt(false)));
        	}

        	// add order clause
        	if(arg4 == 1) {
	        	// achived_date, event, kind_priority asc
	        	options.append(" order by ");
	        	// Any arg4 other than 1, 2 or 3 adds no order by, and SQLite then returns rows in
	        	// an undefined order, which makes limit/offset paging unstable.
	        	options.append(" achived_date, ");
	        	options.append(" event, ");
	        	options.append(" kind_priority ");

        	} else if(arg4 == 2) {
	        	// achived_date desc, event, kind_priority
	        	options.append(" order by ");
	        	options.append(" achived_date desc, ");
	        	options.append(" event, ");
	        	options.append(" kind_priority ");

        	} else if(arg4 == 3) {
	        	// event, display_order
	        	options.append(" order by ");
	        	options.append(" event, ");
	        	options.append(" display_order ");
        	}

        	// Limit and offset are appended after all filter values because their "?" sit at the
        	// end of the statement, after the optional clauses.
        	objects.add(Integer.toString(arg5));
        	objects.add(Integer.toString(arg6));

        	// The "[option]" placeholder is replaced only after every bind value is queued, so the
        	// order in objects must match the order of "?" in the final SQL: user_id, kinds,
        	// events, read flag, then limit and offset last.
        	sql = sql.replace("[option]", options.toString());
    		c = this.database.rawQuery(sql, objects.toArray(new String[0]));
    		// 先頭行へ移動
	        c.moveToFirst();

		    // 最終レコードまで fetchする
	        while(!c.isAfterLast()) {

	        	// One object is built per row. An empty result gives an empty list, never null.
	        	PersonalRecordInfo result = new PersonalRecordInfo();

	    		// getColumnIndex returns -1 for a name missing from the select list, so each
	    		// column name must match the query text, including the spelling achived_date.
	    		result.setPersonalRecordId(c.getInt(c.getColumnIndex("personal_record_id")));
	    		result.setId(c.getString(c.getColumnIndex("id")));
	    		result.setKind(c.getString(c.getColumnIndex("kind")));
	    		result.setEvent(c.getInt(c.getColumnIndex("event")));
	    		result.setRead(intToBoolean(c.getInt(c.getColumnIndex("read"))));
	    		result.setWorkoutResId(c.getString(c.getColumnIndex("workout_res_id")));
	    		result.setAchievedValue(c.getLong(c.getColumnIndex("achieved_value")));
	    		result.setAchievedValueCentisecond(c.getInt(c.getColumnIndex("achieved_value_centisecond")));
	    		result.setAchievedDatetime(c.getString(c.getColumnIndex("achived_date")));
	    		result.setSwimAchievedValue(c.getFloat(c.getColumnIndex("swim_achieved_value")));
	    		result.setTimeAchievedValue(c.getInt(c.getColumnIndex("time_achieved_value")));
	    		result.setTimeAchievedValueCentisecond(c.getInt(c.getColumnIndex("time_achieved_value_centisecond")));
	    		result.setDistanceAchievedValue(c.getFloat(c.getColumnIndex("distance_achieved_value")));
	    		result.setKindPriority(c.getInt(c.getColumnIndex("kind_priority")));
	    		result.setDisplayOrder(c.getInt(c.getColumnIndex("display_order")));
				result.setEtag(c.getString(c.getColumnIndex("etag")));

		        //レコードデータの追加
                results.add(result);

                //次行に移動
                c.moveToNext();
	        }

		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			if(null != c) {
				c.close();
			}
		}
        return results;
	}

	/**
	 * ワークアウトグラフデータ取得
	 * @param arg [ワークアウトID指定]
	 * @return WorkoutGraphData
	 * @throws StorageException
	 **/
	public WorkoutGraphData getWorkoutGraph(int arg) throws StorageException {

		// Returns null when no graph row exists for the workout. Only the first row is read if
		// several match.
		WorkoutGraphData result = null;
        Cursor c = null;
        try {
        	// 選択条件
        	String sql = GET_WORKOUT_GRAPH;
        	String[] selectionArgs = {
        			Integer.toString(arg)
        	};

        	// SQL実行
    		c = this.database.rawQuery(sql, selectionArgs);
    		// 先頭行へ移動
	        c.moveToFirst();
	        if(false == c.isAfterLast()) {

	        	result = new WorkoutGraphData();

	        	// クエリ得たデータをセットに取得
	        	result.setDistances(c.getString(c.getColumnIndex("distances")));
	        	result.setSwimDistances(c.getString(c.getColumnIndex("swim_distances")));
	        	result.setTimes(c.getString(c.getColumnIndex("times")));
	        	result.setTimesCentisecond(c.getString(c.getColumnIndex("times_centisecond")));
	        	result.setAltitudes(c.getString(c.getColumnIndex("altitudes")));
	        	result.setSpeeds(c.getString(c.getColumnIndex("speeds")));
	        	result.setPitches(c.getString(c.getColumnIndex("pitches")));
	        	result.setStrides(c.getString(c.getColumnIndex("strides")));
	        	result.setSwimPace(c.getString(c.getColumnIndex("swim_pace")));
	        	result.setStrokeCount(c.getString(c.getColumnIndex("stroke_count")));
	        	result.setSwolf(c.getString(c.getColumnIndex("swolf")));
	        	result.setHeartRates(c.getString(c.getColumnIndex("heart_rates")));
	        	result.setHeartRateAccuracies(c.getString(c.getColumnIndex("heart_rate_accuracies")));
	        	result.setMaxHeartRates(c.getString(c.getColumnIndex("max_heart_rates")));
	        	result.setSlopes(c.getString(c.getColumnIndex("slopes")));
	        	result.setPace(c.getString(c.getColumnIndex("pace")));
	        	result.setSwimLapNumber(c.getString(c.getColumnIndex("swim_lap_number")));
	        	result.setSwimKind(c.getString(c.getColumnIndex("swim_kind")));
	        	result.setTotalDistance(c.getInt(c.getColumnIndex("total_distance")));
	        	result.setTotalSwimDistance(c.getFloat(c.getColumnIndex("total_swim_distance")));

	        	// 対応ワークアウトラップインデックスデータのロード
        		List<WorkoutGraphLapIndexData> indexes = this.getWorkoutGraphLapIndexes(arg);
        		result.setLapIndex(indexes);
	        }

		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			if(null != c) {
				c.close();
			}
		}
        return result;
	}

	/**
	 * ポータル更新チェック日時保存
	 * @param userId
	 * @param arg [ポータル更新チェック日時]
	 * @throws StorageException
	 **/
	public void savePortalUpdateCheck(
			String userId, String arg)
	throws StorageException {

		// 現在のポータル通知プリファレンス取得
		PortalUpdateCheckInfo currentChecked = this.getPortalUpdateCheckInfo(userId);

		// The update keeps the stored notification-checked flag. A new row starts as unchecked
		// (0). Only the check datetime changes in both cases.
		String sql;
		Object[] bindArgs;
    	// The existence check and the write are separate statements, so concurrent callers for the
    	// same user could both see null and both insert.
    	if(null == currentChecked) {
    		// ログインユーザのポータル通知日時を追加
        	sql = ADD_NEW_PORTALUPDATE_CHECK_INFO;
        	bindArgs = new Object[3];
    		bindArgs[0] = userId;
    		bindArgs[1] = arg;
    		bindArgs[2] = booleanToInt(false);

    	} else {
    		// ログインユーザのポータル通知日時を更新
        	sql = UPDATE_PORTALUPDATE_CHECK;
        	bindArgs = new Object[3];
    		bindArgs[0] = arg;
    		bindArgs[1] = booleanToInt(currentChecked.isPortalNotificationChecked());
    		bindArgs[2] = userId;
    	}
    	this.executeSql(sql, bindArgs);
	}

	/**
	 * アプリケーション設定取得
	 * @param arg [ログインユーザID]
	 * @return ApplicationConfig
	 * @throws StorageException
	 **/
	public ApplicationConfig getApplicationConfig(String arg) throws StorageException{

		// The application config query also selects the firmware and health columns, but only the
		// fields set below are copied, and the rest keep the entity defaults.
		ApplicationConfig result = null;

        Cursor c = null;
        try {
        	// 選択条件
        	String sql = IS_FIRM_BACKUP_UPDATE_ENABLED;
        	String[] selectionArgs = {
        			arg
        	};

        	// SQL実行
    		c = this.database.rawQuery(sql, selectionArgs);
    		// 先頭行へ移動
	        c.moveToFirst();
	        if(false == c.isAfterLast()) {

	        	result = new ApplicationConfig();

	        	// クエリ得たデータをセットに取得
	        	result.setLanguage(c.getString(c.getColumnIndex("language")));
	        	result.setTimezone(c.getString(c.getColumnIndex("timezone")));
	        	result.setWeekdayId(c.getInt(c.getColumnIndex("weekday_id")));
	        	result.setTemperatureId(c.getInt(c.getColumnIndex("temperature_id")));
	        	result.setPressureId(c.getInt(c.getColumnIndex("pressure_id")));
	        	result.setEtag(c.getString(c.getColumnIndex("etag")));
	        }

		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			if(null != c) {
				c.close();
			}
		}
        return result;
	}

	/**
	 * 個人記録データ取得 個別
	 * @param arg [個人記録ID指定]
	 * @return PersonalRecordInfo
	 * @throws StorageException
	 **/
	public final PersonalRecordInfo getPersonalRecordById(String arg) throws StorageException {

		// Returns null when no record has this id. Only the first match is used.
		PersonalRecordInfo result = null;

		//レコードデータ取得
        Cursor c = null;
        try {
        	// 選択条件
        	String sql = GET_PERSONAL_RECORD_BY_ID;
        	String[] selectionArgs = {
        			arg
        	};

        	// SQL実行
    		c = this.database.rawQuery(sql, selectionArgs);
    		// 先頭行へ移動
	        c.moveToFirst();
	        if(false == c.isAfterLast()) {

	        	result = new PersonalRecordInfo();

	        	// クエリ得たデータをセットに取得
	        	result.setPersonalRecordId(c.getInt(c.getColumnIndex("personal_record_id")));
	        	result.setId(c.getString(c.getColumnIndex("id")));
	        	result.setKind(c.getString(c.getColumnIndex("kind")));
	        	result.setEvent(c.getInt(c.getColumnIndex("event")));
	        	result.setRead(intToBoolean(c.getInt(c.getColumnIndex("read"))));
	        	result.setWorkoutResId(c.getString(c.getColumnIndex("workout_res_id")));
	        	result.setAchievedValue(c.getLong(c.getColumnIndex("achieved_value")));
	        	result.setAchievedValueCentisecond(c.getInt(c.getColumnIndex("achieved_value_centisecond")));
	        	result.setAchievedDatetime(c.getString(c.getColumnIndex("achived_date")));
	        	result.setSwimAchievedValue(c.getFloat(c.getColumnIndex("swim_achieved_value")));
	        	result.setTimeAchievedValue(c.getInt(c.getColumnIndex("time_achieved_value")));
	        	result.setTimeAchievedValueCentisecond(c.getInt(c.getColumnIndex("time_achieved_value_centisecond")));
	        	result.setDistanceAchievedValue(c.getFloat(c.getColumnIndex("distance_achieved_value")));
	        	result.setKindPriority(c.getInt(c.getColumnIndex("kind_priority")));
	        	result.setDisplayOrder(c.getInt(c.getColumnIndex("display_order")));
	        	result.setEtag(c.getString(c.getColumnIndex("etag")));
	        }

		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			if(null != c) {
				c.close();
			}
		}
        return result;
	}

	/**
	 * ワークアウトグラフラップインデックス取得
	 * @param arg [指定ワークアウトID]
	 * @return List<WorkoutGraphLapIndexData>
	 * @throws StorageException
	 **/
	public final List<WorkoutGraphLapIndexData> getWorkoutGraphLapIndexes(
			int arg)
	throws StorageException {

		// Rows come back in no guaranteed order because the query has no order by. Callers that
		// need lap order must sort.
		List<WorkoutGraphLapIndexData> results = new ArrayList<WorkoutGraphLapIndexData>();
        Cursor c = null;
        try {
        	String sql = GET_WORKOUT_GRAPH_LAP_INDEX;
        	String[] selectionArgs = {
        			Integer.toString(arg)
        	};

        	// SQL実行
    		c = this.database.rawQuery(sql, selectionArgs);
    		// 先頭行へ移動
	        c.moveToFirst();
		    // 最終レコードまで fetchする
	        while(!c.isAfterLast()) {
	        	WorkoutGraphLapIndexData result = new WorkoutGraphLapIndexData();
	        	// クエリ得たデータをセットに取得
	        	result.setLapNumber(c.getInt(c.getColumnIndex("number")));
	        	result.setGraphIndex(c.getInt(c.getColumnIndex("graph_index")));
		        //レコードデータの追加
                results.add(result);
                //次行に移動
                c.moveToNext();
	        }

		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			if(null != c) {
				c.close();
			}
		}
        return results;
	}

	/**
	 * 食事受付日時保存
	 * @param userId [ログインユーザID]
	 * @param mealAcceptDatetime [日時]
	 * @throws StorageException
	 **/
	public void saveMealAcceptDatetime(String userId, String mealAcceptDatetime)
	throws StorageException {
		// 現状のアクティビティ差分取得
		ActivityDifferenceAcquireInfo currentDifference = this.queryActivityDifferenceAcquire(userId);

		// 存在しなければ、新規作成
		if(null == currentDifference) {
			// When no activity difference row exists, a fresh entity is created, so every field
			// other than the meal datetime is saved with its default value.
			currentDifference = new ActivityDifferenceAcquireInfo();
		}

		// 日時更新
		currentDifference.setMealAcceptDatetime(mealAcceptDatetime);
		// 更新済の情報を保存
		this.saveActivityDifferenceAcquireInfo(userId, currentDifference);
	}

	/**
	 * Vo2Max蓄積データ削除
	 * @param arg [ログインユーザID]
	 * @param arg1 [ 対象日付（From）]
	 * @param arg2 [対象日付（To）]
	 **/
	public void deleteBodyConditionVo2Max(
			String arg, String arg1, String arg2)
	throws StorageException {

		String sql = DELETE_BODY_COND_VO2MAX;

		// put value in binding list
		List<String> objects = new ArrayList<String>();
		// Each bound date bound is optional and independent. With both null, every Vo2Max row for
		// the user is deleted.
		StringBuilder options = new StringBuilder();
		objects.add(arg);

		// add where clause if From is not empty
		if(null != arg1) {
			// The dates are compared as text in SQLite, so the range is correct only if the stored
			// and passed dates share one sortable format.
			options.append(" and date >= ? ");
			objects.add(arg1);
		}

		// add where clause if To is not empty
		if(null != arg2) {
			options.append(" and date <= ? ");
			objects.add(arg2);
		}

		sql = sql.replace("[option]", options.toString());

		this.executeSql(sql, objects.toArray(new String[0]));

	}

	/**
	 * バックグラウンドファームアップデート有効無効取得
	 * @param arg [ログインユーザID]
	 * @return boolean
	 * @throws StorageException
	 **/
	public boolean isBackgroundFirmUpdateEnabled(String arg)
	throws StorageException {

		// Defaults to false when the user has no config row. The value comes from the same query
		// as getApplicationConfig.
		boolean result = false;

		// 定期的ファームアップデート無効か有効チェック
        Cursor c = null;
        try {
        	// 選択条件
        	String sql = IS_FIRM_BACKUP_UPDATE_ENABLED;
    		String[] selectionArgs = new String[1];
    		selectionArgs[0] = arg;

        	// SQL実行
    		c = this.database.rawQuery(sql, selectionArgs);
    		// 先頭行へ移動
	        c.moveToFirst();
	        if(false == c.isAfterLast()) {
	        	result = intToBoolean(c.getInt(c.getColumnIndex("background_firm_update_enabled")));
	        }

		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			if(null != c) {
				c.close();
			}
		}

		return result;
	}

	/**
	 * ポータル通知既読判定
	 * @param arg [ログインユーザID]
	 * @return boolean
	 * @throws StorageException
	 **/
	public boolean isPortalNotificationChecked(String arg)
	throws StorageException {
    	PortalUpdateCheckInfo result = this.getPortalUpdateCheckInfo(arg);
    	// A missing row counts as not checked.
    	return (null != result) ? result.isPortalNotificationChecked() : false;
	}

	/**
	 * ワークアウトID一覧取得
	 * @param arg [ログインユーザID]
	 * @param arg1 [更新状態のリスト]
	 * @param arg2 [ワークアウトの種別イベント (-1:指定なし)]
	 * @param arg3 [取得件数]
	 * @param arg4 [開始オフセット]
	 * @return List<String>
	 * @throws StorageException
	 **/
	public List<String> getWorkoutIdList(
			String arg, List<Integer> arg1, int arg2, int arg3, int arg4)
	throws StorageException {

		//レコードデータ取得
		List<String> results = new ArrayList<String>();
        Cursor c = null;
        try {

        	String sql = GET_WORKOUT_ID_LIST;

    		// put value in binding list
    		List<String> objects = new ArrayList<String>();
    		StringBuilder options = new StringBuilder();
    		objects.add(arg);
    		// Rows with child_workout_flag equal to 1 (booleanToInt(true)) are excluded, so only
    		// top-level workouts are listed.
    		objects.add(Integer.toString(booleanToInt(true)));

    		// Any list of statuses replaces the default filter entirely, so passing a list that
    		// contains 1 does include status-1 workouts.
    		if(null != arg1 && 0 != arg1.size()) {
        		boolean isTop = true;
        		options.append(" and (");
        		for(Integer updateSatatus : arg1) {
        			if(false == isTop) {
        				options.append(" or ");
        			}
        			options.append(" update_status = ? ");
        			objects.add(updateSatatus.toString());
        			isTop = false;
        		}
        		options.append(" ) ");
        	} else {
        		// 更新状態の指定がない場合は update_status が 1 のものを除く
        		options.append(" and update_status != ? ");
        		objects.add(Integer.toString(1));
        	}

    		// -1 means no event filter. Any other value, including 0, restricts by event.
    		if(-1 != arg2) {
    			options.append(" and event = ? ");
    			objects.add(Integer.toString(arg2));
    		}

    		// The placeholder is replaced before limit and offset are queued, which matches their
    		// position at the end of the SQL.
    		sql = sql.replace("[option]", options.toString());
    		// ページングの件数とオフセットを設定
    		objects.add(Integer.toString(arg3));
    		objects.add(Integer.toString(arg4));

    		// SQL
    		c = this.database.rawQuery(sql, objects.toArray(new String[0]));
    		// 先頭行へ移動
	        c.moveToFirst();
		    // 最終レコードまで fetchする
	        while(!c.isAfterLast()) {
		        //レコードデータの追加
                results.add(c.getString(c.getColumnIndex("id")));
                //次行に移動
                c.moveToNext();
	        }

		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			if(null != c) {
				c.close();
			}
		}
        return results;
	}

	/**
	 * サービスファイル保持
	 * @param arg [グローバルID]
	 * @param arg1 [プロトコルバイナリ]
	 */
	public void saveFile(int arg, byte[] arg1)
	throws StorageException {
		// The stream is closed in finally. A close failure raises StorageException and can replace
		// an exception already thrown in the try.
		BufferedOutputStream outputStream = null;
		try {

			// ユーザIDにより保存先を取得
			// グローバルID指定により取得
			String userId = this.queryMultiSportsUserId(arg);

			// 保存先ディレクトリを構成する
			File mlutiSportsFilePath = new File(getMultiSportsDir(userId));

			//	ディレクトリが存在しなければ作成
			if(!mlutiSportsFilePath.exists()) {
				// The result of mkdirs is ignored. If creation fails, opening the file raises
				// FileNotFoundException, which is reported as a SQLiteException.
				mlutiSportsFilePath.mkdirs();
			}

			// 指定ファイル内にバイナリを保存
			outputStream = new BufferedOutputStream(
					new FileOutputStream(this.getMultiSportsBinaryPath(userId, arg), false)
			);
			// Opening with append false truncates any existing file, so a failed write leaves a
			// partial or empty file.
			try {
				outputStream.write(arg1);
			} catch (IOException e) {
				// IO failures are reported through StorageException wrapping SQLite exception
				// types so callers handle disk and database errors the same way. The original
				// cause is not kept.
				throw new StorageException(new SQLiteDiskIOException());
			}

		} catch (FileNotFoundException e) {
			throw new StorageException(new SQLiteException());

		} finally {
			try {
				if(null != outputStream) {
					outputStream.close();
				}
			} catch (IOException e) {
				throw new StorageException(new SQLiteException());
			}
		}
	}

	/**
	 * 体組成差分取得情報取得
	 * @param arg [ ログインユーザID]
	 * @return BodyConditionDifferenceAcquireInfo
	 * @throws StorageException
	 **/
	public final BodyConditionDifferenceAcquireInfo getBodyConditionDifferenceAcquireInfo(
			String arg)
	throws StorageException {

		// Returns null when the user has no row. Any of the three datetimes may themselves be
		// null.
		BodyConditionDifferenceAcquireInfo result = null;

		//レコードデータ取得
        Cursor c = null;
        try {
        	// 選択条件
        	String sql = GET_BODY_CONDITION_DIFFERENCE_ACQUIRE_INFO;
        	String[] selectionArgs = new String[1];
    		selectionArgs[0] = arg;

        	// SQL実行
    		c = this.database.rawQuery(sql, selectionArgs);
    		// 先頭行へ移動
	        c.moveToFirst();
	        if(false == c.isAfterLast()) {

	        	result = new BodyConditionDifferenceAcquireInfo();

	        	// クエリ得たデータをセットに取得
	        	result.setFatAcceptDatetime(c.getString(c.getColumnIndex("fat_accept_datetime")));
	        	result.setWeightAcceptDatetime(c.getString(c.getColumnIndex("weight_accept_datetime")));
	        	result.setVo2MaxAcceptDatetime(c.getString(c.getColumnIndex("vo2max_accept_datetime")));
	        }

		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			if(null != c) {
				c.close();
			}
		}
        return result;
	}

	/**
	 * DBからポータル更新チェック情報取得
	 * @param arg [ログインユーザID]
	 * @return PortalUpdateCheckInfo
	 * @throws StorageException
	 **/
	public final PortalUpdateCheckInfo getPortalUpdateCheckInfo(String arg)
	throws StorageException {

		PortalUpdateCheckInfo result = null;
        Cursor c = null;
        try {
        	// 選択条件
        	String sql = GET_PORTALUPDATE_CHECK_INFO;
        	String[] selectionArgs = {
        			arg
        	};

        	// SQL実行
    		c = this.database.rawQuery(sql, selectionArgs);
    		// 先頭行へ移動
	        c.moveToFirst();
	        if(false == c.isAfterLast()) {

	        	result = new PortalUpdateCheckInfo();

	        	// クエリ得たデータをセットに取得
	        	result.setLastPortalCheckDatetime(c.getString(c.getColumnIndex("last_portal_check_datetime")));
	        	result.setPortalNotificationChecked(intToBoolean(c.getInt(c.getColumnIndex("portal_notification_checked"))));
	        }

		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			if(null != c) {
				c.close();
			}
		}
        return result;
	}

	/**
	 * ワークアウトID取得
	 * @param arg [ワークアウトのid列の値]
	 * @return int (該当なしの場合は -1)
	 * @throws StorageException
	 **/
	public final int getWorkoutId (
			String arg) throws StorageException {

		// -1 is the not-found value, so a stored workout_id of -1 cannot be told apart from a
		// missing row.
		int result = -1;

        Cursor c = null;
        try {

        	// 選択条件
    		String sql = GET_WORKOUT_ID_BY_ID;
    		String[] selectionArgs = new String[1];
    		selectionArgs[0] = arg;

    		// SQL実行
        	c = this.database.rawQuery(sql, selectionArgs);
    		// 先頭行へ移動
	        c.moveToFirst();
	        // A NULL workout_id is read by getInt as 0, not -1.
	        if(!c.isAfterLast()) {
		        // ワークアウトID取得
        		result = c.getInt(c.getColumnIndex("workout_id"));
	        }

		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			if(null != c) {
				c.close();
			}
		}
        return result;
	}

    /**
     * マップをDBに登録します
     * @param id ID
     * @param mapType マップタイプ
     * @param binaryPath バイナリパス
     * @throws StorageException
     */
    public void saveMapType(int id, String mapType, String binaryPath) throws StorageException {
        //マップタイプが未設定の場合はエラー
        if(mapType == null || mapType.length() == 0){
            throw new StorageException(new SQLiteException());
        }

        //SQL
        String sql;
        //プレースホルダ
        Object[] args;

        // Upsert by hand. Update when a row for this id exists, otherwise insert. Only the named
        // map column is written; other columns of an existing row are kept.
        if(hasMultiSportsCachedMap(id)){

            //マルチスポーツIDが存在する場合はupdateを発行する
            //SQL実行文を生成
            sql = ("update multi_sports_cached_map set " +
                    " [map_type] = ? " +
                    " where multi_sports_id = ? ")
                    .replace("[map_type]", mapType);

            //プレースホルダ設定
            args = new Object[]{
                    binaryPath,
                    Integer.toString(id)
            };

        } else {

            //マルチスポーツIDが存在しない場合はinsertを発行する
            //SQL実行文を生成
            sql = ("insert into multi_sports_cached_map ( " +
                    " multi_sports_id, " +
                    " [map_type] " +
                    " ) values ( " +
                    " ?, ? " +
                    " )")
                    .replace("[map_type]", mapType);

            //プレースホルダ設定
            args = new Object[]{
                    Integer.toString(id),
                    binaryPath
            };
        }
        //バイナリパス登録
        executeSql(sql, args);
    }

    /**
     * 体重情報を削除します。
     * @param userId ユーザＩＤ
     * @param start 開始日
     * @param where 終了日
     * @throws StorageException
     */
    public void deleteWeights(String userId, String start, String where) throws StorageException {

        //引数リスト
        List<String> argList = new ArrayList<String>();
        //Query Builder
        StringBuilder queryBuilder = new StringBuilder();

        //引数追加
        argList.add(userId);

        //検索に開始日が指定されている場合
        if(start != null){

            //条件を連結し、引数を追加
            queryBuilder.append(" and date >= ? ");
            argList.add(start);
        }

        //検索に終了日が指定されている場合
        if(where != null){

            //条件を連結し、引数を追加
            queryBuilder.append(" and date <= ? ");
            argList.add(where);
        }

        //SQL実行文を生成
        String sql =
                (

                        //削除SQL
                        "delete " +
                        "  from body_condition_weight " +
                        " where user_id = ? " +
                        " [option] ")
                        //プレースホルダ
                        .replace("[option]", queryBuilder.toString());

        //削除実行
        executeSql(sql, (String[]) argList.toArray(new String[0]));
    }

    /**
     * 体脂肪情報を取得します。
     * @param userId ユーザーID
     * @param date 日付
     * @throws StorageException
     */
    public BodyConditionFat getBodyFat(String userId, String date) throws StorageException {

        Cursor cursor = null;
        BodyConditionFat bodyFat = null;

        try{
            //体脂肪クエリ
            String sql = "select " +
                    "       date, " +
                    "       id, " +
                    "       body_fat, " +
                    "       etag " +
                    "  from body_condition_fat " +
                    " where user_id = ? " +
                    "   and date <= ? " +
                    " order by date desc ";

            //実行
            cursor = database.rawQuery(
                    sql,
                    new String[]{
                            userId,
                            date
                    });

            // On an empty result, moveToFirst leaves the cursor after the last row. The loop then
            // never runs and null is returned.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                bodyFat = new BodyConditionFat();
                bodyFat.setDate(cursor.getString(cursor.getColumnIndex("date")));
                bodyFat.setId(cursor.getString(cursor.getColumnIndex("id")));
                bodyFat.setBodyFat(cursor.getFloat(cursor.getColumnIndex("body_fat")));
                bodyFat.setEtag(cursor.getString(cursor.getColumnIndex("etag")));

                //1件のみ取得
                break;
            }
        } catch (SQLiteException e){
            throw new StorageException(e);
        } finally {
            // The cursor is closed on every path, including when the query throws. A failure while
            // closing also surfaces as StorageException.
            if(cursor != null){
                try {
                    cursor.close();
                }catch (SQLiteException e){
                    throw new StorageException(e);
                }
            }
        }
        return bodyFat;
    }

    /**
     * コースマップをストレージから取得します。
     * @param id ID
     * @throws StorageException
     */
    public byte[] loadMapBytes(int id) throws StorageException {

        //ユーザID取得
        String userId = queryPulseUserId(id);
        //対象パス設定
        String path = getPulseBinaryPath(userId, id);

        //パス確認
        File file = new File(path);
        // A missing file is a normal "no map" result, not an error.
        if(!file.exists()){
            return null;
        }

        BufferedInputStream iStream = null;
        ByteArrayOutputStream oStream = null;
        byte[] buf;
        try {
            oStream = new ByteArrayOutputStream();
            iStream = new BufferedInputStream(new FileInputStream(file));
            byte[] inBuf = new byte[1024];
            int size;

            //読み出し
            while ((size = iStream.read(inBuf)) != -1) {
                //バッファへ書き込み
                oStream.write(inBuf, 0, size);
            }

            //バイト配列に変換
            buf = oStream.toByteArray();
            if(buf == null){
                buf = new byte[0];
            }

        } catch (IOException e) {
            throw new StorageException(new SQLiteException());
        } finally {
            // The output stream is closed first; closing it has no effect on the bytes already
            // taken. Closing the input stream releases the file handle.
            try {
                if (oStream != null) {
                    oStream.close();
                }
                if (iStream != null) {
                    iStream.close();
                }
            } catch (IOException e) {
                throw new StorageException(new SQLiteException());
            }
        }
        return buf;
    }

    /**
     * ワークアウト情報を取得します。
     * @param workoutId ワークアウトID
     * @throws StorageException
     */
    public WorkoutInfo getWorkoutInfo(int workoutId) throws StorageException {

        Cursor cursor = null;
        WorkoutInfo workoutInfo = null;

        try{
            //ワークアウト情報クエリ
            String sql = "select " +
                    "       workout_id, " +
                    "       id, " +
                    "       event, " +
                    "       name, " +
                    "       type, " +
                    "       start_datetime, " +
                    "       measurement_time, " +
                    "       measure_time_centisecond, " +
                    "       swim_time, " +
                    "       swim_time_centisecond, " +
                    "       distance, " +
                    "       swim_distance, " +
                    "       pool_size, " +
                    "       pool_size_unit, " +
                    "       weather, " +
                    "       weather_text, " +
                    "       temperature, " +
                    "       temperature_text, " +
                    "       rank, " +
                    "       note, " +
                    "       time_zone_offset, " +
                    "       daylight_savings_time, " +
                    "       end_datetime, " +
                    "       regist_status, " +
                    "       share_id, " +
                    "       shared, " +
                    "       map_shared, " +
                    "       create_customise_flag, " +
                    "       edit_type, " +
                    "       update_status, " +
                    "       workout_index, " +
                    "       total_binary_size, " +
                    "       child_workout_flag, " +
                    "       etag " +
                    "  from workout_info " +
                    " where workout_id = ? ";

            //実行
            cursor = database.rawQuery(
                    sql,
                    new String[]{
                            Integer.toString(workoutId),
                    });

            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                workoutInfo = new WorkoutInfo();
                workoutInfo.setWorkoutId(cursor.getInt(cursor.getColumnIndex("workout_id")));
                workoutInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                workoutInfo.setEvent(cursor.getInt(cursor.getColumnIndex("event")));
                workoutInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                workoutInfo.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                workoutInfo.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
                workoutInfo.setMeasureTimeCentisecond(cursor.getInt(cursor.getColumnIndex("measure_time_centisecond")));
                workoutInfo.setSwimTime(cursor.getInt(cursor.getColumnIndex("swim_time")));
                workoutInfo.setSwimTimeCentisecond(cursor.getInt(cursor.getColumnIndex("swim_time_centisecond")));
                workoutInfo.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                workoutInfo.setSwimDistance(cursor.getFloat(cursor.getColumnIndex("swim_distance")));
                workoutInfo.setPoolSize(cursor.getFloat(cursor.getColumnIndex("pool_size")));
                workoutInfo.setPoolSizeUnit(cursor.getInt(cursor.getColumnIndex("pool_size_unit")));
                workoutInfo.setWeather(cursor.getInt(cursor.getColumnIndex("weather")));
                workoutInfo.setWeatherText(cursor.getString(cursor.getColumnIndex("weather_text")));
                workoutInfo.setTemperature(cursor.getFloat(cursor.getColumnIndex("temperature")));
                workoutInfo.setTemperatureText(cursor.getString(cursor.getColumnIndex("temperature_text")));
                workoutInfo.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
                workoutInfo.setNote(cursor.getString(cursor.getColumnIndex("note")));
                workoutInfo.setTimeZoneOffset(cursor.getInt(cursor.getColumnIndex("time_zone_offset")));
                workoutInfo.setDaylightSavingsTime(cursor.getInt(cursor.getColumnIndex("daylight_savings_time")));
                workoutInfo.setEndDatetime(cursor.getString(cursor.getColumnIndex("end_datetime")));
                workoutInfo.setRegistStatus(cursor.getInt(cursor.getColumnIndex("regist_status")));
                workoutInfo.setShareId(cursor.getString(cursor.getColumnIndex("share_id")));
                // These flags are stored as integers and turned into booleans through
                // intToBoolean.
                workoutInfo.setShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("shared"))));
                workoutInfo.setMapShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("map_shared"))));
                workoutInfo.setCreateCustomiseFlag(intToBoolean(cursor.getInt(cursor.getColumnIndex("create_customise_flag"))));
                workoutInfo.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
                workoutInfo.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                workoutInfo.setWorkoutIndex(cursor.getInt(cursor.getColumnIndex("workout_index")));
                workoutInfo.setTotalBinarySize(cursor.getInt(cursor.getColumnIndex("total_binary_size")));
                workoutInfo.setChildWorkoutFlag(intToBoolean(cursor.getInt(cursor.getColumnIndex("child_workout_flag"))));
                workoutInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));

                //1件のみ取得
                break;
            }
        } catch (SQLiteException e){
            throw new StorageException(e);
        } finally {
            if(cursor != null){
                try {
                    cursor.close();
                }catch (SQLiteException e){
                    throw new StorageException(e);
                }
            }
        }
        return workoutInfo;
    }

    /**
     * 子ワークアウトを保存します。
     * @param parentId 親ワークアウトID
     * @param childWorkoutIds 子ワークアウトIDリスト
     * @throws StorageException
     */
    public void saveChildWorkouts(int parentId, List<Integer> childWorkoutIds) throws StorageException {
        //SqlStatementリスト
        List<SqlStatement> statements = new ArrayList<SqlStatement>();
        //プレースホルダ
        Object[] args;
        //SQL
        String sql;

        //SQL生成
        sql = "delete " +
                "  from multi_sports_child_info " +
                " where multi_sports_id = ? ";

        //プレースホルダ生成
        args = new Object[]{
                Integer.toString(parentId)
        };

        //SQL追加
        SqlStatement sqlStatement = new SqlStatement();
        sqlStatement.setSql(sql);
        sqlStatement.setArgs(args);
        statements.add(sqlStatement);

        //SORT ORDER (1 Origin)
        int sort = 1;

        //子ワークアウト情報登録SQL
        for(int childId: childWorkoutIds){

            //SQL生成
            sql = "insert into multi_sports_child_info (" +
                    "        workout_id, " +
                    "       multi_sports_id, " +
                    "       sort_order " +
                    " ) values ( " +
                    " ?, ?, ? " +
                    ")";

            //プレースホルダ生成
            args = new Object[]{
                    Integer.toString(childId),
                    Integer.toString(parentId),
                    Integer.toString(sort),
            };

            //SQL追加
            sqlStatement = new SqlStatement();
            sqlStatement.setSql(sql);
            sqlStatement.setArgs(args);
            statements.add(sqlStatement);

            //SORT ORDER インクリメント
            sort++;
        }

        //実行
        executeBatch(statements);
    }

    /**
     * ディレクトリの削除
     * @param file File
     */
    public final void deleteRecursively(File file) {
        if(file.listFiles() != null) {
            for(File child : file.listFiles()) {
                if(child.isFile()) {
                    child.delete();
                } else {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 体脂肪情報を取得します。
     * @param userId ユーザーID
     * @param start 開始日
     * @param where 終了日
     * @throws StorageException
     */
    public List<BodyConditionFat> listBodyFat(String userId, String start, String where) throws StorageException {

        Cursor cursor = null;
        List<BodyConditionFat> bodyFatList = new ArrayList<BodyConditionFat>();

        try{
            //引数リスト
            List<String> argList = new ArrayList<String>();
            //Query Builder
            StringBuilder queryBuilder = new StringBuilder();

            //引数追加
            argList.add(userId);

            //検索に開始日が指定されている場合
            if(start != null){

                //条件を連結し、引数を追加
                queryBuilder.append(" and date >= ? ");
                argList.add(start);
            }

            //検索に終了日が指定されている場合
            if(where != null){

                //条件を連結し、引数を追加
                queryBuilder.append(" and date <= ?");
                argList.add(where);
            }

            //体脂肪クエリ
            String sql = ("select " +
                    "       date, " +
                    "       id, " +
                    "       body_fat, " +
                    "       etag " +
                    "  from body_condition_fat " +
                    " where user_id = ? [option] " +
                    " order by date desc ").replace("[option]", queryBuilder.toString());

            //実行
            cursor = database.rawQuery(
                    sql,
                    (String[]) argList.toArray(new String[0]));

            // Unlike the single-row readers, this loop moves to the next row each pass, so every
            // matching row is collected.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                BodyConditionFat bodyFat = new BodyConditionFat();
                bodyFat.setDate(cursor.getString(cursor.getColumnIndex("date")));
                bodyFat.setId(cursor.getString(cursor.getColumnIndex("id")));
                bodyFat.setBodyFat(cursor.getFloat(cursor.getColumnIndex("body_fat")));
                bodyFat.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
                bodyFatList.add(bodyFat);
                cursor.moveToNext();
            }
        } catch (SQLiteException e){
            throw new StorageException(e);
        } finally {
            if(cursor != null){
                try {
                    cursor.close();
                }catch (SQLiteException e){
                    throw new StorageException(e);
                }
            }
        }
        return bodyFatList;
    }

    /**
     * 検索結果件数を取得します。
     * @param userId ユーザID
     * @param searchData 検索条件
     * @throws StorageException
     */
    public Integer countWorkouts(String userId, WorkoutSearchData searchData) throws StorageException {

        Cursor cursor = null;
        Integer count = 0;
        try {
            //リミットをdisableに
            searchData.setLimit(-1);
            //オフセットを0に
            searchData.setOffset(0);

            //クエリビルダ作成
            SqlStatement sqlStatement = buildWorkoutSearchQuery(userId, searchData);

            //SQL生成
            String sql = ("select count(woi.workout_id) count " +
                            " from workout_info woi " +
                            " left join workout_detail_info wod " +
                            "    on woi.workout_id = wod.workout_id " +
                            " where woi.user_id = ? " +
                            "   and woi.update_status != 1 " +
                            "  and woi.child_workout_flag != ? " +
                            " [option] " +
                            " limit ? offset ? ")
                            .replace("[option]", sqlStatement.getSql());

            //引数取得
            int argSize = sqlStatement.getArgs().length;
            // rawQuery takes only strings, so each argument must already be a String. Any other
            // type fails at the cast.
            String[] args = new String[argSize];
            for(int i = 0; i < argSize; i++){
                args[i] = (String)sqlStatement.getArgs()[i];
            }

            //実行
            cursor = database.rawQuery(sql, args);
            // A count query always returns one row, so count is set from that row.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
                break;
            }
        } catch (SQLiteException e){
            throw new StorageException(e);
        } finally {
            if(cursor != null){
                try {
                    cursor.close();
                }catch (SQLiteException e){
                    throw new StorageException(e);
                }
            }
        }
        return count;
    }

    /**
     * マルチスポーツ詳細情報を登録します。
     * @param multiSportsId 対象のマルチスポーツID
     * @param multiSportsDetailInfo マルチスポーツ詳細情報
     * @throws StorageException
     */
    public void saveDetailInfo(int multiSportsId, MultiSportsDetailInfo multiSportsDetailInfo) throws StorageException {

        //データがすでに存在するか検索
        //存在しない場合はinsert
        MultiSportsDetailInfo detailInfo = getMultiSportsDetail(multiSportsId);

        String sql;
        Object[] args;
        if(detailInfo == null){

            //マルチスポーツ詳細情報を登録するSQLを発行する
            //SQLを生成
            sql = "insert into multi_sports_detail_info (" +
                    "        multi_sports_id, " +
                    "       calorie, " +
                    "       pulse, " +
                    "       max_heart_rate, " +
                    "       min_heart_rate, " +
                    "       stay_time_hrzone1, " +
                    "       stay_time_hrzone2, " +
                    "       stay_time_hrzone3, " +
                    "       stay_time_hrzone4, " +
                    "       stay_time_hrzone5, " +
                    "       training_effect, " +
                    "       training_effect_id " +
                    " ) values ( " +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? " +
                    ")";

            //プレースホルダーのセット
            args = new Object[]{
                    Integer.toString(multiSportsId),
                    Integer.toString(multiSportsDetailInfo.getCalorie()),
                    Integer.toString(multiSportsDetailInfo.getPulse()),
                    Integer.toString(multiSportsDetailInfo.getMaxHeartRate()),
                    Integer.toString(multiSportsDetailInfo.getMinHeartRate()),
                    Integer.toString(multiSportsDetailInfo.getStayTimeHrzone1()),
                    Integer.toString(multiSportsDetailInfo.getStayTimeHrzone2()),
                    Integer.toString(multiSportsDetailInfo.getStayTimeHrzone3()),
                    Integer.toString(multiSportsDetailInfo.getStayTimeHrzone4()),
                    Integer.toString(multiSportsDetailInfo.getStayTimeHrzone5()),
                    Float.toString(multiSportsDetailInfo.getTrainingEffect()),
                    Integer.toString(multiSportsDetailInfo.getTrainingEffectId()),
            };
        } else {

            //マルチスポーツ詳細情報をアップデートするSQLを発行する
            //SQLを生成
            sql = "update multi_sports_detail_info set " +
                    "       calorie = ?, " +
                    "       pulse = ?, " +
                    "       max_heart_rate = ?, " +
                    "       min_heart_rate = ?, " +
                    "       stay_time_hrzone1 = ?, " +
                    "       stay_time_hrzone2 = ?, " +
                    "       stay_time_hrzone3 = ?, " +
                    "       stay_time_hrzone4 = ?, " +
                    "       stay_time_hrzone5 = ?, " +
                    "       training_effect = ?, " +
                    "       training_effect_id = ? " +
                    " where multi_sports_id = ? ";

            //プレースホルダーのセット
            args = new Object[]{
                    Integer.toString(multiSportsDetailInfo.getCalorie()),
                    Integer.toString(multiSportsDetailInfo.getPulse()),
                    Integer.toString(multiSportsDetailInfo.getMaxHeartRate()),
                    Integer.toString(multiSportsDetailInfo.getMinHeartRate()),
                    Integer.toString(multiSportsDetailInfo.getStayTimeHrzone1()),
                    Integer.toString(multiSportsDetailInfo.getStayTimeHrzone2()),
                    Integer.toString(multiSportsDetailInfo.getStayTimeHrzone3()),
                    Integer.toString(multiSportsDetailInfo.getStayTimeHrzone4()),
                    Integer.toString(multiSportsDetailInfo.getStayTimeHrzone5()),
                    Float.toString(multiSportsDetailInfo.getTrainingEffect()),
                    Integer.toString(multiSportsDetailInfo.getTrainingEffectId()),
                    Integer.toString(multiSportsId)
            };
        }

        //実行
        executeSql(sql, args);
    }

    /**
     * ファームウェアダウンロード情報を削除します。
     * @param userId ユーザID
     * @param fileId 種別
     * @throws StorageException
     */
    public void deleteFirmDownloads(String userId, int fileId) throws StorageException {

        //SQL生成し実行
        executeSql(
                "delete " +
                "  from firm_download_info " +
                " where user_id = ? " +
                " and kind = ?",
            //プレースホルダ設定
            new Object[]{
                    userId,
                    Integer.toString(fileId)
            });
    }

    /**
     * Vo2Max情報を取得します。
     * @param userId ユーザーID
     * @param date 日付
     * @throws StorageException
     */
    public BodyConditionVo2Max getVo2Max(String userId, String date) throws StorageException {

        Cursor cursor = null;
        BodyConditionVo2Max vo2Max = null;

        try{
            //Vo2Maxクエリ
            String sql = "select " +
                    "       date, " +
                    "       vo2Max, " +
                    "       five_km, " +
                    "       ten_km, " +
                    "       half, " +
                    "       full " +
                    "  from body_condition_vo2Max " +
                    " where user_id = ? " +
                    "   and date <= ? " +
                    " order by date desc ";

            //実行
            cursor = database.rawQuery(
                    sql,
                    new String[]{
                            userId,
                            date
                    });

            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                vo2Max = new BodyConditionVo2Max();
                vo2Max.setDate(cursor.getString(cursor.getColumnIndex("date")));
                vo2Max.setVo2Max(cursor.getInt(cursor.getColumnIndex("vo2max")));
                vo2Max.setFiveKm(cursor.getInt(cursor.getColumnIndex("five_km")));
                vo2Max.setTenKm(cursor.getInt(cursor.getColumnIndex("ten_km")));
                vo2Max.setHalf(cursor.getInt(cursor.getColumnIndex("half")));
                vo2Max.setFull(cursor.getInt(cursor.getColumnIndex("full")));
                break;
            }
        } catch (SQLiteException e){
            throw new StorageException(e);
        } finally {
            if(cursor != null){
                try {
                    cursor.close();
                }catch (SQLiteException e){
                    throw new StorageException(e);
                }
            }
        }
        return vo2Max;
    }

    /**
     * ワークアウトサマリ情報を取得します。
     * @param userId ユーザID
     * @param searchData 検索条件
     * @throws StorageException
     */
    public ArrayList<WorkoutSummaryInfo> listWorkoutSummaries(String userId, WorkoutSearchData searchData) throws StorageException {

        Cursor cursor = null;
        ArrayList<WorkoutSummaryInfo> workoutSummaries = new ArrayList<WorkoutSummaryInfo>();

        try {
            //クエリビルダ作成
            SqlStatement sqlStatement = buildWorkoutSearchQuery(userId, searchData);

            //SQL生成
            String sql = ("select " +
                    "       woi.workout_id workout_id, " +
                    "       woi.id id, " +
                    "       woi.event event, " +
                    "       woi.name name, " +
                    "       woi.start_datetime start_datetime, " +
                    "       woi.measurement_time measurement_time, " +
                    "       woi.measure_time_centisecond measure_time_centisecond, " +
                    "       woi.swim_time swim_time, " +
                    "       woi.swim_time_centisecond swim_time_centisecond, " +
                    "       woi.distance distance, " +
                    "       woi.swim_distance swim_distance, " +
                    "       woi.note note, " +
                    "       woi.create_customise_flag create_customise_flag, " +
                    "       woi.edit_type edit_type, " +
                    "       woi.update_status update_status, " +
                    "       woi.type type, " +
                    "       woi.weather weather, " +
                    "       woi.weather_text weather_text, " +
                    "       wod.calorie calorie, " +
                    "       wod.pace pace, " +
                    "       wod.speed speed, " +
                    "       wod.swim_pace swim_pace, " +
                    "       wod.pulse pulse, " +
                    "       wod.max_heart_rate max_heart_rate, " +
                    "       wod.min_heart_rate min_heart_rate, " +
                    "       wod.pitch pitch, " +
                    "       wod.stride stride, " +
                    "       wod.steps steps, " +
                    "       wod.training_effect training_effect " +
                    "  from workout_info woi " +
                    "  left join workout_detail_info wod " +
                    "    on woi.workout_id = wod.workout_id " +
                    " where woi.user_id = ? " +
                    "   and woi.update_status != 1 " +
                    "  and woi.child_workout_flag != ? " +
                    " [option] " +
                    " order by woi.start_datetime desc " +
                    " limit ? offset ? ").replace("[option]", sqlStatement.getSql());

            //引数取得
            int argSize = sqlStatement.getArgs().length;
            String[] args = new String[argSize];
            for(int i = 0; i < argSize; i++){
                args[i] = (String)sqlStatement.getArgs()[i];
            }

            //実行
            cursor = database.rawQuery(sql, args);
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                //ワークアウトサマリ情報設定
                WorkoutSummaryInfo workoutSummary = new WorkoutSummaryInfo();
                workoutSummary.setWorkoutId(cursor.getInt(cursor.getColumnIndex("workout_id")));
                workoutSummary.setId(cursor.getString(cursor.getColumnIndex("id")));
                workoutSummary.setEvent(cursor.getInt(cursor.getColumnIndex("event")));
                workoutSummary.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutSummary.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                workoutSummary.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
                workoutSummary.setMeasureTimeCentisecond(cursor.getInt(cursor.getColumnIndex("measure_time_centisecond")));
                workoutSummary.setSwimTime(cursor.getInt(cursor.getColumnIndex("swim_time")));
                workoutSummary.setSwimTimeCentisecond(cursor.getInt(cursor.getColumnIndex("swim_time_centisecond")));
                workoutSummary.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                workoutSummary.setSwimDistance(cursor.getFloat(cursor.getColumnIndex("swim_distance")));
                workoutSummary.setNote(cursor.getString(cursor.getColumnIndex("note")));
                workoutSummary.setCreateCustomiseFlag(intToBoolean(cursor.getInt(cursor.getColumnIndex("create_customise_flag"))));
                workoutSummary.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
                workoutSummary.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                workoutSummary.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
                workoutSummary.setAvePace(cursor.getInt(cursor.getColumnIndex("pace")));
                workoutSummary.setAveSpeed(cursor.getInt(cursor.getColumnIndex("speed")));
                workoutSummary.setSwimPace(cursor.getInt(cursor.getColumnIndex("swim_pace")));
                workoutSummary.setAvePulse(cursor.getInt(cursor.getColumnIndex("pulse")));
                workoutSummary.setMaxHR(cursor.getInt(cursor.getColumnIndex("max_heart_rate")));
                workoutSummary.setMinHR(cursor.getInt(cursor.getColumnIndex("min_heart_rate")));
                workoutSummary.setType(cursor.getInt(cursor.getColumnIndex("type")));
                workoutSummary.setPitch(cursor.getInt(cursor.getColumnIndex("pitch")));
                workoutSummary.setStride(cursor.getInt(cursor.getColumnIndex("stride")));
                workoutSummary.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
                workoutSummary.setWeather(cursor.getInt(cursor.getColumnIndex("weather")));
                workoutSummary.setWeatherText(cursor.getString(cursor.getColumnIndex("weather_text")));
                workoutSummary.setTrainingEffect(cursor.getFloat(cursor.getColumnIndex("training_effect")));

                //ワークアウトサマリリストに追加
                workoutSummaries.add(workoutSummary);

                // Moving to the next row here is what ends the loop once the cursor passes the
                // last row.
                cursor.moveToNext();
            }
        } catch (SQLiteException e){
            throw new StorageException(e);
        } finally {
            if(cursor != null){
                try {
                    cursor.close();
                }catch (SQLiteException e){
                    throw new StorageException(e);
                }
            }
        }
        return workoutSummaries;
    }

	/**
	 * マルチスポーツ測定デバイス情報保存。<br>
	 * 既存データがあれば更新し、なければ挿入する。
	 * @param info 保存情報
	 * @throws StorageException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public void savePairingDevice2(int pulseId, PairingDeviceInfo info) throws StorageException {
		String sql = "";
		Object[] arg = null;

		// 更新か挿入かを判断する
		PairingDeviceInfo oldInfo = loadPairingDevice(pulseId);
		// A null result means no row exists yet for this id, so an insert is built. Otherwise an
		// update is built. The two argument arrays differ in order because each must follow its
		// own placeholders.
		if (oldInfo == null) {

			// 挿入処理
			arg = new Object[] {
					Integer.toString(pulseId),
					info.getPairingId(),
					info.getProductInformation().getProductName(),
					info.getProductInformation().getModelType(),
					info.getProductInformation().getDestination(),
					info.getProductInformation().getLanguage(),
					info.getProductInformation().getGrade(),
					info.getProductInformation().getDataPackage(),
					info.getFirmwareInformation().getVersion(),
					Integer.toString(info.getHardwareInformation().getLotNumber()),
					info.getHardwareInformation().getSerialNumber()
			};
			sql = "insert into multi_sports_measurement_device_info ("
					+ "        multi_sports_id,"
					+ "        device_uuid,"
					+ "        product_name,"
					+ "        model_code,"
					+ "        destination_code,"
					+ "        base_language_code,"
					+ "        grade,"
					+ "        data_package_version,"
					+ "        fw_version,"
					+ "        product_lot_number,"
					+ "        serial_number"
					+ "  ) values ("
					+ "  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
					+ " )";
		} else {

			// 更新処理
			arg = new Object[] {
					info.getPairingId(),
					info.getProductInformation().getProductName(),
					info.getProductInformation().getModelType(),
					info.getProductInformation().getDestination(),
					info.getProductInformation().getLanguage(),
					info.getProductInformation().getGrade(),
					info.getProductInformation().getDataPackage(),
					info.getFirmwareInformation().getVersion(),
					Integer.toString(info.getHardwareInformation().getLotNumber()),
					info.getHardwareInformation().getSerialNumber(),
					Integer.toString(pulseId)
			};
			sql = "update multi_sports_measurement_device_info set"
					+ "        device_uuid = ?,"
					+ "        product_name = ?,"
					+ "        model_code = ?,"
					+ "        destination_code = ?,"
					+ "        base_language_code = ?,"
					+ "        grade = ?,"
					+ "        data_package_version = ?,"
					+ "        fw_version = ?,"
					+ "        product_lot_number = ?,"
					+ "        serial_number = ?"
					+ "  where multi_sports_id = ? ";
		}

		// SQLを実行する
		executeSql(sql, arg);
	}

	/**
	 * HealthCare履歴情報削除。
	 * @param startDate 開始日
	 * @param endDate 終了日
	 * @param type HealthCare履歴情報種別
	 * @throws StorageException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public void deleteHealthHistory(String startDate, String endDate, DataTypeEnum type) throws StorageException {
		String sql = "";

		// Only the first 10 characters of date_time are compared, as strings. For example, a
		// stored "2020-01-15 08:30:00" compares as "2020-01-15". The bounds must use the same
		// 10-character layout, and both ends are inclusive.
		final String optionSql = " and substr(date_time, 1, 10) >= ? ";
		final String optionSql2 = " and substr(date_time, 1, 10) <= ? ";

		List<Object> argList = new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();

		// The [option] marker is replaced with the date conditions built below. Arguments are
		// added in the same order the conditions are appended: type first, then startDate, then
		// endDate. If both dates are null, every row of that type is deleted.
		sql = "delete"
				+ "   from health_care_history "
				+ " where type = ? "
				+ " [option] ";

		// 固定引数を設定
		argList.add(type.getCode());

		// 引数を設定する
		if (startDate != null) {
			sb.append(optionSql);
			argList.add(startDate);
		}
		if (endDate != null) {
			sb.append(optionSql2);
			argList.add(endDate);
		}

		// SQLを実行する
		executeSql(sql.replace("[option]", sb.toString()), argList.toArray(new Object[] {}));
	}

	/**
	 * 体調VO2Max情報複数件取得
	 * @param userBinaryId ユーザバイナリID
	 * @param startDate 開始日時
	 * @param endDate 終了日時
	 * @return			情報
	 * @throws StorageException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public List<BodyConditionVo2Max> loadBodyConditionVo2Max(String userBinaryId, String startDate, String endDate) throws StorageException {
		List<BodyConditionVo2Max> vo2MaxList = new ArrayList<BodyConditionVo2Max>();

		Cursor cursor = null;

		final String optionSql = " and date >= ? ";
		final String optionSql2 = " and date <= ?";

		String sql = "";
		List<String> argList = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();

		try {
			// Rows come newest date first. If nothing matches, the list is empty rather than null.
			sql = "select"
					+ "        date,"
					+ "        vo2Max,"
					+ "        five_km,"
					+ "        ten_km,"
					+ "        half,"
					+ "        full"
					+ "   from body_condition_vo2Max"
					+ "  where user_id = ? [option] "
					+ " order by date desc ";

			// 固定引数を設定
			argList.add(userBinaryId);

			// 引数を設定する
			if (startDate != null) {
				sb.append(optionSql);
				argList.add(startDate);
			}
			if (endDate != null) {
				sb.append(optionSql2);
				argList.add(endDate);
			}

			// 検索SQLを実行する
			cursor = database.rawQuery(sql.replace("[option]", sb.toString()), argList.toArray(new String[] {}));
			// On an empty result, moveToFirst leaves the cursor after the last row, so the loop
			// body never runs.
			cursor.moveToFirst();

			// 検索結果をセットする
			while (!cursor.isAfterLast()) {
				BodyConditionVo2Max vo2Max = new BodyConditionVo2Max();
				vo2Max.setDate(cursor.getString(cursor.getColumnIndex("date")));
				vo2Max.setVo2Max(cursor.getInt(cursor.getColumnIndex("vo2max")));
				vo2Max.setFiveKm(cursor.getInt(cursor.getColumnIndex("five_km")));
				vo2Max.setTenKm(cursor.getInt(cursor.getColumnIndex("ten_km")));
				vo2Max.setHalf(cursor.getInt(cursor.getColumnIndex("half")));
				vo2Max.setFull(cursor.getInt(cursor.getColumnIndex("full")));

				vo2MaxList.add(vo2Max);

				cursor.moveToNext();
			}
		} catch (SQLiteException e) {
			throw new StorageException(e);
		} finally {
			// The cursor is closed on every path, including after an exception. A failure while
			// closing is also wrapped in StorageException.
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
		}

		return vo2MaxList;
	}

	/**
	 * ペアリング済デバイス情報取得。<br>
	 * ペアリング済デバイス情報は取得件数が1件でなく、条件句の成否により<br>
	 * 0件の場合も想定されるため、nullを返却する可能性がある。
	 * @return  取得情報
	 * @throws StorageException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public PairingDeviceInfo loadPairingDevice2(int pulseId) throws StorageException {
		Cursor cursor = null;
		PairingDeviceInfo pairingInfo = null;
		String sql = "";
		sql = "select"
				+ "        device_uuid,"
				+ "        product_name,"
				+ "        model_code,"
				+ "        destination_code,"
				+ "        base_language_code,"
				+ "        grade,"
				+ "        data_package_version,"
				+ "        fw_version,"
				+ "        product_lot_number,"
				+ "        serial_number"
				+ "   from pulse_mesurement_device_info"
				+ "  where pulse_id = ? ";

		try {
			// SQLを実行する
			String[] args = {
					Integer.toString(pulseId),
			};
			cursor = database.rawQuery(sql, args);
			cursor.moveToFirst();

			// 1件取得
			if (!cursor.isAfterLast()) {

				pairingInfo = new PairingDeviceInfo();

				// セットする(製品識別ID）
				pairingInfo.setPairingId(cursor.getString(cursor.getColumnIndex("device_uuid")));

				// セットする(商品情報)
				DeviceProductInfo product = new DeviceProductInfo();
				product.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
				product.setModelType(cursor.getString(cursor.getColumnIndex("model_code")));
				product.setDestination(cursor.getString(cursor.getColumnIndex("destination_code")));
				product.setLanguage(cursor.getString(cursor.getColumnIndex("base_language_code")));
				// grade is read as an int. savePairingDevice2 binds the getter value without
				// converting it.
				product.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
				product.setDataPackage(cursor.getString(cursor.getColumnIndex("data_package_version")));
				pairingInfo.setProductInformation(product);

				// セットする（ファームウエア情報）
				DeviceFirmwareInfo firmware = new DeviceFirmwareInfo();
				firmware.setVersion(cursor.getString(cursor.getColumnIndex("fw_version")));
				pairingInfo.setFirmwareInformation(firmware);

				// セットする（ハードウエア情報）
				DeviceHardwareInfo hardware = new DeviceHardwareInfo();
				hardware.setLotNumber(cursor.getInt(cursor.getColumnIndex("product_lot_number")));
				hardware.setSerialNumber(cursor.getString(cursor.getColumnIndex("serial_number")));
				pairingInfo.setHardwareInformation(hardware);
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

		return pairingInfo;
	}

	/**
	 * トレーニング情報取得。<br>
	 * トレーニング情報は取得件数が1件でなく、条件句の成否により<br>
	 * 0件の場合も想定されるため、nullを返却する可能性がある。
	 * @param id 一意識別ID
	 * @return	 取得情報
	 * @throws StorageException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public WorkoutInfo loadWorkoutInfo(String id) throws StorageException {
		Cursor cursor = null;
		WorkoutInfo workoutInfo = null;
		String sql = "";
		sql = "select"
				+ "        workout_id,"
				+ "        id,"
				+ "        event,"
				+ "        name,"
				+ "        type,"
				+ "        start_datetime,"
				+ "        measurement_time,"
				+ "        measure_time_centisecond,"
				+ "        swim_time,"
				+ "        swim_time_centisecond,"
				+ "        distance,"
				+ "        swim_distance,"
				+ "        pool_size,"
				+ "        pool_size_unit,"
				+ "        weather,"
				+ "        weather_text,"
				+ "        temperature,"
				+ "        temperature_text,"
				+ "        rank,"
				+ "        note,"
				+ "        time_zone_offset,"
				+ "        daylight_savings_time,"
				+ "        end_datetime,"
				+ "        regist_status,"
				+ "        share_id,"
				+ "        shared,"
				+ "        map_shared,"
				+ "        create_customise_flag,"
				+ "        edit_type,"
				+ "        update_status,"
				+ "        workout_index,"
				+ "        total_binary_size,"
				+ "        child_workout_flag,"
				+ "        etag"
				+ "   from workout_info"
				+ "  where id = ? ";

		try {
			// SQLを実行する
			String[] args = {
					id
			};
			cursor = database.rawQuery(sql, args);
			cursor.moveToFirst();

			// 1件取得
			if (!cursor.isAfterLast()) {

				// Every column is read, even when it is SQL null. In that case getInt and getFloat
				// on the cursor give 0, and getString gives null.
				workoutInfo = new WorkoutInfo();

				// セットする
				workoutInfo.setWorkoutId(cursor.getInt(cursor.getColumnIndex("workout_id")));
				workoutInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				workoutInfo.setEvent(cursor.getInt(cursor.getColumnIndex("event")));
				workoutInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				workoutInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
				workoutInfo.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
				workoutInfo.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
				workoutInfo.setMeasureTimeCentisecond(cursor.getInt(cursor.getColumnIndex("measure_time_centisecond")));
				workoutInfo.setSwimTime(cursor.getInt(cursor.getColumnIndex("swim_time")));
				workoutInfo.setSwimTimeCentisecond(cursor.getInt(cursor.getColumnIndex("swim_time_centisecond")));
				workoutInfo.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
				workoutInfo.setSwimDistance(cursor.getFloat(cursor.getColumnIndex("swim_distance")));
				workoutInfo.setPoolSize(cursor.getFloat(cursor.getColumnIndex("pool_size")));
				workoutInfo.setPoolSizeUnit(cursor.getInt(cursor.getColumnIndex("pool_size_unit")));
				workoutInfo.setWeather(cursor.getInt(cursor.getColumnIndex("weather")));
				workoutInfo.setWeatherText(cursor.getString(cursor.getColumnIndex("weather_text")));
				workoutInfo.setTemperature(cursor.getFloat(cursor.getColumnIndex("temperature")));
				workoutInfo.setTemperatureText(cursor.getString(cursor.getColumnIndex("temperature_text")));
				workoutInfo.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
				workoutInfo.setNote(cursor.getString(cursor.getColumnIndex("note")));
				workoutInfo.setTimeZoneOffset(cursor.getInt(cursor.getColumnIndex("time_zone_offset")));
				workoutInfo.setDaylightSavingsTime(cursor.getInt(cursor.getColumnIndex("daylight_savings_time")));
				workoutInfo.setEndDatetime(cursor.getString(cursor.getColumnIndex("end_datetime")));
				workoutInfo.setRegistStatus(cursor.getInt(cursor.getColumnIndex("regist_status")));
				workoutInfo.setShareId(cursor.getString(cursor.getColumnIndex("share_id")));
				// These flags are stored as integers and turned into booleans by intToBoolean.
				workoutInfo.setShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("shared"))));
				workoutInfo.setMapShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("map_shared"))));
				workoutInfo.setCreateCustomiseFlag(intToBoolean(cursor.getInt(cursor.getColumnIndex("create_customise_flag"))));
				workoutInfo.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
				workoutInfo.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
				workoutInfo.setWorkoutIndex(cursor.getInt(cursor.getColumnIndex("workout_index")));
				workoutInfo.setTotalBinarySize(cursor.getInt(cursor.getColumnIndex("total_binary_size")));
				workoutInfo.setChildWorkoutFlag(intToBoolean(cursor.getInt(cursor.getColumnIndex("child_workout_flag"))));
				workoutInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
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

		return workoutInfo;
	}

	/**
	 * GPS情報保存。<br>
	 * 子ワークアウト情報は全て削除した後に登録し直す。
	 * @param multiSportsId マルチスポーツID
	 * @param info 保存情報
	 * @throws StorageException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public void saveGpsData(int multiSportsId, MultiSportsGpsData info) throws StorageException {
		List<SqlStatement> sqlList = new ArrayList<SqlStatement>();
		String sql = "";
		Object[] arg = null;

		// 更新か挿入かを判断する
		MultiSportsGpsData oldInfo = queryMultiSportsGps(multiSportsId);
		if (oldInfo == null) {

			// 挿入処理
			arg = new Object[] {
					Integer.toString(multiSportsId),
					info.getGpsTime(),
					info.getGpsLatitude(),
					info.getGpsLongitude()
			};
			sql = "insert into multi_sports_gps ("
					+ "        multi_sports_id,"
					+ "        gps_time,"
					+ "        gps_latitude,"
					+ "        gps_longitude"
					+ "  ) values ("
					+ "  ?, ?, ?, ? )";
		} else {

			// 更新処理
			arg = new Object[] {
					info.getGpsTime(),
					info.getGpsLatitude(),
					info.getGpsLongitude(),
					Integer.toString(multiSportsId)
			};
			sql = "update multi_sports_gps set"
					+ "        gps_time = ?,"
					+ "        gps_latitude = ?,"
					+ "        gps_longitude = ?"
					+ "  where multi_sports_id = ? ";
		}

		// リストにセットする
		SqlStatement sqlState = new SqlStatement();
		sqlState.setSql(sql);
		sqlState.setArgs(arg);
		sqlList.add(sqlState);

		/*
		 * 下位テーブルのデータを全て削除し、
		 * 後続の処理にて下位テーブルを構成する要素を再構築する。
		 */
		arg = new Object[] {
				Integer.toString(multiSportsId)
		};
		// All child rows are deleted unconditionally, so a save with an empty event index leaves
		// no children for this id.
		sql = "delete"
				+ "   from multi_sports_gps_child_workout"
				+ "  where multi_sports_id = ? ";

		// リストにセットする
		sqlState = new SqlStatement();
		sqlState.setSql(sql);
		sqlState.setArgs(arg);
		sqlList.add(sqlState);

		// 下位テーブルの構成要素の代入
		int i = 0;
		for (MultiSportsGpsChildWorkoutData cwInfo : info.getEventIndex()) {

			// 挿入時のバインド変数をセットする
			arg = new Object[] {
					Integer.toString(multiSportsId),
					Integer.toString(i),
					Integer.toString(cwInfo.getIndex()),
					Integer.toString(cwInfo.getEvent())
			};

			// 挿入文
			sql = "insert into multi_sports_gps_child_workout ("
					+ "        multi_sports_id,"
					+ "        sort_order,"
					+ "        gps_index,"
					+ "        event"
					+ "  ) values ("
					+ "  ?, ?, ?, ? )";

			// 親テーブルの場合と同様にリストにセットする
			sqlState = new SqlStatement();
			sqlState.setSql(sql);
			sqlState.setArgs(arg);
			sqlList.add(sqlState);
			i++;
		}

		// SQLを実行する
		executeBatch(sqlList);
	}

	/**
	 * 食事情報削除
	 * @param mealId	食事情報ID
	 * @throws StorageException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public void deleteMeal(int mealId) throws StorageException {
		String sql = "";
		Object[] arg = null;

		// 削除処理
		arg = new Object[] {
				Integer.toString(mealId)
		};
		// Nothing is checked first. Deleting an id that does not exist simply removes no rows.
		sql = "delete"
				+ "   from meal_info"
				+ "  where meal_id = ? ";

		// SQLを実行する
		executeSql(sql, arg);
	}

	/**
	 * 体調体重情報情報取得。<br>
	 * 日付を元に検索し、指定された日付～降順での最初の一件<br>
	 * もし取得件数が0件の場合はnullを返却する。
	 * @param userBinaryId
	 * @param endDate 終了日
	 * @return  体重情報
	 * @throws StorageException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public BodyConditionWeight loadBodyConditionWeight(String userBinaryId, String endDate) throws StorageException {
		Cursor cursor = null;
		BodyConditionWeight weightInfo = null;
		String sql = "";
		// With date descending and date <= endDate, the first row is the latest weight on or
		// before endDate. Later rows are ignored.
		sql = "select"
				+ "        date,"
				+ "        id,"
				+ "        weight,"
				+ "        etag"
				+ "   from body_condition_weight"
				+ "  where user_id = ? "
				+ "   and date <= ? "
				+ " order by date desc ";

		try {
			// SQLを実行する
			String[] args = {
					userBinaryId,
					endDate
			};
			// Both values are passed as bind arguments, so endDate is always bound, unlike the
			// optional date bounds in the list queries.
			cursor = database.rawQuery(sql, args);
			cursor.moveToFirst();

			// 1件取得
			if (!cursor.isAfterLast()) {

				weightInfo = new BodyConditionWeight();

				// セットする
				weightInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				weightInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				weightInfo.setBodyWeight(cursor.getFloat(cursor.getColumnIndex("weight")));
				weightInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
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

		return weightInfo;
	}

	/**
	 * 脈拍情報複数件取得
	 * @param userBinaryId ユーザバイナリID
	 * @param updateStatuses アップデート状況
	 * @param startDate 開始日時
	 * @param endDate 終了日時
	 * @return			情報
	 * @throws StorageException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public List<PulseInfo> loadPulseInfos(String userBinaryId, List<Integer> updateStatuses, String startDate, String endDate) throws StorageException {
		List<PulseInfo> pulseInfoList = new ArrayList<PulseInfo>();

		Cursor cursor = null;

		final String optionSql = " and substr(start_datetime, 1, 10) >= ? ";
		final String optionSql2 = " and substr(start_datetime, 1, 10) <= ? ";

		String sql = "";
		List<String> argList = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();

		try {
			sql = "select"
					+ "        pulse_id,"
					+ "        id,"
					+ "        start_datetime,"
					+ "        end_datetime,"
					+ "        measure_mode,"
					+ "        measure_duration,"
					+ "        upper_zone_limit,"
					+ "        lower_zone_limit,"
					+ "        base_heart_rate,"
					+ "        total_heart_rate,"
					+ "        exercise_calorie_out,"
					+ "        rest_calorie_out,"
					+ "        exercise_calorie_out + rest_calorie_out total_calorie_out,"
					+ "        below_zone_duration,"
					+ "        fat_burn_zone_duration,"
					+ "        aerobic_zone_duration,"
					+ "        anaerobic_zone_duration,"
					+ "        maximum_zone_duration,"
					+ "        steps,"
					+ "        estimate_distance,"
					+ "        physical_high_stress_duration,"
					+ "        physical_low_stress_duration,"
					+ "        mental_high_stress_duration,"
					+ "        mental_low_stress_duration,"
					+ "        measure_cycle,"
					+ "        trend_measure_cycle,"
					+ "        pulse_list,"
					+ "        activity_estimate_list,"
					+ "        activity_trend_list,"
					+ "        pitch_list,"
					+ "        pulse_index,"
					+ "        update_status,"
					+ "        etag"
					+ "   from pulse_info"
					+ "  where user_id = ?  [option] "
					+ " order by start_datetime desc ";

			// 固定引数を設定
			argList.add(userBinaryId);

			// アップデート状態による引数を設定する
			if (updateStatuses != null && updateStatuses.size() != 0) {
				// The status checks are wrapped in parentheses so that their "or" stays grouped
				// and does not loosen the user_id condition. For example, statuses [1, 2] give "
				// and ( update_status = ?  or  update_status = ? ) ". A null or empty list adds no
				// status filter.
				sb.append(" and (");
				boolean first = true;
				for (Integer updateStatus : updateStatuses) {
					// 初回以後のループは「or」を設定
					if (!first) {
						sb.append(" or ");
					}
					sb.append(" update_status = ? ");

					// Status arguments are added before the date arguments because the status
					// clause is appended to sb first. The placeholders and arguments must stay in
					// the same order.
					argList.add(updateStatus.toString());

					first = false;
				}
				sb.append(" ) ");
			}

			// 引数(日付)を設定する
			if (startDate != null) {
				sb.append(optionSql);
				argList.add(startDate);
			}
			if (endDate != null) {
				sb.append(optionSql2);
				argList.add(endDate);
			}

			// 検索SQLを実行する
			cursor = database.rawQuery(sql.replace("[option]", sb.toString()), argList.toArray(new String[] {}));
			cursor.moveToFirst();

			// 検索結果をセットする
			while (!cursor.isAfterLast()) {
				PulseInfo pulseInfo = new PulseInfo();
				pulseInfo.setPulseId(cursor.getInt(cursor.getColumnIndex("pulse_id")));
				pulseInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				pulseInfo.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
				pulseInfo.setEndDatetimet(cursor.getString(cursor.getColumnIndex("end_datetime")));
				pulseInfo.setMeasureMode(cursor.getInt(cursor.getColumnIndex("measure_mode")));
				pulseInfo.setMeasureDuration(cursor.getInt(cursor.getColumnIndex("measure_duration")));
				pulseInfo.setUpperZoneLimit(cursor.getInt(cursor.getColumnIndex("upper_zone_limit")));
				pulseInfo.setLowerZoneLimit(cursor.getInt(cursor.getColumnIndex("lower_zone_limit")));
				pulseInfo.setBaseHeartRate(cursor.getInt(cursor.getColumnIndex("base_heart_rate")));
				pulseInfo.setTotalHeartRate(cursor.getInt(cursor.getColumnIndex("total_heart_rate")));
				pulseInfo.setExerciseCalorieOut(cursor.getInt(cursor.getColumnIndex("exercise_calorie_out")));
				pulseInfo.setRestCalorieOut(cursor.getInt(cursor.getColumnIndex("rest_calorie_out")));
				pulseInfo.setTotalCalorieOut(cursor.getInt(cursor.getColumnIndex("total_calorie_out")));
				pulseInfo.setBelowZoneDuration(cursor.getInt(cursor.getColumnIndex("below_zone_duration")));
				pulseInfo.setFatBurnZoneDuration(cursor.getInt(cursor.getColumnIndex("fat_burn_zone_duration")));
				pulseInfo.setAerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("aerobic_zone_duration")));
				pulseInfo.setAnaerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("anaerobic_zone_duration")));
				pulseInfo.setMaximumZoneDuration(cursor.getInt(cursor.getColumnIndex("maximum_zone_duration")));
				pulseInfo.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
				pulseInfo.setEstimateDistance(cursor.getInt(cursor.getColumnIndex("estimate_distance")));
				pulseInfo.setPhysicalHighStressDuration(cursor.getInt(cursor.getColumnIndex("physical_high_stress_duration")));
				pulseInfo.setPhysicalLowStressDuration(cursor.getInt(cursor.getColumnIndex("physical_low_stress_duration")));
				pulseInfo.setMentalHighStressDuration(cursor.getInt(cursor.getColumnIndex("mental_high_stress_duration")));
				pulseInfo.setMentalLowStressDuration(cursor.getInt(cursor.getColumnIndex("mental_low_stress_duration")));
				pulseInfo.setMeasureCycle(cursor.getInt(cursor.getColumnIndex("measure_cycle")));
				pulseInfo.setTrendMeasureCycle(cursor.getInt(cursor.getColumnIndex("trend_measure_cycle")));
				pulseInfo.setPulseList(cursor.getString(cursor.getColumnIndex("pulse_list")));
				pulseInfo.setActivityEstimateList(cursor.getString(cursor.getColumnIndex("activity_estimate_list")));
				pulseInfo.setActivityTrendList(cursor.getString(cursor.getColumnIndex("activity_trend_list")));
				pulseInfo.setPitchList(cursor.getString(cursor.getColumnIndex("pitch_list")));
				pulseInfo.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
				pulseInfo.setPulseIndex(cursor.getInt(cursor.getColumnIndex("pulse_index")));
				pulseInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));

				pulseInfoList.add(pulseInfo);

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

		return pulseInfoList;
	}

    //region Pulse Information
    /**
     * Get pulse information
     *
     * @param pulseId pulse id
     * @return pulse information (Null when it does not exist)
     * @throws StorageException Processing at time of database exception
     */
    public PulseInfo getPulseInfo(int pulseId)
            throws StorageException {

        PulseInfo result = null;
        Cursor cursor = null;
        try {
            String [] selection = new String []{
                    Integer.toString(pulseId)
            };
            cursor = database.rawQuery(
                    "select " +
                            "       pulse_id, " +
                            "       id, " +
                            "       start_datetime, " +
                            "       end_datetime, " +
                            "       measure_mode, " +
                            "       measure_duration, " +
                            "       upper_zone_limit, " +
                            "       lower_zone_limit, " +
                            "       base_heart_rate, " +
                            "       total_heart_rate, " +
                            "       exercise_calorie_out, " +
                            "       rest_calorie_out, " +
                            "       exercise_calorie_out + rest_calorie_out total_calorie_out, " +
                            "       below_zone_duration, " +
                            "       fat_burn_zone_duration, " +
                            "       aerobic_zone_duration, " +
                            "       anaerobic_zone_duration, " +
                            "       maximum_zone_duration, " +
                            "       steps, " +
                            "       estimate_distance, " +
                            "       physical_high_stress_duration, " +
                            "       physical_low_stress_duration, " +
                            "       mental_high_stress_duration, " +
                            "       mental_low_stress_duration, " +
                            "       measure_cycle, " +
                            "       trend_measure_cycle, " +
                            "       pulse_list, " +
                            "       activity_estimate_list, " +
                            "       activity_trend_list, " +
                            "       pitch_list, " +
                            "       update_status, " +
                            "       pulse_index, " +
                            "       etag " +
                            "  from pulse_info " +
                            " where pulse_id = ? ",
                    selection);

            // pulse_id is expected to match at most one row; the loop reads only the first row and
            // then breaks, so extra matches are ignored and no match leaves the result null.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result = new PulseInfo();
                result.setPulseId(cursor.getInt(cursor.getColumnIndex("pulse_id")));
                result.setId(cursor.getString(cursor.getColumnIndex("id")));
                result.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                result.setEndDatetimet(cursor.getString(cursor.getColumnIndex("end_datetime")));
                result.setMeasureMode(cursor.getInt(cursor.getColumnIndex("measure_mode")));
                result.setMeasureDuration(cursor.getInt(cursor.getColumnIndex("measure_duration")));
                result.setUpperZoneLimit(cursor.getInt(cursor.getColumnIndex("upper_zone_limit")));
                result.setLowerZoneLimit(cursor.getInt(cursor.getColumnIndex("lower_zone_limit")));
                result.setBaseHeartRate(cursor.getInt(cursor.getColumnIndex("base_heart_rate")));
                result.setTotalHeartRate(cursor.getInt(cursor.getColumnIndex("total_heart_rate")));
                result.setExerciseCalorieOut(cursor.getInt(cursor.getColumnIndex("exercise_calorie_out")));
                result.setRestCalorieOut(cursor.getInt(cursor.getColumnIndex("rest_calorie_out")));
                // total_calorie_out is not stored; the query computes it as exercise plus rest,
                // e.g. 320 and 1500 give 1820.
                result.setTotalCalorieOut(cursor.getInt(cursor.getColumnIndex("total_calorie_out")));
                result.setBelowZoneDuration(cursor.getInt(cursor.getColumnIndex("below_zone_duration")));
                result.setFatBurnZoneDuration(cursor.getInt(cursor.getColumnIndex("fat_burn_zone_duration")));
                result.setAerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("aerobic_zone_duration")));
                result.setAnaerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("anaerobic_zone_duration")));
                result.setMaximumZoneDuration(cursor.getInt(cursor.getColumnIndex("maximum_zone_duration")));
                result.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
                result.setEstimateDistance(cursor.getInt(cursor.getColumnIndex("estimate_distance")));
                result.setPhysicalHighStressDuration(cursor.getInt(cursor.getColumnIndex("physical_high_stress_duration")));
                result.setPhysicalLowStressDuration(cursor.getInt(cursor.getColumnIndex("physical_low_stress_duration")));
                result.setMentalHighStressDuration(cursor.getInt(cursor.getColumnIndex("mental_high_stress_duration")));
                result.setMentalLowStressDuration(cursor.getInt(cursor.getColumnIndex("mental_low_stress_duration")));
                result.setMeasureCycle(cursor.getInt(cursor.getColumnIndex("measure_cycle")));
                result.setTrendMeasureCycle(cursor.getInt(cursor.getColumnIndex("trend_measure_cycle")));
                result.setPulseList(cursor.getString(cursor.getColumnIndex("pulse_list")));
                result.setActivityEstimateList(cursor.getString(cursor.getColumnIndex("activity_estimate_list")));
                result.setActivityTrendList(cursor.getString(cursor.getColumnIndex("activity_trend_list")));
                result.setPitchList(cursor.getString(cursor.getColumnIndex("pitch_list")));
                result.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                result.setPulseIndex(cursor.getInt(cursor.getColumnIndex("pulse_index")));
                result.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
                break;
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            // Closing in finally releases the cursor on both success and failure; a failure while
            // closing is also wrapped as a StorageException.
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }

        return result;
    }

    //endregion

    //region Exercise Index Display List
    /**
     * Get workout index display list
     *
     * @param userId user id
     * @param event event
     * @return Exercise index display list
     * @throws StorageException Processing at time of database exception
     */
    public List<WorkoutIndexDisplayCondition> getWorkoutIndexDisplayConditions(
            String userId,
            int event)
            throws StorageException {

        List<WorkoutIndexDisplayCondition> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            String [] selection = new String []{
                    userId,
                    String.valueOf(event)
            };
            cursor = database.rawQuery(
                    "select " +
                            "       display_id, " +
                            "       status, " +
                            "       display_order_num " +
                            "  from workout_list_display_config " +
                            " where user_id = ?" +
                            " and event = ?" +
                            " order by display_order_num ",
                    selection);

            // Rows come back sorted by display_order_num, so the list keeps display order. No
            // match gives an empty list, never null.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WorkoutIndexDisplayCondition condition = new WorkoutIndexDisplayCondition();
                condition.setIndex(cursor.getInt(cursor.getColumnIndex("display_id")));
                // Any nonzero status counts as displayed; only 0 means hidden.
                condition.setDisplay(cursor.getInt(cursor.getColumnIndex("status")) != 0);
                condition.setOrder(cursor.getInt(cursor.getColumnIndex("display_order_num")));

                result.add(condition);
                cursor.moveToNext();
            }

        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }

        return result;
    }

    //endregion

    //region pairing device information
    /**
     * Save paired device information
     *
     * @param userId user id
     * @param info Pairing device information
     * @throws StorageException Processing at time of database exception
     */
    public void savePairingDeviceInfo(String userId, PairingDeviceInfo info)
            throws StorageException {

        String sql;
        Object [] bindArgs;
        // Insert or update is chosen by whether the user already has a paired device, so each user
        // keeps at most one pairing row through this method.
        PairingDeviceInfo pairingInfo = getPairingDevice(userId);

        if (pairingInfo == null) {
            bindArgs = new Object[]{
                    userId,
                    info.getPairingId(),
                    info.getProductInformation().getProductName(),
                    info.getProductInformation().getModelType(),
                    info.getProductInformation().getDestination(),
                    info.getProductInformation().getLanguage(),
                    info.getProductInformation().getGrade(),
                    info.getProductInformation().getDataPackage(),
                    info.getFirmwareInformation().getVersion(),
                    Integer.toString(info.getHardwareInformation().getLotNumber()),
                    info.getHardwareInformation().getSerialNumber()
            };
            sql = "insert into pairing_device_info (" +
                    "        user_id," +
                    "        device_uuid," +
                    "        product_name," +
                    "        model_code," +
                    "        destination_code," +
                    "        base_language_code," +
                    "        grade," +
                    "        data_package_version," +
                    "        fw_version," +
                    "        product_lot_number," +
                    "        serial_number " +
                    " ) values (" +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" +
                    ")";
        } else {
            // userId is last here because it binds to the where clause, after the ten set columns.
            bindArgs = new Object[]{
                    info.getPairingId(),
                    info.getProductInformation().getProductName(),
                    info.getProductInformation().getModelType(),
                    info.getProductInformation().getDestination(),
                    info.getProductInformation().getLanguage(),
                    info.getProductInformation().getGrade(),
                    info.getProductInformation().getDataPackage(),
                    info.getFirmwareInformation().getVersion(),
                    Integer.toString(info.getHardwareInformation().getLotNumber()),
                    info.getHardwareInformation().getSerialNumber(),
                    userId};
            sql = "update pairing_device_info set" +
                    "        device_uuid = ?," +
                    "        product_name = ?," +
                    "        model_code = ?," +
                    "        destination_code = ?," +
                    "        base_language_code = ?," +
                    "        grade = ?," +
                    "        data_package_version = ?," +
                    "        fw_version = ?," +
                    "        product_lot_number = ?," +
                    "        serial_number = ? " +
                    " where user_id = ?";
        }

        executeSql(sql, bindArgs);
    }

    //endregion

    //region cache file deletion
    /**
     * Delete cache file
     *
     * @param userId User id
     * @param multiSportsId Multi-sports id
     */
    public final void deleteCachedFile(String userId, int multiSportsId){

        // The result of delete is ignored, so a missing file or a failed delete is not reported to
        // the caller.
        File file = new File(getMultiSportsBinaryPath(userId, multiSportsId));

        file.delete();
    }

    //endregion

    //region Get VO2 max. Accepted Date and Time
    /**
     * Get VO2 max. Accepted Date and Time
     *
     * @param userId user id
     * @return Date & Time
     * @throws StorageException Processing at time of database exception
     */
    public String getVo2MaxAcceptDatetime(String userId)
            throws StorageException {

        String result = null;
        BodyConditionDifferenceAcquireInfo bodyConditionDifferenceAcquireInfo =
                getBodyConditionDifferenceAcquireInfo(userId);

        // Returns null when the user has no body condition acquire row, as well as when the stored
        // value is null.
        if (bodyConditionDifferenceAcquireInfo != null) {
            result = bodyConditionDifferenceAcquireInfo.getVo2MaxAcceptDatetime();
        }

        return result;
    }

    //endregion

    //region pulse id list acquisition
    /**
     * Obtain pulse id list
     * (However, order by start_datetime)
     *
     * @param userId user id
     * @param updateStatus update status
     * @param limit Maximum of items to get
     * @param offset Page Offset
     * @return List of Pulse ID
     * @throws StorageException Processing at time of database exception
     */
    public List<Integer> getPulseIds(
            String userId,
            List<Integer> updateStatus,
            int limit,
            int offset)
            throws StorageException {

        Cursor cursor = null;
        List<Integer> pulseIds = new ArrayList<>();
        StringBuilder option = new StringBuilder();

        try {

            List<String> bindStrings = new ArrayList<>();
            bindStrings.add(userId);

            // A null or empty status list adds no filter, so every status is returned. Each entry
            // adds one "update_status = ?" joined by "or", e.g. [0, 2] gives " and ( update_status
            // = ? or update_status = ? ) " with two extra bind values.
            if (updateStatus != null && updateStatus.size() != 0) {
                option
                        .append(" and (");
                boolean isFirst = true;
                for (int status : updateStatus) {
                    if (!isFirst) {
                        option.append(" or ");
                    }
                    option.append(" update_status = ? ");
                    bindStrings.add(Integer.toString(status));
                    isFirst = false;
                }
                option
                        .append(" ) ");
            }

            String sql =
                    "select " +
                            "       pulse_id " +
                            "  from pulse_info " +
                            " where user_id = ? " +
                            " [option] " +
                            " order by" +
                            " start_datetime desc " +
                            " limit ? offset ? ";

            // The option text is substituted before binding, so the status values must be added to
            // bindStrings after userId and before limit and offset, matching placeholder order.
            sql = sql.replace("[option]", option.toString());

            bindStrings.add(Integer.toString(limit));
            bindStrings.add(Integer.toString(offset));

            cursor = database.rawQuery(sql, bindStrings.toArray(new String[]{}));

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                pulseIds.add(cursor.getInt(cursor.getColumnIndex("pulse_id")));
                cursor.moveToNext();
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }

        return pulseIds;
    }

    //endregion

    //region Exercise ID list acquisition
    /**
     * Obtain exercise id list
     * (However, order by start_datetime)
     *
     * @param userId User id
     * @param updateStatus update status
     * @param event Event (-1: all events)
     * @param limit Maximum of items to get
     * @param offset Page Offset
     * @return List of Exercise ID
     * @throws StorageException Processing at time of database exception
     */
    public List<Integer> getWorkoutLocalIdList(
            String userId,
            List<Integer> updateStatus,
            int event,
            int limit,
            int offset)
            throws StorageException {

        Cursor cursor = null;
        List<Integer> workoutIds = new ArrayList<>();
        StringBuilder option = new StringBuilder();

        try {

            List<String> bindStrings = new ArrayList<>();
            bindStrings.add(userId);
            // Binds the int form of true so that child workouts are left out; only rows whose
            // child_workout_flag differs from it are returned.
            bindStrings.add(Integer.toString(booleanToInt(true)));

            if (updateStatus != null && updateStatus.size() != 0) {
                option
                        .append(" and (");
                boolean isFirst = true;
                for (int status : updateStatus) {
                    if (!isFirst) {
                        option.append(" or ");
                    }
                    option.append(" update_status = ? ");
                    bindStrings.add(Integer.toString(status));
                    isFirst = false;
                }
                option
                        .append(" ) ");
            } else {
                // With no status filter, rows whose update_status is 1 are left out; when a filter
                // list is given this exclusion is dropped, so passing 1 in the list does return
                // those rows.
                option
                        .append(" and update_status != ? ");
                bindStrings.add(Integer.toString(1));
            }

            // An event of -1 means every event; any other value, including other negatives,
            // filters on that exact event.
            if (-1 != event) {
                option.append(" and event = ? ");
                bindStrings.add(Integer.toString(event));
            }

            String sql =
                    "select " +
                            "       workout_id " +
                            "  from workout_info " +
                            " where user_id = ? " +
                            "   and child_workout_flag != ? " +
                            " [option] " +
                            " order by " +
                            " start_datetime desc " +
                            " limit ? offset ? ";

            // Bind order must stay userId, the flag, the status values, the event, then limit and
            // offset, matching the order of the placeholders after substitution.
            sql = sql.replace("[option]", option.toString());

            bindStrings.add(Integer.toString(limit));
            bindStrings.add(Integer.toString(offset));

            cursor = database.rawQuery(sql, bindStrings.toArray(new String[]{}));

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                workoutIds.add(cursor.getInt(cursor.getColumnIndex("workout_id")));
                cursor.moveToNext();
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }

        return workoutIds;
    }

    //endregion

    //region Personal Record Info Save
    /**
     * Saving personal record information
     *
     * @param userId user id
     * @param personalRecordInfo Personal Record
     * @throws StorageException Processing at time of database exception
     */
    public void savePersonalRecordInfo(String userId, PersonalRecordInfo personalRecordInfo)
            throws StorageException {

        String sql;
        Object [] bindArgs;
        // The existing row is looked up by record id, not by user; an update leaves user_id and id
        // unchanged and matches on id only.
        PersonalRecordInfo info = getPersonalRecordById(personalRecordInfo.getId());

        if (info == null) {
            bindArgs = new Object[]{
                    userId,
                    personalRecordInfo.getId(),
                    personalRecordInfo.getKind(),
                    Integer.toString(personalRecordInfo.getEvent()),
                    Integer.toString(booleanToInt(personalRecordInfo.isRead())),
                    personalRecordInfo.getWorkoutResId(),
                    Long.toString(personalRecordInfo.getAchievedValue()),
                    Integer.toString(personalRecordInfo.getAchievedValueCentisecond()),
                    personalRecordInfo.getAchievedDatetime(),
                    Float.toString(personalRecordInfo.getSwimAchievedValue()),
                    Integer.toString(personalRecordInfo.getTimeAchievedValue()),
                    Integer.toString(personalRecordInfo.getTimeAchievedValueCentisecond()),
                    Double.toString(personalRecordInfo.getDistanceAchievedValue()),
                    Integer.toString(personalRecordInfo.getKindPriority()),
                    Integer.toString(personalRecordInfo.getDisplayOrder()),
                    personalRecordInfo.getEtag()
            };
            sql = "insert into personal_record_info (" +
                    "        user_id," +
                    "        id," +
                    "        kind," +
                    "        event," +
                    "        read," +
                    "        workout_res_id," +
                    "        achieved_value," +
                    "        achieved_value_centisecond," +
                    "        achived_date," +
                    "        swim_achieved_value," +
                    "        time_achieved_value," +
                    "        time_achieved_value_centisecond," +
                    "        distance_achieved_value," +
                    "        kind_priority," +
                    "        display_order," +
                    "        etag " +
                    " ) values (" +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" +
                    ")";
        } else {
            // The id comes last because it binds to the where clause after the fourteen set
            // columns.
            bindArgs = new Object[]{
                    personalRecordInfo.getKind(),
                    Integer.toString(personalRecordInfo.getEvent()),
                    Integer.toString(booleanToInt(personalRecordInfo.isRead())),
                    personalRecordInfo.getWorkoutResId(),
                    Long.toString(personalRecordInfo.getAchievedValue()),
                    Integer.toString(personalRecordInfo.getAchievedValueCentisecond()),
                    personalRecordInfo.getAchievedDatetime(),
                    Float.toString(personalRecordInfo.getSwimAchievedValue()),
                    Integer.toString(personalRecordInfo.getTimeAchievedValue()),
                    Integer.toString(personalRecordInfo.getTimeAchievedValueCentisecond()),
                    Double.toString(personalRecordInfo.getDistanceAchievedValue()),
                    Integer.toString(personalRecordInfo.getKindPriority()),
                    Integer.toString(personalRecordInfo.getDisplayOrder()),
                    personalRecordInfo.getEtag(),
                    personalRecordInfo.getId()
            };
            sql = "update personal_record_info set" +
                    "        kind = ?," +
                    "        event = ?," +
                    "        read = ?," +
                    "        workout_res_id = ?," +
                    "        achieved_value = ?," +
                    "        achieved_value_centisecond = ?," +
                    "        achived_date = ?," +
                    "        swim_achieved_value = ?," +
                    "        time_achieved_value = ?," +
                    "        time_achieved_value_centisecond = ?," +
                    "        distance_achieved_value = ?," +
                    "        kind_priority = ?," +
                    "        display_order = ?," +
                    "        etag = ? " +
                    " where id = ?";
        }

        executeSql(sql, bindArgs);
    }

    //endregion

    //region multisports cache map delete
    /**
     * Delete the multi-sports cached map
     *
     * @param multiSportsId Multi-sports ID
     * @throws StorageException Processing at time of database exception
     */
    public void deleteMultiSportsCachedMap(int multiSportsId)
            throws StorageException {

        String sql = "delete " +
                " from multi_sports_cached_map " +
                " where multi_sports_id = ? ";

        // Removes every cached map row for this multi-sports id; no match deletes nothing and
        // raises no error.
        Object [] bindArgs = new Object[]{
                Integer.toString(multiSportsId)
        };

        executeSql(sql, bindArgs);
    }

    //endregion

    /**
     * Get Weight Accepted at
     *
     * @param userId User ID
     * @return Weight Accept Date & Time
     * @throws StorageException Processing at time of database exception
     */
    public String getWeightAcceptDatetime(String userId)
            throws StorageException {

        String result = null;
        BodyConditionDifferenceAcquireInfo bodyConditionDifferenceAcquireInfo =
                getBodyConditionDifferenceAcquireInfo(userId);

        // Returns null when the user has no body condition acquire row.
        if (bodyConditionDifferenceAcquireInfo != null) {
            result = bodyConditionDifferenceAcquireInfo.getWeightAcceptDatetime();
        }

        return result;
    }

    /**
     * Acquire real-time profile data list
     *
     * @param userId user id
     * @param today today
     * @param endDate last day
     * @param limit Acquisition limit
     * @return List of real-time profile data
     * @throws StorageException Processing at time of database exception
     */
    public ArrayList<RealTimeProfileData> getRealTimeProfileDataList(
            String userId,
            String today,
            String endDate,
            int limit)
            throws StorageException {

        ArrayList<RealTimeProfileData> result = new ArrayList<>();

        Cursor cursor = null;

        try {
            List<String> bindStrings = new ArrayList<>();
            bindStrings.add(userId);
            StringBuilder option1 = new StringBuilder();

            // Each date bound is applied only when non-null. endDate is the upper bound and today
            // the lower bound, so with both set the rows run from today up to endDate; the names
            // do not reflect which end is which.
            if (endDate != null) {
                option1
                        .append(" and ")
                        .append("create_date <= ? ");
                bindStrings.add(endDate);
            }

            StringBuilder option2 = new StringBuilder();

            if (today != null) {
                option2
                        .append(" and ")
                        .append("create_date >= ? ");
                bindStrings.add(today);
            }

            // limit is added before the SQL is built, but it is still the last placeholder, so
            // this order of binding stays correct.
            bindStrings.add(Integer.toString(limit));
            String sql =
                    "select " +
                            "       create_date, " +
                            "       exercise_calorie_out, " +
                            "       rest_calorie_out, " +
                            "       steps, " +
                            "       distance, " +
                            "       below_zone_duration, " +
                            "       fat_burn_zone_duration, " +
                            "       aerobic_zone_duration, " +
                            "       anaerobic_zone_duration, " +
                            "       maximum_zone_duration, " +
                            "       deep_sleep_duration, " +
                            "       shallow_sleep_duration, " +
                            "       mental_high_stress_duration, " +
                            "       mental_low_stress_duration, " +
                            "       update_date " +
                            "  from realtime_profile_data " +
                            " where user_id = ? " +
                            "   [option1] " +
                            "   [option2] " +
                            " order by create_date desc " +
                            " limit ? ";

            // option1 must be replaced before option2 because endDate was bound before today;
            // swapping them would pair each date with the wrong comparison.
            sql = sql
                    .replace("[option1]", option1.toString())
                    .replace("[option2]", option2.toString());

            cursor = database.rawQuery(sql, bindStrings.toArray(new String[]{}));
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                RealTimeProfileData tmp = new RealTimeProfileData();
                tmp.setCreateDate(
                        cursor.getString(cursor.getColumnIndex("create_date")));
                tmp.setExerciseCalorieOut(
                        cursor.getInt(cursor.getColumnIndex("exercise_calorie_out")));
                tmp.setRestCalorieOut(
                        cursor.getInt(cursor.getColumnIndex("rest_calorie_out")));
                tmp.setSteps(
                        cursor.getInt(cursor.getColumnIndex("steps")));
                tmp.setDistance(
                        cursor.getInt(cursor.getColumnIndex("distance")));
                tmp.setBelowZoneDuration(
                        cursor.getInt(cursor.getColumnIndex("below_zone_duration")));
                tmp.setFatBurnZoneDuration(
                        cursor.getInt(cursor.getColumnIndex("fat_burn_zone_duration")));
                tmp.setAerobicZoneDuration(
                        cursor.getInt(cursor.getColumnIndex("aerobic_zone_duration")));
                tmp.setAnaerobicZoneDuration(
                        cursor.getInt(cursor.getColumnIndex("anaerobic_zone_duration")));
                tmp.setMaximumZoneDuration(
                        cursor.getInt(cursor.getColumnIndex("maximum_zone_duration")));
                tmp.setDeepSleepDuration(
                        cursor.getInt(cursor.getColumnIndex("deep_sleep_duration")));
                tmp.setShallowSleepDuration(
                        cursor.getInt(cursor.getColumnIndex("shallow_sleep_duration")));
                tmp.setMentalHighStressDuration(
                        cursor.getInt(cursor.getColumnIndex("mental_high_stress_duration")));
                tmp.setMentalLowStressDuration(
                        cursor.getInt(cursor.getColumnIndex("mental_low_stress_duration")));
                tmp.setUpdateDate(
                        cursor.getString(cursor.getColumnIndex("update_date")));
                result.add(tmp);

                cursor.moveToNext();
            }

        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }

        return result;
    }

    /**
     * Get workout plan information list
     *
     * @param userId user id
     * @param from Acquisition start date and time
     * @param orderType Sort order of the end date (2: descending)
     * @param limit Acquisition limit
     * @param offset Page Offset
     * @return Workout plan information list
     * @throws StorageException Processing at time of database exception
     */
    public List<WorkoutPlanInfo> getWorkoutPlanInfos(
            String userId,
            String from,
            int orderType,
            int limit,
            int offset)
            throws StorageException {

        List<WorkoutPlanInfo> workoutPlanInfoList = new ArrayList<>();

        Cursor cursor = null;

        try {

            List<String> bindStrings = new ArrayList<>();
            StringBuilder option = new StringBuilder();
            bindStrings.add(userId);

            if (from != null) {
                option
                        .append(" and end_date")
                        .append(" >= ? ");
                bindStrings.add(from);
            }

            // Any orderType other than 2 sorts end_date ascending; only 2 sorts it descending.
            // Ties always fall back to start_date ascending, then update_datetime descending.
            if (orderType != 2) {
                option
                        .append(" order by ")
                        .append(" end_date, ")
                        .append(" start_date, ")
                        .append(" update_datetime desc ");
            } else {
                option
                        .append(" order by ")
                        .append(" end_date desc, ")
                        .append(" start_date, ")
                        .append(" update_datetime desc ");
            }

            bindStrings.add(Integer.toString(limit));
            bindStrings.add(Integer.toString(offset));
            String sql =
                    "select" +
                            "        workout_plan_id," +
                            "        id," +
                            "        name," +
                            "        event," +
                            "        start_date," +
                            "        end_date," +
                            "        distance," +
                            "        result_distance," +
                            "        update_datetime," +
                            "        etag " +
                            "  from workout_plan_info " +
                            " where user_id = ?" +
                            " [option] " +
                            " limit ? offset ? ";

            // The option text is spliced in before binding, so the placeholder count must match
            // bindStrings order: userId, then from when present, then limit and offset last. The
            // order by clause lives in the option because it must sit between the where clause and
            // the limit.
            cursor = database.rawQuery(sql.replace("[option]", option.toString()), bindStrings.toArray(new String[]{}));
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                WorkoutPlanInfo workoutPlanInfo = new WorkoutPlanInfo();
                workoutPlanInfo.setWorkoutPlanId(cursor.getInt(cursor.getColumnIndex("workout_plan_id")));
                workoutPlanInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                workoutPlanInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutPlanInfo.setEvent(cursor.getInt(cursor.getColumnIndex("event")));
                workoutPlanInfo.setStartDate(cursor.getString(cursor.getColumnIndex("start_date")));
                workoutPlanInfo.setEndDate(cursor.getString(cursor.getColumnIndex("end_date")));
                workoutPlanInfo.setDistance(cursor.getDouble(cursor.getColumnIndex("distance")));
                workoutPlanInfo.setResultDistance(cursor.getDouble(cursor.getColumnIndex("result_distance")));
                workoutPlanInfo.setUpdateDatetime(cursor.getString(cursor.getColumnIndex("update_datetime")));
                workoutPlanInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));

                workoutPlanInfoList.add(workoutPlanInfo);

                cursor.moveToNext();
            }

            // When no plan matches the filter or page, the latest plan for the user is returned
            // instead, so an empty result from the query never reaches the caller as an empty list
            // unless the user has no latest plan at all.
            if(workoutPlanInfoList.size() == 0) {
                WorkoutPlanInfo workoutPlanInfo = getLatestWorkoutPlan(userId);
                if(workoutPlanInfo != null) {
                    workoutPlanInfoList.add(workoutPlanInfo);
                }
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new StorageException(e);
            }
        }

        return workoutPlanInfoList;
    }

    /**
     * Save Portal Update Confirmation
     *
     * @param userId User id
     * @param modalChecked Modal check
     * @throws StorageException Processing at time of database exception
     */
    public void savePortalUpdateCheck(String userId, boolean modalChecked)
            throws StorageException {

        String sql;
        Object [] bindArgs;
        // The insert and update are chosen by whether the user already has a portal check row.
        PortalUpdateCheckInfo portalUpdateCheckInfo = getPortalUpdateCheckInfo(userId);

        if (portalUpdateCheckInfo == null) {
            // A new row starts with a null last check time; only the notification flag is set from
            // the argument.
            bindArgs = new Object[]{
                    userId,
                    null,
                    booleanToInt(modalChecked)
            };

            sql = "insert into portal_update_check_info (" +
                    "        user_id," +
                    "        last_portal_check_datetime," +
                    "        portal_notification_checked" +
                    " ) values (" +
                    " ?, ?, ?" +
                    ")";
        } else {
            // The update writes back the stored last check time unchanged, so this method only
            // changes the notification flag.
            bindArgs = new Object[]{
                    portalUpdateCheckInfo.getLastPortalCheckDatetime(),
                    booleanToInt(modalChecked),
                    userId
            };
            sql = "update portal_update_check_info set" +
                    "        last_portal_check_datetime = ?," +
                    "        portal_notification_checked = ?" +
                    " where user_id = ?";
        }

        executeSql(sql, bindArgs);
    }

    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * 検査例外を宣言せずにそのまま投げる. "throw sneakyThrow(e)" の形で使う.
     * Throws the checked exception unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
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
    public final void flushIfPending() throws StorageException {
        if (commitPending) {
            setTransactionSuccessful();
        }
    }

    /**
     * Null input gives null. The list is fixed-size and backed by an array. Trailing empty fields
     * are dropped by split: "a,,b" gives [a, "", b], and "a,b," gives [a, b].
     */
    public static List<String> splitCsv(String value) {
        return value == null ? null : Arrays.asList(value.split(","));
    }

    /**
     * All three deletes go to executeBatch as one list, in this order.
     */
    public void deleteDeviceInfoByUser(String userId) throws StorageException {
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

    public void deleteMultiSports(int multiSportsId) throws StorageException {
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

    public void deleteWorkoutPlanById(String workoutPlanId) throws StorageException {
        // This deletes by the string id column, not by workout_plan_id.
        String sql = "delete   from workout_plan_info  where id = ? ";
        Object[] args = new Object[] { workoutPlanId };
        executeSql(sql, args);
    }

    public void deleteWorkoutPlansByUser(String userId) throws StorageException {
        String sql = "delete   from workout_plan_info  where user_id = ? ";
        Object[] args = new Object[] { userId };
        executeSql(sql, args);
    }

    public void deleteWorkoutSearchHistory(String userId) throws StorageException {
        String sql = "delete   from workout_search_history  where user_id = ? ";
        Object[] args = new Object[] { userId };
        executeSql(sql, args);
    }

    public void deleteActivityGoal(String userId, String date) throws StorageException {
        // Only the row for this user and date is removed, and other dates are kept. The same
        // pattern applies to the body-condition and wellness deletes below.
        String sql = "delete   from activity_goal_info  where user_id = ?    and date = ? ";
        Object[] args = new Object[] { userId, date };
        executeSql(sql, args);
    }

    public CalenderDispStatus getCalendarDispStatus(String userId) throws StorageException {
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
            throw new StorageException(ex);
        }
    }

    public final WorkoutPlanInfo getLatestWorkoutPlan(String userId) throws StorageException {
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
            throw new StorageException(ex);
        }
    }

    public void deleteBodyConditionFat(String userId, String date) throws StorageException {
        String sql = "delete   from body_condition_fat  where user_id = ?    and date = ? ";
        Object[] args = new Object[] { userId, date };
        executeSql(sql, args);
    }

    public void deleteBodyConditionVo2Max(String userId, String date) throws StorageException {
        String sql = "delete   from body_condition_vo2Max  where user_id = ?    and date = ? ";
        Object[] args = new Object[] { userId, date };
        executeSql(sql, args);
    }

    public void deleteBodyConditionWeight(String userId, String date) throws StorageException {
        String sql = "delete   from body_condition_weight  where user_id = ?    and date = ? ";
        Object[] args = new Object[] { userId, date };
        executeSql(sql, args);
    }

    public void deletePersonalRecordById(String personalRecordId) throws StorageException {
        String sql = "delete   from personal_record_info  where id = ? ";
        Object[] args = new Object[] { personalRecordId };
        executeSql(sql, args);
    }

    public void deletePersonalRecordsByUser(String userId) throws StorageException {
        String sql = "delete   from personal_record_info  where user_id = ? ";
        Object[] args = new Object[] { userId };
        executeSql(sql, args);
    }

    public void deleteWellnessActivity(String userId, String date) throws StorageException {
        String sql = "delete   from wellness_activity_info  where user_id = ?    and date = ? ";
        Object[] args = new Object[] { userId, date };
        executeSql(sql, args);
    }

    public void deleteBrokenErrorsByUser(String userId) throws StorageException {
        String sql = "delete   from workout_data_broken_error_info  where user_id = ? ";
        Object[] args = new Object[] { userId };
        executeSql(sql, args);
    }

    public String getActivityAcceptDatetime(String userId) throws StorageException {
        ActivityDifferenceAcquireInfo differenceInfo = queryActivityDifferenceAcquire(userId);
        // Returns null when there is no difference-acquire row for the user.
        return differenceInfo != null ? differenceInfo.getSimpleActivityAcceptDatetime() : null;
    }

    public List<CardDisplayConfig> getCardDisplayConfigs(String userId) throws StorageException {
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
            throw new StorageException(ex);
        }
    }

    public ActivityInfo getActivityInfo(String userId, String date) throws StorageException {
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
            throw new StorageException(ex);
        }
    }

    public WorkoutPlanInfo getWorkoutPlanById(String workoutPlanId) throws StorageException {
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
            throw new StorageException(ex);
        }
    }

    public void insertBrokenError(String userId, String errorCode, String datetime) throws StorageException {
        // The column order is user_id, datetime, error_code. The args below follow that order, not
        // the order of the method parameters.
        String sql = "insert into workout_data_broken_error_info (        user_id,        datetime,        error_code  ) values (  ?, ?, ? )";
        Object[] args = new Object[] { userId, datetime, errorCode };
        executeSql(sql, args);
    }

    public void savePulseBinary(int pulseId, byte[] data) throws StorageException {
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
                    // A write failure is reported as a disk I/O error wrapped in StorageException,
                    // which callers can tell apart from the close failure below.
                    throw new StorageException(new SQLiteDiskIOException());
                }
            } finally {
                if (bos != null) {
                    bos.close();
                }
            }
        } catch (IOException e) {
            // This catch handles IOException thrown outside the inner write catch, such as when
            // opening or closing the stream. It is reported as a generic SQLiteException wrapped
            // in StorageException.
            throw new StorageException(new SQLiteException());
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

    // A workoutIndex or totalBinarySize of -1 leaves that column out of the filter.
    public WorkoutInfo findWorkoutInfo(String userId, String startDatetime, String endDatetime, int workoutIndex, int totalBinarySize) throws StorageException{
        Cursor cursor = null;
        WorkoutInfo workoutInfo = null;

        try {
            List<String> argList = new ArrayList<>();
            StringBuilder option = new StringBuilder();

            final String sql = "select " +
                    "       workout_id, " +
                    "       id, " +
                    "       event, " +
                    "       name, " +
                    "       type, " +
                    "       start_datetime, " +
                    "       measurement_time, " +
                    "       measure_time_centisecond, " +
                    "       swim_time, " +
                    "       swim_time_centisecond, " +
                    "       distance, " +
                    "       swim_distance, " +
                    "       pool_size, " +
                    "       pool_size_unit, " +
                    "       weather, " +
                    "       weather_text, " +
                    "       temperature, " +
                    "       temperature_text, " +
                    "       rank, " +
                    "       note, " +
                    "       time_zone_offset, " +
                    "       daylight_savings_time, " +
                    "       end_datetime, " +
                    "       regist_status, " +
                    "       share_id, " +
                    "       shared, " +
                    "       map_shared, " +
                    "       create_customise_flag, " +
                    "       edit_type, " +
                    "       update_status, " +
                    "       workout_index, " +
                    "       total_binary_size, " +
                    "       child_workout_flag, " +
                    "       etag " +
                    "  from workout_info " +
                    " where user_id = ? " +
                    "   and start_datetime = ? " +
                    "   [option] ";

            argList.add(userId);
            argList.add(startDatetime);

            if (endDatetime != null) {
                option.append(" and end_datetime = ? ");
                argList.add(endDatetime);
            }
            else {
                // A null end time needs "is null", because "end_datetime = ?" bound to null
                // matches no row in SQL, not even rows whose end_datetime is null.
                option.append(" and end_datetime is null ");
            }

            // A value of -1 drops the column from the filter, so a row is found whatever its
            // workout_index is.
            if (workoutIndex != -1) {
                option.append(" and workout_index = ? ");
                // The index is bound as text because rawQuery takes only String arguments;
                // SQLite's column affinity lets the text compare equal to the stored number.
                argList.add(Integer.toString(workoutIndex));
            }

            if (totalBinarySize != -1) {
                option.append(" and total_binary_size = ? ");
                argList.add(Integer.toString(totalBinarySize));
            }

            // The placeholder is swapped only for fixed SQL fragments, so every value still goes
            // through a bind argument. The fragments and argList are appended in the same order so
            // each "?" lines up with its argument.
            cursor = database.rawQuery(sql.replace("[option]", option.toString()), argList.toArray(new String[0]));

            cursor.moveToFirst();

            // Only the first matching row is read, and no rank order is set. The result stays null
            // when nothing matches, so callers must check for null.
            if (!cursor.isAfterLast()) {
                workoutInfo = new WorkoutInfo();

                workoutInfo.setWorkoutId(cursor.getInt(cursor.getColumnIndex("workout_id")));
                workoutInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                workoutInfo.setEvent(cursor.getInt(cursor.getColumnIndex("event")));
                workoutInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                workoutInfo.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                workoutInfo.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
                workoutInfo.setMeasureTimeCentisecond(cursor.getInt(cursor.getColumnIndex("measure_time_centisecond")));
                workoutInfo.setSwimTime(cursor.getInt(cursor.getColumnIndex("swim_time")));
                workoutInfo.setSwimTimeCentisecond(cursor.getInt(cursor.getColumnIndex("swim_time_centisecond")));
                workoutInfo.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                workoutInfo.setSwimDistance(cursor.getFloat(cursor.getColumnIndex("swim_distance")));
                workoutInfo.setPoolSize(cursor.getFloat(cursor.getColumnIndex("pool_size")));
                workoutInfo.setPoolSizeUnit(cursor.getInt(cursor.getColumnIndex("pool_size_unit")));
                workoutInfo.setWeather(cursor.getInt(cursor.getColumnIndex("weather")));
                workoutInfo.setWeatherText(cursor.getString(cursor.getColumnIndex("weather_text")));
                workoutInfo.setTemperature(cursor.getFloat(cursor.getColumnIndex("temperature")));
                workoutInfo.setTemperatureText(cursor.getString(cursor.getColumnIndex("temperature_text")));
                workoutInfo.setRank(cursor.getInt(cursor.getColumnIndex("rank")));
                workoutInfo.setNote(cursor.getString(cursor.getColumnIndex("note")));
                workoutInfo.setTimeZoneOffset(cursor.getInt(cursor.getColumnIndex("time_zone_offset")));
                workoutInfo.setDaylightSavingsTime(cursor.getInt(cursor.getColumnIndex("daylight_savings_time")));
                workoutInfo.setEndDatetime(cursor.getString(cursor.getColumnIndex("end_datetime")));
                workoutInfo.setRegistStatus(cursor.getInt(cursor.getColumnIndex("regist_status")));
                workoutInfo.setShareId(cursor.getString(cursor.getColumnIndex("share_id")));
                // The flag columns are stored as integers and turned back into booleans here;
                // booleanToInt is used for the opposite direction on write.
                workoutInfo.setShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("shared"))));
                workoutInfo.setMapShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("map_shared"))));
                workoutInfo.setCreateCustomiseFlag(intToBoolean(cursor.getInt(cursor.getColumnIndex("create_customise_flag"))));
                workoutInfo.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
                workoutInfo.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                workoutInfo.setWorkoutIndex(cursor.getInt(cursor.getColumnIndex("workout_index")));
                workoutInfo.setTotalBinarySize(cursor.getInt(cursor.getColumnIndex("total_binary_size")));
                workoutInfo.setChildWorkoutFlag(intToBoolean(cursor.getInt(cursor.getColumnIndex("child_workout_flag"))));
                workoutInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return workoutInfo;
    }

    // Inserts the product info when none is stored for the id yet, otherwise updates it.
    public void saveMultiSportsProductInfo(int multiSportsId, MultiSportsProductInfo info) throws StorageException {
        // The lookup decides between insert and update, so an existing row is never inserted
        // twice. The check and the write are separate statements, not one transaction.
        MultiSportsProductInfo multiSportsProductInfo = getMultiSportsProduct(multiSportsId);

        String sql;
        Object[] args;

        if (multiSportsProductInfo == null) {

            sql = "insert into multi_sports_product_info " +
                    "( " +
                    "       multi_sports_id, " +
                    "       model_type, " +
                    "       fw_version, " +
                    "       product_code, " +
                    "       target_hr_zone_1_upper, " +
                    "       target_hr_zone_1_lower, " +
                    "       target_hr_zone_2_upper, " +
                    "       target_hr_zone_2_lower, " +
                    "       target_hr_zone_3_upper, " +
                    "       target_hr_zone_3_lower, " +
                    "       target_hr_zone_4_upper, " +
                    "       target_hr_zone_4_lower, " +
                    "       target_hr_zone_5_upper, " +
                    "       target_hr_zone_5_lower " +
                    " ) values ( " +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )"
            ;

            // The values follow the insert column list, with multi_sports_id first. Adding a
            // column means changing both lists in the same position.
            args = new Object[] {
                    Integer.toString(multiSportsId),
                    info.getModelType(),
                    info.getFwVersion(),
                    info.getProductCode(),
                    Integer.toString(info.getTargetHRZone1Upper()),
                    Integer.toString(info.getTargetHRZone1Lower()),
                    Integer.toString(info.getTargetHRZone2Upper()),
                    Integer.toString(info.getTargetHRZone2Lower()),
                    Integer.toString(info.getTargetHRZone3Upper()),
                    Integer.toString(info.getTargetHRZone3Lower()),
                    Integer.toString(info.getTargetHRZone4Upper()),
                    Integer.toString(info.getTargetHRZone4Lower()),
                    Integer.toString(info.getTargetHRZone5Upper()),
                    Integer.toString(info.getTargetHRZone5Lower()),
            };
        }
        else {
            sql = "update multi_sports_product_info set " +
                    "       model_type = ?, " +
                    "       fw_version = ?, " +
                    "       product_code = ?, " +
                    "       target_hr_zone_1_upper = ?, " +
                    "       target_hr_zone_1_lower = ?, " +
                    "       target_hr_zone_2_upper = ?, " +
                    "       target_hr_zone_2_lower = ?, " +
                    "       target_hr_zone_3_upper = ?, " +
                    "       target_hr_zone_3_lower = ?, " +
                    "       target_hr_zone_4_upper = ?, " +
                    "       target_hr_zone_4_lower = ?, " +
                    "       target_hr_zone_5_upper = ?, " +
                    "       target_hr_zone_5_lower = ? " +
                    " where multi_sports_id = ? ";

            // multi_sports_id goes last here because it binds the trailing "where multi_sports_id
            // = ?". The other values keep the same order as the set clause.
            args = new Object[] {
                    info.getModelType(),
                    info.getFwVersion(),
                    info.getProductCode(),
                    Integer.toString(info.getTargetHRZone1Upper()),
                    Integer.toString(info.getTargetHRZone1Lower()),
                    Integer.toString(info.getTargetHRZone2Upper()),
                    Integer.toString(info.getTargetHRZone2Lower()),
                    Integer.toString(info.getTargetHRZone3Upper()),
                    Integer.toString(info.getTargetHRZone3Lower()),
                    Integer.toString(info.getTargetHRZone4Upper()),
                    Integer.toString(info.getTargetHRZone4Lower()),
                    Integer.toString(info.getTargetHRZone5Upper()),
                    Integer.toString(info.getTargetHRZone5Lower()),
                    Integer.toString(multiSportsId),
            };
        }

        executeSql(sql, args);
    }

    public void deleteMealInfo(String userId, String fromDate, String toDate) throws StorageException {
        List<String> argList = new ArrayList<>();

        StringBuilder option = new StringBuilder();

        final String sql = "delete " +
                "  from meal_info " +
                " where user_id = ? " +
                " [option] ";

        argList.add(userId);

        // With both bounds null, no range is added and every meal_info row of the user is deleted.
        if (fromDate != null) {
            // Only the first ten characters of start_datetime are compared, so the bounds work on
            // whole days. A bound given in the same ten-character form is inclusive for every time
            // on that day.
            option.append(" and substr(start_datetime, 1, 10)  >= ? ");
            argList.add(fromDate);
        }

        if (toDate != null) {
            option.append(" and substr(start_datetime, 1, 10)  <= ? ");
            argList.add(toDate);
        }

        // The delete goes through executeSql, so it reports an error through the same path as the
        // other writes.
        executeSql(sql.replace("[option]", option.toString()), argList.toArray(new String[0]));
    }

    public List<BodyConditionWeight> findBodyConditionWeights(String userId, String fromDate, String toDate) throws StorageException{
        Cursor cursor = null;
        // The list is created before the query, so the caller gets an empty list, never null, when
        // no weights match.
        List<BodyConditionWeight> dataList = new ArrayList<>();

        try {
            List<String> argList = new ArrayList<>();
            StringBuilder option = new StringBuilder();

            final String sql = "select " +
                    "       date, " +
                    "       id, " +
                    "       weight, " +
                    "       etag " +
                    "  from body_condition_weight " +
                    " where user_id = ? " +
                    "[option] " +
                    " order by date desc ";

            argList.add(userId);

            if (fromDate != null) {
                option.append(" and date >= ? ");
                argList.add(fromDate);
            }

            if (toDate != null) {
                option.append(" and date <= ?");
                argList.add(toDate);
            }

            cursor = database.rawQuery(sql.replace("[option]", option.toString()), argList.toArray(new String[0]));

            cursor.moveToFirst();

            // The loop stops at isAfterLast, so an empty cursor adds nothing to the list.
            while (!cursor.isAfterLast()) {
                BodyConditionWeight data = new BodyConditionWeight();

                data.setDate(cursor.getString(cursor.getColumnIndex("date")));
                data.setId(cursor.getString(cursor.getColumnIndex("id")));
                data.setBodyWeight(cursor.getFloat(cursor.getColumnIndex("weight")));
                data.setEtag(cursor.getString(cursor.getColumnIndex("etag")));

                dataList.add(data);

                cursor.moveToNext();
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return dataList;
    }

    public PulseInfo findPulseInfo(String userId, String startDatetime, String endDatetime) throws StorageException{
        Cursor cursor = null;
        PulseInfo pulseInfo = null;

        try {
            final String sql = "select " +
                    "       pulse_id, " +
                    "       id, " +
                    "       start_datetime, " +
                    "       end_datetime, " +
                    "       measure_mode, " +
                    "       measure_duration, " +
                    "       upper_zone_limit, " +
                    "       lower_zone_limit, " +
                    "       base_heart_rate, " +
                    "       total_heart_rate, " +
                    "       exercise_calorie_out, " +
                    "       rest_calorie_out, " +
                    "       exercise_calorie_out + rest_calorie_out total_calorie_out, " +
                    "       below_zone_duration, " +
                    "       fat_burn_zone_duration, " +
                    "       aerobic_zone_duration, " +
                    "       anaerobic_zone_duration, " +
                    "       maximum_zone_duration, " +
                    "       steps, " +
                    "       estimate_distance, " +
                    "       physical_high_stress_duration, " +
                    "       physical_low_stress_duration, " +
                    "       mental_high_stress_duration, " +
                    "       mental_low_stress_duration, " +
                    "       measure_cycle, " +
                    "       trend_measure_cycle, " +
                    "       pulse_list, " +
                    "       activity_estimate_list, " +
                    "       activity_trend_list, " +
                    "       pitch_list, " +
                    "       update_status, " +
                    "       pulse_index, " +
                    "       etag " +
                    "  from pulse_info " +
                    " where user_id = ? " +
                    "   and start_datetime = ? " +
                    "   and end_datetime = ? ";

            // All three values must match exactly, including end_datetime. This method has no "is
            // null" branch like findWorkoutInfo.
            cursor = database.rawQuery(sql, new String[]{userId, startDatetime, endDatetime});

            cursor.moveToFirst();

            // At most one row is read, and the result is null when no pulse record matches.
            if (!cursor.isAfterLast()) {
                pulseInfo = new PulseInfo();

                pulseInfo.setPulseId(cursor.getInt(cursor.getColumnIndex("pulse_id")));
                pulseInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                pulseInfo.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                pulseInfo.setEndDatetimet(cursor.getString(cursor.getColumnIndex("end_datetime")));
                pulseInfo.setMeasureMode(cursor.getInt(cursor.getColumnIndex("measure_mode")));
                pulseInfo.setMeasureDuration(cursor.getInt(cursor.getColumnIndex("measure_duration")));
                pulseInfo.setUpperZoneLimit(cursor.getInt(cursor.getColumnIndex("upper_zone_limit")));
                pulseInfo.setLowerZoneLimit(cursor.getInt(cursor.getColumnIndex("lower_zone_limit")));
                pulseInfo.setBaseHeartRate(cursor.getInt(cursor.getColumnIndex("base_heart_rate")));
                pulseInfo.setTotalHeartRate(cursor.getInt(cursor.getColumnIndex("total_heart_rate")));
                pulseInfo.setExerciseCalorieOut(cursor.getInt(cursor.getColumnIndex("exercise_calorie_out")));
                pulseInfo.setRestCalorieOut(cursor.getInt(cursor.getColumnIndex("rest_calorie_out")));
                pulseInfo.setTotalCalorieOut(cursor.getInt(cursor.getColumnIndex("total_calorie_out")));
                pulseInfo.setBelowZoneDuration(cursor.getInt(cursor.getColumnIndex("below_zone_duration")));
                pulseInfo.setFatBurnZoneDuration(cursor.getInt(cursor.getColumnIndex("fat_burn_zone_duration")));
                pulseInfo.setAerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("aerobic_zone_duration")));
                pulseInfo.setAnaerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("anaerobic_zone_duration")));
                pulseInfo.setMaximumZoneDuration(cursor.getInt(cursor.getColumnIndex("maximum_zone_duration")));
                pulseInfo.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
                pulseInfo.setEstimateDistance(cursor.getInt(cursor.getColumnIndex("estimate_distance")));
                pulseInfo.setPhysicalHighStressDuration(cursor.getInt(cursor.getColumnIndex("physical_high_stress_duration")));
                pulseInfo.setPhysicalLowStressDuration(cursor.getInt(cursor.getColumnIndex("physical_low_stress_duration")));
                pulseInfo.setMentalHighStressDuration(cursor.getInt(cursor.getColumnIndex("mental_high_stress_duration")));
                pulseInfo.setMentalLowStressDuration(cursor.getInt(cursor.getColumnIndex("mental_low_stress_duration")));
                pulseInfo.setMeasureCycle(cursor.getInt(cursor.getColumnIndex("measure_cycle")));
                pulseInfo.setTrendMeasureCycle(cursor.getInt(cursor.getColumnIndex("trend_measure_cycle")));
                // The list columns are kept as single strings here. Splitting them into values is
                // left to the entity or its callers.
                pulseInfo.setPulseList(cursor.getString(cursor.getColumnIndex("pulse_list")));
                pulseInfo.setActivityEstimateList(cursor.getString(cursor.getColumnIndex("activity_estimate_list")));
                pulseInfo.setActivityTrendList(cursor.getString(cursor.getColumnIndex("activity_trend_list")));
                pulseInfo.setPitchList(cursor.getString(cursor.getColumnIndex("pitch_list")));
                pulseInfo.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
                pulseInfo.setPulseIndex(cursor.getInt(cursor.getColumnIndex("pulse_index")));
                pulseInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
            }
        } catch (SQLiteException e) {
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return pulseInfo;
    }

    public List<WorkoutLapData> findWorkoutLapData(int workoutId) throws StorageException{
        Cursor cursor = null;
        List<WorkoutLapData> dataList = new ArrayList<>();

        try {
            final String sql = "select " +
                    "       number, " +
                    "       swim_lap_number, " +
                    "       interval_number, " +
                    "       end_point, " +
                    "       time, " +
                    "       calorie, " +
                    "       distance, " +
                    "       pace, " +
                    "       speed, " +
                    "       pitch, " +
                    "       stride, " +
                    "       kind, " +
                    "       steps, " +
                    "       split_time, " +
                    "       split_distance, " +
                    "       swim_distance, " +
                    "       swim_split_distance, " +
                    "       swim_kind, " +
                    "       ascent_altitude, " +
                    "       descent_altitude, " +
                    "       max_heart_rate, " +
                    "       min_heart_rate, " +
                    "       heart_rate, " +
                    "       hrzone_stay_time, " +
                    "       hrzone_arrival_time, " +
                    "       hrzone_upper_limit, " +
                    "       hrzone_lower_limit, " +
                    "       time_centisecond, " +
                    "       stroke_time, " +
                    "       stroke_rate, " +
                    "       stroke_count, " +
                    "       swolf, " +
                    "       swim_style, " +
                    "       swim_style_decision " +
                    "  from workout_lap " +
                    " where workout_id = ? " +
                    " order by number ";

            cursor = database.rawQuery(sql, new String[]{Integer.toString(workoutId)});

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                WorkoutLapData data = new WorkoutLapData();

                data.setLapNumber(cursor.getInt(cursor.getColumnIndex("number")));
                data.setSwimLapNumber(cursor.getInt(cursor.getColumnIndex("swim_lap_number")));
                data.setIntervalNumber(cursor.getInt(cursor.getColumnIndex("interval_number")));
                data.setEndPoint(cursor.getInt(cursor.getColumnIndex("end_point")));
                data.setTime(cursor.getInt(cursor.getColumnIndex("time")));
                data.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
                data.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
                data.setPace(cursor.getInt(cursor.getColumnIndex("pace")));
                data.setSpeed(cursor.getInt(cursor.getColumnIndex("speed")));
                data.setPitch(cursor.getInt(cursor.getColumnIndex("pitch")));
                data.setStride(cursor.getInt(cursor.getColumnIndex("stride")));
                data.setKind(cursor.getInt(cursor.getColumnIndex("kind")));
                data.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
                data.setSplitTime(cursor.getInt(cursor.getColumnIndex("split_time")));
                data.setSplitDistance(cursor.getInt(cursor.getColumnIndex("split_distance")));
                // The swim distances and stroke time/rate are read as floats while the other lap
                // distances are ints. Changing a column's type means changing its getter here as
                // well.
                data.setSwimDistance(cursor.getFloat(cursor.getColumnIndex("swim_distance")));
                data.setSwimSplitDistance(cursor.getFloat(cursor.getColumnIndex("swim_split_distance")));
                data.setSwimKind(cursor.getInt(cursor.getColumnIndex("swim_kind")));
                data.setAscentAltitude(cursor.getInt(cursor.getColumnIndex("ascent_altitude")));
                data.setDescentAltitude(cursor.getInt(cursor.getColumnIndex("descent_altitude")));
                data.setMaxHR(cursor.getInt(cursor.getColumnIndex("max_heart_rate")));
                data.setMinHR(cursor.getInt(cursor.getColumnIndex("min_heart_rate")));
                data.setAveHR(cursor.getInt(cursor.getColumnIndex("heart_rate")));
                data.setHrZoneStayTime(cursor.getInt(cursor.getColumnIndex("hrzone_stay_time")));
                data.setHrZoneArrivalTime(cursor.getInt(cursor.getColumnIndex("hrzone_arrival_time")));
                data.setHrZoneUpperLimit(cursor.getInt(cursor.getColumnIndex("hrzone_upper_limit")));
                data.setHrZoneLowerLimit(cursor.getInt(cursor.getColumnIndex("hrzone_lower_limit")));
                data.setTimeCentisecond(cursor.getInt(cursor.getColumnIndex("time_centisecond")));
                data.setStrokeTime(cursor.getFloat(cursor.getColumnIndex("stroke_time")));
                data.setStrokeRatio(cursor.getFloat(cursor.getColumnIndex("stroke_rate")));
                data.setStrokeCount(cursor.getInt(cursor.getColumnIndex("stroke_count")));
                data.setSwolf(cursor.getInt(cursor.getColumnIndex("swolf")));
                data.setSwimStyle(cursor.getInt(cursor.getColumnIndex("swim_style")));
                data.setSwimStyleDecision(cursor.getInt(cursor.getColumnIndex("swim_style_decision")));

                dataList.add(data);

                cursor.moveToNext();
            }
        } catch (SQLiteException e) {
            // Every read method turns SQLiteException into StorageException, so callers handle only
            // the DAO's own exception type. The finally block still closes the cursor.
            throw new StorageException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return dataList;
    }

    // Deletes the user's notifications and inserts the given ones in a single batch.
    public void replaceNotifications(String userId, List<NotificationInfo> notificationInfoList) throws StorageException {
        // The delete goes first in the list, so the new rows are written after the old ones are
        // gone. Reordering the statements would wipe out the rows just inserted.
        List<SqlStatement> sqlStatementList = new ArrayList<>();

        Object[] args = new Object[] {
                userId
        };

        SqlStatement sqlStatement = new SqlStatement();
        sqlStatement.setSql("delete " +
                "  from notification " +
                " where user_id = ? ");
        sqlStatement.setArgs(args);
        sqlStatementList.add(sqlStatement);

        // An empty list leaves only the delete, which clears every notification of the user.
        for (NotificationInfo notificationInfo : notificationInfoList) {
            args = new Object[] {
                    userId,
                    notificationInfo.getLanguage(),
                    notificationInfo.getUrl(),
                    notificationInfo.getValue(),
                    Integer.toString(notificationInfo.getImportance()),
                    Integer.toString(booleanToInt(notificationInfo.isForceUpdateFlag())),
                    notificationInfo.getProductName(),
                    notificationInfo.getUpperFwVersion(),
                    notificationInfo.getLowerFwVersion(),
                    notificationInfo.getUploadOS(),
                    notificationInfo.getUpperUploaderVersion(),
                    notificationInfo.getLowerUploaderVersion()
            };

            sqlStatement = new SqlStatement();
            sqlStatement.setSql("insert into notification " +
                    "(" +
                    "       user_id, " +
                    "       language, " +
                    "       url, " +
                    "       value, " +
                    "       importance, " +
                    "       force_update_flag, " +
                    "       product_name, " +
                    "       upper_fw_version, " +
                    "       lower_fw_version, " +
                    "       upload_os, " +
                    "       upper_ul_version, " +
                    "       lower_ul_version " +
                    " ) values ( " +
                    "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" +
                    " )");
            sqlStatement.setArgs(args);
            sqlStatementList.add(sqlStatement);
        }

        // All statements are handed over together as one batch rather than run one by one.
        executeBatch(sqlStatementList);
    }

    public void refreshWorkout(int workoutId) throws StorageException {
        // The owning user is looked up first because the cached file is found by both the user id
        // and the workout id.
        String userId = queryMultiSportsUserId(workoutId);
        deleteCachedFile(userId, workoutId);
    }

    /**
     * This returns null both when no acquire info is stored for the id and when the stored row has
     * no fat accept time.
     */
    public String findFatAcceptDatetime(String multiSportsId) throws StorageException {
        String fatAcceptDatetime = null;
        BodyConditionDifferenceAcquireInfo bodyConditionDifferenceAcquireInfo = getBodyConditionDifferenceAcquireInfo(multiSportsId);
        if (bodyConditionDifferenceAcquireInfo != null) {
            fatAcceptDatetime = bodyConditionDifferenceAcquireInfo.getFatAcceptDatetime();
        }

        return fatAcceptDatetime;
    }

}
