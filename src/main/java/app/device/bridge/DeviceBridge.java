/*
 * Forwards each request to one of three targets: the BleScanner instance built from the context,
 * for adapter state, device lists and scan start; static BleScanner methods, for connect, reset
 * and the read and notify style calls; and the BleSession instance, for numbered command sessions.
 * Each send method that starts a session works in the same order: it first passes its arguments to
 * a static call on another class, then registers the caller's callbacks on commandSender, and only
 * then starts the session with a fixed command code from 0 to 5. The send methods return nothing,
 * so results reach callers only through the callbacks they pass in.
 */
package app.device.bridge;

import android.content.Context;

import app.ble.BleSession;
import app.ble.transfer.ActionCallback;
import app.ble.transfer.BleDevice;
import app.ble.transfer.BleError;
import app.ble.transfer.BodyProgressCallback;
import app.ble.transfer.BodyReceiveCallback;
import app.ble.transfer.BundleCallback;
import app.ble.transfer.ConnectCallback2;
import app.ble.transfer.ConnectListener;
import app.ble.transfer.ErrorCallback;
import app.ble.transfer.FlagBytesListener;
import app.ble.transfer.FlagListener;
import app.ble.transfer.SizeCallback;
import app.ble2.BleScanner;

import app.info.InfoReader;

import app.sysinfo.SystemInfoReader;

import app.dataclass.DataClassIndex;

import app.filter.ProductReader;

import app.command.DataclassIndex;

import device.command.DataclassState;

import java.util.List;

/**
 * Facade that delegates BLE operations.
 */
public final class DeviceBridge {
    public final Context context;
    public final BleScanner dataManager;

    /**
     * Static, so it is shared by every DeviceBridge; getSession returns it.
     */
    public static BleDevice session;

    public final BleSession commandSender;

    /**
     * ActionCallback whose onComplete has an empty body.
     */
    public final ActionCallback completionCallback = new ActionCallback() {
        @Override
        public void onComplete() {
        }
    };

    /**
     * ErrorCallback whose onError ignores the error it receives.
     */
    public final ErrorCallback notificationListener = new ErrorCallback() {
        @Override
        public void onError(BleError error) {
        }
    };

    /**
     * Creates the scanner and session helpers from the same context and replaces the shared static
     * session with a BleDevice built from two nulls, so a second bridge discards the first
     * bridge's BleDevice.
     */
    public DeviceBridge(Context context) {
        this.context = context;
        this.dataManager = new BleScanner(context);
        session = new BleDevice(null, null);
        this.commandSender = new BleSession(context);
    }

    /**
     * Command code 3, and the only session started with a payload: the range goes to InfoReader
     * first, then flagListener and errorCallback are registered, then payload is handed to
     * beginSessionWithData.
     */
    public void sendDataPacket(int dataclass, int index, long startTime, long endTime, byte[] payload, FlagListener flagListener, ErrorCallback errorCallback) {
        InfoReader.setRange(dataclass, index, startTime, endTime);
        commandSender.setScanListener(flagListener, errorCallback);
        commandSender.beginSessionWithData(3, payload);
    }

    /**
     * Command code 1; ProductReader is configured with dataclass and index before the connect
     * listener is registered and the session starts.
     */
    public void sendProductInfo(int dataclass, int index, ConnectListener connectListener, ErrorCallback errorCallback) {
        ProductReader.configure(dataclass, index);
        commandSender.setConnectListener(connectListener, errorCallback);
        commandSender.beginSession(1);
    }

    /**
     * Command code 4; DataclassIndex receives dataclass and index before deviceListener is
     * registered.
     */
    public void sendStatusQuery(int dataclass, int index, BodyReceiveCallback deviceListener, ErrorCallback errorCallback) {
        DataclassIndex.setDataclassAndIndex(dataclass, index);
        commandSender.setDeviceListener(deviceListener, errorCallback);
        commandSender.beginSession(4);
    }

    /**
     * Command code 2; DataClassIndex is set before writeListener is registered.
     */
    public void sendSettingsRequest(int dataclass, int index, SizeCallback writeListener, ErrorCallback errorCallback) {
        DataClassIndex.setDataclassIndex(dataclass, index);
        commandSender.setWriteListener(writeListener, errorCallback);
        commandSender.beginSession(2);
    }

    /**
     * The callers pass the data class id, its index and the upload flag in this order (index,
     * dataclass, i); the upload-flag command takes them from DataclassState.
     */
    public void sendSyncCommand(int index, int dataclass, int i, ActionCallback callback, ErrorCallback errorCallback) {
        DataclassState.setState(index, dataclass, i);
        commandSender.setResultCallback(callback, errorCallback);
        // Command code 0, started only after DataclassState and both callbacks are in place.
        commandSender.beginSession(0);
    }

    /**
     * Command code 5; dataclass, index, total, count and data all go to
     * SystemInfoReader.encodeDataWrite, and progressCallback is registered through
     * setPairListener.
     */
    public void sendDataWrite(int dataclass, int index, long total, long count, byte[] data, BodyProgressCallback progressCallback, ErrorCallback errorCallback) {
        SystemInfoReader.encodeDataWrite(dataclass, index, total, count, data);
        commandSender.setPairListener(progressCallback, errorCallback);
        commandSender.beginSession(5);
    }

    /**
     * Uses the static BleScanner.connectGatt, so the dataManager instance takes no part.
     */
    public void connect(BleDevice device, ConnectCallback2 callback, ErrorCallback errorCallback) {
        BleScanner.connectGatt(device, callback, errorCallback);
    }

    public void disconnect() {
        BleScanner.reset();
    }

    /**
     * Calls the static BleScanner.readCharacteristic with cb, error and update unchanged.
     */
    public void startScan(ActionCallback cb, ErrorCallback error, FlagBytesListener update) {
        BleScanner.readCharacteristic(cb, error, update);
    }

    public BleScanner getDataManager() {
        return dataManager;
    }

    /**
     * Returns whatever dataManager.getConnectedDevices yields.
     */
    public List<BleDevice> getScannedDevices() {
        return dataManager.getConnectedDevices();
    }

    public BleDevice getSession() {
        return session;
    }

    /**
     * Answers from dataManager.isAdapterEnabled.
     */
    public boolean isConnected() {
        return dataManager.isAdapterEnabled();
    }

    public boolean isLocationOn() {
        return dataManager.isLocationOn();
    }

    /**
     * readSettings, writeSettings, readHistory, writeHistory and readProfile each pass their two
     * callbacks to a different static BleScanner method: readDescriptor, setNotify, setIndicate,
     * setReadHandler and setWriteHandler respectively.
     */
    public void readSettings(FlagBytesListener update, ErrorCallback error) {
        BleScanner.readDescriptor(update, error);
    }

    public void writeSettings(FlagBytesListener update, ErrorCallback error) {
        BleScanner.setNotify(update, error);
    }

    public void readHistory(FlagBytesListener update, ErrorCallback error) {
        BleScanner.setIndicate(update, error);
    }

    public void writeHistory(FlagBytesListener update, ErrorCallback error) {
        BleScanner.setReadHandler(update, error);
    }

    public void readProfile(FlagBytesListener update, ErrorCallback error) {
        BleScanner.setWriteHandler(update, error);
    }

    /**
     * Answers from dataManager.isConnected.
     */
    public boolean isPaired() {
        return dataManager.isConnected();
    }

    public List<BleDevice> getDeviceList() {
        return dataManager.getBondedDevices();
    }

    /**
     * The three arrays, number and both callbacks go straight to dataManager.startScan, the only
     * instance-level scan start here.
     */
    public void configureAlarms(String[] filters, String[] serviceUUID, String[] address, int number, BundleCallback callback, ErrorCallback errorCallback) {
        dataManager.startScan(filters, serviceUUID, address, number, callback, errorCallback);
    }

    /**
     * sendTimeSync and sendDeviceReset don't use the command-code path; they call
     * requestWriteCommand and requestReadCommand directly, with no static state set first.
     */
    public void sendTimeSync(ActionCallback callback, ErrorCallback errorCallback) {
        commandSender.requestWriteCommand(callback, errorCallback);
    }

    public void sendDeviceReset(ActionCallback callback, ErrorCallback errorCallback) {
        commandSender.requestReadCommand(callback, errorCallback);
    }

    /**
     * complete is passed to BleScanner.writeData as a separate ActionCallback alongside cb.
     */
    public void sendPairingRequest(ActionCallback cb, ErrorCallback error, ActionCallback complete) {
        BleScanner.writeData(cb, error, complete);
    }

    /**
     * target and index go unchanged to BleScanner.requestMtu.
     */
    public void sendReminder(int target, int index, ActionCallback callback, ErrorCallback errorCallback) {
        BleScanner.requestMtu(target, index, callback, errorCallback);
    }
}
