/*
 * Wraps the platform Bluetooth adapter for scans and connection queries, and through static
 * methods passes each link operation to the one BlePeripheral held in a static field. Constructing
 * a BleScanner fills the static adapter and peripheral, so one must be built before any static
 * entry point that goes through peripheral is used, and a later construction replaces both.
 * startScan and stopScan share scanCallback: the running scan's callback is kept there so it can
 * be stopped, and a new scan stops the old one first.
 */
package app.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;

import app.ble.DataListener;
import app.ble.transfer.ActionCallback;
import app.ble.transfer.BleDevice;
import app.ble.transfer.BleError;
import app.ble.transfer.BundleCallback;
import app.ble.transfer.ConnectCallback2;
import app.ble.transfer.ErrorCallback;
import app.ble.transfer.FlagBytesListener;
import app.log.DebugLog;

/**
 * BLE のスキャンとアダプタ、および BlePeripheral への静的な入口.
 * Scanner and adapter queries; its static methods are the entry points to the one BlePeripheral
 * (which owns the GATT link) that the scanner creates.
 */
public class BleScanner {
    /**
     * Overwritten by every constructor call; the static entry points use whichever peripheral was
     * built last.
     */
    public static BlePeripheral peripheral;
    /**
     * Null when the system gives no BluetoothManager; isBluetoothOn and getBondedDevices test for
     * null before use.
     */
    public static BluetoothAdapter adapter;
    /** name the scanner is working for; a null name keeps the current one */
    public static String deviceName;
    /**
     * Bundle key under which startScan passes the raw advertisement bytes; absent from a result
     * that has no scan record.
     */
    public static final String SCAN_RECORD = "scanRecord";

    public final Context context;
    public final BluetoothManager bluetoothManager;
    public ScanCallback scanCallback;

    public BleScanner(Context context) {
        this.context = context;
        this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        peripheral = new BlePeripheral(context);
    }

    //############################## GATT link (BlePeripheral) ##############################

    public static void connectGatt(BleDevice device, ConnectCallback2 callback, ErrorCallback errorCallback) {
        peripheral.connectPeripheral(device, callback, errorCallback);
    }

    /**
     * Disconnects the link.
     */
    public static void reset() {
        peripheral.disconnectPeripheral();
    }

    /**
     * Drops the error callback of the pending operation, so a link that is torn down afterwards
     * reports nothing to it.
     */
    public static void release() {
        BlePeripheral.clearErrorCallback();
    }

    /**
     * Control point write: value n of setCommandValue (0 high speed, 1 normal speed, 4 lock,
     * 5 unlock, 6 cancel, 7, 8 force disconnect).
     */
    public static void requestMtu(int n, int n2, ActionCallback callback, ErrorCallback errorCallback) {
        peripheral.setCommandValue(n, n2, callback, errorCallback);
    }

    public static void writeCharacteristic(byte[] size, byte[] packet, ActionCallback callback, ErrorCallback errorCallback) {
        peripheral.sendCommand(size, packet, callback, errorCallback);
    }

    public static void writeDescriptor(byte[] size, byte[] packet, DataListener listener, ErrorCallback errorCallback) {
        peripheral.sendDataClassCommand(size, packet, listener, errorCallback);
    }

    public static void writeData(ActionCallback callback, ErrorCallback errorCallback, ActionCallback disconnectCallback) {
        // runWhenConnected and enableEventData (used just below) are static on BlePeripheral, so
        // unlike the other entry points these two do not need peripheral to be set.
        BlePeripheral.runWhenConnected(callback, errorCallback, disconnectCallback);
    }

    public static void readCharacteristic(ActionCallback callback, ErrorCallback errorCallback, FlagBytesListener listener) {
        BlePeripheral.enableEventData(callback, errorCallback, listener);
    }

    public static void readDescriptor(FlagBytesListener listener, ErrorCallback errorCallback) {
        peripheral.readDataStatus(listener, errorCallback);
    }

    public static void setNotify(FlagBytesListener listener, ErrorCallback errorCallback) {
        peripheral.readDeviceStatus(listener, errorCallback);
    }

    public static void setIndicate(FlagBytesListener listener, ErrorCallback errorCallback) {
        peripheral.readSettingsFirst(listener, errorCallback);
    }

    public static void setReadHandler(FlagBytesListener listener, ErrorCallback errorCallback) {
        peripheral.readSettingsSecond(listener, errorCallback);
    }

    public static void setWriteHandler(FlagBytesListener listener, ErrorCallback errorCallback) {
        peripheral.readSettingsThird(listener, errorCallback);
    }

    public static void setDoneCallback(ActionCallback callback) {
        peripheral.setPendingWriteCallback(callback);
    }

    public static void setDeviceName(String name) {
        deviceName = name;
    }

    public static boolean isBluetoothOn() {
        // False with no adapter as well as with Bluetooth turned off, so callers cannot tell the
        // two apart.
        return adapter != null && adapter.isEnabled();
    }

    //############################## adapter and scan ##############################

    public boolean isAdapterEnabled() {
        return isBluetoothOn();
    }

    /**
     * The device of the link, while the link is connected.
     */
    public BleDevice getConnectedDevice() {
        // Needs both a GATT object and the connected state; the device returned is the one stored
        // with the connect request, not one read from the GATT object.
        if (BlePeripheral.getConnectedGatt() != null && BlePeripheral.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            return BlePeripheral.getConnectRequest();
        }
        return null;
    }

    public boolean isConnected() {
        return getConnectedDevice() != null;
    }

    public List<BleDevice> getConnectedDevices() {
        List<BleDevice> list = new ArrayList<>();
        if (bluetoothManager != null) {
            // Lists what the system reports as GATT-connected, independently of peripheral, so the
            // result can differ from getConnectedDevice.
            for (BluetoothDevice device : bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)) {
                list.add(new BleDevice(device, device.getName()));
            }
        }
        return list;
    }

    public List<BleDevice> getBondedDevices() {
        List<BleDevice> list = new ArrayList<>();
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                list.add(new BleDevice(device, device.getName()));
            }
        }
        return list;
    }

    public boolean isLocationOn() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    /**
     * Scans until stopScan. A device is reported when its address equals one of addresses and its
     * name starts with one of namePrefixes ("" matches any); non-empty serviceUuids filter the
     * advertisement. The result carries the advertised bytes (SCAN_RECORD) and the RSSI.
     * scanMode is a ScanSettings scan mode; higher values scan at low latency.
     */
    public void startScan(final String[] addresses, String[] serviceUuids, final String[] namePrefixes, int scanMode, final BundleCallback callback, final ErrorCallback errorCallback) {
        // A missing adapter, Bluetooth turned off and a null scanner all end in the same
        // BLUETOOTH_POWERED_OFF error, reported before any running scan is touched.
        BluetoothLeScanner scanner = isBluetoothOn() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            errorCallback.onError(BleError.BLUETOOTH_POWERED_OFF);
            return;
        }
        stopScan();
        List<ScanFilter> filters = null;
        // filters stays null unless some UUID is non-empty, and a null list makes the platform
        // scan without filters; each UUID becomes its own filter, and a result passing any one of
        // them is delivered. A malformed UUID string makes ParcelUuid.fromString throw.
        if (serviceUuids != null) {
            for (String uuid : serviceUuids) {
                if (uuid != null && !uuid.isEmpty()) {
                    if (filters == null) {
                        filters = new ArrayList<>();
                    }
                    filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(uuid)).build());
                }
            }
        }
        // Clamps to the range SCAN_MODE_LOW_POWER (0) to SCAN_MODE_LOW_LATENCY (2): a scanMode of
        // 5 becomes 2 and -1 (opportunistic) becomes 0, so an opportunistic scan is never
        // requested.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(Math.min(Math.max(scanMode, ScanSettings.SCAN_MODE_LOW_POWER), ScanSettings.SCAN_MODE_LOW_LATENCY))
                .build();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                String name = device.getName();
                // Both tests must pass: the address equals a listed one, ignoring case, and the
                // name starts with a listed prefix; matches decides what null and empty lists do.
                if (!matches(addresses, device.getAddress(), false) || !matches(namePrefixes, name, true)) {
                    return;
                }
                Bundle bundle = new Bundle();
                ScanRecord record = result.getScanRecord();
                if (record != null) {
                    bundle.putByteArray(SCAN_RECORD, record.getBytes());
                }
                // With the default callback type every received advertisement arrives here, so one
                // device can be reported many times with changing RSSI.
                callback.onResult(new BleDevice(device, name), bundle, result.getRssi());
            }

            @Override
            public void onScanFailed(int errorCode) {
                DebugLog.debug("WCWC", "onScanFailed:" + errorCode);
                // The platform error code only goes to the log; the callback gets the general
                // REQUEST_FAILURE_SCAN whatever the code. scanCallback is left as it is here, so
                // it still holds this callback.
                errorCallback.onError(BleError.REQUEST_FAILURE_SCAN);
            }
        };
        scanner.startScan(filters, settings, scanCallback);
    }

    /**
     * A null pattern array matches everything, but an empty array matches nothing, since the loop
     * never runs. A null or empty pattern matches any value, even a null one; otherwise a null
     * value fails. Example with prefix: {"WX"} accepts "WX-12" and rejects "AB" and null, while
     * {"WX", ""} accepts all three.
     */
    private static boolean matches(String[] patterns, String value, boolean prefix) {
        if (patterns == null) {
            return true;
        }
        for (String pattern : patterns) {
            if (pattern == null || pattern.isEmpty()) {
                return true;
            }
            if (value != null && (prefix ? value.startsWith(pattern) : value.equalsIgnoreCase(pattern))) {
                return true;
            }
        }
        return false;
    }

    public void stopScan() {
        // The field is cleared before stopping, so a second call finds null and does nothing.
        ScanCallback callback = scanCallback;
        scanCallback = null;
        // With Bluetooth off or no scanner the callback is just dropped, and no stop call reaches
        // the platform.
        if (callback != null && isBluetoothOn() && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(callback);
        }
    }
}
