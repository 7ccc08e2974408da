package database;

import android.content.Context;

import app.dao.HealthDataDao;
import app.dao.StorageException;
import app.log.DebugLog;

/**
 * データベースの初期化.
 * Opens epsonview.db once at the app's start, so that it is created or upgraded then.
 */
public class DatabaseHelper {

    private static final String TAG = "DatabaseHelper";

    /**
     * データベースを開きます. The connection is kept by HealthDataDao for later use; a failure is
     * logged and the app starts anyway.
     *
     * @param context コンテキスト
     */
    public static void setup(Context context) {
        try {
            // The instance is not kept here; constructing it opens the database.
            new HealthDataDao(context);
        } catch (StorageException e) {
            // Only logged, so the caller gets no sign that setup failed.
            DebugLog.error(TAG, "database setup failed: " + e.getCauseMessage());
        }
    }
}
