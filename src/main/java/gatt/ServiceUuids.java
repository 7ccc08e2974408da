package gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * メディア操作サービス（AMS形式）。
 * The media-control GATT service that ResidentGattService serves: one writable characteristic
 * taking a command byte whose values are those of the published Apple Media Service
 * RemoteCommandID (0 play, 1 pause, 2 toggle, 3 next, 4 previous, 5 volume up, 6 volume down),
 * under the AMS service and Remote Command UUIDs.
 */
public final class ServiceUuids {
    public static final UUID serviceUuid = UUID.fromString("89D3502B-0F36-433A-8EF4-C502AD55F8DC");
    public static final UUID mediaControlUuid = UUID.fromString("9B3C81D8-57B1-4A8A-B8DF-0E56F7CA51C2");

    private ServiceUuids() {
    }

    public static BluetoothGattService createService() {
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Both write types are allowed, so a client may send a command byte with or without a
        // response.
        service.addCharacteristic(new BluetoothGattCharacteristic(mediaControlUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }
}
