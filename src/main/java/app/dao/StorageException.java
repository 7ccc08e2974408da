/*
 * Checked exception that wraps a storage failure. getErrorCode gives one code for SQLite disk I/O
 * or full-storage causes and another for any other cause.
 */
package app.dao;

import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;

/**
 * ストレージアクセスの例外.
 *
 */
public class StorageException extends Exception {

    public StorageException(Exception ex) {
        super(ex);
    }

    public int getErrorCode() {
        final int code;
        // Only the direct cause is checked, so a cause wrapped more deeply gets the general code.
        if ((getCause() instanceof SQLiteDiskIOException) || (getCause() instanceof SQLiteFullException)) {

            // ディスクI/O異常または容量不足
            code = 9437186;

        } else {

            // その他の例外
            code = 9437185;
        }

        return code;
    }

    public String getCauseMessage(){ return getCause().getMessage();}
}
