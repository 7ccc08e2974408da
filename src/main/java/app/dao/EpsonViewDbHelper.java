/*
 * Creates and upgrades the app's SQLite database from SQL scripts in the assets folder db/.
 * onCreate runs create_db.sql. onUpgrade runs upgrade_patch_N.sql for each version N after the old
 * one, up to and including the new one. It also runs a Java goal migration before patch 13 and
 * clears caches after patches 4 and 10. Each of the two callbacks runs all its steps in one
 * transaction, so any failure rolls back the whole create or upgrade. executeSqlFile splits a
 * script into statements with the help of isSqlStatement, and the context field gives access to
 * assets and the app's files directory.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * DBヘルパークラス<br>
 * db/create_db.sqlでテーブルを作成し、db/upgrade_patch_[version].sqlでバージョンアップ時の差分を適用します。
 * 
 */
public class EpsonViewDbHelper extends SQLiteOpenHelper {

    /**
     * コンストラクタ
     * 
     * @param context
     */
    public EpsonViewDbHelper(Context context) {
        // Version 14 is the current schema. Raising it makes onUpgrade look for an
        // upgrade_patch_<n>.sql asset for each new version, and a missing asset fails the upgrade.
        super(context, "epsonview.db", null, 14);
        this.context = context;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * android.database.sqlite.SQLiteOpenHelper#getWritableDatabase()
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase sqLiteDatabase = super.getWritableDatabase();
        sqLiteDatabase.execSQL("PRAGMA foreign_keys=ON");
        return sqLiteDatabase;
    }

    /**
     * テーブルを作成
     * 
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase
     * )
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            executeSqlFile(db, "create_db.sql");
            db.setTransactionSuccessful();
        } catch (IOException e) {
            // A missing or unreadable script becomes an SQLiteException with no cause attached.
            // endTransaction then rolls back, because setTransactionSuccessful was not reached.
            throw new SQLiteException();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * テーブルの更新
     * 
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
     * .SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.beginTransaction();
        try {
            // Example: upgrading from 3 to 14 applies patches 4 through 14 in order. Upgrading
            // from 12 to 14 runs migrateGoalInfo, then patches 13 and 14, and runs neither cache
            // clear.
            for (int iIndex = oldVersion + 1; iIndex <= newVersion; iIndex++) {
                if (iIndex == 13) {
                    // The goal migration runs before patch 13's SQL, so it sees the tables as the
                    // earlier patches left them.
                    migrateGoalInfo(db);
                }
                executeSqlFile(db, String.format(Locale.US, "upgrade_patch_%d.sql", iIndex));
                // DB version : 4
                // ワークアウトのキャッシュをクリア
                if (iIndex == 4) {
                    // Cache clearing runs after that version's patch file. It also deletes workout
                    // files, and a rollback of this transaction does not restore them.
                    clearWorkoutCache(db);
                }
                // DB version : 10
                // キャッシュマップをクリアする
                if (iIndex == 10) {
                    clearCachedMaps(db);
                }
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            throw new SQLiteException();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 移行処理を行う.
     * 
     * sqlファイルで管理できないマイグレーション
     * 
     * @param db
     *            DB
     * @throws SQLiteException
     */
    @SuppressWarnings("deprecation")
    public final void migrateGoalInfo(SQLiteDatabase db) throws SQLiteException {

        // Only the first user_info row is used as the phone owner.
        Cursor c = db.rawQuery("select user_id from user_info", new String[] {});

        c.moveToFirst();
        // An empty user_info table means there is nothing to migrate.
        if (c.isAfterLast()) {
            // レコードがない場合は処理しない
            return;
        }
        String phoneOwnerId = c.getString(c.getColumnIndex("user_id"));
        c.close();

        c = db.rawQuery(
                "select "
                        + "       start_date, "
                        + "       end_date, "
                        + "       goal_fat, "
                        + "       goal_weight "
                        + "  from body_condition_goal_info "
                        + " where user_id = ? "
                , new String[] {
                        phoneOwnerId
                });
        c.moveToFirst();
        String startDate = null;
        String endDate = null;
        double goalFat = 0;
        double goalWeightFromBcGoal = 0;
        if (!c.isAfterLast()) {
            startDate = c.getString(c.getColumnIndex("start_date"));
            endDate = c.getString(c.getColumnIndex("end_date"));
            // Goals are read with getFloat and widened to double, so they carry only float
            // precision.
            goalFat = c.getFloat(c.getColumnIndex("goal_fat"));
            goalWeightFromBcGoal = c.getFloat(c.getColumnIndex("goal_weight"));
        }
        c.close();

        // Without a body-condition goal for the owner, activity goals are left untouched.
        if (startDate == null) {
            return;
        }

        // Only the newest activity goal row, the one with the greatest date, is considered.
        c = db.rawQuery(
                "select "
                        + "       date, "
                        + "       goal_weight "
                        + "  from activity_goal_info "
                        + " where user_id = ? "
                        + " order by date desc "
                        + " limit 1 "
                , new String[] {
                        phoneOwnerId
                });
        c.moveToFirst();
        String date = null;
        int goalWeightFromAcGoal = 0;
        if (!c.isAfterLast()) {
            date = c.getString(c.getColumnIndex("date"));
            // goal_weight is read as an int here. Only a value that reads as 0 counts as having no
            // weight goal.
            goalWeightFromAcGoal = c.getInt(c.getColumnIndex("goal_weight"));
        }
        c.close();

        if (date == null) {
            // With no activity goal yet, one is inserted. It is dated at the body-condition goal's
            // start date, with the goal values as decimal strings and a step goal of 10000.
            db.execSQL("insert into activity_goal_info ("
                    + "        user_id,"
                    + "        date,"
                    + "        goal_fat,"
                    + "        goal_weight,"
                    + "        end_date,"
                    + "        goal_steps"
                    + "  ) values ("
                    + "  ?, ?, ?, ?, ?, 10000 "
                    + ")"
                    , new Object[] {
                            phoneOwnerId,
                            startDate,
                            Double.toString(goalFat),
                            Double.toString(goalWeightFromBcGoal),
                            endDate
                    });
        } else {
            // An existing non-zero weight goal is kept. Otherwise the fat and weight goals are
            // copied onto the newest row, matched by user id and that row's date.
            if (goalWeightFromAcGoal == 0) {

                db.execSQL("update activity_goal_info "
                        + "set "
                        + "       goal_fat = ?, "
                        + "       goal_weight = ? "
                        + " where user_id = ? "
                        + "   and date = ? "
                        , new Object[] {
                                Double.toString(goalFat),
                                Double.toString(goalWeightFromBcGoal),
                                phoneOwnerId,
                                date
                        });
            }
        }
    }

    /**
     * ファイル単位のSQLを実行します.
     * 
     * @param db
     * @param filename
     * @throws IOException
     */
    public final void executeSqlFile(SQLiteDatabase db, String filename) throws IOException {
        BufferedReader br = null;
        try {
            // Scripts are read from assets/db/ with the default charset.
            br = new BufferedReader(new InputStreamReader(context.getAssets().open("db/" + filename)));
            StringBuilder sqlSb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // 空行・コメント行は読み飛ばす
                if (isSqlStatement(line) == false) {
                    continue;
                }
                // Lines are joined with no separator, so each line of a multi-line statement must
                // carry its own spacing. For example, 'select a' followed by 'from t' runs as
                // 'select afrom t'.
                sqlSb.append(line);

                // セミコロンが現れたら最初から最後までをsqlとして実行
                if (sqlSb.toString().contains(";")) {
                    db.execSQL(sqlSb.toString());
                    sqlSb = new StringBuilder();
                }
            }
        } finally {
            if (br != null) {
                br.close();
            }
        }
    }

    /**
     * SQL文を表す文字列であるか否か.
     * 
     * @param line
     *            文字列
     * @return {@code true}：SQL文, {@code false}：それ以外。
     */
    public final boolean isSqlStatement(String line) {
        boolean r = true;
        if (line.trim().length() == 0) {
            r = false;
        }
        if (line.trim().startsWith("/*")) {
            r = false;
        }
        if (line.trim().startsWith("--")) {
            r = false;
        }

        return r;
    }

    /**
     * Empties both workout cache tables and deletes the stored workout files. It is called during
     * the version-4 upgrade step.
     */
    public final void clearWorkoutCache(SQLiteDatabase db) {
        db.execSQL("delete from workout_cache");
        db.execSQL("delete from workout_difference_acquire_info");
        deleteWorkoutFiles();
    }

    public final void clearCachedMaps(SQLiteDatabase db) {
        db.execSQL("delete from workout_cached_map");
        db.execSQL("delete from multi_sports_cached_map");
    }

    /**
     * Deletes the direct entries of the data/workout folder inside each subdirectory of the app's
     * files directory. File.delete leaves any non-empty subfolder in place.
     */
    public final void deleteWorkoutFiles() {
        File dir = context.getFilesDir();

        // listFiles returns null when the directory cannot be listed, and that ends the scan.
        if (dir.listFiles() == null) {
            return;
        }

        for (File fd : dir.listFiles()) {
            if (fd.isDirectory()) {
                File workoutDir = new File(fd.getAbsolutePath() + "/data/workout");
                if (workoutDir.exists() && workoutDir.listFiles() != null) {
                    File[] fds = workoutDir.listFiles();
                    for (File f : fds) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Set in the constructor and used to open script assets and to find the files directory.
     */
    public Context context;
}
