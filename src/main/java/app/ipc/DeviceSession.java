/*
 * Runs one device command at a time over the bridge as a numbered stage machine, and delivers
 * every outcome through Runnables posted to a Handler built from the caller's Looper. Each command
 * entry method does the same things in order: it rejects the call with BUSY while another command
 * is set, resolves the target device, records callbacks and arguments in the shared SessionState,
 * takes the wake lock and starts a connect. A bridge callback acts only when the stage field
 * matches the step it answers. It then either starts the next step, or finishes by posting the
 * result and calling finishSession. When autoFinish is set, it instead calls enterFinished and
 * leaves the result for onResume to post. Cancels, timeouts and disconnect requests leave through
 * the same exits, and finishSession is what returns the session to stage 0, clears state, stops
 * the timer and releases the wake lock.
 */
package app.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import app.ble.transfer.BleDevice;
import app.ble.transfer.BleError;
import app.ble.transfer.Failure;
import app.core.AppContext;

import java.util.Iterator;
import java.util.List;

// BLE device communication session: runs one command at a time and posts results to the caller's handler
public final class DeviceSession extends ServiceBridge {
    /**
     * Shared per-command record. Entry methods fill it, step methods read offsets and arrays from
     * it, and the Dispatch runnables copy values out of it when they are posted. isBusy treats any
     * command other than IDLE as in progress.
     */
    public final SessionState state = new SessionState();
    /**
     * Acquired by every entry method that passes the busy check, except onRegister. It is released
     * only in finishSession, and only while still held.
     */
    public final PowerManager.WakeLock wakeLock = ((PowerManager)AppContext.getContext().getSystemService(Context.POWER_SERVICE)).newWakeLock(1, "DeviceCommunication");
    // Current protocol step; bridge callbacks are ignored unless they match it
    public int stage = 0;
    /**
     * Device of the current or last command. resolveDevice falls back to it when no address
     * matches, onDisconnected replaces it with the device the bridge reports, and ConnectDispatch
     * hands it to the connect callback.
     */
    public BleDevice device;
    /**
     * When set through setOverrideDevice, resolveDevice returns it in place of any address match,
     * for every later command until it is replaced.
     */
    public BleDevice overrideDevice = null;

    public DeviceSession() {
    }

    @Override
    public void onTag(String tag) {
        this.writeTag(tag);
    }

    public final void writeTag(String tag) {
        // Passes the string straight to the bridge's writeString, with no stage or busy check, so
        // it can run during any command.
        this.writeString(tag);
    }

    public boolean isBusy() {
        // Every entry method calls this through rejectIfBusy before touching state, which keeps
        // the session to one command at a time. onRegister calls it only to decide whether to
        // report CANCEL.
        return this.state.command != Command2.IDLE;
    }

    @Override
    public void connect(ConnectCallback2 connectCallback, ErrorCallback errorCallback, Looper looper, BleDevice device, boolean startTimeout) {
        // The handler is built before the busy check so that a BUSY error still reaches this
        // caller on its own looper.
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        // Plain connect skips resolveDevice and uses the device as given. autoFinish is false, so
        // runConnect ends the session right after onDisconnected posts the connect callback.
        this.device = device;
        this.acquireWakeLock();
        this.state.command = Command2.CONNECT;
        this.state.phase = Phase.RUNNING;
        this.state.connectCallback = connectCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.autoFinish = false;
        this.beginConnect(startTimeout);
    }

    @Override
    public void onListing(EraseCallback callback, ErrorCallback errorCallback, Looper looper, int[] indices, int[] lengths, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        // A null result means resolveDevice has already posted NOT_FOUND_DEVICE_INFORMATION. The
        // command then ends before taking the wake lock or changing any state.
        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.ERASE_DATA;
        this.state.phase = Phase.RUNNING;
        // total is the number of regions to erase, and onPair compares chunkIndex + 1 against it.
        // indices and lengths are read by the same index, so lengths must be at least as long as
        // indices.
        this.state.total = indices.length;
        this.state.eraseCallback = callback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.indices = indices;
        this.state.lengths = lengths;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void onPause() {
        // Relays a disconnect notice to the listener stored by onPairWith, on the handler saved in
        // onRelease. There is no stage check, so a notice can fire between commands until onResume
        // clears that handler.
        this.postDisconnectNotify();
    }

    @Override
    public void onPair(int arg1, int arg2) {
        // Answers one erase request sent by advanceErase. Example with three regions: after the
        // reply for chunkIndex 1, next is 2 < 3 and the third region is sent; after the reply for
        // chunkIndex 2, next is 3 and the command completes.
        if (this.stage != 10) {
            return;
        }
        int next = this.state.chunkIndex + 1;
        if (next < this.state.total) {
            this.advanceErase();
            return;
        }

        this.cancelTimer();
        // FILL marks a successful result. onResume reads it to choose between posting the held
        // result and reporting state.error.
        this.state.phase = Phase.FILL;
        // With autoFinish the result is not posted here: enterFinished runs and onResume posts the
        // result later. Otherwise the result is posted now and the session ends at once.
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postErase();
        this.finishSession();
    }

    @Override
    public void onRelease() {
        // Completes SET_DISCONNECT_CALLBACK.
        if (this.stage != 18) {
            return;
        }
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postSetDisconnect();
        // disconnectHandler is copied from handler before finishSession runs, because onPause
        // posts disconnect notices through disconnectHandler. onResume is where it is set back to
        // null.
        this.state.disconnectHandler = this.state.handler;
        this.finishSession();
    }

    @Override
    public void onAcquire() {
        // Completes SET_NORMAL_SPEED_MODE. lockValue 1 is the value NormalSpeedDispatch passes to
        // onSpeedChanged.
        if (this.stage != 15) {
            return;
        }
        this.state.lockValue = 1;
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
        } else {
            this.postSetNormalSpeed();
            this.finishSession();
        }
    }

    @Override
    public void onFlagAlt(HighSpeedCallback callback, ErrorCallback arg2, Looper looper, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, arg2)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, arg2);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.SET_NORMAL_SPEED_MODE;
        this.state.phase = Phase.RUNNING;
        this.state.normalSpeedCallback = callback;
        this.state.errorCallback = arg2;
        this.state.handler = handler;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void onFlag(HighSpeedCallback callback, ErrorCallback arg2, Looper looper, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, arg2)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, arg2);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.SET_HIGH_SPEED_MODE;
        this.state.phase = Phase.RUNNING;
        this.state.highSpeedCallback = callback;
        this.state.errorCallback = arg2;
        this.state.handler = handler;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void enableDataEvent(DataEventCallback dataEventCallback, DataEventBytesCallback dataEventBytesCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.ENABLE_DATA_EVENT;
        this.state.phase = Phase.RUNNING;
        this.state.dataEventCallback = dataEventCallback;
        this.state.dataEventBytesCallback = dataEventBytesCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void onQuery(DataSizeCallback dataSizeCallback, ErrorCallback errorCallback, Looper looper, int[] indices, int[] lengths, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.GET_DATA_SIZE;
        this.state.phase = Phase.RUNNING;
        this.state.total = indices.length;
        this.state.dataSizeCallback = dataSizeCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.indices = indices;
        this.state.lengths = lengths;
        this.state.sizes = new int[indices.length];
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void onFirstBytes(byte[] eventData) {
        this.state.eventData = eventData;
        this.postEnableEvent();
    }

    @Override
    public void onSetting(DataStatusCallback dataStatusCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.READ_DEVICE_STATUS;
        this.state.phase = Phase.RUNNING;
        this.state.dataStatusCallback = dataStatusCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void onClose() {
        if (this.stage != 14) {
            return;
        }
        this.state.lockValue = 0;
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postSetHighSpeed();
        this.finishSession();
    }

    @Override
    public void onBytes(byte[] data) {
        // Completes READ_DATA_STATUS. Only the first byte is kept, so an empty array throws
        // ArrayIndexOutOfBoundsException. The byte is sign-extended when it becomes an int; for
        // example, 0xFF is reported as -1.
        if (this.stage != 13) {
            return;
        }
        this.state.value = data[0];
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postReadStatus();
        this.finishSession();
    }

    @Override
    public void onStop() {
        // Completes SEND_CONNECT_COMMAND, which startSendConnect began at stage 17.
        if (this.stage != 17) {
            return;
        }
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postConnectCommand();
        this.finishSession();
    }

    @Override
    public void onAction(ConnectCommandCallback connectCommandCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.SEND_CONNECT_COMMAND;
        this.state.phase = Phase.RUNNING;
        this.state.connectCommandCallback = connectCommandCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void onIdle() {
        // Completes ENABLE_DATA_EVENT.
        if (this.stage != 16) {
            return;
        }
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postEnableDataEvent();
        // dataHandler is saved before finishSession so that onFirstBytes can still post event
        // payloads after this command has ended.
        this.state.dataHandler = this.state.handler;
        this.finishSession();
    }

    @Override
    public void onStart() {
        // Completes LOCK_MUTEX, which startLock began at stage 11.
        if (this.stage != 11) {
            return;
        }
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postLock();
        this.finishSession();
    }

    @Override
    public void onFlagUpdated() {
        // Completes UPDATE_FLAG, which startUpdateFlag began at stage 8.
        if (this.stage != 8) {
            return;
        }
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postUpdateFlag();
        this.finishSession();
    }

    @Override
    public void onBegin() {
        // There is no stage check here. cancelFinish is set by onToggle from its resetOnCancel
        // argument and cleared by onTick. When it is set, the finished path (stage 4) is entered
        // again; otherwise the stored error, CANCEL or TIMEOUT, goes to the error callback and the
        // session ends.
        if (this.state.cancelFinish) {
            this.enterFinished();
        } else {
            this.reportError(this.state.error);
            this.finishSession();
        }
    }

    public List<BleDevice> listDevices() {
        // Returns linkManager.listPackets directly. resolveDevice does not use this; it draws on
        // listKnownDevices, which calls listPacketsAsync.
        return linkManager.listPackets();
    }

    @Override
    public void onUpdate(ReadStatusCallback readStatusCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.READ_DATA_STATUS;
        this.state.phase = Phase.RUNNING;
        this.state.readStatusCallback = readStatusCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void onFinish() {
        // Completes UNLOCK_MUTEX, which startUnlock began at stage 12.
        if (this.stage != 12) {
            return;
        }
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postUnlock();
        this.finishSession();
    }

    @Override
    public void onScanResult(BleDevice device, Bundle extras, int resultCode) {
        // Each scan hit is forwarded while stage is 2. The scan does not end here, so one SCAN
        // command can post several results; it ends only in onToggle or onTick.
        if (this.stage != 2) {
            return;
        }
        this.postScanResult(device, extras, resultCode);
    }

    @Override
    public void onRecord(MutexUnlockCallback unlockCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.UNLOCK_MUTEX;
        this.state.phase = Phase.RUNNING;
        this.state.unlockCallback = unlockCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void onQueryAsync(ScanCallback2 scanCallback, ErrorCallback errorCallback, Looper looper, String[] targetNames, String[] excludeNames, int scanDuration) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.SCAN;
        this.state.phase = Phase.RUNNING;
        this.state.scanCallback = scanCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.autoFinish = false;
        this.stage = 2;
        this.dispatchQuery(targetNames, excludeNames, scanDuration);
    }

    public boolean isAdapterEnabled() {
        return linkManager.isActive();
    }

    /**
     * onToggle uses this to choose between enterIdle and enterFinished on cancel.
     */
    public boolean isConnectionOpen() {
        return linkManager.isPacketReady();
    }

    @Override
    public void onLoadTracked(DataBodiesCallback dataBodiesCallback, DataBodyCallback dataBodyCallback, ErrorCallback errorCallback, Looper looper, int[] indices, int[] lengths, byte[][] chunks, int[] positions, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.GET_DATA;
        this.state.phase = Phase.RUNNING;
        this.state.total = indices.length;
        this.state.dataBodiesCallback = dataBodiesCallback;
        this.state.dataBodyCallback = dataBodyCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.indices = indices;
        this.state.lengths = lengths;
        this.state.chunks = chunks;
        this.state.positions = positions;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    public boolean isLocationOn() {
        return linkManager.isLocationOn();
    }

    @Override
    public void onIndexed(IndexTableCallback indexTableCallback, ErrorCallback errorCallback, Looper looper, int index, int count, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.GET_INDEX_TABLE;
        this.state.phase = Phase.RUNNING;
        this.state.indexTableCallback = indexTableCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.offset = index;
        this.state.count = count;
        this.state.autoFinish = false;
        this.beginConnect(true);
    }

    @Override
    public void updateFlag(UpdateFlagCallback updateFlagCallback, ErrorCallback errorCallback, Looper looper, int offset, int length, int flagValue, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.UPDATE_FLAG;
        this.state.phase = Phase.RUNNING;
        this.state.updateFlagCallback = updateFlagCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.offset = offset;
        this.state.length = length;
        this.state.flagValue = flagValue;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void writeData(DataUpdateProgressCallback progressCallback, ErrorCallback errorCallback, Looper looper, List<DataChunk> chunks, boolean connectFirst, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.WRITE_DATA;
        this.state.phase = Phase.RUNNING;
        this.state.total = chunks.size();
        this.state.progressCallback = progressCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.pendingChunks = chunks;
        this.state.autoFinish = autoTerminate;
        // With connectFirst false, the first chunk is sent at once on the existing link, and no 60
        // s connect timeout is set.
        if (connectFirst) {
            this.beginConnect(true);
        } else {
            this.startWriteChunk();
        }
    }

    @Override
    public void shutdown() {
        this.state.reset();
        this.onToggle(true);
    }

    @Override
    public void onToggle(boolean resetOnCancel) {
        if (this.state.phase != Phase.RUNNING) {
            return;
        }
        this.cancelTimer();
        this.state.phase = Phase.CANCELING;

        // A scan has no connection step, so it closes the link and ends at once with CANCEL.
        if (this.stage == 2) {
            linkManager.close();
            this.reportError(CommandError2.CANCEL);
            this.finishSession();
            return;
        }

        // For other commands the error is stored rather than posted. onBegin or onResume reports
        // it, after enterIdle or enterFinished has been dispatched.
        this.state.cancelFinish = resetOnCancel;
        this.state.error = CommandError2.CANCEL;

        // enterIdle (stage 1) is used only when resetOnCancel is false and the link reports open;
        // every other case goes through enterFinished (stage 4).
        if (!resetOnCancel && this.isConnectionOpen()) {
            this.enterIdle();
        } else {
            this.enterFinished();
        }
    }

    @Override
    public void onTriple(int responseType, int offset, int length) {
        if (this.stage != 6) {
            return;
        }
        this.cancelTimer();
        switch (this.state.command) {
            case GET_DATA_SIZE: {
                this.handleGetDataSize(responseType, offset, length);
                break;
            }
            case GET_DATA: {
                this.handleGetData(responseType, offset, length);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onItem(LockCallback lockCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.LOCK_MUTEX;
        this.state.phase = Phase.RUNNING;
        this.state.lockCallback = lockCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void onWriteResult(int offset, int length, int written, boolean complete) {
        if (this.stage != 9) {
            return;
        }
        if (!complete) {
            this.scheduleTimeout(30000L);
            return;
        }

        // Progress is posted between chunks as well as at the end. Example with three chunks:
        // after the first completes, two remain, so WriteDispatch reports done 1 of 3 before the
        // second chunk is sent.
        if (!this.state.pendingChunks.isEmpty()) {
            this.postWrite();
            this.startWriteChunk();
            return;
        }

        // All chunks are written. The timer is cancelled only now, because each earlier step
        // rescheduled it.
        this.state.phase = Phase.FILL;
        this.cancelTimer();
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postWrite();
        this.finishSession();
    }

    @Override
    public void onTick() {
        this.state.phase = Phase.TIMEOUT;
        if (this.stage == 2) {
            linkManager.close();
            this.reportError(CommandError2.NOT_FOUND_SCAN_DEVICE);
            this.finishSession();
            return;
        }

        // Any other stage stores TIMEOUT and clears cancelFinish, so onBegin reports the error
        // instead of entering the finished path again.
        this.state.error = CommandError2.TIMEOUT;
        this.state.cancelFinish = false;
        this.enterFinished();
    }

    @Override
    public void onArray(int responseType, int[] values) {
        if (this.stage != 5) {
            return;
        }
        this.cancelTimer();
        this.state.phase = Phase.FILL;
        this.postIndexTable(responseType, values);
        this.finishSession();
    }

    @Override
    public void onAttach(BleError error) {
        this.reportError(error);
        this.finishSession();
    }

    @Override
    public void onTriple(int responseType, int offset, int length, boolean parsed) {
        if (this.stage != 7) {
            return;
        }
        SessionState state = this.state;
        state.position = length;
        // parsed false means more data is due for this index: the timeout is extended and a
        // partial chunk update is posted.
        if (!parsed) {
            this.scheduleTimeout(30000L);
            this.postGetDataChunk(false);
            return;
        }

        // Example with total 2: after index 0 completes, 1 < 2 and advanceGetData moves to index
        // 1; after index 1 completes, 2 is not < 2 and the command finishes.
        if (state.chunkIndex + 1 < state.total) {
            this.postGetDataChunk(true);
            this.advanceGetData();
            return;
        }

        this.cancelTimer();
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postGetDataChunk(true);
        this.postGetData();
        this.finishSession();
    }

    @Override
    public void onResume() {
        SessionState state = this.state;
        if (state.phase == Phase.FILL) {
            // Runs for every successful command, but posts only when dataStatusCallback is set.
            // onSetting is the only entry method shown that sets it.
            this.postDeviceStatus();
            // Dispatch on the ordinal of the finished command
            int ordinal = state.command.ordinal();
            // Ordinals follow Command2's declaration order. Ordinal 19 posts the realtime profile,
            // 4 posts a final chunk and the data bodies, 7 posts progress, 9 posts erase and 10
            // posts lock. Ordinal 8 posts data sizes and, like ordinal 5, then continues to
            // postUpdateFlag after the inner switch. Every other ordinal posts nothing more.
            outer:
            switch (ordinal) {
                case 19: {
                    this.postRealtimeProfile();
                    break;
                }
                default: {
                    switch (ordinal) {
                        case 4: {
                            this.postGetDataChunk(true);
                            this.postGetData();
                            break outer;
                        }
                        case 8: {
                            this.postGetDataSize();
                            break;
                        }
                        case 5: {
                            break;
                        }
                        case 7: {
                            this.postWrite();
                            break outer;
                        }
                        case 9: {
                            this.postErase();
                            break outer;
                        }
                        case 10: {
                            this.postLock();
                            break outer;
                        }
                        default: {
                            break outer;
                        }
                    }
                    this.postUpdateFlag();
                    break;
                }
            }
        } else {
            this.reportError(state.error);
        }
        // Whatever the outcome, the disconnect-complete callback is posted. Both long-lived
        // handlers are then dropped, so no later disconnect notice or event payload is delivered
        // through them.
        this.postDisconnectComplete();
        this.state.disconnectHandler = null;
        this.state.dataHandler = null;
        this.finishSession();
    }

    @Override
    public void onFetch(RealTimeProfileCallback realTimeProfileCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.device = this.resolveDevice(deviceAddress, handler, errorCallback);
        if (this.device == null) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.READ_REALTIME_PROFILE;
        this.state.phase = Phase.RUNNING;
        this.state.realtimeProfileCallback = realTimeProfileCallback;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.autoFinish = autoTerminate;
        this.beginConnect(true);
    }

    @Override
    public void onSecondBytes(byte[] data) {
        if (this.stage != 19) {
            return;
        }
        this.state.statusData = data;
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postDeviceStatus();
        this.finishSession();
    }

    @Override
    public void onThirdBytes(byte[] data1, byte[] data2, byte[] data3) {
        if (this.stage != 20) {
            return;
        }
        this.state.part1 = data1;
        this.state.part2 = data2;
        this.state.part3 = data3;
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postRealtimeProfile();
        this.finishSession();
    }

    /**
     * Checks the length the device reported for the current index against its buffer. A negative
     * length, or a buffer of a different size, ends the command with DATA_SIZE_MISMATCH. A null
     * slot gets a new buffer of exactly that length. Example: a null slot with length 512 gets a
     * new 512-byte buffer, while a 256-byte slot with length 512 fails.
     */
    public final void handleGetData(int arg1, int arg2, int length) {
        SessionState state = this.state;
        byte[][] dataArray = state.chunks;
        int chunkIndex = state.chunkIndex;
        byte[] chunkArray = dataArray[chunkIndex];
        state.data = chunkArray;
        int result = 0;
        int dataLength = length;
        if (dataLength < 0) {
            this.reportError(CommandError2.DATA_SIZE_MISMATCH);
            this.finishSession();
        } else if (chunkArray == null) {
            dataArray[chunkIndex] = new byte[dataLength];
            this.state.data = dataArray[this.state.chunkIndex];
            result = 1;
        } else if (chunkArray.length != dataLength) {
            this.reportError(CommandError2.DATA_SIZE_MISMATCH);
            this.finishSession();
        } else {
            result = 1;
        }

        // Only on success is a partial chunk update posted, after which the read of the buffer's
        // unread part begins.
        if (result != 0) {
            this.postGetDataChunk(false);
            this.writeNextChunk();
        }
    }

    // Command steps and callback dispatch

    public final BleDevice resolveDevice(String deviceAddress, Handler handler, ErrorCallback errorCallback) {
        // Matches deviceAddress case-insensitively against listKnownDevices; a null address
        // matches nothing, because equalsIgnoreCase(null) is false. overrideDevice, if set, wins
        // over any match. With neither, the method falls back to the previous device when it still
        // wraps one; otherwise it posts NOT_FOUND_DEVICE_INFORMATION and returns null.
        List<BleDevice> devices = this.listKnownDevices();
        // A placeholder with a null device marks "no match" for the check below.
        BleDevice device = new BleDevice(null, null);
        String address = deviceAddress;
        Iterator<BleDevice> iterator = devices.iterator();
        while (iterator.hasNext()) {
            BleDevice bleDevice = (BleDevice)iterator.next();
            // Each listed entry must wrap a non-null device, because getAddress is called on it
            // without a check.
            if (!bleDevice.device.getAddress().equalsIgnoreCase(address)) continue;
            device = bleDevice;
            break;
        }
        if (this.overrideDevice != null) {
            device = this.overrideDevice;
        }
        if (device.device == null) {
            if (this.device != null && this.device.device != null) {
                device = this.device;
            } else {
                DeviceSession.postError(handler, errorCallback, CommandError2.NOT_FOUND_DEVICE_INFORMATION);
                return null;
            }
        }
        return device;
    }

    /**
     * Starts every connecting command. The attach request goes to the bridge with this.device, and
     * stage 3 makes onDisconnected the only handler that acts on the reply and chooses the
     * command's first step. connect passes its own flag; every other connecting entry passes true
     * for the 60 s limit.
     */
    public final void beginConnect(boolean startTimeout) {
        this.dispatchAttach(this.device);
        if (startTimeout) {
            this.scheduleTimeout(60000L);
        }
        this.stage = 3;
    }

    public final void acquireWakeLock() {
        this.wakeLock.acquire();
    }

    public final void releaseWakeLock() {
        // Guarded because releasing a WakeLock that is not held throws a RuntimeException.
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    /**
     * BUSY is posted on the new caller's handler, not the running command's, so only the rejected
     * caller hears about it and the running command is untouched.
     */
    public final boolean rejectIfBusy(Handler handler, ErrorCallback errorCallback) {
        if (this.isBusy()) {
            DeviceSession.postError(handler, errorCallback, CommandError2.BUSY);
            return true;
        }
        return false;
    }

    /**
     * Static so that it can reach a caller whose callbacks are not stored in state, as
     * rejectIfBusy and resolveDevice need.
     */
    public static void postError(Handler handler, ErrorCallback errorCallback, Failure error) {
        handler.post(new ErrorDispatch(errorCallback, error));
    }

    /**
     * Drops the error without posting when no handler or no error callback is stored.
     */
    public final void reportError(Failure error) {
        SessionState state = this.state;
        if (state.handler != null && state.errorCallback != null) {
            DeviceSession.postError(state.handler, state.errorCallback, error);
        }
    }

    /**
     * Stage 1 after asking the bridge to tear down. Only onToggle uses it, when resetOnCancel is
     * false and the connection is open.
     */
    public final void enterIdle() {
        this.dispatchTeardown();
        this.stage = 1;
    }

    /**
     * Stage 4 after dispatchRemove. It is entered by autoFinish completions, cancels, timeouts and
     * onRegister. None of these call finishSession themselves; onResume and onBegin do.
     */
    public final void enterFinished() {
        this.dispatchRemove();
        this.stage = 4;
    }

    /**
     * Clears per-command state and returns to stage 0, so every stage-guarded callback is ignored
     * from then on. It also stops the timer and releases the wake lock. Runnables posted just
     * before this have already copied what they deliver.
     */
    public final void finishSession() {
        this.state.clear();
        this.stage = 0;
        this.cancelTimer();
        this.releaseWakeLock();
    }

    /**
     * Requests the index table with the stored offset and count, then waits at stage 5 for
     * onArray.
     */
    public final void startGetIndexTable() {
        SessionState state = this.state;
        this.dispatchIndex(state.offset, state.count);
        this.scheduleTimeout(30000L);
        this.stage = 5;
    }

    /**
     * Moves to the next index before reading the arrays, so offset, length and the resume position
     * all come from slot chunkIndex after the increment. Running past the end of any of the arrays
     * throws.
     */
    public final void advanceGetData() {
        SessionState state = this.state;
        int idx = ++state.chunkIndex;
        int[] indices = state.indices;
        state.offset = indices[idx];
        state.length = state.lengths[state.chunkIndex];
        state.position = state.positions[state.chunkIndex];
        this.startGetData();
    }

    /**
     * Shared by GET_DATA and GET_DATA_SIZE. The reply arrives at stage 6 in the three-argument
     * onTriple, which chooses the handler by command.
     */
    public final void startGetData() {
        SessionState state = this.state;
        this.dispatchLevel(state.offset, state.length);
        this.scheduleTimeout(30000L);
        this.stage = 6;
    }

    /**
     * Same as advanceGetData but without positions, which GET_DATA_SIZE does not supply.
     */
    public final void advanceGetDataSize() {
        SessionState state = this.state;
        int idx = ++state.chunkIndex;
        int[] indices = state.indices;
        state.offset = indices[idx];
        state.length = state.lengths[state.chunkIndex];
        this.startGetData();
    }

    /**
     * Stores the size reported in the third argument for the current index. Example with total 3:
     * the replies for indices 0 and 1 advance to the next index, and the reply for index 2 fills
     * sizes[2] and completes.
     */
    public final void handleGetDataSize(int arg1, int arg2, int result) {
        SessionState state = this.state;
        int[] sizeArray = state.sizes;
        int chunkIndex = state.chunkIndex;
        sizeArray[chunkIndex] = result;
        if (chunkIndex + 1 < this.state.total) {
            this.advanceGetDataSize();
            return;
        }

        this.cancelTimer();
        this.state.phase = Phase.FILL;
        if (this.state.autoFinish) {
            this.enterFinished();
            return;
        }

        this.postGetDataSize();
        this.finishSession();
    }

    /**
     * Requests the unread tail of the current buffer. Example: a 100-byte buffer at position 40
     * asks for 60 bytes starting at 40.
     */
    public final void writeNextChunk() {
        SessionState state = this.state;
        byte[] chunkData = state.data;
        int length = chunkData.length - state.position;
        if ((long)length > 0L) {
            this.dispatchRange(chunkData, state.offset, state.length, state.position, (long)length);
            this.scheduleTimeout(30000L);
            this.stage = 7;
            return;
        }

        // When position is already at or past the end, no request is sent. Stage is set to 7 first
        // so that onTriple's guard passes, and completion runs directly with the buffer length as
        // the position.
        this.stage = 7;
        this.onTriple(state.offset, state.length, state.data.length, true);
    }

    /**
     * Takes the head of the pending list, so the list shrinks by one per chunk. offset, length and
     * data stay in state for the bridge request and for the progress count.
     */
    public final void startWriteChunk() {
        DataChunk chunk = this.state.pendingChunks.remove(0);
        SessionState state = this.state;
        state.offset = chunk.offset;
        state.length = chunk.length;
        state.data = chunk.data;
        this.dispatchBlob(state.offset, state.length, state.data);
        this.scheduleTimeout(30000L);
        this.stage = 9;
    }

    /**
     * Sends the request for SEND_CONNECT_COMMAND and waits at stage 17 for onStop.
     */
    public final void startSendConnect() {
        this.dispatchStopAll();
        this.scheduleTimeout(30000L);
        this.stage = 17;
    }

    /**
     * CONNECT has no further step: onDisconnected has already posted the connect callback, so the
     * session just ends.
     */
    public final void runConnect() {
        this.finishSession();
    }

    /**
     * Called for every command once connected, but posts only when connectCallback is set, and
     * only connect sets it.
     */
    public final void postConnect() {
        SessionState state = this.state;
        if (state.handler != null && state.connectCallback != null) {
            state.handler.post(new ConnectDispatch());
        }
    }

    /**
     * Waits at stage 18 for onRelease. onPairWith calls this directly without connecting first,
     * and onDisconnected also has a case for it.
     */
    public final void startSetDisconnect() {
        this.dispatchStateAll();
        this.scheduleTimeout(30000L);
        this.stage = 18;
    }

    /**
     * Waits at stage 15 for onAcquire.
     */
    public final void startSetNormal() {
        this.dispatchClear();
        this.scheduleTimeout(30000L);
        this.stage = 15;
    }

    /**
     * Waits at stage 14 for onClose.
     */
    public final void startSetHigh() {
        this.dispatchFlush();
        this.scheduleTimeout(30000L);
        this.stage = 14;
    }

    /**
     * Waits at stage 16 for onIdle.
     */
    public final void startEventSubscription() {
        this.dispatchBind();
        this.scheduleTimeout(30000L);
        this.stage = 16;
    }

    /**
     * Waits at stage 19 for onSecondBytes.
     */
    public final void startReadDeviceStatus() {
        this.dispatchPause();
        this.scheduleTimeout(30000L);
        this.stage = 19;
    }

    /**
     * Waits at stage 13 for onBytes.
     */
    public final void startReadDataStatus() {
        this.dispatchReset();
        this.scheduleTimeout(30000L);
        this.stage = 13;
    }

    /**
     * Waits at stage 11 for onStart.
     */
    public final void startLock() {
        this.dispatchClose();
        this.scheduleTimeout(30000L);
        this.stage = 11;
    }

    /**
     * Waits at stage 20 for onThirdBytes.
     */
    public final void startSetConnected() {
        this.dispatchStart();
        this.scheduleTimeout(30000L);
        this.stage = 20;
    }

    /**
     * Sends the erase request for the next index and waits at stage 10 for onPair. It is used both
     * as the first step after connecting and between replies.
     */
    public final void advanceErase() {
        SessionState state = this.state;
        // Same pre-increment rule as advanceGetData.
        int next = ++state.chunkIndex;
        state.offset = state.indices[next];
        state.length = state.lengths[state.chunkIndex];
        this.dispatchPair(state.offset, state.length);
        this.scheduleTimeout(30000L);
        this.stage = 10;
    }

    /**
     * Waits at stage 12 for onFinish.
     */
    public final void startUnlock() {
        this.dispatchSync();
        this.scheduleTimeout(30000L);
        this.stage = 12;
    }

    /**
     * Sends offset, length and flagValue, then waits at stage 8 for onFlagUpdated.
     */
    public final void startUpdateFlag() {
        SessionState state = this.state;
        this.dispatchTriple(state.offset, state.length, state.flagValue);
        this.scheduleTimeout(30000L);
        this.stage = 8;
    }

    public final void runGetIndexTableNow() {
        this.startGetIndexTable();
    }

    public final void runUpdateFlagNow() {
        this.startUpdateFlag();
    }

    /**
     * Every post helper follows the same rule: nothing is posted unless both the relevant handler
     * and the specific callback are non-null. A command given a null callback therefore completes
     * without notice.
     */
    public final void postGetData() {
        SessionState state = this.state;
        if (state.handler != null && state.dataBodiesCallback != null) {
            state.handler.post(new GetDataDispatch());
        }
    }

    /**
     * Posts the index and values exactly as onArray received them.
     */
    public final void postIndexTable(int index, int[] indices) {
        SessionState state = this.state;
        if (state.handler != null && state.indexTableCallback != null) {
            state.handler.post(new IndexTableDispatch(index, indices));
        }
    }

    /**
     * Forwards each scan hit unchanged.
     */
    public final void postScanResult(BleDevice device, Bundle extras, int resultCode) {
        SessionState state = this.state;
        if (state.handler != null && state.scanCallback != null) {
            state.handler.post(new ScanResultDispatch(device, extras, resultCode));
        }
    }

    /**
     * complete is false for partial updates and for the update before reading starts, and true
     * once an index has finished.
     */
    public final void postGetDataChunk(boolean complete) {
        SessionState state = this.state;
        if (state.handler != null && state.dataBodyCallback != null) {
            state.handler.post(new GetDataChunkDispatch(complete));
        }
    }

    public final void postGetDataSize() {
        SessionState state = this.state;
        if (state.handler != null && state.dataSizeCallback != null) {
            state.handler.post(new GetDataSizeDispatch());
        }
    }

    public final void postUpdateFlag() {
        SessionState state = this.state;
        if (state.handler != null && state.updateFlagCallback != null) {
            state.handler.post(new UpdateFlagDispatch());
        }
    }

    public final void postErase() {
        SessionState state = this.state;
        if (state.handler != null && state.eraseCallback != null) {
            state.handler.post(new EraseDispatch());
        }
    }

    /**
     * Posted only in onResume, using the handler that onRegister stored.
     */
    public final void postDisconnectComplete() {
        SessionState state = this.state;
        if (state.handler != null && state.disconnectCompleteCallback != null) {
            state.handler.post(new DisconnectCompleteDispatch());
        }
    }

    public final void postWrite() {
        SessionState state = this.state;
        if (state.handler != null && state.progressCallback != null) {
            state.handler.post(new WriteDispatch());
        }
    }

    public final void postUnlock() {
        SessionState state = this.state;
        if (state.handler != null && state.unlockCallback != null) {
            state.handler.post(new UnlockDispatch());
        }
    }

    public final void postLock() {
        SessionState state = this.state;
        if (state.handler != null && state.lockCallback != null) {
            state.handler.post(new LockDispatch());
        }
    }

    public final void postReadStatus() {
        SessionState state = this.state;
        if (state.handler != null && state.readStatusCallback != null) {
            state.handler.post(new ReadStatusDispatch());
        }
    }

    public final void postSetNormalSpeed() {
        SessionState state = this.state;
        if (state.handler != null && state.normalSpeedCallback != null) {
            state.handler.post(new NormalSpeedDispatch());
        }
    }

    public final void postSetHighSpeed() {
        SessionState state = this.state;
        if (state.handler != null && state.highSpeedCallback != null) {
            state.handler.post(new HighSpeedDispatch());
        }
    }

    public final void postEnableDataEvent() {
        SessionState state = this.state;
        if (state.handler != null && state.dataEventCallback != null) {
            state.handler.post(new EnableDataEventDispatch());
        }
    }

    /**
     * Uses dataHandler, not handler, because event payloads arrive after the ENABLE_DATA_EVENT
     * command has ended.
     */
    public final void postEnableEvent() {
        SessionState state = this.state;
        if (state.dataHandler != null && state.dataEventBytesCallback != null) {
            state.dataHandler.post(new EnableEventDispatch());
        }
    }

    public final void postDeviceStatus() {
        SessionState state = this.state;
        if (state.handler != null && state.dataStatusCallback != null) {
            state.handler.post(new DeviceStatusDispatch());
        }
    }

    public final void postConnectCommand() {
        SessionState state = this.state;
        if (state.handler != null && state.connectCommandCallback != null) {
            state.handler.post(new ConnectCommandDispatch());
        }
    }

    public final void postSetDisconnect() {
        SessionState state = this.state;
        if (state.handler != null && state.disconnectCallback != null) {
            state.handler.post(new DisconnectCallbackDispatch());
        }
    }

    /**
     * Uses disconnectHandler, which onRelease saved, for the same reason postEnableEvent uses
     * dataHandler.
     */
    public final void postDisconnectNotify() {
        SessionState state = this.state;
        if (state.disconnectHandler != null && state.disconnectListener != null) {
            state.disconnectHandler.post(new DisconnectNotifyDispatch());
        }
    }

    public final void postRealtimeProfile() {
        SessionState state = this.state;
        if (state.handler != null && state.realtimeProfileCallback != null) {
            state.handler.post(new RealtimeProfileDispatch());
        }
    }

    /**
     * Supplies resolveDevice with the devices it matches addresses against.
     */
    public List<BleDevice> listKnownDevices() {
        return linkManager.listPacketsAsync();
    }

    /**
     * Passing null removes the override, so later commands match by address again.
     */
    public void setOverrideDevice(BleDevice device) {
        this.overrideDevice = device;
    }

    @Override
    public void onPairWith(DisconnectCallback2 disconnectCallback, DisconnectListener disconnectListener, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress) {
        Handler handler = new Handler(looper);
        if (this.rejectIfBusy(handler, errorCallback)) {
            return;
        }

        this.acquireWakeLock();
        this.state.command = Command2.SET_DISCONNECT_CALLBACK;
        this.state.phase = Phase.RUNNING;
        this.state.disconnectCallback = disconnectCallback;
        this.state.disconnectListener = disconnectListener;
        this.state.errorCallback = errorCallback;
        this.state.handler = handler;
        this.state.autoFinish = autoTerminate;
        this.startSetDisconnect();
    }

    @Override
    public void onRegister(DisconnectCompleteCallback disconnectCompleteCallback, Looper looper) {
        if (this.isBusy()) {
            this.reportError(CommandError2.CANCEL);
        }
        this.cancelTimer();
        Handler handler = new Handler(looper);
        this.state.command = Command2.DISCONNECT;
        this.state.phase = Phase.DISCONNECT;
        this.state.error = CommandError2.CANCEL;
        this.state.disconnectCompleteCallback = disconnectCompleteCallback;
        this.state.handler = handler;
        this.enterFinished();
    }

    @Override
    public void onDisconnected(BleDevice device) {
        if (this.stage != 3) {
            return;
        }
        SessionState state = this.state;
        this.cancelTimer();
        this.device = device;
        this.postConnect();
        switch (state.command) {
            // The advance methods also serve the first index, so the first index used depends on
            // SessionState's starting chunkIndex.
            case GET_DATA: {
                this.advanceGetData();
                break;
            }
            case GET_INDEX_TABLE: {
                this.runGetIndexTableNow();
                break;
            }
            case UPDATE_FLAG: {
                this.runUpdateFlagNow();
                break;
            }
            case GET_DATA_SIZE: {
                this.advanceGetDataSize();
                break;
            }
            case CONNECT: {
                this.runConnect();
                break;
            }
            case WRITE_DATA: {
                this.startWriteChunk();
                break;
            }
            case ERASE_DATA: {
                this.advanceErase();
                break;
            }
            case LOCK_MUTEX: {
                this.startLock();
                break;
            }
            case UNLOCK_MUTEX: {
                this.startUnlock();
                break;
            }
            case READ_DATA_STATUS: {
                this.startReadDataStatus();
                break;
            }
            case SET_HIGH_SPEED_MODE: {
                this.startSetHigh();
                break;
            }
            case SET_NORMAL_SPEED_MODE: {
                this.startSetNormal();
                break;
            }
            case ENABLE_DATA_EVENT: {
                this.startEventSubscription();
                break;
            }
            case READ_DEVICE_STATUS: {
                this.startReadDeviceStatus();
                break;
            }
            case SEND_CONNECT_COMMAND: {
                this.startSendConnect();
                break;
            }
            case SET_DISCONNECT_CALLBACK: {
                this.startSetDisconnect();
                break;
            }
            case READ_REALTIME_PROFILE: {
                this.startSetConnected();
                break;
            }
            // Commands without a case here, such as SCAN and DISCONNECT, start nothing and remain
            // at stage 3.
            default: {
                break;
            }
        }
    }

    // Runnables that deliver results on the caller's handler

    public final class DisconnectCompleteDispatch implements Runnable {
        /**
         * Each dispatch copies its callback and values from state in its constructor, on the
         * posting thread, and invokes the callback in run on the handler's thread. This is why the
         * post helpers can be followed at once by finishSession.
         */
        public final DisconnectCompleteCallback callback;

        public DisconnectCompleteDispatch() {
            this.callback = DeviceSession.this.state.disconnectCompleteCallback;
        }

        @Override
        public void run() {
            this.callback.onDisconnectComplete();
        }
    }

    public final class ConnectDispatch implements Runnable {
        public final ConnectCallback2 callback;
        public final BleDevice device;

        public ConnectDispatch() {
            this.callback = DeviceSession.this.state.connectCallback;
            // Captures this.device as onDisconnected has just set it.
            this.device = DeviceSession.this.device;
        }

        @Override
        public void run() {
            this.callback.onConnect(this.device);
        }
    }

    public final class GetDataChunkDispatch implements Runnable {
        public final DataBodyCallback callback;
        public final int offset;
        public final int length;
        public final byte[] data;
        public final int position;
        public final boolean complete;

        public GetDataChunkDispatch(boolean complete) {
            this.callback = DeviceSession.this.state.dataBodyCallback;
            this.offset = DeviceSession.this.state.offset;
            this.length = DeviceSession.this.state.length;
            this.data = DeviceSession.this.state.data;
            this.position = DeviceSession.this.state.position;
            this.complete = complete;
        }

        @Override
        public void run() {
            this.callback.onDataBody(this.offset, this.length, this.data, this.position, this.complete);
        }
    }

    public final class GetDataDispatch implements Runnable {
        public final DataBodiesCallback callback;
        public final List<DataChunk> chunks;

        public GetDataDispatch() {
            this.callback = DeviceSession.this.state.dataBodiesCallback;
            // DataChunk.fromArrays receives lengths before indices, along with the buffers filled
            // during the command.
            this.chunks = DataChunk.fromArrays(DeviceSession.this.state.lengths, DeviceSession.this.state.indices, DeviceSession.this.state.chunks);
        }

        @Override
        public void run() {
            this.callback.onDataBodies(this.chunks);
        }
    }

    public final class GetDataSizeDispatch implements Runnable {
        public final DataSizeCallback callback;
        public final int[] indices;
        public final int[] lengths;
        public final int[] sizes;

        public GetDataSizeDispatch() {
            this.callback = DeviceSession.this.state.dataSizeCallback;
            this.indices = DeviceSession.this.state.indices;
            this.lengths = DeviceSession.this.state.lengths;
            this.sizes = DeviceSession.this.state.sizes;
        }

        @Override
        public void run() {
            this.callback.onDataSize(this.indices, this.lengths, this.sizes);
        }
    }

    public final class UpdateFlagDispatch implements Runnable {
        public final UpdateFlagCallback callback;

        public UpdateFlagDispatch() {
            this.callback = DeviceSession.this.state.updateFlagCallback;
        }

        @Override
        public void run() {
            this.callback.onUpdateFlag();
        }
    }

    public final class WriteDispatch implements Runnable {
        public final DataUpdateProgressCallback callback;
        public final int done;
        public final int total;

        public WriteDispatch() {
            this.callback = DeviceSession.this.state.progressCallback;
            this.total = DeviceSession.this.state.total;
            // done counts the chunks already removed from the pending list, so it reaches total
            // only after the last chunk is taken.
            this.done = this.total - DeviceSession.this.state.pendingChunks.size();
        }

        @Override
        public void run() {
            this.callback.onProgress(this.total, this.done);
        }
    }

    public final class EraseDispatch implements Runnable {
        public final EraseCallback callback;
        public final int[] indices;
        public final int[] lengths;

        public EraseDispatch() {
            this.callback = DeviceSession.this.state.eraseCallback;
            this.indices = DeviceSession.this.state.indices;
            this.lengths = DeviceSession.this.state.lengths;
        }

        @Override
        public void run() {
            this.callback.onErase(this.indices, this.lengths);
        }
    }

    public final class LockDispatch implements Runnable {
        public final LockCallback callback;

        public LockDispatch() {
            this.callback = DeviceSession.this.state.lockCallback;
        }

        @Override
        public void run() {
            this.callback.onLock();
        }
    }

    public final class UnlockDispatch implements Runnable {
        public final MutexUnlockCallback callback;

        public UnlockDispatch() {
            this.callback = DeviceSession.this.state.unlockCallback;
        }

        @Override
        public void run() {
            this.callback.onUnlock();
        }
    }

    public final class ReadStatusDispatch implements Runnable {
        public final ReadStatusCallback callback;
        public final int value;

        public ReadStatusDispatch() {
            this.callback = DeviceSession.this.state.readStatusCallback;
            this.value = DeviceSession.this.state.value;
        }

        @Override
        public void run() {
            this.callback.onReadStatus(this.value);
        }
    }

    public final class NormalSpeedDispatch implements Runnable {
        public final HighSpeedCallback callback;
        public final int value;

        public NormalSpeedDispatch() {
            this.callback = DeviceSession.this.state.normalSpeedCallback;
            // Both speed dispatches report lockValue, which onAcquire sets to 1 and onClose sets
            // to 0.
            this.value = DeviceSession.this.state.lockValue;
        }

        @Override
        public void run() {
            this.callback.onSpeedChanged(this.value);
        }
    }

    public final class HighSpeedDispatch implements Runnable {
        public final HighSpeedCallback callback;
        public final int value;

        public HighSpeedDispatch() {
            this.callback = DeviceSession.this.state.highSpeedCallback;
            this.value = DeviceSession.this.state.lockValue;
        }

        @Override
        public void run() {
            this.callback.onSpeedChanged(this.value);
        }
    }

    public final class EnableDataEventDispatch implements Runnable {
        public final DataEventCallback callback;

        public EnableDataEventDispatch() {
            this.callback = DeviceSession.this.state.dataEventCallback;
        }

        @Override
        public void run() {
            this.callback.onDataEvent();
        }
    }

    public final class EnableEventDispatch implements Runnable {
        public final DataEventBytesCallback callback;
        public final byte[] data;

        public EnableEventDispatch() {
            this.callback = DeviceSession.this.state.dataEventBytesCallback;
            // Copies the reference to the latest payload at post time, so a later onFirstBytes
            // does not change what this runnable delivers.
            this.data = DeviceSession.this.state.eventData;
        }

        @Override
        public void run() {
            this.callback.onDataEventBytes(this.data);
        }
    }

    public final class ConnectCommandDispatch implements Runnable {
        public final ConnectCommandCallback callback;

        public ConnectCommandDispatch() {
            this.callback = DeviceSession.this.state.connectCommandCallback;
        }

        @Override
        public void run() {
            this.callback.onConnectCommand();
        }
    }

    public final class DisconnectCallbackDispatch implements Runnable {
        public final DisconnectCallback2 callback;

        public DisconnectCallbackDispatch() {
            this.callback = DeviceSession.this.state.disconnectCallback;
        }

        @Override
        public void run() {
            this.callback.onDisconnectRequest();
        }
    }

    public final class DeviceStatusDispatch implements Runnable {
        public final DataStatusCallback callback;
        public final byte[] data;

        public DeviceStatusDispatch() {
            this.callback = DeviceSession.this.state.dataStatusCallback;
            this.data = DeviceSession.this.state.statusData;
        }

        @Override
        public void run() {
            this.callback.onDataStatus(this.data);
        }
    }

    public final class DisconnectNotifyDispatch implements Runnable {
        public final DisconnectListener callback;

        public DisconnectNotifyDispatch() {
            this.callback = DeviceSession.this.state.disconnectListener;
        }

        @Override
        public void run() {
            this.callback.onDisconnect();
        }
    }

    public final class RealtimeProfileDispatch implements Runnable {
        public final RealTimeProfileCallback callback;
        public final byte[] data1;
        public final byte[] data2;
        public final byte[] data3;

        public RealtimeProfileDispatch() {
            this.callback = DeviceSession.this.state.realtimeProfileCallback;
            this.data1 = DeviceSession.this.state.part1;
            this.data2 = DeviceSession.this.state.part2;
            this.data3 = DeviceSession.this.state.part3;
        }

        @Override
        public void run() {
            this.callback.onRealtimeProfile(this.data1, this.data2, this.data3);
        }
    }

    public final class ScanResultDispatch implements Runnable {
        public final ScanCallback2 callback;
        public final int code;
        public final BleDevice device;
        public final Bundle extras;

        public ScanResultDispatch(BleDevice device, Bundle extras, int code) {
            this.callback = DeviceSession.this.state.scanCallback;
            this.device = device;
            this.extras = extras;
            this.code = code;
        }

        @Override
        public void run() {
            this.callback.onScanResult(this.device, this.extras, this.code);
        }
    }

    public final class IndexTableDispatch implements Runnable {
        public final IndexTableCallback callback;
        public final int index;
        public final int[] values;

        public IndexTableDispatch(int index, int[] values) {
            // The values array is passed by reference as the bridge supplied it.
            this.callback = DeviceSession.this.state.indexTableCallback;
            this.index = index;
            this.values = values;
        }

        @Override
        public void run() {
            this.callback.onIndexTable(this.index, this.values);
        }
    }

    public static final class ErrorDispatch implements Runnable {
        public final ErrorCallback callback;
        public final Failure error;

        public ErrorDispatch(ErrorCallback callback, Failure error) {
            this.callback = callback;
            this.error = error;
        }

        @Override
        public void run() {
            // Runs on the thread of the handler it was posted to. For rejectIfBusy and
            // resolveDevice, that is the rejected caller's looper.
            this.callback.onError(this.error);
        }
    }
}
