/*
 * Cordova plugin that lets the web layer open the system notification-listener settings screen or
 * change the text of the app's foreground notification. execute dispatches on the action string to
 * one of two methods, and it reports nothing back through the callback context.
 */
package com.epson.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

import app.notify.ForegroundNotifications;

import app.log.DebugLog;

public class NotificationUtility extends CordovaPlugin {
    public static NotificationUtility instance = null;
    /**
     * Creates the shared instance lazily on the first call and returns the same object afterwards.
     */
    public static NotificationUtility getInstance() {
        if (instance == null)
            instance = new NotificationUtility();
        return instance;
    }

    public final void openNotificationSettings() {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            this.cordova.getActivity().startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
        }
    }

    @Override
    public boolean execute (String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        DebugLog.logTagged("NotificationUtility", "execute(), action = " + action + ", args = " + args);

        switch (action) {
            case "showNotificationSetting":
                openNotificationSettings();
                break;
            case "changeNotificationMessage":
                // If args is empty, getString(0) throws JSONException, which propagates out of
                // execute.
                showMessage(args.getString(0));
                break;
        }
        // True is returned for every action, including names that match neither case, so the web
        // layer cannot tell an unknown action from a handled one.
        return true;
    }

    public final void showMessage(String message) {
        // Uses the application context rather than the Cordova activity, so the notification can
        // be updated without the plugin's activity.
        ForegroundNotifications.showNotification(EpsonViewApplication.getInstance().getApplicationContext(), message);
    }


}
