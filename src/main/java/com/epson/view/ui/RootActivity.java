/*
 * Acts as a gate in front of the main screen: on every resume it checks, on API 31 and above, the
 * exact-alarm permission and then the Bluetooth scan and connect permissions, and shows a dialog
 * and stops when one is missing. The dialog buttons open a system settings page, and coming back
 * from it resumes this activity so the check runs again. Once the checks pass, it launches
 * HybridMainActivity for a result, renames the notification channel when allowed, and starts
 * UseCaseService.
 */
package com.epson.view.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.epson.view.R;
import com.epson.view.UseCaseService;
import com.epson.view.ui.cordova.HybridMainActivity;

import app.notify.ForegroundNotifications;

public class RootActivity extends Activity {

    /**
     * Set when the first Bluetooth dialog appears, so the next failed check shows the final
     * message, whose OK exits the app instead of opening settings again.
     */
    public boolean firstPermissionDialogShown = false;

    /**
     * While true, each check on API 31 and above first requires the exact-alarm permission; the
     * dialog's Cancel sets it false for the rest of this instance's life.
     */
    public boolean permissionRetryAllowed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int flag = intent.getFlags();
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a launch that only brought an existing task
        // forward, so this instance finishes instead of stacking on top of it.
        boolean isLauncherActivity = (flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (isLauncherActivity) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from a settings page; while the check fails,
        // the main screen is not started.
        boolean hasPermission = checkBlePermissions();
        if (!hasPermission) { return; }
        
        startMainAndService();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The only for-result launch here is HybridMainActivity with request code 0, so when it
        // returns, this gate finishes too.
        finish();
    }

    @TargetApi(31)
    public final boolean hasExactAlarmPermission() {
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        return alarm.canScheduleExactAlarms();
    }

    public final boolean checkBlePermissions() {
        // Below API 31 there is nothing to check and the result is true. Example on API 33: exact
        // alarms allowed, BLUETOOTH_SCAN granted, BLUETOOTH_CONNECT denied gives the Bluetooth
        // dialog and false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (permissionRetryAllowed) {
                if (!hasExactAlarmPermission()) {
                    showExactAlarmDialog();
                    return false;
                }
            }

            if( checkSelfPermission( Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission( Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED ) {
                return true;
            } else {
                showBlePermissionDialog();
                return false;
            }
        }

        return true;
    }

    public final void openSettingsAction(String action) {
        Intent i = new Intent(action);
        // The package URI points the settings screen at this app; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep that screen out of the back stack, so leaving it returns here
        // and onResume checks again.
        Uri uri = Uri.fromParts("package", getPackageName(), null);

        i.setData(uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        startActivity(i);
    }

    /***************************************
     * ダイアログ
     ***************************************/
    public final void showBlePermissionDialog() {
        // Not cancelable, so OK is the only way out: the first call offers the app details page,
        // and every later call in the same instance exits.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false);
        if (firstPermissionDialogShown) {
            builder.setPositiveButton("OK", this::exitApp)
                    .setMessage(R.string.error_final_msg_for_ble_permissions_missing);
        }
        else {
            builder.setPositiveButton("OK", this::openAppDetailsSettings)
                    .setMessage(R.string.error_first_msg_for_ble_permissions_missing);
            firstPermissionDialogShown = true;
        }
        builder.show();
    }

    private void openAppDetailsSettings(DialogInterface dialog, int which) {
        openSettingsAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    }

    private void exitApp(DialogInterface dialog, int which) {
        finishAffinity();
        // finishAffinity closes this task's activities, then System.exit ends the process.
        System.exit(0);
    }

    @TargetApi(31)
    public final void showExactAlarmDialog() {
        // With the permission still off after returning from settings, the next resume shows this
        // dialog again, since only Cancel stops it.
        AlertDialog.Builder builder = new AlertDialog.Builder(RootActivity.this)
                .setTitle("")
                .setMessage(R.string.error_schedule_exact_alarm_permission_denied)
                .setPositiveButton("OK", this::openExactAlarmSettings)
                .setNegativeButton("Cancel", this::denyExactAlarmRetry)
                .setCancelable(false);
        builder.show();
    }

    private void openExactAlarmSettings(DialogInterface dialog, int which) {
        openSettingsAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
    }

    private void denyExactAlarmRetry(DialogInterface dialog, int which) {
        // Clearing the flag before rechecking stops the exact-alarm dialog from reappearing and
        // moves straight to the Bluetooth check; with its permissions there, the start goes on.
        permissionRetryAllowed = false;
        if (checkBlePermissions()) {
            startMainAndService();
        }
    }

    /***************************************
     * MainActivity関連
     ***************************************/
    public final void startMainAndService(){
        Intent cordovaMain = new Intent(getApplicationContext(), HybridMainActivity.class);
        cordovaMain.setAction("com.epson.view.cordova.intent.action.ACTION_HYBRID_MAIN");
        startActivityForResult(cordovaMain, 0);

        // Below API 33 posting notifications needs no runtime permission, so the channel is
        // renamed unconditionally there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 以降、通知権限が許可されていない場合は通知を出さない
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED){
                ForegroundNotifications.renameChannel(getApplicationContext());
            }
        }
        else {
            ForegroundNotifications.renameChannel(getApplicationContext());
        }

        Intent usecase = new Intent(getApplicationContext(),UseCaseService.class);
        usecase.setAction("action.com.epson.view.usecase.start");
        // From API 26 the service is started as a foreground service, which the platform requires
        // to call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(usecase);
        } else {
            startService(usecase);
        }
    }
}
