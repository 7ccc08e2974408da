package com.epson.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.epson.view.ui.RootActivity;
import com.epson.view.ui.cordova.HybridMainActivity;

import app.ble.transfer.BleDevice;
import app.ble.transfer.BleError;
import app.device.session.DeviceErrorCode;
import app.ipc.CommandError2;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launch gate, HybridMainActivity's requests for the plugins, DEVICE_SETTING, the store and
 * settings pages, and the app's notifications, each as the running app reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    private static final String CHANNEL = "com.epson.view.helper.USE_CASE_FOREGROUND_SERVICE_CHANNEL_ID";
    private static final String BRIDGE = "CordovaBridge.CordovaBridgeAppControl";

    @Test
    public void exactAlarmDialogOpensItsSettingsAndCancelGoesOnToTheStart() {
        EpsonViewApplication app = (EpsonViewApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        RootActivity root = controller.get();
        assertEquals(app.getString(R.string.error_schedule_exact_alarm_permission_denied), shadowOf(latestDialog()).getMessage());
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(root).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, settings.getAction());
        assertEquals("package:com.epson.view", settings.getDataString());

        // Back from settings without the permission; Cancel skips the check and the start goes on.
        shadowOf(app).clearStartedServices();
        controller.pause().resume();
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(HybridMainActivity.class.getName(), shadowOf(root).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("action.com.epson.view.usecase.start", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void bluetoothDialogsSendToAppSettingsThenOfferExitAndGrantingStartsMainAndService() {
        EpsonViewApplication app = (EpsonViewApplication) RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.getNotificationChannel(CHANNEL).setName("old");
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        RootActivity root = controller.get();
        assertEquals(app.getString(R.string.error_first_msg_for_ble_permissions_missing), shadowOf(latestDialog()).getMessage());
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(root).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.epson.view", settings.getDataString());

        controller.pause().resume();
        assertEquals(app.getString(R.string.error_final_msg_for_ble_permissions_missing), shadowOf(latestDialog()).getMessage());

        // Granted in settings: the next return starts the hybrid UI and the service, renames the channel.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app).clearStartedServices();
        controller.pause().resume();
        Intent main = shadowOf(root).getNextStartedActivityForResult().intent;
        assertEquals("com.epson.view.cordova.intent.action.ACTION_HYBRID_MAIN", main.getAction());
        assertEquals(UseCaseService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.notification_channel_name), manager.getNotificationChannel(CHANNEL).getName());
        assertTrue(EpsonViewApplication.isForeground());

        shadowOf(root).receiveResult(main, Activity.RESULT_CANCELED, null);
        assertTrue(root.isFinishing());
        controller.pause().stop();
        assertFalse(EpsonViewApplication.isForeground());
    }

    @Test
    public void permissionRequestsAnswerTheListenerThatAsked() {
        AppHarness h = new AppHarness();
        HybridMainActivity a = h.activity;
        List<Object> got = new ArrayList<>();
        shadowOf(h.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        a.requestReadContacts(() -> got.add("contacts"), got::add);

        a.requestReadPhoneState(() -> got.add("phone"), got::add);
        PermissionsRequest phone = shadowOf(a).getLastRequestedPermission();
        assertEquals(65534, phone.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, phone.requestedPermissions);
        answer(a, PackageManager.PERMISSION_GRANTED);

        a.requestFineLocation(() -> got.add("location"), got::add);
        answer(a, PackageManager.PERMISSION_DENIED);
        shadowOf(h.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALL_LOG, true);
        a.requestReadCallLog(() -> got.add("call log"), got::add);
        answer(a, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of("contacts", "phone", DeviceErrorCode.PERMISSION_NEVER_ASK_AGAIN, DeviceErrorCode.PERMISSION_DISABLED), got);
    }

    @Test
    public void bluetoothEnableResultReachesItsListener() {
        HybridMainActivity a = new AppHarness().activity;
        List<Object> got = new ArrayList<>();
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            a.requestBluetoothEnable(() -> got.add("on"), got::add);
            Intent enable = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
            shadowOf(a).receiveResult(enable, result, null);
        }
        assertEquals(List.of("on", BleError.BLUETOOTH_POWERED_OFF), got);
    }

    @Test
    public void deniedNearbyDevicesOpensAppSettingsThenReportsCancel() {
        AppHarness h = new AppHarness();
        HybridMainActivity a = h.activity;
        List<Object> got = new ArrayList<>();
        shadowOf(h.app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        a.requestBluetoothScanAndConnect(() -> got.add("nearby"), got::add);
        assertEquals(65533, shadowOf(a).getLastRequestedPermission().requestCode);
        answer(a, PackageManager.PERMISSION_DENIED);
        assertEquals(a.getString(R.string.error_bluetooth_scan_and_connect_permission_denied), alertText());
        clickAppCompat();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(List.of(CommandError2.CANCEL), got);
    }

    @Test
    public void cordovaRequestCodesGoOnToCordova() {
        AppHarness h = new AppHarness();
        List<Integer> got = new ArrayList<>();
        CordovaPlugin asker = new CordovaPlugin() {
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                got.add(requestCode);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                got.add(requestCode);
            }
        };
        h.plugin("AppNotification").cordova.requestPermissions(asker, 7, new String[]{Manifest.permission.READ_CONTACTS});
        answer(h.activity, PackageManager.PERMISSION_GRANTED);
        h.plugin("AppNotification").cordova.setActivityResultCallback(asker);
        h.activity.onActivityResult(131056, Activity.RESULT_OK, null);
        assertEquals(List.of(7, 131056), got);
    }

    @Test
    public void deviceSettingReachesTheAppsDeviceManagerAndAnswersOnTheKeptCallback() throws Exception {
        AppHarness h = new AppHarness();
        JSONObject setting = new JSONObject().put("advertisementId", "00:11:22:33:44:55").put("productName", "SF-850")
                .put("firmwareVersion", "1.0.2").put("unitSystem", "metric").put("language", "en");
        List<PluginResult> results = h.exec(BRIDGE, "DEVICE_SETTING", new JSONArray().put(setting));
        AppHarness.await(results, 2);
        assertTrue(results.get(0).getKeepCallback());
        JSONObject answer = new JSONObject(results.get(1).getMessage());
        assertEquals("OK", answer.getString("status"));
        assertEquals("00:11:22:33:44:55", answer.getString("macAddr"));
        assertEquals("1.0.2", answer.getString("firmwareVersion"));
        BleDevice device = DeviceComponent.getInstance().bleManager.localConnection.overrideDevice;
        assertEquals("00:11:22:33:44:55", device.device.getAddress());
        assertEquals("SF-850", device.name);
    }

    @Test
    public void deviceSettingWithoutAFieldIsAnErrorForTheCaller() throws Exception {
        AppHarness h = new AppHarness();
        List<PluginResult> results = h.exec(BRIDGE, "DEVICE_SETTING",
                new JSONArray().put(new JSONObject().put("advertisementId", "00:11:22:33:44:55")));
        PluginResult error = results.get(1);
        assertEquals(PluginResult.Status.ERROR.ordinal(), error.getStatus());
        assertEquals("appGenericError", new JSONObject(error.getMessage()).getString("errorId"));
    }

    @Test
    public void storeAndSettingsPagesOpen() throws Exception {
        AppHarness h = new AppHarness();
        shadowOf(h.app).clearNextStartedActivities();
        assertEquals(PluginResult.Status.OK.ordinal(), h.call("ApplicationUtility", "openAppStore", new JSONArray()).getStatus());
        Intent store = shadowOf(h.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.epson.view", store.getDataString());

        h.exec("ApplicationUtility", "showAppNotificationSetting", new JSONArray());
        Intent notifications = shadowOf(h.app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals("com.epson.view", notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals(h.app.getApplicationInfo().uid, notifications.getIntExtra("app_uid", -1));

        h.exec("NotificationUtility", "showNotificationSetting", new JSONArray());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(h.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void foregroundNotificationShowsAndTakesNewText() throws Exception {
        AppHarness h = new AppHarness();
        UseCaseService service = ((EpsonViewApplication) h.app).getUseCaseService();
        Intent start = shadowOf(h.app).getAllStartedServices().get(0);
        service.onStartCommand(start, 0, 1);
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

        // Refused: the user is sent to the app's notification settings.
        shadowOf(h.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        h.exec("AppNotification", "requestAuthorization", new JSONArray());
        PermissionsRequest request = shadowOf(h.activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        answer(h.activity, PackageManager.PERMISSION_DENIED);
        assertEquals(h.app.getString(R.string.error_post_notifications_permission_denied), alertText());
        clickAppCompat();
        Intent settings = shadowOf(h.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    }

    @Test
    public void firmwareUpdateFromTheSyncPagePostsANotification() throws Exception {
        AppHarness h = new AppHarness();
        h.exec("BackgroundSync", "initializeSync", new JSONArray());
        AppHarness.idle();
        UseCaseService service = ((EpsonViewApplication) h.app).getUseCaseService();
        UseCaseService.JsBridge page = (UseCaseService.JsBridge) shadowOf(service.webView).getJavascriptInterface("android");
        page.resultCallback("firmwareUpdateExists", "{\"text\":\"New watch firmware is available\"}");
        Notification shown = shadowOf(h.app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("New watch firmware is available", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppHarness.idle();
    }

    private static String alertText() {
        AppHarness.idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void clickAppCompat() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    /** Answers the activity's pending permission request as the system does, alike for each permission. */
    private static void answer(HybridMainActivity a, int result) {
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
