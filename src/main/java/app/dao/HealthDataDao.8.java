package app.dao;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.BodyConditionDifferenceAcquireInfo;
import com.epson.view.dao.entity.BodyConditionFat;
import com.epson.view.dao.entity.BodyConditionVo2Max;
import com.epson.view.dao.entity.MultiSportsGpsChildWorkoutData;
import com.epson.view.dao.entity.MultiSportsGpsData;
import com.epson.view.dao.entity.PairingDeviceInfo;
import com.epson.view.dao.entity.SleepDailyInfo;
import com.epson.view.dao.entity.WellnessActivityInfo;
import com.epson.view.dao.entity.WellnessBasicInfo;
import com.epson.view.dao.entity.WorkoutAggregateInfo;
import com.epson.view.dao.entity.WorkoutGoalInfo;
import com.epson.view.dao.entity.WorkoutGpsData;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import app.log.DebugLog;

public class HealthDataDao
{

	public static SQLiteDatabase database;
	
	public static boolean inTransaction = false;
	public int activityCount = 0;
	public int pageOffset = 0;
	public int retryCount = 0;
	public static boolean commitPending = false;
	
	// SQL statement 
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
	
	// 活動データの問い合わせ
    public List<WellnessActivityInfo> queryWellnessActivities(String userId,
    		List<Integer> updateStatusList, String startDate, String endDate, int limit, int offset)
    		throws DaoException
    {	
    	String query = "" +  // 日付String降順にて取得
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
    			" where user_id = ? " + " [option] " + " order by date desc " + " limit ? offset ? ";
    	
    	boolean isFirst = true;
    	// The bind values must be added in the same order as the placeholders appear in the final
    	// SQL: user, statuses, start date, end date, then limit and offset last.
    	List<String> args = new ArrayList<String>();
    	StringBuilder sb = new StringBuilder();
    	args.add(userId);
    	// A null or empty status list falls back to excluding rows with update_status 1. Only a
    	// non-empty list selects explicit statuses.
    	if (updateStatusList != null ) {
    		if (0 != updateStatusList.size()) {
		    	isFirst = true;
		    	sb.append(" and (");
		    	// The statuses are joined with "or" inside one parenthesised group, so the group
		    	// acts as a single condition next to the user and date filters. For example, [0,
		    	// 2] gives " and ( update_status = ? or update_status = ? ) ".
		    	for ( Integer updateStatus : updateStatusList ) {
		    		if (!isFirst) {
		    			sb.append(" or ");
		    		}
		    		sb.append(" update_status = ? ");
		    		args.add(updateStatus.toString());
		    		isFirst = false;
		    	}
		    	sb.append(" ) ");
    		}
    		else {
    			sb.append(" and update_status != ? ");
	    		args.add(Integer.toString(1));
    		}
    	}
    	else {
			sb.append(" and update_status != ? ");
    		args.add(Integer.toString(1));
    	}
    	// A null date leaves that side of the range open. Both bounds are inclusive, and they are
    	// compared against the date column as text.
    	if (null != startDate) {
    		sb.append(" and date >= ? ");
    		args.add(startDate);
    	}
    	if (null != endDate) {
    		sb.append(" and date <= ?");
    		args.add(endDate);
    	}
    	// The filter fragment contains only placeholders; every value is passed through args, not
    	// written into the SQL.
    	String optionQuery = query.replace("[option]", sb.toString());
    	args.add(Integer.toString(limit));
    	args.add(Integer.toString(offset));
    	
    	List<WellnessActivityInfo> result = new ArrayList<WellnessActivityInfo>();
    	Cursor cursor = null;
    	
        try {
        	
	        cursor = database.rawQuery(optionQuery, args.toArray(new String[0]));
    		cursor.moveToFirst();
	        
	        while (!cursor.isAfterLast()) {
	        	WellnessActivityInfo info = new WellnessActivityInfo();
	        	info.setActivityId(cursor.getInt(cursor.getColumnIndex("activity_id")));
	        	info.setDate(cursor.getString(cursor.getColumnIndex("date")));
	        	info.setPulseList(cursor.getString(cursor.getColumnIndex("pulse_list")));
	        	info.setActivityTrendList(cursor.getString(cursor.getColumnIndex("activity_trend_list")));
	        	info.setExerciseCalorieOutList(cursor.getString(cursor.getColumnIndex("exercise_calorie_out_list")));
	        	info.setExerciseCalorieOut(cursor.getInt(cursor.getColumnIndex("exercise_calorie_out")));
	        	info.setRestCalorieOutList(cursor.getString(cursor.getColumnIndex("rest_calorie_out_list")));
	        	info.setRestCalorieOut(cursor.getInt(cursor.getColumnIndex("rest_calorie_out")));
	        	info.setTotalCalorieOut(cursor.getInt(cursor.getColumnIndex("total_calorie_out")));
	        	info.setMeasureDurationList(cursor.getString(cursor.getColumnIndex("measure_duration_list")));
	        	info.setMeasureDuration(cursor.getInt(cursor.getColumnIndex("measure_duration")));
	        	info.setStepsList(cursor.getString(cursor.getColumnIndex("steps_list")));
	        	info.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
	        	info.setEstimateDistanceList(cursor.getString(cursor.getColumnIndex("estimate_distance_list")));
	        	info.setEstimateDistance(cursor.getInt(cursor.getColumnIndex("estimate_distance")));
	        	info.setUpperZoneLimit(cursor.getInt(cursor.getColumnIndex("upper_zone_limit")));
	        	info.setLowerZoneLimit(cursor.getInt(cursor.getColumnIndex("lower_zone_limit")));
	        	info.setBelowZoneDuration(cursor.getInt(cursor.getColumnIndex("below_zone_duration")));
	        	info.setFatBurnZoneDuration(cursor.getInt(cursor.getColumnIndex("fat_burn_zone_duration")));
	        	info.setAerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("aerobic_zone_duration")));
	        	info.setAnaerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("anaerobic_zone_duration")));
	        	info.setMaximumZoneDuration(cursor.getInt(cursor.getColumnIndex("maximum_zone_duration")));
	        	info.setPhysicalHighStressDuration(cursor.getInt(cursor.getColumnIndex("physical_high_stress_duration")));
	        	info.setPhysicalLowStressDuration(cursor.getInt(cursor.getColumnIndex("physical_low_stress_duration")));
	        	info.setMentalHighStressDuration(cursor.getInt(cursor.getColumnIndex("mental_high_stress_duration")));
	        	info.setMentalLowStressDuration(cursor.getInt(cursor.getColumnIndex("mental_low_stress_duration")));
	        	info.setLastUpdateDatetime(cursor.getString(cursor.getColumnIndex("last_update_datetime")));
	        	info.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
	        	
	        	// Sleep durations come from the sleep table for the same day, not from the
	        	// activity row. Only the first returned entry is used. When no sleep data exists,
	        	// the two sleep fields keep whatever value the entity sets by default.
	        	List<SleepDailyInfo> sleepDailyInfoList = getSleepDailyInfoList(userId, info.getDate(), info.getDate());
	        	if (!sleepDailyInfoList.isEmpty()) {// 睡眠データがあれば、
	        		// Shallow sleep is L1 duration plus awake duration. For example, 120 plus 15
	        		// gives 135.
	        		info.setShallowSleepDuration(sleepDailyInfoList.get(0).getDurationL1() + sleepDailyInfoList.get(0).getAwakeDuration());
	        		info.setDeepSleepDuration(sleepDailyInfoList.get(0).getDurationL4());
	        	}
	        	
	        	result.add(info);
	        	
	        	cursor.moveToNext();
	        }
        } catch (SQLiteException e) {
        	throw new DaoException(e);
        } finally {
        	// The cursor is closed on both the success and failure paths. A failure while closing
        	// is also wrapped as DaoException.
        	try {
        		if (null != cursor)
        			cursor.close();
        	} catch (SQLiteException e) {
        		throw new DaoException(e);
        	}
        }
        
        return result;
    }
    
	public final void saveBodyConditionDifferenceAcquire(String userId, BodyConditionDifferenceAcquireInfo bcdai) throws DaoException{
		String query = null;
		Object[] params = null;
		BodyConditionDifferenceAcquireInfo bcdaiQ = null;
		// Whether to insert or update depends on whether a row already exists for this user, so
		// each user keeps at most one row when writes go through this method.
		bcdaiQ = getBodyConditionDifferenceAcquireInfo(userId);
		if (null == bcdaiQ){
			query = "" +
	    			"insert into body_condition_difference_acquire_info ( " +
	    			"       user_id, " +
	    			"       fat_accept_datetime, " +
	    			"       weight_accept_datetime, " +
	    			"       vo2max_accept_datetime " +
	    			" ) values ( " +
	    			" ?, ?, ?, ? " +	
	    			")";
	    	params = new Object[] {
	    			userId, 
	    			bcdai.getFatAcceptDatetime(), 
	    			bcdai.getWeightAcceptDatetime(), 
	    			bcdai.getVo2MaxAcceptDatetime()
	    			};
	    	executeSql(query, params);
		}
		else{
			query = "" +
	    			"update body_condition_difference_acquire_info " +
	    			"set " +
	    			"       fat_accept_datetime = ?, " +
	    			"       weight_accept_datetime = ?, " +
	    			"       vo2max_accept_datetime = ? " +
	    			" where user_id = ? ";
	    	
	    	// In the update, userId moves to the last position to match the where clause.
	    	params = new Object[] {
	    			bcdai.getFatAcceptDatetime(), 
	    			bcdai.getWeightAcceptDatetime(), 
	    			bcdai.getVo2MaxAcceptDatetime(),
	    			userId
	    			};
	    	executeSql(query, params);
		}
	}
    
	// 計測端末情報の保存
	public void saveWorkoutDeviceInfo(int workoutId, PairingDeviceInfo device) throws DaoException{
		String query = null;
		Object[] params = null;
		PairingDeviceInfo deviceQ = null;
		// The existing row is looked up by workout id. An update rewrites every device column for
		// that workout.
		deviceQ = getPairingInfo(workoutId);
		if (null == deviceQ){
			query = "" +
	    			"insert into workout_mesurement_device_info ( " +
	    			"       workout_id, " +
	    			"       device_uuid, " +
	    			"       product_name, " +
	    			"       model_code, " +
	    			"       destination_code, " +
	    			"       base_language_code, " +
	    			"       grade, " +
	    			"       data_package_version, " +
	    			"       fw_version, " +
	    			"       product_lot_number, " +
	    			"       serial_number " +
	    			" ) values ( " +
	    			" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? " +
	    			")";
	    	// Workout id and lot number are bound as strings. Every nested information object on
	    	// device must be non-null, or building these values throws before any SQL runs.
	    	params = new Object[] {
	    			Integer.toString(workoutId), 
	    			device.getPairingId(), 
	    			device.getProductInformation().getProductName(), 
	    			device.getProductInformation().getModelType(), 
	    			device.getProductInformation().getDestination(),
	    			device.getProductInformation().getLanguage(),
	    			device.getProductInformation().getGrade(),
	    			device.getProductInformation().getDataPackage(),
	    			device.getFirmwareInformation().getVersion(),
	    			Integer.toString(device.getHardwareInformation().getLotNumber()),
	    			device.getHardwareInformation().getSerialNumber()
	    			};
		} else{
			query = "" +
	    			"update workout_mesurement_device_info " +
	    			"set " +
	    			"       device_uuid = ?, " +
	    			"       product_name = ?, " +
	    			"       model_code = ?, " +
	    			"       destination_code = ?, " +
	    			"       base_language_code = ?, " +
	    			"       grade = ?, " +
	    			"       data_package_version = ?, " +
	    			"       fw_version = ?, " +
	    			"       product_lot_number = ?, " +
	    			"       serial_number = ? " +
	    			" where workout_id = ? ";
	    	
	    	params = new Object[] {
	    			device.getPairingId(), 
	    			device.getProductInformation().getProductName(), 
	    			device.getProductInformation().getModelType(), 
	    			device.getProductInformation().getDestination(),
	    			device.getProductInformation().getLanguage(),
	    			device.getProductInformation().getGrade(),
	    			device.getProductInformation().getDataPackage(),
	    			device.getFirmwareInformation().getVersion(),
	    			Integer.toString(device.getHardwareInformation().getLotNumber()),
	    			device.getHardwareInformation().getSerialNumber(),
	    			Integer.toString(workoutId)
	    			};
		}
    	executeSql(query, params);
	}
	
	// トランザクションの終了
	public void endTransaction() throws DaoException {
		// A call with no open transaction does nothing, so calling this again after the
		// transaction has closed is harmless.
		if (!inTransaction) {
			return;
		}
		retryCount++;

		DebugLog.log("DatastoreComponent", String.format(Locale.US, "transaction counter = (%d, %d, %d)", activityCount, pageOffset, retryCount));
		// Each call counts one finished batch step in retryCount; until it reaches activityCount,
		// the call returns here and leaves the transaction open for the remaining steps.
		if (activityCount != retryCount) {	// バッチ処理途中では、ここでは何もせず、トランザクションを継続させます。
			return;
		}
		
		try {
			// The transaction is marked successful only when pageOffset also equals retryCount.
			// Otherwise endTransaction below rolls back. For example, with activityCount 3 and
			// pageOffset 2, the third call ends the transaction without committing.
			if (pageOffset == retryCount) {
				// 全てのバッチ処理が成功した場合のみ、commit が実行されます。
				database.setTransactionSuccessful();
			}
			database.endTransaction();
		} catch (SQLiteException e) {
			throw new DaoException(e);
		} finally {
			inTransaction = false;
			activityCount = 0;
            pageOffset = 0;
			retryCount = 0;
		}
	}
    
	// コミット待ちの場合、待ちコミットを先に実行します。
	public final void flushPendingTransaction() throws DaoException {
		if (commitPending) {
			// The flag is cleared before endTransaction runs, so if that call throws, a later
			// flush will not try the same pending end again.
			commitPending = false;
			endTransaction();
		}
	}
    
	// マルチスポーツの問い合わせ
	public MultiSportsGpsData queryMultiSportsGps(int workoutId) throws DaoException  {
		String queryMSG = "" +
    			"select " +
    			"       gps_time, " +
    			"       gps_latitude, " +
    			"       gps_longitude " +
    			"  from multi_sports_gps " +
    			" where multi_sports_id = ? ";
    	
    	MultiSportsGpsData result = null;
    	Cursor cursorMSG = null;
        try {
        	
    		String[] param = new String[] {Integer.toString(workoutId)};
    		
        	// マルチスポーツIDによるマルチスポーツテーブル問い合わせ
        	cursorMSG = database.rawQuery(queryMSG, param);
        	cursorMSG.moveToFirst();
	        	
	        // Only the first matching row is read. The method returns null when no row matches.
	        if (!cursorMSG.isAfterLast()) {
	        	result = new MultiSportsGpsData();
	        		
	        	result.setGpsTime(cursorMSG.getString(cursorMSG.getColumnIndex("gps_time")));
	        	result.setGpsLatitude(cursorMSG.getString(cursorMSG.getColumnIndex("gps_latitude")));
	        	result.setGpsLongitude(cursorMSG.getString(cursorMSG.getColumnIndex("gps_longitude")));
	        	// The child event list is loaded with the same id, so it is queried against
	        	// multi_sports_id.
	        	result.setEventIndex( queryMultiSportsChildWorkouts(workoutId) );
	        }
		} catch (SQLiteException e) {
			throw new DaoException(e);
		} finally {
			try {
				if (null != cursorMSG)
					cursorMSG.close();
			} catch (SQLiteException e) {
				throw new DaoException(e);
			}
		}

		return result;
	}
    
	// マルチスポーツ子ワークアウトの問い合わせ
	public final List<MultiSportsGpsChildWorkoutData> queryMultiSportsChildWorkouts(int workoutId) throws DaoException  {
		String queryMSGCW = "" +
				"select " +
				"       multi_sports_id, " +
				"       gps_index, " +
				"       event " +
				"  from multi_sports_gps_child_workout " +
				" where multi_sports_id = ? " +
				" order by sort_order ";
		
		List<MultiSportsGpsChildWorkoutData> result = new ArrayList<MultiSportsGpsChildWorkoutData>();
		Cursor cursorMSGCW = null;
		try {
    		String[] param = new String[] {Integer.toString(workoutId)};
		
			cursorMSGCW = database.rawQuery(queryMSGCW, param);
			cursorMSGCW.moveToFirst();
	        
			while (!cursorMSGCW.isAfterLast()) {
				MultiSportsGpsChildWorkoutData data = new MultiSportsGpsChildWorkoutData();
				data.setIndex(cursorMSGCW.getInt(cursorMSGCW.getColumnIndex("gps_index")));
				data.setEvent(cursorMSGCW.getInt(cursorMSGCW.getColumnIndex("event")));
				result.add(data);
				cursorMSGCW.moveToNext();
			}
		} catch (SQLiteException e) {
			throw new DaoException(e);
		} finally {
			try {
				if (null != cursorMSGCW)
					cursorMSGCW.close();
			} catch (SQLiteException e) {
				throw new DaoException(e);
			}
		}
		
		return result;
	}

	// ウェルネス基本情報の問い合わせ
	public WellnessBasicInfo queryWellnessBasicInfo(String userId) throws DaoException  {
		String query = "" +
				"select " +
				"       height, " +
				"       physical_activity_level, " +
				"       etag " +
				"  from wellness_basic_info " +
				" where user_id = ? ";
		
		WellnessBasicInfo result = null;
		Cursor cursor = null;
		try {
			String[] param = new String[] {userId};
			
			cursor = database.rawQuery(query, param);
			cursor.moveToFirst();
			
			// The method returns null when the user has no row.
			if (!cursor.isAfterLast()) {
				result = new WellnessBasicInfo();
				result.setHeight(cursor.getFloat(cursor.getColumnIndex("height")));
				result.setPhysicalActivityLevel(cursor.getInt(cursor.getColumnIndex("physical_activity_level")));
				result.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
			}
		} catch (SQLiteException e) {
			throw new DaoException(e);
		} finally {
			try {
				if (null != cursor)
					cursor.close();
			} catch (SQLiteException e) {
				throw new DaoException(e);
			}
		}
		
		return result;
	}

	// 体脂肪の保存
	public void saveBodyFat(String userId, BodyConditionFat fat) throws DaoException{
		BodyConditionFat fatQ = getBodyFat(userId, fat.getDate());
		String query = null;
		Object[] params = null;
		// An update happens only when a row exists and its date equals the requested date exactly.
		// In every other case a new row is inserted.
		if (null != fatQ && fatQ.getDate().equals(fat.getDate())){
			query = "" +
	    			"update body_condition_fat " +
	    			"set " +
	    			"       id = ?, " +
	    			"       body_fat = ?, " +
	    			"       etag = ? " +
	    			" where user_id = ? " +
	    			"   and date = ? ";
	    	params = new Object[] {
	    			fat.getId(),
	    			Float.toString(fat.getBodyFat()),
	    			fat.getEtag(),
	    			userId,
	    			fat.getDate()
	    			};
		} else{
			query = "" +
	    			"insert into body_condition_fat ( " +
	    			"       user_id, " +
	    			"       date, " +
	    			"       id, " +
	    			"       body_fat, " +
	    			"       etag " +
	    			" ) values ( " +
	    			" ?, ?, ?, ?, ? " +
	    			")";
	    	params = new Object[] {
	    			userId,
	    			fat.getDate(),
	    			fat.getId(),
	    			Float.toString(fat.getBodyFat()),
	    			fat.getEtag()
	    			};
		}
		executeSql(query, params);
	}

	// ワークアウト目標の保存
	public void saveWorkoutGoal(String userId, WorkoutGoalInfo goal) throws DaoException{
		WorkoutGoalInfo goalQ = getWorkoutGoal(userId, goal.getEvent(), goal.getDate());
		String query = null;
		Object[] params = null;
		// Same rule as for body fat: the existing row must match the date exactly, otherwise an
		// insert follows. The match is checked by user, date and event.
		if (null != goalQ && goalQ.getDate().equals(goal.getDate())){
			query = "" +
	    			"update workout_goal_info " +
	    			"set " +
	    			"       distance_week = ?, " +
	    			"       distance_month = ? " +
	    			" where user_id = ? " +
	    			"   and date = ? " +
	    			"   and event = ? ";
	    	params = new Object[] {
	    			Double.toString(goal.getGoalDistanceWeek()),
	    			Double.toString(goal.getGoalDistanceMonth()),
	    			userId,
	    			goal.getDate(),
	    			Integer.toString(goal.getEvent())
	    			};
		} else{
			query = "" +
	    			"insert into workout_goal_info ( " +
	    			"       user_id, " +
	    			"       date, " +
	    			"       event, " +
	    			"       distance_week, " +
	    			"       distance_month " +
	    			" ) values ( " +
	    			" ?, ?, ?, ?, ? " +
	    			")";
	    	params = new Object[] {
	    			userId,
	    			goal.getDate(),
	    			Integer.toString(goal.getEvent()),
	    			Double.toString(goal.getGoalDistanceWeek()),
	    			Double.toString(goal.getGoalDistanceMonth())
	    			};
		}
		executeSql(query, params);
	}

	// ワークアウト集計の取得
	public List<WorkoutAggregateInfo> queryWorkoutAggregates(String userId, int filterId, String from, String to, int eventId) throws DaoException  {

		String sql = workoutSummaryQuery;
		
		List<String> params = new ArrayList<String>();
		
		// filterId 2 maps to event 7, filterId 1 to event 10, and any other value to 0.
		int event = 0;
		if (filterId == 2) {
			event = 7;
		} else if (filterId == 1) {
			event = 10;
		}
		// The same set of values (event, user, from, to) is bound twice, once for each part of the
		// query. The order must match the placeholders in workoutSummaryQuery, before [option1]
		// and again before [option2].
		params.add(Integer.toString(event));
		params.add(userId);
		params.add(from);
		params.add(to);
		
		StringBuilder option = new StringBuilder();
		
		// eventId -1 means no event filter. The first part of the query compares against abs(?),
		// while the second part compares the value unchanged.
		if (-1 != eventId) {
			option.append(" and event = abs(?) ");
			params.add(Integer.toString(eventId));
		}
		sql = sql.replace("[option1]", option.toString());
		
		StringBuilder option2 = new StringBuilder();
		params.add(Integer.toString(event));
		params.add(userId);
		params.add(from);
		params.add(to);
		if (-1 != eventId) {
			option2.append(" and event = ? ");
			params.add(Integer.toString(eventId));
		}
		sql = sql.replace("[option2]", option2.toString());

    	Cursor cursor = null;
		List<WorkoutAggregateInfo> result = new ArrayList<WorkoutAggregateInfo>();
        
        try {
        	
	        // The cursor is closed in finally even though the result is returned from inside the
	        // try block.
	        cursor = database.rawQuery(sql, (String[]) params.toArray(new String[0]));
    		cursor.moveToFirst();
	        
	        while (!cursor.isAfterLast()) {
	        	WorkoutAggregateInfo info = new WorkoutAggregateInfo();
	        	
	        	info.setDate(cursor.getString(cursor.getColumnIndex("date")));
	        	info.setEvent(cursor.getInt(cursor.getColumnIndex("event")));
	        	info.setDistance(cursor.getDouble(cursor.getColumnIndex("distance")));
	        	info.setSwimDistance(cursor.getDouble(cursor.getColumnIndex("swim_distance")));
	        	info.setMeasurementTime(cursor.getLong(cursor.getColumnIndex("measurement_time")));
	        	info.setMeasurementTimeCentisecond(cursor.getLong(cursor.getColumnIndex("measure_time_centisecond")));
	        	info.setSwimTime(cursor.getLong(cursor.getColumnIndex("swim_time")));
	        	info.setSwimTimeCentisecond(cursor.getLong(cursor.getColumnIndex("swim_time_centisecond")));
	        	
	        	result.add(info);
	        	
	        	cursor.moveToNext();
	        }

	        return result;

		} catch (SQLiteException e) {
			throw new DaoException(e);
		} finally {
			try {
				if (null != cursor)
					cursor.close();
			} catch (SQLiteException e) {
				throw new DaoException(e);
			}
		}
	}

	// VO2Maxの保存
	public void saveVo2Max(String userId, BodyConditionVo2Max vo2Max) throws DaoException{
		BodyConditionVo2Max vo2MaxQ = getVo2Max(userId, vo2Max.getDate());
		String query = null;
		Object[] params = null;
		// An update happens only when the stored date equals the given date; otherwise a new row
		// is inserted.
		if (null != vo2MaxQ && vo2MaxQ.getDate().equals(vo2Max.getDate())){
			query = "" +
	    			"update body_condition_vo2Max " +
	    			"set " +
	    			"       vo2Max = ?, " +
	    			"       five_km = ?, " +
	    			"       ten_km = ?, " +
	    			"       half = ?, " +
	    			"       full = ? " +
	    			" where user_id = ? " +
	    			"   and date = ? ";
	    	params = new Object[] {
	    			Integer.toString(vo2Max.getVo2Max()),
	    			Integer.toString(vo2Max.getFiveKm()),
	    			Integer.toString(vo2Max.getTenKm()),
	    			Integer.toString(vo2Max.getHalf()),
	    			Integer.toString(vo2Max.getFull()),
	    			userId,
	    			vo2Max.getDate()
	    			};
		} else{
			query = "" +
	    			"insert into body_condition_vo2Max ( " +
	    			"       user_id, " +
	    			"       date, " +
	    			"       vo2Max, " +
	    			"       five_km, " +
	    			"       ten_km, " +
	    			"       half, " +
	    			"       full " +
	    			" ) values ( " +
	    			" ?, ?, ?, ?, ?, ?, ? " +
	    			")";
	    	params = new Object[] {
	    			userId,
	    			vo2Max.getDate(),
	    			Integer.toString(vo2Max.getVo2Max()),
	    			Integer.toString(vo2Max.getFiveKm()),
	    			Integer.toString(vo2Max.getTenKm()),
	    			Integer.toString(vo2Max.getHalf()),
	    			Integer.toString(vo2Max.getFull())
	    			};
		}
		executeSql(query, params);
	}

	// ワークアウトGPSの保存
	public void saveWorkoutGps(int workoutId, WorkoutGpsData gps) throws DaoException{
		String query = null;
		Object[] params = null;
		// Each workout has a single GPS row, so the choice between insert and update depends only
		// on whether that row exists.
		if (null == getWorkoutGps(workoutId)){
			query = "" +
	    			"insert into workout_gps ( " +
	    			"       workout_id, " +
	    			"       gps_time, " +
	    			"       gps_latitude, " +
	    			"       gps_longitude, " +
	    			"       gps_altitude, " +
	    			"       gps_direction, " +
	    			"       gps_speed, " +
	    			"       gps_status " +
	    			" ) values ( " +
	    			" ?, ?, ?, ?, ?, ?, ?, ? " +
	    			")";
	    	params = new Object[] {
	    			Integer.toString(workoutId),
	    			gps.getGpsTime(),
	    			gps.getGpsLatitude(),
	    			gps.getGpsLongitude(),
	    			gps.getGpsAltitude(),
	    			gps.getGpsDirection(),
	    			gps.getGpsSpeed(),
	    			gps.getGpsStatus()
	    			};
		} else{
			query = "" +
	    			"update workout_gps " +
	    			"set " +
	    			"       gps_time = ?, " +
	    			"       gps_latitude = ?, " +
	    			"       gps_longitude = ?, " +
	    			"       gps_altitude = ?, " +
	    			"       gps_direction = ?, " +
	    			"       gps_speed = ?, " +
	    			"       gps_status = ? " +
	    			" where workout_id = ? ";
	    	params = new Object[] {
	    			gps.getGpsTime(),
	    			gps.getGpsLatitude(),
	    			gps.getGpsLongitude(),
	    			gps.getGpsAltitude(),
	    			gps.getGpsDirection(),
	    			gps.getGpsSpeed(),
	    			gps.getGpsStatus(),
	    			Integer.toString(workoutId)
	    			};
		}
		executeSql(query, params);
	}

	/**
	 * Wraps a single statement as a one-element batch, so single writes follow the same execution
	 * path as batches.
	 */
	public final void executeSql(String query, Object[] params ) throws DaoException {
		List<SqlStatement> statementList = new ArrayList<SqlStatement>();
		
		SqlStatement statement = new SqlStatement(); 
		statement.setSql(query);
		statement.setArgs(params);
		statementList.add(statement);
		
		executeBatch(statementList);
	}
}
