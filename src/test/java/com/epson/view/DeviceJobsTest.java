package com.epson.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.util.Base64;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import wristdevice.WristDevice;

/**
 * Every job of DeviceComponent through the plugin that HybridMainActivity's Cordova holds, with
 * the arguments the page sends, against the wrist-device stand-in: once for an "SF " device (the
 * DeviceSession stack) and once for another device (WellnessCommunication, permanent link).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DeviceJobsTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private static final String MODEL = "A660";

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> names() {
        return Arrays.asList(new Object[][] {{"SF 110"}, {"J-300"}});
    }

    private final String name;
    private AppHarness h;
    private WristDevice wrist;

    public DeviceJobsTest(String name) {
        this.name = name;
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        h = new AppHarness();
        wrist = new WristDevice(ADDRESS, name);
        byte[] product = new byte[0x40];
        put(product, 0, "SERIAL-0001");
        put(product, 0x14, MODEL);
        wrist.dataClass(0x1100).put(0, product);
        byte[] firmware = new byte[0x10];
        put(firmware, 0, "1.0.2");
        wrist.dataClass(0x1200).put(0, firmware);
        byte[] hardware = new byte[0x20];
        put(hardware, 2, "HW-SERIAL");
        wrist.dataClass(0x1300).put(0, hardware);
        wrist.advertise();
    }

    /** The stack below keeps its state in statics, as in one app process: each test closes its link. */
    @After
    public void tearDown() throws Exception {
        if (wrist.isConnected()) {
            ok("disconnect");
        }
    }

    private void connect() throws Exception {
        ok("connect", ADDRESS, name);
        ok("connectAfterProcess", ADDRESS, MODEL);
    }

    @Test
    public void scanFindsDeviceAndStopScanEndsIt() throws Exception {
        List<PluginResult> results = exec("scanDevice", new JSONArray().put(name.substring(0, 2)));
        AppHarness.await(results, 1);
        JSONObject found = json(results.get(0).getMessage());
        System.out.println("scan " + found + " " + results.get(0).getKeepCallback());
        exec("stopScan");
        AppHarness.await(results, 2);
        System.out.println("stop " + results.get(1).getStatus() + results.get(1).getMessage());
    }

    @Test
    public void connectIsConnectedAndDisconnect() throws Exception {
        assertEquals("false", ok("isConnected"));
        connect();
        assertEquals("true", ok("isConnected"));
        System.out.println("gatt open " + ok("isGattServerOpen"));
        ok("disconnect");
        assertEquals("false", ok("isConnected"));
    }

    @Test
    public void bluetoothStatusAndPermissions() throws Exception {
        System.out.println(ok("getBluetoothSystemStatus"));
        System.out.println(ok("getBluetoothSystemStatusWithoutDialog"));
        System.out.println(ok("setLocationPermissionEnabled"));
    }

    @Test
    public void productFirmwareHardwareInformation() throws Exception {
        connect();
        JSONObject product = json(ok("getProductInformation", ADDRESS));
        assertEquals(MODEL, product.getString("modelType"));
        assertEquals("1.0.2", json(ok("getFirmwareInformation", ADDRESS)).getString("version"));
        assertTrue(json(ok("getHardwareInformation", ADDRESS)).getString("serialNumber").startsWith("HW-SERIAL"));
        ok("setFirmwareInformation", ADDRESS, "{\"version\":\"1.0.2\",\"initialSetting\":1}");
        assertEquals(1, wrist.dataClass(0x1200).body(0)[5]);
    }

    @Test
    public void deviceStatusAndRealTimeProfile() throws Exception {
        connect();
        wrist.setDataStatus(new byte[] {0x07});
        System.out.println(ok("getDeviceStatus", ADDRESS));
        if (!name.startsWith("SF ")) {
            wrist.setRealtimeProfile(new byte[20], new byte[20], new byte[20]);
            System.out.println(ok("getRealTimeProfile", ADDRESS));
        }
    }

    @Test
    public void activityDataAndUploadFlag() throws Exception {
        wrist.dataClass(0x5200).put(4, activityDay(17)).put(5, activityDay(18)).put(6, activityDay(19), WristDevice.UPLOADED);
        connect();
        List<PluginResult> results = exec("getActivityData", ADDRESS, 0, 1, -1);
        AppHarness.await(results, 3);
        for (PluginResult r : results) System.out.println("act " + r.getStatus() + " " + r.getKeepCallback() + " " + r.getMessage());
        ok("updateActivityDataUploadFlag", ADDRESS, 5, 0);
        assertEquals(WristDevice.UPLOADED, wrist.dataClass(0x5200).uploadFlag(5));
    }

    @Test
    public void binaryData() throws Exception {
        wrist.dataClass(0x3100).put(2, new byte[] {1, 2, 3});
        connect();
        assertEquals("AQID", ok("getBinaryData", ADDRESS, 0x3100, 2).replace("\"", ""));
        ok("setBinaryData", ADDRESS, "BAUG", 3, 0x3100);
        assertEquals("[4, 5, 6]", Arrays.toString(wrist.dataClass(0x3100).body(3)));
    }

    @Test
    public void gpsSplitLapMeasurementsSizesAndUploadFlag() throws Exception {
        putRecord(0x5102, 1, gpsRecord(120));
        putRecord(0x5102, 2, gpsRecord(200));
        putRecord(0x5117, 1, splitLap(1));
        putRecord(0x5117, 2, splitLap(2));
        connect();
        List<PluginResult> laps = exec("getGPSMeasurementSplitLap", ADDRESS, MODEL, 0, 1, -1);
        AppHarness.await(laps, 5);
        for (PluginResult r : laps) System.out.println("lap " + r.getKeepCallback() + " " + r.getMessage().substring(0, Math.min(300, r.getMessage().length())));
        System.out.println("byIndex " + ok("getDeviceGPSMeasurementSplitLapDataByIndex", ADDRESS, MODEL, 2).substring(0, 100));
        System.out.println("size " + ok("getGPSMeasurementAllDataSize", ADDRESS, MODEL, new JSONArray().put(1).put(2)));
        for (boolean smooth : new boolean[] {false, true}) {
            List<PluginResult> all = exec("getGPSMeasurementAll", ADDRESS, MODEL, 2, JSONObject.NULL, 200, smooth, 100);
            for (int i = 0; i < 50 && (all.isEmpty() || all.get(all.size() - 1).getKeepCallback()); i++) AppHarness.await(all, all.size() + 1);
            for (PluginResult r : all) System.out.println("all " + smooth + " " + r.getStatus() + " " + r.getKeepCallback() + " " + r.getMessage().substring(0, Math.min(300, r.getMessage().length())));
        }
        ok("updateGPSMeasurementAllUploadFlag", ADDRESS, MODEL, 1, 0);
        assertEquals(WristDevice.UPLOADED, wrist.dataClass(0x5102).uploadFlag(1));
    }

    @Test
    public void pulseSummariesDetailsAndUploadFlag() throws Exception {
        wrist.dataClass(24849).put(3, new byte[0x80]).put(4, new byte[0x80]).put(5, new byte[0x80], WristDevice.UPLOADED);
        wrist.dataClass(24833).put(4, new byte[] {60, 1, 2, 3, 61, 1, 2, 3});
        connect();
        assertEquals("\"[4,3]\"", ok("getMeasurementLightDataIndexTable", ADDRESS));
        System.out.println("summary " + ok("getMeasurementSummaryLightData", ADDRESS, MODEL, 4).substring(0, 200));
        System.out.println("detail " + ok("getMeasurementLightData", ADDRESS, MODEL, 4));
        ok("updateMeasurementSummaryLightDataUploadFlag", ADDRESS, MODEL, 4, 0);
        assertEquals(WristDevice.UPLOADED, wrist.dataClass(24849).uploadFlag(4));
    }

    @Test
    public void sleepSummariesAndUploadFlag() throws Exception {
        wrist.dataClass(24880).put(7, new byte[0x40]).put(8, new byte[0x40]);
        connect();
        assertEquals("\"[8,7]\"", ok("getSleepSummaryIndexTable", ADDRESS));
        System.out.println("sleep " + ok("getSleepSummaryData", ADDRESS, MODEL, 8).substring(0, 200));
        ok("updateSleepSummaryDataUploadFlag", ADDRESS, 8, 0);
        assertEquals(WristDevice.UPLOADED, wrist.dataClass(24880).uploadFlag(8));
    }

    @Test
    public void timeInformationAndSync() throws Exception {
        wrist.dataClass(8211).put(0, new byte[] {1, 0, 1});
        wrist.dataClass(8209).put(0, new byte[0x14]);
        wrist.dataClass(0x2012);
        connect();
        String time = ok("getTimeInformation", ADDRESS);
        System.out.println("time " + time);
        ok("setTimeInformation", ADDRESS, json(time).toString());
        ok("syncTimeInformation", ADDRESS, true);
        System.out.println("sync " + Arrays.toString(wrist.dataClass(8209).body(0)));
        ok("syncTimeInformationWithoutTimeAdjustmentMethod", ADDRESS, false);
        System.out.println("sync2 " + Arrays.toString(wrist.dataClass(0x2012).body(0)));
    }

    @Test
    public void profileUserBioTargetAndUserId() throws Exception {
        wrist.dataClass(8464).put(0, new byte[0x28]);
        wrist.dataClass(9986).put(0, new byte[0x1F]);
        wrist.dataClass(8224).put(0, new byte[0x40]);
        wrist.dataClass(24896).put(0, new byte[0x20]);
        byte[] userId = new byte[0x28];
        Arrays.fill(userId, (byte) 0xFF);
        put(userId, 0, "user-1");
        wrist.dataClass(4624).put(0, userId);
        connect();
        String profile = ok("getProfileInfo", ADDRESS);
        System.out.println("profile " + profile);
        ok("setProfileInfo", ADDRESS, json(profile).put("height", 1700).toString());
        ok("setUserInfo", ADDRESS, MODEL, json(profile).put("height", 1700).toString());
        ok("setBioInfo", ADDRESS, json(profile).toString());
        String target = ok("getTarget", ADDRESS, MODEL);
        System.out.println("target " + target);
        ok("setTarget", ADDRESS, MODEL, json(target).toString());
        JSONObject id = json(ok("getUserIdSetting", ADDRESS));
        assertEquals("user-1", id.getString("userID"));
        ok("setUserIdSetting", ADDRESS, id.put("userID", "user-2").toString());
        assertEquals("user-2", new String(wrist.dataClass(4624).body(0), 0, 6, StandardCharsets.UTF_8));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** An "SF " device keeps the 36-byte head of a workout record as the index's metadata. */
    private void putRecord(int dataClass, int index, byte[] record) {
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
        body[0] = 0x02;
        body[1] = 0x51;
        put(body, 2, "A6");
        for (int i = 36; i < length; i++) {
            body[i] = (byte) i;
        }
        return body;
    }

    private static byte[] splitLap(int n) {
        byte[] body = new byte[0x124];
        body[0] = (byte) n;
        return body;
    }

    private static byte[] activityDay(int day) {
        byte[] body = new byte[400];
        body[0] = (byte) 0xE1;
        body[1] = 0x07;
        body[2] = 3;
        body[3] = (byte) day;
        return body;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private List<PluginResult> exec(String action, Object... args) throws Exception {
        return h.exec("DeviceComponent", action, new JSONArray(Arrays.asList(args)));
    }

    /** The first reply, which must be OK; its message. */
    private String ok(String action, Object... args) throws Exception {
        List<PluginResult> results = exec(action, args);
        AppHarness.await(results, 1);
        PluginResult r = results.get(0);
        assertEquals(action + ": " + r.getMessage(), PluginResult.Status.OK.ordinal(), r.getStatus());
        return r.getMessage();
    }

    private static JSONObject json(String message) throws Exception {
        return new JSONObject(new JSONArray("[" + message + "]").getString(0));
    }

    private static void put(byte[] body, int offset, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, body, offset, bytes.length);
    }
}
