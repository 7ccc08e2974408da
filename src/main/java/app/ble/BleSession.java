/*
 * Runs one Bluetooth LE data exchange with a peripheral. configureProtocol picks a phase from 0 to
 * 5 and loads ids, offsets and sizes, and CommandQueue sends the request. PacketHandler then
 * checks each incoming packet's sequence number, copies its payload into shared buffers and
 * records a pendingStep, which DispatchCallback later turns into a call on the matching listener.
 * Counters, buffers, most listeners and the four timers are static, so every BleSession instance
 * shares them. A chain of timer tasks and callbacks reconnects and resumes phases 3 and 5, with at
 * most three retries before DISCONNECT_PERIPHERAL is reported.
 */
package app.ble;

import android.content.Context;
import android.os.Handler;

import app.ble.transfer.ActionCallback;
import app.ble.transfer.BleDevice;
import app.ble.transfer.BleError;
import app.ble.transfer.BodyProgressCallback;
import app.ble.transfer.BodyReceiveCallback;
import app.ble.transfer.ConnectCallback2;
import app.ble.transfer.ConnectListener;
import app.ble.transfer.DeviceLink;
import app.ble.transfer.ErrorCallback;
import app.ble.transfer.FlagListener;
import app.ble.transfer.SizeCallback;
import app.ble2.BlePeripheral;
import app.ble2.BleScanner;
import app.command.CommandQueue;
import app.dataclass.DataClassIndex;
import app.info.InfoReader;
import app.filter.ProductReader;
import app.sysinfo.SystemInfoReader;
import app.timer.TaskTimer;
import app.transfer.BlockUploader;

import java.util.TimerTask;

/**
 * Instance fields hold the handlers, pendingStep, device, lastError, errorListener, the queue and
 * the callback objects; all other protocol state is static and is reset by the constructor and
 * configureProtocol.
 */
public class BleSession {

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that constructs the
     * session, so mainHandler and workerHandler both post to that same thread. DelayedCheckTask
     * posts through mainHandler and PollTask posts through workerHandler.
     */
    public final Handler mainHandler = new Handler();
    public final Handler workerHandler = new Handler();
    /**
     * Selects what DispatchCallback does on its next run. PacketHandler sets 1 to 6 or 20, and the
     * mode callbacks set 10 or 11. DispatchCallback resets it to 0 after every run, so each result
     * is delivered once.
     */
    public int pendingStep = 0;
    /**
     * Follow-up callback. DispatchCallback runs it after a result only while stage is nonzero;
     * PollTask and setActiveCallback may also run it.
     */
    public static ActionCallback activeCallback;
    /**
     * commandTimer carries the 10 s DelayedCheckTask watchdog, pollTimer the 2100 ms PollTask,
     * retryTimer the 5 s ReconnectTask and responseTimer the 25 s ConnectTimeoutTask.
     */
    public static final TaskTimer commandTimer = new TaskTimer();
    public static final TaskTimer pollTimer = new TaskTimer();
    public static final TaskTimer retryTimer = new TaskTimer();
    /**
     * StateErrorListener treats responseTimer.isActive() as proof that a reconnect is underway and
     * leaves the error to that chain.
     */
    public static final TaskTimer responseTimer = new TaskTimer();
    public BleDevice device;
    /**
     * Reconnect attempts so far. Every error path retries while it is below 3 and reports
     * DISCONNECT_PERIPHERAL once it reaches 3.
     */
    public static byte retryCount;

    /**
     * Stays 0 until the first packet of a phase is accepted. While it is 0, a packet longer than 8
     * bytes with a nonzero byte 7 is parsed as an error response.
     */
    public static int busyFlag;
    /**
     * Packets accepted in the current phase. Its value modulo 32 must equal the sequence field in
     * the packet header.
     */
    public static int packetIndex;
    /**
     * Payload bytes still expected; each copied payload subtracts its length, and 0 marks
     * completion.
     */
    public static int targetSize;
    /**
     * Next write position in receiveBuffer. In phase 3 offsetStep is added to it.
     */
    public static int writeOffset;
    public static byte[] receiveBuffer;
    /**
     * Set to 1 after a resend request and cleared by the next in-sequence packet, so one gap
     * triggers a single request.
     */
    public static byte resendFlag;
    /**
     * Stays 0 during normal reception. markStageReady sets it to 1; in phase 3 PacketHandler then
     * moves it to 2, and from 2 on each packet only raises it and re-arms the poll timer.
     */
    public static byte stage;
    /**
     * Phase 1 payload regrouped as 16-bit little-endian values, filled from frameIndex.
     */
    public static int[] wordBuffer;
    public static int phase;
    public static int productId;
    public static int commandId;
    public static int firmwareVersion;
    public static int frameIndex;
    public static int offsetStep;
    /**
     * A stalled PollTask sets it to 1, and every 32nd packet in phase 3 sets it to 2.
     * setActiveCallback consumes it, and an in-sequence packet clears it.
     */
    public static byte pendingAction;
    public static ConnectListener connectListener;
    public static FlagListener scanListener;
    public static BodyReceiveCallback deviceListener;
    public static BodyProgressCallback pairListener;
    public static SizeCallback writeListener;
    public static ActionCallback readCallback;
    public static ActionCallback writeCallback;
    public static ActionCallback resultCallback;

    /**
     * Set by PacketHandler before it chooses pendingStep 20; DispatchCallback passes it to
     * errorListener while stage is 0.
     */
    public BleError lastError = BleError.NO_ERROR;

    /**
     * Each callback object is created once per session, so the reconnect chain can hand the same
     * instances to BlePeripheral and BleScanner again and again.
     */
    public final ActionCallback writeModeCallback = new WriteModeCallback();
    public final ActionCallback readModeCallback = new ReadModeCallback();
    public final DataListener packetHandler = new PacketHandler();
    public final ActionCallback dispatchCallback = new DispatchCallback();
    public final ErrorCallback stateErrorListener = new StateErrorListener();
    public final ConnectCallback2 notifyListener = new NotifyCallback();
    public final ErrorCallback disconnectErrorListener = new DisconnectErrorListener();
    public final ActionCallback stepCallback = new StepCallback();
    public final ErrorCallback writeErrorListener = new WriteErrorListener();
    public final ActionCallback initCallback = new InitCallback();
    public final ErrorCallback connectErrorListener = new ConnectErrorListener();
    public final ActionCallback stateCompleteCallback = new StateCompleteCallback();
    public final ErrorCallback retryErrorListener = new RetryErrorListener();
    public final ActionCallback resetCallback = new ResetCallback();
    // 에러 콜백을 위한 멤버 변수
    public ErrorCallback errorListener;

    /**
     * The queue receives the listeners in beginSession or beginSessionWithData before it is
     * started.
     */
    public CommandQueue commandQueue;



    /**
     * Resets the static state that all instances share, so creating a new session discards any
     * transfer that another instance left in progress.
     */
    public BleSession(Context context) {
        busyFlag = 0;
        packetIndex = 0;
        resendFlag = 0;
        stage = 0;
        activeCallback = null;
        retryCount = 0;
        // 65535 matches none of the handled phases, so until configureProtocol runs, an
        // in-sequence packet is reported as BLESDK_UNKNOWN_ERROR.
        phase = 65535;
        commandQueue = new CommandQueue();
        // A cancel reported by the peripheral layer reaches ResetCallback, which tears the link
        // down and reports a disconnect.
        BlePeripheral.setCancelCallback(this.resetCallback);
    }

    /**
     * Setting retryCount to 3 makes any queued ReconnectTask return at once and sends the error
     * listeners straight to their give-up branch. pollTimer is not cancelled here.
     */
    public static void abortAll() {
        retryCount = 3;
        retryTimer.cancel();
        responseTimer.cancel();
        commandTimer.cancel();
    }

    /**
     * Pending action 1, left by a stalled PollTask, finishes the teardown and completes the new
     * callback at once. Action 2, left after a 32-packet window in phase 3, only completes it.
     * With a null callback the flag stays set for a later call.
     */
    public static void setActiveCallback(ActionCallback callback) {
        activeCallback = callback;
        if (callback != null) {
            if (pendingAction == 1) {
                pendingAction = 0;
                stage = 0;
                retryTimer.cancel();
                commandTimer.cancel();
                responseTimer.cancel();
                BleScanner.release();
                BleScanner.reset();
                retryCount = 0;
                activeCallback.onComplete();
            }
            if (pendingAction == 2) {
                pendingAction = 0;
                activeCallback.onComplete();
            }
        }
    }

    /**
     * Checks both sides of a copy. For a 20-byte packet with start 2 and length 18 the source fits
     * exactly, and a 10-byte buffer at offset 4 accepts at most 6 of those bytes. A negative
     * length, such as a signed length byte above 127, fails the check.
     */
    private static boolean fitsBuffer(byte[] packet, int start, int length, byte[] buffer, int offset) {
        return length >= 0 && start >= 0 && start + length <= packet.length
                && buffer != null && offset >= 0 && length <= buffer.length - offset;
    }

    /**
     * Each word takes two packet bytes, rounded up. For count 3 that gives 2 words, so 4 bytes
     * from start and 2 free slots from frameIndex are needed.
     */
    private static boolean fitsWords(byte[] packet, int start, int count) {
        int words = (count + 1) / 2;
        return wordBuffer != null && frameIndex >= 0 && words <= wordBuffer.length - frameIndex
                && start + words * 2 <= packet.length;
    }

    // 주어진 모드에 따라 프로토콜 상태를 설정하는 헬퍼 메소드
    public final void configureProtocol(int mode) {
        // Every mode begins with cleared counters, so the first packet of the new phase is
        // expected with sequence 0 and its error response can still be parsed while busyFlag is 0.
        busyFlag = 0;
        packetIndex = 0;
        targetSize = 0;
        writeOffset = 0;
        resendFlag = 0;
        retryCount = 0;
        // BlePeripheral calls DispatchCallback through this registration. pendingStep is cleared
        // so a result left by an earlier phase is not delivered.
        BlePeripheral.setDataSizeCallback(dispatchCallback);
        pendingStep = 0;

        // Modes outside 0 to 5 change no phase data and leave phase at its previous value.
        switch (mode) {
            case 0:
                phase = 0;
                BlePeripheral.setDataSizeCallback(dispatchCallback);
                pendingStep = 0;
                break;
            case 1:
                productId = (int) ProductReader.getDataclassId();
                phase = 1;
                // Only mode 1 resets frameIndex, because only phase 1 fills wordBuffer.
                frameIndex = 0;
                break;
            case 2:
                productId = (int) DataClassIndex.getDataclassId();
                firmwareVersion = (int) DataClassIndex.getIndex();
                phase = 2;
                break;
            case 3:
                productId = (int) InfoReader.getDataclassId();
                firmwareVersion = (int) InfoReader.getIndex();
                phase = 3;
                // The mask clears the sign bit of the int value, so -1 becomes 2147483647 and
                // offset and size are never negative.
                writeOffset = (int) InfoReader.getOffset() & 0x7FFFFFFF;
                targetSize = (int) InfoReader.getSize() & 0x7FFFFFFF;
                break;
            case 4:
                // Mode 4 loads no ids; PacketHandler reads the size from the first response
                // packet.
                phase = 4;
                break;
            case 5:
                productId = (int) SystemInfoReader.getDataclassId();
                firmwareVersion = (int) SystemInfoReader.getIndex();
                phase = 5;
                break;
        }
    }

    public void beginSession(int mode) {
        // The listeners must be set before start, because the queue may deliver the first packet
        // or error immediately.
        commandQueue.setUploadCallbacks(pairListener, errorListener, stateErrorListener);
        commandQueue.setReceiveCallbacks(packetHandler, errorListener);
        // Counters are reset before start, so the first packet is checked against sequence 0.
        configureProtocol(mode);
        commandQueue.start(mode);
    }

    public void beginSessionWithData(int mode, byte[] data) {
        commandQueue.setReceiveCallbacks(this.packetHandler, this.stateErrorListener);
        configureProtocol(mode);
        // receiveBuffer is assigned after configureProtocol, so phase 3 writes into the caller's
        // array at writeOffset plus offsetStep. Errors go to stateErrorListener, which can retry.
        receiveBuffer = data;
        commandQueue.start(mode);
    }


    /**
     * Sends mode command 0. When it is acknowledged, WriteModeCallback sets pendingStep 10, and
     * the next dispatch calls the stored callback.
     */
    public void requestWriteCommand(ActionCallback callback, ErrorCallback errorCallback) {
        BlePeripheral.setDataSizeCallback(dispatchCallback);
        pendingStep = 0;
        writeCallback = callback;
        CommandSender.sendModeCommand((byte) 0, writeModeCallback, errorCallback);
    }

    /**
     * Same sequence as requestWriteCommand with mode byte 1; ReadModeCallback sets pendingStep 11,
     * and the dispatch then calls readCallback.
     */
    public void requestReadCommand(ActionCallback callback, ErrorCallback errorCallback) {
        BlePeripheral.setDataSizeCallback(dispatchCallback);
        pendingStep = 0;
        readCallback = callback;
        CommandSender.sendModeCommand((byte) 1, readModeCallback, errorCallback);
    }

    public void setResultCallback(ActionCallback callback, ErrorCallback errCb) {
        // Each setter here replaces the one shared errorListener, so the listener passed in the
        // latest call receives every error report.
        resultCallback = callback;
        errorListener = errCb;
    }

    public void setScanListener(FlagListener listener, ErrorCallback errCb) {
        scanListener = listener;
        errorListener = errCb;
    }


    public void setDeviceListener(BodyReceiveCallback listener, ErrorCallback errCb) {
        deviceListener = listener;
        errorListener = errCb;
    }


    public void setConnectListener(ConnectListener listener, ErrorCallback errCb) {
        connectListener = listener;
        errorListener = errCb;
    }


    public void setPairListener(BodyProgressCallback listener, ErrorCallback errCb) {
        // Uploader counters are reset before a new pair listener starts receiving progress.
        BlockUploader.resetCounters();
        pairListener = listener;
        errorListener = errCb;
    }


    public void setWriteListener(SizeCallback listener, ErrorCallback errCb) {
        writeListener = listener;
        errorListener = errCb;
    }

    /**
     * Registered as the peripheral cancel callback in the constructor. It stops both watchdogs,
     * releases and resets the scanner, clears the retry count and reports DISCONNECT_PERIPHERAL.
     * In phase 5 it also resets the uploader counters.
     */
    public final class ResetCallback implements ActionCallback {
        @Override
        public final void onComplete() {
            synchronized (this) {
                BleSession.getResponseTimer().cancel();
                BleSession.getCommandTimer().cancel();
                BleScanner.release();
                if (BleSession.getPhase() == 5) {
                    BlockUploader.resetCounters();
                }
                BleScanner.reset();
                BleSession.setRetryCount((byte) 0);
                BleSession.getErrorListener(BleSession.this).onError(BleError.DISCONNECT_PERIPHERAL);
            }
        }
    }

    /**
     * Fires 2100 ms after the last packet or after a re-arm, so it signals silence from the
     * peripheral. The work is posted to workerHandler.
     */
    public class PollTask extends TimerTask {
        @Override
        public void run() {
            BleSession.getWorkerHandler(BleSession.this).post(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        BleSession.getPollTimer().cancel();
                        // A nonzero stage means reception was asked to stop, so silence counts as
                        // completion.
                        if (BleSession.getStage() != 0) {
                            if (BleSession.getActiveCallback() != null) {
                                BleSession.getActiveCallback().onComplete();
                            }
                        } else if (BleSession.getPendingStep(BleSession.this) == 0 && BleSession.getResendFlag() == 0) {
                            BlePeripheral.sendPacketResendRequest((byte) (BleSession.getPacketIndex() % 32));
                            BleSession.setResendFlag((byte) 1);
                            BleSession.getPollTimer().schedule(new PollTask(), 2100);
                        } else {
                            // Pending action 1 makes the next setActiveCallback finish the
                            // teardown. The 10 s watchdog then decides whether to reconnect.
                            BleSession.setPendingAction((byte) 1);
                            BleScanner.reset();
                            BleSession.getCommandTimer().schedule(new DelayedCheckTask(), 10000);
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles a failed MTU request issued by InitCallback. The scanner is released before each
     * retry.
     */
    public final class RetryErrorListener implements ErrorCallback {
        @Override
        public final void onError(BleError bleError) {
            BleSession.getCommandTimer().cancel();
            if (BleSession.getRetryCount() < 3) {
                BleScanner.release();
                BleSession.addRetryCount(1);
                BleSession.getRetryTimer().schedule(new ReconnectTask(), 5000);
            } else {
                // Give-up branch: retries are used up, so both timers stop and the shared error
                // listener is told of the disconnect.
                BleSession.getResponseTimer().cancel();
                BleScanner.release();
                if (BleSession.getPhase() == 5) {
                    BlockUploader.resetCounters();
                }
                BleSession.setRetryCount((byte) 0);
                BleSession.getErrorListener(BleSession.this).onError(BleError.DISCONNECT_PERIPHERAL);
            }
        }
    }

    /**
     * Runs once the second MTU request of the reconnect chain succeeds, and resumes the
     * interrupted phase.
     */
    public final class StateCompleteCallback implements ActionCallback {
        @Override
        public final void onComplete() {
            if (BleSession.getPhase() == 3) {
                BleSession.getResponseTimer().cancel();
                BleSession.getCommandTimer().cancel();
                BleSession.setPhase(3);
                // Phase 3 resumes from the current writeOffset with the remaining targetSize. The
                // reply's packets are numbered from 0 again, so packetIndex restarts.
                BleSession.setPacketIndex(0);
                BleSession.setRetryCount((byte) 0);
                CommandSender.sendPairCommand(
                    BleSession.getProductId(),
                    BleSession.getFirmwareVersion(),
                    BleSession.getWriteOffset(),
                    BleSession.getTargetSize(),
                    (byte) 32, (byte) 0,
                    BleSession.getPacketHandler(BleSession.this),
                    BleSession.getStateErrorListener(BleSession.this));
            }
            if (BleSession.getPhase() == 5) {
                BleSession.getResponseTimer().cancel();
                BleSession.getCommandTimer().cancel();
                BleSession.setRetryCount((byte) 0);
                // Phase 5 resumes by starting the queue again in mode 5.
                BleSession.getCommandQueue(BleSession.this).start(5);
            }
        }
    }

    /**
     * Becomes writeCallback through StepCallback, so it runs through DispatchCallback case 10
     * after mode command 0 is acknowledged.
     */
    public final class InitCallback implements ActionCallback {
        @Override
        public final void onComplete() {
            BleSession.getCommandTimer().cancel();
            BleScanner.requestMtu(0, 0, BleSession.getStateCompleteCallback(BleSession.this), BleSession.getRetryErrorListener(BleSession.this));
            // Each step of the chain re-arms the 10 s watchdog, so a step that never answers leads
            // to DelayedCheckTask.
            BleSession.getCommandTimer().schedule(new DelayedCheckTask(), 10000);
        }
    }

    /**
     * Handles a failed MTU request issued by NotifyCallback. Unlike the other listeners, it
     * retries without releasing the scanner and leaves retryCount unchanged when it gives up.
     */
    public final class WriteErrorListener implements ErrorCallback {
        @Override
        public final void onError(BleError bleError) {
            BleSession.getCommandTimer().cancel();
            if (BleSession.getRetryCount() < 3) {
                BleSession.addRetryCount(1);
                BleSession.getRetryTimer().schedule(new ReconnectTask(), 5000);
            } else {
                BleSession.getResponseTimer().cancel();
                BleScanner.release();
                if (BleSession.getPhase() == 5) {
                    BlockUploader.resetCounters();
                }
                BleSession.getErrorListener(BleSession.this).onError(BleError.DISCONNECT_PERIPHERAL);
            }
        }
    }

    /**
     * Handles a failed mode command sent by StepCallback. The scanner is released and reset before
     * each retry.
     */
    public final class ConnectErrorListener implements ErrorCallback {
        @Override
        public final void onError(BleError bleError) {
            BleSession.getCommandTimer().cancel();
            if (BleSession.getRetryCount() < 3) {
                BleScanner.release();
                BleScanner.reset();
                BleSession.addRetryCount(1);
                BleSession.getRetryTimer().schedule(new ReconnectTask(), 5000);
            } else {
                BleSession.getResponseTimer().cancel();
                BleScanner.release();
                if (BleSession.getPhase() == 5) {
                    BlockUploader.resetCounters();
                }
                BleSession.setRetryCount((byte) 0);
                BleSession.getErrorListener(BleSession.this).onError(BleError.DISCONNECT_PERIPHERAL);
            }
        }
    }

    /**
     * Runs after the MTU request from NotifyCallback succeeds.
     */
    public final class StepCallback implements ActionCallback {
        @Override
        public final void onComplete() {
            BleSession.getCommandTimer().cancel();
            // requestWriteCommand stores InitCallback as writeCallback, so the chain continues
            // only through a dispatch of pendingStep 10.
            requestWriteCommand(BleSession.getInitCallback(BleSession.this), BleSession.getConnectErrorListener(BleSession.this));
            BleSession.getCommandTimer().schedule(new DelayedCheckTask(), 10000);
        }
    }

    /**
     * Handles a failed connectGatt from ReconnectTask. The retry path leaves the commandTimer
     * watchdog armed.
     */
    public final class DisconnectErrorListener implements ErrorCallback {
        @Override
        public final void onError(BleError bleError) {
            if (BleSession.getRetryCount() < 3) {
                BleSession.addRetryCount(1);
                BleSession.getRetryTimer().schedule(new ReconnectTask(), 5000);
            } else {
                BleSession.getResponseTimer().cancel();
                BleSession.getCommandTimer().cancel();
                BleScanner.release();
                if (BleSession.getPhase() == 5) {
                    BlockUploader.resetCounters();
                }
                BleSession.setRetryCount((byte) 0);
                BleSession.getErrorListener(BleSession.this).onError(BleError.DISCONNECT_PERIPHERAL);
            }
        }
    }

    /**
     * First link of the reconnect chain after the GATT connection succeeds. Each later link
     * replaces the 10 s watchdog with a fresh one.
     */
    public final class NotifyCallback implements ConnectCallback2 {
        @Override
        public final void onConnected(BleDevice bleDevice) {
            synchronized (this) {
                BleSession.getCommandTimer().cancel();
                BlePeripheral.setCommandMode((byte) 32);
                BleScanner.requestMtu(0, 0, BleSession.getStepCallback(BleSession.this), BleSession.getWriteErrorListener(BleSession.this));
                BleSession.getCommandTimer().schedule(new DelayedCheckTask(), 10000);
            }
        }
    }

    // 연결 제한 시간이 지나면 연결을 정리하고 끊김을 알린다
    public final class ConnectTimeoutTask extends TimerTask {
        @Override
        public void run() {
            // ReconnectTask arms this task for 25 s on responseTimer. It ends the whole attempt
            // whatever its retry state, and clears retryCount so a later session starts at zero.
            BleScanner.reset();
            BleSession.getResponseTimer().cancel();
            BleSession.getCommandTimer().cancel();
            BleScanner.release();
            if (BleSession.getPhase() == 5) {
                BlockUploader.resetCounters();
            }
            BleScanner.reset();
            BleSession.setRetryCount((byte) 0);
            BleSession.getErrorListener(BleSession.this).onError(BleError.DISCONNECT_PERIPHERAL);
        }
    }

    // 명령 응답이 없을 때 재시도 여부를 판단한다
    public final class DelayedCheckTask extends TimerTask {
        @Override
        public void run() {
            // The decision runs on the handler thread, not on the timer thread that fired.
            BleSession.getMainHandler(BleSession.this).post(new Runnable() {
                @Override
                public void run() {
                    BleSession.getResponseTimer().cancel();
                    BleSession.getCommandTimer().clear();
                    BleScanner.release();
                    BleScanner.reset();
                    // With Bluetooth off, no retry is scheduled and the reported error is
                    // BLUETOOTH_POWERED_OFF.
                    if (!BleScanner.isBluetoothOn()) {
                        if (BleSession.getPhase() == 5) {
                            BlockUploader.resetCounters();
                        }
                        BleSession.getErrorListener(BleSession.this).onError(BleError.BLUETOOTH_POWERED_OFF);
                    } else if (BleSession.getRetryCount() < 3) {
                        if (BleSession.getPhase() == 3) {
                            // In phase 3, listeners get the current position with a false flag
                            // before each retry.
                            BleSession.getScanListener().onProgress(BleSession.getProductId(), BleSession.getFirmwareVersion(), BleSession.getWriteOffset() + BleSession.getOffsetStep(), false);
                        }
                        BleSession.addRetryCount(1);
                        BleSession.getRetryTimer().schedule(new ReconnectTask(), 5000L);
                    } else {
                        // The give-up branch leaves retryCount unchanged.
                        if (BleSession.getPhase() == 5) {
                            BlockUploader.resetCounters();
                        }
                        BleSession.getErrorListener(BleSession.this).onError(BleError.DISCONNECT_PERIPHERAL);
                    }
                }
            });
        }
    }

    // 기기에 다시 연결을 시도한다
    public final class ReconnectTask extends TimerTask {
        @Override
        public void run() {
            // The count is checked when the task runs, so abortAll can cancel an already queued
            // reconnect.
            BleSession.getRetryTimer().cancel();
            if (BleSession.getRetryCount() >= 3) {
                return;
            }
            // Both watchdogs are armed before connecting: 10 s for the next step and 25 s for the
            // whole attempt.
            BleSession.getCommandTimer().schedule(new DelayedCheckTask(), 10000L);
            BleSession.getResponseTimer().startTimeout(new ConnectTimeoutTask(), 25000L);
            if (BleSession.getPhase() == 3) {
                BleSession.getScanListener().onProgress(BleSession.getProductId(), BleSession.getFirmwareVersion(), BleSession.getWriteOffset() + BleSession.getOffsetStep(), false);
            }
            // The device comes from the peripheral's current connect request and is kept per
            // instance for connectGatt.
            BleSession.setDevice(BleSession.this, BlePeripheral.getConnectRequest());
            BleScanner.connectGatt(BleSession.getDevice(BleSession.this), BleSession.getNotifyListener(BleSession.this), BleSession.getDisconnectErrorListener(BleSession.this));
        }
    }

    /**
     * Receives errors from the pair command in StateCompleteCallback and from the receive path of
     * beginSessionWithData.
     */
    public final class StateErrorListener implements ErrorCallback {
        @Override
        public final void onError(BleError bleError) {
            BleSession.getPollTimer().cancel();
            BleSession.getCommandTimer().cancel();
            // Stopped reception, with a nonzero stage, ignores errors.
            if (BleSession.getStage() != 0) return;

            if (!BleScanner.isBluetoothOn()) {
                if (BleSession.getPhase() == 5) BlockUploader.resetCounters();
                BleSession.getErrorListener(BleSession.this).onError(BleError.BLUETOOTH_POWERED_OFF);
                return;
            }

            // An active responseTimer means a reconnect attempt already owns recovery.
            if (BleSession.getResponseTimer().isActive()) return;

            // Only phases 3 and 5 retry; in any other phase the error ends here without a report.
            if (BleSession.getPhase() == 3 || BleSession.getPhase() == 5) {
                if (BleSession.getRetryCount() < 3) {
                    BleScanner.reset();
                    if (BleSession.getPhase() == 5) BlockUploader.resetCounters();
                    BleSession.addRetryCount(1);
                    BleSession.getRetryTimer().schedule(new ReconnectTask(), 5000);
                } else {
                    if (BleSession.getPhase() == 5) BlockUploader.resetCounters();
                    BleSession.getErrorListener(BleSession.this).onError(BleError.DISCONNECT_PERIPHERAL);
                }
            }
        }
    }

    public final class WriteModeCallback implements ActionCallback {
        @Override
        public final void onComplete() {
            synchronized (this) {
                // Pending step 10 tells the next dispatch to call writeCallback.
                BleSession.setPendingStep(BleSession.this, 10);
            }
        }
    }

    public final class ReadModeCallback implements ActionCallback {
        @Override
        public final void onComplete() {
            synchronized (this) {
                // Pending step 11 tells the next dispatch to call readCallback.
                BleSession.setPendingStep(BleSession.this, 11);
            }
        }
    }

    public final class PacketHandler implements DataListener {
        /**
         * A packet that does not fit is reported as a size error through dispatch case 20 instead
         * of being copied.
         */
        private void rejectPacket() {
            BleSession.setLastError(BleSession.this, BleError.RECIVE_DATA_SIZE_ERROR);
            BleSession.setPendingStep(BleSession.this, 20);
        }

        @Override
        public final void onBytes(byte[] packet) {
            synchronized (this) {
                // Largest payload the first phase 1 packet carries; a smaller announced size
                // lowers it.
                int count = 4;
                // Error responses are recognised only before the first accepted packet, because
                // busyFlag is set to 1 afterwards.
                if (packet.length > 8 && packet[7] != 0 && BleSession.getBusyFlag() == 0) {
                    // When byte 2 is -16, byte 8 gives the category and byte 7 the code. Any other
                    // combination becomes COMMAND_ERR_UNKNOWN_RESPONSE.
                    if (packet[2] == -16) {
                        if (packet[8] == 2) {
                            if (packet[7] == 1) {
                                BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_INFEASIBLE_COMMAND);
                            } else if (packet[7] == 2) {
                                BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_EXECUTION_FAILURE);
                            } else if (packet[7] == 3) {
                                BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_FLASH_LOCKED);
                            } else {
                                BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_UNKNOWN_RESPONSE);
                            }
                        } else if (packet[8] == 1) {
                            if (packet[7] == 1) {
                                BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_UNDEFINED_COMMAND_ERROR);
                            } else if (packet[7] == 2) {
                                BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_DATA_SIZE_MISMATH);
                            } else if (packet[7] == 3) {
                                BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_SEQUENCE_ERROR);
                            } else if (packet[7] == 4) {
                                BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_INVALID_PARAMETER);
                            } else {
                                BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_UNKNOWN_RESPONSE);
                            }
                        } else if (packet[8] == -16) {
                            if (packet[7] == 1) {
                                BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_IS_BUSY);
                            } else {
                                BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_UNKNOWN_RESPONSE);
                            }
                        } else {
                            BleSession.setLastError(BleSession.this, BleError.COMMAND_ERR_UNKNOWN_RESPONSE);
                        }
                    } else if (packet[7] == 1) {
                        BleSession.setLastError(BleSession.this, BleError.DCLS_ERR_INVALID_DCLSID);
                    } else if (packet[7] == 2) {
                        BleSession.setLastError(BleSession.this, BleError.DCLS_ERR_INVALID_ELEMENTID);
                    } else if (packet[7] == 3) {
                        BleSession.setLastError(BleSession.this, BleError.DCLS_ERR_INVALID_INDEX);
                    } else if (packet[7] == 4) {
                        BleSession.setLastError(BleSession.this, BleError.DCLS_ERR_INVALID_FILTER);
                    } else if (packet[7] == 5) {
                        BleSession.setLastError(BleSession.this, BleError.DCLS_ERR_INVALID_OPERATION);
                    } else if (packet[7] == 6) {
                        BleSession.setLastError(BleSession.this, BleError.DCLS_ERR_INVALID_OFFSET);
                    } else if (packet[7] == 7) {
                        BleSession.setLastError(BleSession.this, BleError.DCLS_ERR_INVALID_SIZE);
                    } else {
                        BleSession.setLastError(BleSession.this, BleError.BLESDK_UNKNOWN_ERROR);
                    }
                    // The error response is acknowledged, then step 20 lets dispatch report
                    // lastError.
                    BlePeripheral.sendResponseAck();
                    BleSession.setPendingStep(BleSession.this, 20);
                } else {
                    if (BleSession.getStage() < 2) {
                        // 헤더 바이트의 비트 1~5는 패킷 순번
                        if (BleSession.getPacketIndex() % 32 == (packet[0] & 62) >> 1) {
                            // Header bit 6 asks for an immediate acknowledgement. Phase 3 also
                            // treats it as the last packet.
                            if ((packet[0] & 64) == 64) {
                                BlePeripheral.sendResponseAck();
                            }
                            // An in-sequence packet clears the stall and resend markers, so a
                            // later gap can trigger a new request.
                            BleSession.setPendingAction((byte) 0);
                            BleSession.setResendFlag((byte) 0);
                            if (BleSession.getPhase() == 1) {
                                if (BleSession.getPacketIndex() == 0) {
                                    if (packet.length < 16) {
                                        rejectPacket();
                                        return;
                                    }
                                    // The total size is little-endian in bytes 12 to 15. Bytes
                                    // 0x20, 0x01, 0x00, 0x00 give 256 + 32 = 288.
                                    int size = ((((packet[15] & 255) << 8) + (packet[14] & 255) << 8) + (packet[13] & 255) << 8) + (packet[12] & 255);
                                    // A set top bit in byte 15 makes the size negative, so the
                                    // packet is rejected before any array is allocated.
                                    if (size < 0) {
                                        rejectPacket();
                                        return;
                                    }
                                    BleSession.setTargetSize(size);
                                    BleSession.setReceiveBuffer(new byte[BleSession.getTargetSize()]);
                                    BleSession.setWordBuffer(new int[(BleSession.getTargetSize() / 2)]);
                                    // For size 288 the first packet gives 4 bytes and 284 remain
                                    // for later packets; for size 3 it gives only those 3 bytes.
                                    if (size <= 4) {
                                        count = size;
                                    }
                                    int end = count + 16;
                                    if (!fitsBuffer(packet, 16, count, BleSession.getReceiveBuffer(), BleSession.getWriteOffset())
                                            || !fitsWords(packet, 16, count)) {
                                        rejectPacket();
                                        return;
                                    }
                                    // Raw bytes go to receiveBuffer and the same bytes as 16-bit
                                    // words go to wordBuffer. Both are checked above before either
                                    // copy starts.
                                    for (int index = 16; index < end; index++) {
                                        BleSession.getReceiveBuffer()[BleSession.getWriteOffset()] = packet[index];
                                        BleSession.incrementWriteOffset();
                                    }
                                    for (int index = 16; index < end; index += 2) {
                                        // Words are little-endian: bytes 0x34 then 0x12 give
                                        // 0x1234.
                                        BleSession.getWordBuffer()[BleSession.getFrameIndex()] = packet[index + 1] & 255;
                                        BleSession.getWordBuffer()[BleSession.getFrameIndex()] = (BleSession.getWordBuffer()[BleSession.getFrameIndex()] << 8) + (packet[index] & 255);
                                        BleSession.incrementFrameIndex();
                                    }
                                    BleSession.setTargetSize(BleSession.getTargetSize() - count);
                                } else {
                                    if (packet.length < 2) {
                                        rejectPacket();
                                        return;
                                    }
                                    // Later packets carry their payload length in byte 1 and the
                                    // payload from byte 2. The byte is signed, so a value above
                                    // 127 is negative and rejected.
                                    byte length = packet[1];
                                    int end = length + 2;
                                    if (!fitsBuffer(packet, 2, length, BleSession.getReceiveBuffer(), BleSession.getWriteOffset())
                                            || !fitsWords(packet, 2, length)) {
                                        rejectPacket();
                                        return;
                                    }
                                    for (int index = 2; index < end; index++) {
                                        BleSession.getReceiveBuffer()[BleSession.getWriteOffset()] = packet[index];
                                        BleSession.incrementWriteOffset();
                                    }
                                    for (int index = 2; index < end; index += 2) {
                                        BleSession.getWordBuffer()[BleSession.getFrameIndex()] = packet[index + 1] & 255;
                                        BleSession.getWordBuffer()[BleSession.getFrameIndex()] = (BleSession.getWordBuffer()[BleSession.getFrameIndex()] << 8) + (packet[index] & 255);
                                        BleSession.incrementFrameIndex();
                                    }
                                    BleSession.setTargetSize(BleSession.getTargetSize() - length);
                                }
                                // Step 5 passes the completed wordBuffer to the connect listener
                                // on the next dispatch.
                                if (BleSession.getTargetSize() == 0) {
                                    BleSession.setPendingStep(BleSession.this, 5);
                                }
                                // The index advances only after the packet is fully accepted.
                                BleSession.incrementPacketIndex();
                            } else if (BleSession.getPhase() == 2) {
                                // Phase 2 reads a little-endian value from bytes 13 to 16; for the
                                // four listed product ids, 36 is added.
                                int value = ((((((packet[16] & 255) << 8) + (packet[15] & 255)) << 8) + (packet[14] & 255)) << 8) + (packet[13] & 255);
                                int productId = BleSession.getProductId();
                                if (productId == 20736 || productId == 20738 || productId == 20752 || productId == 20759) {
                                    value += 36;
                                }
                                // Step 1 delivers the value through onSizeResult with productId
                                // and firmwareVersion.
                                BleSession.setPendingStep(BleSession.this, 1);
                                BleSession.setCommandId(value);
                                BleSession.incrementPacketIndex();
                            } else if (BleSession.getPhase() == 3) {
                                // The poll timer is cancelled while the packet is handled and
                                // re-armed at the end.
                                BleSession.getPollTimer().cancel();
                                // The first phase 3 packet, at packetIndex 0, carries no payload
                                // to copy.
                                if (BleSession.getPacketIndex() != 0) {
                                    if (BleSession.getPacketIndex() == 1) {
                                        // In the second packet, byte 1 counts one extra byte
                                        // before the payload, which starts at byte 3. A byte 1 of
                                        // 10 copies 9 bytes, from 3 to 11.
                                        int length = packet[1] - 1;
                                        if (!fitsBuffer(packet, 3, length, BleSession.getReceiveBuffer(), BleSession.getWriteOffset() + BleSession.getOffsetStep())) {
                                            rejectPacket();
                                            return;
                                        }
                                        for (int index = 3; index < length + 3; index++) {
                                            // The write position is writeOffset plus offsetStep,
                                            // so a resumed transfer continues where it stopped.
                                            BleSession.getReceiveBuffer()[BleSession.getWriteOffset() + BleSession.getOffsetStep()] = packet[index];
                                            BleSession.incrementWriteOffset();
                                        }
                                        BleSession.setTargetSize(BleSession.getTargetSize() - length);
                                    } else {
                                        byte length = packet[1];
                                        if (!fitsBuffer(packet, 2, length, BleSession.getReceiveBuffer(), BleSession.getWriteOffset() + BleSession.getOffsetStep())) {
                                            rejectPacket();
                                            return;
                                        }
                                        for (int index = 2; index < length + 2; index++) {
                                            BleSession.getReceiveBuffer()[BleSession.getWriteOffset() + BleSession.getOffsetStep()] = packet[index];
                                            BleSession.incrementWriteOffset();
                                        }
                                        BleSession.setTargetSize(BleSession.getTargetSize() - length);
                                    }
                                }
                                // Stage 1 stops phase 3: nothing more is expected, and stage 2
                                // makes later packets skip parsing.
                                if (BleSession.getStage() == 1) {
                                    BleSession.setTargetSize(0);
                                    BleSession.setStage((byte) 2);
                                }
                                // On the last-packet flag, the transfer succeeds only if every
                                // announced byte arrived; otherwise it ends with a size error.
                                if ((packet[0] & 64) == 64 && BleSession.getStage() == 0) {
                                    BlePeripheral.clearErrorCallback();
                                    if (BleSession.getTargetSize() == 0) {
                                        BleSession.setPendingStep(BleSession.this, 4);
                                    } else {
                                        BleSession.setLastError(BleSession.this, BleError.RECIVE_DATA_SIZE_ERROR);
                                        BleSession.setPendingStep(BleSession.this, 20);
                                    }
                                }
                                BleSession.incrementPacketIndex();
                                // Each accepted phase 3 packet restarts the 2100 ms silence check.
                                BleSession.getPollTimer().schedule(new PollTask(), 2100);
                            } else if (BleSession.getPhase() == 4) {
                                if (BleSession.getPacketIndex() == 0) {
                                    // The first phase 4 packet holds the size in bytes 13 to 16
                                    // and up to 3 payload bytes from byte 17.
                                    if (packet.length < 17) {
                                        rejectPacket();
                                        return;
                                    }
                                    int size = ((((packet[16] & 255) << 8) + (packet[15] & 255) << 8) + (packet[14] & 255) << 8) + (packet[13] & 255);
                                    if (size < 0) {
                                        rejectPacket();
                                        return;
                                    }
                                    BleSession.setTargetSize(size);
                                    BleSession.setReceiveBuffer(new byte[BleSession.getTargetSize()]);
                                    int length;
                                    if (size > 3) {
                                        length = 3;
                                    } else {
                                        length = size;
                                    }
                                    if (!fitsBuffer(packet, 17, length, BleSession.getReceiveBuffer(), BleSession.getWriteOffset())) {
                                        rejectPacket();
                                        return;
                                    }
                                    for (int index = 17; index < length + 17; index++) {
                                        BleSession.getReceiveBuffer()[BleSession.getWriteOffset()] = packet[index];
                                        BleSession.incrementWriteOffset();
                                    }
                                    BleSession.setTargetSize(BleSession.getTargetSize() - length);
                                } else {
                                    byte length = packet[1];
                                    if (!fitsBuffer(packet, 2, length, BleSession.getReceiveBuffer(), BleSession.getWriteOffset())) {
                                        rejectPacket();
                                        return;
                                    }
                                    for (int index = 2; index < length + 2; index++) {
                                        BleSession.getReceiveBuffer()[BleSession.getWriteOffset()] = packet[index];
                                        BleSession.incrementWriteOffset();
                                    }
                                    BleSession.setTargetSize(BleSession.getTargetSize() - length);
                                }
                                // Step 2 hands receiveBuffer to the device listener on the next
                                // dispatch.
                                if (BleSession.getTargetSize() == 0) {
                                    BleSession.setPendingStep(BleSession.this, 2);
                                }
                                BleSession.incrementPacketIndex();
                            } else if (BleSession.getPhase() == 0) {
                                byte length = packet[1];
                                byte header = packet[0];
                                // In phase 0, any in-sequence packet completes the exchange
                                // through step 6 and resultCallback.
                                BleSession.setPendingStep(BleSession.this, 6);
                            } else if (BleSession.getPhase() != 5) {
                                BleSession.getErrorListener(BleSession.this).onError(BleError.BLESDK_UNKNOWN_ERROR);
                            }
                            // Once a packet has been accepted, error-response parsing is off for
                            // the rest of the phase.
                            if (BleSession.getBusyFlag() == 0) {
                                BleSession.setBusyFlag(1);
                            }
                            // Every 32 packets the window is acknowledged. Phases 0 and 5 do not
                            // advance packetIndex, so while it stays at 0 each accepted packet is
                            // acknowledged.
                            if (BleSession.getPacketIndex() % 32 == 0 && BleSession.getStage() == 0) {
                                BlePeripheral.sendResponseAck();
                                if (BleSession.getPhase() == 3) {
                                    if (BleSession.getTargetSize() != 0) {
                                        // Step 3 reports progress only when bytes remain, and
                                        // pending action 2 lets the next setActiveCallback
                                        // complete at once.
                                        BleSession.setPendingStep(BleSession.this, 3);
                                    }
                                    BleSession.setPendingAction((byte) 2);
                                }
                            }
                        } else if (BleSession.getResendFlag() == 0) {
                            // The request names the expected sequence number, for example 5 when
                            // packetIndex is 37.
                            BlePeripheral.sendPacketResendRequest((byte) (BleSession.getPacketIndex() % 32));
                            BleSession.setResendFlag((byte) 1);
                        }
                    } else {
                        // From stage 2 on, packets are only counted, and the silence timer is
                        // restarted so PollTask can end reception.
                        BleSession.addStage(1);
                        BleSession.getPollTimer().cancel();
                        BleSession.getPollTimer().schedule(new PollTask(), 2100);
                    }
                }
            }
        }
    }

    /**
     * BlePeripheral calls this through the callback registered with setDataSizeCallback. It turns
     * the pendingStep left by PacketHandler or a mode callback into one listener call.
     */
    public final class DispatchCallback implements ActionCallback {
        @Override
        public final void onComplete() {
            synchronized (this) {
                BleSession.getPollTimer().cancel();
                int pending = BleSession.getPendingStep(BleSession.this);
                switch (pending) {
                    case 1:
                        BleSession.getWriteListener().onSizeResult(BleSession.getProductId(), BleSession.getFirmwareVersion(), BleSession.getCommandId());
                        // After the primary listener, the follow-up activeCallback runs only while
                        // stage is nonzero.
                        if (BleSession.getStage() == 0) break;
                        if (BleSession.getActiveCallback() == null) break;
                        BleSession.getActiveCallback().onComplete();
                        break;
                    case 2:
                        BleSession.getDeviceListener().onBytes(BleSession.getReceiveBuffer());
                        // Case 2 also requires DeviceLink's phase to be 0 before it runs the
                        // follow-up.
                        if (DeviceLink.getPhase() == 0  && BleSession.getStage() != 0 && BleSession.getActiveCallback() != null) {
                            BleSession.getActiveCallback().onComplete();
                        }
                        break;
                    case 3:
                        BleSession.getScanListener().onProgress(BleSession.getProductId(), BleSession.getFirmwareVersion(), BleSession.getWriteOffset() + BleSession.getOffsetStep(), false);
                        break;
                    case 4:
                        // Case 4 is the successful end of phase 3: the progress flag is true and
                        // the position is final.
                        if (BleSession.getStage() != 0) {
                            BleSession.getPollTimer().cancel();
                        }
                        BleSession.getScanListener().onProgress(BleSession.getProductId(), BleSession.getFirmwareVersion(), BleSession.getWriteOffset() + BleSession.getOffsetStep(), true);
                        if (BleSession.getStage() == 0 || BleSession.getActiveCallback() == null) {
                            break;
                        }
                        BleSession.getActiveCallback().onComplete();
                        break;
                    case 5:
                        BleSession.getConnectListener().onIndexTable(BleSession.getProductId(), BleSession.getWordBuffer());
                        if (BleSession.getStage() == 0 || BleSession.getActiveCallback() == null) {
                            break;
                        }
                        BleSession.getActiveCallback().onComplete();
                        break;
                    case 6:
                        BleSession.getResultCallback().onComplete();
                        if (BleSession.getStage() == 0 || BleSession.getActiveCallback() == null) {
                            break;
                        }
                        BleSession.getActiveCallback().onComplete();
                        break;
                    // Cases 10 and 11 continue the mode commands from requestWriteCommand and
                    // requestReadCommand.
                    case 10:
                        BleSession.getWriteCallback().onComplete();
                        break;
                    case 11:
                        BleSession.getReadCallback().onComplete();
                        break;
                    // With stage 0 the failure goes to errorListener with lastError; a stopped
                    // transfer completes through activeCallback instead.
                    case 20:
                        if (BleSession.getStage() != 0) {
                            if (BleSession.getActiveCallback() == null) break;
                            BleSession.getActiveCallback().onComplete();
                            break;
                        } else {
                            BleSession.getErrorListener(BleSession.this).onError(BleSession.getLastError(BleSession.this));
                            break;
                        }
                    // Step 0, or any step not listed, only runs activeCallback if one is set.
                    default:
                        if (BleSession.getActiveCallback() != null) {
                            BleSession.getActiveCallback().onComplete();
                            break;
                        }
                        break;
                }
                // Clearing the step keeps a repeated callback from delivering the same result
                // twice.
                BleSession.setPendingStep(BleSession.this, 0);
            }
        }
    }

    /**
     * Static accessors expose the shared state to the inner classes; those taking a BleSession
     * read that instance's fields.
     */
    public static ActionCallback getResultCallback() {
        return resultCallback;
    }

    public static ActionCallback getWriteCallback() {
        return writeCallback;
    }

    public static ActionCallback getReadCallback() {
        return readCallback;
    }

    public static TaskTimer getCommandTimer() {
        return commandTimer;
    }

    public static TaskTimer getResponseTimer() {
        return responseTimer;
    }

    public static byte getRetryCount() {
        return retryCount;
    }

    public static byte setRetryCount(byte b) {
        retryCount = b;
        return b;
    }

    /**
     * The sum is cast back to byte, so it wraps after 127; every caller stops adding at 3.
     */
    public static byte addRetryCount(int b) {
        retryCount = (byte) (retryCount + b);
        return retryCount;
    }

    public static TaskTimer getRetryTimer() {
        return retryTimer;
    }

    /**
     * Device and listener accessors take the session explicitly because those fields belong to an
     * instance.
     */
    public static BleDevice getDevice(BleSession session) {
        return session.device;
    }

    public static BleDevice setDevice(BleSession session, BleDevice bleDevice) {
        session.device = bleDevice;
        return bleDevice;
    }

    public static ConnectCallback2 getNotifyListener(BleSession session) {
        return session.notifyListener;
    }

    public static int getBusyFlag() {
        return busyFlag;
    }

    public static ErrorCallback getDisconnectErrorListener(BleSession session) {
        return session.disconnectErrorListener;
    }

    public static int setBusyFlag(int i) {
        busyFlag = i;
        return i;
    }

    public static Handler getMainHandler(BleSession session) {
        return session.mainHandler;
    }

    public static ActionCallback getStepCallback(BleSession session) {
        return session.stepCallback;
    }

    public static ErrorCallback getWriteErrorListener(BleSession session) {
        return session.writeErrorListener;
    }

    public static ActionCallback getInitCallback(BleSession session) {
        return session.initCallback;
    }

    public static byte getStage() {
        return stage;
    }

    public static byte setStage(byte b) {
        stage = b;
        return b;
    }

    public static byte addStage(int b) {
        stage = (byte) (stage + b);
        return stage;
    }

    public static ErrorCallback getConnectErrorListener(BleSession session) {
        return session.connectErrorListener;
    }

    public static ActionCallback getStateCompleteCallback(BleSession session) {
        return session.stateCompleteCallback;
    }

    public static ErrorCallback getRetryErrorListener(BleSession session) {
        return session.retryErrorListener;
    }

    public static DataListener getPacketHandler(BleSession session) {
        return session.packetHandler;
    }

    /**
     * pendingStep is the only counter kept per instance; the mode and packet callbacks write it
     * through setPendingStep.
     */
    public static int getPendingStep(BleSession session) {
        return session.pendingStep;
    }

    public static ErrorCallback getStateErrorListener(BleSession session) {
        return session.stateErrorListener;
    }

    public static int getTargetSize() {
        return targetSize;
    }

    public static CommandQueue getCommandQueue(BleSession session) {
        return session.commandQueue;
    }

    public static int setTargetSize(int i) {
        targetSize = i;
        return i;
    }

    public static int getPacketIndex() {
        return packetIndex;
    }

    public static int setPendingStep(BleSession session, int i) {
        session.pendingStep = i;
        return i;
    }

    public static Handler getWorkerHandler(BleSession session) {
        return session.workerHandler;
    }

    public static byte[] getReceiveBuffer() {
        return receiveBuffer;
    }

    public static int setPacketIndex(int i) {
        packetIndex = i;
        return i;
    }

    public static byte[] setReceiveBuffer(byte[] bArr) {
        receiveBuffer = bArr;
        return bArr;
    }

    /**
     * Returns the value before the increment; PacketHandler ignores it and rereads packetIndex.
     */
    public static int incrementPacketIndex() {
        int i = packetIndex;
        packetIndex = i + 1;
        return i;
    }

    public static int[] getWordBuffer() {
        return wordBuffer;
    }

    public static byte setPendingAction(byte b) {
        pendingAction = b;
        return b;
    }

    public static int[] setWordBuffer(int[] iArr) {
        wordBuffer = iArr;
        return iArr;
    }

    public static byte getResendFlag() {
        return resendFlag;
    }

    public static int getWriteOffset() {
        return writeOffset;
    }

    public static byte setResendFlag(byte b) {
        resendFlag = b;
        return b;
    }

    /**
     * Post-increment: the caller gets the slot just written, and writeOffset moves to the next
     * one.
     */
    public static int incrementWriteOffset() {
        int i = writeOffset;
        writeOffset = i + 1;
        return i;
    }

    public static int getPhase() {
        return phase;
    }

    public static int getFrameIndex() {
        return frameIndex;
    }

    public static int setPhase(int i) {
        phase = i;
        return i;
    }

    /**
     * Post-increment like the other counters; phase 1 advances it once per 16-bit word.
     */
    public static int incrementFrameIndex() {
        int i = frameIndex;
        frameIndex = i + 1;
        return i;
    }

    /**
     * Stage 0 re-enables packet parsing and error reporting after a stop.
     */
    public static void resetStage() {
        stage = (byte) 0;
    }

    public static int getProductId() {
        return productId;
    }

    /**
     * Restores the constructor's value, which no handled phase matches.
     */
    public static void resetPhase() {
        phase = 65535;
    }

    public static int getCommandId() {
        return commandId;
    }

    public static int setCommandId(int i) {
        commandId = i;
        return i;
    }

    public static TaskTimer getPollTimer() {
        return pollTimer;
    }

    public static int getOffsetStep() {
        return offsetStep;
    }

    public static BleError getLastError(BleSession session) {
        return session.lastError;
    }

    public static BleError setLastError(BleSession session, BleError bleError) {
        session.lastError = bleError;
        return bleError;
    }

    /**
     * Stage 1 asks phase 3 to stop at the next packet, and makes PollTask and dispatch complete
     * through activeCallback.
     */
    public static void markStageReady() {
        stage = (byte) 1;
    }

    public static ErrorCallback getErrorListener(BleSession session) {
        return session.errorListener;
    }

    /**
     * The offset is added to writeOffset for phase 3 copies and progress reports; no code here
     * resets it.
     */
    public static void setOffsetStep(int i) {
        offsetStep = i;
    }

    public static int getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Phase 3 progress and completion go to this listener, so it must be set before a phase 3
     * transfer.
     */
    public static FlagListener getScanListener() {
        return scanListener;
    }

    public static ActionCallback getActiveCallback() {
        return activeCallback;
    }

    public static BodyReceiveCallback getDeviceListener() {
        return deviceListener;
    }

    public static ConnectListener getConnectListener() {
        return connectListener;
    }

    /**
     * Phase 2 results go to this listener through dispatch case 1.
     */
    public static SizeCallback getWriteListener() {
        return writeListener;
    }

}
