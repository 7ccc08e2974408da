package app.core;

import android.content.Context;

/**
 * アプリケーションContextの保持.
 * Holds the application context; BaseApplication fills it at start.
 */
public final class AppContext {
    /**
     * Null until setContext; getContext returns null before it.
     */
    private static Context context;

    private AppContext() {
    }

    public static void setContext(Context context) {
        // Keeps the application context when there is one, so the static field holds no activity
        // alive; otherwise it keeps the context as given.
        AppContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }
}
