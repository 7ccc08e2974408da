package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.BodyConditionVo2Max;
import com.epson.view.dao.entity.BodyConditionWeight;
import com.epson.view.dao.entity.DeviceFirmwareInfo;
import com.epson.view.dao.entity.DeviceHardwareInfo;
import com.epson.view.dao.entity.DeviceProductInfo;
import com.epson.view.dao.entity.MultiSportsGpsChildWorkoutData;
import com.epson.view.dao.entity.MultiSportsGpsData;
import com.epson.view.dao.entity.PairingDeviceInfo;
import com.epson.view.dao.entity.PulseInfo;
import com.epson.view.dao.entity.WorkoutInfo;
import common.DataTypeEnum;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method reads and writes through the static database field, so it must be opened before any
 * method here is called, and all instances share it.
 */
public class HealthDataDao {

	/**
	 * データベースオブジェクト生成保持用
	 */
	public static SQLiteDatabase database;

	public int retryCount = 0;

	/**
	 * SQL文とバインド変数の組
	 */
	public class SqlStatement implements Serializable {

		/**
		 * SQL
		 */
		public String sql;

		/**
		 * 実行時バインド変数。<br>
		 * sqlの"?"と実行時バインド変数は<br>
		 * 配列の順番に割り振る。
		 */
		public Object[] args;

		/**
		 * @return args
		 */
		public final Object[] getArgs() {
			return args;
		}

		/**
		 * @return sql
		 */
		public final String getSql() {
			return sql;
		}

		/**
		 * @param args セットする args
		 */
		public final void setArgs(Object[] args) {
			this.args = args;
		}

		/**
		 * @param sql セットする sql
		 */
		public final void setSql(String sql) {
			this.sql = sql;
		}
	}

	/**
	 * マルチスポーツ測定デバイス情報保存。<br>
	 * 既存データがあれば更新し、なければ挿入する。
	 * @param info 保存情報
	 * @throws DaoException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public void savePairingDevice2(int pulseId, PairingDeviceInfo info) throws DaoException {
		String sql = "";
		Object[] arg = null;

		// 更新か挿入かを判断する
		PairingDeviceInfo oldInfo = loadPairingDevice(pulseId);
		// A null result means no row exists yet for this id, so an insert is built. Otherwise an
		// update is built. The two argument arrays differ in order because each must follow its
		// own placeholders.
		if (oldInfo == null) {

			// 挿入処理
			arg = new Object[] {
					Integer.toString(pulseId),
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
			sql = "insert into multi_sports_measurement_device_info ("
					+ "        multi_sports_id,"
					+ "        device_uuid,"
					+ "        product_name,"
					+ "        model_code,"
					+ "        destination_code,"
					+ "        base_language_code,"
					+ "        grade,"
					+ "        data_package_version,"
					+ "        fw_version,"
					+ "        product_lot_number,"
					+ "        serial_number"
					+ "  ) values ("
					+ "  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
					+ " )";
		} else {

			// 更新処理
			arg = new Object[] {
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
					Integer.toString(pulseId)
			};
			sql = "update multi_sports_measurement_device_info set"
					+ "        device_uuid = ?,"
					+ "        product_name = ?,"
					+ "        model_code = ?,"
					+ "        destination_code = ?,"
					+ "        base_language_code = ?,"
					+ "        grade = ?,"
					+ "        data_package_version = ?,"
					+ "        fw_version = ?,"
					+ "        product_lot_number = ?,"
					+ "        serial_number = ?"
					+ "  where multi_sports_id = ? ";
		}

		// SQLを実行する
		executeSql(sql, arg);
	}

	/**
	 * HealthCare履歴情報削除。
	 * @param startDate 開始日
	 * @param endDate 終了日
	 * @param type HealthCare履歴情報種別
	 * @throws DaoException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public void deleteHealthHistory(String startDate, String endDate, DataTypeEnum type) throws DaoException {
		String sql = "";

		// Only the first 10 characters of date_time are compared, as strings. For example, a
		// stored "2020-01-15 08:30:00" compares as "2020-01-15". The bounds must use the same
		// 10-character layout, and both ends are inclusive.
		final String optionSql = " and substr(date_time, 1, 10) >= ? ";
		final String optionSql2 = " and substr(date_time, 1, 10) <= ? ";

		List<Object> argList = new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();

		// The [option] marker is replaced with the date conditions built below. Arguments are
		// added in the same order the conditions are appended: type first, then startDate, then
		// endDate. If both dates are null, every row of that type is deleted.
		sql = "delete"
				+ "   from health_care_history "
				+ " where type = ? "
				+ " [option] ";

		// 固定引数を設定
		argList.add(type.getCode());

		// 引数を設定する
		if (startDate != null) {
			sb.append(optionSql);
			argList.add(startDate);
		}
		if (endDate != null) {
			sb.append(optionSql2);
			argList.add(endDate);
		}

		// SQLを実行する
		executeSql(sql.replace("[option]", sb.toString()), argList.toArray(new Object[] {}));
	}

	/**
	 * 体調VO2Max情報複数件取得
	 * @param userBinaryId ユーザバイナリID
	 * @param startDate 開始日時
	 * @param endDate 終了日時
	 * @return			情報
	 * @throws DaoException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public List<BodyConditionVo2Max> loadBodyConditionVo2Max(String userBinaryId, String startDate, String endDate) throws DaoException {
		List<BodyConditionVo2Max> vo2MaxList = new ArrayList<BodyConditionVo2Max>();

		Cursor cursor = null;

		final String optionSql = " and date >= ? ";
		final String optionSql2 = " and date <= ?";

		String sql = "";
		List<String> argList = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();

		try {
			// Rows come newest date first. If nothing matches, the list is empty rather than null.
			sql = "select"
					+ "        date,"
					+ "        vo2Max,"
					+ "        five_km,"
					+ "        ten_km,"
					+ "        half,"
					+ "        full"
					+ "   from body_condition_vo2Max"
					+ "  where user_id = ? [option] "
					+ " order by date desc ";

			// 固定引数を設定
			argList.add(userBinaryId);

			// 引数を設定する
			if (startDate != null) {
				sb.append(optionSql);
				argList.add(startDate);
			}
			if (endDate != null) {
				sb.append(optionSql2);
				argList.add(endDate);
			}

			// 検索SQLを実行する
			cursor = database.rawQuery(sql.replace("[option]", sb.toString()), argList.toArray(new String[] {}));
			// On an empty result, moveToFirst leaves the cursor after the last row, so the loop
			// body never runs.
			cursor.moveToFirst();

			// 検索結果をセットする
			while (!cursor.isAfterLast()) {
				BodyConditionVo2Max vo2Max = new BodyConditionVo2Max();
				vo2Max.setDate(cursor.getString(cursor.getColumnIndex("date")));
				vo2Max.setVo2Max(cursor.getInt(cursor.getColumnIndex("vo2max")));
				vo2Max.setFiveKm(cursor.getInt(cursor.getColumnIndex("five_km")));
				vo2Max.setTenKm(cursor.getInt(cursor.getColumnIndex("ten_km")));
				vo2Max.setHalf(cursor.getInt(cursor.getColumnIndex("half")));
				vo2Max.setFull(cursor.getInt(cursor.getColumnIndex("full")));

				vo2MaxList.add(vo2Max);

				cursor.moveToNext();
			}
		} catch (SQLiteException e) {
			throw new DaoException(e);
		} finally {
			// The cursor is closed on every path, including after an exception. A failure while
			// closing is also wrapped in DaoException.
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new DaoException(e);
			}
		}

		return vo2MaxList;
	}

	/**
	 * ペアリング済デバイス情報取得。<br>
	 * ペアリング済デバイス情報は取得件数が1件でなく、条件句の成否により<br>
	 * 0件の場合も想定されるため、nullを返却する可能性がある。
	 * @return  取得情報
	 * @throws DaoException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public PairingDeviceInfo loadPairingDevice2(int pulseId) throws DaoException {
		Cursor cursor = null;
		PairingDeviceInfo pairingInfo = null;
		String sql = "";
		sql = "select"
				+ "        device_uuid,"
				+ "        product_name,"
				+ "        model_code,"
				+ "        destination_code,"
				+ "        base_language_code,"
				+ "        grade,"
				+ "        data_package_version,"
				+ "        fw_version,"
				+ "        product_lot_number,"
				+ "        serial_number"
				+ "   from pulse_mesurement_device_info"
				+ "  where pulse_id = ? ";

		try {
			// SQLを実行する
			String[] args = {
					Integer.toString(pulseId),
			};
			cursor = database.rawQuery(sql, args);
			cursor.moveToFirst();

			// 1件取得
			if (!cursor.isAfterLast()) {

				pairingInfo = new PairingDeviceInfo();

				// セットする(製品識別ID）
				pairingInfo.setPairingId(cursor.getString(cursor.getColumnIndex("device_uuid")));

				// セットする(商品情報)
				DeviceProductInfo product = new DeviceProductInfo();
				product.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
				product.setModelType(cursor.getString(cursor.getColumnIndex("model_code")));
				product.setDestination(cursor.getString(cursor.getColumnIndex("destination_code")));
				product.setLanguage(cursor.getString(cursor.getColumnIndex("base_language_code")));
				// grade is read as an int. savePairingDevice2 binds the getter value without
				// converting it.
				product.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
				product.setDataPackage(cursor.getString(cursor.getColumnIndex("data_package_version")));
				pairingInfo.setProductInformation(product);

				// セットする（ファームウエア情報）
				DeviceFirmwareInfo firmware = new DeviceFirmwareInfo();
				firmware.setVersion(cursor.getString(cursor.getColumnIndex("fw_version")));
				pairingInfo.setFirmwareInformation(firmware);

				// セットする（ハードウエア情報）
				DeviceHardwareInfo hardware = new DeviceHardwareInfo();
				hardware.setLotNumber(cursor.getInt(cursor.getColumnIndex("product_lot_number")));
				hardware.setSerialNumber(cursor.getString(cursor.getColumnIndex("serial_number")));
				pairingInfo.setHardwareInformation(hardware);
			}
		} catch (SQLiteException e) {
			throw new DaoException(e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new DaoException(e);
			}
		}

		return pairingInfo;
	}

	/**
	 * トレーニング情報取得。<br>
	 * トレーニング情報は取得件数が1件でなく、条件句の成否により<br>
	 * 0件の場合も想定されるため、nullを返却する可能性がある。
	 * @param id 一意識別ID
	 * @return	 取得情報
	 * @throws DaoException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public WorkoutInfo loadWorkoutInfo(String id) throws DaoException {
		Cursor cursor = null;
		WorkoutInfo workoutInfo = null;
		String sql = "";
		sql = "select"
				+ "        workout_id,"
				+ "        id,"
				+ "        event,"
				+ "        name,"
				+ "        type,"
				+ "        start_datetime,"
				+ "        measurement_time,"
				+ "        measure_time_centisecond,"
				+ "        swim_time,"
				+ "        swim_time_centisecond,"
				+ "        distance,"
				+ "        swim_distance,"
				+ "        pool_size,"
				+ "        pool_size_unit,"
				+ "        weather,"
				+ "        weather_text,"
				+ "        temperature,"
				+ "        temperature_text,"
				+ "        rank,"
				+ "        note,"
				+ "        time_zone_offset,"
				+ "        daylight_savings_time,"
				+ "        end_datetime,"
				+ "        regist_status,"
				+ "        share_id,"
				+ "        shared,"
				+ "        map_shared,"
				+ "        create_customise_flag,"
				+ "        edit_type,"
				+ "        update_status,"
				+ "        workout_index,"
				+ "        total_binary_size,"
				+ "        child_workout_flag,"
				+ "        etag"
				+ "   from workout_info"
				+ "  where id = ? ";

		try {
			// SQLを実行する
			String[] args = {
					id
			};
			cursor = database.rawQuery(sql, args);
			cursor.moveToFirst();

			// 1件取得
			if (!cursor.isAfterLast()) {

				// Every column is read, even when it is SQL null. In that case getInt and getFloat
				// on the cursor give 0, and getString gives null.
				workoutInfo = new WorkoutInfo();

				// セットする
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
				// These flags are stored as integers and turned into booleans by intToBoolean.
				workoutInfo.setShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("shared"))));
				workoutInfo.setMapShared(intToBoolean(cursor.getInt(cursor.getColumnIndex("map_shared"))));
				workoutInfo.setCreateCustomiseFlag(intToBoolean(cursor.getInt(cursor.getColumnIndex("create_customise_flag"))));
				workoutInfo.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
				workoutInfo.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
				workoutInfo.setWorkoutIndex(cursor.getInt(cursor.getColumnIndex("workout_index")));
				workoutInfo.setTotalBinarySize(cursor.getInt(cursor.getColumnIndex("total_binary_size")));
				workoutInfo.setChildWorkoutFlag(intToBoolean(cursor.getInt(cursor.getColumnIndex("child_workout_flag"))));
				workoutInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
			}
		} catch (SQLiteException e) {
			throw new DaoException(e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new DaoException(e);
			}
		}

		return workoutInfo;
	}

	/**
	 * GPS情報保存。<br>
	 * 子ワークアウト情報は全て削除した後に登録し直す。
	 * @param multiSportsId マルチスポーツID
	 * @param info 保存情報
	 * @throws DaoException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public void saveGpsData(int multiSportsId, MultiSportsGpsData info) throws DaoException {
		List<SqlStatement> sqlList = new ArrayList<SqlStatement>();
		String sql = "";
		Object[] arg = null;

		// 更新か挿入かを判断する
		MultiSportsGpsData oldInfo = queryMultiSportsGps(multiSportsId);
		if (oldInfo == null) {

			// 挿入処理
			arg = new Object[] {
					Integer.toString(multiSportsId),
					info.getGpsTime(),
					info.getGpsLatitude(),
					info.getGpsLongitude()
			};
			sql = "insert into multi_sports_gps ("
					+ "        multi_sports_id,"
					+ "        gps_time,"
					+ "        gps_latitude,"
					+ "        gps_longitude"
					+ "  ) values ("
					+ "  ?, ?, ?, ? )";
		} else {

			// 更新処理
			arg = new Object[] {
					info.getGpsTime(),
					info.getGpsLatitude(),
					info.getGpsLongitude(),
					Integer.toString(multiSportsId)
			};
			sql = "update multi_sports_gps set"
					+ "        gps_time = ?,"
					+ "        gps_latitude = ?,"
					+ "        gps_longitude = ?"
					+ "  where multi_sports_id = ? ";
		}

		// リストにセットする
		SqlStatement sqlState = new SqlStatement();
		sqlState.setSql(sql);
		sqlState.setArgs(arg);
		sqlList.add(sqlState);

		/*
		 * 下位テーブルのデータを全て削除し、
		 * 後続の処理にて下位テーブルを構成する要素を再構築する。
		 */
		arg = new Object[] {
				Integer.toString(multiSportsId)
		};
		// All child rows are deleted unconditionally, so a save with an empty event index leaves
		// no children for this id.
		sql = "delete"
				+ "   from multi_sports_gps_child_workout"
				+ "  where multi_sports_id = ? ";

		// リストにセットする
		sqlState = new SqlStatement();
		sqlState.setSql(sql);
		sqlState.setArgs(arg);
		sqlList.add(sqlState);

		// 下位テーブルの構成要素の代入
		int i = 0;
		for (MultiSportsGpsChildWorkoutData cwInfo : info.getEventIndex()) {

			// 挿入時のバインド変数をセットする
			arg = new Object[] {
					Integer.toString(multiSportsId),
					Integer.toString(i),
					Integer.toString(cwInfo.getIndex()),
					Integer.toString(cwInfo.getEvent())
			};

			// 挿入文
			sql = "insert into multi_sports_gps_child_workout ("
					+ "        multi_sports_id,"
					+ "        sort_order,"
					+ "        gps_index,"
					+ "        event"
					+ "  ) values ("
					+ "  ?, ?, ?, ? )";

			// 親テーブルの場合と同様にリストにセットする
			sqlState = new SqlStatement();
			sqlState.setSql(sql);
			sqlState.setArgs(arg);
			sqlList.add(sqlState);
			i++;
		}

		// SQLを実行する
		executeBatch(sqlList);
	}

	/**
	 * 食事情報削除
	 * @param mealId	食事情報ID
	 * @throws DaoException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public void deleteMeal(int mealId) throws DaoException {
		String sql = "";
		Object[] arg = null;

		// 削除処理
		arg = new Object[] {
				Integer.toString(mealId)
		};
		// Nothing is checked first. Deleting an id that does not exist simply removes no rows.
		sql = "delete"
				+ "   from meal_info"
				+ "  where meal_id = ? ";

		// SQLを実行する
		executeSql(sql, arg);
	}

	/**
	 * 体調体重情報情報取得。<br>
	 * 日付を元に検索し、指定された日付～降順での最初の一件<br>
	 * もし取得件数が0件の場合はnullを返却する。
	 * @param userBinaryId
	 * @param endDate 終了日
	 * @return  体重情報
	 * @throws DaoException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public BodyConditionWeight loadBodyConditionWeight(String userBinaryId, String endDate) throws DaoException {
		Cursor cursor = null;
		BodyConditionWeight weightInfo = null;
		String sql = "";
		// With date descending and date <= endDate, the first row is the latest weight on or
		// before endDate. Later rows are ignored.
		sql = "select"
				+ "        date,"
				+ "        id,"
				+ "        weight,"
				+ "        etag"
				+ "   from body_condition_weight"
				+ "  where user_id = ? "
				+ "   and date <= ? "
				+ " order by date desc ";

		try {
			// SQLを実行する
			String[] args = {
					userBinaryId,
					endDate
			};
			// Both values are passed as bind arguments, so endDate is always bound, unlike the
			// optional date bounds in the list queries.
			cursor = database.rawQuery(sql, args);
			cursor.moveToFirst();

			// 1件取得
			if (!cursor.isAfterLast()) {

				weightInfo = new BodyConditionWeight();

				// セットする
				weightInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
				weightInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				weightInfo.setBodyWeight(cursor.getFloat(cursor.getColumnIndex("weight")));
				weightInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
			}
		} catch (SQLiteException e) {
			throw new DaoException(e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new DaoException(e);
			}
		}

		return weightInfo;
	}

	/**
	 * 脈拍情報複数件取得
	 * @param userBinaryId ユーザバイナリID
	 * @param updateStatuses アップデート状況
	 * @param startDate 開始日時
	 * @param endDate 終了日時
	 * @return			情報
	 * @throws DaoException 各種SQLExceptionをまとめて処理し、その内具象を保存した上位例外
	 */
	public List<PulseInfo> loadPulseInfos(String userBinaryId, List<Integer> updateStatuses, String startDate, String endDate) throws DaoException {
		List<PulseInfo> pulseInfoList = new ArrayList<PulseInfo>();

		Cursor cursor = null;

		final String optionSql = " and substr(start_datetime, 1, 10) >= ? ";
		final String optionSql2 = " and substr(start_datetime, 1, 10) <= ? ";

		String sql = "";
		List<String> argList = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();

		try {
			sql = "select"
					+ "        pulse_id,"
					+ "        id,"
					+ "        start_datetime,"
					+ "        end_datetime,"
					+ "        measure_mode,"
					+ "        measure_duration,"
					+ "        upper_zone_limit,"
					+ "        lower_zone_limit,"
					+ "        base_heart_rate,"
					+ "        total_heart_rate,"
					+ "        exercise_calorie_out,"
					+ "        rest_calorie_out,"
					+ "        exercise_calorie_out + rest_calorie_out total_calorie_out,"
					+ "        below_zone_duration,"
					+ "        fat_burn_zone_duration,"
					+ "        aerobic_zone_duration,"
					+ "        anaerobic_zone_duration,"
					+ "        maximum_zone_duration,"
					+ "        steps,"
					+ "        estimate_distance,"
					+ "        physical_high_stress_duration,"
					+ "        physical_low_stress_duration,"
					+ "        mental_high_stress_duration,"
					+ "        mental_low_stress_duration,"
					+ "        measure_cycle,"
					+ "        trend_measure_cycle,"
					+ "        pulse_list,"
					+ "        activity_estimate_list,"
					+ "        activity_trend_list,"
					+ "        pitch_list,"
					+ "        pulse_index,"
					+ "        update_status,"
					+ "        etag"
					+ "   from pulse_info"
					+ "  where user_id = ?  [option] "
					+ " order by start_datetime desc ";

			// 固定引数を設定
			argList.add(userBinaryId);

			// アップデート状態による引数を設定する
			if (updateStatuses != null && updateStatuses.size() != 0) {
				// The status checks are wrapped in parentheses so that their "or" stays grouped
				// and does not loosen the user_id condition. For example, statuses [1, 2] give "
				// and ( update_status = ?  or  update_status = ? ) ". A null or empty list adds no
				// status filter.
				sb.append(" and (");
				boolean first = true;
				for (Integer updateStatus : updateStatuses) {
					// 初回以後のループは「or」を設定
					if (!first) {
						sb.append(" or ");
					}
					sb.append(" update_status = ? ");

					// Status arguments are added before the date arguments because the status
					// clause is appended to sb first. The placeholders and arguments must stay in
					// the same order.
					argList.add(updateStatus.toString());

					first = false;
				}
				sb.append(" ) ");
			}

			// 引数(日付)を設定する
			if (startDate != null) {
				sb.append(optionSql);
				argList.add(startDate);
			}
			if (endDate != null) {
				sb.append(optionSql2);
				argList.add(endDate);
			}

			// 検索SQLを実行する
			cursor = database.rawQuery(sql.replace("[option]", sb.toString()), argList.toArray(new String[] {}));
			cursor.moveToFirst();

			// 検索結果をセットする
			while (!cursor.isAfterLast()) {
				PulseInfo pulseInfo = new PulseInfo();
				pulseInfo.setPulseId(cursor.getInt(cursor.getColumnIndex("pulse_id")));
				pulseInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				pulseInfo.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
				pulseInfo.setEndDatetimet(cursor.getString(cursor.getColumnIndex("end_datetime")));
				pulseInfo.setMeasureMode(cursor.getInt(cursor.getColumnIndex("measure_mode")));
				pulseInfo.setMeasureDuration(cursor.getInt(cursor.getColumnIndex("measure_duration")));
				pulseInfo.setUpperZoneLimit(cursor.getInt(cursor.getColumnIndex("upper_zone_limit")));
				pulseInfo.setLowerZoneLimit(cursor.getInt(cursor.getColumnIndex("lower_zone_limit")));
				pulseInfo.setBaseHeartRate(cursor.getInt(cursor.getColumnIndex("base_heart_rate")));
				pulseInfo.setTotalHeartRate(cursor.getInt(cursor.getColumnIndex("total_heart_rate")));
				pulseInfo.setExerciseCalorieOut(cursor.getInt(cursor.getColumnIndex("exercise_calorie_out")));
				pulseInfo.setRestCalorieOut(cursor.getInt(cursor.getColumnIndex("rest_calorie_out")));
				pulseInfo.setTotalCalorieOut(cursor.getInt(cursor.getColumnIndex("total_calorie_out")));
				pulseInfo.setBelowZoneDuration(cursor.getInt(cursor.getColumnIndex("below_zone_duration")));
				pulseInfo.setFatBurnZoneDuration(cursor.getInt(cursor.getColumnIndex("fat_burn_zone_duration")));
				pulseInfo.setAerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("aerobic_zone_duration")));
				pulseInfo.setAnaerobicZoneDuration(cursor.getInt(cursor.getColumnIndex("anaerobic_zone_duration")));
				pulseInfo.setMaximumZoneDuration(cursor.getInt(cursor.getColumnIndex("maximum_zone_duration")));
				pulseInfo.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
				pulseInfo.setEstimateDistance(cursor.getInt(cursor.getColumnIndex("estimate_distance")));
				pulseInfo.setPhysicalHighStressDuration(cursor.getInt(cursor.getColumnIndex("physical_high_stress_duration")));
				pulseInfo.setPhysicalLowStressDuration(cursor.getInt(cursor.getColumnIndex("physical_low_stress_duration")));
				pulseInfo.setMentalHighStressDuration(cursor.getInt(cursor.getColumnIndex("mental_high_stress_duration")));
				pulseInfo.setMentalLowStressDuration(cursor.getInt(cursor.getColumnIndex("mental_low_stress_duration")));
				pulseInfo.setMeasureCycle(cursor.getInt(cursor.getColumnIndex("measure_cycle")));
				pulseInfo.setTrendMeasureCycle(cursor.getInt(cursor.getColumnIndex("trend_measure_cycle")));
				pulseInfo.setPulseList(cursor.getString(cursor.getColumnIndex("pulse_list")));
				pulseInfo.setActivityEstimateList(cursor.getString(cursor.getColumnIndex("activity_estimate_list")));
				pulseInfo.setActivityTrendList(cursor.getString(cursor.getColumnIndex("activity_trend_list")));
				pulseInfo.setPitchList(cursor.getString(cursor.getColumnIndex("pitch_list")));
				pulseInfo.setUpdateStatus(cursor.getInt(cursor.getColumnIndex("update_status")));
				pulseInfo.setPulseIndex(cursor.getInt(cursor.getColumnIndex("pulse_index")));
				pulseInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));

				pulseInfoList.add(pulseInfo);

				cursor.moveToNext();
			}
		} catch (SQLiteException e) {
			throw new DaoException(e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				throw new DaoException(e);
			}
		}

		return pulseInfoList;
	}
}
