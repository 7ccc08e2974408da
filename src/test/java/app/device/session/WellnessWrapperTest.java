/*
 * Drives WellnessWrapper against a scripted device named "J-300". The device holds a 64-byte body
 * in class 0x1100 and three bodies in 0x5200, with index 4 already flagged as uploaded. Each test
 * first scans and connects through connect, then issues wrapper calls whose callbacks push onto
 * one blocking queue. next idles the main looper while polling that queue, so results are read
 * strictly in arrival order. The device can be told to drop a response packet, drop a request
 * packet or fail a command, which lets the tests cover resend, resume and error reporting.
 */
package app.device.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.epson.pulsenseview.wellnesscommunication.bluetooth.Peripheral;
import com.epson.pulsenseview.wellnesscommunication.constant.IndexTableFilter;
import com.epson.pulsenseview.wellnesscommunication.constant.UUIDs;
import com.epson.pulsenseview.wellnesscommunication.constant.UploadFlag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.ble.transfer.BleDevice;
import app.ble.transfer.BleError;
import app.ipc.DataChunk;
import app.ipc.ErrorCallback;
import wristdevice.WristDevice;

/** WellnessWrapper driving WellnessCommunication against the wrist-device stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WellnessWrapperTest {
    /**
     * A blocking queue is used because callbacks may come from threads other than the test thread.
     * Errors go into the same queue, so a failure surfaces as an unexpected value from next.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final ErrorCallback errors = events::add;
    private WristDevice device;
    private WellnessWrapper wrapper;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = new WristDevice("00:11:22:33:44:55", "J-300");
        device.dataClass(0x1100).put(0, bytes(64, 1));
        // Index 3 is 1500 bytes, so reading it spans several blocks. Indexes 4 and 5 are 400 bytes
        // each.
        device.dataClass(0x5200).put(3, bytes(1500, 7)).put(4, bytes(400, 3), WristDevice.UPLOADED).put(5, bytes(400, 5));
        device.advertise();
        wrapper = new WellnessWrapper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scanConnectAndSessionSetup() throws Exception {
        connect();
        wrapper.setHighSpeed(value -> events.add("speed"), errors);
        assertEquals("speed", next());
        wrapper.lock(() -> events.add("locked"), errors);
        assertEquals("locked", next());
        wrapper.sendConnectCommand(() -> events.add("connected"), errors);
        assertEquals("connected", next());
        // Across the three setup calls, the control point must receive exactly these two writes,
        // in this order.
        assertEquals(Arrays.asList(0x08, 0x10), device.controlPointWrites());
    }

    @Test
    public void readsProductInfo() throws Exception {
        connect();
        List<Integer> positions = new ArrayList<>();
        wrapper.readDataBody(0x1100, 0, (id, index, data, position, complete) -> {
            positions.add(position);
            if (complete) {
                events.add(data);
            }
        }, errors);
        assertArrayEquals(bytes(64, 1), (byte[]) next());
        // The 64-byte body is reported twice: at position 0, then at position 64 on the complete
        // call.
        assertEquals(Arrays.asList(0, 64), positions);
    }

    @Test
    public void indexTableFilterAndUploadFlag() throws Exception {
        connect();
        wrapper.getIndexTable(0x5200, IndexTableFilter.NotUploaded, (id, indexes) -> events.add(indexes), errors);
        // The not-uploaded filter skips index 4, which was flagged at setup, leaving 3 and 5.
        assertArrayEquals(new int[] {3, 5}, (int[]) next());
        wrapper.updateUploadFlag(0x5200, 5, UploadFlag.Uploaded, () -> events.add("flag"), errors);
        assertEquals("flag", next());
        assertEquals(WristDevice.UPLOADED, device.dataClass(0x5200).uploadFlag(5));
        wrapper.getIndexTable(0x5200, IndexTableFilter.Uploaded, (id, indexes) -> events.add(indexes), errors);
        // Once index 5 has been flagged, the uploaded filter returns 4 and 5.
        assertArrayEquals(new int[] {4, 5}, (int[]) next());
    }

    /** Bodies over several blocks, a lost response packet resent on request, and a resumed read. */
    @Test
    public void bodiesAcrossBlocksWithResendAndResume() throws Exception {
        connect();
        // The device drops the fifth response packet, so the read only completes if the wrapper
        // asks for that packet again.
        device.loseResponsePacket(5);
        wrapper.getDataBodies(new int[] {0x5200, 0x5200}, new int[] {3, 4}, events::add, (id, index, data, position, complete) -> { }, errors);
        @SuppressWarnings("unchecked")
        List<DataChunk> bodies = (List<DataChunk>) next();
        assertEquals(2, bodies.size());
        assertEquals(4, bodies.get(1).length);
        // Despite the dropped packet, the 1500-byte body must arrive intact.
        assertArrayEquals(bytes(1500, 7), bodies.get(0).data);
        assertArrayEquals(bytes(400, 3), bodies.get(1).data);

        // Resume case: the buffer already holds the first 600 bytes. Passing 600 as the position
        // fills in only the rest, so the completed data must equal the full body.
        byte[] buffer = new byte[1500];
        System.arraycopy(bytes(1500, 7), 0, buffer, 0, 600);
        wrapper.writeDataBody(0x5200, 3, buffer, 600, (id, index, data, position, complete) -> {
            if (complete) {
                events.add(data);
            }
        }, errors);
        assertArrayEquals(bytes(1500, 7), (byte[]) next());
    }

    /** Writes over a block boundary, with a request packet the device asks to be sent again. */
    @Test
    public void writesBodiesToDevice() throws Exception {
        connect();
        device.dataClass(0x2011);
        // The device asks for the third request packet to be sent again.
        device.loseRequestPacket(3);
        // The 0x2011 item is built without an index. The 0x5200 item targets index 6 with 1000
        // bytes, which crosses a block boundary.
        List<DataChunk> items = Arrays.asList(new DataChunk(0x2011, bytes(20, 9)), new DataChunk(0x5200, 6, bytes(1000, 4)));
        wrapper.updateDataClassBody(items, (total, done) -> events.add(total + "/" + done), errors);
        // One progress report per item, as total/done: first 2/1, then 2/2.
        assertEquals("2/1", next());
        assertEquals("2/2", next());
        assertArrayEquals(bytes(20, 9), device.dataClass(0x2011).body(0));
        assertArrayEquals(bytes(1000, 4), device.dataClass(0x5200).body(6));
    }

    @Test
    public void deviceErrorsReachErrorCallback() throws Exception {
        connect();
        // The next command fails with the undefined-command error, which must reach the error
        // callback as the matching BleError.
        device.failNextCommand(WristDevice.ERROR_UNDEFINED);
        wrapper.getDataSizes(new int[] {0x1100}, new int[] {0}, (ids, indexes, sizes) -> events.add(sizes), errors);
        assertEquals(BleError.COMMAND_ERR_UNDEFINED_COMMAND_ERROR, next());
        // Index 9 does not exist in 0x1100, so an invalid-index error arrives instead of the
        // "body" marker.
        wrapper.readDataBody(0x1100, 9, (id, index, data, position, complete) -> events.add("body"), errors);
        assertEquals(BleError.DCLS_ERR_INVALID_INDEX, next());
    }

    private void connect() throws Exception {
        // Scans through the SDK for the service UUID, filtered to the name "J-300". The first
        // peripheral reported is the one used.
        wrapper.sdk.scanPeripherals(new String[] {UUIDs.SERVICE_UUID}, new String[] {"J-300"}, (peripheral, record, result) -> events.add(peripheral));
        Peripheral found = (Peripheral) next();
        wrapper.sdk.stopScan();
        // getRemoteDevice takes a hardware address, so the peripheral's getUuid value has to be
        // that address string.
        BleDevice bleDevice = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(found.getUuid()), found.getName());
        wrapper.connectPeripheral(bleDevice, events::add, errors);
        // On success, connectPeripheral hands back the same BleDevice it was given.
        assertEquals(bleDevice, next());
    }

    /** Next callback result; the main looper runs meanwhile (the SDK connects on it). */
    private Object next() throws Exception {
        // Up to 1000 rounds of at most 10 ms each, which is about ten seconds, before giving up.
        for (int i = 0; i < 1000; i++) {
            // The looper is idled before every poll because the SDK connects on the main looper
            // and would otherwise never post.
            shadowOf(Looper.getMainLooper()).idle();
            Object event = events.poll(10, TimeUnit.MILLISECONDS);
            if (event != null) {
                return event;
            }
        }
        throw new AssertionError("no callback");
    }

    private static byte[] bytes(int length, int step) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * step);
        }
        return data;
    }
}
