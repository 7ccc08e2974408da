package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.epson.view.dao.entity.ActivityDifferenceAcquireInfo;
import com.epson.view.dao.entity.MealDailyInfo;
import com.epson.view.dao.entity.MealInfo;
import com.epson.view.dao.entity.MultiSportsInfo;
import com.epson.view.dao.entity.PortalUpdateCheckInfo;
import com.epson.view.dao.entity.PulseInfo;
import com.epson.view.dao.entity.SleepInfo;
import com.epson.view.dao.entity.SupportActivitySetting;
import com.epson.view.dao.entity.SyncInfo;
import com.epson.view.dao.entity.SyncResultInfo;
import com.epson.view.dao.entity.TrendCardDisplayConfig;
import com.epson.view.dao.entity.UserInfo;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import app.json.TokenCrypto;
import app.log.DebugLog;

/**
 * Data access for per-user health records held in one shared SQLite database. Every query filters
 * or writes by user_id, and every SQLiteException raised here is rethrown as DaoException.
 */
public class HealthDataDao {
    /**
     * One SQL text paired with its bind values, so a group of statements can be collected first
     * and run together through executeBatch.
     */
    public class SqlStatement implements Serializable {
        public String sql;
        /**
         * Values bind to the "?" markers in order, so the array length and order must match the
         * placeholders in sql.
         */
        public Object[] args;

        public SqlStatement() {}

        /**
         * SQL文字列を取得する。
         *
         * @return SQL文字列。
         */
        public final String getSql() {
            return sql;
        }

        /**
         * SQL文字列を設定する。
         *
         * @param sql
         *            SQL文字列。
         */
        public final void setSql(final String sql) {
            this.sql = sql;
        }

        /**
         * 引数を取得する。
         *
         * @return 引数。
         */
        public final Object[] getArgs() {
            return args;
        }

        /**
         * 引数を設定する。
         *
         * @param args
         *            引数。
         */
        public final void setArgs(final Object[] args) {
            this.args = args;
        }

    }

    /**
     * データベース
     */
    public static SQLiteDatabase database;
    /**
     * トランザクションカウンタ。
     */
    public int activityCount = 0;
    public int pageOffset = 0;
    public int retryCount = 0;
    /**
     * トランザクション実行中か否かを示すフラグ。
     */
    public static boolean inTransaction;

    /**
     * 食事の活動情報を追加する。
     *
     * @param userId
     *            ユーザ ID。
     * @param mealInfo
     *            食事の活動情報。
     * @return ID 。
     * @throws DaoException
     *             DAO 例外
     */
    public int insertMealInfo(final String userId, final MealInfo mealInfo) throws DaoException {
        // The column list and the seven placeholders must stay in the same order as the argument
        // array below.
        final String sql = "insert into meal_info ("
                + "        user_id,"
                + "        id,"
                + "        start_datetime,"
                + "        type,"
                + "        amount,"
                + "        calorie_in,"
                + "        etag "
                + " ) values ( "
                + " ?, ?, ?, ?, ?, ?, ? )";
        // Numeric fields are passed as decimal strings, for example a calorie_in of 350 becomes
        // "350".
        executeSql(sql, new Object[] {
                userId,
                mealInfo.getId(),
                mealInfo.getStartDatetime(),
                Integer.toString(mealInfo.getType()),
                Integer.toString(mealInfo.getAmount()),
                Integer.toString(mealInfo.getCalorieIn()),
                mealInfo.getEtag()
        });

        // last_insert_rowid() is scoped to the connection, so it returns the row just inserted
        // only if no other insert runs on this database handle in between.
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select last_insert_rowid() meal_id ", null);
            cursor.moveToFirst();

            int id = 0;
            // Reads at most the first row. The id stays 0 if the cursor is empty.
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("meal_id"));
                break;
            }

            return id;
        } catch (final SQLiteException e) {
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 同期情報を取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @return 同期情報。
     * @throws DaoException
     *             DAO 例外
     */
    public final SyncInfo querySyncInfo(final String userId) throws DaoException {
        // Returns null when the user has no sync_info row. If several rows exist, only the first
        // one returned is used.
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(
                    "select"
                            + "        agps_last_sync_datetime,"
                            + "        health_body_last_sync_datetime,"
                            + "        health_meal_last_sync_datetime "
                            + "  from sync_info where user_id = ? ",
                    new String[] { userId });
            cursor.moveToFirst();

            SyncInfo syncInfo = null;
            // The break means at most one row is mapped.
            while (!cursor.isAfterLast()) {
                syncInfo = new SyncInfo();
                syncInfo.setAGPSLastSyncDatetime(cursor.getString(cursor
                        .getColumnIndex("agps_last_sync_datetime")));
                syncInfo.setHealthBodyLastSyncDatetime(cursor.getString(cursor
                        .getColumnIndex("health_body_last_sync_datetime")));
                syncInfo.setHealthMealLastSyncDatetime(cursor.getString(cursor
                        .getColumnIndex("health_meal_last_sync_datetime")));
                break;
            }

            return syncInfo;
        } catch (final SQLiteException e) {
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 食事の日別情報のリストを取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @param startDate
     *            開始日時。
     * @param endDate
     *            終了日時。
     * @return 食事の日別情報のリスト。
     * @throws DaoException
     *             DAO 例外
     */
    public List<MealDailyInfo> queryMealDailyInfos(final String userId, final String startDate, final String endDate)
            throws DaoException {
        // 結果セットを作成する。
        final List<MealDailyInfo> mealDailyInfoList = new ArrayList<>();

        Cursor cursor = null;
        try {
            // SQLの引数リストを作成する。
            final List<String> argList = new ArrayList<>();
            final StringBuilder option = new StringBuilder();
            // userId must be the first argument because "user_id = ?" comes before any option
            // placeholders in the SQL.
            argList.add(userId);

            // 開始日時が指定されている場合は追加抽出条件で指定する。
            if (startDate != null) {
                option.append(" and substr(start_datetime, 1, 10) >= ? ");
                argList.add(startDate);
            }

            // 終了日時が指定されている場合は追加抽出条件で指定する。
            if (endDate != null) {
                option.append(" and substr(start_datetime, 1, 10) <= ? ");
                argList.add(endDate);
            }

            // "[option]" is replaced by the optional date conditions. Their arguments were
            // appended to argList in the same order as the placeholders.
            String sql = "select"
                    + "        meal_id,"
                    + "        id,"
                    + "        substr(start_datetime, 1, 10) date,"
                    + "        start_datetime,"
                    + "        type,"
                    + "        amount,"
                    + "        calorie_in,"
                    + "        etag "
                    + "  from meal_info "
                    + " where user_id = ? "
                    + " [option] "
                    + " order by start_datetime desc ";
            sql = sql.replace("[option]", option.toString());

            cursor = database.rawQuery(
                    sql, argList.toArray(new String[] {}));
            cursor.moveToFirst();

            // Holds the day currently being built. It is flushed to the list only when the date
            // changes or after the loop ends.
            MealDailyInfo mealDailyInfo = null;
            while (!cursor.isAfterLast()) {
                final MealInfo mealInfo = new MealInfo();
                mealInfo.setMealId(cursor.getInt(cursor.getColumnIndex("meal_id")));
                mealInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                mealInfo.setStartDatetime(cursor.getString(cursor.getColumnIndex("start_datetime")));
                mealInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                mealInfo.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
                mealInfo.setCalorieIn(cursor.getInt(cursor.getColumnIndex("calorie_in")));
                mealInfo.setEtag(cursor.getString(cursor.getColumnIndex("etag")));

                // The date column is the first ten characters of start_datetime, so entries at
                // different times on the same day share one group.
                final String date = cursor.getString(cursor.getColumnIndex("date"));
                if (mealDailyInfo == null) {
                    mealDailyInfo = new MealDailyInfo();
                    mealDailyInfo.setDate(date);
                } else if (!mealDailyInfo.getDate().equals(date)) {
                    // 前のレコードは現在のレコードと同じ日付でなければ新しい日別情報を作成する。
                    mealDailyInfoList.add(mealDailyInfo);

                    mealDailyInfo = new MealDailyInfo();
                    mealDailyInfo.setDate(date);
                }

                // Running daily total. For example, entries of 300 and 450 on one day give
                // calorie_in 750.
                mealDailyInfo.setCalorieIn(mealDailyInfo.getCalorieIn() + mealInfo.getCalorieIn());
                if (mealDailyInfo.getMealItems() == null) {
                    mealDailyInfo.setMealItems(new ArrayList<MealInfo>());
                }
                mealDailyInfo.getMealItems().add(mealInfo);
                cursor.moveToNext();
            }

            // Flushes the last group, which the loop never adds. When there are no rows this stays
            // null and nothing is added.
            if (mealDailyInfo != null) {
                mealDailyInfoList.add(mealDailyInfo);
            }
        } catch (final SQLiteException e) {
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mealDailyInfoList;
    }

    /**
     * 脈情報を追加する。
     *
     * @param userId
     *            ユーザ ID。
     * @param pulseInfo
     *            脈情報。
     * @return 脈情報 ID。
     * @throws DaoException
     *             DAO 例外
     */
    public int insertPulseInfo(final String userId, final PulseInfo pulseInfo) throws DaoException {
        // There are 32 columns and 32 placeholders. Adding a column means updating the column
        // list, the placeholder count and the argument array together.
        final String sql = "insert into pulse_info ("
                + "        user_id,"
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
                + "        update_status,"
                + "        pulse_index,"
                + "        etag "
                + " ) values ( "
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
        // Argument order must follow the column list above exactly. A shift would store values in
        // the wrong columns without any error.
        executeSql(sql, new Object[] {
                userId,
                pulseInfo.getId(),
                pulseInfo.getStartDatetime(),
                pulseInfo.getEndDatetimet(),
                Integer.toString(pulseInfo.getMeasureMode()),
                Integer.toString(pulseInfo.getMeasureDuration()),
                Integer.toString(pulseInfo.getUpperZoneLimit()),
                Integer.toString(pulseInfo.getLowerZoneLimit()),
                Integer.toString(pulseInfo.getBaseHeartRate()),
                Integer.toString(pulseInfo.getTotalHeartRate()),
                Integer.toString(pulseInfo.getExerciseCalorieOut()),
                Integer.toString(pulseInfo.getRestCalorieOut()),
                Integer.toString(pulseInfo.getBelowZoneDuration()),
                Integer.toString(pulseInfo.getFatBurnZoneDuration()),
                Integer.toString(pulseInfo.getAerobicZoneDuration()),
                Integer.toString(pulseInfo.getAnaerobicZoneDuration()),
                Integer.toString(pulseInfo.getMaximumZoneDuration()),
                Integer.toString(pulseInfo.getSteps()),
                Integer.toString(pulseInfo.getEstimateDistance()),
                Integer.toString(pulseInfo.getPhysicalHighStressDuration()),
                Integer.toString(pulseInfo.getPhysicalLowStressDuration()),
                Integer.toString(pulseInfo.getMentalHighStressDuration()),
                Integer.toString(pulseInfo.getMentalLowStressDuration()),
                Integer.toString(pulseInfo.getMeasureCycle()),
                Integer.toString(pulseInfo.getTrendMeasureCycle()),
                pulseInfo.getPulseList(),
                pulseInfo.getActivityEstimateList(),
                pulseInfo.getActivityTrendList(),
                pulseInfo.getPitchList(),
                Integer.toString(pulseInfo.getUpdateStatus()),
                Integer.toString(pulseInfo.getPulseIndex()),
                pulseInfo.getEtag()
        });

        Cursor cursor = null;
        try {
            // Same connection-scoped rowid read as insertMealInfo. The result is 0 when no row is
            // returned.
            cursor = database.rawQuery("select last_insert_rowid() pulse_id ", null);
            cursor.moveToFirst();

            int id = 0;
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("pulse_id"));
                break;
            }

            return id;
        } catch (final SQLiteException e) {
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 睡眠情報を追加する。
     *
     * @param userId
     *            ユーザ ID。
     * @param sleepInfo
     *            睡眠情報。
     * @return 睡眠情報 ID。
     * @throws DaoException
     *             DAO 例外
     */
    public int insertSleepInfo(final String userId, final SleepInfo sleepInfo) throws DaoException {
        // There are 13 columns with 13 placeholders, in the same order as the argument array.
        final String sql = "insert into sleep_info ("
                + "        user_id,"
                + "        id,"
                + "        start_datetime,"
                + "        end_datetime,"
                + "        duration_l1,"
                + "        duration_l2,"
                + "        duration_l3,"
                + "        duration_l4,"
                + "        awake_duration,"
                + "        min_pulse,"
                + "        update_status,"
                + "        sleep_index,"
                + "        etag "
                + " ) values ( "
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
        executeSql(sql, new Object[] {
                userId,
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
                sleepInfo.getEtag()
        });

        // Returns the rowid of the sleep_info row just inserted, or 0 if the cursor is empty.
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select last_insert_rowid() sleep_id ", null);
            cursor.moveToFirst();

            int id = 0;
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("sleep_id"));
                break;
            }

            return id;
        } catch (final SQLiteException e) {
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * マルチスポーツ情報を追加する。
     *
     * @param userId
     *            ユーザ ID。
     * @param multiSportsInfo
     *            マルチスポーツ情報。
     * @return マルチスポーツ情報 ID。
     * @throws DaoException
     *             DAO 例外
     */
    public int insertMultiSportsInfo(final String userId, final MultiSportsInfo multiSportsInfo)
            throws DaoException {
        // There are 27 columns with 27 placeholders, grouped in tens to make counting easier.
        final String sql = "insert into multi_sports_info ("
                + "        user_id,"
                + "        id,"
                + "        name,"
                + "        type,"
                + "        start_datetime,"
                + "        measurement_time,"
                + "        measure_time_centisecond,"
                + "        distance,"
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
                + "        etag "
                + " ) values ( "
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, ?, ?, ? )";
        // Float values are stored via Float.toString, and booleans are converted to 0 or 1 before
        // being turned into strings.
        executeSql(sql, new Object[] {
                userId,
                multiSportsInfo.getId(),
                multiSportsInfo.getName(),
                Integer.toString(multiSportsInfo.getType()),
                multiSportsInfo.getStartDateTime(),
                Integer.toString(multiSportsInfo.getMeasurementTime()),
                Integer.toString(multiSportsInfo.getMeasurementTimeCentisecond()),
                Float.toString(multiSportsInfo.getDistance()),
                Integer.toString(multiSportsInfo.getWeather()),
                multiSportsInfo.getWeatherText(),
                Float.toString(multiSportsInfo.getTemperature()),
                multiSportsInfo.getTemperatureText(),
                Integer.toString(multiSportsInfo.getRank()),
                multiSportsInfo.getNote(),
                Integer.toString(multiSportsInfo.getTimeZoneOffset()),
                Integer.toString(multiSportsInfo.getDayLightSavingsTime()),
                multiSportsInfo.getEndDateTime(),
                Integer.toString(multiSportsInfo.getRegistStatus()),
                multiSportsInfo.getShareId(),
                Integer.toString(booleanToInt(multiSportsInfo.isShared())),
                Integer.toString(booleanToInt(multiSportsInfo.isMapShared())),
                Integer.toString(booleanToInt(multiSportsInfo.isCustomWorkout())),
                Integer.toString(multiSportsInfo.getEditType()),
                Integer.toString(multiSportsInfo.getUpdateStatus()),
                Integer.toString(multiSportsInfo.getWorkoutIndex()),
                Integer.toString(multiSportsInfo.getTotalBinarySize()),
                multiSportsInfo.getEtag()
        });

        // Returns the rowid of the multi_sports_info row just inserted, or 0 if the cursor is
        // empty.
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select last_insert_rowid() multi_sports_id ", null);
            cursor.moveToFirst();

            int id = 0;
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("multi_sports_id"));
                break;
            }

            return id;
        } catch (final SQLiteException e) {
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * トレンドカード表示設定を設定する。
     *
     * @param userId
     *            ユーザ ID。
     * @param trendCardDisplayConfigs
     *            トレンドカード表示設定のリスト。
     * @throws DaoException
     *             DAO 例外
     */
    public void replaceTrendCardDisplayConfigs(final String userId,
            final List<TrendCardDisplayConfig> trendCardDisplayConfigs) throws DaoException {
        // Statements run through executeBatch in list order, so the delete always comes before the
        // inserts.
        final List<SqlStatement> statements = new ArrayList<>();

        // トレンドカード表示設定を全て置き換えるので、一度削除する。
        final SqlStatement deleteStatement = new SqlStatement();
        deleteStatement.setSql("delete "
                + "  from trend_card_display_config "
                + " where user_id = ? ");
        deleteStatement.setArgs(new Object[] { userId });
        statements.add(deleteStatement);

        // Each config becomes one insert. The list must not be null, because iterating it would
        // throw before any statement runs.
        for (final TrendCardDisplayConfig trendCardDisplayConfig : trendCardDisplayConfigs) {
            final SqlStatement insertStatement = new SqlStatement();
            insertStatement.setSql("insert into trend_card_display_config ("
                    + "        user_id,"
                    + "        card_id,"
                    + "        status,"
                    + "        display_order_num "
                    + " ) values ( "
                    + " ?, ?, ?, ? )");
            insertStatement.setArgs(new Object[] { userId,
                    Integer.toString(trendCardDisplayConfig.getCardId()),
                    Integer.toString(trendCardDisplayConfig.getStatus()),
                    Integer.toString(trendCardDisplayConfig.getDisplayOrderNum()) });
            statements.add(insertStatement);
        }

        executeBatch(statements);
    }

    /**
     * SUPPORT 活動設定を取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @return SUPPORT 活動設定。
     * @throws DaoException
     *             DAO 例外
     */
    public SupportActivitySetting querySupportActivitySetting(final String userId)
            throws DaoException {
        // Returns null when no row exists, so callers must handle a missing setting.
        Cursor cursor = null;
        SupportActivitySetting supportActivitySetting = null;
        try {
            cursor = database.rawQuery(
                    "select"
                            + "        can_notify_achievement,"
                            + "        can_notify_progress "
                            + "  from support_activity_setting "
                            + " where user_id = ? ",
                    new String[] { userId });
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                supportActivitySetting = new SupportActivitySetting();
                // Any stored value above zero reads as true. Zero or a negative value reads as
                // false.
                supportActivitySetting
                        .setCanNotifyAchievement(cursor
                                .getInt(cursor.getColumnIndex("can_notify_achievement")) > 0);
                supportActivitySetting
                        .setCanNotifyProgress(cursor
                                .getInt(cursor.getColumnIndex("can_notify_progress")) > 0);
                break;
            }
        } catch (final SQLiteException e) {
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return supportActivitySetting;
    }

    /**
     * ユーザ情報を登録する。既に登録されている場合は更新する。
     *
     * @param userInfo
     *            ユーザ情報。
     * @throws DaoException
     *             DAO 例外
     */
    public void saveUserInfo(final UserInfo userInfo) throws DaoException {
        // Chooses insert or update depending on whether a row already exists for this user id.
        // This is a read followed by a separate write.
        final Object[] args;
        final String sql;
        if (getUserInfo(userInfo.getUserId()) == null) {
            // Personal fields are passed through TokenCrypto.encrypt before storage. Language,
            // locale and format fields are stored as given.
            args = new Object[] {
                    userInfo.getUserId(),
                    userInfo.getLanguage(),
                    userInfo.getCountry(),
                    userInfo.getTimeZone(),
                    TokenCrypto.encrypt(userInfo.getSex()),
                    TokenCrypto.encrypt(userInfo.getDateOfBirth()),
                    userInfo.getUnitSystem(),
                    userInfo.getDateTimeFormat(),
                    userInfo.getTimeStyle(),
                    TokenCrypto.encrypt(userInfo.getFamilyName()),
                    TokenCrypto.encrypt(userInfo.getGivenName()),
                    Integer.toString(booleanToInt(userInfo.isRegistrationCompleted())),
                    TokenCrypto.encrypt(userInfo.getEmailAddress()),
                    Integer.toString(booleanToInt(userInfo.isEmailAddressVerified())),
                    TokenCrypto.encrypt(userInfo.getSubEmailAddress()),
                    Integer.toString(booleanToInt(userInfo.isSubEmailAddressVerified())),
                    Integer.toString(booleanToInt(userInfo.isSensingId()))
            };
            sql = "insert into user_info ("
                    + "        user_id,"
                    + "        language,"
                    + "        country,"
                    + "        time_zone,"
                    + "        sex,"
                    + "        date_of_birth,"
                    + "        unit_system,"
                    + "        date_time_format,"
                    + "        time_style,"
                    + "        family_name,"
                    + "        given_name,"
                    + "        registration_completed,"
                    + "        email_address,"
                    + "        email_address_verified,"
                    + "        sub_email_address,"
                    + "        sub_mail_address_verified,"
                    + "        sensing_id "
                    + " ) values ( "
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                    + " ?, ?, ?, ?, ?, ?, ? )";
        } else {
            // userId goes last here because it binds to the trailing "where user_id = ?", not to a
            // column in the set list.
            args = new Object[] {
                    userInfo.getLanguage(),
                    userInfo.getCountry(),
                    userInfo.getTimeZone(),
                    TokenCrypto.encrypt(userInfo.getSex()),
                    TokenCrypto.encrypt(userInfo.getDateOfBirth()),
                    userInfo.getUnitSystem(),
                    userInfo.getDateTimeFormat(),
                    userInfo.getTimeStyle(),
                    TokenCrypto.encrypt(userInfo.getFamilyName()),
                    TokenCrypto.encrypt(userInfo.getGivenName()),
                    Integer.toString(booleanToInt(userInfo.isRegistrationCompleted())),
                    TokenCrypto.encrypt(userInfo.getEmailAddress()),
                    Integer.toString(booleanToInt(userInfo.isEmailAddressVerified())),
                    TokenCrypto.encrypt(userInfo.getSubEmailAddress()),
                    Integer.toString(booleanToInt(userInfo.isSubEmailAddressVerified())),
                    Integer.toString(booleanToInt(userInfo.isSensingId())),
                    userInfo.getUserId()
            };
            // The set list must stay aligned with the args array above, with the where value as
            // the final element.
            sql = "update user_info set"
                    + "        language = ?,"
                    + "        country = ?,"
                    + "        time_zone = ?,"
                    + "        sex = ?,"
                    + "        date_of_birth = ?,"
                    + "        unit_system = ?,"
                    + "        date_time_format = ?,"
                    + "        time_style = ?,"
                    + "        family_name = ?,"
                    + "        given_name = ?,"
                    + "        registration_completed = ?,"
                    + "        email_address = ?,"
                    + "        email_address_verified = ?,"
                    + "        sub_email_address = ?,"
                    + "        sub_mail_address_verified = ?,"
                    + "        sensing_id = ? "
                    + " where user_id = ? ";
        }
        executeSql(sql, args);
    }

    /**
     * ユーザ ID に紐づくワークアウトキャッシュを全て削除する。
     *
     * @param userId
     *            ユーザ ID。
     * @throws DaoException
     *             DAO 例外
     */
    public void deleteWorkouts(final String userId) throws DaoException {
        // Cache files are deleted before the rows, while the user id is still known for locating
        // them.
        deleteCacheFile(userId);
        executeSql(
                "delete "
                        + "  from workout_cache "
                        + " where user_id = ? ", new Object[] { userId });
    }

    /**
     * 食事の受付日時を取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @return 食事の受付日時。
     * @throws DaoException
     *             DAO 例外
     */
    public String getMealAcceptDatetime(final String userId) throws DaoException {
        // Returns null when there is no difference-acquire record for this user.
        final ActivityDifferenceAcquireInfo activity = queryActivityDifferenceAcquire(userId);
        return activity != null ? activity.getMealAcceptDatetime() : null;
    }

    /**
     * 最終 Portal チェック日時を取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @return 最終 Portal チェック日時。
     * @throws DaoException
     *             DAO 例外
     */
    public String getLastPortalCheckDatetime(final String userId) throws DaoException {
        // Returns null when there is no portal check record for this user.
        final PortalUpdateCheckInfo checkInfo = getPortalUpdateCheckInfo(userId);
        return checkInfo != null ? checkInfo.getLastPortalCheckDatetime() : null;
    }

    /**
     * 同期結果情報
     * ユーザ ID に紐づく、同期結果情報を取得する。
     *
     * @param userId
     *            ユーザ ID。
     * @param syncResultCodeList
     *            同期結果コードのリスト。
     * @param sizeLimit
     *            サイズ制限。
     * @param offset
     *            オフセット。
     * @return 同期結果情報のリスト。
     * @throws DaoException
     *             DAO 例外
     */
    public List<SyncResultInfo> querySyncResultInfos(final String userId,
            final List<Integer> syncResultCodeList, final int sizeLimit, final int offset)
            throws DaoException {
        // 結果セットを作成する。;
        final List<SyncResultInfo> syncResultInfoList = new ArrayList<>();

        Cursor cursor = null;
        try {
            final List<String> argList = new ArrayList<>();
            final StringBuilder option = new StringBuilder();

            // Bind order must follow placeholder order: userId, then each code, then limit, then
            // offset.
            argList.add(userId);

            // リストが指定されている場合
            if (syncResultCodeList != null && syncResultCodeList.size() != 0) {
                // 1番目フラグ
                boolean isFirst = true;
                // Builds one parenthesised OR group. For example, the codes [1, 2] give " and (
                // sync_result_code = ? or sync_result_code = ? ) " with "1" and "2" appended to
                // the arguments.
                option.append(" and (");
                for (final int conditionCode : syncResultCodeList) {
                    if (!isFirst) {
                        option.append(" or ");
                    }

                    // One placeholder is added per code, with the matching argument added right
                    // after, keeping both in step.
                    option.append(" sync_result_code = ? ");
                    argList.add(Integer.toString(conditionCode));
                    isFirst = false;
                }
                option.append(" ) ");
            }

            // 抽出制限を指定する。
            argList.add(Integer.toString(sizeLimit));
            // オフセットを指定する。
            argList.add(Integer.toString(offset));

            // Newest sync first. With sizeLimit 20 and offset 40 this returns the third page of
            // twenty.
            String sql = "select"
                    + "        sync_result_id,"
                    + "        sync_start_datetime,"
                    + "        sync_end_datetime,"
                    + "        sync_result_code,"
                    + "        error_phase_code,"
                    + "        error_code "
                    + "  from sync_result_info "
                    + " where user_id = ? "
                    + " [option] "
                    + " order by sync_start_datetime desc "
                    + " limit ? offset ? ";

            sql = sql.replace("[option]", option.toString());

            cursor = database.rawQuery(
                    sql, argList.toArray(new String[] {}));
            cursor.moveToFirst();

            // sync_result_id is selected but not copied into the result objects.
            while (!cursor.isAfterLast()) {
                final SyncResultInfo syncResultInfo = new SyncResultInfo();
                syncResultInfo.setSyncStartDatetime(cursor.getString(cursor
                        .getColumnIndex("sync_start_datetime")));
                syncResultInfo.setSyncEndDatetime(cursor.getString(cursor
                        .getColumnIndex("sync_end_datetime")));
                syncResultInfo.setSyncResultCode(cursor.getInt(cursor
                        .getColumnIndex("sync_result_code")));
                syncResultInfo.setErrorPhaseCode(cursor.getInt(cursor
                        .getColumnIndex("error_phase_code")));
                syncResultInfo.setErrorCode(cursor.getString(cursor.getColumnIndex("error_code")));
                syncResultInfoList.add(syncResultInfo);
                cursor.moveToNext();
            }
        } catch (final SQLiteException e) {
            throw new DaoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return syncResultInfoList;
    }

    /**
     * トランザクションカウンタを加算し、ログに出力する。
     */
    public void logTransactionCounters() throws DaoException {
        // Only counts while a transaction is flagged. Otherwise nothing changes and nothing is
        // logged.
        if (!inTransaction) {
            return;
        }
        // Incremented before logging, so the logged value already includes this call.
        ++pageOffset;
        // Locale.US keeps the number format fixed regardless of the device locale.
        DebugLog.log("DatastoreComponent", String.format(Locale.US, "transaction counter = (%d, %d, %d)", Integer.valueOf(activityCount), Integer.valueOf(pageOffset), Integer.valueOf(retryCount)));
    }

    /**
     * ワークアウト ID に紐づくファイルを削除する。
     *
     * @param workoutId
     *            ワークアウト ID。
     * @throws DaoException
     *             DAO 例外
     */
    public void removeCacheFile(final int workoutId) throws DaoException {
        // Looks up the owning user first, because the binary path depends on both the user id and
        // the workout id.
        deleteFile2(queryWorkoutUserId(workoutId), workoutId);
    }

    /**
     * ワークアウトのバイナリファイルを削除する。
     */
    public final void deleteFile2(final String userId, final int workoutId) {
        final File file = new File(getWorkoutBinaryPath(userId, workoutId));
        // The boolean result of delete is ignored. A missing file gives no error.
        file.delete();
    }
}
