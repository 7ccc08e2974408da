package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.BodyConditionDifferenceAcquireInfo;
import com.epson.view.dao.entity.PairingDeviceInfo;
import com.epson.view.dao.entity.PersonalRecordInfo;
import com.epson.view.dao.entity.PortalUpdateCheckInfo;
import com.epson.view.dao.entity.PulseInfo;
import com.epson.view.dao.entity.RealTimeProfileData;
import com.epson.view.dao.entity.WorkoutIndexDisplayCondition;
import com.epson.view.dao.entity.WorkoutPlanInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Health Data DB Access Object
 */
public class HealthDataDao {

    /** database */
    public static SQLiteDatabase database;

    /**
     * Not read by any method of this class; paging methods take their offset as an argument.
     */
    public int pageOffset = 0;

    //region Pulse Information
    /**
     * Get pulse information
     *
     * @param pulseId pulse id
     * @return pulse information (Null when it does not exist)
     * @throws DaoException Processing at time of database exception
     */
    public PulseInfo getPulseInfo(int pulseId)
            throws DaoException {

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
            throw new DaoException(e);
        } finally {
            // Closing in finally releases the cursor on both success and failure; a failure while
            // closing is also wrapped as a DaoException.
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new DaoException(e);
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
     * @throws DaoException Processing at time of database exception
     */
    public List<WorkoutIndexDisplayCondition> getWorkoutIndexDisplayConditions(
            String userId,
            int event)
            throws DaoException {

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
            throw new DaoException(e);
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new DaoException(e);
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
     * @throws DaoException Processing at time of database exception
     */
    public void savePairingDeviceInfo(String userId, PairingDeviceInfo info)
            throws DaoException {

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
     * @throws DaoException Processing at time of database exception
     */
    public String getVo2MaxAcceptDatetime(String userId)
            throws DaoException {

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
     * @throws DaoException Processing at time of database exception
     */
    public List<Integer> getPulseIds(
            String userId,
            List<Integer> updateStatus,
            int limit,
            int offset)
            throws DaoException {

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
            throw new DaoException(e);
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new DaoException(e);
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
     * @throws DaoException Processing at time of database exception
     */
    public List<Integer> getWorkoutIds(
            String userId,
            List<Integer> updateStatus,
            int event,
            int limit,
            int offset)
            throws DaoException {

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
            throw new DaoException(e);
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new DaoException(e);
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
     * @throws DaoException Processing at time of database exception
     */
    public void savePersonalRecordInfo(String userId, PersonalRecordInfo personalRecordInfo)
            throws DaoException {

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
     * @throws DaoException Processing at time of database exception
     */
    public void deleteMultiSportsCachedMap(int multiSportsId)
            throws DaoException {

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
     * @throws DaoException Processing at time of database exception
     */
    public String getWeightAcceptDatetime(String userId)
            throws DaoException {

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
     * @throws DaoException Processing at time of database exception
     */
    public ArrayList<RealTimeProfileData> getRealTimeProfileDataList(
            String userId,
            String today,
            String endDate,
            int limit)
            throws DaoException {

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
            throw new DaoException(e);
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new DaoException(e);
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
     * @throws DaoException Processing at time of database exception
     */
    public List<WorkoutPlanInfo> getWorkoutPlanInfos(
            String userId,
            String from,
            int orderType,
            int limit,
            int offset)
            throws DaoException {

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
            throw new DaoException(e);
        } finally {
            try {
                if(cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException e) {
                throw new DaoException(e);
            }
        }

        return workoutPlanInfoList;
    }

    /**
     * Save Portal Update Confirmation
     *
     * @param userId User id
     * @param modalChecked Modal check
     * @throws DaoException Processing at time of database exception
     */
    public void savePortalUpdateCheck(String userId, boolean modalChecked)
            throws DaoException {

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
}
