package app.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.TimerTask;

import app.ble.transfer.BleDevice;
import app.ble.transfer.BleError;
import app.ble.transfer.LinkManager;
import app.core.AppContext;
import app.timer.TaskTimer;

/**
 * 機器通信セッションの基底.
 * Base of DeviceSession: declares its entry points, and joins it to the link (LinkManager over the
 * app context): each dispatch* starts one step on the link and its result comes back through the
 * on* method named with it, on the main thread; link errors come back through onAttach. Also the
 * step timeout (scheduleTimeout, cancelTimer → onTick).
 */
public abstract class ServiceBridge {
    public final LinkManager linkManager;
    /**
     * A single timer serves every step, so arming a new timeout re-arms the same one.
     */
    private final TaskTimer timer = new TaskTimer();
    /**
     * Every link result and error is queued here, so they all run on the main thread in arrival
     * order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ServiceBridge() {
        // The link is built on the app context, so it does not hold an Activity. Each instance
        // creates its own LinkManager.
        this.linkManager = LinkManager.create(AppContext.getContext());
        // notifications from the device are taken in from now on
        this.linkManager.flush();
    }

    // Entry points

    public abstract void onTag(String tag);

    public abstract void connect(ConnectCallback2 connectCallback, ErrorCallback errorCallback, Looper looper, BleDevice device, boolean startTimeout);

    public abstract void onListing(EraseCallback callback, ErrorCallback errorCallback, Looper looper, int[] indices, int[] lengths, boolean autoTerminate, String deviceAddress);

    public abstract void onFlagAlt(HighSpeedCallback callback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress);

    public abstract void onFlag(HighSpeedCallback callback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress);

    public abstract void enableDataEvent(DataEventCallback dataEventCallback, DataEventBytesCallback dataEventBytesCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress);

    public abstract void onQuery(DataSizeCallback dataSizeCallback, ErrorCallback errorCallback, Looper looper, int[] indices, int[] lengths, boolean autoTerminate, String deviceAddress);

    public abstract void onSetting(DataStatusCallback dataStatusCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress);

    public abstract void onAction(ConnectCommandCallback connectCommandCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress);

    public abstract void onUpdate(ReadStatusCallback readStatusCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress);

    public abstract void onRecord(MutexUnlockCallback unlockCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress);

    public abstract void onQueryAsync(ScanCallback2 scanCallback, ErrorCallback errorCallback, Looper looper, String[] targetNames, String[] excludeNames, int scanDuration);

    /**
     * One entry per body in each array; positions[i] is where reading into chunks[i] starts.
     */
    public abstract void onLoadTracked(DataBodiesCallback dataBodiesCallback, DataBodyCallback dataBodyCallback, ErrorCallback errorCallback, Looper looper, int[] indices, int[] lengths, byte[][] chunks, int[] positions, boolean autoTerminate, String deviceAddress);

    public abstract void onIndexed(IndexTableCallback indexTableCallback, ErrorCallback errorCallback, Looper looper, int index, int count, String deviceAddress);

    public abstract void updateFlag(UpdateFlagCallback updateFlagCallback, ErrorCallback errorCallback, Looper looper, int offset, int length, int flagValue, boolean autoTerminate, String deviceAddress);

    public abstract void writeData(DataUpdateProgressCallback progressCallback, ErrorCallback errorCallback, Looper looper, List<DataChunk> chunks, boolean connectFirst, boolean autoTerminate, String deviceAddress);

    public abstract void shutdown();

    public abstract void onToggle(boolean resetOnCancel);

    public abstract void onItem(LockCallback lockCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress);

    public abstract void onFetch(RealTimeProfileCallback realTimeProfileCallback, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress);

    public abstract void onPairWith(DisconnectCallback2 disconnectCallback, DisconnectListener disconnectListener, ErrorCallback errorCallback, Looper looper, boolean autoTerminate, String deviceAddress);

    public abstract void onRegister(DisconnectCompleteCallback disconnectCompleteCallback, Looper looper);

    // Results of the link steps

    /** link up (dispatchAttach) */
    public abstract void onDisconnected(BleDevice device);

    /** a device found (dispatchQuery) */
    public abstract void onScanResult(BleDevice device, Bundle extras, int resultCode);

    /** index table (dispatchIndex) */
    public abstract void onArray(int responseType, int[] values);

    /** data size (dispatchLevel) */
    public abstract void onTriple(int responseType, int offset, int length);

    /** body read progress (dispatchRange) */
    public abstract void onTriple(int responseType, int offset, int length, boolean parsed);

    /** body write progress (dispatchBlob) */
    public abstract void onWriteResult(int offset, int length, int written, boolean complete);

    /** upload flag set (dispatchTriple) */
    public abstract void onFlagUpdated();

    /** erase done (dispatchPair) */
    public abstract void onPair(int arg1, int arg2);

    /** connect command done (dispatchStopAll) */
    public abstract void onStop();

    /** disconnect callback set (dispatchStateAll) */
    public abstract void onRelease();

    /** the link went down after dispatchStateAll */
    public abstract void onPause();

    /** normal speed set (dispatchClear) */
    public abstract void onAcquire();

    /** high speed set (dispatchFlush) */
    public abstract void onClose();

    /** locked (dispatchClose) */
    public abstract void onStart();

    /** unlocked (dispatchSync) */
    public abstract void onFinish();

    /** data events on (dispatchBind) */
    public abstract void onIdle();

    /** a data event (after dispatchBind) */
    public abstract void onFirstBytes(byte[] eventData);

    /** data status (dispatchReset) */
    public abstract void onBytes(byte[] data);

    /** device status (dispatchPause) */
    public abstract void onSecondBytes(byte[] data);

    /** realtime profile (dispatchStart) */
    public abstract void onThirdBytes(byte[] data1, byte[] data2, byte[] data3);

    /** link kept, command dropped (dispatchTeardown) */
    public abstract void onBegin();

    /** link closed (dispatchRemove) */
    public abstract void onResume();

    /** step timeout (scheduleTimeout) */
    public abstract void onTick();

    /** error of a link step */
    public abstract void onAttach(BleError error);

    // Link steps

    public final void dispatchAttach(BleDevice device) {
        // Each step hands postError to the link, so errors go through the same main-thread queue
        // as results.
        linkManager.requestPacketAsync(device, linked -> post(() -> onDisconnected(linked)), this::postError);
    }

    public final void dispatchQuery(String[] names, String[] filters, int mode) {
        linkManager.startSession(names, filters, mode, (device, extras, code) -> post(() -> onScanResult(device, extras, code)), this::postError);
    }

    public final void dispatchIndex(int dataClassId, int filter) {
        linkManager.sendIntArray(dataClassId, filter, (id, values) -> post(() -> onArray(id, values)), this::postError);
    }

    public final void dispatchLevel(int dataClassId, int index) {
        // This result lands in the three-argument onTriple. The four-argument overload below is
        // the body read, so the argument count picks the method.
        linkManager.sendTriple2(dataClassId, index, (id, idx, size) -> post(() -> onTriple(id, idx, size)), this::postError);
    }

    public final void dispatchRange(byte[] buffer, int dataClassId, int index, int position, long length) {
        // This result lands in the four-argument onTriple. Dropping the boolean would send it to
        // the data size handler instead.
        linkManager.sendTransfer(buffer, dataClassId, index, position, length, (id, idx, read, done) -> post(() -> onTriple(id, idx, read, done)), this::postError);
    }

    public final void dispatchBlob(int dataClassId, int index, byte[] data) {
        // onWriteResult may come several times for one body, until its last argument is true.
        linkManager.sendQuad(dataClassId, index, data, (id, idx, written, done) -> post(() -> onWriteResult(id, idx, written, done)), this::postError);
    }

    public final void dispatchTriple(int dataClassId, int index, int flag) {
        linkManager.sendTriple(dataClassId, index, flag, () -> post(this::onFlagUpdated), this::postError);
    }

    /**
     * Erase: the link has no erase request (its sendMode is deprecated and does nothing), so
     * onPair never comes.
     */
    @SuppressWarnings("deprecation")
    public final void dispatchPair(int dataClassId, int index) {
        // Since onPair never comes, an erase step only ends through postError or the step timeout.
        linkManager.sendMode(dataClassId, index, null, this::postError);
    }

    public final void dispatchStopAll() {
        linkManager.attach(() -> post(this::onStop), this::postError);
    }

    public final void dispatchStateAll() {
        // onPause can come at any later time the link goes down, long after onRelease.
        linkManager.attachWithCallback(() -> post(this::onRelease), this::postError, () -> post(this::onPause));
    }

    public final void dispatchClear() {
        linkManager.resume(() -> post(this::onAcquire), this::postError);
    }

    public final void dispatchFlush() {
        linkManager.sync(() -> post(this::onClose), this::postError);
    }

    public final void dispatchClose() {
        linkManager.pause(() -> post(this::onStart), this::postError);
    }

    public final void dispatchSync() {
        linkManager.detach(() -> post(this::onFinish), this::postError);
    }

    public final void dispatchBind() {
        // onIdle comes once, when events are enabled. onFirstBytes then comes once for each event.
        linkManager.sendFlagBytes(() -> post(this::onIdle), this::postError, data -> post(() -> onFirstBytes(data)));
    }

    public final void dispatchReset() {
        linkManager.watchBytes(data -> post(() -> onBytes(data)), this::postError);
    }

    public final void dispatchPause() {
        linkManager.unwatchBytes(data -> post(() -> onSecondBytes(data)), this::postError);
    }

    /**
     * The three realtime-profile reads, one after the other.
     */
    public final void dispatchStart() {
        // Each read starts from the previous read's result, so the reads never overlap. Only the
        // final result is posted to the main thread; the inner callbacks run on the link's thread.
        linkManager.watchBytesOnce(first ->
                linkManager.unwatchBytesOnce(second ->
                        linkManager.watchBytesLate(third -> post(() -> onThirdBytes(first, second, third)), this::postError),
                        this::postError),
                this::postError);
    }

    public final void dispatchTeardown() {
        // cancel and complete take no error callback, so failures here never reach onAttach.
        linkManager.cancel(() -> post(this::onBegin));
    }

    public final void dispatchRemove() {
        linkManager.complete(() -> post(this::onResume));
    }

    /**
     * Link results come on Bluetooth, timer or calling threads, some before the dispatch has
     * returned; they are all run in order on the main thread, after the step has set its stage.
     */
    private void post(Runnable step) {
        handler.post(step);
    }

    private void postError(BleError error) {
        // Errors are queued like results, so an error never overtakes a result posted before it.
        handler.post(() -> onAttach(error));
    }

    // Timeout and log

    /**
     * (Re)arms the step timeout: onTick after delay ms unless cancelTimer comes first.
     */
    public final void scheduleTimeout(long delay) {
        // The task runs on the timer's thread and posts onTick, so the tick stays in order with
        // link results.
        timer.startTimeout(new TimerTask() {
            @Override
            public void run() {
                // A tick already posted is not removed by cancelTimer, so onTick must check the
                // current stage before acting.
                post(ServiceBridge.this::onTick);
            }
        }, delay);
    }

    public final void cancelTimer() {
        // This stops a pending timeout only; an onTick already posted to the handler still runs.
        timer.cancel();
    }

    public final void writeString(String text) {
        linkManager.logText(text);
    }
}
