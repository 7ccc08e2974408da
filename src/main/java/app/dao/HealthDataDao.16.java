package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.BodyConditionFat;
import com.epson.view.dao.entity.BodyConditionVo2Max;
import com.epson.view.dao.entity.MultiSportsDetailInfo;
import com.epson.view.dao.entity.WorkoutInfo;
import com.epson.view.dao.entity.WorkoutSearchData;
import com.epson.view.dao.entity.WorkoutSummaryInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access over the shared static database. Every method reads or writes through that one
 * connection, so it must be opened before any call. SQLite failures are rethrown as
 * StorageException.
 */
public class HealthDataDao {

    public static SQLiteDatabase database;

    public int pageOffset = 0;

    public int retryCount = 0;

    /**
     * Holds one SQL string and its positional arguments. The order of args must match the order of
     * the "?" placeholders in sql.
     */
    public class SqlStatement implements Serializable {
        //SQL実行文
        public String sql;
        //SQLに渡す引数
        public Object[] args;

        //SQLに渡す引数を取得する
        public final Object[] getArgs() {
            return args;
        }

        //SQL実行文を取得する
        public final String getSql() {
            return sql;
        }

        //SQLに渡す引数を設定する
        public final void setArgs(Object[] args) {
            this.args = args;
        }

        //SQL実行文を設定する
        public final void setSql(String sql) {
            this.sql = sql;
        }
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
        if(existsMultiSports(id)){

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

}
