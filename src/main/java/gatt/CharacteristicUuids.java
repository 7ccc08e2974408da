package gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * 通知転送サービス（ANCS形式）。
 * The notification-forwarding GATT service that ResidentGattService serves, laid out like the
 * published Apple Notification Center Service: Notification Source (notify), Control Point
 * (write with response) and Data Source (notify), under the ANCS UUIDs. The UUID objects below
 * are the ones the service is built with, so ResidentGattService may compare them by identity.
 */
public final class CharacteristicUuids {
    /**
     * These exact UUID objects are compared by identity in ResidentGattService. Use the fields,
     * not new UUIDs made from the same text.
     */
    public static final UUID serviceUuid = UUID.fromString("7905F431-B5CE-4E99-A40F-4B1E122D00D0");
    public static final UUID notificationSourceUuid = UUID.fromString("9FBF120D-6301-42D9-8C58-25E699A21DBD");
    public static final UUID controlPointUuid = UUID.fromString("69D1D8F3-45E1-49A8-9821-9BBDFDAAD9D9");
    public static final UUID dataSourceUuid = UUID.fromString("22EAC6E9-24D6-4BB5-BE44-B36ACE7C7BFB");

    /** Client Characteristic Configuration descriptor. */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private CharacteristicUuids() {
    }

    public static BluetoothGattService createService() {
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(createNotifyCharacteristic(notificationSourceUuid));
        // Control Point has PROPERTY_WRITE without WRITE_NO_RESPONSE, so a client must write it
        // with response.
        service.addCharacteristic(new BluetoothGattCharacteristic(controlPointUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(createNotifyCharacteristic(dataSourceUuid));
        return service;
    }

    /**
     * The value can only be notified. A client turns notifications on through the descriptor added
     * below.
     */
    private static BluetoothGattCharacteristic createNotifyCharacteristic(UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // A client enables notifications by writing this descriptor, so it needs write permission
        // as well as read.
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }
}
