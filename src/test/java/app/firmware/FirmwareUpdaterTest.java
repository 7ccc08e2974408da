/*
 * Exercises FirmwareUpdater through a connected DeviceConnectionManager, using a 5000-byte image
 * and a device whose checksum record holds 0x1234. Each test seeds the version record with a
 * version string and an offset, then calls setFirmware for version "1.0.2". Progress offsets, the
 * "done" marker and error codes all land in one list, in the order they are posted. The assertions
 * then check what the updater left in the device's version, chunk and mode classes.
 */
package app.firmware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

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
import app.device.session.DeviceConnectionManager;
import app.device.session.DeviceErrorCode;
import app.util.ByteCodec;
import messages.PrimaryVersionMessage;
import wristdevice.WristDevice;

/**
 * FirmwareUpdater over DeviceConnectionManager against the wrist-device stand-in, which holds the
 * version record (5636), the image chunks (5634), the mode (5664) and the checksum (5635).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FirmwareUpdaterTest {
    private static final String ADDRESS = "00:11:22:33:44:55";

    private final List<Object> results = new ArrayList<>();
    /**
     * In setUp, each image byte is set to i * 3 truncated to a byte.
     */
    private final byte[] image = new byte[5000];
    private WristDevice wrist;
    private FirmwareUpdater updater;

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 3);
        }
        wrist = new WristDevice(ADDRESS, "J-300");
        wrist.dataClass(5634);
        wrist.dataClass(5664);
        // The checksum is stored as 4 bytes. update passes the expected checksum, so 0x1234
        // matches and 0x4321 does not.
        wrist.dataClass(5635).put(0, ByteCodec.toBytes(0x1234, 4));
        wrist.advertise();
        DeviceConnectionManager manager = new DeviceConnectionManager(RuntimeEnvironment.getApplication());
        manager.connectToDevice(results::add, results::add, Looper.getMainLooper(), new BleDevice(wrist.device, wrist.name), true);
        // Waits for the connect result so every test starts on a live link. The result itself is
        // thrown away.
        await();
        updater = new FirmwareUpdater(manager);
    }

    @Test
    public void deviceUpToDate() {
        // With the device reporting "1.10", the update ends with the up-to-date code and posts no
        // progress first.
        deviceHas("1.10", 0);
        update(0x1234);
        assertEquals(DeviceErrorCode.DCLS_ERR_FIRMWARE_IS_UPTODATE, await());
    }

    /** Same version, part written: the rest goes from the device's offset, then mode 1, checksum, mode 0. */
    @Test
    public void resumesFromDeviceOffset() {
        deviceHas("1.0.2", 2048);
        update(0x1234);
        // Progress advances in 2048-byte steps from the device's offset: 2048 + 2048 = 4096, then
        // 4096 + 2048 = 6144, even though the image ends at 5000.
        assertEquals(4096, await());
        assertEquals(6144, await());
        assertEquals("done", await());
        // After completion, the version record still carries the starting offset of 2048.
        assertEquals(2048, new PrimaryVersionMessage().decode(wrist.dataClass(5636).body(0)).offset);
        // The chunk class holds the last piece sent, bytes 4096 to 4999. That is 5000 - 4096 = 904
        // bytes, compared against the first 904 bytes stored.
        assertArrayEquals(Arrays.copyOfRange(image, 4096, 5000), Arrays.copyOf(wrist.dataClass(5634).body(0), 904));
        // The mode ends at 0 once the checksum has been accepted.
        assertArrayEquals(new byte[] {0}, wrist.dataClass(5664).body(0));
    }

    @Test
    public void checksumMismatchResetsVersionRecord() {
        // The offset equals the image length, and 0x4321 does not match the device's 0x1234.
        deviceHas("1.0.2", 5000);
        update(0x4321);
        assertEquals(DeviceErrorCode.DCLS_ERR_FIRMWARE_CHECKSUM, await());
        // On a mismatch, the version record's offset goes back to 0 and the mode is left at 1.
        assertEquals(0, new PrimaryVersionMessage().decode(wrist.dataClass(5636).body(0)).offset);
        assertArrayEquals(new byte[] {1}, wrist.dataClass(5664).body(0));
    }

    private void deviceHas(String version, int offset) {
        PrimaryVersionMessage record = new PrimaryVersionMessage();
        record.version = version;
        record.offset = offset;
        wrist.dataClass(5636).put(0, record.encode());
    }

    private void update(int checksum) {
        // Success posts "done". The progress and error callbacks both feed the same results list,
        // so await returns them in order.
        updater.setFirmware(ADDRESS, "1.0.2", image, checksum, null, null, 0,
                () -> results.add("done"), results::add, results::add);
    }

    /** Runs the main looper until a callback has delivered something. */
    private Object await() {
        long end = System.currentTimeMillis() + 20000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (results.isEmpty()) {
            throw new AssertionError("no callback");
        }
        return results.remove(0);
    }
}
