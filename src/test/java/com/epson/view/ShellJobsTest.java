/*
 * Drives the app's launch and permission flow under Robolectric and checks where each answer ends
 * up. The first two tests start RootActivity with a chosen exact-alarm and Bluetooth permission
 * state. They click through its platform AlertDialogs and check the settings intents, the hybrid
 * main activity started for a result, and the service started. The rest build a HybridMainActivity
 * through AppHarness and call one of its request methods with a success runnable and a failure
 * consumer that both write into one list. They then answer the pending request and compare the
 * list. Shadowed application state, such as granted permissions and started services, carries
 * across the steps of a test, so started services are cleared before the step whose start is
 * checked.
 */
package com.epson.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.epson.view.ui.RootActivity;
import com.epson.view.ui.cordova.HybridMainActivity;

import app.ble.transfer.BleError;
import app.device.session.DeviceErrorCode;
import app.ipc.CommandError2;

import org.apache.cordova.CordovaPlugin;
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
 * The launch gate as RootActivity runs it, and HybridMainActivity's requests on behalf of the
 * plugins, with their results handed back to the listener that asked or on to Cordova.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * Id of a notification channel that already exists before any activity starts. The second test
     * renames it and then expects the start to set its name back to notification_channel_name.
     */
    private static final String CHANNEL = "com.epson.view.helper.USE_CASE_FOREGROUND_SERVICE_CHANNEL_ID";

    @Test
    public void exactAlarmDialogOpensItsSettingsAndCancelGoesOnToTheStart() {
        EpsonViewApplication app = (EpsonViewApplication) RuntimeEnvironment.getApplication();
        // With both Bluetooth permissions granted up front, the exact-alarm check is the only one
        // that can stop the gate, so the first dialog shown is the exact-alarm one.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // setup() runs create, start and resume, so the gate has already run and its dialog is
        // showing when this returns.
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        RootActivity root = controller.get();
        assertEquals(app.getString(R.string.error_schedule_exact_alarm_permission_denied), shadowOf(latestDialog()).getMessage());
        // The positive button opens the exact-alarm settings screen for the app's own package,
        // given as a package URI.
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(root).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, settings.getAction());
        assertEquals("package:com.epson.view", settings.getDataString());

        // Back from settings without the permission; Cancel skips the check and the start goes on.
        shadowOf(app).clearStartedServices();
        // pause().resume() is how the test brings the activity back from the settings screen.
        controller.pause().resume();
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        // The hybrid main activity is started for a result, so it is read from the for-result
        // queue and not from getNextStartedActivity.
        assertEquals(HybridMainActivity.class.getName(), shadowOf(root).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Started services were cleared before returning, so this is the start that followed
        // Cancel, matched by its action.
        assertEquals("action.com.epson.view.usecase.start", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void bluetoothDialogsSendToAppSettingsThenOfferExitAndGrantingStartsMainAndService() {
        EpsonViewApplication app = (EpsonViewApplication) RuntimeEnvironment.getApplication();
        // Exact alarms are allowed and no Bluetooth permission is granted, so the gate stops at
        // the first Bluetooth dialog.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // A different name is set first, so the later check proves the start renames the channel
        // and did not simply find it already named.
        manager.getNotificationChannel(CHANNEL).setName("old");
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        RootActivity root = controller.get();
        assertEquals(app.getString(R.string.error_first_msg_for_ble_permissions_missing), shadowOf(latestDialog()).getMessage());
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(root).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.epson.view", settings.getDataString());

        // On the second return without the permissions, the final message replaces the first one.
        controller.pause().resume();
        assertEquals(app.getString(R.string.error_final_msg_for_ble_permissions_missing), shadowOf(latestDialog()).getMessage());

        // Granted in settings: the next return starts the hybrid UI and the service, renames the channel.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app).clearStartedServices();
        controller.pause().resume();
        // The intent is kept so that its result can be delivered back to RootActivity further
        // down.
        Intent main = shadowOf(root).getNextStartedActivityForResult().intent;
        assertEquals("com.epson.view.cordova.intent.action.ACTION_HYBRID_MAIN", main.getAction());
        assertEquals(UseCaseService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.notification_channel_name), manager.getNotificationChannel(CHANNEL).getName());
        // After resume has started the hybrid UI, the application reports itself as in the
        // foreground.
        assertTrue(EpsonViewApplication.isForeground());

        // A canceled result from the hybrid main activity makes RootActivity finish.
        shadowOf(root).receiveResult(main, Activity.RESULT_CANCELED, null);
        assertTrue(root.isFinishing());
        // isForeground turns false only after the activity is paused and stopped, not when it
        // finishes.
        controller.pause().stop();
        assertFalse(EpsonViewApplication.isForeground());
    }

    @Test
    public void permissionRequestsAnswerTheListenerThatAsked() {
        AppHarness h = new AppHarness();
        HybridMainActivity a = h.activity;
        List<Object> got = new ArrayList<>();
        // READ_CONTACTS is already granted, so its success runnable runs with no system request,
        // and the first request answered below is the phone-state one.
        shadowOf(h.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        a.requestReadContacts(() -> got.add("contacts"), got::add);

        a.requestReadPhoneState(() -> got.add("phone"), got::add);
        PermissionsRequest phone = shadowOf(a).getLastRequestedPermission();
        // The request code and the single permission asked for are checked before the request is
        // answered.
        assertEquals(65534, phone.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, phone.requestedPermissions);
        answer(a, PackageManager.PERMISSION_GRANTED);

        a.requestFineLocation(() -> got.add("location"), got::add);
        // Location is denied while no rationale is to be shown, which is reported as
        // PERMISSION_NEVER_ASK_AGAIN.
        answer(a, PackageManager.PERMISSION_DENIED);
        // With a rationale to show, the denial of READ_CALL_LOG that follows is reported as
        // PERMISSION_DISABLED instead.
        shadowOf(h.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALL_LOG, true);
        a.requestReadCallLog(() -> got.add("call log"), got::add);
        answer(a, PackageManager.PERMISSION_DENIED);
        // Each request reached only its own listener, in order: the two grants ran their
        // runnables, and the two denials passed their codes to the consumer.
        assertEquals(List.of("contacts", "phone", DeviceErrorCode.PERMISSION_NEVER_ASK_AGAIN, DeviceErrorCode.PERMISSION_DISABLED), got);
    }

    @Test
    public void bluetoothEnableResultReachesItsListener() {
        HybridMainActivity a = new AppHarness().activity;
        List<Object> got = new ArrayList<>();
        // Each pass makes a fresh request with new listeners. RESULT_OK runs the runnable, and
        // RESULT_CANCELED passes BLUETOOTH_POWERED_OFF to the consumer.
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
        // The denial shows an androidx AppCompat dialog rather than a platform one, so the
        // AppCompat helpers are used to read and click it.
        answer(a, PackageManager.PERMISSION_DENIED);
        assertEquals(a.getString(R.string.error_bluetooth_scan_and_connect_permission_denied), alertText());
        clickAppCompat();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // The success runnable never ran. CANCEL is the only value the listener received.
        assertEquals(List.of(CommandError2.CANCEL), got);
    }

    @Test
    public void cordovaRequestCodesGoOnToCordova() {
        AppHarness h = new AppHarness();
        List<Integer> got = new ArrayList<>();
        // Records the request code from both callbacks, so the list shows which results Cordova
        // passed on to this plugin.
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
        // Code 7 is not one of the activity's own request codes, so its permission result goes on
        // to the plugin that asked.
        h.plugin("AppNotification").cordova.requestPermissions(asker, 7, new String[]{Manifest.permission.READ_CONTACTS});
        answer(h.activity, PackageManager.PERMISSION_GRANTED);
        h.plugin("AppNotification").cordova.setActivityResultCallback(asker);
        // onActivityResult is called directly, and the result goes to the callback registered just
        // above.
        h.activity.onActivityResult(131056, Activity.RESULT_OK, null);
        assertEquals(List.of(7, 131056), got);
    }

    /**
     * Finds only platform AlertDialogs; AppCompat dialogs are read through ShadowDialog instead.
     */
    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles the main looper after the click, so any work the click posted has run before the test
     * asserts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppHarness.idle();
    }

    static String alertText() {
        // Idles first, so a dialog shown from a posted task exists before its message TextView is
        // read.
        AppHarness.idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void clickAppCompat() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    /** Answers the activity's pending permission request as the system does, alike for each permission. */
    static void answer(HybridMainActivity a, int result) {
        // The permission request shows up as an activity started for a result, and its intent
        // carries the permission names.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every permission in the request gets the same result, so a two-permission request is
        // granted or denied as a whole.
        Arrays.fill(results, result);
        // Replies with RESULT_OK and the names and results extras, the shape in which the system
        // returns a permissions request.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
