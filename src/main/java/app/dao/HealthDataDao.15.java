package app.dao;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.ActivityDifferenceAcquireInfo;
import com.epson.view.dao.entity.ApplicationConfig;
import com.epson.view.dao.entity.BodyConditionDifferenceAcquireInfo;
import com.epson.view.dao.entity.PersonalRecordInfo;
import com.epson.view.dao.entity.PortalUpdateCheckInfo;
import com.epson.view.dao.entity.WorkoutGraphData;
import com.epson.view.dao.entity.WorkoutGraphLapIndexData;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 標準データ蓄積用のSQLite3操作Woker
 */
public class HealthDataDao {

	/*  変数  */
	// SQLite3
	public static SQLiteDatabase database;
	public int pageOffset = 0;
	public int retryCount = 0;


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
	public List<String> getWorkoutIds(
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

}
