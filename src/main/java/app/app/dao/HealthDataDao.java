package app.dao;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.BodyConditionDifferenceAcquireInfo;
import com.epson.view.dao.entity.BodyConditionWeight;
import com.epson.view.dao.entity.MultiSportsProductInfo;
import com.epson.view.dao.entity.NotificationInfo;
import com.epson.view.dao.entity.PulseInfo;
import com.epson.view.dao.entity.WorkoutInfo;
import com.epson.view.dao.entity.WorkoutLapData;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Reads and writes health data rows in the local SQLite database.
public class HealthDataDao {

    public int pageOffset = 0;

    public int retryCount = 0;

    /**
     * The connection is static, so every instance of this DAO shares it. It must be set before any
     * method runs, or the rawQuery and executeSql calls fail.
     */
    public static SQLiteDatabase db = null;

    // One SQL statement with its bind arguments, run as part of a batch.
    public class SqlStatement implements Serializable {
        public String sql;
        public Object[] args;

        public SqlStatement() {}

        public final String getSql() {
            return sql;
        }

        public final void setSql(String sql) {
            this.sql = sql;
        }

        public final Object[] getArgs() {
            return args;
        }

        public final void setArgs(Object[] args) {
            this.args = args;
        }
    }

    // A workoutIndex or totalBinarySize of -1 leaves that column out of the filter.
    public WorkoutInfo findWorkoutInfo(String userId, String startDatetime, String endDatetime, int workoutIndex, int totalBinarySize) throws DaoException{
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
            cursor = db.rawQuery(sql.replace("[option]", option.toString()), argList.toArray(new String[0]));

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
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return workoutInfo;
    }

    // Inserts the product info when none is stored for the id yet, otherwise updates it.
    public void saveMultiSportsProductInfo(int multiSportsId, MultiSportsProductInfo info) throws DaoException {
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

    public void deleteMealInfo(String userId, String fromDate, String toDate) throws DaoException {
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

    public List<BodyConditionWeight> findBodyConditionWeights(String userId, String fromDate, String toDate) throws DaoException{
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

            cursor = db.rawQuery(sql.replace("[option]", option.toString()), argList.toArray(new String[0]));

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
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return dataList;
    }

    public PulseInfo findPulseInfo(String userId, String startDatetime, String endDatetime) throws DaoException{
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
            cursor = db.rawQuery(sql, new String[]{userId, startDatetime, endDatetime});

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
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return pulseInfo;
    }

    public List<WorkoutLapData> findWorkoutLapData(int workoutId) throws DaoException{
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

            cursor = db.rawQuery(sql, new String[]{Integer.toString(workoutId)});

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
            // Every read method turns SQLiteException into DaoException, so callers handle only
            // the DAO's own exception type. The finally block still closes the cursor.
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return dataList;
    }

    // Deletes the user's notifications and inserts the given ones in a single batch.
    public void replaceNotifications(String userId, List<NotificationInfo> notificationInfoList) throws DaoException {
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
                    notificationInfo.getValue(),
                    notificationInfo.getUrl(),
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

    public void refreshWorkout(int workoutId) throws DaoException {
        // The owning user is looked up first because the cached file is found by both the user id
        // and the workout id.
        String userId = queryMultiSportsUserId(workoutId);
        deleteCachedFile(userId, workoutId);
    }

    /**
     * This returns null both when no acquire info is stored for the id and when the stored row has
     * no fat accept time.
     */
    public String findFatAcceptDatetime(String multiSportsId) throws DaoException {
        String fatAcceptDatetime = null;
        BodyConditionDifferenceAcquireInfo bodyConditionDifferenceAcquireInfo = getBodyConditionDifferenceAcquireInfo(multiSportsId);
        if (bodyConditionDifferenceAcquireInfo != null) {
            fatAcceptDatetime = bodyConditionDifferenceAcquireInfo.getFatAcceptDatetime();
        }

        return fatAcceptDatetime;
    }

}
