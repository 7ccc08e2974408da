package base;

import android.app.Application;

import app.core.AppContext;

/**
 * アプリケーション基底クラス.
 * Base Application: fills the application-context holder before anything else runs.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        // The holder is filled before super.onCreate(), so anything started during onCreate can
        // already read the context.
        AppContext.setContext(this);
        super.onCreate();
    }
}
