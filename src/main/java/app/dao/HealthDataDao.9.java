package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.json.TokenCrypto;

import com.epson.view.dao.entity.AccessTokenInfo;
import com.epson.view.dao.entity.BodyConditionDifferenceAcquireInfo;
import com.epson.view.dao.entity.BodyConditionWeight;
import com.epson.view.dao.entity.MultiSportsSummaryInfo;
import com.epson.view.dao.entity.SyncInfo;
import com.epson.view.dao.entity.WorkoutGraphData;
import com.epson.view.dao.entity.WorkoutGraphLapIndexData;
import com.epson.view.dao.entity.WorkoutIndexDisplayCondition;
import com.epson.view.dao.entity.WorkoutLapData;
import com.epson.view.dao.entity.WorkoutSearchData;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access over the shared static database. Methods that change several rows go through
 * executeBatch, so they apply all or nothing.
 */
public class HealthDataDao {
    //SQLiteDatabase
    public static SQLiteDatabase database;
    //transaction flag
    public static boolean inTransaction;
    //Commit flag
    public static boolean commitPending;

    public int activityCount = 0;
    public int pageOffset = 0;
    public int retryCount = 0;
    // Context for DB operation
    public Context context;

    // Class for Insert, update, and delete
    public class SqlStatement implements Serializable{
        public String sql;
        public Object[] args;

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
        BodyConditionDifferenceAcquireInfo acquireInfo = loadBodyConditionDifferenceAcquireInfo(userId);
        if (acquireInfo == null) {
            acquireInfo = new BodyConditionDifferenceAcquireInfo();
        }
        acquireInfo.setFatAcceptDatetime(datetime);
        saveBodyConditionDifferenceAcquireInfo(userId, acquireInfo);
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
        SyncInfo syncInfo = loadSyncInfo(userId);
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
                SqlStatement condition = createSearchCondition(userId, searchData);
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
        BodyConditionDifferenceAcquireInfo acquireInfo = loadBodyConditionDifferenceAcquireInfo(userId);
        if (acquireInfo == null) {
            acquireInfo = new BodyConditionDifferenceAcquireInfo();
        }
        acquireInfo.setVo2MaxAcceptDatetime(datetime);
        saveBodyConditionDifferenceAcquireInfo(userId, acquireInfo);
    }

    /**
     * 未处于事务中时开始事务。
     */
    public final void startTransaction() throws StorageException {
        if (!inTransaction) {
            commitPending = true;
            beginTransaction();
        }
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
                SqlStatement condition = createSearchCondition(userId, searchData);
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

}
