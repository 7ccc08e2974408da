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

import blecommand.CloseCallback;
import blecommand.CommonError;
import blecommand.CommunicationConnectCallback;
import blecommand.ConnectCallback;
import app.ipc.DataBodiesCallback;
import blecommand.DataItem;
import blecommand.DataReadCallback;
import blecommand.DataReceivedListener;
import app.ipc.DataSizeCallback;
import app.ipc.DisconnectListener;
import app.ipc.ErrorCallback;
import app.ipc.HighSpeedCallback;
import app.ipc.IndexTableCallback;
import app.ipc.LockCallback;
import blecommand.OpenCallback;
import app.ipc.RealTimeProfileCallback;
import blecommand.ScanCallback;
import blecommand.StandbyCallback;
import blecommand.StatusCallback;
import blecommand.UnlockCallback;
import blecommand.UploadFlagCallback;
import blecommand.WriteProgressCallback;

import app.ble.transfer.BleDevice;
import bledevice.DataPacketFactory;
import app.device.session.DeviceErrorCode;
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

import converter.EntityConverter;
import converter.IndexTableFormatter;
import converter.PacketConverter;

import app.core.AppContext;

import devicemanager.DeviceManager;
import devicemanager.DeviceManagerError;

import app.firmware.FirmwareUpdater;

import geo.LocationTracker;

import gps.GpsMeasurementPacket;
import gps.SplitLapPacket;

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

import measurement.DetailRecord;
import measurement.LightData;
import measurement.LightSummaryData;
import measurement.SleepSummaryData;
import measurement.SummaryRecord;

import net.arnx.jsonic.JSON;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

import packet.BinaryPacket;
import packet.BioInfoPacket;
import packet.DataClass;
import packet.DataPacket;
import app.device.protocol.DeviceInfoPacket;
import packet.FirmwareInfoPacket;
import app.device.protocol.ProductInfoPacket;
import packet.ProfileInfoPacket;
import packet.SettingPacket;
import packet.UserIdSettingPacket;

import target.TargetPacket;

import timeinfo.TimeInformationPacket;
import app.device.protocol.TimeSettingPacket;
import timeinfo.TimeSyncPacket;

import userinfo.UserInfoPacket;

public class DeviceComponent extends CordovaPlugin {

    private static final String TAG = "<DeviceComponentNative>";

    public static DeviceComponent instance;
    public boolean reconnectRequired;
    public boolean wasDisconnected;
    public BleDevice foundDevice;
    public boolean isScanTimeout;
    public boolean reconnectEnabled;
    public boolean gpsMeasurementFlag;
    public int gpsMeasurementOption;
    public BluetoothDevice connectedDevice;
    public int busyRetryCount;
    public Timer busyRetryTimer;
    public FirmwareVersionCallback firmwareVersionCallback;
    public List<BleDevice> scannedDevices;
    public Runnable reconnectRunnable;
    public Handler reconnectHandler;
    public CallbackContext commandCallbackContext;
    public CallbackContext doActionCallbackContext;
    public byte[] receivedData;
    public CallbackContext reconnectCallback;
    public boolean isSupportedPermanentConnection;
    public boolean useGattServer;
    public String serialNumber;
    public PendingAction pendingAction;
    public boolean mutexLocked;
    public boolean communicationConnected;
    public Timer idleDisconnectTimer;
    public int connectCount;
    public String deviceName;
    public DataReceivedListener dataReceivedListener;
    public ReconnectListener reconnectListener;
    public boolean doReconnect;
    // Name prefixes of devices that do not keep a permanent connection
    public final String[] permanentConnectionExcludedPrefixes = {"SF"};
    // Name prefixes of devices that are connected without the GATT server
    public final String[] gattServerExcludedPrefixes = {"SF"};
    public int highSpeedRequestPending = 1;
    public String pairingId = "";
    public ErrorCallback commandErrorCallback = new ErrorCallback() {
        @Override
        public void onError(Failure errorCode) {
            if (firmwareVersionCallback != null) {
                firmwareVersionCallback.onReceived(null);
                return;
            }
            if (errorCode.equals(DeviceErrorCode.DISCONNECT_PERIPHERAL)) {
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
    public ErrorCallback reconnectErrorCallback = new ErrorCallback() {
        @Override
        public void onError(Failure errorCode) {
            doReconnect = false;
            startReconnect(errorCode);
        }
    };
    public DisconnectListener disconnectListener = new DisconnectListener() {
        @Override
        public void onDisconnected() {
            if (reconnectEnabled) {
                startReconnect(DeviceErrorCode.DISCONNECT_PERIPHERAL);
            } else {
                highSpeedRequestPending = 1;
                mutexLocked = false;
                communicationConnected = false;
                busyRetryCount = 0;
            }
        }
    };
    public DeviceManager bleManager = new DeviceManager(EpsonViewApplication.getInstance().getApplicationContext());
    public JSON json;
    public PowerManager.WakeLock wakeLock;

    public DeviceComponent() {
        (json = new JSON()).setSuppressNull(true);
        wakeLock = ((PowerManager) AppContext.getContext().getSystemService("power")).newWakeLock(1, "DeviceComponent");
    }

    public static DeviceComponent getInstance() {
        if (instance == null) {
            instance = new DeviceComponent();
        }
        return instance;
    }

    public final void stopReconnectWait() {
        DebugLog.trace(TAG);
        Handler handler = reconnectHandler;
        if (handler != null) {
            handler.removeCallbacks(reconnectRunnable);
            reconnectHandler = null;
        }
    }

    public final void lockMutex() {
        LockCallback lockCallback = new LockCallback() {
            @Override
            public void onLocked() {
                busyRetryCount = 0;
                mutexLocked = true;
                proceedPendingAction();
            }
        };
        ErrorCallback lockErrorCallback = new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                // Retry a few times while the device reports that it is busy
                if (busyRetryCount < 3 && errorCode.equals(DeviceErrorCode.COMMAND_ERR_IS_BUSY)) {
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

    public final void startConnect(String address, boolean isReconnect) {
        if (useGattServer) {
            EpsonViewApplication.getInstance().setGattReadyListener(new EpsonViewApplication.GattReadyListener() {
                @Override
                public void onGattReady() {
                    connect(address, isReconnect);
                }
            });
            Intent intent = new Intent("action.com.epson.view.gattserver.open");
            intent.putExtra("serial_number", serialNumber);
            intent.putExtra("pairing_id", address);
            intent.setPackage(EpsonViewApplication.getInstance().getApplicationContext().getPackageName());
            EpsonViewApplication.getInstance().sendBroadcast(intent);
        } else {
            connect(address, isReconnect);
        }
    }

    public final void scheduleReconnect() {
        postReconnect(!EpsonViewApplication.isForeground() ? 30000 : 1000);
    }

    public final void updateFirmware(String address, String mainName, byte[] mainData, int mainType, String subName,
            byte[] subData, int subType) {
        new FirmwareUpdater(bleManager).update(address, mainName, mainData, mainType, subName, subData, subType,
                new FirmwareUpdater.CompleteListener() {
                    @Override
                    public void onComplete() {
                        sendSuccess();
                    }
                }, new FirmwareUpdater.WriteSizeListener() {
                    @Override
                    public void onWriteSize(int size) {
                        sendWriteSize(size);
                    }
                }, commandErrorCallback);
    }

    public final void connectDevice(BleDevice device, String address, boolean isReconnect) {
        DebugLog.trace(TAG);
        ConnectCallback connectCallback = new ConnectCallback() {
            @Override
            public void onConnected(BleDevice connected) {
                bleManager.setConnectedDevice(connected);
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
                doReconnect = false;
                if (!errorCode.equals(CommonError.CANCEL)) {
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
        bleManager.connect(connectCallback, errorCallback, Looper.myLooper(), device, false);
    }

    public final void removePeripheral(String address) {
        DebugLog.trace(TAG);
        bleManager.removePeripheral(address);
    }

    public final void updateGPSMeasurementAllUploadFlag(String address, String dataClassName, int index, int uploadFlag) {
        int dataClassId = GpsMeasurementPacket.getDataClassId(new DataClass(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            updateUploadFlag(address, dataClassId, index, uploadFlag);
        }
    }

    public final void connectAfterProcess(String address) {
        CommunicationConnectCallback communicationCallback = new CommunicationConnectCallback() {
            @Override
            public void onConnected() {
                sendSuccess();
            }
        };
        HighSpeedCallback highSpeedCallback = new HighSpeedCallback() {
            @Override
            public void onCompleted(int value) {
                bleManager.connectCommunication(communicationCallback, commandErrorCallback, Looper.myLooper(), false,
                        pairingId);
            }
        };
        bleManager.requestHighSpeed(highSpeedCallback, commandErrorCallback, Looper.myLooper(), false, pairingId);
    }

    public final boolean usesGattServer(String name) {
        String[] prefixes = gattServerExcludedPrefixes;
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    public final void updateMeasurementSummaryLightDataUploadFlag(String address, String dataClassName, int index,
            int uploadFlag) {
        int dataClassId = LightSummaryData.getDataClassId(new DataClass(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            updateUploadFlag(address, dataClassId, index, uploadFlag);
        }
    }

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
        StandbyCallback standbyCallback = new StandbyCallback() {
            @Override
            public void onStandby() {
                if (Build.VERSION.SDK_INT >= 23) {
                    MaintenanceWindowService.scheduleJob(EpsonViewApplication.getInstance().getApplicationContext());
                }
                if (isReconnect) {
                    DebugLog.debug(TAG, "mReconnectCallback=" + reconnectCallback);
                    if (reconnectCallback != null) {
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
        OpenCallback openCallback = new OpenCallback() {
            @Override
            public void onOpened() {
                bleManager.enterStandby(standbyCallback, disconnectListener, errorCallback, Looper.myLooper(), false,
                        pairingId);
            }
        };
        DataReceivedListener dataListener = new DataReceivedListener() {
            @Override
            public void onReceived(byte[] data) {
                if (dataReceivedListener != null) {
                    dataReceivedListener.onReceived(data);
                }
            }
        };
        Looper looper = Looper.myLooper();
        Timer timer = new Timer();
        acquireWakeLock();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                releaseWakeLock();
                bleManager.open(openCallback, dataListener, errorCallback, looper, false, pairingId);
            }
        }, 1000L);
    }

    public final void scanAndConnect(String address, boolean isReconnect) {
        DebugLog.trace(TAG);
        Timer scanTimer = new Timer();
        isScanTimeout = false;
        foundDevice = null;
        List<String> foundAddresses = new ArrayList<>();
        scannedDevices = new ArrayList<>();
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanned(BleDevice scanned, Bundle bundle, int rssi) {
                DebugLog.debug(TAG, "address:" + scanned.device.getAddress() + " name:" + scanned.device.getName());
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
                if (!errorCode.equals(CommonError.CANCEL) || isScanTimeout) {
                    if (isScanTimeout) {
                        errorCode = DeviceErrorCode.CONNECTION_TIMEOUT;
                    }
                    if (connectedDevice == null) {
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
        for (BleDevice known : bleManager.getKnownDevices()) {
            if (known.device.getAddress().equalsIgnoreCase(address)) {
                scanCallback.onScanned(new BleDevice(known.device, ""), null, 0);
                break;
            }
        }
    }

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

    public final void scanDevice(String[] prefixes) {
        List<String> foundAddresses = new ArrayList<>();
        scannedDevices = new ArrayList<>();
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanned(BleDevice scanned, Bundle bundle, int rssi) {
                if (!foundAddresses.contains(scanned.device.getAddress())) {
                    String address = scanned.device.getAddress();
                    boolean isKnown = false;
                    for (BleDevice known : bleManager.getKnownDevices()) {
                        if (known.device.getAddress().equalsIgnoreCase(address)) {
                            rssi = 0;
                            isKnown = true;
                            break;
                        }
                    }
                    DeviceScannedInfo info = EntityConverter.toScannedInfo(isKnown, scanned.device.getAddress(),
                            scanned.device.getName(), rssi);
                    sendResult(json.format(info), true);
                    foundAddresses.add(scanned.device.getAddress());
                    scannedDevices.add(scanned);
                }
            }
        };
        for (BleDevice device : bleManager.getConnectedDevices()) {
            for (String prefix : prefixes) {
                if (device.device.getName() != null && device.device.getName().startsWith(prefix)) {
                    scanCallback.onScanned(device, null, 0);
                    break;
                }
            }
        }
        for (BleDevice device : bleManager.getKnownDevices()) {
            for (String prefix : prefixes) {
                if (device.device.getName() != null && device.device.getName().startsWith(prefix)) {
                    scanCallback.onScanned(device, null, 0);
                    break;
                }
            }
        }
        try {
            bleManager.startScan(scanCallback, commandErrorCallback, Looper.myLooper(), null, prefixes, 1);
        } catch (SecurityException e) {
            DeviceManagerError error = DeviceManagerError.PERMISSION_DISABLED;
            commandErrorCallback.onError(error);
        }
    }

    public final void updateUploadFlag(String address, int dataClassId, int index, int uploadFlag) {
        UploadFlagCallback uploadFlagCallback = new UploadFlagCallback() {
            @Override
            public void onUpdated() {
                sendSuccess();
            }
        };
        bleManager.updateUploadFlag(uploadFlagCallback, commandErrorCallback, Looper.myLooper(), dataClassId, index,
                uploadFlag, false, address);
    }

    public final void requestHighSpeed() {
        HighSpeedCallback highSpeedCallback = new HighSpeedCallback() {
            @Override
            public void onCompleted(int value) {
                highSpeedRequestPending = 0;
                proceedPendingAction();
            }
        };
        bleManager.requestHighSpeed(highSpeedCallback, commandErrorCallback, Looper.myLooper(), false, pairingId);
    }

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

    public final void acquireWakeLock() {
        DebugLog.trace(TAG);
        wakeLock.acquire();
    }

    public void disconnect() {
        reconnectEnabled = false;
        reconnectRequired = false;
        isSupportedPermanentConnection = false;
        deviceName = null;
        CallbackContext callbackContext = doActionCallbackContext;
        doActionCallbackContext = null;
        bleManager.cancel(false);
        cancelBusyRetryTimer(CommonError.CANCEL);
        StandbyCallback standbyCallback = new StandbyCallback() {
            @Override
            public void onStandby() {
                closeConnection(callbackContext);
            }
        };
        ErrorCallback standbyErrorCallback = new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                closeConnection(callbackContext);
            }
        };
        UnlockCallback unlockCallback = new UnlockCallback() {
            @Override
            public void onUnlocked() {
                bleManager.enterStandby(standbyCallback, null, standbyErrorCallback, Looper.myLooper(), false, pairingId);
            }
        };
        ErrorCallback unlockErrorCallback = new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                bleManager.enterStandby(standbyCallback, null, standbyErrorCallback, Looper.myLooper(), false, pairingId);
            }
        };
        if (isSupportedPermanentConnection) {
            bleManager.unlock(unlockCallback, unlockErrorCallback, Looper.myLooper(), false, pairingId);
        } else {
            closeConnection(callbackContext);
        }
    }

    public final void connectCommunication() {
        CommunicationConnectCallback communicationCallback = new CommunicationConnectCallback() {
            @Override
            public void onConnected() {
                communicationConnected = true;
                proceedPendingAction();
            }
        };
        bleManager.connectCommunication(communicationCallback, commandErrorCallback, Looper.myLooper(), false, pairingId);
    }

    public final void releaseWakeLock() {
        DebugLog.trace(TAG);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public final void closeConnection(CallbackContext callbackContext) {
        Intent intent = new Intent("action.com.epson.view.gattserver.close");
        intent.setPackage(EpsonViewApplication.getInstance().getApplicationContext().getPackageName());
        EpsonViewApplication.getInstance().sendBroadcast(intent);
        if (Build.VERSION.SDK_INT >= 23) {
            MaintenanceWindowService.cancelJob(EpsonViewApplication.getInstance().getApplicationContext());
        }
        CloseCallback closeCallback = new CloseCallback() {
            @Override
            public void onClosed() {
                pendingAction = null;
                highSpeedRequestPending = 1;
                mutexLocked = false;
                communicationConnected = false;
                busyRetryCount = 0;
                doReconnect = false;
                cancelIdleDisconnectTimer();
                doActionCallbackContext = callbackContext;
                bleManager.reset();
                sendSuccess();
            }
        };
        bleManager.close(closeCallback, Looper.myLooper());
    }

    public final void sendDataResult(int dataClassId, byte[] data, int index, boolean isLast) {
        DataPacket packet = DataPacketFactory.create(dataClassId);
        if (packet == null) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
            return;
        }
        packet.parse(data);
        Object result;
        if (packet instanceof ProductInfoPacket) {
            result = EntityConverter.toProductInfo((ProductInfoPacket) packet);
        } else if (packet instanceof FirmwareInfoPacket) {
            FirmwareInfoPacket firmwareInfoPacket = (FirmwareInfoPacket) packet;
            DeviceFirmwareInfo info = EntityConverter.toFirmwareInfo(firmwareInfoPacket);
            FirmwareVersionCallback callback = firmwareVersionCallback;
            if (callback != null) {
                callback.onReceived(firmwareInfoPacket.version);
                return;
            }
            result = info;
        } else if (packet instanceof DeviceInfoPacket) {
            DeviceInfoPacket deviceInfoPacket = (DeviceInfoPacket) packet;
            serialNumber = deviceInfoPacket.getSerialNumber().getValue();
            Intent intent = new Intent("action.com.epson.view.gattserver.serial");
            intent.putExtra("serial_number", serialNumber);
            intent.setPackage(EpsonViewApplication.getInstance().getApplicationContext().getPackageName());
            EpsonViewApplication.getInstance().sendBroadcast(intent);
            result = EntityConverter.toDeviceInfo(deviceInfoPacket);
        } else if (packet instanceof ProfileInfoPacket) {
            result = EntityConverter.toProfileInfo((ProfileInfoPacket) packet);
        } else if (packet instanceof SplitLapPacket) {
            result = EntityConverter.toSplitLapData((SplitLapPacket) packet, index, isLast);
        } else if (packet instanceof BinaryPacket) {
            result = EntityConverter.toBinaryData((BinaryPacket) packet, data, index, isLast);
        } else if (packet instanceof GpsMeasurementPacket) {
            result = EntityConverter.toGpsMeasurementData((GpsMeasurementPacket) packet, gpsMeasurementFlag,
                    gpsMeasurementOption);
            if (result == null) {
                sendBinaryError(DeviceManagerError.DATA_ANALYSIS_ERROR, data);
                return;
            }
        } else if (packet instanceof TargetPacket) {
            result = EntityConverter.toTargetData((TargetPacket) packet);
        } else if (packet instanceof TimeInformationPacket) {
            result = EntityConverter.toTimeInformation((TimeInformationPacket) packet);
        } else if (packet instanceof SummaryRecord) {
            result = EntityConverter.toSummaryRecord((SummaryRecord) packet, index, data);
        } else if (packet instanceof SleepSummaryData) {
            result = EntityConverter.toSleepSummary((SleepSummaryData) packet, index);
        } else if (packet instanceof DetailRecord) {
            result = EntityConverter.toDetailRecord((DetailRecord) packet, index, data);
        } else if (packet instanceof SettingPacket) {
            result = EntityConverter.toSettingData((SettingPacket) packet);
        } else {
            if (!(packet instanceof UserIdSettingPacket)) {
                sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
                return;
            }
            result = EntityConverter.toUserIdSetting((UserIdSettingPacket) packet);
        }
        boolean keepCallback = !isLast;
        sendResult(json.format(result), keepCallback);
    }

    public final void writeData(String address, List<DataItem> items) {
        int itemCount = items.size();
        WriteProgressCallback writeCallback = new WriteProgressCallback() {
            @Override
            public void onWritten(int index, int writtenCount) {
                if (itemCount == writtenCount) {
                    sendSuccess();
                }
            }
        };
        bleManager.writeData(writeCallback, commandErrorCallback, Looper.myLooper(), items, false, false, address);
    }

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

    public final void sendDataCount(int count, boolean keepCallback) {
        DeviceDataCount dataCount = EntityConverter.toDataCount(count);
        sendResult(json.format(dataCount), keepCallback);
    }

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
                    byte[] data = !args.isNull(3) ? Base64.decode(args.getString(3), 0) : null;
                    int bufferSize = args.getInt(4);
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
                        sendError(DeviceErrorCode.COMMAND_ERR_UNDEFINED_COMMAND_ERROR);
                    }
                    break;
            }
        } catch (JSONException e) {}
    }

    public final void sendDataSize(int size) {
        DeviceDataSize dataSize = EntityConverter.toDataSize(size);
        sendResult(json.format(dataSize), true);
    }

    public final void executeCommand(String action, JSONArray args) {
        DebugLog.debug(TAG, "action:" + action + " args:" + args + " mIsSupportedPermanentConnection:"
                + isSupportedPermanentConnection);
        if (isSupportedPermanentConnection) {
            pendingAction = new PendingAction(action, args);
            highSpeedRequestPending = 1;
            proceedPendingAction();
        } else if (bleManager.isConnected()) {
            executeDeviceCommand(action, args);
        } else {
            connectAndExecute(action, args);
        }
    }

    public final void disconnectCommunication() {
        ErrorCallback errorCallback = new ErrorCallback() {
            @Override
            public void onError(Failure errorCode) {
                communicationConnected = false;
                doReconnect = false;
                startReconnect(errorCode);
            }
        };
        CloseCallback closeCallback = new CloseCallback() {
            @Override
            public void onClosed() {
                DebugLog.debug(TAG, "onDeviceCommunicationDisconnect");
                communicationConnected = false;
                StandbyCallback standbyCallback = new StandbyCallback() {
                    @Override
                    public void onStandby() {
                        doReconnect = false;
                        if (pendingAction != null) {
                            executeCommand(pendingAction.action, pendingAction.args);
                        }
                    }
                };
                bleManager.enterStandby(standbyCallback, disconnectListener, errorCallback, Looper.myLooper(), false,
                        pairingId);
            }
        };
        wasDisconnected = true;
        bleManager.disconnectCommunication(closeCallback, errorCallback, Looper.myLooper());
    }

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
                    if (bleManager.isConnected()) {
                        DebugLog.debug(TAG, "already connected.");
                        sendSuccess();
                        break;
                    }
                    String name = args.getString(1);
                    if (name == null) {
                        sendError(DeviceErrorCode.NOT_COMPATIBILITY);
                        break;
                    }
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
                    if (Build.VERSION.SDK_INT >= 28) {
                        setReadCallLogPermissionEnabled();
                        break;
                    }
                    sendError(DeviceManagerError.PERMISSION_DISABLED);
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

    public final void sendError(Failure errorCode) {
        if (CommonError.CANCEL.equals(errorCode) && mutexLocked) {
            DebugLog.debug(TAG, "unlock mutex");
            UnlockCallback unlockCallback = new UnlockCallback() {
                @Override
                public void onUnlocked() {
                    sendErrorResult(CommonError.CANCEL);
                }
            };
            ErrorCallback unlockErrorCallback = new ErrorCallback() {
                @Override
                public void onError(Failure unlockError) {
                    DebugLog.debug(TAG, "unlock mutex error : " + unlockError);
                    sendErrorResult(CommonError.CANCEL);
                }
            };
            bleManager.unlock(unlockCallback, unlockErrorCallback, Looper.myLooper(), false, pairingId);
        } else if (isDisconnectRequired(errorCode)) {
            CloseCallback closeCallback = new CloseCallback() {
                @Override
                public void onClosed() {
                    bleManager.reset();
                    sendErrorResult(errorCode);
                    startReconnect(errorCode);
                }
            };
            bleManager.disconnect(closeCallback, Looper.myLooper());
        } else {
            sendErrorResult(errorCode);
        }
    }

    public final void connectAndExecute(String action, JSONArray args) {
        CommunicationConnectCallback communicationCallback = new CommunicationConnectCallback() {
            @Override
            public void onConnected() {
                executeDeviceCommand(action, args);
            }
        };
        HighSpeedCallback highSpeedCallback = new HighSpeedCallback() {
            @Override
            public void onCompleted(int value) {
                bleManager.connectCommunication(communicationCallback, commandErrorCallback, Looper.myLooper(), false,
                        pairingId);
            }
        };
        bleManager.requestHighSpeed(highSpeedCallback, commandErrorCallback, Looper.myLooper(), false, pairingId);
    }

    public final void sendBinaryError(Failure errorCode, byte[] data) {
        if (CommonError.CANCEL.equals(errorCode) && mutexLocked) {
            DebugLog.debug(TAG, "unlock mutex");
            UnlockCallback unlockCallback = new UnlockCallback() {
                @Override
                public void onUnlocked() {
                    sendBinaryErrorResult(CommonError.CANCEL, data);
                }
            };
            ErrorCallback unlockErrorCallback = new ErrorCallback() {
                @Override
                public void onError(Failure unlockError) {
                    DebugLog.debug(TAG, "unlock mutex error : " + unlockError);
                    sendBinaryErrorResult(CommonError.CANCEL, data);
                }
            };
            bleManager.unlock(unlockCallback, unlockErrorCallback, Looper.myLooper(), false, pairingId);
        } else if (isDisconnectRequired(errorCode)) {
            CloseCallback closeCallback = new CloseCallback() {
                @Override
                public void onClosed() {
                    bleManager.reset();
                    sendBinaryErrorResult(errorCode, data);
                    startReconnect(errorCode);
                }
            };
            bleManager.disconnect(closeCallback, Looper.myLooper());
        } else {
            sendBinaryErrorResult(errorCode, data);
        }
    }

    // Runs the next missing setup step, or the pending action once the device is ready
    public final void proceedPendingAction() {
        if (!doReconnect && !bleManager.isConnected()) {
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

    public final void sendErrorResult(Failure errorCode) {
        DebugLog.debug(TAG, "mDoReconnect:" + doReconnect + " errorCode:" + errorCode + " mDoActionCallbackContext:"
                + doActionCallbackContext + " mCommandCallbackContext:" + commandCallbackContext);
        if (doReconnect && errorCode.equals(CommonError.CANCEL)) {
            return;
        }
        DeviceError error = EntityConverter.toError(errorCode);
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
        if (errorCode.equals(DeviceErrorCode.COMMAND_ERR_SEQUENCE_ERROR)) {
            highSpeedRequestPending = 1;
            mutexLocked = false;
            communicationConnected = false;
        }
        if (callbackContext != null) {
            callbackContext.sendPluginResult(result);
        }
    }

    public final void sendBinaryErrorResult(Failure errorCode, byte[] data) {
        if (doReconnect && errorCode.equals(CommonError.CANCEL)) {
            return;
        }
        DeviceErrorBinary error = EntityConverter.toErrorBinary(errorCode, data);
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
        if (errorCode.equals(DeviceErrorCode.COMMAND_ERR_SEQUENCE_ERROR)) {
            highSpeedRequestPending = 1;
            mutexLocked = false;
            communicationConnected = false;
        }
        if (callbackContext != null) {
            callbackContext.sendPluginResult(result);
        }
    }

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

    public final void getBluetoothSystemStatus(CallbackContext callbackContext) {
        boolean bluetoothEnabled = bleManager.isBluetoothEnabled();
        boolean bleAvailable = bleManager.isBleAvailable();
        if (callbackContext != null) {
            DeviceBluetoothSystemStatus status = EntityConverter.toBluetoothSystemStatus(bluetoothEnabled, bleAvailable);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, json.format(status)));
        }
    }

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

    public final BluetoothDevice findConnectedDevice(String address) {
        for (BleDevice device : bleManager.getConnectedDevices()) {
            if (address.equals(device.device.getAddress())) {
                DebugLog.debug(TAG, address + " is already connected");
                return device.device;
            }
        }
        return null;
    }

    public final void sendReadSize(int size) {
        DeviceReadSize readSize = EntityConverter.toReadSize(size);
        sendResult(json.format(readSize), true);
    }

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

    public final void readBinaryData(String address, int dataClassId, int index) {
        DataReadCallback readCallback = new DataReadCallback() {
            @Override
            public void onRead(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                if (completed) {
                    sendBinaryResult(data);
                }
            }
        };
        bleManager.readData(readCallback, commandErrorCallback, Looper.myLooper(), dataClassId, index, false, address);
    }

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

    public final void readData(String address, int dataClassId, int index, boolean reportSize, byte[] initialData,
            int bufferSize, boolean keepPartial) {
        DataReadCallback readCallback = new DataReadCallback() {
            @Override
            public void onRead(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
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
        receivedData = null;
        if (initialData == null) {
            bleManager.readData(readCallback, readErrorCallback, Looper.myLooper(), dataClassId, index, false, address);
        } else {
            receivedData = initialData;
            int length = initialData.length;
            byte[] buffer = new byte[bufferSize];
            System.arraycopy(initialData, 0, buffer, 0, initialData.length);
            bleManager.readDataWithBuffer(readCallback, readErrorCallback, Looper.myLooper(), dataClassId, index, buffer,
                    length, false, address);
        }
    }

    public final void sendWriteSize(int size) {
        DeviceWriteSize writeSize = EntityConverter.toWriteSize(size);
        sendResult(json.format(writeSize), true);
    }

    public final int resolveDataClassId(int dataClassId, DataClass.Type type) {
        return type != null && dataClassId == GpsMeasurementPacket.getDataClassId(type)
                ? SplitLapPacket.getDataClassId(type) : dataClassId;
    }

    public final void setAGPSDataSetting(String address, byte[] data) {
        List<DataItem> items = new ArrayList<>();
        items.add(new DataItem((DataPacket) AgpsDataReader.getInstance(AgpsDataReader.getDefaultFormat()).read(data)));
        writeData(address, items);
    }

    public final void getDataSize(String address, int dataClassId, int[] indexes) {
        int[] dataClassIds = new int[indexes.length];
        for (int n = 0; n < indexes.length; n++) {
            dataClassIds[n] = dataClassId;
        }
        DataSizeCallback sizeCallback = new DataSizeCallback() {
            @Override
            public void onSizes(int[] ids, int[] sizeIndexes, int[] sizes) {
                long total = 0L;
                for (int size : sizes) {
                    total += (long) size;
                }
                sendLongResult(total);
            }
        };
        bleManager.getDataSizes(sizeCallback, commandErrorCallback, Looper.myLooper(), dataClassIds, indexes, false, address);
    }

    public final void setBinaryData(String address, byte[] data, int index, int dataClassId) {
        List<DataItem> items = new ArrayList<>();
        items.add(new DataItem(dataClassId, index, data));
        writeData(address, items);
    }

    public final void getDeviceGPSMeasurementSplitLapDataByIndex(String address, String dataClassName, int index) {
        int dataClassId = SplitLapPacket.getDataClassId(new DataClass(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            readData(address, dataClassId, index, false, null, 0, false);
        }
    }

    public final void setBioInfo(String address, DeviceProfileInfo info) {
        DataReadCallback readCallback = new DataReadCallback() {
            @Override
            public void onRead(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                if (completed) {
                    BioInfoPacket current = new BioInfoPacket();
                    current.parse(data);
                    BioInfoPacket updated = PacketConverter.toBioInfoPacket(info, current);
                    List<DataItem> items = new ArrayList<>();
                    items.add(new DataItem(updated));
                    writeData(address, items);
                }
            }
        };
        bleManager.readData(readCallback, commandErrorCallback, Looper.myLooper(), 8224, 0, false, address);
    }

    public final void getDeviceStatus(String address) {
        StatusCallback statusCallback = new StatusCallback() {
            @Override
            public void onStatus(byte[] status) {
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
                sendError(DeviceErrorCode.BLESDK_UNKNOWN_ERROR);
            }
        };
        bleManager.getDeviceStatus(statusCallback, commandErrorCallback, Looper.myLooper(), false, address);
    }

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
                sendError(DeviceErrorCode.BLESDK_UNKNOWN_ERROR);
            }
        } else {
            sendError(DeviceErrorCode.BLUETOOTH_POWERED_OFF);
        }
    }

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

    public final void setFirmwareInformation(String address, DeviceFirmwareInfo info) {
        FirmwareInfoPacket packet = PacketConverter.toFirmwareInfoPacket(info);
        List<DataItem> items = new ArrayList<>();
        items.add(new DataItem(packet));
        writeData(address, items);
    }

    public final void getGPSMeasurementAll(String address, String dataClassName, int index, byte[] data, int bufferSize) {
        int dataClassId = GpsMeasurementPacket.getDataClassId(new DataClass(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            readData(address, dataClassId, index, true, data, bufferSize, true);
        }
    }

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
            sendError(DeviceManagerError.PERMISSION_DISABLED);
        }
    }

    public final void getGPSMeasurementAllDataSize(String address, String dataClassName, int[] indexes) {
        if (indexes.length == 0) {
            sendLongResult(0L);
            return;
        }
        int dataClassId = GpsMeasurementPacket.getDataClassId(new DataClass(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            getDataSize(address, dataClassId, indexes);
        }
    }

    public final void getGPSMeasurementSplitLap(String address, String dataClassName, int offset, int tableOption,
            int limit) {
        DataClass dataClass = new DataClass(dataClassName);
        int dataClassId = GpsMeasurementPacket.getDataClassId(dataClass.type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            readIndexedData(address, dataClassId, dataClass.type, offset, tableOption, limit, true);
        }
    }

    public final void setProfileInfo(String address, DeviceProfileInfo info) {
        ProfileInfoPacket packet = PacketConverter.toProfileInfoPacket(info);
        List<DataItem> items = new ArrayList<>();
        items.add(new DataItem(packet));
        writeData(address, items);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (!action.equals("cancel") && !action.equals("stopScan")) {
            if (isSystemAction(action)) {
                storeActionCallback(action, callbackContext);
            } else {
                if (doReconnect) {
                    PendingAction pending = pendingAction;
                    if (pending != null) {
                        Failure busy = CommonError.BUSY;
                        DeviceError error = EntityConverter.toError(pending.action.equals("getFirmwareInformation")
                                ? DeviceErrorCode.PERIPHERAL_NOT_CONNECTED : busy);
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
                    DeviceError error = EntityConverter.toError(CommonError.BUSY);
                    String message = json.format(error);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
                    return true;
                }
                commandCallbackContext = callbackContext;
            }
        }
        cancelIdleDisconnectTimer();
        if (!executeSystemCommand(action, args, callbackContext)) {
            executeCommand(action, args);
        }
        return true;
    }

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
            sendError(DeviceManagerError.PERMISSION_DISABLED);
        }
    }

    public final void readIndexedData(String address, int dataClassId, DataClass.Type type, int offset, int tableOption,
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
                if (offset > 0 && offset < indexes.length) {
                    indexes = Arrays.copyOfRange(indexes, offset, indexes.length);
                }
                if (limit >= 0 && limit < indexes.length) {
                    indexes = Arrays.copyOfRange(indexes, 0, limit);
                }
                if (indexes.length > 0) {
                    sendDataCount(indexes.length, true);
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
            sendError(DeviceManagerError.PERMISSION_DISABLED);
        }
    }

    public final void getMeasurementLightData(String address, String dataClassName, int index) {
        int dataClassId = LightData.getDataClassId(new DataClass(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            readData(address, dataClassId, index, false, null, 0, false);
        }
    }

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
            sendError(DeviceManagerError.PERMISSION_DISABLED);
        }
    }

    public final void getMeasurementSummaryLightData(String address, String dataClassName, int index) {
        int dataClassId = LightSummaryData.getDataClassId(new DataClass(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            readData(address, dataClassId, index, false, null, 0, false);
        }
    }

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

    public final void setTarget(String address, String dataClassName, DeviceTargetData data) {
        int dataClassId = TargetPacket.getDataClassId(new DataClass(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            TargetPacket packet = PacketConverter.toTargetPacket(data, dataClassId);
            List<DataItem> items = new ArrayList<>();
            items.add(new DataItem(packet));
            writeData(address, items);
        }
    }

    public final void setTimeInformation(String address, DeviceTimeInformationData data) {
        TimeInformationPacket packet = PacketConverter.toTimeInformationPacket(data);
        List<DataItem> items = new ArrayList<>();
        items.add(new DataItem(packet));
        writeData(address, items);
    }

    public final void setUserIdSetting(String address, DeviceUserIdSettingData setting) {
        DataReadCallback readCallback = new DataReadCallback() {
            @Override
            public void onRead(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                if (completed) {
                    new UserIdSettingPacket().parse(data);
                    UserIdSettingPacket packet = PacketConverter.toUserIdSettingPacket(setting);
                    List<DataItem> items = new ArrayList<>();
                    items.add(new DataItem(packet));
                    writeData(address, items);
                }
            }
        };
        bleManager.readData(readCallback, commandErrorCallback, Looper.myLooper(), 4624, 0, false, address);
    }

    public final void getRealTimeProfile(String address) {
        RealTimeProfileCallback profileCallback = new RealTimeProfileCallback() {
            @Override
            public void onProfile(byte[] first, byte[] second, byte[] third) {
                DeviceRealTimeProfile profile = EntityConverter.toRealTimeProfile(first, second, third);
                sendResult(json.format(profile), false);
            }
        };
        bleManager.getRealTimeProfile(profileCallback, commandErrorCallback, Looper.myLooper(), false, address);
    }

    public final void setUserInfo(String address, String dataClassName, DeviceProfileInfo info) {
        int dataClassId = UserInfoPacket.getDataClassId(new DataClass(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            DataReadCallback readCallback = new DataReadCallback() {
                @Override
                public void onRead(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                    if (completed) {
                        UserInfoPacket current = UserInfoPacket.create(readDataClassId);
                        current.parse(data);
                        UserInfoPacket updated = PacketConverter.toUserInfoPacket(info, current);
                        List<DataItem> items = new ArrayList<>();
                        items.add(new DataItem(updated));
                        writeData(address, items);
                    }
                }
            };
            bleManager.readData(readCallback, commandErrorCallback, Looper.myLooper(), dataClassId, 0, false, address);
        }
    }

    public final void readDataBodies(String address, int[] indexes, int dataClassId, boolean reportSize) {
        // The bodies are delivered one by one through the read callback
        DataBodiesCallback bodiesCallback = new DataBodiesCallback() {
            @Override
            public void onReceived(List<DataItem> items) {}
        };
        DataReadCallback readCallback = new DataReadCallback() {
            @Override
            public void onRead(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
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
        bleManager.readDataBodies(bodiesCallback, readCallback, commandErrorCallback, Looper.myLooper(), dataClassIds,
                indexes, false, address);
    }

    public final boolean isDisconnectRequired(Failure errorCode) {
        if (!isSupportedPermanentConnection) {
            return false;
        }
        return CommonError.TIMEOUT.equals(errorCode) || DeviceErrorCode.SDK_INTERNAL_STATE_ERROR.equals(errorCode)
                || DeviceErrorCode.REQUEST_FAILURE_SCAN.equals(errorCode)
                || DeviceErrorCode.REQUEST_FAILURE_CONNECT.equals(errorCode)
                || DeviceErrorCode.REQUEST_FAILURE_READ.equals(errorCode)
                || DeviceErrorCode.REQUEST_FAILURE_WRITE.equals(errorCode)
                || DeviceErrorCode.REQUEST_FAILURE_SET_NOTIFICATION.equals(errorCode)
                || CommonError.BUSY.equals(errorCode);
    }

    public final void getSleepSummaryData(String address, String dataClassName, int index) {
        int dataClassId = SleepSummaryData.getDataClassId(new DataClass(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            readData(address, dataClassId, index, false, null, 0, false);
        }
    }

    // Releases the device after a few idle seconds on a permanent connection
    public final void startIdleDisconnectTimer() {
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
                            StandbyCallback standbyCallback = new StandbyCallback() {
                                @Override
                                public void onStandby() {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            releaseWakeLock();
                                            disconnectForIdle();
                                        }
                                    });
                                }
                            };
                            bleManager.enterStandby(standbyCallback, null, reconnectErrorCallback, Looper.getMainLooper(),
                                    false, pairingId);
                        } else {
                            releaseWakeLock();
                        }
                        idleDisconnectTimer = null;
                    }
                }, TimeUnit.SECONDS.toMillis(5L));
            } catch (IllegalStateException e) {
                DebugLog.debug(TAG, "Timer already cancelled.");
                releaseWakeLock();
            }
        }
    }

    public final void disconnectForIdle() {
        if (mutexLocked) {
            unlockMutexForIdle();
            return;
        }
        if (communicationConnected) {
            disconnectCommunication();
        }
        if (!mutexLocked && !communicationConnected) {
            bleManager.enterStandby(new StandbyCallback() {
                @Override
                public void onStandby() {
                    doReconnect = false;
                    if (pendingAction != null) {
                        executeCommand(pendingAction.action, pendingAction.args);
                    }
                }
            }, disconnectListener, reconnectErrorCallback, Looper.myLooper(), false, pairingId);
        }
    }

    public final void getTarget(String address, String dataClassName) {
        int dataClassId = TargetPacket.getDataClassId(new DataClass(dataClassName).type);
        if (dataClassId <= 0) {
            sendError(DeviceErrorCode.DCLS_ERR_INVALID_DCLSID);
        } else {
            readSingleData(address, dataClassId);
        }
    }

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

    public final void startReconnect(Failure errorCode) {
        if (doReconnect) {
            return;
        }
        if (!supportsPermanentConnection(deviceName)) {
            return;
        }
        doReconnect = true;
        if (errorCode.equals(DeviceErrorCode.DISCONNECT_PERIPHERAL) && Build.VERSION.SDK_INT >= 23) {
            MaintenanceWindowService.cancelJob(EpsonViewApplication.getInstance().getApplicationContext());
        }
        highSpeedRequestPending = 1;
        mutexLocked = false;
        communicationConnected = false;
        busyRetryCount = 0;
        cancelIdleDisconnectTimer();
        cancelBusyRetryTimer(errorCode);
        if (bleManager.isConnected()) {
            CloseCallback closeCallback = new CloseCallback() {
                @Override
                public void onClosed() {
                    closeAndScheduleReconnect(errorCode);
                }
            };
            StandbyCallback standbyCallback = new StandbyCallback() {
                @Override
                public void onStandby() {
                    bleManager.disconnect(closeCallback, Looper.myLooper());
                }
            };
            ErrorCallback standbyErrorCallback = new ErrorCallback() {
                @Override
                public void onError(Failure standbyError) {
                    closeAndScheduleReconnect(standbyError);
                }
            };
            bleManager.enterStandby(standbyCallback, null, standbyErrorCallback, Looper.myLooper(), false, pairingId);
        } else {
            closeAndScheduleReconnect(errorCode);
        }
    }

    public final void startReconnectIfDisconnected() {
        reconnectEnabled = true;
        sendSuccess();
    }

    public final void calibrateAGPSLocation(String address) {
        Location location = LocationTracker.getInstance().getLastLocation();
        if (location == null) {
            sendSuccess();
            return;
        }
        float accuracy = location.getAccuracy();
        if (accuracy != 0.0 && !(accuracy >= 100000.0F)) {
            DataReadCallback readCallback = new DataReadCallback() {
                @Override
                public void onRead(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                    if (completed) {
                        AgpsLocationPacket locationPacket = new AgpsLocationPacket();
                        locationPacket.parse(data);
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
                        List<DataItem> items = new ArrayList<>();
                        items.add(new DataItem(calibrationPacket));
                        writeData(address, items);
                    }
                }
            };
            bleManager.readData(readCallback, commandErrorCallback, Looper.myLooper(), 29200, 0, false, address);
            return;
        }
        sendSuccess();
    }

    public final void closeAndScheduleReconnect(Failure errorCode) {
        bleManager.abort();
        if (pendingAction != null) {
            wasDisconnected = true;
        }
        bleManager.reset();
        scheduleReconnect();
    }

    public final void isConnected(CallbackContext callbackContext) {
        boolean connected = bleManager.isConnected();
        if (callbackContext != null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, connected));
        }
    }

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

    public final void cancel() {
        DebugLog.debug(TAG, "mDoReconnect:" + doReconnect);
        CommonError cancelError = CommonError.CANCEL;
        cancelBusyRetryTimer(cancelError);
        busyRetryCount = 0;
        if (doReconnect) {
            bleManager.cancel(false);
            doReconnect = false;
            if (isDoReconnectWaitTimer()) {
                stopReconnectWait();
                sendError(cancelError);
                startReconnect(cancelError);
            }
        } else {
            bleManager.cancel(false);
        }
    }

    public final boolean isDoReconnectWaitTimer() {
        DebugLog.debug(TAG, "isDoReconnectWaitTimer=" + (reconnectHandler != null));
        return reconnectHandler != null;
    }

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

    public final void syncTimeInformation(String address, boolean adjustTime) {
        DataReadCallback readCallback = new DataReadCallback() {
            @Override
            public void onRead(int readDataClassId, int readIndex, byte[] data, int size, boolean completed) {
                if (completed) {
                    TimeSyncPacket packet = new TimeSyncPacket();
                    packet.parse(data);
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.add(Calendar.SECOND, 1);
                    if (adjustTime) {
                        int year = calendar.get(Calendar.YEAR);
                        if (year < 2017) {
                            year = 2017;
                        }
                        packet.year = 2038 < year ? 2038 : year;
                        packet.month = calendar.get(Calendar.MONTH) + 1;
                        packet.day = calendar.get(Calendar.DAY_OF_MONTH);
                        packet.hour = calendar.get(Calendar.HOUR_OF_DAY);
                        packet.minute = calendar.get(Calendar.MINUTE);
                        packet.second = calendar.get(Calendar.SECOND);
                    } else {
                        packet.year = 65535;
                    }
                    TimeZone zone = TimeZone.getDefault();
                    int dstMinutes = zone.getDSTSavings() / 1000 / 60;
                    packet.summerTime = dstMinutes / 15;
                    // Offset in quarter hours, -128 when out of range
                    int offset = (zone.getOffset(calendar.getTimeInMillis()) / 1000 / 60 - dstMinutes) / 15;
                    packet.timeZone = offset < -48 || 56 < offset ? -128 : offset;
                    List<DataItem> items = new ArrayList<>();
                    items.add(new DataItem(packet));
                    writeData(address, items);
                }
            }
        };
        bleManager.readData(readCallback, commandErrorCallback, Looper.myLooper(), 8209, 0, false, address);
    }

    public final void syncTimeInformationWithoutTimeAdjustmentMethod(String address, boolean adjustTime) {
        TimeSettingPacket packet = new TimeSettingPacket();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.add(Calendar.SECOND, 1);
        if (adjustTime) {
            int year = calendar.get(Calendar.YEAR);
            if (year < 2017) {
                year = 2017;
            }
            packet.year = 2038 < year ? 2038 : year;
            packet.month = calendar.get(Calendar.MONTH) + 1;
            packet.day = calendar.get(Calendar.DAY_OF_MONTH);
            packet.hour = calendar.get(Calendar.HOUR_OF_DAY);
            packet.minute = calendar.get(Calendar.MINUTE);
            packet.second = calendar.get(Calendar.SECOND);
        } else {
            packet.year = 65535;
        }
        TimeZone zone = TimeZone.getDefault();
        int dstMinutes = 0;
        if (zone.inDaylightTime(new Date())) {
            dstMinutes = zone.getDSTSavings() / 1000 / 60;
        }
        packet.summerTime = dstMinutes / 15;
        // Offset in quarter hours, -128 when out of range
        int offset = (zone.getOffset(calendar.getTimeInMillis()) / 1000 / 60 - dstMinutes) / 15;
        packet.timeZone = offset < -48 || 56 < offset ? -128 : offset;
        List<DataItem> items = new ArrayList<>();
        items.add(new DataItem(packet));
        writeData(address, items);
    }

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

    public final void unlockMutexForIdle() {
        UnlockCallback unlockCallback = new UnlockCallback() {
            @Override
            public void onUnlocked() {
                mutexLocked = false;
                disconnectForIdle();
            }
        };
        bleManager.unlock(unlockCallback, reconnectErrorCallback, Looper.myLooper(), false, pairingId);
    }

    public final void updateActivityDataUploadFlag(String address, int index, int uploadFlag) {
        updateUploadFlag(address, 20992, index, uploadFlag);
    }

    public final void updateSleepSummaryDataUploadFlag(String address, int index, int uploadFlag) {
        updateUploadFlag(address, 24880, index, uploadFlag);
    }

    public final void getActivityData(String address, int offset, int tableOption, int limit) {
        readIndexedData(address, 20992, null, offset, tableOption, limit, false);
    }

    public final void getBinaryData(String address, int dataClassId, int index) {
        readBinaryData(address, dataClassId, index);
    }

    public final void readSingleData(String address, int dataClassId) {
        readData(address, dataClassId, 0, false, null, 0, false);
    }

    public final void getFirmwareInformation(String address) {
        readSingleData(address, 4608);
    }

    public void setDataReceivedListener(DataReceivedListener listener) {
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

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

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

    public final void stopBusyRetryTimer() {
        cancelBusyRetryTimer(null);
    }

    public boolean isSupportedPermanentConnection() {
        return isSupportedPermanentConnection;
    }

    public class PendingAction {
        public String action;
        public JSONArray args;

        public PendingAction(String action, JSONArray args) {
            this.action = action;
            this.args = args;
        }
    }

    public interface FirmwareVersionCallback {
        void onReceived(String version);
    }
}
