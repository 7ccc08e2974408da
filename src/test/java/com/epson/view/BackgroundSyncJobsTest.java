package com.epson.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.epson.view.dao.entity.LoginInfo;

import app.dao.PreferencesStore;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import wristdevice.WristDevice;

/**
 * The background-sync jobs as the app runs them: BackgroundSync's actions through the service the
 * Application bound, the hidden page's part played through the service's JavaScript interface
 * (no JavaScript runs here), the device-triggered alarm, the boot start and the maintenance job.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncJobsTest {
    private AppHarness h;
    private UseCaseService service;
    private UseCaseService.JsBridge page;

    @Before
    public void setUp() {
        h = new AppHarness();
        service = ((EpsonViewApplication) h.app).getUseCaseService();
    }

    @After
    public void tearDown() {
        DeviceComponent.instance = null;
        DatastoreComponent.instance = null;
        BootReceiver.startedOnBoot = false;
        AlarmBroadcastReceiver.alarmListener = null;
    }

    @Test
    public void actionsReachTheBoundServiceAndPageAnswersComeBack() throws Exception {
        List<PluginResult> events = h.exec("BackgroundSync", "setBackgroundSyncEventCallback", new JSONArray());
        h.call("BackgroundSync", "setBackgroundSyncPermissionState", new JSONArray("[1]"));
        List<PluginResult> init = h.exec("BackgroundSync", "initializeSync", new JSONArray());
        openPage("3");
        assertEquals("file:///android_asset/www/indexBgSync.html", shadowOf(service.webView).getLastLoadedUrl());
        h.app.getAssets().open("www/indexBgSync.html").close();
        assertEquals("3", init.get(0).getMessage());

        h.exec("BackgroundSync", "startBackgroundSync", new JSONArray());
        awaitPosted("{category: 'backgroundSync', action: 'startBackgroundSync'");
        assertEquals(1, new JSONObject(events.get(0).getStrMessage()).getInt("eventType"));

        List<PluginResult> progress = h.exec("BackgroundSync", "getBackgroundSyncProgress", new JSONArray());
        awaitPosted("{category: 'backgroundSync', action: 'getBackgroundSyncProgress'");
        page.resultCallback("backgroundSyncProgress", "{\"progress\":50}");
        assertEquals("{\"progress\":50}", progress.get(0).getStrMessage());

        page.resultCallback("endBackgroundSync", "");
        assertEquals(2, new JSONObject(events.get(1).getStrMessage()).getInt("eventType"));
    }

    @Test
    public void pageRequestsReachThePluginsTheAppHolds() throws Exception {
        h.exec("BackgroundSync", "initializeSync", new JSONArray());
        openPage("3");
        // The main page opened the store on the Datastore plugin that Cordova holds.
        h.call("DatastoreComponent", "openDatabase", new JSONArray());
        h.call("DatastoreComponent", "setAGPSLastSyncDatetime", new JSONArray("['u1','2024-05-01T10:00:00Z']"));

        request("DatastoreComponent", "getAGPSLastSyncDatetime", "[\"u1\"]", "Datastore1");
        awaitPosted("cordova.resultCallback('Datastore1', 1, false, \"2024-05-01T10:00:00Z\")");

        request("DeviceComponent", "setReconnectNotifyCallback", "[]", "Device2");
        AppHarness.idle();
        assertEquals("Device2", DeviceComponent.getInstance().reconnectCallback.getCallbackId());
    }

    @Test
    public void deviceDataEventSchedulesTheExactAlarmThatStartsSync() throws Exception {
        List<PluginResult> events = h.exec("BackgroundSync", "setBackgroundSyncEventCallback", new JSONArray());
        h.call("BackgroundSync", "setBackgroundSyncPermissionState", new JSONArray("[1]"));
        h.exec("BackgroundSync", "initializeSync", new JSONArray());
        openPage("3");

        // The page connects the paired device; one whose name does not start with "SF " stays
        // connected and sends data events.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        WristDevice wrist = new WristDevice("00:11:22:33:44:55", "J-300");
        wrist.advertise();
        request("DeviceComponent", "connect", "[\"00:11:22:33:44:55\",\"J-300\"]", "Device1");
        awaitPosted("cordova.resultCallback('Device1', 1,");
        request("DeviceComponent", "connectAfterProcess", "[\"00:11:22:33:44:55\",\"J-300\"]", "Device2");
        awaitPosted("cordova.resultCallback('Device2', 1,");

        // Bit 2 of the first byte: new data on the device. It reaches the app once data events are on.
        ShadowAlarmManager alarms = shadowOf(h.app.getSystemService(AlarmManager.class));
        for (int i = 0; i < 500 && alarms.peekNextScheduledAlarm() == null; i++) {
            wrist.sendDataEvent(new byte[] {4});
            Thread.sleep(10);
            AppHarness.idle();
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.isAllowWhileIdle());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmBroadcastReceiver.class.getName(), fired.getComponent().getClassName());

        h.app.sendBroadcast(fired);
        AppHarness.idle();
        awaitPosted("{category: 'backgroundSync', action: 'startBackgroundSync'");
        assertEquals(1, new JSONObject(events.get(0).getStrMessage()).getInt("eventType"));
    }

    @Test
    public void bootStartSyncsForALoggedInUser() throws Exception {
        LoginInfo login = new LoginInfo();
        login.setUserId("u1");
        login.setAuthToken("t");
        login.setLoginId("l");
        login.setPassword("p");
        PreferencesStore.setLoginInfo(h.app, login);
        shadowOf(h.app).clearStartedServices();
        h.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(h.app.getPackageName()));
        AppHarness.idle();
        // The system delivers the start to the running service.
        service.onStartCommand(shadowOf(h.app).getNextStartedService(), 0, 2);
        openPage("3");
        // The page was asked to initialize for the stored login. With no permanently connected
        // device the service leaves the foreground.
        AppHarness.idle();
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(service.backgroundSyncAllowed);
    }

    @Test
    public void maintenanceJobRunsAutoAgpsAndReschedulesItself() throws Exception {
        h.call("BackgroundSync", "setAutoAGPSSyncPermissionState", new JSONArray("[1]"));
        h.exec("BackgroundSync", "initializeSync", new JSONArray());
        openPage("3");
        MaintenanceWindowService.scheduleJob(h.app);
        JobScheduler scheduler = h.app.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(1);
        assertTrue(job.isRequireDeviceIdle());
        // The system runs the job: it leaves the pending list.
        scheduler.cancel(1);

        MaintenanceWindowService window = Robolectric.buildService(MaintenanceWindowService.class).create().get();
        assertTrue(window.onStartJob(null));
        AppHarness.idle();
        awaitPosted("{category: 'autoAGPSSync', action: 'startAutoAGPSSync'");
        page.resultCallback("endAGPSSync", "");
        assertTrue(shadowOf(window).getIsJobFinished());
        assertFalse(window.bound);
        assertNotNull(scheduler.getPendingJob(1));
    }

    @Test
    public void syncNotPermittedIsRefusedAndOneAskedForDuringAFirmwareUpdateFollowsIt() throws Exception {
        List<PluginResult> events = h.exec("BackgroundSync", "setBackgroundSyncEventCallback", new JSONArray());
        h.exec("BackgroundSync", "initializeSync", new JSONArray());
        openPage("3");
        // Not permitted: refused with sync error 2.
        h.exec("BackgroundSync", "startBackgroundSync", new JSONArray());
        assertEquals(PluginResult.Status.ERROR.ordinal(), events.get(0).getStatus());
        assertEquals(2, new JSONObject(events.get(0).getStrMessage()).getJSONObject("syncError").getInt("errorCode"));

        // During a firmware update the update is stopped and this sync follows its end.
        h.call("BackgroundSync", "setBackgroundSyncPermissionState", new JSONArray("[1]"));
        h.exec("BackgroundSync", "startFWUpdate", new JSONArray());
        awaitPosted("{category: 'fwUpdate', action: 'startFWUpdate'");
        h.exec("BackgroundSync", "startBackgroundSync", new JSONArray());
        awaitPosted("{category: 'fwUpdate', action: 'stopFWUpdate'");
        page.resultCallback("endBackgroundSync", "");
        awaitPosted("{category: 'backgroundSync', action: 'startBackgroundSync'");
    }

    /** Plays the page's start after an initializeSync: "ready", then the answer to initializeSync. */
    private void openPage(String initializeCode) throws InterruptedException {
        AppHarness.idle();
        page = (UseCaseService.JsBridge) shadowOf(service.webView).getJavascriptInterface("android");
        page.resultCallback("ready", "");
        awaitPosted("{category: 'sync', action: 'initializeSync'");
        page.resultCallback("initializeSync", initializeCode);
    }

    /** Sends a plugin request as the page's cordova.exec does; args is a JSON array text. */
    private void request(String service, String action, String args, String callbackId) throws Exception {
        page.requestCallback(new JSONObject().put("service", service).put("action", action).put("args", args)
                .put("callbackId", callbackId).toString());
    }

    /** Waits until the service has evaluated a script containing the fragment in its page. */
    private void awaitPosted(String fragment) throws InterruptedException {
        String last = null;
        for (int i = 0; i < 1500; i++) {
            AppHarness.idle();
            last = shadowOf(service.webView).getLastEvaluatedJavascript();
            if (last != null && last.contains(fragment)) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not posted: " + fragment + ", last: " + last);
    }
}
