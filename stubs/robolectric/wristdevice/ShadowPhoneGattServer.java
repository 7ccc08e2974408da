/*
 * Stand-in for the phone's Bluetooth stack below a GATT server that the app opens (the part
 * Robolectric's ShadowBluetoothGattServer leaves out): it answers each addService with
 * onServiceAdded, as the stack does once a service is in the GATT table, and carries
 * notifyCharacteristicChanged to the remote client connected for that device
 * (PhoneGattClient). src/test/resources/robolectric.properties lists it for every test.
 */
package wristdevice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBluetoothGattServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(BluetoothGattServer.class)
public class ShadowPhoneGattServer extends ShadowBluetoothGattServer {
    private static volatile ShadowPhoneGattServer latest;

    @RealObject
    private BluetoothGattServer realServer;
    final Map<String, PhoneGattClient> clients = new ConcurrentHashMap<>();

    /** The server the app opened last, or null. */
    public static ShadowPhoneGattServer latest() {
        return latest;
    }

    /** The server object the app holds. */
    public BluetoothGattServer server() {
        return realServer;
    }

    @Resetter
    public static void resetLatest() {
        latest = null;
    }

    @Override
    public void setGattServerCallback(BluetoothGattServerCallback callback) {
        super.setGattServerCallback(callback);
        latest = this;
    }

    @Implementation
    @Override
    protected boolean addService(BluetoothGattService service) {
        boolean added = super.addService(service);
        BluetoothGattServerCallback callback = getGattServerCallback();
        if (added && callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isClosed()) {
                    callback.onServiceAdded(BluetoothGatt.GATT_SUCCESS, service);
                }
            });
        }
        return added;
    }

    @Implementation
    protected boolean notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic,
            boolean confirm) {
        // The confirm flag is ignored and onNotificationSent is never called, unlike Android,
        // which reports every sent notification or indication through that callback.
        return deliver(device, characteristic, characteristic.getValue());
    }

    @Implementation(minSdk = 33)
    protected int notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic,
            boolean confirm, byte[] value) {
        return deliver(device, characteristic, value) ? BluetoothStatusCodes.SUCCESS
                : BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED;
    }

    private boolean deliver(BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] value) {
        PhoneGattClient client = clients.get(device.getAddress());
        if (isClosed() || client == null || value == null) {
            return false;
        }
        client.notified(characteristic, value.clone());
        return true;
    }
}
