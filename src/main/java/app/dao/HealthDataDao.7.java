package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.DeviceFirmwareInfo;
import com.epson.view.dao.entity.DeviceHardwareInfo;
import com.epson.view.dao.entity.DeviceProductInfo;
import com.epson.view.dao.entity.PairingDeviceInfo;
import com.epson.view.dao.entity.WorkoutDeleteInfo;
import com.epson.view.dao.entity.WorkoutDetailInfo;
import com.epson.view.dao.entity.WorkoutSearchData;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HealthDataDao {

    public static SQLiteDatabase database;
    public static boolean commitPending;
    public int pageOffset = 0;
    public int retryCount = 0;

    public PairingDeviceInfo loadPairingDevice(int multiSportsId) throws DaoException {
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
            throw new DaoException(ex);
        } finally {
            try {
                // SQL解放
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException ex) {
                throw new DaoException(ex);
            }
        }

        return pairingDeviceInfo;
    }

    public int countActivities(String userId) throws DaoException {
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
            throw new DaoException(ex);
        } finally {
            try {
                // SQL解放
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException ex) {
                throw new DaoException(ex);
            }
        }

        return result;
    }

    public void setBackgroundFirmUpdate(String userId, boolean isBackgroundFirmUpdate) throws DaoException {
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

    public void saveWorkoutDetail(int workoutId, WorkoutDetailInfo workoutDetailInfo) throws DaoException {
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

    public int deleteWorkouts(String userId, List<String> ids, List<String> exclusiveIds, WorkoutSearchData searchData) throws DaoException {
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
            throw new DaoException(ex);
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
                throw new DaoException(ex);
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
                syncWorkoutCache(workoutId);
            }
            count++;
        }

        return count;
    }

    public double getDistanceTotal(String userId, String startDate, String endDate) throws DaoException {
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
            throw new DaoException(ex);
        } finally {
            try {
                // SQL解放
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SQLiteException ex) {
                throw new DaoException(ex);
            }
        }

        return result;
    }

    // 検索SQLとそのパラメータ
    public class SqlStatement implements Serializable
    {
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
}
