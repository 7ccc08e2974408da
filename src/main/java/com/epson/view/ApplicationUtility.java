/*
 * Lets the web page open this app's store listing or the system notification settings screen for
 * this app. execute logs the call and routes the action name. Both screens are started from the
 * application context with FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs.
 */
package com.epson.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Host Application Utility. Cordovaプラグイン：アプリケーションユーティリティ。
 * ・Open app store.
 */
public class ApplicationUtility extends CordovaPlugin {
    /**
     * Created on the first getInstance call and returned on each later call.
     */
    public static ApplicationUtility instance;
    public static ApplicationUtility getInstance() {
        if (instance == null) {
            instance = new ApplicationUtility();
        }
        return instance;
    }
    public ApplicationUtility() { }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        log("execute(), action = " + action + ", args = " + args);
        switch (action) {
            case "openAppStore": openAppStore(callbackContext); break;
            case "showAppNotificationSetting": showAppNotificationSettings(); break;
            default: return false;
        }
        return true;
    }

    public final void openAppStore(CallbackContext callbackContext) {
        String packageName = "com.epson.view";
        String googlePlay = "https://play.google.com/store/apps/details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlay));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = EpsonViewApplication.getInstance().getApplicationContext();
        context.startActivity(intent);

        // On success.
        PluginResult result = new PluginResult(PluginResult.Status.OK);
        callbackContext.sendPluginResult(result);
    }

    public final void showAppNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // Both the older extra keys and Settings.EXTRA_APP_PACKAGE are set so the settings screen
        // finds the package across Android versions.
        intent.putExtra("app_package", "com.epson.view");
        intent.putExtra("app_uid", cordova.getActivity().getApplicationInfo().uid);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.epson.view");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no settings screen handles the intent, the exception is swallowed and nothing is
        // shown; no callback is answered in either case.
        try {
            Context context = EpsonViewApplication.getInstance().getApplicationContext();
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {}
    }

    /**
     * Log output.
     * @param message Log message.
     */
    public void log(String message) { }
}
