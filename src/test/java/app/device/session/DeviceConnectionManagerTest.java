/*
 * Runs one scripted device through DeviceConnectionManager twice: once with a name that selects
 * connection mode 0 and once with a name that selects mode 1. Each run checks connecting, reading
 * one body, reading several bodies and writing a list. Every manager callback, success or error,
 * appends to the shared results list. await idles the main looper until the first entry appears
 * and then removes it, so assertions consume results in the order they were posted. Link state
 * outlives a single test, so tearDown closes any live link and waits for that close to finish.
 */
package app.device.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ble.transfer.BleDevice;
import app.core.AppContext;
import app.ipc.DataChunk;
import app.ipc.ErrorCallback;
import wristdevice.WristDevice;

/**
 * DeviceConnectionManager reading and writing through the back end that the device name picks:
 * DeviceSession for "SF " devices, WellnessWrapper for the others, against the wrist-device
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceConnectionManagerTest {
    private static final String ADDRESS = "00:11:22:33:44:55";

    private final Looper looper = Looper.getMainLooper();
    /**
     * A single inbox for success and error callbacks alike. An error object that lands here fails
     * the next typed assertion or cast instead of leaving the test waiting.
     */
    private final List<Object> results = new ArrayList<>();
    private final ErrorCallback errors = results::add;
    private DeviceConnectionManager manager;

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        manager = new DeviceConnectionManager(RuntimeEnvironment.getApplication());
    }

    /** The stack keeps its link state in statics, as in one app process: each test closes its link. */
    @After
    public void tearDown() {
        // Only a live link is closed. The "closed" marker is awaited so that the close has run
        // before the next test connects.
        if (manager.isLinkActive()) {
            manager.disconnectWithWait(() -> results.add("closed"), looper);
            assertEquals("closed", await());
        }
    }

    @Test
    public void sfDeviceGoesThroughDeviceSession() {
        readAndWrite("SF 110", 0);
        // Mode 0 leaves remoteConnection unset, while the mode 1 path below creates one.
        assertNull(manager.remoteConnection);
    }

    @Test
    public void otherDeviceGoesThroughWellnessWrapper() {
        readAndWrite("J-300", 1);
        assertNotNull(manager.remoteConnection);
    }

    private void readAndWrite(String name, int mode) {
        WristDevice wrist = new WristDevice(ADDRESS, name);
        // Fixture: a 64-byte body at index 0 of 0x1100, a 400-byte body at index 3 of 0x5200, and
        // an empty 0x2011 class for the write. body(64, 1) holds 0, 1, ..., 63.
        wrist.dataClass(0x1100).put(0, body(64, 1));
        wrist.dataClass(0x5200).put(3, body(400, 7));
        wrist.dataClass(0x2011);
        wrist.advertise();

        manager.connectToDevice(results::add, errors, looper, new BleDevice(wrist.device, name), true);
        // The connect callback hands back a BleDevice, and its address must be the one the device
        // advertised.
        assertEquals(ADDRESS, ((BleDevice) await()).device.getAddress());
        assertEquals(mode, manager.connectionMode);
        assertEquals(true, manager.isLinkActive());

        // The body listener is also called for partial progress. Only the complete call is
        // recorded, so await sees exactly one entry.
        manager.readDataBody((id, index, data, position, complete) -> {
            if (complete) {
                results.add(data);
            }
        }, errors, looper, 0x1100, 0, false, ADDRESS);
        assertArrayEquals(body(64, 1), (byte[]) await());

        manager.getDataBodies(results::add, (id, index, data, position, complete) -> { }, errors, looper,
                new int[] {0x5200}, new int[] {3}, false, ADDRESS);
        // getDataBodies delivers a list of DataChunk. The data of its first chunk must equal the
        // whole 400-byte body.
        assertArrayEquals(body(400, 7), ((List<?>) await()).stream().map(c -> ((DataChunk) c).data).findFirst().get());

        List<DataChunk> items = new ArrayList<>(Arrays.asList(new DataChunk(0x2011, body(20, 9))));
        // Progress arrives as (total, done) and only done is recorded. With one item, the single
        // report is 1.
        manager.sendDataList((total, done) -> results.add(done), errors, looper, items, true, false, ADDRESS);
        assertEquals(1, await());
        // Confirms on the device side that the 20 written bytes are stored at index 0 of 0x2011.
        assertArrayEquals(body(20, 9), wrist.dataClass(0x2011).body(0));
    }

    /** Runs the main looper until a callback has delivered something. */
    private Object await() {
        // Allows up to 20 seconds of wall time. Each round idles the looper and then sleeps 2 ms
        // so work on other threads can post back.
        long end = System.currentTimeMillis() + 20000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(looper).idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (results.isEmpty()) {
            throw new AssertionError("no callback");
        }
        // Removes the head of the list, so results are consumed first in, first out.
        return results.remove(0);
    }

    private static byte[] body(int length, int step) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            // Values wrap at the byte range. For example, with step 7, index 40 gives 280, which
            // is stored as 24.
            data[i] = (byte) (i * step);
        }
        return data;
    }
}
