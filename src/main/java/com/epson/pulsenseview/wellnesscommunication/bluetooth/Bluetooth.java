/*
 * Wraps the Android Bluetooth LE stack for one peripheral at a time. It switches the adapter on or
 * off, scans, connects over GATT, and reads, writes and subscribes to characteristics, reporting
 * results through the SDK's callback types. A request that passes a callback stores it in a map
 * keyed by the normalized characteristic UUID and arms a per-UUID timer. The matching
 * BluetoothGattCallback method, the timer, or a disconnect later removes the entry and answers it.
 * The read, write, notification, scan, connect and adapter-toggle methods and the connection-state
 * handlers serialize on a single-permit semaphore, while connectGatt and close run on the main
 * looper. Instances come from create(), which registers broadcast receivers that destroy() later
 * unregisters.
 */
package com.epson.pulsenseview.wellnesscommunication.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;

import com.epson.pulsenseview.wellnesscommunication.callback.CompletionCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.ConnectCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.DisconnectCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.NotificationCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.ReadResultCallback;
import com.epson.pulsenseview.wellnesscommunication.callback.WriteCompletionCallback;
import com.epson.pulsenseview.wellnesscommunication.constant.Configuration;
import com.epson.pulsenseview.wellnesscommunication.constant.ErrorCode;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.utility.BinaryUtils;
import com.epson.pulsenseview.wellnesscommunication.utility.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/**
 * Implements the legacy LeScanCallback interface, but results actually arrive through a
 * BluetoothLeScanner ScanCallback built by LeScanCallbackManager, which forwards each one to
 * onLeScan.
 */
public class Bluetooth implements BluetoothAdapter.LeScanCallback {
    private Context mContext;
    /**
     * The semaphore is not reentrant, so a method holding the permit must not call another method
     * that acquires it. disconnectCompletion and notifyDisconnect take no lock, so they can be
     * called from locked code.
     */
    private Semaphore mSemaphore = new Semaphore(1); // for exclusive access

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The platform scan callback handed to startScan is kept so stopScan can stop the same object.
     * setLeScanCallback replaces it when a scan is restarted after a failure.
     */
    private ScanCallback mLeScanCallback;

    /**
     * Non-null from connectGatt until a disconnect. Null means read, write and notification
     * requests fail with BluetoothNotConnected, and onConnectionStateChange ignores late events.
     */
    private BluetoothGatt mBluetoothGatt;
    private CompletionCallback mEnableCallback;
    private CompletionCallback mDisableCallback;
    /**
     * The pending connect request. While it is non-null, a second connectPeripheral fails with
     * IsBusy. Service discovery, a failed status or a disconnect answers and clears it.
     */
    private ConnectCallback mConnectCallback;
    /**
     * Set before connecting, handed to the connect callback on success, and nulled on every
     * disconnect path.
     */
    private Peripheral mPeripheral;

    /**
     * Disconnect observers keyed by a caller-chosen string. The whole map is cleared after each
     * disconnect notification, so each registration fires at most once.
     */
    private Map<String, DisconnectCallback> mDisconnectCallbackMap = new ConcurrentHashMap<>();
    /**
     * Pending requests keyed by the formatUuid form of the characteristic UUID. Each map holds at
     * most one entry per characteristic, which is how IsBusy is detected.
     */
    private Map<String, ReadResultCallback> mReadCallbackMap = new ConcurrentHashMap<>();
    private Map<String, WriteCompletionCallback> mWriteCallbackMap = new ConcurrentHashMap<>();
    private Map<String, CompletionCallback> mSetNotificationCallbackMap = new ConcurrentHashMap<>();
    /**
     * Standing notification handlers, keyed the same way. Unlike the request maps, an entry is not
     * removed on delivery, only on disable, explicit removal or disconnect.
     */
    private Map<String, NotificationCallback> mNotificationCallbackMap = new ConcurrentHashMap<>();

    /**
     * Holds one Timer per characteristic key, shared by reads, writes and descriptor writes on
     * that characteristic.
     */
    private Map<String, Timer> mTimeoutTimer = new ConcurrentHashMap<>();
    /**
     * The delay in milliseconds passed to Timer.schedule for every request timeout.
     */
    private long mTimeoutInterval;
    private com.epson.pulsenseview.wellnesscommunication.callback.ScanCallback mScanCallback;
    /**
     * Exact device names that onLeScan accepts; null accepts every device.
     */
    private String[] mScanProductNames;

    /**
     * The observer under this key is still called when pending request callbacks have already
     * received the disconnect error.
     */
    public static final String DISCONNECT_OBSERVER_KEY_USER = "WellnessSDK_USER";

    private BluetoothGattCallback mBluetoothGattCallback;

    private static final String DESCRIPTOR_CLIENT_CHARACTERISTIC_CONFIGURATION_UUID
            = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Only STATE_CONNECTED makes isConnected() true. It is updated by the GATT callback, the
     * adapter-off path and disconnectPeripheral.
     */
    private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * Guards destroy so it unregisters the receivers at most once.
     */
    private boolean mIsReceiverRegistered;


    // Creates an instance, or returns null when Bluetooth is unavailable
    public static Bluetooth create(final Context context, Configuration configuration) {
        // Field initializers and the instance initializer run here, so the receivers and the GATT
        // callback exist before they are registered or used below.
        Bluetooth bluetooth = new Bluetooth();
        bluetooth.mContext = context;
        bluetooth.mTimeoutInterval = configuration.getTimeoutInterval();          // Timeout interval

        // Initializes a Bluetooth adapter.
        bluetooth.mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing manager or adapter means no Bluetooth support. The half-built instance is
        // dropped before any receiver is registered, so nothing needs unregistering.
        if (bluetooth.mBluetoothManager == null) {
            Logger.e(Logger.m() + ": Failed to get BluetoothManager.");
            return null;
        }
        bluetooth.mBluetoothAdapter = bluetooth.mBluetoothManager.getAdapter();
        if (bluetooth.mBluetoothAdapter == null) {
            Logger.e(Logger.m() + ": Failed to get BluetoothAdapter.");
            return null;
        }

        // Register BroadcastReceiver
        context.registerReceiver(
                bluetooth.mBluetoothStateChangeReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        );
        // The bond and ACL receivers only log. Only the adapter-state receiver changes state here.
        context.registerReceiver(
                bluetooth.mBondStateChangeReceiver,
                new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        );
        IntentFilter aclIntentFilter = new IntentFilter();
        aclIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        aclIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        aclIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(bluetooth.mAclReceiver, aclIntentFilter);
        // All three registrations succeeded by this point, so destroy may unregister all of them.
        bluetooth.mIsReceiverRegistered = true;

        return bluetooth;
    }

    // Bluetooth state change receiver
    private final BroadcastReceiver mBluetoothStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            int state = extras.getInt(BluetoothAdapter.EXTRA_STATE);
            int prevState = extras.getInt(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
            Logger.v(Logger.m() + " - ["
                    + stateName(prevState) + "] -> ["
                    + stateName(state) + "]");

            // Completes a pending enable() only when the adapter reports STATE_ON. TURNING_ON
            // broadcasts are ignored, and the callback is one-shot.
            if (mEnableCallback != null && state == BluetoothAdapter.STATE_ON) {
                CompletionCallback.Caller.post(mEnableCallback, new Result(ErrorCode.NoError));
                mEnableCallback = null;
            }

            // Completes a pending disable() only when the adapter reports STATE_OFF.
            if (mDisableCallback != null && state == BluetoothAdapter.STATE_OFF) {
                CompletionCallback.Caller.post(mDisableCallback, new Result(ErrorCode.NoError));
                mDisableCallback = null;
            }

            // An adapter shutdown while connected is treated as a successful disconnect. The state
            // is set first so isConnected() reads false. disconnectCompletion then fails pending
            // requests and nulls mBluetoothGatt, so the stack's own disconnect event is ignored
            // later.
            lock();
            if (state == BluetoothAdapter.STATE_TURNING_OFF && isConnected()) {
                mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                disconnectCompletion(BluetoothGatt.GATT_SUCCESS);
            }
            unlock();
        }

        // Maps adapter states to log labels. Unknown values keep their number, so 99 becomes
        // STATE_UNKNOWN(99).
        private String stateName(int state) {
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    return "STATE_OFF";
                case BluetoothAdapter.STATE_TURNING_ON:
                    return "STATE_TURNING_ON";
                case BluetoothAdapter.STATE_ON:
                    return "STATE_ON";
                case BluetoothAdapter.STATE_TURNING_OFF:
                    return "STATE_TURNING_OFF";
                default:
                    return "STATE_UNKNOWN(" + state + ")";
            }
        }
    };


    // Bluetooth bond state change receiver
    private final BroadcastReceiver mBondStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // The bond transition is only logged; bond state is not tracked anywhere else in this
            // class.
            BluetoothDevice device = extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);
            int prevState = extras.getInt(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE);
            int state = extras.getInt(BluetoothDevice.EXTRA_BOND_STATE);
            Logger.v(Logger.m() + " - " + device.getAddress()
                    + " : [" + bondStateName(prevState)
                    + "] -> [" + bondStateName(state) + "]");
        }

        private String bondStateName(int state) {
            switch (state) {
                case BluetoothDevice.BOND_NONE:
                    return "BOND_NONE";
                case BluetoothDevice.BOND_BONDING:
                    return "BOND_BONDING";
                case BluetoothDevice.BOND_BONDED:
                    return "BOND_BONDED";
                default:
                    return "BOND_UNKNOWN(" + state + ")";
            }
        }
    };

    // Bluetooth ACL change receiver
    private final BroadcastReceiver mAclReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            BluetoothDevice device = extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);
            Logger.v(Logger.m() + " - " + device.getAddress() + ": " + intent.getAction());
        }
    };

    // Bluetooth GATT callback
    {
        // Built in an instance initializer so it exists before create() returns and can be passed
        // to connectGatt.
        mBluetoothGattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                Logger.v(Logger.m()
                        + " - status:" + status
                        + ", state:" + stateName(newState));

                lock();

                // disconnectPeripheral and disconnectCompletion null mBluetoothGatt, so events for
                // a handle this object has already dropped are discarded here.
                if (mBluetoothGatt == null) {
                    Logger.v(Logger.m() + " - ignore due to mBluetoothGatt == null");
                    unlock();
                    return;
                }

                mConnectionState = newState;
                // A non-success status fails a pending connect, but newState is still processed.
                // With STATE_DISCONNECTED the connect callback is already cleared, so
                // disconnectCompletion goes on to notifyDisconnect.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    if (mConnectCallback != null) {
                        ConnectCallback.Caller.post(mConnectCallback, null, new Result(ErrorCode.BluetoothDidDisconnect, status));
                        mConnectCallback = null;
                    }
                }

                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        BluetoothDevice device = mBluetoothGatt.getDevice();
                        // Waits 100 ms before discovery while holding the lock, so any other
                        // locked call is delayed by that long. The connect result is not reported
                        // here; discoverServices only starts discovery.
                        sleep(100);
                        Logger.d(Logger.m() + " - start discover services");
                        boolean result = mBluetoothGatt.discoverServices();
                        // Only a discovery that cannot be started is reported at this point, and
                        // the GATT connection itself is left open.
                        if (!result && mConnectCallback != null) {
                            Logger.e(Logger.m() + " - failed to discoverServices()");
                            ConnectCallback.Caller.post(mConnectCallback, null, new Result(ErrorCode.ServiceNotFound));
                            mConnectCallback = null;
                        }
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        disconnectCompletion(status);
                        break;
                }

                unlock();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                Logger.v(Logger.m() + " - status:" + status);
                // Discovery counts as success only if this fixed service is present. That check
                // comes before the status check, so a missing service is reported as
                // ServiceNotFound whatever the status.
                UUID deviceServiceUuid = UUID.fromString("B5A60000-2ED3-E993-896B-CCEB986F8D73");
                BluetoothGattService service = gatt.getService(deviceServiceUuid);
                boolean foundDeviceService = service != null;
                if (!foundDeviceService) {
                    if (mConnectCallback != null) {
                        ConnectCallback.Caller.post(mConnectCallback, null, new Result(ErrorCode.ServiceNotFound, status));
                        mConnectCallback = null;
                    }
                    // Dropping the cached service table means the next discovery reads the
                    // services from the device instead of reusing this result.
                    refreshGatt();
                    return;
                }

                if (status != BluetoothGatt.GATT_SUCCESS) {
                    if (mConnectCallback != null) {
                        ConnectCallback.Caller.post(mConnectCallback, null, new Result(ErrorCode.UnknownError, status));
                        mConnectCallback = null;
                    }
                    return;
                }

                // Success is reported with the peripheral stored by connectPeripheral, and only
                // now does the connect slot become free.
                if (mConnectCallback != null) {
                    ConnectCallback.Caller.post(mConnectCallback, mPeripheral, new Result(ErrorCode.NoError));
                    mConnectCallback = null;
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                Logger.d(Logger.m() +
                        " - uuid: " + characteristic.getUuid().toString() + "\n" +
                        BinaryUtils.hexDump(characteristic.getValue()));
                // Platform UUID strings are lowercase. Formatting makes them match the keys stored
                // from caller input.
                String uuid = formatUuid(characteristic.getUuid().toString());

                // Timeout timer stop
                cancelTimeoutTimer(uuid);

                // The timer is cancelled before the lookup. A response that arrives after the
                // timeout already answered the request finds no entry and is dropped.
                ReadResultCallback readResultCallback = mReadCallbackMap.get(uuid);
                if (readResultCallback != null) {
                    // The entry is removed before posting, so the characteristic is free for the
                    // next read.
                    mReadCallbackMap.remove(uuid);
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        ReadResultCallback.Caller.post(readResultCallback, characteristic.getValue(), new Result(ErrorCode.NoError));
                    } else {
                        ReadResultCallback.Caller.post(readResultCallback, null, new Result(ErrorCode.UnknownError, status));
                    }
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                Logger.d(Logger.m() +
                        " - uuid: " + characteristic.getUuid().toString() + ", status:" + status);
                String uuid = formatUuid(characteristic.getUuid().toString());

                // Timeout timer stop
                cancelTimeoutTimer(uuid);

                WriteCompletionCallback writeCompletionCallback = mWriteCallbackMap.get(uuid);
                if (writeCompletionCallback != null) {
                    mWriteCallbackMap.remove(uuid);
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        WriteCompletionCallback.Caller.post(writeCompletionCallback, uuid, new Result(ErrorCode.NoError));
                    } else if (status == 128) {
                    	WriteCompletionCallback.Caller.post(writeCompletionCallback, uuid, new Result(ErrorCode.CommandIsBusy, status));
                    } else {
                        WriteCompletionCallback.Caller.post(writeCompletionCallback, uuid, new Result(ErrorCode.UnknownError, status));
                    }
                }
            }

            @Override
            public void onCharacteristicChanged (BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                Logger.d(Logger.m() +
                        " - uuid: " + characteristic.getUuid().toString() + "\n" +
                        BinaryUtils.hexDump(characteristic.getValue()));
                String uuid = formatUuid(characteristic.getUuid().toString());
                // A notification is delivered only if a handler is registered for its
                // characteristic. No timer is involved, and the handler stays registered
                // afterwards.
                NotificationCallback notificationCallback = mNotificationCallbackMap.get(uuid);
                if (notificationCallback != null) {
                    NotificationCallback.Caller.post(notificationCallback, characteristic.getValue());
                }
            }


            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                Logger.d(Logger.m() +
                        " - uuid: " + descriptor.getCharacteristic().getUuid().toString() +
                        ", status:" + status);
                // A descriptor write is keyed by its parent characteristic, the same key
                // setCharacteristicNotification stored.
                String uuid = formatUuid(descriptor.getCharacteristic().getUuid().toString());

                // Timeout timer stop
                cancelTimeoutTimer(uuid);

                CompletionCallback completionCallback = mSetNotificationCallbackMap.get(uuid);
                if (completionCallback != null) {
                    mSetNotificationCallbackMap.remove(uuid);
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        CompletionCallback.Caller.post(completionCallback, new Result(ErrorCode.NoError));
                    } else {
                        CompletionCallback.Caller.post(completionCallback, new Result(ErrorCode.UnknownError, status));
                    }
                }
            }

            private String stateName(int state) {
                switch (state) {
                    case BluetoothProfile.STATE_CONNECTED:
                        return "STATE_CONNECTED";
                    case BluetoothProfile.STATE_CONNECTING:
                        return "STATE_CONNECTING";
                    case BluetoothProfile.STATE_DISCONNECTED:
                        return "STATE_DISCONNECTED";
                    case BluetoothProfile.STATE_DISCONNECTING:
                        return "STATE_DISCONNECTING";
                    default:
                        return "STATE_UNKNOWN";
                }
            }
        };
    }

    /**
     * Each unregister is attempted separately so one exception does not leave the others
     * registered. Afterwards scanning is stopped and the connection is dropped without calling any
     * pending callback.
     */
    public void destroy() {
        Logger.d(Logger.m());
        if (mIsReceiverRegistered) {
            try {
                mContext.unregisterReceiver(mBluetoothStateChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mContext.unregisterReceiver(mBondStateChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mContext.unregisterReceiver(mAclReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsReceiverRegistered = false;
        }

        stopScan();
        disconnectPeripheral();
    }


    /**
     * Normalizes a UUID string to the key form every map uses: uppercase, with a 4-character short
     * UUID expanded into the Bluetooth base UUID. For example, "abcd" becomes
     * "0000ABCD-0000-1000-8000-00805F9B34FB". Other lengths only change case.
     */
    private String formatUuid(String uuid){
        uuid = uuid.toUpperCase(Locale.ENGLISH);
        if(uuid.length() == 4){
            uuid = "0000" + uuid + "-0000-1000-8000-00805F9B34FB";
        }
        return uuid;
    }

    /**
     * Fails every pending request with BluetoothDidDisconnect, then tells the disconnect
     * observers. If any request callback was called, observers other than
     * DISCONNECT_OBSERVER_KEY_USER are skipped. For example, one pending read plus observers
     * "WellnessSDK_USER" and "X" calls the read callback and the user observer only.
     */
    private void notifyDisconnect(int status) {
        Logger.d("notifyDisconnect: status = " + status
                + ", connect callback = " + mConnectCallback
                + ", read callback" + mReadCallbackMap
                + ", write callback = " + mWriteCallbackMap
                + ", notify callback = " + mNotificationCallbackMap
                + ", disconnect callback = " + mDisconnectCallbackMap);

        Result result = new Result(ErrorCode.BluetoothDidDisconnect, status);

        boolean notified = false;

        // With a connect still pending, only that callback is told, and the request and observer
        // maps are left as they are.
        if (mConnectCallback != null) {
            ConnectCallback.Caller.post(mConnectCallback, null, result);
            mConnectCallback = null;
        } else {

            for (ReadResultCallback callback : mReadCallbackMap.values()) {
                ReadResultCallback.Caller.post(callback, null, result);
                notified = true;
            }
            mReadCallbackMap.clear();

            // Each write callback gets back its own characteristic key, so the caller can tell
            // which write failed.
            for (Map.Entry<String, WriteCompletionCallback> set : mWriteCallbackMap.entrySet()) {
                String uuid = set.getKey();
                WriteCompletionCallback.Caller.post(set.getValue(), uuid, result);
                notified = true;
            }
            mWriteCallbackMap.clear();

            for (CompletionCallback callback : mSetNotificationCallbackMap.values()) {
                CompletionCallback.Caller.post(callback, result);
                notified = true;
            }
            mSetNotificationCallbackMap.clear();

            for (Map.Entry<String, DisconnectCallback> set : mDisconnectCallbackMap.entrySet()) {
                if (notified) {
                    // Already notified disconnection.
                    // Notify only SDK user callback
                    if (!DISCONNECT_OBSERVER_KEY_USER.equals(set.getKey())) {
                        continue;
                    }
                }
                DisconnectCallback.Caller.post(set.getValue(), result);
            }

            // Skipped observers are cleared too, so every observer must be set again after a
            // reconnect.
            mDisconnectCallbackMap.clear();
        }
    }

    /**
     * Shared teardown for a stack-reported disconnect and for adapter shutdown; both callers hold
     * the lock.
     */
    private void disconnectCompletion(int status) {
        // Timers are cancelled first so none fires against a request that is being failed here.
        cancelAllTimeoutTimer();
        closeGatt(mBluetoothGatt);
        mPeripheral = null;
        mBluetoothGatt = null;
        // Notification handlers are dropped without being told of the disconnect.
        mNotificationCallbackMap.clear();

        // A connect that never completed is reported as a failed connect rather than as a
        // disconnect.
        if (mConnectCallback != null) {
            ConnectCallback.Caller.post(mConnectCallback, null, new Result(ErrorCode.BluetoothDidDisconnect, status));
            mConnectCallback = null;
        } else {
            notifyDisconnect(status);
        }
    }

    // Clears the cached GATT services via the hidden refresh() method
    public void refreshGatt() {
        // With no GATT handle nothing happens. Any exception from the lookup or the call is
        // swallowed, leaving the cache as it was.
        if (mBluetoothGatt != null) {
            try {
                Method refresh = mBluetoothGatt.getClass().getMethod("refresh");
                refresh.invoke(mBluetoothGatt);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Arms a one-shot timeout for a characteristic key, replacing any timer already armed for that
     * key.
     */
    private void startTimeoutTimer(final String uuid){
        Logger.d(Logger.m() + ": " + uuid + ", interval = " + mTimeoutInterval);

        String formattedUuid = formatUuid(uuid);
        Timer timer = mTimeoutTimer.get(formattedUuid);
        if(timer != null){
            timer.cancel();
        }

        timer = new Timer();
        // The task runs on the Timer's own thread and does not take the lock.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeout(formattedUuid);
            }
        }, mTimeoutInterval);

        // Stored under the formatted UUID, the same key the GATT callbacks cancel with.
        mTimeoutTimer.put(formattedUuid, timer);
    }

    private void cancelTimeoutTimer(String uuid){
        Logger.d(Logger.m() + ": " + uuid);

        // Timeout timer stop
        String formattedUuid = formatUuid(uuid);
        Timer timer = mTimeoutTimer.get(formattedUuid);
        if(timer != null){
            timer.cancel();
            mTimeoutTimer.remove(formattedUuid);
        }
    }

    /**
     * Runs on every disconnect path so no stale timeout fires against a later connection's
     * requests.
     */
    private void cancelAllTimeoutTimer(){
        for(Timer timer : mTimeoutTimer.values()){
            timer.cancel();
        }
        mTimeoutTimer.clear();
    }

    /**
     * Fails whichever request is pending for the key, checking reads, then writes, then
     * notification setups, and only the first match. The callback is invoked directly on the timer
     * thread rather than through Caller.post. If a response already removed the entry, nothing
     * happens.
     */
    private void timeout(String uuid){
        Logger.d(Logger.m() + ": " + uuid);
        if(mReadCallbackMap.containsKey(uuid)){
            ReadResultCallback callback = mReadCallbackMap.get(uuid);
            mReadCallbackMap.remove(uuid);
            callback.onRead(null, new Result(ErrorCode.CommandTimeoutError));
        } else if(mWriteCallbackMap.containsKey(uuid)){
            WriteCompletionCallback callback = mWriteCallbackMap.get(uuid);
            mWriteCallbackMap.remove(uuid);
            callback.onWrite(uuid, new Result(ErrorCode.CommandTimeoutError));
        } else if(mSetNotificationCallbackMap.containsKey(uuid)){
            CompletionCallback callback = mSetNotificationCallbackMap.get(uuid);
            mSetNotificationCallbackMap.remove(uuid);
            callback.onComplete(new Result(ErrorCode.CommandTimeoutError));
        }
    }

    // Set callback of notification
    public void setCharacteristicNotificationCallback(final String uuid, NotificationCallback callback) {
        Logger.d(Logger.m() + " - uuid: " + uuid);

        // This only registers the local handler that onCharacteristicChanged uses. Turning
        // delivery on at the device is done by setCharacteristicNotification, and a null callback
        // removes the handler.
        String formattedUuid = formatUuid(uuid);
        if(callback != null) {
            mNotificationCallbackMap.put(formattedUuid, callback);
        }else{
            mNotificationCallbackMap.remove(formattedUuid);
        }
    }

    private void lock() {
        try {
            mSemaphore.acquire();
            Logger.d(Logger.m() + ": get lock");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void unlock() {
        mSemaphore.release();
        Logger.d(Logger.m() + ": release lock");
    }

    /**
     * Each string goes through formatUuid first, so 4-character short forms are accepted. An
     * invalid string makes UUID.fromString throw IllegalArgumentException.
     */
    private UUID[] uuidsFromStrings(String[] strings) {
        List<UUID> list = new ArrayList<>();
        for (String str : strings) {
        	String formattedUuid = formatUuid(str);
            list.add(UUID.fromString(formattedUuid));
        }
        return list.toArray(new UUID[0]);
    }

    public boolean isEnabled() {
        // Returns false when there is no adapter, as well as when the adapter is off.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public boolean isConnected() {
        // Reflects the last reported GATT state rather than mBluetoothGatt, so it is false while a
        // connection is still being set up.
        return mConnectionState == BluetoothProfile.STATE_CONNECTED;
    }

    private void sleep(long milliseconds) {
        try {
            // An interruption is swallowed, so the caller always continues, possibly before the
            // full delay.
            Thread.sleep(milliseconds);
        } catch (InterruptedException ex) {
        }
    }

    private void closeGatt(final BluetoothGatt gatt) {
        if (gatt == null) return;
        // close() is posted to the main looper, the same looper that ran connectGatt. The handle
        // is captured, so callers can null their field immediately.
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                gatt.close();
            }
        });
    }

    public void disable(CompletionCallback disableCallback) {
        if (mBluetoothAdapter == null) {
            CompletionCallback.Caller.post(disableCallback, new Result(ErrorCode.BluetoothUnavailable));
            return;
        }

        // If the adapter is already off, the callback completes at once with NoError. Otherwise it
        // waits for the STATE_OFF broadcast, and a later call replaces an unanswered callback.
        if (!isEnabled()) {
            CompletionCallback.Caller.post(disableCallback, new Result(ErrorCode.NoError));
            return;
        }

        lock();
        mDisableCallback = disableCallback;
        mBluetoothAdapter.disable();
        unlock();
    }

    public void enable(CompletionCallback enableCallback) {
        if (mBluetoothAdapter == null) {
            CompletionCallback.Caller.post(enableCallback, new Result(ErrorCode.BluetoothUnavailable));
            return;
        }

        // Mirrors disable(): if the adapter is already on it completes at once, otherwise the
        // callback waits for STATE_ON.
        if (isEnabled()) {
            CompletionCallback.Caller.post(enableCallback, new Result(ErrorCode.NoError));
            return;
        }

        lock();
        mEnableCallback = enableCallback;
        mBluetoothAdapter.enable();
        unlock();
    }

    public BluetoothDevice getRemoteDevice(String address) {
        // A null adapter or address yields null. getRemoteDevice itself throws
        // IllegalArgumentException for a malformed address.
        return mBluetoothAdapter != null && address != null ? mBluetoothAdapter.getRemoteDevice(address) : null;
    }

    // BLE Scan result callback
    @Override
    @SuppressWarnings("deprecation")
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        Logger.d(Logger.m() + " - name: " + device.getName() + " [" + device.getAddress() + "]");
        // Once stopScan has cleared mScanCallback, results are dropped.
        if (mScanCallback != null) {
            if (mScanProductNames != null) {
                // The name match is exact and case-sensitive. A device with no name passes only if
                // the list contains null.
                if (!Arrays.asList(mScanProductNames).contains(device.getName())) {
                    return;
                }
            }

            // Bond state is read when the result arrives, so isPaired is a snapshot.
            boolean isPaired = device.getBondState() == BluetoothDevice.BOND_BONDED;
            com.epson.pulsenseview.wellnesscommunication.bluetooth.Peripheral peripheral =
                    Peripheral.create(device.getName(), device.getAddress(), rssi, isPaired);

            com.epson.pulsenseview.wellnesscommunication.callback.ScanCallback.Caller.post(mScanCallback, peripheral, scanRecord, new Result(ErrorCode.NoError));
        }
    }

    // Read characteristic value from BLE device
    public void readCharacteristic(final String serviceUuid, final String characteristicUuid, final ReadResultCallback callback) {
        Logger.d(Logger.m() + " - uuid: " + characteristicUuid);

        lock();

        // The checks run in order: adapter, connection, service, characteristic, busy. Each one
        // fails with its own ErrorCode and releases the lock before returning.
        if (mBluetoothAdapter == null) {
            ReadResultCallback.Caller.post(callback, null, new Result(ErrorCode.BluetoothUnavailable));
            unlock();
            return;
        }

        if (mBluetoothGatt == null) {
            ReadResultCallback.Caller.post(callback, null, new Result(ErrorCode.BluetoothNotConnected));
            unlock();
            return;
        }

        String formattedServiceUuid = formatUuid(serviceUuid);
        String formattedCharacteristicUuid = formatUuid(characteristicUuid);

        BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString(formattedServiceUuid));
        if (service == null) {
            ReadResultCallback.Caller.post(callback, null, new Result(ErrorCode.ServiceNotFound));
            unlock();
            return;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(formattedCharacteristicUuid));
        if (characteristic == null) {
            ReadResultCallback.Caller.post(callback, null, new Result(ErrorCode.CharacteristicNotFound));
            unlock();
            return;
        }

        if (mReadCallbackMap.containsKey(formattedCharacteristicUuid)) {
            ReadResultCallback.Caller.post(callback, null, new Result(ErrorCode.IsBusy));
            unlock();
            return;
        }

        // The callback and timer are set before the request is issued, because
        // onCharacteristicRead takes no lock and runs on another thread.
        mReadCallbackMap.put(formattedCharacteristicUuid, callback);
        startTimeoutTimer(formattedCharacteristicUuid);

        boolean result = mBluetoothGatt.readCharacteristic(characteristic);
        // A request the stack refuses is undone in full, leaving the characteristic free for
        // another read.
        if (!result) {
            cancelTimeoutTimer(formattedCharacteristicUuid);
            mReadCallbackMap.remove(formattedCharacteristicUuid);
            ReadResultCallback.Caller.post(callback, null, new Result(ErrorCode.ReadCharacteristicFailure));
            unlock();
        } else {
            unlock();
        }
    }

    // Send characteristic value to BLE device
    public void writeCharacteristic(final String serviceUuid, final String characteristicUuid, final byte[] data, boolean resv, final WriteCompletionCallback callback) {
        Logger.d(Logger.m() + " - uuid: " + characteristicUuid + "\n" + BinaryUtils.hexDump(data));
        lock();

        if (mBluetoothAdapter == null) {
            // Early failures echo the raw characteristicUuid; failures from the service lookup
            // onward echo the formatted form.
            WriteCompletionCallback.Caller.post(callback, characteristicUuid, new Result(ErrorCode.BluetoothUnavailable));
            unlock();
            return;
        }

        if (mBluetoothGatt == null) {
            WriteCompletionCallback.Caller.post(callback, characteristicUuid, new Result(ErrorCode.BluetoothNotConnected));
            unlock();
            return;
        }

        String formattedServiceUuid = formatUuid(serviceUuid);
        String formattedCharacteristicUuid = formatUuid(characteristicUuid);

        BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString(formattedServiceUuid));
        if (service == null) {
            WriteCompletionCallback.Caller.post(callback, formattedCharacteristicUuid, new Result(ErrorCode.ServiceNotFound));
            unlock();
            return;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(formattedCharacteristicUuid));
        if (characteristic == null) {
            WriteCompletionCallback.Caller.post(callback, formattedCharacteristicUuid, new Result(ErrorCode.CharacteristicNotFound));
            unlock();
            return;
        }

        // Without a callback nothing is tracked. Such writes never report IsBusy, and the timer
        // armed below finds no entry when it fires.
        if (callback != null) {
            if (mWriteCallbackMap.containsKey(formattedCharacteristicUuid)) {
                WriteCompletionCallback.Caller.post(callback, formattedCharacteristicUuid, new Result(ErrorCode.IsBusy));
                unlock();
                return;
            }
            mWriteCallbackMap.put(formattedCharacteristicUuid, callback);
        }

        characteristic.setValue(data);
        // resv true selects a write with response (WRITE_TYPE_DEFAULT); false selects a write
        // without response.
        if (resv) {
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        } else {
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }
        startTimeoutTimer(formattedCharacteristicUuid);

        boolean result = mBluetoothGatt.writeCharacteristic(characteristic);
        if (!result) {
            // The timer and callback entry are undone, so a refused write leaves the
            // characteristic free.
            cancelTimeoutTimer(formattedCharacteristicUuid);

            Logger.d("write characteritic failure.");
            if (callback != null) {
                mWriteCallbackMap.remove(formattedCharacteristicUuid);
                WriteCompletionCallback.Caller.post(callback, formattedCharacteristicUuid, new Result(ErrorCode.WriteCharacteristicFailure));
            }
            unlock();
        } else {
            unlock();
        }
    }

    // Enable/Disable notification from BLE device
    public void setCharacteristicNotification(final String serviceUuid, final String characteristicUuid, boolean enable, CompletionCallback callback) {
        Logger.d(Logger.m() + " - uuid: " + characteristicUuid);
        lock();

        if (mBluetoothAdapter == null) {
            CompletionCallback.Caller.post(callback, new Result(ErrorCode.BluetoothUnavailable));
            unlock();
            return;
        }

        if (mBluetoothGatt == null) {
            CompletionCallback.Caller.post(callback, new Result(ErrorCode.BluetoothNotConnected));
            unlock();
            return;
        }

        String formattedServiceUuid = formatUuid(serviceUuid);
        String formattedCharacteristicUuid = formatUuid(characteristicUuid);

        BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString(formattedServiceUuid));
        if (service == null) {
            CompletionCallback.Caller.post(callback, new Result(ErrorCode.ServiceNotFound));
            unlock();
            return;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(formattedCharacteristicUuid));
        if (characteristic == null) {
            CompletionCallback.Caller.post(callback, new Result(ErrorCode.CharacteristicNotFound));
            unlock();
            return;
        }

        // Only enabling is rejected while a setup is pending; a disable always proceeds.
        if (enable && mSetNotificationCallbackMap.containsKey(formattedCharacteristicUuid)) {
            CompletionCallback.Caller.post(callback, new Result(ErrorCode.IsBusy));
            unlock();
            return;
        }

        // Disabling drops the pending setup and the local handler first, so nothing is delivered
        // after this call even if the descriptor write fails.
        if (!enable) {
            mSetNotificationCallbackMap.remove(formattedCharacteristicUuid);
            mNotificationCallbackMap.remove(formattedCharacteristicUuid);
        }

        // This only changes delivery inside the local stack. The device starts or stops sending
        // after the descriptor write below.
        boolean result = mBluetoothGatt.setCharacteristicNotification(characteristic, enable);
        if (!result) {
            CompletionCallback.Caller.post(callback, new Result(ErrorCode.SetCharacteristicNotificationFailure));
            unlock();
            return;
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(DESCRIPTOR_CLIENT_CHARACTERISTIC_CONFIGURATION_UUID));

        // When enable is false, the descriptor is written with the disable value. If both bits
        // are set, the notify write overrides the indicate write and only its result is checked.
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            result = mBluetoothGatt.writeDescriptor(descriptor);
        }
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            result = mBluetoothGatt.writeDescriptor(descriptor);
        }

        // If the characteristic has neither property, no descriptor is written and result keeps
        // its value from setCharacteristicNotification. In that case the callback stored below is
        // answered only by the timeout.
        if (!result) {
            CompletionCallback.Caller.post(callback, new Result(ErrorCode.SetCharacteristicNotificationFailure));
            unlock();
            return;
        }

        // The callback is stored after the write is queued, and onDescriptorWrite finds it by the
        // characteristic key. A null callback starts no timer.
        if (callback != null) {
            mSetNotificationCallbackMap.put(formattedCharacteristicUuid, callback);
            startTimeoutTimer(formattedCharacteristicUuid);
        }
        unlock();
    }

    /**
     * A non-null mScanCallback marks a scan as running. It is cleared by stopScan, or when no
     * scanner is available.
     */
    public void scanPeripherals(String[] serviceUuids, String[] productNames, final com.epson.pulsenseview.wellnesscommunication.callback.ScanCallback callback) throws SecurityException {
        Logger.d(Logger.m() + ": hashCode = " + hashCode());
        lock();

        if (mBluetoothAdapter == null) {
            com.epson.pulsenseview.wellnesscommunication.callback.ScanCallback.Caller.post(callback, null, null, new Result(ErrorCode.BluetoothUnavailable));
            unlock();
            return;
        }

        // The busy test looks only at mScanCallback, so a scan whose failure was reported without
        // a stopScan call still counts as running.
        if (mScanCallback != null) {
            com.epson.pulsenseview.wellnesscommunication.callback.ScanCallback.Caller.post(callback, null, null, new Result(ErrorCode.IsBusy));
            unlock();
            return;
        }

        mScanCallback = callback;
        mScanProductNames = productNames;

        List<ScanFilter> filters = new ArrayList<ScanFilter>();
        // Service filters are built only on API 27 (O_MR1) and newer; older versions scan
        // unfiltered. On those newer versions serviceUuids must be non-null because it is
        // iterated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            for (String serviceUuid : serviceUuids) {
                try {
                    // Null or empty entries and strings that ParcelUuid.fromString rejects are
                    // skipped. If every entry is rejected, the filter list is empty and the scan
                    // is unfiltered.
                    if (serviceUuid != null && serviceUuid.length() > 0) {
                        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(serviceUuid)).build();
                        filters.add(filter);
                    }
                } catch (IllegalArgumentException e) {
                    Logger.d("setDeviceAddress e=" + e);
                }
            }
        }

        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);

        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            mScanCallback = null;
            com.epson.pulsenseview.wellnesscommunication.callback.ScanCallback.Caller.post(callback, null, null, new Result(ErrorCode.BluetoothUnavailable));
            unlock();
            return;
        }
        // The product-name filter is not given to the scanner. onLeScan applies it to each result.
        mLeScanCallback = LeScanCallbackManager.create(this, mScanCallback);
        scanner.startScan(filters, builder.build(), mLeScanCallback);

        unlock();
    }

    public void stopScan() {
        Logger.d(Logger.m() + ": hashCode = " + hashCode());
        lock();

        // Stops whichever platform callback is current, including a replacement installed by the
        // failure-retry path.
        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null && mLeScanCallback != null) {
            scanner.stopScan(mLeScanCallback);
        }
        // Clearing this makes onLeScan drop any result still in flight and lets scanPeripherals
        // start again.
        mScanCallback = null;
        unlock();
    }

    public void connectPeripheral(final Peripheral peripheral, ConnectCallback callback) {
        lock();
        if (mBluetoothAdapter == null) {
            ConnectCallback.Caller.post(callback, null, new Result(ErrorCode.BluetoothUnavailable));
            unlock();
            return;
        }

        // An adapter that is off is reported the same as a missing adapter, with
        // BluetoothUnavailable.
        if (!isEnabled()) {
            ConnectCallback.Caller.post(callback, null, new Result(ErrorCode.BluetoothUnavailable));
            unlock();
            return;
        }

        if (mConnectCallback != null) {
            ConnectCallback.Caller.post(callback, null, new Result(ErrorCode.IsBusy));
            unlock();
            return;
        }

        mPeripheral = peripheral;
        mConnectCallback = callback;

        // peripheral.getUuid() is passed as the address string that getRemoteDevice expects.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(peripheral.getUuid());

        Handler handler = new Handler(mContext.getMainLooper());
        // connectGatt runs on the main looper. The posted task takes the lock itself, so it waits
        // until this method has released it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                lock();
                // autoConnect is false, so this is a direct connection attempt, and progress
                // arrives through mBluetoothGattCallback.
                mBluetoothGatt = device.connectGatt(mContext, false, mBluetoothGattCallback);
                if (mBluetoothGatt != null) {
                    Logger.v("connectPeripheral() - BluetoothGatt[" + mBluetoothGatt.hashCode() + "]");
                } else {
                    Logger.v("connectGatt() - failed.");
                    ConnectCallback.Caller.post(mConnectCallback, null, new Result(ErrorCode.ConnectPeripheralFailure));
                }
                unlock();
            }
        });

        unlock();
    }

    /**
     * Local teardown: every pending callback, observer and timer is dropped without being called,
     * and the state becomes disconnected at once. mBluetoothGatt is nulled before close, so any
     * later connection-state event takes the ignore path.
     */
    public void disconnectPeripheral() {
        lock();

        BluetoothGatt bluetoothGatt = mBluetoothGatt;
        mBluetoothGatt = null;
        mPeripheral = null;
        mConnectCallback = null;
        mEnableCallback = null;
        mDisableCallback = null;
        mReadCallbackMap.clear();
        mWriteCallbackMap.clear();
        mSetNotificationCallbackMap.clear();
        mNotificationCallbackMap.clear();
        mDisconnectCallbackMap.clear();
        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;

        cancelAllTimeoutTimer();
        closeGatt(bluetoothGatt);
        unlock();
    }

    public void setDisconnectObserver(String key, DisconnectCallback callback) {
        // Replaces any observer under the same key, and a null callback only removes it. No lock
        // is taken here; the map is a ConcurrentHashMap.
        if (mDisconnectCallbackMap.containsKey(key)) {
            mDisconnectCallbackMap.remove(key);
        }
        if (callback != null) {
            mDisconnectCallbackMap.put(key, callback);
        }
    }

    public Set<Peripheral> retrieveBondedPeripherals() {
        if (mBluetoothAdapter == null) {
            return null;
        }

        // Returns null when there is no adapter. Otherwise only LE and dual-mode bonded devices
        // are included, each marked paired with rssi 0.
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        Set<Peripheral> peripherals = new HashSet<>();
        for (BluetoothDevice device : devices) {
            if (device != null) {
                if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                    peripherals.add(Peripheral.create(device.getName(), device.getAddress(), 0, true));
                }
            }
        }

        return peripherals;
    }

    public Set<Peripheral> retrieveConnectedPeripherals() {
        if (mBluetoothManager == null) {
            return null;
        }

        // Lists devices the system reports as connected over GATT, filtered to LE and dual-mode.
        // Bond state is read per device and rssi is 0.
        List<BluetoothDevice> devices = mBluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
        Set<Peripheral> peripherals = new HashSet<>();
        for (BluetoothDevice device : devices) {
            if (device != null) {
                if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                    boolean isBonded = device.getBondState() == BluetoothDevice.BOND_BONDED;
                    peripherals.add(Peripheral.create(device.getName(), device.getAddress(), 0, isBonded));
                }
            }
        }

        return peripherals;
    }

    public Peripheral retrievePeripheral(String identifier) {
        if (mBluetoothAdapter != null && identifier != null) {
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(identifier);
            // When the adapter is off, the name and bond state are not read, so the peripheral
            // gets an empty name and is marked unpaired.
            if (mBluetoothAdapter.isEnabled()) {
                return Peripheral.create(device.getName(), device.getAddress(), 0, device.getBondState() == BluetoothDevice.BOND_BONDED);
            } else {
                return Peripheral.create("", device.getAddress(), 0, false);
            }
        }
        return null;
    }

    public void setLeScanCallback(ScanCallback callback) {
        // Called by the failure-retry path so that stopScan stops the replacement callback instead
        // of the failed one.
        mLeScanCallback = callback;
    }

    /**
     * Builds the platform ScanCallback that bridges scan results to Bluetooth.onLeScan and reports
     * scan failures.
     */
    public static class LeScanCallbackManager {
        private LeScanCallbackManager() {
            // no public constructor
        }

        /**
         * This field is static, so it is shared by all Bluetooth instances and holds only the most
         * recently created callback.
         */
        private static ScanCallback mCallback;

        public static ScanCallback create(final Bluetooth bluetooth, final com.epson.pulsenseview.wellnesscommunication.callback.ScanCallback failureCallback) {
            mCallback = new ScanCallback() {

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    ScanRecord scanRecord = result.getScanRecord();
                    // Results without a scan record are skipped, so onLeScan always receives raw
                    // record bytes.
                    if (scanRecord == null) return;
                    bluetooth.onLeScan(result.getDevice(), result.getRssi(), scanRecord.getBytes());
                }

                @Override
                public void onScanFailed(int errorCode) {
                    switch (errorCode) {
                        // When the feature is unsupported, a new scan starts with a fresh callback
                        // and no filters or settings. The callback is stored before startScan so
                        // stopScan can stop it.
                        case SCAN_FAILED_FEATURE_UNSUPPORTED:
                            // Retry with a new callback and no filters
                            ScanCallback callback = LeScanCallbackManager.create(bluetooth, failureCallback);
                            bluetooth.setLeScanCallback(callback);
                            try {
                                bluetooth.mBluetoothAdapter.getBluetoothLeScanner().startScan(callback);
                            } catch(SecurityException e) {
                                e.printStackTrace();
                                throw e;
                            }
                            break;
                        default:
                            // Other failure codes are reported as UnknownError. mScanCallback
                            // stays set, so stopScan is needed before another scan can start.
                            com.epson.pulsenseview.wellnesscommunication.callback.ScanCallback.Caller.post(failureCallback, null, null, new Result(ErrorCode.UnknownError));
                    }
                }
            };
            return mCallback;
        }

        public static ScanCallback getCallback() {
            return mCallback;
        }
    }
}
