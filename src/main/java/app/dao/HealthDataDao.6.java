package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import app.json.TokenCrypto;
import com.epson.view.dao.entity.ActivityDifferenceAcquireInfo;
import com.epson.view.dao.entity.ActivityGoalAchievementInfo;
import com.epson.view.dao.entity.ActivityGoalInfo;
import com.epson.view.dao.entity.ApplicationConfig;
import com.epson.view.dao.entity.MultiSportsDetailInfo;
import com.epson.view.dao.entity.SleepDailyInfo;
import com.epson.view.dao.entity.UserInfo;
import com.epson.view.dao.entity.WellnessActivityInfo;
import com.epson.view.dao.entity.WorkoutSummaryInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Health data Dao
 */
public class HealthDataDao
{
    /**
     * Current database instance
     */
    public static SQLiteDatabase database;
    
    /**
     * Current application context
     */
    public Context context;
    

    public int retryCount = 0;

    public int pageOffset = 0;


    /**
     * Get cached map by multi sports ID and map type
     * 
     * @param multiSportsId Multi sports ID
     * @param mapType Map type
     * @return Cached map
     * @throws DaoException
     */
    public String getCachedMapType(int multiSportsId, String mapType) throws DaoException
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
            throw new DaoException(sqlite);
        }
        return returnValue;
    }
    
    /** 
     * Get user information
     * @param userId User ID
     * @return user information
     * @throws DaoException
     */
    public UserInfo getUserInfo(String userId) throws DaoException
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
            throw new DaoException(e);
        }
        
        return userInfo;
    }
    
    /**
     * Save activity goal achievement
     * @param achievementInfo achievement information
     * @param userId User ID
     * @throws DaoException
     */
    public void saveGoalAchievement(
            ActivityGoalAchievementInfo achievementInfo,
            String userId) throws DaoException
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
     * @throws DaoException
     */
    public void saveWorkoutCachedMap(int workoutId, String mapType, String cachedMap) throws DaoException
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
            throw new DaoException(new SQLiteException());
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
     * @throws DaoException
     */
    public List<WorkoutSummaryInfo> getWorkoutSummaries(int multiSportsId) throws DaoException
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
           throw new DaoException(e);
        }
        
        return workoutList;
    }
    

    /**
     * Get differential data acquisition time of wellness activity
     * @param userId User ID
     * @return wellness activity accept datetime
     * @throws DaoException
     */
    public String getWellnessAcceptDatetime(String userId) throws DaoException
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
     * @throws DaoException
     */
    public void saveActivityGoal(String userId, ActivityGoalInfo activityGoalInfo) throws DaoException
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
     * @throws DaoException
     */
    public MultiSportsDetailInfo getMultiSportsDetail(int multiSportsId) throws DaoException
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
            throw new DaoException(e);
        }
        return multiSportsDetail;
    }
    
    /**
     * get wellness activity
     * @param userId User ID
     * @param date Wellness date
     * @return wellness activity tracking data
     * @throws DaoException
     */
    public WellnessActivityInfo getWellnessActivity(String userId, String date) throws DaoException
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
            throw new DaoException(e);
        }

        return result;
    }
    
    /**
     * Insert or update the application configuration.
     * @param userId user identifier
     * @param configInfo Application config information
     * @throws DaoException
     */
    public void saveApplicationConfig(
            String userId,
            ApplicationConfig configInfo) throws DaoException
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
     * @throws DaoException
     */
    public void saveAcceptDatetime(String userId, String acceptDatetime) throws DaoException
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
    
}
