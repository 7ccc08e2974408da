/*
 * Drives the app's small plugins through the instances held by the Cordova plugin manager of a
 * launched app, then reads the effects from Robolectric shadows: started intents, foreground and
 * posted notifications, permission requests and dialogs. Replies are collected in lists, and a
 * test awaits them only where they come back later. Tests that read a reply or intent right after
 * exec rely on the plugin answering within the call.
 */
package com.epson.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.epson.view.ui.RootActivity;

import app.ble.transfer.BleDevice;
import app.device.session.DeviceErrorCode;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.List;

/**
 * The small plugins through the instances Cordova holds: DEVICE_SETTING, the store and settings
 * pages, the foreground-service notification, the app's own notifications and the firmware-update
 * notification from the sync page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppControlJobsTest {
    /**
     * The notification channel that the foreground-service notification and the pushed app
     * notifications are both expected to use.
     */
    private static final String CHANNEL = "com.epson.view.helper.USE_CASE_FOREGROUND_SERVICE_CHANNEL_ID";
    /**
     * The service name the bridge plugin is registered under, and the name exec looks it up by.
     */
    private static final String BRIDGE = "CordovaBridge.CordovaBridgeAppControl";

    @Test
    public void deviceSettingReachesTheAppsDeviceManagerAndAnswersOnTheKeptCallback() throws Exception {
        AppHarness h = new AppHarness();
        JSONObject setting = new JSONObject().put("advertisementId", "00:11:22:33:44:55").put("productName", "SF-850")
                .put("firmwareVersion", "1.0.2").put("unitSystem", "metric").put("language", "en");
        // DEVICE_SETTING replies twice: first a result that keeps the callback, then the answer.
        // So the test waits for two replies and reads the answer at index 1.
        List<PluginResult> results = h.exec(BRIDGE, "DEVICE_SETTING", new JSONArray().put(setting));
        AppHarness.await(results, 2);
        assertTrue(results.get(0).getKeepCallback());
        JSONObject answer = new JSONObject(results.get(1).getMessage());
        assertEquals("OK", answer.getString("status"));
        assertEquals("00:11:22:33:44:55", answer.getString("macAddr"));
        assertEquals("1.0.2", answer.getString("firmwareVersion"));
        // Shows the setting reached the device manager's singleton: its local connection now holds
        // an override device built from advertisementId and productName.
        BleDevice device = DeviceComponent.getInstance().bleManager.localConnection.overrideDevice;
        assertEquals("00:11:22:33:44:55", device.device.getAddress());
        assertEquals("SF-850", device.name);
    }

    @Test
    public void deviceSettingWithoutAFieldIsAnErrorForTheCaller() throws Exception {
        AppHarness h = new AppHarness();
        // Only advertisementId is given and the other fields are missing. The test reads the
        // second reply with no wait, so the error must be sent within the exec call.
        List<PluginResult> results = h.exec(BRIDGE, "DEVICE_SETTING",
                new JSONArray().put(new JSONObject().put("advertisementId", "00:11:22:33:44:55")));
        PluginResult error = results.get(1);
        // getStatus returns an int, so statuses are compared by the enum's ordinal.
        assertEquals(PluginResult.Status.ERROR.ordinal(), error.getStatus());
        assertEquals("appGenericError", new JSONObject(error.getMessage()).getString("errorId"));
    }

    @Test
    public void storeAndSettingsPagesOpen() throws Exception {
        AppHarness h = new AppHarness();
        // Clears earlier starts so that the next started activity read is the one this call
        // starts.
        shadowOf(h.app).clearNextStartedActivities();
        assertEquals(PluginResult.Status.OK.ordinal(), h.call("ApplicationUtility", "openAppStore", new JSONArray()).getStatus());
        Intent store = shadowOf(h.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.epson.view", store.getDataString());

        // Not awaited: the settings intent is read straight after exec returns.
        h.exec("ApplicationUtility", "showAppNotificationSetting", new JSONArray());
        Intent notifications = shadowOf(h.app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals("com.epson.view", notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // The -1 default makes a missing uid extra fail instead of matching.
        assertEquals(h.app.getApplicationInfo().uid, notifications.getIntExtra("app_uid", -1));

        h.exec("NotificationUtility", "showNotificationSetting", new JSONArray());
        // The listener-settings page is started from the activity, not the application, so its
        // intent is read from the activity's shadow.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(h.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void foregroundNotificationShowsAndTakesNewText() throws Exception {
        AppHarness h = new AppHarness();
        UseCaseService service = ((EpsonViewApplication) h.app).getUseCaseService();
        // The Application started UseCaseService at launch. Robolectric does not deliver the start
        // itself, so the recorded intent is passed to onStartCommand here with start id 1.
        Intent start = shadowOf(h.app).getAllStartedServices().get(0);
        service.onStartCommand(start, 0, 1);
        // The notification keeps id 5. The text change below is read back through
        // NotificationManager under that same id, so the update must reuse it.
        assertEquals(5, shadowOf(service).getLastForegroundNotificationId());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(CHANNEL, shown.getChannelId());
        assertEquals(RootActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        h.exec("NotificationUtility", "changeNotificationMessage", new JSONArray().put("Syncing with your watch"));
        Notification changed = shadowOf(h.app.getSystemService(NotificationManager.class)).getNotification(5);
        assertEquals("Syncing with your watch", changed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void appNotificationRequestsPushesAndDeletes() throws Exception {
        AppHarness h = new AppHarness();
        NotificationManager manager = h.app.getSystemService(NotificationManager.class);
        // The arguments are notification id, title and text. Two notifications are pushed so that
        // deleting id 3 still leaves one for deleteAllNotification to remove.
        h.exec("AppNotification", "pushNotification", new JSONArray().put(3).put("Goal").put("10000 steps today"));
        h.exec("AppNotification", "pushNotification", new JSONArray().put(4).put("Sleep").put("7 h"));
        Notification pushed = shadowOf(manager).getNotification(3);
        assertEquals("Goal", pushed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("10000 steps today", pushed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(CHANNEL, pushed.getChannelId());
        h.exec("AppNotification", "deleteNotification", new JSONArray().put(3));
        assertNull(shadowOf(manager).getNotification(3));
        h.exec("AppNotification", "deleteAllNotification", new JSONArray());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // Allowed: OK to the page. Refused: the user is sent to the app's notification settings,
        // then the page gets the error.
        shadowOf(h.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        List<PluginResult> allowed = h.exec("AppNotification", "requestAuthorization", new JSONArray());
        // With the permission denied beforehand, the request is pending until it is answered. A
        // grant gives the page OK.
        ShellJobsTest.answer(h.activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(PluginResult.Status.OK.ordinal(), allowed.get(0).getStatus());
        List<PluginResult> refused = h.exec("AppNotification", "requestAuthorization", new JSONArray());
        PermissionsRequest request = shadowOf(h.activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        ShellJobsTest.answer(h.activity, PackageManager.PERMISSION_DENIED);
        // A refusal shows an alert with this string resource's text. The error reply comes only
        // after its button is clicked and the app notification settings have been opened.
        assertEquals(h.app.getString(R.string.error_post_notifications_permission_denied), ShellJobsTest.alertText());
        ShellJobsTest.clickAppCompat();
        Intent settings = shadowOf(h.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(PluginResult.Status.ERROR.ordinal(), refused.get(0).getStatus());
        // A refusal after the dialog carries PERMISSION_NEVER_ASK_AGAIN; the interrupted case
        // below expects PERMISSION_DISABLED. This tells the two kinds of refusal apart.
        assertEquals(DeviceErrorCode.PERMISSION_NEVER_ASK_AGAIN.getCode(),
                new JSONObject(refused.get(0).getStrMessage()).getString("errorCode"));

        // An interrupted request answers with no permissions and no results: a refusal too.
        List<PluginResult> interrupted = h.exec("AppNotification", "requestAuthorization", new JSONArray());
        // The activity the request started for a result is cancelled with no data, and its dialog
        // is dismissed by the click.
        shadowOf(h.activity).receiveResult(shadowOf(h.activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ShellJobsTest.clickAppCompat();
        assertEquals(DeviceErrorCode.PERMISSION_DISABLED.getCode(),
                new JSONObject(interrupted.get(0).getStrMessage()).getString("errorCode"));
    }

    @Test
    public void firmwareUpdateFromTheSyncPagePostsANotification() throws Exception {
        AppHarness h = new AppHarness();
        // initializeSync makes the service load its page. Idling runs the posted work so the
        // service's WebView and its script interface exist before they are read.
        h.exec("BackgroundSync", "initializeSync", new JSONArray());
        AppHarness.idle();
        UseCaseService service = ((EpsonViewApplication) h.app).getUseCaseService();
        // The page's interface is registered under "android". Calling resultCallback directly
        // plays the page's reply without running its script.
        UseCaseService.JsBridge page = (UseCaseService.JsBridge) shadowOf(service.webView).getJavascriptInterface("android");
        page.resultCallback("firmwareUpdateExists", "{\"text\":\"New watch firmware is available\"}");
        // The firmware-update notification is posted under id 0, and its text is taken from the
        // JSON's "text" field.
        Notification shown = shadowOf(h.app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("New watch firmware is available", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
