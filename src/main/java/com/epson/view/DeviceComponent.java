/*
 * Bridges JavaScript calls from a Cordova web view to a Bluetooth LE wearable through
 * DeviceConnectionManager, turning each action name into manager requests and each manager
 * callback into a JSON PluginResult. execute routes an action either to executeSystemCommand
 * (scan, connect, permissions, status) or to executeCommand. For devices that keep a permanent
 * connection, executeCommand stores the action as pendingAction and lets proceedPendingAction walk
 * the setup chain: link, readRssi, mutex lock, communication connect, and then the action itself.
 * Every result and error leaves through sendResult, sendSuccess, sendError or one of their
 * variants, which answer doActionCallbackContext first and commandCallbackContext otherwise. A
 * reconnect cycle (startReconnect, postReconnect, startPermanentConnection, completeReconnect)
 * resets the shared flags and replays the waiting action, while idle, busy-retry and scan timers
 * hold a wake lock until they fire.
 */
package com.epson.view;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Base64;

import agps.AgpsCalibrationPacket;
import agps.AgpsLocationPacket;

import agpsdata.AgpsDataReader;

import app.ipc.DisconnectCompleteCallback;
import app.ipc.CommandError2;
import app.ipc.ConnectCommandCallback;
import app.ipc.ConnectCallback2;
import app.ipc.DataBodiesCallback;
import app.ipc.DataChunk;
import app.ipc.DataBodyCallback;
import app.ipc.DataEventBytesCallback;
import app.ble.DataListener;
import app.ipc.DataSizeCallback;
import app.ipc.DisconnectListener;
import app.ipc.ErrorCallback;
import app.ipc.HighSpeedCallback;
import app.ipc.IndexTableCallback;
import app.ipc.LockCallback;
import app.ipc.DataEventCallback;
import app.ipc.RealTimeProfileCallback;
import app.ipc.ScanCallback2;
import app.ipc.DisconnectCallback2;
import app.ipc.DataStatusCallback;
import app.ipc.MutexUnlockCallback;
import app.ipc.UpdateFlagCallback;
import app.ipc.DataUpdateProgressCallback;

import app.ble.transfer.BleDevice;
import app.ble.transfer.PacketFactory;
import app.ble.transfer.BleError;
import app.ble.transfer.Failure;

import com.epson.view.ble.entity.DeviceBluetoothSystemStatus;
import com.epson.view.ble.entity.DeviceDataCount;
import com.epson.view.ble.entity.DeviceDataSize;
import com.epson.view.ble.entity.DeviceError;
import com.epson.view.ble.entity.DeviceErrorBinary;
import com.epson.view.ble.entity.DeviceFirmwareInfo;
import com.epson.view.ble.entity.DeviceProfileInfo;
import com.epson.view.ble.entity.DeviceReadSize;
import com.epson.view.ble.entity.DeviceRealTimeProfile;
import com.epson.view.ble.entity.DeviceScannedInfo;
import com.epson.view.ble.entity.DeviceStatusData;
import com.epson.view.ble.entity.DeviceTargetData;
import com.epson.view.ble.entity.DeviceTimeInformationData;
import com.epson.view.ble.entity.DeviceUserIdSettingData;
import com.epson.view.ble.entity.DeviceWriteSize;
import com.epson.view.ui.cordova.HybridMainActivity;

import device.converter.DeviceDataConverter;
import device.converter.IndexTableFormatter;
import device.converter.DeviceDataMapper;

import app.core.AppContext;

import app.device.session.DeviceConnectionManager;
import app.device.session.DeviceErrorCode;

import app.firmware.FirmwareUpdater;

import geo.LocationTracker;

import app.device.record.DeviceRecord;
import app.device.record.ExtendedRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import listener.BluetoothEnabledListener;
import listener.PermissionEnabledListener;
import listener.ReconnectListener;

import app.log.DebugLog;

import app.device.MeasurementRecord;
import app.device.StatusRecord;
import app.device.RecordBase;

import net.arnx.jsonic.JSON;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

import app.device.protocol.TimeSettingPacket;
import app.device.protocol.DeviceSettingPacket;
import app.device.protocol.DeviceModels;
import app.device.protocol.BasePacket;
import app.device.protocol.DeviceInfoPacket;
import app.device.protocol.TagCodePacket;
import app.device.protocol.ProductInfoPacket;
import app.device.protocol.StatusPacket;
import app.device.protocol.RecoveryTimePacket;
import app.device.protocol.UserIdSettingPacket;

import profile.ProfileRecord;

import app.frame.ThreeByteFrame;
import app.frame.TenByteFrame;
import app.frame.TwentyByteFrame;

import app.profile.ProfileBase;

/**
 * Cordova plugin and process-wide singleton. Its fields are public and are shared between Cordova
 * calls, manager callbacks and timer threads, so each flag below is part of the connection state
 * machine.
 */
public class DeviceComponent extends CordovaPlugin {

    /**
     * Tag passed to DebugLog for every trace and debug line in this class.
     */
    private static final String TAG = "<DeviceComponentNative>";

    /**
     * Set by getInstance on first use and replaced by initialize when Cordova creates the plugin,
     * so code outside Cordova reaches the same object that answers web view calls.
     */
    public static DeviceComponent instance;
    /**
     * Set when a failed connect should be retried; postReconnect's runnable tries again only when
     * this or reconnectEnabled is true, and it clears this flag before each attempt.
     */
    public boolean reconnectRequired;
    /**
     * Set when the link dropped while an action was waiting (closeAndScheduleReconnect) or when
     * communication was torn down; completeReconnect passes it to the ReconnectListener and then
     * clears it.
     */
    public boolean wasDisconnected;
    /**
     * Scan result whose address matched the requested one; scanErrorCallback connects to it after
     * the scan ends and reports an error when it is still null.
     */
    public BleDevice foundDevice;
    /**
     * Set by the scan timer just before it stops the scan, so scanErrorCallback can tell a timeout
     * from a cancel and report CONNECTION_TIMEOUT instead.
     */
    public boolean isScanTimeout;
    /**
     * Turned on by startReconnectIfDisconnected and off by disconnect; while it is true a dropped
     * link starts a reconnect, and completeReconnect notifies reconnectListener.
     */
    public boolean reconnectEnabled;
    /**
     * Options for the GPS measurement read, stored by executeDeviceCommand because sendDataResult
     * reads them later, when the DeviceRecord body arrives.
     */
    public boolean gpsMeasurementFlag;
    public int gpsMeasurementOption;
    /**
     * Device that the manager already holds for the address, found by findConnectedDevice; when it
     * is non-null, connect skips scanning.
     */
    public BluetoothDevice connectedDevice;
    /**
     * Number of busy retries of the mutex lock so far; it is reset on lock success, on giving up,
     * and whenever the connection state is reset.
     */
    public int busyRetryCount;
    /**
     * Pending three-second retry of proceedPendingAction; cancelling it through
     * cancelBusyRetryTimer can also report an error to the waiting command.
     */
    public Timer busyRetryTimer;
    /**
     * Non-null only while getFirmwareVersion runs. sendDataResult hands it the firmware tag
     * instead of answering the web view, and the error callbacks hand it null.
     */
    public FirmwareVersionCallback firmwareVersionCallback;
    /**
     * Every distinct device seen by the current scan, rebuilt by scanDevice and scanAndConnect.
     */
    public List<BleDevice> scannedDevices;
    /**
     * The delayed reconnect attempt and the main-thread handler it is posted on; a non-null
     * reconnectHandler is how isDoReconnectWaitTimer tells that a reconnect delay is running.
     */
    public Runnable reconnectRunnable;
    public Handler reconnectHandler;
    /**
     * Callback of the device command now running; sending a final result clears it together with
     * pendingAction.
     */
    public CallbackContext commandCallbackContext;
    /**
     * Callback of the last system action. The send helpers answer it before
     * commandCallbackContext, so a system action is answered ahead of a device command in flight.
     */
    public CallbackContext doActionCallbackContext;
    /**
     * Bytes of a GPS measurement read so far, returned with the error by readErrorCallback when
     * the read fails part way.
     */
    public byte[] receivedData;
    /**
     * Long-lived callback set by setReconnectNotifyCallback; after each reconnect it receives the
     * firmware version with keepCallback true, so it stays usable.
     */
    public CallbackContext reconnectCallback;
    /**
     * Decided at connect from the device name. When true, commands go through pendingAction and
     * the setup chain, idle links are released after five seconds, and lost links are reconnected.
     */
    public boolean isSupportedPermanentConnection;
    /**
     * Decided at connect from the device name; when true, startConnect first opens the GATT server
     * by broadcast and connects only once the server reports ready.
     */
    public boolean useGattServer;
    /**
     * Serial number learned from a DeviceInfoPacket and passed along with the GATT server
     * broadcasts.
     */
    public String serialNumber;
    /**
     * Action waiting to run on a permanent connection; it is replayed after setup steps,
     * reconnects or idle disconnects, and cleared when its final result or error is sent.
     */
    public PendingAction pendingAction;
    /**
     * Whether lockMutex has succeeded. Every path that loses the link must reset it to false, or
     * proceedPendingAction would skip locking on the next link.
     */
    public boolean mutexLocked;
    /**
     * True after connectCommunication succeeds; this is the last setup step before
     * proceedPendingAction runs the action.
     */
    public boolean communicationConnected;
    /**
     * Five-second timer from startIdleDisconnectTimer. Access to it is synchronized because it is
     * set and cancelled from the main thread and from its own timer thread.
     */
    public Timer idleDisconnectTimer;
    /**
     * Counts reconnect attempts run by postReconnect; it is reset to 0 after any successful
     * connect.
     */
    public int connectCount;
    /**
     * Name given at connect. supportsPermanentConnection checks it before starting a reconnect;
     * disconnect clears it, which stops later reconnects.
     */
    public String deviceName;
    /**
     * Receives the raw bytes of data events once a permanent connection has started its data event
     * stream.
     */
    public DataListener dataReceivedListener;
    public ReconnectListener reconnectListener;
    /**
     * True while a reconnect or idle disconnect is in progress. While it is set, execute queues or
     * rejects commands, startReconnect refuses to start a second cycle, and CANCEL errors are not
     * reported.
     */
    public boolean doReconnect;
    // Name prefixes of devices that do not keep a permanent connection
    public final String[] permanentConnectionExcludedPrefixes = {"SF"};
    // Name prefixes of devices that are connected without the GATT server
    public final String[] gattServerExcludedPrefixes = {"SF"};
    /**
     * 1 while the readRssi setup step still has to run and 0 once it has succeeded; every reset of
     * the connection state sets it back to 1.
     */
    public int highSpeedRequestPending = 1;
    /**
     * Address of the device to talk to, set by the connect action and passed to most manager
     * calls; it is empty until then.
     */
    public String pairingId = "";
    /**
     * Default error handler for device requests. A running firmware version query takes the error
     * as a null version, and handling stops there. A lost peripheral resets every setup flag, so
     * the next command redoes the whole chain. During a reconnect the error is not sent to the web
     * view.
     */
    public ErrorCallback commandErrorCallback = new ErrorCallback() {
        @Override
        public void onError(Failure errorCode) {
            if (firmwareVersionCallback != null) {
                firmwareVersionCallback.onReceived(null);
                return;
            }
            if (errorCode.equals(BleError.DISCONNECT_PERIPHERAL)) {
                communicationConnected = false;
                highSpeedRequestPending = 1;
                mutexLocked = false;
                busyRetryCount = 0;
            }
            if (!doReconnect) {
                sendError(errorCode);
            }
        }
    };
    /**
     * Error handler for standby and unlock requests during idle disconnect. doReconnect is cleared
     * first because startReconnect returns at once while it is set.
     */
    public ErrorCallback reconnectErrorCallback = new ErrorCallback() {
        @Override
        public void onError(Failure errorCode) {
            doReconnect = false;
            startReconnect(errorCode);
        }
    };
    /**
     * Passed to disconnectAll so the manager can report a dropped link. With reconnect enabled the
     * loss starts a reconnect; otherwise the setup flags are reset so the next command redoes the
     * setup chain.
     */
    public DisconnectListener disconnectListener = new DisconnectListener() {
        @Override
        public void onDisconnect() {
            if (reconnectEnabled) {
                startReconnect(BleError.DISCONNECT_PERIPHERAL);
            } else {
                highSpeedRequestPending = 1;
                mutexLocked = false;
                communicationConnected = false;
                busyRetryCount = 0;
            }
        }
    };
    /**
     * Manager for all Bluetooth requests; each call takes the Looper on which its callbacks are
     * delivered.
     */
    public DeviceConnectionManager bleManager = new DeviceConnectionManager(EpsonViewApplication.getInstance().getApplicationContext());
    /**
     * JSON formatter for every reply; null fields are left out of the output.
     */
    public JSON json;
    /**
     * Held while scans and timers wait, so the CPU stays awake until they fire.
     */
    public PowerManager.WakeLock wakeLock;

    public DeviceComponent() {
        (json = new JSON()).setSuppressNull(true);
        // The single wake lock object shared by acquireWakeLock and releaseWakeLock, taken from
        // the power service with a fixed level and tag.
        wakeLock = ((PowerManager) AppContext.getContext().getSystemService("power")).newWakeLock(1, "DeviceComponent");
    }

    /**
     * Lazy singleton for callers outside Cordova; initialize later replaces instance with the
     * object Cordova creates.
     */
    public static DeviceComponent getInstance() {
        if (instance == null) {
            instance = new DeviceComponent();
        }
        return instance;
    }

    /**
     * Drops a queued reconnect attempt; setting reconnectHandler to null is what tells
     * isDoReconnectWaitTimer that no wait is running.
     */
    public final void stopReconnectWait() {
        DebugLog.trace(TAG);
        Handler handler = reconnectHandler;
        if (handler != null) {
            handler.removeCallbacks(reconnectRunnable);
            reconnectHandler = null;
        }
    }

    /**
     * Setup step that takes the device mutex; on success the chain continues through
     * proceedPendingAction. A busy device is retried three seconds apart: a busyRetryCount of 0, 1
     * or 2 starts a retry, while a fourth busy reply resets the count and is reported through
     * commandErrorCallback, as is any other error.
     */
    public final void lockMutex() {
        LockCallback lockCallback = new LockCallback() {
            @Override
            public void onLock() {
                busyRetryCount = 0;
                mutexLocked = true;
                proceedPendingAction();
            }
        };
        ErrorCallback lockErrorCallback = new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                // Retry a few times while the device reports that it is busy
                if (busyRetryCount < 3 && errorCode.equals(BleError.COMMAND_ERR_IS_BUSY)) {
                    busyRetryCount++;
                    startBusyRetryTimer();
                } else {
                    busyRetryCount = 0;
                    commandErrorCallback.onError(errorCode);
                }
            }
        };
        bleManager.lock(lockCallback, lockErrorCallback, Looper.myLooper(), false, pairingId);
    }

    /**
     * Connects to address, opening the GATT server first when useGattServer is set. In that case
     * the connect runs from the ready listener, which is registered before the broadcast goes out,
     * so a prompt ready notification is not missed.
     */
    public final void startConnect(String address, boolean isReconnect) {
        if (useGattServer) {
            EpsonViewApplication.getInstance().setGattReadyListener(new EpsonViewApplication.GattReadyListener() {
                @Override
                public void onGattReady() {
                    connect(address, isReconnect);
                }
            });
            // The broadcast carries the serial number and the pairing id and is limited to this
            // app's package, so only the app's own receiver gets it.
            Intent intent = new Intent("action.com.epson.view.gattserver.open");
            intent.putExtra("serial_number", serialNumber);
            intent.putExtra("pairing_id", address);
            intent.setPackage(EpsonViewApplication.getInstance().getApplicationContext().getPackageName());
            EpsonViewApplication.getInstance().sendBroadcast(intent);
        } else {
            connect(address, isReconnect);
        }
    }

    /**
     * The next attempt waits 1 second while the app is in the foreground and 30 seconds while it
     * is in the background.
     */
    public final void scheduleReconnect() {
        postReconnect(!EpsonViewApplication.isForeground() ? 30000 : 1000);
    }

    /**
     * Writes the main firmware and the optional sub firmware through FirmwareUpdater. Each
     * progress step is sent as a write size with keepCallback true, and completion sends the final
     * success.
     */
    public final void updateFirmware(String address, String mainName, byte[] mainData, int mainType, String subName,
            byte[] subData, int subType) {
        new FirmwareUpdater(bleManager).setFirmware(address, mainName, mainData, mainType, subName, subData, subType,
                new FirmwareUpdater.CompletionListener() {
                    @Override
                    public void onComplete() {
                        sendSuccess();
                    }
                }, new FirmwareUpdater.ProgressListener() {
                    @Override
                    public void onProgress(int size) {
                        sendWriteSize(size);
                    }
                }, commandErrorCallback);
    }

    /**
     * Connects to a BleDevice. A first connect answers the web view on success, while a reconnect
     * goes on to startPermanentConnection. On failure during a reconnect, the error is reported
     * only when an action is waiting, a retry is marked as needed unless the error was CANCEL, and
     * another cycle starts. A failed first connect reports the error and retries only on
     * permanent-connection devices.
     */
    public final void connectDevice(BleDevice device, String address, boolean isReconnect) {
        DebugLog.trace(TAG);
        ConnectCallback2 connectCallback = new ConnectCallback2() {
            @Override
            public void onConnect(BleDevice connected) {
                // Registers the connected device with the manager and resets the attempt counter,
                // so connectCount counts only failed attempts in a row.
                bleManager.setDeviceInfo(connected);
                connectCount = 0;
                if (isReconnect) {
                    if (isSupportedPermanentConnection) {
                        startPermanentConnection(address, true);
                    }
                } else {
                    sendSuccess();
                }
            }
        };
        ErrorCallback errorCallback = isReconnect ? new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                if (pendingAction != null) {
                    sendError(errorCode);
                }
                // doReconnect is cleared before startReconnect, because startReconnect does
                // nothing while it is set.
                doReconnect = false;
                if (!errorCode.equals(CommandError2.CANCEL)) {
                    reconnectRequired = true;
                }
                startReconnect(errorCode);
            }
        } : new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                sendError(errorCode);
                doReconnect = false;
                if (isSupportedPermanentConnection) {
                    reconnectRequired = true;
                    startReconnect(errorCode);
                }
            }
        };
        DebugLog.debug(TAG, "start connect");
        bleManager.connectToDevice(connectCallback, errorCallback, Looper.myLooper(), device, false);
    }

    /**
     * Forwards the address to the manager; no result is sent from here.
     */
    public final void removePeripheral(String address) {
        DebugLog.trace(TAG);
        bleManager.removePeripheral(address);
    }

    /**
     * Resolves the id through DeviceRecord.protocolIdFor. A non-positive id means the class name
     * is unknown, and it is reported as an invalid data class id.
     */
    public final void updateGPSMeasurementAllUploadFlag(String address, String dataClassName, int index, int uploadFlag) {
        int dataClassId = DeviceRecord.protocolIdFor(new DeviceModels(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            updateUploadFlag(address, dataClassId, index, uploadFlag);
        }
    }

    /**
     * Steps after connecting for devices without a permanent connection: readRssi, then the
     * communication connect, then success to the web view. Errors from either step go to
     * commandErrorCallback.
     */
    public final void connectAfterProcess(String address) {
        ConnectCommandCallback communicationCallback = new ConnectCommandCallback() {
            @Override
            public void onConnectCommand() {
                sendSuccess();
            }
        };
        HighSpeedCallback highSpeedCallback = new HighSpeedCallback() {
            @Override
            public void onSpeedChanged(int value) {
                bleManager.connect(communicationCallback, commandErrorCallback, Looper.myLooper(), false,
                        pairingId);
            }
        };
        bleManager.readRssi(highSpeedCallback, commandErrorCallback, Looper.myLooper(), false, pairingId);
    }

    /**
     * Returns false for names that start with an excluded prefix, so a name such as "SF01" is
     * connected without the GATT server, while other names use it.
     */
    public final boolean usesGattServer(String name) {
        String[] prefixes = gattServerExcludedPrefixes;
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same flow as updateGPSMeasurementAllUploadFlag, but the id is resolved through
     * RecordBase.getDataClassId.
     */
    public final void updateMeasurementSummaryLightDataUploadFlag(String address, String dataClassName, int index,
            int uploadFlag) {
        int dataClassId = RecordBase.getDataClassId(new DeviceModels(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            updateUploadFlag(address, dataClassId, index, uploadFlag);
        }
    }

    /**
     * Opens the data event stream of a permanent connection and then puts the device into standby.
     * After one second under the wake lock it starts data events; once they open, disconnectAll
     * requests standby. The standby callback schedules the maintenance job. On a reconnect it
     * reads the firmware version for the reconnect callback and then calls completeReconnect; on a
     * first connect it answers success.
     */
    public final void startPermanentConnection(String address, boolean isReconnect) {
        ErrorCallback errorCallback = isReconnect ? new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                if (pendingAction != null) {
                    sendError(errorCode);
                }
                doReconnect = false;
                startReconnect(errorCode);
            }
        } : commandErrorCallback;
        DisconnectCallback2 standbyCallback = new DisconnectCallback2() {
            @Override
            public void onDisconnectRequest() {
                // The maintenance job is scheduled only on API 23 and later, matching the cancels
                // in closeConnection and startReconnect.
                if (Build.VERSION.SDK_INT >= 23) {
                    MaintenanceWindowService.scheduleJob(EpsonViewApplication.getInstance().getApplicationContext());
                }
                if (isReconnect) {
                    DebugLog.debug(TAG, "mReconnectCallback=" + reconnectCallback);
                    if (reconnectCallback != null) {
                        // getFirmwareVersion replaces pendingAction while its query runs and
                        // restores it before this callback fires, so completeReconnect replays the
                        // original action.
                        FirmwareVersionCallback versionCallback = new FirmwareVersionCallback() {
                            @Override
                            public void onReceived(String version) {
                                notifyReconnect(version);
                                completeReconnect();
                            }
                        };
                        getFirmwareVersion(address, versionCallback);
                    } else {
                        completeReconnect();
                    }
                } else {
                    sendSuccess();
                }
            }
        };
        DataEventCallback openCallback = new DataEventCallback() {
            @Override
            public void onDataEvent() {
                bleManager.disconnectAll(standbyCallback, disconnectListener, errorCallback, Looper.myLooper(), false,
                        pairingId);
            }
        };
        DataEventBytesCallback dataListener = new DataEventBytesCallback() {
            @Override
            public void onDataEventBytes(byte[] data) {
                if (dataReceivedListener != null) {
                    dataReceivedListener.onBytes(data);
                }
            }
        };
        // Captured before scheduling because the TimerTask runs on the timer's own thread, where
        // Looper.myLooper() returns null.
        Looper looper = Looper.myLooper();
        Timer timer = new Timer();
        acquireWakeLock();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                releaseWakeLock();
                bleManager.startDataEvent(openCallback, dataListener, errorCallback, looper, false, pairingId);
            }
        }, 1000L);
    }

    /**
     * Scans for address and connects to it. A matching scan result only stores foundDevice and
     * stops the scan. connectDevice is called only from scanErrorCallback, so a match, a timeout
     * and a failure all end up in that callback.
     */
    public final void scanAndConnect(String address, boolean isReconnect) {
        DebugLog.trace(TAG);
        Timer scanTimer = new Timer();
        isScanTimeout = false;
        foundDevice = null;
        List<String> foundAddresses = new ArrayList<>();
        scannedDevices = new ArrayList<>();
        ScanCallback2 scanCallback = new ScanCallback2() {
            @Override
            public void onScanResult(BleDevice scanned, Bundle bundle, int rssi) {
                DebugLog.debug(TAG, "address:" + scanned.device.getAddress() + " name:" + scanned.device.getName());
                // Each address is handled once, however often it is advertised.
                if (!foundAddresses.contains(scanned.device.getAddress())) {
                    if (address.equals(scanned.device.getAddress())) {
                        releaseWakeLock();
                        scanTimer.cancel();
                        isScanTimeout = false;
                        foundDevice = scanned;
                        bleManager.stopScan();
                    }
                    foundAddresses.add(scanned.device.getAddress());
                    scannedDevices.add(scanned);
                }
            }
        };
        ErrorCallback scanErrorCallback = new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                DebugLog.debug(TAG, "errorCode:" + errorCode + " mIsScanTimeout:" + isScanTimeout);
                releaseWakeLock();
                scanTimer.cancel();
                // A CANCEL that is not a timeout skips error reporting and goes straight to
                // connecting foundDevice. Any other error, or a timeout, is reported unless
                // connectedDevice is set, in which case that device is used instead.
                if (!errorCode.equals(CommandError2.CANCEL) || isScanTimeout) {
                    if (isScanTimeout) {
                        errorCode = BleError.CONNECTION_TIMEOUT;
                    }
                    if (connectedDevice == null) {
                        // A first connect always reports the error; during a reconnect it is
                        // reported only when an action is waiting.
                        if (!isReconnect) {
                            sendError(errorCode);
                        }
                        if (pendingAction != null) {
                            sendError(errorCode);
                        }
                        doReconnect = false;
                        if (supportsPermanentConnection(deviceName)) {
                            reconnectRequired = true;
                            startReconnect(errorCode);
                        }
                        return;
                    }
                    foundDevice = new BleDevice(connectedDevice, address);
                }
                if (foundDevice == null) {
                    sendError(errorCode);
                    return;
                }
                connectDevice(foundDevice, address, isReconnect);
            }
        };
        // Mode 3 is used for a permanent connection while in the background and mode 2 otherwise;
        // the value is passed to the manager unchanged.
        int scanMode;
        if (!EpsonViewApplication.isForeground() && isSupportedPermanentConnection) {
            scanMode = 3;
        } else {
            scanMode = 2;
        }
        DebugLog.debug(TAG, "scanmode=" + scanMode);
        bleManager.startScan(scanCallback, scanErrorCallback, Looper.myLooper(), new String[]{pairingId}, new String[]{""},
                scanMode);
        acquireWakeLock();
        // Scan timeout: 30 s by default, 10 s for a permanent-connection device in the foreground
        // and 20 s in the background.
        int timeout = 30000;
        if (isSupportedPermanentConnection) {
            timeout = 10000;
            if (!EpsonViewApplication.isForeground()) {
                timeout = 20000;
            }
        }
        scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                releaseWakeLock();
                isScanTimeout = true;
                bleManager.stopScan();
            }
        }, timeout);
        // A device the manager already knows, matched case-insensitively, is fed to the scan
        // callback at once, so it can be matched without waiting for an advertisement.
        for (BleDevice known : bleManager.getKnownDevices()) {
            if (known.device.getAddress().equalsIgnoreCase(address)) {
                scanCallback.onScanResult(new BleDevice(known.device, ""), null, 0);
                break;
            }
        }
    }

    /**
     * Ends a reconnect cycle. It tells reconnectListener, only when reconnect is enabled, whether
     * an action was cut off, clears the reconnect flags, and replays the waiting action through
     * executeCommand, which restarts the setup chain.
     */
    public final void completeReconnect() {
        DebugLog.trace(TAG);
        ReconnectListener listener = reconnectListener;
        if (listener != null && reconnectEnabled) {
            listener.onReconnected(wasDisconnected);
        }
        wasDisconnected = false;
        doReconnect = false;
        PendingAction action = pendingAction;
        if (action != null) {
            executeCommand(action.action, action.args);
        }
    }

    /**
     * Streams matching devices to the web view as one JSON result per new address, each with
     * keepCallback true. Devices the manager already holds and known devices are sent first when
     * their name starts with one of the prefixes; a live scan filtered by the same prefixes
     * follows.
     */
    public final void scanDevice(String[] prefixes) {
        List<String> foundAddresses = new ArrayList<>();
        scannedDevices = new ArrayList<>();
        ScanCallback2 scanCallback = new ScanCallback2() {
            @Override
            public void onScanResult(BleDevice scanned, Bundle bundle, int rssi) {
                if (!foundAddresses.contains(scanned.device.getAddress())) {
                    String address = scanned.device.getAddress();
                    boolean isKnown = false;
                    for (BleDevice known : bleManager.getKnownDevices()) {
                        if (known.device.getAddress().equalsIgnoreCase(address)) {
                            // Known devices are reported with rssi 0 and isKnown true, whatever
                            // signal strength was measured.
                            rssi = 0;
                            isKnown = true;
                            break;
                        }
                    }
                    DeviceScannedInfo info = DeviceDataConverter.buildScannedInfo(isKnown, scanned.device.getAddress(),
                            scanned.device.getName(), rssi);
                    sendResult(json.format(info), true);
                    foundAddresses.add(scanned.device.getAddress());
                    scannedDevices.add(scanned);
                }
            }
        };
        for (BleDevice device : bleManager.getDevices()) {
            for (String prefix : prefixes) {
                if (device.device.getName() != null && device.device.getName().startsWith(prefix)) {
                    scanCallback.onScanResult(device, null, 0);
                    break;
                }
            }
        }
        for (BleDevice device : bleManager.getKnownDevices()) {
            for (String prefix : prefixes) {
                if (device.device.getName() != null && device.device.getName().startsWith(prefix)) {
                    scanCallback.onScanResult(device, null, 0);
                    break;
                }
            }
        }
        try {
            bleManager.startScan(scanCallback, commandErrorCallback, Looper.myLooper(), null, prefixes, 1);
        } catch (SecurityException e) {
            // Without the Bluetooth scan permission startScan throws SecurityException, which is
            // reported as PERMISSION_DISABLED through the normal error path.
            DeviceErrorCode error = DeviceErrorCode.PERMISSION_DISABLED;
            commandErrorCallback.onError(error);
        }
    }

    /**
     * Sets the upload flag of one record; success reaches the web view once the manager confirms.
     */
    public final void updateUploadFlag(String address, int dataClassId, int index, int uploadFlag) {
        UpdateFlagCallback uploadFlagCallback = new UpdateFlagCallback() {
            @Override
            public void onUpdateFlag() {
                sendSuccess();
            }
        };
        bleManager.uploadRecords(uploadFlagCallback, commandErrorCallback, Looper.myLooper(), dataClassId, index,
                uploadFlag, false, address);
    }

    /**
     * Setup step carried out with the manager's readRssi request; success marks the step as done
     * and continues the chain.
     */
    public final void requestHighSpeed() {
        HighSpeedCallback highSpeedCallback = new HighSpeedCallback() {
            @Override
            public void onSpeedChanged(int value) {
                highSpeedRequestPending = 0;
                proceedPendingAction();
            }
        };
        bleManager.readRssi(highSpeedCallback, commandErrorCallback, Looper.myLooper(), false, pairingId);
    }

    /**
     * Sends raw bytes as one Base64 string. Like the other send helpers, it answers
     * doActionCallbackContext if set and commandCallbackContext otherwise, clears the field it
     * used, and restarts the idle timer on a permanent connection.
     */
    public final void sendBinaryResult(byte[] data) {
        PluginResult result = new PluginResult(PluginResult.Status.OK, Base64.encodeToString(data, 2));
        CallbackContext callbackContext = doActionCallbackContext;
        if (callbackContext != null) {
            doActionCallbackContext = null;
        } else {
            callbackContext = commandCallbackContext;
            if (callbackContext != null) {
                commandCallbackContext = null;
                pendingAction = null;
            }
        }
        if (isSupportedPermanentConnection) {
            startIdleDisconnectTimer();
        }
        if (callbackContext != null) {
            callbackContext.sendPluginResult(result);
        }
    }

    /**
     * Acquires without a timeout, so each acquire must later be matched by releaseWakeLock.
     */
    public final void acquireWakeLock() {
        DebugLog.trace(TAG);
        wakeLock.acquire();
    }

    /**
     * Ends the session on request and stops all reconnects. This call's doActionCallbackContext is
     * held locally and handed back by closeConnection just before its sendSuccess, so nothing sent
     * in between reaches it, such as the CANCEL from cancelBusyRetryTimer. A permanent connection
     * releases the mutex and enters standby first, and a failure in either step still leads to
     * closeConnection.
     */
    public void disconnect() {
        reconnectEnabled = false;
        reconnectRequired = false;
        boolean permanent = isSupportedPermanentConnection;
        isSupportedPermanentConnection = false;
        deviceName = null;
        CallbackContext callbackContext = doActionCallbackContext;
        doActionCallbackContext = null;
        bleManager.resetSessionFlagged(false);
        cancelBusyRetryTimer(CommandError2.CANCEL);
        DisconnectCallback2 standbyCallback = new DisconnectCallback2() {
            @Override
            public void onDisconnectRequest() {
                closeConnection(callbackContext);
            }
        };
        ErrorCallback standbyErrorCallback = new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                closeConnection(callbackContext);
            }
        };
        MutexUnlockCallback unlockCallback = new MutexUnlockCallback() {
            @Override
            public void onUnlock() {
                bleManager.disconnectAll(standbyCallback, null, standbyErrorCallback, Looper.myLooper(), false, pairingId);
            }
        };
        ErrorCallback unlockErrorCallback = new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                bleManager.disconnectAll(standbyCallback, null, standbyErrorCallback, Looper.myLooper(), false, pairingId);
            }
        };
        if (permanent) {
            bleManager.startBonding(unlockCallback, unlockErrorCallback, Looper.myLooper(), false, pairingId);
        } else {
            closeConnection(callbackContext);
        }
    }

    /**
     * Setup step that opens command communication; success sets communicationConnected and
     * continues the chain.
     */
    public final void connectCommunication() {
        ConnectCommandCallback communicationCallback = new ConnectCommandCallback() {
            @Override
            public void onConnectCommand() {
                communicationConnected = true;
                proceedPendingAction();
            }
        };
        bleManager.connect(communicationCallback, commandErrorCallback, Looper.myLooper(), false, pairingId);
    }

    /**
     * The isHeld check lets callers release even when nothing was acquired.
     */
    public final void releaseWakeLock() {
        DebugLog.trace(TAG);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Tears down the link. It closes the GATT server by broadcast, cancels the maintenance job on
     * API 23 and later, then waits for the manager's disconnect. On completion every setup flag
     * and the idle timer are reset, and callbackContext is restored as doActionCallbackContext so
     * that sendSuccess answers the caller.
     */
    public final void closeConnection(CallbackContext callbackContext) {
        Intent intent = new Intent("action.com.epson.view.gattserver.close");
        intent.setPackage(EpsonViewApplication.getInstance().getApplicationContext().getPackageName());
        EpsonViewApplication.getInstance().sendBroadcast(intent);
        if (Build.VERSION.SDK_INT >= 23) {
            MaintenanceWindowService.cancelJob(EpsonViewApplication.getInstance().getApplicationContext());
        }
        DisconnectCompleteCallback closeCallback = new DisconnectCompleteCallback() {
            @Override
            public void onDisconnectComplete() {
                pendingAction = null;
                highSpeedRequestPending = 1;
                mutexLocked = false;
                communicationConnected = false;
                busyRetryCount = 0;
                doReconnect = false;
                cancelIdleDisconnectTimer();
                doActionCallbackContext = callbackContext;
                bleManager.resetSession();
                sendSuccess();
            }
        };
        bleManager.disconnectWithWait(closeCallback, Looper.myLooper());
    }

    /**
     * Decodes a body into the packet class for its data class id and answers with the matching
     * JSON. keepCallback stays true until isLast, so a multi-record read streams into one
     * callback. An unknown id, or a packet class not listed here, gives DCLS_ERR_INVALID_DCLSID.
     * The instanceof tests run in order, so a packet matching two classes takes the earlier
     * branch.
     */
    public final void sendDataResult(int dataClassId, byte[] data, int index, boolean isLast) {
        BasePacket packet = PacketFactory.createPacket(dataClassId);
        if (packet == null) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
            return;
        }
        packet.decode(data);
        Object result;
        if (packet instanceof ProductInfoPacket) {
            result = DeviceDataConverter.buildProductInfo((ProductInfoPacket) packet);
        } else if (packet instanceof TagCodePacket) {
            TagCodePacket firmwareInfoPacket = (TagCodePacket) packet;
            DeviceFirmwareInfo info = DeviceDataConverter.buildFirmwareInfo(firmwareInfoPacket);
            FirmwareVersionCallback callback = firmwareVersionCallback;
            // While getFirmwareVersion runs, the tag goes to the waiting callback and nothing is
            // sent to the web view.
            if (callback != null) {
                callback.onReceived(firmwareInfoPacket.tag);
                return;
            }
            result = info;
        } else if (packet instanceof DeviceInfoPacket) {
            DeviceInfoPacket deviceInfoPacket = (DeviceInfoPacket) packet;
            // The serial number is stored and broadcast so the GATT server side receives it before
            // the hardware info reply is sent.
            serialNumber = deviceInfoPacket.getAddress().getValue();
            Intent intent = new Intent("action.com.epson.view.gattserver.serial");
            intent.putExtra("serial_number", serialNumber);
            intent.setPackage(EpsonViewApplication.getInstance().getApplicationContext().getPackageName());
            EpsonViewApplication.getInstance().sendBroadcast(intent);
            result = DeviceDataConverter.buildHardwareInfo(deviceInfoPacket);
        } else if (packet instanceof StatusPacket) {
            result = DeviceDataConverter.buildProfileInfo((StatusPacket) packet);
        } else if (packet instanceof ExtendedRecord) {
            result = DeviceDataConverter.buildGpsSplitLap((ExtendedRecord) packet, index, isLast);
        } else if (packet instanceof TimeSettingPacket) {
            result = DeviceDataConverter.buildActivitySimple((TimeSettingPacket) packet, data, index, isLast);
        } else if (packet instanceof DeviceRecord) {
            result = DeviceDataConverter.buildMeasurementAllFromSmoothed((DeviceRecord) packet, gpsMeasurementFlag,
                    gpsMeasurementOption);
            // A conversion that returns null is answered with DATA_ANALYSIS_ERROR, with the raw
            // bytes attached.
            if (result == null) {
                sendBinaryError(DeviceErrorCode.DATA_ANALYSIS_ERROR, data);
                return;
            }
        } else if (packet instanceof ProfileRecord) {
            result = DeviceDataConverter.buildTargetData((ProfileRecord) packet);
        } else if (packet instanceof ThreeByteFrame) {
            result = DeviceDataConverter.buildTimeInformation((ThreeByteFrame) packet);
        } else if (packet instanceof RecordBase) {
            result = DeviceDataConverter.buildMeasurementSummary((RecordBase) packet, index, data);
        } else if (packet instanceof StatusRecord) {
            result = DeviceDataConverter.buildSleepSummary((StatusRecord) packet, index);
        } else if (packet instanceof MeasurementRecord) {
            result = DeviceDataConverter.buildMeasurementData((MeasurementRecord) packet, index, data);
        } else if (packet instanceof RecoveryTimePacket) {
            result = DeviceDataConverter.buildRecoveryTime((RecoveryTimePacket) packet);
        } else {
            if (!(packet instanceof UserIdSettingPacket)) {
                sendError(BleError.DCLS_ERR_INVALID_DCLSID);
                return;
            }
            result = DeviceDataConverter.buildUserIdSetting((UserIdSettingPacket) packet);
        }
        boolean keepCallback = !isLast;
        sendResult(json.format(result), keepCallback);
    }

    /**
     * Writes a list of chunks and answers success once a progress report shows all itemCount
     * chunks written; for the single chunk most callers send, the report with writtenCount 1 ends
     * the call.
     */
    public final void writeData(String address, List<DataChunk> items) {
        int itemCount = items.size();
        DataUpdateProgressCallback writeCallback = new DataUpdateProgressCallback() {
            @Override
            public void onProgress(int index, int writtenCount) {
                if (itemCount == writtenCount) {
                    sendSuccess();
                }
            }
        };
        bleManager.sendDataList(writeCallback, commandErrorCallback, Looper.myLooper(), items, false, false, address);
    }

    /**
     * Connects directly when the manager already holds a device with this address, and scans for
     * it first otherwise.
     */
    public final void connect(String address, boolean isReconnect) {
        DebugLog.debug(TAG, "pairingId:" + address + " isReconnect:" + isReconnect);
        connectedDevice = findConnectedDevice(address);
        DebugLog.debug(TAG, "mConnectedDevice:" + connectedDevice);
        BluetoothDevice device = connectedDevice;
        if (device == null) {
            scanAndConnect(address, isReconnect);
        } else {
            connectDevice(new BleDevice(device, address), address, isReconnect);
        }
    }

    /**
     * Count of the records about to stream; keepCallback is false when the count is the whole
     * answer, as with zero records.
     */
    public final void sendDataCount(int count, boolean keepCallback) {
        DeviceDataCount dataCount = DeviceDataConverter.buildDataCount(count);
        sendResult(json.format(dataCount), keepCallback);
    }

    /**
     * Parses the positional JSON arguments of a device action and calls its handler. An action not
     * listed here falls back to executeSystemCommand, and one that neither method knows is
     * answered with COMMAND_ERR_UNDEFINED_COMMAND_ERROR.
     */
    public final void executeDeviceCommand(String action, JSONArray args) {
        try {
            switch (action) {
                case "getProductInformation":
                    getProductInformation(args.getString(0));
                    break;
                case "getFirmwareInformation":
                    getFirmwareInformation(args.getString(0));
                    break;
                case "setFirmwareInformation":
                    setFirmwareInformation(args.getString(0), json.parse(args.getString(1), DeviceFirmwareInfo.class));
                    break;
                case "getHardwareInformation":
                    getHardwareInformation(args.getString(0));
                    break;
                case "getGPSMeasurementSplitLap":
                    getGPSMeasurementSplitLap(args.getString(0), args.getString(1), args.getInt(2), args.getInt(3),
                            args.getInt(4));
                    break;
                case "getDeviceGPSMeasurementSplitLapDataByIndex":
                    getDeviceGPSMeasurementSplitLapDataByIndex(args.getString(0), args.getString(1), args.getInt(2));
                    break;
                case "getActivityData":
                    getActivityData(args.getString(0), args.getInt(1), args.getInt(2), args.getInt(3));
                    break;
                case "getGPSMeasurementAll": {
                    String address = args.getString(0);
                    String dataClassName = args.getString(1);
                    int index = args.getInt(2);
                    // Optional bytes already read, Base64 decoded; when present, readData resumes
                    // the body from them in a buffer of bufferSize bytes.
                    byte[] data = !args.isNull(3) ? Base64.decode(args.getString(3), 0) : null;
                    int bufferSize = args.getInt(4);
                    // Stored in fields because sendDataResult needs them when the body arrives.
                    gpsMeasurementFlag = args.getBoolean(5);
                    gpsMeasurementOption = args.getInt(6);
                    getGPSMeasurementAll(address, dataClassName, index, data, bufferSize);
                    break;
                }
                case "updateGPSMeasurementAllUploadFlag":
                    updateGPSMeasurementAllUploadFlag(args.getString(0), args.getString(1), args.getInt(2), args.getInt(3));
                    break;
                case "updateActivityDataUploadFlag":
                    updateActivityDataUploadFlag(args.getString(0), args.getInt(1), args.getInt(2));
                    break;
                case "setAGPSDataSetting":
                    setAGPSDataSetting(args.getString(0), !args.isNull(1) ? Base64.decode(args.getString(1), 0) : null);
                    break;
                case "getGPSMeasurementAllDataSize": {
                    String address = args.getString(0);
                    String dataClassName = args.getString(1);
                    // A null index list stays empty, and getGPSMeasurementAllDataSize then answers
                    // 0 without contacting the device.
                    int[] indexes = new int[0];
                    if (!args.isNull(2)) {
                        JSONArray indexArray = args.getJSONArray(2);
                        indexes = new int[indexArray.length()];
                        for (int n = 0; n < indexArray.length(); n++) {
                            indexes[n] = indexArray.getInt(n);
                        }
                    }
                    getGPSMeasurementAllDataSize(address, dataClassName, indexes);
                    break;
                }
                case "updateFirmware": {
                    String address = args.getString(0);
                    String mainName = args.getString(1);
                    byte[] mainData = Base64.decode(args.getString(2), 0);
                    byte[] subData;
                    String subName;
                    // The sub firmware is used only when its data at index 4 is present; its name
                    // at index 3 is read only in that case.
                    if (!args.isNull(4)) {
                        subName = args.getString(3);
                        subData = Base64.decode(args.getString(4), 0);
                    } else {
                        subName = null;
                        subData = null;
                    }
                    updateFirmware(address, mainName, mainData, args.getInt(5), subName, subData, args.getInt(6));
                    break;
                }
                case "getProfileInfo":
                    getProfileInfo(args.getString(0));
                    break;
                case "setProfileInfo":
                    setProfileInfo(args.getString(0), json.parse(args.getString(1), DeviceProfileInfo.class));
                    break;
                case "setUserInfo":
                    setUserInfo(args.getString(0), args.getString(1), json.parse(args.getString(2), DeviceProfileInfo.class));
                    break;
                case "setBioInfo":
                    setBioInfo(args.getString(0), json.parse(args.getString(1), DeviceProfileInfo.class));
                    break;
                case "getTarget":
                    getTarget(args.getString(0), args.getString(1));
                    break;
                case "setTarget":
                    setTarget(args.getString(0), args.getString(1), json.parse(args.getString(2), DeviceTargetData.class));
                    break;
                case "getMeasurementLightDataIndexTable":
                    getMeasurementLightDataIndexTable(args.getString(0));
                    break;
                case "getMeasurementSummaryLightData":
                    getMeasurementSummaryLightData(args.getString(0), args.getString(1), args.getInt(2));
                    break;
                case "getMeasurementLightData":
                    getMeasurementLightData(args.getString(0), args.getString(1), args.getInt(2));
                    break;
                case "updateMeasurementSummaryLightDataUploadFlag":
                    updateMeasurementSummaryLightDataUploadFlag(args.getString(0), args.getString(1), args.getInt(2),
                            args.getInt(3));
                    break;
                case "getSleepSummaryIndexTable":
                    getSleepSummaryIndexTable(args.getString(0));
                    break;
                case "getSleepSummaryData":
                    getSleepSummaryData(args.getString(0), args.getString(1), args.getInt(2));
                    break;
                case "updateSleepSummaryDataUploadFlag":
                    updateSleepSummaryDataUploadFlag(args.getString(0), args.getInt(1), args.getInt(2));
                    break;
                case "setBinaryData":
                    setBinaryData(args.getString(0), Base64.decode(args.getString(1), 0), args.getInt(2), args.getInt(3));
                    break;
                case "getBinaryData":
                    getBinaryData(args.getString(0), args.getInt(1), args.getInt(2));
                    break;
                case "getTimeInformation":
                    getTimeInformation(args.getString(0));
                    break;
                case "setTimeInformation":
                    setTimeInformation(args.getString(0), json.parse(args.getString(1), DeviceTimeInformationData.class));
                    break;
                case "syncTimeInformation":
                    syncTimeInformation(args.getString(0), args.getBoolean(1));
                    break;
                case "syncTimeInformationWithoutTimeAdjustmentMethod":
                    syncTimeInformationWithoutTimeAdjustmentMethod(args.getString(0), args.getBoolean(1));
                    break;
                case "setUserIdSetting":
                    setUserIdSetting(args.getString(0), json.parse(args.getString(1), DeviceUserIdSettingData.class));
                    break;
                case "getUserIdSetting":
                    getUserIdSetting(args.getString(0));
                    break;
                case "calibrateAGPSLocation":
                    calibrateAGPSLocation(args.getString(0));
                    break;
                case "getDeviceStatus":
                    getDeviceStatus(args.getString(0));
                    break;
                case "getRealTimeProfile":
                    getRealTimeProfile(args.getString(0));
                    break;
                default:
                    if (!executeSystemCommand(action, args, null)) {
                        sendError(BleError.COMMAND_ERR_UNDEFINED_COMMAND_ERROR);
                    }
                    break;
            }
        } catch (JSONException e) {}
    }

    /**
     * Total size of a body, sent with keepCallback true so that more results can follow.
     */
    public final void sendDataSize(int size) {
        DeviceDataSize dataSize = DeviceDataConverter.buildDataSize(size);
        sendResult(json.format(dataSize), true);
    }

    /**
     * Entry for device actions. On a permanent connection the action is stored and the setup chain
     * restarts. Otherwise the action runs at once on an active link, or after connectAndExecute
     * brings the link up.
     */
    public final void executeCommand(String action, JSONArray args) {
        DebugLog.debug(TAG, "action:" + action + " args:" + args + " mIsSupportedPermanentConnection:"
                + isSupportedPermanentConnection);
        if (isSupportedPermanentConnection) {
            pendingAction = new PendingAction(action, args);
            // Forces the readRssi step to run again before every queued action, even if it already
            // ran on this link.
            highSpeedRequestPending = 1;
            proceedPendingAction();
        } else if (bleManager.isLinkActive()) {
            executeDeviceCommand(action, args);
        } else {
            connectAndExecute(action, args);
        }
    }

    /**
     * Leaves command communication, then requests standby, after which the waiting action runs
     * through executeCommand. wasDisconnected is set beforehand for completeReconnect to report. A
     * failure in either step clears communicationConnected and starts a reconnect.
     */
    public final void disconnectCommunication() {
        ErrorCallback errorCallback = new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                communicationConnected = false;
                doReconnect = false;
                startReconnect(errorCode);
            }
        };
        DisconnectCompleteCallback closeCallback = new DisconnectCompleteCallback() {
            @Override
            public void onDisconnectComplete() {
                DebugLog.debug(TAG, "onDeviceCommunicationDisconnect");
                communicationConnected = false;
                DisconnectCallback2 standbyCallback = new DisconnectCallback2() {
                    @Override
                    public void onDisconnectRequest() {
                        doReconnect = false;
                        if (pendingAction != null) {
                            executeCommand(pendingAction.action, pendingAction.args);
                        }
                    }
                };
                bleManager.disconnectAll(standbyCallback, disconnectListener, errorCallback, Looper.myLooper(), false,
                        pairingId);
            }
        };
        wasDisconnected = true;
        bleManager.disconnect(closeCallback, errorCallback, Looper.myLooper());
    }

    /**
     * Handles actions that need no device command queue and returns false for any other action, so
     * execute can pass it on to executeCommand. callbackContext is used only by the queries that
     * answer directly.
     */
    public final boolean executeSystemCommand(String action, JSONArray args, CallbackContext callbackContext) {
        boolean handled = true;
        try {
            switch (action) {
                case "scanDevice": {
                    JSONArray prefixArray = args.getJSONArray(0);
                    String[] prefixes = new String[prefixArray.length()];
                    for (int n = 0; n < prefixArray.length(); n++) {
                        prefixes[n] = prefixArray.getString(n);
                    }
                    scanDevice(prefixes);
                    break;
                }
                case "stopScan":
                    stopScan();
                    break;
                case "connect": {
                    // An active link answers success at once and leaves pairingId and the rest of
                    // the connect state unchanged.
                    if (bleManager.isLinkActive()) {
                        DebugLog.debug(TAG, "already connected.");
                        sendSuccess();
                        break;
                    }
                    String name = args.getString(1);
                    if (name == null) {
                        sendError(BleError.NOT_COMPATIBILITY);
                        break;
                    }
                    // The connect state is set before startConnect reads it: pairingId, the name,
                    // GATT server use and permanent-connection support; any leftover pendingAction
                    // is dropped.
                    pairingId = args.getString(0);
                    deviceName = name;
                    useGattServer = usesGattServer(name);
                    isSupportedPermanentConnection = supportsPermanentConnection(deviceName);
                    pendingAction = null;
                    startConnect(pairingId, false);
                    break;
                }
                case "connectAfterProcess": {
                    String address = args.getString(0);
                    args.getString(1);
                    // Permanent-connection devices start data events and standby, while others do
                    // readRssi and the communication connect.
                    if (isSupportedPermanentConnection) {
                        startPermanentConnection(address, false);
                        break;
                    }
                    connectAfterProcess(address);
                    break;
                }
                case "startReconnectIfDisconnected":
                    startReconnectIfDisconnected();
                    break;
                case "disconnect":
                    disconnect();
                    break;
                case "getBluetoothSystemStatus":
                case "getBluetoothSystemStatusWithoutDialog":
                    getBluetoothSystemStatus(callbackContext);
                    break;
                case "isConnected":
                    isConnected(callbackContext);
                    break;
                case "setBluetoothEnabled":
                    setBluetoothEnabled();
                    break;
                case "setLocationPermissionEnabled":
                    setLocationPermissionEnabled();
                    break;
                case "setReadPhoneStatePermissionEnabled":
                    setReadPhoneStatePermissionEnabled();
                    break;
                case "setReadContactsPermissionEnabled":
                    setReadContactsPermissionEnabled();
                    break;
                case "setReadCallLogPermissionEnabled":
                    // The call-log permission is requested only on API 28 and later; older
                    // versions get PERMISSION_DISABLED.
                    if (Build.VERSION.SDK_INT >= 28) {
                        setReadCallLogPermissionEnabled();
                        break;
                    }
                    sendError(DeviceErrorCode.PERMISSION_DISABLED);
                    break;
                case "removePeripheral":
                    removePeripheral(args.getString(0));
                    break;
                case "cancel":
                    cancel();
                    break;
                case "setReconnectNotifyCallback":
                    setReconnectNotifyCallback(callbackContext);
                    break;
                case "isGattServerOpen":
                    isGattServerOpen(callbackContext);
                    break;
                default:
                    handled = false;
                    break;
            }
        } catch (JSONException e) {}
        DebugLog.debug(TAG, "action:" + action + " args:" + args + " ret:" + handled);
        return handled;
    }

    /**
     * Reports an error, with two cases that need device work first. A CANCEL while the mutex is
     * held releases the mutex through startBonding and then reports CANCEL, whether or not the
     * unlock worked. An error accepted by isDisconnectRequired closes the link, resets the
     * session, reports the error, and then starts a reconnect.
     */
    public final void sendError(Failure errorCode) {
        if (CommandError2.CANCEL.equals(errorCode) && mutexLocked) {
            DebugLog.debug(TAG, "unlock mutex");
            MutexUnlockCallback unlockCallback = new MutexUnlockCallback() {
                @Override
                public void onUnlock() {
                    sendErrorResult(CommandError2.CANCEL);
                }
            };
            ErrorCallback unlockErrorCallback = new ErrorCallback() {
                @Override
                public void onError(Failure unlockError) {
                    DebugLog.debug(TAG, "unlock mutex error : " + unlockError);
                    sendErrorResult(CommandError2.CANCEL);
                }
            };
            bleManager.startBonding(unlockCallback, unlockErrorCallback, Looper.myLooper(), false, pairingId);
        } else if (isDisconnectRequired(errorCode)) {
            DisconnectCompleteCallback closeCallback = new DisconnectCompleteCallback() {
                @Override
                public void onDisconnectComplete() {
                    bleManager.resetSession();
                    sendErrorResult(errorCode);
                    startReconnect(errorCode);
                }
            };
            bleManager.disconnectDevice(closeCallback, Looper.myLooper());
        } else {
            sendErrorResult(errorCode);
        }
    }

    /**
     * Path for devices without a permanent connection when no link is active: readRssi, then the
     * communication connect, then the command itself.
     */
    public final void connectAndExecute(String action, JSONArray args) {
        ConnectCommandCallback communicationCallback = new ConnectCommandCallback() {
            @Override
            public void onConnectCommand() {
                executeDeviceCommand(action, args);
            }
        };
        HighSpeedCallback highSpeedCallback = new HighSpeedCallback() {
            @Override
            public void onSpeedChanged(int value) {
                bleManager.connect(communicationCallback, commandErrorCallback, Looper.myLooper(), false,
                        pairingId);
            }
        };
        bleManager.readRssi(highSpeedCallback, commandErrorCallback, Looper.myLooper(), false, pairingId);
    }

    /**
     * Same flow as sendError, but the error result also carries data, the bytes read so far.
     */
    public final void sendBinaryError(Failure errorCode, byte[] data) {
        if (CommandError2.CANCEL.equals(errorCode) && mutexLocked) {
            DebugLog.debug(TAG, "unlock mutex");
            MutexUnlockCallback unlockCallback = new MutexUnlockCallback() {
                @Override
                public void onUnlock() {
                    sendBinaryErrorResult(CommandError2.CANCEL, data);
                }
            };
            ErrorCallback unlockErrorCallback = new ErrorCallback() {
                @Override
                public void onError(Failure unlockError) {
                    DebugLog.debug(TAG, "unlock mutex error : " + unlockError);
                    sendBinaryErrorResult(CommandError2.CANCEL, data);
                }
            };
            bleManager.startBonding(unlockCallback, unlockErrorCallback, Looper.myLooper(), false, pairingId);
        } else if (isDisconnectRequired(errorCode)) {
            DisconnectCompleteCallback closeCallback = new DisconnectCompleteCallback() {
                @Override
                public void onDisconnectComplete() {
                    bleManager.resetSession();
                    sendBinaryErrorResult(errorCode, data);
                    startReconnect(errorCode);
                }
            };
            bleManager.disconnectDevice(closeCallback, Looper.myLooper());
        } else {
            sendBinaryErrorResult(errorCode, data);
        }
    }

    // Runs the next missing setup step, or the pending action once the device is ready
    public final void proceedPendingAction() {
        // A missing link starts a connect unless a reconnect is already under way. Each later
        // check starts one setup step whose success calls back here, so the chain advances one
        // step per call. With the link up and all flags reset, the first call does readRssi, the
        // second locks the mutex, the third connects communication and the fourth runs the action.
        if (!doReconnect && !bleManager.isLinkActive()) {
            startConnect(pairingId, true);
            return;
        }
        if (highSpeedRequestPending != 0) {
            requestHighSpeed();
            return;
        }
        if (!mutexLocked) {
            lockMutex();
            return;
        }
        if (!communicationConnected) {
            connectCommunication();
            return;
        }
        PendingAction action = pendingAction;
        if (action != null) {
            executeDeviceCommand(action.action, action.args);
        }
    }

    /**
     * Formats errorCode as DeviceError JSON and sends it as an ERROR result, routed like the other
     * helpers. During a reconnect a CANCEL is not reported. A sequence error clears the readRssi,
     * mutex and communication steps, so the next command redoes all three.
     */
    public final void sendErrorResult(Failure errorCode) {
        DebugLog.debug(TAG, "mDoReconnect:" + doReconnect + " errorCode:" + errorCode + " mDoActionCallbackContext:"
                + doActionCallbackContext + " mCommandCallbackContext:" + commandCallbackContext);
        if (doReconnect && errorCode.equals(CommandError2.CANCEL)) {
            return;
        }
        DeviceError error = DeviceDataConverter.buildError(errorCode);
        String message = json.format(error);
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, message);
        CallbackContext callbackContext = doActionCallbackContext;
        if (callbackContext != null) {
            doActionCallbackContext = null;
        } else {
            callbackContext = commandCallbackContext;
            if (callbackContext != null) {
                commandCallbackContext = null;
                pendingAction = null;
            }
        }
        if (isSupportedPermanentConnection) {
            startIdleDisconnectTimer();
        }
        if (errorCode.equals(BleError.COMMAND_ERR_SEQUENCE_ERROR)) {
            highSpeedRequestPending = 1;
            mutexLocked = false;
            communicationConnected = false;
        }
        if (callbackContext != null) {
            callbackContext.sendPluginResult(result);
        }
    }

    /**
     * Binary counterpart of sendErrorResult; the JSON holds both the error and data.
     */
    public final void sendBinaryErrorResult(Failure errorCode, byte[] data) {
        if (doReconnect && errorCode.equals(CommandError2.CANCEL)) {
            return;
        }
        DeviceErrorBinary error = DeviceDataConverter.buildErrorBinary(errorCode, data);
        String message = json.format(error);
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, message);
        CallbackContext callbackContext = doActionCallbackContext;
        if (callbackContext != null) {
            doActionCallbackContext = null;
        } else {
            callbackContext = commandCallbackContext;
            if (callbackContext != null) {
                commandCallbackContext = null;
                pendingAction = null;
            }
        }
        if (isSupportedPermanentConnection) {
            startIdleDisconnectTimer();
        }
        if (errorCode.equals(BleError.COMMAND_ERR_SEQUENCE_ERROR)) {
            highSpeedRequestPending = 1;
            mutexLocked = false;
            communicationConnected = false;
        }
        if (callbackContext != null) {
            callbackContext.sendPluginResult(result);
        }
    }

    /**
     * Sends a JSON OK result. With keepCallback true, the callback field stays set so further
     * results reach the same caller, and the idle timer is not started. A final result, with
     * keepCallback false, clears the field, drops pendingAction when it answered a command, and
     * starts the idle timer on a permanent connection.
     */
    public final void sendResult(String message, boolean keepCallback) {
        PluginResult result = new PluginResult(PluginResult.Status.OK, message);
        result.setKeepCallback(keepCallback);
        CallbackContext callbackContext = doActionCallbackContext;
        if (callbackContext != null) {
            if (!keepCallback) {
                doActionCallbackContext = null;
            }
        } else {
            callbackContext = commandCallbackContext;
            if (callbackContext != null) {
                if (!keepCallback) {
                    commandCallbackContext = null;
                    pendingAction = null;
                }
            }
        }
        if (!keepCallback && isSupportedPermanentConnection) {
            startIdleDisconnectTimer();
        }
        if (callbackContext != null) {
            callbackContext.sendPluginResult(result);
        }
    }

    /**
     * Answers directly on callbackContext with the Bluetooth and location state, bypassing the
     * stored callback fields.
     */
    public final void getBluetoothSystemStatus(CallbackContext callbackContext) {
        boolean bluetoothEnabled = bleManager.isBluetoothEnabled();
        boolean locationEnabled = bleManager.isLocationOn();
        if (callbackContext != null) {
            DeviceBluetoothSystemStatus status = DeviceDataConverter.buildBluetoothStatus(bluetoothEnabled, locationEnabled);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, json.format(status)));
        }
    }

    /**
     * Sends a numeric OK result, used for summed data sizes.
     */
    public final void sendLongResult(long value) {
        PluginResult result = new PluginResult(PluginResult.Status.OK, value);
        CallbackContext callbackContext = doActionCallbackContext;
        if (callbackContext != null) {
            doActionCallbackContext = null;
        } else {
            callbackContext = commandCallbackContext;
            if (callbackContext != null) {
                commandCallbackContext = null;
                pendingAction = null;
            }
        }
        if (isSupportedPermanentConnection) {
            startIdleDisconnectTimer();
        }
        if (callbackContext != null) {
            callbackContext.sendPluginResult(result);
        }
    }

    /**
     * Looks for an exact address match among the manager's current devices; null means connect has
     * to scan.
     */
    public final BluetoothDevice findConnectedDevice(String address) {
        for (BleDevice device : bleManager.getDevices()) {
            if (address.equals(device.device.getAddress())) {
                DebugLog.debug(TAG, address + " is already connected");
                return device.device;
            }
        }
        return null;
    }

    public final void sendReadSize(int size) {
        DeviceReadSize readSize = DeviceDataConverter.buildReadSize(size);
        sendResult(json.format(readSize), true);
    }

    /**
     * keepCallback true keeps reconnectCallback usable for later reconnects; it receives a null
     * version when the firmware query failed.
     */
    public final void notifyReconnect(String version) {
        DebugLog.debug(TAG, "mReconnectCallback:" + reconnectCallback);
        if (reconnectCallback != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK, version);
            result.setKeepCallback(true);
            reconnectCallback.sendPluginResult(result);
        }
        if (isSupportedPermanentConnection) {
            startIdleDisconnectTimer();
        }
    }

    /**
     * Reads one body and, once it is complete, sends it as Base64 without decoding it.
     */
    public final void readBinaryData(String address, int dataClassId, int index) {
        DataBodyCallback readCallback = new DataBodyCallback() {
            @Override
            public void onDataBody(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                if (completed) {
                    sendBinaryResult(data);
                }
            }
        };
        bleManager.readDataBody(readCallback, commandErrorCallback, Looper.myLooper(), dataClassId, index, false, address);
    }

    /**
     * OK result with no payload. keepCallback is set to true, but the field that held the callback
     * is cleared, so later results from this component are not routed to it.
     */
    public final void sendSuccess() {
        PluginResult result = new PluginResult(PluginResult.Status.OK);
        result.setKeepCallback(true);
        CallbackContext callbackContext = doActionCallbackContext;
        if (callbackContext != null) {
            doActionCallbackContext = null;
        } else {
            callbackContext = commandCallbackContext;
            if (callbackContext != null) {
                commandCallbackContext = null;
                pendingAction = null;
            }
        }
        if (isSupportedPermanentConnection) {
            startIdleDisconnectTimer();
        }
        if (callbackContext != null) {
            callbackContext.sendPluginResult(result);
        }
    }

    /**
     * Reads one body, or resumes it when initialData holds bytes already read. To resume, it
     * copies initialData into a new buffer of bufferSize bytes and passes the copied length, so
     * 300 known bytes in a 1000-byte buffer are passed with length 300. With reportSize, the total
     * size is sent on the first progress report (size 0, or size equal to the initial length), and
     * every report sends the size read so far.
     */
    public final void readData(String address, int dataClassId, int index, boolean reportSize, byte[] initialData,
            int bufferSize, boolean keepPartial) {
        DataBodyCallback readCallback = new DataBodyCallback() {
            @Override
            public void onDataBody(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                if (reportSize) {
                    byte[] initial = initialData;
                    if (initial != null) {
                        if (size == initial.length) {
                            sendDataSize(data.length);
                        }
                    } else if (size == 0) {
                        sendDataSize(data.length);
                    }
                    sendReadSize(size);
                }
                // Keep what has been read so far, so it can be returned with an error
                if (keepPartial && size != 0) {
                    receivedData = Arrays.copyOfRange(data, 0, size);
                }
                if (completed) {
                    sendDataResult(readDataClassId, data, readIndex, true);
                    receivedData = null;
                }
            }
        };
        ErrorCallback readErrorCallback = new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                if (firmwareVersionCallback != null) {
                    firmwareVersionCallback.onReceived(null);
                    return;
                }
                if (keepPartial) {
                    sendBinaryError(errorCode, receivedData);
                    receivedData = null;
                } else {
                    sendError(errorCode);
                }
            }
        };
        // Cleared first so that bytes from an earlier read are never returned with this read's
        // error; when resuming, it starts as initialData.
        receivedData = null;
        if (initialData == null) {
            bleManager.readDataBody(readCallback, readErrorCallback, Looper.myLooper(), dataClassId, index, false, address);
        } else {
            receivedData = initialData;
            int length = initialData.length;
            byte[] buffer = new byte[bufferSize];
            System.arraycopy(initialData, 0, buffer, 0, initialData.length);
            bleManager.writeDataBody(readCallback, readErrorCallback, Looper.myLooper(), dataClassId, index, buffer,
                    length, false, address);
        }
    }

    public final void sendWriteSize(int size) {
        DeviceWriteSize writeSize = DeviceDataConverter.buildWriteSize(size);
        sendResult(json.format(writeSize), true);
    }

    /**
     * Maps the id of an index table to the id used for its bodies. For a typed request whose table
     * id equals DeviceRecord.protocolIdFor(type), the bodies are read under
     * ExtendedRecord.typeIdFor(type); a null type or any other id is kept unchanged.
     */
    public final int resolveDataClassId(int dataClassId, DeviceModels.ModelType type) {
        return type != null && dataClassId == DeviceRecord.protocolIdFor(type)
                ? ExtendedRecord.typeIdFor(type) : dataClassId;
    }

    /**
     * Parses the A-GPS data bytes with the reader's default format and writes the resulting packet
     * as one chunk.
     */
    public final void setAGPSDataSetting(String address, byte[] data) {
        List<DataChunk> items = new ArrayList<>();
        items.add(new DataChunk((BasePacket) AgpsDataReader.getInstance(AgpsDataReader.getDefaultFormat()).read(data)));
        writeData(address, items);
    }

    /**
     * Asks for the size of each index of one data class and answers with the sum as a long. Three
     * sizes of 1,000,000,000 add up to 3,000,000,000, which would overflow an int.
     */
    public final void getDataSize(String address, int dataClassId, int[] indexes) {
        int[] dataClassIds = new int[indexes.length];
        for (int n = 0; n < indexes.length; n++) {
            dataClassIds[n] = dataClassId;
        }
        DataSizeCallback sizeCallback = new DataSizeCallback() {
            @Override
            public void onDataSize(int[] ids, int[] sizeIndexes, int[] sizes) {
                long total = 0L;
                for (int size : sizes) {
                    total += (long) size;
                }
                sendLongResult(total);
            }
        };
        bleManager.getDataSizes(sizeCallback, commandErrorCallback, Looper.myLooper(), dataClassIds, indexes, false, address);
    }

    /**
     * Writes raw bytes as one chunk of the given class and index.
     */
    public final void setBinaryData(String address, byte[] data, int index, int dataClassId) {
        List<DataChunk> items = new ArrayList<>();
        items.add(new DataChunk(dataClassId, index, data));
        writeData(address, items);
    }

    /**
     * Reads one split-lap body by its ExtendedRecord id; a non-positive id is reported as invalid.
     */
    public final void getDeviceGPSMeasurementSplitLapDataByIndex(String address, String dataClassName, int index) {
        int dataClassId = ExtendedRecord.typeIdFor(new DeviceModels(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            readData(address, dataClassId, index, false, null, 0, false);
        }
    }

    /**
     * Read-modify-write. It reads data class 8224 at index 0, decodes it as the current settings,
     * applies the profile from info to that packet and writes the result back, so the written
     * packet starts from the device's current values.
     */
    public final void setBioInfo(String address, DeviceProfileInfo info) {
        DataBodyCallback readCallback = new DataBodyCallback() {
            @Override
            public void onDataBody(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                if (completed) {
                    DeviceSettingPacket current = new DeviceSettingPacket();
                    current.decode(data);
                    DeviceSettingPacket updated = DeviceDataMapper.applyProfile(info, current);
                    List<DataChunk> items = new ArrayList<>();
                    items.add(new DataChunk(updated));
                    writeData(address, items);
                }
            }
        };
        bleManager.readDataBody(readCallback, commandErrorCallback, Looper.myLooper(), 8224, 0, false, address);
    }

    /**
     * Decodes the first status byte bit by bit. Bits 0, 1, 2, 6 and 7 set their flags when they
     * are 1; bits 3, 4 and 5 are inverted and grant a permission when they are 0. For example,
     * 0x41 gives cradle connected and speed setting 1, with all three permissions true. A null or
     * empty status is reported as BLESDK_UNKNOWN_ERROR.
     */
    public final void getDeviceStatus(String address) {
        DataStatusCallback statusCallback = new DataStatusCallback() {
            @Override
            public void onDataStatus(byte[] status) {
                if (status != null && status.length != 0) {
                    DeviceStatusData data = new DeviceStatusData();
                    if ((status[0] & 1) > 0) {
                        data.setConnectedCradle(true);
                    }
                    if ((status[0] & 2) > 0) {
                        data.setRecordGPSMeasurementData(true);
                    }
                    if ((status[0] & 4) > 0) {
                        data.setRecordActivityData(true);
                    }
                    if ((status[0] & 8) <= 0) {
                        data.setPermissionSettingChange(true);
                    }
                    if ((status[0] & 0x10) <= 0) {
                        data.setPermissionUpload(true);
                    }
                    if ((status[0] & 0x20) <= 0) {
                        data.setPermissionChangeUserId(true);
                    }
                    if ((status[0] & 0x40) > 0) {
                        data.setCommunicationSpeedSetting(1);
                    }
                    if ((status[0] & 0x80) > 0) {
                        data.setEncryption(true);
                    }
                    sendResult(json.format(data), false);
                    return;
                }
                sendError(BleError.BLESDK_UNKNOWN_ERROR);
            }
        };
        bleManager.getStatus(statusCallback, commandErrorCallback, Looper.myLooper(), false, address);
    }

    /**
     * Asks the main activity to turn Bluetooth on. For a permanent-connection device, no listener
     * or error callback is passed and BLESDK_UNKNOWN_ERROR is sent right after the request; other
     * devices get success once Bluetooth comes on. Without the main activity,
     * BLUETOOTH_POWERED_OFF is sent.
     */
    public final void setBluetoothEnabled() {
        String name = deviceName;
        boolean permanent;
        if (name != null && supportsPermanentConnection(name)) {
            permanent = true;
        } else {
            permanent = false;
        }
        ErrorCallback errorCallback = null;
        BluetoothEnabledListener enabledCallback = !permanent ? new BluetoothEnabledListener() {
            @Override
            public void onEnabled() {
                sendSuccess();
            }
        } : null;
        if (!permanent) {
            errorCallback = commandErrorCallback;
        }
        Activity activity = cordova.getActivity();
        if (activity instanceof HybridMainActivity) {
            ((HybridMainActivity) activity).requestBluetoothEnable(enabledCallback, errorCallback);
            if (permanent) {
                sendError(BleError.BLESDK_UNKNOWN_ERROR);
            }
        } else {
            sendError(BleError.BLUETOOTH_POWERED_OFF);
        }
    }

    /**
     * Stores the callback of a system action for the send helpers, except for the five actions
     * that answer on their own callbackContext and must not replace a stored one.
     */
    public final void storeActionCallback(String action, CallbackContext callbackContext) {
        switch (action) {
            case "getBluetoothSystemStatus":
            case "isGattServerOpen":
            case "setReconnectNotifyCallback":
            case "getBluetoothSystemStatusWithoutDialog":
            case "isConnected":
                break;
            default:
                doActionCallbackContext = callbackContext;
                break;
        }
    }

    /**
     * Reads firmware information through the normal command chain. The current pendingAction is
     * saved, a getFirmwareInformation action takes its place, and proceedPendingAction runs it.
     * The tag, or null on error, goes to callback; the saved action is restored before callback
     * runs, and firmwareVersionCallback is cleared after it.
     */
    public final void getFirmwareVersion(String address, FirmwareVersionCallback callback) {
        PendingAction savedAction = pendingAction;
        firmwareVersionCallback = new FirmwareVersionCallback() {
            @Override
            public void onReceived(String version) {
                pendingAction = savedAction;
                callback.onReceived(version);
                firmwareVersionCallback = null;
            }
        };
        JSONArray args = new JSONArray();
        args.put(address);
        pendingAction = new PendingAction("getFirmwareInformation", args);
        proceedPendingAction();
    }

    /**
     * Converts info into a firmware info packet and writes it.
     */
    public final void setFirmwareInformation(String address, DeviceFirmwareInfo info) {
        TagCodePacket packet = DeviceDataMapper.toFirmwareInfo(info);
        List<DataChunk> items = new ArrayList<>();
        items.add(new DataChunk(packet));
        writeData(address, items);
    }

    /**
     * Reads a GPS measurement body with size reports, keeping partial bytes for errors, and
     * resumes from data when it is given.
     */
    public final void getGPSMeasurementAll(String address, String dataClassName, int index, byte[] data, int bufferSize) {
        int dataClassId = DeviceRecord.protocolIdFor(new DeviceModels(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            readData(address, dataClassId, index, true, data, bufferSize, true);
        }
    }

    /**
     * Requests the Bluetooth scan and connect permissions on API 31 and later, and fine location
     * before that, which BLE scanning required on those versions. Without the main activity,
     * PERMISSION_DISABLED is sent.
     */
    public final void setLocationPermissionEnabled() {
        PermissionEnabledListener grantedCallback = new PermissionEnabledListener() {
            @Override
            public void onEnabled() {
                sendSuccess();
            }
        };
        Activity activity = cordova.getActivity();
        if (activity instanceof HybridMainActivity) {
            HybridMainActivity mainActivity = (HybridMainActivity) activity;
            if (Build.VERSION.SDK_INT >= 31) {
                mainActivity.requestBluetoothScanAndConnect(grantedCallback, commandErrorCallback);
            } else {
                mainActivity.requestFineLocation(grantedCallback, commandErrorCallback);
            }
        } else {
            sendError(DeviceErrorCode.PERMISSION_DISABLED);
        }
    }

    /**
     * An empty index list is answered with 0 without any device request.
     */
    public final void getGPSMeasurementAllDataSize(String address, String dataClassName, int[] indexes) {
        if (indexes.length == 0) {
            sendLongResult(0L);
            return;
        }
        int dataClassId = DeviceRecord.protocolIdFor(new DeviceModels(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            getDataSize(address, dataClassId, indexes);
        }
    }

    /**
     * Reads the index table under the DeviceRecord id, then streams each body with size reports.
     */
    public final void getGPSMeasurementSplitLap(String address, String dataClassName, int offset, int tableOption,
            int limit) {
        DeviceModels dataClass = new DeviceModels(dataClassName);
        int dataClassId = DeviceRecord.protocolIdFor(dataClass.type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            readIndexedData(address, dataClassId, dataClass.type, offset, tableOption, limit, true);
        }
    }

    /**
     * Builds a profile packet from info and writes it.
     */
    public final void setProfileInfo(String address, DeviceProfileInfo info) {
        StatusPacket packet = DeviceDataMapper.toProfile(info);
        List<DataChunk> items = new ArrayList<>();
        items.add(new DataChunk(packet));
        writeData(address, items);
    }

    /**
     * Cordova entry point. cancel and stopScan skip every check and store no callback, so a CANCEL
     * they cause reaches the command being cancelled. System actions only store their callback.
     * During a reconnect, a device action is queued if nothing else waits and rejected otherwise:
     * PERIPHERAL_NOT_CONNECTED if the waiting action is a firmware query, BUSY if not. A busy
     * manager also rejects with BUSY. Always returns true, so Cordova never reports an unknown
     * action.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (!action.equals("cancel") && !action.equals("stopScan")) {
            if (isSystemAction(action)) {
                storeActionCallback(action, callbackContext);
            } else {
                if (doReconnect) {
                    PendingAction pending = pendingAction;
                    if (pending != null) {
                        Failure busy = CommandError2.BUSY;
                        DeviceError error = DeviceDataConverter.buildError(pending.action.equals("getFirmwareInformation")
                                ? BleError.PERIPHERAL_NOT_CONNECTED : busy);
                        String message = json.format(error);
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
                        return true;
                    }
                    // Run the action once the reconnection has finished
                    pendingAction = new PendingAction(action, args);
                    commandCallbackContext = callbackContext;
                    DebugLog.debug(TAG, "do after reconnect. action:" + action);
                    return true;
                }
                if (bleManager.isBusy()) {
                    DeviceError error = DeviceDataConverter.buildError(CommandError2.BUSY);
                    String message = json.format(error);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
                    return true;
                }
                commandCallbackContext = callbackContext;
            }
        }
        // Every accepted action cancels the idle disconnect, so the link stays up while the action
        // runs.
        cancelIdleDisconnectTimer();
        if (!executeSystemCommand(action, args, callbackContext)) {
            executeCommand(action, args);
        }
        return true;
    }

    /**
     * Asks the main activity for the call-log permission; a grant answers OK and a refusal goes
     * through commandErrorCallback.
     */
    public final void setReadCallLogPermissionEnabled() {
        PermissionEnabledListener grantedCallback = new PermissionEnabledListener() {
            @Override
            public void onEnabled() {
                sendSuccess();
            }
        };
        Activity activity = cordova.getActivity();
        if (activity instanceof HybridMainActivity) {
            ((HybridMainActivity) activity).requestReadCallLog(grantedCallback, commandErrorCallback);
        } else {
            sendError(DeviceErrorCode.PERMISSION_DISABLED);
        }
    }

    /**
     * Reads the index table of a data class and streams the bodies. After sorting, offset drops
     * that many of the largest indexes, and a non-negative limit keeps at most that many, so [9,
     * 8, 7, 6, 5] with offset 2 and limit 2 gives [7, 6]. The count is sent first, with
     * keepCallback true when bodies follow; an empty result ends the call with count 0.
     */
    public final void readIndexedData(String address, int dataClassId, DeviceModels.ModelType type, int offset, int tableOption,
            int limit, boolean reportSize) {
        IndexTableCallback indexTableCallback = new IndexTableCallback() {
            @Override
            public void onIndexTable(int tableDataClassId, int[] indexes) {
                // Sort the indexes in descending order
                for (int pass = 0; pass < indexes.length; pass++) {
                    for (int n = 0; n < indexes.length - 1; n++) {
                        if (indexes[n] < indexes[n + 1]) {
                            int swap = indexes[n + 1];
                            indexes[n + 1] = indexes[n];
                            indexes[n] = swap;
                        }
                    }
                }
                if (offset > 0) {
                    // Math.min keeps copyOfRange in bounds: an offset of 10 on five entries leaves
                    // an empty array.
                    indexes = Arrays.copyOfRange(indexes, Math.min(offset, indexes.length), indexes.length);
                }
                if (limit >= 0 && limit < indexes.length) {
                    indexes = Arrays.copyOfRange(indexes, 0, limit);
                }
                if (indexes.length > 0) {
                    sendDataCount(indexes.length, true);
                    // Bodies are read under the id chosen by resolveDataClassId, which can differ
                    // from the table id.
                    int bodyDataClassId = resolveDataClassId(tableDataClassId, type);
                    readDataBodies(address, indexes, bodyDataClassId, reportSize);
                } else {
                    sendDataCount(indexes.length, false);
                }
            }
        };
        bleManager.getIndexTable(indexTableCallback, commandErrorCallback, Looper.myLooper(), dataClassId, tableOption,
                address);
    }

    /**
     * Asks the main activity for the contacts permission; a grant answers OK and a refusal goes
     * through commandErrorCallback.
     */
    public final void setReadContactsPermissionEnabled() {
        PermissionEnabledListener grantedCallback = new PermissionEnabledListener() {
            @Override
            public void onEnabled() {
                sendSuccess();
            }
        };
        Activity activity = cordova.getActivity();
        if (activity instanceof HybridMainActivity) {
            ((HybridMainActivity) activity).requestReadContacts(grantedCallback, commandErrorCallback);
        } else {
            sendError(DeviceErrorCode.PERMISSION_DISABLED);
        }
    }

    /**
     * Reads one light-data body by its MeasurementRecord id; a non-positive id is reported as
     * invalid.
     */
    public final void getMeasurementLightData(String address, String dataClassName, int index) {
        int dataClassId = MeasurementRecord.getDataClassId(new DeviceModels(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            readData(address, dataClassId, index, false, null, 0, false);
        }
    }

    /**
     * Asks the main activity for the phone state permission; a grant answers OK and a refusal goes
     * through commandErrorCallback.
     */
    public final void setReadPhoneStatePermissionEnabled() {
        PermissionEnabledListener grantedCallback = new PermissionEnabledListener() {
            @Override
            public void onEnabled() {
                sendSuccess();
            }
        };
        Activity activity = cordova.getActivity();
        if (activity instanceof HybridMainActivity) {
            ((HybridMainActivity) activity).requestReadPhoneState(grantedCallback, commandErrorCallback);
        } else {
            sendError(DeviceErrorCode.PERMISSION_DISABLED);
        }
    }

    /**
     * Reads one summary body by its RecordBase id; a non-positive id is reported as invalid.
     */
    public final void getMeasurementSummaryLightData(String address, String dataClassName, int index) {
        int dataClassId = RecordBase.getDataClassId(new DeviceModels(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            readData(address, dataClassId, index, false, null, 0, false);
        }
    }

    /**
     * Reads an index table with table option 1 and answers it as one final result formatted by
     * IndexTableFormatter, largest index first.
     */
    public final void readIndexTable(String address, int dataClassId) {
        IndexTableCallback indexTableCallback = new IndexTableCallback() {
            @Override
            public void onIndexTable(int tableDataClassId, int[] indexes) {
                // Sort the indexes in descending order
                for (int pass = 0; pass < indexes.length; pass++) {
                    for (int n = 0; n < indexes.length - 1; n++) {
                        if (indexes[n] < indexes[n + 1]) {
                            int swap = indexes[n + 1];
                            indexes[n + 1] = indexes[n];
                            indexes[n] = swap;
                        }
                    }
                }
                sendResult(IndexTableFormatter.format(indexes), false);
            }
        };
        bleManager.getIndexTable(indexTableCallback, commandErrorCallback, Looper.myLooper(), dataClassId, 1, address);
    }

    /**
     * Resolves the id through ProfileRecord.toModelCode and writes the target setting built for
     * that id.
     */
    public final void setTarget(String address, String dataClassName, DeviceTargetData data) {
        int dataClassId = ProfileRecord.toModelCode(new DeviceModels(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            ProfileRecord packet = DeviceDataMapper.toTargetSetting(data, dataClassId);
            List<DataChunk> items = new ArrayList<>();
            items.add(new DataChunk(packet));
            writeData(address, items);
        }
    }

    /**
     * Builds a time information packet from data and writes it.
     */
    public final void setTimeInformation(String address, DeviceTimeInformationData data) {
        ThreeByteFrame packet = DeviceDataMapper.toTimeInformation(data);
        List<DataChunk> items = new ArrayList<>();
        items.add(new DataChunk(packet));
        writeData(address, items);
    }

    /**
     * Waits for data class 4624 at index 0 to be read, then writes a user ID packet built from
     * setting.
     */
    public final void setUserIdSetting(String address, DeviceUserIdSettingData setting) {
        DataBodyCallback readCallback = new DataBodyCallback() {
            @Override
            public void onDataBody(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                if (completed) {
                    new UserIdSettingPacket().decode(data);
                    UserIdSettingPacket packet = DeviceDataMapper.toUserIdSetting(setting);
                    List<DataChunk> items = new ArrayList<>();
                    items.add(new DataChunk(packet));
                    writeData(address, items);
                }
            }
        };
        bleManager.readDataBody(readCallback, commandErrorCallback, Looper.myLooper(), 4624, 0, false, address);
    }

    /**
     * Parses the three real-time profile blocks into one JSON result and sends it as the final
     * answer.
     */
    public final void getRealTimeProfile(String address) {
        RealTimeProfileCallback profileCallback = new RealTimeProfileCallback() {
            @Override
            public void onRealtimeProfile(byte[] first, byte[] second, byte[] third) {
                DeviceRealTimeProfile profile = DeviceDataConverter.parseRealTimeProfile(first, second, third);
                sendResult(json.format(profile), false);
            }
        };
        bleManager.getRealTimeProfile(profileCallback, commandErrorCallback, Looper.myLooper(), false, address);
    }

    /**
     * Read-modify-write of the user profile. It reads the body for the resolved id at index 0,
     * decodes it into the ProfileBase subtype for the returned id, merges info into it and writes
     * it back.
     */
    public final void setUserInfo(String address, String dataClassName, DeviceProfileInfo info) {
        int dataClassId = ProfileBase.getDataClassId(new DeviceModels(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            DataBodyCallback readCallback = new DataBodyCallback() {
                @Override
                public void onDataBody(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                    if (completed) {
                        ProfileBase current = ProfileBase.create(readDataClassId);
                        current.decode(data);
                        ProfileBase updated = DeviceDataMapper.applyProfileToUser(info, current);
                        List<DataChunk> items = new ArrayList<>();
                        items.add(new DataChunk(updated));
                        writeData(address, items);
                    }
                }
            };
            bleManager.readDataBody(readCallback, commandErrorCallback, Looper.myLooper(), dataClassId, 0, false, address);
        }
    }

    /**
     * Requests the bodies of all indexes in one manager call. A body is the last one when its
     * index equals the final entry of indexes, so with [7, 6] the body for 6 ends the stream with
     * keepCallback false. With reportSize, a size of 0 sends the total size, and every report
     * sends the size read.
     */
    public final void readDataBodies(String address, int[] indexes, int dataClassId, boolean reportSize) {
        // The bodies are delivered one by one through the read callback
        DataBodiesCallback bodiesCallback = new DataBodiesCallback() {
            @Override
            public void onDataBodies(List<DataChunk> items) {}
        };
        DataBodyCallback readCallback = new DataBodyCallback() {
            @Override
            public void onDataBody(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                if (reportSize) {
                    if (size == 0) {
                        sendDataSize(data.length);
                    }
                    sendReadSize(size);
                }
                if (completed) {
                    boolean isLast = indexes[indexes.length - 1] == readIndex;
                    sendDataResult(readDataClassId, data, readIndex, isLast);
                }
            }
        };
        int[] dataClassIds = new int[indexes.length];
        for (int n = 0; n < indexes.length; n++) {
            dataClassIds[n] = dataClassId;
        }
        bleManager.getDataBodies(bodiesCallback, readCallback, commandErrorCallback, Looper.myLooper(), dataClassIds,
                indexes, false, address);
    }

    /**
     * Errors that leave a permanent link in a bad state; for these, sendError closes the link and
     * reconnects. Devices without a permanent connection never qualify.
     */
    public final boolean isDisconnectRequired(Failure errorCode) {
        if (!isSupportedPermanentConnection) {
            return false;
        }
        return CommandError2.TIMEOUT.equals(errorCode) || BleError.SDK_INTERNAL_STATE_ERROR.equals(errorCode)
                || BleError.REQUEST_FAILURE_SCAN.equals(errorCode)
                || BleError.REQUEST_FAILURE_CONNECT.equals(errorCode)
                || BleError.REQUEST_FAILURE_READ.equals(errorCode)
                || BleError.REQUEST_FAILURE_WRITE.equals(errorCode)
                || BleError.REQUEST_FAILURE_SET_NOTIFICATION.equals(errorCode)
                || CommandError2.BUSY.equals(errorCode);
    }

    /**
     * Reads one sleep summary body by its StatusRecord id; a non-positive id is reported as
     * invalid.
     */
    public final void getSleepSummaryData(String address, String dataClassName, int index) {
        int dataClassId = StatusRecord.modelCodeOf(new DeviceModels(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            readData(address, dataClassId, index, false, null, 0, false);
        }
    }

    // Releases the device after a few idle seconds on a permanent connection
    public final void startIdleDisconnectTimer() {
        // Restarts the five-second countdown. If it fires with no reconnect running and no action
        // waiting, doReconnect is set so new commands are queued, the device is put into standby,
        // and disconnectForIdle runs on the main thread. With an action waiting, it only releases
        // the wake lock. The lock pairs with cancelIdleDisconnectTimer, which may run on another
        // thread.
        synchronized (this) {
            cancelIdleDisconnectTimer();
            try {
                acquireWakeLock();
                (idleDisconnectTimer = new Timer()).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (doReconnect) {
                            return;
                        }
                        if (pendingAction == null) {
                            doReconnect = true;
                            DisconnectCallback2 standbyCallback = new DisconnectCallback2() {
                                @Override
                                public void onDisconnectRequest() {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            releaseWakeLock();
                                            disconnectForIdle();
                                        }
                                    });
                                }
                            };
                            bleManager.disconnectAll(standbyCallback, null, reconnectErrorCallback, Looper.getMainLooper(),
                                    false, pairingId);
                        } else {
                            releaseWakeLock();
                        }
                        idleDisconnectTimer = null;
                    }
                }, TimeUnit.SECONDS.toMillis(5L));
            } catch (IllegalStateException e) {
                // Timer.schedule throws IllegalStateException on a cancelled timer; the wake lock
                // just taken is released so it is not left held.
                DebugLog.debug(TAG, "Timer already cancelled.");
                releaseWakeLock();
            }
        }
    }

    /**
     * Idle teardown in order: unlock the mutex (whose callback calls back here), leave
     * communication, then request standby. Standby is requested here only when neither is held,
     * since disconnectCommunication sends its own standby from its callback. Each path ends by
     * clearing doReconnect and replaying any action queued in the meantime.
     */
    public final void disconnectForIdle() {
        if (mutexLocked) {
            unlockMutexForIdle();
            return;
        }
        if (communicationConnected) {
            disconnectCommunication();
        }
        if (!mutexLocked && !communicationConnected) {
            bleManager.disconnectAll(new DisconnectCallback2() {
                @Override
                public void onDisconnectRequest() {
                    doReconnect = false;
                    if (pendingAction != null) {
                        executeCommand(pendingAction.action, pendingAction.args);
                    }
                }
            }, disconnectListener, reconnectErrorCallback, Looper.myLooper(), false, pairingId);
        }
    }

    /**
     * Reads the target setting for the ProfileRecord id; a non-positive id is reported as invalid.
     */
    public final void getTarget(String address, String dataClassName) {
        int dataClassId = ProfileRecord.toModelCode(new DeviceModels(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(BleError.DCLS_ERR_INVALID_DCLSID);
        } else {
            readSingleData(address, dataClassId);
        }
    }

    /**
     * Runs proceedPendingAction three seconds later on the main thread, holding the wake lock
     * until then; an earlier retry timer is cancelled first.
     */
    public final void startBusyRetryTimer() {
        stopBusyRetryTimer();
        acquireWakeLock();
        (busyRetryTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        releaseWakeLock();
                        proceedPendingAction();
                    }
                });
                busyRetryTimer = null;
            }
        }, TimeUnit.SECONDS.toMillis(3L));
    }

    /**
     * Starts one reconnect cycle for permanent-connection devices and ignores calls while a cycle
     * is running. It resets every setup flag and stops the idle and busy timers; a busy retry that
     * was waiting gets errorCode reported. With the link up, it requests standby and disconnects
     * before closeAndScheduleReconnect; a standby failure goes straight there with its own error.
     */
    public final void startReconnect(Failure errorCode) {
        if (doReconnect) {
            return;
        }
        if (!supportsPermanentConnection(deviceName)) {
            return;
        }
        doReconnect = true;
        if (errorCode.equals(BleError.DISCONNECT_PERIPHERAL) && Build.VERSION.SDK_INT >= 23) {
            MaintenanceWindowService.cancelJob(EpsonViewApplication.getInstance().getApplicationContext());
        }
        highSpeedRequestPending = 1;
        mutexLocked = false;
        communicationConnected = false;
        busyRetryCount = 0;
        cancelIdleDisconnectTimer();
        cancelBusyRetryTimer(errorCode);
        if (bleManager.isLinkActive()) {
            DisconnectCompleteCallback closeCallback = new DisconnectCompleteCallback() {
                @Override
                public void onDisconnectComplete() {
                    closeAndScheduleReconnect(errorCode);
                }
            };
            DisconnectCallback2 standbyCallback = new DisconnectCallback2() {
                @Override
                public void onDisconnectRequest() {
                    bleManager.disconnectDevice(closeCallback, Looper.myLooper());
                }
            };
            ErrorCallback standbyErrorCallback = new ErrorCallback() {
                @Override
                public void onError(Failure standbyError) {
                    closeAndScheduleReconnect(standbyError);
                }
            };
            bleManager.disconnectAll(standbyCallback, null, standbyErrorCallback, Looper.myLooper(), false, pairingId);
        } else {
            closeAndScheduleReconnect(errorCode);
        }
    }

    /**
     * Enables reconnect on link loss and answers success; it starts no connection itself.
     */
    public final void startReconnectIfDisconnected() {
        reconnectEnabled = true;
        sendSuccess();
    }

    /**
     * Sends the distance from the phone's last location to each stored point to the device.
     * Without a location, or with an accuracy of 0 or at least 100000, it answers success and
     * writes nothing. Otherwise it reads data class 29200, computes each distance rounded to an
     * integer (null for an empty point), and writes the distances as a calibration packet.
     */
    public final void calibrateAGPSLocation(String address) {
        Location location = LocationTracker.getInstance().getLastLocation();
        if (location == null) {
            sendSuccess();
            return;
        }
        float accuracy = location.getAccuracy();
        if (accuracy != 0.0 && !(accuracy >= 100000.0F)) {
            DataBodyCallback readCallback = new DataBodyCallback() {
                @Override
                public void onDataBody(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                    if (completed) {
                        AgpsLocationPacket locationPacket = new AgpsLocationPacket();
                        locationPacket.decode(data);
                        AgpsCalibrationPacket calibrationPacket = new AgpsCalibrationPacket();
                        List<AgpsLocationPacket.Point> points = locationPacket.getPoints();
                        for (int n = 0; n < points.size(); n++) {
                            AgpsLocationPacket.Point point = points.get(n);
                            Integer distance = null;
                            if (point != null) {
                                distance = (int) Math.round(point.distanceTo(location.getLatitude(), location.getLongitude()));
                            }
                            calibrationPacket.setDistance(n, distance);
                        }
                        List<DataChunk> items = new ArrayList<>();
                        items.add(new DataChunk(calibrationPacket));
                        writeData(address, items);
                    }
                }
            };
            bleManager.readDataBody(readCallback, commandErrorCallback, Looper.myLooper(), 29200, 0, false, address);
            return;
        }
        sendSuccess();
    }

    /**
     * Stops the remote session, records that a waiting action was cut off, resets the session and
     * queues the next attempt.
     */
    public final void closeAndScheduleReconnect(Failure errorCode) {
        bleManager.stopRemote();
        if (pendingAction != null) {
            wasDisconnected = true;
        }
        bleManager.resetSession();
        scheduleReconnect();
    }

    /**
     * Answers directly on callbackContext with whether the link is active.
     */
    public final void isConnected(CallbackContext callbackContext) {
        boolean connected = bleManager.isLinkActive();
        if (callbackContext != null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, connected));
        }
    }

    /**
     * Queues one reconnect attempt interval ms later on the main looper, replacing any attempt
     * already waiting. If the attempt fires with neither reconnectEnabled nor reconnectRequired
     * set, the cycle ends instead and the waiting action, if any, is replayed through
     * executeCommand.
     */
    public final void postReconnect(int interval) {
        DebugLog.trace("reconnectInterval=" + interval);
        stopReconnectWait();
        reconnectHandler = new Handler(EpsonViewApplication.getInstance().getApplicationContext().getMainLooper());
        Runnable runnable = reconnectRunnable = new Runnable() {
            @Override
            public void run() {
                connectCount++;
                if (!reconnectEnabled && !reconnectRequired) {
                    doReconnect = false;
                    if (pendingAction != null) {
                        executeCommand(pendingAction.action, pendingAction.args);
                    }
                } else {
                    reconnectRequired = false;
                    startConnect(pairingId, true);
                }
            }
        };
        reconnectHandler.postDelayed(runnable, interval);
    }

    /**
     * Stops a busy retry, reporting CANCEL to its command, and resets the manager session. If a
     * reconnect is waiting between attempts, the wait is dropped, CANCEL is reported and a fresh
     * cycle starts. doReconnect is cleared first so that sendErrorResult reports the CANCEL and
     * startReconnect runs.
     */
    public final void cancel() {
        DebugLog.debug(TAG, "mDoReconnect:" + doReconnect);
        CommandError2 cancelError = CommandError2.CANCEL;
        cancelBusyRetryTimer(cancelError);
        busyRetryCount = 0;
        if (doReconnect) {
            bleManager.resetSessionFlagged(false);
            doReconnect = false;
            if (isDoReconnectWaitTimer()) {
                stopReconnectWait();
                sendError(cancelError);
                startReconnect(cancelError);
            }
        } else {
            bleManager.resetSessionFlagged(false);
        }
    }

    /**
     * True from postReconnect until stopReconnectWait clears the handler.
     */
    public final boolean isDoReconnectWaitTimer() {
        DebugLog.debug(TAG, "isDoReconnectWaitTimer=" + (reconnectHandler != null));
        return reconnectHandler != null;
    }

    /**
     * Also releases the wake lock taken by startIdleDisconnectTimer.
     */
    public final void cancelIdleDisconnectTimer() {
        synchronized (this) {
            releaseWakeLock();
            Timer timer = idleDisconnectTimer;
            if (timer != null) {
                timer.cancel();
                idleDisconnectTimer = null;
            }
        }
    }

    /**
     * Asks the GATT server whether it is open; the answer arrives through the listener and is sent
     * on callbackContext.
     */
    public final void isGattServerOpen(CallbackContext callbackContext) {
        EpsonViewApplication.getInstance().setGattOpenListener(new EpsonViewApplication.GattOpenListener() {
            @Override
            public void onGattOpenChanged(boolean isOpen) {
                PluginResult result = new PluginResult(PluginResult.Status.OK, isOpen);
                callbackContext.sendPluginResult(result);
            }
        });
        Intent intent = new Intent("action.com.epson.view.gattserver.is.open");
        intent.setPackage(EpsonViewApplication.getInstance().getApplicationContext().getPackageName());
        EpsonViewApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Reads data class 8209, then writes a TwentyByteFrame holding the phone's UTC time plus one
     * second, with the year clamped to 2017 through 2038. When adjustTime is false, 65535 goes
     * into code instead of the date. limit carries the DST shift in quarter hours and threshold
     * carries the standard offset. A zone at UTC-5 in daylight time has an offset of -240 and 60
     * DST minutes, so limit is 4 and threshold is (-240 - 60) / 15 = -20.
     */
    public final void syncTimeInformation(String address, boolean adjustTime) {
        DataBodyCallback readCallback = new DataBodyCallback() {
            @Override
            public void onDataBody(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                if (completed) {
                    TwentyByteFrame packet = new TwentyByteFrame();
                    packet.decode(data);
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.add(Calendar.SECOND, 1);
                    if (adjustTime) {
                        int year = calendar.get(Calendar.YEAR);
                        if (year < 2017) {
                            year = 2017;
                        }
                        packet.code = 2038 < year ? 2038 : year;
                        packet.mode = calendar.get(Calendar.MONTH) + 1;
                        packet.flags = calendar.get(Calendar.DAY_OF_MONTH);
                        packet.level = calendar.get(Calendar.HOUR_OF_DAY);
                        packet.gain = calendar.get(Calendar.MINUTE);
                        packet.offset = calendar.get(Calendar.SECOND);
                    } else {
                        packet.code = 65535;
                    }
                    TimeZone zone = TimeZone.getDefault();
                    int dstMinutes = 0;
                    if (zone.inDaylightTime(calendar.getTime())) {
                        dstMinutes = zone.getDSTSavings() / 1000 / 60;
                    }
                    packet.limit = dstMinutes / 15;
                    // Offset in quarter hours, -128 when out of range
                    int offset = (zone.getOffset(calendar.getTimeInMillis()) / 1000 / 60 - dstMinutes) / 15;
                    // -48 and 56 are UTC-12 and UTC+14 counted in quarter hours.
                    packet.threshold = offset < -48 || 56 < offset ? -128 : offset;
                    List<DataChunk> items = new ArrayList<>();
                    items.add(new DataChunk(packet));
                    writeData(address, items);
                }
            }
        };
        bleManager.readDataBody(readCallback, commandErrorCallback, Looper.myLooper(), 8209, 0, false, address);
    }

    /**
     * Fills the same fields as syncTimeInformation into a TenByteFrame and writes it without
     * reading first; DST is checked for the current moment rather than for the calendar time.
     */
    public final void syncTimeInformationWithoutTimeAdjustmentMethod(String address, boolean adjustTime) {
        TenByteFrame packet = new TenByteFrame();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.add(Calendar.SECOND, 1);
        if (adjustTime) {
            int year = calendar.get(Calendar.YEAR);
            if (year < 2017) {
                year = 2017;
            }
            packet.code = 2038 < year ? 2038 : year;
            packet.mode = calendar.get(Calendar.MONTH) + 1;
            packet.flags = calendar.get(Calendar.DAY_OF_MONTH);
            packet.level = calendar.get(Calendar.HOUR_OF_DAY);
            packet.gain = calendar.get(Calendar.MINUTE);
            packet.offset = calendar.get(Calendar.SECOND);
        } else {
            packet.code = 65535;
        }
        TimeZone zone = TimeZone.getDefault();
        int dstMinutes = 0;
        if (zone.inDaylightTime(new Date())) {
            dstMinutes = zone.getDSTSavings() / 1000 / 60;
        }
        packet.limit = dstMinutes / 15;
        // Offset in quarter hours, -128 when out of range
        int offset = (zone.getOffset(calendar.getTimeInMillis()) / 1000 / 60 - dstMinutes) / 15;
        packet.threshold = offset < -48 || 56 < offset ? -128 : offset;
        List<DataChunk> items = new ArrayList<>();
        items.add(new DataChunk(packet));
        writeData(address, items);
    }

    /**
     * Always releases the wake lock. Only when a retry was waiting is the timer cancelled and, if
     * a code is given, the error reported through sendError.
     */
    public final void cancelBusyRetryTimer(Failure errorCode) {
        releaseWakeLock();
        Timer timer = busyRetryTimer;
        if (timer != null) {
            timer.cancel();
            busyRetryTimer = null;
            if (errorCode != null) {
                sendError(errorCode);
            }
        }
    }

    /**
     * False for a null name or an excluded prefix, so "SF01" connects per command while other
     * named devices keep a permanent connection.
     */
    public final boolean supportsPermanentConnection(String name) {
        if (name == null) {
            return false;
        }
        String[] prefixes = permanentConnectionExcludedPrefixes;
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Releases the mutex during idle teardown, then continues disconnectForIdle with mutexLocked
     * false; failures go to reconnectErrorCallback.
     */
    public final void unlockMutexForIdle() {
        MutexUnlockCallback unlockCallback = new MutexUnlockCallback() {
            @Override
            public void onUnlock() {
                mutexLocked = false;
                disconnectForIdle();
            }
        };
        bleManager.startBonding(unlockCallback, reconnectErrorCallback, Looper.myLooper(), false, pairingId);
    }

    /**
     * Fixed data class 20992, the same id that getActivityData reads.
     */
    public final void updateActivityDataUploadFlag(String address, int index, int uploadFlag) {
        updateUploadFlag(address, 20992, index, uploadFlag);
    }

    /**
     * Fixed data class 24880, the same id that getSleepSummaryIndexTable reads.
     */
    public final void updateSleepSummaryDataUploadFlag(String address, int index, int uploadFlag) {
        updateUploadFlag(address, 24880, index, uploadFlag);
    }

    /**
     * Reads the 20992 index table with no type, so bodies keep the table id, and sends no size
     * reports.
     */
    public final void getActivityData(String address, int offset, int tableOption, int limit) {
        readIndexedData(address, 20992, null, offset, tableOption, limit, false);
    }

    public final void getBinaryData(String address, int dataClassId, int index) {
        readBinaryData(address, dataClassId, index);
    }

    /**
     * Reads index 0 of a data class, with no size reports and no partial bytes kept.
     */
    public final void readSingleData(String address, int dataClassId) {
        readData(address, dataClassId, 0, false, null, 0, false);
    }

    /**
     * Data class 4608; its TagCodePacket reply also serves getFirmwareVersion.
     */
    public final void getFirmwareInformation(String address) {
        readSingleData(address, 4608);
    }

    /**
     * Receives data event bytes; initialize carries it over to the instance Cordova creates.
     */
    public void setDataListener(DataListener listener) {
        dataReceivedListener = listener;
    }

    public final void getHardwareInformation(String address) {
        readSingleData(address, 4864);
    }

    public final void getMeasurementLightDataIndexTable(String address) {
        readIndexTable(address, 24849);
    }

    public void setReconnectListener(ReconnectListener listener) {
        reconnectListener = listener;
    }

    /**
     * Listeners set on an earlier getInstance object are copied before instance is replaced, so
     * they are not lost.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The plugin Cordova holds is the one UseCaseService reaches through getInstance
        if (instance != null) {
            dataReceivedListener = instance.dataReceivedListener;
            reconnectListener = instance.reconnectListener;
        }
        instance = this;
    }

    /**
     * Only stores callbackContext without answering, which leaves it open for notifyReconnect to
     * use later with keepCallback true.
     */
    public final void setReconnectNotifyCallback(CallbackContext callbackContext) {
        reconnectCallback = callbackContext;
    }

    public final void getProductInformation(String address) {
        readSingleData(address, 4352);
    }

    public final void getProfileInfo(String address) {
        readSingleData(address, 8464);
    }

    public final void getSleepSummaryIndexTable(String address) {
        readIndexTable(address, 24880);
    }

    public final void getTimeInformation(String address) {
        readSingleData(address, 8211);
    }

    public final void getUserIdSetting(String address) {
        readSingleData(address, 4624);
    }

    public boolean isReconnectEnabled() {
        return reconnectEnabled;
    }

    // Actions that do not go through the device command queue
    public final boolean isSystemAction(String action) {
        // These skip the reconnect and busy checks in execute, so disconnect and
        // startReconnectIfDisconnected still run while a reconnect is in progress.
        switch (action) {
            case "setReadPhoneStatePermissionEnabled":
            case "getBluetoothSystemStatus":
            case "setReadContactsPermissionEnabled":
            case "startReconnectIfDisconnected":
            case "setLocationPermissionEnabled":
            case "isGattServerOpen":
            case "setReconnectNotifyCallback":
            case "getBluetoothSystemStatusWithoutDialog":
            case "disconnect":
            case "isConnected":
            case "setBluetoothEnabled":
            case "setReadCallLogPermissionEnabled":
                return true;
            default:
                return false;
        }
    }

    public final void stopScan() {
        bleManager.stopScan();
    }

    /**
     * Cancels a waiting busy retry without reporting any error.
     */
    public final void stopBusyRetryTimer() {
        cancelBusyRetryTimer(null);
    }

    public boolean isSupportedPermanentConnection() {
        return isSupportedPermanentConnection;
    }

    /**
     * Action name and raw arguments, kept so the action can be replayed after the setup steps or a
     * reconnect.
     */
    public class PendingAction {
        public String action;
        public JSONArray args;

        public PendingAction(String action, JSONArray args) {
            this.action = action;
            this.args = args;
        }
    }

    /**
     * Receives the firmware tag from a getFirmwareInformation read, or null when the request
     * failed.
     */
    public interface FirmwareVersionCallback {
        void onReceived(String version);
    }
}
