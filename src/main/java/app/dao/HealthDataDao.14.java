package app.dao;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.epson.view.dao.entity.DeviceFirmwareInfo;
import com.epson.view.dao.entity.DeviceHardwareInfo;
import com.epson.view.dao.entity.DeviceProductInfo;
import com.epson.view.dao.entity.NotificationInfo;
import com.epson.view.dao.entity.NotificationSearchCondition;
import com.epson.view.dao.entity.PairingDeviceInfo;
import com.epson.view.dao.entity.SyncInfo;
import com.epson.view.dao.entity.WorkoutGoalInfo;
import com.epson.view.dao.entity.WorkoutGpsData;
import com.epson.view.dao.entity.WorkoutSearchData;
import com.epson.view.dao.entity.WorkoutSummaryInfo;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the health database. Every query runs on the shared static database, which must
 * be open before any method here is called.
 */
public class HealthDataDao {

    public static SQLiteDatabase database;
	public static boolean commitPending;

    public int pageOffset = 0;
	public int retryCount = 0;

	public class SqlStatement implements Serializable {
        public String sql;
        public Object[] args;

        public SqlStatement() {
        }

        // setter
        public final void setSql(String sql) {
            this.sql = sql;
        }

        public final void setArgs(Object[] args) {
            this.args = args;
        }

        // getter
        public final String getSql() {
            return this.sql;
        }

        public final Object[] getArgs() {
            return this.args;
        }
    }

	/**
	 * Overwrites the year's cache file, because append is false. The directory is created first so
	 * the stream can be opened.
	 */
	public final void writeFile(String year, byte[] workout_data) throws StorageException{
		File file = new File(getWorkoutCacheDir(year));
		if (!file.exists()){
			file.mkdirs();
		}
		BufferedOutputStream bs = null;
		try {
			try {
				bs = new BufferedOutputStream(new FileOutputStream(getWorkoutCachePath(year), false));
			} catch (FileNotFoundException e) {
				// passed on unchanged to the caller, although not declared
				throw sneakyThrow(e);
			}
			try {
				bs.write(workout_data);
			}catch(IOException e) {
				// A write failure is reported as a storage disk error.
				throw new StorageException(new SQLiteDiskIOException());
			}
		} finally {
            // An error while closing replaces any exception already thrown from the try block.
            try {
				if (bs != null) {
					bs.close();
				}
			} catch (IOException e) {
				throw new StorageException(new SQLiteException());
			}
		}
	}

    /**
     * Get total distance
     *
     * @param userId
     * @param startDatetime
     * @param endDatetime
     */
    public double getTotalDistance(String userId, String startDatetime, String endDatetime)
            throws StorageException {
        Cursor cursor = null;
        double distanceTotal = 0;

        try {
			List<String> listStr= new ArrayList<String>();
			StringBuilder strSuffix = new StringBuilder();

			// Each workout adds its running distance when that is positive, otherwise its swim
			// distance, otherwise 0. Rows with update_status 1 are left out.
			String sql = "select "
					+ "       sum(case when distance > 0 then distance when swim_distance > 0 then swim_distance else 0 end) distance_total "
					+ "  from workout_info "
					+ " where user_id = ? "
					+ "   and update_status != 1 [option] ";

			listStr.add(userId);

			// Only the first 10 characters of start_datetime are compared. The bounds must use the
			// same date format so that text comparison orders them correctly. A null bound leaves
			// that side open.
			if (startDatetime != null) {
				strSuffix.append(" and substr(start_datetime, 1, 10) >= ? ");
				listStr.add(startDatetime);
			}

			if (endDatetime != null) {
				strSuffix.append(" and substr(start_datetime, 1, 10) <= ?");
				listStr.add(endDatetime);
			}

			sql = sql.replace("[option]", strSuffix.toString());

			cursor = database.rawQuery(sql, listStr.toArray(new String[0]));

			// sum() always returns one row. With no matching workouts the value is NULL, which
			// Android reads as 0.0 through getDouble.
			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
				distanceTotal = cursor.getDouble(cursor
						.getColumnIndex("distance_total"));
			}

            return distanceTotal;
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
        } finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
        }
    }

    /**
     * Returns notifications for the user, ordered by importance. A null condition, or a null field
     * within it, means no filter on that field.
     */
    public List<NotificationInfo> getNotifications(String userId, NotificationSearchCondition condition) throws StorageException {
    	List<NotificationInfo> returnList = new ArrayList<NotificationInfo>();
    	Cursor cursor = null;

        try {
        	List<String> listStr= new ArrayList<String>();
        	StringBuilder strSuffix = new StringBuilder();

			final String NOTIFICATION_QUERY = "select "
    				+ "       notification_id, "
    				+ "       language, "
    				+ "       value, "
    				+ "       url, "
    				+ "       importance, "
    				+ "       force_update_flag, "
    				+ "       product_name, "
    				+ "       upper_fw_version, "
    				+ "       lower_fw_version, "
    				+ "       upload_os, "
    				+ "       upper_ul_version, "
    				+ "       lower_ul_version "
    				+ "  from notification "
    				+ " where user_id = ? [option] "
    				+ " order by importance ";
    		String noticeSql = NOTIFICATION_QUERY;

			listStr.add(userId);

            // Each suffix clause is appended in the same order as its argument, because binding is
            // by position.
            if (condition!= null && condition.getProductName() != null) {
                strSuffix.append(" and product_name = ? ");
                listStr.add(condition.getProductName());
            }

            if (condition!= null && condition.getFwVersion() != null) {
                // The same firmware version is bound twice, once for the upper column and once for
                // the lower column.
                strSuffix.append(" and (upper_fw_version <= ? and lower_fw_version >= ?) ");
                listStr.add(condition.getFwVersion());
                listStr.add(condition.getFwVersion());
            }

            if (condition!= null && condition.getUploadOS() != null) {
                strSuffix.append("and upload_os = ? ");
                listStr.add(condition.getUploadOS());
            }

            if (condition!= null && condition.getUploaderVersion() != null) {
                strSuffix.append("and (upper_ul_version <= ? and lower_ul_version >= ?)");
                listStr.add(condition.getUploaderVersion());
                listStr.add(condition.getUploaderVersion());
            }

			noticeSql = noticeSql.replace("[option]", strSuffix.toString());
		    cursor = database.rawQuery(noticeSql, listStr.toArray(new String[0]));

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
            	NotificationInfo info = new NotificationInfo();
            	info.setNotificationId(cursor.getInt(cursor.getColumnIndex("notification_id")));
            	info.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
            	info.setValue(cursor.getString(cursor.getColumnIndex("value")));
            	info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            	info.setImportance(cursor.getInt(cursor.getColumnIndex("importance")));

            	// The flag is stored as an integer and converted back to a boolean.
            	info.setForceUpdateFlag(intToBoolean(cursor.getInt(cursor
            			.getColumnIndex("force_update_flag"))));

            	info.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
            	info.setUpperFwVersion(cursor.getString(cursor.getColumnIndex("upper_fw_version")));
            	info.setLowerFwVersion(cursor.getString(cursor.getColumnIndex("lower_fw_version")));
            	info.setUploadOS(cursor.getString(cursor.getColumnIndex("upload_os")));
            	info.setUpperUploaderVersion(cursor.getString(cursor.getColumnIndex("upper_ul_version")));
            	info.setLowerUploaderVersion(cursor.getString(cursor.getColumnIndex("lower_ul_version")));

            	returnList.add(info);
 	            cursor.moveToNext();
            }
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
        }  finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
    	}

        return returnList;
    }

    /**
     * Returns the most recent goal for the event dated on or before endDate, or null if there is
     * none. Only the first row of the descending order is read.
     */
    public WorkoutGoalInfo getWorkoutGoal(String userId, int event, String endDate) throws StorageException {
    	WorkoutGoalInfo returnDate = null;
    	Cursor cursor = null;

        try {
    		final String workoutGoalQuery =
        			"select "
        				+ "       date, "
        				+ "       event, "
        				+ "       distance_week, "
        				+ "       distance_month "
        				+ "  from workout_goal_info "
        				+ " where user_id = ? "
        				+ "   and date <= ? "
        				+ "   and event = ? "
        				+ " order by date desc ";

    		final String workoutGoalQueryFinalSql =
    				workoutGoalQuery;

    		String[] args = {
    				userId,
    				endDate, Integer.toString(event)
            };
    		cursor = database.rawQuery(workoutGoalQueryFinalSql, args);

			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
				returnDate = new WorkoutGoalInfo();
				returnDate.setDate(cursor.getString(cursor
						.getColumnIndex("date")));
				returnDate.setEvent(cursor.getInt(cursor
						.getColumnIndex("event")));
				returnDate.setGoalDistanceWeek(cursor.getDouble(cursor
						.getColumnIndex("distance_week")));
				returnDate.setGoalDistanceMonth(cursor.getDouble(cursor
						.getColumnIndex("distance_month")));
			}
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
        }  finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
    	}

        return returnDate;
	}

    /**
     * The boolean is stored as an integer, passed as a string argument.
     */
    public void setHealthCooperationStatus(String userId, boolean healthCooperationStatus)
            throws StorageException {
		String strQuery = "update application_config set "
				+ "       health_cooperation_status = ? "
				+ " where user_id = ? ";
		Object[] args = {
				Integer.toString(booleanToInt(healthCooperationStatus)),
				userId };

		executeSql(strQuery, args);
    }

    /**
     * Get a workout position
     *
     * @param userId
     * @param workoutId
     * @param params
     */
    public int getWorkoutPosition2(String userId, int workoutId, WorkoutSearchData params)
    		throws StorageException {
        Cursor cursor = null;
    	int position = 0;

        try {
        	// Works on a clone so the caller's search data keeps its event, limit and offset. The
        	// clone clears the event so the builders add no event filter to either count.
        	WorkoutSearchData baseParams = params.clone();
        	baseParams.setEvent(null);

        	// In SQLite a limit of -1 means no limit, so each count subquery sees every matching
        	// row from the start.
        	baseParams.setLimit(-1);
        	baseParams.setOffset(0);

            HealthDataDao.SqlStatement wOption =
            		buildWorkoutSearchQuery(userId, baseParams);

            HealthDataDao.SqlStatement mOption =
            		buildSearchQuery(userId, baseParams);

            // The position is the number of workouts and multi-sport sessions that start after the
            // target, so the newest entry gets 0. For example, if 3 single-sport rows and 1
            // multi-sport row are newer, the position is 4. The target row is looked up in both
            // tables. Multi-sport rows carry event '40', so the final filter keeps only the table
            // that matches the requested event.
            String strQuery =
    				"select target.start_datetime, "
    				+ "((select count(woi.start_datetime) "
    				+ "        from workout_info woi "
    				+ "       where woi.user_id = ? "
    				+ "         and update_status != 1 "
    				+ "        and child_workout_flag != ? "
    				+ "   [option1] "
    				+ "         and woi.start_datetime > target.start_datetime "
    				+ "       limit ? offset ? ) "
    				+ " + (select count(mui.start_datetime) "
    				+ "        from multi_sports_info mui "
    				+ "       where mui.user_id = ? "
    				+ "         and mui.update_status != 1 "
    				+ "  [option2] "
    				+ "         and mui.start_datetime > target.start_datetime "
    				+ "       limit ? offset ? ) ) as position "
    				+ "from (select woi.start_datetime start_datetime, "
    				+ "             woi.event event "
    				+ "        from workout_info woi "
    				+ "       where workout_id = ? "
    				+ "       union all "
    				+ "      select mui.start_datetime start_datetime, "
    				+ "             '40' event "
    				+ "        from multi_sports_info mui "
    				+ "       where multi_sports_id = ? "
    				+ "     ) as target "
    				+ "where target.event = ? ";

            // Each builder's SQL fragment replaces its own marker. The fragment must only add
            // conditions, because the surrounding query already supplies its own where, limit and
            // offset.
            strQuery = strQuery.replace("[option1]",
                    wOption.getSql()).replace("[option2]", mOption.getSql());

            //StringでObjectを全て変換
            List<String> List = new ArrayList<String>();

            Object[] workOut = wOption.getArgs();
            for (Object value : workOut) {
            	List.add(value.toString());
            }

            Object[] multiOut = mOption.getArgs();
            for (Object value : multiOut) {
            	List.add(value.toString());
            }

            // The same workout id is bound twice, once for each half of the union.
            List.add(Integer.toString(workoutId));
            List.add(Integer.toString(workoutId));
            List.add(Integer.toString(params.getEvent()));

        	cursor = database.rawQuery(strQuery, List.toArray(new String[List.size()]));

			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
				position  = cursor.getInt(cursor.getColumnIndex("position"));
			}
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
		} catch (CloneNotSupportedException cloneError){
			Log.e("cloneError", "getAllWorkoutPosition: ", cloneError);
		} finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
        }

        return position;
    }

    /**
     * Reads the existing sync record so that its other timestamps are kept. A new record is
     * created only when the user has none.
     */
    public void updateHealthMealLastSync(String userId, String lastSync) throws StorageException {
    	SyncInfo sync = querySyncInfo(userId);

		if (sync == null) {
			sync = new SyncInfo();
		}

    	sync.setHealthMealLastSyncDatetime(lastSync);

    	upsertSyncInfo(userId, sync);
    }

    /**
     * Deletes the user's body fat rows in the inclusive date range. A null bound leaves that side
     * open, so passing both as null deletes all of the user's rows.
     */
    public void deleteBodyConditionFat(String userId, String startDate, String endDate) throws StorageException {
		final String deleteSql = 		"delete "
			+ "  from body_condition_fat "
			+ " where user_id = ?  [option] ";

		String strSuffix = "";

		// Keeps an index of parameters
		List<String> listStr = new ArrayList<>();

		// The first parameter
		listStr.add(userId);

		// START
		if (startDate != null) {
			strSuffix += " and date >= ? ";
			listStr.add(startDate);
		}

		// END
		if (endDate != null) {
			strSuffix += " and date <= ? ";
			listStr.add(endDate);
		}

		executeSql(deleteSql.replace("[option]", strSuffix),
				listStr.toArray(new String[0]));
    }

	// Lists single-sport workouts and multi-sport sessions together, newest first.
	public ArrayList<WorkoutSummaryInfo> getWorkoutSummaries(String userId, WorkoutSearchData params)
    		throws StorageException {
		// Both halves of the union must return the same columns in the same order. Multi-sport
		// rows fill the fields they lack with -1 and use event 40. Each inner select is limited by
		// the builder arguments. The caller's limit and offset apply only to the outer, merged
		// list.
		final String getWorkoutSummariesQuery =
				"select * from ("
				+ "select "
				+ "       woi.workout_id workout_id, "
				+ "       woi.id id, "
				+ "       woi.event event, "
				+ "       woi.name name, "
				+ "       woi.start_datetime start_datetime, "
				+ "       woi.measurement_time measurement_time, "
				+ "       woi.measure_time_centisecond measure_time_centisecond, "
				+ "       woi.swim_time swim_time, "
				+ "       woi.swim_time_centisecond swim_time_centisecond, "
				+ "       woi.distance distance, "
				+ "       woi.swim_distance swim_distance, "
				+ "       woi.note note, "
				+ "       woi.create_customise_flag create_customise_flag, "
				+ "       woi.edit_type edit_type, "
				+ "       woi.update_status update_status, "
				+ "       woi.type type, "
				+ "       woi.weather weather, "
				+ "       woi.weather_text weather_text, "
				+ "       wod.calorie calorie, "
				+ "       wod.pace pace, "
				+ "       wod.speed speed, "
				+ "       wod.swim_pace swim_pace, "
				+ "       wod.pulse pulse, "
				+ "       wod.max_heart_rate max_heart_rate, "
				+ "       wod.min_heart_rate min_heart_rate, "
				+ "       wod.pitch pitch, "
				+ "       wod.stride stride, "
				+ "       wod.steps steps, "
				+ "       wod.training_effect training_effect "
				+ "  from workout_info woi "
				+ "  left join workout_detail_info wod "
				+ "    on woi.workout_id = wod.workout_id "
				+ " where woi.user_id = ? "
				+ "   and woi.update_status != 1 "
				+ "  and woi.child_workout_flag != ? "
				+ " [option1] "
				+ " order by start_datetime desc "
				+ " limit ? offset ? "
				+ ") "
				+"union all "
				+"select * from ("
				+"select "
				+"       mui.multi_sports_id workout_id, "
				+"       mui.id id, "
				+"       40 event, "
				+"       mui.name name, "
				+"       mui.start_datetime start_datetime, "
				+"       mui.measurement_time measurement_time, "
				+"       mui.measure_time_centisecond measure_time_centisecond, "
				+"       -1 swim_time, "
				+"       -1 swim_time_centisecond, "
				+"       mui.distance distance, "
				+"       -1 swim_distance, "
				+"       mui.note note, "
				+"       mui.create_customise_flag create_customise_flag, "
				+"       mui.edit_type edit_type, "
				+"       mui.update_status update_status, "
				+"       mui.type type, "
				+"       mui.weather weather, "
				+"       mui.weather_text weather_text, "
				+"       mud.calorie calorie, "
				+"       -1 pace, "
				+"       -1 speed, "
				+"       -1 swim_pace, "
				+"       mud.pulse pulse, "
				+"       mud.max_heart_rate max_heart_rate, "
				+"       mud.min_heart_rate min_heart_rate, "
				+"       -1 pitch, "
				+"       -1 stride, "
				+"       -1 steps, "
				+"       -1 training_effect "
				+"  from multi_sports_info mui "
				+"  left join multi_sports_detail_info mud "
				+"    on mui.multi_sports_id = mud.multi_sports_id "
				+" where mui.user_id = ? "
				+"   and mui.update_status != 1 [option2] "
				+" order by start_datetime desc "
				+" limit ? offset ? "
				+") "
				+" order by start_datetime desc "
				+" limit ? offset ? ";

		final String sqlstring = getWorkoutSummariesQuery;

		SQLiteDatabase db = database;

    	List<WorkoutSummaryInfo> returnList = new ArrayList<WorkoutSummaryInfo>();
        Cursor cursor = null;

        try {
        	// The clone has no event filter and no inner paging, so the caller's paging is applied
        	// only once, to the combined result.
        	WorkoutSearchData baseParams = params.clone();
        	baseParams.setEvent(null);

        	baseParams.setLimit(-1);
        	baseParams.setOffset(0);

            HealthDataDao.SqlStatement wOption =
            		buildWorkoutSearchQuery(userId, baseParams);

            HealthDataDao.SqlStatement mOption =
            		buildSearchQuery(userId, baseParams);

            String strQuery = sqlstring;
            strQuery = strQuery.replace("[option1]",
                    wOption.getSql()).replace("[option2]", mOption.getSql());

            //StringでObjectを全て変換
            List<String> List = new ArrayList<String>();

            // The argument order must match the placeholders: the workout fragment's values, then
            // the multi-sport fragment's values, then the outer limit and offset.
            Object[] workOut = wOption.getArgs();
            for (Object value : workOut) {
            	List.add(value.toString());
            }

            Object[] multiOut = mOption.getArgs();
            for (Object value : multiOut) {
            	List.add(value.toString());
            }

            // These must be the caller's original values, not the cleared ones on the clone.
            List.add(params.getLimit().toString());
        	List.add(params.getOffset().toString());

            cursor = db.rawQuery(strQuery, List.toArray(new String[List.size()]));

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
            	WorkoutSummaryInfo info = new WorkoutSummaryInfo();
            	info.setWorkoutId(cursor.getInt(cursor.getColumnIndex("workout_id")));
            	info.setId(cursor.getString(cursor.getColumnIndex("id")));
            	info.setEvent(cursor.getInt(cursor.getColumnIndex("event")));
            	info.setName(cursor.getString(cursor.getColumnIndex("name")));
            	info.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
            	info.setMeasurementTime(cursor.getInt(cursor.getColumnIndex("measurement_time")));
            	info.setMeasureTimeCentisecond(cursor.getInt(cursor.getColumnIndex("measure_time_centisecond")));
            	info.setSwimTime(cursor.getInt(cursor.getColumnIndex(
            				"swim_time")));
            	info.setSwimTimeCentisecond(cursor.getInt(cursor.getColumnIndex(
        			"swim_time_centisecond")));
            	info.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
            	info.setSwimDistance(cursor.getFloat(cursor.getColumnIndex("swim_distance")));
            	info.setNote(cursor.getString(cursor.getColumnIndex("note")));
            	info.setCreateCustomiseFlag(intToBoolean(cursor.getInt(
            			cursor.getColumnIndex("create_customise_flag"))));
            	info.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
            	info.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
            	info.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
            	// For multi-sport rows, pace, speed, swim fields, pitch, stride, steps and
            	// training effect come back as -1 rather than real values.
            	info.setAvePace(cursor.getInt(cursor.getColumnIndex("pace")));
            	info.setAveSpeed(cursor.getInt(cursor.getColumnIndex("speed")));
            	info.setSwimPace(cursor.getInt(cursor.getColumnIndex("swim_pace")));
            	info.setAvePulse(cursor.getInt(cursor.getColumnIndex("pulse")));
            	info.setMaxHR(cursor.getInt(cursor.getColumnIndex("max_heart_rate")));
            	info.setMinHR(cursor.getInt(cursor.getColumnIndex("min_heart_rate")));
            	info.setType(cursor.getInt(cursor.getColumnIndex("type")));
            	info.setPitch(cursor.getInt(cursor.getColumnIndex("pitch")));
            	info.setStride(cursor.getInt(cursor.getColumnIndex("stride")));
            	info.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
            	info.setWeather(cursor.getInt(cursor.getColumnIndex("weather")));
            	info.setWeatherText(cursor.getString(cursor.getColumnIndex("weather_text")));
            	info.setTrainingEffect(cursor.getFloat(cursor.getColumnIndex("training_effect")));

            	returnList.add(info);
 	            cursor.moveToNext();
            }
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
		} catch (CloneNotSupportedException cloneError){
			Log.e("cloneError", "getAllWorkoutInfoList: ", cloneError);
		}  finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
    	}

        return (ArrayList<WorkoutSummaryInfo>) returnList;
    }

    /**
     * Returns the user's paired device built from the first matching row, or null if none exists.
     */
    public PairingDeviceInfo getPairingDevice(String userId) throws StorageException {
    	PairingDeviceInfo returnObj = null;

    	Cursor cursor = null;
        try {
        	String strQuery = "select "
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
        					+ "  from pairing_device_info "
        					+ " where user_id = ? ";

        	String[] args = new String[]{userId};

        	cursor = database.rawQuery(strQuery, args);

			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
            	returnObj = new PairingDeviceInfo();

            	returnObj.setPairingId(cursor.getString(cursor.getColumnIndex("device_uuid")));

            	DeviceProductInfo product = new DeviceProductInfo();
            	product.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
            	product.setModelType(cursor.getString(cursor.getColumnIndex("model_code")));
            	product.setDestination(cursor.getString(cursor.getColumnIndex("destination_code")));
            	product.setLanguage(cursor.getString(cursor.getColumnIndex("base_language_code")));
            	product.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
            	product.setDataPackage(cursor.getString(cursor.getColumnIndex("data_package_version")));
            	returnObj.setProductInformation(product);

            	DeviceFirmwareInfo firmware = new DeviceFirmwareInfo();
            	firmware.setVersion(cursor.getString(cursor.getColumnIndex("fw_version")));
            	returnObj.setFirmwareInformation(firmware);

            	DeviceHardwareInfo hardware = new DeviceHardwareInfo();
            	hardware.setLotNumber(cursor.getInt(cursor.getColumnIndex("product_lot_number")));
            	hardware.setSerialNumber(cursor.getString(cursor.getColumnIndex("serial_number")));
            	returnObj.setHardwareInformation(hardware);

            }
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
        }  finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
    	}

        return returnObj;
    }

    /**
     * Returns GPS data from the first row for the workout, or null if it has none.
     */
    public WorkoutGpsData getWorkoutGps(int workoutId) throws StorageException {
    	WorkoutGpsData returnObj = null;
    	Cursor cursor = null;

        try {
        	String strQuery = "select "
        					+ "       gps_time, "
        					+ "       gps_latitude, "
        					+ "       gps_longitude, "
        					+ "       gps_altitude, "
        					+ "       gps_direction, "
        					+ "       gps_speed, "
        					+ "       gps_status "
        					+ "  from workout_gps "
        					+ " where workout_id = ? ";

        	String[] args = new String[]{Integer.toString(workoutId)};

        	cursor = database.rawQuery(strQuery, args);

			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {
            	returnObj = new WorkoutGpsData();
            	returnObj.setGpsTime(cursor.getString(cursor.getColumnIndex("gps_time")));
            	returnObj.setGpsLatitude(cursor.getString(cursor.getColumnIndex("gps_latitude")));
            	returnObj.setGpsLongitude(cursor.getString(cursor.getColumnIndex("gps_longitude")));
            	returnObj.setGpsAltitude(cursor.getString(cursor.getColumnIndex("gps_altitude")));
            	returnObj.setGpsDirection(cursor.getString(cursor.getColumnIndex("gps_direction")));
            	returnObj.setGpsSpeed(cursor.getString(cursor.getColumnIndex("gps_speed")));
	            returnObj.setGpsStatus(cursor.getString(cursor.getColumnIndex("gps_status")));
            }
        } catch (SQLiteException sqle) {
            throw new StorageException(sqle);
        }  finally {
        	try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new StorageException(e);
			}
    	}

        return returnObj;
    }

}
