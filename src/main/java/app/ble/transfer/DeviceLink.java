/*
 * Wraps a DeviceBridge built from the given Context. Most start and begin methods store the
 * caller's callbacks, send through the engine with inner relay objects in their place, and set
 * state to 1 or 2. The relays read the current listener fields when they fire, and most put state
 * back to 0 on a result, error or finished progress. finish then waits on BleSession or
 * BlockUploader according to state, and reset completes any waiting finish before disconnecting.
 * The static sPhase is shared by all instances and decides whether startTransfer resets the
 * BleSession stage.
 */
package app.ble.transfer;

import android.content.Context;
import android.os.Bundle;

import app.ble.BleSession;
import app.ble2.BleScanner;
import app.device.bridge.DeviceBridge;
import app.transfer.BlockUploader;

import java.util.List;

/**
 * Session coordinator: manages Bluetooth sessions, protocol dispatch,
 * and transfer flow orchestration.
 */
public final class DeviceLink {

    /**
     * Created in the constructor and used by every request; getBridge hands it to callers
     * directly.
     */
    public final DeviceBridge engine;
    public final Context mContext;


    /**
     * Read by finish to pick how to wait; state 3 is set only by finish, together with
     * pendingDone.
     */
    public int state; // 0 = idle, 1 = session transfer running, 2 = upload running, 3 = finishing

    // Set to 1 by markActive(); cleared on construction and when a data transfer
    // ends or fails. While it is 0, startTransfer resets the session stage first.
    public static int sPhase = 0;

    /**
     * Filled by the start, begin and request methods and read by the matching relay when the
     * engine reports; each relay calls its field without a null check, so the field must be set
     * before the relay fires.
     */
    public ConnectCallback2 dataListener;
    public BundleCallback bundleListener;
    public BodyReceiveCallback bytesListener;
    public SizeCallback tripleListener;
    public BodyProgressCallback quadListener;
    /**
     * Shared by every operation, and each call overwrites it, so errors from an operation still in
     * flight go to the error callback of the latest call.
     */
    public ErrorCallback eventListener;
    public FlagListener flagListener;
    public ConnectListener intArrayListener;
    public FlagBytesListener flagBytesListener;
    /**
     * Also overwritten by finish, so a completion still pending from a begin method is delivered
     * to the finish callback.
     */
    public ActionCallback doneCallback;
    /**
     * Holds the callback of a finish that is still waiting; the relay that completes it, or reset,
     * clears it after running it.
     */
    public ActionCallback pendingDone;

    /**
     * Each relay is created once per instance and bound to it, so a later call that replaces a
     * listener field also redirects any result still pending.
     */
    public final BundleCallback bundleProxy = new BundleRouter();
    public final ErrorCallback eventBridgeProxy = new EventBridge();
    public final ConnectCallback2 packetProxy = new ConnectRouter();
    public final ErrorCallback eventForwarderProxy = new EventForwarder();
    public final ActionCallback doneSinkProxy = new DoneSink();
    public final ErrorCallback eventSinkProxy = new EventSink();
    public final ActionCallback doneTapProxy = new DoneTap();
    public final ErrorCallback eventTapProxy = new EventTap();
    public final ConnectListener intArrayProxy = new IntArrayListenerProxy();
    public final ErrorCallback resetEventTapProxy = new ResetEventTapProxy();
    public final SizeCallback tripleProxy = new TripleListenerProxy();
    public final ErrorCallback resetEventSinkProxy = new ResetEventSinkProxy();
    public final FlagListener flagProxy = new FlagListenerProxy();
    public final ErrorCallback resetEventHubProxy = new ResetEventHubProxy();
    public final BodyReceiveCallback bytesProxy = new ByteArrayListenerProxy();
    public final ErrorCallback resetEventForwarderProxy = new ResetEventForwarderProxy();
    public final BodyProgressCallback quadProxy = new BodyProgressRouter();
    public final ErrorCallback resetEventRouterProxy = new ResetEventRouterProxy();
    public final ActionCallback resetDoneProxy = new ResetDoneRelay();
    public final ErrorCallback resetEventRelayProxy = new ResetEventRelayProxy();
    public final ActionCallback idleDoneProxy = new IdleDoneRelay();
    public final ActionCallback stageDoneProxy = new StageDoneProxy();
    public final ActionCallback doneRelayProxy = new DoneRelay();
    public final ErrorCallback eventRelayProxy = new EventRelay();
    public final FlagBytesListener flagBytesProxy = new FlagBytesRouter();
    public final ErrorCallback errorProxy = new ErrorProxy();

    /**
     * Clears the static sPhase as well, so constructing a link undoes an earlier markActive for
     * every instance.
     */
    public DeviceLink(Context context) {
        mContext = context;
        engine = new DeviceBridge(context);
        state = 0;
        sPhase = 0;
    }

    /**
     * Only the result goes through flagBytesProxy, which reduces the reply to one flag byte;
     * errors reach the caller's callback directly, and state is not changed.
     */
    public void setFlagBytesListener(FlagBytesListener listener, ErrorCallback errorCallback) {
        flagBytesListener = listener;
        eventListener = errorCallback;
        engine.readSettings(flagBytesProxy, errorCallback);
    }

    public void startTransfer(int cmd, int platform, long group, long file,
            byte[] data, FlagListener listener, ErrorCallback errorCallback) {
        // After markActive, sPhase is 1 and the session stage is kept; it returns to 0 when this
        // transfer finishes or fails, so the next call resets again.
        if (sPhase == 0) {
            BleSession.resetStage();
            BleSession.setActiveCallback(null);
        }
        flagListener = listener;
        eventListener = errorCallback;
        // Results go through FlagListenerProxy and errors through ResetEventHubProxy; both clear
        // sPhase as well as state.
        engine.sendDataPacket(cmd, platform, group, file, data, flagProxy, resetEventHubProxy);
        state = 1;
    }

    /**
     * Each of the three single-reply requests resets the session stage first, regardless of
     * sPhase, and its relays return state to 0 on the first reply or error.
     */
    public void startIntArrayTransfer(int cmd, int platform, ConnectListener listener, ErrorCallback errorCallback) {
        BleSession.resetStage();
        BleSession.setActiveCallback(null);
        intArrayListener = listener;
        eventListener = errorCallback;
        engine.sendProductInfo(cmd, platform, intArrayProxy, resetEventTapProxy);
        state = 1;
    }

    public void startBytesTransfer(int cmd, int platform, BodyReceiveCallback listener, ErrorCallback errorCallback) {
        BleSession.resetStage();
        BleSession.setActiveCallback(null);
        bytesListener = listener;
        eventListener = errorCallback;
        engine.sendStatusQuery(cmd, platform, bytesProxy, resetEventForwarderProxy);
        state = 1;
    }

    public void startTripleTransfer(int cmd, int platform, SizeCallback listener, ErrorCallback errorCallback) {
        BleSession.resetStage();
        BleSession.setActiveCallback(null);
        tripleListener = listener;
        eventListener = errorCallback;
        engine.sendSettingsRequest(cmd, platform, tripleProxy, resetEventSinkProxy);
        state = 1;
    }

    public void startQuadTransfer(int cmd, int platform, byte[] data,
            BodyProgressCallback listener, ErrorCallback errorCallback) {

        quadListener = listener;
        eventListener = errorCallback;
        // Writes the whole array from offset 0, so a null data throws before anything is sent;
        // progress goes through BodyProgressRouter, which clears state and resets the stage once
        // finished is true.
        engine.sendDataWrite(cmd, platform, 0L, data.length, data, quadProxy, resetEventRouterProxy);
        state = 2;
        // Clears any cancel callback left armed by an earlier finish; finish arms it again while
        // state is 2.
        BlockUploader.disableCancel();
        BlockUploader.setCancelCallback(null);
    }

    /**
     * Results go to BundleRouter and errors to EventBridge, and neither touches state, so a finish
     * after this alone completes at once when state is 0.
     */
    public void beginBundleSession(String[] schedule, String[] spots, String[] actions,
            int volume, BundleCallback listener,
            ErrorCallback errorCallback) {

        bundleListener = listener;
        eventListener = errorCallback;
        engine.configureAlarms(schedule, spots, actions, volume,
                bundleProxy, eventBridgeProxy);
    }

    /**
     * beginSessionA and beginSessionB leave state unchanged; their relays only forward completion
     * and error.
     */
    public void beginSessionA(ActionCallback callback, ErrorCallback errorCallback) {
        doneCallback = callback;
        eventListener = errorCallback;
        engine.sendTimeSync(doneSinkProxy, eventSinkProxy);
    }

    public void beginSessionB(ActionCallback callback, ErrorCallback errorCallback) {
        doneCallback = callback;
        eventListener = errorCallback;
        engine.sendDeviceReset(doneTapProxy, eventTapProxy);
    }

    public void beginTripleSession(int flag, int tagId, int countdown,
            ActionCallback callback, ErrorCallback errorCallback) {

        doneCallback = callback;
        eventListener = errorCallback;
        // Sets state to 2, so a finish before the reply waits on BlockUploader; ResetDoneRelay and
        // ResetEventRelayProxy put state back to 0.
        engine.sendSyncCommand(flag, tagId, countdown, resetDoneProxy, resetEventRelayProxy);
        state = 2;
        BleSession.resetStage();
        BleSession.setActiveCallback(null);
    }

    /**
     * Example: with state 1 the callback is parked and IdleDoneRelay is registered with
     * BleSession, and when it fires state and sPhase become 0 and the callback runs; with state 2
     * the wait goes through the BlockUploader cancel hook and StageDoneProxy; with state 0 the
     * callback runs now; with state 3 nothing runs now and the new callback replaces the one
     * already parked.
     */
    public void finish(ActionCallback callback) {
        doneCallback = callback;
        pendingDone = callback;
        if (state == 1) {
            BleSession.markStageReady();
            BleSession.setActiveCallback(idleDoneProxy);
            state = 3;
        } else if (state == 2) {
            BlockUploader.enableCancel();
            BlockUploader.setCancelCallback(stageDoneProxy);
            state = 3;
        } else if (state != 3) {
            // Only this branch calls back at once; pendingDone is cleared because nothing is left
            // waiting.
            callback.onComplete();
            pendingDone = null;
        }
    }

    /**
     * Connection results go through ConnectRouter and errors through EventForwarder; state is not
     * changed.
     */
    public void requestPacket(BleDevice device, ConnectCallback2 connectCallback,
            ErrorCallback errorCallback) {

        dataListener = connectCallback;
        eventListener = errorCallback;
        engine.connect(device, packetProxy, eventForwarderProxy);
    }

    public void reset() {
        // A finish that is still waiting is completed here, so its caller is not left hanging when
        // the link is torn down. pendingDone is cleared and the cancel hook disarmed, so a later
        // relay firing cannot call it a second time.
        if (state == 3 && pendingDone != null) {
            BlockUploader.setCancelCallback(null);
            ActionCallback done = pendingDone;
            pendingDone = null;
            done.onComplete();
        }
        // Clearing the BleSession active callback after the waiting finish has run unregisters
        // IdleDoneRelay; sPhase is left as it is.
        state = 0;
        BleSession.resetStage();
        BleSession.setActiveCallback(null);
        engine.disconnect();
    }

    /**
     * Static, so it affects every instance: the next startTransfer on any link skips the stage
     * reset until a transfer ends or fails.
     */
    public static void markActive() {
        sPhase = 1;
    }

    public static int getPhase() {
        return sPhase;
    }

    /**
     * The four query methods hand the caller's listeners to the engine unchanged, bypassing the
     * relays, so they change neither state nor eventListener.
     */
    public void queryStatus(FlagBytesListener listener, ErrorCallback errorCallback) {
        engine.writeSettings(listener, errorCallback);
    }

    public void queryConfig(FlagBytesListener listener, ErrorCallback errorCallback) {
        engine.readHistory(listener, errorCallback);
    }

    public void queryVersion(FlagBytesListener listener, ErrorCallback errorCallback) {
        engine.writeHistory(listener, errorCallback);
    }

    public void queryInfo(FlagBytesListener listener, ErrorCallback errorCallback) {
        engine.readProfile(listener, errorCallback);
    }

    public boolean isLocationOn() {
        return engine.isLocationOn();
    }

    /**
     * A null name is ignored and the scanner keeps its current name.
     */
    public void setDeviceName(String name) {
        if (name != null) {
            BleScanner.setDeviceName(name);
        }
    }

    public List<BleDevice> getScannedDevices() {
        return engine.getScannedDevices();
    }

    public void setScannerCallback(ActionCallback callback) {
        BleScanner.setDoneCallback(callback);
    }

    public void startDiscovery(ActionCallback callback, ErrorCallback errorCallback, ActionCallback stopCallback) {
        engine.sendPairingRequest(callback, errorCallback, stopCallback);
    }

    /**
     * The sendCommand methods differ only in the fixed pair passed to sendReminder: Zero (0, 0),
     * One (1, 0), Four (4, 2), Five (5, 2).
     */
    public void sendCommandFive(ActionCallback callback, ErrorCallback errorCallback) {
        engine.sendReminder(5, 2, callback, errorCallback);
    }

    public void enableNotifications(ActionCallback callback, ErrorCallback errorCallback, FlagBytesListener listener) {
        engine.startScan(callback, errorCallback, listener);
    }

    public DeviceBridge getBridge() {
        return engine;
    }

    public List<BleDevice> getConnectedDevices() {
        return engine.getDeviceList();
    }

    public void sendCommandZero(ActionCallback callback, ErrorCallback errorCallback) {
        engine.sendReminder(0, 0, callback, errorCallback);
    }

    public boolean isConnected() {
        return engine.isConnected();
    }

    /**
     * Reports the engine's paired status.
     */
    public boolean isEnabled() {
        return engine.isPaired();
    }

    public void sendCommandFour(ActionCallback callback, ErrorCallback errorCallback) {
        engine.sendReminder(4, 2, callback, errorCallback);
    }

    public void sendCommandOne(ActionCallback callback, ErrorCallback errorCallback) {
        engine.sendReminder(1, 0, callback, errorCallback);
    }

    /**
     * Forwards to whichever bundleListener is set when the engine reports; state is not changed.
     */
    public final class BundleRouter implements BundleCallback {
        @Override
        public void onResult(BleDevice device, Bundle bundle, int code) {
            bundleListener.onResult(device, bundle, code);
        }
    }

    public final class DoneSink implements ActionCallback {
        @Override
        public void onComplete() {
            doneCallback.onComplete();
        }
    }

    public final class DoneTap implements ActionCallback {
        @Override
        public void onComplete() {
            doneCallback.onComplete();
        }
    }

    public final class DoneRelay implements ActionCallback {
        @Override
        public void onComplete() {
            doneCallback.onComplete();
        }
    }

    public final class EventBridge implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            eventListener.onError(error);
        }
    }

    public final class EventSink implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            eventListener.onError(error);
        }
    }

    public final class EventTap implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            eventListener.onError(error);
        }
    }

    public final class EventRelay implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            eventListener.onError(error);
        }
    }

    public final class EventForwarder implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            eventListener.onError(error);
        }
    }

    /**
     * Registered with BleSession by finish while state is 1; clears both state and sPhase, then
     * runs the parked finish callback and clears it.
     */
    public final class IdleDoneRelay implements ActionCallback {
        @Override
        public void onComplete() {
            state = 0;
            sPhase = 0;
            if (pendingDone != null) {
                pendingDone.onComplete();
                pendingDone = null;
            }
        }
    }

    public final class BodyProgressRouter implements BodyProgressCallback {
        @Override
        public void onProgress(int first, int second, int third, boolean finished) {
            // Only the report with finished true ends the upload; earlier reports just forward
            // progress with state untouched.
            if (finished) {
                state = 0;
            }
            if (finished) {
                BleSession.resetStage();
            }
            quadListener.onProgress(first, second, third, finished);
        }
    }

    public final class ResetDoneRelay implements ActionCallback {
        @Override
        public void onComplete() {
            state = 0;
            doneCallback.onComplete();
        }
    }

    /**
     * The Reset error relays clear state before forwarding, so a finish called after a failure
     * completes immediately.
     */
    public final class ResetEventRelayProxy implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            state = 0;
            eventListener.onError(error);
        }
    }

    public final class ResetEventRouterProxy implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            state = 0;
            eventListener.onError(error);
        }
    }

    /**
     * Only this error path also clears sPhase, as FlagListenerProxy does on success, so a failed
     * startTransfer makes the next one reset the session stage.
     */
    public final class ResetEventHubProxy implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            state = 0;
            sPhase = 0;
            eventListener.onError(error);
        }
    }

    public final class FlagListenerProxy implements FlagListener {
        @Override
        public void onProgress(int first, int second, int third, boolean finished) {
            // Reports with finished false leave state and sPhase unchanged; the final one clears
            // both before the listener sees it.
            if (finished) {
                state = 0;
                sPhase = 0;
            }
            flagListener.onProgress(first, second, third, finished);
        }
    }

    public final class ResetEventTapProxy implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            state = 0;
            eventListener.onError(error);
        }
    }

    public final class IntArrayListenerProxy implements ConnectListener {
        @Override
        public void onIndexTable(int count, int[] data) {
            // State is cleared before the listener runs, so a new request started from inside the
            // listener keeps the state it sets.
            state = 0;
            intArrayListener.onIndexTable(count, data);
        }
    }

    public final class ResetEventForwarderProxy implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            state = 0;
            eventListener.onError(error);
        }
    }

    public final class ByteArrayListenerProxy implements BodyReceiveCallback {
        @Override
        public void onBytes(byte[] data) {
            state = 0;
            bytesListener.onBytes(data);
        }
    }

    public final class ResetEventSinkProxy implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            state = 0;
            eventListener.onError(error);
        }
    }

    public final class TripleListenerProxy implements SizeCallback {
        @Override
        public void onSizeResult(int first, int second, int third) {
            state = 0;
            tripleListener.onSizeResult(first, second, third);
        }
    }

    /**
     * The listener receives a new one-byte array, never the engine's reply itself.
     */
    public final class FlagBytesRouter implements FlagBytesListener {
        @Override
        public void onFlagBytes(byte[] data) {
            // Reports 1 when bit 0x40 of the first byte is clear, otherwise 0.
            byte[] flags = {0};
            // data must hold at least one byte. Example: 0x41 has bit 0x40 set and reports 0,
            // while 0x01 reports 1.
            if ((data[0] & 0x40) == 0) {
                flags[0] = 1;
            } else {
                flags[0] = 0;
            }
            flagBytesListener.onFlagBytes(flags);
        }
    }

    public final class ErrorProxy implements ErrorCallback {
        @Override
        public void onError(BleError error) {
            eventListener.onError(error);
        }
    }

    public final class ConnectRouter implements ConnectCallback2 {
        @Override
        public void onConnected(BleDevice device) {
            dataListener.onConnected(device);
        }
    }

    /**
     * Armed as the BlockUploader cancel callback by finish while state is 2; reset disarms it
     * before completing the parked callback itself.
     */
    public final class StageDoneProxy implements ActionCallback {
        @Override
        public void onComplete() {
            state = 0;
            pendingDone.onComplete();
            pendingDone = null;
        }
    }
}
