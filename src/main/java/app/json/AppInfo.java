package app.json;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * OSとアプリのバージョン情報.
 * OS version and the app's version name.
 */
public class AppInfo {

    /**
     * OSバージョン名を取得します (e.g. "14").
     */
    public static String getOsVersion() {
        // The user-visible release string, not the API level.
        return Build.VERSION.RELEASE;
    }

    /**
     * アプリのバージョン名を取得します. Null when the package is not found.
     */
    public static String getVersion(Context context) {
        try {
            // Flags 0 are enough here, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
