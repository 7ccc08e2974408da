/*
 * Runs each DeviceComponent job through the plugin in the Cordova harness, with the page's JSON
 * arguments, and checks each reply against what the simulated wrist device holds or has had
 * written to it. The parameterized runner builds every test twice, once for each name from
 * names(). A name starting "SF " takes the non-permanent path and any other name takes the
 * permanent-link path; permanent() and putRecord branch on this. setUp seeds the product, firmware
 * and hardware data classes and starts advertising, most tests call connect() before their own
 * job, and tearDown closes the link. Replies arrive asynchronously in lists: await pumps the main
 * looper until enough are present, then ok, error and all read the first reply or a streamed run
 * of them.
 */
package com.epson.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;

import app.ble.transfer.BleError;
import app.ipc.CommandError2;
import app.util.ByteCodec;
import messages.PrimaryVersionMessage;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

import wristdevice.WristDevice;

/**
 * Every job of DeviceComponent through the plugin that HybridMainActivity's Cordova holds, with
 * the arguments the page sends, against the wrist-device stand-in: once for an "SF " device (the
 * DeviceSession stack) and once for another device (WellnessCommunication, permanent link).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * Used as the pairing id the scan must report and as the address argument of every device job.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * Written at offset 0x14 of the product record and passed to jobs that take a model;
     * getProductInformation must return it as modelType.
     */
    private static final String MODEL = "A660";

    /**
     * The "{0}" pattern puts the device name into each test's display name, so a failure shows
     * which path broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> names() {
        // "SF 110" starts with "SF ", so permanent() is false for it; "J-300" makes it true.
        return Arrays.asList(new Object[][] {{"SF 110"}, {"J-300"}});
    }

    /**
     * Fixed per run by the runner; it decides which connection path and record layout each test
     * uses.
     */
    private final String name;
    /**
     * Built fresh in setUp for every test, together with the activity, application and plugin it
     * exposes.
     */
    private AppHarness h;
    private WristDevice wrist;

    public DeviceJobsTest(String name) {
        this.name = name;
    }

    @Before
    public void setUp() throws Exception {
        // The adapter is reported enabled before the harness starts, so getBluetoothSystemStatus
        // answers bluetoothEnable true.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        h = new AppHarness();
        wrist = new WristDevice(ADDRESS, name);
        // The serial goes at offset 0 and MODEL at 0x14 of a zero-filled 0x40-byte record; put
        // copies only the text bytes, so the gaps stay zero.
        byte[] product = new byte[0x40];
        put(product, 0, "SERIAL-0001");
        put(product, 0x14, MODEL);
        wrist.dataClass(0x1100).put(0, product);
        // "1.0.2" is what getFirmwareInformation and the reconnect notice return; the
        // firmware-update test uses other data classes.
        byte[] firmware = new byte[0x10];
        put(firmware, 0, "1.0.2");
        wrist.dataClass(0x1200).put(0, firmware);
        byte[] hardware = new byte[0x20];
        // The serial starts at offset 2. The test later checks only a prefix, because trailing
        // bytes may come back with it.
        put(hardware, 2, "HW-SERIAL");
        wrist.dataClass(0x1300).put(0, hardware);
        // Advertising starts only after every record is seeded, so a scan or connect sees the
        // complete device.
        wrist.advertise();
    }

    /** The stack below keeps its state in statics, as in one app process: each test closes its link. */
    @After
    public void tearDown() throws Exception {
        // Skips the job for tests that never connected, such as the scan and Bluetooth-status
        // tests.
        if (wrist.isConnected()) {
            ok("disconnect");
        }
    }

    private void connect() throws Exception {
        // Two jobs in this order, both required to answer OK: the link with the device name, then
        // the post-connect step with the model.
        ok("connect", ADDRESS, name);
        ok("connectAfterProcess", ADDRESS, MODEL);
    }

    /** The scan streams each device found; stopScan ends it with CANCEL. */
    @Test
    public void scanFindsDeviceAndStopScanEndsIt() throws Exception {
        // The filter is the first two characters of the name, "SF" or "J-", so the seeded device
        // matches.
        List<PluginResult> results = exec("scanDevice", new JSONArray().put(name.substring(0, 2)));
        await(results, 1);
        JSONObject found = json(results.get(0).getMessage());
        assertEquals(ADDRESS, found.getString("pairingId"));
        assertEquals(name, found.getString("deviceName"));
        // keepCallback true means the scan stream stays open for more devices.
        assertTrue(results.get(0).getKeepCallback());
        exec("stopScan");
        await(results, 2);
        // getStatus returns an int, so the expected status is compared by its ordinal.
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(1).getStatus());
        assertEquals(CommandError2.CANCEL.getCode(), json(results.get(1).getMessage()).getString("errorCode"));
    }

    /** Connect (through the GATT-server handshake for a permanent-link device), then disconnect. */
    @Test
    public void connectIsConnectedAndDisconnect() throws Exception {
        assertEquals("false", ok("isConnected"));
        connect();
        assertEquals("true", ok("isConnected"));
        assertTrue(wrist.isConnected());
        // After connecting, a job is pending in the JobScheduler only for the permanent-link
        // device.
        assertEquals(permanent(), !jobScheduler().getAllPendingJobs().isEmpty());
        ok("isGattServerOpen");
        ok("disconnect");
        assertEquals("false", ok("isConnected"));
        // Disconnecting leaves no job pending for either device.
        assertTrue(jobScheduler().getAllPendingJobs().isEmpty());
    }

    /** A permanent link comes back by itself after the device dropped it, and tells the page. */
    @Test
    public void reconnectsAfterTheLinkDrops() throws Exception {
        // Collects one boolean per reconnect the component reports; the test expects exactly one,
        // false.
        List<Boolean> reconnects = new ArrayList<>();
        DeviceComponent.getInstance().setReconnectListener(reconnects::add);
        connect();
        List<PluginResult> notices = exec("setReconnectNotifyCallback");
        ok("startReconnectIfDisconnected");
        assertEquals(permanent(), DeviceComponent.getInstance().isSupportedPermanentConnection());
        assertTrue(DeviceComponent.getInstance().isReconnectEnabled());
        wrist.disconnect();
        // For an "SF " device the test checks only the flags above, because no automatic reconnect
        // is expected.
        if (!permanent()) {
            return;
        }
        // The reconnect waits a second on the main looper, whose clock Robolectric moves only on request.
        for (int i = 0; i < 500 && !DeviceComponent.getInstance().isDoReconnectWaitTimer(); i++) {
            AppHarness.idle();
            Thread.sleep(10);
        }
        // Moves the looper clock one second so the reconnect wait timer fires; without this the
        // reconnect never starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(notices, 1);
        // The notice message is a JSON string; wrapping it in brackets lets JSONArray unquote it.
        // The value is the firmware version seeded in setUp.
        assertEquals("1.0.2", new JSONArray("[" + notices.get(0).getMessage() + "]").getString(0));
        assertEquals(Arrays.asList(false), reconnects);
        assertTrue(wrist.isConnected());
    }

    /** Bluetooth state, the enable request and the permission requests. */
    @Test
    public void bluetoothStatusAndPermissions() throws Exception {
        JSONObject status = json(ok("getBluetoothSystemStatus"));
        assertTrue(status.getBoolean("bluetoothEnable"));
        ok("getBluetoothSystemStatusWithoutDialog");
        // The enable request starts an activity for result. The shadow answers it with RESULT_OK,
        // which is what lets the plugin send its reply.
        List<PluginResult> enable = exec("setBluetoothEnabled");
        shadowOf(h.activity).receiveResult(shadowOf(h.activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        await(enable, 1);
        assertEquals(PluginResult.Status.OK.ordinal(), enable.get(0).getStatus());
        // Three permissions are granted so their jobs need no dialog; location is not granted
        // here, yet its job must still answer OK.
        shadowOf(h.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG);
        ok("setLocationPermissionEnabled");
        ok("setReadPhoneStatePermissionEnabled");
        ok("setReadContactsPermissionEnabled");
        ok("setReadCallLogPermissionEnabled");
    }

    /** Product, firmware and hardware information; the firmware record written back. */
    @Test
    public void productFirmwareHardwareInformation() throws Exception {
        connect();
        assertEquals(MODEL, json(ok("getProductInformation", ADDRESS)).getString("modelType"));
        assertEquals("1.0.2", json(ok("getFirmwareInformation", ADDRESS)).getString("version"));
        assertTrue(json(ok("getHardwareInformation", ADDRESS)).getString("serialNumber").startsWith("HW-SERIAL"));
        // Byte 5 of the firmware record must become 1 from initialSetting; bytes 0 to 4 hold the
        // text "1.0.2".
        ok("setFirmwareInformation", ADDRESS, "{\"version\":\"1.0.2\",\"initialSetting\":1}");
        assertEquals(1, wrist.dataClass(0x1200).body(0)[5]);
    }

    /** Device status bits; the real-time profile decoded from its three characteristics. */
    @Test
    public void deviceStatusAndRealTimeProfile() throws Exception {
        connect();
        // A single status byte; the assertions below say which flags it must set and which it must
        // leave clear.
        wrist.setDataStatus(new byte[] {(byte) 0x86});
        JSONObject status = json(ok("getDeviceStatus", ADDRESS));
        assertTrue(status.getBoolean("isRecordGPSMeasurementData"));
        assertTrue(status.getBoolean("isRecordActivityData"));
        assertEquals(false, status.getBoolean("isConnectedCradle"));
        assertTrue(status.getBoolean("isEncryption"));
        byte[] activity = new byte[20];
        activity[0] = 100;
        // Steps are little-endian in bytes 0 and 1: 0x10 + 0x27 × 256 = 16 + 9984 = 10000. Byte 4
        // carries the distance of 50.
        byte[] exercise = {0x10, 0x27, 0, 0, 50, 0, 0, 0};
        byte[] zone = new byte[15];
        // The last zone byte must come back as maximumZoneDurationHour, and activity byte 0 as
        // restCalorieOut.
        zone[14] = 2;
        wrist.setRealtimeProfile(activity, exercise, zone);
        JSONObject profile = json(ok("getRealTimeProfile", ADDRESS));
        assertEquals(100, profile.getInt("restCalorieOut"));
        assertEquals(10000, profile.getInt("steps"));
        assertEquals(50, profile.getInt("distance"));
        assertEquals(2, profile.getInt("maximumZoneDurationHour"));
    }

    /** Activity days newest first (not-uploaded filter), then the upload flag. */
    @Test
    public void activityDataAndUploadFlag() throws Exception {
        // Index 6 is already uploaded, so the not-uploaded filter leaves days 18 and 17. Reply 0
        // carries the count, then the days follow newest first.
        wrist.dataClass(0x5200).put(4, activityDay(17)).put(5, activityDay(18)).put(6, activityDay(19), WristDevice.UPLOADED);
        connect();
        List<PluginResult> days = all("getActivityData", ADDRESS, 0, 1, -1);
        assertEquals(2, json(days.get(0).getMessage()).getInt("dataCount"));
        assertEquals(18, json(days.get(1).getMessage()).getInt("activityDay"));
        assertEquals(17, json(days.get(2).getMessage()).getInt("activityDay"));
        assertTrue(json(days.get(2).getMessage()).getBoolean("finished"));
        // An offset past the table's end leaves nothing to read.
        assertEquals(0, json(ok("getActivityData", ADDRESS, 5, 1, -1)).getInt("dataCount"));
        ok("updateActivityDataUploadFlag", ADDRESS, 5, 0);
        assertEquals(WristDevice.UPLOADED, wrist.dataClass(0x5200).uploadFlag(5));
    }

    /** Split/lap records, one by index, sizes, the whole measurement with and without smoothing. */
    @Test
    public void gpsSplitLapMeasurementsSizesAndUploadFlag() throws Exception {
        // Records of 120 and 200 bytes. For an "SF " device, putRecord splits each one into body
        // and metadata.
        putRecord(0x5102, 1, gpsRecord(120));
        putRecord(0x5102, 2, gpsRecord(200));
        putRecord(0x5117, 1, splitLap(1));
        putRecord(0x5117, 2, splitLap(2));
        connect();
        // Reply 0 carries the count and reply 1 the record size of 0x124. Index 2 comes before
        // index 1, so the newest record is read first.
        List<PluginResult> laps = all("getGPSMeasurementSplitLap", ADDRESS, MODEL, 0, 1, -1);
        assertEquals(2, json(laps.get(0).getMessage()).getInt("dataCount"));
        assertEquals(0x124, json(laps.get(1).getMessage()).getInt("dataSize"));
        assertEquals(2, json(laps.get(4).getMessage()).getInt("index"));
        assertEquals(1, json(laps.get(8).getMessage()).getInt("index"));
        assertEquals(2, json(ok("getDeviceGPSMeasurementSplitLapDataByIndex", ADDRESS, MODEL, 2)).getInt("index"));
        // 320 = 120 + 200: the sizes cover whole records, including the 36-byte head that an "SF "
        // device keeps as metadata.
        assertEquals(320.0, Double.parseDouble(ok("getGPSMeasurementAllDataSize", ADDRESS, MODEL, new JSONArray().put(1).put(2))), 0);

        // With smoothing false, the last reply's byteData must equal the whole 200-byte record;
        // for an "SF " device that means metadata and body joined again.
        List<PluginResult> raw = all("getGPSMeasurementAll", ADDRESS, MODEL, 2, JSONObject.NULL, 200, false, 100);
        assertEquals(200, json(raw.get(0).getMessage()).getInt("dataSize"));
        JSONObject measurement = json(raw.get(raw.size() - 1).getMessage());
        // Base64 flag 0 is DEFAULT, matching the encoding the plugin's reply is expected to use.
        assertArrayEquals(gpsRecord(200), Base64.decode(measurement.getString("byteData"), 0));
        assertFalse(measurement.has("deviceGPSMeasurementData"));
        // With smoothing true, the final reply must also carry the decoded measurement.
        List<PluginResult> smoothed = all("getGPSMeasurementAll", ADDRESS, MODEL, 2, JSONObject.NULL, 200, true, 100);
        PluginResult last = smoothed.get(smoothed.size() - 1);
        assertEquals(PluginResult.Status.OK.ordinal(), last.getStatus());
        assertTrue(json(last.getMessage()).has("deviceGPSMeasurementData"));

        ok("updateGPSMeasurementAllUploadFlag", ADDRESS, MODEL, 1, 0);
        assertEquals(WristDevice.UPLOADED, wrist.dataClass(0x5102).uploadFlag(1));
    }

    /** The pulse index table, a summary, its detail series and the upload flag. */
    @Test
    public void pulseSummariesDetailsAndUploadFlag() throws Exception {
        // Summaries sit at indices 3, 4 and 5, with 5 uploaded. The index table lists only the
        // not-uploaded ones, newest first, which gives "[4,3]".
        wrist.dataClass(24849).put(3, new byte[0x80]).put(4, new byte[0x80]).put(5, new byte[0x80], WristDevice.UPLOADED);
        // A detail record of two four-byte groups; the test expects the first byte of each group,
        // 60 and 61, as the pulse series.
        wrist.dataClass(24833).put(4, new byte[] {60, 1, 2, 3, 61, 1, 2, 3});
        connect();
        assertEquals("[4,3]", text(ok("getMeasurementLightDataIndexTable", ADDRESS)));
        assertEquals(4, json(ok("getMeasurementSummaryLightData", ADDRESS, MODEL, 4)).getInt("index"));
        assertEquals("60,61", json(ok("getMeasurementLightData", ADDRESS, MODEL, 4)).getString("pulse"));
        ok("updateMeasurementSummaryLightDataUploadFlag", ADDRESS, MODEL, 4, 0);
        assertEquals(WristDevice.UPLOADED, wrist.dataClass(24849).uploadFlag(4));
    }

    /** The sleep index table, one summary and the upload flag. */
    @Test
    public void sleepSummariesAndUploadFlag() throws Exception {
        // Neither entry is flagged, so both appear in the table, newest first, as "[8,7]".
        wrist.dataClass(24880).put(7, new byte[0x40]).put(8, new byte[0x40]);
        connect();
        assertEquals("[8,7]", text(ok("getSleepSummaryIndexTable", ADDRESS)));
        assertEquals(8, json(ok("getSleepSummaryData", ADDRESS, MODEL, 8)).getInt("index"));
        ok("updateSleepSummaryDataUploadFlag", ADDRESS, 8, 0);
        assertEquals(WristDevice.UPLOADED, wrist.dataClass(24880).uploadFlag(8));
    }

    /** Time settings read and written; the clock synchronised with and without the time. */
    @Test
    public void timeInformationAndSync() throws Exception {
        // A three-byte time-settings record whose first byte the test expects back as
        // timeZoneAdjust.
        wrist.dataClass(8211).put(0, new byte[] {1, 0, 1});
        wrist.dataClass(8209).put(0, new byte[0x14]);
        // Creates an empty class so the sync without time adjustment has a record to write into.
        wrist.dataClass(0x2012);
        connect();
        JSONObject time = json(ok("getTimeInformation", ADDRESS));
        assertEquals(1, time.getInt("timeZoneAdjust"));
        // Setting syncSmartPhone to 1 must change only byte 1, turning {1,0,1} into {1,1,1}.
        ok("setTimeInformation", ADDRESS, time.put("syncSmartPhone", 1).toString());
        assertArrayEquals(new byte[] {1, 1, 1}, Arrays.copyOf(wrist.dataClass(8211).body(0), 3));
        ok("syncTimeInformation", ADDRESS, true);
        // The expected year is the current UTC year, capped at 2038, read from the first two bytes
        // of the record.
        int year = Math.min(2038, Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR));
        assertEquals(year, ByteCodec.readUnsigned(wrist.dataClass(8209).body(0), 0, 2));
        ok("syncTimeInformationWithoutTimeAdjustmentMethod", ADDRESS, false);
        // The sync without time adjustment must leave 65535 in the first two bytes.
        assertEquals(65535, ByteCodec.readUnsigned(wrist.dataClass(0x2012).body(0), 0, 2));
    }

    /** Profile, user, bio, target and user-id settings. */
    @Test
    public void profileUserBioTargetAndUserId() throws Exception {
        wrist.dataClass(8464).put(0, new byte[0x28]);
        wrist.dataClass(9986).put(0, new byte[0x1F]);
        wrist.dataClass(8224).put(0, new byte[0x40]);
        wrist.dataClass(24896).put(0, new byte[0x20]);
        byte[] userId = new byte[0x28];
        // The record is filled with 0xFF before the id text goes in, so the bytes after "user-1"
        // are 0xFF rather than zero.
        Arrays.fill(userId, (byte) 0xFF);
        put(userId, 0, "user-1");
        wrist.dataClass(4624).put(0, userId);
        connect();
        JSONObject profile = json(ok("getProfileInfo", ADDRESS)).put("height", 1700).put("weight", 650)
                .put("dateOfBirthYear", 1980).put("dateOfBirthMonth", 5).put("dateOfBirthDay", 12).put("sex", 1);
        ok("setProfileInfo", ADDRESS, profile.toString());
        // The profile stores height shifted left 12 bits in bytes 4 to 7: 1700 × 4096 = 6963200.
        assertEquals(1700L << 12, ByteCodec.readUnsigned(wrist.dataClass(8464).body(0), 4, 4));
        ok("setUserInfo", ADDRESS, MODEL, profile.toString());
        assertEquals(1980, ByteCodec.readUnsigned(wrist.dataClass(9986).body(0), 12, 2));
        // A birth year the packet rejects is answered, and nothing is written.
        String old = new JSONObject(profile.toString()).put("dateOfBirthYear", 1900).toString();
        // A birth year of 1900 is rejected with the invalid-parameter code; the next check proves
        // the stored 1980 is untouched.
        assertEquals(BleError.DCLS_ERR_INVALID_PARAMETER.getCode(), error("setUserInfo", ADDRESS, MODEL, old));
        assertEquals(1980, ByteCodec.readUnsigned(wrist.dataClass(9986).body(0), 12, 2));
        ok("setBioInfo", ADDRESS, profile.toString());
        byte[] bio = wrist.dataClass(8224).body(0);
        assertEquals(1, bio[0]);
        // The bio record stores height and weight times ten: 1700 gives 17000 and 650 gives 6500.
        // Sex is in byte 0, month and day in bytes 8 and 9.
        assertEquals(17000, ByteCodec.readUnsigned(bio, 2, 2));
        assertEquals(6500, ByteCodec.readUnsigned(bio, 4, 2));
        assertEquals(1980, ByteCodec.readUnsigned(bio, 6, 2));
        assertArrayEquals(new byte[] {5, 12}, Arrays.copyOfRange(bio, 8, 10));
        JSONObject target = json(ok("getTarget", ADDRESS, MODEL));
        // The target is written back unchanged; only the OK replies of the read and the write are
        // checked.
        ok("setTarget", ADDRESS, MODEL, target.toString());
        JSONObject id = json(ok("getUserIdSetting", ADDRESS));
        assertEquals("user-1", id.getString("userID"));
        ok("setUserIdSetting", ADDRESS, id.put("userID", "user-2").toString());
        // "user-2" has the same six bytes as "user-1", so comparing the first six bytes covers the
        // whole new id.
        assertEquals("user-2", new String(wrist.dataClass(4624).body(0), 0, 6, StandardCharsets.UTF_8));
    }

    /** AGPS data written; the AGPS reference points calibrated against the phone's last fix. */
    @Test
    public void agpsDataAndLocationCalibration() throws Exception {
        wrist.dataClass(0x7200);
        wrist.dataClass(0x721A);
        // 0x48 bytes hold 12 six-byte points. All start as 0xFF, and only points 0 and 1 are then
        // set.
        byte[] points = new byte[0x48];
        Arrays.fill(points, (byte) 0xFF);
        putPoint(points, 0, 35.0, 139.0);
        // Point 1 lies 0.01 degrees north of point 0, which sits on the phone's fix.
        putPoint(points, 1, 35.01, 139.0);
        wrist.dataClass(29200).put(0, points);
        shadowOf(h.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) h.app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.0);
        fix.setLongitude(139.0);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        connect();
        // "AQID" is Base64 for {1,2,3}; the test expects those bytes first and 0xFF as the fourth.
        ok("setAGPSDataSetting", ADDRESS, "AQID");
        assertArrayEquals(new byte[] {1, 2, 3, -1}, Arrays.copyOf(wrist.dataClass(0x7200).body(0), 4));
        ok("calibrateAGPSLocation", ADDRESS);
        byte[] distances = wrist.dataClass(0x721A).body(0);
        // Point 0 coincides with the fix, so its distance may differ from zero only through
        // rounding, by at most 2.
        assertTrue(ByteCodec.readUnsigned(distances, 0, 4) <= 2);
        // 0.01 degrees of latitude is about 111195 m × 0.01, roughly 1112 m, with a tolerance of 3
        // for the 3-byte coordinate rounding.
        assertEquals(1112, ByteCodec.readUnsigned(distances, 4, 4), 3);
        // Unset points keep their 0xFFFFFFFF filler instead of receiving a distance.
        assertEquals(0xFFFFFFFFL, ByteCodec.readUnsigned(distances, 8, 4));
    }

    /** A firmware image newer than the device's goes over in chunks, with progress. */
    @Test
    public void firmwareUpdate() throws Exception {
        byte[] image = new byte[5000];
        for (int i = 0; i < image.length; i++) {
            // A repeating byte pattern, so the last chunk's contents can be compared exactly.
            image[i] = (byte) (i * 7);
        }
        PrimaryVersionMessage version = new PrimaryVersionMessage();
        version.version = "1.0.2";
        // The device reports 1.0.2, so the requested 1.0.3 counts as newer and the update
        // proceeds.
        wrist.dataClass(5636).put(0, version.encode());
        wrist.dataClass(5634);
        wrist.dataClass(5664);
        // The same 0x1234 is passed to updateFirmware as an argument below; the test relies on the
        // two matching.
        wrist.dataClass(5635).put(0, ByteCodec.toBytes(0x1234, 4));
        connect();
        // Base64 flag 2 is NO_WRAP, so the image is sent as one unbroken string.
        List<PluginResult> progress = all("updateFirmware", ADDRESS, "1.0.3", Base64.encodeToString(image, 2),
                JSONObject.NULL, JSONObject.NULL, 0x1234, 0);
        // Chunks are 2048 bytes, so 5000 bytes take three writes: 2048, 2048 and 5000 − 4096 =
        // 904.
        assertEquals(2048, json(progress.get(0).getMessage()).getInt("writeSize"));
        // The stream ends with the JSON string "OK", which is also the terminator all() looks for.
        assertEquals("\"OK\"", progress.get(progress.size() - 1).getMessage());
        assertEquals("1.0.3", new PrimaryVersionMessage().decode(wrist.dataClass(5636).body(0)).version.trim());
        assertArrayEquals(Arrays.copyOfRange(image, 4096, 5000), Arrays.copyOf(wrist.dataClass(5634).body(0), 904));
    }

    /** A raw data class read as Base64 and written from it. */
    @Test
    public void binaryData() throws Exception {
        // {1,2,3} at index 2 must be read back as "AQID".
        wrist.dataClass(0x3100).put(2, new byte[] {1, 2, 3});
        connect();
        assertEquals("AQID", text(ok("getBinaryData", ADDRESS, 0x3100, 2)));
        // The device's error answer to a write comes back as that error, and the link stays.
        wrist.failNextCommand(WristDevice.ERROR_FLASH_LOCKED);
        // "BAUG" is Base64 for {4,5,6}; the arguments are data, index 3 and data class 0x3100.
        assertEquals(BleError.COMMAND_ERR_FLASH_LOCKED.getCode(), error("setBinaryData", ADDRESS, "BAUG", 3, 0x3100));
        assertTrue(wrist.isConnected());
        ok("setBinaryData", ADDRESS, "BAUG", 3, 0x3100);
        assertArrayEquals(new byte[] {4, 5, 6}, wrist.dataClass(0x3100).body(3));
    }

    /** The hooks UseCaseService uses, on the plugin Cordova holds. */
    @Test
    public void hooksForUseCaseService() throws Exception {
        // The component's singleton must be the very plugin instance the harness registered under
        // "DeviceComponent".
        assertSame(h.plugin("DeviceComponent"), DeviceComponent.getInstance());
        List<byte[]> events = new ArrayList<>();
        DeviceComponent.getInstance().setDataListener(events::add);
        connect();
        assertEquals(permanent(), DeviceComponent.getInstance().isSupportedPermanentConnection());
        if (permanent()) {
            // A data event reaches the listener only over the permanent link, so the "SF " device
            // skips this part.
            wrist.sendDataEvent(new byte[] {2});
            for (int i = 0; i < 500 && events.isEmpty(); i++) {
                AppHarness.idle();
                Thread.sleep(10);
            }
            assertArrayEquals(new byte[] {2}, events.get(0));
        }
        // Called directly rather than through exec, so there is no reply to await; the loop polls
        // the device link instead.
        DeviceComponent.getInstance().disconnect();
        for (int i = 0; i < 500 && wrist.isConnected(); i++) {
            AppHarness.idle();
            Thread.sleep(10);
        }
        assertFalse(wrist.isConnected());
        // After the disconnect, the permanent-connection flag reads false for both devices.
        assertFalse(DeviceComponent.getInstance().isSupportedPermanentConnection());
    }

    /** Mistakes the code checks: an unknown action, a data-class index the device does not hold. */
    @Test
    public void unknownActionAndMissingIndexAreErrors() throws Exception {
        connect();
        assertEquals(BleError.COMMAND_ERR_UNDEFINED_COMMAND_ERROR.getCode(), error("getSomething", ADDRESS));
        // Class 0x1100 holds only index 0, so asking for index 9 gives the invalid-index code.
        assertEquals(BleError.DCLS_ERR_INVALID_INDEX.getCode(), error("getBinaryData", ADDRESS, 0x1100, 9));
    }

    // ---- device data ---------------------------------------------------------------------------

    /** An "SF " device keeps the 36-byte head of a workout record as the index's metadata. */
    private void putRecord(int dataClass, int index, byte[] record) {
        // For a 200-byte record the body keeps bytes 36 to 199, which is 164 bytes, and the
        // metadata keeps bytes 0 to 35.
        if (name.startsWith("SF ")) {
            wrist.dataClass(dataClass).put(index, Arrays.copyOfRange(record, 36, record.length))
                    .putMetaData(index, Arrays.copyOf(record, 36));
        } else {
            wrist.dataClass(dataClass).put(index, record);
        }
    }

    /** A GPS measurement record (layout 0x5102): header, then the measured bytes. */
    private static byte[] gpsRecord(int length) {
        byte[] body = new byte[length];
        // The first two bytes are 0x5102 in little-endian order, followed by "A6" at offset 2;
        // bytes 36 onward carry the low byte of their own index.
        body[0] = 0x02;
        body[1] = 0x51;
        put(body, 2, "A6");
        for (int i = 36; i < length; i++) {
            body[i] = (byte) i;
        }
        return body;
    }

    private static byte[] splitLap(int n) {
        // 0x124 = 292 bytes, the dataSize the split/lap stream must report; byte 0 tells the
        // records apart.
        byte[] body = new byte[0x124];
        body[0] = (byte) n;
        return body;
    }

    private static byte[] activityDay(int day) {
        byte[] body = new byte[400];
        body[0] = (byte) 0xE1;
        body[1] = 0x07;
        body[2] = 3;
        // Byte 3 is the value the activity stream must return as activityDay.
        body[3] = (byte) day;
        return body;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private boolean permanent() {
        return !name.startsWith("SF ");
    }

    private JobScheduler jobScheduler() {
        return (JobScheduler) h.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private List<PluginResult> exec(String action, Object... args) throws Exception {
        // Arguments go in the order given; JSONObject.NULL stays as a null entry in the array.
        return h.exec("DeviceComponent", action, new JSONArray(Arrays.asList(args)));
    }

    /** The first reply, which must be OK; its message. */
    private String ok(String action, Object... args) throws Exception {
        List<PluginResult> results = exec(action, args);
        await(results, 1);
        PluginResult r = results.get(0);
        // The failure message includes the action and the reply, so a wrong status shows what the
        // plugin said.
        assertEquals(action + ": " + r.getMessage(), PluginResult.Status.OK.ordinal(), r.getStatus());
        return r.getMessage();
    }

    /** The error code of the first reply, which must be an error. */
    private String error(String action, Object... args) throws Exception {
        List<PluginResult> results = exec(action, args);
        await(results, 1);
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(0).getStatus());
        return json(results.get(0).getMessage()).getString("errorCode");
    }

    /** The replies of a streamed job, up to the one that closes the callback or ends it. */
    private List<PluginResult> all(String action, Object... args) throws Exception {
        List<PluginResult> results = exec(action, args);
        // Waits for one more reply each round and stops at the first that closes the callback, is
        // not OK, or is the final "OK" string.
        for (int n = 1; ; n++) {
            await(results, n);
            PluginResult r = results.get(n - 1);
            if (!r.getKeepCallback() || r.getStatus() != PluginResult.Status.OK.ordinal()
                    || r.getMessage().equals("\"OK\"")) {
                return results;
            }
        }
    }

    /**
     * Waits for replies, running the main looper. Longer than the harness's wait: without the
     * phone stack's service-added event the GATT server reports ready only on its 10 s timer.
     */
    private static void await(List<?> results, int count) throws InterruptedException {
        // Up to 3000 rounds of 10 ms, about 30 s, then AppHarness.await makes the final check on
        // the count.
        for (int i = 0; i < 3000 && results.size() < count; i++) {
            AppHarness.idle();
            Thread.sleep(10);
        }
        AppHarness.await(results, count);
    }

    private static String text(String message) throws Exception {
        // Wrapping the message in brackets lets JSONArray parse a bare JSON value; for example
        // "\"AQID\"" gives AQID.
        return new JSONArray("[" + message + "]").getString(0);
    }

    private static JSONObject json(String message) throws Exception {
        // Reads the message through a one-element array the same way, then parses the resulting
        // text as a JSON object.
        return new JSONObject(new JSONArray("[" + message + "]").getString(0));
    }

    /** A reference point as AgpsLocationPacket reads it: 3-byte latitude and longitude. */
    private static void putPoint(byte[] body, int n, double latitude, double longitude) {
        // Latitude is scaled by 2^23/90 and longitude by 2^23/180. For example 35.0 × 8388608 / 90
        // ≈ 3262236.4, which rounds to 3262236 and fits in three bytes.
        System.arraycopy(ByteCodec.toBytes(Math.round(latitude * (1 << 23) / 90.0), 3), 0, body, n * 6, 3);
        System.arraycopy(ByteCodec.toBytes(Math.round(longitude * (1 << 23) / 180.0), 3), 0, body, n * 6 + 3, 3);
    }

    private static void put(byte[] body, int offset, String text) {
        // Copies the UTF-8 bytes without a terminator and leaves the rest of the array as it was;
        // text that runs past the end throws from arraycopy.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, body, offset, bytes.length);
    }
}
