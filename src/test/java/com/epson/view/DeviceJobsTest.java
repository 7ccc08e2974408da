package com.epson.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.util.Base64;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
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

    private void connect() throws Exception {
        ok("connect", ADDRESS, name);
        ok("connectAfterProcess", ADDRESS, MODEL);
    }

    @Test
    public void productFirmwareHardwareInformation() throws Exception {
        connect();
        JSONObject product = json(ok("getProductInformation", ADDRESS));
        assertEquals(MODEL, product.getString("modelType"));
        System.out.println(product);
        System.out.println(ok("getFirmwareInformation", ADDRESS));
        System.out.println(ok("getHardwareInformation", ADDRESS));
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
