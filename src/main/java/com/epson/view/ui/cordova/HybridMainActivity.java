/*
 * Hosts the Cordova web app and brokers permission, Bluetooth-enable and fitness-authorization
 * requests for it. onCreate initializes Cordova, fixes text zoom at 100, installs a web view
 * client that enables the hardware back key after each page load, loads the launch URL and
 * registers this activity with HybridActivityBridge. Each request method stores its success and
 * error listeners in shared fields, then either reports success at once or asks the system;
 * onRequestPermissionsResult and onActivityResult later route the answer by request code to those
 * fields. Because one pair of fields serves all permission requests, a second request made before
 * the first is answered makes the first answer reach the newer listeners.
 */
package com.epson.view.ui.cordova;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.epson.view.HealthComponent;
import com.epson.view.R;
import com.google.android.gms.common.ConnectionResult;

import app.health.StatusError;

import java.util.HashMap;

import net.arnx.jsonic.JSON;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import listener.BluetoothEnabledListener;
import listener.PermissionEnabledListener;

import app.ipc.CommandError2;
import app.ipc.ErrorCallback;

import app.ble.transfer.BleError;
import app.ble.transfer.Failure;

import app.device.session.DeviceErrorCode;

import bridge.HybridActivityBridge;

public class HybridMainActivity extends CordovaActivity {
    /**
     * onRequestPermissionsResult treats any code of 65532 or more as this activity's own, so a new
     * own code must stay in that band to get the listener check.
     */
    private static final int REQUEST_CODE_ENABLE_BLUETOOTH = 65535;
    private static final int REQUEST_CODE_PERMISSION = 65534;
    private static final int REQUEST_CODE_PERMISSION_BLUETOOTH_SCAN_AND_CONNECT = 65533;
    private static final int REQUEST_CODE_PERMISSION_POST_NOTIFICATIONS = 65532;
    /**
     * Compared only in onActivityResult, where OK begins cooperation through HealthComponent and
     * any other result reports a cancellation.
     */
    private static final int REQUEST_CODE_OPEN_FIT_AUTHORIZATION = 131057;

    /**
     * Set by requestBluetoothEnable and read when result 65535 arrives; either may be null, and
     * the matching call is then skipped.
     */
    public BluetoothEnabledListener bluetoothEnableListener;
    public ErrorCallback bluetoothErrorListener;
    /**
     * Shared by every permission request method, so the latest call wins; both must be set before
     * a result for codes 65532 to 65535 is handled.
     */
    public PermissionEnabledListener permissionEnabledListener;
    public ErrorCallback permissionErrorListener;
    /**
     * Read only for the fitness authorization result; when null, that result gets no reply.
     */
    public CallbackContext callbackContext;
    /**
     * Stays false until the first page finishes loading, so a back press during startup does
     * nothing.
     */
    public boolean hardwareBackKeyEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // init builds appView, which must exist before its engine and view are read below.
        super.init();
        SystemWebViewEngine engine = (SystemWebViewEngine)appView.getEngine();
        WebView webView = (WebView)engine.getView();

        // WebView UI Scale
        WebSettings webSettings = webView.getSettings();
        Log.d(TAG, "text-zoom: " + webSettings.getTextZoom());
        // Setting 100 fixes the text zoom, whatever value was logged above.
        webSettings.setTextZoom(100);

        // Cordova Page Load Finished
        class PageFinishedWebViewClient extends SystemWebViewClient {
            /**
             * Extending SystemWebViewClient keeps Cordova's page handling, since the override
             * calls super first.
             */
            public PageFinishedWebViewClient(SystemWebViewEngine parentEngine) { super(parentEngine); }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Log.d(TAG, "WebView Load Finished:" + url);
                // Runs on every finished load; nothing in this activity sets the flag back to
                // false.
                setHardwareBackKeyEnabled(HybridMainActivity.this, true);
            }
        }
        PageFinishedWebViewClient finishedClient = new PageFinishedWebViewClient(engine);
        webView.setWebViewClient(finishedClient);

        // Start page
        loadUrl(launchUrl);

        // The bridge keeps this instance; onActivityResult later notifies the same bridge of
        // results with codes it does not handle.
        HybridActivityBridge.getInstance().setActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Codes 65024 to 65279, like 131056 below, go to the superclass untouched. Example: 65100
        // returns here after super; 65535 reaches the Bluetooth case; 42 falls to the default and
        // only notifies the bridge, without the code, result or data.
        if (requestCode >= 65024 && requestCode <= 65279) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }

        switch(requestCode) {
            case REQUEST_CODE_ENABLE_BLUETOOTH:
                // Any result other than RESULT_OK, a refusal included, is reported as Bluetooth
                // powered off.
                if (resultCode == Activity.RESULT_OK) {
                    if (bluetoothEnableListener != null) {
                        bluetoothEnableListener.onEnabled();
                    }
                } else if(bluetoothErrorListener != null) {
                    bluetoothErrorListener.onError(BleError.BLUETOOTH_POWERED_OFF);
                }
                break;
            case 131056:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
            case REQUEST_CODE_OPEN_FIT_AUTHORIZATION:
                if (resultCode == Activity.RESULT_OK){
                    if (callbackContext != null) {
                        try {
                            // On OK the health component goes on with beginCooperation and a
                            // single true argument, replying through the same callback context.
                            HealthComponent h = HealthComponent.getInstance();
                            JSONArray args = new JSONArray();
                            args.put(true);
                            h.handleAction("beginCooperation", args, callbackContext);
                        } catch (Exception e) {
                            // Any exception from that step becomes an UNKNOWN status, serialized
                            // to JSON with JSONIC and sent as the callback's error.
                            StatusError rule = new StatusError(new ConnectionResult(ConnectionResult.UNKNOWN));
                            JSON jsonic = new JSON();
                            String body = jsonic.format(rule);
                            callbackContext.error(body);
                        }
                    }
                } else {
                    if (callbackContext != null) {
                        // Any other result code is reported as a CANCELED status in the same JSON
                        // form.
                        StatusError rule = new StatusError(new ConnectionResult(ConnectionResult.CANCELED));
                        JSON jsonic = new JSON();
                        String body = jsonic.format(rule);
                        callbackContext.error(body);
                    }
                }
                break;
            default:
                HybridActivityBridge.getInstance().notifyActivityResult();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results of this activity's own requests are dropped unless both listeners are set;
        // Cordova's request codes (below 65532) always go on to Cordova.
        if (requestCode >= REQUEST_CODE_PERMISSION_POST_NOTIFICATIONS && !hasPermissionListeners()) {
            // Example: code 65533 with permissionErrorListener null logs that and returns, so the
            // answer is lost for good.
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_POST_NOTIFICATIONS:
                // Only the first result is read, since requestPostNotifications asks for one
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionEnabledListener.onEnabled();
                } else {
                    Failure error;
                    if (Build.VERSION.SDK_INT >= 23) {
                        // An empty permissions array, which arrives when the request was
                        // interrupted, counts as disabled; otherwise a false rationale after a
                        // denial means the user chose not to be asked again.
                        error = (permissions.length == 0 || shouldShowRequestPermissionRationale(permissions[0])) ? DeviceErrorCode.PERMISSION_DISABLED : DeviceErrorCode.PERMISSION_NEVER_ASK_AGAIN;
                    } else {
                        error = DeviceErrorCode.PERMISSION_DISABLED;
                    }
                    // The listener hears the error only after the user taps OK, which first opens
                    // the notification settings page.
                    if(permissionErrorListener != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setTitle("")
                                .setMessage(R.string.error_post_notifications_permission_denied)
                                .setPositiveButton("OK", (dialog, which) -> openNotificationSettingsThenReport(error, dialog, which))
                                .setCancelable(false);
                        builder.show();
                    }
                }
                break;
            case REQUEST_CODE_PERMISSION:
                // REQUEST_CODE_PERMISSION is shared by five single-permission requests, so this
                // branch cannot tell which permission was answered.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionEnabledListener.onEnabled();
                } else {
                    DeviceErrorCode error;
                    if (Build.VERSION.SDK_INT >= 23) {
                        error = (permissions.length == 0 || shouldShowRequestPermissionRationale(permissions[0])) ? DeviceErrorCode.PERMISSION_DISABLED : DeviceErrorCode.PERMISSION_NEVER_ASK_AGAIN;
                    } else {
                        error = DeviceErrorCode.PERMISSION_DISABLED;
                    }
                    // Unlike the notification case, the error goes straight to the listener with
                    // no dialog.
                    permissionErrorListener.onError(error);
                }
                break;
            case REQUEST_CODE_PERMISSION_BLUETOOTH_SCAN_AND_CONNECT:
                // Only grantResults[0] is read, which is BLUETOOTH_SCAN in the order
                // requestBluetoothScanAndConnect uses.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionEnabledListener.onEnabled();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setTitle("")
                            .setMessage(R.string.error_bluetooth_scan_and_connect_permission_denied);

                    // Every denial reports CommandError2.CANCEL; the branches differ only in
                    // whether the settings page opens first.
                    Failure error = CommandError2.CANCEL;
                    if (Build.VERSION.SDK_INT >= 23 && permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        // Never ask again選択，ないし１回目のrequestのうちに既に拒否された場合
                        // 設定アプリからの変更を促すようにする
                        builder.setPositiveButton("OK", (dialog, which) -> openAppSettingsThenReport(error, dialog, which))
                                .show();
                    } else {
                        builder.setPositiveButton("OK", (dialog, which) -> reportPermissionDenied(error, dialog, which))
                                .show();
                    }
                }
                break;
            default:
                // Codes 65532 to 65535 always match a case above; every other code is left to the
                // superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "onKeyDown: mHardwareBackKeyEnabled == " + hardwareBackKeyEnabled);
            // Returning false without calling super keeps the back key from acting until a page
            // has loaded; other keys always go to super.
            if (hardwareBackKeyEnabled == false) return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty, so plugin map notifications have no effect here.
     */
    public void onPluginMapSet(CordovaPlugin plugin, HashMap<String, String> service) {};

    /**
     * Static and returning the value it sets, so the nested web view client can call it with the
     * outer instance.
     */
    public static boolean setHardwareBackKeyEnabled(HybridMainActivity activity, boolean enable) { activity.hardwareBackKeyEnabled = enable; return enable; }

    public void setCallbackContext(CallbackContext context) { callbackContext = context; }

    /**
     * True only when both listeners are set; the enabled listener is checked first, so at most one
     * error is logged per call.
     */
    public final boolean hasPermissionListeners() {
        if(permissionEnabledListener == null) {
            Log.e("HybridMainActivity", "PermissionEnabledListener is null.");
        }
        else if (permissionErrorListener == null) {
            Log.e("HybridMainActivity", "PermissionEnabledErrorListener is null.");
        }
        else {
            return true;
        }

        return false;
    }

    private void reportPermissionDenied(Failure error, DialogInterface dialog, int which) {
        permissionErrorListener.onError(error);
    }

    private void openAppSettingsThenReport(Failure error, DialogInterface dialog, int which) {
        // startActivity does not wait for the user, so the error is reported while settings is
        // opening, not after the user returns.
        openAppDetailsSettings();
        permissionErrorListener.onError(error);
    }

    private void openNotificationSettingsThenReport(Failure error, DialogInterface dialog, int which) {
        // Same order as above: the notification settings page opens and the error is reported at
        // once.
        openNotificationSettings();
        permissionErrorListener.onError(error);
    }

    public final void openAppDetailsSettings() {
        // The package URI points the details page at this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:"+getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // From API 26 the APP_PACKAGE extra is added as well, carrying a fixed package name
            // string.
            intent.putExtra("android.provider.extra.APP_PACKAGE", "com.epson.view");
        }

        startActivity(intent);
    }

    public final void openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // From API 26 the app's own notification settings page opens, with the package named
            // by a fixed string.
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra("android.provider.extra.APP_PACKAGE", "com.epson.view");
        } else
        {
            // Below API 26 there is no per-app notification page, so the general app details page
            // opens for this package.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:"+getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    /**
     * Each request method follows this pattern: store the listener pair, then call onEnabled at
     * once when the permission is already granted, or ask the system and wait for
     * onRequestPermissionsResult with the given code.
     */
    public void requestPostNotifications(PermissionEnabledListener enabledListener, ErrorCallback enabledErrorListener) {
        this.permissionEnabledListener = enabledListener;
        this.permissionErrorListener = enabledErrorListener;
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            permissionEnabledListener.onEnabled();
        }
        else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_CODE_PERMISSION_POST_NOTIFICATIONS
            );
        }
    }

    public void requestFineLocation(PermissionEnabledListener enabledListener, ErrorCallback enabledErrorListener) {
        this.permissionEnabledListener = enabledListener;
        this.permissionErrorListener = enabledErrorListener;
        // Answered under the shared REQUEST_CODE_PERMISSION, so a denial is reported straight to
        // the error listener with no dialog.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            permissionEnabledListener.onEnabled();
        }
        else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{ Manifest.permission.ACCESS_FINE_LOCATION },
                    REQUEST_CODE_PERMISSION
            );
        }
    }

    public void requestReadContacts(PermissionEnabledListener enabledListener, ErrorCallback enabledErrorListener) {
        this.permissionEnabledListener = enabledListener;
        this.permissionErrorListener = enabledErrorListener;
        // Same flow and shared request code as requestFineLocation, for READ_CONTACTS.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            permissionEnabledListener.onEnabled();
        }
        else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{ Manifest.permission.READ_CONTACTS },
                    REQUEST_CODE_PERMISSION
            );
        }
    }

    public void requestReadCallLog(PermissionEnabledListener enabledListener, ErrorCallback enabledErrorListener) {
        this.permissionEnabledListener = enabledListener;
        this.permissionErrorListener = enabledErrorListener;
        // Same flow and shared request code as requestFineLocation, for READ_CALL_LOG.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
        if (result == PackageManager.PERMISSION_GRANTED) {
            permissionEnabledListener.onEnabled();
        }
        else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{ Manifest.permission.READ_CALL_LOG },
                    REQUEST_CODE_PERMISSION
            );
        }
    }

    public void requestActivityRecognition(PermissionEnabledListener enabledListener, ErrorCallback enabledErrorListener) {
        this.permissionEnabledListener = enabledListener;
        this.permissionErrorListener = enabledErrorListener;
        // Same flow and shared request code as requestFineLocation, for ACTIVITY_RECOGNITION.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            permissionEnabledListener.onEnabled();
        }
        else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{ Manifest.permission.ACTIVITY_RECOGNITION },
                    REQUEST_CODE_PERMISSION
            );
        }
    }

    public void requestReadPhoneState(PermissionEnabledListener enabledListener, ErrorCallback enabledErrorListener) {
        this.permissionEnabledListener = enabledListener;
        this.permissionErrorListener = enabledErrorListener;
        // Same flow and shared request code as requestFineLocation, for READ_PHONE_STATE.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            permissionEnabledListener.onEnabled();
        }
        else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{ Manifest.permission.READ_PHONE_STATE },
                    REQUEST_CODE_PERMISSION
            );
        }
    }

    public void requestBluetoothScanAndConnect(PermissionEnabledListener enabledListener, ErrorCallback enabledErrorListener) {
        this.permissionEnabledListener = enabledListener;
        this.permissionErrorListener = enabledErrorListener;
        // Both permissions must already be granted to skip the request; otherwise both are asked
        // for together, BLUETOOTH_SCAN first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
            permissionEnabledListener.onEnabled();
        }
        else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{ Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT },
                    REQUEST_CODE_PERMISSION_BLUETOOTH_SCAN_AND_CONNECT
            );
        }
    }

    public void requestBluetoothEnable(BluetoothEnabledListener enabledListener, ErrorCallback enabledErrorListener) {
        this.bluetoothEnableListener = enabledListener;
        this.bluetoothErrorListener = enabledErrorListener;
        // Launches the system prompt without checking the adapter's current state; the answer
        // arrives in onActivityResult under 65535.
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, REQUEST_CODE_ENABLE_BLUETOOTH);
    }
}
