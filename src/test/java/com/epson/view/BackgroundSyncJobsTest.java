package com.epson.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.dao.HealthDataDao;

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

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import wristdevice.WristDevice;

/**
 * The background-sync jobs as the app runs them: BackgroundSync's actions through the service the
 * Application bound, the hidden page's own script run in node (SyncPage) against the app's store
 * and the wrist-device stand-in; the system's part (boot, alarm, job start) played here.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncJobsTest {
    /**
     * This address is both the stored pairingId and the WristDevice's address, so the sync finds
     * the paired device.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private AppHarness h;
    private UseCaseService service;
    private SyncPage page;
    private WristDevice wrist;

    @Before
    public void setUp() {
        // The store's connection is process-wide; each test has a new app and files folder.
        HealthDataDao.database = null;
        // A test that ended inside a transaction would otherwise leave the next one in it.
        HealthDataDao.inTransaction = false;
        HealthDataDao.commitPending = false;
        h = new AppHarness();
        service = ((EpsonViewApplication) h.app).getUseCaseService();
    }

    /** The stack keeps its state in statics, as in one app process: each test closes its link. */
    @After
    public void tearDown() throws Exception {
        if (page != null) {
            // The page's script runs in node and must be closed per test.
            page.close();
        }
        if (wrist != null && wrist.isConnected()) {
            // Disconnects through the plugin the page uses, so the app's own state ends
            // disconnected.
            h.call("DeviceComponent", "disconnect", new JSONArray());
        }
        // New instances are made by the next harness; the alarm listener is dropped so this test's
        // alarm cannot reach the next one.
        DeviceComponent.instance = null;
        DatastoreComponent.instance = null;
        BootReceiver.startedOnBoot = false;
        AlarmBroadcastReceiver.alarmListener = null;
    }

    /** An "SF " device is connected by its product name, without the permanent link. */
    @Test
    public void actionsReachTheBoundServiceAndPageAnswersComeBack() throws Exception {
        pair("SF 850");
        List<PluginResult> events = h.exec("BackgroundSync", "setBackgroundSyncEventCallback", new JSONArray());
        h.call("BackgroundSync", "setBackgroundSyncPermissionState", new JSONArray("[1]"));
        // The answer codes, from pageRequestsReachThePluginsTheAppHolds: "1" with no user, "2"
        // with a user, "3" with a user and a paired device.
        assertEquals("3", initializeSync());
        assertEquals("file:///android_asset/www/indexBgSync.html", shadowOf(service.webView).getLastLoadedUrl());
        // The loaded page must also exist among the app's assets; open throws otherwise.
        h.app.getAssets().open("www/indexBgSync.html").close();

        h.exec("BackgroundSync", "startBackgroundSync", new JSONArray());
        page.await("the sync's end", () -> eventTypes(events).equals(List.of(1, 2)));
        assertTrue(events.stream().allMatch(e -> e.getStatus() == PluginResult.Status.OK.ordinal()));
        // The page's calls must reach the instance Cordova holds, not a second one.
        assertSame(h.plugin("DeviceComponent"), DeviceComponent.getInstance());
        assertEquals("SF 850", DeviceComponent.getInstance().deviceName);
        assertFalse(DeviceComponent.getInstance().isSupportedPermanentConnection());
        assertTrue(shadowOf(h.app).getBroadcastIntents().stream()
                .noneMatch(i -> "action.com.epson.view.gattserver.open".equals(i.getAction())));

        List<PluginResult> progress = h.exec("BackgroundSync", "getBackgroundSyncProgress", new JSONArray());
        page.await("the progress", () -> !progress.isEmpty());
        // Progress after the sync has ended is 100.
        assertEquals("{\"progress\":100}", progress.get(0).getStrMessage());
    }

    /** The page answers initializeSync from the store the main page holds: no user, no pairing, both. */
    @Test
    public void pageRequestsReachThePluginsTheAppHolds() throws Exception {
        h.call("DatastoreComponent", "openDatabase", new JSONArray());
        assertEquals("1", initializeSync());
        h.call("DatastoreComponent", "setLastLoginUserId", new JSONArray("['u1']"));
        assertEquals("2", initializeSync());
        pair("SF 850");
        assertEquals("3", initializeSync());
    }

    @Test
    public void deviceDataEventSchedulesTheExactAlarmThatStartsSync() throws Exception {
        // A device whose name does not start with "SF " stays connected after the sync and sends data events.
        pair("J-300");
        List<PluginResult> events = h.exec("BackgroundSync", "setBackgroundSyncEventCallback", new JSONArray());
        h.call("BackgroundSync", "setBackgroundSyncPermissionState", new JSONArray("[1]"));
        initializeSync();
        h.exec("BackgroundSync", "startBackgroundSync", new JSONArray());
        page.await("the sync's end", () -> eventTypes(events).equals(List.of(1, 2)));
        assertTrue(DeviceComponent.getInstance().isSupportedPermanentConnection());

        // Bit 2 of the first byte: new data on the device, sent until the app has turned data events on.
        ShadowAlarmManager alarms = shadowOf(h.app.getSystemService(AlarmManager.class));
        page.await("the alarm", () -> {
            wrist.sendDataEvent(new byte[] {4});
            return alarms.peekNextScheduledAlarm() != null;
        });
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The sync must wake the device and run even in idle mode.
        assertTrue(alarm.isAllowWhileIdle());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmBroadcastReceiver.class.getName(), fired.getComponent().getClassName());

        // Scheduling the alarm starts no sync; only its delivery does.
        assertEquals(List.of(1, 2), eventTypes(events));
        h.app.sendBroadcast(fired);
        page.await("the second sync's end", () -> eventTypes(events).equals(List.of(1, 2, 1, 2)));

        // Without the exact-alarm permission the sync is still scheduled, by an inexact alarm.
        h.app.getSystemService(AlarmManager.class).cancel(alarm.operation);
        // Cancelling first leaves peekNextScheduledAlarm empty, so the next alarm seen is the
        // inexact one.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        page.await("the inexact alarm", () -> {
            wrist.sendDataEvent(new byte[] {4});
            return alarms.peekNextScheduledAlarm() != null;
        });
    }

    @Test
    public void bootStartSyncsForALoggedInUser() throws Exception {
        pair("SF 850");
        h.call("DatastoreComponent", "setLoginInfo",
                new JSONArray().put(new JSONObject("{'userId':'u1','authToken':'t','loginId':'l','password':'p'}").toString()));
        shadowOf(h.app).clearStartedServices();
        h.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(h.app.getPackageName()));
        AppHarness.idle();
        // The system delivers the start to the running service. The page answers initializeSync for
        // the stored login; with no permanently connected device the service leaves the foreground.
        service.onStartCommand(shadowOf(h.app).getNextStartedService(), 0, 2);
        // The page is created only after the boot start, since this test never calls
        // initializeSync.
        page = new SyncPage(service);
        page.await("the service to leave the foreground", () -> shadowOf(service).isForegroundStopped());
        assertTrue(service.backgroundSyncAllowed);
    }

    @Test
    public void maintenanceJobRunsAutoAgpsAndReschedulesItself() throws Exception {
        h.call("BackgroundSync", "setAutoAGPSSyncPermissionState", new JSONArray("[1]"));
        initializeSync();
        MaintenanceWindowService.scheduleJob(h.app);
        JobScheduler scheduler = h.app.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(1);
        // Job id 1 is the maintenance window's job; it runs only while the device is idle.
        assertTrue(job.isRequireDeviceIdle());
        // The system runs the job: it leaves the pending list.
        scheduler.cancel(1);

        MaintenanceWindowService window = Robolectric.buildService(MaintenanceWindowService.class).create().get();
        // true means the job goes on after onStartJob returns and is finished later by the page.
        assertTrue(window.onStartJob(null));
        // No device is paired: the page ends the job at once.
        page.await("the job's end", () -> shadowOf(window).getIsJobFinished());
        assertFalse(window.bound);
        // Pending again after running means the job rescheduled itself.
        assertNotNull(scheduler.getPendingJob(1));
    }

    @Test
    public void syncNotPermittedIsRefusedAndOneAskedForDuringAFirmwareUpdateFollowsIt() throws Exception {
        pair("SF 850");
        List<PluginResult> events = h.exec("BackgroundSync", "setBackgroundSyncEventCallback", new JSONArray());
        initializeSync();
        // Not permitted: refused with sync error 2.
        h.exec("BackgroundSync", "startBackgroundSync", new JSONArray());
        // No sync permission has been set in this test yet, so the first event is the refusal.
        assertEquals(PluginResult.Status.ERROR.ordinal(), events.get(0).getStatus());
        assertEquals(2, new JSONObject(events.get(0).getStrMessage()).getJSONObject("syncError").getInt("errorCode"));

        // During a firmware update the update is stopped and this sync follows its end.
        h.call("BackgroundSync", "setBackgroundSyncPermissionState", new JSONArray("[1]"));
        h.exec("BackgroundSync", "startFWUpdate", new JSONArray());
        h.exec("BackgroundSync", "startBackgroundSync", new JSONArray());
        // The refusal's message does not start with {"eventType", so eventTypes leaves it out and
        // only the two started/ended pairs count.
        page.await("the update's end and the sync's", () -> eventTypes(events).equals(List.of(1, 2, 1, 2)));
    }

    /**
     * Pairs a device for user u1 as the main page does (logged in, the device stored) and puts its
     * stand-in in reach with what the sync reads: product, firmware, hardware, time settings.
     */
    private void pair(String name) throws Exception {
        h.call("DatastoreComponent", "openDatabase", new JSONArray());
        h.call("DatastoreComponent", "setLastLoginUserId", new JSONArray("['u1']"));
        h.call("DatastoreComponent", "setPairingDeviceInfo", new JSONArray().put("u1").put(new JSONObject()
                .put("pairingId", ADDRESS).put("productInfo", new JSONObject().put("productName", name))
                .put("firmwareInfo", new JSONObject().put("version", "1.0.2"))
                .put("hardwareInfo", new JSONObject().put("serialNumber", "SN-1")).toString()));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        wrist = new WristDevice(ADDRESS, name);
        // The data classes the sync reads; 0x2012 is created empty.
        wrist.dataClass(0x1100).put(0, new byte[0x40]);
        // The version is padded with zeros to 16 bytes and matches the firmware version stored at
        // pairing.
        wrist.dataClass(0x1200).put(0, Arrays.copyOf("1.0.2".getBytes(), 0x10));
        wrist.dataClass(0x1300).put(0, new byte[0x20]);
        wrist.dataClass(8211).put(0, new byte[] {1, 0, 1});
        wrist.dataClass(8209).put(0, new byte[0x14]);
        wrist.dataClass(0x2012);
        wrist.advertise();
    }

    /** BackgroundSync's initializeSync; the first starts the page the service loaded. The page's answer. */
    private String initializeSync() throws Exception {
        List<PluginResult> init = h.exec("BackgroundSync", "initializeSync", new JSONArray());
        // The page exists only after the first initializeSync has had the service load it; later
        // calls reuse it.
        if (page == null) {
            page = new SyncPage(service);
        }
        page.await("initializeSync", () -> !init.isEmpty());
        return init.get(0).getMessage();
    }

    /** The event types on the background-sync callback (1 started, 2 ended), leaving out the steps' results. */
    private static List<Integer> eventTypes(List<PluginResult> events) {
        // Only the message's digits are kept: {"eventType":2} gives 2.
        return events.stream().map(PluginResult::getStrMessage).filter(m -> m.startsWith("{\"eventType\""))
                .map(m -> Integer.valueOf(m.replaceAll("\\D", ""))).collect(Collectors.toList());
    }
}
