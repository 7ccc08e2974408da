/*
 * Runs DeviceSession through scanning, connecting, index and size queries, chunked reads, setting
 * an upload flag and a chunked write, against a WristDevice that setUp fills with three bodies in
 * one data class. Every session callback, including the error callback, appends to the shared
 * results list. await runs the main looper until the first entry appears and then removes it, so
 * each assertion takes outcomes in the order they arrive. Tests that need a link call connect
 * first, and tearDown closes any link still open so that the next test starts disconnected.
 */
package app.ipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import app.ble.transfer.BleDevice;
import app.ble.transfer.BleError;
import app.core.AppContext;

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

import wristdevice.WristDevice;

/**
 * DeviceSession (the "SF " back end) against the wrist-device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceSessionTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * Data-class id under which setUp stores all bodies; deviceErrorEndsTheCommand asks for 0x3999
     * instead, which is never created.
     */
    private static final int CLASS = 0x3100;

    private final Looper looper = Looper.getMainLooper();
    private final List<Object> results = new ArrayList<>();
    /**
     * Errors go into the same list as results, so an error code comes back from await in place of
     * the expected value; the cancel and device-error tests rely on this.
     */
    private final ErrorCallback errors = results::add;
    private WristDevice wrist;
    private DeviceSession session;

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        wrist = new WristDevice(ADDRESS, "SF 110");
        // Indexes 1 and 2 start as not uploaded and index 3 is marked UPLOADED, so an index query
        // filtered on not-uploaded should return {1, 2}.
        wrist.dataClass(CLASS).put(1, body(40)).put(2, body(700)).put(3, body(8), WristDevice.UPLOADED);
        session = new DeviceSession();
    }

    @After
    public void tearDown() {
        if (wrist.isConnected()) {
            // The close request's callback adds "closed", and tearDown waits for it so the link is
            // down before the next test builds a new device.
            session.onRegister(() -> results.add("closed"), looper);
            assertEquals("closed", await());
        }
    }

    @Test
    public void scanFindsTheDeviceAndCancelEndsTheScan() {
        wrist.advertise();
        // The device advertises before the scan starts, and the "SF " prefix filter matches the
        // name "SF 110" given in setUp.
        session.onQueryAsync((device, extras, rssi) -> results.add(device), errors, looper, null, new String[] {"SF "}, 1);
        BleDevice found = (BleDevice) await();
        assertEquals(ADDRESS, found.device.getAddress());
        assertEquals("SF 110", found.name);

        // Stopping the scan ends the query through the error callback with CANCEL, after which the
        // session must no longer report busy.
        session.onToggle(false);
        assertEquals(CommandError2.CANCEL, await());
        assertEquals(false, session.isBusy());
    }

    @Test
    public void connectThenIndexTableOfNotUploaded() {
        connect();
        // Filter 1 selects the not-uploaded indexes, so index 3, which setUp flagged UPLOADED, is
        // left out.
        session.onIndexed((id, indexes) -> results.add(indexes), errors, looper, CLASS, 1, ADDRESS);
        assertArrayEquals(new int[] {1, 2}, (int[]) await());
    }

    @Test
    public void dataSizesComeFromTheDevice() {
        connect();
        // The ids and indexes arrays are parallel, and the sizes come back in the same order: 40
        // for index 1 and 700 for index 2.
        session.onQuery((ids, indexes, sizes) -> results.add(sizes), errors, looper,
                new int[] {CLASS, CLASS}, new int[] {1, 2}, false, ADDRESS);
        assertArrayEquals(new int[] {40, 700}, (int[]) await());
    }

    @Test
    public void bodiesAreReadAcrossBlocks() {
        connect();
        // One slot per requested index; the session writes each body it has read into its slot.
        byte[][] chunks = new byte[2][];
        session.onLoadTracked(results::add, (id, index, data, position, complete) -> { }, errors, looper,
                new int[] {CLASS, CLASS}, new int[] {1, 2}, chunks, new int[] {0, 0}, false, ADDRESS);
        @SuppressWarnings("unchecked")
        List<DataChunk> read = (List<DataChunk>) await();
        assertEquals(2, read.size());
        assertEquals(2, read.get(1).length);
        assertArrayEquals(body(40), read.get(0).data);
        assertArrayEquals(body(700), read.get(1).data);
    }

    @Test
    public void shortLastPacketIsRead() {
        connect();
        // The device's final response packet then carries no padding, and the read must still
        // complete with the full 40 bytes.
        wrist.sendShortLastPacket();
        byte[][] chunks = new byte[1][];
        session.onLoadTracked(results::add, (id, index, data, position, complete) -> { }, errors, looper,
                new int[] {CLASS}, new int[] {1}, chunks, new int[] {0}, false, ADDRESS);
        assertEquals(1, ((List<?>) await()).size());
        assertArrayEquals(body(40), chunks[0]);
    }

    @Test
    public void linkDroppedDuringAReadIsReconnectedAndTheReadGoesOn() {
        connect();
        // A 5000-byte body gives the progress callback several chances to run, and it drops the
        // link only on its first call.
        wrist.dataClass(CLASS).put(4, body(5000));
        byte[][] chunks = new byte[1][];
        // A one-element array, because the lambda can only capture effectively final locals.
        boolean[] dropped = {false};
        session.onLoadTracked(results::add, (id, index, data, position, complete) -> {
            if (!dropped[0]) {
                dropped[0] = true;
                wrist.disconnect();
            }
        }, errors, looper, new int[] {CLASS}, new int[] {4}, chunks, new int[] {0}, false, ADDRESS);
        assertEquals(1, ((List<?>) await()).size());
        assertArrayEquals(body(5000), chunks[0]);
    }

    @Test
    public void lostResponsePacketIsAskedForAgain() {
        connect();
        // Sequence 3 of the response is skipped the first time it is sent, so the body arrives
        // whole only if the session asks for it again.
        wrist.loseResponsePacket(3);
        byte[][] chunks = new byte[1][];
        session.onLoadTracked(results::add, (id, index, data, position, complete) -> { }, errors, looper,
                new int[] {CLASS}, new int[] {2}, chunks, new int[] {0}, false, ADDRESS);
        assertEquals(1, ((List<?>) await()).size());
        assertArrayEquals(body(700), chunks[0]);
    }

    @Test
    public void uploadFlagIsSetOnTheDevice() {
        connect();
        // Index 1 was stored without a flag and so starts as not uploaded; the assertion reads the
        // flag back from the device.
        session.updateFlag(() -> results.add("flag"), errors, looper, CLASS, 1, WristDevice.UPLOADED, false, ADDRESS);
        assertEquals("flag", await());
        assertEquals(WristDevice.UPLOADED, wrist.dataClass(CLASS).uploadFlag(1));
    }

    @Test
    public void bodyIsWrittenInBlocks() {
        connect();
        List<DataChunk> chunks = new ArrayList<>(Arrays.asList(new DataChunk(CLASS, 4, body(1000))));
        session.writeData((total, done) -> results.add(done), errors, looper, chunks, true, false, ADDRESS);
        // done is 1 once the single chunk has been written, and the device then holds the same
        // 1000 bytes under the new index 4.
        assertEquals(1, await());
        assertArrayEquals(body(1000), wrist.dataClass(CLASS).body(4));
    }

    @Test
    public void deviceErrorEndsTheCommand() {
        connect();
        // No class 0x3999 exists on the device, so the command fails and must leave the session
        // idle.
        session.onIndexed((id, indexes) -> results.add(indexes), errors, looper, 0x3999, 0, ADDRESS);
        assertEquals(BleError.DCLS_ERR_INVALID_DCLSID, await());
        assertEquals(false, session.isBusy());
    }

    private void connect() {
        session.connect(results::add, errors, looper, new BleDevice(wrist.device, wrist.name), true);
        assertEquals(ADDRESS, ((BleDevice) await()).device.getAddress());
    }

    /** Runs the main looper until a callback has delivered something. */
    private Object await() {
        // A 20-second deadline keeps a missing callback from hanging the test; the check below
        // then fails with "no callback".
        long end = System.currentTimeMillis() + 20000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, where the callbacks are delivered.
            shadowOf(looper).idle();
            try {
                // The short sleep gives the device's own thread time to post its next answer.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no callback", results.isEmpty() ? null : results.get(0));
        // Removing the entry means the next await sees the next outcome.
        return results.remove(0);
    }

    private static byte[] body(int size) {
        byte[] body = new byte[size];
        for (int i = 0; i < size; i++) {
            // The byte pattern depends on size, so bodies of different lengths differ from the
            // first byte: body(40) starts 40, 47, 54, and the values wrap through the byte cast,
            // e.g. i = 31 gives 257, stored as 1.
            body[i] = (byte) (i * 7 + size);
        }
        return body;
    }
}
