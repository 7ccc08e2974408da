package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.SleepInfo;
import com.epson.view.dao.entity.SyncInfo;
import com.epson.view.dao.entity.SyncResultInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthDataDao {
	/**
	 * Public and mutable. Nothing in this class reads or writes it.
	 */
	public int retryCount = 0;

	/* SQL実行用オブジェクト */
	public static SQLiteDatabase database;

	/**
	 * Holds one SQL text together with its bind values, so statements can be queued and run by
	 * executeBatch. Being an inner class, each instance keeps a reference to the enclosing dao.
	 */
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
	
	/**
	 * Returns true when workout_cached_map has at least one row for the id. A count query always
	 * returns one row, so the isAfterLast check only guards against an empty cursor.
	 */
	public final boolean isWorkoutCached(int workoutId) throws DaoException {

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

			throw new DaoException(e);
		}
	}

	/**
	 * Reads first, then inserts or updates. The two steps are separate calls, so two callers
	 * running at once for a new user could both take the insert branch.
	 */
	public final void upsertSyncInfo(String userId, SyncInfo syncInfo) throws DaoException {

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
	public void deleteUserData(String userId) throws DaoException {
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

		deleteAppFile(userId);
	}
	
	/**
	 * Returns false when the user has no application_config row. Only health_cooperation_status is
	 * read from the wider select.
	 */
	public boolean isHealthCooperationEnabled(String userId) throws DaoException {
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

			throw new DaoException(e);

		}

		return result;
	}
	
	/**
	 * Matches start and end exactly as strings, so both must be in the same format as the stored
	 * values. Returns null when there is no match, and only the first matching row is used.
	 */
	public SleepInfo findSleepInfo(String userId, String startDatetime, String endDatetime) throws DaoException {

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

			throw new DaoException(e);

		}

		return result;
	}

	/**
	 * The path is resolved against the workout cache location. A missing file returns null rather
	 * than throwing.
	 */
	public final byte[] readFile(String relativeWorkoutFilePath) throws DaoException{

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
			// IO failures are reported as DaoException wrapping a new SQLiteException, so callers
			// handle a file error the same way as a database error.
			throw new DaoException(new SQLiteException());

		} finally{
			try {
				if(bos!= null) bos.close();
				if(is != null) is.close();

			} catch (IOException e) {
				throw new DaoException(new SQLiteException());
			}
		}

	}
	
	public void insertSyncResult(String userId, SyncResultInfo syncResultInfo) throws DaoException {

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
	public String getLastMealSyncDatetime(String userId) throws DaoException {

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
	public JSONArray getDailySteps(String userId, String startDate, String endDate) throws DaoException, JSONException {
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
			throw new DaoException(e);
		}

		return resultArray;

	}
	
}
