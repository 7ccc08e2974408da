/*
 * Declares the operations the app uses on the device link, from scanning and session control to
 * data class transfers and status reads, and supplies in create its one concrete implementation, a
 * BleUploadSession. create wires that session to a single DeviceLink, the bridge that link returns
 * and the bridge's data manager, so all three belong to the same link. The boolean and list
 * queries answer at once; most other operations report later, through a success callback paired
 * with an ErrorCallback.
 */
package app.ble.transfer;

import android.content.Context;

import java.util.List;

/**
 * 機器とのリンク管理の抽象 API.
 * Abstract API of the link to the device: scan, connect, session commands, data class reads and
 * writes, status reads. create() builds the implementation over its DeviceLink, bridge and
 * scanner.
 */
public abstract class LinkManager {

    /**
     * The BleUploadSession of a context, with its DeviceLink (which makes the DeviceBridge and its
     * scanner).
     */
    public static LinkManager create(Context context) {
        // The context is stored on the session, and the link objects below are built from that
        // same context.
        BleUploadSession session = new BleUploadSession();
        session.context = context;
        // The order matters: the bridge comes from this DeviceLink and the data manager from that
        // bridge, so each step needs the one before it.
        session.gattManager = new DeviceLink(context);
        session.deviceBridge = session.gattManager.getBridge();
        session.gattConnection = session.deviceBridge.getDataManager();
        // Each call builds a new session and a new DeviceLink; create keeps no shared instance.
        return session;
    }

    public abstract void startSession(String[] names, String[] filters, int mode, BundleCallback callback, ErrorCallback onError);

    public abstract void close();

    public abstract void cancel(ActionCallback callback);

    public abstract void complete(ActionCallback callback);

    public abstract void shutdown();

    public abstract void flush();

    public abstract boolean isPacketReady();

    public abstract boolean isActive();

    public abstract boolean isLocationOn();

    public abstract void requestPacketAsync(BleDevice device, ConnectCallback2 callback, ErrorCallback onError);

    public abstract void sendTriple(int first, int second, int third, ActionCallback callback, ErrorCallback onError);

    public abstract void sendTransfer(byte[] buffer, int classId, int index, long offset, long size, FlagListener callback, ErrorCallback onError);

    public abstract void sendIntArray(int classId, int index, ConnectListener callback, ErrorCallback onError);

    public abstract void sendTriple2(int classId, int index, SizeCallback callback, ErrorCallback onError);

    public abstract void sendQuad(int classId, int index, byte[] data, BodyProgressCallback callback, ErrorCallback onError);

    public abstract List<BleDevice> listPackets();

    public abstract List<BleDevice> listPacketsAsync();

    /**
     * Its callback type, DeprecatedCallback, declares no method, so there is nothing for an
     * implementation to call back.
     */
    @Deprecated
    public abstract void sendMode(int first, int second, DeprecatedCallback callback, ErrorCallback onError);

    public abstract void attach(ActionCallback callback, ErrorCallback onError);

    public abstract void attachWithCallback(ActionCallback callback, ErrorCallback onError, ActionCallback extraCallback);

    public abstract void detach(ActionCallback callback, ErrorCallback onError);

    public abstract void sync(ActionCallback callback, ErrorCallback onError);

    public abstract void pause(ActionCallback callback, ErrorCallback onError);

    public abstract void resume(ActionCallback callback, ErrorCallback onError);

    public abstract void sendFlagBytes(ActionCallback callback, ErrorCallback onError, FlagBytesListener listener);

    public abstract void watchBytes(FlagBytesListener listener, ErrorCallback onError);

    public abstract void unwatchBytes(FlagBytesListener listener, ErrorCallback onError);

    public abstract void watchBytesOnce(FlagBytesListener listener, ErrorCallback onError);

    public abstract void unwatchBytesOnce(FlagBytesListener listener, ErrorCallback onError);

    public abstract void watchBytesLate(FlagBytesListener listener, ErrorCallback onError);

    public abstract void logText(String text);
}
