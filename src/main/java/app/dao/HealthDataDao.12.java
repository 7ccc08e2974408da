package app.dao;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.ActivityGoalAchievementInfo;
import com.epson.view.dao.entity.ActivityGoalInfo;
import com.epson.view.dao.entity.MultiSportsInfo;
import com.epson.view.dao.entity.MultiSportsProductInfo;
import com.epson.view.dao.entity.PulseInfo;
import com.epson.view.dao.entity.WorkoutDetailInfo;
import com.epson.view.dao.entity.WorkoutSearchData;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access class for health data
 */
public class HealthDataDao {
    public static SQLiteDatabase database;
    public static boolean enabledFlag;
    public static boolean activeFlag;
    public int count = 0;
    public int index = 0;

    private static final String CSV_URL_ERROR_CODE_KEY = "vo2max_error_code";

    /** WHERE clause fragment and its bind arguments */
    public class SqlStatement implements Serializable{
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

    //Update workout info
    public void updateMultiSportsInfo(MultiSportsInfo data) throws DaoException {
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
    public ActivityGoalAchievementInfo getActivityGoalAchievement(String userID) throws DaoException {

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
            throw new DaoException(e);
        }
    }

    //Get the position of a workout within the search results
    public int getMultiSportsPosition(String userId, int multi_sports_id, WorkoutSearchData data) throws DaoException {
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
            throw new DaoException(e);
        }
    }

    //Obtain the workout exercise detail by WORKOUTID
    public WorkoutDetailInfo getWorkoutDetail(int id) throws DaoException {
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
            throw new DaoException(e);
        }
    }

    //Save notification sending date of target achievement completion
    public void saveActivityGoalNotify(String date, String userId) throws DaoException {
        //Insert a row if no notification date is stored yet
        Object[] args;
        String sql;
        // Whether to insert or update depends on an existing stored date. A null date means no row
        // yet, so a new row is inserted.
        if (getNotifiedProgressDate(userId) == null) {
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
    public void updatePulseInfo(PulseInfo data) throws DaoException {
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
    public ActivityGoalInfo getActivityGoal(String userId, String date) throws DaoException {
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
            throw new DaoException(e);
        }
    }

    //Obtain product info by workout ID
    public MultiSportsProductInfo getMultiSportsProduct(int multiSportsId) throws DaoException {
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
            throw new DaoException(e);
        }
    }
}
