/*
 * Lets the web page ask for notification permission and post or remove system notifications by
 * numeric id. execute maps each action name to a method and reads its arguments from the JSON
 * array by position. The permission request goes through the hosting HybridMainActivity and
 * answers the page through the callback. The notification methods use the application context's
 * NotificationManager and answer nothing.
 */
package com.epson.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.epson.view.ui.cordova.HybridMainActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

import app.ble.transfer.Failure;
import device.converter.DeviceDataConverter;
import net.arnx.jsonic.JSON;

/**
 * Notification Plugin. Cordovaプラグイン：通知。
 */
public class AppNotification extends CordovaPlugin {
    public AppNotification() {
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Known actions return true, which tells Cordova the action was handled.
        switch (action) {
            case "requestAuthorization":
                // The runtime notification permission only exists from API 33 up, so older devices
                // skip the request and are answered OK at once.
                if (Build.VERSION.SDK_INT >= 33) {
                    // When the Cordova activity is some other class, execute returns false, so
                    // Cordova treats the action as not handled and the callback is never answered.
                    HybridMainActivity activity = (cordova.getActivity() instanceof HybridMainActivity)
                            ? (HybridMainActivity) cordova.getActivity() 
                            : null;
                    if (null == activity) {return false;}
                    // The first lambda runs when permission is granted and sends OK; the second
                    // receives a Failure and sends its error JSON.
                    activity.requestPostNotifications(
                            () -> onAuthorizationGranted(callbackContext),
                            failure -> onAuthorizationResult(callbackContext, failure));
                } else {
                    onAuthorizationGranted(callbackContext);
                }
                break;
            case "pushNotification":
                // Arguments are id, title and text at positions 0 to 2; posting again with the
                // same id replaces the earlier notification, and that id is what
                // deleteNotification takes.
                showNotification(args.getInt(0), args.getString(1), args.getString(2));
                break;
            case "deleteNotification":
                cancelNotification(args.getInt(0));
                break;
            case "deleteAllNotification":
                cancelAllNotifications();
                break;
            default:
                return false;
        }
        return true;
    }

    public void showNotification(int id, String title, String text) {
        Notification notification = buildNotification(getContext(), title, text);
        getNotificationManager().notify(id, notification);
    }

    /**
     * The result of the permission request goes back to the page: OK when allowed, and when
     * refused an error with the failure's code, as DeviceComponent answers its own requests.
     */
    public static void onAuthorizationGranted(CallbackContext callbackContext) {
        callbackContext.success();
    }

    public static void onAuthorizationResult(CallbackContext callbackContext, Failure failure) {
        callbackContext.error(new JSON().format(DeviceDataConverter.buildError(failure)));
    }

    public final void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

    public final void cancelAllNotifications() {
        getNotificationManager().cancelAll();
    }

    public final NotificationManager getNotificationManager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Uses the application context, so these calls work without the plugin's activity, but they
     * depend on EpsonViewApplication.instance having been set in onCreate.
     */
    public final Context getContext() {
        return EpsonViewApplication.getInstance().getApplicationContext();
    }

    public final Notification buildNotification(Context context, String title, String text) {
        // Builders before Android O take no channel; from O on, the channel id passed below must
        // name an existing channel or the system does not show the notification.
        if (isPreOreo()) {
            return new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new Notification.BigTextStyle().bigText(text))
                    .setSmallIcon(R.drawable.icon)
                    .build();
        }

        return new Notification.Builder(context, "com.epson.view.helper.USE_CASE_FOREGROUND_SERVICE_CHANNEL_ID")
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setSmallIcon(R.drawable.icon)
                .build();
    }

    public final Boolean isPreOreo() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }
}
