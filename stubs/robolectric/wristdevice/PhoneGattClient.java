/*
 * Stand-in for the wrist device's GATT client side: the device connects to the GATT server that
 * the phone's app opens, enables notifications by writing a characteristic's CCCD, writes
 * characteristics (the notification control point, the media command) and keeps what the server
 * notifies on the characteristics it enabled. It works through Robolectric's GATT-server shadow
 * and ShadowPhoneGattServer.
 */
package wristdevice;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PhoneGattClient {
    private static final byte[] ENABLE_NOTIFICATION = {1, 0};

    private final WristDevice wrist;
    private final Set<UUID> enabled = ConcurrentHashMap.newKeySet();
    private final Map<UUID, List<byte[]>> received = new ConcurrentHashMap<>();
    private ShadowPhoneGattServer server;
    private int requestId;

    public PhoneGattClient(WristDevice wrist) {
        this.wrist = wrist;
    }

    /** Connects the device to the server the app opened last; false if none is open. */
    public boolean connect() {
        ShadowPhoneGattServer latest = ShadowPhoneGattServer.latest();
        if (latest == null || latest.isClosed()) {
            return false;
        }
        server = latest;
        server.clients.put(wrist.device.getAddress(), this);
        server.notifyConnection(wrist.device);
        return true;
    }

    public void disconnect() {
        server.clients.remove(wrist.device.getAddress());
        server.notifyDisconnection(wrist.device);
    }

    /** The server's characteristic, or null if its table does not hold it. */
    public BluetoothGattCharacteristic characteristic(UUID service, UUID characteristic) {
        BluetoothGattService s = server.server().getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    /** Writes 01 00 to the characteristic's CCCD (with response). */
    public void subscribe(UUID service, UUID characteristic) {
        BluetoothGattDescriptor cccd = characteristic(service, characteristic).getDescriptor(WristDevice.CCCD);
        enabled.add(characteristic);
        // The characteristic counts as enabled before the server answers, whatever status its
        // callback returns.
        server.getGattServerCallback().onDescriptorWriteRequest(wrist.device, ++requestId, cccd, false, true, 0,
                ENABLE_NOTIFICATION.clone());
    }

    /** Writes a value with response; false if the characteristic is missing or not writable. */
    public boolean write(UUID service, UUID characteristic, byte[] value) {
        BluetoothGattCharacteristic target = characteristic(service, characteristic);
        return target != null
                && server.notifyOnCharacteristicWriteRequest(wrist.device, ++requestId, target, false, true, 0, value.clone());
    }

    /** The values notified so far on an enabled characteristic, in order. */
    public List<byte[]> received(UUID characteristic) {
        List<byte[]> values = received.get(characteristic);
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    public void clearReceived() {
        received.clear();
    }

    void notified(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (enabled.contains(characteristic.getUuid())) {
            received.computeIfAbsent(characteristic.getUuid(), k -> new CopyOnWriteArrayList<>()).add(value);
        }
    }
}
