package app.ipc;

import android.os.Handler;

import app.ble.transfer.Failure;

import java.util.List;

/**
 * DeviceSession の実行中コマンドの状態.
 * State of the command a DeviceSession runs: its callbacks, the caller's handler, the arrays it
 * walks and the results. clear() ends a command; the disconnect listener and the data-event
 * listener, with their handlers, outlive it until reset().
 */
public final class SessionState {
    /**
     * Starts IDLE; clear() brings it back here when a command ends.
     */
    public Command2 command = Command2.IDLE;
    public Phase phase;
    public Handler handler;
    /**
     * Handler for data-event deliveries; clear() keeps it and only reset() drops it.
     */
    public Handler dataHandler;
    /**
     * Handler for the disconnect listener; it outlives clear() and is dropped by reset().
     */
    public Handler disconnectHandler;
    public boolean autoFinish;
    public boolean cancelFinish;
    public Failure error;

    public int total;
    /** index of the current element of indices; advancing pre-increments it, so it starts at -1 */
    public int chunkIndex = -1;
    public int[] indices;
    public int[] lengths;
    public int[] sizes;
    public byte[][] chunks;
    public int[] positions;
    public int offset;
    public int length;
    public int count;
    public int position;
    public byte[] data;
    public int value;
    public int lockValue;
    public int flagValue;
    /**
     * Last data-event payload; it goes with the long-lived listeners, so clear() keeps it and
     * reset() drops it.
     */
    public byte[] eventData;
    public byte[] statusData;
    public byte[] part1;
    public byte[] part2;
    public byte[] part3;
    public List<DataChunk> pendingChunks;

    public ConnectCallback2 connectCallback;
    public ErrorCallback errorCallback;
    public EraseCallback eraseCallback;
    public HighSpeedCallback normalSpeedCallback;
    public HighSpeedCallback highSpeedCallback;
    public DataEventCallback dataEventCallback;
    /**
     * Unlike dataEventCallback, this one outlives a command; only reset() drops it.
     */
    public DataEventBytesCallback dataEventBytesCallback;
    public DataSizeCallback dataSizeCallback;
    public DataStatusCallback dataStatusCallback;
    public ConnectCommandCallback connectCommandCallback;
    public ReadStatusCallback readStatusCallback;
    public MutexUnlockCallback unlockCallback;
    public ScanCallback2 scanCallback;
    public DataBodiesCallback dataBodiesCallback;
    public DataBodyCallback dataBodyCallback;
    public IndexTableCallback indexTableCallback;
    public UpdateFlagCallback updateFlagCallback;
    public DataUpdateProgressCallback progressCallback;
    public LockCallback lockCallback;
    public RealTimeProfileCallback realtimeProfileCallback;
    public DisconnectCallback2 disconnectCallback;
    /**
     * Kept across commands: clear() leaves it, reset() drops it.
     */
    public DisconnectListener disconnectListener;
    public DisconnectCompleteCallback disconnectCompleteCallback;

    /**
     * Ends the command: back to IDLE with every per-command value dropped. The disconnect and
     * data-event listeners and their handlers stay.
     */
    public void clear() {
        command = Command2.IDLE;
        phase = null;
        handler = null;
        autoFinish = false;
        cancelFinish = false;
        error = null;
        total = 0;
        // Back to -1 so the first pre-increment of the next command reads element 0.
        chunkIndex = -1;
        indices = null;
        lengths = null;
        sizes = null;
        chunks = null;
        positions = null;
        offset = 0;
        length = 0;
        count = 0;
        position = 0;
        data = null;
        value = 0;
        lockValue = 0;
        flagValue = 0;
        // eventData is left out on purpose: it belongs to the data-event listener, which outlives
        // the command.
        statusData = null;
        part1 = null;
        part2 = null;
        part3 = null;
        pendingChunks = null;
        connectCallback = null;
        errorCallback = null;
        eraseCallback = null;
        normalSpeedCallback = null;
        highSpeedCallback = null;
        dataEventCallback = null;
        dataSizeCallback = null;
        dataStatusCallback = null;
        connectCommandCallback = null;
        readStatusCallback = null;
        unlockCallback = null;
        scanCallback = null;
        dataBodiesCallback = null;
        dataBodyCallback = null;
        indexTableCallback = null;
        updateFlagCallback = null;
        progressCallback = null;
        lockCallback = null;
        realtimeProfileCallback = null;
        disconnectCallback = null;
        disconnectCompleteCallback = null;
    }

    /**
     * Drops the listeners that outlive a command (disconnect notification, data events), so
     * nothing more is delivered to them.
     */
    public void reset() {
        disconnectHandler = null;
        disconnectListener = null;
        dataHandler = null;
        dataEventBytesCallback = null;
        eventData = null;
    }
}
