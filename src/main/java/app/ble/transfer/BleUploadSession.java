/*
 * Connects to a BLE device with timed retries, tears the connection down, and runs data-class
 * transfers through gattManager. Requests such as sendTransfer and sendQuad store the caller's
 * callbacks in fields and hand gattManager one of the prebuilt inner listeners, which forward
 * results back through those fields. The state field is set to 1 when requestPacketAsync or
 * ConnectTimeoutTask starts an attempt, to 2 once connected, and to 0 on reset or failure.
 * Connection attempts are bounded by retryTimer, which runs ConnectTimeoutTask, and by retryCount.
 * Because callbacks live in shared fields, a request of the same kind started before the previous
 * one reports back replaces that request's callbacks.
 */
package app.ble.transfer;

import android.content.Context;
import android.os.Bundle;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import app.ble.BleSession;
import app.device.protocol.FieldSizeTable;
import app.device.bridge.DeviceBridge;
import app.log.DebugLog;
import app.timer.TaskTimer;
import app.ble2.BleScanner;
import app.ble2.FeatureToggle;

public class BleUploadSession extends LinkManager {
   /**
    * Set to 1 when requestPacketAsync or ConnectTimeoutTask starts a connection attempt, and to 2
    * by ConnectCompletionListener or ConnectCommCompletion. It goes back to 0 whenever the link is
    * reset or given up. requestPacketAsync, cancel, complete and isPacketReady branch on it.
    */
   public int state;
   public Context context;
   public DeviceBridge deviceBridge;
   public BleScanner gattConnection;
   /**
    * Device of the current connection attempt. Every retry reconnects to it, and the connect
    * listeners report it to connectResultCallback. ConnectCompletionListener replaces it with the
    * device the link reports.
    */
   public BleDevice connectingDevice;
   public DeviceLink gattManager;
   public BleDevice lastDevice;
   public ConnectCallback2 connectResultCallback;
   public boolean hiSpeedEnabled;
   public final TaskTimer connectTimeoutTimer = new TaskTimer();
   /**
    * Holds the 5-second HiSpeedTimeoutTask that complete() arms while a graceful disconnect is
    * pending; DisconnectCompletion and DisconnectFailure cancel it.
    */
   public final TaskTimer hiSpeedTimer = new TaskTimer();
   /**
    * Holds the ConnectTimeoutTask of the attempt in progress; the connect success and failure
    * listeners cancel it before deciding what to do next.
    */
   public final TaskTimer retryTimer = new TaskTimer();
   /**
    * Restarts made for the current connection, reset to 0 by requestPacketAsync.
    * ConnectTimeoutTask and ConnectFailureListener share it and retry only while it is below 3.
    * HiSpeedFailure sets it to 4 so that neither of them retries again.
    */
   public byte retryCount;
   /**
    * Holds the RetryTask that ConnectFailureListener delays by 5 or 10 seconds before
    * reconnecting.
    */
   public final TaskTimer pollTimer = new TaskTimer();
   public BundleCallback bundleCallback;
   /**
    * Error callback of the latest request that stored one. Many inner failure listeners report
    * through it, so startSession, sendTriple, requestPacketAsync, sendTransfer, sendIntArray,
    * sendTriple2 and sendQuad each overwrite it.
    */
   public ErrorCallback errorCallback;
   /**
    * commandId, commandIndex and dataSize record the last sendTransfer, or the last sendTriple2
    * that went to the device. BodyCompletionFailure and SizeResultFailure read them to turn some
    * device errors into zero-size results.
    */
   public int commandId;
   public int commandIndex;
   public long dataSize;
   public FlagListener progressCallback;
   public ConnectListener intArrayCallback;
   public SizeCallback sizeCallback;
   /**
    * flagBuffer and pendingBuffer carry a class 10560 write across its preliminary one-byte
    * transfer. The first is handed to that transfer; the second holds the data to write
    * afterwards.
    */
   public byte[] flagBuffer;
   public byte[] pendingBuffer;
   public BodyProgressCallback bodyProgressCallback;
   /**
    * Copies of the caller's callbacks for the 10560 write. They are needed because the preliminary
    * sendTransfer call replaces errorCallback with hrReadyFailureListener.
    */
   public BodyProgressCallback pendingHandler;
   public ErrorCallback pendingCallback;
   public ActionCallback disconnectCallback;
   /**
    * Inner listeners are created once and reused by every request. They read the caller callbacks
    * from the fields when a result arrives, not when the request was made.
    */
   public final BundleCallback bundleListener = new BleUploadSession.BundleListener();
   public final ErrorCallback errorForwarder = new BleUploadSession.ErrorForwarder();
   public final ConnectCallback2 connectCompletionListener = new BleUploadSession.ConnectCompletionListener();
   public final ErrorCallback connectFailure = new BleUploadSession.ConnectFailureListener();
   public final ActionCallback hiSpeedCompletionListener = new BleUploadSession.HiSpeedCompletion();
   public final ErrorCallback hiSpeedFailureListener = new BleUploadSession.HiSpeedFailure();
   public final ActionCallback connectCommCompletionListener = new BleUploadSession.ConnectCommCompletion();
   public final ErrorCallback connectCommFailureListener = new BleUploadSession.ConnectCommFailure();
   public final ActionCallback disconnectCompletionListener = new BleUploadSession.DisconnectCompletion();
   public final ErrorCallback disconnectFailureListener = new BleUploadSession.DisconnectFailure();
   public final ConnectListener intArrayListener = new BleUploadSession.IndexTableListener();
   public final ErrorCallback indexTableFailureListener = new BleUploadSession.IndexTableFailure();
   public final SizeCallback sizeResultListener = new BleUploadSession.SizeResultListener();
   public final ErrorCallback sizeResultFailureListener = new BleUploadSession.SizeResultFailure();
   public final FlagListener bodyCompletionListener = new BleUploadSession.BodyCompletionListener();
   public final ErrorCallback bodyFailureListener = new BleUploadSession.BodyCompletionFailure();
   public final FlagListener bodyHrReadyListener = new BleUploadSession.BodyHrReadyListener();
   public final ErrorCallback hrReadyFailureListener = new BleUploadSession.HrReadyFailure();
   public final BodyProgressCallback bodyProgressListener = new BleUploadSession.BodyProgressListener();
   public final ErrorCallback bodyWriteFailureListener = new BleUploadSession.BodyWriteFailure();
   /**
    * CancelFailure tears the link down only while this is true, and then clears it;
    * CancelCompletion clears it too.
    */
   public boolean cancelled = false;
   public ActionCallback cancelCallback;
   public ActionCallback closeCallback;
   public final ActionCallback cancelListener = new BleUploadSession.CancelListener();
   public final ErrorCallback uploadFlagFailureListener = new BleUploadSession.UploadFlagFailure();
   /**
    * Cancelled and released by both cancel handlers before closeCallback runs.
    */
   public final TaskTimer idleTimer = new TaskTimer();
   public final GattConnectListener gattConnectListener = new BleUploadSession.GattConnectListener();
   public final ErrorCallback bodyFailureForwarder = new BleUploadSession.BodyFailureForwarder();
   public final BodyReceiveCallback bodyReceiver = new BleUploadSession.BodyReceiver();
   /**
    * dataClassId through writtenBytes hold a startDataWrite transfer between its first block and
    * the follow-up startTransfer issued in BodyReceiver.
    */
   public int dataClassId;
   public int dataIndex;
   public long bodyOffset;
   public long totalSize;
   public byte[] bodyBuffer;
   public long writtenBytes;
   public FlagListener dataProgressCallback;
   public ErrorCallback dataCompletionCallback;
   public final ErrorCallback dataFailureForwarder = new BleUploadSession.DataFailureForwarder();
   public final ActionCallback noopCompletion = new BleUploadSession.NoopCompletion();
   public final ErrorCallback cancelFailure = new BleUploadSession.CancelFailure();
   public final ActionCallback cancelCompletion = new BleUploadSession.CancelCompletion();

   @Override
   public void startSession(String[] names, String[] filters, int mode, BundleCallback callback, ErrorCallback onError) {
      this.bundleCallback = callback;
      this.errorCallback = onError;
      String[] emptyNames = new String[]{""};
      String[] requested;
      if (names == null) {
         requested = new String[]{""};
      } else {
         requested = names;
      }

      this.gattManager.beginBundleSession(requested, emptyNames, filters, mode, this.bundleListener, this.errorForwarder);
   }

   @Override
   public void close() {
      // Stops scanning and marks the session idle without resetting gattManager or invoking any
      // callback.
      this.gattConnection.stopScan();
      this.state = 0;
   }

   @Override
   public void sendTriple(int first, int second, int third, ActionCallback callback, ErrorCallback onError) {
      this.cancelCallback = callback;
      this.errorCallback = onError;
      this.gattManager.beginTripleSession(first, second, third, this.cancelListener, this.uploadFlagFailureListener);
   }

   /**
    * Two-phase transfer that sendTransfer uses for offsets below 36 on the shifted classes.
    * startBytesTransfer delivers a block to BodyReceiver, which copies it into buffer and then
    * requests the rest with startTransfer. All parameters are stored first because the receiver
    * runs later and reads them from fields. buffer must hold at least min(received length, size)
    * bytes.
    */
   public void startDataWrite(byte[] buffer, int classId, int index, long offset, long size, FlagListener callback, ErrorCallback onError) {
      this.bodyBuffer = buffer;
      this.dataClassId = classId;
      this.dataIndex = index;
      this.bodyOffset = offset;
      this.totalSize = size;
      this.dataProgressCallback = callback;
      this.dataCompletionCallback = onError;
      DeviceLink.markActive();
      // Errors from this phase go through DataFailureForwarder to the onError given here, not to
      // errorCallback.
      this.gattManager.startBytesTransfer(classId, index, this.bodyReceiver, this.dataFailureForwarder);
   }

   @Override
   public void cancel(ActionCallback callback) {
      if (this.state != 2) {
         callback.onComplete();
      } else {
         this.gattManager.finish(callback);
      }

   }

   @Override
   public void requestPacketAsync(BleDevice device, ConnectCallback2 callback, ErrorCallback onError) {
      DebugLog.log(false, "WCWC", ">>>> in " + device);
      this.connectResultCallback = callback;
      this.errorCallback = onError;
      // With Bluetooth off the error is reported synchronously and state is left unchanged.
      if (!BleScanner.isBluetoothOn()) {
         DebugLog.log(false, "WCWC", "!!!! Now  Bluetooth Power OFF !!");
         this.errorCallback.onError(BleError.BLUETOOTH_POWERED_OFF);
      } else {
         int currentState = this.state;
         // A request made while an attempt is running is rejected without disturbing that attempt.
         if (currentState == 1) {
            DebugLog.log(false, "WCWC", "   ---- now connecting (NG)");
            this.errorCallback.onError(BleError.SDK_INTERNAL_STATE_ERROR);
         } else {
            if (currentState == 2) {
               // Already connected with a live device: the caller's device is reported as
               // connected at once and no new attempt is made.
               if (this.gattConnection.getConnectedDevice() != null) {
                  DebugLog.log(false, "WCWC", "   ---- allredy connected and communication (OK)");
                  this.connectResultCallback.onConnected(device);
                  return;
               }

               // State 2 with no connected device is treated as a lost link, so a fresh attempt
               // follows.
               DebugLog.log(false, "WCWC", "   ---- allredy connected but Bluetooth OFF !!");
               this.state = 0;
            }

            this.connectingDevice = device;
            this.state = 1;
            this.connectTimeoutTimer.cancel();
            this.hiSpeedEnabled = false;
            // Every attempt is guarded by a 25-second ConnectTimeoutTask. retryCount restarts at
            // 0, so a new request gets the full retry budget.
            BleUploadSession.ConnectTimeoutTask timeoutTask = new BleUploadSession.ConnectTimeoutTask();
            this.retryTimer.schedule(timeoutTask, 25000L);
            this.retryCount = 0;
            DebugLog.log(false, "WCWC", "    ---- Start Connection ");
            this.gattManager.requestPacket(this.connectingDevice, this.connectCompletionListener, this.connectFailure);
            DebugLog.log(false, "WCWC", "<<<< out ");
         }
      }
   }

   @Override
   public void shutdown() {
      FeatureToggle.getInstance().disable();
   }

   @Override
   public void complete(ActionCallback callback) {
      // Stops the pending connection timeout so that ConnectTimeoutTask doesn't retry during the
      // disconnect.
      this.retryTimer.cancel();
      this.disconnectCallback = callback;
      BleScanner.release();
      BleSession.markStageReady();
      this.connectTimeoutTimer.cancel();
      if (this.state == 2) {
         this.hiSpeedTimer.schedule(new BleUploadSession.HiSpeedTimeoutTask(), 5000L);
         this.gattManager.beginSessionB(this.disconnectCompletionListener, this.disconnectFailureListener);
      } else {
         BleSession.abortAll();
         this.gattManager.reset();
         this.state = 0;
         this.disconnectCallback.onComplete();
      }

   }

   @Override
   public void flush() {
      FeatureToggle.getInstance().enable();
   }

   @Override
   public boolean isPacketReady() {
      if (this.state == 2) {
         BleDevice connectedDevice = this.gattConnection.getConnectedDevice();
         if (connectedDevice != null) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void sendTransfer(byte[] buffer, int classId, int index, long offset, long size, FlagListener callback, ErrorCallback onError) {
      this.commandId = classId;
      this.commandIndex = index;
      this.dataSize = size;
      this.progressCallback = callback;
      this.errorCallback = onError;
      // The offset step is reset on every call, so a previous shifted class doesn't leave 36 in
      // place.
      BleSession.setOffsetStep(0);
      if (classId == 20736 || classId == 20738 || classId == 20752 || classId == 20759) {
         BleSession.setOffsetStep(36);
      }

      // these data classes are shifted by 36 bytes; offsets below 36 go through startDataWrite first
      if (!(classId == 20736 | classId == 20738 | classId == 20752 | classId == 20759)) {
         this.gattManager.startTransfer(classId, index, offset, size, buffer, this.bodyCompletionListener, this.bodyFailureListener);
      } else if (offset < 36L) {
         this.startDataWrite(buffer, classId, index, offset, size, this.bodyCompletionListener, this.bodyFailureListener);
      } else {
         this.gattManager.startTransfer(classId, index, offset - 36L, size, buffer, this.bodyCompletionListener, this.bodyFailureListener);
      }

   }

   @Override
   public void sendIntArray(int classId, int index, ConnectListener callback, ErrorCallback onError) {
      this.intArrayCallback = callback;
      this.errorCallback = onError;
      this.gattManager.startIntArrayTransfer(classId, index, this.intArrayListener, this.indexTableFailureListener);
   }

   @Override
   public void sendTriple2(int classId, int index, SizeCallback callback, ErrorCallback onError) {
      int knownSize = FieldSizeTable.sizeOf(classId);
      if (knownSize != -1) {
         callback.onSizeResult(classId, index, knownSize);
      } else {
         // On the device path commandId and commandIndex are kept so that SizeResultFailure can
         // report a zero size for them.
         this.commandId = classId;
         this.commandIndex = index;
         this.sizeCallback = callback;
         this.errorCallback = onError;
         this.gattManager.startTripleTransfer(classId, index, this.sizeResultListener, this.sizeResultFailureListener);
      }
   }

   @Override
   public void sendQuad(int classId, int index, byte[] data, BodyProgressCallback callback, ErrorCallback onError) {
      this.bodyProgressCallback = callback;
      this.errorCallback = onError;
      if (classId == 10560) {
         // fetch the one-byte flag of class 10544 first; 10560 is only written when it is set
         this.pendingHandler = callback;
         this.pendingCallback = onError;
         this.flagBuffer = new byte[1];
         this.pendingBuffer = data;
         byte[] flag = this.flagBuffer;
         // This goes through sendTransfer, which overwrites commandId, progressCallback and
         // errorCallback with the 10544 transfer's values and listeners. BodyHrReadyListener
         // restores the caller's callbacks from the pending fields, and HrReadyFailure reports
         // through pendingCallback.
         this.sendTransfer(flag, 10544, 0, 0L, 1L, this.bodyHrReadyListener, this.hrReadyFailureListener);
      } else {
         this.gattManager.startQuadTransfer(classId, index, data, this.bodyProgressListener, this.bodyWriteFailureListener);
      }
   }

   @Override
   public List<BleDevice> listPackets() {
      DebugLog.log(false, "WCWC", ">>>> in ");
      return this.gattManager.getScannedDevices();
   }

   @Override
   @Deprecated
   public void sendMode(int first, int second, DeprecatedCallback callback, ErrorCallback onError) {
   }

   @Override
   public void attach(ActionCallback callback, ErrorCallback onError) {
      this.gattManager.beginSessionA(callback, onError);
   }

   @Override
   public void attachWithCallback(ActionCallback callback, ErrorCallback onError, ActionCallback extraCallback) {
      this.gattManager.startDiscovery(callback, onError, extraCallback);
   }

   @Override
   public void detach(ActionCallback callback, ErrorCallback onError) {
      this.gattManager.sendCommandFive(callback, onError);
   }

   @Override
   public void sendFlagBytes(ActionCallback callback, ErrorCallback onError, FlagBytesListener listener) {
      this.gattManager.enableNotifications(callback, onError, listener);
   }

   @Override
   public List<BleDevice> listPacketsAsync() {
      return this.gattManager.getConnectedDevices();
   }

   @Override
   public void sync(ActionCallback callback, ErrorCallback onError) {
      this.gattManager.sendCommandZero(callback, onError);
   }

   @Override
   public boolean isActive() {
      return this.gattManager.isConnected();
   }

   @Override
   public boolean isLocationOn() {
      return this.gattManager.isLocationOn();
   }

   @Override
   public void pause(ActionCallback callback, ErrorCallback onError) {
      this.gattManager.sendCommandFour(callback, onError);
   }

   @Override
   public void resume(ActionCallback callback, ErrorCallback onError) {
      this.gattManager.sendCommandOne(callback, onError);
   }

   @Override
   public void watchBytes(FlagBytesListener listener, ErrorCallback onError) {
      this.gattManager.setFlagBytesListener(listener, onError);
   }

   @Override
   public void unwatchBytes(FlagBytesListener listener, ErrorCallback onError) {
      this.gattManager.queryStatus(listener, onError);
   }

   @Override
   public void watchBytesOnce(FlagBytesListener listener, ErrorCallback onError) {
      this.gattManager.queryConfig(listener, onError);
   }

   @Override
   public void unwatchBytesOnce(FlagBytesListener listener, ErrorCallback onError) {
      this.gattManager.queryVersion(listener, onError);
   }

   @Override
   public void watchBytesLate(FlagBytesListener listener, ErrorCallback onError) {
      this.gattManager.queryInfo(listener, onError);
   }

   @Override
   public void logText(String text) {
      // A null name is ignored here. The cancel handlers clear the name by calling setDeviceName
      // with null directly.
      if (text != null) {
         this.gattManager.setDeviceName(text);
      }

   }

   /**
    * Completes a cancel sequence: clears the flag, stops and releases idleTimer, clears the device
    * name, marks the session idle and completes closeCallback, which must be set by then.
    */
   public final class CancelCompletion implements ActionCallback {
      public CancelCompletion() {
      }

      @Override
      public void onComplete() {
         BleUploadSession.this.cancelled = false;
         BleUploadSession.this.idleTimer.cancel();
         BleUploadSession.this.idleTimer.release();
         BleUploadSession.this.gattManager.setDeviceName((String)null);
         BleUploadSession.this.state = 0;
         BleUploadSession.this.closeCallback.onComplete();
      }
   }

   /**
    * Unlike CancelCompletion it also resets gattManager. It acts only while cancelled is true;
    * otherwise the error is dropped and closeCallback is not called.
    */
   public final class CancelFailure implements ErrorCallback {
      public CancelFailure() {
      }

      @Override
      public void onError(BleError error) {
         if (BleUploadSession.this.cancelled) {
            BleUploadSession.this.cancelled = false;
            BleUploadSession.this.idleTimer.cancel();
            BleUploadSession.this.idleTimer.release();
            BleUploadSession.this.gattManager.setDeviceName((String)null);
            BleUploadSession.this.gattManager.reset();
            BleUploadSession.this.state = 0;
            BleUploadSession.this.closeCallback.onComplete();
         }
      }
   }

   /**
    * Ignores the completion.
    */
   public final class NoopCompletion implements ActionCallback {
      public NoopCompletion() {
      }

      @Override
      public void onComplete() {
      }
   }

   /**
    * Routes startDataWrite errors to the onError stored by that method, not to errorCallback.
    */
   public final class DataFailureForwarder implements ErrorCallback {
      public DataFailureForwarder() {
      }

      @Override
      public void onError(BleError error) {
         BleUploadSession.this.dataCompletionCallback.onError(error);
      }
   }

   /**
    * Receives the first block of a startDataWrite transfer and starts the follow-up transfer for
    * the rest.
    */
   public final class BodyReceiver implements BodyReceiveCallback {
      public BodyReceiver() {
      }

      @Override
      public void onBytes(byte[] data) {
         // Bytes are copied to the same positions they have in the received data, from the
         // requested offset up to the end of what arrived, but not past totalSize.
         for(int position = (int)BleUploadSession.this.bodyOffset; position < data.length && position < BleUploadSession.this.totalSize; ++position) {
            BleUploadSession.this.bodyBuffer[position] = data[position];
         }

         // writtenBytes counts from position 0, not from bodyOffset. Example: bodyOffset 10,
         // totalSize 30 and 20 bytes received copies positions 10 to 19, sets writtenBytes to 20
         // and asks for 30 - 20 = 10 more bytes. With 50 bytes received it copies positions 10 to
         // 29 and the follow-up size is 0.
         BleUploadSession.this.writtenBytes = Math.min((long)data.length, BleUploadSession.this.totalSize);
         // bodyOffset is cleared before it is passed, so the follow-up transfer always starts at
         // offset 0. Its results go to the callbacks given to startDataWrite.
         BleUploadSession.this.bodyOffset = 0L;
         BleUploadSession.this.gattManager.startTransfer(BleUploadSession.this.dataClassId, BleUploadSession.this.dataIndex, BleUploadSession.this.bodyOffset, BleUploadSession.this.totalSize - BleUploadSession.this.writtenBytes, BleUploadSession.this.bodyBuffer, BleUploadSession.this.dataProgressCallback, BleUploadSession.this.dataCompletionCallback);
      }
   }

   /**
    * Treats an error as completion: cancelCallback is completed and the error itself is dropped.
    */
   public final class BodyFailureForwarder implements ErrorCallback {
      public BodyFailureForwarder() {
      }

      @Override
      public final void onError(BleError error) {
         BleUploadSession.this.cancelCallback.onComplete();
      }
   }

   /**
    * Ignores the connected device and completes cancelCallback.
    */
   public final class GattConnectListener implements ConnectCallback2 {
      public GattConnectListener() {
      }

      @Override
      public final void onConnected(BleDevice device) {
         BleUploadSession.this.cancelCallback.onComplete();
      }
   }

   /**
    * Failure path of sendTriple.
    */
   public final class UploadFlagFailure implements ErrorCallback {
      public UploadFlagFailure() {
      }

      @Override
      public void onError(BleError error) {
         DebugLog.log(false, "WCWC", "----- Api Update Upload Flag Failure ----- errorCode = " + error);
         BleUploadSession.this.errorCallback.onError(error);
      }
   }

   /**
    * Success path of sendTriple; forwards to the cancelCallback stored there.
    */
   public final class CancelListener implements ActionCallback {
      public CancelListener() {
      }

      @Override
      public final void onComplete() {
         BleUploadSession.this.cancelCallback.onComplete();
      }
   }

   /**
    * Failure path of the direct sendQuad write, and of the 10560 write made after its flag check.
    */
   public final class BodyWriteFailure implements ErrorCallback {
      public BodyWriteFailure() {
      }

      @Override
      public void onError(BleError error) {
         DebugLog.log(false, "WCWC", "----- Api Data Class Write Body Progress Failure ----- errorCode = " + error);
         BleUploadSession.this.errorCallback.onError(error);
      }
   }

   /**
    * Success path of those same writes; forwards all four values unchanged to
    * bodyProgressCallback.
    */
   public final class BodyProgressListener implements BodyProgressCallback {
      public BodyProgressListener() {
      }

      @Override
      public final void onProgress(int classId, int index, int size, boolean finished) {
         DebugLog.log(false, "WCWC", "----- Api Data Class Write Body Progress Completion ----- ");
         BleUploadSession.this.bodyProgressCallback.onProgress(classId, index, size, finished);
      }
   }

   /**
    * Failure of the one-byte 10544 transfer. It reports through pendingCallback because
    * errorCallback holds this listener itself at that point, so forwarding to errorCallback would
    * call back into this method.
    */
   public final class HrReadyFailure implements ErrorCallback {
      public HrReadyFailure() {
      }

      @Override
      public void onError(BleError error) {
         DebugLog.log(false, "WCWC", "----- Api Data Class Write Body HR-Ready Progress Failure ----- errorCode = " + error);
         BleUploadSession.this.pendingCallback.onError(error);
      }
   }

   /**
    * Runs when the 10544 transfer completes and decides whether class 10560 is written.
    */
   public final class BodyHrReadyListener implements FlagListener {
      public BodyHrReadyListener() {
      }

      @Override
      public final void onProgress(int classId, int index, int size, boolean finished) {
         DebugLog.log(false, "WCWC", "----- Api Data Class Write Body HR-Ready Progress Completion ----- ");
         // A first byte of 1 in flagBuffer, the buffer handed to that transfer, starts the 10560
         // write at index 0 with the saved data. The caller's callbacks are restored first so that
         // the write's outcome reaches them.
         if (BleUploadSession.this.flagBuffer[0] == 1) {
            BleUploadSession.this.bodyProgressCallback = BleUploadSession.this.pendingHandler;
            BleUploadSession.this.errorCallback = BleUploadSession.this.pendingCallback;
            BleUploadSession.this.gattManager.startQuadTransfer(10560, 0, BleUploadSession.this.pendingBuffer, BleUploadSession.this.bodyProgressListener, BleUploadSession.this.bodyWriteFailureListener);
         } else {
            // Any other value skips the write and reports completion with the 10544 transfer's
            // class, index and size rather than the 10560 request's.
            BleUploadSession.this.bodyProgressCallback.onProgress(classId, index, size, finished);
         }

      }
   }

   /**
    * Failure path of sendTransfer. Based on commandId, commandIndex and dataSize, it can turn a
    * failure into a zero-size completion or replace DCLS_ERR_INVALID_INDEX with
    * DCLS_ERR_INVALID_SIZE.
    */
   public final class BodyCompletionFailure implements ErrorCallback {
      public BodyCompletionFailure() {
      }

      @Override
      public void onError(BleError error) {
         boolean failed = true;
         // an invalid offset on these data classes means the body is empty
         if (error == BleError.DCLS_ERR_INVALID_OFFSET && (BleUploadSession.this.commandId == 28960 || BleUploadSession.this.commandId == 28961 || BleUploadSession.this.commandId == 28976 || BleUploadSession.this.commandId == 28992 || BleUploadSession.this.commandId == 28993 || BleUploadSession.this.commandId == 29008)) {
            failed = false;
         }

         // With a nonzero requested size, an invalid index is reported as an invalid size for
         // indexes 0 to 4 on 28960 and 28961, 0 to 2 on 28976, 28992 and 28993, and 0 to 3 on
         // 29008. Example: class 28976, index 1, size 100 reports DCLS_ERR_INVALID_SIZE. The same
         // request with size 0, or with index 5, keeps DCLS_ERR_INVALID_INDEX.
         if (error == BleError.DCLS_ERR_INVALID_INDEX) {
            if (BleUploadSession.this.commandId != 28960 && BleUploadSession.this.commandId != 28961) {
               if (BleUploadSession.this.commandId == 28976) {
                  if (BleUploadSession.this.commandIndex >= 0 && BleUploadSession.this.commandIndex <= 2 && BleUploadSession.this.dataSize != 0L) {
                     error = BleError.DCLS_ERR_INVALID_SIZE;
                  }
               } else if (BleUploadSession.this.commandId != 28992 && BleUploadSession.this.commandId != 28993) {
                  if (BleUploadSession.this.commandId == 29008 && BleUploadSession.this.commandIndex >= 0 && BleUploadSession.this.commandIndex <= 3 && BleUploadSession.this.dataSize != 0L) {
                     error = BleError.DCLS_ERR_INVALID_SIZE;
                  }
               } else if (BleUploadSession.this.commandIndex >= 0 && BleUploadSession.this.commandIndex <= 2 && BleUploadSession.this.dataSize != 0L) {
                  error = BleError.DCLS_ERR_INVALID_SIZE;
               }
            } else if (BleUploadSession.this.commandIndex >= 0 && BleUploadSession.this.commandIndex <= 4 && BleUploadSession.this.dataSize != 0L) {
               error = BleError.DCLS_ERR_INVALID_SIZE;
            }
         }

         // The zero-size completion reports the stored commandId and commandIndex with size 0 and
         // finished true to progressCallback.
         if (!failed) {
            DebugLog.log(false, "WCWC", "----- Api Data Class Body Progress Completion >>>Size Zero OK<<< ----- ");
            BleUploadSession.this.progressCallback.onProgress(BleUploadSession.this.commandId, BleUploadSession.this.commandIndex, 0, true);
         } else {
            DebugLog.log(false, "WCWC", "----- Api Data Class Body Progress Failure ----- errorCode = " + error);
            BleUploadSession.this.errorCallback.onError(error);
         }

      }
   }

   /**
    * Success path of sendTransfer and of the follow-up startDataWrite transfer; forwards unchanged
    * to progressCallback.
    */
   public final class BodyCompletionListener implements FlagListener {
      public BodyCompletionListener() {
      }

      @Override
      public final void onProgress(int classId, int index, int size, boolean finished) {
         DebugLog.log(false, "WCWC", "----- Api Data Class Body Progress Completion ----- ");
         BleUploadSession.this.progressCallback.onProgress(classId, index, size, finished);
      }
   }

   /**
    * Failure path of sendTriple2's device request. Some classes report DCLS_ERR_INVALID_INDEX as a
    * successful size of 0.
    */
   public final class SizeResultFailure implements ErrorCallback {
      public SizeResultFailure() {
      }

      @Override
      public void onError(BleError error) {
         boolean failed;
         decide: {
            boolean sizeZero = false;
            // an invalid index on these data classes means the size is zero
            if (error == BleError.DCLS_ERR_INVALID_INDEX) {
               // Classes listed in either switch fall through to set sizeZero; any other class
               // breaks out of matchClass and leaves it false. Example: class 28945 with
               // DCLS_ERR_INVALID_INDEX reports onSizeResult(28945, commandIndex, 0), while class
               // 28946 forwards the error.
               matchClass: {
                  switch(BleUploadSession.this.commandId) {
                  case 28960:
                  case 28961:
                  case 28962:
                  case 28976:
                  case 28977:
                  case 28978:
                  case 28992:
                  case 28993:
                  case 28994:
                     break;
                  default:
                     switch(BleUploadSession.this.commandId) {
                     case 28945:
                     case 29008:
                        break;
                     default:
                        break matchClass;
                     }
                  }

                  sizeZero = true;
               }
            }

            if (!sizeZero) {
               failed = true;
               break decide;
            }

            failed = false;
         }

         // failed ^ true is the negation of failed, so this branch is the zero-size success.
         if (failed ^ true) {
            DebugLog.log(false, "WCWC", "----- Api Data Class Size Result Completion >>> Size Zero OK <<< ----- ");
            BleUploadSession.this.sizeCallback.onSizeResult(BleUploadSession.this.commandId, BleUploadSession.this.commandIndex, 0);
         } else {
            DebugLog.log(false, "WCWC", "----- Api Data Class Size Result Failure ----- errorCode = " + error);
            BleUploadSession.this.errorCallback.onError(error);
         }

      }
   }

   /**
    * Success path of sendTriple2's device request; logs the reply and forwards it unchanged.
    */
   public final class SizeResultListener implements SizeCallback {
      public SizeResultListener() {
      }

      @Override
      public final void onSizeResult(int classId, int index, int size) {
         DebugLog.log(false, "WCWC", "----- Api Data Class Size Result Completion ----- ");
         DebugLog.log(false, "WCWC", "      ----- dataClassID: " + classId);
         DebugLog.log(false, "WCWC", "      ----- index      :" + index);
         DebugLog.log(false, "WCWC", "      ----- size       : " + size);
         BleUploadSession.this.sizeCallback.onSizeResult(classId, index, size);
      }
   }

   /**
    * Failure path of sendIntArray.
    */
   public final class IndexTableFailure implements ErrorCallback {
      public IndexTableFailure() {
      }

      @Override
      public void onError(BleError error) {
         DebugLog.log(false, "WCWC", "----- Api Index Table Result Failure ----- errorCode = " + error);
         BleUploadSession.this.errorCallback.onError(error);
      }
   }

   /**
    * Success path of sendIntArray; forwards the table unchanged.
    */
   public final class IndexTableListener implements ConnectListener {
      public IndexTableListener() {
      }

      @Override
      public final void onIndexTable(int classId, int[] indexes) {
         BleUploadSession.this.intArrayCallback.onIndexTable(classId, indexes);
      }
   }

   /**
    * Fires when a connection attempt gets no result in time. It releases the scanner, calls
    * refreshGatt on BleScanner.peripheral and logs the result, resets the link, and then either
    * retries or reports the failure.
    */
   public class ConnectTimeoutTask extends TimerTask {
      @Override
      public void run() {
         DebugLog.log(false, "WCWC", "    ---- XXXX No Response TimeOut");
         BleUploadSession.this.retryTimer.cancel();
         BleScanner.release();
         DebugLog.debug("WCWC", "refreshGatt:" + BleScanner.peripheral.refreshGatt());
         BleUploadSession.this.gattManager.reset();
         BleUploadSession.this.state = 0;
         // Retries while retryCount is below 3. With timeouts alone, a request makes at most four
         // attempts: counts 0, 1 and 2 each retry, and count 3 reports. Failures counted by
         // ConnectFailureListener share the same budget.
         if (BleUploadSession.this.retryCount < 3) {
            DebugLog.log(false, "WCWC", "    ---- XXXX No Response TimeOut --> retry connect");
            BleUploadSession.this.retryCount = (byte)(BleUploadSession.this.retryCount + 1);
            BleUploadSession.this.state = 1;
            BleUploadSession.this.retryTimer.schedule(BleUploadSession.this.new ConnectTimeoutTask(), 25000L);
            BleUploadSession.this.gattManager.requestPacket(BleUploadSession.this.connectingDevice, BleUploadSession.this.connectCompletionListener, BleUploadSession.this.connectFailure);
         } else {
            DebugLog.log(false, "WCWC", "    ---- XXXX No Response TimeOut --> error callBack");
            // The final error distinguishes Bluetooth being off from a plain timeout.
            if (!BleScanner.isBluetoothOn()) {
               BleUploadSession.this.errorCallback.onError(BleError.BLUETOOTH_POWERED_OFF);
            } else {
               BleUploadSession.this.errorCallback.onError(BleError.CONNECTION_TIMEOUT);
            }
         }

      }
   }

   /**
    * DisconnectFailure and DisconnectCompletion end complete() the same way. Cancelling
    * hiSpeedTimer keeps HiSpeedTimeoutTask from also completing disconnectCallback.
    */
   public final class DisconnectFailure implements ErrorCallback {
      public DisconnectFailure() {
      }

      @Override
      public void onError(BleError error) {
         BleUploadSession.this.hiSpeedTimer.cancel();
         BleUploadSession.this.gattManager.reset();
         BleUploadSession.this.state = 0;
         BleUploadSession.this.disconnectCallback.onComplete();
      }
   }

   /**
    * Same steps as DisconnectFailure, for a successful disconnect.
    */
   public final class DisconnectCompletion implements ActionCallback {
      public DisconnectCompletion() {
      }

      @Override
      public void onComplete() {
         BleUploadSession.this.hiSpeedTimer.cancel();
         BleUploadSession.this.gattManager.reset();
         BleUploadSession.this.state = 0;
         BleUploadSession.this.disconnectCallback.onComplete();
      }
   }

   /**
    * Runs 5 seconds after complete() if the device hasn't answered. It resets the link, marks it
    * idle and completes disconnectCallback anyway.
    */
   public class HiSpeedTimeoutTask extends TimerTask {
      @Override
      public void run() {
         BleScanner.release();
         BleUploadSession.this.gattManager.reset();
         BleUploadSession.this.hiSpeedTimer.release();
         BleUploadSession.this.state = 0;
         BleUploadSession.this.disconnectCallback.onComplete();
      }
   }

   /**
    * Failure of the beginSessionA step started by HiSpeedCompletion. Unlike connection failures it
    * never retries; after resetting it reports BLUETOOTH_POWERED_OFF or DISCONNECT_PERIPHERAL.
    */
   public final class ConnectCommFailure implements ErrorCallback {
      public ConnectCommFailure() {
      }

      @Override
      public void onError(BleError error) {
         DebugLog.log(false, "WCWC", ">>>> in X Api Connect Communication Failure");
         BleUploadSession.this.retryTimer.cancel();
         BleUploadSession.this.gattManager.reset();
         BleUploadSession.this.state = 0;
         if (!BleScanner.isBluetoothOn()) {
            DebugLog.log(false, "WCWC", "    ---- X BLE Power Off Failure");
            BleUploadSession.this.errorCallback.onError(BleError.BLUETOOTH_POWERED_OFF);
         } else {
            BleUploadSession.this.errorCallback.onError(BleError.DISCONNECT_PERIPHERAL);
         }

      }
   }

   /**
    * Success of that step: stops the 10-second timeout, marks the session connected and reports
    * connectingDevice.
    */
   public final class ConnectCommCompletion implements ActionCallback {
      public ConnectCommCompletion() {
      }

      @Override
      public void onComplete() {
         DebugLog.log(false, "WCWC", ">>>> in O Api Connect Communication Completion");
         BleUploadSession.this.retryTimer.cancel();
         BleUploadSession.this.state = 2;
         BleUploadSession.this.connectResultCallback.onConnected(BleUploadSession.this.connectingDevice);
      }
   }

   /**
    * Handles a failed hi-speed step by resetting the link and then choosing between a reconnection
    * and an error.
    */
   public final class HiSpeedFailure implements ErrorCallback {
      public HiSpeedFailure() {
      }

      @Override
      public void onError(BleError error) {
         DebugLog.log(false, "WCWC", ">>>> in X Api HiSpeed Failure");
         BleUploadSession.this.retryTimer.cancel();
         BleUploadSession.this.connectTimeoutTimer.cancel();
         BleUploadSession.this.hiSpeedEnabled = false;
         BleUploadSession.this.gattManager.reset();
         BleUploadSession.this.state = 0;
         // COMMAND_ERR_EXECUTION_FAILURE reconnects at once with a 10-second timeout and leaves
         // retryCount unchanged. Other errors go through the checks below.
         if (error != BleError.COMMAND_ERR_EXECUTION_FAILURE) {
            List<BleDevice> devices = BleUploadSession.this.listPackets();
            // Linear search of the scanned devices for connectingDevice's address, compared
            // case-insensitively. found stays false when the list is empty.
            String address = BleUploadSession.this.connectingDevice.device.getAddress();
            Iterator<BleDevice> iterator = devices.iterator();

            // whether the device being connected is still in the list
            boolean found;
            while(true) {
               if (iterator.hasNext()) {
                  if (!iterator.next().device.getAddress().equalsIgnoreCase(address)) {
                     continue;
                  }

                  found = true;
                  break;
               }

               found = false;
               break;
            }

            // With Bluetooth off it reconnects with a 25-second timeout, whether or not the device
            // was found, and without counting the retry.
            if (!BleScanner.isBluetoothOn()) {
               BleUploadSession.this.retryTimer.schedule(BleUploadSession.this.new ConnectTimeoutTask(), 25000L);
               DebugLog.log(false, "WCWC", "    ---- Hi Speed BLE-OFF Retry Connection ");
               BleUploadSession.this.gattManager.requestPacket(BleUploadSession.this.connectingDevice, BleUploadSession.this.connectCompletionListener, BleUploadSession.this.connectFailure);
            } else if (found && BleUploadSession.this.retryCount <= 3) {
               DebugLog.log(false, "WCWC", "    ---- Android 7 Retry Connection ");
               BleUploadSession.this.retryCount = 4;
               BleUploadSession.this.retryTimer.schedule(BleUploadSession.this.new ConnectTimeoutTask(), 25000L);
               BleUploadSession.this.gattManager.requestPacket(BleUploadSession.this.connectingDevice, BleUploadSession.this.connectCompletionListener, BleUploadSession.this.connectFailure);
            } else {
               // No reconnect: any pending RetryTask is cancelled and the caller gets
               // DISCONNECT_PERIPHERAL.
               BleUploadSession.this.pollTimer.cancel();
               DebugLog.log(false, "WCWC", "    ---- Hi Speed Error Call Back ");
               BleUploadSession.this.errorCallback.onError(BleError.DISCONNECT_PERIPHERAL);
            }
         } else {
            DebugLog.log(false, "WCWC", "    ---- Hi Speed Start Retry Connection ");
            BleUploadSession.this.gattManager.requestPacket(BleUploadSession.this.connectingDevice, BleUploadSession.this.connectCompletionListener, BleUploadSession.this.connectFailure);
            BleUploadSession.this.retryTimer.schedule(BleUploadSession.this.new ConnectTimeoutTask(), 10000L);
         }

         DebugLog.log(false, "WCWC", "<<<< out ");
      }
   }

   /**
    * After the hi-speed step succeeds, runs beginSessionA and guards it with a 10-second
    * ConnectTimeoutTask. Its outcome arrives at ConnectCommCompletion or ConnectCommFailure.
    */
   public final class HiSpeedCompletion implements ActionCallback {
      public HiSpeedCompletion() {
      }

      @Override
      public void onComplete() {
         DebugLog.log(false, "WCWC", ">>>> in O Api HiSpeed Completion");
         BleUploadSession.this.retryTimer.cancel();
         BleUploadSession.this.connectTimeoutTimer.cancel();
         BleUploadSession.this.hiSpeedEnabled = false;
         BleUploadSession.this.gattManager.beginSessionA(BleUploadSession.this.connectCommCompletionListener, BleUploadSession.this.connectCommFailureListener);
         BleUploadSession.this.retryTimer.schedule(BleUploadSession.this.new ConnectTimeoutTask(), 10000L);
      }
   }

   /**
    * Delayed reconnect scheduled by ConnectFailureListener; it uses the same listeners as the
    * first attempt.
    */
   public class RetryTask extends TimerTask {
      @Override
      public void run() {
         BleUploadSession.this.pollTimer.cancel();
         BleUploadSession.this.gattManager.requestPacket(BleUploadSession.this.connectingDevice, BleUploadSession.this.connectCompletionListener, BleUploadSession.this.connectFailure);
      }
   }

   /**
    * Failure of a connection attempt. It retries after a pause while retryCount is below 3;
    * otherwise it marks the session idle and reports.
    */
   public final class ConnectFailureListener implements ErrorCallback {
      public ConnectFailureListener() {
      }

      @Override
      public void onError(BleError error) {
         DebugLog.log(false, "WCWC", ">>>> in Api Connect Failure");
         BleUploadSession.this.retryTimer.cancel();
         DebugLog.debug("WCWC", "refreshGatt:" + BleScanner.peripheral.refreshGatt());
         // Example: the first failure raises retryCount from 0 to 1 and retries. A failure seen
         // with retryCount already at 3 reports CONNECTION_TIMEOUT or BLUETOOTH_POWERED_OFF
         // instead.
         int attempts = BleUploadSession.this.retryCount;
         if (attempts < 3) {
            ++attempts;
            BleUploadSession.this.retryCount = (byte)attempts;
            if (!BleScanner.isBluetoothOn()) {
               DebugLog.log(false, "WCWC", "    ----- Api Connect BLE OFF --> retry connect");
               // The timeout is scheduled together with the delayed retry, so it fires 25 seconds
               // after the retry starts: 35 - 10 with Bluetooth off, 30 - 5 otherwise. This
               // matches the 25 seconds given to a normal attempt.
               BleUploadSession.this.pollTimer.schedule(BleUploadSession.this.new RetryTask(), 10000L);
               BleUploadSession.this.retryTimer.schedule(BleUploadSession.this.new ConnectTimeoutTask(), 35000L);
            } else {
               DebugLog.log(false, "WCWC", "    ----- Api Connect BLE Failure --> retry connect");
               BleUploadSession.this.pollTimer.schedule(BleUploadSession.this.new RetryTask(), 5000L);
               BleUploadSession.this.retryTimer.schedule(BleUploadSession.this.new ConnectTimeoutTask(), 30000L);
            }
         } else if (!BleScanner.isBluetoothOn()) {
            DebugLog.log(false, "WCWC", "    ----- Api Connect BLE OFF --> error CallBack");
            BleUploadSession.this.state = 0;
            BleUploadSession.this.errorCallback.onError(BleError.BLUETOOTH_POWERED_OFF);
         } else {
            DebugLog.log(false, "WCWC", "    ----- Api Connect BLE Failure --> error callBack");
            BleUploadSession.this.state = 0;
            BleUploadSession.this.errorCallback.onError(BleError.CONNECTION_TIMEOUT);
         }

      }
   }

   /**
    * Success of a connection attempt: stops the timeout, records the device the link reports, sets
    * state to 2 and reports that device to connectResultCallback.
    */
   public final class ConnectCompletionListener implements ConnectCallback2 {
      public ConnectCompletionListener() {
      }

      @Override
      public final void onConnected(BleDevice device) {
         DebugLog.log(false, "WCWC", ">>>> in Api Connect Completion");
         BleUploadSession.this.retryTimer.cancel();
         BleUploadSession.this.connectingDevice = device;
         BleUploadSession.this.state = 1;
         BleUploadSession.this.hiSpeedEnabled = true;
         BleUploadSession.this.retryTimer.cancel();
         BleUploadSession.this.state = 2;
         BleUploadSession.this.connectResultCallback.onConnected(BleUploadSession.this.connectingDevice);
      }
   }

   /**
    * Forwards startSession errors to errorCallback.
    */
   public final class ErrorForwarder implements ErrorCallback {
      public ErrorForwarder() {
      }

      @Override
      public void onError(BleError error) {
         BleUploadSession.this.errorCallback.onError(error);
      }
   }

   /**
    * Forwards each bundle result of startSession unchanged to bundleCallback.
    */
   public final class BundleListener implements BundleCallback {
      public BundleListener() {
      }

      @Override
      public final void onResult(BleDevice device, Bundle bundle, int value) {
         BleUploadSession.this.bundleCallback.onResult(device, bundle, value);
      }
   }
}
