package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.ActivityGoalInfo;
import com.epson.view.dao.entity.ActivityHourInfo;
import com.epson.view.dao.entity.DeviceFirmwareDownloadInfo;
import com.epson.view.dao.entity.DeviceFirmwareInfo;
import com.epson.view.dao.entity.DeviceHardwareInfo;
import com.epson.view.dao.entity.DeviceProductInfo;
import com.epson.view.dao.entity.PairingDeviceInfo;
import com.epson.view.dao.entity.SleepInfo;
import com.epson.view.dao.entity.SyncInfo;
import com.epson.view.dao.entity.WorkoutInfo;
import com.epson.view.dao.entity.WorkoutSearchData;
import healthcare.HealthCareHistory;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HealthDataDao {

  public static SQLiteDatabase database;

  public int pageOffset = 0;
  public int retryCount = 0;


  public PairingDeviceInfo getPairingInfo(int workoutId)
      throws StorageException {

    Cursor cursor = null;
    try {
      String sql = "select        device_uuid,        product_name,        model_code,        destination_code,        base_language_code,        grade,        data_package_version,        fw_version,        product_lot_number,        serial_number   from workout_mesurement_device_info  where workout_id = ? ";

      String[] params = {
          Integer.toString(workoutId)
      };

      cursor = database.rawQuery(sql, params);

      PairingDeviceInfo info = null;

      // Only the first row is read. A workout with no device row returns null.
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {

        info = new PairingDeviceInfo();

        info.setPairingId(cursor.getString(
            cursor.getColumnIndex("device_uuid")));

        DeviceProductInfo pdInfo = new DeviceProductInfo();

        pdInfo.setProductName(
            cursor.getString(cursor.getColumnIndex("product_name")));
        pdInfo.setModelType(
            cursor.getString(cursor.getColumnIndex("model_code")));
        pdInfo.setDestination(
            cursor.getString(cursor.getColumnIndex("destination_code")));
        pdInfo.setLanguage(
            cursor.getString(cursor.getColumnIndex("base_language_code")));
        pdInfo.setGrade(
            cursor.getInt(cursor.getColumnIndex("grade")));
        pdInfo.setDataPackage(
            cursor.getString(cursor.getColumnIndex("data_package_version")));

        info.setProductInformation(pdInfo);

        DeviceFirmwareInfo fwInfo = new DeviceFirmwareInfo();

        fwInfo.setVersion(
            cursor.getString(cursor.getColumnIndex("fw_version")));

        info.setFirmwareInformation(fwInfo);

        DeviceHardwareInfo hwInfo = new DeviceHardwareInfo();

        // The lot number is read with getInt, while the serial number is read as a string.
        hwInfo.setLotNumber(
            cursor.getInt(cursor.getColumnIndex("product_lot_number")));
        hwInfo.setSerialNumber(
            cursor.getString(cursor.getColumnIndex("serial_number")));

        info.setHardwareInformation(hwInfo);
      }

      return info;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      // Every read method closes its cursor here. A failure while closing is wrapped in a
      // StorageException, just like a failure in the query.
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public void saveFirmwareDownload(String userId, int kind,
      DeviceFirmwareDownloadInfo info)
      throws StorageException {

    Object[] params;
    String sql;
    // An existing row for this user and kind is updated; otherwise a new row is inserted. This
    // keeps at most one row per pair, as long as only this method writes it. The read and the
    // write are separate calls with no transaction shown.
    DeviceFirmwareDownloadInfo fwInfo = getDeviceFirmwareDownloadInfo(userId,
        kind);
    if (fwInfo == null) {
      params = new Object[]{
          userId,
          Integer.toString(kind),
          info.getName(),
          joinWithCommas(info.getOS()),
          info.getVersion(),
          info.getLocation(),
          Integer.toString(info.getSize())
      };
      sql = "insert into firm_download_info (        user_id,        kind,        name,        os,        version,        location,        size  ) values (  ?, ?, ?, ?, ?, ?, ? )";
    } else {
      // The order here must follow the "?" marks in the update: the five values first, then
      // user_id and kind for the where clause.
      params = new Object[]{
          info.getName(),
          joinWithCommas(info.getOS()),
          info.getVersion(),
          info.getLocation(),
          Integer.toString(info.getSize()),
          userId,
          Integer.toString(kind)
      };
      sql = "update firm_download_info set        name = ?,        os = ?,        version = ?,        location = ?,        size = ?  where user_id = ?  and kind = ? ";
    }
    executeSql(sql, params);
  }


  public void updateSleepInfo(SleepInfo sleepInfo)
      throws StorageException {

    String sql = "update sleep_info set        id = ?,        start_datetime = ?,        end_datetime = ?,        duration_l1 = ?,        duration_l2 = ?,        duration_l3 = ?,        duration_l4 = ?,        awake_duration = ?,        min_pulse = ?,        update_status = ?,        sleep_index = ?,        etag = ?  where sleep_id = ? ";

    Object[] params = {
        sleepInfo.getId(),
        sleepInfo.getStartDatetime(),
        sleepInfo.getEndDatetime(),
        Integer.toString(sleepInfo.getDurationL1()),
        Integer.toString(sleepInfo.getDurationL2()),
        Integer.toString(sleepInfo.getDurationL3()),
        Integer.toString(sleepInfo.getDurationL4()),
        Integer.toString(sleepInfo.getAwakeDuration()),
        Integer.toString(sleepInfo.getMinPulse()),
        Integer.toString(sleepInfo.getUpdateStatus()),
        Integer.toString(sleepInfo.getSleepIndex()),
        sleepInfo.getEtag(),
        Integer.toString(sleepInfo.getSleepId())
    };

    executeSql(sql, params);
  }

  /**
   * The statements are only built, not run. Child tables come first and workout_info comes last,
   * so no detail row is left behind pointing at a deleted workout if the list runs in order. All
   * statements share one args array.
   */
  public final List<SqlStatement> buildWorkoutDeleteStatements(int workoutId) {

    List<SqlStatement> sqlList = new ArrayList<SqlStatement>();

    Object[] params;
    String sql;
    SqlStatement sqlPhrase;

    params = new Object[]{
        Integer.toString(workoutId)
    };
    sql = "delete  from workout_cached_map "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_detail_info "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_gps "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_graph_lap_index "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_graph "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_lap "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_product_info "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_mesurement_device_info "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    sql = "delete   from workout_info "
        + " where workout_id = ? ";
    sqlPhrase = new SqlStatement();
    sqlPhrase.setSql(sql);
    sqlPhrase.setArgs(params);
    sqlList.add(sqlPhrase);

    return sqlList;
  }


  public List<ActivityGoalInfo> loadActivityGoals(String userId,
      String from, String to)
      throws StorageException {

    Cursor cursor = null;
    try {

      List<ActivityGoalInfo> infoList = new ArrayList<ActivityGoalInfo>();

      List<String> params = new ArrayList<String>();
      StringBuilder options = new StringBuilder();
      String sql = null;

      params.add(userId);

      if (from != null) {
        options.append(" and date >= ? ");
        params.add(from);
      }

      if (to != null) {
        options.append(" and date <= ? ");
        params.add(to);
      }

      // The "[option]" marker is replaced by the optional date filters. The values stay bound as
      // "?" args, so only fixed text is spliced into the SQL. Because of the descending order,
      // infoList ends with the oldest date.
      sql = "select        date,        goal_calorie_in,        goal_calorie_out,        goal_steps,        update_datetime,        goal_duration_month,        goal_duration_day,        goal_activity_time,        goal_fat,        goal_weight,        end_date   from activity_goal_info  where user_id = ?  [option]  order by date desc ";

      sql = sql.replace("[option]", options.toString());
      String[] condition = new String[params.size()];
      cursor = database.rawQuery(sql, params.toArray(condition));

      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {

        ActivityGoalInfo info = new ActivityGoalInfo();
        info.setDate(cursor.getString(cursor.getColumnIndex("date")));
        info.setGoalCalorieIn(cursor.getInt(cursor.getColumnIndex("goal_calorie_in")));
        info.setGoalCalorieOut(cursor.getInt(cursor.getColumnIndex("goal_calorie_out")));
        info.setGoalSteps(cursor.getInt(cursor.getColumnIndex("goal_steps")));
        info.setUpdateDatetime(cursor.getString(cursor.getColumnIndex("update_datetime")));
        info.setEndDate(cursor.getString(cursor.getColumnIndex("end_date")));
        info.setGoalFat(cursor.getDouble(cursor.getColumnIndex("goal_fat")));
        info.setGoalWeight(cursor.getDouble(cursor.getColumnIndex("goal_weight")));
        info.setGoalActivityTime(cursor.getInt(cursor.getColumnIndex("goal_activity_time")));
        info.setGoalDurationDay(cursor.getInt(cursor.getColumnIndex("goal_duration_day")));
        info.setGoalDurationMonth(cursor.getInt(cursor.getColumnIndex("goal_duration_month")));
        infoList.add(info);

        cursor.moveToNext();
      }

      // Also include the goal in effect at the start date when the range does not already end with it
      if (from != null) {
        ActivityGoalInfo substitute = getActivityGoal(userId, from);
        if (substitute != null) {
          // An empty list means no goal date falls inside the range. In that case the goal found
          // for the start date is the only entry returned.
          if (infoList.isEmpty()
              || !infoList.get(infoList.size() - 1).getDate()
                  .equals(substitute.getDate())) {
            infoList.add(substitute);
          }
        }
      }

      return infoList;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public String findLatestActivityDate(String userId, String from,
      int offset)
      throws StorageException {

    Cursor cursor = null;
    try {

      // The subquery builds one row per date. An activity date keeps only its most recently
      // updated activity row. A sleep date (from the first 10 characters of end_datetime) is
      // counted only if no activity exists for it. A meal date is counted only if neither an
      // activity nor a sleep exists for it. The offset picks the n-th most recent date on or
      // before "from", with 0 giving the latest. The result is null when no date matches.
      String sql = "select date from (        select               user_id user_id,               date date          from activity_info m         where activity_id = (               select                      activity_id                 from activity_info s                where m.date = s.date                order by update_date desc                limit 1               )       union all        select               user_id user_id,               substr(end_datetime, 1, 10) date          from sleep_info         where date not in (               select                      date                 from activity_info               )         group by date        union all        select               user_id user_id,               substr(start_datetime, 1, 10) date          from meal_info         where date not in (               select                      date                 from activity_info               )           and date not in (               select                      substr(end_datetime, 1, 10) date                 from sleep_info               )         group by date  )  where user_id = ?    and date <= ?  order by date desc  limit 1 offset ? ";

      String[] params = {
          userId,
          from,
          Integer.toString(offset)
      };

      cursor = database.rawQuery(sql, params);

      String date = null;
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        date = cursor.getString(cursor.getColumnIndex("date"));
      }

      return date;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public String findAcceptDatetime(String userId)
      throws StorageException {

    Cursor cursor = null;
    try {

      String sql = "select        accept_datetime   from workout_difference_acquire_info  where user_id = ? ";

      String[] params = {
          userId
      };

      cursor = database.rawQuery(sql, params);

      String datetime = null;

      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        datetime = cursor.getString(cursor.getColumnIndex("accept_datetime"));
      }

      return datetime;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public void saveHealthBodyLastSync(String userId,
      String lastSync) throws StorageException {
    // The stored sync row is read first, so its other fields keep their values and only the health
    // body sync time is replaced. A missing row starts as a new SyncInfo.
    SyncInfo syncInfo = querySyncInfo(userId);
    if (syncInfo == null) {
      syncInfo = new SyncInfo();
    }
    syncInfo.setHealthBodyLastSyncDatetime(lastSync);
    upsertSyncInfo(userId, syncInfo);
  }

  public void updateWorkoutInfo(WorkoutInfo workoutInfo)
      throws StorageException {

    // The row is matched by workout_id, and workout_id is the final arg. Adding a column here
    // means adding its value at the same position in params.
    String sql = "update workout_info set        id = ?,        event = ?,        name = ?,        type = ?,        start_datetime = ?,        measurement_time = ?,        measure_time_centisecond = ?,        swim_time = ?,        swim_time_centisecond = ?,        distance = ?,        swim_distance = ?,        pool_size = ?,        pool_size_unit = ?,        weather = ?,        weather_text = ?,        temperature = ?,        temperature_text = ?,        rank = ?,        note = ?,        time_zone_offset = ?,        daylight_savings_time = ?,        end_datetime = ?,        regist_status = ?,        share_id = ?,        shared = ?,        map_shared = ?,        create_customise_flag = ?,        edit_type = ?,        update_status = ?,        workout_index = ?,        total_binary_size = ?,        child_workout_flag = ?,        etag = ?  where workout_id = ? ";

    Object[] params = {
        workoutInfo.getId(),
        Integer.toString(workoutInfo.getEvent()),
        workoutInfo.getName(),
        Integer.toString(workoutInfo.getType()),
        workoutInfo.getStartDatetime(),
        Integer.toString(workoutInfo.getMeasurementTime()),
        Integer.toString(workoutInfo.getMeasureTimeCentisecond()),
        Integer.toString(workoutInfo.getSwimTime()),
        Integer.toString(workoutInfo.getSwimTimeCentisecond()),
        Float.toString(workoutInfo.getDistance()),
        Float.toString(workoutInfo.getSwimDistance()),
        Float.toString(workoutInfo.getPoolSize()),
        Integer.toString(workoutInfo.getPoolSizeUnit()),
        Integer.toString(workoutInfo.getWeather()),
        workoutInfo.getWeatherText(),
        Float.toString(workoutInfo.getTemperature()),
        workoutInfo.getTemperatureText(),
        Integer.toString(workoutInfo.getRank()),
        workoutInfo.getNote(),
        Integer.toString(workoutInfo.getTimeZoneOffset()),
        Integer.toString(workoutInfo.getDaylightSavingsTime()),
        workoutInfo.getEndDatetime(),
        Integer.toString(workoutInfo.getRegistStatus()),
        workoutInfo.getShareId(),
        Integer.toString(booleanToInt(workoutInfo.isShared())),
        Integer.toString(booleanToInt(workoutInfo.isMapShared())),
        Integer.toString(
            booleanToInt(workoutInfo.isCreateCustomiseFlag())),
        Integer.toString(workoutInfo.getEditType()),
        Integer.toString(workoutInfo.getUpdateStatus()),
        Integer.toString(workoutInfo.getWorkoutIndex()),
        Integer.toString(workoutInfo.getTotalBinarySize()),
        Integer.toString(
            booleanToInt(workoutInfo.isChildWorkoutFlag())),
        workoutInfo.getEtag(),
        workoutInfo.getWorkoutId()
    };

    executeSql(sql, params);
  }

  public final SqlStatement buildWorkoutSearchQuery(String userId,
      WorkoutSearchData criteria) {

    List<String> params = new ArrayList<String>();
    StringBuilder options = new StringBuilder();
    SqlStatement sqlStatement = null;
    StringBuilder phrase = null;

    params.add(userId);
    // Args are positional. The caller's base query must take the user id first and then this flag
    // value (1), before the "?" marks in the options text.
    params.add(Integer.toString(booleanToInt(true)));

    if (criteria.getEvent() != null) {
      options.append(" and woi.event = ? ");
      params.add(Integer.toString(criteria.getEvent()));
    }

    if (criteria.getFrom() != null) {
      options.append(" and woi.start_datetime >= ? ");
      params.add(criteria.getFrom());
    }

    if (criteria.getTo() != null) {
      options.append(" and woi.start_datetime <= ?");
      params.add(criteria.getTo());
    }

    // A distance bound passes if either the run distance or the swim distance meets it. A value of
    // -1 in either column is left out of that column's test. The bound is bound twice, once for
    // each column.
    if (criteria.getMinDistance() != null) {
      options.append(
          " and ((woi.distance >= ? and woi.distance != -1) "
              + "or (woi.swim_distance >= ? and woi.swim_distance != -1)) ");
      params.add(String.valueOf(criteria.getMinDistance()));
      params.add(String.valueOf(criteria.getMinDistance()));
    }

    if (criteria.getMaxDistance() != null) {
      options.append(
          " and ((woi.distance <= ? and woi.distance != -1) "
              + "or (woi.swim_distance <= ? and woi.swim_distance != -1)) ");
      params.add(String.valueOf(criteria.getMaxDistance()));
      params.add(String.valueOf(criteria.getMaxDistance()));
    }

    if (criteria.getMinTime() != null) {
      options.append(" and woi.measurement_time >= ? ");
      params.add(String.valueOf(criteria.getMinTime()));
    }

    if (criteria.getMaxTime() != null) {
      options.append(" and woi.measurement_time <= ? ");
      params.add(String.valueOf(criteria.getMaxTime()));
    }

    if (criteria.getSearchWord() != null) {
      // Escape LIKE wildcards with '$'
      String keyword = criteria.getSearchWord()
          .replaceAll("%", "\\$%").replaceAll("_", "\\$_");
      options.append(" and woi.name like '%' || ? || '%' escape '$' ");
      params.add(keyword);
    }

    if (criteria.getTagArray() != null) {
      phrase = new StringBuilder();
      phrase.append(" and ( ");
      int size = criteria.getTagArray().size();
      // The size countdown puts " or" between terms but not after the last one. For example, tags
      // [3, 5] give " and (  woi.type = ? or woi.type = ? ) ". An empty tag list gives " and (  )
      // ", which is not valid SQL.
      for (int tag : criteria.getTagArray()) {
        phrase.append(" woi.type = ?");
        params.add(String.valueOf(tag));
        if (size > 1) {
          phrase.append(" or");
          size--;
        }
      }
      phrase.append(" ) ");
      options.append(phrase);
    }

    // A null limit becomes -1, which SQLite's LIMIT reads as no limit, and a null offset becomes
    // 0. Both are written back into criteria, so the caller's object is changed. The limit and
    // offset are always the last two args, in that order, after every filter arg.
    if (criteria.getLimit() == null) {
      criteria.setLimit(-1);
    }
    params.add(Integer.toString(criteria.getLimit()));

    if (criteria.getOffset() == null) {
      criteria.setOffset(0);
    }
    params.add(Integer.toString(criteria.getOffset()));

    Object[] paramArray = new Object[params.size()];
    for (int i = 0; i < params.size(); i++) {
      paramArray[i] = params.get(i);
    }
    // Only the extra where-conditions are returned as the statement text
    sqlStatement = new SqlStatement();
    sqlStatement.setArgs(paramArray);
    sqlStatement.setSql(options.toString());

    return sqlStatement;
  }

  public final List<ActivityHourInfo> loadActivityHours(int activityId)
      throws StorageException {

    Cursor cursor = null;
    try {
      List<ActivityHourInfo> infoList = new ArrayList<ActivityHourInfo>();

      String sql = "select        hour,        total_calorie_out,        steps,        estimate_distance   from activity_hour_info  where activity_id = ?  order by hour ";

      String[] params = {
          Integer.toString(activityId)
      };

      cursor = database.rawQuery(sql, params);

      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {

        ActivityHourInfo info = new ActivityHourInfo();
        info.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
        info.setTotalCalorieOut(cursor.getInt(cursor.getColumnIndex("total_calorie_out")));
        info.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
        info.setEstimateDistance(cursor.getInt(cursor.getColumnIndex("estimate_distance")));
        infoList.add(info);

        cursor.moveToNext();
      }

      return infoList;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public int countActivityDates(String userId, String from, String to)
      throws StorageException {

    Cursor cursor = null;
    try {

      // This uses the same per-date union as findLatestActivityDate, so each day is counted at
      // most once across the activity, sleep and meal tables. The range is inclusive at both ends.
      // Both bounds are bound directly, so they must not be null.
      String sql = "select count(date) count from (        select               user_id user_id,               date date          from activity_info m         where activity_id = (               select                      activity_id                 from activity_info s                where m.date = s.date                order by update_date desc                limit 1               )       union all        select               user_id user_id,               substr(end_datetime, 1, 10) date          from sleep_info         where date not in (               select                      date                 from activity_info               )         group by date        union all        select               user_id user_id,               substr(start_datetime, 1, 10) date          from meal_info         where date not in (               select                      date                 from activity_info               )           and date not in (               select                      substr(end_datetime, 1, 10) date                 from sleep_info               )         group by date  )  where user_id = ?    and date >= ?    and date <= ?  order by date desc ";

      String[] params = {
          userId,
          from,
          to
      };

      cursor = database.rawQuery(sql, params);

      int count = 0;

      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        count = cursor.getInt(cursor.getColumnIndex("count"));
      }

      return count;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public double sumWorkoutDistance2(String userId, int eventId,
      String from, String to)
      throws StorageException {

    Cursor cursor = null;
    try {

      List<String> params = new ArrayList<String>();
      StringBuilder options = new StringBuilder();
      String sql = null;

      params.add(userId);
      params.add(Integer.toString(eventId));

      if (from != null) {
        options.append(" and substr(start_datetime, 1, 10) >= ? ");
        params.add(from);
      }

      if (to != null) {
        options.append(" and substr(start_datetime, 1, 10) <= ?");
        params.add(to);
      }

      // Rows with update_status 1 or with no positive distance are left out of the sum. The date
      // filters compare only the first 10 characters of start_datetime, so a "to" date includes
      // that whole day.
      sql = "select        sum(distance) distance_total   from workout_info  where user_id = ?    and event = ?    and update_status != 1   and distance > 0  [option] ";

      sql = sql.replace("[option]", options.toString());

      String[] condition = new String[params.size()];
      cursor = database.rawQuery(sql, params.toArray(condition));

      double total = 0;

      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        // SUM over no rows returns NULL, and getDouble reads it as 0. So a range with no workouts
        // returns 0 as well.
        total = cursor.getDouble(cursor.getColumnIndex("distance_total"));
      }

      return total;

    } catch (SQLiteException e) {
      throw new StorageException(e);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException e) {
          throw new StorageException(e);
        }
      }
    }
  }

  public void saveHealthCareHistory(List<HealthCareHistory> healthCareHistoryList)
      throws StorageException {
    List<SqlStatement> statements = new ArrayList<SqlStatement>();

    Object[] params;
    SqlStatement sqlPhrase;
    String sql;
    // The pattern carries no zone, so times are formatted in the device's default time zone. A new
    // formatter is made for each call because SimpleDateFormat is not thread-safe.
    SimpleDateFormat jst =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    for (HealthCareHistory history : healthCareHistoryList) {
      params = new Object[]{
          history.getUuid(),
          jst.format(history.getDateTime()),
          history.getType().getCode()
      };

      sql = "insert into health_care_history (        uuid,        date_time,        type  ) values (  ?, ?, ? )";
      sqlPhrase = new SqlStatement();
      sqlPhrase.setSql(sql);
      sqlPhrase.setArgs(params);
      statements.add(sqlPhrase);
    }

    // All inserts are handed over together in one batch call. An empty list produces an empty
    // batch.
    executeBatch(statements);
  }

  /**
   * This holds one SQL text with its positional args, so statements can be built now and run
   * later, for example in a batch. The fields are public as well as having accessors.
   */
  public static class SqlStatement implements Serializable {

    public String sql;
    public Object[] args;

    public SqlStatement() {}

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
}
