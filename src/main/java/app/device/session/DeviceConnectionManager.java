/*
 * Routes each device operation to one of two back ends: a DeviceSession built in the constructor,
 * or a WellnessWrapper built lazily once connectToDevice meets a device whose name does not start
 * with "SF ". The int connectionMode, written only by connectToDevice, picks the branch in nearly
 * every method; with its default 0, calls go to the local session until a connection switches it.
 * Mode 0 hands the caller's callbacks and Looper straight to the session, while mode 1 wraps each
 * callback so its result is re-posted to a Handler on that Looper. Disconnect helpers add fallback
 * timers for when no disconnect event arrives, and scanning, device lists and adapter checks use
 * the local session in both modes.
 */
package app.device.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.epson.pulsenseview.wellnesscommunication.constant.IndexTableFilter;
import com.epson.pulsenseview.wellnesscommunication.constant.UploadFlag;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.ble.transfer.BleDevice;
import app.ble.transfer.BleError;
import app.ble.transfer.Failure;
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
import app.ipc.DeviceSession;
import app.ipc.DisconnectCallback2;
import app.ipc.DisconnectCompleteCallback;
import app.ipc.DisconnectListener;
import app.ipc.ErrorCallback;
import app.ipc.HighSpeedCallback;
import app.ipc.IndexTableCallback;
import app.ipc.LockCallback;
import app.ipc.MutexUnlockCallback;
import app.ipc.RealTimeProfileCallback;
import app.ipc.ScanCallback2;
import app.ipc.UpdateFlagCallback;
import app.log.DebugLog;
import bridge.DaoException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConnectionManager {
    /**
     * Stays null until connectToDevice selects mode 1, then is kept and reused by later
     * connections; resetSession releases it but leaves the field set, so every mode 1 branch
     * relies on an earlier connectToDevice having built it.
     */
    public WellnessWrapper remoteConnection;
    /**
     * Created once in the constructor and never replaced; shutdown and the other resets act on
     * this same instance.
     */
    public DeviceSession localConnection;
    // 0: device handled by localConnection, 1: device handled by remoteConnection
    public int connectionMode;
    /**
     * Pending 1 s fallback for the local disconnect path; set by scheduleDisconnectTimeout and set
     * back to null by cancelDisconnectTimer.
     */
    public Timer waitTimer;
    /**
     * Pending 10 s fallback for the remote path of disconnectWithWait; it is created, cancelled
     * and cleared only while holding this manager's monitor.
     */
    public Timer disconnectTimer;
    /**
     * Application context, used to build the WellnessWrapper and to look up the BluetoothManager
     * in applyDeviceSetting.
     */
    public Context context;

    /**
     * Only the local session is built here; the remote wrapper waits for the first device that
     * needs it.
     */
    public DeviceConnectionManager(Context context) {
        this.context = context;
        this.localConnection = new DeviceSession();
    }

    /**
     * Does nothing in mode 0; in mode 1 it asks the wrapper to recreate its SDK while leaving
     * connectionMode and the wrapper reference as they were.
     */
    public final void stopRemote() {
        if (this.connectionMode == 1) {
            this.remoteConnection.recreateSdk();
        }
    }

    /**
     * Mode 0 forwards every argument to the session's onAction; mode 1 passes neither
     * waitForComplete nor sessionId, and only the two callbacks travel on, each wrapped so it runs
     * on looper. Most routed methods below follow this same split.
     */
    public final void connect(ConnectCommandCallback callback, ErrorCallback errorCallback, Looper looper, boolean waitForComplete, String sessionId) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onAction(callback, errorCallback, looper, waitForComplete, sessionId);
        } else if (mode == 1) {
            remoteConnection.sendConnectCommand(new ConnectCommandCallback() {
                @Override
                public void onConnectCommand() {
                    // A new Handler per event ties delivery to looper's queue, so the caller's
                    // callback runs on that looper's thread whatever thread the wrapper reported
                    // on.
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onConnectCommand();
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * In mode 0 the session gets only callback and looper, so errorCallback is reached only
     * through the mode 1 wrapper.
     */
    public final void disconnect(DisconnectCompleteCallback callback, ErrorCallback errorCallback, Looper looper) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onRegister(callback, looper);
        } else if (mode == 1) {
            remoteConnection.sendDisconnectCommand(new DisconnectCompleteCallback() {
                @Override
                public void onDisconnectComplete() {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onDisconnectComplete();
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Mode 0 delegates the whole exchange to onPairWith. Mode 1 sends nothing to the wrapper: it
     * reports the request as accepted at once and only registers remoteDisconnectListener for a
     * later event; errorCallback, waitForComplete and sessionId are not passed on there.
     */
    public final void disconnectAll(DisconnectCallback2 tripleCallback, DisconnectListener remoteDisconnectListener, ErrorCallback errorCallback, Looper looper, boolean waitForComplete, String sessionId) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onPairWith(tripleCallback, remoteDisconnectListener, errorCallback, looper, waitForComplete, sessionId);
        } else if (mode == 1) {
            // Both caller callbacks are null-checked at delivery, so in mode 1 a caller may pass
            // null for either.
            new Handler(looper).post(new Runnable() {
                public void run() {
                    if (tripleCallback != null) {
                        tripleCallback.onDisconnectRequest();
                    }
                }
            });
            // The listener posts to looper as well, so remoteDisconnectListener runs on the
            // caller's thread.
            remoteConnection.setDisconnectCallback(new DisconnectListener() {
                @Override
                public void onDisconnect() {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            if (remoteDisconnectListener != null) {
                                remoteDisconnectListener.onDisconnect();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Mode 0 maps to the session's onFlag and mode 1 to the wrapper's setHighSpeed; the int the
     * wrapper reports is passed unchanged to onSpeedChanged.
     */
    public final void readRssi(HighSpeedCallback callback, ErrorCallback errorCallback, Looper looper, boolean waitForComplete, String sessionId) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onFlag(callback, errorCallback, looper, waitForComplete, sessionId);
        } else if (mode == 1) {
            remoteConnection.setHighSpeed(new HighSpeedCallback() {
                @Override
                public void onSpeedChanged(int rssi) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onSpeedChanged(rssi);
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Only the local session accepts an override device; in mode 1 the device is dropped without
     * notice, and applyDeviceSetting relies on this method.
     */
    public void setDeviceInfo(BleDevice device) {
        if (this.connectionMode == 0) {
            localConnection.setOverrideDevice(device);
        }
    }

    /**
     * Arms a 1 s fallback. If no disconnect event arrives in time, localConnection.onPairWith runs
     * again and callback completes on success or error alike. Any earlier waitTimer is cancelled
     * first, so at most one fallback is pending.
     */
    public final void scheduleDisconnectTimeout(DisconnectCompleteCallback callback, Looper looper) {

        cancelDisconnectTimer();
        waitTimer = new Timer();
        // TimerTask runs on the Timer's own thread, not on looper. The final callback.onDisconnectComplete
        // is therefore called there directly, not posted.
        waitTimer.schedule(new TimerTask() {
            public void run() {
                DebugLog.log("waiting for disconnected timeout!!");
                // The request is sent with no disconnect listener, waitForComplete false and no
                // session id, so this fallback finishes only through its request or error
                // callback.
                localConnection.onPairWith(new DisconnectCallback2() {
                    @Override
                    public void onDisconnectRequest() {
                        callback.onDisconnectComplete();
                    }
                }, null, new ErrorCallback() {
                    @Override
                    public void onError(Failure errorCode) {
                        callback.onDisconnectComplete();
                    }
                }, looper, false, null);
            }
        }, 1000);
    }

    /**
     * Mode 0 sends the session's onRecord and mode 1 the wrapper's unlockMutex, with onUnlock
     * relayed to looper.
     */
    public final void startBonding(MutexUnlockCallback callback, ErrorCallback errorCallback, Looper looper, boolean waitForComplete, String sessionId) {

        int mode = this.connectionMode;

        if (mode == 0) {
            localConnection.onRecord(callback, errorCallback, looper, waitForComplete, sessionId);
        } else if (mode == 1) {
            remoteConnection.unlockMutex(new MutexUnlockCallback() {
                @Override
                public void onUnlock() {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onUnlock();
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * The local session takes flagValue as a raw int, while mode 1 converts it to UploadFlag: 0
     * Uploaded, 1 NotUploaded, 2 PartiallyUploaded.
     */
    public final void uploadRecords(UpdateFlagCallback callback, ErrorCallback errorCallback, Looper looper, int offset, int length, int flagValue, boolean waitForComplete, String sessionId) {


        int mode = connectionMode;

        if (mode == 0) {
            localConnection.updateFlag(callback, errorCallback, looper, offset, length,  flagValue, waitForComplete, sessionId);
        } else if (mode == 1) {
            // The initial value doubles as the default: an unmapped value such as 5 or -1 leaves
            // flag at Uploaded, the same as 0.
            UploadFlag flag = UploadFlag.Uploaded;
            switch (flagValue) {
                case 0:
                    flag = UploadFlag.Uploaded;
                    break;
                case 1:
                    flag = UploadFlag.NotUploaded;
                    break;
                case 2:
                    flag = UploadFlag.PartiallyUploaded;
                    break;
            }

            // offset and length reach the wrapper unchanged; only the flag is translated.
            remoteConnection.updateUploadFlag(offset, length, flag, new UpdateFlagCallback() {
                @Override
                public void onUpdateFlag() {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onUpdateFlag();
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * The null check runs before routing, so it applies in both modes; an empty list passes it and
     * is handed to the back end as is. Mode 1 forwards only dataList and the callbacks, so
     * waitForComplete, haltOnError and sessionId reach the local session only.
     */
    public final void sendDataList(DataUpdateProgressCallback callback, ErrorCallback errorCallback, Looper looper, List<DataChunk> dataList, boolean waitForComplete, boolean haltOnError, String sessionId) {

        // A packet that rejected one of its values encodes to null: nothing is written.
        for (DataChunk chunk : dataList) {
            if (chunk.data == null) {
                // The error is posted rather than called directly, so unlike the null-device check
                // in connectToDevice it reaches errorCallback on looper after this method has
                // returned.
                new Handler(looper).post(() -> errorCallback.onError(BleError.DCLS_ERR_INVALID_PARAMETER));
                return;
            }
        }
        int mode = connectionMode;

        if (mode == 0) {
            localConnection.writeData(callback, errorCallback, looper, dataList, waitForComplete, haltOnError, sessionId);
        } else if (mode == 1) {
            remoteConnection.updateDataClassBody(dataList, new DataUpdateProgressCallback() {
                @Override
                public void onProgress(int progress, int total) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onProgress(progress, total);
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Both modes shut the local session down, since it exists in either mode; mode 1 also releases
     * the wrapper but keeps the reference, so a later connectToDevice reuses it.
     */
    public final void resetSession() {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.shutdown();
        } else if (mode == 1) {
            localConnection.shutdown();
            remoteConnection.release();
        }
    }

    /**
     * Differs from resetSession only in mode 0, where the session's onToggle(flag) runs instead of
     * shutdown; mode 1 ignores flag and does the full reset.
     */
    public final void resetSessionFlagged(boolean flag) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onToggle(flag);
        } else if (mode == 1) {
            localConnection.shutdown();
            remoteConnection.release();
        }
    }

    /**
     * Only waitTimer is handled; the remote disconnectTimer is cancelled inside disconnectWithWait
     * itself. Timer.cancel drops a task not yet run but does not stop one already running, and
     * nulling the field makes a second call a no-op.
     */
    public final void cancelDisconnectTimer() {

        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * Answers from whichever back end the current mode names.
     */
    public boolean isLinkActive() {

        int mode = connectionMode;

        if (mode == 0) {
            return localConnection.isConnectionOpen();
        } else if (mode == 1) {
            return remoteConnection.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Picks the back end for this and every later call from the device name. Example: a name "SF
     * x" gives mode 0, while "SFx", "sf x" or a null name give mode 1. The mode is set before the
     * attempt, so it stays switched even if the connection then fails.
     */
    public final void connectToDevice(ConnectCallback2 callback, ErrorCallback errorCallback, Looper looper, BleDevice device, boolean waitForComplete) {

        // A null device or a device without its BluetoothDevice fails synchronously on the caller's
        // thread, not posted to looper. connectionMode is left unchanged.
        if (device == null || device.device == null) {
            errorCallback.onError(BleError.BLESDK_UNKNOWN_ERROR);
            return;
        }

        // getName() can return null on Android when the name is not cached; such a device goes to the remote wrapper.
        if (device.device.getName() != null && device.device.getName().startsWith("SF ")) {
            this.connectionMode = 0;
        } else {
            this.connectionMode = 1;
            // Built once and kept, so moving between modes across connections reuses one wrapper.
            if (this.remoteConnection == null) {
                this.remoteConnection = new WellnessWrapper(context);
            }
        }

        int mode = this.connectionMode;
        if (mode == 0) {
            // waitForComplete reaches only the local session; the wrapper's connectPeripheral
            // takes the device and callbacks alone.
            localConnection.connect(callback, errorCallback, looper, device, waitForComplete);
        } else if (mode == 1) {
            remoteConnection.connectPeripheral(device, new ConnectCallback2() {
                @Override
                public void onConnect(BleDevice device) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onConnect(device);
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Mode 0 is the same onRegister call as disconnect. Mode 1 forces the disconnect and has no
     * error callback to report to, so a failure is posted as onDisconnectComplete just like a
     * success.
     */
    public final void disconnectDevice(DisconnectCompleteCallback callback, Looper looper) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onRegister(callback, looper);
        } else if (mode == 1) {
            remoteConnection.forceDisconnectPeripheral(new DisconnectCompleteCallback() {
                @Override
                public void onDisconnectComplete() {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onDisconnectComplete();
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    // The error code is dropped here; the caller cannot tell a failed forced
                    // disconnect from a finished one.
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onDisconnectComplete();
                        }
                    });
                }
            });
        }
    }

    /**
     * Disconnects and then waits for the link to report it is down, with a fallback timer in each
     * mode. Mode 0 gives onPairWith a request callback, a listener and an error callback: the
     * request or error callback sends onRegister and arms the 1 s fallback of
     * scheduleDisconnectTimeout; the listener calls onPairWith again and on either outcome cancels
     * that fallback and completes callback. Mode 1 uses a 10 s timer instead.
     */
    public final void disconnectWithWait(DisconnectCompleteCallback callback, Looper looper) {

        int mode = this.connectionMode;

        if (mode == 0) {
            localConnection.onPairWith(new DisconnectCallback2() {
                @Override
                public void onDisconnectRequest() {
                    // Passing null leaves the session's disconnect with no completion callback;
                    // the result is awaited through the listener below or the fallback.
                    localConnection.onRegister(null, looper);

                    scheduleDisconnectTimeout(callback, looper);
                }
            }, new DisconnectListener() {
                @Override
                public void onDisconnect() {
                    DebugLog.log("onDeviceCommunicationDisconnectCallback");
                    // The second call passes a null listener, waitForComplete false and a null
                    // session id, the same flags as the first call.
                    localConnection.onPairWith(new DisconnectCallback2() {
                        @Override
                        public void onDisconnectRequest() {
                            // The event arrived before the fallback fired, so the pending timer is
                            // dropped before completing; the error branch below does the same so
                            // that neither outcome leaves the timer to fire.
                            cancelDisconnectTimer();
                            callback.onDisconnectComplete();
                        }
                    }, null, new ErrorCallback() {
                        @Override
                        public void onError(Failure errorCode) {
                            cancelDisconnectTimer();
                            callback.onDisconnectComplete();
                        }
                    }, looper, false, null);
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    DebugLog.log("disconnectWaitingForDisconnected errorCode=" + errorCode);

                    // A failed first onPairWith is treated like an accepted one: the disconnect is
                    // still sent and the fallback still armed.
                    localConnection.onRegister(null, looper);

                    scheduleDisconnectTimeout(callback, looper);
                }
            }, looper, false, null);
        } else if (mode == 1) {
            // Mode 1 registers the listener before issuing the disconnect, so an event that
            // arrives quickly is not missed.
            // Guards against repeat disconnect events. Only the first one unregisters, cancels
            // the timer and completes; once it has, no fallback timer is armed.
            final boolean[] linkDown = {false};
            // A one-element array lets the anonymous classes below flip a flag they capture, since
            // captured locals must be effectively final; every read and write of it happens while
            // holding this manager's monitor.
            remoteConnection.setDisconnectCallback(new DisconnectListener() {
                @Override
                public void onDisconnect() {
                    // Locking on the manager serializes this listener, the force-disconnect
                    // completion and the timer task, whatever threads they arrive on.
                    synchronized (DeviceConnectionManager.this) {
                        if (linkDown[0]) return;
                        DebugLog.log("disconnect complete!!");
                        linkDown[0] = true;

                        // Unregistering means a later disconnect event no longer reaches this
                        // closure.
                        remoteConnection.setDisconnectCallback(null);

                        if (disconnectTimer != null) {
                            disconnectTimer.cancel();
                            disconnectTimer = null;
                        }

                        // The post happens under the lock, but callback itself runs later on
                        // looper, outside it.
                        new Handler(looper).post(new Runnable() {
                            public void run() {
                                callback.onDisconnectComplete();
                            }
                        });
                    }
                }
            });

            remoteConnection.forceDisconnectPeripheral(new DisconnectCompleteCallback() {
                @Override
                public void onDisconnectComplete() {
                    synchronized (DeviceConnectionManager.this) {
                        // If the disconnect event already fired before this point, no timer is
                        // armed.
                        if (linkDown[0]) return;
                        // Example timing: if the forced disconnect completes at t = 0, the timer
                        // fires at t = 10 s unless the listener cancels it first.
                        disconnectTimer = new Timer();
                        disconnectTimer.schedule(new TimerTask() {
                            public void run() {
                                synchronized (DeviceConnectionManager.this) {
                                    DebugLog.log("waiting for disconnected timeout!!");
                                    disconnectTimer = null;

                                    // The timeout only issues a plain disconnectPeripheral with an
                                    // empty callback; callback is not completed here, so the
                                    // caller still hears of completion only through the listener
                                    // above.
                                    remoteConnection.disconnectPeripheral(new DisconnectCompleteCallback() {
                                        @Override
                                        public void onDisconnectComplete() {
                                        }
                                    });
                                }
                            }
                        }, 10000);
                    }
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    // On a failed forced disconnect no timer is armed; the wrapper is told the
                    // connect was cancelled and a plain disconnect is sent, and completion again
                    // depends on the listener.
                    remoteConnection.notifyConnectPeripheralCancelled();

                    remoteConnection.disconnectPeripheral(new DisconnectCompleteCallback() {
                        @Override
                        public void onDisconnectComplete() {
                        }
                    });
                }
            });
        }
    }

    /**
     * Two result streams come back: the onDataEvent signal and raw event bytes. In mode 1 each is
     * posted separately, and since the posts share looper's single queue, events posted from one
     * thread keep the order in which the wrapper reported them.
     */
    public final void startDataEvent(DataEventCallback callback, DataEventBytesCallback dataCallback, ErrorCallback errorCallback, Looper looper, boolean waitForComplete, String sessionId) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.enableDataEvent(callback, dataCallback, errorCallback, looper, waitForComplete, sessionId);
        } else if (mode == 1) {
            remoteConnection.startDataEvent(new DataEventCallback() {
                @Override
                public void onDataEvent() {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onDataEvent();
                        }
                    });
                }
            }, new DataEventBytesCallback() {
                @Override
                public void onDataEventBytes(byte[] data) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            dataCallback.onDataEventBytes(data);
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Mode 0 reads through onLoadTracked, the same session call getDataBodies uses, with
     * single-element arrays: for dataClass 3 and dataIndex 7 it passes {3}, {7}, a buffer array
     * holding one null slot and an int array holding 0, plus no DataBodiesCallback.
     */
    public final void readDataBody(DataBodyCallback callback, ErrorCallback errorCallback, Looper looper, int dataClass, int dataIndex, boolean waitForComplete, String sessionId) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onLoadTracked(null, callback, errorCallback, looper, new int[] {dataClass}, new int[] {dataIndex}, new byte[1][], new int[1], waitForComplete, sessionId);
        } else if (mode == 1) {
            remoteConnection.readDataBody(dataClass, dataIndex, new DataBodyCallback() {
                @Override
                public void onDataBody(int index, int count, byte[] data, int length, boolean complete) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onDataBody(index, count, data, length, complete);
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Mode 0 shares readDataBody's session call and differs only in the seeded buffer and int;
     * mode 1 calls the wrapper's separate writeDataBody and relays each onDataBody to looper.
     */
    public final void writeDataBody(DataBodyCallback callback, ErrorCallback errorCallback, Looper looper, int dataClass, int dataIndex, byte[] data, int dataLength, boolean waitForComplete, String sessionId) {

        int mode = connectionMode;

        if (mode == 0) {
            // data is the whole buffer and dataLength the position the read resumes at.
            localConnection.onLoadTracked(null, callback, errorCallback, looper, new int[] {dataClass}, new int[] {dataIndex}, new byte[][] {data}, new int[] {dataLength}, waitForComplete, sessionId);
        } else if (mode == 1) {
            remoteConnection.writeDataBody(dataClass, dataIndex, data, dataLength, new DataBodyCallback() {
                @Override
                public void onDataBody(int index, int count, byte[] body, int length, boolean complete) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onDataBody(index, count, body, length, complete);
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * dataClasses and dataIndexes go unchanged to either back end as parallel arrays; in mode 1
     * the three arrays of onDataSize are relayed together in one post.
     */
    public final void getDataSizes(DataSizeCallback callback, ErrorCallback errorCallback, Looper looper, int[] dataClasses, int[] dataIndexes, boolean waitForComplete, String sessionId) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onQuery(callback, errorCallback, looper, dataClasses, dataIndexes, waitForComplete, sessionId);
        } else if (mode == 1) {
            remoteConnection.getDataSizes(dataClasses, dataIndexes, new DataSizeCallback() {
                @Override
                public void onDataSize(int[] classes, int[] indexes, int[] sizes) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onDataSize(classes, indexes, sizes);
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * The local session takes filterValue as a raw int; mode 1 maps 1 to NotUploaded, 2 to
     * Uploaded, 3 to PartiallyUploaded and anything else, 0 included, to None. This numbering
     * differs from uploadRecords, where 0 means Uploaded: filterValue 2 and flagValue 0 both name
     * Uploaded.
     */
    public final void getIndexTable(IndexTableCallback callback, ErrorCallback errorCallback, Looper looper, int dataClass, int filterValue, String sessionId) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onIndexed(callback, errorCallback, looper, dataClass, filterValue, sessionId);
        } else if (mode == 1) {
            IndexTableFilter filter = IndexTableFilter.None;
            switch (filterValue) {
                case 1:
                    filter = IndexTableFilter.NotUploaded;
                    break;
                case 2:
                    filter = IndexTableFilter.Uploaded;
                    break;
                case 3:
                    filter = IndexTableFilter.PartiallyUploaded;
                    break;
            }

            // dataClass reaches the wrapper unchanged; only the filter is translated, and no
            // waitForComplete exists for this call in either mode.
            remoteConnection.getIndexTable(dataClass, filter, new IndexTableCallback() {
                @Override
                public void onIndexTable(int count, int[] indexes) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onIndexTable(count, indexes);
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Mode 0 allocates one empty buffer slot and one zero int per requested class, so dataClasses
     * sets the batch size: three classes give a byte[3][] of nulls and {0, 0, 0}. Mode 1 relays
     * the whole-batch onDataBodies and each per-body onDataBody to looper in separate posts.
     */
    public final void getDataBodies(DataBodiesCallback callback, DataBodyCallback bodyCallback, ErrorCallback errorCallback, Looper looper, int[] dataClasses, int[] dataIndexes, boolean waitForComplete, String sessionId) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onLoadTracked(callback, bodyCallback, errorCallback, looper, dataClasses, dataIndexes, new byte[dataClasses.length][], new int[dataClasses.length], waitForComplete, sessionId);
        } else if (mode == 1) {
            remoteConnection.getDataBodies(dataClasses, dataIndexes, new DataBodiesCallback() {
                @Override
                public void onDataBodies(List<DataChunk> bodies) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onDataBodies(bodies);
                        }
                    });
                }
            }, new DataBodyCallback() {
                @Override
                public void onDataBody(int index, int count, byte[] data, int length, boolean complete) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            bodyCallback.onDataBody(index, count, data, length, complete);
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Mode 0 answers with the session's isBusy and mode 1 with the wrapper's isActive; compare
     * isBusy below, which asks the session in either mode.
     */
    public boolean isActive() {

        int mode = connectionMode;

        if (mode == 0) {
            return localConnection.isBusy();
        } else if (mode == 1) {
            return remoteConnection.isActive();
        } else {
            return false;
        }
    }

    /**
     * Runs the session's onItem locally and the wrapper's lock remotely, relaying onLock to
     * looper.
     */
    public final void lock(LockCallback callback, ErrorCallback errorCallback, Looper looper, boolean waitForComplete, String sessionId) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onItem(callback, errorCallback, looper, waitForComplete, sessionId);
        } else if (mode == 1) {
            remoteConnection.lock(new LockCallback() {
                @Override
                public void onLock() {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onLock();
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs the session's onSetting locally and the wrapper's getStatus remotely; the status bytes
     * are relayed as received.
     */
    public final void getStatus(DataStatusCallback callback, ErrorCallback errorCallback, Looper looper, boolean waitForComplete, String sessionId) {

        int mode = connectionMode;

        if (mode == 0) {
            localConnection.onSetting(callback, errorCallback, looper, waitForComplete, sessionId);
        } else if (mode == 1) {
            remoteConnection.getStatus(new DataStatusCallback() {
                @Override
                public void onDataStatus(byte[] data) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onDataStatus(data);
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Reads connectionMode directly in each test; onFetch runs locally and getRealTimeProfile
     * remotely, with the three arrays relayed together in one post.
     */
    public final void getRealTimeProfile(RealTimeProfileCallback callback, ErrorCallback errorCallback, Looper looper, boolean waitForComplete, String sessionId) {

        if (connectionMode == 0) {
            localConnection.onFetch(callback, errorCallback, looper, waitForComplete, sessionId);
        } else if (connectionMode == 1) {
            remoteConnection.getRealTimeProfile(new RealTimeProfileCallback() {
                @Override
                public void onRealtimeProfile(byte[] first, byte[] second, byte[] third) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            callback.onRealtimeProfile(first, second, third);
                        }
                    });
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Failure errorCode) {
                    new Handler(looper).post(new Runnable() {
                        public void run() {
                            errorCallback.onError(errorCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * No mode check: the target goes to the local session in both modes.
     */
    public final void setTarget(String target) {
        localConnection.onTag(target);
    }

    /**
     * Comes from the local session in either mode, as does getKnownDevices.
     */
    public List<BleDevice> getDevices() {
        return localConnection.listDevices();
    }

    /**
     * Scanning has no mode check and runs in the local session even while a remote link is in use;
     * the filters and timeout are passed through untouched.
     */
    public final void startScan(ScanCallback2 callback, ErrorCallback errorCallback, Looper looper, String[] nameFilters, String[] addressFilters, int timeout) {
        localConnection.onQueryAsync(callback, errorCallback, looper, nameFilters, addressFilters, timeout);
    }

    /**
     * Unlike resetSession in mode 1, this does not release the remote wrapper.
     */
    public final void resetLocal() {
        localConnection.shutdown();
    }

    public List<BleDevice> getKnownDevices() {
        return localConnection.listKnownDevices();
    }

    public boolean isLocationOn() {
        return localConnection.isLocationOn();
    }

    /**
     * Ignores connectionMode, unlike isActive, which asks the wrapper in mode 1.
     */
    public boolean isBusy() {
        return localConnection.isBusy();
    }

    /**
     * Stops a running scan; its error callback then receives CANCEL.
     */
    public final void stopScan() {
        localConnection.onToggle(false);
    }

    /**
     * Adapter state is read through the local session whatever the mode.
     */
    public boolean isBluetoothEnabled() {
        return localConnection.isAdapterEnabled();
    }

    /**
     * Forgets a device. Neither back end keeps a list to take it out of, so this drops what the
     * manager holds for it: the session is reset and a remote link released.
     */
    public final void removePeripheral(String address) {
        resetSession();
    }

    /**
     * Applies the device setting that the web UI sends through CordovaBridgeAppControl
     * ("DEVICE_SETTING"): the device at macAddr, under productName, becomes the device the local
     * back end talks to, and the callback kept under "DEVICE_SETTING" gets the setting back.
     */
    public void applyDeviceSetting(CordovaPlugin plugin, HashMap<String, Object> setting) {
        // getRemoteDevice builds a BluetoothDevice straight from the address without scanning;
        // Android throws IllegalArgumentException when the string is not a valid hardware address.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothDevice device = manager.getAdapter().getRemoteDevice((String) setting.get("macAddr"));
        // setDeviceInfo stores the device only in mode 0; in mode 1 it is dropped, yet the
        // callback below still reports OK.
        setDeviceInfo(new BleDevice(device, (String) setting.get("productName")));

        // With no callback kept under that key, the device is applied and nothing is reported.
        CallbackContext callbackContext = DaoException.getInstance().getCallback("DEVICE_SETTING");
        if (callbackContext != null) {
            // The reply echoes every entry of setting and adds async true and status "OK"; a
            // setting holding macAddr and productName comes back with four keys.
            JSONObject result = new JSONObject(setting);
            try {
                result.put("async", true);
                result.put("status", "OK");
            } catch (JSONException e) {
                // A put failure reports the generic error in place of the setting, and success is
                // not sent.
                callbackContext.error("appGenericError");
                return;
            }
            callbackContext.success(result);
        }
    }
}
