/*
 * Starts the app as Robolectric builds it from the manifest and checks what Application creation
 * sets up: the database, the notification channel and the started and bound use-case service. It
 * also checks both branches of RootActivity's permission gate and the boot broadcast. Deep links
 * opened through DeepLinkRecieveActivity are delivered to whichever callbacks
 * CordovaBridgeAppControl still keeps. Statics that outlive a test are reset after it.
 */
package com.epson.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;

import com.epson.view.CordovaBridge.CordovaBridgeAppControl;
import com.epson.view.ui.RootActivity;
import com.epson.view.ui.auth.DeepLinkRecieveActivity;
import com.epson.view.ui.cordova.HybridMainActivity;

import app.dao.HealthDataDao;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start of the app as Robolectric runs it from the manifest, the launch gate's two branches,
 * the boot start, and deep links handed to the callbacks that CordovaBridgeAppControl keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The Application Robolectric created for this test, read with the app's own type so
     * getUseCaseService is reachable.
     */
    private EpsonViewApplication app;

    @Before
    public void setUp() {
        app = (EpsonViewApplication) RuntimeEnvironment.getApplication();
        // Lets any check for permission to schedule exact alarms pass during the test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Runs the work the Application's start posted to the main looper, so its effects are in
        // place before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // This static survives between tests in the same run; the boot test sets it, so it is
        // cleared here.
        BootReceiver.startedOnBoot = false;
    }

    @Test
    public void applicationCreatesDatabaseChannelAndStartsAndBindsUseCaseService() {
        // The store keeps one static connection for the process; its schema is in place.
        assertTrue(HealthDataDao.database.isOpen());
        // The sqlite_master table has entries only once the schema's tables exist, so a count
        // above zero shows they were created.
        assertTrue(DatabaseUtils.queryNumEntries(HealthDataDao.database, "sqlite_master") > 0);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("com.epson.view.helper.USE_CASE_FOREGROUND_SERVICE_CHANNEL_ID"));
        // The first recorded service start is the one the Application made at creation; no test
        // here clears it before reading.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UseCaseService.class.getName(), started.getComponent().getClassName());
        assertEquals("action.com.epson.view.usecase.start", started.getAction());
        assertNotNull(app.getUseCaseService());
    }

    @Test
    public void rootWithBluetoothPermissionsStartsHybridMainHoldingEveryConfiguredPlugin() {
        // With both scan and connect granted, RootActivity passes its gate and starts the main
        // activity for a result.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        Intent main = shadowOf(root).getNextStartedActivityForResult().intent;
        assertEquals(HybridMainActivity.class.getName(), main.getComponent().getClassName());

        HybridMainActivity hybrid = Robolectric.buildActivity(HybridMainActivity.class, main).setup().get();
        // Reports the page load, as Robolectric's WebView never loads it, so Cordova's load
        // timeout does not fire in a later test.
        AppHarness.loadPage(hybrid);
        PluginManager plugins = ((SystemWebView) hybrid.findViewById(100)).getCordovaWebView().getPluginManager();
        List<String> held = new ArrayList<>();
        for (PluginEntry entry : plugins.getPluginEntries()) {
            if (plugins.getPlugin(entry.service) != null) {
                held.add(entry.service);
            }
        }
        // An entry counts as held only if getPlugin returns an instance. Equal counts mean every
        // entry configured in config.xml loaded.
        assertEquals(plugins.getPluginEntries().size(), held.size());
        assertTrue(held.containsAll(List.of("DatastoreComponent", "DeviceComponent", "HealthComponent", "BackgroundSync",
                "ApplicationUtility", "AppNotification", "NotificationUtility", "CordovaBridge.CordovaBridgeAppControl")));
    }

    @Test
    public void rootWithoutBluetoothPermissionsShowsDialogAndStartsNothing() {
        // No Bluetooth permission is granted here, so the gate shows its dialog and starts no
        // activity.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(root).getNextStartedActivity());
    }

    @Test
    public void bootBroadcastStartsUseCaseServiceMarkedAsBootStart() {
        // Clears the start made by the Application, so the next service read is the one the boot
        // broadcast causes.
        shadowOf(app).clearStartedServices();
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UseCaseService.class.getName(), started.getComponent().getClassName());
        assertTrue(BootReceiver.isStartedOnBoot());
    }

    @Test
    public void deepLinksReachTheirKeptCallbackUntilCleared() throws Exception {
        List<PluginResult> auth = new ArrayList<>();
        List<PluginResult> linked = new ArrayList<>();
        CordovaBridgeAppControl control = new CordovaBridgeAppControl();
        control.execute("AUTH_SET_CALLBACK", new JSONArray(), recorder(auth));
        control.execute("LINKEDAPP_SET_CALLBACK", new JSONArray(), recorder(linked));
        // LINKEDAPP's callback is cleared right after it is set, so the linkedapp link below must
        // not reach it.
        control.execute("LINKEDAPP_CLEAR_CALLBACK", new JSONArray(), recorder(new ArrayList<>()));

        openLink("epsonview://auth?code=42");
        openLink("epsonview://linkedapp?id=7");

        // The auth list holds 2 results: the reply to AUTH_SET_CALLBACK at index 0, then the link
        // at index 1. The linked list holds only its set reply, so its size is 1.
        assertEquals(2, auth.size());
        assertEquals("epsonview://auth?code=42", new JSONObject(auth.get(1).getMessage()).getString("url"));
        // The link's result keeps the callback, so later links can still reach it.
        assertTrue(auth.get(1).getKeepCallback());
        assertEquals(1, linked.size());
        // Clears the kept auth callback so that it does not receive links opened in other tests.
        control.execute("AUTH_CLEAR_CALLBACK", new JSONArray(), recorder(new ArrayList<>()));
    }

    private static void openLink(String url) {
        // Only create runs: the link reaches the callbacks while the activity is being created.
        Robolectric.buildActivity(DeepLinkRecieveActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).create();
    }

    private static CallbackContext recorder(List<PluginResult> results) {
        return new CallbackContext("cb", null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                results.add(pluginResult);
            }
        };
    }
}
