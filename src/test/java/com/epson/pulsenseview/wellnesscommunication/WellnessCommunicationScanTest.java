/*
 * Checks that a Bluetooth LE scan filtered by a service UUID and a product name reports only the
 * matching device. The helper builds raw advertisement bytes for two devices that both carry the
 * service UUID but differ in name, and queues them on Robolectric's shadow LE scanner. The scan
 * callback passes each hit to a blocking queue, which the test polls with timeouts.
 */
package com.epson.pulsenseview.wellnesscommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.epson.pulsenseview.wellnesscommunication.bluetooth.Peripheral;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.UUIDs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WellnessCommunicationScanTest {

    @Test
    public void scanFindsAdvertisedDeviceByProductName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WellnessCommunication communication = WellnessCommunication.create(context);
        assertNotNull(communication);

        // The shadow scanner reports these queued results once scanPeripherals starts scanning.
        // Both advertise the same service, so only the name filter tells them apart.
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(advertisement("00:11:22:33:44:01", "J-300"));
        scanner.addScanResult(advertisement("00:11:22:33:44:02", "SF 110"));

        BlockingQueue<Object[]> found = new ArrayBlockingQueue<>(4);
        communication.scanPeripherals(new String[] {UUIDs.SERVICE_UUID}, new String[] {"SF 110"},
                (peripheral, scanRecord, result) -> found.add(new Object[] {peripheral, result}));

        Object[] hit = found.poll(5, TimeUnit.SECONDS);
        assertNotNull(hit);
        Peripheral peripheral = (Peripheral) hit[0];
        assertEquals("00:11:22:33:44:02", peripheral.getUuid());
        assertEquals(ErrorCode.NoError, ((com.epson.pulsenseview.wellnesscommunication.constant.Result) hit[1]).getErrorCode());
        // A second hit within 200 ms would mean the other advertisement passed the name filter.
        assertTrue(found.poll(200, TimeUnit.MILLISECONDS) == null);
    }

    private static ScanResult advertisement(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        byte[] text = name.getBytes(StandardCharsets.US_ASCII);
        UUID uuid = UUID.fromString(UUIDs.SERVICE_UUID);
        // Each advertising structure is a length byte (counting the type byte and data), a type
        // byte, then data: 3 bytes for the flags, 18 for the 16-byte UUID list and 2 plus the text
        // for the name. For a 6-character name that is 3 + 18 + 2 + 6 = 29 bytes, with a name
        // length byte of 7.
        ByteBuffer record = ByteBuffer.allocate(3 + 18 + 2 + text.length).order(ByteOrder.LITTLE_ENDIAN);
        record.put(new byte[] {2, 0x01, 0x06, 17, 0x07});
        // In little-endian order the low half goes first and each half is byte-reversed, so the 16
        // bytes come out in the reversed UUID order that ScanRecord parses.
        record.putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
        record.put((byte) (text.length + 1)).put((byte) 0x09).put(text);
        byte[] bytes = record.array();
        return new ScanResult(device, ScanRecord.parseFromBytes(bytes), -60, 0L);
    }
}
