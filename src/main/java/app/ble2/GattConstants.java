package app.ble2;

/**
 * GATT の定数.
 * GATT constants shared by the peripheral code.
 */
public final class GattConstants {
    /** Client Characteristic Configuration descriptor */
    public static final String CLIENT_CONFIG_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Constants only; never instantiated.
     */
    private GattConstants() {
    }
}
