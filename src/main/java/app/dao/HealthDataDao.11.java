package app.dao;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.ActivityDailySummaryInfo;
import com.epson.view.dao.entity.ActivityDifferenceAcquireInfo;
import com.epson.view.dao.entity.MealDailyInfo;
import com.epson.view.dao.entity.MealInfo;
import com.epson.view.dao.entity.MultiSportsInfo;
import com.epson.view.dao.entity.RealTimeProfileData;
import com.epson.view.dao.entity.SleepDailyInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HealthDataDao {

    /**
     * One connection shared by every instance. It must be assigned before any query method runs.
     */
    public static SQLiteDatabase database;

    public int retryCount = 0;

    /**
     * Holds one statement and its bind values so that several statements can be passed together to
     * executeBatch.
     */
    public class SqlStatement implements Serializable {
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
     * Replaces the user's whole search history. The delete runs first and the inserts follow in
     * the same batch, so the new list never mixes with the old rows. An empty list just clears the
     * history.
     */
    public void replaceSearchHistory(String userId, List<String> list) throws DaoException {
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
    public List<ActivityDailySummaryInfo> queryDailySummaries(String userId, String startDate, String endDate, int limit) throws DaoException {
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
            throw new DaoException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new DaoException(sqlException);
            }
        }
        return result;
    }

    /**
     * Returns the first matching workout, or null when none matches. Passing -1 for workoutIndex
     * or totalBinarySize leaves that column out of the filter, so -1 can never be searched for as
     * a real value.
     */
    public MultiSportsInfo queryMultiSportsInfo(String userId, String startDatetime, String endDatetime, int workoutIndex, int totalBinarySize) throws DaoException {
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
            throw new DaoException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new DaoException(sqlException);
            }
        }
        return result;
    }

    public String queryCachedMap(int workoutId, String mapType) throws DaoException {
        String result = null;
        Cursor cursor = null;

        try {
            // A null or empty map type is turned into an SQLiteException so that callers see it as
            // the usual DaoException.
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
            throw new DaoException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new DaoException(sqlException);
            }
        }
        return result;
    }

    /**
     * Stores one profile snapshot per user and create date, inserting it the first time and
     * updating it afterwards.
     */
    public void saveRealTimeProfile(String userId, RealTimeProfileData data) throws DaoException {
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
    public void updateMeal(MealInfo mealInfo) throws DaoException {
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
    public final ActivityDifferenceAcquireInfo queryActivityDifferenceAcquire(String userId) throws DaoException {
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
            throw new DaoException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new DaoException(sqlException);
            }
        }
        return result;
    }

    public List<Integer> queryMultiSportsIds
            (String userId, List<Integer> updateStatusList, int limit, int offset) throws DaoException {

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
            throw new DaoException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new DaoException(sqlException);
            }
        }
        return result;
    }

    /**
     * count() counts only rows with a non-null error_code. An aggregate query always yields one
     * row, so the result is 0 when nothing matches.
     */
    public int countBrokenErrors(String userId) throws DaoException {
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
            throw new DaoException(sqlException);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException sqlException) {
                throw new DaoException(sqlException);
            }
        }
        return result;
    }

    /**
     * Stores the date of the last achievement notification for the user.
     */
    public void saveGoalNotifyDate(String date, String userId) throws DaoException {
        String sql;
        Object[] args;

        // Each user keeps a single notify row. It is inserted the first time and overwritten
        // afterwards.
        if (getNotifiedAchievementDate(userId) == null) {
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
}
