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

    // ---- helpers -------------------------------------------------------------------------------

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
