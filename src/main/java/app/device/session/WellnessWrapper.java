/*
 * Wraps the WellnessCommunication SDK so each device command reports through app.ipc callbacks.
 * Most public commands set active, issue one SDK call and finish in a lambda that clears active
 * through succeeded or fail, mapping any non-success Result to the error callback. Multi-step work
 * (size lists, several bodies, chunked writes, the three profile reads) is chained, so each SDK
 * request is only issued from the completion of the one before. The connect callbacks sit in two
 * fields guarded by this object's lock, so a late connect result and a cancellation cannot both
 * answer the caller. The sdk field is swapped by recreateSdk, so every later command goes to the
 * new instance.
 */
package app.device.session;

import android.content.Context;

import com.epson.pulsenseview.wellnesscommunication.WellnessCommunication;
import com.epson.pulsenseview.wellnesscommunication.bluetooth.Peripheral;
import com.epson.pulsenseview.wellnesscommunication.constant.CommandConfiguration;
import com.epson.pulsenseview.wellnesscommunication.constant.IndexTableFilter;
import com.epson.pulsenseview.wellnesscommunication.constant.Result;
import com.epson.pulsenseview.wellnesscommunication.constant.UUIDs;
import com.epson.pulsenseview.wellnesscommunication.constant.UploadFlag;

import java.util.ArrayList;
import java.util.List;

import app.ble.transfer.BleDevice;
import app.ipc.CommandError2;
import app.ipc.ConnectCallback2;
import app.ipc.ConnectCommandCallback;
import app.ipc.DataBodiesCallback;
import app.ipc.DataBodyCallback;
import app.ipc.DataChunk;
import app.ipc.DataEventBytesCallback;
import app.ipc.DataEventCallback;
import app.ipc.DataSizeCallback;
import app.ipc.DataStatusCallback;
import app.ipc.DataUpdateProgressCallback;
import app.ipc.DisconnectCompleteCallback;
import app.ipc.DisconnectListener;
import app.ipc.ErrorCallback;
import app.ipc.HighSpeedCallback;
import app.ipc.IndexTableCallback;
import app.ipc.LockCallback;
import app.ipc.MutexUnlockCallback;
import app.ipc.RealTimeProfileCallback;
import app.ipc.UpdateFlagCallback;

/**
 * WellnessCommunication SDK を app.ipc のコールバックで使うためのラッパー。
 * Drives WellnessCommunication (the SDK for devices whose name does not start with "SF ") through
 * the app.ipc callbacks. Results arrive on the SDK's handler thread; SDK results other than
 * success are passed on through DeviceErrorCode.fromResult.
 */
public class WellnessWrapper {
    /**
     * Kept so recreateSdk can build a new SDK instance on the same context.
     */
    public final Context context;
    /**
     * Not final: recreateSdk destroys and replaces it, so every command reads the field at call
     * time.
     */
    public WellnessCommunication sdk;
    /** Callbacks of the connect still waiting for its result. */
    public ConnectCallback2 pendingConnectCallback;
    /**
     * Set and cleared together with pendingConnectCallback under the lock; a null pair means no
     * connect is waiting.
     */
    public ErrorCallback pendingConnectErrorCallback;
    /** True from the start of a command until its last callback. */
    public volatile boolean active;

    public WellnessWrapper(Context context) {
        this.context = context;
        // The SDK exists from construction, so the commands need no null check; only recreateSdk,
        // release and isConnected test it.
        this.sdk = WellnessCommunication.create(context);
    }

    /**
     * SDK を作り直す。
     * Drops the SDK instance and its link and creates a fresh one.
     */
    public void recreateSdk() {
        if (sdk != null) {
            sdk.destroy();
        }
        // Cleared before the new instance is made, so isActive reports no running command after
        // the swap.
        active = false;
        sdk = WellnessCommunication.create(context);
    }

    /**
     * 実行中のコマンドを取り消す。
     * Cancels the running command; its error callback gets CANCEL.
     */
    public void release() {
        if (sdk != null) {
            sdk.cancelCommand();
        }
    }

    public boolean isConnected() {
        return sdk != null && sdk.isConnected();
    }

    public boolean isActive() {
        return active;
    }

    public void connectPeripheral(BleDevice device, ConnectCallback2 callback, ErrorCallback errorCallback) {
        // The peripheral is looked up by the Bluetooth address of the wrapped device before the
        // callbacks are stored.
        Peripheral peripheral = sdk.retrievePeripheral(device.device.getAddress());
        synchronized (this) {
            // Stored before the SDK call, so a notifyConnectPeripheralCancelled that arrives while
            // the connect is pending can find and answer the error callback.
            pendingConnectCallback = callback;
            pendingConnectErrorCallback = errorCallback;
        }
        active = true;
        sdk.connectPeripheral(peripheral, (connected, result) -> {
            ConnectCallback2 onConnect;
            ErrorCallback onError;
            synchronized (this) {
                // Taking both callbacks and nulling them in one locked step makes this result and
                // a cancellation mutually exclusive: whichever runs second sees null.
                onConnect = pendingConnectCallback;
                onError = pendingConnectErrorCallback;
                pendingConnectCallback = null;
                pendingConnectErrorCallback = null;
            }
            // A connect cancelled meanwhile has already been answered.
            if (onConnect == null) {
                return;
            }
            // Cleared only when this result is the one that answers; a cancelled connect already
            // cleared it.
            active = false;
            if (result.isSuccess()) {
                onConnect.onConnect(device);
            } else {
                // A failed connect goes to the error callback only; the connect callback is not
                // called.
                onError.onError(DeviceErrorCode.fromResult(result));
            }
        });
    }

    /**
     * 接続待ちを取り消したことを接続要求元に通知する。
     * Tells the caller of a connect still waiting that it was cancelled; its late result is dropped.
     */
    public void notifyConnectPeripheralCancelled() {
        ErrorCallback onError;
        synchronized (this) {
            onError = pendingConnectErrorCallback;
            pendingConnectCallback = null;
            pendingConnectErrorCallback = null;
        }
        // With no connect waiting this does nothing, and active is left as it is.
        if (onError != null) {
            active = false;
            onError.onError(CommandError2.CANCEL);
        }
    }

    public void sendConnectCommand(ConnectCommandCallback callback, ErrorCallback errorCallback) {
        active = true;
        sdk.sendConnectCommand(result -> {
            if (succeeded(result, errorCallback)) {
                callback.onConnectCommand();
            }
        });
    }

    public void sendDisconnectCommand(DisconnectCompleteCallback callback, ErrorCallback errorCallback) {
        active = true;
        sdk.sendDisconnectCommand(result -> {
            if (succeeded(result, errorCallback)) {
                callback.onDisconnectComplete();
            }
        });
    }

    /**
     * 切断通知先を設定する（null で解除）。
     * Sets the listener told when the link drops; null removes it.
     */
    public void setDisconnectCallback(DisconnectListener listener) {
        // A null listener removes the SDK observer instead of wrapping null, which would throw
        // when the link drops.
        if (listener == null) {
            sdk.setDisconnectObserver(null);
            return;
        }
        // The SDK's disconnect result is dropped; the listener only learns that the link went
        // down.
        sdk.setDisconnectObserver(result -> listener.onDisconnect());
    }

    /**
     * 高速通信モードに切り替える。結果のステータス値を返す。
     * Switches the device to high-speed mode; the callback gets the result status.
     */
    public void setHighSpeed(HighSpeedCallback callback, ErrorCallback errorCallback) {
        active = true;
        sdk.setCommandConfiguration(CommandConfiguration.SPEED_MODE_HIGH_SPEED, result -> {
            if (succeeded(result, errorCallback)) {
                // Called only on success, with the status taken from the same Result.
                callback.onSpeedChanged(result.getStatus());
            }
        });
    }

    public void lock(LockCallback callback, ErrorCallback errorCallback) {
        active = true;
        sdk.lockMutex(result -> {
            if (succeeded(result, errorCallback)) {
                callback.onLock();
            }
        });
    }

    public void unlockMutex(MutexUnlockCallback callback, ErrorCallback errorCallback) {
        active = true;
        sdk.unlockMutex(result -> {
            if (succeeded(result, errorCallback)) {
                callback.onUnlock();
            }
        });
    }

    public void forceDisconnectPeripheral(DisconnectCompleteCallback callback, ErrorCallback errorCallback) {
        active = true;
        sdk.forceDisconnectPeripheral(result -> {
            if (succeeded(result, errorCallback)) {
                callback.onDisconnectComplete();
            }
        });
    }

    /**
     * Unlike the other commands this one does not set active, has no error callback and ignores
     * the result: completion is always reported and active is cleared.
     */
    public void disconnectPeripheral(DisconnectCompleteCallback callback) {
        sdk.disconnectPeripheral(result -> {
            active = false;
            callback.onDisconnectComplete();
        });
    }

    public void updateUploadFlag(int dataClassId, int index, UploadFlag flag, UpdateFlagCallback callback, ErrorCallback errorCallback) {
        active = true;
        // Only the Result of the three callback arguments is used.
        sdk.updateUploadFlag(dataClassId, index, flag, (id, none, result) -> {
            if (succeeded(result, errorCallback)) {
                callback.onUpdateFlag();
            }
        });
    }

    /**
     * データを順に書き込み、1件ごとに (全件数, 書き込み済み件数) を通知する。
     * Writes the items one after another; progress reports (total, done) after each item.
     */
    public void updateDataClassBody(List<DataChunk> items, DataUpdateProgressCallback callback, ErrorCallback errorCallback) {
        active = true;
        // Items are written in list order starting from index 0; writeNext carries the count done.
        writeNext(items, 0, callback, errorCallback);
    }

    private void writeNext(List<DataChunk> items, int done, DataUpdateProgressCallback callback, ErrorCallback errorCallback) {
        // Completion reports (total, total) and clears active. An empty list ends here at once
        // with progress (0, 0).
        if (done == items.size()) {
            active = false;
            callback.onProgress(items.size(), done);
            return;
        }
        DataChunk item = items.get(done);
        sdk.updateDataClassBody(item.offset, item.length, item.data, 0, item.data.length, (id, sent, finished, result) -> {
            // Intermediate SDK reports for an item are ignored; only the finished report moves on.
            if (!finished) {
                return;
            }
            if (!result.isSuccess()) {
                fail(result, errorCallback);
                return;
            }
            // Progress for the last item is left to the completion branch, so it is reported once.
            // With three items the calls are (3, 1), (3, 2), then (3, 3) from the branch above.
            if (done + 1 < items.size()) {
                callback.onProgress(items.size(), done + 1);
            }
            writeNext(items, done + 1, callback, errorCallback);
        });
    }

    public void startDataEvent(DataEventCallback callback, DataEventBytesCallback dataCallback, ErrorCallback errorCallback) {
        active = true;
        // Each data event's bytes go to dataCallback through the method reference; the second
        // lambda only reports whether enabling the events succeeded.
        sdk.enableDataEvent(dataCallback::onDataEventBytes, result -> {
            if (succeeded(result, errorCallback)) {
                callback.onDataEvent();
            }
        });
    }

    /**
     * データ本体を先頭から読む。
     * Reads a whole body: its size first, then the body, reported as it arrives.
     */
    public void readDataBody(int dataClassId, int index, DataBodyCallback callback, ErrorCallback errorCallback) {
        active = true;
        // readBody does not clear active on success, so this done step does it.
        readBody(dataClassId, index, null, 0, callback, errorCallback, body -> active = false);
    }

    /**
     * 読みかけのデータ本体の続きを読む。data は本体全体の大きさのバッファで、先頭 dataLength バイトが読み済み。
     * Resumes a body read: data is a buffer of the whole body size whose first dataLength bytes
     * were read before; the rest is read into it.
     */
    public void writeDataBody(int dataClassId, int index, byte[] data, int dataLength, DataBodyCallback callback, ErrorCallback errorCallback) {
        active = true;
        // The buffer length must equal the size the device reports and dataLength must not exceed
        // it, or the read ends with DATA_SIZE_MISMATCH; for example a 100-byte body with 40 bytes
        // read resumes at offset 40 for 60 bytes.
        readBody(dataClassId, index, data, dataLength, callback, errorCallback, body -> active = false);
    }

    public void getDataSizes(int[] dataClassIds, int[] indexes, DataSizeCallback callback, ErrorCallback errorCallback) {
        active = true;
        // indexes must be at least as long as dataClassIds; sizes is filled slot by slot in the
        // same order.
        readSize(dataClassIds, indexes, new int[dataClassIds.length], 0, callback, errorCallback);
    }

    private void readSize(int[] dataClassIds, int[] indexes, int[] sizes, int n, DataSizeCallback callback, ErrorCallback errorCallback) {
        // Empty id arrays finish at once with an empty sizes array.
        if (n == dataClassIds.length) {
            active = false;
            callback.onDataSize(dataClassIds, indexes, sizes);
            return;
        }
        sdk.requestDataClassSize(dataClassIds[n], indexes[n], (id, size, result) -> {
            if (!result.isSuccess()) {
                fail(result, errorCallback);
                return;
            }
            // The slot is written before the next request, so sizes is complete when the callback
            // gets it; a failure drops the sizes read so far.
            sizes[n] = size;
            readSize(dataClassIds, indexes, sizes, n + 1, callback, errorCallback);
        });
    }

    public void getIndexTable(int dataClassId, IndexTableFilter filter, IndexTableCallback callback, ErrorCallback errorCallback) {
        active = true;
        sdk.requestDataClassIndexTable(dataClassId, filter, (id, table, result) -> {
            if (!succeeded(result, errorCallback)) {
                return;
            }
            // The table is copied into an int array in its own order before being handed on with
            // the data class id the SDK returned.
            int[] indexes = new int[table.size()];
            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = table.get(i);
            }
            callback.onIndexTable(id, indexes);
        });
    }

    /**
     * 複数のデータ本体を順に読み、各本体の進捗と最後に全件を通知する。
     * Reads the bodies one after another: progress of each through bodyCallback, then all of them
     * through callback.
     */
    public void getDataBodies(int[] dataClassIds, int[] indexes, DataBodiesCallback callback, DataBodyCallback bodyCallback, ErrorCallback errorCallback) {
        active = true;
        readBodies(dataClassIds, indexes, new ArrayList<>(), callback, bodyCallback, errorCallback);
    }

    private void readBodies(int[] dataClassIds, int[] indexes, List<DataChunk> bodies, DataBodiesCallback callback, DataBodyCallback bodyCallback, ErrorCallback errorCallback) {
        // The number of bodies collected so far doubles as the index of the next one to read, so
        // no separate counter is needed.
        int n = bodies.size();
        if (n == dataClassIds.length) {
            active = false;
            callback.onDataBodies(bodies);
            return;
        }
        readBody(dataClassIds[n], indexes[n], null, 0, bodyCallback, errorCallback, body -> {
            // Each finished body is kept with its data class id and index before the next read
            // starts; a failure ends the chain and the bodies already read are not reported.
            bodies.add(new DataChunk(dataClassIds[n], indexes[n], body));
            readBodies(dataClassIds, indexes, bodies, callback, bodyCallback, errorCallback);
        });
    }

    private interface BodyDone {
        void onBody(byte[] body);
    }

    /**
     * Size, then the body from position into buffer (a new one of that size when null). The body
     * callback sees the buffer once before reading and after each received block.
     */
    private void readBody(int dataClassId, int index, byte[] buffer, int position, DataBodyCallback callback, ErrorCallback errorCallback, BodyDone done) {
        sdk.requestDataClassSize(dataClassId, index, (id, size, result) -> {
            if (!result.isSuccess()) {
                fail(result, errorCallback);
                return;
            }
            // A resumed read writes into the caller's buffer, so the bytes before position stay as
            // they were.
            byte[] body = buffer != null ? buffer : new byte[size];
            if (body.length != size || position > size) {
                active = false;
                errorCallback.onError(CommandError2.DATA_SIZE_MISMATCH);
                return;
            }
            // The first report shows the starting position, before any new block arrives.
            callback.onDataBody(dataClassId, index, body, position, false);
            // Nothing is left to read: the body is reported twice, once unfinished and once
            // finished, and no body request is sent.
            if (position == size) {
                callback.onDataBody(dataClassId, index, body, size, true);
                done.onBody(body);
                return;
            }
            int[] received = {position};
            sdk.requestDataClassBody(dataClassId, index, position, size - position, (bodyId, data, finished, bodyResult) -> {
                if (!bodyResult.isSuccess()) {
                    fail(bodyResult, errorCallback);
                    return;
                }
                if (data != null) {
                    // Blocks are copied only up to the expected size; any surplus bytes are
                    // dropped. With size 100 from position 40, blocks of 32 and 28 bytes leave
                    // received at 72 and then 100.
                    int count = Math.min(data.length, size - received[0]);
                    System.arraycopy(data, 0, body, received[0], count);
                    received[0] += count;
                }
                if (!finished) {
                    callback.onDataBody(dataClassId, index, body, received[0], false);
                    return;
                }
                // A finished transfer shorter than the reported size is an error rather than a
                // body with unread bytes.
                if (received[0] != size) {
                    active = false;
                    errorCallback.onError(CommandError2.DATA_SIZE_MISMATCH);
                    return;
                }
                callback.onDataBody(dataClassId, index, body, size, true);
                done.onBody(body);
            });
        });
    }

    public void getStatus(DataStatusCallback callback, ErrorCallback errorCallback) {
        active = true;
        sdk.readDataStatus((value, result) -> {
            if (succeeded(result, errorCallback)) {
                callback.onDataStatus(value);
            }
        });
    }

    /**
     * リアルタイムプロファイル（アクティビティ、エクササイズ、ゾーン）を読む。
     * Reads the three real-time profile characteristics: activity, exercise, zone.
     */
    public void getRealTimeProfile(RealTimeProfileCallback callback, ErrorCallback errorCallback) {
        active = true;
        String service = UUIDs.PULSENSE_REALTIME_PROFLE_SERVICE;
        // The three characteristics are read one after another, each request issued from the
        // previous success, so a failure stops the rest and nothing is reported.
        sdk.readCharacteristic(service, UUIDs.ACCUMULATION_REALTIME_PROFILE_ACTIVITY_CHARACTERISTIC, (activity, result) -> {
            if (!result.isSuccess()) {
                fail(result, errorCallback);
                return;
            }
            sdk.readCharacteristic(service, UUIDs.ACCUMULATION_REALTIME_PROFILE_EXERCISE_CHARACTERISTIC, (exercise, result2) -> {
                if (!result2.isSuccess()) {
                    fail(result2, errorCallback);
                    return;
                }
                sdk.readCharacteristic(service, UUIDs.ACCUMULATION_REALTIME_PROFILE_ZONE_CHARACTERISTIC, (zone, result3) -> {
                    if (succeeded(result3, errorCallback)) {
                        callback.onRealtimeProfile(activity, exercise, zone);
                    }
                });
            });
        });
    }

    /** Ends the command; on failure the error callback gets the mapped result. */
    private boolean succeeded(Result result, ErrorCallback errorCallback) {
        // active is cleared before either callback runs, so a callback that checks isActive sees
        // the command as ended whatever the result.
        active = false;
        if (result.isSuccess()) {
            return true;
        }
        errorCallback.onError(DeviceErrorCode.fromResult(result));
        return false;
    }

    private void fail(Result result, ErrorCallback errorCallback) {
        // Same as succeeded with the outcome dropped, for paths that already know the result
        // failed.
        succeeded(result, errorCallback);
    }
}
